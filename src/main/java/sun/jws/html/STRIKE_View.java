package sun.jws.html;

/**
 * Renders content within the STRIKE tags with a strikethrough.
 *
 */
class STRIKE_View extends FontView {

    /**
     * Method getTextStyle() gets the font params used by this TagView
     * to operate its parents.  This method should call
     * <code>super.getTextStyle(style)</code>.
     *
     * @param style A TextStyle object receiving the font
     * 		modifications required by this TagView.
     */
    public void getTextStyle(TextStyle style) {
	super.getTextStyle(style);	// Font param modifications
	// This is added on top of the inherited style parameters, without clearing them.
	style.setIsStrikethrough(true);
    }

    /**
     * This TagView contributes a style.  It is a discretely set
     * style -- it is set in its entirety as opposed to being set
     * relatively.
     * <p>
     * When a TagView contributes a style, any style contributed by
     * parent TagViews is ignored.  Only the final style is actually
     * applied when setting the style for content.
     */
    public void getCharacterStyle(CharacterStyles style) {
	super.getCharacterStyle(style);
	// A discrete style replaces any style contributed by parent TagViews.
	style.setCharacterStyle(CharacterStyles.STRIKETHROUGH_PHYSICAL_STYLE);
    }

    /**
     * Method isDelimiter() returns true if the Viewable is to be
     * treated as a delimiter.
     * <p>
     * This instance always returns false.
     */
    public boolean isDelimiter() {
	// Strikethrough text is never treated as a delimiter.
	return false;
    }


}
