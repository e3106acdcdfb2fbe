package sun.jws.html;

import sun.jws.util.TagProperties;

/**
* Provides the capability to change the tag name and attributes of a tag.
* A new tag is inserted next to the original one, takes over its children,
* and the original tag is deleted.
* @see Page
* @see TagView
*/


class CmdTagReplace extends CmdTagOp {

/*
 * Pointer to the existing tag we are goin to replace with a new tag.
 * @see Tag
 */
protected Tag	refTag;

/**
* Pointer to the new tag which will replace the refTag.
* @see Tag
*/
protected Tag	newTag;

/**
* The type of tag the user wishes to "convert" to.
*/
protected String	paraTagName;

/**
* Attributes to be applied to the new tag being inserted.  Tracked in case
* attributes need to be applied to the tag beyond the alignment setting
* associated with the type of Tag (paragraph, division, header, or
* list-item).
* @see TagProperties
*/
protected TagProperties	attr = null;

protected float		alignmentX = -1.0f;

protected boolean addAttr = true;

/**
* The constructor used when the calling object was able to setup the
* TagProperties object.
*/
public CmdTagReplace(Tag tag, String ptn, TagProperties tagAttr, float alignX, boolean atomic)
{
	super(tag.getDocument(), atomic);
	refTag = tag;
	paraTagName = new String(ptn);
	attr = tagAttr;
	alignmentX = alignX;
	newTag = null;
}

/**
* The constructor used when the new tag has already been created and an
* alignment setting is to be applied to it.
*/
public CmdTagReplace(Tag old_tag, Tag new_tag, float alignX, boolean atomic)
{
	super(old_tag.getDocument(), atomic);
	refTag = old_tag;
	alignmentX = alignX;
	newTag = new_tag;
}

/**
* The constructor used when the alignment settings are already into the
* new tag.
* @param old_tag the tag to replace.
* @param new_tag the tag to put in it's place
*/
public CmdTagReplace(Tag old_tag, Tag new_tag, boolean atomic)
{
	super(old_tag.getDocument(), atomic);
	refTag = old_tag;
	newTag = new_tag;
	addAttr = false;
}

/**
* An "align" attribute may need to be added.
* A new tag of the type requested is created and inserted into the
* document to be replacing refTag.  All the refTag children will now
* become children of the new tag.  The refTag is then deleted.
*/
protected void performCommand()
{
	Cmd	cmd;
	Tag	curChild, prevChild = null, tmpChild;

	// Alignment values other than 0, 0.5 and 1 add no ALIGN attribute.
	if (attr == null)
	{
		attr = new TagProperties();
		if (alignmentX == 0.0f)
			attr.put("ALIGN", "LEFT");
		else if (alignmentX == 0.5f)
			attr.put("ALIGN", "CENTER");
		else if (alignmentX == 1.0f)
			attr.put("ALIGN", "RIGHT");
	}

	if (newTag == null) {
		if (addAttr) newTag = Tag.createTag(paraTagName, attr);
		else newTag = Tag.createTag(paraTagName);
	}

  	// The new tag goes to the right of refTag, so it takes refTag's place once refTag is deleted.
  	cmd = new CmdTagInsert(refTag, 0, newTag, 0, false);
   	cmd.doIt();

	/* Reparent each child of the tag being replaced with this one. */

	for (curChild = (Tag)refTag.child; curChild != null; curChild = tmpChild) {
		tmpChild = (Tag)curChild.sibling;
		curChild.reparent(newTag, prevChild);
		prevChild = curChild;
	}

	refTag.delete();
}

} // CmdTagReplace
