package sun.jws.html;

import java.awt.Graphics;

/**
 * Block node taking part in layout as a manager that never places or paints children.
 */
abstract class NullLayoutManager extends BlockView {

    protected void init(Tag initTag) {

      // Flag set before super.init so base initialisation already sees a null layout.
      nullLayout = true;                                 // This is a layout node
      super.init(initTag);

    }

    public boolean isLayoutItem() { return false; }

    public boolean isLayoutManager() { return true; }

    /**
    * Does nothing. Never places views.
    */
    public void viewAdded(TagView newItem) {}

    /**
    * Does nothing. Never places views.
    */
    public void viewRemoved(TagView deadView) {}

    /**
    * Does nothing. Never places views.
    */
    public void viewSegmentAdded(TagView view, int offset, int length) {}

    /**
    * Does nothing. Never places views.
    */
    public void viewSegmentRemoved(TagView view, int delIndex, int delLength) {}

    /**
    * Does nothing.
    */
    public void viewInvalidated(TagView view, int newWorkDone) {}

    /**
    * Marks work done as all done, so that this node appears to have nothing to paint.
    */
    public void paint(Graphics g) {
        // Marks layout work complete, the same value OPTION_View sets on paint.
        workDone = 4;
        }

}
