/*
 * Shows a TextBoundFrame, standalone from main with no applet, or for an applet.
 */
import java.awt.Frame;

public class TextBoundDemo extends DemoApplet {
    /** create a text bound demo
      */
    public static void main(String args[]) {
	showDemo (new TextBoundFrame((DemoApplet)null));
    }
    
    public Frame createDemoFrame(DemoApplet applet) {
	return new TextBoundFrame(applet);
    }
}
