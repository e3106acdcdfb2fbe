/*
 * Mirrors a grid-bag panel's row and column sizes and weights between the stored attributes and
 * the GBPanel body. createBody gets the panel from newPanel, which subclasses override to change
 * the panel class. For a root marked loaded, createBody also installs the designer's layout
 * builder, which it loads by class name. The four arrays are pushed to the body on every create
 * and read back as clones.
 */
package belvolio.jws.visual.rt.shadow;

import belvolio.jws.visual.rt.awt.GBContainer;
import belvolio.jws.visual.rt.awt.GBPanel;
import belvolio.jws.visual.rt.base.Root;

/**
 * The shadow of a GBPanel: the heights and widths of its rows and columns and their weights.
 * In the tree the designer edits, the designer's layout builder takes over the panel.
 */
public class GBPanelShadow extends VJPanelShadow {
    public GBPanelShadow() {
        // Each array starts with one entry: one row 14 high and one column 14 wide, each with
        // weight 0.
        attributes.add("rowHeights", "[I", new int[] {14}, 0);
        attributes.add("columnWidths", "[I", new int[] {14}, 0);
        attributes.add("rowWeights", "[D", new double[] {0}, 0);
        attributes.add("columnWeights", "[D", new double[] {0}, 0);
    }

    protected GBPanel newPanel() {
        return new GBPanel();
    }

    public void createBody() {
        GBPanel p = newPanel();
        Root r = getRoot();
        // A missing root or a root that is not loaded skips the builder. Any failure to load or
        // make the builder is ignored, and the panel is used without it.
        if (r != null && r.isLoadedRoot()) {
            try {
                p.setGBContainer((GBContainer) Class.forName(
                    "belvolio.jws.visual.designer.layout.GBLayoutBuilder").newInstance());
            } catch (Exception ex) {
            }
        }
        // body must be set before the setOnBody calls, because they cast it to GBPanel.
        body = p;
        // The grid takes the arrays even when they are the defaults.
        setOnBody("rowHeights", attribute("rowHeights").getValue());
        setOnBody("columnWidths", attribute("columnWidths").getValue());
        setOnBody("rowWeights", attribute("rowWeights").getValue());
        setOnBody("columnWeights", attribute("columnWeights").getValue());
    }

    protected Object getOnBody(String key) {
        GBPanel p = (GBPanel) body;
        // A clone is returned, so the caller never holds the array object that the panel's getter
        // returned.
        if (key.equals("rowHeights"))
            return p.getRowHeights().clone();
        if (key.equals("columnWidths"))
            return p.getColumnWidths().clone();
        if (key.equals("rowWeights"))
            return p.getRowWeights().clone();
        if (key.equals("columnWeights"))
            return p.getColumnWeights().clone();
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        GBPanel p = (GBPanel) body;
        if (key.equals("rowHeights"))
            p.setRowHeights((int[]) value);
        else if (key.equals("columnWidths"))
            p.setColumnWidths((int[]) value);
        else if (key.equals("rowWeights"))
            p.setRowWeights((double[]) value);
        else if (key.equals("columnWeights"))
            p.setColumnWeights((double[]) value);
        else
            super.setOnBody(key, value);
    }

    public void layoutMode() {
        // The mode change reaches the grid container only when the panel has one; the superclass
        // handling runs in every case.
        if (body != null && ((GBPanel) body).getGBContainer() != null)
            ((GBPanel) body).getGBContainer().layoutMode();
        super.layoutMode();
    }

    public void previewMode() {
        if (body != null && ((GBPanel) body).getGBContainer() != null)
            ((GBPanel) body).getGBContainer().previewMode();
        super.previewMode();
    }
}
