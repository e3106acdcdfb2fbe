/*
 * Holds one cached font with the name, style and size that FontCache compares to find it.
 */
package sun.jws.html;

import java.awt.Font;

class FontCacheEntry {
	
    protected String		name = null;
    protected int		size;
    protected int		style;
    protected Font		font = null;
	
    FontCacheEntry(String name, int style, int size, Font font) {
	this.name = name;
	this.style = style;
	this.size = size;
	this.font = font;
    }
}
