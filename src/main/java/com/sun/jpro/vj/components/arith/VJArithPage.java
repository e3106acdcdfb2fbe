package com.sun.jpro.vj.components.arith;

import com.sun.jpro.kfc.beans.shared.Box;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import sun.jws.vj.ui.util.VJMultiLineLabel;

/**
 * The customizer panel for the VJArithmetic.
 *
 */

class VJArithPage extends VJCustomizerPage implements ItemListener {

    /** Instance variable that points to the VJ component. */
    private VJArith vjArith;

    /** Instance variable used to get function. */
    private Choice functionChoice;
    private Checkbox rhsValCheck;
    private TextField rhsValue;

    /** Intial value for the function. */
    private int current;

    /**
     * Constructor sets up customizer panel.
     */
    public VJArithPage() {

        setInsets(new Insets(10,10,10,10));

        VJMultiLineLabel msg = new VJMultiLineLabel(
            VJMessageCatalog.getMessage("VJArithmetic.labelText"));
        makeLayout(msg, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.NONE, 
                   GridBagConstraints.WEST,
                   new Insets(0, 0, 10, 0));

        VJCustomizerPage choicePanel = new VJCustomizerPage();
        VJCustomizerPage functionPanel = new VJCustomizerPage();


        functionPanel.makeLayout(
            new Label(VJMessageCatalog.getMessage(
                "VJArithmetic.leftText"), Label.RIGHT),  
              0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
              GridBagConstraints.EAST);

        functionChoice = new Choice();

        functionChoice.add(
         VJMessageCatalog.getMessage("VJArithmetic.plusSign"));
        functionChoice.add(
         VJMessageCatalog.getMessage("VJArithmetic.minusSign"));
        functionChoice.add(
         VJMessageCatalog.getMessage("VJArithmetic.multiplySign"));
        // Entries are added in the same order as ADD through DIVIDE, because the selected index is
        // stored directly as the function. REMAINDER has no entry here.
        functionChoice.add(
         VJMessageCatalog.getMessage("VJArithmetic.divideSign"));

        /* Default to the first choice */
        current = 0;
        functionChoice.select(current);

        functionPanel.makeLayout(functionChoice, 1, 0, 1, 1, 
                        0.0, 0.0, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.WEST, new Insets(0, 3, 0, 2));

        functionPanel.makeLayout(new Label(
                VJMessageCatalog.getMessage("VJArithmetic.rightText")),
                2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
                        GridBagConstraints.WEST);

        choicePanel.makeLayout(functionPanel, 0, 0, 0, 1,
                              1.0, 1.0, GridBagConstraints.HORIZONTAL,
                              GridBagConstraints.WEST,
                              new Insets(0, 0, 10, 0));


        rhsValCheck = new Checkbox(
                VJMessageCatalog.getMessage("VJArithmetic.rightValue"));

        rhsValue = new TextField(10);
        // Toggling the checkbox only enables or disables the text field. Nothing changes on the
        // component until commitPage.
        rhsValCheck.addItemListener(this); 

        // Initially the edit field is disabled and the value
        // of rhs can be set via a dynamic port.
        // If you make a dynamic port constant, you loose
        // the dynamic port. If a constant is made dynamic
        // you need to create the new port.
        rhsValue.disable();

        choicePanel.makeLayout(rhsValCheck, 0, 1, 1, 1,
                                0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.EAST);
        choicePanel.makeLayout(rhsValue, 1, 1, 0, 1, 1.0, 1.0,
                    GridBagConstraints.HORIZONTAL,
                   GridBagConstraints.WEST);

        Box b = new Box(choicePanel, VJMessageCatalog.getMessage(
                   "VJArithmetic.function"));
        makeLayout(b, 0, 1, 0, 0, 1.0, 1.0, GridBagConstraints.BOTH,
                   GridBagConstraints.CENTER, new Insets(0, 10, 10, 10));
    }

    /**
     * Override to transfer data into panel from VJ Component.
     * @param obj the VJArith that this customizer is configuring.
     */
    public void initPage(Object obj) {
        // Cast object to VJArith and keep a local reference
        // for the next time we need it.
        vjArith = (VJArith)obj;

        // A checked box means the right operand is a constant, and its value is shown for editing.
        if (vjArith.isRHSConstant()) {
            rhsValCheck.setState(true);
            rhsValue.enable();
            rhsValue.setText(String.valueOf(vjArith.getRHSVal()));
        } else {
             rhsValCheck.setState(false);
             rhsValue.disable();
             // Dynamic mode shows a blank field.
             rhsValue.setText(" ");
        }

        // Show the current function on the panel.
        functionChoice.select(vjArith.getFunction());
    }


    /**
     * Override to retrieve data from the panel and transfer
     * into the VJ component.
     */
    public void commitPage() {

        // The index maps one-to-one onto the VJArith function constants.
        int x = functionChoice.getSelectedIndex();
        vjArith.setFunction(x);

        boolean b1 = rhsValCheck.getState();
        boolean b2 = vjArith.isRHSConstant();

        // Ports change only when the mode actually changes. Repeated commits in the same mode
        // leave the ports alone.
        if (b1 != b2) {
            // Going from constant to dynamic creates the right operand port before the component
            // stops treating the operand as constant.
            if (b2 && !b1) { 
                 VJArithDynPortCreator dpc = new VJArithDynPortCreator();
                 dpc.createDynamicPorts(vjArith);

                 vjArith.setRHSConstant(false);
            } else if (!b2 && b1 ) {
                // Going from dynamic to constant removes the right operand port, which is expected
                // at index 2.
                VJPort port = vjArith.getPortAt(2);
                vjArith.removeDynamicPort(port);

                vjArith.setRHSConstant(true);
            }

        }

        // The typed value is applied only in constant mode.
        if (rhsValCheck.getState()) {
            double val = 0.0;
            try {
                String txt = rhsValue.getText();
                val = Double.valueOf(txt).doubleValue();
            }
            catch (Exception e) {
                // Text that does not parse as a double, including a blank field, stores 0.0.
                val = 0.0;
            }
            vjArith.setRHSVal(val);
        }
 

     }

    public void itemStateChanged(ItemEvent i) {
        rhsValue.setEnabled(rhsValCheck.getState());
    }
}
