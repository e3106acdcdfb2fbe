/*
 * Moves text and editability between shadow attributes and a TextComponent body. Subclasses make
 * the body and chain their own keys to these methods, which pass the rest to ComponentShadow.
 */
package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.TextComponent;

/**
 * The shadow of a TextComponent: its text, read back from the body, and whether it is editable.
 */
public class TextComponentShadow extends ComponentShadow {
    public TextComponentShadow() {
        attributes.add("text", "java.lang.String", "", TRANSIENT);
        attributes.add("editable", "java.lang.Boolean", Boolean.TRUE, 0);
    }

    protected Object getOnBody(String key) {
        TextComponent t = (TextComponent) body;
        if (key.equals("text"))
            return t.getText();
        if (key.equals("editable"))
            return t.isEditable() ? Boolean.TRUE : Boolean.FALSE;
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        TextComponent t = (TextComponent) body;
        // A null text is written as the empty string. Only Boolean.TRUE makes the body editable,
        // so null or FALSE makes it read-only.
        if (key.equals("text"))
            t.setText(value == null ? "" : (String) value);
        else if (key.equals("editable"))
            t.setEditable(Boolean.TRUE.equals(value));
        else
            super.setOnBody(key, value);
    }
}
