package COM.elrorio.util.image;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.Vector;

/** ImageSerializer makes Image objects serializable obtaining the raster
 * (pixel array) of an Image and storing it in an Vector.
 * To serialize a Image just call ImageSerializer.serializeImage(image).
 * To recover the Image back from the Serialized one, just call imageSerializer.deserializeImage(image).
 */

public class ImageSerializer {
	/**
	 * All five fields are static and shared, so two threads serializing or deserializing at once
	 * overwrite each other's width, height and pixels.
	 */
	private static int[] pixels;
	private static int imageWidth;
	private static int imageHeight;
	private static Image img;
	private static Vector object;
	
	public ImageSerializer() {}

/** Serialized an Image returning a new Object that is serializable
 */
	public static Object serializeImage(Image image) {
		PixelGrabber sizer = new PixelGrabber(image,0,0,-1,-1,false);
		try {
			sizer.grabPixels();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			System.out.println("Error in creating the pixel array");
		}
		imageWidth = sizer.getWidth();
		imageHeight = sizer.getHeight();

		// The dimensions are read after the image has finished loading, so the array matches its
		// size.
		pixels = new int[imageWidth * imageHeight];
		try {
			PixelGrabber pg = new PixelGrabber(image,0,0,imageWidth,imageHeight,pixels,0,imageWidth);
			pg.grabPixels();
			// The grab failure is only printed; the vector is still built from whatever pixels
			// were filled, possibly all zero.
			if ((pg.status() & pg.IMAGEERROR) != 0) {
				System.err.println("Error while fetching image");
			}
		} catch (Exception e) {
			System.out.println("Error in creating the pixel array");
		}

		// Store it on a serializable Object like a Vector...
		object = new Vector(3);
		object.addElement(new Integer(imageWidth));
		object.addElement(new Integer(imageHeight));
		// The element order width, height, pixels is the format deserializeImage reads back by
		// index.
		object.addElement(pixels); // this is an array !
		return object;
	}

/** Deserializes an Object that was previously serialized with a call to serializeImage(Image img);
 */
	public static Image deserializeImage(Object o) {
		object = (Vector)o;
		// Recover the image
		imageWidth = ((Integer)object.elementAt(0)).intValue();
		imageHeight = ((Integer)object.elementAt(1)).intValue();
		pixels = (int[])object.elementAt(2);
		// Scan size equals width, so the array must hold exactly width*height ARGB values row by
		// row.
		img = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(imageWidth,imageHeight,pixels,0,imageWidth));

		return img;
	}
}
