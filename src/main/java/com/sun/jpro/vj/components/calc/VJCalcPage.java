/*
 * Provides the design-time page where the calculator's expression is typed, checked and applied to
 * the component. initPage must run first, because it binds the page to the component and its
 * enclosed Calc and shows the current expression. Pressing Enter or leaving the text field
 * validates the text and shows a warning dialog on failure. commitPage validates again, then
 * stores the expression and reconciles the component's dynamic input ports with the new variable
 * list, removing ports of vanished variables and adding ports for new ones.
 */
package com.sun.jpro.vj.components.calc;

import com.sun.jpro.kfc.beans.layouts.FieldLayout;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJInvalidChangesException;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;
import com.sun.jpropub.vj.vjcomp.util.BasicToDoubleInputTransfer;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import sun.jws.vj.ui.util.VJMessageDialog;
import sun.jws.vj.ui.util.VJMultiLineLabel;

/*
 * @undocumented
 */

class VJCalcPage extends VJCustomizerPage implements ActionListener, FocusListener {

    private VJCalc vjCalc;
    private Calc calc;

    private TextField exprText;
    private Label statusLabel;


    public VJCalcPage() {
        super();
        setInsets(new Insets(10,10,10,10));
        setLayout(new BorderLayout(0,10));
 	VJMultiLineLabel msg = new VJMultiLineLabel(VJMessageCatalog.getMessage("VJCalc.calcText"));
	add(msg, "North");
	exprText = new TextField(20);
	exprText.addActionListener(this);
	exprText.addFocusListener(this);
	VJCustomizerPage exprPanel = new VJCustomizerPage();	
	exprPanel.setInsets(new Insets(10,10,0,10));
	exprPanel.setLayout(new FieldLayout(2,2));
	exprPanel.add(new Label(VJMessageCatalog.getMessage("VJCalc.expressionText"),Label.RIGHT), "Label");
	exprPanel.add(exprText,"Field");
	add(exprPanel,"Center");
        
	statusLabel = new Label(VJMessageCatalog.getMessage("VJCalc.formula"));
	add(statusLabel, "South");

    }
   
 
    /** 
     * @undocumented
     */
    public void initPage(Object obj) {
        // The page relies on the object being a VJCalc whose enclosed bean is a Calc.
        vjCalc = (VJCalc)obj;
        calc = (Calc)((VJComponent)vjCalc).getEnclosedBean();     
        calc.getEvalExpr();
        exprText.setText(calc.getEvalExpr());   
    }

    public void commitPage() throws VJInvalidChangesException { 
        String oldExpr = calc.getEvalExpr();
        String newExpr = exprText.getText();
        // An unchanged expression leaves the ports untouched.
        if (oldExpr.equals(newExpr))
            return;
        // validateExpr returns true when the text is invalid, so this rejects the change.
        if (validateExpr())
            throw new VJInvalidChangesException();
        // Captured before setEvalExpr replaces the table, so old and new variable names can be
        // compared.
        String[] oldPrims = calc.getPrimitives();
        int staticPorts = ((VJComponent)vjCalc).getNumberOfStaticPorts();
        int numPorts = ((VJComponent)vjCalc).getNumberOfPorts();
        calc.setEvalExpr(exprText.getText());
        // Only runs when dynamic ports exist beyond the static ones.
        if (numPorts > staticPorts ) {
            // Walks backwards so that removing a port does not shift the position staticPorts+i-1
            // of ports still to be checked. Port order follows the old variable order.
            for (int i = oldPrims.length; i > 0; i--) {
                if (!calc.lookup(oldPrims[i-1]))
                    ((VJComponent)vjCalc).removeDynamicPort(((VJComponent)vjCalc).getPortAt(staticPorts+i-1));
            }
        }
        int numPrims = calc.getNumberOfPrimitives();
        VJPort[] dynPorts = new VJPort[numPrims];
        String[] newPrims = calc.getPrimitives();
        int indx = 0;
        try {
            // Variables kept from the old expression keep their ports. Calc lists kept names
            // first, so ports for new names appended at the end stay aligned with the table order.
            // Example: old [x, y] and new [x, z] remove y's port and add one port for z.
            for (int i = 0; i < numPrims; i++) {
                VJPort port;
                int j;
                boolean found = false;
                String token = newPrims[i];
                for (j = 0; j < oldPrims.length; j++) {
                    if (token.equals(oldPrims[j])) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    dynPorts[indx++] = port = new 
                        VJPort(vjCalc, new BasicToDoubleInputTransfer());
                    // Describes the new port as input-only on the west side, labelled with the
                    // variable name.
                    new VJDynamicPortDescriptor(port, token, VJMessageCatalog.getMessage("VJCalc.variableValue"),
                                                              VJPortDescriptor.IN_ONLY, VJPortDescriptor.WEST,
                                                              vjCalc.getClass());
                }
            }
            // Trims the array to the ports actually created.
            VJPort[] dynPorts1 = new VJPort[indx];
            for (int i = 0; i < indx; i++)
                dynPorts1[i] = dynPorts[i];
            ((VJComponent)vjCalc).addDynamicPorts(dynPorts1);
            // Readiness flags are rebuilt for the new variable count, so inputs received earlier
            // no longer count.
            vjCalc.initReady();
        } catch (Exception e) {
        }
    }

    /**
     * @undocumented

     */
    private void setStatus(boolean warn) {
        if (warn) {
            // Each warning opens a dialog owned by a newly created Frame.
            Frame frame = new Frame();
            VJMessageDialog warningDlg = new VJMessageDialog(frame, VJMessageCatalog.getMessage("VJCalc.warning"));
            warningDlg.show();
        }
    }

    /**
     * @undocumented

     */
    private boolean validateExpr() {
	String expr = exprText.getText();
        // An expression equal to the stored one is accepted without parsing.
        if (expr.equals(calc.getEvalExpr()) ||
           calc.validExpression(expr)) {
            return false;
        }
        setStatus(true);
        return true;
    }

    /**
     * @undocumented

     */
    public void actionPerformed(ActionEvent e) {
        validateExpr();
    }

    /**
     * @undocumented

     */
    public void focusGained(FocusEvent e) {}

    /**
     * @undocumented

     */
    public void focusLost(FocusEvent e) { 
        validateExpr();
    }
    

}
