package sun.jws.pce;

import java.awt.Frame;

/**
 * Find/replace dialog opened in replace mode.
 */
public abstract class PCEReplaceDialog extends PCEFindReplaceDialog
{

    public PCEReplaceDialog(String directive, Frame f, boolean modal){
      // The shared find/replace dialog is built with mode value 2; the other arguments pass
      // through unchanged.
      super(directive, f, modal, 2);
   }
}
