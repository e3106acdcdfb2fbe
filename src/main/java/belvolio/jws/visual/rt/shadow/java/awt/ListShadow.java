/*
 * Makes an AWT List sized by "visibleRows" and set for single or multiple selection, then maps
 * items, selected items and selection mode onto it. Every key is read back from the List; rows are
 * only given when the List is made.
 */
package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.List;

/**
 * The shadow of a List: items, selected items (read back from the body), visible rows and
 * multiple selection.
 */
public class ListShadow extends ComponentShadow {
    public ListShadow() {
        attributes.add("items", "[Ljava.lang.String;", new String[0], 0);
        attributes.add("selectedItems", "[Ljava.lang.String;", null, TRANSIENT);
        attributes.add("visibleRows", "java.lang.Integer", new Integer(4), CONTAINER);
        attributes.add("allowMultipleSelections", "java.lang.Boolean", Boolean.FALSE, 0);
    }

    public void createBody() {
        // Rows and selection mode are taken from the attributes when the List is built; a later
        // write of "visibleRows" has no branch here and goes to the superclass.
        body = new List(((Integer) attribute("visibleRows").getValue()).intValue(),
                        Boolean.TRUE.equals(attribute("allowMultipleSelections").getValue()));
    }

    protected Object getOnBody(String key) {
        List l = (List) body;
        if (key.equals("items"))
            return l.getItems();
        if (key.equals("selectedItems"))
            return l.getSelectedItems();
        if (key.equals("visibleRows"))
            return new Integer(l.getRows());
        if (key.equals("allowMultipleSelections"))
            return l.isMultipleMode() ? Boolean.TRUE : Boolean.FALSE;
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        List l = (List) body;
        if (key.equals("items")) {
            // Clearing the list before adding the new items also drops any selection; a null array
            // leaves it empty.
            l.removeAll();
            String[] a = (String[]) value;
            for (int i = 0; a != null && i < a.length; i++)
                l.add(a[i]);
        } else if (key.equals("selectedItems")) {
            // Everything is deselected first, then each wanted text selects every item with equal
            // text. For items a, b, a and value {"a"}, indices 0 and 2 are selected when multiple
            // selection is on.
            for (int i = 0; i < l.getItemCount(); i++)
                l.deselect(i);
            String[] a = (String[]) value;
            for (int k = 0; a != null && k < a.length; k++)
                for (int i = 0; i < l.getItemCount(); i++)
                    if (l.getItem(i).equals(a[k]))
                        l.select(i);
        } else if (key.equals("allowMultipleSelections"))
            l.setMultipleMode(Boolean.TRUE.equals(value));
        else
            super.setOnBody(key, value);
    }
}
