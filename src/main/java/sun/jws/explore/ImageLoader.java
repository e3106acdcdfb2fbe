package sun.jws.explore;

import java.awt.Image;

class ImageLoader {

    // loads images from appropriate image directory
    protected static Image getImage( String name) {
	// Names are prefixed, e.g. "folder" becomes "jws.explorable.folder".
	String fullName = "jws.explorable." + name;
	return explorableImageLoader.getImage( fullName);
    } 
}
