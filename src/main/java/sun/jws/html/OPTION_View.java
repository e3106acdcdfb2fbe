package sun.jws.html;

import java.awt.Dimension;
import java.awt.Graphics;

/*
 * OPTION_View view for OPTION tag.
 * 
 * Does nothing (a place-holder), as the tag itself contains trailing data
 * needed by its SELECT parent class.  This data and its management lies
 * with the parent class.
 */

/*
 * This thing acts like a null layout
 */

class OPTION_View extends NullLayoutManager {

    /**
     * True when SELECTED is present at all, whatever its value.
     */
    public boolean optionSelected;
    public String value = null;
	
    public OPTION_View() {
	// Default constructor
    }

    public void initialize() {
	setAttributes();
    }

    public void setAttributes() {

	// With no attributes, optionSelected and value keep their defaults.
	if (this.tag.attributes != null) { 
	    String attributeString;
      
	    attributeString = (String) this.tag.attributes.get("SELECTED");
	    if (attributeString != null)
		optionSelected = true;
      
	    attributeString = (String) this.tag.attributes.get("VALUE");
	    if (attributeString != null)
		value = new String(attributeString);
	}
    }
 
    public void setSize(Dimension newSize, Graphics g) {
	// Each stage sets its work level without measuring; SELECT sizes and draws the options.
	workDone = 1;
    }

    public void layout(Graphics g) {
	workDone = 2;
    }

    public void paint(Graphics g) {
	workDone = 4;
    }

    public boolean isLayoutItem() {
	return (false);
    }

    public boolean needsEndTag() {
	return(true);
    }

    /* 
     * Passes events on to the superclass.
     */
    public boolean handleEvent(String name, Object action, Object info) {
	return(super.handleEvent(name, action, info));
    }


    private static final String canContain[] = {
	"option_content", "text" };

    protected String [] getCanContainStrings(int contentsMode) {
	return canContain;
    }

    private static final String canAppearIn[] = {
	"SELECT", "select_content" };

    protected String [] getCanAppearInStrings(int contentsMode) {
	return canAppearIn;
    }

    /**
     * A new OPTION ends the current one, as HTML lets OPTION omit its end tag.
     */
    private static final String isClosedBy[] = {
	"OPTION" };

    protected String [] getIsClosedByStrings(int contentsMode) {
	return isClosedBy;
    }

}
