package belvolio.jws.visual.rt.shadow;

import belvolio.jws.visual.rt.awt.ScrollPanel;

/**
 * The shadow of a ScrollPanel; its child (a ScrollableAreaShadow) is what it scrolls.
 */
public class ScrollPanelShadow extends VJPanelShadow {
    public void createBody() {
        // Unlike VJPanelShadow, no GBLayout is set on this panel.
        body = new ScrollPanel();
    }
}
