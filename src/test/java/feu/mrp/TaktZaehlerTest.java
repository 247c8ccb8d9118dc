/*
 * Checks that TaktZaehler counts all cycles but times only those between setStartTime and
 * setStopTime.
 */
package feu.mrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TaktZaehlerTest {

	@Test
	public void taktLaufzeitUndFrequenz() throws Exception {
		TaktZaehler t = new TaktZaehler();
		t.inc();
		t.setStartTime();
		t.inc(1000000);
		Thread.sleep(20);
		t.setStopTime();
		assertEquals(1000001, t.getTakte());
		assertEquals(1000000, t.getRunTakte());
		assertTrue(t.getRunTime() >= 20);
		// With 1000000 run cycles over 20 ms this gives 50000, shown as "50,000" MHz.
		long khz = 1000000 / t.getRunTime();
		assertEquals(khz, t.getFrequenzKHz());
		assertEquals(String.format("%d,%03d", khz / 1000, khz % 1000), t.getFrequenzMHz());
	}
}
