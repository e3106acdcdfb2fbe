package sun.jpro.i18n;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;

/*
 * Handy class for wrapping the getProperty() methods.
 * Makes things a lot more legible, and decodes the
 * return properties (e.g. "12" into an int).
 */


public class I18N {
   /**
    * Per-instance overrides; while null, every lookup and write falls through to
    * systemDefaultProps.
    */
   protected static Properties  props; 
   protected static Properties systemDefaultProps;

    static  Hashtable fontTable ;
    static String nullString ;

    public I18N() {}
    static {
        // Runs first, so isI18NLoaded() already reports true while the rest of this initializer is
        // still running.
        I18NStatus.i18nIsLoading();
        // Must precede setProperties below so the jdoc.path it adds lands in the properties the
        // new table falls back to.
        InitJDOC.initJDOC();
        // The new table chains to the current system properties for misses and is installed as the
        // system table, so later System.getProperty calls also see bundle values.
        systemDefaultProps = new Properties(System.getProperties());
	System.setProperties(systemDefaultProps);
	// A missing bundle rethrows here, which aborts class initialization; later uses of I18N then
	// fail.
	loadResourceBundle("sun.jpro.properties.JWSProperties");
        // Needs the bundle loaded first, since it reads jws.versionText and jws.version.url from
        // it.
        initVersionInfo();
        // Created after the bundle load and version lookup; neither touches getFont, so nothing
        // reads the cache before it exists.
        fontTable = new Hashtable(250);
   
        // Stored in fontTable to mark a known-missing font; getFont tells it apart from a cached
        // Font by type.
        nullString = "null";
    }

    private static void initVersionInfo() {
        // May be null if the bundle lacks the key; the fallbacks below then store null, and
        // Hashtable.put rejects null with a NullPointerException.
        String version_text = getMessage("jws.versionText");
        try {
            // A null or malformed URL string ends in an IOException (MalformedURLException is one)
            // and takes the fallback below.
            URL url = new URL(getNonLocalizedString("jws.version.url"));
            InputStream version_properties_stream = url.openStream ();
            Properties build_props = new Properties ();
            build_props.load (version_properties_stream);
            String version_data = build_props.getProperty
                ("jws.versionBuild");
	      
            // If the build file lacks jws.versionBuild, the text gets the word "null" appended,
            // e.g. "Version null".
            putDefaultProperty("jws.versionInfo",
                        new StringBuffer().append(version_text)
                        .append(" ")
                        .append(version_data).toString());
        } catch (IOException e) {
            putDefaultProperty("jws.versionInfo", version_text);
        } catch (java.lang.ExceptionInInitializerError e) {
            putDefaultProperty("jws.versionInfo", version_text);
        }
    }

    private static void loadResourceBundle(String bundle_name) 
    {
	try {
	    ResourcePropertyFiller.fillProperties(bundle_name, systemDefaultProps);
	} catch (MissingResourceException e) {
	    // the class couldn't be loaded or instantiated
	    System.out.println("Couldn't find properties class " + bundle_name);
	    throw e;
	}
    }

    public static String getDefaultProperty(String key) {
	return systemDefaultProps.getProperty(key);
    }
    
    public static void putDefaultProperty(Object key ,Object value) {
	systemDefaultProps.put(key,value); 
    }
    /**
     * Reads and writes go to props once it is set, so values stored before that stay only in the
     * defaults and are still found through the defaults chain only if props was built on them.
     */
    protected static String getProperty(String key) { 
        if (props != null) {
            return props.getProperty(key);
        } else {
            return systemDefaultProps.getProperty(key);
        }
	
    }

    public static void putProperty(Object key ,Object value) {
        if (props != null) {
            props.put(key,value); 
	} else {
            putDefaultProperty(key,value); 
        }
    }

    /**
     * Removes only from the active table; a key also present in the defaults can still show
     * through afterwards.
     */
    public static String removeProperty(String key) {
        if (props != null) {
            return (String)props.remove(key); 
	} else {
            return removeDefaultProperty(key); 
        }
    }

    public static String removeDefaultProperty(String key) {
        return (String)systemDefaultProps.remove(key); 
    }
    
    /*
     * Returns the localized message
     */
    public static String getMessage(String key) {
	return getProperty(key);
    }
    
    /**
     * An empty-string value is returned as is; only a missing key yields def.
     */
    protected static String getProperty(String key, String def) {
        String rtn = getProperty(key);
	if (rtn != null) {
	    return rtn;
	}
	return def;
    }
    
    /*
     * Returns the Properties
     */
    public static Properties getProperties() {
	return props;
    }

    /*
     * Returns the localized message
     */
    public static String getMessage(String key, String def) {
	    return getProperty(key, def);
    }

    /*
     * Returns the non-localized string
     */
    public static String getNonLocalizedString(String key) {
	return getProperty(key);
    }

    /*
     * Returns the non-localized string
     */
    public static String getNonLocalizedString(String key, String default_value) {
        String rtn = getProperty(key);
        if (rtn == null) {
            return default_value;
        } else {
            return rtn;
        }
    }

    /*
     * Returns true for "true" and false for "false", regardless of
     * case; any other value yields the fallback.
     */
    public static boolean getBoolean(String key, boolean fallback) {
	String v = I18N.getProperty(key);
	if ((v != null) && (v.equalsIgnoreCase("true"))) {
	    return true;
	} else if((v != null) && (v.equalsIgnoreCase("false"))) {
        return false;
    }
	else {
	    return fallback;
	}
    }

    /**
     * Unparsable values such as "abc" or "0x" fall back silently.
     */
    public static int getInt(String key, int fallback) {
	String v = I18N.getProperty(key);
	if (v != null) {
	    try {
		return decode(v);
	    } catch (NumberFormatException e) {
	    }
	}
	return fallback;
    }

    /**
     * Converts the string to an <code>int</code>. The
     * <code>String</code> may represent a decimal, hexadecimal,
     * or octal number.
     *
     * <p> Hexadecimal numbers are indicated by a leading "<code>0x</code>"
     * or a "<code>#</code>", octal numbers by a leading "<code>0</code>";
     * the remaining character sequence is parsed in that radix.
     * Anything else is parsed as a decimal integer.
     *
     * <p>Examples:<blockquote><pre>
     * decode("0x44") &nbsp; &nbsp; &nbsp;&nbsp; is 68
     * decode("010") &nbsp; &nbsp; &nbsp;&nbsp;&nbsp; is 8
     * decode("14") &nbsp; &nbsp; &nbsp;&nbsp;&nbsp;&nbsp; is 14
     * decode("-42") &nbsp; &nbsp; &nbsp;&nbsp;&nbsp; is -42
     * </pre></blockquote>
     *
     * @param      nm the string to decode.
     * @return     an <code>int</code> representing the value of the
     *             string value.
     * @exception  NumberFormatException  If the <code>String</code> does not
     *               contain a parsable <code>int</code>.
     */
    private static int decode(String nm) throws NumberFormatException {
	// The prefix checks are case-sensitive, so "0X44" falls through to the decimal parse and
	// fails. A sign is only accepted after the prefix: "0x-1" is -1, "-0x1" fails.
	if (nm.startsWith("0x")) {
	    return Integer.valueOf(nm.substring(2),16).intValue();
	}
	if (nm.startsWith("#")) {
	    return Integer.valueOf(nm.substring(1),16).intValue();
	}
	// The length test keeps a lone "0" out of the octal branch, where substring(1) would be empty
	// and fail. "09" throws, since 9 is no octal digit.
	if (nm.startsWith("0") && nm.length() > 1) {
	    return Integer.valueOf(nm.substring(1),8).intValue();
	}
	return Integer.valueOf(nm).intValue();
    }

    /**
     * Finds the value of an integer property.
     *
     * @param key The property key
     */
    public static Integer getInteger(String key)
    {
        // Yields null for both a missing key and an unparsable value; callers can't tell the two
        // apart.
        String v = I18N.getProperty(key);
        if (v != null) {
            try {
                return new Integer(decode(v));
            } catch (NumberFormatException e) {
            }
        }
        return null;
    }

    /**
     * Finds the value of an integer property.  A default value
     * is returned if no such property is found.
     *
     * @param key The property key
     */
    public static Integer getInteger(String key, int default_value)
    {
        String v = I18N.getProperty(key);
        if (v != null) {
            try {
                return new Integer(decode(v));
            } catch (NumberFormatException e) {
            }
        }
        return new Integer(default_value);
    }
    
    /*
     * Returns a Boolean where "true", regardless of
     * case, is interpreted as true.
     */
    public static boolean getBoolean(String key) {
        // Unlike getBoolean(key, fallback), every value but a case-insensitive "true" gives false,
        // including a missing key.
        String b = I18N.getProperty(key);
       
	if (b != null) {
           return (Boolean.valueOf(b)).booleanValue();
               }

	   return false;
    }
    
    /**
     * Gets a property with color. If the property is of the form, 
     * "#RRGGBB" or "0xRRGGBB", represents the foreground color value. 
     *<p>
     * Returns the color value if the property could be found 
     * and null if the property was not correctly specified.
     *
     * @param key The property key
     * @return The specified color value or null if no such value exists
     */
    public static Color getColor(String key) {
	int i;
	String rgb = getProperty(key);

        if (rgb != null) {
            try {
                // The alpha byte is ignored by Color(int), so "#FF0000" and "0xFFFF0000" both give
                // opaque red.
                i = decode(rgb);
                return new Color(i);
            } catch (NumberFormatException e) {
            }
        }
        return null;
    }

    /**
     * Gets a property with color. If the property is of the form, 
     * "#RRGGBB" or "0xRRGGBB", represents the foreground color value. 
     *<p>
     * Returns the color value if the property could be found 
     * and the default value otherwise.
     *
     * @param key The property key
     * @return The specified color value or the default value
     */
    public static Color getColor(String key, Color default_value) {
	Color c = getColor(key);
	if (c == null) { 
	    return default_value;
	} else {
	    return c;
	}
    }
    /**
     * Gets a property with color. If the property is of the form, 
     * "#RRGGBB" or "0xRRGGBB", represents the foreground color value. 
     *<p>
     * Returns the color value if the property could be found 
     * and a color of the default value otherwise.
     *
     * @param key The property key
     * @return The specified color value or a color of the default value
     */
    public static Color getColor(String key, int default_value) {
	Color c = getColor(key);
	if (c == null) { 
	    return new Color(default_value);
	} else {
	    return c;
	}
    }
   
   /**
     * Sets a property to a list of Strings. The list members are 
     * escaped very simply -- any ':' <colon> or '%' seen is written
     * as "\\:". No other escaping is performed. The strings are separated
     * by colons ':'.
     *
     * @param key 
     * @param list 
     */
    public static void putPropertyList(Object key, Vector list) {
	String s;
	// An empty list stores "", which getPropertyList reads back as an empty Vector.
	StringBuffer value = new StringBuffer("");
	int i;
	int n = list.size();
	for (i = 0; i < n; i++) {
	    // A null element throws a NullPointerException inside escape.
	    s = escape((String)list.elementAt(i));
	    if (i != 0) {
		value.append(':');
	    }
	    value.append(s);
	}
	putProperty(key, value.toString());
    }

    /**
     * Translates the value of the key into a list of Strings, where the value 
     * is a list of properties separated by the ':' <colon> character. A "\\"
     * <backslash> escapes a following ':' <colon>. No other escaping is
     * performed.
     *
     * @param key 
     * @return a vector of values
     * @see java.util.Vector
     */
    public static Vector getPropertyList(String key) {
	return getPropertyList(key, ':');
    }

    /**
     * Translates the value of the key into a list of Strings, where the value 
     * is a list of properties separated by the specified delim character. A 
     * "\\" <backslash> escapes a following specified delimeter char. 
     * No other escaping is performed.
     *
     * @param key 
     * @param delimiter
     * @return a vector of values
     * @see java.util.Vector
     */
    public static Vector getPropertyList(String key, char delimiter) {
	// A missing key throws a NullPointerException at prop.length() below.
	Vector v = new Vector();
	String prop = getProperty(key);
	int len = prop.length();
	char temp[] = new char[len];
	prop.getChars(0, len, temp, 0);
	StringBuffer s = new StringBuffer();
	int i = 0;
	while (i < len) {
	    // Only the backslash-delimiter pair is an escape; a backslash before any other char is
	    // kept literally.
	    if (temp[i] == '\\' && (i + 1 < len) && (temp[i + 1] == delimiter)) {
		s.append(delimiter);
		i += 2;
		continue;
	    }
	    if (temp[i] == delimiter) {
		v.addElement(s.toString());
		s = new StringBuffer();
		i++;
		continue;
	    }
	    s.append(temp[i]);
	    i++;
	}
	// Empty items in the middle are kept, but a trailing empty item is dropped: "a::b:" gives
	// ["a", "", "b"].
	if (s.length() != 0) {
	    v.addElement(s.toString());
	}
	return v;
    }

    /**
     * Finds the definition of the named system font.
     * Results, including missing fonts, are cached.
     *
     * @param nm the name of the font to look up.
     * @return a <code>Font</code> object.
     */
    public static Font getFont(String nm) {		
        // A cache hit ignores later property changes; a font name is resolved only once.
        Object found = fontTable.get(nm);
        if (found != null) {
            if (found instanceof Font) {
                return (Font)found;
            } else {
                return null;
            }
        }

        // The font name is itself the property key, e.g. a key "menu.font" holding
        // "Dialog-BOLD-12".
        String str = getProperty(nm);
        if (str == null) {
	    fontTable.put(nm,nullString);
            return null;    
	}
        Font font = Font.decode(str);
        if (font == null) {
            fontTable.put(nm,nullString);
        } else {
            fontTable.put(nm,font);
        }
        return font;
    }

    /**
     * Finds the definition of the named system font and if not_found
     * default to a Font object passed in as a parameter.
     *
     * @param nm the name of the font to look up.
     * @return a <code>Font</code> object.
     */
    public static Font getFont(String nm, Font defaultFont) {
        Font font = getFont(nm);
	if (font == null) {
	    return defaultFont;
	} else {
	    return font;
	}
    }

    /*
     * Finds the definition of the named system URL.
     * Throws MalformedURLException if url string value is not
     * valid.
     *
     * @param key is a string key
     * @throws MalformedURLException
     * @return a <code>URL</code> of the property value, or null if not found.
     */
    public static URL getURL(String key) throws MalformedURLException {   
        return getURL(key, (URL)null);
    }

    /*
     * Finds the definition of the named system URL.
     * Throws MalformedURLException if url string value is not 
     * valid or the default string is not a valid URL.
     *
     * @param key is a string key 
     * @param val the string of a default URL 
     * @return a <code>URL</code> of the property value, if not found, 
     * a URL of the default object.
     */
    public static URL getURL(String key, String val) throws MalformedURLException {
        // val is parsed even when the property exists, so a bad default throws even if it would
        // never be used.
        return getURL(key, new URL(val));
    }

    /*
     * Finds the definition of the named system URL.
     * Throws MalformedURLException if url string value is not 
     * valid.
     *
     * @param key given string key 
     * @param val a default URL 
     * @return a <code>URL</code> of the property value, if not found, 
     * a default URL object.
     */
    public static URL getURL(String key,URL val) throws  MalformedURLException {    
        String v = getProperty(key, null);
        if (v != null) {
            return new URL(v);
        } else {
            return val;
        }
    }

    public static String fmtMsg(String key, Object arg0, Object arg1, Object arg2,
				Object arg3, Object arg4, Object arg5, Object arg6,
				Object arg7, Object arg8, Object arg9)
    {
	String fmt = getProperty(key);

	Object[] arg;

	arg = new Object[] {arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7,
			    arg8, arg9};
	// Null args are replaced by "" in place, so the array MessageFormat sees has no nulls. A null
	// fmt is only reported here; the format call below then fails on it.
	fmtMsgNullCheck(fmt, arg);
	return MessageFormat.format(fmt, arg);
    }

    public static String fmtMsg(String key, Object arg0, Object arg1, Object arg2,
				Object arg3, Object arg4, Object arg5, Object arg6,
				Object arg7, Object arg8)
    {
	String fmt = getProperty(key);

	Object[] arg;

	arg = new Object[] {arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7,
			    arg8};
	fmtMsgNullCheck(fmt, arg);
	return MessageFormat.format(fmt, arg);
    }

    public static String fmtMsg(String key, Object arg0, Object arg1, Object arg2,
				Object arg3, Object arg4, Object arg5, Object arg6,
				Object arg7)
    {
	String fmt = getProperty(key);

	Object[] arg;

	arg = new Object[] {arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7};
	fmtMsgNullCheck(fmt, arg);
	return MessageFormat.format(fmt, arg);
    }

    public static String fmtMsg(String key, Object arg0, Object arg1, Object arg2,
				Object arg3, Object arg4, Object arg5, Object arg6)
    {
	String fmt = getProperty(key);

	Object[] arg;

	arg = new Object[] {arg0, arg1, arg2, arg3, arg4, arg5, arg6};
	fmtMsgNullCheck(fmt, arg);
	return MessageFormat.format(fmt, arg);
    }

    public static String fmtMsg(String key, Object arg0, Object arg1, Object arg2,
				Object arg3, Object arg4, Object arg5)
    {
	String fmt = getProperty(key);

	Object[] arg;

	arg = new Object[] {arg0, arg1, arg2, arg3, arg4, arg5};
	fmtMsgNullCheck(fmt, arg);
	return MessageFormat.format(fmt, arg);
    }

    public static String fmtMsg(String key, Object arg0, Object arg1, Object arg2,
				Object arg3, Object arg4)
    {
	String fmt = getProperty(key);

	Object[] arg;

	arg = new Object[] {arg0, arg1, arg2, arg3, arg4};
	fmtMsgNullCheck(fmt, arg);
	return MessageFormat.format(fmt, arg);
    }

    public static String fmtMsg(String key, Object arg0, Object arg1, Object arg2,
				Object arg3)
    {
	String fmt = getProperty(key);

	Object[] arg;

	arg = new Object[] {arg0, arg1, arg2, arg3};
	fmtMsgNullCheck(fmt, arg);
	return MessageFormat.format(fmt, arg);
    }

    public static String fmtMsg(String key, Object arg0, Object arg1, Object arg2)
    {
	String fmt = getProperty(key);

	Object[] arg;

	arg = new Object[] {arg0, arg1, arg2};
	fmtMsgNullCheck(fmt, arg);
	return MessageFormat.format(fmt, arg);
    }

    public static String fmtMsg(String key, Object arg0, Object arg1)
    {
	String fmt = getProperty(key);

	Object[] arg;

	arg = new Object[] {arg0, arg1};
	fmtMsgNullCheck(fmt, arg);
	return MessageFormat.format(fmt, arg);
    }

    public static String fmtMsg(String key, Object arg0)
    {
	String fmt = getProperty(key);

	Object[] arg;

	arg = new Object[] {arg0};
	fmtMsgNullCheck(fmt, arg);
	return MessageFormat.format(fmt, arg);
    }

    /*
     * For use with PrintStream like
     *
     *     System.out.println(I18N.getMsg(key));
     */
    public static String getMsg(String key)
    {
	return getProperty(key);
    }

    /**
     * Never returns null: a null throwable or message both give "".
     */
    public static String getMessage(Throwable t)
    {
	if (t == null) {
	    return "";
	}
	String msg = t.getMessage();
	if (msg == null) {
	    return "";
	}
	return msg;
    }

    public static String getMsgNullCheck(String key)
    {
	String msg = getProperty(key);
	if (msg == null) {
	    Exception e = new Exception("I18N.getMsgNullCheck(): unexpected null msg");
	    e.printStackTrace();
	    return "";
	}
	return msg;
    }

    /*
     * Used for escaping strings for putting and reading in properties
     * files since we use a ':' <colon> as a delimiter and a '\\' <backslash>
     * as the escape character.
     */
    private static String escape(String in) {
	StringBuffer out = new StringBuffer();
	int input_len = in.length();
	char temp[] = new char[input_len];
	in.getChars(0, input_len, temp, 0);

	for (int i = 0; i < input_len; i++) {
	    // A '%' is written as "\\:" as well, so after a round trip through getPropertyList it
	    // reads back as ':'; the original '%' is lost.
	    if (temp[i] == ':' || temp[i] == '%') {
		out.append("\\:");
	    } else {
		out.append(temp[i]);
	    }
	}
	return out.toString();
    }

    private static void fmtMsgNullCheck(String fmt, Object[] arg)
    {
	int len;

	if (fmt == null) {
	    Exception e = new Exception("I18N.fmtMsg() fmt == null");
	    e.printStackTrace();
	}

	len = arg.length;
	for (int i = 0; i < len; i++) {
	    if (arg[i] == null) {
		arg[i] = "";
		Exception e = new Exception("I18N.fmtMsg() arg" + i + " == null");
		e.printStackTrace();
	    }
	}
    }

}
