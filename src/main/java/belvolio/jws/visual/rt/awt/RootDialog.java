package belvolio.jws.visual.rt.awt;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;

/**
 * The dialog of a DialogShadow. It hands the designer's part to its RWHelper, when it has one.
 */
public class RootDialog extends java.awt.Dialog implements RootWindow {
    private RWHelper helper;

    public RootDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }

    public RootDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
    }

    /**
     * Also gives the helper this dialog. With a null helper, every method below falls back to the
     * dialog's own behaviour.
     */
    public void setHelper(RWHelper helper) {
        this.helper = helper;
        if (helper != null)
            helper.setWindow(this);
    }

    public RWHelper getHelper() {
        return helper;
    }

    public void select() {
        if (helper != null)
            helper.select();
    }

    public void unselect() {
        if (helper != null)
            helper.unselect();
    }

    public void layoutMode() {
        if (helper != null)
            helper.layoutMode();
    }

    public void previewMode() {
        if (helper != null)
            helper.previewMode();
    }

    public Dimension previewSize() {
        // Without a helper, the preview size is the preferred size.
        return (helper != null) ? helper.previewSize() : preferredSize();
    }

    public void addNotify() {
        // The helper's addNotify runs only once the peer exists.
        super.addNotify();
        if (helper != null)
            helper.addNotify();
    }

    public void removeNotify() {
        // The helper lets go before the peer is removed.
        if (helper != null)
            helper.removeNotify();
        super.removeNotify();
    }

    public void layout() {
        super.layout();
        if (helper != null)
            helper.layout();
    }

    public void paint(Graphics g) {
        // The helper paints first, so anything super.paint draws lies over it.
        if (helper != null)
            helper.paint(g);
        super.paint(g);
    }

    public boolean mouseDown(Event evt, int x, int y) {
        // A click the helper takes goes no further.
        if (helper != null && helper.mouseDown(evt, x, y))
            return true;
        return super.mouseDown(evt, x, y);
    }

    /**
     * A window listener (the input method support adds one once a text field has had the focus)
     * stops AWT's 1.0 events: the closing comes to handleEvent as WINDOW_DESTROY all the same.
     */
    protected void processWindowEvent(java.awt.event.WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == java.awt.event.WindowEvent.WINDOW_CLOSING)
            postEvent(new Event(this, Event.WINDOW_DESTROY, null));
    }

    /** Events that nothing inside handled go to the shadow of their component. */
    public boolean handleEvent(Event evt) {
        if (super.handleEvent(evt))
            return true;
        // Events left unhandled go to the shadow, with the same rules as RootFrame.
        return RootFrame.postToShadow(evt);
    }
}
