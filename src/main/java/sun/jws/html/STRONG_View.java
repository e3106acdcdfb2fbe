package sun.jws.html;

/**
 * Renders content within the STRONG tags with a bold font.
 *
 */
class STRONG_View extends FontView {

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
	// This is added to the inherited parameters, so other styles from parents stay in effect.
	style.setIsBold(true);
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
	// A discrete style replaces any style contributed by parent TagViews.
	style.setCharacterStyle(CharacterStyles.STRONG_LOGICAL_STYLE);
    }

}
