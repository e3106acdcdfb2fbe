package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.MenuItem;

/**
 * The shadow of a MenuItem: label, enabling, or a separator line.
 */
public class MenuItemShadow extends MenuComponentShadow {
    public MenuItemShadow() {
        attributes.add("text", "java.lang.String", "", 0);
        attributes.add("enabled", "java.lang.Boolean", Boolean.TRUE, 0);
        attributes.add("separator", "java.lang.Boolean", Boolean.FALSE, CONTAINER);
    }

    /** A separator without text is a separator line; one with text is followed by a line. */
    protected String label() {
        // With separator set and empty or null text, the label is "-", a separator line. For
        // example, separator with "" gives "-", while separator with "Quit" gives "Quit" followed
        // by a line.
        String text = (String) attribute("text").getValue();
        if (Boolean.TRUE.equals(attribute("separator").getValue())
            && (text == null || text.length() == 0))
            return "-";
        return text;
    }

    /**
     * True only for a separator that has its own text, which then gets a separator line after it.
     */
    boolean separatorAfter() {
        return Boolean.TRUE.equals(attribute("separator").getValue()) && !"-".equals(label());
    }

    public void createBody() {
        body = new MenuItem(label());
    }

    protected Object getOnBody(String key) {
        MenuItem m = (MenuItem) body;
        if (key.equals("enabled"))
            return m.isEnabled() ? Boolean.TRUE : Boolean.FALSE;
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        MenuItem m = (MenuItem) body;
        // A text change writes label() rather than the raw value, so the separator rule still
        // holds.
        if (key.equals("text"))
            m.setLabel(label());
        else if (key.equals("enabled"))
            m.setEnabled(Boolean.TRUE.equals(value));
        else
            super.setOnBody(key, value);
    }

    /** Makes the body again in the same place of its menu. */
    public void recreate() {
        // When the parent menu is made, the whole menu is remade, so the item and any line after
        // it come back in the same place.
        Object p = getParent();
        if (p instanceof MenuShadow && ((MenuShadow) p).isCreated())
            ((MenuShadow) p).recreate();
        else
            super.recreate();
    }
}
