package feu.mrp.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stellt einen MRP Rechner mittels AWT dar.
 */
public class Rechner extends feu.mrp.Rechner {

	/**
	 * Anzeige (LED).
	 */
	protected Segments anzeige;
	/**
	 * Anzeige (LED).
	 */
	public final Segments getAnzeige() { return anzeige; }

	/**
	 * Tastatur.
	 */
	protected Tastatur tastatur;
	/**
	 * Tastatur.
	 */
	public final Tastatur getTastatur() { return tastatur; }


	/**
	 * Anzeige erzeugen.
	 */
	public void createAnzeige() {
		getSegmentSpeicher().addSegments(
			anzeige = new Segments(getSegmentSpeicher())
		);
	}

	/**
	 * Tastatur erzeugen.
	 */
	public void createTastatur() {
		getTastaturSpeicher().addTastatur(
			tastatur = new Tastatur()
		);
		tastatur.addActionListener(new keyActionListener());
	}

	/**
	 * Meldet eine auf der Tastatur gedrückte Taste an den Speicher.
	 */
	private final class keyActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int spalte = Tastatur.commandToSpalte(e.getActionCommand());
			if (spalte != -1)
				// Adresse der ersten Tastaturspalte
				getSpeicher().memChanged(0xF010 + spalte);
		}
	}

	public static void main(String[] args) {
		Rechner r = new Rechner();

		System.out.println(r);
	}
}
