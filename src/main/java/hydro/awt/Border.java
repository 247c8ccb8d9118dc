/*
 * Draws an etched rectangular frame around an inner Panel that holds the content, with an optional
 * caption set into the frame's top edge. The constructor measures the caption once with a 12-point
 * sans-serif font. Those measures, dX and dY, then drive the insets, the minimum width and the gap
 * that paint leaves in the top line. Content goes into the panel through getPanel or addPanel, not
 * into the Border itself.
 */
package hydro.awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Border extends Container
   {
   /**
    * Margin in pixels between the outer edge and the panel on each side.
    */
   private static final int B = 8;	// Umrandung

   private Panel panel;			// Zeiger auf Panel
   private String label;
   /**
    * Caption width and ascent; with no caption dY is 0 and dX is -7.
    */
   private int dX, dY;			// Text-Masse

//---------------------------------------------------------------------------

   public final Insets getInsets()
      {
      // The top inset adds the caption ascent, so the panel starts below the caption.
      return new Insets (B+dY, B, B, B);
      }

//---------------------------------------------------------------------------

   public final Panel getPanel ()
      {
      return panel;
      }

//---------------------------------------------------------------------------

   public final Dimension getPreferredSize ()
      {
      Dimension dim = super.getPreferredSize();

      // Keeps the caption and the line ends beside it visible: a caption 40 pixels wide forces a
      // width of at least 63.
      if (dim.width < dX+15+B) dim.width  = dX+15+B;

      return dim;
      }

//---------------------------------------------------------------------------

   public final void addPanel (Component comp)
      {
      panel.add (comp);
      }

//---------------------------------------------------------------------------

   public final void addPanel (GridBagConstraints gbc, int x, int y, Component comp)
      {
      // The panel's layout must be a GridBagLayout, or this cast throws ClassCastException; the
      // passed constraints object is changed in place.
      GridBagLayout gbl = (GridBagLayout)panel.getLayout();

      gbc.gridx = x;
      gbc.gridy = y;
      gbl.setConstraints (comp, gbc);
      panel.add (comp);
      }

//---------------------------------------------------------------------------

   public final void paint (Graphics g)
      {
      super.paint (g);

      // The frame sits 4 pixels in from each edge, and its top line runs through the middle of the
      // caption height.
      int xr = getSize().width - 4;
      int yu = getSize().height - 4;
      int y = 4 + dY/2;	// y der Umrandung

      if (label != null)
         {
         g.setColor (Color.black);
         g.drawString (label, 12, 4+dY);
         }

      g.setColor (Color.darkGray);
      // The top line breaks between B and 15+dX for the caption; with no caption dX is -7, so both
      // ends fall at 8 and the line is unbroken.
      g.drawLine (4,y, B,y);
      g.drawLine (15+dX,y, xr,y);
      g.drawLine (4,y, 4,yu);
      g.drawLine (4,yu, xr,yu);
      g.drawLine (xr,y, xr,yu);

      // A white copy offset by one pixel gives the etched look.
      g.setColor (Color.white);
      g.drawLine (5,y+1, B,y+1);
      g.drawLine (15+dX,y+1, xr-1,y+1);
      g.drawLine (5,y+2, 5,yu-1);
      g.drawLine (xr+1,y, xr+1,yu);
      g.drawLine (4,yu+1, xr+1,yu+1);
      }

//---------------------------------------------------------------------------

   public static void main (String[] args)
      {
      // Demo: a modal dialog holding a captioned Border and an uncaptioned one; closing the dialog
      // ends the VM.
      Frame f = new Frame ("asdasdf");
      Dialog dlg = new Dialog (f, "asldkfj", true);
      dlg.addWindowListener (new WindowAdapter()
         {
         public void windowClosing (WindowEvent e)
            {
            System.exit (0);
            }
         });
      dlg.setLayout (new GridLayout (1,3));

      Border b = new Border ("Test");
      b.getPanel().setLayout (new GridLayout (2,1));
      b.getPanel().add (new Label ("adlkfasl\u00f6f"));
      b.getPanel().add (new TextField (20));
      dlg.add (b);

      b = new Border();
      b.getPanel().setLayout (new GridLayout (2,2));
      b.getPanel().add (new Label ("adlkfasl\u00f6f"));
      b.getPanel().add (new TextField (20));
      b.getPanel().add (new TextField (20));
      b.getPanel().add (new TextField (20));
      dlg.add (b);

      dlg.pack();
      dlg.show();
      }

// Konstruktoren

   public Border() { this ((String)null, (LayoutManager)null); }

   public Border (LayoutManager layout)
      {
      this (null, layout);
      }

   public Border (String labelText)
      {
      this (labelText, (LayoutManager)null);
      }

   public Border (String labelText, LayoutManager layout)
      {
      // Added without a constraint, the panel takes the BorderLayout center and fills the space
      // inside the insets; a null layout leaves the panel with no layout manager.
      setLayout (new BorderLayout());
      add (panel = new Panel (layout));

      if (labelText == null)
         {
         dY = 0;
         dX = -7;
         }
      else
         {
         label = labelText;
         Font font = new Font ("SansSerif", Font.PLAIN, 12);
         // Set on the container so that the caption paint draws uses the font it was measured
         // with.
         setFont (font);
         FontMetrics fm = getFontMetrics (font);
         dY = fm.getAscent();
         dX = fm.stringWidth (label);
         }
      }

   public Border (String labelText, Component comp)
      {
      // A 1x1 grid makes the single component fill the panel.
      this (labelText, new GridLayout (1,1));
      panel.add (comp);
      }
   }
