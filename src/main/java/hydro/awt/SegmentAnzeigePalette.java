/*
 * Colours each of eight polygons by looking up its stored value, modulo the palette size, in a
 * fixed-size colour array.
 */
package hydro.awt;

import java.awt.Color;

public final class SegmentAnzeigePalette extends SegmentAnzeige {

    int werte[] = new int [8];

    public void setWert (int seg, int wert) {
        if (seg < 0 || seg >= werte.length) return;
        werte[seg] = wert;
    }

    public int getWert (int seg) {
        if (seg < 0 || seg >= werte.length) return 0;
        return werte[seg];
    }

    Color palette[];

    /** Setzt Farbe fuers Segment
     */
    public void setColor (int index, Color c)
    {
        if (index >= 0 && index < palette.length) palette[index] = c;
        // The background follows palette[0], so the lines SegmentAnzeige draws in the background
        // colour match it.
        if (index == 0) setBackground (c);
    }

    protected Color getSegmentColor(int seg)
    {
        // Values wrap by palette size: value 10 with 4 colours picks palette[2].
        return palette[werte[seg] % palette.length];
    }
    
    /** Konstruktor
     *  @param anz Anzahl der Farben in der Palette
     */
    public SegmentAnzeigePalette(int anz)
    {
        if (anz > 0)
            palette = new Color[anz];
        else
            palette = new Color[0];
    }
}
