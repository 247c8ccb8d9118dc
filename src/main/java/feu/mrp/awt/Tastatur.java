package feu.mrp.awt;

import hydro.awt.Taste;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Stellt die Tastatur als AWT Componente dar.
 */
public final class Tastatur extends Container implements feu.mrp.Tastatur {
	/**
	 * Modifikatormaske, mit der eine Taste beim Loslassen
	 * dauerhaft umgeschaltet wird.
	 */
	static final int PRESS_MASK	= KeyEvent.ALT_MASK;

	/**
	 * Tastaturkuerzel repraesentiert durch die Zeichen
	 * der Tastatur.
	 */
	static char charcode[] = {
		0, 0, 0, 0, 0, 0,
		'c', 'd', 'e', 'f', 0, 0,
		'8', '9', 'a', 'b', 0, 0,
		'4', '5', '6', '7', 0, 0,
		'0', '1', '2', '3', '+', '-'
	};

	/**
	 * Tastaturkuerzel repraesentiert durch die Tastatur
	 * codes.
	 */
	static int keycode[] = {
		0, KeyEvent.VK_F1, KeyEvent.VK_F2, KeyEvent.VK_F3, KeyEvent.VK_F4, 0,
		0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0
	};

	/**
	 * Umschalter (control) Ereignisse fuer Tastaturkuerzel repraesentiert durch die Tastatur
	 * codes.
	 */
	static int modifiers[] = {
		0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0
	};

	/**
	 * Hintergrundfarben der Taste.
	 */
	static Color backs[] = {
		// Mode o/x Tasten
		Color.darkGray,
		Color.darkGray,
		Color.darkGray,
		Color.darkGray,
		Color.darkGray,
		Color.black,
		// Oberste Reihe
		Color.black,
		Color.black,
		Color.black,
		Color.black,
		Color.darkGray,
		Color.darkGray,
		// CE Reihe
		Color.black,
		Color.black,
		Color.black,
		Color.black,
		Color.darkGray,
		Color.darkGray,
		// EX Reihe
		Color.black,
		Color.black,
		Color.black,
		Color.black,
		Color.darkGray,
		Color.darkGray,
		// Unterste Reihe
		Color.black,
		Color.black,
		Color.black,
		Color.black,
		Color.darkGray,
		Color.darkGray
	};

	/**
	 * Die Tasten.
	 */
	private Taste[] tasten;

	/**
	 * Sammelt die Ereignisse der Tasten und leitet sie weiter.
	 * An den Listeners.
	 */
	final class CollectAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
			if (actionListener != null) {
	      actionListener.actionPerformed(
					new ActionEvent(Tastatur.this, e.getID(), e.getActionCommand())
				);
			}
    }
  }

	/** Listens upon all keys in the tastatur. */
	private KeyListener keyListener;
	/** Listens upon the forwarded command of pressed keys. */
	private ActionListener actionListener;
	/** Forwards pressed keys commands. */
	private CollectAction collector;

	/**
	 * Prueft ob die Resettaste gedrueckt ist.
	 */
	public boolean getReset() {
		return tasten[5].getPressed();
	}

	/**
	 * Prueft ob die F4 taste gedrueckt ist.
	 */
	public boolean getF4() {
		return tasten[4].getPressed();
	}

	/**
	 * Liest den Status einer Spalte. Ist eine Taste gedrueckt, so ist das
	 * der Zeile entsprechende Bit gesetzt.
	 */
	public byte getSpalte(int spalte){

  	byte tastaturspalte = (byte) 0xf0;
  	if (spalte < 0 || spalte >= SPALTEN) {
    	return tastaturspalte; // Keine Spalte
  	}

  	for (int zeile = 0; zeile < 4; ++zeile) {
    	if (tasten[matrix[spalte][zeile]].getPressed()) {
				tastaturspalte += 1 << zeile;
			}
  	}
  	return tastaturspalte;
	}

	/**
	 * Transformiert einen Kommandostring in einen Spaltenwert.
	 * @return -1 wenn kein Kommando passt.
	 */
	public static int commandToSpalte(String text) {
		for(int spalte = 0; spalte < SPALTEN; ++spalte) {
			for (int zeile= 0; zeile < 4; ++zeile) {
				if (comm[matrix[spalte][zeile]].equals(text)) {
					return spalte;
				}
			}
		}

		return -1;
	}


	/**
	 * Ist der keyboard input fokusierbar?
	 */
	public boolean isFocusTraversable() {
		return true;
	}

	/**
	 * Handles key (up,down) Events
	 */
  protected void doKeyEvent(KeyEvent e) {
		for(int key = 0 ; key < 30; ++key) {
			if (charcode[key] != 0 && !e.isActionKey()) {
				if (e.getKeyChar() == charcode[key]) {
					keyAction(key, e);
					return;
		   	}
			}
			if (keycode[key] != 0 && keycode[key] == e.getKeyCode()
				&& modifiers[key] == (e.getModifiers() & ~PRESS_MASK)) {
				keyAction(key, e);
				return;
			}
		}
 	}

	/**
	 * Erzeugt die entsprechenden Actionevents.
	 */
	protected void keyAction(int key, KeyEvent e) {
	  Taste tx = tasten[key]; // x Taste
		if ((e.getModifiers() & PRESS_MASK) == 0) {
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				tx.setPressed(true);
			} else {
				tx.setPressed(false);
				tx.setPermanent(false);
			}
			tx.processAction();
		} else if (e.getID() == KeyEvent.KEY_RELEASED) {
			if (tx.getPermanent()) {
				tx.setPermanent(false);
			} else {
				tx.setPermanent(true);
			}
			tx.processAction();
		}
		e.consume(); // event ist verarbeitet
	}

	/**
	 * Fuegt einen ActionListener an die Tastatur.
	 */
  public void addActionListener(ActionListener l) {
  	actionListener = AWTEventMulticaster.add(actionListener, l);
  }

  /**
	 * Loescht einen ActionListener der Tastatur.
	 */
  public void removeActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.remove(actionListener, l);
  }

	/**
	 * Erzeugt die Tastatur.
	 */
  public Tastatur() {
		// keyboard layout
  	setBackground(Color.black);
  	setLayout(new GridLayout(5, 6)); // 5 Zeilen, 6 Spalten

		collector = new CollectAction();

		tasten = new Taste[30];

		// Taste erzeugen
	  for(int key = 0; key < 30; ++key) {
			Taste tx;

			add(tx =  new Taste(titel[key]));

			tx.setBackground(backs[key]);
			tx.setActionCommand(comm[key]);
			tx.setFontFactor(50);
			tx.setRectFactor(5);
			tx.addActionListener(collector);
			tasten[key] = tx;
		}

		keyListener = new TastaturKeyListener(this);
		addKeyListener(keyListener);

		requestFocus();
	}

	/**
	 *	Horcht auf Tastaturereignisse.
	 */
	static final class TastaturKeyListener extends KeyAdapter {
		private final Tastatur tastatur;

  	public void keyPressed(KeyEvent e) {
  	 	tastatur.doKeyEvent(e);
  	}

  	public void keyReleased(KeyEvent e) {
  		tastatur.doKeyEvent(e);
  	}

		TastaturKeyListener(Tastatur tastatur) {
			this.tastatur = tastatur;
		}
	}
}
