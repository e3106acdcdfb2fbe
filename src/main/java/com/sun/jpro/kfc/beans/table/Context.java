/*
 * Process-wide store of shared look-and-feel settings, named parameter tables and loaded images,
 * all held in static hashtables. Properties are read in two layers: values set at run time through
 * setProperty win, and anything not set falls back to the fonts and colors filled in by the static
 * initializer. Images are cached by URL, so each distinct URL is fetched and waited on once, and
 * later requests return the same Image. The private constructor means nothing creates instances,
 * and every member that uses shared state is static.
 */
package com.sun.jpro.kfc.beans.table;

import com.sun.jpro.kfc.beans.shared.Util;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import sun.jpro.i18n.I18N;

public final class Context {
    private static final String sccs_id =
        "@(#)Context.java 1.16 96/10/02 SMI";

	private static Hashtable _images;
	private static Hashtable _parameters;
	private static Hashtable _defaultProperties;
	private static Hashtable _properties;

	// Set some initial properties

	static {
		_images = new Hashtable();
		_parameters = new Hashtable();
		_defaultProperties = new Hashtable();
		_properties = new Hashtable();

		// The font family comes from the localized message table, so every default font except the
		// fixed-width one follows the locale.
		String fontFamily = I18N.getMsg("sunw.kfc.beans.table.Context.Dialog");
		_defaultProperties.put("labelFont", new Font(fontFamily, Font.BOLD, 12));
		_defaultProperties.put("plainFont", new Font(fontFamily, Font.PLAIN, 12));
		_defaultProperties.put("headerFont", new Font(fontFamily, Font.BOLD, 12));
		_defaultProperties.put("listFont", new Font(fontFamily, Font.BOLD, 12));
		_defaultProperties.put("queryFont", new Font(fontFamily, Font.PLAIN, 10));
		_defaultProperties.put("terminalFont", new Font(fontFamily, Font.PLAIN, 12));
		_defaultProperties.put("titleFont", new Font(fontFamily, Font.BOLD, 14));
		_defaultProperties.put("textFont", new Font(fontFamily, Font.BOLD, 12));
		_defaultProperties.put("sectionFont", new Font(fontFamily, Font.ITALIC, 14));
		_defaultProperties.put("fixedFont", new Font("Courier", Font.PLAIN, 12));
		_defaultProperties.put("foreground", Color.black);
		_defaultProperties.put("titleForeground", Color.white);
		_defaultProperties.put("background", Color.gray);
		_defaultProperties.put("titleBackground", Color.blue);
 		_defaultProperties.put("linkInactive", new Color(0, 0, 238));
		_defaultProperties.put("linkActive", Color.red);
	}

    private Context() {}

    public String getClassVersion() {
        return(sccs_id);
    }


	public static void setParameters(String name, Hashtable p) {
		_parameters.put(name, p);
	}

	public static Hashtable getParameters(String name) {
		return (Hashtable)_parameters.get(name);
	}


	/**
	 * Run-time overrides go into a separate table, so removeProperty restores the default rather
	 * than losing it.
	 */
	public static void setProperty(Object key, Object value) {
		_properties.put(key, value);
	}

	/**
	 * A key with no override returns its default, and a key in neither table returns null.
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
	 * The casts below throw ClassCastException if a key was overridden with a value of another
	 * type.
	 */
	public static Font getFontProperty(String name) {
		return (Font) getProperty(name);
	}

	public static Color getColorProperty(String name) {
		return (Color) getProperty(name);
	}


	public static Image getImage(URL context,
                                    String name,
                                    Component comp)
        throws MalformedURLException {

        URL url = new URL(context, name);
        return getImage(url, comp);
    }

    /**
     * On the first request for a URL, the image is loaded and the call blocks in waitForImage
     * before caching, so cached entries are images that were already waited on.
     */
    public static Image getImage(URL url, Component comp) {
		Image image = (Image)_images.get(url);
		if (image == null) {
			image = Toolkit.getDefaultToolkit().getImage(url);
			Util.waitForImage(comp, image);
			_images.put(url, image);
		}
		return image;
	}

    public static Image getImage(String name, Component comp)
        throws MalformedURLException {

        // Names are resolved against the enclosing applet's code base when one is found. Otherwise
        // the name is parsed on its own and must be an absolute URL, or a MalformedURLException is
        // thrown.
        Applet applet = Util.findApplet(comp);
        URL url = null;
        if (applet != null) {
            url = new URL(applet.getCodeBase(), name);
        }
        else {
            url = new URL(null, name);
        }
        return getImage(url, comp);
    }
}
