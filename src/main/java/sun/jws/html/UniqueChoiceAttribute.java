/*
 * A tag attribute edited through an AWT Choice: getDataComponent builds the list once from the
 * given strings, loadValues selects the value stored in the properties, and storeValues writes the
 * selection back. Both load and store cast the component, so getDataComponent must run first.
 */
package sun.jws.html;

import java.awt.Choice;
import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import sun.jws.util.TagProperties;

class UniqueChoiceAttribute extends TagAttribute {

    String defaultValue = null;
    Vector list = null;

    public UniqueChoiceAttribute(String name, boolean required,
	String defaultValue, Vector list) {
	this.name = name;
	this.required = required;
	this.defaultValue = defaultValue;
	this.list = list;
    }

    public void loadValues(TagProperties p) {
	String value = null;
	if ((p != null)&&((value = (String)p.get(name)) != null)) {
	    ((Choice)dataComponent).select(value);
	} else {
	    value = defaultValue;
	}
    }


    public boolean storeValues(TagProperties p) {
	String value = ((Choice)dataComponent).getSelectedItem();
	if ((value == null)||(value.equals(""))) {
	    if (required) {
		return false;
	    } else {
		return true;
	    }
	}
	// An optional attribute left at its default is not put into p; for example, with default
	// "left" and "left" selected, p is not changed.
	if ((!required)&&(defaultValue != null)) {
	    if (value.equals(defaultValue)) {
		return true;
	    }
	}
	p.put(name, value);
	return true;
    }

    public Component getDataComponent() {
	if (dataComponent == null) {
	    list.size();
	    Choice choice = new Choice();
	    Enumeration e = list.elements();
	    while (e.hasMoreElements()) {
		choice.addItem((String)e.nextElement());
	    }
	    dataComponent = choice;
	}
	return dataComponent;
    }
}
