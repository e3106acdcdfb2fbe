package sun.jws.html;

import java.awt.Color;
import java.awt.Image;

/*
 * PageStyle is a convenience class that is used to return the "style" of
 * page. It contains a copy of the background color and background image.
 */
class PageStyle {
    
    public Color bgColor = null;
    public Image bgImage = null;
    
 
    public PageStyle() {
      reset();
    }
    
    public String toString() {
       return("PageStyle[bgColor=" + bgColor 
                            + ",bgImage=" + bgImage + "]");
    }

    public void reset() {
       bgColor = null;
       bgImage = null;
    }
    
    /**
     * Overwrites both fields of dest, nulls included.
     */
    public void copyInto(PageStyle dest) {
	dest.bgColor      = bgColor;
	dest.bgImage      = bgImage;
    }
}
