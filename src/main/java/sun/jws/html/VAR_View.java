/*
 * Renders its content like its parent font view, but italic and marked with the VAR logical
 * character style.
 */
package sun.jws.html;

class VAR_View extends FontView {
    public void getTextStyle(TextStyle style) {
	super.getTextStyle(style);
	style.setIsItalic(true);
    }
    
    public void getCharacterStyle(CharacterStyles style) {
	super.getCharacterStyle(style);
	style.setCharacterStyle(CharacterStyles.VAR_LOGICAL_STYLE);
    }
}
