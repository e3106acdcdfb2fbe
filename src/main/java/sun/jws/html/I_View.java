/*
 * Renders its content in italics by adding italic to the inherited text style and the italic
 * physical style to the character styles.
 */
package sun.jws.html;

/**
 * Italic emphasis
 *
 */
class I_View extends FontView {

    public void getTextStyle(TextStyle style) {
        super.getTextStyle(style);
        style.setIsItalic(true);
    }

    public void getCharacterStyle(CharacterStyles style) {
        super.getCharacterStyle(style);
        style.setCharacterStyle(CharacterStyles.ITALIC_PHYSICAL_STYLE);
    }

    public boolean isDelimiter() {
        return false;
    }
}
