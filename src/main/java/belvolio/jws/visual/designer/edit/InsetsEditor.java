package belvolio.jws.visual.designer.edit;

import java.awt.Event;
import java.awt.Insets;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.java.awt.ComponentShadow;
import belvolio.jws.visual.rt.type.ApplyException;
import belvolio.jws.visual.rt.type.TypeEditor;

/**
 * Dialog editor for an Insets property, with one integer text field per side.
 */
public class InsetsEditor extends TypeEditor {

    /**
     * Primary editor window.
     */
    private InsetsEditorRoot gui;

    /**
     * UI components that must be enabled or disabled when the editor is
     * enabled or disabled.
     */
    private ComponentShadow enableComponents[];

    /**
     * Carriage return.
     */
    private static final int RETURN_KEY = 10;

    public InsetsEditor() {
        addFrameAttributes();
    }

    /**
     * Reinstates any dialog location previously remembered for this
     * editor.
     */
    public void createGroup() {
        Designer.reinstateDialogLocation("insetsEditor", getWindow());
    }

    protected Root initRoot() {
        gui = new InsetsEditorRoot(this);

        /* Allows top-level set/get operations to be forwarded to the
         * right component.
         */
        addAttributeForward(gui.getMainChild());

        return gui;
    }

    /**
     * Initializes the enableComponents array.
     */
    protected void initGroup() {
        // Cancel and help are left out, so both stay usable while the editor is disabled.
        ComponentShadow components[] = {
            gui.topLabel,       gui.top,
            gui.bottomLabel,    gui.bottom,
            gui.leftLabel,      gui.left,
            gui.rightLabel,     gui.right,
            gui.ok,             gui.apply,
            gui.reset
        };
        enableComponents = components;

        // The help button is shown only when help is available, so action never reaches showHelp
        // without it.
        gui.help.set("visible", new Boolean(
            VJUtil.getDesigner(this).VJHelp().isAvailable()));
    }

    public boolean keyDown(Message m, Event e, int key) {
        // Every key press marks the editor as changed, even keys that leave the text unchanged.
        hasChanges = true;

        /* Application keyboard accelerator.  When the RETURN_KEY is
         * typed in any one of the component fields, the applicator
         * attached to this editor is "applied".
         */
        if (key == RETURN_KEY) {
            apply();
        }

        return true;
    }

    /**
     * Remember location when dialog is moved.
     */
    public boolean handleEvent(Message m, Event e) {
        // Every move stores the location under the same key that createGroup reads, so the dialog
        // reopens where it was left.
        if (e.id == Event.WINDOW_MOVED) {
            Designer.rememberDialogLocation("insetsEditor", getWindow());
            return true;
        }
        return super.handleEvent(m, e);
    }

    /**
     * Handles action events.
     */
    public boolean action(Message m, Event e, Object arg) {
        if (m.target == gui.ok) {
            ok();
        } else if (m.target == gui.apply) {
            apply();
        } else if (m.target == gui.reset) {
            reset();
        } else if (m.target == gui.cancel) {
            cancel();
        } else if (m.target == gui.help) {
            VJUtil.getDesigner(this).VJHelp().showHelp(
                "belvolio.jws.visual.designer.edit.InsetsEditor");
        } else {
            // Returning false lets actions from other components go on to other handlers.
            return false;
        }
        return true;
    }

    /**
     * Reads the values in the editor fields and uses these to
     * instantiate a new Insets object.
     *
     * @return New instance of Insets.
     *
     * @exception ApplyException If an invalid component for an Insets
     * is specified.
     */
    protected Object getApplyValue() throws ApplyException {
        // Fields start at zero, but the method either fills all four or throws, so a partial
        // Insets is never returned.
        Insets i = new Insets(0, 0, 0, 0);
        // Reassigned before each field is parsed, so on failure the message names the text that
        // could not be parsed rather than an earlier field.
        String prop = "NULL";

        try {
            prop = (String) gui.top.get("text");
            i.top = Integer.parseInt(prop);
            prop = (String) gui.bottom.get("text");
            i.bottom = Integer.parseInt(prop);
            prop = (String) gui.left.get("text");
            i.left = Integer.parseInt(prop);
            prop = (String) gui.right.get("text");
            i.right = Integer.parseInt(prop);

            return i;

        } catch (NumberFormatException nfe) {
            // Any non-integer text, including an empty field, ends here; negative values parse and
            // are accepted.
            throw new ApplyException(
                I18N.getMsg("belvolio.jws.visual.designer.edit.InsetsEditor.Badly__formatted__inse.3") +
                prop);
        }
    }

    /**
     * Sets the values of the editor fields using the values of the
     * specified <i>value</i> parameter.
     *
     * @param value Current value of property.
     */
    protected void resetFromValue(Object value) {
        // A null value shows as four zeros, so getApplyValue afterwards yields a zero Insets
        // rather than null.
        Insets insets = (Insets) value;
        if (insets == null) {
            insets = new Insets(0, 0, 0, 0);
        }

        gui.top.set("text",     Integer.toString(insets.top));
        gui.bottom.set("text",  Integer.toString(insets.bottom));
        gui.left.set("text",    Integer.toString(insets.left));
        gui.right.set("text",   Integer.toString(insets.right));
    }

    protected void enableEditor(Boolean enable) {
        // Fails if called before initGroup has filled the array.
        for (int i = 0; i < enableComponents.length; i++) {
            enableComponents[i].set("enabled", enable);
        }
    }
} // InsetsEditor
