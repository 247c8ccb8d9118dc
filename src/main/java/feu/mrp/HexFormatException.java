/*
 * Signals a malformed hex line as an IOException carrying a message.
 */
package feu.mrp;

import java.io.IOException;

/**
 *	Exception ungültiges Format
 */

public class HexFormatException extends IOException { 
	public HexFormatException(String s) {super(s);};
}
