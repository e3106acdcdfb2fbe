/*
 * Renders KBD text: after FontView's styles are applied, it switches to a localized monospaced
 * font, clears text styles and marks the input logical style.
 */
package sun.jws.html;

import sun.jpro.i18n.I18N;

class KBD_View extends FontView{
    
    public void getTextStyle(TextStyle style) {
	super.getTextStyle(style);
	style.setFontName(I18N.getMsg("sun.jws.html.KBD_View.Monospaced"));
	style.clearAllTextStyles();
    }
    
    public void getCharacterStyle(CharacterStyles cs) {
	super.getCharacterStyle(cs);
	cs.setCharacterStyle(CharacterStyles.INPUT_LOGICAL_STYLE);
    }
}
