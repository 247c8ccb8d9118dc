/*
 * Shows one checkbox per name in a titled frame and keeps an int whose bit i mirrors box i.
 * setData pushes a value into the boxes through showData. A user click runs changeData, which
 * rebuilds the value from every box and notifies the listeners registered through addNumListener.
 */
package hydro.awt;

import java.awt.AWTEventMulticaster;
import java.awt.Checkbox;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class BitCheckbox extends Border implements NumInterface
   {
   private String[] names;
   private Checkbox[] boxes;
   private int data;

   /**
    * Bytes needed to hold one bit per name: 12 names give 2 and 17 give 3, while anything above 24
    * names gives 4.
    */
   public final int getAnzBytes ()
      {
      if (names.length > 24) return 4;
      if (names.length > 16) return 3;
      if (names.length > 8) return 2;
      return 1;
      }

   public final void setData (int data)
      {
      this.data = data;
      showData();
      }

   public final int getData()
      {
      return data;
      }

   private final void showData ()
      {
      // Tests bit i as (data >> i) & 1, since the shift binds tighter than &. Setting the state
      // from code raises no item event, so setData never reaches the listeners.
      for (int i=0; i<names.length; i++)
         boxes[i].setState ((data >> i & 1) > 0);
      }

   private final void changeData ()
      {
      // Starts from zero so cleared boxes drop their bits; listeners then get an ActionEvent with
      // id 0 and no command string.
      data = 0;
      for (int i=0; i<names.length; i++)
         if (boxes[i].getState())
            data |= 1 << i;
      if (numListener != null)
         processNumEvent();
      }

   //---------------Listener-Methoden----------------------------------------

   private ActionListener numListener;

   public final void addNumListener (ActionListener event)
      {
      numListener = AWTEventMulticaster.add (numListener, event);
      }

   public final void removeNumListener (ActionListener event)
      {
      numListener = AWTEventMulticaster.remove (numListener, event);
      }

   protected final void processNumEvent()
      {
      numListener.actionPerformed (new ActionEvent (this, 0, null));
      }

   //-----------------------------------------------------------------------

   public BitCheckbox (String title, String[] names)
      {
      super (title, new GridLayout (names.length,1));

      this.names = names;
      boxes = new Checkbox [names.length];

      // Walks from the last name down, so the highest bit sits in the top grid row and bit 0 in
      // the bottom row.
      for (int i=names.length-1; i>=0; i--)
         {
         getPanel().add (boxes[i] = new Checkbox (names[i]));
         boxes[i].addItemListener (new ItemListener()
            {
            public void itemStateChanged (ItemEvent e)
               {
               changeData();
               }
            });
         }
      // Syncs the boxes with data, which is still 0 here, so every box starts cleared.
      showData();
      }
   }
