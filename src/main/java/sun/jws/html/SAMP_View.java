package sun.jws.html;

import sun.jpro.i18n.I18N;

/**
 * Renders content within the SAMP tags in a monospaced font.
 *
 */
class SAMP_View extends FontView {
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
	// Now construct the actual font
	style.setFontName(I18N.getMsg("sun.jws.html.SAMP_View.Monospaced"));
	// This runs after super, so any bold, italic or similar style inherited from parents is
	// dropped.
	style.clearAllTextStyles();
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
	style.setCharacterStyle(CharacterStyles.SAMPLE_LOGICAL_STYLE);
    }

}
