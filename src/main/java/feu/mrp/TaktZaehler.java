package feu.mrp;

/**
 *	Zählt die Takte und ermittelt daraus Laufzeit und Frequenz.
 */

public final class TaktZaehler {
/**
 *	Attribute
 */
 	private long takte=0;
	/** Zeitstempel der zeit Anzeige wurde in setStartTime() gespeichert */
	private long startTime,stopTime;
	/** Startwert des Takte wurde in setStartTime() gespeichert */
	private long startTakte;
	private long runTime,runTakte;

	public final void inc() {takte++;}

	public final void inc(int takte) {this.takte+=takte;}

	public final long getTakte() {return takte;}

	public final void setStartTime() {startTime=System.currentTimeMillis(); startTakte=takte;}

	public final void setStopTime() {
		stopTime=System.currentTimeMillis();
		// runTakte counts only the ticks since the last setStartTime().
		runTime=System.currentTimeMillis()-startTime; runTakte=takte-startTakte;
	}

	public final long getFrequenzKHz() {
		// Ticks per millisecond equal kHz. A run time of zero returns the raw tick count instead
		// of dividing by zero.
		if (runTime==0) return runTakte;
		return runTakte/runTime;
	}

	public final String getFrequenzMHz() {
		String s=String.valueOf(getFrequenzKHz());
		while (s.length()<4) s="0"+s;
		// A decimal comma is placed before the last three digits, e.g. 1234 gives "1,234" and 56
		// gives "0,056".
		return s.substring(0,s.length()-3)+","+s.substring(s.length()-3);
	}

	public final long getRunTime() {return runTime;}
	public final long getRunTakte() {return runTakte;}
}
