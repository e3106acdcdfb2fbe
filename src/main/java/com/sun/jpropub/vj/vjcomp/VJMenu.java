package com.sun.jpropub.vj.vjcomp;

import java.awt.Menu;

/**
 * A component that gives a menu for the menu bar of its top level container.
 */
public interface VJMenu {

    /**
     * Gives the AWT menu itself, for adding to a MenuBar.
     */
    public Menu getAWTMenu();
}
