package sun.jws.html;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;

import sun.jws.base.SuperAppletContext;

/**
 * This class extends java.applet.Applet so you can write an applet to the Super Applet API. 
 * It's not necessary to extend from this class, but if you do, your applet will be able to talk 
 * to the Super Applet Context in which it runs.
 * @see Applet
 */
public class SuperApplet extends java.applet.Applet {

    /**
     * Head of a registry shared by all instances. New entries are prepended, so lookups see the
     * most recently registered first.
     */
    private static SuperAppletList list;
    protected SuperAppletContext context;
    protected String name;
    protected Frame frame;
    protected AppletPanel apanel;

    /**
     * registers a super applet, without a frame
     * @return nothing
     * @param name a String that names the applet
     * @param sa SuperApplet instance
     */
    public static void register(String name, SuperApplet sa) throws SuperAppletError {
	try {
	    register(name, sa, null);
	} catch (SuperAppletError e) {
	    throw e;
	}
    }

    /**
     * registers a super applet, with a frame
     * @return nothing
     * @param name a String that names the applet
     * @param sa SuperApplet instance
     * @param frame a java.awt.Frame instance
     */
    public static void register(String name, SuperApplet sa, Frame frame) throws SuperAppletError {
	for (SuperAppletList s = list; s != null; s = s.next) {
	    /* no two applets can have the same name */
	    if (s.it.name.equals(name)) {
		throw new SuperAppletError();
	    }
	}
	// The name is checked against existing entries before insertion; name and frame are assigned
	// after linking.
	list = new SuperAppletList(list, sa);
	sa.name = name;
	sa.frame = frame;
    }

    /**
     * returns one more than the number of registered applets whose name
     * starts with the given name
     * @param name a String that gives name type of applet
     * @return the count plus one, as a String
     */
    public static String getRegistrationNum(String name) {
	// Prefix match plus one, e.g. with "Editor1" and "Editor2" registered, "Editor" yields "3". A
	// shorter prefix like "Edit" counts them too.
	int count = 0;

	for (SuperAppletList s = list; s != null; s = s.next) {
	    if (s.it.name.startsWith(name)) {
		count++;
	    }
	}
	return String.valueOf(count + 1);
    }

    /**
     * returns a super applet instance, with a frame
     * @return the matching SuperApplet, or null
     * @param n a java.lang.String that names the applet
     * @param frame a java.awt.Frame instance
     */
    public static SuperApplet getSuperApplet(String n, Frame frame) {
	for (SuperAppletList s = list; s != null; s = s.next) {
	    if (s.it.name.equals(n)) {
		if (frame == null) {
		    return s.it;
		} else {
		    // When a frame is given, the entry's registered frame must equal it.
		    if (frame.equals(s.it.frame))
			return s.it;
		}
	    }
	}
	return null;
    }

    /**
     * returns a super applet instance, without a frame
     * @return the matching SuperApplet, or null
     * @param n String that names the applet
     */
    public static SuperApplet getSuperApplet(String n) {
	return getSuperApplet(n, null);
    }

    /**
     * returns an active super applet instance, without a frame
     * @return the matching active SuperApplet, or null
     * @param n a String that names the applet
     */
    public static SuperApplet getActiveSuperApplet(String n) {
	return getActiveSuperApplet(n, null);
    }

    /**
     * returns an active super applet instance whose name starts with n, with a frame
     * @return the matching active SuperApplet, or null
     * @param n a String that names the applet
     * @param frame a java.awt.Frame instance
     */
    public static SuperApplet getActiveSuperApplet(String n, Frame frame) {
	for (SuperAppletList s = list; s != null; s = s.next) {
	    // Unlike getSuperApplet, this matches by name prefix and also requires isActive(). It
	    // returns the first such entry in registry order.
	    if (s.it.name.startsWith(n) && s.it.isActive()) {
		if (frame == null) {
		    return s.it;
		} else {
		    if (frame.equals(s.it.frame))
			return s.it;
		}
	    }
	}
	return null;
    }

    /**
     * initializer, used internally
     * @return nothing
     */
    public void initializeContext(AppletPanel a) {
	// apanel must be set before any document-window, parameter or document-base call; all of them
	// dereference it.
	apanel = a;

	/* we can't access setContext directly yet, since we
	 don't know what thread that is in. so we just post
	 an event to ourselves. */

	postEvent(new Event(this, Event.ACTION_EVENT, "set-context"));
    }

    /**
     * enables you to set the context of a super applet
     * @return nothing
     * @param SuperAppletContext object, used by context to specify what libs this applet has access to
     */
    public void setContext(SuperAppletContext context) {
	this.context = context;
    }

    /**
     * opens a project; does nothing by default
     * @return nothing
     * @param substring the project to open
     */
    public void openProject(String substring) {
    }

    /**
     * size change
     * @return nothing
     * @param a Dimension object provides info on the size change
     */
    public void docSizeUpdate(Dimension d) {
	// Update here..
	// We can destructively size, using resize(actual values)
	// or not using resize(relative %). We can also
	// opt to use layout managers or not.

	resizeRelative(100, 100);
    }

    /**
     * resize a super applet, relative to container
     * @return nothing
     * @param relWidth width relative to container
     * @param relHeight height relative to container
     */
    public void resizeRelative(int relWidth, int relHeight) {
	// Example: doc 800x600, insets 10 on each side, margins 20 each, relWidth 50, relHeight 100,
	// applet at y=100. w=(800-20-40)*50/100=370; h=580-100-1=479. Neither falls below the minimum
	// size.
	Dimension minsize = this.minimumSize();
	Dimension docsize = getDocumentWindow().getDocSize();

	Insets insets = getInsets();

	int w = docsize.width - insets.left - insets.right - getLeftDocMargin() - getRightDocMargin();
	int h = docsize.height - insets.top - insets.bottom;

	// Percentages of the usable area; integer division truncates.
	w = (w * relWidth) / 100;
	h = (h * relHeight) / 100;

	// Subtracts the applet's own top position and one more pixel so its bottom stays within the
	// document height.
	h = h - location().y - 1;

	this.resize(new Dimension(Math.max(minsize.width, w),
				  Math.max(minsize.height, h)));
    }

    /**
     * returns the URL of the document that contains the super applet
     * @return a URL object for the document that contains the applet
     */
    public URL getDocumentBase() {
	return apanel.getPage().getDocument().getURL(true);
    }

    /**
     * returns a parameter by the string name
     * @return a String value of the parameter
     * @param name a String value that names the parameter
     */
    public String getParameter(String name) {
	return apanel.getParameter(name);
    }

    /**
     * returns the current SuperApplet context
     * @return a SuperAppletContext (or its extended version called AppletContext)
     */
    public SuperAppletContext getSuperAppletContext() {
	return context;
    }

    /**
     * places a text description of the super applet into the status text in the context
     * @return nothing
     * @param msg a String
     */
    public void showStatus(String msg) {
	// context is null until setContext runs.
	context.showStatus(msg);
    }

    /**
     * gets an image
     * @return an Image object
     * @param url the URL of the Image
     */
    public Image getImage(URL url) {
	return context.getImage(url);
    }

    /**
     * gets an image
     * @return an Image object
     * @param url the URL of the Image
     * @param name a String that names this image
     */
    public Image getImage(URL url, String name) {
	try {
	    // name is resolved against url; a malformed result yields null rather than an exception.
	    return getImage(new URL(url, name));
	} catch (MalformedURLException e) {
	    return null;
	}
    }

    /**
     * gets an audio clip
     * @return an AudioClip object
     * @param url the URL of the AudioClip
     * @param name a String that names this audioclip
     */
    public AudioClip getAudioClip(URL url, String name) {
	try {
	    return this.getAudioClip(new URL(url, name));
	} catch (MalformedURLException e) {
	    return null;
	}
    }

    /**
     * returns a description of the applet as a String
     * @return a String
     */
    public String getAppletInfo() {
	return null;
    }

    /**
     * returns a set of descriptions of the parameters that this applet can accept
     * @return a two dimensional array of Strings; null here
     */
    public String[][] getParameterInfo() {
	return null;
    }

    /**
     * plays an audioclip (from the URL, that holds it) immediately (and once) and then does not reference it further
     * @return nothing
     * @param url the URL of an AudioClip
     */
    public void play(URL url) {
	AudioClip clip = getAudioClip(url);

	if (clip != null) {
	    clip.play();
	}
    }

    /**
     * plays an audioclip (from the URL, that holds it) immediately (and once) and then does not reference it further
     * @return nothing
     * @param url the URL of an AudioClip
     * @param name a String that names the AudioClip
     */
    public void play(URL url, String name) {
	AudioClip clip = getAudioClip(url, name);

	if (clip != null) {
	    clip.play();
	}
    }

    /**
     * Required Applet() Methods handled automatically, usually not even needed.
     * -------------------------------------------------------------
     */
    public void init() {
    }

    /**
     * Required Applet() Methods handled automatically, usually not even needed.
     * -------------------------------------------------------------
     */
    public void start() {
    }

    /**
     * Required Applet() Methods handled automatically, usually not even needed.
     * -------------------------------------------------------------
     */
    public void stop() {
    }

    /**
     * Required Applet() Methods handled automatically, usually not even needed.
     * -------------------------------------------------------------
     */
    public void destroy() {
    }

    /**
     * sends a user event to the superapplet, data object identifies type
     * @return nothing
     * @param id an object that identifies the kind of user event
     * @param data an object with info specific to the user event
     */
    public void sendEvent(Object id, Object data) {
	// Event type 6 carries data as the target and id as the argument, so receivers read the event
	// kind from arg.
	apanel.sendEvent(new Event(data, AppletPanel.APPLET_SEND, id));
    }

    /**
     * sets the left document margin width. Margins are hidden by default.
     * @return the margin width returned by the document window
     * @param width the int width of the left margin
     */
    public int setLeftDocMargin(int width) {
	return getDocumentWindow().setLeftMargin(width);
    }

    /**
     * sets the right document margin width. Margins are hidden by default.
     * @return the margin width returned by the document window
     * @param width the int width of the right margin
     */
    public int setRightDocMargin(int width) {
	return getDocumentWindow().setRightMargin(width);
    }

    /**
     * sets the document margins. Margins are hidden by default.
     * @return nothing
     * @param leftWidth, rightWidth the int w/ of the left/right margins
     */
    public void setDocMargins(int leftWidth, int rightWidth) {
	getDocumentWindow().setMargins(leftWidth, rightWidth);
    }

    /**
     * sets the insets, wherby those are between page border and document border
     * @return nothing
     * @param insets the Insets specified
     */
    public void setInsets(Insets insets) {
	getDocumentWindow().getPage().setInsets(insets);
    }

    /**
     * Returns what is defined as the left document margin.
     * @return the left margin width
     */
    public int getLeftDocMargin() {
	return getDocumentWindow().getLeftMargin();
    }

    /**
     * Returns what is defined as the right document margin.
     * @return the right margin width
     */
    public int getRightDocMargin() {
	return getDocumentWindow().getRightMargin();
    }

    /**
     * Method provided for broken layout managers, to keep components of defined size in constrained space
     * return the top, left, etc. of window's working area
     * @return Insets of the document (distance between document window edge and useful area)
     */
    public Insets getInsets() {
	// Each missing link logs a debug line and yields zero insets, so layout can continue.
	// getDocumentWindow itself still needs apanel and its page.
	DocumentWindow docwin = this.getDocumentWindow();

	if (docwin == null) {
	    Debug.g.println("SERIOUS PROBLEM!  docwin==null in SuperApplet.getInsets(), this={" + this + "}");
	    return new Insets(0, 0, 0, 0);
	}

	Page page = docwin.getPage();

	if (page == null) {
	    Debug.g.println("SERIOUS PROBLEM!  page==null in SuperApplet.getInsets(), this={" + this + "}");
	    return new Insets(0, 0, 0, 0);
	}

	Insets insets = page.getInsets();

	if (insets == null) {
	    Debug.g.println("SERIOUS PROBLEM!  insets==null in SuperApplet.getInsets(), this={" + this + "}");
	    return new Insets(0, 0, 0, 0);
	}

	return insets;
    }

    /**
     * Method provided for broken layout managers, to keep components of defined size in constrained space
     * return the width and height of current document (useful geometry inside of window's working area)
     * @return the Dimensions of the document
     */
    public Dimension getDocSize() {
	return getDocumentWindow().getDocSize();
    }

    /**
     * returns a document window's object
     * @return the document window object
     */
    private DocumentWindow getDocumentWindow() {
	// Valid only after initializeContext has set apanel.
	return apanel.getPage().getDocumentWindow();
    }
}
