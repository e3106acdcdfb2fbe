/*
 * Finds a filler for a base name under the default locale, trying a filler class and then a
 * properties resource at each step, and loads its entries into the caller's Properties. Both the
 * locale and the class loader used by the two-argument fillProperties are fixed when this class
 * initializes. main times the loading of each name given on the command line.
 */
package sun.jpro.i18n;

import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * An abstraction class for a resource loader, used to populate
 * properties with localized language resources.
 */
public abstract class ResourcePropertyFiller {

  private static SystemClassLoader systemClassLoader =
    new SystemClassLoader();
  /**
   * Read only once, so later changes to the default locale don't affect lookups.
   */
  private static Locale defaultLocale = Locale.getDefault();

  public static void fillProperties(String baseName, Properties p)
    throws MissingResourceException
  {
    fillProperties(baseName, systemClassLoader, p);
  }
  
  public static void fillProperties(String baseName, ClassLoader loader,
                                    Properties p)
    throws MissingResourceException
  {
    Locale l = defaultLocale;
    // For locale fr_FR this gives "_fr_FR"; for the root locale it gives "_".
    String localeName = "_" + l.toString();
    ResourcePropertyFiller lookup = findFiller(baseName, localeName,
                                               loader);
    // Null means every candidate failed, down to the bare base name.
    if(lookup == null) {
      throw new MissingResourceException("can't find resource for " + baseName + "_" + localeName,
                                         baseName + "_" + localeName, "");
    }
    // IOException while reading is reported as MissingResourceException, so callers handle a
    // single failure type.
    try {
      lookup.fillProperties(p);
    } catch(IOException e) {
      throw new MissingResourceException("can't find resource for " + baseName + "_" + localeName,
                                         baseName + "_" + localeName, "");
    }
  }
  
  // Tries a filler class, then a properties file, dropping the last
  // locale suffix after each miss.
  protected static ResourcePropertyFiller findFiller(String baseName,
                                                     String localeName,
                                                     ClassLoader loader) {
    baseName.replace('.', '/');
    Object lookup = null;
    // With localeName "_fr_FR" this tries "_fr_FR", then "_fr", then "" (the base name alone), and
    // stops once the remaining suffix has no underscore left.
    while(true) {
      String searchName = baseName + localeName;
      try {
        // Any failure here, such as a missing class or one that cannot be instantiated, falls
        // through to the properties resource.
        lookup = loader.loadClass(searchName).newInstance();
	break;
      } catch(Exception e) {
        try {
          lookup = new
            PropertiesResourcePropertyFiller(searchName, loader);
          break;
        } catch(Exception e2) {
          int lastUnderbar = localeName.lastIndexOf('_');
          if(lastUnderbar == -1) {
            break;
          } else {
            localeName = localeName.substring(0, lastUnderbar);
          }
        }
      }
    }
    return (ResourcePropertyFiller) lookup;
  }

  protected ResourcePropertyFiller() {}

  abstract protected void fillProperties(Properties p) throws IOException;

  public static void main(String[] args) {
    int len = args.length;
    if(len < 1) {
      System.err.println("Usage: java ResourcePropertyFiller [props]...");
      System.exit(1);
    }
    for(int i = 0; i < len; i++) {
      String propName = args[i];
      Properties p = new Properties();
      System.out.print("loading " + propName + "...");
      long start = System.currentTimeMillis();
      // Any exception counts as a failure; the reported time covers both the lookup and the load.
      boolean filled = true;
      try {
        fillProperties(propName, p);
      } catch(Exception e) {
        filled = false;
      }
      long end = System.currentTimeMillis();
      long duration = end - start;
      if(filled) {
        System.out.print("loaded " + p.size() + " keys in");
      } else {
        System.out.print("failed in");
      }
      System.out.println(" " + duration + " ms.");
    }
  }
}
