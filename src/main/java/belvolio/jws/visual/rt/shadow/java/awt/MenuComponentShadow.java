package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.Font;
import java.awt.MenuComponent;

import belvolio.jws.visual.rt.base.Shadow;

/**
 * The shadow of a MenuComponent: its font. Its events reach the frame the menu bar is on.
 */
public class MenuComponentShadow extends Shadow {
    public MenuComponentShadow() {
        attributes.add("font", "java.awt.Font", null, 0);
    }

    /**
     * Font is the only attribute passed to the body here; the rest go to the base class.
     */
    protected void setOnBody(String key, Object value) {
        if (key.equals("font"))
            ((MenuComponent) body).setFont((Font) value);
        else
            super.setOnBody(key, value);
    }
}
