/*
 * A paragraph view for a list block: it indents its left inset by 50, keeps a margin of 10 above
 * and below, and declares which tags it may hold and appear in.
 */
package sun.jws.html;

import java.awt.Insets;

class UL_View extends Paragraph  {

    //
    // Constructors
    //

    public UL_View() {
	// Adds 50 to whatever left inset the superclass reports, so the list body sits indented from
	// its parent.
	Insets insets = super.getInsets();
	insets.left += 50;
	setInsets(insets);
    }

    public int getTopMargin() {
	return 10;
    }

    public int getBottomMargin() {
	return 10;
    }

    protected boolean shouldDeleteOnBackspace() {
	return false;
    }

    protected boolean shouldDeleteIfEmpty() {
	return true;
    }

    public void replaceMe(String tagName, String listName, int align, boolean atomic) {
    }

    private static final String[] canContain = {"LH", "LI", "text", "UL" , "OL", "P"};
    protected String[] getCanContainStrings(int contentsMode) {
	return canContain;
    }

    private static final String[] canAppearIn = {"block", "UL", "OL"};
    protected String[] getCanAppearInStrings(int contentsMode) {
	return canAppearIn;
    }

    public boolean isLayoutItem() {
	return true;
    }

    public boolean mergeIfTogether() {
	return true;
    }
}
