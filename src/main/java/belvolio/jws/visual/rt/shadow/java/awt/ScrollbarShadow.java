/*
 * Keeps a Scrollbar's settings as shadow attributes and moves them between those attributes and an
 * AWT Scrollbar body. getOnBody reads value and orientation back from the body, so a value the
 * user changed is what a read returns. setOnBody maps each attribute to its Scrollbar setter and
 * passes any other key to ComponentShadow.
 */
package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.Scrollbar;

import belvolio.jws.visual.rt.type.OrientationEnum;

/**
 * The shadow of a Scrollbar: orientation, value (read back from the body), range and
 * increments.
 */
public class ScrollbarShadow extends ComponentShadow {
    public ScrollbarShadow() {
        // The defaults give a vertical bar over 0 to 100 with a visible amount of 10, moving 1 per
        // line and 10 per page.
        attributes.add("orientation", "belvolio.jws.visual.rt.type.OrientationEnum",
                       new OrientationEnum(Scrollbar.VERTICAL), 0);
        attributes.add("value", "java.lang.Integer", new Integer(0), TRANSIENT);
        attributes.add("visibleAmount", "java.lang.Integer", new Integer(10), 0);
        attributes.add("minimum", "java.lang.Integer", new Integer(0), 0);
        attributes.add("maximum", "java.lang.Integer", new Integer(100), 0);
        attributes.add("lineIncrement", "java.lang.Integer", new Integer(1), 0);
        attributes.add("pageIncrement", "java.lang.Integer", new Integer(10), 0);
    }

    public void createBody() {
        body = new Scrollbar();
    }

    /**
     * value is read from the body because scrolling changes it without going through the
     * attributes.
     */
    protected Object getOnBody(String key) {
        Scrollbar s = (Scrollbar) body;
        if (key.equals("value"))
            return new Integer(s.getValue());
        if (key.equals("orientation"))
            return new OrientationEnum(s.getOrientation());
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        Scrollbar s = (Scrollbar) body;
        // AWT keeps value within minimum to maximum minus visibleAmount. With maximum 100 and
        // visibleAmount 10, setting value 95 leaves 90, so the order in which range and value
        // arrive decides the result.
        if (key.equals("orientation"))
            s.setOrientation(((OrientationEnum) value).intValue());
        else if (key.equals("value"))
            s.setValue(((Integer) value).intValue());
        else if (key.equals("visibleAmount"))
            s.setVisibleAmount(((Integer) value).intValue());
        else if (key.equals("minimum"))
            s.setMinimum(((Integer) value).intValue());
        else if (key.equals("maximum"))
            s.setMaximum(((Integer) value).intValue());
        else if (key.equals("lineIncrement"))
            s.setUnitIncrement(((Integer) value).intValue());
        else if (key.equals("pageIncrement"))
            s.setBlockIncrement(((Integer) value).intValue());
        else
            super.setOnBody(key, value);
    }
}
