/*
 * Runs short 6809 machine programs through Emulator on a fresh AWT Rechner, then checks
 * condition-code flags and registers after each run. neu builds a computer with its keyboard and
 * resets it before every test. lauf writes the bytes from $0100 and stores $0100 in the PC
 * register slot. It then calls init, run and exit in that order, after which a() and b() read the
 * registers back out of memory. Tests chain several runs on the same memory, so earlier bytes
 * beyond a shorter program stay in place.
 */
package feu.mrp;

import static org.junit.Assert.assertEquals;

import feu.mrp.memory.Speicher;

import org.junit.Before;
import org.junit.Test;

/**
 * Kleine Programme ab $0100, ausgeführt vom Emulator auf einem AWT-Rechner;
 * die Register werden nach exit() aus $F0-$FF gelesen.
 */
public class EmulatorTest {
	/**
	 * Masks for the low CC bits in 6809 layout: C is bit 0, V bit 1, Z bit 2 and N bit 3. lauf
	 * keeps only these, so H, I, F and E never take part in the comparisons.
	 */
	static final int Z = 4, V = 2, C = 1, N = 8;

	private feu.mrp.awt.Rechner rechner;
	private Speicher mem;

	@Before
	public void neu() {
		rechner = new feu.mrp.awt.Rechner();
		rechner.createTastatur();
		rechner.reset();
		mem = rechner.getSpeicher();
	}

	/** Führt das Programm bis SWI aus, liefert CC */
	private int lauf(int... programm) {
		for (int i = 0; i < programm.length; i++)
			mem.setMem(0x100 + i, programm[i]);
		// set2x8h stores the 16-bit start address as two bytes in the PC register slot.
		mem.set2x8h(Rechner.PCREG, 0x100);
		Emulator emulator = new Emulator(rechner);
		emulator.init();
		emulator.run();
		// Registers are read only after exit, which puts them back at $F0-$FF.
		emulator.exit();
		return mem.getMem(Rechner.CCREG) & (N | Z | V | C);
	}

	private int a() { return mem.getMem(Rechner.AREG); }
	private int b() { return mem.getMem(Rechner.BREG); }

	@Test(timeout = 10000)
	public void nullFlagNachAbschneidenDesErgebnisses() {
		// $FF + 1 wraps to $00, so Z must be tested on the truncated 8-bit result; INCA leaves C
		// at 0.
		assertEquals(Z, lauf(0x86, 0xFF, 0x4C, 0x3F));					// LDA #$FF; INCA
		assertEquals(0, a());
		assertEquals(Z | C, lauf(0x86, 0xFF, 0x8B, 0x01, 0x3F));		// ADDA #1
		// $80 shifted left gives $00, and bit 7 moves into C; V is N xor C = 0 xor 1 = 1.
		assertEquals(Z | V | C, lauf(0x86, 0x80, 0x48, 0x3F));		// ASLA
		// COMA of $FF gives $00, and on the 6809 COM always sets C.
		assertEquals(Z | C, lauf(0x86, 0xFF, 0x43, 0x3F));				// COMA
		// Offset $FD = -3 from $0105 jumps back to INCA at $0102. A counts $FC, $FD, $FE, $FF,
		// $00, and the loop ends only once the truncated result is zero.
		lauf(0x86, 0xFC, 0x4C, 0x26, 0xFD, 0x3F);						// INCA; BNE schleife
		assertEquals(0, a());
	}

	@Test
	public void ueberlaufUndVorzeichenbehafteteVerzweigung() {
		// LDA #$90; CMPA #$10; BLT ziel; LDB #1; SWI; ziel: LDB #2; SWI
		lauf(0x86, 0x90, 0x81, 0x10, 0x2D, 0x03, 0xC6, 0x01, 0x3F, 0xC6, 0x02, 0x3F);
		assertEquals(2, b());
		assertEquals(N, lauf(0x86, 0x80, 0x4C, 0x3F));					// INCA von $80
		// $7F + 1 crosses from +127 to -128, which is the one INCA case that sets V.
		assertEquals(N | V, lauf(0x86, 0x7F, 0x4C, 0x3F));				// INCA von $7F
		// $80 - 1 = $7F crosses from -128 to +127, giving V without N.
		assertEquals(V, lauf(0x86, 0x80, 0x4A, 0x3F));					// DECA von $80
		// Negating $80 gives $80 again, so N and V are set; C is set because the operand was
		// nonzero.
		assertEquals(N | V | C, lauf(0x86, 0x80, 0x40, 0x3F));		// NEGA von $80
	}

	@Test
	public void arithmetik16Bit() {
		// LDD #$FFFF; ADDD #1; CMPD #0; BEQ ziel; LDB #1; SWI; ziel: LDB #2; SWI
		lauf(0xCC, 0xFF, 0xFF, 0xC3, 0x00, 0x01, 0x10, 0x83, 0x00, 0x00,
			0x27, 0x03, 0xC6, 0x01, 0x3F, 0xC6, 0x02, 0x3F);
		assertEquals(0, a());
		assertEquals(2, b());
		// 0 - 1 borrows: D becomes $FFFF, so N and C are set.
		assertEquals(N | C, lauf(0xCC, 0x00, 0x00, 0x83, 0x00, 0x01, 0x3F));	// SUBD unter 0
		// Reads two bytes from AREG, i.e. A followed by B, which together form D.
		assertEquals(0xFFFF, mem.get2x8h(Rechner.AREG));
	}

	@Test
	public void indizierteAdressierung() {
		mem.setMem(0x200, 0x42);
		mem.setMem(0x300, 0x99);
		// Postbyte $88 takes a signed 8-bit offset: $F0 = -16, so $0210 - 16 = $0200.
		lauf(0x8E, 0x02, 0x10, 0xA6, 0x88, 0xF0, 0x3F);					// LDX #$0210; LDA -16,X
		assertEquals(0x42, a());
		mem.setMem(0x10, 0x77);
		// $0100 + $FF10 = $10010, which must wrap to $0010.
		lauf(0x8E, 0x01, 0x00, 0xA6, 0x89, 0xFF, 0x10, 0x3F);			// LDX #$0100; LDA $FF10,X
		assertEquals(0x77, a());
		// PC-relative offsets count from the end of the instruction: $0103 + 2 = $0105, which
		// holds $55.
		lauf(0xA6, 0x8C, 0x02, 0x3F, 0x11, 0x55);						// LDA 2,PCR
		assertEquals(0x55, a());
		// The instruction with a 16-bit offset ends at $0104, and $0104 + 2 = $0106 holds $66.
		lauf(0xA6, 0x8D, 0x00, 0x02, 0x3F, 0x11, 0x66);					// LDA $0002,PCR
		assertEquals(0x66, a());
		// A is used as a signed offset, $F0 = -16, so B loads from $0200; an unsigned offset would
		// reach $0300 and load $99.
		lauf(0x8E, 0x02, 0x10, 0x86, 0xF0, 0xE6, 0x86, 0x3F);			// LDX #$0210; LDA #$F0; LDB A,X
		assertEquals(0x42, b());
		// $0210 + $FFF0 wraps within 16 bits to $0200.
		lauf(0x8E, 0x02, 0x10, 0xCC, 0xFF, 0xF0, 0xA6, 0x8B, 0x3F);	// LDD #$FFF0; LDA D,X
		assertEquals(0x42, a());
		mem.setMem(0x0000, 0x30);
		mem.setMem(0x0001, 0x31);
		// ABX adds B unsigned: $FFFF + 2 wraps to $0001, which holds $31.
		lauf(0x8E, 0xFF, 0xFF, 0xC6, 0x02, 0x3A, 0xA6, 0x84, 0x3F);		// LDX #$FFFF; LDB #2; ABX; LDA ,X
		assertEquals(0x31, a());
		lauf(0x8E, 0xFF, 0xFF, 0xA6, 0x02, 0x3F);						// LDX #$FFFF; LDA 2,X
		assertEquals(0x31, a());
		// Post-increment moves X from $FFFF to $0000, so the second load reads $30.
		lauf(0x8E, 0xFF, 0xFF, 0xA6, 0x80, 0xA6, 0x84, 0x3F);			// LDX #$FFFF; LDA ,X+; LDA ,X
		assertEquals(0x30, a());
	}

	@Test
	public void dezimalkorrekturMitHalbUndUebertrag() {
		// $08 + $08 = $10 with a half carry, so DAA adds 6 and gives BCD $16 with no flags set.
		assertEquals(0, lauf(0x86, 0x08, 0x8B, 0x08, 0x19, 0x3F));		// LDA #$08; ADDA #$08; DAA
		assertEquals(0x16, a());
		// $90 + $90 gives $20 with C set; DAA adds $60 to reach $80, which sets N while C stays
		// set.
		assertEquals(N | C, lauf(0x86, 0x90, 0x8B, 0x90, 0x19, 0x3F));	// LDA #$90; ADDA #$90; DAA
		assertEquals(0x80, a());
	}

	@Test
	public void vorzeichenerweiterungSetztNundZ() {
		// SEX copies bit 7 of B into all of A, so $80 makes A = $FF. N and Z come from D, so the
		// preloaded A = 1 plays no part.
		assertEquals(N, lauf(0xC6, 0x80, 0x86, 0x01, 0x1D, 0x3F));		// LDB #$80; LDA #1; SEX
		assertEquals(0xFF, a());
		// B = 0 gives D = 0, so Z is set even though A held 1 before.
		assertEquals(Z, lauf(0xC6, 0x00, 0x86, 0x01, 0x1D, 0x3F));		// LDB #0; LDA #1; SEX
	}

	@Test(timeout = 10000)
	public void rtiEntscheidetNachDemGezogenenEBit() {
		// Stapel ab $0200: CC mit E, A, B, DP, X, Y, U, PC = $0110
		int[] stapel = {0x80, 0x01, 0x10, 0x00, 0, 0, 0, 0, 0, 0, 0x01, 0x10};
		for (int i = 0; i < stapel.length; i++)
			mem.setMem(0x200 + i, stapel[i]);
		// ANDCC #$7F; LDD #0; LDS #$0200; RTI; ... $0110: SWI
		lauf(0x1C, 0x7F, 0xCC, 0x00, 0x00, 0x10, 0xCE, 0x02, 0x00, 0x3B, 0, 0, 0, 0, 0, 0, 0x3F);
		assertEquals(0x01, a());
		assertEquals(0x10, b());
	}

	@Test
	public void vergleichMitTastaturspalteOhneUebertrag() {
		// CLRB; LDA #$F0; CMPA $F010; BHS ziel; INCB; ziel: SWI
		assertEquals(Z, lauf(0x5F, 0x86, 0xF0, 0xB1, 0xF0, 0x10, 0x24, 0x01, 0x5C, 0x3F));
		assertEquals(0, b());
	}
}
