/*
 * Makes an AWT Label and maps "text" to its text and "alignment" to its alignment, stored as an
 * AlignmentEnum around the Label constants with Label.LEFT as the default. Other keys pass to
 * ComponentShadow.
 */
package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.Label;

import belvolio.jws.visual.rt.type.AlignmentEnum;

/**
 * The shadow of a Label: its text and alignment.
 */
public class LabelShadow extends ComponentShadow {
    public LabelShadow() {
        attributes.add("text", "java.lang.String", "", 0);
        attributes.add("alignment", "belvolio.jws.visual.rt.type.AlignmentEnum",
                       new AlignmentEnum(Label.LEFT), 0);
    }

    public void createBody() {
        body = new Label();
    }

    protected Object getOnBody(String key) {
        Label l = (Label) body;
        if (key.equals("text"))
            return l.getText();
        // The body's integer alignment is wrapped in a new AlignmentEnum on every read.
        if (key.equals("alignment"))
            return new AlignmentEnum(l.getAlignment());
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        Label l = (Label) body;
        if (key.equals("text"))
            l.setText((String) value);
        else if (key.equals("alignment"))
            l.setAlignment(((AlignmentEnum) value).intValue());
        else
            super.setOnBody(key, value);
    }
}
