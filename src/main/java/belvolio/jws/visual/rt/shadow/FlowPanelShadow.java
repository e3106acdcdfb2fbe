package belvolio.jws.visual.rt.shadow;

import java.awt.FlowLayout;

import belvolio.jws.visual.rt.awt.VJPanel;

/**
 * The shadow of a VJPanel that lines its components up in a row.
 */
public class FlowPanelShadow extends VJPanelShadow {
    public void createBody() {
        VJPanel p = new VJPanel();
        // Takes the place of the GBLayout that VJPanelShadow sets.
        p.setLayout(new FlowLayout());
        body = p;
    }
}
