/*
 * Renders its content in bold by adding bold to the inherited text style and the physical bold
 * character style.
 */
package sun.jws.html;

class B_View extends FontView {



    public void getTextStyle(TextStyle style) {
        super.getTextStyle(style);
        style.setIsBold(true);
    }

    public void getCharacterStyle(CharacterStyles s) {
        super.getCharacterStyle(s);
        s.setCharacterStyle(CharacterStyles.BOLD_PHYSICAL_STYLE);
    }

    public boolean isDelimiter() {
        return false;
    }
}
