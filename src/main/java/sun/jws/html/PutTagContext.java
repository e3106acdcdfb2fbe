package sun.jws.html;

import java.util.Vector;

/**
 * <p>This class is a state machine that is used to determine where a new tag should be placed
 * in the tag tree.</p>
 *
 * <p>Call putTag() for each new tag, in the order the tags arrive.</p>
 */
public class PutTagContext {

	/** the stack of tags related to this context. */
	private PutTagStack tagStack;

	/** the contentsMode that the tags to be plugged in have. */
	private int contentsMode;

	/** true if the context obeys the StartTag closure rules. */
	private boolean obeyClosure;

	/** constructor. */
	public PutTagContext(Tag where, int contentsMode, boolean obeyClosure) {
		// The stack starts out holding only the insertion point.
		tagStack = new PutTagStack(where);
		this.contentsMode = contentsMode;
		this.obeyClosure = obeyClosure;
	}

	/**
	 * place the next tag. returns true if the tag could be placed in the tree.
	 */
	public boolean putTag(Tag newTag) {

		/*
		 * First, try to place according to the normal closing rules. Then, search back down the
		 * stack to see if we can place it without making assumptions about closing.
		 */
		for (int stackIndex = tagStack.getTopIndex(); stackIndex >= 0; stackIndex--) {
			Tag stackEntry = tagStack.getTagAt(stackIndex);
			PutTagLocation expectedLocation = getExpectedNextTagPlacement(stackEntry, newTag.name);
			PutTagLocation trueLocation = getNextTagPlacement(stackEntry, newTag);
			// The first pass accepts an entry only when placement by the closing rules and the
			// real placement agree.
			if (expectedLocation != null && expectedLocation.equals(trueLocation)) {
				putTagInTree(trueLocation, newTag);
				// The stack is cut back to this entry, which is then replaced by the new tag.
				tagStack.setSize(stackIndex + 1);
				tagStack.setTagAtTop(newTag);
				return true;
			}
		}

		for (int stackIndex = tagStack.getTopIndex(); stackIndex >= 0; stackIndex--) {
			Tag stackEntry = tagStack.getTagAt(stackIndex);
			PutTagLocation trueLocation = getNextTagPlacement(stackEntry, newTag);
			if (trueLocation != null) {
				putTagInTree(trueLocation, newTag);
				tagStack.setSize(stackIndex + 1);
				// The second pass keeps the entry and pushes the new tag above it.
				tagStack.push(newTag);
				return true;
			}
		}

		/*
		 * the tag couldn't be placed in the tree. try to place each of its child tags
		 * instead, and report the failure.
		 */
		Vector kids = new Vector();
		// The children are collected first, so the walk does not depend on sibling links that
		// placing a child may change.
		for (Tag kid = (Tag) newTag.child; kid != null; kid = (Tag) kid.sibling) {
			kids.addElement(kid);
		}
		int numKids = kids.size();
		for (int kidIndex = 0; kidIndex < numKids; kidIndex++) {
			Tag kid = (Tag) kids.elementAt(kidIndex);
			putTag(kid);
		}

		// Returns false even when some children were placed.
		return false;
	}

	public String toString() {
		return new StringBuffer ("PutTagContext, tagStack={")
			.append(tagStack)
			.append("}")
			.toString();
	}

	/** gets the position to place the next tag given the most recently placed tag, following the closing rules. */
	private PutTagLocation getExpectedNextTagPlacement(Tag mostRecentlyPutTag, String newTagName) {
	    //	From the tag in tree, walk parents until a tag is found which can take the new tag.
		//	Return the location where the new tag would be placed.
		PutTagLocation location = new PutTagLocation(mostRecentlyPutTag, null);
		// Each step up makes the old parent the left sibling, so the new tag would follow it.
		// Reaching the root's null parent means no place.
		while (location.getParent() != null &&
			(obeyClosure && location.getParent().hasEndTag() ||
			location.getParent().isClosedByTag(newTagName, contentsMode) ||
			! location.getParent().needsEndTag() ||
			! location.getParent().canBeParent(contentsMode))) {
			location.setLeftSibling(location.getParent());
			location.setParent((Tag) location.getParent().parent);
		}
		if (location.getParent() == null)
			return null;
		return location;
	}

	/** gets the position to place the next tag given the most recently placed tag. */
	private PutTagLocation getNextTagPlacement(Tag mostRecentlyPutTag, Tag nextTag) {
	    //	From the tag in tree, walk parents until a tag is found which can contain nextTag.
		//	Return the location where nextTag would be placed.
		PutTagLocation location = new PutTagLocation(mostRecentlyPutTag, null);
		while (location.getParent() != null &&
			(obeyClosure && location.getParent().hasEndTag() ||
			! location.getParent().canBeParentOf(nextTag, contentsMode))) {
			location.setLeftSibling(location.getParent());
			location.setParent((Tag) location.getParent().parent);
		}
		if (location.getParent() == null)
			return null;
		return location;
	}

	/** place the tag at the specified location in the tree. */
	private void putTagInTree(PutTagLocation location, Tag newTag) {
		// With no left sibling the new tag becomes the parent's first child.
		if (location.getLeftSibling() == null) {
			if (location.getParent().child == null) {
				location.getParent().appendChild(newTag);
			} else {
			 	location.getParent().child.insertSiblingLeft(newTag);
			}
		} else {
			location.getLeftSibling().insertSiblingRight(newTag);
		}
	}

}
