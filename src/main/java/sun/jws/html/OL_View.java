/*
 * The view for ordered lists is a paragraph-based block indented 50 pixels on the left, with
 * 10-pixel top and bottom margins, and it declares which children and parents it allows.
 */
package sun.jws.html;

import java.awt.Insets;

/**
 * OL_View view for OL tag
 */

class OL_View extends Paragraph {

/**
 * OL_View constructor widens the left inset
 */

    public OL_View() {
	Insets insets = super.getInsets();
	// The list indent is added to the inherited left inset, then written back through setInsets.
	insets.left += 50;
	setInsets(insets);
    }

    private static final String canContain[] = {
			"LH", "LI", "OL", "UL", "text" };

    protected String [] getCanContainStrings(int contentsMode) {
	    return canContain;
    }

    private static final String canAppearIn[] = {
	    "block", "UL", "OL" };

    protected String [] getCanAppearInStrings(int contentsMode) {
	    return canAppearIn;
    }

    public boolean isLayoutItem() {
	return (true);
    }

    /**
     * Backspace alone does not delete the list, but the view reports that an empty list should be
     * deleted.
     */
    protected boolean shouldDeleteOnBackspace() {
	return false;
    }

    protected boolean shouldDeleteIfEmpty() {
	return true;
    }

/**
 * replaceMe() is not implemented and does nothing.
 */

    public void replaceMe(String what, String bullet, int number, boolean isDoc) {
	}

    public int getTopMargin() {
	return (10);
    }

    public int getBottomMargin() {
	return (10);
    }

    public boolean mergeIfTogether() {
	return(true);
    }
}
