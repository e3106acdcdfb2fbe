/*
 * Paragraph view for BLOCKQUOTE, holding body, flow, block or text content inside body or block
 * content, and indented 50 beyond the inherited left margin.
 */
package sun.jws.html;

class BLOCKQUOTE_View extends Paragraph {

    public BLOCKQUOTE_View() {
    }

    private static String canContain[] = new String[] {
	"body.content", "flow", "block", "text",
    };

    protected String[]
    getCanContainStrings(int contentsMode) {
	return canContain;
    }

    private static String canAppearIn[] = {
	"body.content", "block",
    };

    protected String[]
    getCanAppearInStrings(int contentsMode) {
	return canAppearIn;
    }

    public int
    getLeftMargin() {
	return 50 + super.getLeftMargin();
    }

}
