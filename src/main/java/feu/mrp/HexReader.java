package feu.mrp;

import feu.mrp.memory.Speicherbereich;

import hydro.Num;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

/**
 *	Klasse zum Einlesen von Hex-Files und transferieren in den Speicher.
 *	Einlesen von Rekords. Der Haupteinstieg liegt beim Objekt
 *	@see Line.
 *	Intern wird das Ergebnis in einem Vector lines abgelegt
 */

public class HexReader{

	/**
	 *	Innere Klasse zur Aufnahme einer Zeile
	 *	adr Anfangsadresse, daten der Rekord
	 */

	public class Line {
		public int adr;
		public byte[] daten;

		public String toString() {
			// Each byte needs two hex digits plus a space, and the address part needs four digits
			// plus two spaces.
			StringBuffer sb=new StringBuffer(daten.length*3+6);
			sb.append(Num.getWord(adr)); sb.append("  ");
			for (int i=0;i<daten.length;i++) {sb.append(Num.getByte(daten[i])); sb.append(' ');}
			return sb.toString();
		}

		public Line(int adr,int count) {this.adr=adr; daten=new byte[count];}
	}

	LineNumberReader in;

	public Vector lines=new Vector(20,10);

	/**
	 *	Liest alle Zeilen aus dem File in den Vektor
	 */

	public void read() throws IOException {
		while (readLine());
	}
	
	/**
	 *	Liefert die Zeile mit dem entsprechenden Index
	 */
	 
	public Line lineAt(int ix) {
		if (ix<lines.size()) return (Line) lines.elementAt(ix);
		else return null;
	}
	
	public int getFirstAdr() {
		if (lines.size()>0) return lineAt(0).adr; else return 0;
	}
	
	public int getLastAdr() {
		// The result is inclusive and taken from the last record in file order, e.g. address 0x100
		// with 16 bytes gives 0x10F.
		if (lines.size()>0) {Line l=lineAt(lines.size()-1); return l.adr+l.daten.length-1;}
		else return 0;
	}
	
	/**
	 *	Tranfer der Werte nach mem[]
	 *	@param offset zum Offset auf die eigentliche Ladeadresse
	 */
	 
	public void toMem(Speicherbereich speicherbereich,int offset) {
		for (int i=0;i<lines.size();i++) {
			Line line=(Line) lines.elementAt(i);
			for (int j=0;j<line.daten.length;j++) {
				// offset moves the load address, e.g. offset 0x1000 and record address 0x20 give
				// 0x1020. The bytes are sign-extended on the way in, so 0xFF arrives as -1.
				speicherbereich.setMem(offset+line.adr+j,line.daten[j]);
			}
		}
	}

	boolean readLine() throws IOException {
		String s=in.readLine();
		if (s==null) return false;
		try {
			// An empty line fails in charAt and is reported as too short.
			if (s.charAt(0)!=':') throw new HexFormatException("':' am Zeilenanfang fehlt");
			int count=Integer.valueOf(s.substring(1,3),16).intValue();
			int adr=Integer.valueOf(s.substring(3,7),16).intValue();
			int recotyp=Integer.valueOf(s.substring(7,9),16).intValue();
			// Count, both address bytes, type, every data byte and the checksum byte must add up
			// to 0 mod 256. For ":0100000041BE" that is 1+0+0+0+0x41+0xBE = 0x100. Signed data
			// bytes differ by 256, so the result is the same.
			int sum=count+((adr&0xff))+(adr>>8)+recotyp;
			Line line=new Line(adr,count);
			for (int i=0;i<count;i++) {
				int nr=Integer.valueOf(s.substring(9+2*i,11+2*i),16).intValue();
				line.daten[i]=(byte) nr;
				sum+=line.daten[i];
			}
			// Everything after the data bytes is parsed as the checksum.
			if ((sum+Integer.valueOf(s.substring(9+2*count),16).intValue())%256!=0) throw new HexFormatException("Checksumme falsch");
			// Records with no data, such as an end record, are checked but not stored.
			if (count>0) lines.addElement(line);
			// Reading stops at the end of input or after any record whose type is not 0.
			return recotyp==0;
		} catch (NumberFormatException ex) {
			throw new HexFormatException("Ungültige hexadezimale Ziffern gefunden");
		} catch (NullPointerException | StringIndexOutOfBoundsException e0) {
			throw new HexFormatException("Zeile zu kurz");
		}
	}

	public HexReader(LineNumberReader in) {this.in=in;}
}
