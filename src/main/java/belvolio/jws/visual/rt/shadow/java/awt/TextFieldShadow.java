/*
 * Shadow for a single-line AWT TextField whose column count is an attribute. The count is used to
 * construct the body and then read from or written to it; other keys fall through to
 * TextComponentShadow.
 */
package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.TextField;

/**
 * The shadow of a TextField, numColumns wide.
 */
public class TextFieldShadow extends TextComponentShadow {
    public TextFieldShadow() {
        attributes.add("numColumns", "java.lang.Integer", new Integer(10), 0);
    }

    /**
     * The default of 10 columns applies when no value was set.
     */
    public void createBody() {
        body = new TextField(((Integer) attribute("numColumns").getValue()).intValue());
    }

    protected Object getOnBody(String key) {
        if (key.equals("numColumns"))
            return new Integer(((TextField) body).getColumns());
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        if (key.equals("numColumns"))
            ((TextField) body).setColumns(((Integer) value).intValue());
        else
            super.setOnBody(key, value);
    }
}
