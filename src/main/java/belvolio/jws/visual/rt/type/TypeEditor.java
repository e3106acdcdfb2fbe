package belvolio.jws.visual.rt.type;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.MultiLineLabel;
import belvolio.jws.visual.rt.base.AMContainer;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.Group;

/**
 * A group that edits one value: reset shows the value, apply takes the edited value
 * (getApplyValue) and hands it to the parent editor (childApply). Child editors edit parts.
 */
public class TypeEditor extends Group {
    /**
     * Set by childApply and cleared by reset and by a successful apply; it is protected so
     * subclasses can mark their own edits.
     */
    protected boolean hasChanges;
    private Object resetValue;
    private boolean enabled = true;
    private Vector childEditors = new Vector();

    //
    // Hooks
    //
    protected Object getApplyValue() throws ApplyException {
        return resetValue;
    }

    protected void resetFromValue(Object value) { }

    protected void childApply(TypeEditor child, Object value) {
        hasChanges = true;
    }

    protected void resetChildFromValue(TypeEditor child, Object value) {
        child.setValue(value);
    }

    protected boolean shouldEnableChild(TypeEditor child, Object value) {
        return true;
    }

    protected void enableEditor(Boolean enable) { }

    /** The label of the button that opens this editor; null for the default. */
    public String editorButtonName() {
        return null;
    }

    //
    // Value
    //
    /** True when this editor or one of its child editors has edits not yet applied. */
    public boolean hasChanges() {
        // A child's unapplied edits count here too, because apply applies the children before this
        // editor.
        for (Enumeration e = getChildEditorList(); e.hasMoreElements(); )
            if (((TypeEditor) e.nextElement()).hasChanges())
                return true;
        return hasChanges;
    }

    public void setValue(Object value) {
        setResetValue(value);
        reset();
    }

    public void setResetValue(Object value) {
        resetValue = value;
    }

    public Object getResetValue() {
        return resetValue;
    }

    /** Shows the reset value again and drops the edits. */
    public void reset() {
        hasChanges = false;
        // An editor not yet initialized has nothing to show, so only the flag is cleared.
        if (!isInitialized())
            return;
        resetFromValue(resetValue);
        for (Enumeration e = getChildEditorList(); e.hasMoreElements(); ) {
            TypeEditor child = (TypeEditor) e.nextElement();
            // A child is enabled and filled only while this editor is enabled, has a non-null
            // value and the hook allows it.
            if (enabled && resetValue != null && shouldEnableChild(child, resetValue)) {
                child.enable(true);
                resetChildFromValue(child, resetValue);
            } else if (child.getParentGroup() == this) {
                // A cached editor that another slot has taken since is that slot's to enable.
                child.enable(false);
            }
        }
    }

    /** Takes the edited value; false, after showing the error, when it is not good. */
    public boolean apply() {
        for (Enumeration e = getChildEditorList(); e.hasMoreElements(); ) {
            TypeEditor child = (TypeEditor) e.nextElement();
            // Children apply first, so their childApply calls set hasChanges here before it is
            // tested. A child never created has nothing to apply, and the first failing child
            // stops the whole apply.
            if (child.isCreated() && !child.apply())
                return false;
        }
        // With nothing changed, getApplyValue is not called and the parent is not told.
        if (!hasChanges)
            return true;
        Object value;
        try {
            value = getApplyValue();
        } catch (ApplyException ex) {
            showError(ex.getMessage());
            return false;
        }
        // The applied value becomes the new reset value, so a later cancel returns to it.
        resetValue = value;
        hasChanges = false;
        Group parent = getParentGroup();
        // Only a TypeEditor parent hears of the change; its own apply then passes it one level
        // further up.
        if (parent instanceof TypeEditor)
            ((TypeEditor) parent).childApply(this, value);
        return true;
    }

    public void ok() {
        // On failure the error has already been shown and the editor stays open.
        if (apply())
            hide();
    }

    public void cancel() {
        reset();
        hide();
    }

    //
    // Enabling and titles
    //
    public void enable(boolean b) {
        enabled = b;
        // Before initialization only the flag is recorded; enableEditor is called only on an
        // initialized editor.
        if (isInitialized())
            enableEditor(b ? Boolean.TRUE : Boolean.FALSE);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Names the attribute and the manager being edited in the window title. */
    public void setTitle(String attrName, String mgrName) {
        // Without an attribute name or a title attribute the title is left unchanged. For example,
        // attrName "font" with mgrName "label1" gives "label1.font".
        if (attrName == null || !hasAttribute("title"))
            return;
        set("title", (mgrName == null) ? attrName : mgrName + "." + attrName);
    }

    /** Sets "enabled" on the manager and on every manager below it. */
    protected void recurseEnable(AttributeManager mgr, Boolean enable) {
        if (mgr.hasAttribute("enabled"))
            mgr.set("enabled", enable);
        if (mgr instanceof AMContainer)
            for (Enumeration e = ((AMContainer) mgr).getChildList(); e.hasMoreElements(); )
                recurseEnable((AttributeManager) e.nextElement(), enable);
    }

    //
    // Child editors
    //
    public void addChildEditor(TypeEditor child) {
        if (!childEditors.contains(child))
            childEditors.addElement(child);
    }

    public void removeChildEditor(TypeEditor child) {
        childEditors.removeElement(child);
    }

    public Enumeration getChildEditorList() {
        // The list is copied, so children may be added or removed while a caller walks the
        // enumeration.
        return ((Vector) childEditors.clone()).elements();
    }

    /** Shows the message in a dialog over the editor's frame. */
    public void showError(String message) {
        Frame f = getTopLevel();
        // A Dialog needs an owner frame; with no top level, a new unshown Frame serves as the
        // owner.
        if (f == null)
            f = new Frame();
        final Dialog d = new Dialog(f, true) {
            // Any action, such as the OK button, closes the dialog.
            public boolean action(Event evt, Object what) {
                dispose();
                return true;
            }
            public boolean handleEvent(Event evt) {
                if (evt.id == Event.WINDOW_DESTROY) {
                    dispose();
                    return true;
                }
                return super.handleEvent(evt);
            }
        };
        d.setLayout(new java.awt.BorderLayout());
        d.add("Center", new MultiLineLabel(message));
        java.awt.Panel p = new java.awt.Panel(new FlowLayout());
        p.add(new Button(I18N.getMsg("belvolio.jws.visual.rt.type.TypeEditor.OK")));
        d.add("South", p);
        d.pack();
        // The dialog is modal, so this call returns only once the dialog is closed.
        d.show();
    }
}
