package sun.jws.html;

/** Definition text.
    This is very similiar to FontView except displays text in italics.
*/

class DFN_View extends FontView
{
    public void getTextStyle( TextStyle ts )
    {
        super.getTextStyle(ts);
        ts.setIsItalic(true);
    }

    public void getCharacterStyle(CharacterStyles characterStyle) {
        super.getCharacterStyle(characterStyle);
        // Adds style code 18 on top of the inherited character style.
        characterStyle.setCharacterStyle(CharacterStyles.DEFINITION_LOGICAL_STYLE);
    }
}
