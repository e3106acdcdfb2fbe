/*
 * Applet view that hands the panel to applets which are SuperApplets and, on window resize, sends
 * them the new width and height and then revalidates; any other applet gets AppletView's
 * behaviour.
 */
package sun.jws.html;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Rectangle;

class APPLET_View extends AppletView
{
    SuperApplet myApplet = null;

    public void initializeContext(Applet a, AppletPanel panel)
    {
	super.initializeContext(a, panel);
	// For any other applet, myApplet stays null, so windowResized falls back to the superclass.
	if (a instanceof SuperApplet) {
		myApplet = (SuperApplet) a;
		myApplet.initializeContext(panel);
	}
    }
    
    public void windowResized(Rectangle bbox)
    {
	if (myApplet != null) {
            myApplet.docSizeUpdate(new Dimension(bbox.width, bbox.height));
	    myApplet.validate();
        } else
	    super.windowResized(bbox);
    }

    protected boolean shouldSelectOnSingleClick() {
	return true;
    }
    public boolean handleEvent(String event, Object myData, Object hisData) {
	return super.handleEvent(event, myData, hisData);
    }

   
}
