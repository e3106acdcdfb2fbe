/*
 * Panel of four checkboxes in one CheckboxGroup, so at most one tool is on at a time, laid out in
 * a single column or a single row.
 */
package com.sun.jpro.vj.components.imagemap;

import com.sun.jpro.kfc.beans.shared.Orientation;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridLayout;
import java.awt.Panel;

/**
 * The tools of the image map editor: select, rectangle, ellipse and
 * polygon, one chosen at a time. A tool is known by its name.
 */
public class ImageToolBar extends Panel {

    private CheckboxGroup group = new CheckboxGroup();

    public ImageToolBar(Orientation o) {
	String[] names = { VJMessageCatalog.getMessage("VJImageMap.buttonSelect"),
			   VJMessageCatalog.getMessage("VJImageMap.buttonRectangle"),
			   VJMessageCatalog.getMessage("VJImageMap.buttonElipse"),
			   VJMessageCatalog.getMessage("VJImageMap.buttonPoloygon") };
	// Any orientation other than VERTICAL gives the single row.
	if (o == Orientation.VERTICAL)
	    setLayout(new GridLayout(names.length, 1));
	else
	    setLayout(new GridLayout(1, names.length));
	for (int i = 0; i < names.length; i++)
	    add(new Checkbox(names[i], group, false));
    }

    /**
     * Matches on the localized label, so the name must equal it exactly; if nothing matches, the
     * selection is left as it was.
     */
    public void setSelectedButton(String name) {
	for (int i = 0; i < getComponentCount(); i++) {
	    Checkbox c = (Checkbox) getComponent(i);
	    if (c.getLabel().equals(name))
		group.setSelectedCheckbox(c);
	}
    }

    public String getSelectedButtonName() {
	Checkbox c = group.getSelectedCheckbox();
	// All boxes start off, so this is null until a tool is chosen.
	return (c == null) ? null : c.getLabel();
    }
}
