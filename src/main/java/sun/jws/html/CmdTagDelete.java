/*
 * Deletes either one tag or a selected span, from a begin tag and offset to an end tag and offset,
 * by marking tags for deletion; then it canonifies the document and commits the changes. Undo puts
 * deleteTag back to the right of tagView's tag, so it needs the Page and TagView constructor, the
 * only one that sets tagView.
 */
package sun.jws.html;

import sun.jws.util.InvalidTreeException;

class CmdTagDelete extends CmdTagOp {

private Tag	deleteTag;
private Tag	beginTag;
private Tag	endTag;
private int	beginIndex;
private int	endIndex;
private Page page;
private TagView tagView;

public CmdTagDelete(Tag start, int si, Tag end, int ei, boolean atomic)
{
	super(start.getDocument(), atomic);
	beginTag = start;
	beginIndex = si;
	endTag = end;
	endIndex = ei;
}

public CmdTagDelete(Tag tag, boolean atomic)
{
	super(tag.getDocument(), atomic);
	deleteTag = tag;
}

public CmdTagDelete(Page p, TagView tv, boolean atomic)
{
	super(p.getDocument(), atomic);
	page = p;
	tagView = tv;
	deleteTag = tagView.tag;
}

/**
 * The tag given to the single-tag or view constructor is deleted; a range given to the range
 * constructor is deleted through markTagDelete.
 */
protected void performCommand()
{
	if (deleteTag != null) {
		deleteTag.getDocument();

		deleteTag.markForDeletion();
	}
	else markTagDelete();
	try {
		// Canonify errors are logged and not rethrown, so commitChanges still runs.
		document.canonify();
	}
	catch (InvalidTreeException exception) {
		Debug.g.println("ERROR: invalidTreeException occurred in CmdTagDelete.performCommand()");
		Debug.g.println("ERROR: invalidTreeException occurred in canonify()");
		Debug.g.println("   document={" + document + "}");
		Debug.g.println(exception);
		if (Debug.g.on())
			exception.printStackTrace();
	}

	document.commitChanges(true);
}

protected void unDoCommand()
{
	Tag tag = tagView.tag;

	tag.insertSiblingRight(deleteTag);
	tagView.getLayoutManager().invalidate(0);

	try {
		document.canonify();
	}
	catch (InvalidTreeException exception) {
		Debug.g.println("ERROR: invalidTreeException occurred in CmdTagDelete.unDoCommand()");
		Debug.g.println("   document={" + document + "}");
		Debug.g.println(exception);
		if (Debug.g.on())
			exception.printStackTrace();
	}

	document.commitChanges(true);
}

protected void markTagDelete()
{
	Tag	curTag;

	// Tags strictly between the two ends are marked; an ancestor of endTag is skipped because it
	// still holds the part of the end that is kept.
	if (beginTag != endTag) {
		for (curTag = (Tag)beginTag.getNextInTree();
			curTag != endTag;
			curTag = (Tag)curTag.getNextInTree()) {
			if (curTag.hasDescendant(endTag)) continue;
			curTag.markForDeletion(false);
		}
	}

	if (beginTag instanceof Text) {
		// In a single text tag, endIndex minus beginIndex characters go from beginIndex: begin 2
		// and end 5 delete 3 characters. Otherwise the text is cut from beginIndex to its end.
		if (beginTag == endTag) ((Text)beginTag).textDelete(beginIndex, endIndex - beginIndex, false);
		else ((Text)beginTag).textDelete(beginIndex, ((Text)beginTag).getLength() - beginIndex, false);
	}
	else {
		// A non-text begin tag goes only when the selection starts at its offset 0.
		if (beginIndex == 0) beginTag.markForDeletion(false);
	}

	if (endTag instanceof Text) {
		// For a separate end text, its first endIndex characters are removed.
		if (beginTag != endTag) ((Text)endTag).textDelete(0, endIndex, false);
	}
	else {
		// A non-text end tag goes only when the selection reaches into it.
		if (endIndex > 0) endTag.markForDeletion(false);
	}
}

} // CmdTagDelete
