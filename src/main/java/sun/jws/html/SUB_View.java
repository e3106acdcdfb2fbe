package sun.jws.html;

/**
 * Renders content within the SUB tags as subscript, one font "point" smaller.
 *
 */
class SUB_View extends FontView {

    /**
     * Method getTextStyle() gets the font params used by this TagView
     * to operate its parents.  This method should call
     * <code>super.getTextStyle(style)</code>.
     *
     * @param style A TextStyle object receiving the font
     * 		modifications required by this TagView.
     */
    public void getTextStyle(TextStyle style) {
	super.getTextStyle(style);
	// Font param modifications
	if (!style.isSubscript() && !style.isSuperscript()) {
	    style.setFontSize(FontView.
			    getRelativeFontSize(style.getFontSize(), -1));
	}
	style.setIsSubscript(true);
	// Superscript is cleared so the innermost SUB or SUP decides the position.
	style.setIsSuperscript(false);
	// No line break is allowed inside subscript text.
	style.setBreakIsAllowed(false);
    }

    /**
     * This TagView contributes a style.
     * It is a discretely set style -- it is set in
     * its entirety as opposed to being set relatively
     * <br>
     * When a TagView contributes a style, any style contributed by
     * parent TagViews is ignored.  Only the final style is actually applied
     * when setting the style for content.
     */
    public void getCharacterStyle(CharacterStyles style) {
	super.getCharacterStyle(style);
	style.setCharacterStyle(CharacterStyles.SUBSCRIPT_PHYSICAL_STYLE);
    }
}
