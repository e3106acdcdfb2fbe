package belvolio.jws.visual.rt.shadow.java.awt;

import belvolio.jws.visual.rt.awt.VJCanvas;

/**
 * The shadow of a Canvas.
 */
public class CanvasShadow extends ComponentShadow {
    public void createBody() {
        // The body is a VJCanvas, not a plain AWT Canvas.
        body = new VJCanvas();
    }
}
