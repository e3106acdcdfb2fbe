package sun.jws.help;

import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

/*
 * The applet interface through which an AnimatedRegion loads
 * its images and draws its frames.
 *
 */

interface AnimationApplet {
    /**
     * Receives each frame the region wants drawn at (x, y); o is the calling region.
     */
    public void updateAnimation(ImageObserver o, Image i, int x, int y);
    public URL getDocumentBase();
    public Image getImage(URL base, String subpath);
    public void showStatus(String msg);
}
