/*
 * Maps the text and alignment attributes to a MultiLineLabel. Text starts empty and alignment
 * starts left; other keys go to the canvas shadow.
 */
package belvolio.jws.visual.rt.shadow;

import belvolio.jws.visual.rt.awt.MultiLineLabel;
import belvolio.jws.visual.rt.type.AlignmentEnum;

/**
 * The shadow of a MultiLineLabel: its text and alignment.
 */
public class MultiLineLabelShadow extends VJCanvasShadow {
    public MultiLineLabelShadow() {
        attributes.add("text", "java.lang.String", "", 0);
        // The default wraps java.awt.Label.LEFT, the same int that setOnBody hands to the body
        // through intValue.
        attributes.add("alignment", "belvolio.jws.visual.rt.type.AlignmentEnum",
                       new AlignmentEnum(java.awt.Label.LEFT), 0);
    }

    public void createBody() {
        body = new MultiLineLabel();
    }

    protected Object getOnBody(String key) {
        MultiLineLabel l = (MultiLineLabel) body;
        if (key.equals("text"))
            return l.getText();
        // The body holds alignment as an int, so it is wrapped in a new AlignmentEnum here.
        // setOnBody unwraps it with intValue, so the value round-trips.
        if (key.equals("alignment"))
            return new AlignmentEnum(l.getAlignment());
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        MultiLineLabel l = (MultiLineLabel) body;
        if (key.equals("text"))
            l.setText((String) value);
        else if (key.equals("alignment"))
            l.setAlignment(((AlignmentEnum) value).intValue());
        else
            super.setOnBody(key, value);
    }
}
