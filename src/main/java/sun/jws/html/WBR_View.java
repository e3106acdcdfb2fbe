package sun.jws.html;

//
// WBR TagView.
//
class WBR_View extends FontView 
{
    // Are breaks allowed?
    // Yes, the entire <NOBR> sequence has no sub-tags, so there can be
    // no </WBR> tags.
    //
    public void getTextStyle(TextStyle style) 
    {
	// The inherited style comes first; allowing breaks is then set on top of it.
	super.getTextStyle(style);
	style.setBreakIsAllowed(true);
    }
    
    // Can only contain text (table of evalution)
    // 
    private static final String[] canContain = {
	"text"
    };
    
    /**
     * The shared static array is returned, so changing it affects every WBR view.
     */
    protected String[] getCanContainStrings(int contentsMode) 
    {
	return canContain;
    }
    
    // Can only appear in the places that text can appear, except no "&"
    // (plus <NOBR>)
    //
    private static final String[] canAppearIn = {
	"body.content", "heading", "text", 
	"NOBR"
    };
    
    protected String[] getCanAppearInStrings(int contentsMode) 
    {
	return canAppearIn;
    }
}
