package sun.jws.html;

import sun.jpro.i18n.I18N;

/** 
 * Interpret a HTML font tag.
 * 
 */

abstract class FontView extends FlowView {

    private static final int    MIN_HTML_SIZE_INDEX = 1;
    public static final int     DEFAULT_HTML_SIZE = 4;
    private static final int    MAX_HTML_SIZE_INDEX = 8;

    // 8pt -- 36pt
    // The default point size is determined by the value
    // of the property "html.default.size"; if not set,
    // it defaults to fontSizes[3]
    private static int fontSizes[] = {8, 10, 12, 14, 18, 22, 28, 36};
	
    private static int defaultSize = fontSizes[3];

    /**
     * Updates the font sizes based on the value of the property
     * "html.default.size"; call this if the property value might
     * have been changed.  (Since the font sizes are static, this
     * affects every user of them.)
     *
     * @return the new default font size
     */
    protected static int updateFontSizes() {
	int defSize = 
	    I18N.getInt("html.default.size", fontSizes[3]);
	
	// The table is rebuilt only when the property changes; with a default of 12, size 1 becomes
	// round(7.2)=7 and size 7 becomes 30.
	if (defSize != defaultSize) {
	    defaultSize = defSize;

	    fontSizes[0] = Math.round(defaultSize * 0.6f);
	    fontSizes[1] = Math.round(defaultSize * 0.7f);
	    fontSizes[2] = Math.round(defaultSize * 0.85f);
	    fontSizes[3] = defaultSize;
	    fontSizes[4] = Math.round(defaultSize * 1.3f);
	    fontSizes[5] = Math.round(defaultSize * 1.6f);
	    fontSizes[6] = defaultSize * 2;
	    fontSizes[7] = Math.round(defaultSize * 2.5f);
	}

	return defaultSize;
    }

    public static int getHtmlFontSize(int awtSize) {
	// Sizes outside the table clamp to 1 or 8; sizes inside it that match no entry give the
	// default size 4.
	if (awtSize < fontSizes[0]) 
	  return MIN_HTML_SIZE_INDEX;
	else if (awtSize > fontSizes[MAX_HTML_SIZE_INDEX-1]) 
	  return MAX_HTML_SIZE_INDEX;

	for (int ii = 0; ii < fontSizes.length; ii++) {
	    if (awtSize == fontSizes[ii])
	      return ii+1;
	}

	return DEFAULT_HTML_SIZE;
    }

    public static int getRelativeFontSize(int currFontSz, int fontDelta) {
	// Zero means no current size and stands for the default HTML size 4.
	if (currFontSz == 0) {
	    currFontSz = fontSizes[DEFAULT_HTML_SIZE-1];
	}
	
	int i;

	// i becomes the first entry not smaller than the current size, so a size between two entries
	// rounds up before the delta is applied.
	for (i = 0; (i < fontSizes.length) && 
		 (fontSizes[i] < currFontSz); i++);

	// handle length error checking
	if ((i + fontDelta) < 0) {
	    i = 0;
	} else if ((i + fontDelta) >= fontSizes.length) {
	    i = fontSizes.length-1;
	} else {
	    i += fontDelta;
	}
	
	if (i < MIN_HTML_SIZE_INDEX-1) { // since index of big is 1 less
	    i = 0;
	}

	if (i >= MAX_HTML_SIZE_INDEX) { // since index of big is 1 less
	    i = MAX_HTML_SIZE_INDEX-1;
	}

	return fontSizes[i];
    }

    public static int getAbsoluteFontSize(int value) {
	// Out-of-range HTML sizes clamp to the smallest or largest point size.
	if (value < MIN_HTML_SIZE_INDEX)
	  return fontSizes[0];
	else if (value > MAX_HTML_SIZE_INDEX)
	  return fontSizes[MAX_HTML_SIZE_INDEX-1];
	else
	  return fontSizes[value-1];
    }

    /*
     * Creates a view without a tag.
     */
    public FontView() {
	super(null);
    }

    private static final String[] canContain = {"text", "FORM", "A"};

    protected String[] getCanContainStrings(int contentsMode) {
	return canContain;
    }

    private static final String[] canAppearIn = {
	"font", "phrase", "text", "pre.content", "FONT"
    };

    protected String[] getCanAppearInStrings(int contentsMode) {
	return canAppearIn;
    }

    private static final String[] isClosedBy = {
	"P", "DL", "OL", "UL", "LI", "LH", "DD", "DT",
	"H1", "H2", "H3", "H4","H5", "H6"
    };

    protected String[] getIsClosedByStrings(int contentsMode) {
	return isClosedBy;
    }

    public boolean needsEndTag() {return true;}
    public boolean isDelimiter() {return false;}
    public boolean mergeIfTogether() {return true;}
}
