/*
 * Font view for a FONT tag: initialize reads the SIZE and COLOR attributes once, and getTextStyle
 * and getCharacterStyle later apply them over the superclass settings. A size that starts with +
 * or is below zero is relative to the base font size; otherwise it is absolute. An unparsable size
 * falls back to 4.
 */
package sun.jws.html;

import java.awt.Color;

class FONT_View extends FontView {

    Color color = null;

    // Default to size 4
    int HTMLsize = 4;

    boolean relativeSize;
    String sizeAttrStr = null;

    public void initialize() {
	super.initialize();

	// Without attributes, sizeAttrStr and color stay null, so the style methods add nothing beyond
	// the superclass.
	if (tag.attributes == null) 
	    return;

	setFontSize();

	color = colorAttr("COLOR");

    }

    private void setFontSize(){
	sizeAttrStr = (String) tag.attributes.get("SIZE");
	if(sizeAttrStr != null){

	    if(sizeAttrStr.startsWith("+")){
		relativeSize = true;
		// For example, SIZE=+2 becomes relative 2, SIZE=-1 parses to -1 and is made relative
		// below, and SIZE=5 stays absolute 5.
		sizeAttrStr = sizeAttrStr.substring(1, sizeAttrStr.length());
	    }

	    try {
		HTMLsize = Integer.parseInt(sizeAttrStr);
	    } catch (NumberFormatException e) {
		HTMLsize = 4;
	    }

	    if(HTMLsize < 0)
		relativeSize = true;
	}
    }
    
    public void getTextStyle(TextStyle t) {
	super.getTextStyle(t);

	if (color != null) {
	    t.setTextColor(color);
	}

	// A size is applied only when SIZE was present; relative sizes are computed from the style's
	// base font size.
	if(sizeAttrStr != null){
	    if(relativeSize){
		t.setFontSize(FontView.getRelativeFontSize(t.getBaseFontSize(),
		    HTMLsize));
	    }else{
		t.setFontSize(FontView.getAbsoluteFontSize(HTMLsize));
	    }
	}
    }

    public void getCharacterStyle(CharacterStyles style){
	super.getCharacterStyle(style);

	if(color != null)
	    style.setTextColor(color);

	if(sizeAttrStr != null){
	    if(relativeSize){
		style.setFontSize(FontView.getRelativeFontSize(style.getBaseFontSize(),
		    HTMLsize));
	    }else{
		style.setFontSize(FontView.getAbsoluteFontSize(HTMLsize));
	    }
	}
    }

    public boolean isDelimiter() {
	return false;
    }

}
