/*
 * Fixes the dialog style to find, so the replace controls stay hidden.
 */
package sun.jws.pce;

import java.awt.Frame;

public abstract class PCEFindDialog extends PCEFindReplaceDialog {
    public PCEFindDialog(String name, Frame f, boolean modal) {
        super(name, f, modal, PCEFindReplaceDialog.STYLE_FIND);
    }
    

}
