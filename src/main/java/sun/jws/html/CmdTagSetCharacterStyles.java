package sun.jws.html;

import java.awt.Color;

import sun.jws.util.TagProperties;
import sun.jws.util.TriState;

/**
 * A Cmd to add / remove TagViews to / from a TagSet, to implement specified
 * character styles for that set.
 *
 * The Cmd identifies changes to character formatting, 
 * including character style, font size, and text colour.
 * This is implemented by adding or removing enclosing style tags,
 * and adding an enclosing FONT tag for colour and size.
 */

class CmdTagSetCharacterStyles  extends CmdTagOp {

    protected TagSet affectedTags = null;
    protected TriStateCharacterStyles charStyles = null;

    protected CmdTagSetCharacterStyles(TagSet affectedTags,
				       TriStateCharacterStyles charStyles,
				       boolean atomic) {

        super(affectedTags.getDocument(), atomic);

	// The command keeps clones, not the caller's objects, so processing updates its own copy of
	// the set.
	this.affectedTags = (TagSet) affectedTags.clone();
	this.charStyles = (TriStateCharacterStyles) charStyles.clone();
    }

    /**
     * Gives null if unset; otherwise a clone, so callers cannot alter the command's set.
     */
    protected TagSet getAffectedTags() {
	if (affectedTags == null) {
	    return affectedTags;
	}
        return (TagSet) affectedTags.clone();
    }

    /**
     * Apply the character styles in two ranges of style numbers,
     * turning each style on or off as requested, then apply
     * the FONT colour and size.
     */
    protected void performCommand() {

        // Styles 0 to 6.
	processStyles(affectedTags, charStyles, 0, 6);

        // Styles 16 to 23.
	processStyles(affectedTags, charStyles, 16, 23);
	// Runs after both style passes, on the tag set as they left it.
	processFontTag(affectedTags, charStyles);
    }


    private void processFontTag(TagSet tagSet, TriStateCharacterStyles styles) {
	// Process font tag, containing COLOR / SIZE attributes.
	TagProperties atts = null; // used to collect COLOR/SIZE attrs.
	Tag tag;
	Cmd cmd;

	// Text colour, if set.
	if (styles.getTextColorChange()) {
	    // A colour change with a null colour adds no COLOR. With no size change either, no FONT
	    // tag is added at all.
	    Color newColor = styles.getTextColor();
	    if (newColor != null) {
		atts = new TagProperties();
		atts.put("COLOR", TagView.colorToStr(newColor));
	    }
	}

	// Font size.
	if (styles.getFontSizeChange()) {
	    if (atts == null) {
		    atts = new TagProperties();
	    }
	    atts.put("SIZE", Integer.toString(FontView.getHtmlFontSize(styles.getFontSize())));
	}

	// FONT is only added, never removed, here; an empty change list leaves the tags untouched.
	if (atts != null) {
	    tag = Tag.createTag("FONT", atts);
	    cmd = new CmdTagAddEnclosingTag(tagSet, tag, false);
	    cmd.doIt();
	    // Processing may have replaced tag bindings, so need to update.
	    tagSet.copy(cmd.getAffectedTags());
	}
    }

    private void processStyles(TagSet tagSet, TriStateCharacterStyles styles,
			       int minStyle, int maxStyle) {

	Cmd cmd = null;
        String tagName = null;
	Tag tag = null;
        TriState styleValue;

        // Both bounds are inclusive: 0 to 6 covers seven styles.
        for (int style=minStyle; style <= maxStyle; style++) {

	    cmd = null;

	    styleValue = styles.getCharacterStyleTriState(style);
	    // On adds an enclosing tag, off removes it, and any other tri-state value leaves that
	    // style alone.
	    if (styleValue.isOn()) {
		tagName = CharacterStyles.getTagNameFromCharacterStyle(style);
		tag = Tag.createTag(tagName);
		cmd = new CmdTagAddEnclosingTag(tagSet, tag, document, false);

	    }
	    else if (styleValue.isOff()) {
		tagName = CharacterStyles.getTagNameFromCharacterStyle(style);
		cmd = new CmdTagRemoveEnclosingTag(tagSet, tagName,
						   document, false);
	    }
	    if (cmd != null) {
		cmd.doIt();
		// Processing may have replaced tag bindings, so need to update.
		tagSet.copy(cmd.getAffectedTags());
		cmd = null;
	    }
	}
    }
}
