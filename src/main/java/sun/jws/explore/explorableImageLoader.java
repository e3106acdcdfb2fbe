package sun.jws.explore;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import sun.awt.image.URLImageSource;
import sun.jpro.i18n.I18N;

/*
 * Module for loading images from the html base url.
 */

class explorableImageLoader {

	static URL	imgBase;

	static Hashtable	imgHash = new Hashtable();

	/**
	 * Images are cached by URL for the life of the cache; the same URL returns the same Image
	 * object without reloading.
	 */
	public static synchronized Image getImage(URL url) {
		Image	img = (Image)imgHash.get(url);

		if (img == null) {
			img = Toolkit.getDefaultToolkit()
			    .createImage(new URLImageSource(url));
			imgHash.put(url, img);
		}
		return img;
	}

	public static Image getImage(String nm, int defaultsize) {
		return getImage(nm,new Integer(defaultsize));
	}

	public static Image getImage(String nm) {
		return getImage(nm,null);
	}

	public static synchronized Image getImage(String nm, Integer defaultsize) {
		if (nm==null) return null;

		try {
			if (imgBase == null) {
				// Resolved once from the "images.url" key; if that key has no non-localized value,
				// imgBase stays null and the lookup is retried on the next call.
				imgBase = getURL("images.url", null, null);
			}
			// With a null imgBase, java.net.URL parses nm alone, so a relative nm throws and null
			// is returned.
			URL url = getURL(nm, new URL(imgBase,nm), defaultsize);
			return (url != null ? getImage(url) : null);
		} catch (java.net.MalformedURLException e) {
			return null;
		}
	}

	/*
	 * This will return null if the image is not in the cache.
	 */

	public static synchronized Image getImageIfInCache(URL url) {

		return (Image)imgHash.get(url);

	}

	/*
	 * If for some reason you want to flush the cache,
	 * call this.
	 */

	public static void flushImageCache() {
		imgHash = new Hashtable();
	}
	private static URL getURL(String nm, URL val, Integer defaultsize) {
		// if nonlocalized, let that override.
		String s= I18N.getNonLocalizedString(nm);
		if (s != null) {
		    if (defaultsize != null) {
			// The size prefix applies only to a non-localized value: size 16 and "open.gif" give
			// "16/open.gif", resolved against imgBase.
			s = defaultsize + "/" + s;
		    }
		    try {
			return new URL(imgBase, s);
		    } catch (MalformedURLException e) {
			return null;
		    }
		} else {
		    // Reuse a previously constructed URL, if present
		    return val;
		}
	}
}
