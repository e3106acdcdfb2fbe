package com.sun.jpro.vj.components.logic;

import com.sun.jpro.kfc.beans.layouts.FieldLayout;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;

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

/**
  * VJLogicPage - the card for customizing the connector "VJLogic". The
  *   designer enters the expression to be evaluated; once the page is
  *   committed the connector changes according to the input provided.
  *
  * Each change of the expression causes new dynamic input ports, one for
  *   each variable of the expression.
  */

class VJLogicPage extends VJCustomizerPage
                  implements ActionListener, FocusListener {
  /**
   * Set in initPage; commitPage and validateExpr rely on initPage having run first.
   */
  private VJLogic vjLogic;    // reference to the visual connector and
  private Logic logic;    // its bean object

  private TextField exprText;   // the text field for the expression
  private Label statusLabel;  // a label displaying the status

  /**
    * VJLogicPage - constructor. All this does is defining the layout and adding
    *  GUI elements.
    */
  public VJLogicPage() {
    super();

    // define the page
    setInsets(new Insets(10, 10, 10, 10));        // standard insets
    // The vertical gap of 10 separates the description, the field row and the status label.
    setLayout(new BorderLayout(0, 10));           // take borderLayout
    // add a descriptive label on top of the page
    VJMultiLineLabel msg = new VJMultiLineLabel(
      VJMessageCatalog.getMessage("VJLogic.logicText"));
    add(msg, BorderLayout.NORTH);
    exprText = new TextField(20);               // define the text field

    // Validation runs both on Return and on focus loss, so the same invalid text can open the
    // warning dialog twice.
    exprText.addActionListener(this);
    exprText.addFocusListener(this);

    VJCustomizerPage exprPanel = new VJCustomizerPage();
    exprPanel.setInsets(new Insets(10, 10, 0, 10));     // standard insets
    // FieldLayout pairs each "Label" constraint with the following "Field" constraint in one row.
    exprPanel.setLayout(new FieldLayout(2, 2));

    exprPanel.add(
      new Label(VJMessageCatalog.getMessage("VJLogic.evaluateText"),
                Label.RIGHT), "Label");
    exprPanel.add(exprText, "Field");
    add(exprPanel, BorderLayout.CENTER);

    // add another label for status at the bottom of the page
    statusLabel = new Label(VJMessageCatalog.getMessage("VJLogic.example"));
    add(statusLabel, BorderLayout.SOUTH);
  }

  /**
    * initPage - this method receives an Object of the class the customizer
    *  was defined for. It is stored as vjLogic (from class VJLogic).
    */
  public void initPage(Object obj) {
    // The object passed in must be a VJLogic, otherwise this cast throws ClassCastException.
    vjLogic = (VJLogic) obj;   // store a reference
    logic = (Logic) vjLogic.getEnclosedBean(); // was enc. into VJComponent super

    // set the status correctly - check for valid string
    String expr = logic.getEvalExpr();
    // A null, empty or valid expression raises no warning; only a non-empty expression that fails
    // validation opens the dialog.
    if (expr == null || expr.length() == 0 || logic.validExpression(expr))
      setStatus(false);
    else
      setStatus(true);

    // initialize the text field with the current expression
    exprText.setText(logic.getEvalExpr());
  }

  /**
    * commitPage - this method will be called if the designer hits ok or apply.
    * The connector is changed as the user indicates.
    */
  public void commitPage() {
    // take the old string, saved within bean
    String oldExpr = logic.getEvalExpr();

    // get the new one from the text field
    String newExpr = exprText.getText();

    // check this
    if (newExpr.equals(oldExpr)) // no change
      return;

    // if we are here - we have new ports!!!
    // correct the dynamic ones - everything which comes after
    //   getNumberOfStaticPorts
    int staticPorts = vjLogic.getNumberOfStaticPorts();
    // Ports from index staticPorts up to numPorts - 1 are the dynamic ones; with 1 static and 4
    // total, 3 dynamic ports are removed.
    int numPorts = vjLogic.getNumberOfPorts(); // in total

    // remove all ports from the first dynamic one to the end
    if (numPorts > staticPorts) {
      // Only the dynamic ports are collected, so the static result port keeps its connections.
      VJPort dynPorts[] = new VJPort[numPorts - staticPorts];
      for (int i = staticPorts; i < numPorts; i++)
        dynPorts[i - staticPorts] = vjLogic.getPortAt(i);
      // remove ports
      vjLogic.removeDynamicPorts(dynPorts);
    }

    // set the new expression
    logic.setEvalExpr(exprText.getText());

    // get the number of variables inside
    int numPrims = logic.getNumberOfPrimitives();

    // create ports and add them as dyn ones
    VJPort dynPorts[] = new VJPort[numPrims];  // store here
    // An exception while the ports are built drops the whole batch silently: addDynamicPorts and
    // initReady are then skipped, and the component is left with no dynamic ports.
    try {
      for (int i = 0; i < numPrims; i++) {
        // define a new port
        dynPorts[i] = new VJPort(vjLogic, new BasicToBooleanInputTransfer());
        // create a descriptor for this port and variable
        new VJDynamicPortDescriptor(dynPorts[i], logic.getIDAt(i), // name
          VJMessageCatalog.getMessage("VJLogic.variableValue"),
          VJPortDescriptor.IN_ONLY,        // direction of the port
          VJPortDescriptor.WEST,
          vjLogic.getClass());
      }
      // Port i matches variable logic.getIDAt(i), so the order of the ports follows the order of
      // the variables.
      vjLogic.addDynamicPorts(dynPorts);   // adds ports to VJComponent
      // initReady is called only after the new ports are added, so the component is ready only
      // once it has its full set of ports.
      vjLogic.initReady();   // component must call this
    }
    catch (Exception e) { // catch all exceptions possible
      // no messages here - just ignore
    }
  }

  /**
    * setStatus - shows a warning dialog if the expression is invalid
    */
  private void setStatus(boolean warn) {
    // A false argument does nothing; there is no state to clear.
    if (warn) {
      // Each warning creates a new hidden Frame to act as the dialog owner.
      Frame frame = new Frame();
      VJMessageDialog warningDlg = new VJMessageDialog(frame,
        VJMessageCatalog.getMessage("VJLogic.warning"));
      warningDlg.show();
    }
  }

  /**
    * validateExpr - evaluate the new expression entered in the
    *  text field.
    */
  private void validateExpr() {
    // get string from editor
    String expr = exprText.getText();

    // status depends - check only if not the same as stored in bean
    //   note, that this here is just for gui issues - not for exceptions
    if (expr.equals(logic.getEvalExpr()) ||
        logic.validExpression(expr))
      setStatus(false);
    else
      setStatus(true);
  }

  /**
    * actionPerformed - caused by the user hitting return in the text field.
    */
  public void actionPerformed(ActionEvent e) {
    validateExpr();   // check
  }

  /**
    * focusGained
    */
  public void focusGained(FocusEvent e) {
    // no action here
  }

  /**
    * focusLost
    */
  public void focusLost(FocusEvent e) {
    validateExpr();   // check
  }
}
