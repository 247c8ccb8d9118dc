/*
 * Keeps registered numeric items and memory cells in step in both directions. Each entry maps an
 * item to a start address and its byte count. Memory set events update the item whose range covers
 * the address, and item events write the item's value back to memory. A shared rekursiv flag makes
 * each direction ignore calls that arrive while the other is running, so an update does not bounce
 * back. For two-byte items, highFirst says whether the first address holds the high byte.
 */
package feu.mrp.memory;

import hydro.Num;
import hydro.awt.NumInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class NumToMemory {
    private Vector entries=new Vector(10,10);
    private Speicher mem;
    private boolean highFirst;
    private boolean rekursiv;

    private class Entry {
        NumInterface item;
        int adr;
        int size;

        public final String toString() {
            return "NumToMemory.Entry[adr="+Num.getWord(adr)
                                +";size="+size+";item="+item+"]";
        }
        
        public Entry(NumInterface ni, int adr) {
            item=ni;
            this.adr=adr;
            size=item.getAnzBytes();
        }
    }

    public void add(NumInterface ni, int adr) {
        Entry e=new Entry(ni, adr);

        ni.addNumListener(numListener);

        entries.addElement(e);
    }

    /**
     * Ein ActionListener für Speicher-Set-Ereignisse
     */
    private ActionListener setListener;

    /**
     * Ein ActionListener für Items-Set-Ereignisse
     */
    private ActionListener numListener;


    private void memToItem(int adr, int daten) {
        if(rekursiv)
            return;
        
        int i;

        for(i=0; i<entries.size(); i++) {
            Entry e=(Entry)entries.elementAt(i);

            // The first entry whose range covers adr wins; e.g. an entry at 0x10 with size 2
            // covers 0x10 and 0x11 but not 0x12.
            if(e.adr<=adr && (e.adr+e.size)>adr) {
                rekursiv=true;
                // Items of any size other than 1 or 2 are not updated, yet the search still stops
                // at this entry.
                switch(e.size) {
                    case 1: e.item.setData(daten); break;
                    case 2: 
                        int alt=e.item.getData();
                        // The written byte becomes the high byte when it lands on the first
                        // address with highFirst set, or on the second address without it; e.g.
                        // highFirst, item 0x0034, write 0x12 at e.adr gives 0x1234.
                        if((adr==e.adr)==highFirst)
                            e.item.setData((daten&0xff)<<8 | alt&0xff);
                        else
                            e.item.setData(alt&0xff00 | daten&0xff);
                        break;
                }
                rekursiv=false;
                return;
            }
        }
    }

    private void itemToMem(NumInterface ni) {
        if(rekursiv)
            return;
        
        int i;

        for(i=0; i<entries.size(); i++) {
            Entry e=(Entry)entries.elementAt(i);

            if(ni==e.item) {
                rekursiv=true;
                switch(e.size) {
                    case 1: mem.setMem(e.adr, ni.getData()); break;
                    case 2: 
                        if(highFirst)
                            mem.set2x8h(e.adr, ni.getData());
                        else
                            mem.set2x8l(e.adr, ni.getData());
                    break;
                }
                rekursiv=false;
                return;
            }
        }
    }

    public NumToMemory(Speicher m, boolean highFirst) {
        mem=m;
        this.highFirst=highFirst;

        mem.addSetListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                memToItem(e.getID(), e.getModifiers());
            }
        });


        numListener=new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                itemToMem((NumInterface)e.getSource());
            }
        };
    }
}
