package com.sun.jpro.vj.components.logical;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJConnectionChangeEvent;
import com.sun.jpropub.vj.vjcomp.VJConnectionChangeListener;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BooleanToBasicOutputTransfer;

/**
  * VJLogical - VJ connector for Logical functions (And, OR ...)
  */
public class VJLogical extends VJComponent implements VJConnectionChangeListener {
    static final long serialVersionUID = -6277738311712505405L;
    
  /**
   * AND function
   */
  public static final int AND = 0;

  /**
   * OR function
   */
  public static final int OR = 1;

  /**
   * XOR function
   */
  public static final int XOR = 2;

  /**
   * NOT function
   */
  public static final int NOT = 3;

  /**
   * input port index
   * left hand side
   */
  private static final int INPORT1 = 0;
  
  /**
   * result output port index
   */
  private static final int OUTPORT = 1;
  
  /**
   * input port index
   * right hand side
   */
  private static final int INPORT2 = 2;

  /**
   * the ports
   * (created in VJComponentInit and/or create2ndInputPort)
   */
  private VJPort ports[];

  /**
   * input values
   */
  private boolean lhs, rhs;

  /**
   * flags that indicate if the inputs are defined
   */
  private boolean lhsDefined=false, rhsDefined=false;

  /**
   * boolean-function
   */
  private int function;

  /**
   * constructor
   */
  public VJLogical() {
    // The array has room for three ports; the INPORT2 slot stays null until the binary function
    // creates it.
    setTransitional(true);
    ports = new VJPort[3];
    // NOT is the default, so a new connector has only one input and receives no right-hand side.
    function = NOT;
  }

  
  /**
   * VJComponentInit
   */
  public void VJComponentInit(String nm) {

    try {
      ports[INPORT1] = new VJPort(this,
                                  new BasicToBooleanInputTransfer());
      ports[OUTPORT] = new VJPort(this,
                                  new BooleanToBasicOutputTransfer());
      ports[INPORT1].addVJConnectionChangeListener(this);

      // Static ports are placed by INPORT1 (0) and OUTPORT (1); INPORT2 (2) is never static, which
      // is why it lies outside this two-slot array.
      VJPort static_ports[] = new VJPort[2];
      static_ports[INPORT1] = ports[INPORT1];
      static_ports[OUTPORT] = ports[OUTPORT];

      super.VJComponentInit(null, static_ports, null);
    }
    catch (Exception e) {
      ConsoleWarning.print("VJCalc exception in VJComponentInit " + e);
      ConsoleWarning.printStackTrace(e);
    }
  }

  /**
   * receiveMessage
   * If the message is received from INPORT1,
   * it saves it to lhs (left hand side).
   * If it is from INPORT2, it saves it to rhs.
   */
  public void receiveMessage(Object msg, int port) {
    switch( port ) {
    case INPORT1:
      // A message that is not a Boolean throws ClassCastException here.
      lhs = ((Boolean)msg).booleanValue();
      lhsDefined = true;
      break;
    case INPORT2:
      rhs = ((Boolean)msg).booleanValue();
      rhsDefined = true;
      break;
    }
    // NOT fires on each left input; binary functions wait for both sides, then clear both flags so
    // each result uses a fresh pair.
    if (lhsDefined && (rhsDefined || (function == NOT))) {
      rhsDefined = lhsDefined = false;
      sendResult();
    }
  }

  /**
   * sendResult
   * evaluates the expression and sends the result
   * through the OUTPORT.
   */
  private void sendResult() {
    boolean r = evalExpr();
    try {
      ports[OUTPORT].sendMessage(new Boolean(r));
    }
    catch (Exception e) {
      ConsoleWarning.print("VJLogical exception during sendMessage " + e);
      ConsoleWarning.printStackTrace(e);
    }
  }

  /**
   * Evaluates the expression.
   *
   * @return      the result of the expression
   */
   private boolean evalExpr() {
     switch (function) {
       case AND: return lhs && rhs;
       case OR : return lhs || rhs;
       case XOR: return lhs ^ rhs;
       case NOT: return !lhs;
       // Function codes outside 0..3 always yield false.
       default: return false;
    }
  }

  
  /**
   * Gets the logical-function the logical-conector should perform.
   * <p>The possible function values for this property are:
   * <dl>
   * <dt>VJLogical.AND</dt>
   * <dd>And-function
   * <dt>VJLogical.OR</dt>
   * <dd>Or-function
   *  <dt>VJLogical.NOT</dt>
   * <dd>Not-function
   *  <dt>VJLogical.XOR</dt>
   * <dd>XOR-function
   * </dl>
   */
  public int getFunction() {
      return function;
  }

  /**
   * Sets the logical-function the conector should provide.
   * <p>The possible function values for this property are:
   * <dl>
   * <dt>VJLogical.AND</dt>
   * <dd>And-function
   * <dt>VJLogical.OR</dt>
   * <dd>Or-function
   *  <dt>VJLogical.NOT</dt>
   * <dd>Not-function
   *  <dt>VJLogical.XOR</dt>
   * <dd>XOR-function
   * </dl>
   */
  public void setFunction(int func) {
      function=func;
  }

  /**
   * isBinaryOp
   *
   * @return    true, if this is a binary operation
   */
  public boolean isBinaryOp() {

    return( function != NOT );
  }

  /**
   * setBinaryOp
   * adds the 2nd input at run time if val is true.
   */
  public void setBinaryOp(boolean val) {

    // At design time only the function is stored; the page adds the port itself through
    // create2ndInputPort.
    if( val && isRunTime() ) {
      VJPort port = create2ndInputPort();
      addDynamicPort(port);
    }
  }

  /**
   * create2ndInputPort
   * creates a new port and stores it as the second input.
   */
  VJPort create2ndInputPort() {

    VJPort port = null;
    try {
      port = new VJPort(this, new BasicToBooleanInputTransfer());
      port.addVJConnectionChangeListener(this);

      // If port creation throws, the INPORT2 slot is left unchanged and null is returned.
      ports[INPORT2] = port;
    }
    catch (Exception e) {
    }
    return port;
  }

  /**
   * remove2ndInputPort
   * removes the port and makes it invalid.
   */
  void remove2ndInputPort() {

    // Calling this twice is harmless; the null check skips the second removal.
    if( ports[INPORT2] != null ) {
      removeDynamicPort(ports[INPORT2]);
      ports[INPORT2] = null;
    }
  }

  /**
   * connectionChange
   * forgets the pending input value when an input port was disconnected.
   */
  public void connectionChange(VJConnectionChangeEvent evt) {

    // Disconnecting discards a pending value so a later result does not combine it with input from
    // a new connection.
    if( !evt.isConnected() ) {
      int portIndex = evt.getVJPortIndex();
      if( portIndex == INPORT1 )
        lhsDefined = false;
      else if( portIndex == INPORT2 )
        rhsDefined = false;
    }
  }
}
