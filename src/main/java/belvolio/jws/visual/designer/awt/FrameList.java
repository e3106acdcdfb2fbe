package belvolio.jws.visual.designer.awt;

import belvolio.jws.visual.rt.awt.ScrollPanel;
import belvolio.jws.visual.rt.base.AttributeManager;

/**
 * A scrolled list of windows and groups, shown by a FrameView. Change the items() vector, then
 * call updateView.
 */
public class FrameList extends ScrollPanel {
    private FrameView view;
    private AMVector items = new AMVector();

    public FrameList() {
        view = new FrameView();
        // The view holds this same vector, so edits made through items() show after updateView
        // without handing it over again.
        view.items(items);
        add(view);
    }

    public AMVector items() {
        return items;
    }

    public void updateView() {
        view.updateView();
        // Lays the scroll panel out again for the view's new size.
        invalidate();
        validate();
    }

    public void select(int index) {
        view.select(index);
    }

    public int getSelectedIndex() {
        return view.getSelectedIndex();
    }

    public AttributeManager getSelectedItem() {
        int i = view.getSelectedIndex();
        // A negative index means nothing is selected, which gives null.
        return (i < 0) ? null : items.elementAt(i);
    }
}
