/*
 * Checks DataArray's growth, removal, null slots and packing, and UniqueStrings' renaming of
 * repeated names.
 */
package hydro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SammlungenTest {

	@Test
	public void dataArray() {
		// The initial capacity of 2 has doubled to 4 by the third add.
		DataArray d = new DataArray(2);
		String a = "a", b = "b", c = "c";
		d.add(a);
		d.add(b);
		d.add(c);
		assertEquals(3, d.size());
		assertEquals(4, d.capacity());
		assertEquals(1, d.find(b));
		assertTrue(d.remove(a));	// das letzte rückt nach
		assertEquals(c, d.at(0));
		assertFalse(d.remove(a));
		// Reading past the size gives null.
		assertNull(d.at(2));
		d.put(0, null);
		// pack drops the null slot left by put, so only b remains.
		d.pack();
		assertEquals(1, d.size());
		assertEquals(b, d.at(0));
	}

	@Test
	public void uniqueStrings() {
		UniqueStrings u = new UniqueStrings();
		assertEquals("x", u.putUnique("x"));
		assertEquals("x-1", u.putUnique("x"));
		// "x-1" is already taken, so its suffix is counted up to "x-2".
		assertEquals("x-2", u.putUnique("x-1"));
		assertEquals("(noname)", u.putUnique(null, "o"));
	}
}
