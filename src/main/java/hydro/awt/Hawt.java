/*
 * Static helpers for common AWT tasks: centering and sizing windows against the screen, and
 * building buttons, checkboxes, text fields and menu items with their listeners already attached.
 */
package hydro.awt;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.TextListener;

/**
Um die häufigsten Funktionen der AWT einfacher und effizienter als
mit Standard-Mitteln bereit zu stellen.
*/

public class Hawt
	{
	public static final void centerWindow (Component comp)
		{
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dsize = comp.getSize();
		// Uses the current size, so call it after pack or setSize; a component larger than the
		// screen gets a negative position.
		comp.setLocation ((dim.width-dsize.width)/2, (dim.height-dsize.height)/2);
		}

/**
Stellt Grösse eines Window auf bestimmten Anteil der ganzen Screen-Fläche
*/

	public static final void setWindowSize (Component comp,
		double widthFactor, double heightFactor)
		{
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// The compound assignment truncates to int: a 1920x1080 screen with factors 0.5 and 0.5
		// gives 960x540.
		dim.height *= heightFactor;
		dim.width *= widthFactor;
		comp.setSize (dim);
		}

	public static final Button makeButton (String title, KeyListener keyListener, ActionListener actionListener)
		{
		Button button = new Button (title);
		// Either listener may be null, and a null listener is skipped.
		if (keyListener != null)
			button.addKeyListener (keyListener);
		if (actionListener != null)
			button.addActionListener (actionListener);
		return button;
		}

	public static final Button makeButton (String title, ActionListener actionListener)
		{
		return makeButton (title, null, actionListener);
		}

	public static final Checkbox makeCheckbox (String title, CheckboxGroup cbg, boolean state, ItemListener itemListener)
		{
		Checkbox cb = new Checkbox (title, cbg, state);
		cb.addItemListener (itemListener);
		return cb;
		}

	public static final TextField makeTextField (String initText, int cols,
		TextListener textListener)
		{
		// A null initial text gives an empty field of cols columns.
		TextField tf = (initText == null) ? new TextField (cols) : new TextField (initText, cols);
		if (textListener != null)
			tf.addTextListener (textListener);
		return tf;
		}

	public static final TextField makeROTextField (String initText, int cols,
		TextListener textListener)
		{
	 	TextField tf = makeTextField (initText, cols, textListener);
	 	tf.setEditable (false);
	 	return tf;
	 	}

	public static final MenuItem makeMenuItem (String title, ActionListener item)
		{
		return makeMenuItem (title, item, 0);
		}

	public static final MenuItem makeMenuItem (String title, ActionListener item, int shortcut)
		{
		MenuItem mi = new MenuItem (title);
		if (item != null) mi.addActionListener (item);
		// 0 means no shortcut; any other value is the key code for a MenuShortcut.
		if (shortcut != 0) mi.setShortcut (new MenuShortcut (shortcut));
		return mi;
		}
	}
