/*
 * Swaps a tag's attributes for a new set as an undoable command, keeping the prior set so
 * unDoCommand can put it back.
 */
package sun.jws.html;

import sun.jws.util.TagProperties;

class CmdTagSetAttributes extends Cmd {

    private Tag tag = null;
    private TagProperties newAttrs = null;
    private TagProperties oldAttrs = null;

    public CmdTagSetAttributes(Tag tag, TagProperties newAttrs,
			       boolean atomic) {
	super(tag.getDocument(), atomic);
	this.tag = tag;
	this.newAttrs = newAttrs;
    }
 
    protected void performCommand() {
        canonifySpecifierSet.add(
              new CanonifySpecifier(tag, 1));
	// Captured when the command runs, not when it is built, so undo restores the attributes in
	// force at that moment.
	oldAttrs = tag.attributes;
	tag.setAttrs(newAttrs);
    }

    protected void unDoCommand() {
	tag.setAttrs(oldAttrs);
    }
}
