package feu.mrp;

/**
 * Repräsentiert die Tastatur.
 */
public interface Tastatur {
	public static final int SPALTEN = 7;

	public static final String[] titel = {
		"", "", "", "", "", "",
		"", "", "", "", "", "",
		"8", "9", "", "", "", "",
		"4", "5", "6", "7", "", "",
		"0", "1", "2", "3", "+", "-" };

	public static final String[] comm = {
		"trace", "", "", "", "", "reset",
		"", "", "", "", "save", "load",
		"8", "9", "", "", "reg", "",
		"4", "5", "6", "7", "", "data",
		"0", "1", "2", "3", "+", "-" };

	public static final int[][] matrix = { {}, {}, {}, {}, {}, {}, {} };

	boolean getReset();
	boolean getF4();

	byte getSpalte(int spalte);
}
