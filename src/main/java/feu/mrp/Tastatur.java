/*
 * Defines the keyboard contract: 30 keys laid out six per row, each with a label and a command
 * string, and a matrix that groups key indices into seven columns of four rows. Implementations
 * report the pressed keys of one column as a byte, plus the reset and F4 state.
 */
package feu.mrp;

/**
 * Repräsentiert die Tastatur.
 */
public interface Tastatur {
	public static final int SPALTEN = 7;

	public static final String[] titel = {
		"TR", "F1", "F2", "F3", "F4", "RS",
		"C", "D", "E", "F", "SV", "LD",
		"8", "9", "A", "B", "RG", "",
		"4", "5", "6", "7", "", "DT",
		"0", "1", "2", "3", "+", "-" };

	public static final String[] comm = {
		"trace", "f1", "f2", "f3", "f4", "reset",
		"C", "D", "E", "F", "save", "load",
		"8", "9", "A", "B", "reg", "",
		"4", "5", "6", "7", "", "data",
		"0", "1", "2", "3", "+", "-" };

	/**
	 * Row spalte lists the key indices of that column by row; for example, column 0 is keys 24 to
	 * 27 ("0" to "3"), and column 5 is keys 16, 23, 10 and 11 (reg, data, save, load).
	 */
	public static final int[][] matrix = {
		{24, 25, 26, 27}, {18, 19, 20, 21}, {12, 13, 14, 15}, {6, 7, 8, 9},
		{28, 29, 17, 22}, {16, 23, 10, 11}, {0, 1, 2, 3} };

	boolean getReset();
	boolean getF4();

	byte getSpalte(int spalte);
}
