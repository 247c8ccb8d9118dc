/*
 * Contract for a numeric component exposing an int value, its byte count, and ActionListener
 * registration.
 */
package hydro.awt;

import java.awt.event.ActionListener;

public interface NumInterface {
  public int     getAnzBytes();
  public void    setData(int i);
  public int     getData();
  public void    addNumListener(ActionListener l);
  public void    removeNumListener(ActionListener l);
}
