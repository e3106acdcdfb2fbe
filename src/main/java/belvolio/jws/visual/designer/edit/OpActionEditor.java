/*
 * Edits an OpAction value in a dialog: a choice of action kind selects one card of controls, and
 * apply turns the controls back into an OpAction. resetFromValue picks the action entry and card
 * from the stored value's actionDetail and actionType, then fills the attribute, code and target
 * controls. getApplyValue reads the selected index and writes the matching fields into a clone of
 * the last loaded value. Target lists are filled with the names of attribute managers in the
 * designer's loaded root. For Set Attribute, resetAttrValue gives the nested value editor
 * gui.attrValue a cloned Attribute, and childApply stores its edited result in the attribute field
 * for applyAttribute to copy.
 */
package belvolio.jws.visual.designer.edit;

import java.awt.Choice;
import java.awt.Event;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.rt.awt.StringVector;
import belvolio.jws.visual.rt.awt.TextList;
import belvolio.jws.visual.rt.base.AMContainer;
import belvolio.jws.visual.rt.base.Attribute;
import belvolio.jws.visual.rt.base.AttributeList;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.java.awt.FrameShadow;
import belvolio.jws.visual.rt.type.AMRef;
import belvolio.jws.visual.rt.type.OpAction;
import belvolio.jws.visual.rt.type.TypeEditor;

/**
 * The editor for the OpAction type.  For help on editing this
 * OpAction, refer to the on-line help in the Editor.
 */

public class OpActionEditor extends TypeEditor {

    /**
     * These indexes match the order of the labels put into the actionType Choice in initRoot, so
     * getApplyValue can compare the selected index with them directly.
     */
    private static final int ACTION_SHOW		    = 0;
    private static final int ACTION_HIDE		    = 1;
    private static final int ACTION_EXIT		    = 2;
    private static final int ACTION_SET_ATTRIBUTE	    = 3;
    private static final int ACTION_EXECUTE_CODE	    = 4;
    private static final int ACTION_SEND_MSG	    = 5;
    
    /**
     * Localized labels filled in initRoot and indexed by the ACTION_ constants; most code finds
     * the chosen action by comparing the Choice's selected text with these strings. The Send
     * Message label is kept apart in actionStringSendMsg.
     */
    private String[] actionStrings  = { null, null, null, null, null };
    private String actionStringSendMsg          = null;

    private static final int ATTR_VAL_CONSTANT  	    = 0;
    private static final int ATTR_VAL_EVENT_ARG	    = 1;

    /**
     * Labels for the value source Choice; applyAttribute and resetAttrValue compare the selected
     * text against them.
     */
    private String[] attrValStrings = { null, null };

    private OpActionEditorRoot gui;
    /**
     * Cloned attribute built by resetAttrValue or replaced by childApply; null whenever no
     * constant value applies.
     */
    private Attribute attribute;
    /**
     * While true, showGroup resets the controls from the current value.
     */
    private boolean firstShow;
    /**
     * Last value given to resetFromValue; getApplyValue clones it so fields a card does not write
     * carry over, and shouldEnableChild reads its actionType.
     */
    private OpAction actionValue;
    private boolean debug;
    /**
     * Cleared the first time the Set Attribute card is shown, so the frame relayout in switchCard
     * runs once.
     */
    private boolean firstAttrShow;

    public OpActionEditor() {
	addFrameAttributes();
	firstShow = true;
	firstAttrShow = true;
    }

    public void createGroup() {
	// Uses the same "opActionEditor" key that handleEvent saves under on WINDOW_MOVED.
	Designer.reinstateDialogLocation("opActionEditor", getWindow());
    }

    protected Root initRoot() {
	gui = new OpActionEditorRoot(this);
	addAttributeForward(gui.getMainChild());
	// The Help button is visible only when the designer reports help as available.
	gui.help.set("visible", new Boolean(VJUtil.getDesigner(this).VJHelp().isAvailable()));
	actionStrings[ACTION_SHOW] =
	    I18N.getMsg("belvolio.jws.visual.designer.edit.OpActionEditor.Show");
	actionStrings[ACTION_HIDE] =
	    I18N.getMsg("belvolio.jws.visual.designer.edit.OpActionEditor.Hide");
	actionStrings[ACTION_EXIT] =
	    I18N.getMsg("belvolio.jws.visual.designer.edit.OpActionEditor.Exit");
	actionStrings[ACTION_SET_ATTRIBUTE] =
	    I18N.getMsg("belvolio.jws.visual.designer.edit.OpActionEditor.Set__Attribute");
	actionStrings[ACTION_EXECUTE_CODE] =
	    I18N.getMsg("belvolio.jws.visual.designer.edit.OpActionEditor.Execute__Code");
	actionStringSendMsg =
	    I18N.getMsg("belvolio.jws.visual.designer.edit.OpActionEditor.Send__Message");

	attrValStrings[ATTR_VAL_CONSTANT] =
	    I18N.getMsg("belvolio.jws.visual.designer.edit.OpActionEditor.Constant");
	attrValStrings[ATTR_VAL_EVENT_ARG] =
	    I18N.getMsg("belvolio.jws.visual.designer.edit.OpActionEditor.Event__Arg");

	// The Choice gets the five labels in ACTION_ order, so picking Exit gives index 2, which
	// equals ACTION_EXIT.
	gui.actionType.set("items", actionStrings);
	gui.attrValueSource.set("items", attrValStrings);	
	return gui;
    }

    protected void initGroup() {
	// Registering attrValue as a child is what routes it through shouldEnableChild,
	// resetChildFromValue and childApply.
	addChildEditor(gui.attrValue);
    }

    protected void showGroup() {
	if (firstShow) {
	    reset();
	}
    }
    
    /**
     * Cancel and Help are left out, so they stay usable while the editor is disabled.
     */
    public void enableEditor(Boolean enable) {
	recurseEnable(gui.actionTypePanel, enable);
	recurseEnable(gui.cardPanel, enable);
	gui.ok.set("enabled", enable);
	gui.apply.set("enabled", enable);
	gui.reset.set("enabled", enable);
    }

    /**
     * A selection with no matching branch returns the clone, or a fresh OpAction, without changes.
     */
    protected Object getApplyValue() {
	OpAction action;
	if (actionValue != null) {
	    action = (OpAction) actionValue.clone();
	} else {
	    action = new OpAction();
	}

	Choice actionChoice = (Choice) gui.actionType.getBody();
	int selectionIndex = actionChoice.getSelectedIndex();
	if (selectionIndex == ACTION_SHOW) {
	    applyVisible(action, true);
	} else if (selectionIndex == ACTION_HIDE) {
	    applyVisible(action, false);
	} else if (selectionIndex == ACTION_EXIT) {
	    applyExit(action);
	} else if (selectionIndex == ACTION_SET_ATTRIBUTE) {
	    applyAttribute(action);
	} else if (selectionIndex == ACTION_EXECUTE_CODE) {
	    applyCode(action);
	}

	return action;
    }

    /**
     * Show and Hide are both stored as an ATTRIBUTE action setting "visible" to a constant
     * Boolean; actionDetail 1 or 2 is what lets resetFromValue tell them apart from Set Attribute,
     * which uses 0.
     */
    private void applyVisible(OpAction action, boolean isShow) {
	// Drop a target that no longer exists in the loaded root
	AMRef target = getTarget();
	// "GROUP" is the extra first entry updateTargets adds to the Show/Hide list and is kept
	// without being resolved; a null name is kept as well.
	if (target != null &&
	    target.getName() != null &&
	    !target.getName().equals("GROUP")) {
	    if (target.getRef(getLoadedRoot()) == null) {
		target = null;
	    }
	}
	
	action.actionType = OpAction.ATTRIBUTE;
	action.targetSource = OpAction.CONSTANT;
	action.target = target;
	action.name = "visible";
	action.valueSource = OpAction.CONSTANT;
	if (isShow) {
	    action.actionDetail = 1;
	    action.value = Boolean.TRUE;
	} else {
	    action.actionDetail = 2;
	    action.value = Boolean.FALSE;
	}
    }	    

    /**
     * Always returns true.
     */
    private boolean applyAttribute(OpAction action) {
	String attrName;

	action.actionType = OpAction.ATTRIBUTE;
	action.actionDetail = 0;

	// The target is a new AMRef built from the selected name in the attribute target list.
	action.target = new AMRef((String) gui.attrTarget.get("selectedItem"));
	action.targetSource = OpAction.CONSTANT;

	attrName = (String) gui.attrName.get("selectedItem");
	action.name = attrName;

	String attrSrc = (String) gui.attrValueSource.get("selectedItem");
	// Any value source other than Constant is stored as ARG; resetAttribute maps every valueSource
	// except CONSTANT back to Event Arg.
	if (attrSrc.equals(attrValStrings[ATTR_VAL_CONSTANT])) {
	    action.valueSource = OpAction.CONSTANT;
	} else {
	    action.valueSource = OpAction.ARG;
	}
	// When the source is Event Arg, resetAttrValue left attribute null, so the stored value is
	// null.
	if (attribute != null) {
	    action.value = attribute.getValue();
	} else {
	    action.value = null;
	}

	return true;
    }

    /**
     * Exit is stored as a CODE action with actionDetail 3 whose code is "group.exit();" followed
     * by Global.newline().
     */
    private void applyExit(OpAction action) {
	action.actionType = OpAction.CODE;
	action.actionDetail = 3;
	action.code = new StringBuffer("group.exit();")
		       .append(Global.newline()).toString();
    }

    /**
     * actionDetail 0 marks user code, keeping it apart from Exit's detail 3.
     */
    private void applyCode(OpAction action) {
	action.actionType = OpAction.CODE;
	action.actionDetail = 0;
	action.code = (String) gui.code.get("text");
    }

    protected void resetFromValue(Object value) {
	// updateTargets runs first so the target lists hold their items before setTarget looks up the
	// selected name.
	resetComponents();
	OpAction action = (OpAction) value;
	actionValue = action;

	// actionDetail is tested before actionType because Show, Hide and Set Attribute all store
	// actionType ATTRIBUTE. A null value, or actionDetail 1, falls back to Show.
	if (action != null &&
	    action.actionDetail != 1) {
	    if (action.actionDetail == 2) {
		gui.actionType.set("selectedItem", actionStrings[ACTION_HIDE]);
		gui.cardPanel.show("targetCard");
	    } else if (action.actionDetail == 3) {
		gui.actionType.set("selectedItem", actionStrings[ACTION_EXIT]);
		gui.cardPanel.show("emptyCard");
	    } else {
		if (action.actionType == OpAction.ATTRIBUTE) {
		    gui.actionType.set("selectedItem", actionStrings[ACTION_SET_ATTRIBUTE]);
		    gui.cardPanel.show("attributeCard");
		} else if (action.actionType == OpAction.MESSAGE) {
		    gui.actionType.set("selectedItem", actionStringSendMsg);
		    gui.cardPanel.show("messageCard");
		} else if (action.actionType == OpAction.CODE) {
		    gui.actionType.set("selectedItem", actionStrings[ACTION_EXECUTE_CODE]);
		    gui.cardPanel.show("codeCard");
		}
	    }
	} else {
	    gui.actionType.set("selectedItem", actionStrings[ACTION_SHOW]);
	    gui.cardPanel.show("targetCard");
	}

	// Show and Hide actions also have actionType ATTRIBUTE, so their target is copied into the
	// attribute controls too.
	if (action != null &&
	    action.actionType == OpAction.ATTRIBUTE) {
	    resetAttribute(action);
	} else {
	    resetAttribute(null);
	}
	
	if (action != null &&
	    action.actionType == OpAction.CODE) {
	    resetCode(action);
	} else {
	    resetCode(null);
	}
	
	// This comes last because getTargetList picks the list from the actionType selection made
	// above.
	if (action == null) {
	    setTarget(null);
	} else {
	    setTarget(action.target);
	}

    }

    private void resetComponents() {
	updateTargets();
	gui.code.set("text", "");
    }
	    
    /**
     * With a null action or target, the target selection and attribute name list are cleared.
     */
    private void resetAttribute(OpAction action) {
	if (action == null ||
	    action.target == null) {
	    gui.attrTarget.set("selectedItem", null);
	    updateAttrNames(null);
	} else {
	    gui.attrTarget.set("selectedItem", action.target.getName());
	    // A fresh AMRef is resolved against the loaded root; if getRef finds nothing,
	    // updateAttrNames gets null and leaves the name list empty.
	    AMRef target = new AMRef(action.target.getName());
	    AttributeManager mgr = target.getRef(getLoadedRoot());
	    updateAttrNames(mgr);
	}
	if (action != null) {
	    gui.attrName.set("selectedItem", action.name);
	} else {
	    gui.attrName.set("selectedItem", null);
	}
	
	if (action == null ||
	    action.valueSource == OpAction.CONSTANT) {
	    gui.attrValueSource.set("selectedItem", attrValStrings[ATTR_VAL_CONSTANT]);
	} else {
	    gui.attrValueSource.set("selectedItem", attrValStrings[ATTR_VAL_EVENT_ARG]);
	}
    }

    private void resetCode(OpAction action) {
	if (action != null) {
	    gui.code.set("text", action.code);
	} else {
	    gui.code.set("text", null);
	}
    }

    /**
     * Finds the scrolling list used to select the target
     * and sets the selected item based on the
     * specified value.
     */
    private void setTarget(AMRef target) {
	// For Exit or Execute Code there is no target list and nothing is changed.
	TextList list = getTargetList();
	if (list != null) {
	    if (target == null) {
		list.select(-1);
	    } else if (target.getName() != null) {
		// A name not in the list gives indexOf -1, which clears the selection the same way as a
		// null target.
		list.select(list.items().indexOf(target.getName()));
	    }
	    list.updateView();
	}
    }

    /**
     * Parses the value of the scrolling list used to
     * select the target and returns an object containing this value.
     */
    private AMRef getTarget() {
	// Returns null when the selected action has no target list.
	TextList list = getTargetList();
	if (list == null) {
	    return null;
	}
	return new AMRef(list.getSelectedItem());
    }

    /**
     * Returns the target text list for the selected action type.
     */
    private TextList getTargetList() {
	String sel = (String) gui.actionType.get("selectedItem");
	TextList list = null;
	
	// The list is chosen by comparing label text, the same way switchCard chooses the card.
	if (sel.equals(actionStrings[ACTION_SHOW]) ||
	    sel.equals(actionStrings[ACTION_HIDE])) {
	    list = (TextList) gui.target.getBody();
	} else if (sel.equals(actionStrings[ACTION_SET_ATTRIBUTE])) {
	    list = (TextList) gui.attrTarget.getBody();
	} else if (sel.equals(actionStringSendMsg)) {
	    list = (TextList) gui.msgTarget.getBody();
	}

	return list;
    }

    /**
     * Updates all of the target lists with sorted lists of names.
     */
    private void updateTargets() {
        // Lists are rebuilt only while the dialog is showing. For names {a, b}, the Show/Hide list
        // becomes [GROUP, a, b], and the attribute and message lists become [a, b].
        if (isShowing()) {
	    String[] items = getAMNames();
	    String[] menuItems = new String[items.length +1];
	    System.arraycopy(items, 0, menuItems, 1, items.length);
	    menuItems[0] = "GROUP";
	    gui.target.set("items", menuItems);
	    gui.attrTarget.set("items", items);
	    gui.msgTarget.set("items", items);
	}
    }

    /**
     * Returns a sorted array of the names of the attribute
     * managers in the loaded root, leaving out panel frames.
     */
    private String[] getAMNames() {
	// Names are gathered depth-first and then sorted with Global.util.qsort.
	Vector list = new Vector();
	recurseGetAMNames(getLoadedRoot().getChildList(), list);
	String[] names = new String[list.size()];
	int i = 0;
	for (Enumeration e = list.elements(); e.hasMoreElements(); ) {
	    names[i++] = (String) e.nextElement();
	}
	Global.util.qsort(names);
	return (names);
    }
	    
    private void recurseGetAMNames(Enumeration e, Vector list) {
	while (e.hasMoreElements()) {
	    AttributeManager mgr = (AttributeManager) e.nextElement();
	    // A FrameShadow that is a panel is left out, but the container check below still visits
	    // its children.
	    if (!(mgr instanceof FrameShadow) ||
		!((FrameShadow) mgr).isPanel()) {
		list.addElement(mgr.getName());
	    }
	    if (mgr instanceof AMContainer) {
		recurseGetAMNames(((AMContainer) mgr).getChildList(), list);
	    }
	}
    }

    /**
     * The value editor is enabled only when the stored value is an ATTRIBUTE action.
     */
    protected boolean shouldEnableChild(TypeEditor child, Object value) {
	// The value editor is enabled only when the stored value is an ATTRIBUTE action, which
	// includes Show and Hide as well as Set Attribute.
	if (child == gui.attrValue &&
	    actionValue != null &&
	    actionValue.actionType == OpAction.ATTRIBUTE) {
	    return true;
	}

	return false;
    }

    protected void resetChildFromValue(TypeEditor child, Object value) {
	if (child == gui.attrValue) {

	    OpAction action = (OpAction) value;
	    if (action != null) {
		// useValue true makes resetAttrValue put the stored constant into the cloned attribute
		// instead of its default or live value.
		resetAttrValue(action.value, true);
	    } else {
		resetAttrValue(null, false);
	    }
	}
    }

    protected void childApply(TypeEditor child, Object value) {
	if (child == gui.attrValue) {
	    // The edited attribute replaces the clone, and applyAttribute later copies its value into
	    // the OpAction.
	    attribute = (Attribute) value;
	    hasChanges = true;
	}
    }
    
    public boolean handleEvent(Message msg, Event evt) {
	// Choosing a new attribute target lists that manager's attribute names and clears the value
	// editor; this branch returns true without calling super.
	if (msg.target == gui.attrTarget &&
	    evt.id == Event.LIST_SELECT) {
	    hasChanges = true;
	    AMRef target = getTarget();
	    AttributeManager mgr = target.getRef(getLoadedRoot());
	    updateAttrNames(mgr);
	    resetAttrValue(null, false);
	    return true;
	} else if (msg.target == gui.attrName &&
		   evt.id == Event.LIST_SELECT) {
	    // A new attribute name rebuilds the value editor for that attribute.
	    hasChanges = true;
	    resetAttrValue(null, false);
	} else if (evt.id == Event.WINDOW_MOVED) {
	    Designer.rememberDialogLocation("opActionEditor", getWindow());
	}
	// A selection in any other list, such as the Show/Hide target list, also counts as a change.
	if (evt.id == Event.LIST_SELECT) {
	    hasChanges = true;
	}
	return (super.handleEvent(msg, evt));
    }

    /**
     * Any key marks a change; Enter applies the dialog except in the code area. Returning false
     * leaves the key to normal handling.
     */
    public boolean keyDown(Message msg, Event evt, int key) {
	hasChanges = true;
	if (msg.target != gui.code) {
            if (key == Event.ENTER) {
                apply();
            }
        }
	return false;
    }

    public boolean action(Message msg, Event evt, Object what) {
	if (msg.target == gui.actionType) {
	    hasChanges = true;
	    // The action kind only switches the card here; the stored value is rebuilt on apply.
	    switchCard((String) what);
	} else if (msg.target == gui.attrValueSource) {
	    hasChanges = true;
	    // Switching between Constant and Event Arg rebuilds or clears the value editor.
	    resetAttrValue(null, false);
	} else if (msg.target == gui.ok) {
	    ok();
	} else if (msg.target == gui.apply) {
	    apply();
	} else if (msg.target == gui.reset) {
	    reset();
	} else if (msg.target == gui.cancel) {
	    cancel();
	} else if (msg.target == gui.help) {
	    VJUtil.getDesigner(this).VJHelp().showHelp("belvolio.jws.visual.designer.edit.OpActionEditor");
	} else {
	    return false;
	}
	return true;
    }

    private void switchCard(String sel) {
	if (sel.equals(actionStrings[ACTION_SHOW]) ||
	    sel.equals(actionStrings[ACTION_HIDE])) {
	    gui.cardPanel.show("targetCard");
	} else if (sel.equals(actionStrings[ACTION_EXIT])) {
	    gui.cardPanel.show("emptyCard");
	} else if (sel.equals(actionStrings[ACTION_SET_ATTRIBUTE])) {
	    gui.cardPanel.show("attributeCard");
	    // The first time the attribute card appears, the frame is invalidated and revalidated so
	    // the card is laid out before resetAttrValue fills the value editor.
	    if (firstAttrShow) {
		// initialise the attrValue editor
		firstAttrShow = false;
		Frame frame = (Frame) gui.actionFrame.getBody();
		frame.invalidate();
		frame.validate();
		resetAttrValue(null, false);
	    }
	} else if (sel.equals(actionStringSendMsg)) {
	    gui.cardPanel.show("messageCard");
	} else if (sel.equals(actionStrings[ACTION_EXECUTE_CODE])) {
	    gui.cardPanel.show("codeCard");
	}
    }

    /**
     * Items and selection are cleared first, so a null manager leaves an empty name list.
     */
    private void updateAttrNames(AttributeManager mgr) {
	TextList list = (TextList) gui.attrName.getBody();
	StringVector items = list.items();
	items.removeAllElements();
	list.select(-1);
	if (mgr != null) {
	    // READONLY and HIDDEN attributes are left out, and the rest are listed alphabetically.
	    AttributeList attrList = mgr.getAttributeList();
	    // READONLY or HIDDEN attributes are left out; the names are listed
	    // alphabetically.
	    Enumeration e = attrList.attributesWithoutFlags(READONLY | HIDDEN);
	    e = AttributeList.alphabetize(e);
	    while (e.hasMoreElements()) {
		Attribute attr = (Attribute) e.nextElement();
		items.addElement(attr.getName());
	    }
	}
	list.updateView();
    }

    /**
     * attribute is cleared first, so every path that does not build a new clone leaves it null.
     * The method does nothing more unless Set Attribute is the selected action.
     */
    private void resetAttrValue(Object value, boolean useValue) {
	attribute = null;
	String type = (String) gui.actionType.get("selectedItem");
	if (!type.equals(actionStrings[ACTION_SET_ATTRIBUTE])) {
	    // not an attribute set action
	    return;
	}
	String attrName = (String) gui.attrName.get("selectedItem");
	String attrValSrc = (String) gui.attrValueSource.get("selectedItem");
	if (attrValSrc.equals(attrValStrings[ATTR_VAL_CONSTANT]) &&
	    attrName != null) {
	    String attrTarget = (String) gui.attrTarget.get("selectedItem");
	    // The target is looked up by the selected name in the loaded root, and the named attribute
	    // is cloned so edits do not touch the manager's own list.
	    AttributeManager mgr = getLoadedRoot().resolve(attrTarget);
	    AttributeList attrList = mgr.getAttributeList();
	    attribute = (Attribute) attrList.get(attrName).clone();

	    // useValue selects the stored constant; otherwise a TRANSIENT attribute takes the
	    // manager's current value and any other attribute keeps the clone's value.
	    if (useValue) {
		attribute.setValue(value);
	    } else if (attribute.flagged(TRANSIENT)) {
		// Take the current value from the attribute manager
		// for TRANSIENT attributes.
		attribute.setValue(mgr.get(attribute.getName()));
	    }
	    gui.attrValue.enable(true);
	    gui.attrValue.setValue(attribute);
	} else {
	    // With Event Arg as the source or no attribute name chosen, the value editor is disabled
	    // and emptied.
	    gui.attrValue.enable(false);
	    gui.attrValue.setValue(null);
	}
    }

    private Root getLoadedRoot() {
	// The loaded root is looked up through the designer on every call instead of being kept in a
	// field.
	return VJUtil.getDesigner(this).getLoadedRoot();
    }
}
