/*
 * Keeps an ImageButton's image and edge width as attributes and passes them to the body; every
 * other key goes to the canvas shadow.
 */
package belvolio.jws.visual.rt.shadow;

import belvolio.jws.visual.rt.awt.ImageButton;
import belvolio.jws.visual.rt.type.ImageRef;

/**
 * The shadow of an ImageButton: its image and the width of its edge.
 */
public class ImageButtonShadow extends VJCanvasShadow {
    public ImageButtonShadow() {
        attributes.add("image", "belvolio.jws.visual.rt.type.ImageRef", null, 0);
        // The edge is 2 wide by default.
        attributes.add("lineWidth", "java.lang.Integer", new Integer(2), 0);
    }

    public void createBody() {
        body = new ImageButton();
    }

    protected void setOnBody(String key, Object value) {
        ImageButton b = (ImageButton) body;
        // A null ImageRef clears the image. Otherwise the reference is resolved against the button
        // and against the group's applet, or against null when the shadow has no group.
        if (key.equals("image"))
            b.setImage((value == null) ? null : ((ImageRef) value).getImage(b,
                getGroup() == null ? null : getGroup().getApplet()));
        else if (key.equals("lineWidth"))
            b.setLineWidth(((Integer) value).intValue());
        else
            super.setOnBody(key, value);
    }
}
