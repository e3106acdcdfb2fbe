package sun.jws.html;

import java.awt.Color;

import sun.jpro.i18n.I18N;
import sun.jws.util.TriState;

/**
 * Tracks each character style of a selection as a tri-state: 1 when every run has it, 0 when none
 * has it, -1 when the runs differ. Physical styles use indices 0 to 6 and logical styles use 16 to
 * 23.
 */
class TriStateCharacterStyles extends CharacterStyles {

    TriState[] physical;
    private static final int PHYSICAL_NUM = 7;
    TriState[] logical;
    private static final int LOGICAL_NUM = 8;
    private boolean checkedForFirst;
    private boolean textColorChange, fontSizeChange;

    /**
     * Starts with every style set to -1, so the first style passed to updateTriState decides the
     * starting values.
     */
    public TriStateCharacterStyles() {
	setAllCharacterStyleTriStates(TriState.UNKNOWN);
    }

    public TriStateCharacterStyles(int triStateValue) {
	setAllCharacterStyleTriStates(triStateValue);
    }

    public TriStateCharacterStyles(int characterStyle, int value) {
	this();
	setCharacterStyleTriState(characterStyle, value);
    }

    public String toString() {

    	int j = 0;

	String retStr = "TRISTATE CHARACTER STYLE VALUES\n";

    	for (int i = 0; i < PHYSICAL_NUM; i++) {
		retStr = retStr.concat( CharacterStyles.getCharacterStyleNameFromValue(i));
		retStr = retStr.concat(" = ");
		retStr = retStr.concat((physical[j++].toString()));
		retStr = retStr.concat("\n");
	}

	j = 0;

    	// Logical style values start at 16, so the names come from 16 onward while the array index
    	// j starts again at 0.
    	for (int i = 16; i < 16 + LOGICAL_NUM; i++) {
		retStr = retStr.concat(CharacterStyles.getCharacterStyleNameFromValue(i));
		retStr = retStr.concat(" = ");
		retStr = retStr.concat((logical[j++].toString()));
		retStr = retStr.concat("\n");
	}
	return retStr;
    }

    public void print() {
    	int j = 0;

	System.out.println("TRISTATE CHARACTER STYLE VALUES\n");

    	for (int i = 0; i < PHYSICAL_NUM; i++) {
		System.out.println(CharacterStyles.getCharacterStyleNameFromValue(i) + " = " + physical[j++]);
	}
	j = 0;
    	for (int i = 16; i < 16 + LOGICAL_NUM; i++) {
		System.out.println(CharacterStyles.getCharacterStyleNameFromValue(i)+ " = " + logical[j++]);
	}
    }

    /**
     * Deep copy: each TriState is cloned, so changing the copy leaves cloneFrom's arrays
     * unchanged. checkedForFirst is not copied and begins as false.
     */
    public TriStateCharacterStyles(TriStateCharacterStyles cloneFrom) {
	super(cloneFrom);
	physical = new TriState[cloneFrom.physical.length];
	for (int  i = 0; i < cloneFrom.physical.length; i++) {
		physical[i] = (TriState)cloneFrom.physical[i].clone();
	}
	logical = new TriState[cloneFrom.logical.length];
	for (int  i = 0; i < cloneFrom.logical.length; i++) {
		logical[i] = (TriState)cloneFrom.logical[i].clone();
	}
	this.textColorChange = cloneFrom.textColorChange;
	this.fontSizeChange = cloneFrom.fontSizeChange;
    }

    public Object clone() {
	return new TriStateCharacterStyles(this);
    }

    /**
     * Sets a specified TriState CharacterStyles component to true or false
     *
     * @param characterStyle The CharacterStyle - P_BLINK, P_BOLD, L_KBD, etc. 
     */
    public void setCharacterStyleTriState(int characterStyle, int value) {
	TriState ts = getTriStateFromStyle(characterStyle);
	ts.setValue(value);
	// Both 1 and -1 set the style bit in the base class, so an unknown (-1) state still reads as
	// set there. Any other value changes only the TriState.
	if (value == TriState.ON || value == TriState.UNKNOWN) {
		setCharacterStyle(characterStyle);
	} else if (value == TriState.OFF) {
		clearCharacterStyle(characterStyle);
	}
    }


    /**
     * Returns the live array, not a copy, so the caller's changes affect this object.
     */
    public TriState[] getPhysicalStyleTriState() {
	return physical;
    }

    public void setPhysicalStyleTriState(TriState[] newTsArr) {
	physical = newTsArr;
    }

    public TriState[] getLogicalStyleTriState() {
	return logical;
    }

    public void setLogicalStyleTriState(TriState[] newTsArr) {
	logical = newTsArr;
    }


    /**
     * Reads a specififed TriState CharacterStyles component
     *
     * @param characterStyle 	The CharacterStyle - P_BLINK, P_BOLD, L_KBD, etc.
     *
     * @return A copy of the TriState object - see CharacterStyles class for definitions
     */
    public TriState getCharacterStyleTriState(int characterStyle) {

	// Throws NullPointerException for a style outside 0-6 and 16-23, because getTriStateFromStyle
	// returns null for it.
	return (TriState)getTriStateFromStyle(characterStyle).clone();
    }


    public int getCharacterStyleTriStateInt(int characterStyle) {

        TriState ts = getTriStateFromStyle(characterStyle);
	return ts.getValue();
    }


    /**
     * Clears all character style components.
     */
    public void clearAllCharacterStyleTriStates() {
	setAllCharacterStyleTriStates(TriState.OFF);
    }

    /**
     * Creates new arrays and does not reuse the old ones, so arrays returned earlier by the
     * getters are detached. For -1 the base-class style bits stay as they were.
     */
    public void setAllCharacterStyleTriStates(int triStateValue) {
	physical = new TriState[PHYSICAL_NUM];
    	for (int  i = 0; i < PHYSICAL_NUM; i++) {
		physical[i] = new TriState(triStateValue);
	}
	logical = new TriState[LOGICAL_NUM];
    	for (int  i = 0; i < LOGICAL_NUM; i++) {
		logical[i] = new TriState(triStateValue);
	}

	if (triStateValue == TriState.OFF) {
		super.clearAllCharacterStyles();
	} else if (triStateValue == TriState.ON) {
		super.setAllCharacterStyles();
	}
    }

    /**
     * Maps a style value to its slot: 0-6 go to physical, 16-23 go to logical[value-16]. Any other
     * value gives null.
     */
    private TriState getTriStateFromStyle(int charStyle) {
	if (charStyle >= 0 && charStyle < PHYSICAL_NUM) {
		return physical[charStyle];
	} else if (charStyle >= 16 && charStyle < (16+LOGICAL_NUM)) {
		return logical[charStyle - 16];	
	} else 	{
		return null;				
	}
    }

    /**
     * The first call copies the style exactly. Each later call only turns differing styles into
     * -1.
     */
    public void updateTriState(CharacterStyles charStyle) {
	if (verifyAndSetFirst(charStyle)) {
		return;
	} else {
		updateStateFromStyle(charStyle);
	}
    }

    /* verify if this method has been called before and else so with the charStyle passed in
     * and verifies if it needs to be set to initial TriState value
     * returns true if it sets the new triState
     * else it returns false
     */
    private boolean verifyAndSetFirst(CharacterStyles charStyle) {
	// Runs only once per object. Every later call goes to updateStateFromStyle.
	if (checkedForFirst == true) {
		return false;
	} else {
		checkedForFirst = true;
	}
	int i = 0;
	TriState ts;
    	// Styles that are set are marked 1 and the others are marked 0.
    	for (i = 0; i < PHYSICAL_NUM; i++) {	
		if (charStyle.getCharacterStyle(i) == true) {
			ts = getTriStateFromStyle(i);
			setCharacterStyleTriState(i,TriState.ON);
		} else {
			setCharacterStyleTriState(i,TriState.OFF);
		}
	}	
    	for (i = 16; i < (16+LOGICAL_NUM); i++) {
		if (charStyle.getCharacterStyle(i) == true) {
			ts = getTriStateFromStyle(i);
			setCharacterStyleTriState(i,TriState.ON);
		} else {
			setCharacterStyleTriState(i,TriState.OFF);
		}
	}
	// A null colour becomes the configured default text colour. A non-null colour is copied into a
	// new Color with the same RGB.
	if (charStyle.textColor == null) {
	    TriStateCharacterStyles.this.textColor = I18N.getColor("html.default.textcolor", Color.black);
	} else {
	    TriStateCharacterStyles.this.textColor = new Color(charStyle.textColor.getRGB()); 	
	}
	fontSize = charStyle.fontSize;
	return true;
    }

    /* updates the triState array based on values of charStyle
     * 
     */
    private void updateStateFromStyle(CharacterStyles charStyle) {
	int i = 0;
    	for (i = 0; i < PHYSICAL_NUM; i++) {
		updateSpecificStyle(i,charStyle);
	}	
    	for (i = 16; i < (16+LOGICAL_NUM); i++) {
		updateSpecificStyle(i,charStyle);
	}
	// A null textColor means the colours differ. Once it is null it stays null for every later
	// run.
	if (textColor != null) {
		//check to see if next text has different characterStyle
		if (charStyle.textColor == null || textColor.equals(charStyle.textColor) == false) {
			textColor = null;
		}
	}
	// Integer.MAX_VALUE is the marker for mixed sizes. A later run cannot match it unless its own
	// fontSize is MAX_VALUE.
	if (fontSize != charStyle.fontSize) {
		//mark fontSize as mixed
		fontSize = Integer.MAX_VALUE;
	}
    }

    /* helper method for updateStateFromStyle
     * verifies if the triState value needs to be invalidated or
     * stay the same
     */
    private void updateSpecificStyle(int style, CharacterStyles charStyle) {
                        // Only a definite state (0 or 1) that disagrees becomes -1. Once a state
                        // is -1 it never goes back.
                        TriState ts = getTriStateFromStyle(style);
                        if (charStyle.getCharacterStyle(style) == true) {
				if (ts.getValue() == TriState.OFF) {
					setCharacterStyleTriState(style,TriState.UNKNOWN);
				}
			} else {
				if (ts.getValue() == TriState.ON) {
					setCharacterStyleTriState(style,TriState.UNKNOWN);
				}
			}
    }

    public void setTextColorChange(boolean val) {
	textColorChange = val;
    }
    public boolean getTextColorChange() {
	return textColorChange;
    }
    public void setFontSizeChange(boolean val) {
	fontSizeChange = val;
    }
    public boolean getFontSizeChange() {
	return fontSizeChange;
    }
}
