package belvolio.jws.visual.rt.shadow;

import belvolio.jws.visual.rt.awt.ScrollableArea;
import belvolio.jws.visual.rt.shadow.java.awt.PanelShadow;

/**
 * The shadow of a ScrollableArea; lineHeight is how far a scrollbar's arrow moves it.
 */
public class ScrollableAreaShadow extends PanelShadow {
    public ScrollableAreaShadow() {
        // A scrollbar arrow moves the area 10 by default.
        attributes.add("lineHeight", "java.lang.Integer", new Integer(10), 0);
    }

    public void createBody() {
        body = new ScrollableArea();
    }

    protected void setOnBody(String key, Object value) {
        if (key.equals("lineHeight"))
            ((ScrollableArea) body).setLineHeight(((Integer) value).intValue());
        else
            super.setOnBody(key, value);
    }
}
