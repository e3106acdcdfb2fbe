/*
 * Makes an AWT Choice whose "items" attribute is its list of entries and whose "selectedItem" is
 * its current pick. Reads build a fresh array from the body one entry at a time. Writes replace
 * every entry and then restore the selection by its text.
 */
package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.Choice;

/**
 * The shadow of a Choice: its items and the selected one, read back from the body.
 */
public class ChoiceShadow extends ComponentShadow {
    public ChoiceShadow() {
        attributes.add("items", "[Ljava.lang.String;", new String[0], 0);
        attributes.add("selectedItem", "java.lang.String", null, TRANSIENT);
    }

    public void createBody() {
        body = new Choice();
    }

    protected Object getOnBody(String key) {
        Choice c = (Choice) body;
        if (key.equals("selectedItem"))
            return c.getSelectedItem();
        if (key.equals("items")) {
            String[] a = new String[c.countItems()];
            for (int i = 0; i < a.length; i++)
                a[i] = c.getItem(i);
            return a;
        }
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        Choice c = (Choice) body;
        if (key.equals("items")) {
            // Clearing the entries loses the selection, so its text is saved first and passed to
            // select once the new entries are in; a null array leaves the Choice empty.
            String sel = c.getSelectedItem();
            c.removeAll();
            String[] a = (String[]) value;
            for (int i = 0; a != null && i < a.length; i++)
                c.addItem(a[i]);
            if (sel != null)
                c.select(sel);
        } else if (key.equals("selectedItem")) {
            // A null selection falls back to the first entry, or does nothing when there are no
            // entries.
            if (value != null)
                c.select((String) value);
            else if (c.countItems() > 0)
                c.select(0);
        } else
            super.setOnBody(key, value);
    }
}
