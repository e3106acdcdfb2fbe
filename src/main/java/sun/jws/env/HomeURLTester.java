/*
 * Checks on its own thread whether the home URL can be opened and uses the fallback URL if opening
 * fails. It then pushes the chosen URL only when the frame still has no page, so a frame already
 * showing a page is left alone.
 */
package sun.jws.env;

import java.net.MalformedURLException;
import java.net.URL;

class HomeURLTester extends Thread {
    String urlStr;
    String fallback;
    BrowserFrame frame;

    public HomeURLTester(String urlStr, String fallback, BrowserFrame frame) {
	this.urlStr = urlStr;
	this.fallback = fallback;
	this.frame = frame;
    }

    public void run() {
	try {
	    URL url = new URL(urlStr);
	    try {
		url.openConnection().getInputStream().close();
	    } catch (Exception  e) {
		urlStr = fallback;
	    }
	} catch (MalformedURLException e) {
	}
	if (frame.getURLString() == null ||
	    frame.getURLString().equals("")) {
	    frame.push(urlStr, 0, "_top");
	}
    }
}
