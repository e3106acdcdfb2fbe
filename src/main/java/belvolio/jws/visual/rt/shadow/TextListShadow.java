/*
 * Keeps a TextList's items, selection and row count in step with its attributes. Items are copied
 * wholesale in both directions. Both selection attributes are flagged TRANSIENT, so on destroy
 * they are read back from the body and stored for the next create. selectedItems is a one-element
 * view of the single selection, and selecting by name picks the first item equal to that name.
 */
package belvolio.jws.visual.rt.shadow;

import belvolio.jws.visual.rt.awt.StringVector;
import belvolio.jws.visual.rt.awt.TextList;
import belvolio.jws.visual.rt.shadow.java.awt.ComponentShadow;

/**
 * The shadow of a TextList: its items, the selected item (read back from the body, also as an
 * array of one) and the rows it shows.
 */
public class TextListShadow extends ComponentShadow {
    public TextListShadow() {
        attributes.add("items", "[Ljava.lang.String;", new String[0], 0);
        attributes.add("selectedItem", "java.lang.String", null, TRANSIENT);
        attributes.add("selectedItems", "[Ljava.lang.String;", null, TRANSIENT);
        attributes.add("visibleRows", "java.lang.Integer", new Integer(5), 0);
    }

    public void createBody() {
        body = new TextList();
    }

    protected Object getOnBody(String key) {
        TextList t = (TextList) body;
        if (key.equals("items")) {
            // The items are copied into a fresh array, so the stored attribute does not share the
            // list's storage.
            String[] a = new String[t.items().size()];
            t.items().copyInto(a);
            return a;
        }
        if (key.equals("selectedItem"))
            return t.getSelectedItem();
        if (key.equals("selectedItems"))
            return (t.getSelectedItem() == null) ? new String[0]
                : new String[] {t.getSelectedItem()};
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        TextList t = (TextList) body;
        if (key.equals("items")) {
            StringVector v = t.items();
            // The list is cleared and then refilled, so setting items replaces all of them; a null
            // array leaves the list empty.
            v.removeAllElements();
            String[] a = (String[]) value;
            for (int i = 0; a != null && i < a.length; i++)
                v.addElement(a[i]);
            t.updateView();
        } else if (key.equals("selectedItem"))
            t.select((value == null) ? -1 : t.items().indexOf((String) value));
        else if (key.equals("selectedItems")) {
            String[] a = (String[]) value;
            // Only the first name counts; for example, {"b", "c"} selects b.
            t.select((a == null || a.length == 0) ? -1 : t.items().indexOf(a[0]));
        } else if (key.equals("visibleRows"))
            t.setMinimumRows(((Integer) value).intValue());
        else
            super.setOnBody(key, value);
    }
}
