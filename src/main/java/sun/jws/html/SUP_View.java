package sun.jws.html;

/**
 * Renders content within the SUP tags as superscript, one font "point" smaller.
 *
 */
class SUP_View extends FontView {

    /**
     * Method getTextStyle() gets the font params used by this TagView
     * to operate its parents.  This method should call
     * <code>super.getTextStyle(style)</code>.
     *
     * @param style A TextStyle object receiving the font modifications
     * 	required by this TagView.
     */
    public void getTextStyle(TextStyle style) {
	super.getTextStyle(style);
	// Font param modifications
	if (!style.isSuperscript() && !style.isSubscript()) {
	    // The font shrinks one step only when not already sub- or superscript, so nested SUP/SUB
	    // tags do not keep shrinking.
	    style.setFontSize(FontView.
			      getRelativeFontSize(style.getFontSize(), -1));
	}
	style.setIsSuperscript(true);
	// Subscript is cleared so the innermost SUP or SUB decides the position.
	style.setIsSubscript(false);
	// No line break is allowed inside superscript text.
	style.setBreakIsAllowed(false);
    }

    /**
     * This TagView contributes a style.  It is a discretely set style --
     * it is set in its entirety as opposed to being set relatively
     * <br>
     * When a TagView contributes a style, any style contributed by
     * parent TagViews is ignored.  Only the final style is actually
     * applied when setting the style for content.
     */
    public void getCharacterStyle(CharacterStyles style) {
	super.getCharacterStyle(style);
	style.setCharacterStyle(CharacterStyles.SUPERSCRIPT_PHYSICAL_STYLE);
    }

}
