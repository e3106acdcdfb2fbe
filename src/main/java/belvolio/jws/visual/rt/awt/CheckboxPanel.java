/*
 * Makes the checkboxes added to this GBPanel one radio group, since they all share one
 * CheckboxGroup, and takes each out of it on remove(Component).
 */
package belvolio.jws.visual.rt.awt;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;

/**
 * A GBPanel whose checkboxes form one group of radio buttons.
 */
public class CheckboxPanel extends GBPanel {
    private CheckboxGroup group = new CheckboxGroup();

    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, constraints, index);
        // The Container add methods all pass through addImpl, so this catches every way of adding
        // a checkbox.
        if (comp instanceof Checkbox)
            ((Checkbox) comp).setCheckboxGroup(group);
    }

    public void remove(Component comp) {
        if (comp instanceof Checkbox)
            ((Checkbox) comp).setCheckboxGroup(null);
        super.remove(comp);
    }

    public Checkbox getSelectedCheckbox() {
        return group.getSelectedCheckbox();
    }
}
