package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.Dialog;
import java.awt.Frame;

import belvolio.jws.visual.rt.awt.RootDialog;
import belvolio.jws.visual.rt.base.Group;

/**
 * The shadow of a Dialog, which belongs to the frame of its group (a hidden frame when the group
 * has none). In the designer's tree the dialog is the designer's layout window, as a frame is:
 * it shows the title and keeps modal as a value only.
 */
public class DialogShadow extends WindowShadow {
    /**
     * One hidden frame is shared by every dialog whose group has no top-level frame. It is made on
     * first need and kept.
     */
    private static Frame hiddenFrame;

    public DialogShadow() {
        attributes.add("title", "java.lang.String", "", 0);
        attributes.add("modal", "java.lang.Boolean", Boolean.FALSE, 0);
    }

    protected Frame getFrame() {
        Group g = getGroup();
        Frame f = (g == null) ? null : g.getTopLevel();
        if (f == null) {
            if (hiddenFrame == null)
                hiddenFrame = new Frame();
            f = hiddenFrame;
        }
        return f;
    }

    /**
     * In the designer's tree the body is the designer's layout window. When that yields null, the
     * body is a RootDialog made with the title and modal values.
     */
    public void createBody() {
        if (inDesignerRoot())
            body = newDesignerObject("belvolio.jws.visual.designer.layout.VJLayout");
        if (body == null)
            body = new RootDialog(getFrame(), (String) attribute("title").getValue(),
                                  Boolean.TRUE.equals(attribute("modal").getValue()));
    }

    protected Object getOnBody(String key) {
        // The body may be a Frame (the designer's window), so the title is read from whichever it
        // is. Modal is read from the body only when it is a Dialog; otherwise the base class
        // handles it.
        if (key.equals("title"))
            return (body instanceof Frame) ? ((Frame) body).getTitle() : ((Dialog) body).getTitle();
        if (key.equals("modal") && body instanceof Dialog)
            return ((Dialog) body).isModal() ? Boolean.TRUE : Boolean.FALSE;
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        // Modal reaches the body only when it is a Dialog. On the designer's frame, modal stays a
        // stored value.
        if (key.equals("title") && body instanceof Frame)
            ((Frame) body).setTitle((String) value);
        else if (key.equals("title"))
            ((Dialog) body).setTitle((String) value);
        else if (key.equals("modal") && body instanceof Dialog)
            ((Dialog) body).setModal(Boolean.TRUE.equals(value));
        else
            super.setOnBody(key, value);
    }
}
