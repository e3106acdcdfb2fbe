/*
 * Renders code text in a localized monospaced font, then clears all text styles and marks its
 * characters with the code logical style.
 */
package sun.jws.html;

import sun.jpro.i18n.I18N;

class CODE_View extends FontView {
	public void getTextStyle(TextStyle s) {
		super.getTextStyle(s);
		s.setFontName(I18N.getMsg("sun.jws.html.CODE_View.Monospaced"));
		s.clearAllTextStyles();
	}
	public void getCharacterStyle(CharacterStyles s) {
		super.getCharacterStyle(s);
		s.setCharacterStyle(CharacterStyles.CODE_LOGICAL_STYLE);
	}
}
