/*
 * Locates resources and images: absolute paths are read from the file system, relative names from
 * the classpath root, and images are fetched through URL content handlers and then waited on until
 * loaded.
 */
package com.sun.jpro.vj.util;

import java.awt.Button;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class VJResourceLocator {

    /**
     * Serves only as the component a MediaTracker requires; it is never displayed.
     */
    private static Button comp = new Button("");
    
    private VJResourceLocator() {
    }

    public static URL getResource(String name) {
	if (name == null)
	    return null;
	File file = new File(name);
	if(file.isAbsolute()) {
	    URL url = null;
	    try{
		url = new URL("file", null, name);
	    }catch (MalformedURLException e) {
		// fall through
	    }
	    return url;
	} else {
	    VJResourceLocator loc = new VJResourceLocator();
	    // Relative names get a leading slash and forward slashes, so on Windows img\a.gif becomes
	    // /img/a.gif.
	    return loc.getClass().getResource("/"+name.replace(File.separatorChar, '/'));
	}
    }


    public static InputStream getResourceAsStream(String name) {
	if (name == null)
	    return null;
	File file = new File(name);
	if(file.isAbsolute()) {
	    // A missing or unreadable file yields null rather than an exception.
	    InputStream is = null;
	    try {
		is = new FileInputStream (name);
	    } catch (Exception e) {
		// fall through
	    }
	    return is;
	} else {
	    VJResourceLocator loc = new VJResourceLocator();
	    return loc.getClass().getResourceAsStream("/"+name.replace(File.separatorChar, '/'));
	}
    }

    public static Image loadImage(String resourceName) {
      return loadImage(getResource(resourceName));
    }

    public static Image loadImage(String resourceName, Class assocClass) {
      return loadImage(assocClass.getResource(resourceName));
    }

    public static Image loadImageSynchronously(Image img) {
	MediaTracker tracker = new MediaTracker(comp);

	tracker.addImage(img, 0);
	try {
	    // Blocks until loading ends; an interrupted wait is only logged and the same image is
	    // returned.
	    tracker.waitForID(0);
	} catch (Exception e) {
	    Debug.print("Error fetching "+img+e);
	}

	return img;
    }

    private static Image loadImage (URL url) {
        try {

	  if (url == null)
	      return null;

	  // Depending on the protocol's content handler, the content can be an Image or an
	  // ImageProducer; any other type, a null URL, or an exception yields null.
	  Object obj = url.getContent();
        
	  Image img;
	  if (obj instanceof Image) {
	      img = (Image) obj;
	  } else if (obj instanceof ImageProducer) {
	      Toolkit tk = Toolkit.getDefaultToolkit();
	      img = tk.createImage((ImageProducer)obj);
	  } else {
	      img = null;
	  }

	  if (img != null) {
	      return loadImageSynchronously(img);
	  } else {
	    return null;
	  }
        } catch (Exception ex) {
	    ex.printStackTrace();
	    return null;
        }
    }
}
