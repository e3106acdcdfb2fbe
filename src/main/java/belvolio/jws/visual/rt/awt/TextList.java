/*
 * A ScrollPanel whose scrolled area is a TextView. The items live in the view's items vector, and
 * each list method edits it and then calls updateView, so the view recomputes its widths and the
 * panel lays out again. Selection goes through the view, and makeVisible uses the view's line
 * positions with scrollToY.
 */
package belvolio.jws.visual.rt.awt;

/**
 * A scrolled list of strings. Change the items() vector, then call updateView.
 */
public class TextList extends ScrollPanel {
    protected TextView view;

    public TextList() {
        this(new TextView());
    }

    /**
     * Protected so that a subclass can supply its own TextView; add makes the view the scroll
     * area.
     */
    protected TextList(TextView view) {
        this.view = view;
        add(view);
    }

    public StringVector items() {
        // The cast needs the view's items to still be a StringVector.
        return (StringVector) view.items;
    }

    public void updateView() {
        view.updateView();
        invalidate();
        validate();
    }

    public void addItem(String item) {
        items().addElement(item);
        updateView();
    }

    public void addItem(String item, int index) {
        // An index outside 0..size appends rather than throwing; for example -1 and size + 1 both
        // append.
        if (index < 0 || index > items().size())
            items().addElement(item);
        else
            items().insertElementAt(item, index);
        updateView();
    }

    public void replaceItem(String item, int index) {
        items().setElementAt(item, index);
        updateView();
    }

    public void delItem(int index) {
        items().removeElementAt(index);
        updateView();
    }

    public void clear() {
        items().removeAllElements();
        // The selection is cleared first, so no selected index refers to a removed item.
        view.select(-1);
        updateView();
    }

    public int countItems() {
        return items().size();
    }

    public String getItem(int index) {
        return items().elementAt(index);
    }

    public void select(int index) {
        view.select(index);
    }

    public int getSelectedIndex() {
        return view.getSelectedIndex();
    }

    public String getSelectedItem() {
        int i = view.getSelectedIndex();
        return (i < 0) ? null : items().elementAt(i);
    }

    public void makeVisible(int index) {
        // A negative index does nothing; otherwise the panel scrolls until the whole line is in
        // view.
        if (index >= 0)
            scrollToY(view.lineTop(index), view.lineHeight());
    }

    public void setMinimumColumns(int n) {
        view.setMinimumColumns(n);
        updateView();
    }

    public void setMinimumRows(int n) {
        view.setMinimumRows(n);
        updateView();
    }
}
