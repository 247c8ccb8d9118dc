/*
 * Opens the Anzeige window either from an applet button or as a standalone program, reusing one
 * lazily created frame held statically.
 */
package feu.anzeige;

import hydro.awt.Hawt;

import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 *	Applet als Ger&uuml;st f&uuml;r das Hauptprogramm.
 */

public class AnzeigeApplet extends Applet {
	private static Anzeige f;

	/**
	 *	Grundzustand des Applets
	 */

	public void init() {
		add(Hawt.makeButton("MRP - Anzeige",new ActionListener() {
			public void actionPerformed(ActionEvent e) {makeFrame();}
		}));
	}

	public static void main(String[] argv) {
		makeFrame();
		f.addWindowListener(new WindowAdapter() {
			// Disposing the frame fires windowClosed, which ends the standalone program.
			public void windowClosed(WindowEvent e) {System.exit(0);}
		});
	}

	public static void makeFrame() {
		if (f==null) f=new Anzeige();
		f.show();
	}
}
