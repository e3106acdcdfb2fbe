/*
 * Font view that first lets the superclass fill in text and character styles, then adds italic and
 * the emphasis logical character style.
 */
package sun.jws.html;

/**
 * The emphasized view.
 *
 */
class EM_View extends FontView {

    public void getTextStyle(TextStyle t) {
	super.getTextStyle(t);
	t.setIsItalic(true);
    }

    public void getCharacterStyle(CharacterStyles style) {
	super.getCharacterStyle(style);
	style.setCharacterStyle(CharacterStyles.EMPHASIS_LOGICAL_STYLE);
    }

}
