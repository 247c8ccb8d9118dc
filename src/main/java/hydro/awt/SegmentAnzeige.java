/*
 * Abstract component that paints eight filled polygons from fixed coordinate tables, asking the
 * subclass through getSegmentColor for each polygon's colour. It then draws four lines in the
 * background colour over them. Coordinates lie on an 11 by 19 grid, scaled by integer cell sizes
 * taken from the current component size.
 */
package hydro.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;

public abstract class SegmentAnzeige extends Component {

    static final int maxW = 11, maxH = 19;

    private final static int polysx[][] =
       { {1,2,8,9,8,2}, {9,10,10,9,8,8}, {9,10,10,9,8,8}, {1,2,8,9,8,2},
         {1,2,2,1,0,0}, {1,2,2,1,0,0}, {1,2,8,9,8,2},
        {9,9,11,11} };
    private final static int polysy[][] =
       { {1,0,0,1,2,2}, {1,2,8,9,8,2}, {9,10,16,17,16,10}, {17,16,16,17,18,18},
         {9,10,16,17,16,10}, {1,2,8,9,8,2}, {9,8,8,9,10,10},
         {19,17,17,19} };

    protected abstract Color getSegmentColor(int seg);

    public final Dimension getPreferredSize() {
        return new Dimension(maxW*4, maxH*4);
    }

    public final Dimension getMinimumSize() {
        return new Dimension(maxW, maxH);
    }

    public final void update(Graphics g) {
        paint(g);
    }

    public final void paint(Graphics g) {
        int            i, i2;

        // Integer division: for a width of 30, w = 30/11 = 2, so the drawing may not fill the full
        // width.
        int w = getSize().width / maxW;
        int h = getSize().height / maxH;

        for (i = 0; i < 8; ++i) {
            g.setColor (getSegmentColor(i));
            Polygon p = new Polygon();
            // Polygon 7 uses only its four points; the others use six.
            for (i2 = 0; i2 < (i == 7 ? 4 : 6); ++i2)
                p.addPoint(w*polysx[i][i2], h*polysy[i][i2]);
            g.fillPolygon (p);
        }
        g.setColor (getBackground());
        g.drawLine(0,0,w*10,10*h);
        g.drawLine(0,8*h,9*w,17*h);
        g.drawLine(0,10*h,w*10,0);
        g.drawLine(0,18*h,w*10,8*h);
    }
}
