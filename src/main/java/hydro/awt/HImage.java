/*
 * A component that shows an image loaded from a class-relative resource, scaled to the component's
 * own size. The toolkit reports size and load progress to imageUpdate, which records width and
 * height. Once all bits have arrived, imageUpdate marks the image ready, packs the enclosing
 * window and repaints.
 */
package hydro.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.ImageObserver;
import java.io.InputStream;

public class HImage extends Component implements ImageObserver
	{
	private Image image;
	private boolean imageReady;
	/**
	 * -1 marks a side not yet known; getPreferredSize hands back this same object.
	 */
	private Dimension imageSize = new Dimension (-1, -1);

	public boolean isFocusTraversable()
		{
		return false;
		}

	public Dimension getPreferredSize()
		{
		return imageSize;
		}

	public void paint (Graphics g)
		{
		if (imageReady)
			{
			Dimension dim = getSize();
			g.drawImage (image, 0, 0, dim.width, dim.height, null);
			}
		}

	public boolean imageUpdate (Image i, int flags,
					int x, int y, int w, int h)
		{
		if ((flags & WIDTH) != 0) imageSize.width = w;
		if ((flags & HEIGHT) != 0) imageSize.height = h;

		if ((flags & ALLBITS) != 0)
			{
			imageReady = true;
			// Only a Window parent can be packed; any other parent makes the cast fail, and the
			// exception is ignored.
			try { ((Window)getParent()).pack(); }
				catch (Exception e) {}
			repaint();
			// Returning false stops further updates for this image.
			return false;
			}
		return true;		// wir wollen weitere
		}

// Bild wird als Ressource relativ zur Klasse geladen

	public HImage (String file)
		{
		try (InputStream in = getClass().getResourceAsStream (file)) {
			Toolkit tk = Toolkit.getDefaultToolkit();

			image = tk.createImage (in.readAllBytes());

			imageSize.width = image.getWidth (this);
			imageSize.height = image.getHeight (this);
			}
		catch (Exception e)
			{
			System.out.println (file + " laden: " + e);
			}
		}
	}
