package feu.mrp;

/**
 *	Gemeinsamkeiten paralleler Port für Solid State Relais.
 */

class Parallel {

/** Signalquelle */
	private short[] dataBuffer;
	private static final int SF_INPUT=0;	// stellt nach regSetDirection Input dar
	private static final int SF_OUTPUT=1;	// verwendet Output-Bit in DataRegister
	/** Triggereingang */
	private static final int SF_INT_FALL=2;	// Interrupt bei Abfall
	private static final int SF_INT_RISE=3;	// Interrupt bei Anstieg
	private static final int SF_HS_READ=4;	// Signal von HS wurde gelesen
	private static final int SF_HS_WRITE=5;	// Signal von HS schreibt Daten
	/** Steuerung */
	private static final int SF_S_INT=6;	// Interrupt vom System
	private static final int SF_S_CYCLE=7;	// Signal nachziehen
	/** nur intern bei Transfer SpezialFunction -> SpezialModus */
	private static final int SF_INT_FALL_DIS=8;	// Interrupt bei Abfall disabled
	private static final int SF_INT_RISE_DIS=9;	// Interrupt bei Anstieg disabled
	/** nur intern bei Transfer SpezialModus -> SpezialFunction */
	private static final int SF_INT_FALL_WAIT=10;	// Interrupt bei Abfall
	private static final int SF_INT_RISE_WAIT=11;	// Interrupt bei Anstieg

	/** boolean Attribute Immer Hardware lesen */
	private boolean alwaysReadHardware;
	/** PortRegister */
	private int dataRegister;
	/** Datenrichtungsregiste - immer lesen Hardware */
	private int dataDirectionRegister;
	/** Spezial Signalrichtung 0=input, 1 output
		nur der obere Wert in diesem Array ist bei der Signalquelle von Interesse */
	private int[] specialFunction;
	/** Spezial Signaldaten */
	private short[] specialData;

	public Parallel(int anz,int iAnz) {
		if (anz>32) anz=32; if (iAnz>32) iAnz=32;
		dataBuffer=new short[anz];
		specialFunction=new int[iAnz];
		specialData=new short[iAnz];
		for (int i=0;i<iAnz;i++) {specialData[i]=-1;}
	}

	/**
	 *	regSetData
	 *	Triggerereignis aktivieren, wenn Eingang in PortA steht
	 */

	public final void regSetData(int data) {
		dataRegister=data; int shift=1;
		for (int i=0;i<dataBuffer.length;i++) {
			if ((dataDirectionRegister&shift)>0) dataBuffer[i]=(short) ((dataRegister&shift)>0? 1: 0);
			shift<<=1;
		}
		for (int i=0;i<specialFunction.length;i++)
			if (specialFunction[i]==SF_HS_WRITE) specialData[i]=1;
		debugChangeHW();
	}
	public final int regGetData() {
		int data=dataRegister; int shift=1;
		if (alwaysReadHardware) {
			for (int i=0;i<dataBuffer.length;i++) {
				if ((shift&dataDirectionRegister)!=0) {
					switch (dataBuffer[i]) {
					case 0: data&=~shift; break;
					case 1: data|=shift; break;
					}
				}
				shift<<=1;
			}
		}
		for (int i=0;i<specialFunction.length;i++)
			if (specialFunction[i]==SF_HS_READ) specialData[i]=1;
		debugChangeHW();
		return data;
	}

	/**
	 *	regSetDataDirection
	 */

	public final void regSetDataDirection(int dataDirection) {
	}
	public final int regGetDataDirection() {return dataDirectionRegister;}

	/**
	 *	regSetSpecialFunction
	 */

	public final void regSetSpecialFunction(int nr,int func) {
		if (nr<specialFunction.length) {
			switch (func) {
			default: return;
			}
		}
	}
	public final int regGetSpecialFunction(int nr) {
		return (nr<specialFunction.length? specialFunction[nr]: -1);
	}

	/**
	 *	regSetSpeicalRegister
	 */

	public final void regSetSpeicalRegister(int nr,boolean bit) {
		if (nr<specialFunction.length) {
			switch (specialFunction[nr]) {
			default: return;
			}
		}
	}
	public final int regGetSpecialRegister(int nr) {
		return (nr<specialFunction.length? specialData[nr]: -1);
	}

	/**
	 *	hwGetData
	 */

	public final short[] hwGetData() {
		short[] d=new short[dataBuffer.length];
		for (int i=0;i<dataBuffer.length;i++) d[i]=dataBuffer[i];
		return d;
	}

	/**
	 *	hwSetData
	 *	Übernahme der Signale von der Hardware
	 */

	public final void hwSetData(short[] data) {
		int shift=1;
		for (int i=0;i<dataBuffer.length;i++) {
			if (i<data.length) dataBuffer[i]=data[i]; else dataBuffer[i]=-1;
			if ((shift&dataDirectionRegister)==0)
				switch (dataBuffer[i]) {
				case 0: dataRegister=dataRegister&(~shift); break;
				case 1: dataRegister=dataRegister|shift; break;
				}
			shift<<=1;
		}
	}

	/**
	 *	hwGetSpecial
	 */
	 
	public final short hwGetSpecial(int nr) {
		return (nr<specialData.length? specialData[nr]: -1);
	}
	
	/**
	 *	hwSetSpecial
	 *	Relais werden entsprechend angesteuert und Ereignisse ausgelöst
	 */

	public final void hwSetSpecial(int nr,short val) {
	// wenn unzulaessige Signalnr dann nichts tun
		if (nr<specialData.length && (val==0 || val==1 || val==-1) && val!=specialData[nr])
		// sonst nach Funktion verzweigen
			switch(specialFunction[nr]) {
			case SF_INPUT:
			case SF_INT_FALL_WAIT:
			case SF_INT_RISE_WAIT:
				specialData[nr]=val; break;
			case SF_INT_FALL:
				specialData[nr]=val; if (val==0) doInterrupt(); break;
			case SF_INT_RISE:
				specialData[nr]=val; if (val==1) doInterrupt(); break;
			case SF_INT_FALL_DIS:
				specialData[nr]=val; if (val==0) specialFunction[nr]=SF_INT_FALL_WAIT; break;
			case SF_INT_RISE_DIS:
				specialData[nr]=val; if (val==1) specialFunction[nr]=SF_INT_RISE_WAIT; break;
			}
	}

	private final void doInterrupt() {
	}

	private final void debugChangeHW() {
	}
}
