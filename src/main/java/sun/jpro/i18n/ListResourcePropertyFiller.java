package sun.jpro.i18n;

import java.io.IOException;
import java.util.Properties;

/**
 * A property filler that uses Lists of key/value pairs rather
 * than an input stream.
 */
public abstract class ListResourcePropertyFiller extends ResourcePropertyFiller {
  protected ListResourcePropertyFiller() {}

  /**
   * Each row is a key/value pair. Only indexes 0 and 1 are read, and Properties.put rejects a null
   * in either.
   */
  abstract protected Object[][] getContents();

  protected void fillProperties(Properties p) throws IOException {
    Object[][] contents = getContents();
    int cnt = contents.length;
    for(int i = 0; i < cnt; i++) {
      p.put(contents[i][0], contents[i][1]);
    }
  }
}
