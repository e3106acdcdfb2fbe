/*
 * Shows an icon preview centred inside a sunken-bordered 48×48 panel. setImage turns a file path
 * into a file: URL, loads the image synchronously and, when either side exceeds 24 pixels, scales
 * it to exactly 24×24. It keeps the URL for getURL. A null path or a malformed URL shows a default
 * icon and leaves the URL null.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.VJResourceLocator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

class VJImportImagePanel extends Panel
{
	protected Image img;
	protected URL url;

	public VJImportImagePanel()
	{
		super();

		reset();
	}

	private void reset()
	{
		img = null;
		url = null;
	}

	public void setImage(String path)
	{
		if (path == null)
		{
			reset();

			// set img to default element img
			img = VJResourceLocator.loadImage("images/js_component_default_24.gif");
		}
		else
		{
			try
			{
				url = new URL(new StringBuffer("file:").append(path).toString());

				img = Toolkit.getDefaultToolkit().getImage(url);
				img = VJResourceLocator.loadImageSynchronously(img);

				// Scaling ignores aspect ratio: a 32×16 image becomes 24×24, while a 16×16 one is
				// left as is.
				if (img.getWidth(this) > 24 || img.getHeight(this) > 24)
				{
					// scale
					img = img.getScaledInstance(24, 24, Image.SCALE_FAST);
					img = VJResourceLocator.loadImageSynchronously(img);
				}
			}
			catch (MalformedURLException e)
			{
				// The recursive call takes the null branch, so it ends after one level with the
				// default icon and a null URL.
				setImage(null);
				return;
			}
		}

		repaint();
	}

	public URL getURL()
	{
		return url;
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();

		g.setColor(getBackground().darker());
		g.drawLine(0,0,d.width-1,0);
		g.drawLine(0,0,0,d.height-1);
		g.setColor(getBackground().brighter());
		g.drawLine(1,d.height-1,d.width-1,d.height-1);
		g.drawLine(d.width-1,1,d.width-1,d.height-1);

		if (img != null)
		{
			g.drawImage(img,
						d.width/2 - img.getWidth(this)/2,
						d.height/2 - img.getHeight(this)/2,
						this);
		}
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(48,48);
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}
}
