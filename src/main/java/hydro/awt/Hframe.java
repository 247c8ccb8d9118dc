/*
 * A Frame that can paint its children into an offscreen image first and copy the result to the
 * screen in one step. update skips the usual clear and goes straight to paint. The buffer is made
 * at the current size when needed and dropped on invalidate, so a resized frame gets a new one.
 */
package hydro.awt;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

/**
Die Standard-Klasse "Frame" ist in sich nicht flackerfrei, wenn es zu Updates
einzelner Komponenten kommt. Die Klasse "Hframe" schafft hier Abhilfe.
*/

public class Hframe extends Frame
	{
	private Image offscreen;
	private boolean fillBackground;
	private boolean doubleBuffer;

	public final void invalidate()
		{
		super.invalidate();
		offscreen = null;
		}

	public final void update (Graphics g)
		{
		// Skips the background clear done by the default update.
		paint (g);
		}

	public final void paint (Graphics g)
		{
		if (doubleBuffer)
			{
			int x = getSize().width;
			int y = getSize().height;

			if (offscreen == null)
				offscreen = createImage (x, y);

			Graphics dbg = offscreen.getGraphics();

			dbg.setClip (0, 0, x, y);

			// Without this fill, areas that no child paints keep the previous frame's pixels.
			if (fillBackground)
				{
				dbg.setColor (getBackground());
				dbg.fillRect (0, 0, x, y);
				}

			super.paint (dbg);
			g.drawImage (offscreen, 0, 0, null);
			dbg.dispose();
			}
		else
			{
			super.paint (g);
			}
		}

	public Hframe (String title)
		{
		this (title, true, true);
		}

	public Hframe (String title, boolean fillBackground, boolean doubleBuffer)
		{
		super (title);

		this.fillBackground = fillBackground;
		this.doubleBuffer = doubleBuffer;
		}
	}
