/*
 * Shows one checkbox per bit of the memory byte at a fixed address, inside a labelled border. The
 * boxes are filled from memory when built. They are filled again whenever the memory reports a
 * write to that address.
 */
package mrp.memory;

import feu.mrp.memory.Speicher;

import hydro.awt.Border;

import java.awt.Checkbox;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Zeigt Checkboxen für ein Byte im Speicher an */

public class MemoryCheckbox extends Border {

  private String[] names;
  private Checkbox[] boxes;
  private Label label;
  private Speicher mem;
  private int adr;

  private void setInhalt() { setInhalt( mem.getMem( adr ) ); }
  /**
   * Box i mirrors bit i. For example, contents 5 with three names checks boxes 0 and 2. Bits at or
   * above names.length are ignored.
   */
  private void setInhalt( int inhalt ) {
    for ( int i = 0; i < names.length; i++ )
        boxes[i].setState( ( ( inhalt >> i ) & 1 ) > 0 );
  }

  public MemoryCheckbox(
    String label, String names[], Speicher mem, int adr
  ) {
    super( label, new GridLayout( names.length, 1 ) );
    this.names = names;
    this.mem   = mem;
    this.adr   = adr;

    boxes = new Checkbox [names.length];
    // The boxes are added from last to first, so the grid shows the highest bit at the top.
    for ( int i=names.length-1; i>=0; --i )
      getPanel().add( boxes[i] = new Checkbox( names[i] ) );

    setInhalt();
    
    mem.addSetListener(
      new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
          // The event ID carries the address that was written.
          if ( e.getID() == MemoryCheckbox.this.adr ) setInhalt();
        }
      }
    );
  }
}
