/*
 * Makes a plain VJCanvas as the body; its attributes are those of the canvas shadow.
 */
package belvolio.jws.visual.rt.shadow;

import belvolio.jws.visual.rt.awt.VJCanvas;
import belvolio.jws.visual.rt.shadow.java.awt.CanvasShadow;

/**
 * The shadow of a VJCanvas.
 */
public class VJCanvasShadow extends CanvasShadow {
    public void createBody() {
        body = new VJCanvas();
    }
}
