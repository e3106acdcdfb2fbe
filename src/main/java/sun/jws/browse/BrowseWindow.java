/*
 * A white document window used as the browse view. The given observer receives its window events,
 * and the minimum draw delay is set to 1000.
 */
package sun.jws.browse;

import java.awt.Color;

import sun.jpro.i18n.I18N;
import sun.jws.html.DocumentWindow;
import sun.jws.html.DocumentWindowObserver;
import sun.jws.util.StopClock;

/*
 * Html document view.
 */

public class BrowseWindow extends DocumentWindow {

    static Color c = I18N.getColor("ccolor", 0xf0f000);

    public BrowseWindow( DocumentWindowObserver docwinObserver ) {
	super( docwinObserver );
	setBackground( Color.white );
	StopClock.start("Setting the html.updateInterval value to ==> 1000");
	setMinimumDrawDelay( 1000 );
	StopClock.stop();

    }
}
