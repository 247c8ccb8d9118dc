/*
 * Static helper for building a GridBagLayout by hand. newLayout binds a container and installs a
 * fresh layout, and each newItem starts a new constraints object. The setters and add methods then
 * fill in that object and attach components. State lives in static fields, so only one layout can
 * be built at a time, and newItem must precede any setter or add. Insets set with setInsets carry
 * over to each later item until clearInsets or newLayout.
 */
package hydro.awt;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

public class Hgrid {

     static Container p;
     static GridBagLayout l;
     static GridBagConstraints c;
     static Insets in;

     public static final int NONE =      GridBagConstraints.NONE;
     public static final int VERT =      GridBagConstraints.VERTICAL;
     public static final int HORI =      GridBagConstraints.HORIZONTAL;
     public static final int BOTH =      GridBagConstraints.BOTH;
     public static final int C =         GridBagConstraints.CENTER;
     public static final int N =         GridBagConstraints.NORTH;
     public static final int W =         GridBagConstraints.WEST;
     public static final int S =         GridBagConstraints.SOUTH;
     public static final int E =         GridBagConstraints.EAST;
     public static final int NE =        GridBagConstraints.NORTHEAST;
     public static final int SE =        GridBagConstraints.SOUTHEAST;
     public static final int SW =        GridBagConstraints.SOUTHWEST;
     public static final int NW =        GridBagConstraints.NORTHWEST;

    public static void newLayout (Container container) {
        p = container;
        in = null;

        l = new GridBagLayout();
        p.setLayout(l);
    }

    public static void newItem() {
        c = new GridBagConstraints();
        // Items created after setInsets inherit those margins; before any setInsets they keep the
        // zero default of GridBagConstraints.
        if (in != null) c.insets = in;
    }

    public static void newItem(double x, double y) {
        newItem();
        // This overload always uses BOTH as the fill.
        setGrow(x, y, Hgrid.BOTH);
    }

    public static void newItem(int anchor) {
        newItem();
        setAnchor(anchor);
    }

    public static void newItem(double x, double y, int fill) {
        newItem();
        setGrow(x, y, fill);
    }

    public static void newItem(double x, double y, int fill, int anchor) {
        newItem();
        setGrow(x, y, fill);
        setAnchor(anchor);
    }


    public static void setInsets (int top, int left, int bottom, int right)
    {
        in = new Insets (top, left, bottom, right);
        // Also applies to the item in progress, not only to later ones.
        if (c != null) c.insets = in;
    }

    public static void clearInsets () {
        // Only the current item is reset; items already added keep their insets.
        if (c != null) c.insets = new Insets (0, 0, 0, 0);
        in = null;
    }


    public static void setPad(int padx, int pady) {
        c.ipadx = padx;
        c.ipady = pady;
    }

    public static void setGrow(double weightx, double weighty, int mode) {
        c.fill = mode;
        setGrow(weightx, weighty);
    }

    public static void setGrow(double weightx, double weighty) {
        c.weightx = weightx;
        c.weighty = weighty;
    }

    public static void setAnchor(int anchor) {
        c.anchor = anchor;
    }


    public static Component add (int col, int row, Component component,
                          int w, int h, int anchor)
    {
        // The anchor stays on the shared constraints and carries over to later adds until the next
        // newItem.
        c.anchor = anchor;
        return add (col, row, component, w, h);
    }



    public static Component add (int col, int row, Component component,
                          int w, int h)
    {
        c.gridx=col;
        c.gridy=row;
        c.gridwidth=w;
        c.gridheight=h;
        // A null component still sets the grid cell on the constraints, but nothing is added and
        // null is returned.
        if (component == null) return null;
        // setConstraints stores a copy, so changing c afterwards does not affect this component,
        // and reusing c for several adds without newItem is allowed.
        l.setConstraints (component, c);
        return p.add (component);
    }

    public static Component add (int col, int row, Component component, int anchor)
    {
        return add (col, row, component, 1, 1, anchor);
    }

    public static Component add (int col, int row, Component component)
    {
        return add (col, row, component, 1, 1);
    }

    /** Eine Anzeige wird hinzugefuegt */
    public static Label addLabel (int col, int row, String text, int anchor) {
        c.anchor = anchor;
        // The label takes one cell, and its anchor persists on c as in the six-argument add.
        return (Label) add (col,row,new Label(text),1,1);
    }

    /** Eine rechstbuendige Anzeige wird hinzugefuegt */
    public static Label addLabel (int col, int row, String text) {
        return addLabel (col,row,text,Hgrid.E);
    }

    /** Ein Button wird hinzugefuegt
     * @param al der Action-Listener des Buttons
     */
    public static Button addButton (int col, int row, String aktion, ActionListener al) {
        return addButton (col,row,aktion,null,al);
    }

    /** Ein Button wird hinzugefuegt
     * @param kl der Key-Listener des Buttons
     * @param al der Action-Listener des Buttons
     */
    public static Button addButton (int col, int row,
                                    String aktion, KeyListener kl, ActionListener al) {
        // HORIZONTAL fill remains set for later components until newItem is called.
        c.fill = Hgrid.HORI;
        Button button = new Button(aktion);
        if (al != null) button.addActionListener(al);
        if (kl != null) button.addKeyListener(kl);
        return (Button) add (col,row,button,1,1);
    }
}
