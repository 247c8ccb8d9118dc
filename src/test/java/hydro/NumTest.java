/*
 * Checks Num's hex, binary, size and time formatting and its number parsing with prefixes and
 * fallback defaults.
 */
package hydro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class NumTest {

	@Test
	public void formatieren() {
		// The root locale fixes the decimal point in "2.00 K" whatever the machine's locale.
		Locale.setDefault(Locale.ROOT);
		// Only the low 16 bits (or 8 for getByte) are printed, in upper case.
		assertEquals("1A2B", Num.getWord(0x11a2b));
		assertEquals("0F", Num.getByte(0x10f));
		// Each group of four bits is followed by a space, including the last.
		assertEquals("0000 0000 1010 0101 ", Num.getBinWord(0xa5));
		StringBuffer sb = new StringBuffer();
		// The digit count pads with leading zeros: 0xabc becomes "00ABC".
		Num.appendHex(sb, 0xabc, 5);
		Num.appendHexLong(sb, 0x123456789L, 9);
		assertEquals("00ABC123456789", sb.toString());
		assertEquals("512 b", Num.byteFormat(512));
		assertEquals("2.00 K", Num.byteFormat(2048));
		// 307200 bytes shows as "300 K" without decimals, whereas 2048 shows "2.00 K".
		assertEquals("300 K", Num.byteFormat(3 * 102400));
		assertEquals("1.50 MB", Num.byteFormat(1.5 * 1024 * 1024));
		Date jetzt = new Date();
		assertEquals(new SimpleDateFormat("kk:mm").format(jetzt), Num.relativeDate(jetzt));
	}

	@Test
	public void parsenMitPraefixen() {
		assertEquals(42, Num.parseInt("42"));
		// The dots after % are skipped; "#" and "$" both read hex, and a minus may precede the
		// prefix.
		assertEquals(0xa5, Num.parseInt("%1010.0101"));
		assertEquals(255, Num.parseInt("$ff"));
		assertEquals(16, Num.parseInt("#10"));
		assertEquals(31, Num.parseInt("0x1F"));
		assertEquals(5, Num.parseInt("0b101"));
		assertEquals(-16, Num.parseInt("-$10"));
		try {
			Num.parseInt("$zz");
			fail();
		} catch (NumberFormatException e) {
		}
		// The two-argument forms return the default for unparsable text or null instead of
		// throwing.
		assertEquals(7, Num.parseInt("zz", 7));
		assertEquals(7, Num.parseInt(null, 7));
		assertTrue(Num.parseBoolean("ja"));
		assertFalse(Num.parseBoolean("Aus"));
		assertTrue(Num.parseBoolean("vielleicht", true));
		assertEquals(1.5, Num.parseDouble("x", 1.5), 0);
	}
}
