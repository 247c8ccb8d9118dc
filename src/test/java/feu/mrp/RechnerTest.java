/*
 * Checks the reset state of the machine's memory and the HexReader's parsing of Intel HEX records,
 * including which malformed inputs raise HexFormatException.
 */
package feu.mrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.LineNumberReader;
import java.io.StringReader;

import org.junit.Test;

public class RechnerTest {

	@Test
	public void resetZeigtFu2007A() {
		Rechner r = new Rechner();
		r.reset();
		// "Fu 2007A" von links (DISP+7) nach rechts (DISP+0), zweite Bank gelöscht
		int[] codes = {0x71, 0x1C, 0x00, 0x5B, 0x3F, 0x3F, 0x07, 0x77};
		for (int i = 0; i < 8; i++) {
			// codes[0] belongs to the highest address, DISP+7, so the text reads left to right.
			assertEquals(codes[i], r.getSpeicher().getMem(Rechner.DISP + 7 - i));
			assertEquals(0, r.getSpeicher().getMem(Rechner.DISP + 15 - i));
		}
		// The 16-bit value at SPREG after reset must be 0x2000.
		assertEquals(0x2000, r.getSpeicher().get2x8h(Rechner.SPREG));
	}

	private HexReader lies(String text) throws Exception {
		HexReader hex = new HexReader(new LineNumberReader(new StringReader(text)));
		hex.read();
		return hex;
	}

	/**
	 * Passes only if a HexFormatException is thrown; reading without an error, or with any other
	 * exception, fails the test.
	 */
	private void fehler(String text) {
		try {
			lies(text);
			fail(text);
		} catch (HexFormatException e) {
		} catch (Exception e) {
			fail(e.toString());
		}
	}

	@Test
	public void hexReader() throws Exception {
		HexReader hex = lies(":03020000AABBCCCA\n:00000001FF\nkeine Zeile mehr\n");
		// The end record ":00000001FF" stops reading and is not stored, so the trailing text is
		// never parsed.
		assertEquals(1, hex.lines.size());
		assertEquals(0x200, hex.getFirstAdr());
		// Three data bytes loaded from 0x200 end at 0x202.
		assertEquals(0x202, hex.getLastAdr());
		// Compared as a byte because the data are kept as signed Java bytes.
		assertEquals((byte) 0xBB, hex.lineAt(0).daten[1]);
		assertNull(hex.lineAt(1));
		// The cases are a missing colon, a wrong checksum, non-hex digits, a cut-off record and a
		// blank line before the end record.
		fehler("03020000AABBCCCA\n");
		fehler(":03020000AABBCCCB\n");
		fehler(":03020000AAXXCCCA\n");
		fehler(":0302\n");
		fehler(":03020000AABBCCCA\n\n:00000001FF\n");
	}
}
