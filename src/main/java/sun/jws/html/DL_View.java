/*
 * Defines a definition list view as a paragraph indented further than its parent, with the tags it
 * may contain and appear in. Backspace does not delete it, it is deleted when empty, and replaceMe
 * does nothing.
 */
package sun.jws.html;

// Definition List
//
//
class DL_View extends Paragraph
{

    public DL_View()
    { super(); }


    /**
     * Counts the DL_View ancestors: a nested list adds 20 pixels to the inherited margin, a
     * top-level one adds 30.
     */
    public int getLeftMargin()
    { // make a DLList tag appear in from its parent tag the number
        // of pixels as specified here
        int parentIndentSize;
        int nestingLevel = 0;
        TagView t;


        for(t = (TagView)parent; t != null; t = (TagView)t.parent) {
            if (t instanceof DL_View) {
                nestingLevel++;
            }
        }

        if (nestingLevel > 0) {
            parentIndentSize = 20;
        } else {
            parentIndentSize = 30;
        }

        return parentIndentSize + super.getLeftMargin();
    }




    private static final String [] canContain = { "DL", "A", "P"};
    protected String [] getCanContainStrings(int mode) {
        return canContain;
    }

    final static String [] canAppearIn = { "DL", "block" , "A" };
    public String [] getCanAppearInStrings(int mode) {
        return canAppearIn;
    }


    public boolean isLayoutItem()
    { return true; }


    protected boolean shouldDeleteOnBackspace()
    { return false; }


    protected boolean shouldDeleteIfEmpty()
    { return true; }

    public void replaceMe(String paramList, String paramList2, int pos, boolean raise) {
        return;
    }
}
