package sun.jws.html;

import sun.jws.util.TriState;

/** This event carries the character, paragraph, list, alignment and
   font size styles of a DocumentWindow's selection.
   A null tristate is returned when no character styles are known.
*/
public class DocumentWindowStyleEvent extends DocumentWindowEvent {
// Instance variables
    /** The new character style of the DocumentWindowStyleEvent */
    protected TriState[] logicalCharacterStyles = null;
    protected TriState[] physicalCharacterStyles = null;
    /** Whether a paragraph style was selected this time */
    protected boolean paragraphStyleSet;
    /** The new paragraph style of the DocumentWindowStyleEvent */
    protected int paragraphStyleIndex;
    /** The new list style of the DocumentWindowStyleEvent */
    protected int listStyleIndex;
    /** The new alignment of the DocumentWindowStyleEvent */
    protected float alignmentIndex;
    /* The font size */
    protected int fontSize;
    protected int fontSizeIndex;
    protected boolean hasSelection;

// Constructors;
    /** Construct a DocumentWindowStyleEvent.
    @param docwin The DocumentWindow which sent this event.
    */

    DocumentWindowStyleEvent(DocumentWindow docwin) {
	super(docwin);
	// Type code 8 marks style events.
	type = DocumentWindowObserver.DOCWIN_STYLE_EVENT;
    }

    /** Make a copy of a DocumentWindowStyleEvent, including its style data. */
    DocumentWindowStyleEvent(DocumentWindowStyleEvent that) {
	super(that);
	logicalCharacterStyles = that.logicalCharacterStyles;
	physicalCharacterStyles = that.physicalCharacterStyles;
	paragraphStyleSet = that.paragraphStyleSet;
	paragraphStyleIndex = that.paragraphStyleIndex;
	listStyleIndex = that.listStyleIndex;
	alignmentIndex = that.alignmentIndex;
	fontSize = that.fontSize;
	fontSizeIndex = that.fontSizeIndex;
	hasSelection = that.hasSelection;
    }

    public String toString() {
	// The detail text is a fixed placeholder, not the style values.
	return toString("foo");
    }

    /**
     * Clones keep all style fields, as the copy constructor copies them.
     */
    public Object clone() {
        return new DocumentWindowStyleEvent(this);
    }

// Type-specific methods
   /** @return The DocumentWindow's selected character styles. */
    public TriState getCharacterStyleTriState(int style)
    {
    	// physical styles are 0..6, logical styles are 16..23
    	if (style < 0)
    		return null;
    		
    	// Physical styles 0..6 map to array slots 0..6; the array must hold at least 7 entries.
    	if (style < 7) {
	    if(physicalCharacterStyles != null) {
	        return physicalCharacterStyles[style-0];
	    } else {
	        return null;
	    }
	}

       	// Style numbers 7..15 have no mapping and give null.
       	if (style < 16)
    		return null;

    	// Logical styles 16..23 map to slots 0..7, e.g. style 18 reads slot 2; the array needs 8
    	// entries.
    	if (style < 24) {
	    if(logicalCharacterStyles != null) {
	        return logicalCharacterStyles[style-16];
	    } else {
	        return null;
	    }
	}

	// Any style of 24 or more gives null.
	return null;
}
    
    public int getParagraphStyleIndex() {
	return paragraphStyleIndex;
    }

    /** Whether a paragraph style is selected */
    public boolean isParagraphStyleSet() {
	return paragraphStyleSet;
    }

    /** @return The DocumentWindow's selected list style. */
    public int getListStyleIndex() {
	return listStyleIndex;
    }

    /** @return The DocumentWindow's selected alignment. */
    public float getAlignmentIndex() {
	return alignmentIndex;
    }

    public int getFontSize() {
	return fontSize;
    }

    public int getFontSizeIndex() {
	return fontSizeIndex;
    }

    public boolean selectionExists() {
	return hasSelection;
    }
}
