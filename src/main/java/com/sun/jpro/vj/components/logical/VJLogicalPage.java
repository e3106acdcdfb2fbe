package com.sun.jpro.vj.components.logical;

import com.sun.jpro.kfc.beans.shared.Box;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import sun.jws.vj.ui.util.VJMultiLineLabel;

/**
  * VJLogicalPage - the card for customizing the connector "VJLogical".
  *   The designer selects the logical function to be performed.
  */

class VJLogicalPage extends VJCustomizerPage implements ItemListener {
  private static final String INPUT1_TEXT =
    VJMessageCatalog.getMessage("VJLogical.firstInput");
  private static final String INPUT2_TEXT =
    VJMessageCatalog.getMessage("VJLogical.secondInput");
  /**
   * Blank text keeps the label's width when the first input label is hidden for NOT.
   */
  private static final String NO_TEXT     ="          ";

  private int current; // current function

  private Choice functionChoice; // the function choice

  private VJLogical vjLogical; // reference to the visual connector
  private Label input1; // first input text
  private Label input2; // second input text

  public VJLogicalPage() {
    super();

    // define the page
    setInsets(new Insets(10, 10, 10, 10));

    // add some text about the function of the logical conector
    VJMultiLineLabel msg = new VJMultiLineLabel(
      VJMessageCatalog.getMessage("VJLogical.logicalText")
    );
    makeLayout(msg, 0,0,0,1,0,0,GridBagConstraints.NONE,GridBagConstraints.WEST,
      new Insets(0,0,10,0));

    // add a panel 
    VJCustomizerPage functionPanel = new VJCustomizerPage();
    // add a Label and the function Choice
    input1 = new Label(INPUT1_TEXT, Label.RIGHT);
    functionPanel.makeLayout(input1, 0,0,1,1,0,0,
      GridBagConstraints.NONE, GridBagConstraints.EAST);
    functionChoice = new Choice();
    functionChoice.add(VJMessageCatalog.getMessage("VJLogical.and"));
    functionChoice.add(VJMessageCatalog.getMessage("VJLogical.or"));
    functionChoice.add(VJMessageCatalog.getMessage("VJLogical.xor"));
    functionChoice.add(VJMessageCatalog.getMessage("VJLogical.not"));
    functionChoice.addItemListener(this);
    // Choice indexes match the VJLogical constants: 0 AND, 1 OR, 2 XOR, 3 NOT; the items must stay
    // in that order.
    current = VJLogical.NOT;
    functionPanel.makeLayout(functionChoice, 1,0,1,1,0,0,
      GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
      new Insets(0, 3, 0, 2));
    // add the input text
    functionPanel.makeLayout(input2 = new Label(INPUT2_TEXT), 2,0,1,1,0,0,
      GridBagConstraints.NONE, GridBagConstraints.WEST);
    // put the panel in a box
    Box b = new Box( functionPanel
                   , VJMessageCatalog.getMessage("VJLogical.function")
                   );
    // add the box to the page
    makeLayout(b, 0,1,0,0,1,1,GridBagConstraints.BOTH,
      GridBagConstraints.CENTER, new Insets(0,10,10,10));
  }

  public void initPage(Object obj) {
    vjLogical = (VJLogical) obj;

    // set the function of the conector
    current = vjLogical.getFunction();
    // Selection by index relies on the function code equalling the Choice position.
    functionChoice.select(current);

    // Do we have to disable the second input???
    // No, we just relabel the input text fields
    if (current == VJLogical.NOT) {
      input1.setText(NO_TEXT);
      input2.setText(INPUT1_TEXT);
    } else {
      input1.setText(INPUT1_TEXT);
      input2.setText(INPUT2_TEXT);
    }
  }

  public void commitPage() {

    int x = functionChoice.getSelectedIndex();
    // Ports change only when the function moves to or from NOT; switching between binary functions
    // keeps the existing second port.
    if( x != current ) {

      // if it's the not function
      if( x == VJLogical.NOT ) {
        // the not function needs no second input port
        vjLogical.remove2ndInputPort();
      }
      else if( current == VJLogical.NOT ) {
        // if it comes from not, we will have to introduce
        // the second input port
        VJPort port = vjLogical.create2ndInputPort();
        // The descriptor is tied to the port when it is constructed, so the object is not stored.
        new VJDynamicPortDescriptor(port,
                                    VJMessageCatalog.getMessage("VJLogical.argument2 "),
                                    " ",
                                    VJPortDescriptor.IN_ONLY,
                                    VJPortDescriptor.WEST,
                                    vjLogical.getClass());
        vjLogical.addDynamicPort(port);
      }
    }
    // tell vjLogical the function to perform
    vjLogical.setFunction(x);
    // The page remembers the committed function so the next commit can compare against it.
    current = x;
  }

  public void itemStateChanged(ItemEvent e) {
    int index = functionChoice.getSelectedIndex();
    // Do we have to disable the second input???
    // No, we just relabel the input text fields
    if (index == VJLogical.NOT) {
      input1.setText(NO_TEXT);
      input2.setText(INPUT1_TEXT);
    } else {
      input1.setText(INPUT1_TEXT);
      input2.setText(INPUT2_TEXT);
    }
  }
}
