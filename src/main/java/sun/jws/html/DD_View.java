package sun.jws.html;

/** A Definition to go inside a Definition list.
    it is indented from the margin.
*/

class DD_View extends Paragraph
{
    public DD_View()
    { super(); }


    // define the width of the margin we want on the left
    public int getLeftMargin()
    { return 10 + super.getLeftMargin(); }


    private final static String [] canContain = { "flow", "text", "block", "P" };
    protected String [] getCanContainStrings(int mode)
    { return canContain; }


    private final static String [] canAppearIn = { "DL", "body.content", "A" };
    protected String [] getCanAppearInStrings(int mode)
    { return canAppearIn; }


    /**
     * A new DD or DT ends this definition.
     */
    private final static String [] isClosedBy = {"DD", "DT"};
    protected String [] getIsClosedByStrings(int mode)
    { return isClosedBy; }


    public boolean isListItem()
    { return true; }


    public boolean isLayoutItem()
    { return true; }

}
