/*
 * Adds a border relief and a border label to the panel shadow and maps them to a VJPanel, which
 * createBody lays out with GBLayout. Subclasses replace createBody to change the panel or its
 * layout while reusing the border mapping.
 */
package belvolio.jws.visual.rt.shadow;

import belvolio.jws.visual.rt.awt.GBLayout;
import belvolio.jws.visual.rt.awt.VJPanel;
import belvolio.jws.visual.rt.base.Util;
import belvolio.jws.visual.rt.shadow.java.awt.PanelShadow;
import belvolio.jws.visual.rt.type.ReliefEnum;

/**
 * The shadow of a VJPanel: the relief of its border and the border's label.
 */
public class VJPanelShadow extends PanelShadow {
    public VJPanelShadow() {
        attributes.add("borderRelief", "belvolio.jws.visual.rt.type.ReliefEnum",
                       new ReliefEnum(Util.FLAT), 0);
        attributes.add("borderLabel", "java.lang.String", null, 0);
    }

    public void createBody() {
        VJPanel p = new VJPanel();
        p.setLayout(new GBLayout());
        body = p;
    }

    protected Object getOnBody(String key) {
        VJPanel p = (VJPanel) body;
        // The body keeps the relief as one of Util's int constants, so it is wrapped in a new
        // ReliefEnum here and unwrapped with intValue on set.
        if (key.equals("borderRelief"))
            return new ReliefEnum(p.getRelief());
        if (key.equals("borderLabel"))
            return p.getBorderLabel();
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        VJPanel p = (VJPanel) body;
        if (key.equals("borderRelief"))
            p.setRelief(((ReliefEnum) value).intValue());
        else if (key.equals("borderLabel"))
            p.setBorderLabel((String) value);
        else
            super.setOnBody(key, value);
    }
}
