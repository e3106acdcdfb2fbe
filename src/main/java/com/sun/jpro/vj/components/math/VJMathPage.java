/*
 * Customizer page where the user picks one math function from a list. On commit it stores the
 * choice in the enclosed bean as a coded value and reshapes the component's dynamic input ports to
 * match how many arguments the function takes. The list index doubles as the function code:
 * two-argument entries are stored with 1000 added, no-argument entries with 2000 added. initPage
 * must run before commitPage, because it sets the component and bean that the port changes and
 * setFunction use. The ports live in the component's myPorts array: slot 0 is the trigger, slots 1
 * and 2 are the arguments.
 */
package com.sun.jpro.vj.components.math;

import com.sun.jpro.kfc.beans.shared.Box;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.util.BasicToDoubleInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerInputTransfer;

import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import sun.jws.vj.ui.util.VJMultiLineLabel;

/** The page for the math custom dialog */
class VJMathPage extends VJCustomizerPage {

  private VJMath compObj;
  /**
   * Both this field and compObj are set only by initPage.
   */
  private ourMath calc;

  /** which function is selected */
  private int current;

  /** choice for which function to perform */
  private Choice functionChoice;

  /** Construct a math page */
  public VJMathPage() {
    super();
    createPage();
  }

  /** create the actual page */
  private void createPage() {
    setInsets(new Insets(10,10,10,10));
            
    VJMultiLineLabel msg = new VJMultiLineLabel(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.mathText"));
    makeLayout(msg,0,0,0,1,0,0,GridBagConstraints.NONE,GridBagConstraints.WEST,
               new Insets(0,0,10,0));

    VJCustomizerPage functionPanel = new VJCustomizerPage();
    // Entries are added in the exact order that binaryFunc and noArgFunc test by index, so
    // inserting or reordering entries changes which ports are built and which code the bean
    // receives.
    functionChoice = new Choice();
    // notice Math.E and Math.PI!
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.abs"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.acos"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.asin"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.atan"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.atan2"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.ceil"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.cos"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.E"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.exp"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.floor"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.ieeeRemainder"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.log"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.max"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.min"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.pow"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.PI"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.randon"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.rind"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.round"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.sin"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.sqrt"));
    functionChoice.add(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.tan"));
    // Index 0 is a one-argument entry, so a fresh page starts out as unary.
    current = 0;
    functionChoice.select(current);
    functionPanel.makeLayout(functionChoice,0,0,1,1,0,0,GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.WEST,new Insets(0,3,0,2));

    Box b=new Box(functionPanel,com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.function"));
    makeLayout(b,0,1,0,0,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,
               new Insets(0,10,10,10));
  }
    
  /** @see com.sun.jpro.vj.designtime.VJCustomizerPage#initPage
   */
  public void initPage(Object obj)
  {
    // Both casts require the edited object to be a VJMath whose enclosed bean is an ourMath; any
    // other object throws ClassCastException.
    compObj = (VJMath)obj;
    calc = (ourMath) ((VJComponent)compObj).getEnclosedBean();

    // strip the offset marking binary (1000) or no-argument (2000) functions
    current = calc.getFunction();
    // Example: a stored code of 1004 becomes index 4, and 2015 becomes 15. Codes below 1000 pass
    // through unchanged.
    if (current >= 2000)
      current -= 2000;
    if (current >= 1000)
      current -= 1000;
    functionChoice.select(current);
  }
    
  /** returns <code>true</code> if a binary function (i.e., requiring two 
      arguments) is selected */
  private boolean binaryFunc(int selectedIndex) {
    // These indices are the entries added under the keys atan2, ieeeRemainder, max, min and pow.
    return (selectedIndex == 4) || (selectedIndex == 10) ||
      (selectedIndex == 12) || (selectedIndex == 13) ||
      (selectedIndex == 14);
  }

  /** returns <code>true</code> if a unary function (i.e., requiring
      exactly one argument) is selected */
  private boolean unaryFunc(int selectedIndex) {
    // Any index that is in neither other test counts as unary, so a new entry lands here unless it
    // is added to one of those tests.
    return !binaryFunc(selectedIndex) && !noArgFunc(selectedIndex);
  }

  /** returns <code>true</code> if a function without arguments is selected */
  private boolean noArgFunc(int selectedIndex) {
    // These indices are the entries added under the keys E, PI and randon.
    return (selectedIndex == 7) || (selectedIndex == 15) ||
      (selectedIndex == 16);
  }

  /**
   * Creates the input port for the given slot and records it in myPorts. Slot 0 gets a trigger
   * transfer at location 2. Slots 1 and 2 get a double-converting argument transfer at location 9.
   * The descriptor is constructed with the port and not kept here. If anything throws, the failure
   * is printed and the slot keeps its old value.
   */
  private void addPort(int portType) {
    String portName, portDescr;
    int portLoc;
    InputDataTransfer inp;
    if (portType == 0) {
      portName = com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.trigger");
      portDescr = com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.triggerMessage");
      portLoc = 2;
      inp = new VJTriggerInputTransfer();
    }
    else {
      portName = ((portType == 1)
                  ? com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.argument1")
                  : com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.argument2"));
      portDescr = com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.argumentText");
      portLoc = 9;
      inp = new BasicToDoubleInputTransfer();
    }
    try {
      VJPort port = new VJPort(compObj, inp);
      new VJDynamicPortDescriptor(port,
                                  portName,
                                  portDescr,
                                  VJPortDescriptor.IN_ONLY,
                                  portLoc,
                                  compObj.getClass());
      ((VJComponent)compObj).addDynamicPort(port);
      compObj.myPorts[portType] = port;
    }
    catch (Exception e) {
      ConsoleWarning.printStackTrace(e);
    }
  }

  private void remPort(int portType) {
    // An empty slot is left alone, so callers may remove a slot without checking it first.
    if (compObj.myPorts[portType] != null) {
      ((VJComponent)compObj).removeDynamicPort(compObj.myPorts[portType]);
      compObj.myPorts[portType] = null;
    }
  }

  /**
   * Runs when switching to a two-argument function from another kind. Coming from unary, only the
   * second argument is added; coming from no-argument, the trigger is replaced by both arguments.
   */
  private void handleBinaryFunc() {
    if (unaryFunc(current))
      addPort(2);
    else {
      remPort(0);
      addPort(1);
      addPort(2);
    }
  }

  /**
   * Runs when switching to a one-argument function from another kind. Coming from two-argument,
   * only the second argument is dropped; coming from no-argument, the trigger is replaced by the
   * first argument.
   */
  private void handleUnaryFunc() {
    if (binaryFunc(current))
      remPort(2);
    else {
      remPort(0);
      addPort(1);
    }
  }

  private void handleNoArgFunc() {
    // This path is reached when switching between two no-argument functions, for example from 7 to
    // 15. A trigger that is already present is kept rather than added twice.
    if (noArgFunc(current)) {
      if (compObj.myPorts[0] != null)
        return;
      addPort(0);
    }
    else {
      remPort(1);
      if (binaryFunc(current))
        remPort(2);
      addPort(0);
    }
  }

  /** @see com.sun.jpro.vj.designtime.VJCustomizerPage#commitPage
   */
  public void commitPage() {
    // Ports are adjusted before current is updated, because the handlers compare against the
    // previous selection. Example: going from index 0 to 14, binaryFunc(0) is false, so
    // handleBinaryFunc sees a unary current and adds slot 2; current then becomes 14 and the bean
    // gets 1014.
    int x = functionChoice.getSelectedIndex();

    if (binaryFunc(x)) {
      if (!binaryFunc(current))
        handleBinaryFunc();
      current = x;
      x += 1000;
    }
    else if (noArgFunc(x)) {
      handleNoArgFunc();
      current = x;
      x += 2000;
    }
    else {
      // A change from one unary function to another leaves the ports alone, and the stored code
      // equals the index.
      if (!unaryFunc(current))
        handleUnaryFunc();
      current = x;
    }

    // The bean receives the coded value that initPage decodes the next time the page is opened.
    calc.setFunction(x);
  }
}
