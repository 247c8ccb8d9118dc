package feu.mrp;

/**
 *	Segmentanzeige mit Namen
 */

public interface Segments {
	/** Anzahl der Anzeigen */
	public static final int ANZ=8;
	/** Anzeige muß aktualisiert werden */
	public void needUpdate();
}
