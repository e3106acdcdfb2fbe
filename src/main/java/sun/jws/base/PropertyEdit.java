/*
 * Reads editor settings from I18N keys, using defaults for absent or unparsable values, and builds
 * a Font from name, style and size. The constructor loads the settings and then fills eight colour
 * palettes. The colour getters pick a palette by syntaxstyle, and out-of-range numbers give white
 * or black. saveProperties writes the raw settings back but not the derived Font. The setters do
 * not rebuild textfont, so callers must either call deriveFont and setTextFont or reload.
 */
package sun.jws.base;

import java.awt.Color;
import java.awt.Font;

import sun.jpro.i18n.I18N;

/** Helper class to maintain the editor properties.
 */
public class PropertyEdit {
    static final String titleProp         = "editor";
    static final String autoindentProp    = "pce.autoindent";
    static final String indentsizeProp    = "pce.indentsize";
    static final String tabsizeProp       = "pce.tabsize";
    static final String syntaxcoloringProp= "pce.syntaxcoloring";
    static final String syntaxstyleProp   = "pce.syntaxstyle";
    static final String fontnameProp      = "pce.fontname";     
    static final String fontstyleProp     = "pce.fontstyle";
    static final String fontsizeProp      = "pce.fontsize";
    static final String defaultFontProp   = "jws.pce.default.font";
    static final Color veryLightGray      = new Color(252, 252, 252);
    static final Color veryDarkGray       = new Color(51, 51, 51);
    static final Color lightBlue          = new Color(204, 204, 255);
    static final Color darkBlue           = new Color(0, 0, 204);
    static final Color veryDarkBlue        = new Color(0, 0, 153);
    static final Color darkRed             = new Color(204, 0, 0);
    static final Color paleRed             = new Color(153, 0, 0);
    static final Color paleGreen           = new Color(0, 204, 0);
    static final Color darkPaleGreen       = new Color(0, 153, 0);
    static final Color darkMagenta         = new Color(153, 0, 153);
    /**
     * Number of palettes in stylemap; a syntaxstyle at or above this counts as out of range in the
     * colour getters.
     */
    static final int noStyles              = 8;
    static final Style[] styles	       = new Style[ 0 ];
    // codes: background, defaulttext, comments, keywords, strings, numbers,other

    // properties
    boolean autoindent;    // mode
    int     indentsize;    // columns, default=4
    int     tabsize;       // columns, default=8
    boolean syntaxcoloring;// mode, default=on
    int     syntaxstyle;   // number
    String  fontname;      // name
    String  fontstyle;     // name (Plain, Bold, Italic, Bold Italic)
    int     fontsize;      // default=12;
    // non-properties
    Font textfont; // derived from font{name,style,size}
    /**
     * Indexed directly by syntaxstyle.
     */
    Style[] stylemap;

    public PropertyEdit() {
	// Runs before stylemap exists; getProperties only touches the plain settings and textfont.
	getProperties();
	// styles [0-7]
	stylemap = new Style[ noStyles ];
	stylemap[0] = new Style( Color.white, veryDarkBlue, Color.blue,
				veryDarkBlue, paleRed, paleRed, darkPaleGreen);
	stylemap[1] = new Style( veryLightGray, Color.blue, darkBlue,
				darkBlue, darkPaleGreen, paleRed, Color.gray);
	stylemap[2] = new Style( Color.black, veryLightGray, veryLightGray,
				veryLightGray, darkRed, darkRed, lightBlue);
	stylemap[3] = new Style( veryLightGray, veryDarkGray, Color.blue,
				Color.darkGray, darkPaleGreen, darkPaleGreen, Color.red);
	stylemap[4] = new Style( veryLightGray, paleRed, Color.red,
				paleRed, Color.darkGray, Color.darkGray, darkPaleGreen);
	stylemap[5] = new Style( Color.blue, Color.white, Color.yellow,
				Color.white, Color.pink, Color.pink, Color.green);
	stylemap[6] = new Style( Color.white, darkMagenta, Color.magenta,
				darkMagenta, darkBlue, darkBlue, darkPaleGreen);
	stylemap[7] = new Style( Color.white, Color.black, Color.red,
				Color.black, darkPaleGreen, darkPaleGreen, darkPaleGreen);
    }	

    public void getProperties() {
	String val = I18N.getNonLocalizedString( autoindentProp );
	// Only a missing value or exactly "on" enables auto-indent, so "off", "On" or "yes" all
	// disable it.
	if (val==null || val.equals("on"))
	    autoindent = true;
	else
	    autoindent = false;
	val = I18N.getNonLocalizedString( indentsizeProp );
	// The default is assigned before parsing, so a value like "4x" fails to parse and leaves 4 in
	// place.
	indentsize = 4;
	if ( val != null )
	    try{
		indentsize = Integer.parseInt( val ); 
	    } catch(NumberFormatException exce) { }
	val = I18N.getNonLocalizedString( tabsizeProp );
	tabsize = 8;
	if ( val != null )
	    try{
		tabsize = Integer.parseInt( val ); 
	    } catch(NumberFormatException exce) { }
	val = I18N.getNonLocalizedString( syntaxcoloringProp );
	if (val==null || val.equals("on"))
	    syntaxcoloring = true;
	else
	    syntaxcoloring = false;
	val = I18N.getNonLocalizedString( syntaxstyleProp );
	// Parsed without a range check; the colour getters handle values of noStyles and above.
	syntaxstyle = 0;
	if ( val != null )
	    try{
		syntaxstyle = Integer.parseInt( val ); 
	    } catch(NumberFormatException exce) { }
	fontname = I18N.getMessage( fontnameProp );
	fontstyle = I18N.getMessage( fontstyleProp );
	val = I18N.getMessage( fontsizeProp );
	fontsize = 12;
	if ( val != null )
	    try{
		fontsize = Integer.parseInt( val ); 
	    } catch(NumberFormatException exce) { }
	// An unsupported name is swapped for the jws.pce.default.font value, while the style and size
	// read above are kept.
	if ( (fontname != null) && !isSupportedFont(fontname) ) {
	    val = I18N.getMessage( defaultFontProp );
	    fontname = val;
	}
	// If the name or style is missing, the editor gets the default font at plain 12 point, and any
	// fontsize read above is ignored.
	if ( (fontname != null) && (fontstyle !=null) )
	    textfont = deriveFont();
	else {
	    // default
	    String pceDefaultFont = I18N.getMessage( defaultFontProp );
	    textfont = new Font(pceDefaultFont, Font.PLAIN, 12);
	}
    }

    boolean isSupportedFont(String fontName) {
	Integer supportFontCount = I18N.getInteger("jws.pce.supported.font.count");
	int       supportFontCount_i = supportFontCount.intValue();
	String fname;
	// Compares against jws.pce.supported.font.0 up to count-1 using exact, case-sensitive
	// matching, so a count of 0 rejects every name.
	for (int i=0; i<supportFontCount_i; i++) {
	    fname = I18N.getMessage( "jws.pce.supported.font."+i );
	    if (fontName.equals(fname)) return true;
	}
	return false;
    }

    // this method modifies the EditorProperties stuff
    public void saveProperties( EditorProperties p ) {
	// Booleans are written as "on"/"off" and numbers as decimal strings, which are the forms
	// getProperties reads back.
	p.put( autoindentProp, autoindent ? "on" : "off" );
	p.put( indentsizeProp, String.valueOf(indentsize) );
	p.put( tabsizeProp, String.valueOf(tabsize) );
	p.put( syntaxcoloringProp, syntaxcoloring ? "on" : "off" );
	p.put( syntaxstyleProp, String.valueOf(syntaxstyle) );
	p.put( fontnameProp, fontname );
	p.put( fontstyleProp, fontstyle );
	p.put( fontsizeProp, String.valueOf(fontsize) );
	// no save of derived stuff
    }

    // additional methods
    public Font deriveFont() {
	int fstyle = Font.PLAIN;
	// Matching is case-sensitive, so an unknown string such as "bold" falls through to PLAIN.
	if ( fontstyle.equals("Plain") ) 
	    fstyle = Font.PLAIN;
	else if ( fontstyle.equals("Bold") ) 
	    fstyle = Font.BOLD;
	else if ( fontstyle.equals("Italic") ) 
	    fstyle = Font.ITALIC;
	else if ( fontstyle.equals("Bold Italic") ) 
	    fstyle = Font.BOLD+Font.ITALIC;
	return new Font( fontname, fstyle, fontsize);
    }

    public void setAutoIndent( boolean v ) {
	autoindent=v;
    }
    public boolean autoIndent ( ) {
	return autoindent;
    }
    public void setIndentSize( int v ) {
	indentsize=v;
    }
    public int indentSize ( ) {
	return indentsize;
    }
    public void setTabSize( int v ) {
	tabsize=v;
    }
    public int tabSize ( ) {
	return tabsize;
    }
    public void setSyntaxColoring( boolean v ) {
	syntaxcoloring=v;
    }
    public boolean syntaxColoring ( ) {
	return syntaxcoloring;
    }
    public void setSyntaxStyle( int v ) {
	syntaxstyle=v;
    }
    public int syntaxStyle ( ) {
	return syntaxstyle;
    }
    /**
     * Replaces the font outright without updating fontname, fontstyle or fontsize.
     */
    public void setTextFont( Font v ) {
	textfont=v;
    }
    public Font textFont ( ) {
	return textfont;
    }
    public void setFontName( String v ) {
	fontname=v;
    }
    public String fontName ( ) {
	return fontname;
    }
    public void setFontStyle( String v ) {
	fontstyle=v;
    }
    public String fontStyle ( ) {
	return fontstyle;
    }
    public void setFontSize( int v ) {
	fontsize=v;
    }
    public int fontSize ( ) {
	return fontsize;
    }
    public Color colBackground () {
	// For example, syntaxstyle 7 uses stylemap[7], while 8 or more gives a white background.
	if ( syntaxstyle<noStyles ) return stylemap[syntaxstyle].background;
	else return Color.white;
    }
    public Color colDefaultText () {
	// An out-of-range style draws default text in black.
	if ( syntaxstyle<noStyles ) return stylemap[syntaxstyle].defaulttext;
	else return Color.black;
    }
    public Color colComments () {
	if ( syntaxstyle<noStyles ) return stylemap[syntaxstyle].comments;
	else return Color.black;
    }
    public Color colKeywords () {
	if ( syntaxstyle<noStyles ) return stylemap[syntaxstyle].keywords;
	else return Color.black;
    }
    public Color colStrings () {
	if ( syntaxstyle<noStyles ) return stylemap[syntaxstyle].strings;
	else return Color.black;
    }
    public Color colNumbers () {
	if ( syntaxstyle<noStyles ) return stylemap[syntaxstyle].numbers;
	else return Color.black;
    }
    public Color colOther () {
	if ( syntaxstyle<noStyles ) return stylemap[syntaxstyle].other;
	else return Color.black;
    }
    public void debug_println(Object obj) {
	System.out.println(obj);
    }
}
