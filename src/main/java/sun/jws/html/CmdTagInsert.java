/*
 * Inserts insertTag next to refTag: insertPos 2 appends it as the last child, 0 inserts it as the
 * left sibling, and any other value inserts it as the right sibling. A Text reference is split at
 * insertIndex first, and the affected tags are queued in canonifySpecifierSet.
 */
package sun.jws.html;

class CmdTagInsert extends CmdTagOp {

private Tag refTag;
private Tag insertTag;
private int insertIndex;
private int insertPos;

public CmdTagInsert(Tag ref, int iid, Tag it, int ipos, boolean atomic)
{
	super(ref.getDocument(), atomic);
	refTag = ref;
	insertTag = it;
	insertIndex = iid;
	insertPos = ipos;
}

protected void performCommand()
{
	canonifySpecifierSet.add(new CanonifySpecifier(insertTag));

	if (insertPos == 2) {
		refTag.appendChild(insertTag);
		canonifySpecifierSet.add(new CanonifySpecifier(refTag, 2));
	}
	else { /* SIBLING */
		Tag newTag = null;

		if (refTag instanceof Text && insertIndex > 0) {
			if (insertPos == 0) {
				// For left insertion the text splits one character earlier, and any tag that split
				// returns becomes the reference.
				newTag = ((Text)refTag).split(insertIndex - 1);
				if (newTag != null) refTag = newTag;
			}
			else { /* RIGHT SIBLING */
				if (insertIndex <= ((Text)refTag).contents.length)
					newTag = ((Text)refTag).split(insertIndex);
			}
		}
		if (insertPos == 0)
			refTag.insertSiblingLeft(insertTag);
		else if (insertIndex == 0 && insertTag.name.equals("APPLET"))
			refTag.insertSiblingLeft(insertTag);
		else
			refTag.insertSiblingRight(insertTag);
		if (refTag.parent != null)
			canonifySpecifierSet.add(new CanonifySpecifier((Tag)refTag.parent, 2));
	}
}

} // CmdTagInsert
