/*
 * Returns fonts keyed by name, style and size, creating a FastFont on the first request and
 * storing it in a shared list so equal requests reuse it; flush empties the cache.
 */
package sun.jws.html;

import java.awt.Font;
import java.util.Enumeration;
import java.util.Vector;

class FontCache {
	
    protected static Vector		fontList = null;
	
    public static synchronized Font getFont(String name, int style, int size) {
        Font	font = null;
	
        // Built lazily, and rebuilt after flush sets it to null.
        if (fontList == null) 
	    fontList = new Vector();

	FontCacheEntry fontEntry = null;
	Enumeration    e = fontList.elements();
		
	while (e.hasMoreElements()) {
            fontEntry = (FontCacheEntry) e.nextElement();	
	
            if ((fontEntry.name.equals(name)) && 
	        (fontEntry.style == style) && 
	        (fontEntry.size == size))
	        font = fontEntry.font;
	}

	// A miss creates the font and records it.
	if (font == null) {
            font = new FastFont(name, style, size);
            fontEntry = new FontCacheEntry(name, style, size, font);
            fontList.addElement(fontEntry);
	}

	return (font);
    }

    public static synchronized void flush() {
        // Just lose the fonts so the garbage collector can get them
	fontList = null;
    }
}
