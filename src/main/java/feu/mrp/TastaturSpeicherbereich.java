/*
 * Exposes the keyboard as a read-only memory region: reads return the state of one column from the
 * attached keyboard, and writes are dropped.
 */
package feu.mrp;

import feu.mrp.memory.Speicherbereich;

/**
 * Speicherbereich für die Tastatur.
 */
public final class TastaturSpeicherbereich implements Speicherbereich {

	/**
	 * Stays null until addTastatur is called; until then reads give -1 and reset and F4 read
	 * false.
	 */
	private Tastatur tastatur;

	public final void addTastatur(Tastatur tastatur) {
		this.tastatur = tastatur;
	}

	public final void setMem(int adr, int data) {/* immer schreibgeschützt */}
	public final int getMem(int adr) {
		// The mask turns the signed byte into 0 to 255, so 0xF1 reads as 241, not -15.
		return tastatur == null ? -1 : tastatur.getSpalte(adr) & 0xff;
	}

	public final boolean getReset() {
		return tastatur == null ? false : tastatur.getReset();
	}

	public final boolean getF4() {
		return tastatur == null ? false : tastatur.getF4();
	}
}
