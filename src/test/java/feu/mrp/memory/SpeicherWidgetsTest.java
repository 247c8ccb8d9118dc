/*
 * Checks that the AWT memory widgets follow writes to Speicher and write user input back into it.
 * Several views over $00-$1F share one frame. Memory writes reach them asynchronously, so the test
 * polls the view text before checking the other widgets. It waits on the event queue before
 * reading memory after typed input, and finally disposes the frame even when an assert fails.
 */
package feu.mrp.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import feu.mrp.Rechner;

import hydro.awt.BitCheckbox;
import hydro.awt.NumTextField;

import java.awt.Checkbox;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;

import mrp.memory.MemoryCheckbox;
import mrp.memory.MemoryTextField;

import org.junit.Test;

public class SpeicherWidgetsTest {

	@Test(timeout = 10000)
	public void widgetsFolgenDemSpeicherUndSchreibenIhn() throws Exception {
		Rechner r = new Rechner();
		Speicher mem = r.getSpeicher();
		// Clearing $00-$1F makes the polled dump text predictable.
		for (int i = 0; i < 0x20; i++) mem.setMem(i, 0);

		MemoryView view = new MemoryView(mem, 0x00, 0x20);
		MemoryTextField feld = new MemoryTextField(mem, 0x12, 2, true);
		MemoryCheckbox bits = new MemoryCheckbox("Bits", new String[] {"b0", "b1", "b2"}, mem, 0x14);
		NumToMemory ntm = new NumToMemory(mem, true);
		NumTextField zahl = new NumTextField(2);
		BitCheckbox bc = new BitCheckbox("CC", new String[] {"C", "V"});
		// Binds the two-byte field to $16 and the bit checkbox to $18.
		ntm.add(zahl, 0x16);
		ntm.add(bc, 0x18);
		Frame f = new Frame();
		f.setLayout(new FlowLayout());
		f.add(view);
		f.add(feld);
		f.add(bits);
		f.add(zahl);
		f.add(bc);
		f.pack();
		f.show();
		try {
			mem.setMem(0x11, 0xab);
			mem.set2x8h(0x12, 0x1234);
			mem.setMem(0x14, 5);
			mem.setMem(0x18, 2);
			// The $10 line shows $11 = AB, $12-$13 = 12 34 high byte first, and $14 = 05.
			while (!view.getText().contains("0010  00 AB 12 34 05"))
				Thread.sleep(20);
			assertEquals("$1234", feld.getText());
			// Checkboxes run in reverse bit order, so index 2 is b0; value 5 sets b0 and b2 but
			// not b1.
			Checkbox b0 = (Checkbox) bits.getPanel().getComponent(2);
			Checkbox b1 = (Checkbox) bits.getPanel().getComponent(1);
			assertTrue(b0.getState() && !b1.getState());
			assertEquals(2, bc.getData());

			// Eingabe in das Zahlenfeld landet im Speicher
			zahl.setText("$BEEF");
			// The event is dispatched directly, so the write to $16 happens before the assert.
			zahl.dispatchEvent(new TextEvent(zahl, TextEvent.TEXT_VALUE_CHANGED));
			assertEquals(0xbeef, mem.get2x8h(0x16));
			zahl.setText("$BEXF");
			// A non-hex digit marks the field invalid, and the next valid text must clear that
			// state.
			zahl.dispatchEvent(new TextEvent(zahl, TextEvent.TEXT_VALUE_CHANGED));
			assertFalse(zahl.isValidData());
			zahl.setText("$BEEF");
			zahl.dispatchEvent(new TextEvent(zahl, TextEvent.TEXT_VALUE_CHANGED));
			assertTrue(zahl.isValidData());

			// Dezimal ohne Vorzeichen, auf die Bytes begrenzt
			NumTextField dez = new NumTextField(1, NumTextField.DEZ, false);
			// -1 limited to one unsigned byte shows as 255.
			dez.setData(-1);
			assertEquals("255", dez.getText());

			// Eingabe in die Speicheranzeige ändert den Speicher
			view.setCaretPosition(6);	// erstes Byte, obere Ziffer
			view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'c'));
			view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '7'));
			// An empty invokeAndWait returns only after events queued earlier have been handled.
			EventQueue.invokeAndWait(() -> {});
			assertEquals(0xc7, mem.getMem(0x00));
		} finally {
			f.dispose();
		}
	}
}
