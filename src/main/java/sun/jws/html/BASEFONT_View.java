/*
 * View for a BASEFONT tag, which takes no end tag and sets both the current and the base font size
 * in text and character styles from its SIZE attribute.
 */
package sun.jws.html;

class BASEFONT_View extends FontView {


    /**
     * Starts at 3 and drops back to 3 when SIZE is not an integer; the value goes unchanged to
     * getAbsoluteFontSize.
     */
    int size = 3;

    public void
    initialize() {
	super.initialize();
	if (tag.attributes != null) {
	    String value = (String) tag.attributes.get("SIZE");
	    if (value != null) {
		try {
		    size = Integer.parseInt(value);
		} catch (NumberFormatException nfe) {
		    size = 3;
		}
	    }
	}
    }

    public void
    getTextStyle(TextStyle ts) {
	super.getTextStyle(ts);

	ts.setFontSize(getAbsoluteFontSize(size));
	ts.setBaseFontSize(getAbsoluteFontSize(size));

    }

    public void 
    getCharacterStyle(CharacterStyles cs) {
	super.getCharacterStyle(cs);

	cs.setFontSize(getAbsoluteFontSize(size));
	cs.setBaseFontSize(getAbsoluteFontSize(size));
    }


    public boolean
    needsEndTag() {
	return false;
    }

    private static final String canContain[] = {
	"body.content", "heading", "text", "block"
    };

    protected String[]
    getCanContainStrings(int contentsMode) {
	return canContain;
    }

    private static final String canAppearIn[] = {
	"block", "ADDRESS", "body.content", "DL",
    };

    protected String[]
    getCanAppearInStrings(int contentsMode) {
	return canAppearIn;
    }

}
