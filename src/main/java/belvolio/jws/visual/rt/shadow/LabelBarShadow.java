/*
 * Connects a LabelBar's label to the text attribute, which starts null; every other key goes to
 * the canvas shadow.
 */
package belvolio.jws.visual.rt.shadow;

import belvolio.jws.visual.rt.awt.LabelBar;

/**
 * The shadow of a LabelBar; text is its label.
 */
public class LabelBarShadow extends VJCanvasShadow {
    public LabelBarShadow() {
        attributes.add("text", "java.lang.String", null, 0);
    }

    public void createBody() {
        body = new LabelBar();
    }

    protected Object getOnBody(String key) {
        // While the body lives, text is read from the bar's label rather than from the stored
        // value.
        if (key.equals("text"))
            return ((LabelBar) body).getLabel();
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        if (key.equals("text"))
            ((LabelBar) body).setLabel((String) value);
        else
            super.setOnBody(key, value);
    }
}
