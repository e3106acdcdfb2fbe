/*
 * Edits the attributes of the currently selected attribute manager, using a column of Slot editors
 * with one per non-hidden attribute, in alphabetical order. AMUpdate receives each selection
 * change, retitles the frame and calls reset. reset rebuilds the attribute list, shows and enables
 * that many slots, and resizes the scroll area. Slots report edits through childApply into
 * slotAttr. apply first makes the children apply, then writes every pending entry to the manager,
 * recreates it and re-reads the list. ignoreUpdate lets the editor skip the notification caused by
 * its own reselection after applying, and applying stops apply from running again while it is
 * already in progress.
 */
package belvolio.jws.visual.designer.edit;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.AMObserver;
import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.designer.base.TestNotification;
import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.AMContainer;
import belvolio.jws.visual.rt.base.Attribute;
import belvolio.jws.visual.rt.base.AttributeList;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.base.VJException;
import belvolio.jws.visual.rt.shadow.java.awt.ComponentShadow;
import belvolio.jws.visual.rt.type.ApplyException;
import belvolio.jws.visual.rt.type.Converter;
import belvolio.jws.visual.rt.type.TypeEditor;

public class AttributeEditor extends TypeEditor implements AMObserver {

    public AttributeEditorRoot gui;
    private AttributeManager attributeManager;
    /**
     * Slot editors whose index equals the attribute's position in the extracted list; this vector
     * only ever grows.
     */
    private Vector slots = new Vector();
    /**
     * Largest slot count for which topPanel has been validated; initRoot starts it at 15.
     */
    private int maxSlot;
    /**
     * Pending edits parallel to slots; a null entry means that slot has no unapplied change.
     */
    private Attribute[] slotAttr;
    /**
     * Type editors cached under the key "name : type" built in getTypeEditor.
     */
    private Hashtable editorTable = new Hashtable();
    private boolean inConfirm;
    /**
     * Manager whose next AMUpdate or AMConfirm is skipped; AMUpdate clears it on every call, so it
     * suppresses at most one update.
     */
    private AttributeManager ignoreUpdate;
    private boolean hasScrollbar;
    private int slotsShowing;
    /**
     * -1 until validateSlots measures the first slot's preferred height.
     */
    private int slotHeight = -1;
    /**
     * Ensures the frame is packed only once per created window; destroyGroup clears it.
     */
    private boolean packed;
    private boolean applying;

    public AttributeEditor() {
        addFrameAttributes();
    }

    public void createGroup() {
        Designer.reinstateDialogLocation("attributeEditor", getWindow());
    }


    /**
     * gui must be assigned before ensureSlotCapacity, because that method adds slots to
     * gui.slotPanel; the 15 slots created here match the starting maxSlot.
     */
    public Root initRoot() {
        gui = new AttributeEditorRoot(this);
        addAttributeForward(gui.getMainChild());
        // The help button is visible only when the designer's help is available.
        gui.help.set("visible", new Boolean(VJUtil.getDesigner(this).VJHelp().isAvailable()));
        ensureSlotCapacity(15);
        maxSlot = 15;
        return gui;
    }

    protected void showGroup() {
        reset();
    }

    protected void destroyGroup() {
        super.destroyGroup();
        packed = false;
    }

    /**
     * Confirms by applying pending edits. inConfirm tells applyAttributes not to reselect the
     * manager while a confirm is in progress.
     */
    public boolean AMConfirm(AttributeManager mgr) {
        if (mgr != null && ignoreUpdate == mgr)
            return true;
        inConfirm = true;
        boolean success = apply();
        inConfirm = false;
        return success;
    }

    /**
     * A null manager always causes a reset with the plain title. A non-null manager is skipped
     * only when it matches ignoreUpdate.
     */
    public void AMUpdate(AttributeManager mgr) {
        if (mgr == null || ignoreUpdate != mgr) {
            attributeManager = mgr;
            if (attributeManager != null) {
                String s = I18N.fmtMsg("belvolio.jws.visual.designer.edit.AttributeEditor.FMT.Edit__Attributes",
                                       attributeManager.getName());
                gui.frame.set("title", s);
            } else {
                String s = I18N.getMsgNullCheck("Edit__Attributes");
                gui.frame.set("title", s);
            }
            reset();
        }
        ignoreUpdate = null;
    }

    public void AMCancel() {} // empty

    /**
     * Returns true without doing anything when the window is hidden or nothing has changed.
     * Children apply first so their childApply calls fill slotAttr before applyAttributes reads
     * it. If a child fails, it returns false and keeps slotAttr.
     */
    public boolean apply() {
        if (!isShowing())
            return true;
        if (!applying && hasChanges()) {
            applying = true;
            for (Enumeration e = getChildEditorList(); e.hasMoreElements(); ) {
                TypeEditor child = (TypeEditor) e.nextElement();
                if (child.isCreated() && !child.apply()) {
                    applying = false;
                    return false;
                }
            }
            if (!applyAttributes(attributeManager, slotAttr)) {
                applying = false;
                return false;
            }
            // Re-reads the list so the reset value holds the applied values. Only the slots that
            // had edits are refreshed, and then every pending entry is cleared.
            Attribute[] list = extractAttributeList(attributeManager);
            setResetValue(list);
            hasChanges = false;
            resetSlots(slotAttr, list);
            if (slotAttr != null) {
                for (int i = 0; i < slotAttr.length; i++)
                    slotAttr[i] = null;
            }
            applying = false;
        }
        return true;
    }

    protected Object getApplyValue() throws ApplyException {
        return null;
    }

    /**
     * The slot's position in slots is its index into slotAttr; edits from editors that are not
     * slots are ignored.
     */
    protected void childApply(TypeEditor child, Object value) {
        if (!(child instanceof Slot))
            return;
        int index = slots.indexOf(child);
        slotAttr[index] = (Attribute) value;
        hasChanges = true;
    }

    /**
     * Order matters here. resetFromValue sizes slots and slotAttr before the loop, non-slot
     * editors are cleared, and slotsShowing is zeroed because shouldEnableChild counts up from it
     * for validateSlots.
     */
    public void reset() {
        if (!isShowing())
            return;
        if (!packed) {
            gui.frame.pack();
            packed = true;
        }
        hasChanges = false;
        Attribute[] list = extractAttributeList(attributeManager);
        setResetValue(list);
        resetFromValue(list);
        resetChildEditors();
        slotsShowing = 0;
        Object val = null;
        for (Enumeration e = getChildEditorList(); e.hasMoreElements(); ) {
            TypeEditor child = (TypeEditor) e.nextElement();
            if (child instanceof Slot)
                if (isEnabled() && (val = getResetValue()) != null && shouldEnableChild(child, val)) {
                    child.enable(true);
                    resetChildFromValue(child, val);
                } else {
                    child.enable(false);
                    child.setValue(null);
                    child.setTitle(null, null);
                }
        }       // for
        validateSlots();
        TestNotification testNotificationObj;
        if ((testNotificationObj=Designer.getTestNotificationObj()) != null) {
            testNotificationObj.doneLoading(this);
        }
    }

    public void setHasChanges(){
        hasChanges = true;
    }

    /**
     * Allocating a new slotAttr discards any unapplied edits. OK, Apply and Reset are enabled only
     * when a list exists, and the cached type editors are added to gui and to the child list
     * again.
     */
    protected void resetFromValue(Object value) {
        if (value != null) {
            Attribute[] attr = (Attribute[]) value;
            ensureSlotCapacity(attr.length);
            slotAttr = new Attribute[attr.length];
            gui.ok.set("enabled", Boolean.TRUE);
            gui.apply.set("enabled", Boolean.TRUE);
            gui.reset.set("enabled", Boolean.TRUE);
        } else {
            gui.ok.set("enabled", Boolean.FALSE);
            gui.apply.set("enabled", Boolean.FALSE);
            gui.reset.set("enabled", Boolean.FALSE);
        }
        for (Enumeration e = editorTable.keys(); e.hasMoreElements(); ) {
            String key = (String) e.nextElement();
            TypeEditor editor = (TypeEditor) editorTable.get(key);
            gui.add(editor);
            addChildEditor(editor);
        }       // for
    }

    private void resetChildEditors() {
        for (Enumeration e = getChildEditorList(); e.hasMoreElements(); ) {
            TypeEditor editor = (TypeEditor) e.nextElement();
            if (!(editor instanceof Slot)) {
                editor.setTitle(null, null);
                editor.enable(false);
                editor.setValue(null);
            }
        }
    }

    /**
     * Hides any slot with no matching attribute, shows every other slot, and counts the shown
     * slots in slotsShowing.
     */
    protected boolean shouldEnableChild(TypeEditor child, Object value) {
        if (value == null)
            return false;
        Attribute[] attr = (Attribute[]) value;
        int index = slots.indexOf(child);
        if (index < 0 || index >= attr.length) {
            child.hide();
            return false;
        }
        slotsShowing++;
        child.show();
        return true;
    }

    /**
     * A null attribute at the slot's index leaves the slot as it was; an index outside the list
     * clears the slot's value and title.
     */
    protected void resetChildFromValue(TypeEditor child, Object value) {
        if (value == null) {
            child.setValue(null);
            child.setTitle(null, null);
            return;
        }
        Attribute[] attr = (Attribute[]) value;
        int index = slots.indexOf(child);
        if (attr != null && index >= 0 && index < attr.length) {
            if (attr[index] == null)
                return;
            child.setValue(attr[index]);
            child.setTitle(attributeManager.getName(), attr[index].getName());
        } else {
            child.setValue(null);
            child.setTitle(null, null);
        }
    }

    protected void enableEditor(Boolean enable) {
        gui.ok.set("enabled", enable);
        gui.apply.set("enabled", enable);
        gui.reset.set("enabled", enable);
    }

    /**
     * Writes each non-null pending attribute to the manager by name and shows any VJException as
     * an error. After that, the manager is recreated. Outside a confirm, ignoreUpdate is set
     * before setSelected, so the AMUpdate this triggers does not reset the editor. A component's
     * window is then updated around its body.
     */
    private boolean applyAttributes(AttributeManager mgr, Attribute[] attr) {
        if (mgr != null && attr != null) {
            boolean changesMade = false;
            for (int i = 0; i < attr.length; i++)
                if (attr[i] != null) {
                    try {
                        mgr.set(attr[i].getName(), attr[i].getValue());
                    } catch (VJException e) {
                        showError(I18N.getMessage(e));
                        changesMade = false;
                    }
                    changesMade = true;
                }
            if (changesMade) {
                mgr.recreate();
                if (!inConfirm) {

                    ignoreUpdate = attributeManager;
                    VJUtil.AMTracker(this).setSelected(attributeManager);
                }
                if (mgr instanceof ComponentShadow) {
                    ComponentShadow s = (ComponentShadow) mgr;
                    Component body = (Component) s.getBody();
                    if (body != null)
                        VJUtil.util.updateWindow(body);
                }
            }
        }
        return true;
    }

    /**
     * Takes the pending array from before it was cleared, so only slots that had an edit are
     * refreshed from the new list.
     */
    private void resetSlots(Attribute[] slotAttr, Attribute[] newAttr) {
        if (slotAttr == null)
            return;
        for (int i = 0; i < slotAttr.length; i++)
            if (slotAttr[i] != null) {
                Slot slot = (Slot) slots.elementAt(i);
                resetChildFromValue(slot, newAttr);
            }       // if
    }

    /**
     * Makes two passes: one counts the non-hidden attributes to size the array, and a second,
     * alphabetized enumeration fills it. Returns null when hidden or when there is no manager.
     */
    private Attribute[] extractAttributeList(AttributeManager mgr) {
        if (!isShowing() || mgr == null)
            return null;
        AttributeList list = mgr.getAttributeList();
        Enumeration e = list.attributesWithoutFlags(HIDDEN);
        int count = 0;
        for (; e.hasMoreElements(); e.nextElement())
            count++;
        e = list.attributesWithoutFlags(HIDDEN);
        e = AttributeList.alphabetize(e);
        int i = 0;
        Attribute[] attr = new Attribute[count];
        for (; e.hasMoreElements();) {
            Attribute a = (Attribute) e.nextElement();
            // TRANSIENT attributes get a copy carrying the manager's current value
            if (a.flagged(TRANSIENT)) {
                a = (Attribute) a.clone();
                a.setValue(mgr.get(a.getName()));
            }
            attr[i++] = a;
        }
        return attr;
    }

    /**
     * Each new slot gets gridy equal to its index and a 130 label width. If the editor is already
     * created, slotPanel is created again so the new slots get bodies.
     */
    private void ensureSlotCapacity(int count) {
        int size = slots.size();
        if (size < count) {
            for (; size < count; size++) {
                Slot slot = new Slot();
                slots.addElement(slot);
                slot.set("labelWidth", new Integer(130));
                gui.slotPanel.add(slot);
                addChildEditor(slot);
                GBConstraints c = new GBConstraints();
                c.gridx = 0;
                c.gridy = size;
                c.fill = GBConstraints.BOTH;
                slot.set("GBConstraints", c);
            }
            if (isCreated())
                gui.slotPanel.create();
            return;
        }       // if
    }

    /**
     * Validates topPanel once slots exceed maxSlot, and measures slotHeight once to use as the
     * scroll line height. For example, with 12 slots showing at height 25, h is 300; a 250-high
     * panel with no scrollbar yet causes a revalidate and sets hasScrollbar.
     */
    private void validateSlots() {
        int size = slots.size();
        if (size > maxSlot) {
            Component comp = (Component) gui.topPanel.getBody();
            if (comp != null) {
                maxSlot = size;
                comp.validate();
            }
        }
        if (size > 0) {
            if (slotHeight <= 0) {
                Slot slot = (Slot) slots.elementAt(0);
                Dimension d = slot.preferredSize();
                slotHeight = d.height;
                gui.scrollableArea.set("lineHeight", new Integer(slotHeight));
            }
            if (slotHeight > 0) {
                Panel panel = (Panel) gui.scrollableArea.getBody();
                Dimension panelSize = panel.size();
                boolean needResize = true;
                int h = slotsShowing * slotHeight;
                // With a scrollbar, a size mismatch only revalidates, and a panel taller than h
                // drops the scrollbar flag.
                if (hasScrollbar) {
                    needResize = false;
                    if (panelSize.height != h) {
                        gui.scrollPanel.invalidate();
                        gui.scrollPanel.validate();
                        if (panelSize.height > h)
                            hasScrollbar = false;

                    }       // if
                } else if (panelSize.height < h) {
                    gui.scrollPanel.invalidate();
                    gui.scrollPanel.validate();
                    hasScrollbar = true;
                    needResize = false;
                }
                // Without a scroll change, the slot panel and scroll-area panel are stretched to
                // the scrollable area's height.
                if (needResize) {
                    Panel scrollArea = (Panel) gui.scrollableArea.getBody();
                    Dimension scrollAreaSize = scrollArea.size();
                    panel = (Panel) gui.slotPanel.getBody();
                    panelSize = panel.size();
                    if (panelSize.height != scrollAreaSize.height)
                        panel.resize(panelSize.width, scrollAreaSize.height);
                    panel = (Panel) gui.scrollAreaPanel.getBody();
                    panelSize = panel.size();
                    if (panelSize.height != scrollAreaSize.height)
                        panel.resize(panelSize.width, scrollAreaSize.height);
                }
            }
        }
    }

    @SuppressWarnings("unused")
    private void invalidateComponent(ComponentShadow s) {
        if (s != null) {
            Component comp = (Component) s.getBody();
            if (comp != null)
                comp.invalidate();
            if (s instanceof AMContainer) {
                AMContainer cntr = (AMContainer) s;
                for (Enumeration e = cntr.getChildList(); e.hasMoreElements(); ) {
                    AttributeManager mgr = (AttributeManager) e.nextElement();
                    if (mgr instanceof ComponentShadow)
                        invalidateComponent((ComponentShadow) mgr);
                }
            }
        }
    }

    /**
     * The key includes the type, so attributes with the same name but different types get separate
     * editors. New editors start hidden, and when Converter returns none, nothing is cached, so
     * the next call tries again.
     */
    public TypeEditor getTypeEditor(Attribute attr) {
        String type = attr.getType();
        String key = (new StringBuffer()).append(attr.getName()).append(" : ").append(type)
            .toString();
        TypeEditor editor = (TypeEditor) editorTable.get(key);
        if (editor == null) {
            editor = Converter.newTypeEditor(type);
            if (editor != null) {
                editor.hide();
                gui.add(editor);
                addChildEditor(editor);
                editorTable.put(key, editor);
            }
        }
        return editor;
    }

    public Attribute[] getSlotAttr() {
        return slotAttr;
    }

    public AttributeManager getAttributeManager() {
        return attributeManager;
    }

    /**
     * Builds a new array on each call, and returns null while the window is hidden.
     */
    public Attribute[] getAttributeArray() {
        AttributeManager am = getAttributeManager();
        return (extractAttributeList(am));
    }

    public Vector getSlots() {
        return slots;
    }

    public boolean handleEvent(Message msg, Event evt) {
        // A window move is consumed after saving the dialog location under the key that createGroup
        // reinstates it from.
        if (evt.id == Event.WINDOW_MOVED) {
            Designer.rememberDialogLocation("attributeEditor", getWindow());
            return true;
        } else {
            return super.handleEvent(msg, evt);
        }
    }

    /**
     * Dispatches on which button sent the message and returns false for any other target.
     */
    public boolean action(Message msg, Event evt, Object what) {
        if (msg.target == gui.ok)
            ok();
        else if (msg.target == gui.apply)
            apply();
        else if (msg.target == gui.reset)
            reset();
        else if (msg.target == gui.customize)
            VJUtil.getDesigner(this).showCustomizer();
        else if (msg.target == gui.cancel)
            cancel();
        else if (msg.target == gui.help)
            VJUtil.getDesigner(this).VJHelp().showHelp("belvolio.jws.visual.designer.edit.AttributeEditor");
        else
            return false;
        return true;
    }

}
