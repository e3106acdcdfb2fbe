/*
 * Teletype text view that sets the font name from a localized message lookup and replaces any
 * inherited character style with the monospaced physical style.
 */
package sun.jws.html;

import sun.jpro.i18n.I18N;

/**
  The teletype view.
*/

class TT_View extends FontView
{
  	public TT_View() {}
	
	public void getTextStyle(TextStyle style) {
		super.getTextStyle(style);
		style.setFontName(I18N.getMsg("sun.jws.html.TT_View.Monospaced"));
	}
	
	public void getCharacterStyle(CharacterStyles style) {
		super.getCharacterStyle(style);
		// overwrite any character styles established in super.getCharacterStyle(style)
		style.setCharacterStyle(CharacterStyles.MONOSPACED_PHYSICAL_STYLE);
	}
  	
	public boolean isDelimiter() {
		return false;
	}
}
