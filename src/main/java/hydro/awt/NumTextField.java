package hydro.awt;

import hydro.Num;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.TextEvent;

/** TextField zur Anzeige von Zahlen (dezimal,hex,bin) */
public class NumTextField extends TextField implements NumInterface {

    public static final int HEX = 0;   // Anzeige in Hex
    public static final int BIN = 1;
    public static final int DEZ = 2;

    /** Gueltige Eingabe-Farbe */
    private static final Color VALID   = Color.black;
    /** Ungueltige Eingabe-Farbe */
    private static final Color INVALID = Color.red;

    // Variablen

    private int anzeigeArt;
    private int anzBytes;
    private int data;
    private boolean showPrefix;
    private boolean validData;

    private ActionListener numListener;

    /** Anzeigeformat (HEX|BIN|DEZ) */
    public final void setAnzeigeFormat(int nr) {
        anzeigeArt = nr % 3;
        switch (nr) {
            case HEX:
                setColumns(anzBytes*2+1);
                break;
            case BIN:
                setColumns(anzBytes*10+1);
                break;
            case DEZ:
                setColumns(anzBytes*3+1);
                break;
        }
        showData();
    }

    /** Soll der Zahlenwert mit einem Praefix angezeigt werden? */
    public final boolean getShowPrefix() { return showPrefix; }

    /** Setzt Praefix-Anzeige
     * @param show Soll der Zahlenwert mit einem Praefix angezeigt werden?
     */
    public final void setShowPrefix(boolean show) {
        showPrefix = show;
        showData();
    }

    /** Anzahl der darstellbaren Bytes */
    public final int getAnzBytes() { return anzBytes; }

    /** Ist der eingegebene Wert erreichbar? */
    public final boolean isValidData() {
        return validData;
    }

    /** Setzt, dass der eingegebene Wert erreichbar ist */
    private final void setValidData(boolean valid) {
        validData = valid;
        setForeground(valid ? VALID : INVALID);
    }

    /** erfragt den Zahlenwert */
    public final int getData() { return data; }

    /** setzt einen neuen Zahlenwert
     * @param i der neue zahlenwert
     */
    public final void setData(int i) {
        data = i;
        showData();
    }

    public final void addNumListener(ActionListener l) {
        numListener = AWTEventMulticaster.add(numListener,l);
    }
    public final void removeNumListener(ActionListener l) {
        numListener = AWTEventMulticaster.remove(numListener,l);
    }
    protected final void processNumEvent() {
        numListener.actionPerformed(new ActionEvent(this,0,null));
    }


    /** Diese Methode darf intern nicht ueberdefiniert werden! */
    private final void showData() {
        StringBuffer str = new StringBuffer();
        switch (anzeigeArt) {
            case HEX:
                if (showPrefix) str.append('$');
                Num.appendHex(str,data,anzBytes*2);
                break;
            case BIN:
                if (showPrefix) str.append('%');
                Num.appendBin(str,data,anzBytes*8);
                break;
            case DEZ:
                str.append(String.valueOf(
                    data & (0xffffffff >>> (32-anzBytes*8))));
                break;
        }
        setValidData(true);
        setText(str.toString());
    }


    protected void processFocusEvent(FocusEvent fe) {
        if (fe.getID()==FocusEvent.FOCUS_LOST) showData();
        super.processFocusEvent(fe);
    }



    protected void processTextEvent(TextEvent te) {
        int nummer;
        try {
            nummer = Num.parseInt(getText());
            setValidData(true);
            if (data != nummer) {
                data = nummer;
                if (numListener != null) processNumEvent();
            }
        }
        catch (Exception ex) {
            setValidData(false);   
        }
        super.processTextEvent(te);
    }


    /** Konstruktor
     *
     * @param anz Anzahl der darstellbaren Bytes.
     *
     */
    public NumTextField(int anz) {
        this(anz,HEX,true);
    }

    /** Konstruktor
     *
     * @param anz Anzahl der darstellbaren Bytes.
     * @param anw HEX|BIN|DEZ
     * @param showPrefix Werden die N&uml;mmerchen mit dem 'Praefixchen' anzeigen?
     */
    public NumTextField(int anz, int anw, boolean showPrefix) {
        anzeigeArt = anw;
        anzBytes = anz;
        this.showPrefix = showPrefix;
        enableEvents(AWTEvent.FOCUS_EVENT_MASK|AWTEvent.TEXT_EVENT_MASK);
        showData();
    }

}
