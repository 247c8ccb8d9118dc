package feu.mrp.memory;

import hydro.Num;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * unvollkommene Speicherdarstellung
 */
public class MemoryView extends TextArea {
    /**
     * der angezeigte Speicherbereich
     */
    private Speicher mem;
    /**
     * die Startadresse
     */
    private int from;
    /**
     * die (unwichtige) Endadresse
     */
    private int to;
    /**
     * die Anzahl der Zeichen für ein Hexbyte
     */
    private int bytes;
    /**
     * die Anzahl der angezeigten Reihen
     */
    private int reihen;
    /**
     * die Anzahl der Zeichen für die Adresse
     */
    private int adrlen;
    /**
     * die Anzahl der in einer Zeile angezeigten Bytes
     */
    private int byteanz;
    /**
     * die Zeit bis zur nächsten Aktualisierung
     */
    private int updateTime=10;
    /**
     * Die Anzeige-Aktualisierung soll bald gemacht werden.
     */
    private boolean updateNeeded=false;
    /**
     * der Absolute Inhalt für die Anzeige
     */
    private StringBuffer inhalt;
    /**
     * der Thread der zur Aktualisierung des Inhaltes dient
     */
    private Thread updateThread;
    /**
     * Der Listener, um über Änderungen des Speichers informiert zu werden.
     */
    private MemListener memListener;

    protected void finalize() throws Throwable {
        mem.removeSetListener(memListener);
        updateThread.stop();

        super.finalize();
    }

    /**
     * gibt Listener und Thread frei, wenn die Anzeige entfernt wird
     */
    public void removeNotify() {
        mem.removeSetListener(memListener);
        memListener=null;
        updateThread.stop();
        super.removeNotify();
    }

    /**
     * meldet Listener und Thread wieder an, wenn die Anzeige erneut angezeigt wird
     */
    public void addNotify() {
        super.addNotify();
        if(memListener!=null)
            return;
        inhalt.setLength(0);
        for(int i=0; i<reihen; i++)
            createLine(i, i<reihen-1);
        updateNeeded=true;
        mem.addSetListener(memListener=new MemListener());
        updateThread=new UpdateThread();
        updateThread.setPriority(Thread.MIN_PRIORITY);
        updateThread.start();
    }

    /**
     * erzeugt eine Text-Zeile
     * @param newline wenn gesetzt, wird ein '\n' an das Ende der Zeile gestellt
     */
    private void createLine(int reihe, boolean newline) {
        int adr=reihe*byteanz+from;
        int i;

        for(i=adrlen-1; i>=0; i--)
            inhalt.append(hydro.Num.getNibble(adr, i));

        inhalt.append(' ');

        for(i=0; i<byteanz; i++) {
            adr=reihe*byteanz+i+from;

            inhalt.append(' ');

            int daten=mem.getMem(adr);
            int j;

            for(j=bytes-2; j>=0; j--)
                inhalt.append(hydro.Num.getNibble(daten, j));
        }

        if(newline)
            inhalt.append('\n');
    }

    /**
     * Bestimmt, wo sich der Cursor befindet
     * @return ein Point, dessen X-Komponente die angezeigte Adresse ist,
     * dessen Y-Komponente die Hex-Stelle der Adresse angibt.
     * null, wenn der Cursor nicht direkt auf einem Byte steht.
     */
    public Point getCaretAddress() {
        int zeilenbreite=adrlen+byteanz*bytes+2;

        int pos=getCaretPosition();

        int reihe=pos/zeilenbreite;
        int spalte=pos%zeilenbreite;

        if(spalte<adrlen+1)
            return null;

        pos=reihe*byteanz+from;

        spalte-=(adrlen+1);

        if(spalte%bytes==0)
            return null;

        return new Point(pos+spalte/bytes, bytes-spalte%bytes-1);
    }

    /**
     * Mögliche Größe, die für den Text notwendig ist
     * @return mögliche Größe
     */
    public Dimension getPreferredSize() {
        FontMetrics fm=getFontMetrics(getFont());

        int w=fm.charWidth(' ')*(adrlen+2+bytes*byteanz)+40;
        int h=fm.getHeight()*getRows()+fm.getMaxAscent();

        return new Dimension(w, h);
    }

    /**
     * Einstellen der Zeit bis zur nächsten Aktualisierung
     * @param updateTime die Zeit in ms. Kleine Zeiten bei großen Anzeigen können
     * die Performance negativ beeinflussen.
     */
    public void setUpdateTime(int updateTime) {
        if(updateTime>=0)
            this.updateTime=updateTime;
    }

    /**
     * aktualisiere den Text
     */
    private synchronized void updateInhalt() {
        try {
            while(! updateNeeded)
                wait();

            int pos=getCaretPosition();

            setText(inhalt.toString());
            setCaretPosition(pos);

            updateNeeded=false;
        } catch(Exception e) { }
    }

    /**
     * behandle einen KeyEvent (setze den Speicher)
     */
    synchronized private void doKeyEvent(KeyEvent ke) {
        if(ke.getKeyChar()=='\t') {
            if(ke.getModifiers()==InputEvent.SHIFT_MASK)
                lastPos();
            else if(ke.getModifiers()==0)
                nextPos();
            else
                return;
            ke.consume();
            return;
        }

        int zahl=Character.getNumericValue(ke.getKeyChar());

        if(zahl<0 || zahl>15)
            return;

        Point pos=getCaretAddress();

        if(pos==null) {
            ke.consume();
            return;
        }

        int inhalt=mem.getMem(pos.x);
        int nibble=zahl<<pos.y*4;
        int mask=15<<pos.y*4;

        inhalt&=~mask;
        inhalt|=nibble;

        mem.setMem(pos.x, inhalt);

        int caretSchritte=1;

        if(pos.y==0) {
            caretSchritte++;
            if(pos.x%byteanz==byteanz-1)
                caretSchritte+=adrlen+2;
        }

        setCaretPosition(getCaretPosition()+caretSchritte);
        ke.consume();
    }

    /**
     * setze den Cursor direkt auf das vorige Byte
     */
    private void lastPos() {
        Point aktPos=getCaretAddress();

        while(aktPos!=null) {
            setCaretPosition(getCaretPosition()-1);
            aktPos=getCaretAddress();
        }

        while(aktPos==null) {
            if(getCaretPosition()==0)
                return;

            setCaretPosition(getCaretPosition()-1);
            aktPos=getCaretAddress();
        }

        while(aktPos!=null) {
            setCaretPosition(getCaretPosition()-1);
            aktPos=getCaretAddress();
        }

        setCaretPosition(getCaretPosition()+1);
    }

    /**
     * setze den Cursor direkt auf das nächste Byte
     */
    private void nextPos() {
        Point aktPos=getCaretAddress();

        while(aktPos!=null) {
            setCaretPosition(getCaretPosition()+1);
            aktPos=getCaretAddress();
        }

        while(aktPos==null) {
            if(getCaretPosition()==inhalt.length())
                return;

            setCaretPosition(getCaretPosition()+1);

            aktPos=getCaretAddress();
        }
    }


    /**
     * Behandle einen MemoryEvent
     */
    synchronized private void doMemoryEvent(ActionEvent me) {
        String wert=new String();
        int data=me.getModifiers();
        int i;

        for(i=bytes-2; i>=0; i--)
            wert=wert+hydro.Num.getNibble(data, i);

        int zeile=(me.getID()-from)/byteanz;
        int spalte=me.getID()%byteanz;
        int pos=zeile*(adrlen+2+byteanz*bytes)+adrlen+2+bytes*spalte;

        if(pos<=0 || pos >= inhalt.length())
            return;

        for(i=bytes-2; i>=0; i--) {
            inhalt.setCharAt(pos++, hydro.Num.getNibble(data, i));
        }

        updateNeeded=true;

        notify();
    }


    /**
     * Erzeuge einen Speicherdump-Anzeige
     */
    public MemoryView(Speicher m, int vonAdr, int bisAdr) {
        this(m, 2, 4, 16, vonAdr, bisAdr);
    }

    /**
     * Erzeuge einen Speicherdump-Anzeige
     * @param m der Speicher, der angezeigt werden soll.
     * @param bytes die Anzahl der zur Anzeige genutzten Zeichen per Byte.
     * @param adrlen die Anzahl der zur Anzeige der Adresse genutzten Zeichen.
     * @param byteanz die Anzahl der per Zeile angezeigten Bytes
     * @param vonAdr die Adresse des kleinsten angezeigten Bytes
     * @param bisAdr die Adresse des größten nicht mehr angezeigten Bytes
     */
    public MemoryView(Speicher m, int bytes, int adrlen, int byteanz, int vonAdr, int bisAdr) {
        super("", 20, adrlen+2+bytes*(byteanz+1), TextArea.SCROLLBARS_VERTICAL_ONLY);

        this.byteanz=byteanz;
        from=vonAdr/byteanz*byteanz;
        to=bisAdr;
        mem=m;

        this.adrlen=adrlen;
        this.bytes=bytes+1;

        reihen=(bisAdr-from+byteanz-1)/byteanz;

        setEditable(false);

        setFont(new Font("Monospaced", 0, 12));

        inhalt=new StringBuffer();

        inhalt.ensureCapacity(reihen*(adrlen+2+bytes*byteanz));

        int i;

        for(i=0; i<reihen; i++)
            createLine(i, i<reihen-1);

        setText(inhalt.toString());

        addKeyListener(new EditListener());

        mem.addSetListener(memListener=new MemListener());

        updateThread=new UpdateThread();
        updateThread.setPriority(Thread.MIN_PRIORITY);
        updateThread.start();
    }

    /**
     * Inner Class zum Behandeln von Tastatur-Eingaben für den Speicher
     */
    class EditListener extends KeyAdapter {
        public void keyTyped(KeyEvent ke) {
            doKeyEvent(ke);
        }
    }

    /**
     * Inner class für Speicher-Änderungen
     */
    class MemListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            if(ae.getID()>=from && ae.getID()<to)
                doMemoryEvent(ae);
        }
    }

    /**
     * Meta-Inner Class, um die Anzeige in regelmäßigen Abständen zu aktualisieren
     */
    private class UpdateThread extends Thread {
        public void run() {
            try {
                while(!isValid())
                    sleep(updateTime);
            } catch(Exception e) {};

            while(true) {
                updateInhalt();

                try {
                    sleep(updateTime);
                } catch(Exception e) {}
            }
        }
    }
}
