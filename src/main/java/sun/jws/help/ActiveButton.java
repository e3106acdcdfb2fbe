/*
 * Applet image button. It takes its images from the NORMAL, PRESSED and ACTIVE parameters, plus
 * optional FRAMES shown DELAY milliseconds apart. The mouse handlers switch current_ and repaint.
 * A release that follows a press while the pointer is still inside starts a thread that plays the
 * frames and then calls action(), which subclasses override. While that thread runs, thread_ is
 * non-null, and the enter, exit, down and up handlers change no image and return false.
 */
package sun.jws.help;

import java.applet.Applet;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.ImageObserver;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.html.ImageCache;

class ActiveButton extends Applet implements ImageObserver, Runnable
{
    private Image normal_;
    private Image pressed_;
    private Image active_;
    private Image[] anim_;
    private Image current_;
    MediaTracker  tracker;
    private Thread thread_;
    private int    delay_;
    private static int DEFAULT_DELAY = 200;

    private boolean button_active_;
    private boolean button_pressed_;

    /**
     * Splits the list on '|' and prefixes each name with FRAMEBASE plus a slash. For example,
     * "a.gif|b.gif" with base "img" loads img/a.gif and img/b.gif. Null images are skipped, so
     * anim_ can hold fewer frames than tokens.
     */
    private void getFrames(String frames)
    {
        int start = 0;
        int end   = 0;

	StringTokenizer tokenizer = new StringTokenizer(frames, "|");
	Vector             vec    = new Vector();

        String base  = getParameter("FRAMEBASE");

        while(tokenizer.hasMoreTokens())
        {
            String frame = tokenizer.nextToken();

            if (base != null)
            {
                if (!base.endsWith("/"))
                {
                    base = base + "/";
                }

                frame = base + frame;
            }

	    Image    im;

	    im = ImageCache.getImage(getDocumentBase(), frame);

	    if (im != null)
	    {
		// Frames use tracker ID 1 and the state images use ID 0; waitForAll in init covers both.
		tracker.addImage(im, 1);
		vec.addElement(im);
	    }
        }

	vec.trimToSize();
	anim_ = new Image[vec.size()];
	vec.copyInto(anim_);
    }

    protected void action()
    {
	// After the animation, this shows the active image if the pointer is still inside, otherwise
	// the normal one.
	current_ = (!button_active_ ? normal_ : active_);
        repaint();
    }

    public void init()
    {
        normal_  = null;
        pressed_ = null;
        active_  = null;
        anim_    = null;
        current_ = null;
        thread_  = null;
        delay_   = DEFAULT_DELAY;

        button_active_           = false;
        button_pressed_          = false;

	tracker = new MediaTracker(this);

        String attr = getParameter("NORMAL");

	if (attr != null)
	{
	    normal_ = ImageCache.getImage(getDocumentBase(), attr);
	    tracker.addImage(normal_, 0);
	}

        attr = getParameter("PRESSED");

	if (attr != null)
	{
	    pressed_ = ImageCache.getImage(getDocumentBase(), attr);
	    tracker.addImage(pressed_, 0);
	}

	// A missing PRESSED or ACTIVE image falls back to normal_; if normal_ is also null, paint
	// draws nothing.
	if (pressed_ == null)
	{
	    pressed_ = normal_;
	}

        attr = getParameter("ACTIVE");

	if (attr != null)
	{
	    active_ = ImageCache.getImage(getDocumentBase(), attr);
	    tracker.addImage(active_, 0);
	}

	if (active_ == null)
	{
	    active_ = normal_;
	}

        attr = getParameter("FRAMES");

        if (attr != null)
	{
            getFrames(attr);
        }

        attr = getParameter("DELAY");

        if (attr != null)
        {
            try
            {
                delay_ = Integer.parseInt(attr);
            }

            catch (NumberFormatException e)
            {
                // A non-numeric DELAY falls back to 200 ms.
                delay_ = DEFAULT_DELAY;
            }
        }

        current_ = normal_;

	try {
	    // init blocks here until every tracked image has finished loading or failed.
	    tracker.waitForAll();
	} catch (InterruptedException e) {
	    showStatus(I18N.getMsg("sun.jws.help.ActiveLink.Error__waiting__for__ba.0"));
	}
    }

    public void start()
    {
        current_ = normal_;
        repaint();
    }

    public void stop()
    {
        // This only drops the reference. A running animation thread is not interrupted: it
        // finishes its frames, calls action() and clears thread_ itself.
        thread_ = null;
        button_pressed_ = false;
        button_active_ = false;
        current_ = normal_;
    }

    public void destroy()
    {
    }

    public void paint(Graphics g)
    {
        if (current_ != null)
	{
            g.drawImage(current_, 0, 0, this);
        }
    }

    public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h)
    {
        // Repaints within 200 ms when new pixels arrive for the image being shown.
        if ( ((flags & (ImageObserver.SOMEBITS | ImageObserver.FRAMEBITS | ImageObserver.ALLBITS)) != 0) &&
             (img == current_) )
	{
            repaint(200L);
        }

        // Returning false once an image is complete or has failed stops further updates for it.
        if ( (flags & (ImageObserver.ALLBITS | ImageObserver.ERROR)) != 0)
	{
            return false;
        }

        return true;
    }

    public void run()
    {
        if (anim_ != null)
	{
            for (int i = 0; i < anim_.length; i++)
	    {
                current_ = anim_[i];
                repaint();

                try
		{
                    // An interrupt only cuts this frame's pause short.
                    Thread.sleep(delay_);
                }
		catch (InterruptedException e)
		{
                }
            }
        }

        action();
        // Clearing thread_ re-enables the mouse handlers.
        thread_  = null;
    }

    public boolean mouseEnter(Event evt, int x, int y)
    {
	// This is set even during an animation, so action() chooses the active image when it ends.
	button_active_           = true;

        if (thread_ == null)
	{
            button_active_ = true;
	    current_ = (!button_pressed_ ? active_ : pressed_);
            repaint();
            return true;
        }

        return false;
    }

    public boolean mouseExit(Event evt, int x, int y)
    {
        button_active_           = false;
        button_pressed_          = false;

        if (thread_ == null)
	{
            current_ = normal_;
            repaint();
            return true;
        }

        return false;
    }

    public boolean mouseDown(Event evt, int x, int y)
    {
        if (thread_ == null)
	{
            button_pressed_ = true;
            current_ = pressed_;
            repaint();
            return true;
        }

        return false;
    }

    public boolean mouseUp(Event evt, int x, int y)
    {
        if (thread_ == null)
	{
            // Exiting clears both flags, so dragging out before release starts no animation.
            if (button_pressed_ && button_active_)
	    {
                thread_ = new Thread(this);
                thread_.start();
            }

            button_pressed_ = false;

            return true;
        }

        return false;
    }
}
