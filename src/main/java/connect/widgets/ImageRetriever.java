/*
 * Loads an image resource located relative to a given object's class and turns it into an AWT
 * Image, returning null if any step fails.
 */
package connect.widgets;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.net.URL;

public class ImageRetriever {
 
  public static Image getImageFromJar(Object object, String imageName) {
    Image image = null ; 
    try {
       // A name without a leading slash resolves in the class's package; a missing resource gives
       // a null URL, and that failure is caught below.
       URL url = (object.getClass()).getResource(imageName);
       image = Toolkit.getDefaultToolkit().createImage((ImageProducer) url.getContent()) ; 
      }
      catch (Exception e) {
       System.err.println("Exception occured while loading Animation") ; 
       e.printStackTrace() ; 
      }
    
    return image ; 
    }

}
