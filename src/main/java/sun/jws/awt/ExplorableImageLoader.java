/*
 * Finds the icon for an explorable from its type name, open or closed state and size, caching each
 * result in a static table shared by all callers. A legacy key "jws.explorable.<type>.<state>" is
 * tried first through ImageLoader. Failing that, a GIF named
 * "Explorable_<type>_<state>_<size>.gif" is loaded from .jws/extensions/images under the folder
 * named by the "user.home" string from I18N, and the unknown image stands in when no image can be
 * made.
 */
package sun.jws.awt;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;
import java.util.Hashtable;

import sun.awt.image.URLImageSource;
import sun.jpro.i18n.I18N;
import sun.jws.explore.Explorable;

public class ExplorableImageLoader {

    private static Hashtable images = new Hashtable();
    /**
     * Loaded lazily on the first getImage call.
     */
    private static Image     unknownImage = null;

    public final static int SMALL = 0;
    public final static int LARGE = 1;

    private ExplorableImageLoader() {}

    protected static Image getImage(Explorable exp, int size, boolean expanded) {

	if (unknownImage == null) {
	    unknownImage = ImageLoader.getImage("jws.explorable.unkn.closed");
	}

	Image rc = null;

	//
	// Check for a deprecated image name.
	//

	rc = deprecatedGetImage(exp, expanded);
	if (rc != null) {
	    return rc;
	}

	String sizeName = null;
	switch (size) {
	case SMALL:
	    sizeName = "small";
	    break;
	case LARGE: 
	    sizeName = "large";
	    break;
	// An unknown size skips the file lookup and caches the unknown image under a name whose size
	// part reads "null".
	default:
	    rc = unknownImage;
	} 

	String state = "closed";
	if (expanded)
	    state = "open";

	String imageName = new StringBuffer("Explorable_").
	    append(exp.getTypeName()).append("_").
	    append(state).append("_").
	    append(sizeName).append(".gif").toString();
    
	if (rc == null) {
	    rc = (Image)images.get(imageName);
	    if (rc == null) {
		String imageURL = new StringBuffer("file:/").
		    append(I18N.getNonLocalizedString("user.home")).
		    append(File.separator).
		    append(".jws").append(File.separator).
		    append("extensions").append(File.separator).
		    append("images").append(File.separator).
		    append(imageName).toString();
		Toolkit tk = Toolkit.getDefaultToolkit();
		try {
		    // Only a MalformedURLException leaves rc null here; createImage does not read the file
		    // yet, so a missing GIF still yields an Image that gets cached.
		    rc = tk.createImage(new URLImageSource(imageURL));
		} catch (MalformedURLException ex) {
		    // Default to generic explorable image.
		}
	    }
	    if (rc == null) {
		rc = unknownImage;
	    }
	}
	
	images.put(imageName, rc);
	return rc;
    }
    
    private static Image deprecatedGetImage(Explorable exp, boolean expanded) {
    
	Image rc = null;

	String state = "closed";
	if (expanded)
	    state = "open";

	String imageName = new StringBuffer("jws.explorable.").
	    append(exp.getTypeName()).append(".").
	    append(state).toString();
    
	rc = (Image)images.get(imageName);
	if (rc == null) {
	    // Only a non-null result is cached, as the table cannot hold null values.
	    rc = ImageLoader.getImage(imageName);
	    if (rc != null) {
		images.put(imageName, rc);
	    }
	}

	return rc;
    }
}
