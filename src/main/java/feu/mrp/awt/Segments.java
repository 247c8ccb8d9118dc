/*
 * Draws eight LED digits in an AWT container, reading the bits of each digit from memory. A
 * background thread wakes every updateTime milliseconds. When needUpdate has set updateNeeded, it
 * recomputes all eight digits while holding the object's lock. Otherwise it blocks in wait until
 * notified. Each segment bit of a digit is read from two addresses, n and n+8, and is colored by
 * whether both, neither or only one of them has it set.
 */
package feu.mrp.awt;

import feu.mrp.memory.Speicherbereich;

import hydro.awt.Hgrid;
import hydro.awt.SegmentAnzeigePalette;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;

public final class Segments extends Container implements feu.mrp.Segments {

	private static final int COLORANZ = 4;

	private static final int RAHMEN_LEFT_1 			= 3; // Rand der Segment Anzeigen
	private static final int RAHMEN_LEFT_2 			= 30; // Rand und Trennlinie zwischen den Anzeigen und dem Rest
	private static final int RAHMEN_RIGHT 			= 3; // Rand der Segment Anzeigen
	private static final int RAHMEN_TOP 			= 5; // Rand der Segment Anzeigen
	private static final int RAHMEN_BOTTOM			= 5; // Rand der Segment Anzeigen

	/**
	 * Only grid column 2 gets the wide left margin, which sets the first two digits apart from the
	 * other six.
	 */
	private static final int[] insetLeft = {RAHMEN_LEFT_1, RAHMEN_LEFT_1, RAHMEN_LEFT_2, RAHMEN_LEFT_1, RAHMEN_LEFT_1, RAHMEN_LEFT_1, RAHMEN_LEFT_1, RAHMEN_LEFT_1};
	/**
	 * Indices 1 to 3 are the color values that aktualisiereSegment sets; index 0 is the
	 * background.
	 */
	private static final Color[] mrpSegmentColors = {
		new Color(0x0,0x0,0x0),				// BG	segAus
		new Color(0xFF,0x0,0x0),			// HG	segAn
		new Color(0xC0,0x0,0x0),			// MG	segUnbekannt
		new Color(0x28,0x28,0x28),			// LG	segAusKante
	};

	Speicherbereich mem;
	int updateTime = 250;
	/**
	 * Starts true so that the first pass draws without waiting for needUpdate.
	 */
	boolean updateNeeded = true;
	boolean clearBackground;
	Thread updateThread;
	SegmentAnzeigePalette[] seg = new SegmentAnzeigePalette[8];

	protected void finalize() throws Throwable {
		updateThread.stop();
		super.finalize();
	}

	public synchronized void setUpdateTime(int updateTime) {
		// A negative value would make Thread.sleep throw, which would end the update loop.
		this.updateTime = Math.abs(updateTime);
	}

	public synchronized void setClearBackground(boolean clearBackground) {
		this.clearBackground = clearBackground;
	}

	private synchronized void aktualisiereSegmente() {
		try {
			// wait releases the lock, so needUpdate can enter and set the flag.
			while(!updateNeeded) {
				wait();
			}

			for (int segmentPos = 0; segmentPos < 8; ++segmentPos) {
				aktualisiereSegment(segmentPos);
			}

			updateNeeded = false;
		} catch (Exception e) {
		}
	}

	public synchronized void needUpdate() {
		updateNeeded = true;
		// Wakes the update thread that is blocked in aktualisiereSegmente.
		notify();
	}

	private void aktualisiereSegment(int segmentPos) {
		if (segmentPos < 0 || segmentPos >= 8)
			return;

		// flag walks bits 0 to 7, and bit i drives segment i; with s1=0x03 and s2=0x01, bit 0
		// gives 1, bit 1 gives 2 and bit 2 gives 3.
		int flag = 1;
		for(int i = 0; i < 8; ++i) {
			int s1 = mem.getMem(segmentPos);
			int s2 = mem.getMem(segmentPos + 8);

			// Farbindex: 1 = an, 2 = unbekannt, 3 = aus (Kante)
			int wert;
			if ((s1 & flag) > 0 && (s2 & flag) > 0) {
				wert = 1;
			} else if ((s1 & flag) <= 0 && (s2 & flag) <= 0) {
				wert = 3;
			} else {
				wert = 2;
			}

			seg[segmentPos].setWert(i, wert);
			flag <<= 1;
		}
		// The digit is repainted once, after all eight values have been set.
		seg[segmentPos].repaint();
	}

	public String toString() {
		String s = super.toString();
		// Drops the closing "]" of the inherited string and appends these fields before closing it
		// again.
		return s.substring(0, s.length() - 1) +
			",segments=" + (8) +
			",updateTime=" + updateTime + "]"
		;
	}

	public void paint(Graphics g) {
		if (clearBackground) {
			g.setColor(Color.black);
			g.fillRect(0, 0, getSize().width, getSize().height);
		}
		super.paint(g);
	}

	public Segments(Speicherbereich mem) {
		this.mem = mem;

		Hgrid.newLayout(this);
		Hgrid.newItem(1.0, 1.0);
		setBackground(mrpSegmentColors[0]);
		// Grid column i holds seg[7-i], so the leftmost column shows memory position 7 and the
		// rightmost shows position 0.
		for (int i = 1 - 1; i < 8; ++i) {
			seg[7 - i] = new SegmentAnzeigePalette(COLORANZ);
			// Farben zuweisen
			for (int j = 0; j < COLORANZ; ++j) {
				seg[7 - i].setColor(j, mrpSegmentColors[j]);
			}

			Hgrid.setInsets(RAHMEN_TOP, insetLeft[i], RAHMEN_BOTTOM, RAHMEN_RIGHT);
			Hgrid.add(i, 0, seg[7 - i]);
		}

		// The thread runs for as long as the loop does, and ends only if an exception escapes it.
		updateThread = new UpdateThread(this);
		updateThread.start();
	}

	private static class UpdateThread extends Thread {
		// Static Inner class hat keinen impliziten Bezug zur äußeren Klasse.
		private final Segments segments;

		public void run() {
			try {
				while(true) {
					segments.aktualisiereSegmente();

					// The pause between passes means a digit is redrawn at most once per
					// updateTime.
					Thread.sleep(segments.updateTime);
				}
			} catch(Exception e) {
			}
		}

		UpdateThread(Segments segments) {
			this.segments = segments;
		}
	}
}
