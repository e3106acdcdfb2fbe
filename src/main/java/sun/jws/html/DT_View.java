package sun.jws.html;

/** An item off a Definition list.
    This starts at the same width but will move back to the margin if it
    wraps.
*/

class DT_View extends Paragraph
{
    public DT_View()
    { super(); }

    private final static String [] canContain = { "text", "DT", "P" };

    protected String [] getCanContainStrings(int mode) {
        return canContain;
    } 

    private final static String [] canAppearIn = {"DL", "body.content", "A" };

    protected String [] getCanAppearInStrings(int mode)
    { return canAppearIn; }


    /**
     * A DT ends at the next DD, DT, or the end of its DL.
     */
    private final static String [] isClosedBy = {"DD", "DT", "DL" };

    protected String [] getIsClosedByStrings(int mode)
    { return isClosedBy; }


    public boolean isListItem()
    { return true; }


    public boolean isLayoutItem()
    { return true; }

}
