/*
 * Paragraph view that renders its text in italics, may contain flow, text and block content, and
 * may appear only inside block content.
 */
package sun.jws.html;

class ADDRESS_View extends Paragraph
{
    public ADDRESS_View () {
	super();
    }

    public void getTextStyle(TextStyle ts) {
	super.getTextStyle(ts);    
        ts.setIsItalic(true);
    }
    
    private static final String[] canContain = {"flow", "text", "block"};

    protected String[] getCanContainStrings(int displayMode) {
        return(canContain);
    }
    
    private static final String[] canAppearIn = {"block"};

    protected String[] getCanAppearInStrings(int displayMode) {
        return canAppearIn;
    }
    
}
