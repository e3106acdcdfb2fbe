/*
 * Tag view for unrecognised tags: the single "*" entry lets it appear in any context, it never
 * waits for an end tag, and it creates no bubble view.
 */
package sun.jws.html;

class UnknownTagView extends TagView {
    UnknownTagView() {
    }
    
    UnknownTagView(Tag t) {
	super(t);
    }
    
    private static final String[] canAppearIn = {
	"*"
    };
    
    public String[] getCanAppearInStrings(TagView t, int contentsMode) {
	return canAppearIn;
    }

    public boolean needsEndTag() {
	return false;
    }
    
    public BubbleView addBubbleView() {
	return null;
    }
}
