package sun.jws.help;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import sun.jws.html.ImageCache;

/**
 * Plays animations in regions of a still picture. Parameters: BACKGROUND (the picture),
 * REGIONS (how many), and for each region n from 1: PATTERNn (image names, '*' is the
 * frame number), IMAGESn (frame count), Xn, Yn, and optionally PAUSEn (ms per frame) and
 * LOOPPAUSEn (ms after the last frame). Each region runs in an AnimatedRegion.
 */
public class RegionAnimator extends Applet implements AnimationApplet {
    Image background;
    Image offscreen;
    AnimatedRegion regions[];

    private int intParameter(String name, int def) {
	String s = getParameter(name);
	try {
	    // A missing or non-numeric value gives the default; surrounding spaces are trimmed first.
	    return (s == null) ? def : Integer.parseInt(s.trim());
	} catch (NumberFormatException e) {
	    return def;
	}
    }

    public void init() {
	String bg = getParameter("BACKGROUND");
	if (bg != null) {
	    background = ImageCache.getImage(getDocumentBase(), bg);
	}
	int n = intParameter("REGIONS", 0);
	regions = new AnimatedRegion[n];
	for (int i = 0; i < n; i++) {
	    String pattern = getParameter("PATTERN" + (i+1));
	    // A region without a PATTERN stays a null slot, which start, stop and imageUpdate skip.
	    if (pattern == null) {
		continue;
	    }
	    regions[i] = new AnimatedRegion(this, pattern,
					    intParameter("IMAGES" + (i+1), 1),
					    intParameter("X" + (i+1), 0),
					    intParameter("Y" + (i+1), 0));
	    // Defaults: 100 ms per frame and 4000 ms after the last frame.
	    regions[i].setPausePerFrame(intParameter("PAUSE" + (i+1), 100));
	    regions[i].setPausePerLoop(intParameter("LOOPPAUSE" + (i+1), 4000));
	}
    }

    public void start() {
	for (int i = 0; i < regions.length; i++) {
	    if (regions[i] != null) regions[i].start();
	}
    }

    public void stop() {
	for (int i = 0; i < regions.length; i++) {
	    if (regions[i] != null) regions[i].stop();
	}
    }

    // Frames are drawn into the offscreen picture, which paint shows.
    private synchronized Image getOffscreen() {
	// Made on first use, once the applet has a size; until then null is returned and updates and
	// painting draw nothing.
	if (offscreen == null && getSize().width > 0 && getSize().height > 0) {
	    offscreen = createImage(getSize().width, getSize().height);
	    if (offscreen != null && background != null) {
		offscreen.getGraphics().drawImage(background, 0, 0, this);
	    }
	}
	return offscreen;
    }

    public void updateAnimation(ImageObserver o, Image i, int x, int y) {
	Image off = getOffscreen();
	if (off != null && i != null) {
	    Graphics g = off.getGraphics();
	    g.drawImage(i, x, y, o);
	    g.dispose();
	    repaint();
	}
    }

    public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
	// When the background finishes loading after the offscreen exists, it is drawn again and each
	// region refreshed, since the background now covers their frames.
	if (img == background && (flags & ALLBITS) != 0 && offscreen != null) {
	    offscreen.getGraphics().drawImage(background, 0, 0, null);
	    for (int i = 0; i < regions.length; i++) {
		if (regions[i] != null) regions[i].refresh();
	    }
	}
	return super.imageUpdate(img, flags, x, y, w, h);
    }

    public void update(Graphics g) {
	// Skips the clearing done by the default update, since paint draws the whole offscreen over
	// the area.
	paint(g);
    }

    public void paint(Graphics g) {
	Image off = getOffscreen();
	if (off != null) {
	    g.drawImage(off, 0, 0, this);
	}
    }
}
