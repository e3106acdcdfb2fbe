package sun.jws.html;

import java.util.Enumeration;
import java.util.Vector;

class CmdTagRemoveEnclosingTag extends CmdTagOp {
	// Data
	protected String	opDescription		=	null;	// description of the operation
	protected String			enclosingTagName	=	null;	// tag name for enclosing command
	protected TagSet			affectedTags		=	null;	// tags that will be impacted by the command
	private   boolean		debug;

protected CmdTagRemoveEnclosingTag(TagSet affectedTags, String enclosingTagName, boolean atomic)
{
	super(affectedTags.getDocument(), atomic);
	init(affectedTags, enclosingTagName, enclosingTagName + " Tag");
}

protected CmdTagRemoveEnclosingTag(TagSet affectedTags, String enclosingTagName, Document doc, boolean atomic)
{
	super(doc, atomic);
	init(affectedTags, enclosingTagName, enclosingTagName + " Tag");
}

protected CmdTagRemoveEnclosingTag(TagSet affectedTags, String enclosingTagName, String description, boolean atomic)
{
	super(affectedTags.getDocument(), atomic);
	init(affectedTags, enclosingTagName, description);
}

public String toString()
{
	return "CmdTagRemoveEnclosingTag[" + this.enclosingTagName + "]";
}

protected TagSet getAffectedTags()
{
	return (affectedTags == null ? affectedTags : (TagSet)affectedTags.clone());
}

private void init(TagSet affectedTags, String enclosingTagName, String opDescription)
{
	// The debug flag is only ever cleared, never set, so debug output here stays off.
	if (!Debug.g.on()) {
		debug = false;
	}

	// A clone is kept so later changes to the caller's set do not alter this command.
	this.affectedTags = (TagSet)affectedTags.clone();
	this.enclosingTagName = enclosingTagName;
	this.opDescription = opDescription;
}

/**
 * Remove the enclosing tags of the given name from the affected tags,
 * re-enclosing any other tags that were enclosed with them.
 */
protected void performCommand()
{
	if (debug) Debug.g.println("CmdTagRemoveEnclosingTag.performCommand(): "
							 + ",tag=" + enclosingTagName);

	Vector		tags			=	splitTags(affectedTags);
	Tag				curTag			=	null;
	Tag				encloseTag		=	null;
	Tag				encloseParent	=	null;
	Tag				newEncloseParent=	null;
	int				i				=	0;
	Vector		tagsToReenclose	=	new Vector();
	boolean			treeChanged		=	true;

	// Repeats while a pass moved any tag, because removing one enclosing tag can expose another
	// with the same name.
	while (treeChanged)
	{
		treeChanged		=	false;
		// Create a vector of Tags we can edit while iterating the vector
		Vector enclosedTags = (Vector)tags.clone();

		// From the vector of affected tags, remove any that are not enclosed by tags
		// with our enclosingTagName.
		removeUnenclosedTags(enclosedTags);

		if (enclosedTags.size() > 0)
			treeChanged =	performUnencloseTags(enclosedTags, tagsToReenclose);
	}

	if (tagsToReenclose.size() > 0)
	{
		Cmd	encloseCmd = new CmdTagAddEnclosingTag(
									tagsToReenclose,
									Tag.createTag(enclosingTagName),
									false);
		encloseCmd.doIt();
	}
}

private void removeUnenclosedTags(Vector tags)
{
	// Iterates over a copy so removing elements does not disturb the enumeration.
	Enumeration	e		=	((Vector)tags.clone()).elements();
	Tag			curTag	=	null;

	// Remove any tags that are not enclosed by a tag with our enclosingTagName.
    while (e.hasMoreElements())
    {
		curTag	=	(Tag)(e.nextElement());
		if (!tagIsEnclosed(curTag, enclosingTagName))
		{
			tags.removeElement(curTag);
		}
	}
	debugPrintTags("after split", tags, tags.size());
}

private boolean performUnencloseTags(Vector tags, Vector tagsToReenclose)
{
	if (debug) Debug.g.println("#tags to UN-enclose: " + tags.size());

	boolean		treeChanged		=	false;
	Tag			encloseTag		=	null;
	Tag			newEncloseTag	=	null;
	int			i				=	0;
	Tag			curTag			=	null;

	while (!tags.isEmpty())
	{
		boolean	foundSet		=	false;

		// Each set starts with the enclosing tag of its first element.
		encloseTag	=	null;

		// Find the leaf Tag which can be merged to this set.
		// A maximum set will be encountered when:
		// 1) all tags are exhausted (tested in the for loop)
		// 2) tree element is encountered that has a different enclosing tag
		//     of the same name as ourself
		for (i = 0; (foundSet == false) && (i < tags.size()); i++)
		{
			curTag			=	(Tag)tags.elementAt(i);
			newEncloseTag	=	getEnclosingTag(curTag, enclosingTagName);

			if (debug) Debug.g.println();
			if (debug) Debug.g.println("curTag: " + curTag);
			if (debug)Debug.g.println("encloseTag: " + encloseTag);
			if (debug) Debug.g.println("newEncloseTag: " + newEncloseTag);

			if (encloseTag == null) encloseTag = newEncloseTag;

			// When the enclosing tag is different than the one we expect...
			if (encloseTag != newEncloseTag) {
				foundSet	=	true;
				// Leaves i counting only the matching tags, so the group ends before the first tag
				// with another enclosing tag.
				i--;				// drop the non matching one next time through
			}
		}

		// i is at least 1 while tags remain, so every round removes some tags and the loop ends.
		if (i > 0)	// #tags merged for this round
		{
			if (debug) Debug.g.println("UNenclosing " + i + " tags");
			if (unencloseTagGroup(encloseTag, tags, i, tagsToReenclose))
				treeChanged = true;
		}
	}

	return treeChanged;
}

private boolean unencloseTagGroup(Tag encloseTag, Vector tags, int numTags, Vector tagsToReenclose)
{
	boolean		treeChanged	=	false;
	Tag			child		=	null;
	Tag			encloseParent	=	(Tag)encloseTag.parent;
	boolean		allChildrenMoved	=	true;
	int			i				=	0;
	Enumeration	e				=	null;

	// Collect the enclosed leaf tags that are not part of this group so
	// they can be re-enclosed afterwards, then move the enclosed tags
	// up into the enclosing tag's parent.
	if (encloseParent != null) {	// If there is someplace safe to put inner tags,
		// Leaves inside the enclosing tag but outside this group lose their wrapper too, so they
		// are collected for enclosing again.
		getTagsNotInSet(encloseTag, tags, numTags, tagsToReenclose);

		// Stick all of the enclosed tags in the enclosing tag's parent
		Vector	children	=	new Vector();
		// Children are collected first because moving them changes the sibling links being walked.
		for (child = (Tag)encloseTag.child; child != null;
						child = (Tag)child.sibling)
		{
			children.addElement(child);
		}

		e	=	children.elements();
		while (e.hasMoreElements())
		{
			child			=	(Tag)(e.nextElement());
			if (encloseParent.canBeParentOf(child))
			{
				treeChanged		=	true;
				// Moving each child to the left of the enclosing tag keeps their order in the
				// parent.
				encloseTag.insertSiblingLeft(child);
			}
			else
			{
				allChildrenMoved	=	false;
			}
		}

		// The enclosing tag is kept when any child could not be moved, so no child is lost.
		if (allChildrenMoved)
			encloseTag.delete();
	}

	// Remove our tags from the list of tags to be unenclosed
	Tag		tag		=	null;
	// The group is the first numTags elements, walked on a copy while removing from the original.
	for (i = 0, e = ((Vector)tags.clone()).elements(); i < numTags; i++)
	{
		tag			=	(Tag)(e.nextElement());
		tags.removeElement(tag);
	}

	return treeChanged;
}

/**
 * Given a list of tags, get any tags that are decendants of the given
 * enclosing tag which are not in the list of tags
 */
private void getTagsNotInSet(
				Tag encloseTag,
				Vector tagList, int tagListSize,
				Vector tagsNotInListOut	)
{
	int		tagIndex	=0;

	Tag contentTag	=	encloseTag;
	while (contentTag.child != null) contentTag = (Tag)contentTag.child;
	while (	contentTag != null &&
				(	(encloseTag == contentTag) ||
					(encloseTag.hasDescendant(contentTag))))
	{
		// Tags at or past tagListSize belong to later groups and count as outside this set.
		if (
			(
				(tagIndex = tagList.indexOf(contentTag)) < 0 ||
				(tagIndex >= tagListSize)
			)
		)
		{
			if (!tagsNotInListOut.contains(contentTag)) {
				tagsNotInListOut.addElement(contentTag);
			}
		}

		// Walks leaves in order until leaving the enclosing tag's subtree.
		contentTag	=	(Tag)contentTag.getNextLeaf();
	}
}

protected void unDoCommand()
{
}

private void debugPrintTags(String msg, Vector tags, int numTags)
{
	if (!Debug.g.on()) return;
	else if (!debug) return;

	if ((msg != null) && (!msg.equals(""))) Debug.g.println(msg);

	for (int i = 0; i < numTags; i++)
	{
		Debug.g.println("    " + tags.elementAt(i));
	}
}

} // CmdTagRemoveEnclosingTag
