/*
 * Empty applet that also declares ImageObserver and inherits every method from Applet.
 */
package sun.jws.html;

import java.applet.Applet;
import java.awt.image.ImageObserver;

class ErrorApplet extends Applet implements ImageObserver {
}
