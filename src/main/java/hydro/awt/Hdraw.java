package hydro.awt;

import java.awt.Graphics;

public final class Hdraw
	{

/**
	Liniendicke für alle Linien, die mit drawLine gezeichnet werden;
	wird mit setDicke vorgegeben.<p>
	Achtung: Es wird nur HORIZONTALE oder VERTIKALE Liniendicke unterstützt !!!
	Alles andere wird als dicke = 1 angezeichnet.
	Default ist 1.
*/

	private static int dicke = 1;

/** Methode zum einfachen Zeichnen von Pfeilen
	<p> Pfeilkantung ist (h/2 * h*2)
	@param x	X-Koordinate des Pfeils links <b>oben</b>
	@param y	Y-Koordinate des Pfeils links <b>oben</b>
	@param length	Schaftlänge in Pixel
	@param height	Schafthöhe in Pixel
*/
	public static void drawPfeilWE (Graphics g, int x, int y,
		int length, int height)
		{
		drawPfeilWE (g, x, y, length, height, height*2, height/2);
		}

	public static void drawPfeilEW (Graphics g, int x, int y,
		int length, int height)
		{
		// A negative length and tip offset mirror the arrow, so x is its right end and the tip
		// points left.
		drawPfeilWE (g, x, y, -length, height, -height*2, height/2);
		}

	public static void drawPfeilEW (Graphics g, int x, int y,
		int length, int height, int x3, int y3)
		{
		drawPfeilWE (g, x, y, -length, height, -x3, y3);
		}

	public static void drawPfeilWE (Graphics g, int x, int y,
		int length, int height, int x3, int y3)
		{
		// Seven points go along the top of the shaft, up to the head, to the tip, back down and
		// along the bottom. For x=0, y=0, length=20, height=4, x3=8, y3=2 they are (0,0) (20,0)
		// (20,-2) (28,2) (20,6) (20,4) (0,4).
		int[] xp = new int[] { x, x+length, x+length, x+length+x3,
			x+length, x+length, x };
		int[] yp = new int[] { y, y, y - y3,
			y + height/2,
			y + height + y3, y+height, y+height };

		g.drawPolygon (xp, yp, 7);
		}

	public static void setDicke (int d)
		{
		// Values of zero or below leave the thickness unchanged.
		if (d > 0) dicke = d;
		}

	public static void drawLine (Graphics g, int x1, int y1, int x2, int y2)
		{
		if (dicke == 1)
			g.drawLine (x1, y1, x2, y2);
		else if (x1 == x2)			// vertikale Linie
			g.fillRect (x1, y1, dicke, y2-y1+1);
		else if (y1 == y2)			// horizontale Linie
			g.fillRect (x1, y1, x2-x1+1, dicke);
		else
			g.drawLine (x1, y1, x2, y2);
		}
}
