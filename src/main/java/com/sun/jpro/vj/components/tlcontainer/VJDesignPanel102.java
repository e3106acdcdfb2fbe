package com.sun.jpro.vj.components.tlcontainer;

/**
 * The panel of a top-level container deployed as a JDK 1.0.2 applet.
 */
public class VJDesignPanel102 extends VJDesignPanel {

    /**
     * Adds no behaviour. The separate class keeps its own type and serialized form.
     */
    private static final long serialVersionUID = 4925463402722366853L;

    public VJDesignPanel102() {
	super();
    }
}
