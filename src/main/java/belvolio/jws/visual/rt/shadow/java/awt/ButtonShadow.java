/*
 * Keeps an AWT Button's label in step with the "text" attribute: createBody makes an empty Button,
 * reads and writes of "text" go to its label, and any other key passes to ComponentShadow.
 */
package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.Button;

/**
 * The shadow of a Button; its text is the label.
 */
public class ButtonShadow extends ComponentShadow {
    public ButtonShadow() {
        attributes.add("text", "java.lang.String", "", 0);
    }

    public void createBody() {
        body = new Button();
    }

    protected Object getOnBody(String key) {
        if (key.equals("text"))
            return ((Button) body).getLabel();
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        if (key.equals("text"))
            ((Button) body).setLabel((String) value);
        else
            super.setOnBody(key, value);
    }
}
