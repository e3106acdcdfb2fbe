/*
 * Forwards every item change to CompilerPanel.setAltState with the fixed flag given at
 * construction, whether the checkbox was checked or unchecked.
 */
package sun.jws.env;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CompilerCheckboxListener implements ItemListener {
    private CompilerPanel cp = null;
    private boolean altState;

    public
    CompilerCheckboxListener(CompilerPanel cp, boolean altState) {
	this.cp = cp;
	this.altState = altState;
    }

    public void
    itemStateChanged(ItemEvent e) {
	cp.setAltState(altState);
    }
}
