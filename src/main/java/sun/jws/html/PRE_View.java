/*
 * The view for preformatted text is a paragraph drawn in a monospaced font that honours explicit
 * newlines, and its minimum width equals its preferred width.
 */
package sun.jws.html;

import java.awt.Graphics;

import sun.jpro.i18n.I18N;

/**
 * PRE_View - A preformatted text object.
 */
class PRE_View extends Paragraph {
    
    /**
     * Default constructor inherits from Paragraph
     */
    public PRE_View () {
	super();
    }


    /** 
     * Minimum width returns same as preferred width
     */
    public int getMinimumWidth(Graphics g) {
	// Returning the preferred width means the view never reports that it can shrink below that
	// width.
	return (getPreferredWidthPixels(g));
    }


    /**************************************************
     * Tag-specific content rules.
     */

    private static final String canContain[] = {
	"pre.content", "PCDATA", "text", "block" 
    };

    protected String [] getCanContainStrings(int contentsMode) {
	return canContain;
    }

    private static final String canAppearIn[] = {
	"flow", "preformatted", "block"
    };

    protected String [] getCanAppearInStrings(TagView t) {
	return canAppearIn;
    }


    public void	getTextStyle(TextStyle s) {
	super.getTextStyle(s);
	// The font name comes from the localized message table, and the monospace flag is set as well.
	s.setFontName(I18N.getMsg("sun.jws.html.PRE_View.Monospaced"));
	s.setIsMonospace(true);
    }

    protected boolean usesExplicitNewLines() 
	{ return(true); }

}
