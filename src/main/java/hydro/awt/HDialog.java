/*
 * Builds a modal message, question or input dialog from one control word. Its low six bits choose
 * the buttons, 0x100 adds an input field, and the bits from 12 up pick the title. The constructor
 * lays out the text lines, the optional field and a button row through Hgrid, numbering rows with
 * textLines. Buttons, Enter, Escape, letter keys and window closing all end in dispose(int), which
 * stores the result before closing. The static helpers show the modal dialog, which blocks, and
 * then read that result.
 */
package hydro.awt;

import hydro.Num;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Array;

public class HDialog extends Dialog
   {
// Konstanten

   public static final int	OKBUTTON	= 0x01;
   public static final int	YESBUTTON	= 0x02;
   public static final int	NOBUTTON	= 0x04;
   public static final int	IGNOREBUTTON	= 0x08;
   public static final int	RETRYBUTTON	= 0x10;
   public static final int	CANCELBUTTON	= 0x20;

   /**
    * Each result code equals the bit position of its button flag, so result i comes from bit 1 <<
    * i, and index i also selects buttonTitle and buttonKey.
    */
   public static final int	OK		= 0;
   public static final int	YES		= 1;
   public static final int	NO		= 2;
   public static final int	IGNORE		= 3;
   public static final int	RETRY		= 4;
   public static final int	CANCEL		= 5;

   public static final int	BUTTONZAHL	= 6;

   /**
    * The title index sits in bits 12 and up: INPUTBOX is 0x3121, and 0x3121 >> 12 gives 3, the
    * input title.
    */
   public static final int	OKTITLE		= 0x0000;
   public static final int	ERRORTITLE	= 0x1000;
   public static final int	ASKTITLE	= 0x2000;
   public static final int	INPUTTITLE	= 0x3000;

   public static final int	INPUTLINE	= 0x0100;

   public static final int	OKBOX		= OKBUTTON;
   public static final int	OKCANCELBOX	= OKBUTTON | CANCELBUTTON | ASKTITLE;
   public static final int	INPUTBOX	= OKCANCELBOX | INPUTTITLE | INPUTLINE;

   public static final int	ERRORBOX	= OKBUTTON | ERRORTITLE;

   public static final int	YESNOBOX	= YESBUTTON | NOBUTTON | ASKTITLE;
   public static final int	YESNOCANCELBOX	= YESNOBOX | CANCELBUTTON;
   public static final int	RETRYBOX	= CANCELBUTTON | RETRYBUTTON | IGNOREBUTTON | ERRORTITLE;

   /**
    * Indexed by result code, in the same order as the button bits.
    */
   private static final String	buttonTitle[] =
      { "Ok", "Ja", "Nein", "Ignorieren", "Wiederholen", "Abbruch"};

   /**
    * Lowercase key characters that select the button at the same index.
    */
   private static final char	buttonKey[] =
      { 'o', 'j', 'n', 'i', 'w', 'a' };

   private static final String	titles[] =
      { "Hinweis", "Fehler", "Frage", "Eingabe" };

// Listener

   protected void processWindowEvent (WindowEvent e)
      {
      super.processWindowEvent (e);
      // The destroy id equals the window-closing id, so closing the window gives CANCEL.
      switch(e.getID())
      	{
      	case Event.WINDOW_DESTROY:
      	   dispose (CANCEL);
      	   break;
      	}
      }

// Methoden

   private final void layoutText(String text)
   {
   // Splits at '\n' into zeilen+1 lines: "a\nb" gives {"a","b"}, and a trailing newline adds an
   // empty last line.
   int zeilen = 0;

   for (int i = 0; i < text.length(); i++)
      {
      if (text.charAt(i) == '\n')
         zeilen++;
      }

   if (zeilen > 0)
      {
      String zl[] = new String[zeilen + 1];
      int start = 0, z = 0;

      for (int i = 0; i < text.length(); i++)
         {
         if (text.charAt(i) == '\n')
            {
            zl[z++] = text.substring(start, i);
            start = i + 1;
            }
         }
      zl[z] = text.substring(start);

      layoutText(zl);
      }
   else
      {
      String[] zl = { text };

      layoutText(zl);
      }
   }

   private final void layoutText(Object text)
   {
   Hgrid.newItem (1, 1, 1, 15);
   Hgrid.setInsets (3, 5, -2, 5);

   try {
      // A null or non-array argument throws here and is swallowed, so no text rows are added.
      int zeilen = Array.getLength(text);

      for (int i = 0; i < zeilen; i++)
         {
         int align = 0;
         String s = Array.get(text, i).toString();

         if (s.length() > 0)
            {
            // A leading tab centers the line and a leading carriage return right-aligns it (Label
            // alignments 1 and 2); the marker character itself is removed.
            if (s.charAt(0) == '\t')
               {
               s = s.substring(1);
               align = 1;
               }
            else if (s.charAt(0) == '\r')
               {
               s = s.substring(1);
               align = 2;
               }
            }

         // textLines is incremented before each add, so text rows start at 1 and later rows
         // continue after them.
         Hgrid.add(1, ++textLines, new Label(s, align));
         Hgrid.setGrow(1, 0, 2);
         Hgrid.setInsets(-2, 5, -2, 5);
         }
      } catch (Exception e)
      {}
   }

   public final int getErgebnis()
   {
   return ergebnis;
   }

   public void dispose(int e)
   {
   // The result must be stored before closing, because show returns in the caller as soon as the
   // modal dialog goes away.
   ergebnis = e;
   dispose();
   }

   public Dimension getPreferredSize()
   {
   Dimension d = super.getPreferredSize();

   // Enforces a minimum of 150 by 100 pixels.
   if (d.width < 150)
      d.width = 150;
   if (d.height < 100)
      d.height = 100;

   return d;
   }

   public static int runDialog(Frame parent, int control, Object text)
   {
   HDialog dlg = new HDialog(parent, control, text);

   // Blocks until a button, a key or a window close disposes the dialog.
   dlg.show();		// Dialog in Ruhe fertig machen lassen

   return dlg.getErgebnis();
   }

   public static void ok(Frame parent, Object text)
   {
   runDialog(parent, OKBOX, text);
   }

   public static void ok(Object text)
   {
   runDialog(null, OKBOX, text);
   }

   public static void error(Frame parent, Object text)
   {
   runDialog(parent, ERRORBOX, text);
   }

   public static boolean yesNo(Frame parent, Object text)
   {
   return runDialog(parent, YESNOBOX, text) == YES;
   }

   public static String inputBox(Frame parent, int control, Object text, String preset)
   {
   HDialog dlg = new HDialog(parent, control, text);

   dlg.textField.setText(preset);
   dlg.show();

   // Any result other than OK, including CANCEL from Escape or closing, yields null.
   if (dlg.getErgebnis() != OK)
      return null;

   return dlg.textField.getText();
   }

   public static String inputBox(Frame parent, Object text)
   {
   return inputBox(parent, INPUTBOX, text, "");
   }

   public static int inputBox(Frame parent, Object text, int defaultValue, int preset)
   {
   // The preset is shown as decimal text, and the entered text and defaultValue go to
   // Num.parseInt.
   return Num.parseInt(inputBox(parent, INPUTBOX, text, String.valueOf(preset)), defaultValue);
   }

// Inner Classes

   public static class HButton extends Button
      {
      int id;
      private final HDialog owner;

   public String toString()
      {
      String s = super.toString();
      // Replaces the trailing ']' of the AWT text with ",id=n]".
      return s.substring(0, s.length() - 1) + ",id=" + id + "]";
      }

   public HButton(HDialog owner, int id)
      {
      super(buttonTitle[id]);
      this.owner = owner;
      this.id = id;
      // The first button created becomes the Enter default; buttons are created in ascending bit
      // order, so YESNOBOX defaults to YES and RETRYBOX to IGNORE.
      if (owner.defaultErgebnis == -1)
         owner.defaultErgebnis = id;
      addActionListener (owner.actionHandler);
      addKeyListener (owner.keyHandler);
      }
   }

   public class HAction implements ActionListener
      {
      public final void actionPerformed (ActionEvent e)
      {
      // Only HButton registers this handler, so the cast holds.
      dispose(((HButton)e.getSource()).id);
      }
   }

   public static class HKey extends KeyAdapter
      {
   private final HDialog owner;

      public final void keyReleased (KeyEvent e)
      {
      char key = e.getKeyChar();

      // Enter picks the default result and Escape gives CANCEL; any other key matches a button
      // letter only when no modifier or only Alt is held.
      if (key == '\n' || key == '\r')
         owner.dispose(owner.defaultErgebnis);
      else if (key == '\033')	// ESC
         owner.dispose(CANCEL);
      else
         for(int i = 0; i < 6; i++)
            if (owner.buttons[i] != null)
               {
               HButton b = (HButton)owner.buttons[i];
               int mod = e.getModifiers();

               if (key == buttonKey[b.id] &&
                  (mod==0 || mod==Event.ALT_MASK))
                  {
                  owner.dispose(b.id);
                  break;
                  }
               }
      }

      public HKey(HDialog owner)
         {
         this.owner = owner;
         }
      }

// Initialisierungen

   private int ergebnis = CANCEL;
   /**
    * Stays -1 until the first HButton claims it.
    */
   private int defaultErgebnis = -1;
   private int textLines;
   private HAction actionHandler = new HAction();
   private HKey keyHandler = new HKey (this);

   private Component buttons[] = new Component[BUTTONZAHL];
   private TextField textField;

// Konstruktor

   public HDialog(Frame parent, int control, Object text)
   {
   super(parent, true);

   // Needed so processWindowEvent runs without a registered listener.
   enableEvents(AWTEvent.WINDOW_EVENT_MASK);	// fuer den Listener
   setTitle(titles[(control >> 12) % titles.length]);
   setResizable(false);

// Text- und Inputzeilen mit Hgrid zusammenstellen

   Hgrid.newLayout(this);

   // Non-array objects are shown by their toString text, split at newlines, and arrays give one
   // line per element.
   if (text != null && !text.getClass().isArray())
      layoutText(text.toString());
   else
      layoutText(text);

   Hgrid.setInsets(3, 3, 3, 3);

   if ((control & INPUTLINE) > 0)
      {
      textField = new TextField(20);
      // Shares the buttons' key handler, so Enter and Escape in the field also close the dialog.
      textField.addKeyListener(keyHandler);
      Hgrid.newItem(1, 0, 2);
      Hgrid.add(1, ++textLines, textField, 17);
      }

// Buttons installieren

   Panel p = new Panel();

   p.setLayout(new GridLayout(1, BUTTONZAHL, 5, 5));

   for(int i = 0; i < BUTTONZAHL; i++)
      {
      // Bit i selects button i, and the button is created only if that bit is set.
      if ((control & 1 << i) > 0)
         {
         buttons[i] = new HButton (this, i);
         p.add(buttons[i]);
         }
      }

   Hgrid.newItem();
   Hgrid.add(1, ++textLines, p, 10);

// Layout fertig, Dialog positionieren

   pack();

   // With no parent the dialog is centered on screen; otherwise it is placed 30 pixels right of
   // and below the parent's top-left corner.
   if (parent == null)
      Hawt.centerWindow (this);
   else
      {
      Point pt = parent.getLocationOnScreen();
      pt.translate (30, 30);
      setLocation (pt);
      }
   }
}
