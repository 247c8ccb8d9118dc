/*
 * Refreshes a MemoryTextField when a memory write's address, taken from the event ID, falls inside
 * the field's bytes.
 */
package mrp.memory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Listener für MemoryTextField

class MemoryTextFieldClosure implements ActionListener {
  private final MemoryTextField field;

  public void actionPerformed( ActionEvent e ) {
    int aAdr = e.getID();
    int tAdr = field.access$0();
    // With address 10 and two bytes, writes to 10 or 11 trigger setData.
    if ( aAdr >= tAdr && aAdr < tAdr + field.getAnzBytes() )
        field.access$1();
  }

  public MemoryTextFieldClosure( MemoryTextField field ) {
    this.field = field;
  }
}
