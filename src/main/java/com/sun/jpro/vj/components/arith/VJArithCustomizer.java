package com.sun.jpro.vj.components.arith;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/** 
 * The toplevel customizer for the VJArith.
 *
 */

public class VJArithCustomizer extends VJSimpleCustomizer {

    /**
     * arithPage is already set here because field initializers run before the constructor body.
     */
    public VJArithCustomizer() {
        addCard(arithPage, 
                VJMessageCatalog.getMessage("VJArithmetic.arithmeticPage"));
    }

    // Only one page for this component
    private VJArithPage arithPage =
               new VJArithPage();
}
