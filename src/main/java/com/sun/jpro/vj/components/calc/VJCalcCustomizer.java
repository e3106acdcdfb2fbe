package com.sun.jpro.vj.components.calc;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
 * User-level customizer for the VJCalc component, allowing the user 
 * to set the expression to be evaluated at design time.
 *
 * @see VJCalcPage
 */
public class VJCalcCustomizer extends VJSimpleCustomizer { 

    public VJCalcCustomizer() { 
        super(); 
        addCard(calcPage,VJMessageCatalog.getMessage("VJCalc.expressionPage"));
    }

    /**
     * Field initializers run after super() and before the constructor body, so calcPage is set
     * when addCard uses it.
     */
    private VJCalcPage calcPage = new VJCalcPage();

}
