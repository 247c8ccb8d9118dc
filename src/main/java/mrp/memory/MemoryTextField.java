package mrp.memory;

import feu.mrp.memory.Speicher;

import hydro.awt.NumTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Beschreibt ein TextFeld, das Bytes aus dem Speicher anzeigt.
* Die Anzahl der Bytes kann durch den Konstruktor festgelegt werden.
*/

public final class MemoryTextField extends NumTextField {

  private Speicher mem;
  private int adr;
  private boolean highFirst;
  
  /** Setzt die Anzeige auf den entspr. Byte-Inhalt */
  private final void setData() {
    switch ( getAnzBytes() ) {
      case 1: setData( mem.getMem( adr ) ); break;
      case 2: {
        if ( highFirst ) setData( mem.get2x8h( adr ) );
        else             setData( mem.get2x8l( adr ) );
      } break;
    }
  }

  int access$0() {
    return adr;
  }

  void access$1() {
    setData();
  }

  public MemoryTextField(
    Speicher mem,
    int      adr,
    int      anzBytes,
    boolean  highFirst
  ){
    this( mem, adr, anzBytes, highFirst, 0 );  
  }


  public MemoryTextField(
    Speicher mem,
    int      adr,
    int      anzBytes,
    boolean  highFirst,
    int      anzeigeart
  ) {
    super( anzBytes, anzeigeart, true );
    this.mem        = mem;
    this.adr        = adr;
    this.highFirst  = highFirst;
    setData();
    
    mem.addSetListener( new AActionListener() );
  }

    /** Ruft ggf. setData auf, wenn sich der Inhalt ge"aendert hat */
  final class AActionListener implements ActionListener {
    public void actionPerformed( ActionEvent e ) {
      int aAdr =  e.getID();
      int tAdr =  adr;
      if ( aAdr >= tAdr && aAdr < tAdr + getAnzBytes() )
        setData();
    }
  }
}
