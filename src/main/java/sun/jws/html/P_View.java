/*
 * The view for P paragraphs starts with a height of 15 and has 10-pixel margins. It lists where it
 * may appear and which tags close it, and it passes newline insertion to the paragraph-level
 * insert.
 */
package sun.jws.html;

/**
 * P_View - An attributed text object.
 */
class P_View extends Paragraph {
    
    /**
     * Default constructor.
     */
    public P_View () { 
	super();
	// Overrides the inherited starting height with 15.
	height = 15;
    }

    public int getTopMargin() {
	return(10);
    }

    public int getBottomMargin() {
	return(10);
    }

    /**************************************************
     * Tag-specific content rules.
     */


    private static final String canContain[] = {
	"text", "p.content"
      };

    protected String [] getCanContainStrings(int contentsMode) {
	return canContain;
    }

    private static final String canAppearIn[] = {
	"block", "ADDRESS", "body.content", "DL", "UL", 
	"OL", "DT", "DD" 
      };

    protected String [] getCanAppearInStrings(int contentsMode) {
	return canAppearIn;
    }

    /**
     * A tag in this list closes an open P, as HTML implies a paragraph ends before block elements
     * such as headings and lists.
     */
    private static final String isClosedBy[] = {
	"P", "DL", "DT", "H1", "H2", "H3", "H4", "H5", "HR", "OL", "UL", 
	"LI", "BLOCKQUOTE", "BASE", "DD", "DT" 
      };

    protected String [] getIsClosedByStrings(int contentsMode) {
	return isClosedBy;
    }


   ///////////////////////////////////////////////////////////////////////


    protected TagPos insertNewLine(TagPos where, CanonifySpecifierSet canSpecSet) {
	return(insertParagraphNewLine(where, canSpecSet));
    }

}
