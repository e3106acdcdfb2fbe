/*
 * Lets the user pick a Color by name from the default ColorStore instead of by components. An
 * incoming color is shown by selecting its closest stored name. The applied value is the stored
 * color for the selected name, or null when none is selected. Selecting a name only marks a
 * change, while an action event on the list applies at once.
 */
package belvolio.jws.visual.designer.edit;

import java.awt.Color;
import java.awt.Event;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.rt.awt.TextList;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.type.ColorStore;
import belvolio.jws.visual.rt.type.TypeEditor;

public class ColorListEditor extends TypeEditor {

    private ColorListEditorRoot gui;
    private ColorStore colorStore;

    public ColorListEditor() {
	addFrameAttributes();
    }

    /**
     * Create the gui and make the help button visible
     * if help is available.
     */
    protected Root initRoot() {
	gui = new ColorListEditorRoot(this);
	addAttributeForward(gui.getMainChild());

        gui.help.set("visible",new Boolean(VJUtil.getDesigner(this).VJHelp().isAvailable()));
	return gui;
    }

    protected void initGroup() {
	// Needs gui from initRoot, since it fills gui's list with every stored color name.
	colorStore = ColorStore.getDefaultColorStore();
	gui.colorList.set("items",colorStore.getColorList());
    }

    protected Object getApplyValue() {
	TextList tl = (TextList)gui.colorList.getBody();
	String colorName = tl.getSelectedItem();
	if (colorName == null) {
	    return null;
	}
	return  colorStore.getColor(colorName);
    }

    /**
     * A null color clears the selection. Otherwise the closest name is selected, and a name
     * missing from the list gives index -1, which also clears it.
     */
    protected void resetFromValue(Object initalValue) {
	Color c = (Color)initalValue;
	if (c == null) {
	    select(-1);
	    return;
	}
	TextList tl = (TextList)gui.colorList.getBody();
	String closestColorName = colorStore.getClosestColorName(c);
	select(tl.items().indexOf(closestColorName));
    }

    /**
     * Cancel and help are left as they are.
     */
    protected void enableEditor(Boolean b) {
	gui.colorList.set("enabled",b);
	gui.ok.set("enabled",b);
	gui.apply.set("enabled",b);
	gui.reset.set("enabled",b);
    }

    private void select(int n) {
	TextList tl = (TextList)gui.colorList.getBody();
	if (n == -1) { // no color selected
	    tl.select(-1);
	    tl.makeVisible(0);
	} else { 
	    tl.select(n);
	    tl.makeVisible(n);
	}
    }

    public boolean handleEvent(Message destTarget, Event event) {
	if ((destTarget.target == gui.colorList) &&
	    (event.id == Event.LIST_SELECT)) {
	    hasChanges = true;
	    return true;
	} else {
	    return super.handleEvent(destTarget, event);
	}
    }

    public boolean action(Message msg, Event evt, Object arg) {
	// An action on the list marks a change and applies immediately, without OK or Apply.
	if (msg.target == gui.colorList) {
	    hasChanges = true;
	    apply();
	} else if (msg.target == gui.ok) {
	    ok();
	} else if (msg.target == gui.apply) {
	    apply();
	} else if (msg.target == gui.reset) {
	    reset();
	} else if (msg.target == gui.cancel) {
	    cancel();
	} else if (msg.target == gui.help) {
	    VJUtil.getDesigner(this).VJHelp().showHelp("belvolio.jws.visual.designer.edit.ColorListEditor");
	} else {
	    return false;
	}
	return true;
    }

} // ColorListEditor
