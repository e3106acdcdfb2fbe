import java.applet.Applet;
import java.awt.Frame;

/**
 * Base of the demo applets: each demo makes its own frame; the applet
 * opens it, and a demo's main opens it without an applet.
 */
public abstract class DemoApplet extends Applet {

    /** Makes the frame of this demo; applet is null when run alone */
    public abstract Frame createDemoFrame(DemoApplet applet);

    public void init() {
	// The applet passes itself; a demo's main passes null.
	showDemo(createDemoFrame(this));
    }

    /** Lays out and shows a demo frame */
    public static void showDemo(Frame f) {
	// pack sizes the frame to its preferred size before it is shown.
	f.pack();
	f.setVisible(true);
    }
}
