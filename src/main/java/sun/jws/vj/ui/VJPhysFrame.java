package sun.jws.vj.ui;

import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

import sun.jpro.i18n.I18N;

/**
 * This is a physical representation of the window normally used for
 * a frame.
 */
public
class VJPhysFrame {
        /**
         * Title used when setDefaultTitle is true.
         */
        protected static String GUI_INTRO_TITLE = 
            I18N.getMsg("sun.jws.vj.ui.GUIWindowIntroTitle");
	protected VJPhysView view;

	protected VJTopLevelContainer container;
	protected Frame frame;

	/**
	 * Create the physical frame around the container's frame.
	 */
    public
    VJPhysFrame(VJTopLevelContainer container, 
                VJPhysView v, boolean setDefaultTitle) {
        // Get the frame of the container
	this.frame = (Frame) container.getUIComponent();

        if (setDefaultTitle)
        	frame.setTitle(GUI_INTRO_TITLE);

        // Now set the view in all the components from the container.
        view = v;
        view.setFrame(frame);
    }

    protected void setVisible(boolean vis) {
	    frame.setVisible(vis);
    }

    public void dispose() {
	    frame.dispose();
    }

    /**
     * Wait cursor while busy, default cursor otherwise.
     */
    public void setBusy(boolean busy) {
	    if (busy)
		    frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	    else
		    frame.setCursor(Cursor.getDefaultCursor());
    }

    public void toFront() {
	    frame.toFront();
    }

    public void setLocation(Point pt) {
	    frame.setLocation(pt);
    }

    public void setSize(Dimension dim) {
	    frame.setSize(dim);
    }

    public void isVisible() {
	    frame.isVisible();
    }

    public Frame getRealFrame() {
        return frame;
    }

}
