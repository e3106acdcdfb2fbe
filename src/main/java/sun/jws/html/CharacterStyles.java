/*
 * Maps HTML character tags such as B, TT, EM or CODE to localized display names and integer style
 * values, and holds one run's character styles. The static lookups search parallel arrays, where a
 * physical value is its array index and a logical value is its index plus 16. Each instance keeps
 * the active styles as bits in a BitSet, along with a font size, a base font size and a text
 * color. getAWTFontStyles reduces those bits to the bold and italic flags of java.awt.Font.
 */
package sun.jws.html;

import java.awt.Color;
import java.awt.Font;
import java.util.BitSet;

import sun.jpro.i18n.I18N;

/**
 * Character styles supported:
 *   Physical:
 *     bold, italic, monospaced (typewriter), underlined, strikethrough
 *     subscript, superscript
 *
 *   Logical:
 *     strong (use bold), emphasis (use italic), definition (use italic),
 *     citation (use italic), code, sample, keyboard, variable
 *     (use italic).
 */

class CharacterStyles {

    /**
     * Physical values 0 to 6 index physicalStyleNames and physicalStyleTagNames directly;
     * MAX_PHYSICAL_STYLE is an exclusive bound.
     */
    public final static int MIN_PHYSICAL_STYLE = 0;

    public final static int BOLD_PHYSICAL_STYLE = 0;
    public final static int ITALIC_PHYSICAL_STYLE = 1;
    public final static int MONOSPACED_PHYSICAL_STYLE = 2;
    public final static int STRIKETHROUGH_PHYSICAL_STYLE = 3;
    public final static int UNDERLINED_PHYSICAL_STYLE = 4;
    public final static int SUBSCRIPT_PHYSICAL_STYLE = 5;
    public final static int SUPERSCRIPT_PHYSICAL_STYLE = 6;

    public final static int MAX_PHYSICAL_STYLE = 7;

    // Everything else is a logical style.
    protected final static int LOW_BYTES = 16;

    /**
     * Logical values start at LOW_BYTES (16), so their bits never overlap physical ones;
     * subtracting 16 gives the array index, e.g. CODE_LOGICAL_STYLE 19 maps to index 3, "CODE".
     * MAX_LOGICAL_STYLE 24 is exclusive and covers the eight logical styles.
     */
    public final static int MIN_LOGICAL_STYLE = 16;

    public final static int EMPHASIS_LOGICAL_STYLE = 16;
    public final static int STRONG_LOGICAL_STYLE = 17;
    public final static int DEFINITION_LOGICAL_STYLE = 18;
    public final static int CODE_LOGICAL_STYLE = 19;
    public final static int SAMPLE_LOGICAL_STYLE = 20;
    public final static int INPUT_LOGICAL_STYLE = 21;
    public final static int VAR_LOGICAL_STYLE = 22;
    public final static int CITE_LOGICAL_STYLE = 23;

    public final static int MAX_LOGICAL_STYLE = 24;

    /**
     * Translated names in the same order as the tag arrays and constants, so name lookups depend
     * on the active message bundle.
     */
    private static final String [] physicalStyleNames = {
	I18N.getMsg("sun.jws.html.CharacterStyles.Bold"),
	I18N.getMsg("sun.jws.html.CharacterStyles.Italic"),
	I18N.getMsg("sun.jws.html.CharacterStyles.Monospace"),
	I18N.getMsg("sun.jws.html.CharacterStyles.Strikethrough"),
	I18N.getMsg("sun.jws.html.CharacterStyles.Underlined"),
	I18N.getMsg("sun.jws.html.CharacterStyles.Subscript"),
	I18N.getMsg("sun.jws.html.CharacterStyles.Superscript")
    };


    /**
     * Index i is the tag for physical value i; lookups use case-sensitive equals, so "b" does not
     * match "B".
     */
    private static final String [] physicalStyleTagNames = {
	"B",
	"I",
	"TT",
	"STRIKE",
	"U",
	"SUB",
	"SUP"
    };

    private static final String [] logicalStyleNames = {
	I18N.getMsg("sun.jws.html.CharacterStyles.Emphasis"),
	I18N.getMsg("sun.jws.html.CharacterStyles.Strong"),
	I18N.getMsg("sun.jws.html.CharacterStyles.Definition"),
	I18N.getMsg("sun.jws.html.CharacterStyles.Code__Example"),
	I18N.getMsg("sun.jws.html.CharacterStyles.Sample__Text"),
	I18N.getMsg("sun.jws.html.CharacterStyles.User__Input"),
	I18N.getMsg("sun.jws.html.CharacterStyles.Variables"),
	I18N.getMsg("sun.jws.html.CharacterStyles.Citations")
    };

    private static final String [] logicalStyleTagNames = {
	"EM",
	"STRONG",
	"DFN",
	"CODE",
	"SAMP",
	"KBD",
	"VAR",
	"CITE"
    };


    /**
     * These getters hand out the arrays themselves, so writing into a returned array changes every
     * later lookup.
     */
    public static String[] getPhysicalStyleNames () { return physicalStyleNames; }

    public static String[] getLogicalStyleNames () { return logicalStyleNames; }

    public static String [] getPhysicalStyleTagNames() {
        return physicalStyleTagNames;
    }

    public static String [] getLogicalStyleTagNames() {
        return logicalStyleTagNames;
    }


    // Given a tag name, find the name of the CharacterStyle

    public static String getCharacterStyleFromTagName(String name) {

	// Look through the physical style tag names and return the style name

        int i=0;
        // Physical tags are searched before logical ones and the first match wins; a null or
        // unknown name matches nothing and yields null.
        for(i=0; i<physicalStyleTagNames.length; i++) {
                if(physicalStyleTagNames[i].equals(name)) {
                    return physicalStyleNames[i];
                }
        }

	// look through the logical style tag names and return the style name

        for(i=0; i<logicalStyleTagNames.length; i++) {
                if(logicalStyleTagNames[i].equals(name)) {
                    return logicalStyleNames[i];
                }
        }

        return null;
    }


    /**
     * For example, "KBD" is not a physical tag, sits at logical index 5, and returns 21
     * (INPUT_LOGICAL_STYLE); an unknown tag returns -1.
     */
    public static int getCharacterStyleValueFromTagName(String name) {

	// Look through the physical style tag names 

        int i=0;
        for(i=0; i<physicalStyleTagNames.length; i++) {
                if(physicalStyleTagNames[i].equals(name)) {
                    return i;
                }
        }

	// look through the logical style tag names

        for(i=0; i<logicalStyleTagNames.length; i++) {
                if(logicalStyleTagNames[i].equals(name)) {
                    return i+LOW_BYTES;
                }
        }

        return -1;
    }

    /**
     * Inverse lookup by translated display name; if a physical and a logical name translate
     * identically, the physical tag is returned.
     */
    public static String getTagNameFromCharacterStyle(String name) {

	// Look through the physical style names and return tag name

        int i=0;
        for(i=0; i<physicalStyleNames.length; i++) {
                if(physicalStyleNames[i].equals(name)) {
                    return physicalStyleTagNames[i];
                }
        }

	// look through the logical style names and return tag name

        for(i=0; i<logicalStyleNames.length; i++) {
                if(logicalStyleNames[i].equals(name)) {
                    return logicalStyleTagNames[i];
                }
        }

        return null;
    }

    /**
     * Values 7 to 15, negatives and values of 24 or more fall through to null.
     */
    public static String getTagNameFromCharacterStyle(int value) {

	if(value >= 0 && value <MAX_PHYSICAL_STYLE) {
	    return physicalStyleTagNames[value];
	} else if(value >= MIN_LOGICAL_STYLE && value < MAX_LOGICAL_STYLE) {
	    return logicalStyleTagNames[value-LOW_BYTES];
	}

	return null;
    }


    /**
     * Same search order as the tag-name lookup, but by translated name; no match returns -1.
     */
    public static int getCharacterStyleValueFromName(String name) {

	// Look through the physical style names 

        int i=0;
        for(i=0; i<physicalStyleNames.length; i++) {
                if(physicalStyleNames[i].equals(name)) {
                    return i;
                }
        }

	// look through the logical style  names

        for(i=0; i<logicalStyleNames.length; i++) {
                if(logicalStyleNames[i].equals(name)) {
                    return i+LOW_BYTES;
                }
        }

        return -1;
    }

    /**
     * For example, 23 maps to logical index 7, the Citations name; values in the 7 to 15 gap
     * return null.
     */
    public static String getCharacterStyleNameFromValue(int attr) {
        if(attr >= 0 && attr <MAX_PHYSICAL_STYLE) {
	    return physicalStyleNames[attr];
	} else if(attr >= MIN_LOGICAL_STYLE && attr < MAX_LOGICAL_STYLE) {
	    return logicalStyleNames[attr-LOW_BYTES];
	}
        return null;
    }


    // Instance variables

    //
    // Each character style is represented by a bit in a BitSet,
    // indexed by the style constants above.
    //

    protected BitSet bitSet;
    /**
     * fontSize and baseFontSize start at 0 and textColor at null; this class only stores them.
     */
    protected int fontSize;
    protected int baseFontSize;
    protected Color textColor;


    public CharacterStyles() {
        // Room for 32 bits covers both ranges; only bits 0 to 6 and 16 to 23 are ever set through
        // setCharacterStyle.
        bitSet = new BitSet(32);
	textColor = null;
	fontSize = 0;
	baseFontSize = 0;
    }

    public CharacterStyles(int attr) {
	this();
	setCharacterStyle(attr);
    }

    public CharacterStyles(CharacterStyles cloneFrom) {
        // The BitSet is cloned so the copy's styles change independently; the Color reference is
        // shared, which is harmless because Color is immutable.
        bitSet = (BitSet)cloneFrom.bitSet.clone();
	fontSize = cloneFrom.fontSize;
	baseFontSize = cloneFrom.baseFontSize;
	textColor = cloneFrom.textColor;
    }

    public Object clone() {
        return new CharacterStyles(this);
    }

    /**
     * A value outside both ranges is silently ignored; the two branches do the same thing and only
     * filter the value.
     */
    public void setCharacterStyle(int attr) {

	if(attr >= MIN_PHYSICAL_STYLE && attr <MAX_PHYSICAL_STYLE ) {
	    bitSet.set(attr);
	} else if(attr >= MIN_LOGICAL_STYLE && attr <MAX_LOGICAL_STYLE) {
	    bitSet.set(attr);
	}
    }

    /**
     * Values outside the defined ranges report false even if such a bit was set by
     * setAllCharacterStyles.
     */
    public boolean getCharacterStyle(int attr) {

	if(attr >= MIN_PHYSICAL_STYLE && attr <MAX_PHYSICAL_STYLE) {
	    return bitSet.get(attr);
	}
	else if(attr >= MIN_LOGICAL_STYLE && attr <MAX_LOGICAL_STYLE) {
	    return bitSet.get(attr);
	}

	return false;
    }

    public void clearCharacterStyle(int attr) {

	if(attr >= MIN_PHYSICAL_STYLE && attr <MAX_PHYSICAL_STYLE) {
	    bitSet.clear(attr);
	}
	else if(attr >= MIN_LOGICAL_STYLE && attr <MAX_LOGICAL_STYLE) {
	    bitSet.clear(attr);
	}
    }


    public void clearAllCharacterStyles() {
        bitSet = new BitSet(32);
    }

    /**
     * size() is the allocated bit count, at least 32 here, so this also sets bits between and
     * beyond the defined ranges, which the range-checked getters never report.
     */
    public void setAllCharacterStyles() {
        bitSet = new BitSet(32);
	for(int i=0; i<bitSet.size(); i++) {
	  bitSet.set(i);
	}
    }

    /**
     * For example, EMPHASIS plus STRONG gives Font.BOLD | Font.ITALIC; monospaced, underline,
     * strikethrough, sub/superscript, code, sample and input styles add nothing here.
     */
    public int getAWTFontStyles() {
        int fontStyle = 0;

        if (getCharacterStyle(BOLD_PHYSICAL_STYLE) || 
		getCharacterStyle(STRONG_LOGICAL_STYLE)) {

            fontStyle |= Font.BOLD;
        }

        if (getCharacterStyle(ITALIC_PHYSICAL_STYLE) || 
	  getCharacterStyle(EMPHASIS_LOGICAL_STYLE) || 
	  getCharacterStyle(DEFINITION_LOGICAL_STYLE) || 
	  getCharacterStyle(VAR_LOGICAL_STYLE) || 
	  getCharacterStyle(CITE_LOGICAL_STYLE)) {

            fontStyle |= Font.ITALIC;
        }

        return fontStyle;
    }


    public void setTextColor(Color col) {
	// Comparing references first skips the assignment when the same Color is passed again; the
	// result is the same either way.
	if (col == textColor) {
	    return;
        }

	textColor = col;
    }

    public Color getTextColor() {
	return textColor;
    }


    public void setFontSize(int size) 
    {
	if(fontSize == size)
	    return;

	fontSize = size;
    }
    public int getFontSize() 
    {
	return(fontSize);
    }

    public void setBaseFontSize(int newSize) {
	if (baseFontSize == newSize) {
	    return;
	}
	baseFontSize = newSize;
    }

    public int getBaseFontSize() {
	return(baseFontSize);
    }


    public void print() 
    {
        System.out.println("CHARACTER STYLES BITSET VALUES");
        // Prints the set bit indexes, e.g. {0, 19} for bold plus code.
        System.out.println(bitSet);
    }
}
