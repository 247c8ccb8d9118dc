/*
 * Runs Border's demo and checks the dialog it shows: its title and two Border children, holding
 * two and four components.
 */
package hydro.awt;

import static org.junit.Assert.assertEquals;

import java.awt.Dialog;
import java.awt.Window;

import org.junit.Test;

public class BorderTest {

	@Test(timeout = 10000)
	public void demoZeigtDialogMitZweiRahmen() throws Exception {
		// The demo runs on its own thread because its main only returns once the dialog is closed,
		// which join then confirms.
		Thread demo = new Thread(() -> Border.main(new String[0]));
		demo.start();
		Dialog dlg = null;
		// Polls every 50 ms for a showing dialog; the test timeout ends the loop if none appears.
		while (dlg == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing()) dlg = (Dialog) w;
		}
		assertEquals("asldkfj", dlg.getTitle());
		assertEquals(2, dlg.getComponentCount());
		Border mitTitel = (Border) dlg.getComponent(0);
		assertEquals(2, mitTitel.getPanel().getComponentCount());
		assertEquals(4, ((Border) dlg.getComponent(1)).getPanel().getComponentCount());
		dlg.dispose();
		demo.join();
	}
}
