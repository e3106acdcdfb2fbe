/*
 * Walks a selection's tag set and, at each tag it reaches, looks up that tag's view on the
 * selection's page; it can also map the current position to a cursor position.
 */
package sun.jws.html;

/**
 * A traversal class to use along with TagSet
 */

class SelectionTraversal extends TagSetTraversal {

    private Page page;
    public TagView tagView;

    public SelectionTraversal(Selection selection, int type) {
	super(selection, type);
	page = selection.getPage();
    }

    public void getFirst() {
	super.getFirst();
	// A null tag means the walk has ended, so tagView is cleared instead of looked up.
	if (tag == null)
	    tagView = null;
	else
	    tagView = page.findViewForTag(tag);
    }

    public void getNext() {
	super.getNext();
	if (tag == null)
	    tagView = null;
	else
	    tagView = page.findViewForTag(tag);
    }

    public CursorPos getCursorPos() {
	if (tagPos == null || tagPos.tag == null)
	    return null;
	else
	    return page.getCursorPos(tagPos);
    }
}
