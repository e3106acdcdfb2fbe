/*
 * A font view that adds underlining on top of what its superclass sets, both for drawing and for
 * the character-style flags.
 */
package sun.jws.html;

class U_View extends FontView {

    //Instance ----------------------------------------------------------

    public void getTextStyle(TextStyle style) {
	super.getTextStyle(style);
	style.setIsUnderlined(true);
    }

    public void getCharacterStyle(CharacterStyles style) {
	super.getCharacterStyle(style);
	style.setCharacterStyle(CharacterStyles.UNDERLINED_PHYSICAL_STYLE);
    }

}
