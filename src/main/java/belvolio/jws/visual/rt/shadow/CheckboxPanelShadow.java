package belvolio.jws.visual.rt.shadow;

import belvolio.jws.visual.rt.awt.CheckboxPanel;
import belvolio.jws.visual.rt.awt.GBPanel;

/**
 * The shadow of a CheckboxPanel, whose checkboxes are radio buttons.
 */
public class CheckboxPanelShadow extends GBPanelShadow {
    /**
     * Only the panel class differs; the grid attributes come from GBPanelShadow.
     */
    protected GBPanel newPanel() {
        return new CheckboxPanel();
    }
}
