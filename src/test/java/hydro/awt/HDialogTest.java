/*
 * Drives HDialog's blocking yesNo and inputBox from a test by clicking their buttons and checks
 * the value each returns.
 */
package hydro.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Test;

public class HDialogTest {

	/** Startet den Dialog, wartet auf ihn und lässt einen Knopf wählen, nachdem text eingegeben ist */
	private static <T> T bediene(Callable<T> aufruf, String knopf, String text) throws Exception {
		// The dialog call blocks until a button is chosen, so it runs on another thread and its
		// result is collected through the FutureTask.
		FutureTask<T> ergebnis = new FutureTask<>(aufruf);
		new Thread(ergebnis).start();
		HDialog dlg = null;
		while (dlg == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof HDialog && w.isShowing()) dlg = (HDialog) w;
		}
		for (Component c : dlg.getComponents()) {
			// Every text field gets the text, but only when text is not null.
			if (c instanceof TextField && text != null) ((TextField) c).setText(text);
			// Each child of a panel is cast to Button, so a non-button there makes this throw.
			if (c instanceof Panel)
				for (Component b : ((Panel) c).getComponents())
					if (((Button) b).getLabel().equals(knopf))
						b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, knopf));
		}
		// Waits for the dialog call to return; an exception it threw comes back wrapped in an
		// ExecutionException.
		return ergebnis.get();
	}

	@Test(timeout = 20000)
	public void dialogeLiefernGewaehltenKnopfUndText() throws Exception {
		assertTrue(bediene(() -> HDialog.yesNo(null, "Weiter?\nJa oder nein"), "Ja", null));
		assertFalse(bediene(() -> HDialog.yesNo(null, "Weiter?"), "Nein", null));
		assertEquals("Hallo", bediene(() -> HDialog.inputBox(null, "Name:"), "Ok", "Hallo"));
		// Cancelling gives null even though text was typed.
		assertNull(bediene(() -> HDialog.inputBox(null, "Name:"), "Abbruch", "Hallo"));
		// "$2A" is read as hex and returns 42.
		assertEquals(42, (int) bediene(() -> HDialog.inputBox(null, "Zahl:", -1, 0), "Ok", "$2A"));
	}
}
