package sun.jws.util;

import java.util.Properties;

/**
 * The attributes of an HTML tag: upper-cased attribute names mapped to
 * their values.
 */
public class TagProperties extends Properties {
}
