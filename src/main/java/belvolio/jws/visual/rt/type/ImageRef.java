/*
 * Parses an image reference, either a file name alone or one followed by ";WxH", and toString
 * writes the same form back. The file name is resolved to a URL through Global.util.pathToURL.
 * getImage checks that the URL can be opened before loading it through the AWT toolkit. When a
 * component is given, it waits for the image with a MediaTracker. A loaded image is cached, while
 * a failed load is not, so later calls try again.
 */
package belvolio.jws.visual.rt.type;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.VJException;

/**
 * An image named by its file or URL, with its size if known: "file.gif" or "file.gif;16x16".
 */
public class ImageRef {
    private String fileName;
    /**
     * A value of -1 means no size was given, and toString then leaves out the size suffix.
     */
    private int width = -1;
    private int height = -1;
    private Image image;

    public ImageRef(String spec) {
        // The last ';' is used, so "a;b.gif;16x16" gives the file "a;b.gif" with width 16 and
        // height 16.
        int semi = spec.lastIndexOf(';');
        fileName = (semi < 0) ? spec : spec.substring(0, semi);
        if (semi >= 0) {
            String size = spec.substring(semi + 1);
            int x = size.indexOf('x');
            // A size without 'x' makes substring(0, -1) throw StringIndexOutOfBoundsException. It
            // is caught with NumberFormatException, so both become ParseException.
            try {
                width = Integer.parseInt(size.substring(0, x));
                height = Integer.parseInt(size.substring(x + 1));
            } catch (RuntimeException ex) {
                throw new ParseException("Bad image size in \"" + spec + "\"");
            }
        }
    }

    public String getFileName() {
        return fileName;
    }

    public URL getURL(Applet applet) {
        URL url = Global.util.pathToURL(fileName, applet);
        if (url == null)
            throw new VJException("Bad image name \"" + fileName + "\"");
        return url;
    }

    /** True when the image file can be read. */
    public boolean verifyImage(Component comp, Applet applet) {
        try {
            // Opening and closing the stream only tests that it can be read. A name that does not
            // resolve throws VJException here instead of returning false.
            InputStream in = getURL(applet).openStream();
            in.close();
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    /** The image, loaded once; null when it cannot be read. */
    public synchronized Image getImage(Component comp, Applet applet) {
        // Synchronized, so concurrent callers load the image at most once.
        if (image == null) {
            if (!verifyImage(comp, applet))
                return null;
            Image img = Toolkit.getDefaultToolkit().getImage(getURL(applet));
            // Without a component, the toolkit image is cached and returned without waiting, so it
            // may still be loading.
            if (comp != null) {
                MediaTracker t = new MediaTracker(comp);
                t.addImage(img, 0);
                try {
                    // If the wait is interrupted, it ends early, and the error check below still
                    // runs.
                    t.waitForID(0);
                } catch (InterruptedException ex) {
                }
                if (t.isErrorID(0))
                    return null;
            }
            image = img;
        }
        return image;
    }

    public String toString() {
        return (width < 0) ? fileName : fileName + ";" + width + "x" + height;
    }
}
