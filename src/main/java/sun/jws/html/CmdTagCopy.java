package sun.jws.html;

import java.util.Enumeration;
import java.util.Vector;

import sun.jws.base.Session;

/**
* Copys a span of the document (defined by a selection created by the user),
* building a new Tag tree from the old Tag tree.  The new Tag tree will
* contain all the Tags of the old tree delimited by the selection.
* Once the contents of the selection have been copied, the copied Tag tree
* is placed on the clipboard.
*/


class CmdTagCopy extends CmdTagOp {

private Tag beginTag;
private Tag endTag;
private int beginIndex;
private int endIndex;
private Page page;
private Tag tagInsertedLast;

public CmdTagCopy(Tag start, int si, Tag end, int ei, Page p, boolean atomic)
{
	super(start.getDocument(), atomic);
	beginTag = start;
	beginIndex = si;
	endTag = end;
	endIndex = ei;
	page = p;
}

protected void performCommand()
{
	Tag		root = null, tempRoot, ancestor;
	Tag		beginTag = this.beginTag, childTag, oldRoot, node;
	boolean		foundEndTag = false;
	TagView		tagView, layoutManager;
	Vector		subTreeVector;
	HTMLContainer	htmlContainer;
	Enumeration	theTags;
	int		i;

	/* Create a clipboard-ready container into which the copied tags
	   are inserted.  The top-level tags of the copy are collected in
	   a vector first.
	*/

	htmlContainer = new HTMLContainer();
	subTreeVector = new Vector();

	/* Loop until right side of selection is found.  Along the way,
	   create a duplicate of the old subtree.
	*/

	tagInsertedLast = null;
	// Each pass copies the span under one layout manager; the loop ends when the end tag is cloned
	// or the next tag is the end tag with no characters selected.
	while (foundEndTag == false) {
		tagView = page.findViewForTag(beginTag);
		layoutManager = tagView.getLayoutManager(true);

		/* Clone the ancestors of the current tag up to the layout
		   manager's tag, then copy the selected children below them.
		*/

		ancestor = (Tag)beginTag.parent;
		// The ancestor chain is cloned first so the copied children keep their enclosing tags, up
		// to and including the layout manager's tag.
		tempRoot = buildAncestorSubTree(beginTag, layoutManager);
		// Copied children hang below the left leaf of the cloned chain, which is the clone of the
		// current tag's direct parent.
		foundEndTag = copySelTagChildren(ancestor, beginTag, endTag, (Tag)tempRoot.getLeftLeaf());

		// A later pass's chain becomes the outer tree, and the earlier copy is inserted as its
		// first child, so earlier content stays first.
		if (root != null) {
			tempRoot.insertFirstChild(root);
			root = tempRoot;
		}
		else root = tempRoot;

		if (foundEndTag) {
			pruneRoot(root, ancestor);
			break;
		}

		// Resumes at the tag after the last one cloned; tagInsertedLast is set by
		// copySelTagChildren and is non-null here once any sibling was visited.
		beginTag = (Tag)tagInsertedLast.getNextInTree();
		if (beginTag == endTag && endIndex == 0) break;
	}

	/* When the duplication process is complete, duplicate HTML tree
	   now rooted by "root" represents the user's selection.
	*/

	while (root.name != null) {
		// HTML and BODY wrappers are peeled off so only their content tags reach the clipboard.
		if (root.name.equals("HTML")) {
			oldRoot = root;
			root = (Tag)oldRoot.getFirstChild();
			oldRoot.deleteSelf();
			continue;
		}
		if (root.name.equals("BODY")) {
			node = (Tag)root.child;
			subTreeVector.addElement(node);
			for (node = (Tag)node.sibling; node != null; node = (Tag)node.sibling)
				subTreeVector.addElement(node);
			root.deleteSelf();
			break;
		}
		subTreeVector.addElement(root);
		break;
	}

	/* If the selection does not start at the very beginning of the
	   layout manager's tag, drop the copy of that tag and keep only
	   its children.
	*/

	tagView = page.findViewForTag(this.beginTag);
	layoutManager = tagView.getLayoutManager(true);
	// The selection does not cover the whole layout manager's tag when it starts after its first
	// leaf or part way into it.
	if (this.beginTag != ((TagView)layoutManager.getLeftLeaf()).tag || beginIndex > 0) {
		oldRoot = (Tag)subTreeVector.elementAt(0);
		// Only the copied layout manager's tag is replaced by its children; their order is kept by
		// inserting each at the next index.
		if (oldRoot.equals(layoutManager.tag)) {
			subTreeVector.removeElementAt(0);
			for (i = 0, childTag = (Tag)oldRoot.child; childTag != null; childTag = (Tag)childTag.sibling, i++)
				subTreeVector.insertElementAt(childTag, i);
			oldRoot.deleteSelf();
		}
	}

	theTags = subTreeVector.elements();
	while (theTags.hasMoreElements()) {
		Tag	newChild = (Tag)theTags.nextElement();

		htmlContainer.appendChild(newChild);
	}

	if (Debug.g.on()) {
		Debug.g.println("vvvvvvvvvvvvvvvvv Clipboard vvvvvvvvvvvvvvvvvvvvvv");
		htmlContainer.display();
		Debug.g.println("^^^^^^^^^^^^^^^^^ Clipboard ^^^^^^^^^^^^^^^^^^^^^^");
	}

	// The container is published only after the top-level tags are attached, so the clipboard
	// always holds the finished copy.
	Session.getClipBoard().put(htmlContainer);
}

/**
 * Clones the chain from curTag's parent up to the layout manager's tag and returns its outermost
 * clone; the parent's clone is the chain's left leaf.
 */
private Tag buildAncestorSubTree(Tag curTag, TagView layoutManager)
{
	Tag	ancestor = (Tag)curTag.parent;
	Tag	tempRoot = cloneTag(ancestor);
	Tag	root = null;

	// Stops after cloning the layout manager's tag itself, since the loop clones one level past
	// the last ancestor it wraps.
	while (ancestor != (Tag)layoutManager.tag.parent) {
		if (root != null) {
			tempRoot.insertFirstChild(root);
			root = tempRoot;
		}
		else {
			root = tempRoot;
		}

		ancestor = (Tag)ancestor.parent;
		tempRoot = cloneTag(ancestor);
	}

	// When the parent already is the layout manager's tag, the single clone is the whole chain.
	if (root == null) return tempRoot;

	return root;
}

/**
* Duplicate the Tag tree that is between the highlight points starting at
* the tag that is pt (parent tag).  When the Tag that is et (end tag) is
* duplicated, the iteration stops and true is returned.
*/

private boolean copySelTagChildren(Tag pt, Tag bt, Tag et, Tag rt)
{
	Tag	ct, tt, cloneTag;

	// The parent is the end tag, so nothing under it is copied and the walk is over.
	if (pt == et) return true;
	if (pt.child == null) return false;

	/* Go to the first child (starting point) of the parent tag.  Clone
	   this tag and all the rest of the siblings of this tag until we
	   reach the end point.  Do not create a tag if this is not within
	   the highlight region.
	*/

	for (ct = (Tag)pt.child; ct != null; ct = (Tag)ct.sibling) {
		if (ct == bt) break;
	}

	// Copies bt and every later sibling, descending depth first; when bt is not a child of pt, ct
	// is null and nothing is copied.
	for (tt = ct; tt != null; tt = (Tag)tt.sibling) {
		cloneTag = cloneTag(tt);
		tagInsertedLast = tt;

		/* If we are cloning the endTag, we don't have to look
		   again at its children.  Check slection set position of
		   endTag to determine if we need to create this final tag.
			If the selection ended with a clipped end tag as in:

				<b><i>Begin Bold and Italic </i></b>here</b>

			and there is no side selection offset, the final End Bold
			tag should be excluded.
		*/

		if (tt == et) {
			// An end offset of zero means no part of the end tag is selected, unless the selection
			// begins and ends in that same tag.
			if (endIndex > 0 || beginTag == et)
				rt.appendChild(cloneTag);
			return true;
		}

		rt.appendChild(cloneTag);

		// The children of the original are copied under the clone; finding the end tag inside ends
		// the whole walk.
		if (copySelTagChildren(tt, (Tag)tt.child, et, cloneTag)) return true;
	}

	return false;
}

/**
* Create a replica of the Tag given.  If the tag happens to be the endTag or
* the beginTag, the contents of the Tag (if the Tag is a Text Tag) are
* chopped to only represent the subset of characters within the selection
* defining the highlight.
*/

private Tag cloneTag(Tag toClone)
{
	int		ei, index;
	Text		retText;
	Tag		retTag;

	// Text clones are pruned below; other tags are returned unchanged from cloneSelf.
	retTag = (Tag)toClone.cloneSelf();
	index = beginIndex;

	/* If toClone represents the beginning Tag for the highlighted
	   selection, the contents of teh character array representing
	   the Text (if the tag is a Text tag) must be pruned to only
	   represent the characters that are within the selection boundary.
	   Create a new Text Tag and assign the contents of that array to
	   the newly cloned tag.
	*/

	if (toClone == beginTag && toClone instanceof Text) {
		retText = (Text)retTag;
		if (retText.tabbedContents != null) {
			retText.tabbedContents = pruneContents(retText.tabbedContents, beginIndex, retText.getLength() - 1);
			// With tabs, beginIndex counts positions in the tabbed array, so it is mapped back to
			// an offset in the plain contents.
			index = retText.getNonTabIndex(beginIndex);
		}
		retText.contents = pruneContents(retText.contents, index, retText.contents.length - 1);
	}

	/* If toClone represents the endTag for the highlighted selection, prune
	   the character array of the string to only represent the contents of
	   the highlighted region.
	*/

	if (toClone == endTag && toClone instanceof Text) {
		retText = (Text)retTag;
		ei = endIndex;

		/* If a portion of beginTag and a protion of endTag are selected
		   and beginTag == endTag, endTag contains tabbed characters which
		   contain both the portion of beginTag and the portion of endTag.
		   We need to locate the offset of the portion of endTag within the
		   tabbed array.
		*/

		if (beginTag == endTag) ei = endIndex - beginIndex;

		/* The end offset points one character past the last selected
		   character, so step back one to get the inclusive end index.
		*/

		ei--;

		/* If the tagged text string contains tabs (to keep the width of the
		   tabs the same), we will have to recalculate the index within the
		   original string.
		*/

		if (retText.tabbedContents != null) {
			retText.tabbedContents = pruneContents(retText.tabbedContents, 0, ei);
			// The tabbed end index is mapped to its matching plain-contents index before the plain
			// array is pruned.
			ei = retText.getNonTabIndex(ei);
		}

		retText.contents = pruneContents(retText.contents, 0, ei);
	}

	return retTag;
}

private char[] pruneContents(char[] contents, int si, int ei)
{
	int	length;
	char[]	retContent;

	// A full range returns the same array rather than a copy.
	if (si == 0 && ei == contents.length - 1)
		return contents;

	// Both ends are inclusive: si 2 and ei 5 copy 4 characters.
	length = ei - si + 1;
	retContent = new char[length];
	System.arraycopy(contents, si, retContent, 0, length);
	contents = null;

	return retContent;
}

/**
* We're done... the rootTag was a copy of the cmpTag in the beginning.
* If the children of rootTag no longer match those of cmpTag, the
* rootTag is renamed to BODY.
*/

private void pruneRoot(Tag rootTag, Tag cmpTag)
{
	Tag	cmpNextChild = (Tag)cmpTag.child;
	Tag	rootChild = (Tag)rootTag.child;

	while (cmpNextChild != null) {
		if (rootChild == null || !rootChild.equals(cmpNextChild)) {
			rootTag.name = new String("BODY");
			return;
		}
		cmpNextChild = (Tag)cmpNextChild.sibling;
		rootChild = (Tag)rootChild.sibling;
	}
}

} // CmdTagCopy
