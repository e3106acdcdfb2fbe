/*
 * Renders cited text in italics and marks its characters with the cite logical style.
 */
package sun.jws.html;

class CITE_View extends FontView {
	public void getTextStyle(TextStyle s) {
		super.getTextStyle(s);
		s.setIsItalic(true);
	}
	public void getCharacterStyle(CharacterStyles s) {
		super.getCharacterStyle(s);
		s.setCharacterStyle(CharacterStyles.CITE_LOGICAL_STYLE);
	}
}
