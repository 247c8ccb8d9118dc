package feu.mrp;

import feu.mrp.memory.Speicherbereich;

import java.util.Random;

/**
 *	Simulation der Segmentanzeige. Memoryobjekt für die Anzeige.
 */

public final class SegmentSpeicherbereich implements Speicherbereich {
	/** Eine Methode um ein Update auszulösen */
	Segments segments;
	private int[] mem=new int[0x10];
	private int maske;
	
	public final void addSegments(Segments segments) {
		this.segments=segments;
	}
	
	public final int getMem(int adr) {return mem[adr];}
	
	public final void setMem(int adr,int val) {
		// Keeps every stored value in 0..255.
		mem[adr]=val&0xff; // Vorsichtsmaßnahme
		// Every write asks the view to redraw. Writes before addSegments go unnoticed.
		if (segments!=null) segments.needUpdate();
	}

	public SegmentSpeicherbereich() {
		Random r=new Random();
		// The display shows random content until it is first written.
		for (int i=0;i<0x10;i++) mem[i]=r.nextInt()&0xff;
	}
}
