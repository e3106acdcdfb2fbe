/*
 * Base for one editable tag attribute. It supplies the label and data components for the attribute
 * dialog and moves values between them and a TagProperties; in this base class loading does
 * nothing and storing returns false.
 */
package sun.jws.html;

import java.awt.Component;
import java.awt.Label;

import sun.jws.util.TagProperties;

class TagAttribute {
    public boolean isImplemented() {
        return isImplemented;
    }
    public void setIsImplemented(boolean implemented) {
        isImplemented = implemented;
    }
    protected void loadValues(TagProperties values) { }
    protected boolean storeValues(TagProperties properties) {
	return false;
    }
    protected Component getLabelComponent() {
	// The label is built once from name and then reused; it stays null while name is null.
	if (labelComponent == null && name != null) {
	    labelComponent = new Label(name);
	}
	return labelComponent;
    }
    protected Component getDataComponent()  {
	return dataComponent;
    }

    protected String name = null;
    protected boolean required;
    protected Component labelComponent = null;
    protected Component dataComponent = null;
    // When false, the attribute dialog shows this attribute's components disabled.
    protected boolean isImplemented = true;
}
