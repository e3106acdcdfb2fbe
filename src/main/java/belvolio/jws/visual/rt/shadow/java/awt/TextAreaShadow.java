/*
 * Shadow for an AWT TextArea whose row and column counts are attributes. They are passed to the
 * constructor when the body is made, and afterwards read from and written to the body; text and
 * editable go through TextComponentShadow.
 */
package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.TextArea;

/**
 * The shadow of a TextArea of numRows by numColumns.
 */
public class TextAreaShadow extends TextComponentShadow {
    public TextAreaShadow() {
        attributes.add("numRows", "java.lang.Integer", new Integer(10), 0);
        attributes.add("numColumns", "java.lang.Integer", new Integer(40), 0);
    }

    /**
     * The counts are read from the attributes here because TextArea takes them at construction;
     * the defaults give 10 rows by 40 columns.
     */
    public void createBody() {
        body = new TextArea(((Integer) attribute("numRows").getValue()).intValue(),
                            ((Integer) attribute("numColumns").getValue()).intValue());
    }

    protected Object getOnBody(String key) {
        TextArea t = (TextArea) body;
        if (key.equals("numRows"))
            return new Integer(t.getRows());
        if (key.equals("numColumns"))
            return new Integer(t.getColumns());
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        TextArea t = (TextArea) body;
        if (key.equals("numRows"))
            t.setRows(((Integer) value).intValue());
        else if (key.equals("numColumns"))
            t.setColumns(((Integer) value).intValue());
        else
            super.setOnBody(key, value);
    }
}
