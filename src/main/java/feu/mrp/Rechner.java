package feu.mrp;

import feu.mrp.memory.Speicher;
import feu.mrp.memory.StreamROM;

/**
 *	Daten- und Emulatorzugriff
 */

public class Rechner {
	public static final int AD0   = 0x75; // Basisadresse des A/D-Wandlers
	public static final int DISPLY= 0x80; // 8 byte -  Puffer für die Darstellung
	public static final int CURSOR= 0x90; // Position des Cursors im Puffer
	public static final int BRKBYT= 0x9a; // Opcode im Haltepunkt
	public static final int UMCDTB= 0xa0; // Konverstabelle für ASCII-Ausgabe
	public static final int SLANF = 0xc6; // Startadresse des Schnelladebereichs
	public static final int SLEND = 0xc8; // Start.adresse + 1
	public static final int SLANZ = 0xca; // Anzahl auszugebender Zeichen
	public static final int LOFFSET=204;// = .LOW. LOFSET
	public static final int SLFLAG = 0xce; // Flag keine Interrupts zulassen
	public static final int BRKADR = 0xf0; // Adresse im Haltepunkt
	public static final int SPREG  = 0xf2; // Stack-Pointer
	public static final int CCREG  = 0xf4; // Condition Code Register
	public static final int AREG   = 0xf5; // Akkumulator A
	public static final int BREG   = 0xf6; // Akkumulator B
	public static final int DPREG  = 0xf7; // Direct-Page-Register
	public static final int XREG   = 0xf8; // Index-Register X
	public static final int YREG   = 0xfa; // Index-Register Y
	public static final int UREG   = 0xfc; // User-Stack-Pointer U
	public static final int PCREG  = 0xfe; // Programm-Counter
	public static final int KEY0   = 0xf010;		// Start der Daten der Hex-Tastatur
	public static final int DISP   = 0xf020;			// Start der Displaydaten
	public static final int RAMLEN=8192;
	public static final int RAM0POS=0;

	protected MrpSpeicher speicher;
	protected Emulator emulator;

	public final Speicher getSpeicher() {return speicher;}
	public final TastaturSpeicherbereich getTastaturSpeicher() {return speicher.tastaturSpeicher;}
	public final SegmentSpeicherbereich getSegmentSpeicher() {return speicher.segmentSpeicher;}
	public final StreamROM getRomSpeicher() {return speicher.rom;}

	private final class MrpSpeicher extends Speicher {
		StreamROM rom;
		TastaturSpeicherbereich tastaturSpeicher;
		SegmentSpeicherbereich segmentSpeicher;

		protected final boolean translateToCurrent(int adr) {
			// RAM at 0..RAMLEN-1 is left to the base class, signalled by false. For every other
			// address curSpeicher is set, and null means nothing is mapped there.
			if (adr<RAMLEN && adr>=0) return false;
			// The I/O page lies inside the ROM range, so it must be checked first. 0xf025 maps to
			// segment byte 5, and 0xf013 to keyboard byte 3.
			if (adr>=0xf000 && adr<0xf100) {
				if (adr>=DISP && adr<DISP+16) {
					curAdr=adr-DISP;
					curSpeicher=segmentSpeicher;
				} else
				if (adr>=KEY0 && adr<KEY0+8) {
					curAdr=adr-KEY0;
					curSpeicher=tastaturSpeicher;
				} else
					curSpeicher=null;
			} else
			if (adr>=0xe000 && adr<=0xffff) {
				// 8 KiB of ROM, e.g. 0xef00 maps to ROM offset 0xf00.
				curAdr=adr-0xe000;
				curSpeicher=rom;
			} else
				curSpeicher=null;
			return true;
		}

		protected void debugWrite() {
			Rechner.this.debugWrite();
		}

		public MrpSpeicher() {
			super(RAMLEN,0xff);
			rom=new StreamROM("/feu/rom70b.rom");
			tastaturSpeicher=new TastaturSpeicherbereich();
			segmentSpeicher=new SegmentSpeicherbereich();
		}
	}

	public final void setEmulator(Emulator emu) {emulator=emu;}

	public final void debugWrite() {
		if (emulator!=null) emulator.debugWrite();
		System.out.println();
	}
/**
 *	Taschenrechneranzeige
 */
	/**
	 *	Löscht 7-Segementanzeige auf dem Bildschirm
	 */

	public final void clearDisplay() {
		// Clears all 16 bytes, both the segment codes and the color row.
		for (int i=DISP;i<DISP+16;i++)
			speicher.setMem(i,0);
	}

	/**
	 *	Zeigt einen String auf dem Bildschirm an
	 */

	public final	void viewText(String s,boolean b) {
		for (int i=0;i<s.length();i++) viewChar(s.charAt(i),b);
	}

	/**
	 *	Zeigt einen Buchstaben auf dem Bildschirm an
	 */

	public final void viewChar(char ch,boolean colorLed) {
		// Character codes are 0-9 for digits, 10-35 for letters (case ignored), 36 for a space and
		// 37 for anything else. They index the table at UMCDTB.
		if (ch>='0' && ch<='9') setAsciiBuffer(ch-'0');
		else
		if (ch>='a' && ch<='z') setAsciiBuffer(ch-'a'+10);
		else
		if (ch>='A' && ch<='Z') setAsciiBuffer(ch-'A'+10);
		else
		if (ch==' ') setAsciiBuffer(36);
		else
		if (ch=='\r') speicher.setMem(CURSOR,0);
		else
		if (ch=='\n') for(int i=DISPLY;i<DISPLY+8;i++) speicher.setMem(i,36);
		else
		if (ch=='\b') {
			
		} else
		if (ch=='\t') {
			// Tab stops are at 2, 6 and 8. 8 is past the buffer, so later characters are dropped.
			if (speicher.getMem(CURSOR)<2) speicher.setMem(CURSOR,2);
			else if (speicher.getMem(CURSOR)<6) speicher.setMem(CURSOR,6);
			else speicher.setMem(CURSOR,8);
		}
		else setAsciiBuffer(37);
		asciiRefresh(colorLed);
	}

	/**
	 *	Fügt einen Buchstaben in den ASCII-Buffer ein
	 */

	private final void setAsciiBuffer(int x) {
		int pos=speicher.getMem(CURSOR);
		// A cursor outside 0..7 drops the character, so only the first 8 after a '\r' are shown.
		if (pos>=0 && pos<8) {
			speicher.setMem(DISPLY+pos,x);
			speicher.setMem(CURSOR,++pos);
		}
	}

	/**
	 *	ASCII Ausgabe
	 *	@param colorLed mit aktueller Farbe wird die entsprechende Farbe des Segments gelöscht
	 */

	private final void asciiRefresh(boolean colorLed) {
		int i,pos,code;
		for (i=0;i<8;i++) {
			pos=speicher.getMem(DISPLY+i);
			code=speicher.getMem(UMCDTB+pos);
			// Bit 7 set on the cursor cell marks the cursor position.
			if (i==speicher.getMem(CURSOR)) code|=0x80;
			// The display is mirrored: buffer cell i goes to DISP+7-i and its color to DISP+15-i,
			// e.g. cell 0 goes to 0xf027 and 0xf02f.
			speicher.setMem(DISP+7-i,code);
			speicher.setMem(DISP+15-i,(colorLed?code:0));
		}
	}

/**
 *	Allgemeine Funktionen
 */
	public void reset() {
		// Copies the 256 bytes from ROM at 0xef00 into page 0. This must come before viewText,
		// which reads CURSOR and the UMCDTB table from there.
		for (int i=0;i<256;i++) speicher.setMem(i,speicher.getMem(0xef00+i));
		clearDisplay();
		viewText("\r\nFu 2007A",false);
	}

	public String toString() {
		return getClass().getName()+"["+speicher+"]";
	}

	public Rechner() {
		speicher=new MrpSpeicher();
		emulator=null;
	}
}
