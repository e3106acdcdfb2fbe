/*
 * Loads images by URL or by resource name and keeps them in a static table keyed by URL, so each
 * URL yields one Image until the table is replaced. A name is first mapped through I18N to a path,
 * which is tried as an absolute URL and otherwise resolved against the base URL found under
 * "imgloc." plus the path. Failures are reported and give null. waitForImages polls every cached
 * image until all are prepared.
 */
package sun.jws.awt;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import sun.awt.image.URLImageSource;
import sun.jpro.i18n.I18N;
import sun.jws.util.DebugImpl;

public class ImageLoader {

	protected static Hashtable imgHash = new Hashtable();

	public synchronized static Image getImage(URL url) {
		Image img = (Image) imgHash.get(url);
		if (img == null) {
			try {
				// An IOException here means nothing is cached and null is returned, so a later
				// call tries again.
				url.openStream().close(); // just to verify loadable
				img = Toolkit.getDefaultToolkit().createImage(new URLImageSource(url));
				imgHash.put(url, img);
			}
			catch (IOException e) {
				DebugImpl.g.println("ImageLoader: " + e);
			}
		}
		return img;
	}


	public synchronized static Image getImage(String name) {
		Image i = null; 
	
		if (name == null)
			return null;
		String path = I18N.getMessage(name);
		// A name with no I18N entry is used as the path itself.
		if (path==null)
			path=name;

		try {
			i = getImage(new URL(path));
		} catch (MalformedURLException useless) {
			// The path is not an absolute URL, so treat it as relative to a configured image base.
			try {
				URL imgBase = I18N.getURL("imgloc."+path);
				if (imgBase != null) {
					URL imgurl = new URL(imgBase, path);
					i = getImage(imgurl);
				} else {
					System.err.println(I18N.fmtMsg("ImageLoader.notfound.fmt", path));
				}
			}
			catch (MalformedURLException e) {
				DebugImpl.g.println("ImageLoader.getImage: "+e);
				System.err.println(I18N.fmtMsg("ImageLoader.malform.fmt", e.getMessage()));
			}
		}

		return i;
	}

	public synchronized static Image getImageIfInCache(URL url) {
		return (Image) imgHash.get(url);
	}

	public static void flushImageCache() {
			 // Replaces the table rather than clearing it; images already returned to callers stay
			 // usable.
			 imgHash = new Hashtable();
	}

	// Sleeps in a loop until all of the cached images are prepared
	public static void waitForImages(Component c) {

		boolean ready = false;
		while (!ready) {
			ready=true;
			// Checks every cached image on each pass and sleeps 100 ms between passes until all
			// report ready.
			for (Enumeration e=imgHash.keys(); e.hasMoreElements(); ) { 
				URL key = (URL) e.nextElement(); 
				Image im = (Image) imgHash.get(key);
				ready = ready && c.prepareImage(im, null);
			}
			if (!ready) {
				try { 
					Thread.sleep(100); 
				} catch(InterruptedException ex) { }
			}
		}

	}

	
}
