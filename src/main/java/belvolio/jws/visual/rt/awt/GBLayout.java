/*
 * Keeps its own copy of each component's GBConstraints in a Hashtable and gives the grid-bag base
 * a second copy whose insets include the hard insets. After the base positions the components,
 * layoutContainer writes their location, size and minimum size into the stored copies, which
 * getConstraints hands out as fresh clones.
 */
package belvolio.jws.visual.rt.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

/**
 * A grid-bag layout over GBConstraints: the designer's hard insets add to the insets, and each
 * layout records where the components went in their constraints.
 */
public class GBLayout extends GridBagLayout {
    private Hashtable constraints = new Hashtable();

    public GBLayout() {
        // The base class leaves these arrays null; empty arrays mean no preset sizes or weights.
        columnWidths = new int[0];
        rowHeights = new int[0];
        columnWeights = new double[0];
        rowWeights = new double[0];
    }

    public void setConstraints(Component comp, GBConstraints c) {
        // Copies first so later changes by the caller do not reach the layout.
        c = (GBConstraints) c.clone();
        constraints.put(comp, c);
        GridBagConstraints eff = (GridBagConstraints) ((GridBagConstraints) c).clone();
        Insets i = (c.insets == null) ? new Insets(0, 0, 0, 0) : c.insets;
        // The stored copy keeps the plain insets and only the base sees the sum: insets 2,0,2,0
        // with hard insets 1,1,1,1 lay out as 3,1,3,1.
        eff.insets = new Insets(i.top + c.hardinsets.top, i.left + c.hardinsets.left,
                                i.bottom + c.hardinsets.bottom, i.right + c.hardinsets.right);
        super.setConstraints(comp, eff);
    }

    public void setConstraints(Component comp, GridBagConstraints c) {
        if (c instanceof GBConstraints) {
            setConstraints(comp, (GBConstraints) c);
        } else {
            // Plain constraints are copied field by field into a GBConstraints with no hard insets
            // or shrink flags.
            GBConstraints g = new GBConstraints();
            g.gridx = c.gridx; g.gridy = c.gridy;
            g.gridwidth = c.gridwidth; g.gridheight = c.gridheight;
            g.weightx = c.weightx; g.weighty = c.weighty;
            g.anchor = c.anchor; g.fill = c.fill;
            g.insets = (Insets) c.insets.clone();
            g.ipadx = c.ipadx; g.ipady = c.ipady;
            setConstraints(comp, g);
        }
    }

    /** A copy of the component's constraints. */
    public GBConstraints getConstraints(Component comp) {
        GBConstraints c = (GBConstraints) constraints.get(comp);
        // A component with no entry gets default constraints registered for it.
        if (c == null) {
            c = new GBConstraints();
            setConstraints(comp, c);
        }
        return (GBConstraints) c.clone();
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
        super.removeLayoutComponent(comp);
    }

    public void layoutContainer(Container parent) {
        super.layoutContainer(parent);
        int n = parent.getComponentCount();
        for (int i = 0; i < n; i++) {
            Component comp = parent.getComponent(i);
            GBConstraints c = (GBConstraints) constraints.get(comp);
            if (c == null)
                continue;
            c.location = comp.getLocation();
            c.size = comp.getSize();
            c.minsize = comp.getMinimumSize();
        }
    }
}
