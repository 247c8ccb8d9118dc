package feu.mrp;

import java.awt.event.ActionEvent;

/**
 *	Event in Subsystem
 */

public class MrpEvent extends ActionEvent {
	/** paralleles Hardwareinterrupt also Interruptleitung */
	public static final int PARALLEL_INTERRUPT=MrpEvent.MRP_MIN_ID+100;

	/**
	 * tag becomes the ActionEvent id, e.g. PARALLEL_INTERRUPT = 2099+100 = 2199. extra becomes the
	 * action command.
	 */
	public MrpEvent(Object source,int tag,String extra) {
		super(source,tag,extra);
	}
	
	/**
	 *	Initialisierung Minimum Id für diese Gruppe von Events
	 */
	 
	public static final int MRP_MIN_ID=2099;
}
