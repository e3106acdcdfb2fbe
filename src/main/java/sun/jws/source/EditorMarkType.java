/*
 * Describes a kind of editor mark: a type name, an optional highlight color and an image property
 * whose image is loaded only when it is first requested.
 */
package sun.jws.source;

import java.awt.Color;
import java.awt.Image;

import sun.jws.awt.ImageLoader;

public class EditorMarkType {
    public String typename;
    public String imageProperty;
    Image image;
    public Color color;

    public EditorMarkType(String typename,String imageProperty,Color color) {
	this.typename = typename;
	this.imageProperty = imageProperty;
	this.color = color;
    }

    public EditorMarkType(String typename,String imageProperty) {
	this.typename = typename;
	this.imageProperty = imageProperty;
	this.color = null;
    }

    public boolean isType(String typename) {
	return this.typename.equals(typename);
    }

    /**
     * A loaded image is cached, and a null load result is tried again on the next call.
     */
    public Image getImage() {
	if (image==null && imageProperty!=null)
	    image = ImageLoader.getImage(imageProperty);
	return image;
    }

}
