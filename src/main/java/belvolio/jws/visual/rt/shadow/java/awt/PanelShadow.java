package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.Panel;

import belvolio.jws.visual.rt.awt.GBLayout;

/**
 * The shadow of a Panel laid out by a GBLayout.
 */
public class PanelShadow extends ContainerShadow {
    /**
     * Every panel body uses a GBLayout, so its children's constraints reach the layout.
     */
    public void createBody() {
        body = new Panel(new GBLayout());
    }
}
