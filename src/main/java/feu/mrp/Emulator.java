package feu.mrp;

import feu.mrp.memory.Speicher;

import hydro.Num;
import hydro.awt.Taste;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class Emulator implements ActionListener {
	 static final int REGD 	= 0;
	 static final int REGX 	= 1;
	 static final int REGY 	= 2;
	 static final int REGU		= 3;
	 static final int REGS		= 4;
	 static final int REGPC		= 5;
	 static final int REGCC		= 6;
	 static final int REGDP		= 7;
	 static final int REGA		= 8;
	 static final int REGB		= 9;
	 
	 static final int FLAG_E = 128;
	 static final int FLAG_F = 64;
	 static final int FLAG_H = 32;
	 static final int FLAG_I = 16;
	 static final int FLAG_N = 8;
	 static final int FLAG_Z = 4;
	 static final int FLAG_V = 2;
	 static final int FLAG_C = 1;
	 static final int FLAG_COMPUTE = 8+4+2+1;
	 
	 static final int CMASK8 = 0x100;
	 static final int CMASK16 = 0x10000;
	 
	 static final int SHIFTDIRLEFT	= 0;
	 static final int SHIFTDIRRIGHT	= 1;
	 static final int SHIFTARIT		= 0;
	 static final int SHIFTLOG		= 1;
	 static final int SHIFTROT		= 2;
	 
	 static final int OPAND			= 0;
	 static final int OPEOR			= 1;
	 static final int OPOR			= 2;
	 
	
	 feu.mrp.awt.Rechner rechner;
	 
	 Speicher mem;
	 TaktZaehler takt;
	 int[] reg = new int[8];
	 volatile boolean breakPressed = false;

	 public void init() {
		 // Register aus dem Speicher laden
		  reg[REGD]		= mem.get2x8h(0xf6-1);
		  reg[REGX]		= mem.get2x8h(0x100-8);
		  reg[REGY]		= mem.get2x8h(0x100-6);
		  reg[REGS]		= mem.get2x8h(0x100-14);
		  reg[REGU]		= mem.get2x8h(0x100-4);
		  reg[REGPC]	= mem.get2x8h(0x100-2);
		  reg[REGCC]	= mem.getMem(0xf6-2);
		  reg[REGDP]	= mem.getMem(0xf6+1);
		  rechner.getTastatur().addActionListener(this);
	 }

	 public void exit() {
		 // Register wieder zurückspeichern
		 rechner.getTastatur().removeActionListener(this);
		 mem.set2x8h(0xf6-1,reg[REGD]);
		 mem.set2x8h(0x100-8,reg[REGX]);
		 mem.set2x8h(0x100-6,reg[REGY]);
		 mem.set2x8h(0x100-14,reg[REGS]);
		 mem.set2x8h(0x100-4,reg[REGU]);
		 mem.set2x8h(0x100-2,reg[REGPC]);
		 mem.setMem(0xf6-2,reg[REGCC]);
		 mem.setMem(0xf6+1,reg[REGDP]);
	 }
	 
	 public void debugWrite() {
		 System.out.println("Emulator-Trace:");
		 System.out.println(
			 "A: "
				 + Num.getByte(get(REGA))
				 + "; B: "
				 + Num.getByte(get(REGB))
				 + "; D: "
				 + Num.getWord(get(REGD))
				 + "; X: "
				 + Num.getWord(get(REGX))
				 + "; Y: "
				 + Num.getWord(get(REGY))
				 + "; S: "
				 + Num.getWord(get(REGS))
				 + "; U: "
				 + Num.getWord(get(REGU))
				 + "; PC: "
				 + Num.getWord(get(REGPC))
				 + "; CC: "
				 + Num.getByte(get(REGCC))
				 + "; DP: "
				 + Num.getByte(get(REGDP)));
		 System.out.println("PC:");
		 mem.debugLine(get(REGPC) - 0x20, 5);
		 System.out.println("Stack:");
		 mem.debugLine(get(REGS) - 0x20, 5);
	 }

	 public void run() {
		 while (!(step() || breakPressed)) {
		 }
	 }
	 
	 /**
	  * Führt einen Befehl aus
	  * @return true, wenn Programm anhalten will, sonst false
	  */
	 public boolean step() {
		 int opcode;

		switch (opcode = getOpcode()) {
			 /* Speicherbefehle, direkte Adressierung */
			 case 0x00: negmem(getDirectAdr()); takt.inc(2); break; // NEG
			 case 0x03: commem(getDirectAdr()); takt.inc(2); break; // COM
			 case 0x04: shiftmem(getDirectAdr(),SHIFTDIRRIGHT,SHIFTLOG); takt.inc(2); break; // LSR
			 case 0x06: shiftmem(getDirectAdr(),SHIFTDIRRIGHT,SHIFTROT); takt.inc(2); break; // ROR
			 case 0x07: shiftmem(getDirectAdr(),SHIFTDIRRIGHT,SHIFTARIT); takt.inc(2); break; // ASR
			 case 0x08: shiftmem(getDirectAdr(),SHIFTDIRLEFT,SHIFTARIT); takt.inc(2); break; // ASL
			 case 0x09: shiftmem(getDirectAdr(),SHIFTDIRLEFT,SHIFTROT); takt.inc(2); break; // ROL
			 case 0x0a: incmem(getDirectAdr(),-1); takt.inc(2); break; // DEC
			 case 0x0c: incmem(getDirectAdr(),1); takt.inc(2); break; // INC
			 case 0x0d: tst(getDirect8()); takt.inc(3); break; // TST
			 case 0x0e: j(getDirectAdr(),false); takt.inc(); break; // JMP
			 case 0x0f: setDirect8(0); clrFlags(); takt.inc(3); break; // CLR
			 /* Opcode: Andere Befehle auf 10...*/
			 case 0x10 :
				 if(opcode10()) { return true; }
				 break;
			 /* Opcode: Andere Befehle auf 11...*/
			 case 0x11 :
				 if(opcode11()) { return true; }
				 break;
			 /* Opcode: NOP-Befehl */
			 case 0x12 :
				 break;
			 /* Opcode: Sync-Befehl, wird erneut ausgeführt */
			 case 0x13 :
				 reg[REGPC]--;
				 break;
			 case 0x16: pcrel16(true); takt.inc(2); break; // LBRA
			 case 0x17: pcrelSR(true); takt.inc(4); break; // LBSR
			 /* Opcode: Dezimalkorrektur */
			 case 0x19 :
				 daa();
				 takt.inc();
				 break;
			 /* OR-Befehl zwischen Operand und CC */
			 case 0x1a :
				 set(REGCC,get(REGCC) | getOpcode());
				 takt.inc();
				 break;
			 /* AND-Befehl zwischen Operand und CC */
			 case 0x1c :
				 set(REGCC,get(REGCC) & getOpcode());
				 takt.inc();
				 break;
			 /* Opcode: SEX-Befehl (Sign Extend) */
			 case 0x1d :
				 sex();
				 takt.inc();
				 break;
			 /* Transfer-Befehle */
			 case 0x1e: tfr(true); takt.inc(6); break; // EXG
			 case 0x1f: tfr(false); takt.inc(4); break; // TFR
			 /* Branch-Befehle (8 Bit) */
			 case 0x20: pcrel8(true); takt.inc(); break; // BRA
			 case 0x21: pcrel8(false); takt.inc(); break; // BRN
			 case 0x22: pcrel8(!(getCC(FLAG_C) || getCC(FLAG_Z))); takt.inc(); break; // BHI
			 case 0x23: pcrel8(getCC(FLAG_C) || getCC(FLAG_Z)); takt.inc(); break; // BLS
			 case 0x24: pcrel8(!getCC(FLAG_C)); takt.inc(); break; // BHS
			 case 0x25: pcrel8(getCC(FLAG_C)); takt.inc(); break; // BLO
			 case 0x26: pcrel8(!getCC(FLAG_Z)); takt.inc(); break; // BNE
			 case 0x27: pcrel8(getCC(FLAG_Z)); takt.inc(); break; // BEQ
			 case 0x28: pcrel8(!getCC(FLAG_V)); takt.inc(); break; // BVC
			 case 0x29: pcrel8(getCC(FLAG_V)); takt.inc(); break; // BVS
			 case 0x2a: pcrel8(!getCC(FLAG_N)); takt.inc(); break; // BPL
			 case 0x2b: pcrel8(getCC(FLAG_N)); takt.inc(); break; // BMI
			 case 0x2c: pcrel8(getCC(FLAG_N) == getCC(FLAG_V)); takt.inc(); break; // BGE
			 case 0x2d: pcrel8(getCC(FLAG_N) != getCC(FLAG_V)); takt.inc(); break; // BLT
			 case 0x2e: pcrel8(!getCC(FLAG_Z) && getCC(FLAG_N) == getCC(FLAG_V)); takt.inc(); break; // BGT
			 case 0x2f: pcrel8(getCC(FLAG_Z) || getCC(FLAG_N) != getCC(FLAG_V)); takt.inc(); break; // BLE
			 /* Adressen laden */
			 case 0x30: setCC(FLAG_Z, (reg[REGX] = getIndexedAdr()) == 0); takt.inc(2); break; // LEAX
			 case 0x31: setCC(FLAG_Z, (reg[REGY] = getIndexedAdr()) == 0); takt.inc(2); break; // LEAY
			 case 0x32: reg[REGS] = getIndexedAdr(); takt.inc(2); break; // LEAS
			 case 0x33: reg[REGU] = getIndexedAdr(); takt.inc(2); break; // LEAU
			 /* Push/Pull-Befehle */
			 case 0x34: psh(REGS,getOpcode()); takt.inc(3); break; // PSHS
			 case 0x35: pul(REGS,getOpcode()); takt.inc(3); break; // PULS
			 case 0x36: psh(REGU,getOpcode()); takt.inc(3); break; // PSHU
			 case 0x37: pul(REGU,getOpcode()); takt.inc(3); break; // PULU
			 /* Rückkehr-Befehle */
			 case 0x39: rt(false); takt.inc(2); break; // RTS
			 case 0x3a: set(REGX,reg[REGX] + get(REGB)); takt.inc(2); break; // ABX
			 case 0x3b: rt(true); takt.inc(2); break; // RTI
			 /* CWAI: CC maskieren und anhalten */
			 case 0x3c:
				 reg[REGCC] &= getOpcode();
				 takt.inc(18);
				 return true;
			 case 0x3d: mul(); takt.inc(10); break; // MUL
			 /* SWI: Programm anhalten */
			 case 0x3f: return true;
			 /* Register A */
			 case 0x40: set(REGA,neg(get(REGA))); takt.inc(); break; // NEGA
			 case 0x43: set(REGA,com(get(REGA))); takt.inc(); break; // COMA
			 case 0x44: set(REGA,shift(get(REGA),SHIFTDIRRIGHT,SHIFTLOG)); takt.inc(); break; // LSRA
			 case 0x46: set(REGA,shift(get(REGA),SHIFTDIRRIGHT,SHIFTROT)); takt.inc(); break; // RORA
			 case 0x47: set(REGA,shift(get(REGA),SHIFTDIRRIGHT,SHIFTARIT)); takt.inc(); break; // ASRA
			 case 0x48: set(REGA,shift(get(REGA),SHIFTDIRLEFT,SHIFTARIT)); takt.inc(); break; // ASLA
			 case 0x49: set(REGA,shift(get(REGA),SHIFTDIRLEFT,SHIFTROT)); takt.inc(); break; // ROLA
			 case 0x4a: set(REGA,inc(get(REGA),-1)); takt.inc(); break; // DECA
			 case 0x4c: set(REGA,inc(get(REGA),1)); takt.inc(); break; // INCA
			 case 0x4d: tst(get(REGA)); takt.inc(); break; // TSTA
			 case 0x4f: set(REGA,0); clrFlags(); takt.inc(); break; // CLRA
			 /* Register B */
			 case 0x50: set(REGB,neg(get(REGB))); takt.inc(); break; // NEGB
			 case 0x53: set(REGB,com(get(REGB))); takt.inc(); break; // COMB
			 case 0x54: set(REGB,shift(get(REGB),SHIFTDIRRIGHT,SHIFTLOG)); takt.inc(); break; // LSRB
			 case 0x56: set(REGB,shift(get(REGB),SHIFTDIRRIGHT,SHIFTROT)); takt.inc(); break; // RORB
			 case 0x57: set(REGB,shift(get(REGB),SHIFTDIRRIGHT,SHIFTARIT)); takt.inc(); break; // ASRB
			 case 0x58: set(REGB,shift(get(REGB),SHIFTDIRLEFT,SHIFTARIT)); takt.inc(); break; // ASLB
			 case 0x59: set(REGB,shift(get(REGB),SHIFTDIRLEFT,SHIFTROT)); takt.inc(); break; // ROLB
			 case 0x5a: set(REGB,inc(get(REGB),-1)); takt.inc(); break; // DECB
			 case 0x5c: set(REGB,inc(get(REGB),1)); takt.inc(); break; // INCB
			 case 0x5d: tst(get(REGB)); takt.inc(); break; // TSTB
			 case 0x5f: set(REGB,0); clrFlags(); takt.inc(); break; // CLRB
			 /* Speicherbefehle, indizierte Adressierung */
			 case 0x60: negmem(getIndexedAdr()); takt.inc(2); break;
			 case 0x63: commem(getIndexedAdr()); takt.inc(2); break;
			 case 0x64: shiftmem(getIndexedAdr(),SHIFTDIRRIGHT,SHIFTLOG); takt.inc(2); break;
			 case 0x66: shiftmem(getIndexedAdr(),SHIFTDIRRIGHT,SHIFTROT); takt.inc(2); break;
			 case 0x67: shiftmem(getIndexedAdr(),SHIFTDIRRIGHT,SHIFTARIT); takt.inc(2); break;
			 case 0x68: shiftmem(getIndexedAdr(),SHIFTDIRLEFT,SHIFTARIT); takt.inc(2); break;
			 case 0x69: shiftmem(getIndexedAdr(),SHIFTDIRLEFT,SHIFTROT); takt.inc(2); break;
			 case 0x6a: incmem(getIndexedAdr(),-1); takt.inc(2); break;
			 case 0x6c: incmem(getIndexedAdr(),1); takt.inc(2); break;
			 case 0x6d: tst(getIndexed8()); takt.inc(3); break;
			 case 0x6e: j(getIndexedAdr(),false); takt.inc(); break;
			 case 0x6f: setIndexed8(0); clrFlags(); takt.inc(3); break;
			 /* Speicherbefehle, erweiterte Adressierung */
			 case 0x70: negmem(getExtendedAdr()); takt.inc(2); break;
			 case 0x73: commem(getExtendedAdr()); takt.inc(2); break;
			 case 0x74: shiftmem(getExtendedAdr(),SHIFTDIRRIGHT,SHIFTLOG); takt.inc(2); break;
			 case 0x76: shiftmem(getExtendedAdr(),SHIFTDIRRIGHT,SHIFTROT); takt.inc(2); break;
			 case 0x77: shiftmem(getExtendedAdr(),SHIFTDIRRIGHT,SHIFTARIT); takt.inc(2); break;
			 case 0x78: shiftmem(getExtendedAdr(),SHIFTDIRLEFT,SHIFTARIT); takt.inc(2); break;
			 case 0x79: shiftmem(getExtendedAdr(),SHIFTDIRLEFT,SHIFTROT); takt.inc(2); break;
			 case 0x7a: incmem(getExtendedAdr(),-1); takt.inc(2); break;
			 case 0x7c: incmem(getExtendedAdr(),1); takt.inc(2); break;
			 case 0x7d: tst(getExtended8()); takt.inc(3); break;
			 case 0x7e: j(getOpcode16(),false); takt.inc(); break;
			 case 0x7f: setExtended8(0); clrFlags(); takt.inc(3); break;
			 /* Register A / X, unmittelbar */
			 case 0x80: set(REGA,add8(get(REGA),-getOpcode(),0)); break; // SUBA
			 case 0x81: cmp8(REGA,getOpcode()); break; // CMPA
			 case 0x82: set(REGA,add8(get(REGA),-getOpcode(),-1)); break; // SBCA
			 case 0x83: addd(-getOpcode16()); takt.inc(); break; // SUBD
			 case 0x84: bitop(REGA,getOpcode(),OPAND); break; // ANDA
			 case 0x85: bit(REGA,getOpcode()); break; // BITA
			 case 0x86: ld(REGA,getOpcode(),CMASK8); break; // LDA
			 case 0x88: bitop(REGA,getOpcode(),OPEOR); break; // EORA
			 case 0x89: set(REGA,add8(get(REGA),getOpcode(),1)); break; // ADCA
			 case 0x8a: bitop(REGA,getOpcode(),OPOR); break; // ORA
			 case 0x8b: set(REGA,add8(get(REGA),getOpcode(),0)); break; // ADDA
			 case 0x8c: cmp16(REGX,getOpcode16()); takt.inc(); break; // CMPX
			 case 0x8d: pcrelSR(false); takt.inc(3); break; // BSR
			 case 0x8e: ld(REGX,getOpcode16(),CMASK16); break; // LDX
			 /* Register A / X, direkt */
			 case 0x90: set(REGA,add8(get(REGA),-getDirect8(),0)); takt.inc(); break;
			 case 0x91: cmp8(REGA,getDirect8()); takt.inc(); break;
			 case 0x92: set(REGA,add8(get(REGA),-getDirect8(),-1)); takt.inc(); break;
			 case 0x93: addd(-getDirect16()); takt.inc(2); break;
			 case 0x94: bitop(REGA,getDirect8(),OPAND); takt.inc(); break;
			 case 0x95: bit(REGA,getDirect8()); takt.inc(); break;
			 case 0x96: ld(REGA,getDirect8(),CMASK8); takt.inc(); break;
			 case 0x97: st8(REGA,getDirectAdr()); takt.inc(); break;
			 case 0x98: bitop(REGA,getDirect8(),OPEOR); takt.inc(); break;
			 case 0x99: set(REGA,add8(get(REGA),getDirect8(),1)); takt.inc(); break;
			 case 0x9a: bitop(REGA,getDirect8(),OPOR); takt.inc(); break;
			 case 0x9b: set(REGA,add8(get(REGA),getDirect8(),0)); takt.inc(); break;
			 case 0x9c: cmp16(REGX,getDirect16()); takt.inc(2); break;
			 case 0x9d: j(getDirectAdr(),true); takt.inc(3); break; // JSR
			 case 0x9e: ld(REGX,getDirect16(),CMASK16); takt.inc(); break;
			 case 0x9f: st16(REGX,getDirectAdr()); takt.inc(); break;
			 /* Register A / X, indiziert */
			 case 0xa0: set(REGA,add8(get(REGA),-getIndexed8(),0)); takt.inc(); break;
			 case 0xa1: cmp8(REGA,getIndexed8()); takt.inc(); break;
			 case 0xa2: set(REGA,add8(get(REGA),-getIndexed8(),-1)); takt.inc(); break;
			 case 0xa3: addd(-getIndexed16()); takt.inc(2); break;
			 case 0xa4: bitop(REGA,getIndexed8(),OPAND); takt.inc(); break;
			 case 0xa5: bit(REGA,getIndexed8()); takt.inc(); break;
			 case 0xa6: ld(REGA,getIndexed8(),CMASK8); takt.inc(); break;
			 case 0xa7: st8(REGA,getIndexedAdr()); takt.inc(); break;
			 case 0xa8: bitop(REGA,getIndexed8(),OPEOR); takt.inc(); break;
			 case 0xa9: set(REGA,add8(get(REGA),getIndexed8(),1)); takt.inc(); break;
			 case 0xaa: bitop(REGA,getIndexed8(),OPOR); takt.inc(); break;
			 case 0xab: set(REGA,add8(get(REGA),getIndexed8(),0)); takt.inc(); break;
			 case 0xac: cmp16(REGX,getIndexed16()); takt.inc(2); break;
			 case 0xad: j(getIndexedAdr(),true); takt.inc(3); break;
			 case 0xae: ld(REGX,getIndexed16(),CMASK16); takt.inc(); break;
			 case 0xaf: st16(REGX,getIndexedAdr()); takt.inc(); break;
			 /* Register A / X, erweitert */
			 case 0xb0: set(REGA,add8(get(REGA),-getExtended8(),0)); takt.inc(); break;
			 case 0xb1: cmp8(REGA,getExtended8()); takt.inc(); break;
			 case 0xb2: set(REGA,add8(get(REGA),-getExtended8(),-1)); takt.inc(); break;
			 case 0xb3: addd(-getExtended16()); takt.inc(2); break;
			 case 0xb4: bitop(REGA,getExtended8(),OPAND); takt.inc(); break;
			 case 0xb5: bit(REGA,getExtended8()); takt.inc(); break;
			 case 0xb6: ld(REGA,getExtended8(),CMASK8); takt.inc(); break;
			 case 0xb7: st8(REGA,getExtendedAdr()); takt.inc(); break;
			 case 0xb8: bitop(REGA,getExtended8(),OPEOR); takt.inc(); break;
			 case 0xb9: set(REGA,add8(get(REGA),getExtended8(),1)); takt.inc(); break;
			 case 0xba: bitop(REGA,getExtended8(),OPOR); takt.inc(); break;
			 case 0xbb: set(REGA,add8(get(REGA),getExtended8(),0)); takt.inc(); break;
			 case 0xbc: cmp16(REGX,getExtended16()); takt.inc(2); break;
			 case 0xbd: j(getOpcode16(),true); takt.inc(3); break;
			 case 0xbe: ld(REGX,getExtended16(),CMASK16); takt.inc(); break;
			 case 0xbf: st16(REGX,getExtendedAdr()); takt.inc(); break;
			 /* Register B / D / U, unmittelbar */
			 case 0xc0: set(REGB,add8(get(REGB),-getOpcode(),0)); break; // SUBB
			 case 0xc1: cmp8(REGB,getOpcode()); break; // CMPB
			 case 0xc2: set(REGB,add8(get(REGB),-getOpcode(),-1)); break; // SBCB
			 case 0xc3: addd(getOpcode16()); takt.inc(2); break; // ADDD
			 case 0xc4: bitop(REGB,getOpcode(),OPAND); break; // ANDB
			 case 0xc5: bit(REGB,getOpcode()); break; // BITB
			 case 0xc6: ld(REGB,getOpcode(),CMASK8); break; // LDB
			 case 0xc8: bitop(REGB,getOpcode(),OPEOR); break; // EORB
			 case 0xc9: set(REGB,add8(get(REGB),getOpcode(),1)); break; // ADCB
			 case 0xca: bitop(REGB,getOpcode(),OPOR); break; // ORB
			 case 0xcb: set(REGB,add8(get(REGB),getOpcode(),0)); break; // ADDB
			 case 0xcc: ld(REGD,getOpcode16(),CMASK16); break; // LDD
			 case 0xce: ld(REGU,getOpcode16(),CMASK16); break; // LDU
			 /* Register B / D / U, direkt */
			 case 0xd0: set(REGB,add8(get(REGB),-getDirect8(),0)); takt.inc(); break;
			 case 0xd1: cmp8(REGB,getDirect8()); takt.inc(); break;
			 case 0xd2: set(REGB,add8(get(REGB),-getDirect8(),-1)); takt.inc(); break;
			 case 0xd3: addd(getDirect16()); takt.inc(2); break;
			 case 0xd4: bitop(REGB,getDirect8(),OPAND); takt.inc(); break;
			 case 0xd5: bit(REGB,getDirect8()); takt.inc(); break;
			 case 0xd6: ld(REGB,getDirect8(),CMASK8); takt.inc(); break;
			 case 0xd7: st8(REGB,getDirectAdr()); takt.inc(); break;
			 case 0xd8: bitop(REGB,getDirect8(),OPEOR); takt.inc(); break;
			 case 0xd9: set(REGB,add8(get(REGB),getDirect8(),1)); takt.inc(); break;
			 case 0xda: bitop(REGB,getDirect8(),OPOR); takt.inc(); break;
			 case 0xdb: set(REGB,add8(get(REGB),getDirect8(),0)); takt.inc(); break;
			 case 0xdc: ld(REGD,getDirect16(),CMASK16); takt.inc(); break;
			 case 0xdd: st16(REGD,getDirectAdr()); takt.inc(); break;
			 case 0xde: ld(REGU,getDirect16(),CMASK16); takt.inc(); break;
			 case 0xdf: st16(REGU,getDirectAdr()); takt.inc(); break;
			 /* Register B / D / U, indiziert */
			 case 0xe0: set(REGB,add8(get(REGB),-getIndexed8(),0)); takt.inc(); break;
			 case 0xe1: cmp8(REGB,getIndexed8()); takt.inc(); break;
			 case 0xe2: set(REGB,add8(get(REGB),-getIndexed8(),-1)); takt.inc(); break;
			 case 0xe3: addd(getIndexed16()); takt.inc(2); break;
			 case 0xe4: bitop(REGB,getIndexed8(),OPAND); takt.inc(); break;
			 case 0xe5: bit(REGB,getIndexed8()); takt.inc(); break;
			 case 0xe6: ld(REGB,getIndexed8(),CMASK8); takt.inc(); break;
			 case 0xe7: st8(REGB,getIndexedAdr()); takt.inc(); break;
			 case 0xe8: bitop(REGB,getIndexed8(),OPEOR); takt.inc(); break;
			 case 0xe9: set(REGB,add8(get(REGB),getIndexed8(),1)); takt.inc(); break;
			 case 0xea: bitop(REGB,getIndexed8(),OPOR); takt.inc(); break;
			 case 0xeb: set(REGB,add8(get(REGB),getIndexed8(),0)); takt.inc(); break;
			 case 0xec: ld(REGD,getIndexed16(),CMASK16); takt.inc(); break;
			 case 0xed: st16(REGD,getIndexedAdr()); takt.inc(); break;
			 case 0xee: ld(REGU,getIndexed16(),CMASK16); takt.inc(); break;
			 case 0xef: st16(REGU,getIndexedAdr()); takt.inc(); break;
			 /* Register B / D / U, erweitert */
			 case 0xf0: set(REGB,add8(get(REGB),-getExtended8(),0)); takt.inc(); break;
			 case 0xf1: cmp8(REGB,getExtended8()); takt.inc(); break;
			 case 0xf2: set(REGB,add8(get(REGB),-getExtended8(),-1)); takt.inc(); break;
			 case 0xf3: addd(getExtended16()); takt.inc(2); break;
			 case 0xf4: bitop(REGB,getExtended8(),OPAND); takt.inc(); break;
			 case 0xf5: bit(REGB,getExtended8()); takt.inc(); break;
			 case 0xf6: ld(REGB,getExtended8(),CMASK8); takt.inc(); break;
			 case 0xf7: st8(REGB,getExtendedAdr()); takt.inc(); break;
			 case 0xf8: bitop(REGB,getExtended8(),OPEOR); takt.inc(); break;
			 case 0xf9: set(REGB,add8(get(REGB),getExtended8(),1)); takt.inc(); break;
			 case 0xfa: bitop(REGB,getExtended8(),OPOR); takt.inc(); break;
			 case 0xfb: set(REGB,add8(get(REGB),getExtended8(),0)); takt.inc(); break;
			 case 0xfc: ld(REGD,getExtended16(),CMASK16); takt.inc(); break;
			 case 0xfd: st16(REGD,getExtendedAdr()); takt.inc(); break;
			 case 0xfe: ld(REGU,getExtended16(),CMASK16); takt.inc(); break;
			 case 0xff: st16(REGU,getExtendedAdr()); takt.inc(); break;

			 default :
				 System.out.println(
					 "Ungültiger Opcode 0x"
						 + Num.getByte(opcode)
						 + " bei "
						 + Num.getWord(reg[REGPC]-1));
		 }
		 return false;
	 }
	 
	 private boolean opcode10() {
		int opcode;
		switch (opcode = getOpcode()) {
			 /* Branch16-Befehle */
			 case 0x20: pcrel16(true); takt.inc(); break; // LBRA
			 case 0x21: pcrel16(false); takt.inc(); break; // LBRN
			 case 0x22: pcrel16(!(getCC(FLAG_C) || getCC(FLAG_Z))); takt.inc(); break; // LBHI
			 case 0x23: pcrel16( getCC(FLAG_C) || getCC(FLAG_Z)); takt.inc(); break; // LBLS
			 case 0x24: pcrel16( !getCC(FLAG_C)); takt.inc(); break; // LBHS
			 case 0x25: pcrel16( getCC(FLAG_C)); takt.inc(); break; // LBLO
			 case 0x26: pcrel16( !getCC(FLAG_Z)); takt.inc(); break; // LBNE
			 case 0x27: pcrel16( getCC(FLAG_Z)); takt.inc(); break; // LBEQ
			 case 0x28: pcrel16( !getCC(FLAG_V)); takt.inc(); break; // LBVC
			 case 0x29: pcrel16( getCC(FLAG_V)); takt.inc(); break; // LBVS
			 case 0x2a: pcrel16( !getCC(FLAG_N)); takt.inc(); break; // LBPL
			 case 0x2b: pcrel16( getCC(FLAG_N)); takt.inc(); break; // LBMI
			 case 0x2c: pcrel16(getCC(FLAG_N) == getCC(FLAG_V)); takt.inc(); break; // LBGE
			 case 0x2d: pcrel16(getCC(FLAG_N) != getCC(FLAG_V)); takt.inc(); break; // LBLT
			 case 0x2e: pcrel16(!getCC(FLAG_Z) && getCC(FLAG_N) == getCC(FLAG_V)); takt.inc(); break; // LBGT
			 case 0x2f: pcrel16(getCC(FLAG_Z) || (getCC(FLAG_N) != getCC(FLAG_V))); takt.inc(); break; // LBLE
			 /* SWI2: Programm anhalten */
			 case 0x3f: return true;
			 /* Vergleich und Laden D / Y */
			 case 0x83: cmp16(REGD,getOpcode16()); takt.inc(); break;
			 case 0x8c: cmp16(REGY,getOpcode16()); takt.inc(); break;
			 case 0x8e: ld(REGY,getOpcode16(),CMASK16); break;
			 case 0x93: cmp16(REGD,getDirect16()); takt.inc(2); break;
			 case 0x9c: cmp16(REGY,getDirect16()); takt.inc(2); break;
			 case 0x9e: ld(REGY,getDirect16(),CMASK16); takt.inc(); break;
			 case 0x9f: st16(REGY,getDirectAdr()); takt.inc(); break;
			 case 0xa3: cmp16(REGD,getIndexed16()); takt.inc(2); break;
			 case 0xac: cmp16(REGY,getIndexed16()); takt.inc(2); break;
			 case 0xae: ld(REGY,getIndexed16(),CMASK16); takt.inc(); break;
			 case 0xaf: st16(REGY,getIndexedAdr()); takt.inc(); break;
			 case 0xb3: cmp16(REGD,getExtended16()); takt.inc(2); break;
			 case 0xbc: cmp16(REGY,getExtended16()); takt.inc(2); break;
			 case 0xbe: ld(REGY,getExtended16(),CMASK16); takt.inc(); break;
			 case 0xbf: st16(REGY,getExtendedAdr()); takt.inc(); break;
			 /* Laden und Speichern S */
			 case 0xce: ld(REGS,getOpcode16(),CMASK16); break;
			 case 0xde: ld(REGS,getDirect16(),CMASK16); takt.inc(); break;
			 case 0xdf: st16(REGS,getDirectAdr()); takt.inc(); break;
			 case 0xee: ld(REGS,getIndexed16(),CMASK16); takt.inc(); break;
			 case 0xef: st16(REGS,getIndexedAdr()); takt.inc(); break;
			 case 0xfe: ld(REGS,getExtended16(),CMASK16); takt.inc(); break;
			 case 0xff: st16(REGS,getExtendedAdr()); takt.inc(); break;
			default :
				 System.out.println(
					 "Ungültiger Opcode 0x10 0x"
						 + Num.getByte(opcode)
						 + " bei "
						 + Num.getWord(reg[REGPC]-2));
		}
		return false;
		
	}
	
	/**
	 * Befehle mit Präfix 0x11
	 */
	private boolean opcode11() {
		int opcode;
		switch (opcode = getOpcode()) {
			/* SWI3: Programm anhalten */
			case 0x3f: return true;
			
			case 0x83: cmp16(REGU,getOpcode16()); takt.inc(); break;
			case 0x8c: cmp16(REGS,getOpcode16()); takt.inc(); break;
			
			case 0x93: cmp16(REGU,getDirect16()); takt.inc(2); break;
			case 0x9c: cmp16(REGS,getDirect16()); takt.inc(2); break;
			
			case 0xa3: cmp16(REGU,getIndexed16()); takt.inc(2); break;
			case 0xac: cmp16(REGS,getIndexed16()); takt.inc(2); break;

			case 0xb3: cmp16(REGU,getExtended16()); takt.inc(2); break;
			case 0xbc: cmp16(REGS,getExtended16()); takt.inc(2); break;
			
			default :
				 System.out.println(
					"Ungültiger Opcode 0x11 0x"
						+ Num.getByte(opcode)
						+ " bei "
						+ Num.getWord(reg[REGPC]-2));
		}
		return false;
	}
	
	/**
	 * 8-Bit-Addition
	 * @param carry Gewicht des Carry-Flags (1 = ADC, -1 = SBC, 0 = ohne)
	 */
	private int add8(int op1, int op2, int carry) { 
		 int c = 0;
		 if(getCC(FLAG_C)) c = carry;
		 setCC(FLAG_H,(((op1&15)+(op2&15)+c)>15));
		 int res = op1+op2+c;
		 setFlags(res, op1, Math.abs(op2), FLAG_COMPUTE, CMASK8);
		 return res & 255;
	}
	
	/**
	 * Addiert Reg-D (REGD) mit Operand (16Bit)
	 */
	private void addd(int op) {
		 int res = reg[0] + op;
		 setFlags(res, reg[0], Math.abs(op), FLAG_COMPUTE, CMASK16);
		 reg[0] = res & 65535;
	}

	/**
	 * Logische Verknüpfung eines Registers mit einem Operanden
	 */
	private void bitop(int regNr, int op, int bitop) {
		 int res = get(regNr);
		 switch(bitop) {
			 case OPAND: res &= op; break;
			 case OPEOR:  res ^= op; break;
			 case OPOR : res |= op; break;
		 }
		 set(regNr,res); 
		 setFlags(res, FLAG_N | FLAG_Z, CMASK8);
		 setCC(FLAG_V,false);
	}
	
	/**
	 * Bit-Test eines Registers mit einem Operanden
	 */
	private void bit(int regNr, int op) {
		 setFlags(get(regNr) & op, FLAG_N | FLAG_Z, CMASK8);
		 setCC(FLAG_V,false);
	}
	
	/**
	 * N, V und C löschen, Z setzen
	 */
	private void clrFlags() {
		 setCC(FLAG_N, false);
		 setCC(FLAG_Z, true);
		 setCC(FLAG_V, false);
		 setCC(FLAG_C, false);
	}
	
	private void cmp8(int regNr, int op) {
		 setFlags(get(regNr) - op, get(regNr), op, FLAG_COMPUTE, CMASK8);
	}
	
	private void cmp16(int regNr, int op) {
		 setFlags(reg[regNr] - op, reg[regNr], op, FLAG_H | FLAG_COMPUTE, CMASK16);
	}
	
	/*
	 * Invertiert eine 1-Byte-Zahl
	 */
	private int com(int op) { 
		 int res = ~op;
		 setFlags(res,FLAG_N | FLAG_Z | FLAG_C, CMASK8);
		 setCC(FLAG_V,false);
		 return res;
	}
	
	/*
	 * Invertiert eine 1-Byte-Zahl im Speicher
	 */
	private void commem(int addr) { 
		 mem.setMem(addr,com(mem.getMem(addr)));
	} 
	
	/**
	 * Dezimalkorrektur von A
	 */
	private void daa() {
		 int op8 = get(REGA);
		 if( (op8 & 15) > 9 || getCC(FLAG_H)) {
			 op8 += 6;
		 }
		 if(op8 > 153 || getCC(FLAG_C)) {
			 op8 -= 160;
			 setCC(FLAG_C,true);
		 }
		 else setCC(FLAG_C,false);
		 set(REGA,op8);
		 setFlags(op8,FLAG_N | FLAG_Z, CMASK8);
		 setCC(FLAG_V,false);
	}
	
	private int inc(int op, int inc) {
		 op += inc;
		 setFlags(op, op - inc, 1, FLAG_N | FLAG_Z | FLAG_V, CMASK8);
		 return op;
	}
	
	private void incmem(int addr, int inc) { 
		 mem.setMem(addr,inc(mem.getMem(addr),inc));
	}
	
	/**
	 * Absolutsprung
	 * @param adr direkte Adresse
	 * @param save soll Rückkehradresse auf Stack geschrieben werden
	 */
	private void j(int adr, boolean save) {
		 if(save) psh16(REGS,reg[REGPC]);
		 reg[REGPC]  = adr;
	}
	
	/**
	 * Rückkehr-Befehl (inkl. Registerwiederherstellung bei RTI)
	 * @param fromInterrupt Befehl aus einem Interrupt-Programm
	 */
	private void rt(boolean fromInterrupt) {
		 int mask = 0x80;
		 if(fromInterrupt) {
			 pul(REGS,1); // zuerst CC, dessen E-Bit entscheidet
			 mask = getCC(FLAG_E)? 0xfe : 0x80; // Alle übrigen Register oder nur PC wiederherstellen
		 }
		 pul(REGS,mask);
	}

	/**
	 * Lade einen Wert in ein Register
	 * @param setReg Nummer des Registers
	 * @param op Wert
	 * @param bitcmpr Anzahl der Bits für Condition Code (0x100 für 8 Bit, 0x10000 für 16 Bit)
	 */
	private void ld(int setReg, int op,int bitcmpr) {
		 set(setReg,op);
		 setFlags(op,FLAG_N | FLAG_Z, bitcmpr);
		 setCC(FLAG_V,false);
	}

	/**
	 * D = A * B
	 */
	private void mul() {
		 int res = ((get(REGA) * get(REGB)) & 65535);
		 setCC(FLAG_Z, res == 0);
		 setCC(FLAG_C, (res & 128) > 0);
		 reg[REGD] = res;
	}
	
	/**
	 * Zweierkomplement eines Wertes
	 * @param op Wert
	 * @return die negierte Zahl
	 */
	private int neg(int op) { 
		 int res = ~op+1;
		 setFlags(res, 0, op, FLAG_COMPUTE, CMASK8);
		 return res;
	}
	
	/**
	 * Negiert eine 8-Bit-Speicherzahl
	 */
	private void negmem(int addr) { 
		 mem.setMem(addr,neg(mem.getMem(addr)));
	}
	
	/**
	 * Speichert eine 8-Bit-Zahl im Stack
	 */
	private void psh8(int stack, int op) {
		 mem.setMem(--reg[stack],op);
	}

	/**
	 * Speichert eine 16-Bit-Zahl im Stack (s. psh8)
	 */
	private void psh16(int stack, int op) {
		 reg[stack] -= 2;
		 mem.set2x8h(reg[stack],op);
	}
	
	/**
	 * Holt eine 8-Bit-Zahl vom Stack
	 */
	private int pul8(int stack) {
		 return mem.getMem(reg[stack]++);
	}

	/**
	 * Holt eine 16-Bit-Zahl vom Stack (s. pul8)
	 */
	private int pul16(int stack) {
		 int val = mem.get2x8h(reg[stack]);
		 reg[stack] += 2;
		 return val;
	}
	
	/**
	 * Push-Befehl
	 * @param stack Stack (3=U, 4=S)
	 * @param bitmask Maske der zu sichernden Register
	 */
	private void psh(int stack, int bitmask) {
		 if((bitmask & 128) > 0) psh16(stack,reg[REGPC]);
		 if((bitmask & 64) > 0)  psh16(stack,reg[stack == 4? REGU : REGS]);
		 if((bitmask & 32) > 0)  psh16(stack,reg[REGY]);
		 if((bitmask & 16) > 0)  psh16(stack,reg[REGX]);
		 if((bitmask & 8) > 0)   psh8(stack,get(REGDP));
		 if((bitmask & 4) > 0)   psh8(stack,get(REGB));
		 if((bitmask & 2) > 0)   psh8(stack,get(REGA));
		 if((bitmask & 1) > 0)   psh8(stack,get(REGCC));
	}
	/**
	 * Pull-Befehl
	 * @param stack Stack (3=U, 4=S)
	 * @param bitmask Maske der wiederherzustellenden Register
	 */
	private void pul(int stack, int bitmask) {             
		 if((bitmask & 1) > 0)   set(REGCC,pul8(stack));
		 if((bitmask & 2) > 0)   set(REGA,pul8(stack));
		 if((bitmask & 4) > 0)   set(REGB,pul8(stack));
		 if((bitmask & 8) > 0)   set(REGDP,pul8(stack));
		 if((bitmask & 16) > 0)  reg[REGX] = pul16(stack);
		 if((bitmask & 32) > 0)  reg[REGY] = pul16(stack);
		 if((bitmask & 64) > 0)  reg[stack == 4? REGU : REGS] = pul16(stack);
		 if((bitmask & 128) > 0) reg[REGPC] = pul16(stack);
	}
	
	/**
	 * Sign-Extend (füllt A mit dem Vorzeichen von B)
	 */
	private void sex() {
		 if((get(REGB) & 128) == 128) set(REGA,255);
		 else set(REGA,0);
		 setFlags(get(REGD),FLAG_N | FLAG_Z,CMASK16);
	}
	
	/**
	 * Shift-Befehle
	 * @param number Zahl
	 * @param dir Richtung (links = 0, rechts = 1)
	 * @param type Art (arit = 0, log = 1, rot = 2)
	 * @return Zahl nach Shiften
	 */
	private int shift(int number, int dir, int type) {
		 boolean bit;
		 if(dir== SHIFTDIRLEFT) {
			 bit = (number & 128) != 0;
			 number  <<= 1;
			 if(type == SHIFTROT && getCC(FLAG_C)) {
				 number |= 1;
			 }
			 setFlags(number,FLAG_V, CMASK8);
		 }
		 else {
			 bit = (number & 1) != 0;
			 number >>= 1;
			 if(type == SHIFTARIT && (number & 64) > 0) {
				 number |= 128;
			 }
			 if(type == SHIFTROT &&  getCC(FLAG_C)) {
				 number |= 128;
			 }
		 }
		 setFlags(number,FLAG_N | FLAG_Z, CMASK8);
		 setCC(FLAG_C,bit);
		 return number & 255;
	}
	
	/**
	 * Verschiebt Bits eines Wertes im Speicher
	 * @param addr Adresse
	 * @param dir Richtung (links = 0, rechts = 1)
	 * @param type Art. (arit = 0, log = 1, rot = 2)
	 */
	private void shiftmem(int addr, int dir, int type) {
		 int pushval = shift(mem.getMem(addr),dir,type);
		 mem.setMem(addr,pushval);
	}
	
	/**
	 * STore-Befehl
	 * @param regNr Register (A=8, B=9)
	 * @param mem16 16-Bit-Adresse
	 */
	private void st8(int regNr, int mem16) {
		 int op = get(regNr);
		 mem.setMem(mem16,op);
		 setFlags(op,FLAG_N | FLAG_Z, CMASK8);
		 setCC(FLAG_V,false);
	}
	
	/**
	 * STore-Befehl
	 * @param regNr 16-Bit-Register
	 * @param mem16 16-Bit-Adresse
	 */
	private void st16(int regNr, int mem16) {
		 int op = get(regNr);
		 mem.set2x8h(mem16,op);
		 setFlags(op,FLAG_N | FLAG_Z, CMASK16);
		 setCC(FLAG_V,false);
	}

	private void tst(int op) {
		 setFlags(op,FLAG_N | FLAG_Z, CMASK8);
		 setCC(FLAG_V,false);
	}

	/*
	 * Transferiert ein Register oder tauscht zwei
	 */
	private void tfr(boolean exchange) {
		 int opcode = getOpcode();
		 int pos1 = getTfrIdx(opcode >> 4);
		 int pos2 = getTfrIdx(opcode &15);
		 if(pos1 == -1 || pos2 == -1) return;
		 int dst1 = get(pos1);
		 int dst2 = get(pos2);
		 set(pos2,dst1);
		 if(exchange) set(pos1,dst2);
	}

	/**
	 * Liefert die Registernummer für ein Register
	 * @param nr Nummer des Registers innerhalb eines TFR-Befehls
	 * @return Nummer des Registers (A=8, B=9) oder -1 bei ungültigem Register
	 */
	private int getTfrIdx(int nr) {
		 switch (nr) {
			 case 0 : return REGD;
			 case 1 : return REGX;
			 case 2 : return REGY;
			 case 3 : return REGU;
			 case 4 : return REGS;
			 case 5 : return REGPC;
			 case 8 : return REGA;
			 case 9 : return REGB;
			 case 10 : return REGCC;
			 case 11 : return REGDP;
			 default : return -1;
		 }         
	}
	
	/**
	 * Relativer Sprung um einen 8-Bit-Offset
	 * @param doRelSpace Sprung ausführen?
	 */
	private void pcrel8(boolean doRelSpace) {
		 byte pcrel = (byte)getOpcode();
		 if(doRelSpace) {
			 reg[REGPC] += pcrel;
			 reg[REGPC] &= 65535;
		 }
	}

	/**
	 * Relativer Sprung um einen 16-Bit-Offset
	 * @param doRelSpace Sprung ausführen?
	 */
	private void pcrel16(boolean doRelSpace) {
		 short pcrel = (short)getOpcode16();
		 if(doRelSpace) {
			 reg[REGPC] += pcrel;
			 reg[REGPC] &= 65535;
		 }
	}
	
	/**
	 * Relativer Sprung in ein Unterprogramm, Rückkehradresse auf den Stack
	 * @param op16bit 16-bit-Sprung?
	 */
	private void pcrelSR(boolean op16bit) {
		 short pcrel;
		 if (op16bit) pcrel = (short)getOpcode16();
		 else	pcrel = (short)((byte) getOpcode()); 

		 psh16(REGS,reg[REGPC]);
		 reg[REGPC] += pcrel;
		 reg[REGPC] &= 65535;
	}

	/**
	 * Holt das nächste Byte, erhöht den PC
	 * @return Wert des nächsten Bytes
	 */
	private int getOpcode() {
		 return mem.getMem(reg[REGPC]++);
	}


	private int getOpcode16() {
		 return (getOpcode() << 8) | getOpcode();
	}
	
	private int getDirectAdr() { 
		 return (reg[REGDP] << 8) | (getOpcode());
	}
	
	private int getDirect8() {
		 return mem.getMem(getDirectAdr());
	}

	private int getDirect16() {
		 return mem.get2x8h(getDirectAdr());
	}

	private void setDirect8(int op) {
		 mem.setMem(getDirectAdr(),op);
	}

	private int getExtendedAdr() { // straight from opco, so its just getOpcode16
		 return getOpcode16();
	}
	
	private int getExtended8() {
		 return mem.getMem(getExtendedAdr());
	}
	
	private int getExtended16() {
		 return mem.get2x8h(getExtendedAdr());
	}                               

	private void setExtended8(int op) {
		 mem.setMem(getExtendedAdr(),op);
	}
	
	private int getIndexedAdr() {
		 int adr;
		 int opcode = getOpcode();
		 int base = ((opcode & 96) >> 5) + 1; // X, Y, U oder S
		 if((opcode & 128) == 0) {
			 // 5-Bit-Offset mit Vorzeichen
			 int val = opcode & 31;
			 if((val & 16) != 0) val -= 32;
			 takt.inc();
			 adr = reg[base]+val & 65535;
		 }
		 else {
			 // Bit 4 gelöscht: keine Indirektion
			 boolean isZero = (opcode & 16) == 0;
			 switch(opcode & 15) {
				 case 0 : // ,R+
					 if(isZero) { adr = reg[base]; set(base,adr+1); takt.inc(2); }
					 else adr = -1;
					 break;        
				 case 1 : // ,R++
					 adr = reg[base]; set(base,adr+2); takt.inc(3);
					 break;        
				 case 2 : // ,-R
					 if(isZero) { set(base,reg[base]-1); adr = reg[base]; takt.inc(2); }
					 else adr = -1;
					 break;        
				 case 3 : // ,--R
					 set(base,reg[base]-2); adr = reg[base]; takt.inc(3);
					 break;        
				 case 4 : // ,R
					 adr = reg[base]; 
					 break;        
				 case 5 : // B,R
					 adr = (byte) get(REGB)+reg[base] & 65535; takt.inc();                                          
					 break;        
				 case 6 : // A,R
					 adr = (byte) get(REGA)+reg[base] & 65535; takt.inc();
					 break;        
				 case 7 : // error
					 adr = -1;
					 break;        
				 case 8 : // 8-Bit-Offset, R
					 adr = reg[base] + (byte) getOpcode() & 65535;
					 break;        
				 case 9 : // 16-Bit-Offset, R
					 adr = reg[base]+getOpcode16() & 65535; takt.inc();
					 break;        
				 case 10 : // error
					 adr = -1; 
					 break;        
				 case 11 : // D,R
					 adr = reg[base]+reg[REGD] & 65535; takt.inc(2);
					 break;        
				 case 12 : // 8-Bit-Offset, PC
					 adr = (byte) getOpcode() + reg[REGPC] & 65535;
					 break;        
				 case 13 : // 16-Bit-Offset, PC
					 adr = getOpcode16() + reg[REGPC] & 65535; takt.inc(3);
					 break;        
				 case 14 : // error
					 adr = -1;
					 break;        
				 case 15 : // [Adresse], nur indirekt
					 if(isZero) adr = -1;
					 else adr = getOpcode16();
					 break;
				 default :
					 adr = 0;        
			 }
			 if(!isZero && adr != -1) { adr = mem.get2x8h(adr); takt.inc(); }
		}
		return adr;
	}
	
	/**
	 * Adressierungsmodus: Indiziert
	 * @return Inhalt der indizierten Adresse
	 */
	private int getIndexed8() {
		 return mem.getMem(getIndexedAdr());
	}
	
	private int getIndexed16() {
		 return mem.get2x8h(getIndexedAdr());
	}
	
	private void setIndexed8(int op) {
		 mem.setMem(getIndexedAdr(),op);
	}
	
	/**
	 * Setzt einen Chunk Flags (CC)
	 * @param result Wert, nach dem sich die Flags richten
	 * @param setFlagKombi Aktivierte Flags
	 * @param resultType Carry-Maske (CMASK8 oder CMASK16)
	 */
	private void setFlags(int result, int setFlagKombi, int resultType) {
		 setFlags(result, 0, 0, setFlagKombi, resultType);
	}

	/**
	 * Setzt einen Chunk Flags (CC), V aus den Operanden
	 * @param op1 erster Operand
	 * @param op2 zweiter Operand (bei Subtraktion ohne Vorzeichen); ohne
	 * Operanden (0, 0) gilt V wie beim Verschieben nach links
	 */
	private void setFlags(int result, int op1, int op2, int setFlagKombi, int resultType) {
		 if((setFlagKombi & FLAG_N) > 0) {
			 setCC(FLAG_N,(result & (resultType>> 1)) > 0);
		 }
		 if((setFlagKombi & FLAG_Z) > 0) {
			 setCC(FLAG_Z,(result & (resultType - 1)) == 0);
		 }
		 if((setFlagKombi & FLAG_V) > 0) {
			 // Übertrag in das Vorzeichenbit ungleich Übertrag aus dem Vorzeichenbit
			 setCC(FLAG_V, ((result ^ op1 ^ op2 ^ result >> 1) & (resultType >> 1)) != 0);
		 }
		 if((setFlagKombi & FLAG_C) > 0) {
			 setCC(FLAG_C,(result & resultType) > 0);
		 }
	}
	
	/**
	 * Gibt den Inhalt eines Registers wieder
	 * @param nr Register (0..9)
	 * @return Inhalt des Registers bzw. -1 bei einem Fehler
	 */
	private int get(int nr) {
		 if(nr == REGA) return reg[0] >> 8;
		 if(nr == REGB) return (reg[0]) & 255;
		 if(nr >= REGD && nr <= REGDP) return reg[nr];
		 return -1;
	 }

	/**
	 * Setzt den Wert eines Registers
	 * @param nr Register (0..9)
	 * @param op16 Wert
	 */
	private void set(int nr, int op16) {
		 if(nr == REGA)      reg[REGD] = (op16 << 8 | reg[REGD] & 255) & 65535;
		 else if ( nr == REGB ) reg[REGD] = (op16 & 255) | (reg[REGD] & 65280);
		 else if ( nr>= REGD && nr <= REGPC)  reg[nr] = op16 & 65535;
		 else if ( nr == REGDP || nr == REGCC )  reg[nr] = op16 & 255;
	}

	/**
	 * Fragt ein CC-Flag ab
	 * @param flag Abzufragendes Flag
	 * @return true, wenn gesetzt, false, wenn nicht
	 */
	private boolean getCC(int flag) {
		 return (reg[REGCC] & flag) == flag;
	}
	
	/**
	 * Setzt ein CC-Flag
	 * @param flag Zu setzendes Flag
	 * @param set true, wenn gesetzt werden soll, false, wenn nicht
	 */
	private void setCC(int flag, boolean set) {
		 if(set) reg[REGCC] |= flag; else reg[REGCC] &= ~flag;
	 }   
	 
	 public synchronized
	 void actionPerformed(ActionEvent ae) {
		 if(ae.getID() == Taste.TASTE_UP) {
			 if(ae.getActionCommand().equals("f4")) breakPressed = true;
			 if(ae.getActionCommand().equals("reset")) breakPressed = true;
		 }
	 }
	 
	 public Emulator(feu.mrp.awt.Rechner rechner) {
		 this.rechner = rechner;
		 this.rechner.setEmulator(this);
		 mem = rechner.getSpeicher();
		 takt = mem.getTakt();
	 }
	 
}
