/*
 * Bordered 48 by 48 slot that shows a small image loaded from a file path, or a default icon when
 * no path is given, and keeps the file URL it came from.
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

class ImagePanelGW extends Panel {
    protected Image img;
    protected URL   url;

    public ImagePanelGW () {
        reset();
    }

    private void reset() {
        img = null;
        url = null;
    }



    public void setImage (String path) {
        if (path == null) {
	    reset();
            img = VJResourceLocator.loadImage("images/js_component_default_24.gif");
	} else {
            try {
                // The path is prefixed with file: as is; a malformed result falls back to the
                // default icon, whose own call repaints, so this call returns early.
                url = new URL("file:" + path);
	    
                img = Toolkit.getDefaultToolkit().getImage(url);
                // VJDTODO - load using thread on downloader.
                img = VJResourceLocator.loadImageSynchronously(img);
	        //
	        // If the image is larger than 24x24 pixels, scale it down
		// so it fits.
	        //
	        if ((img.getWidth(this) > 24) || (img.getHeight(this) > 24))
		{
		    // Both sides are forced to 24 pixels without keeping the aspect ratio, so a 48 by 24
		    // image becomes 24 by 24.
		    img = img.getScaledInstance(24, 24, Image.SCALE_DEFAULT);
		    // VJDTODO - load using thread on downloader.
                    img = VJResourceLocator.loadImageSynchronously(img);
		}
	    } catch (MalformedURLException ex) {
                setImage(null);
                return;
	    }
	}
        repaint();
    }

    /**
     * Null whenever the default icon is shown.
     */
    public URL getURL() {
        return url;
    }

    public void paint (Graphics g) {
        Dimension d = getSize();

        // draw border
        g.setColor(getBackground().darker());
        // Dark top and left edges with light bottom and right edges draw a sunken border.
        g.drawLine(0, 0, d.width - 1, 0);
        g.drawLine(0, 0, 0, d.height - 1);
        g.setColor(getBackground().brighter());
        g.drawLine(1, d.height - 1, d.width - 1, d.height - 1 );
        g.drawLine(d.width - 1, 1, d.width - 1, d.height - 1 );

        // In the preferred 48-pixel square a 24-pixel image is drawn at 12, 12.
        if (img != null) {
            // draw the image centered
            g.drawImage(img, d.width / 2  - img.getWidth(this) / 2,
                             d.height / 2 - img.getHeight(this) / 2,
                                this);
        }
    }

    public Dimension getPreferredSize() {
        return new Dimension(48, 48);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
}
