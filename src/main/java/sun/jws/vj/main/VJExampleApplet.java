package sun.jws.vj.main;

import com.sun.jpro.kfc.beans.imagebutton.ImageButton;
import com.sun.jpro.kfc.beans.imagebutton.ImageButtonEvent;
import com.sun.jpro.vj.util.VJResourceLocator;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.SystemColor;
import java.io.File;

import sun.jws.base.Globals;
import sun.jws.vj.ui.VJController;

/**
 * A basic extension of the java.applet.Applet class
 */
public class VJExampleApplet extends Applet {

    /**
     * Loaded through VJResourceLocator, so the path is relative to its resource base rather than
     * the file system.
     */
    static final String openImageName = "images/js_toolbar_open_24.gif";

    ImageButton imageButton = null;
    String designName;
    String fullDesignName;

    public void init() {
        setLayout(new BorderLayout());
	setBackground(SystemColor.control);
        imageButton = new ImageButton(VJResourceLocator.loadImage(openImageName));

	// If designName is not set, disable the open button.
	designName = getParameter("designName");
	// Without a designName parameter the button stays disabled, so openDesign is not reached with
	// a null name from a button press.
	if (designName == null) {
	    imageButton.disable();
	}
	add("Center", imageButton);
    }

    void openDesign() {
	// Create the full design name 
	// First check if we have already done this
	if (fullDesignName == null) {
		// First get the correct path separator for this platform
		char sep = File.separatorChar;
		// The path is built once and cached; for example designName "demo.vj" becomes JWS home,
		// separator, "examples", separator, "demo.vj".
		fullDesignName = Globals.getJWSHome() 
	    				+ sep 
					+ "examples" 
					+ sep 
					+ designName;
	}
	// The design opens in the single global controller, so the VJ main window must already exist.
	VJController.getGlobalController().openDesign(fullDesignName);
    }

    /**
     * Handle the event if it is an ImageButton "button press" event.
     */
    public boolean handleEvent(Event event) {
        // Every ImageButtonEvent is consumed, even when not activated, so none reaches the
        // superclass.
        if (event instanceof ImageButtonEvent) {
            ImageButtonEvent ibevent = (ImageButtonEvent)event;
	    if (ibevent.isActivated()) {
	        openDesign();
	    }
            return true;
        } else
            return super.handleEvent(event);
    }
}
