package sun.jws.html;

import java.awt.Checkbox;
import java.awt.Component;

import sun.jws.util.TagProperties;

/**
 * Edits a boolean tag attribute through a Checkbox; values are kept as the strings "true" and
 * "false".
 */
class BooleanAttribute extends TagAttribute {

    boolean defaultValue;

    /**
     * Ctor.
     * @param name the name of the attribute used inside HTML tags
     * @param required whether or not the attribute is required
     * @param defaultValue the default value for the boolean attribute.
     */
    public BooleanAttribute(String name, boolean required, boolean defaultValue) {

        this.defaultValue = defaultValue;

        this.name = name;
        this.required = required;
    }

    /**
     * Gets the value from the tag properties and sets the checkbox value.
     * @param p the tag properties for this attribute.
     */
    public void loadValues(TagProperties p) {

        String bstr = null;

        // Missing properties, a missing key or an empty string give the default; any text other
        // than exactly "true" unchecks the box.
        if((p == null) || ((bstr = (String)p.get(name)) == null) ||
            (bstr.length() < 1)) {
            ((Checkbox)dataComponent).setState(defaultValue);
        }
        else if(bstr.equals("true")) {
            ((Checkbox)dataComponent).setState(true);
        }
        else {
            ((Checkbox)dataComponent).setState(false);
        }
    }

    /**
     * Puts the value to the tag properties.
     * @param p the tag properties for this attribute.
     * @return true if the attribute is valid.
     */
    public boolean storeValues(TagProperties p) {

        boolean value = ((Checkbox)dataComponent).getState();

        // Only a value differing from the default is written; p must not be null.
        if(value != defaultValue) {
            p.put(name, (new Boolean(value)).toString());
        }

        return true;
    }

    public Component getDataComponent() {

        // Each call makes a new Checkbox, which later load and store calls then use.
        dataComponent = new Checkbox(); 
        return dataComponent;
    }
}
