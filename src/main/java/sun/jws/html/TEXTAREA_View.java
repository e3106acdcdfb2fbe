/*
 * A form text area view builds an AWT TextArea during bake from the NAME, VALUE, COLS and ROWS
 * attributes. If the first child is a text view, its contents become the initial text and override
 * VALUE. resetView puts that initial text back into the component.
 */
package sun.jws.html;

import java.awt.TextArea;

/**
  The view of TEXTAREA tag.
*/

class TEXTAREA_View extends FormView {

    /**
     * These stay 0 when COLS or ROWS is missing, and a value that does not parse leaves the
     * previous number.
     */
    int cols;
    int rows;
	
	public TEXTAREA_View() {
		setDefaultShapeValue();
		nullLayout = true;
	}

	public boolean isLayoutManager() {
		return true;
	}

    protected boolean shouldDeleteIfEmpty() {
		return false;		
	}

	public boolean isLayoutItem() {
		return true;
	}
	
	public String getValue() {
		return ((TextArea)formElemComponent).getText();
	}
	
	public void bake() {
		// Set attributes
		setAttributes();		
		buildTextArea();
		updateFormElemComponent();
		// The attributes must be read before the component is built, because its size and text
		// come from them.
		fullyBaked = true;
	}
	
	private void buildTextArea() {
		if (child != null) {
			if ((((TagView)child) instanceof TextView)  
					&& (((TagView)child).tag != null)) {	  
				char[] chars = (((Text)((TagView)child).tag).contents);			
				value = new String(chars);
			}
		} 
		if (value != null)
			formElemComponent = new TextArea(value, rows, cols);
		else
			formElemComponent = new TextArea(rows, cols);
	}
	
	public void setAttributes() {
		if (tag.attributes != null) {
			name = (String)tag.attributes.get("NAME");
			value = (String)tag.attributes.get("VALUE");
			String attributeString = (String)tag.attributes.get("COLS");
			try {
				if (attributeString != null)
					cols = Integer.valueOf(attributeString.trim()).intValue();
			} catch (NumberFormatException e) {
			}
			attributeString = (String)tag.attributes.get("ROWS");
			try {
				if (attributeString != null)
					rows = Integer.valueOf(attributeString.trim()).intValue();
			} catch (NumberFormatException e) {
			}
		}
	} 	
	
	/**
	 * Restores the text captured during bake; if there was none, the component is left unchanged.
	 */
	public void resetView() {
		if (value != null)
		  ((TextArea)formElemComponent).setText(value);
	}

	public boolean needsEndTag() {
		return true;
	}
	
	private final static String[] canContain = { "text"};
	
  protected String[] getCanContainStrings(int contentsMode) {
  		return canContain;
  }
  
  private final static String[] canAppearIn = {"FORM", "form_content" };
  
  protected String[] getCanAppearInStrings(int contentsMode) {
 		return canAppearIn;
  }
}
