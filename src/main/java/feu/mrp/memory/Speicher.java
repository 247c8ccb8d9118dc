package feu.mrp.memory;

import feu.mrp.TaktZaehler;

import hydro.Num;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

/**
 * Der Speicher des Systems
 */
public abstract class Speicher implements Speicherbereich {
    public static final String GET="get";
    public static final String SET="set";
    
    /**
     * ActionEvent-processor für Get-Ereignisse
     */
    private ActionListener getListener;
    
    /**
     * ActionEvent-processor für Set-Ereignisse
     */
    private ActionListener setListener;
    
    /**
     * Zähler der Speicher-Transaktionen
     */
    private TaktZaehler takt=new TaktZaehler();
    
    /**
     * Der RAM-Speicher des Kerns
     */
    private int [] fastMem;
    
    /**
     * Die Größe des RAM-Speichers
     */
    private int fastMemLen;
    
    /**
     * Die Bitmaske für die Werte des RAM-Speichers
     */
    private int fastMask;

    
    
    /**
     * Liefere den TaktZaehler, der bei jeder Speicher-Transaktion
     * inkrementiert wird
     */
    public final TaktZaehler getTakt() {
        return takt;
    }

    /**
     * Füge einen ActionListener für Speicher-Get-Ereignisse hinzu
     */
    public final void addGetListener(ActionListener l) {
        getListener=AWTEventMulticaster.add(getListener, l);
    }

    /**
     * Entferne einen ActionListener für Speicher-Get-Ereignisse
     */
    public final void removeGetListener(ActionListener l) {
        getListener=AWTEventMulticaster.remove(getListener, l);
    }

    /**
     * Führe einen ActionListener für Speicher-Get-Ereignisse aus
     */
    private final void processGetEvent(int adr) {
        // The id carries the address.
        getListener.actionPerformed(new ActionEvent(this, adr, GET));
    }

    /**
     * Füge einen ActionListener für Speicher-Set-Ereignisse hinzu
     */
    public final void addSetListener(ActionListener l) {
        setListener=AWTEventMulticaster.add(setListener, l);
    }

    /**
     * Entferne einen ActionListener für Speicher-Set-Ereignisse
     */
    public final void removeSetListener(ActionListener l) {
        setListener=AWTEventMulticaster.remove(setListener, l);
    }

    /**
     * Führe einen ActionListener für Speicher-Set-Ereignisse aus
     */
    private final void processSetEvent(int adr, int daten) {
        // The address goes into the id and the value into the modifiers; MemoryView and
        // NumToMemory decode them this way.
        setListener.actionPerformed(new ActionEvent(this, adr, SET, daten));
    }

    /**
     * Übersetze die Adresse.
     * Liefere true, wenn die Adresse in einen bestimmten Bereich fällt.
     * curSpeicherbereich kann jedoch sowohl null, als auch ein bestimmter
     * Speicher sein.
     */
    protected abstract boolean translateToCurrent(int adr);

    /**
     * CurSpeicher und curAdr enthalten die Speicher-Übersetzung
     */
    protected Speicherbereich curSpeicher;

    protected int curAdr;

    /**
     * Schreibe den Inhalt der Speicherbereiche
     */
    protected abstract void debugWrite();

    /**
     * Schreibe eine oder mehr Reihen aus dem Speicher in den Debug-Output
     * @param adr die Adresse, die auf jeden Fall enthalten sein muss.
     * @param reihen die Anzahl der Reihen.
     */
    public final void debugLine(int adr, int reihen) {
        // Rounds down to a 16-cell row, so 0x1234 becomes 0x1230.
        adr=adr-adr%16;

        int i, j;

        for(j=0; j<reihen; j++) {
            System.out.print(hydro.Num.getWord(adr+16*j)+"   ");

            // The sum is masked, so rows past 0xFFFF wrap to address 0.
            for(i=0; i<16; i++)
                System.out.print(hydro.Num.getByte(getMem(adr+16*j+i & 65535))+" ");

            System.out.println();
        }
    }
    
    /**
     * Liefere den Wert der Speicherzelle zurück
     */
    public final int getMem(int adr) {
        // An out-of-range address is only reported and dumped; the access still goes ahead.
        if(adr<0 || adr>65535) {
            System.out.println("falsche Adresse "+adr+": "+hydro.Num.getWord(adr));
            
            debugWrite();
        }
        
        // Every read and write counts one tick, so word accesses, memChanged and debugLine count
        // too.
        takt.inc();
        
        if(getListener!=null)
            processGetEvent(adr);
        
        // When true, translateToCurrent has set curSpeicher and curAdr. A null region reads as -1
        // and drops writes.
        if(translateToCurrent(adr)) {
            if(curSpeicher==null)
                return -1;

            return curSpeicher.getMem(curAdr);
        }
        
        // Untranslated addresses index fastMem directly and must be below size.
        return fastMem[adr];
    }
    
    /**
     * Setze den Wert einer Speicherzelle
     */
    public final synchronized void setMem(int adr, int daten) {
        takt.inc();

        if(translateToCurrent(adr)) {
            if(curSpeicher!=null)
                curSpeicher.setMem(curAdr, daten);
        } else
            fastMem[adr]=daten&fastMask;

        // Listeners get daten as passed, even if the region dropped it or fastMask cut bits off.
        if(setListener!=null)
            processSetEvent(adr, daten);
    }
    
    /**
     * Informiere andere Komponenten, dass die Speicherzelle verändert wurde
     */
    public final synchronized void memChanged(int adr) {
        // Unlike setMem, this sends the value as currently stored.
        if(setListener!=null)
            processSetEvent(adr, getMem(adr));
    }

    /**
     * lies zwei Speicherzellen, Big-Endianess
     */
    public final int get2x8h(int adr) {
        // adr holds the high byte: 0x12 at adr and 0x34 at adr+1 give 0x1234, where get2x8l gives
        // 0x3412. Both read adr first.
        return getMem(adr++)<<8 | getMem(adr);
    }
    
    /**
     * lies zwei Speicherzellen, Little-Endianess
     */
    public final int get2x8l(int adr) {
        int tmp=getMem(adr++);
        
        return getMem(adr)<<8 | tmp;
    }
    
    /**
     * schreibe zwei Speicherzellen, Big-Endianess
     */
    public final synchronized void set2x8h(int adr, int daten) {
        // These are two separate writes, each with its own set event; between them the word is
        // half written.
        setMem(adr++, daten>>8 & 0xff);
        setMem(adr, daten & 0xff);
    }

    /**
     * schreibe zwei Speicherzellen, Little-Endianess
     */
    public final synchronized void set2x8l(int adr, int daten) {
        setMem(adr++, daten & 0xff);
        setMem(adr, daten>>8 & 0xff);
    }
    
    /**
     * Erzeuge den Speicher mit zufälligem Inhalt
     * @param size die Größe des RAMs
     * @param dichte die Bitmaske für die Werte des RAMs
     */
    public Speicher(int size, int dichte) {
        fastMemLen=size;
        fastMask=dichte;
        
        fastMem=new int [fastMemLen];
        Random r=new Random();
        
        int i;
        
        // Cells start random, masked with dichte.
        for(i=0; i<fastMemLen; i++)
            fastMem[i]=r.nextInt() & dichte;
    }
}
