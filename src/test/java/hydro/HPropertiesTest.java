/*
 * Round-trips values through HProperties files: ints, booleans, strings, public fields of plain
 * objects, AWT rectangles and string lists. They are saved and then read back by a second instance
 * on the same path. Storing a list must replace only that list's entries. A malformed file and an
 * unwritable path must be reported as false returns.
 */
package hydro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class HPropertiesTest {

	public static class Einstellung {
		public int groesse = 1;
		public boolean an;
		/**
		 * Transient fields are expected to be left out on save, so after reading this keeps the 2
		 * of the default object.
		 */
		public transient int fluechtig = 2;
	}

	@Test
	public void speichernUndWiederLesen() throws Exception {
		File datei = File.createTempFile("hprop", ".properties");
		datei.deleteOnExit();
		HProperties p = new HProperties(datei.getPath());
		p.putInt("zahl", 12);
		p.putBoolean("schalter", true);
		p.putString("name", "MRP");
		Einstellung e = new Einstellung();
		e.groesse = 7;
		e.an = true;
		e.fluechtig = 9;
		p.putObject("einstellung", e);
		p.putObject("rahmen", new Rectangle(1, 2, 30, 40));
		p.putObjects("liste", new String[] {"a", "b", "c"});
		assertTrue(p.save());

		HProperties q = new HProperties(datei.getPath());
		assertTrue(q.load());
		assertEquals(12, q.getInt("zahl", 0));
		assertTrue(q.getBoolean("schalter", false));
		assertEquals(5, q.getInt("fehlt", 5));
		assertEquals("MRP", q.getString("name", null));
		// The object passed as default supplies the type and every field not stored, here
		// fluechtig.
		Einstellung f = (Einstellung) q.getObject("einstellung", new Einstellung());
		assertEquals(7, f.groesse);
		assertTrue(f.an);
		assertEquals(2, f.fluechtig);
		assertEquals(new Rectangle(1, 2, 30, 40), q.getObject("rahmen", new Rectangle()));
		assertArrayEquals(new String[] {"a", "b", "c"}, q.getStrings("liste"));

		// A shorter list must drop the old extra entries, so the result is just x, not x, b, c.
		q.putObjects("liste", new String[] {"x"});
		assertArrayEquals(new String[] {"x"}, q.getStrings("liste"));
		assertFalse(new Einstellung().an);
	}

	@Test
	public void listeLaesstAndereSchluesselStehen() {
		HProperties p = new HProperties();
		p.putString("liste", "ganz");
		p.putString("listenlaenge", "3");
		// The plain keys liste and listenlaenge already exist, and storing a list under liste must
		// leave both untouched.
		p.putObjects("liste", new String[] {"a"});
		assertArrayEquals(new String[] {"a"}, p.getStrings("liste"));
		assertEquals("ganz", p.getString("liste", null));
		assertEquals("3", p.getString("listenlaenge", null));
	}

	@Test
	public void fehlerBeimLesenUndSchreibenWerdenGemeldet() throws Exception {
		File datei = File.createTempFile("hprop", ".properties");
		datei.deleteOnExit();
		try (FileWriter w = new FileWriter(datei)) { w.write("a=\\uZZZZ\n"); }
		assertFalse(new HProperties(datei.getPath()).load());
		// A directory path cannot be written as a file, so save returns false.
		assertFalse(new HProperties(datei.getParent()).save());
	}
}
