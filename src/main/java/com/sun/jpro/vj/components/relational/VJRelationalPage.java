/*
 * A design-time customizer page for a VJRelational component. It offers a choice of six comparison
 * operators and a checkbox with a text field for a constant right-hand value. initPage copies the
 * component's state into these controls and must run before commitPage, which writes the chosen
 * function and value back. When the constant setting changes, commitPage also adds or removes the
 * component's dynamic ports. itemStateChanged keeps the text field enabled only while the checkbox
 * is ticked.
 */
package com.sun.jpro.vj.components.relational;

import com.sun.jpro.kfc.beans.shared.Box;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import sun.jws.vj.ui.util.VJMultiLineLabel;

class VJRelationalPage extends VJCustomizerPage implements ItemListener {

  private VJRelational vjRelational;
  private Choice functionChoice;
  private int current;
  private Checkbox rhsValCheck;
  private TextField rhsValue;

  public VJRelationalPage() {
    super();

    setInsets(new Insets(10,10,10,10));

    VJMultiLineLabel msg = new VJMultiLineLabel(VJRelationalDTI18Ned.msg);
    makeLayout(msg, 0,0,0,1,0,0,GridBagConstraints.NONE,GridBagConstraints.WEST,new Insets(0,0,10,0));

    VJCustomizerPage choicePanel = new VJCustomizerPage();

    VJCustomizerPage functionPanel = new VJCustomizerPage();

    functionPanel.makeLayout(new Label(VJRelationalDTI18Ned.left,Label.RIGHT),0,0,1,1,0,0,GridBagConstraints.NONE,GridBagConstraints.EAST);

    functionChoice = new Choice();
    // commitPage stores the selected index and initPage selects by getFunction(), so the order of
    // these six items fixes the number stored for each operator.
    functionChoice.add(VJRelationalDTI18Ned.eq);
    functionChoice.add(VJRelationalDTI18Ned.neq);
    functionChoice.add(VJRelationalDTI18Ned.gt);
    functionChoice.add(VJRelationalDTI18Ned.gteq);
    functionChoice.add(VJRelationalDTI18Ned.le);
    functionChoice.add(VJRelationalDTI18Ned.leeq);
    current=0;
    functionChoice.select(current);

    functionPanel.makeLayout(functionChoice,1,0,1,1,0,0,GridBagConstraints.HORIZONTAL,
    GridBagConstraints.WEST,new Insets(0,3,0,2));

    functionPanel.makeLayout(new Label(VJRelationalDTI18Ned.right), 2,0,1,1,0,0,
                             GridBagConstraints.NONE,GridBagConstraints.WEST);

    choicePanel.makeLayout(functionPanel,0,0,0,1,1.0,1.0,GridBagConstraints.HORIZONTAL
                           ,GridBagConstraints.WEST, new Insets(0,0,10,0));

    rhsValCheck = new Checkbox(VJRelationalDTI18Ned.constRhsValue);
    rhsValue = new TextField(10);

    rhsValCheck.addItemListener(this);
    // The text field starts disabled to match the checkbox, which starts unticked.
    rhsValue.disable();

    choicePanel.makeLayout(rhsValCheck,0,1,1,1,1.0,1.0,GridBagConstraints.NONE,GridBagConstraints.WEST);
    choicePanel.makeLayout(rhsValue,1,1,0,1,1.0,1.0,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST);

    Box b = new Box(choicePanel,VJRelationalDTI18Ned.funcGBox);
    makeLayout(b,0,1,0,0,1.0,1.0,GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(0,10,10,10));

  }

  public void  initPage(Object obj) {
    vjRelational = (VJRelational)obj;

    // Both branches set the checkbox and the text field together, so the field is enabled exactly
    // when the component holds a constant.
    if ( vjRelational.isRHSConstant() ) {
      rhsValCheck.setState(true);
      rhsValue.enable();
      rhsValue.setText(String.valueOf(vjRelational.getRHSVal()));
    }
    else {
      rhsValCheck.setState(false);
      rhsValue.disable();
      // A single space is left in the field, so ticking the box without typing a value commits 0.
      rhsValue.setText(" ");
    }

    functionChoice.select(vjRelational.getFunction());

  }

  public void commitPage()  {
    int x = functionChoice.getSelectedIndex();
    vjRelational.setFunction(x);

    boolean b1 = rhsValCheck.getState();
    boolean b2 = vjRelational.isRHSConstant();

    // Ports are changed only when the checkbox differs from the component's current flag. Equal
    // states leave the ports alone, so committing twice does not add or remove them again.
    if ( b1 != b2) {
      if ( ( b2 == true ) && ( b1 == false ) ) {
        VJRelationalDynPortCreator dpc = new VJRelationalDynPortCreator();
        dpc.createDynamicPorts(vjRelational);
        vjRelational.setRHSConstant(false);
      }

      else if ( ( b2 == false ) && ( b1 == true ) ) {
        // Ticking the box removes the port at index 2, which comes after the two static ports that
        // the component info declares.
        VJPort port = ((VJComponent)vjRelational).getPortAt(2);
        ((VJComponent)vjRelational).removeDynamicPort(port);
        vjRelational.setRHSConstant(true);
      }
    }

    // The value is re-read from the checkbox, so it is stored whenever the box is ticked, not only
    // when it changed. Text that does not parse falls back to 0: "3.5" gives 3.5, while " " or
    // "abc" gives 0.
    if ( rhsValCheck.getState() ) {
      double val = 0;

      try {
        String txt = rhsValue.getText();
        Double d = new Double(txt);
        val = d.doubleValue();
      }
      catch (Exception e) {
        val = 0;
      }

      vjRelational.setRHSVal(val);
    }

  }

  public void itemStateChanged(ItemEvent i) {

    // Reads the checkbox state directly instead of the event, which gives the same result because
    // this page listens only to rhsValCheck.
    if ( rhsValCheck.getState() )
      rhsValue.setEnabled(true);
    else
      rhsValue.setEnabled(false);
  }
}
