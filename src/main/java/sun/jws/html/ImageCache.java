package sun.jws.html;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import sun.awt.image.URLImageSource;
import sun.jws.awt.ImageLoader;

/**
 * This class holds cache of image objects, indexed by their URL
 */  
public class ImageCache {    

    /**
     * Mapping between image urls and java images
     */
    static Hashtable imgHash = new Hashtable();

    /**
     * Get an image from the cache given its URL. If there is
     * no such entry, it is created and put into the cache. It
     * is not loaded, however.
     * createImage(URLImageSource) used here returns an image that
     * only has a producer attached to it. This producer caches all of
     * the data from the image, so it can be re-rendered repeatedly
     * without having to re-fetch the data from the URL.
     */
    public static synchronized Image getImage(URL url)
    {
	// Looks first in this cache, then in the ImageLoader cache; an image found only there is
	// returned without being added here.
	Image img = (Image)imgHash.get(url);
	if (null == img) {
	    img = ImageLoader.getImageIfInCache(url);
	}
	if (null == img) {
	    // Creation does not start loading; the image is fetched once it is drawn or prepared.
	    img =  Toolkit.getDefaultToolkit().createImage(
		new URLImageSource(url));
	    imgHash.put(url, img);
	} 
	return img;
    } 

    /**
     * Get an image from the cache given its base URL and (possibly
     * relative) URL. The second URL is resolved relative to the first.
     * See comment in getImage(URL) for more
     */
    public static Image getImage(URL base, String url)
    {
	try {
	    // A malformed combined URL gives null rather than an exception.
	    return ImageCache.getImage(new URL(base, url));
	} catch (java.net.MalformedURLException e) {
	    return null;
	}
    }

    /**
     * Flush the contents of the image cache
     */
    public static void flushCache()
    {
	// Replaces the table without holding the class lock, so a getImage running at the same time
	// may store into the old table.
	imgHash = new Hashtable();
    }

    /**
     * Remove specified image from the buffer (cache)
     */
    public static void removeImage(String imgLoc) {
	if (imgLoc != null) {
	    try {
		// The key is rebuilt from the string, so it must resolve to a URL equal to the one used in
		// getImage; malformed strings are ignored.
		imgHash.remove(new URL(imgLoc));
	    } catch (java.net.MalformedURLException e) {
		return;
	    } 
	}
    }
}
