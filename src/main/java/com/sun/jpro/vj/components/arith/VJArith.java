/*
 * Performs one arithmetic operation on two numbers and sends the result on. Numbers arrive as
 * Double messages: the left operand on one port and the right operand on a dynamic port, unless
 * the right operand is a constant. receiveMessage stores each operand and raises a flag for it.
 * Once both flags are set it evaluates with the chosen function and sends a Double out of the
 * output port. A constant right operand keeps its flag set, so each new left value gives a result
 * at once, and a disconnect clears the matching flag.
 */
package com.sun.jpro.vj.components.arith;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJConnectionChangeEvent;
import com.sun.jpropub.vj.vjcomp.VJConnectionChangeListener;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToDoubleInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.DoubleToBasicOutputTransfer;

/**
 * The VJArith Java VJComponent is used to perform
 * simple mathematical operations on numbers.
 * The right operand can either be a constant value
 * specified in the VisualJ customizer or
 * sent in via a dynamic port.
 *  
 */

public class VJArith extends VJComponent implements
			    VJConnectionChangeListener  {

    static final long serialVersionUID = 4546873470470416248L;

    private static final String PKG ="com.sun.jpro.vj.components.arith";

    /** Input and Output port indices. */
    static final int INPORT1 = 0;
    /**
     * Indices into ports; INPORT1 and OUTPORT follow the order of the static port descriptors in
     * VJArithVJComponentInfo, while INPORT2 is the index of the right-operand port added
     * dynamically after them.
     */
    static final int OUTPORT = 1;
    static final int INPORT2 = 2;

    private VJPort[] ports;

    /**  Instance variables that hold the operands
     *   of the expression.  
     */
    private double lhs;
    private double rhs;  

    /**  Conditions under which the transition function can evaluate */
    private boolean lhsDefined = false;  
    private boolean rhsDefined = false;

    /**
     * When true, rhs keeps its value between evaluations, so only a left operand is needed to
     * produce each result.
     */
    private boolean rhsConstant = false;
 
    /** Functions */

    public static final int ADD = 0;
    public static final int SUBTRACT = 1;
    public static final int MULTIPLY = 2;    
    public static final int DIVIDE = 3;
    public static final int REMAINDER = 4;
    
     
    /**
     * Holds one of the codes above; evalExpr returns 0.0 for any other value.
     */
    private int function;

    public VJArith() {
        setTransitional(true);
        ports = new VJPort[2];
        function = ADD;
   }

    public void VJComponentInit(String nm) {
        try {
            // Same port order as specified in VJComponentInfo
            ports[INPORT1] = new VJPort(this,
				new BasicToDoubleInputTransfer());
            ports[OUTPORT] = new VJPort(this,
				new DoubleToBasicOutputTransfer());
            // Registers the two static ports; the right-operand port is added separately, either
            // here at design time or by setRHSConstant.
            VJComponentInit(null, ports, null);

            if (isDesignTime()) {
                try {
                    // Create and add the dynamic ports
                    Class cls = Class.forName(
			"com.sun.jpro.vj.components.arith.VJArithDynPortCreator");
                    Object obj = cls.newInstance();
                    VJDynamicPortInterface intf = (VJDynamicPortInterface)obj;
                    intf.createDynamicPorts(this);
                } catch (Exception x) {
                    ConsoleWarning.print(
			"Cannot find Dyn Port Creator class: " + x);
                    ConsoleWarning.printStackTrace(x);
                }
            }
        } catch (Exception e) {
            ConsoleWarning.print("VJCalc exception in VJComponentInit " + e);
            ConsoleWarning.printStackTrace(e);
        }
    }

    public void receiveMessage(Object msg, int port) {
        switch (port) {
            case INPORT1:
                // The message must be a Double, since the cast would otherwise throw; messages on
                // any other port only fall through to the check below.
                lhs = ((Double)msg).doubleValue();
                lhsDefined = true;
                break;

            case INPORT2:
                rhs = ((Double) msg).doubleValue();
                rhsDefined = true;
                break;
        }
        if (lhsDefined && rhsDefined) {
	    // Both flags are cleared before sending, so each operand pair yields one result; with a
	    // constant rhs of 2 and ADD, left inputs 1 then 5 send 3.0 then 7.0.
	    lhsDefined = false;
            // Only reset if it isn't a constant
            rhsDefined = rhsConstant;
	    sendResult();
	}
    }

    public double getRHSVal() {
        return rhs;
    }

    public void setRHSVal(double rhsVal) {
        rhs = rhsVal;
    }


    public boolean isRHSConstant() {
        return rhsConstant;
    }

    public void setRHSConstant(boolean rhsCons) {
       rhsConstant = rhsCons;
       // Marking rhs as defined when it becomes constant lets the next left operand trigger a
       // result without waiting for INPORT2.
       rhsDefined = rhsCons; 

       // At design time the customizer page calls VJArithDynPortCreator itself before
       // setRHSConstant(false), so a port is created here only at run time.
       if (!rhsConstant && !isDesignTime()) {
            try {
                VJPort port = new VJPort(this,
                        new BasicToDoubleInputTransfer());
                addDynamicPort(port);
            } catch (Exception e) {
                ConsoleWarning.printStackTrace(e);
            }
        }

    }

    private void sendResult() {
	double r = evalExpr();
	try {
	    // A failure to send is logged and the result is dropped; the operand flags have already
	    // been reset.
	    ports[OUTPORT].sendMessage(new Double(r));
	} catch (Exception e) {
	    ConsoleWarning.print("VJCalc exception during "
				 + "sendMessage " + e);
	    ConsoleWarning.printStackTrace(e);
	}
    }

    private double evalExpr() {
        switch(function) {
            case ADD:
                return lhs + rhs;
            case SUBTRACT:
                return lhs - rhs;
            case MULTIPLY: 
                return lhs * rhs;
            case DIVIDE:
                // Double division follows IEEE rules, so a zero rhs gives Infinity or NaN rather
                // than an exception.
                return lhs / rhs;
            case REMAINDER:
                 // Both operands are truncated to int first, so 7.9 and 3.2 give 7 % 3 = 1.0; the
                 // right side is widened to double, so a zero rhs gives NaN.
                 return ((double) (int) lhs) % ((int) rhs);
            default:
                 return 0.0;
         }
     }
  
     public int getFunction() {
           return function;
     }

     public void setFunction(int func) {
           function = func;
     }


    public void connectionChange(VJConnectionChangeEvent evt) {
	// A disconnected input clears its flag so a stale operand is not paired with the next value on
	// the other port.
	if (!evt.isConnected()) {
	    int portIndex = evt.getVJPortIndex();
	    if (portIndex == INPORT1)
		lhsDefined = false;   
            else if (portIndex == INPORT2)
                rhsDefined = false;
	}  
    }
}
