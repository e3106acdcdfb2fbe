/*
 * Paragraph view for LH that may hold flow, text or block content, may appear in LH or body
 * content, and reports itself as a list item.
 */
package sun.jws.html;

import java.awt.Insets;

class LH_View extends Paragraph {

    TextStyle style = new TextStyle();

    public LH_View() {
	// make sure the super class has set up the insets...
	super();
	// Reads the insets the superclass constructor set up and applies them again to this view.
	Insets insets = super.getInsets();
	setInsets(insets);
    }

    private static String[] canContain = {
	"flow",
	    "text",
	    "block"
    };
    protected  String[] getCanContainStrings(int contentsMode) {
	return canContain;
    }


    private static String[] canAppearIn = {
	"LH",
	    "body.content"
    };
    protected String[] getCanAppearInStrings(int contentsMode) {
	return canAppearIn;
    }


    public boolean isListItem(){
	return true;
    }
}
