/*
 * Reads the "<name>.properties" resource found through a given class loader into a Properties
 * table. The constructor opens the stream, so a missing resource fails at construction with
 * MissingResourceException, which lets findFiller move on to a shorter locale name.
 */
package sun.jpro.i18n;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * A property filler that loads resource bundles using a properties input
 * stream.
 */
public class PropertiesResourcePropertyFiller extends ResourcePropertyFiller {
  protected BufferedInputStream is;

  protected PropertiesResourcePropertyFiller(String name,
                                             ClassLoader loader) 
    throws MissingResourceException {
    InputStream stream =
      loader.getResourceAsStream(name + ".properties");
    if(stream == null) {
      throw new MissingResourceException("can't find resource for " + name,
                                         name, "");
    }
    this.is = new BufferedInputStream(stream);
  }

  protected void fillProperties(Properties p) throws IOException {
    // Reads from the stream the constructor opened.
    p.load(is);
  }
}
