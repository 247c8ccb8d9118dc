/*
 * Checks that typing into the display fields writes bytes starting at 0xf020, one per field, and
 * that clearAction zeroes all 16 of them. The window is opened through the applet's main and found
 * through Anzeige.mainWindow.
 */
package feu.anzeige;

import static org.junit.Assert.assertEquals;

import feu.mrp.memory.Speicher;

import java.awt.EventQueue;

import org.junit.Test;

public class AnzeigeTest {

	/** Tippt Text in ein Feld und wartet, bis das Ereignis verarbeitet ist */
	private static void tippe(Anzeige a, int nr, String text) throws Exception {
		a.field[nr].setText(text);
		// Waiting on an empty task flushes the event queue, so the text event from setText has run
		// before the memory is read.
		EventQueue.invokeAndWait(() -> {});
	}

	@Test
	public void hexZiffernSetzenAnzeigebyte() throws Exception {
		AnzeigeApplet.main(new String[0]);
		Anzeige a = Anzeige.mainWindow;
		Speicher mem = a.rechner.getSpeicher();
		try {
			a.clearAction();
			tippe(a, 0, "3f");
			tippe(a, 8, "3F");
			assertEquals(0x3f, mem.getMem(0xf020));
			assertEquals(0x3f, mem.getMem(0xf028));
			// Text that is not hex leaves the byte at 0 and empties the field.
			tippe(a, 1, "zz");
			assertEquals(0, mem.getMem(0xf021));
			assertEquals("", a.field[1].getText());
			a.clearAction();
			for (int i = 0; i < 16; i++)
				assertEquals(0, mem.getMem(0xf020 + i));
		} finally {
			a.setVisible(false);	// dispose() beendet das Programm
		}
	}
}
