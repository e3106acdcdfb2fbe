/*
 * Makes a component of whatever class the "class" attribute names, through the runtime's class
 * loader. The default class is VJCanvas.
 */
package belvolio.jws.visual.rt.shadow;

import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.VJException;
import belvolio.jws.visual.rt.shadow.java.awt.ComponentShadow;

/**
 * The shadow of a component of any class, named by the "class" attribute.
 */
public class GenericComponentShadow extends ComponentShadow {
    public GenericComponentShadow() {
        // The CONTAINER flag means changing the class on a live shadow recreates the body instead
        // of passing the value to setOnBody.
        attributes.add("class", "java.lang.String", "belvolio.jws.visual.rt.awt.VJCanvas",
                       CONTAINER);
    }

    public void createBody() {
        String name = (String) attribute("class").getValue();
        try {
            // Any failure, such as an unknown class or one without an accessible no-argument
            // constructor, becomes a VJException that names the class.
            body = Global.util.getClassLoader().loadClass(name).newInstance();
        } catch (Exception ex) {
            throw new VJException("Cannot make a component of class \"" + name + "\": " + ex);
        }
    }
}
