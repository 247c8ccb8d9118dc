/*
 * Builds an AWT front end for the computer. It creates the LED display and the keyboard and
 * registers each with its memory region. Each key action tells memory that the address of its
 * keyboard column changed. The main method lays out the window, resets the machine, and, if given
 * a file argument, loads a hex program and runs the emulator.
 */
package feu.mrp.awt;

import feu.mrp.Emulator;
import feu.mrp.HexReader;

import hydro.awt.Hawt;
import hydro.awt.Hframe;
import hydro.awt.Hgrid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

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
		// The display reads its segment bits from this same region and is registered back with it,
		// so the link runs both ways.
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
		// The listener can only be added after tastatur has been assigned in the call above.
		tastatur.addActionListener(new keyActionListener());
	}

	/**
	 * Meldet eine auf der Tastatur gedrückte Taste an den Speicher.
	 */
	private final class keyActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Commands that are in no column give -1, and memory is not notified for them; "5" is
			// key 19, which sits in column 1 and gives address 0xF011.
			int spalte = Tastatur.commandToSpalte(e.getActionCommand());
			if (spalte != -1)
				// Adresse der ersten Tastaturspalte
				getSpeicher().memChanged(0xF010 + spalte);
		}
	}

	public static void main(String[] args) {
		Rechner r = new Rechner();
		r.createAnzeige();
		r.getAnzeige().setClearBackground(true);
		r.createTastatur();

		Hframe f = new Hframe("MRP");
		Hgrid.newLayout(f);
		Hgrid.newItem(1, 1);
		Hgrid.add(0, 0, r.getAnzeige());
		Hgrid.add(0, 1, r.getTastatur());
		f.pack();
		Hawt.centerWindow(f);
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { System.exit(0); }
		});
		f.show();
		// With no argument, main returns here with the window still open.
		r.reset();

		System.out.println(r);
		if (args.length == 0)
			return;

		// Programm laden, PC auf die erste Adresse setzen und ausführen
		try {
			// The file is loaded at offset 0, and the PC is set to the first address the file
			// holds.
			HexReader hex = new HexReader(new LineNumberReader(new FileReader(args[0])));
			hex.read();
			hex.toMem(r.getSpeicher(), 0);
			r.getSpeicher().set2x8h(PCREG, hex.getFirstAdr());
		} catch (IOException e) {
			// On a read error, the message is printed and the emulator never starts.
			System.out.println(args[0] + " laden: " + e);
			return;
		}
		// The emulator is started in this order: init, run until it ends, exit, then write the
		// debug output.
		Emulator emulator = new Emulator(r);
		emulator.init();
		emulator.run();
		emulator.exit();
		emulator.debugWrite();
	}
}
