/*
 * Drives the AWT front end: main is started with an Intel-HEX file, the on-screen keyboard gets
 * mouse and key events, and the F4 key halts a running emulator. start captures System.out around
 * main and restores it in finally, so output stays normal even when main throws. schliessen
 * disposes every frame after each test so windows never pile up.
 */
package feu.mrp.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import feu.mrp.Emulator;

import hydro.awt.Taste;

import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

public class RechnerTest {

	@After
	public void schliessen() {
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	/** Startet main mit einer Hex-Datei und liefert die Ausgabe */
	private String start(String hex) throws Exception {
		File f = File.createTempFile("prog", ".hex");
		f.deleteOnExit();
		try (FileWriter w = new FileWriter(f)) { w.write(hex); }
		PrintStream alt = System.out;
		ByteArrayOutputStream aus = new ByteArrayOutputStream();
		System.setOut(new PrintStream(aus, true));
		try {
			Rechner.main(new String[] {f.getPath()});
		} finally {
			System.setOut(alt);
		}
		return aus.toString();
	}

	@Test
	public void startFuehrtProgrammAusUndZeigtRegister() throws Exception {
		// LDA #$3F; STA $F020; LDB #$12; SWI
		String aus = start(":08010000863FB7F020C6123F54\n:00000001FF\n");
		// After the SWI at $0107 the dump shows D as A and B joined, and PC just past the SWI.
		assertTrue(aus, aus.contains("A: 3F; B: 12; D: 3F12;"));
		assertTrue(aus, aus.contains("PC: 0108"));
	}

	@Test(timeout = 10000)
	public void startBeiNullZeigtRegisterUndKehrtZurueck() throws Exception {
		// LDA #$12; LDB #$34; SWI ab $0000
		String aus = start(":050000008612C6343F2A\n:00000001FF\n");
		assertTrue(aus, aus.contains("A: 12; B: 34;"));
		assertTrue(aus, aus.contains("FFF0   3F 3F"));
		assertFalse(aus, aus.contains("falsche Adresse"));
	}

	@Test
	public void startMeldetFehlerhafteHexDatei() throws Exception {
		// This is the first test's record with its checksum byte raised by one and no end record.
		// Loading must fail with the checksum message, and no trace may follow.
		String aus = start(":08010000863FB7F020C6123F55\n");
		assertTrue(aus, aus.contains("laden: feu.mrp.HexFormatException: Checksumme falsch"));
		assertFalse(aus, aus.contains("Emulator-Trace"));
	}

	/**
	 * dispatchEvent delivers the event at (5,5) synchronously, so its effect can be checked right
	 * after the call.
	 */
	private static void maus(Taste t, int id) {
		t.dispatchEvent(new MouseEvent(t, id, 0, InputEvent.BUTTON1_MASK, 5, 5, 1, false));
	}

	@Test
	public void tasteSetztZeilenbitUndMeldetSpalte() {
		Rechner r = new Rechner();
		r.createTastatur();
		Vector<Integer> gemeldet = new Vector<>();
		r.getSpeicher().addSetListener(e -> gemeldet.add(e.getID()));
		Tastatur t = r.getTastatur();
		Frame f = new Frame();
		f.add(t);
		f.pack();
		f.show();

		// Component 19 is held as fuenf. Pressing it sets bit 1 of column 1 ($F0 | $02 = $F2),
		// mirrors that at $F011, and reports $F011 as the event ID to set listeners.
		Taste fuenf = (Taste) t.getComponent(19);
		maus(fuenf, MouseEvent.MOUSE_PRESSED);
		assertEquals((byte) 0xF2, t.getSpalte(1));
		assertEquals(0xF2, r.getSpeicher().getMem(0xF011));
		assertTrue(gemeldet.contains(0xF011));
		maus(fuenf, MouseEvent.MOUSE_RELEASED);
		assertEquals((byte) 0xF0, t.getSpalte(1));
		// Painting into an off-screen image at factor 10 only has to finish without an exception.
		fuenf.setRectFactor(10);
		fuenf.paint(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB).getGraphics());

		// Key 'e' arrives through the keyboard's key handling and sets bit 2 of column 3, giving
		// $F4 at $F013.
		t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_E, 'e'));
		assertEquals((byte) 0xF4, t.getSpalte(3));
		assertTrue(gemeldet.contains(0xF013));
	}

	@Test(timeout = 10000)
	public void f4HaeltLaufendenEmulatorAn() throws Exception {
		Rechner r = new Rechner();
		r.createTastatur();
		r.reset();
		// Offset $FE = -2 branches to itself, so run never ends on its own.
		r.getSpeicher().setMem(0x100, 0x20);	// BRA *
		r.getSpeicher().setMem(0x101, 0xFE);
		Emulator emulator = new Emulator(r);
		emulator.init();
		Thread lauf = new Thread(emulator::run);
		lauf.start();
		// The thread must still be alive after 200 ms, which shows the loop is running before F4
		// is pressed.
		Thread.sleep(200);
		assertTrue(lauf.isAlive());
		Taste f4 = (Taste) r.getTastatur().getComponent(4);
		maus(f4, MouseEvent.MOUSE_PRESSED);
		maus(f4, MouseEvent.MOUSE_RELEASED);
		// join returns only if pressing and releasing F4 ended run; otherwise the 10 s timeout
		// fails the test.
		lauf.join();
	}
}
