/*
 * Edits the sixteen display bytes at 0xf020 to 0xf02f in a Rechner's memory, with the Rechner's
 * display shown above. Each field writes its two-digit hex value as soon as it is typed. Alt-L or
 * the clear button zeroes all sixteen bytes. Alt-X, the exit button or closing the window disposes
 * the frame.
 */
package feu.anzeige;

import feu.mrp.awt.Rechner;

import hydro.Num;
import hydro.awt.Hawt;
import hydro.awt.Hframe;
import hydro.awt.Hgrid;

import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 *	Anzeigeprogramm für die Emulation
 */

public class Anzeige extends Hframe {
	public static Anzeige mainWindow;
	public static final String MSGVER="v0.03";

	KeyListener keyListener=new aKeyListener(this);
	TextListener textListener=new aTextListener();
	TextField[] field=new TextField[16];
	Rechner rechner;

	private static class aKeyListener extends KeyAdapter {
		private final Anzeige anzeige;

		public void keyTyped(KeyEvent e) {
			// Acts only when Alt is the sole modifier; other keys return unconsumed, so they still
			// reach the text fields.
			if (e.getModifiers()==e.ALT_MASK) {
				switch(e.getKeyChar()) {
				case 'x':
					anzeige.exitAction(); break;
				case 'l':
					anzeige.clearAction(); break;
				default: return;
				}
				e.consume();
			}
		}

		aKeyListener(Anzeige anzeige) {this.anzeige=anzeige;}
	}

	private class aTextListener implements TextListener {
		public void textValueChanged(TextEvent e) {
			int nr;
			// Finds the index of the field that fired by comparing references; that index also
			// picks the target address.
			for (nr=0;field[nr]!=e.getSource();nr++);
			String s=field[nr].getText();
			// Waits for a second digit: typing "3F" into field 5 writes 63 to 0xf025 and moves
			// focus on. The field is emptied whether or not the text parsed.
			if (s.length()>1) {
				try {
					int wert=Integer.valueOf(s,16).intValue();
					rechner.getSpeicher().setMem(0xf020+nr,wert);	// Start der Displaydaten
					field[nr].transferFocus();
				} catch (Exception ex) {}
				field[nr].setText("");
			}
		}
	}

	void exitAction() {dispose();}

	void clearAction() {
		// Emptying each field fires the text listener again, but with empty text nothing is
		// written.
		for(int i=0;i<16;i++)
			{rechner.getSpeicher().setMem(0xf020+i,0); field[i].setText("");}
		field[0].requestFocus();
	}

	/**
	 *	Konstruktor
	 */

	public Anzeige() {
		super("MRP - Anzeige");
		mainWindow=this;

		rechner=new Rechner();
		rechner.createAnzeige();
		rechner.getAnzeige().setClearBackground(true);

		int i;

		Hgrid.newLayout(this);

		Hgrid.newItem(8,1);
		Hgrid.add(0,0,rechner.getAnzeige(),8,1);
		Hgrid.newItem(1,0,3);
		for (i=0;i<16;i++) {
			Hgrid.setInsets(3,3,0,3);
			// Fields 0 to 7 fill columns 7 down to 0, and fields 8 to 15 repeat two rows lower;
			// i=9 gives column 6, label row 3, field row 4.
			Hgrid.addLabel(7-i%8,1+2*(i/8),Num.getWord(0xf020+i),17);
			Hgrid.setInsets(0,3,6,3);
			TextField tf=new TextField(2);
			tf.addKeyListener(keyListener);
			tf.addTextListener(textListener);
			Hgrid.add(7-i%8,2+2*(i/8),tf,17);
			field[i]=tf;
		}

		Hgrid.newItem();
		Panel bPanel=new Panel(); bPanel.setLayout(new GridLayout(1,2,3,3));
		// Kept out of focus traversal so Tab cycles only the fields; the key listener keeps the
		// Alt shortcuts working while a button has focus.
		Button bExit=new Button("Programmende (Alt-X)") {public boolean isFocusTraversable() {return false;}};
		bExit.addKeyListener(keyListener); bExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exitAction();
			}
		});
		bPanel.add(bExit);
		Button bClear=new Button("Anzeige löschen (Alt-L)") {public boolean isFocusTraversable() {return false;}};
		bClear.addKeyListener(keyListener); bClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				clearAction();
			}
		});
		bPanel.add(bClear);
		Hgrid.add(1,5,bPanel,7,1,10);

		Hgrid.addLabel(0,5,MSGVER,17);

		pack();
		Hawt.centerWindow(this);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {exitAction();}
		});
	}
}
