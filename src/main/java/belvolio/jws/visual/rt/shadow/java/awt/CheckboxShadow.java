/*
 * Makes an AWT Checkbox and maps two attributes onto it, "text" to its label and "state" to
 * whether it is checked, both read from and written to the body; every other key passes to
 * ComponentShadow.
 */
package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.Checkbox;

/**
 * The shadow of a Checkbox: its label and its state, read back from the body.
 */
public class CheckboxShadow extends ComponentShadow {
    public CheckboxShadow() {
        attributes.add("text", "java.lang.String", "", 0);
        attributes.add("state", "java.lang.Boolean", Boolean.FALSE, TRANSIENT);
    }

    public void createBody() {
        body = new Checkbox();
    }

    protected Object getOnBody(String key) {
        Checkbox c = (Checkbox) body;
        if (key.equals("text"))
            return c.getLabel();
        if (key.equals("state"))
            return c.getState() ? Boolean.TRUE : Boolean.FALSE;
        return super.getOnBody(key);
    }

    /**
     * Only Boolean.TRUE checks the box; FALSE, null or any other value clears it.
     */
    protected void setOnBody(String key, Object value) {
        Checkbox c = (Checkbox) body;
        if (key.equals("text"))
            c.setLabel((String) value);
        else if (key.equals("state"))
            c.setState(Boolean.TRUE.equals(value));
        else
            super.setOnBody(key, value);
    }
}
