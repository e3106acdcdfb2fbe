/*
 * A paragraph-like view that may appear only in "file" and may hold html, head and body content
 * and text. It is never deleted when empty or on backspace, cannot be replaced, merges when
 * adjacent, and needs an end tag.
 */
package sun.jws.html;

class HTML_View extends Paragraph {
    
    public HTML_View() {
    }
    
    /**
     * Close notifications are ignored.
     */
    public void tagClosed(Tag tag) {
    }

    private static final String[] canContain =
    { "html.content", "head.content", "body.content", "text" };
    
    protected String[] getCanContainStrings(int contentsMode) {
        return canContain;
    }
    
    private static final String[] canAppearIn =
    { "file" };
    
    protected String[] getCanAppearInStrings(int contentsMode) {
        return canAppearIn;
    }
    
    public boolean shouldDeleteIfEmpty() {
        return false;
    }

    protected boolean shouldDeleteOnBackspace() {
	return false;
    }
    
    public boolean mergeIfTogether() {
        return true;
    }
    
    public boolean canBeReplaced() {
	return false;
    }


    public boolean needsEndTag() {
	return true;
    }
}
