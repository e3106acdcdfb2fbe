package sun.jws.help;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.ImageObserver;
import java.net.URL;

import sun.jpro.i18n.I18N;

/*
 * A class which handles animation inside a single region.
 * It is controlled by the AnimationApplet parent applet
 * (e.g. RegionAnimator). It uses its own thread.
 * It is controlled by the parent applet in its updateAnimation()
 * method, which is the only interface by which this class
 * can update the main window.
 *
 */

class AnimatedRegion implements Runnable, ImageObserver {
	Thread	animator;
	AnimationApplet	applet;	// the client we give our regular images to
	int	frame;		// the frame number
	Image[]	imgs;		// the array of frames
	MediaTracker	tracker;// a MediaTracker (only one)
	String	pattern;	// parameter, the image name pattern
	int	nimgs;		// parameter, the # of images
	int	x,y;		// parameter, the location

	// some defaults
	int	pausePerFrame=100;	// smooth motion
	int	pausePerLoop=4000;	// a 4 second hesitation on each loop

	AnimatedRegion(AnimationApplet applet, String pattern, int nimgs, int x, int y) {
		imgs = null;
		this.applet = applet;
		this.pattern = pattern;
		this.nimgs = nimgs;
		this.x = x;
		this.y = y;
		// The applet must be a RegionAnimator; any other AnimationApplet fails here with a
		// ClassCastException.
		tracker = new MediaTracker((RegionAnimator)(applet));
	}

	void setPausePerFrame(int pausePerFrame) {
		this.pausePerFrame = pausePerFrame;
	}

	void setPausePerLoop(int pausePerLoop) {
		this.pausePerLoop = pausePerLoop;
	}

	private Image[] getImagesFromPattern(URL base, String pat,
		int nimgs)
	{
		Image[]	retval = new Image[nimgs];
		// '*' is replaced by the 1-based frame number: "f*.gif" with 3 images gives f1.gif,
		// f2.gif, f3.gif. Without '*', every frame loads the same name.
		int	star = pat.indexOf('*');
		URL	base1 = applet.getDocumentBase();

		if (star == -1 && nimgs > 1)
			applet.showStatus(I18N.getMsg("sun.jws.help.RegionAnimator.AnimatedRegion-co-__more.4"));

		// get the images in sequence.
		for (int i=0;i<nimgs;++i) {
			String	src;

			if (star != -1) {
			    src = new String();
			    if (star > 0) src = src + pat.substring(0,star);
			    src = src + Integer.toString(i+1);
			    if (star < pat.length()-1)
				    src = src + pat.substring(star+1);
			} else {
				src = pat;
			}

			retval[i] = applet.getImage(base1,src);
			tracker.addImage(retval[i], i);

			try {
				// Each frame is fully loaded before the next is requested and is drawn as it
				// arrives, so the region shows loading progress.
				tracker.waitForID(i);	// in sequence.
			} catch (InterruptedException e) {
				applet.showStatus(
					I18N.fmtMsg("sun.jws.help.RegionAnimator.Error__waiting__for__i.fmt", new Integer(i)));
			}

			// preserve history
			applet.updateAnimation(this, retval[i], x,y);
		}

	return	retval;
	}

	void start() {
		// Only one thread per region. Images load on the first run() only, so a restart after
		// stop() reuses them.
		if (animator == null) {
			animator = new Thread(this);
			animator.start();
		}
	}

	void stop() {
		if (animator != null) {
			animator.stop();
			animator = null;
		}
	}

	/* Called externally to get applet to update our animation.
	 */

	public void refresh() {
		if (imgs != null) {
			if (imgs.length < nimgs) {
				applet.showStatus(I18N.getMsg("sun.jws.help.RegionAnimator.Waiting__for__rest__of__.6"));
				return;
			}
			applet.updateAnimation(this, imgs[frame], x,y);
		}
	}

	public void run() {
		// One below normal priority, so animation threads yield to the applet's own work.
		Thread.currentThread().setPriority(Thread.NORM_PRIORITY -1);
		if (imgs==null)
			imgs = getImagesFromPattern(applet.getDocumentBase(),
				pattern,nimgs);
		while (animator != null) {
			// Incremented before drawing: the first frame shown by the loop is index 1, or 0 when
			// nimgs is 1.
			++frame;
			if (frame >= nimgs)
				frame = 0;

			refresh();

			// now sleep
			try {
				// After the last frame it pauses for pausePerLoop instead; with the defaults, that
				// is 100 ms per frame and 4000 ms before restarting.
				Thread.sleep((frame == nimgs-1)?
					pausePerLoop : pausePerFrame);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	// used by Java imaging
	public boolean imageUpdate(Image img, int vals, int x, int y, int w, int h) {
		// Redraws only for the frame currently on show.
		if ( ((vals & (ImageObserver.SOMEBITS | ImageObserver.FRAMEBITS | ImageObserver.ALLBITS)) != 0) &&
			(imgs!=null) && (img == imgs[frame]) )
		{
			refresh();
		}
		if ( (vals & (ImageObserver.ALLBITS | ImageObserver.ERROR)) != 0)
		{
			return false;
		}
	return true;
	}
}
