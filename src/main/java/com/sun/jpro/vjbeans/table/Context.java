/*
 * A static registry of values shared by every table component. It has no instances because its
 * constructor is private. Fonts and colors get defaults in the static initializer, and entries
 * stored with setProperty override those defaults on lookup. Parameter tables are stored under a
 * component name. Images are fetched through the default Toolkit the first time a URL is asked
 * for, and are cached by URL for later calls.
 */
package com.sun.jpro.vjbeans.table;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

public final class Context {
    private static final String sccs_id = "@(#)Context.java 1.16 96/10/02 SMI";

    /**
     * Image cache keyed by the resolved URL, so every overload of getImage that ends at the same
     * URL returns one shared Image.
     */
    private static Hashtable _images = new Hashtable();
    private static Hashtable _parameters = new Hashtable();
    private static Hashtable _defaultProperties = new Hashtable();
    /**
     * Client overrides; an entry here hides the default under the same key until removeProperty
     * drops it again.
     */
    private static Hashtable _properties = new Hashtable();

    static {
        // Defaults are consulted only when _properties has no entry for the key; every font except
        // fixedFont uses the Dialog family, at 10 to 14 points.
        String fontFamily = "Dialog";
        _defaultProperties.put("labelFont",       new Font(fontFamily, Font.BOLD, 12));
        _defaultProperties.put("plainFont",       new Font(fontFamily, Font.PLAIN, 12));

        _defaultProperties.put("headerFont",      new Font(fontFamily, Font.BOLD, 12));
        _defaultProperties.put("listFont",        new Font(fontFamily, Font.BOLD, 12));
        _defaultProperties.put("queryFont",       new Font(fontFamily, Font.PLAIN, 10));
        _defaultProperties.put("terminalFont",    new Font(fontFamily, Font.PLAIN, 12));
        _defaultProperties.put("titleFont",       new Font(fontFamily, Font.BOLD, 14));
        _defaultProperties.put("textFont",        new Font(fontFamily, Font.BOLD, 12));

        _defaultProperties.put("sectionFont",     new Font(fontFamily, Font.ITALIC, 14));

        _defaultProperties.put("fixedFont",       new Font("Courier", Font.PLAIN, 12));

        _defaultProperties.put("foreground",      Color.black);
	_defaultProperties.put("titleForeground", Color.white);
        _defaultProperties.put("background",      Color.gray);
	_defaultProperties.put("titleBackground", Color.blue);

        _defaultProperties.put("linkInactive",    new Color(0, 0, 238));
        _defaultProperties.put("linkActive",      Color.red);
    }

    private Context() {
    }

    public String getClassVersion() {
        return ( "@(#)Context.java 1.16 96/10/02 SMI");
    }

    /**
     * @param name the name of the component.
     * @param p a Hashtable of parameters.
     */
    public static void setParameters(String name, Hashtable p) {
        _parameters.put(name, p);
    }

    /**
     * @return a Hashtable of parameters.
     * @param name the name of the component.
     */
    public static Hashtable getParameters(String name) {
        return (Hashtable)_parameters.get(name);
    }

    /**
     *  A Property is a shared object identified by an Object.  Clients
     *  should probably use a String as a key.
     */
    public static void setProperty(Object key, Object value) {
        _properties.put(key, value);
    }

    /**
     * Looks up the override first, then the default; a key found in neither table yields null.
     */
    public static Object getProperty(Object key) {
        Object value = _properties.get(key);
        if (value != null) {
            return value;
        }
        return _defaultProperties.get(key);
    }

    public static void removeProperty(Object key) {
        _properties.remove(key);
    }

    /**
     * The cast assumes the named property holds a Font, so asking for a color key such as
     * "foreground" throws ClassCastException.
     */
    public static Font getFontProperty(String name) {
        return (Font)getProperty(name);
    }

    public static Color getColorProperty(String name) {
        return (Color)getProperty(name);
    }

    public static Image getImage(URL context, String name, Component comp)
	throws MalformedURLException
    {
        // The name is resolved as a relative reference against the context URL, and the result is
        // then served from the shared cache.
        URL url = new URL(context, name);
        return Context.getImage(url, comp);
    }

    public static Image getImage(URL url, Component comp) {
        // On a cache miss the image is created by the default Toolkit and passed with the
        // component to Util.waitForImage before it is stored, so that work happens once per URL.
        Image image = (Image)_images.get(url);
        if (image == null) {
            image = Toolkit.getDefaultToolkit().getImage(url);
            Util.waitForImage(comp, image);
            _images.put(url, image);
        }
        return image;
    }

    /**
     * Mechanism for lazily initializing a shared image.  The name is
     * resolved against the code base of the applet containing the component.
     */
    public static Image getImage(String name, Component comp)
	throws MalformedURLException
    {
	Applet applet = Util.findApplet(comp);
	URL url = null;
	// With an enclosing applet the name is resolved against its code base; otherwise new URL(null,
	// name) accepts only an absolute URL and throws MalformedURLException for a bare relative
	// name.
	if (applet != null) {
	    url = new URL(applet.getCodeBase(), name);
	}
	else {
	    url = new URL(null,name);
	}
        return Context.getImage(url, comp);
    }
}
