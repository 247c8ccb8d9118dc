package hydro.awt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

public final class Taste extends Component {
  /** Taste wurde bedient */
  public static int TASTE_DOWN = 2000;
  /** Taste wurde losgelassen */
  public static int TASTE_UP   = TASTE_DOWN+1;

  // Indizes fuer das Farbarray
  protected static int CKEYNORMAL=0;
  protected static int CKEYPRESSED=1;
  protected static int CKEYACTIVE=2;
  protected static int CTEXTNORMAL=3;
  protected static int CTEXTPRESSED=4;
  protected static int CTEXTACTIVE=5;

  // Konstruktordaten
  private String   name;
  private String   command;
  private int      fontFactor;
  private int      rectFactor;

  // Variablen
  private Font   font;
  private boolean pressed;
  private boolean active;
  private boolean permanent;
  private int     xp;
  private int     yp;
  private int     x;
  private int     y;
  private int     w;
  private int     h;

  private ActionListener actionListener = null;

  /** Farben (CKEYNORMAL,CKEYPRESSED,CKEYACTIVE,CTEXTNORMAL,CTEXTPRESSED,CTEXTACTIVE) */
  private Color colors[] = {Color.gray, Color.red, Color.gray,
                           Color.white, Color.white, Color.yellow};

  /** Action-Command des Events */
  public String getActionCommand() { return command; }
  /** aendert Action-Command */
  public void setActionCommand(String aktion) { command=aktion; }
  /** erfragt das Tastenlabel */
  public String getLabel() { return name; }
  /** setzt das Tastenlabel */
  public void   setLabel(String str) { name = str; font=null; repaint(); }
  /** Ist die Taste gedrueckt? */
  public boolean getPressed(){ return pressed; }
  /** Wird die Taste angesprochen? */
  public boolean getActive(){ return active; }
  /** Ist die Taste permanent gedrueckt? */
  public boolean getPermanent(){ return permanent; }

  /** ueberschreibt Taste-gedrueckt-Werte*/
  public void setPressed(boolean b){ pressed = b; repaint(); }
  /** ueberschreibt Wert der Permanent-Taste (wenn Taste überhaupt permanent sein soll) */
  public void setPermanent(boolean b){ permanent = b; pressed = b; repaint(); }

  /** Duenne des Rahmens (1/faktor)  */
  public int  getRectFactor(){ return rectFactor; }
  /** aendert Duenne des Rahmens */
  public void setRectFactor(int i){ rectFactor = Math.abs(i%10); font=null; repaint(); }

  /** Prozentwert der Schriftgroesse zur Tastengroesse  */
  public int  getFontFactor(){ return fontFactor; }
  /** aendert Schriftgroesse zur Tastengroesse */
  public void setFontFactor(int i){ fontFactor = Math.abs(i%100); font=null; repaint(); }

  /** aendert Farbe */
  public void      setColor(int n, Color c){ colors[n]=c; repaint(); }
  /** erfragt Farbe */
  public Color     getColor(int n){ return colors[n]; }

  /** Optimale Groesse der Taste */
  public Dimension getPreferredSize() { return new Dimension(40, 40); }
  /** Minimale Groesse der Taste */
  public Dimension getMinimumSize() { return new Dimension(15, 15); }

  /** Taste nimmt am Focuswechsel per Tab-Taste teil */
  public boolean isFocusTraversable() { return true; }

  /** calcFont berechnet die Schriftart und setzt vorraus, dass in <I>name</I> der
   *  Stringinhalt der Taste enthalten ist. */
  private void calcFont(Graphics g) {
    font=new Font("SansSerif", Font.BOLD,
           (Math.min(getSize().width,getSize().height)*fontFactor)/100);

    FontMetrics fm = g.getFontMetrics(font);
    w  = getSize().width;
    h  = getSize().height;
    xp = (w-fm.stringWidth(name))/2;
    yp = (h+fm.getAscent()) /2;
    x  = rectFactor==0 ? 0 : w/rectFactor;   // Faktor 0: ohne Rahmen
    y  = rectFactor==0 ? 0 : h/rectFactor;
    w -= 2*x;
    h -= 2*y;
  }

  /** Zeichnet die Taste je nach Zustand */
  public void paint (Graphics g) {
    if (font == null) calcFont (g);
    g.setColor (getBackground());
    g.fillRect (0, 0, getSize().width, getSize().height);
    g.setFont  (font);
    int cKey,cText;
    if (pressed) {
      cKey=CKEYPRESSED;
      cText=CTEXTPRESSED;
    }
    else if (active) {
      cKey=CKEYACTIVE;
      cText=CTEXTACTIVE;
    }
    else {
      cKey=CKEYNORMAL;
      cText=CTEXTNORMAL;
    }
    g.setColor(getColor(cKey));
    g.fill3DRect (x,y,w,h,!pressed);
    g.setColor(getColor(cText));
    g.drawString(name,xp,yp);
  }

  /** Meldet den Tastenzustand an die Action-Listener */
  public void processAction () {
    if (actionListener != null)
         actionListener.actionPerformed(new ActionEvent (this, (pressed ? TASTE_DOWN : TASTE_UP), command));
  }

  protected void processComponentEvent(ComponentEvent comp) {
    if (comp.getID()==ComponentEvent.COMPONENT_RESIZED)
       font = null;
    super.processComponentEvent(comp);
  }

  protected void processMouseEvent (MouseEvent event) {
    if (event.getID() == MouseEvent.MOUSE_ENTERED) {
      active = true;
      repaint();
    }
    else if (event.getID() == MouseEvent.MOUSE_EXITED) {
      active = false;
      if (!permanent) pressed = false;
      repaint();
    }
    else if (event.getID() == MouseEvent.MOUSE_PRESSED) {
      pressed = true;
      if (event.getModifiers() == MouseEvent.BUTTON1_MASK && !permanent) processAction();
      repaint();
    }
    else if (event.getID() == MouseEvent.MOUSE_RELEASED) {
      if (event.getModifiers() != MouseEvent.BUTTON1_MASK)
        pressed = permanent = !permanent;
      else
        pressed = false;
      processAction();
      repaint();
    }
  }

  /** Action-Listener setzen */
  public synchronized void addActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.add(actionListener,l);
  }
  /** Action-Listener entfernen */
  public synchronized void removeActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.remove(actionListener,l);
  }

  /** Konstruktor.
   *  @param text Beschriftung der Taste.
   */
  public Taste(String text) {
    name  = text;
    command = text;
    fontFactor = 60;
    rectFactor  = 7;
    font=null;
    enableEvents(AWTEvent.COMPONENT_EVENT_MASK|AWTEvent.MOUSE_EVENT_MASK);
  }
}
