package sun.jws.html;

/**
 * HeadingView - holds bold text with a font size relative
 * to the main font size.
 *
 */


class HeadingView extends Paragraph {

    /**
     * Font sizes in points, in ascending order.
     */
    static final int sizes[] = {6, 8, 9, 10, 12, 14, 17, 18, 24, 36, 48, 56};


    public void getTextStyle(TextStyle style) {
	super.getTextStyle(style);
	style.setIsBold(true);
	    
	// Headings are bold, and their size is shifted a number of steps from the inherited size; with
	// the default delta of 0 only the bold setting changes.
	int delta = fontSizeDelta();	 
	style.setFontSize(FontView.getRelativeFontSize(style.getFontSize(), delta));
    }

    public void getCharacterStyle(CharacterStyles style) {
	super.getCharacterStyle(style);

	int delta = fontSizeDelta();
	style.setFontSize(FontView.getRelativeFontSize(style.getFontSize(),delta));
    }


    /**
     * Returns how many sizes up or down this level should
     * be, relative to the main font size.
     */

    public int fontSizeDelta() {
	return 0;
    }


    private static final String[] canContain =
    { "text" };

    public String[] getCanContainStrings(int contentsMode) {
	return canContain;
    }


    private static final String[] canAppearIn =
    { "file", "block", "html.content", "head.content", "body.content",
	  "heading", "DT"};

    public String[] getCanAppearInStrings(int contentsMode) {
	return canAppearIn;
    }

    /**
     * Pressing Enter at the very end of the last child reverts the new line to normal text, so
     * typing after a heading does not continue the heading.
     */
    protected TagPos insertNewLine(TagPos where, CanonifySpecifierSet canonifierSet) {
	boolean revertToNormal = false;
	if (where != null && where.tag != null &&
	    where.offset >= where.tag.getLength() && where.tag.sibling == null)
	    {
		revertToNormal = true;
	    }

	return insertParagraphNewLine(where, canonifierSet, revertToNormal);
    }


}
