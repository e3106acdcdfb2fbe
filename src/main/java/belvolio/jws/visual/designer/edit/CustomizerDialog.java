/*
 * Shows a bean's customizer component in a modeless dialog titled with the bean's class name, with
 * a single OK button below it. While the dialog is open it listens to the customizer's property
 * changes and flags the design as changed on each one. Pressing OK or closing the window both go
 * through close(), which unregisters the listener, disposes the window and then resets the
 * attribute editor.
 */
package belvolio.jws.visual.designer.edit;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.base.DesignerAccess;

/**
 * Runs a bean's own customizer in a dialog. Changes the customizer reports mark the design as
 * changed; when the dialog is closed the attribute editor reloads the bean's values.
 */
public class CustomizerDialog extends Dialog implements PropertyChangeListener {
    private java.beans.Customizer customizer;
    private AttributeEditor attributeEditor;
    private Button done;

    public CustomizerDialog(Frame frame, java.beans.Customizer customizer, Object bean,
                            AttributeEditor attributeEditor) {
        // The false flag makes the dialog modeless, so the constructor returns right after show()
        // while the dialog stays open.
        super(frame, bean.getClass().getName(), false);
        this.customizer = customizer;
        this.attributeEditor = attributeEditor;

        setLayout(new BorderLayout());
        // The cast requires the customizer to also be an AWT Component, or it throws
        // ClassCastException.
        add("Center", (Component)customizer);
        Panel buttons = new Panel();
        buttons.setLayout(new FlowLayout());
        done = new Button(I18N.getMsgNullCheck("OK"));
        buttons.add(done);
        add("South", buttons);

        // The listener is removed only in close(), so it stays registered for as long as the
        // dialog is open.
        customizer.addPropertyChangeListener(this);
        pack();
        show();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        DesignerAccess.setChangesMade(true);
    }

    private void close() {
        customizer.removePropertyChangeListener(this);
        dispose();
        // The editor is reset last, after the customizer can no longer send changes.
        attributeEditor.reset();
    }

    public boolean handleEvent(Event evt) {
        if (evt.id == Event.WINDOW_DESTROY) {
            close();
            return true;
        }
        return super.handleEvent(evt);
    }

    public boolean action(Event evt, Object what) {
        if (evt.target == done) {
            close();
            return true;
        }
        // Returning false passes any other action on to the default handling.
        return false;
    }
}
