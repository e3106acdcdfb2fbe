/*
 * View for the BASE tag; it takes no end tag, is kept even when empty, and may appear in file,
 * html, head or body content.
 */
package sun.jws.html;

class BASE_View extends TagView {

    public BASE_View() {
    }


    private static final String canAppearIn[] = {
	"file", "html.content", "head.content", "body.content",
    };

    protected String[]
    getCanAppearInStrings(int contentsMode) {
	return canAppearIn;
    }

    public boolean
    needsEndTag() {
	return false;
    }

    public boolean
    shouldDeleteIfEmpty() {
	return false;
    }

}
