/*
 * Compares a left operand from port 0 with a right operand and sends the Boolean outcome on port 1
 * once both are present. The right operand is either a constant set through setRHSVal and
 * setRHSConstant or arrives on a dynamic input port, which VJRelationalDynPortCreator adds at
 * design time and setRHSConstant(false) adds at run time. The lhsDefined and rhsDefined flags
 * track which operands have arrived since the last result, and connectionChange clears them when
 * an input is disconnected.
 */
package com.sun.jpro.vj.components.relational;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJConnectionChangeEvent;
import com.sun.jpropub.vj.vjcomp.VJConnectionChangeListener;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToDoubleInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BooleanToBasicOutputTransfer;

/**
 * The VJRelational component compares two numbers and sends the result as
 * a Boolean. The right operand is either a constant set in the customizer
 * or arrives on a dynamic port.
 */
public class VJRelational extends VJComponent implements VJConnectionChangeListener {

    static final long serialVersionUID = -6412402914866390478L;

    static final int INPORT1 = 0;
    static final int OUTPORT = 1;
    /**
     * INPORT2 is not a slot of the ports array; it is only compared with the port index passed to
     * receiveMessage and connectionChange.
     */
    static final int INPORT2 = 2;

    public static final int EQ = 0;
    public static final int NEQ = 1;
    public static final int GT = 2;
    public static final int GTEQ = 3;
    public static final int LE = 4;
    /**
     * LE yields lhs < rhs and LEEQ lhs <= rhs; the chosen code is kept in function, and any other
     * value makes evalExpr return false.
     */
    public static final int LEEQ = 5;

    private VJPort[] ports;
    private double lhs;
    private double rhs;
    private boolean lhsDefined = false;
    private boolean rhsDefined = false;
    private boolean rhsConstant = false;
    private int function;

    public VJRelational() {
	setTransitional(true);
	ports = new VJPort[2];
	function = EQ;
    }

    public void VJComponentInit(String nm) {
	try {
	    ports[INPORT1] = new VJPort(this, new BasicToDoubleInputTransfer());
	    ports[OUTPORT] = new VJPort(this, new BooleanToBasicOutputTransfer());
	    VJComponentInit(null, ports, null);
	    if (isDesignTime())
		new VJRelationalDynPortCreator().createDynamicPorts(this);
	} catch (Exception e) {
	    ConsoleWarning.print("VJRelational exception in VJComponentInit " + e);
	    ConsoleWarning.printStackTrace(e);
	}
    }

    public void receiveMessage(Object msg, int port) {
	switch (port) {
	case INPORT1:
	    lhs = ((Double) msg).doubleValue();
	    lhsDefined = true;
	    break;
	case INPORT2:
	    rhs = ((Double) msg).doubleValue();
	    rhsDefined = true;
	    break;
	}
	if (lhsDefined && rhsDefined) {
	    lhsDefined = false;
	    // A constant right operand stays defined, so each new left value gives a result; e.g.
	    // constant 5 with GT and a left value 7 sends true and then waits only for the next left
	    // value, while a port-fed right operand must arrive again.
	    rhsDefined = rhsConstant;
	    try {
		ports[OUTPORT].sendMessage(new Boolean(evalExpr()));
	    } catch (Exception e) {
		ConsoleWarning.print("VJRelational exception during sendMessage " + e);
	    }
	}
    }

    private boolean evalExpr() {
	switch (function) {
	case EQ:   return lhs == rhs;
	case NEQ:  return lhs != rhs;
	case GT:   return lhs > rhs;
	case GTEQ: return lhs >= rhs;
	case LE:   return lhs < rhs;
	case LEEQ: return lhs <= rhs;
	default:   return false;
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
	// A constant counts as already present; turning it off means a right value must arrive on the
	// port before the next result is sent.
	rhsDefined = rhsCons;
	// At run time a dynamic right operand gets its port here
	if (!rhsConstant && !isDesignTime()) {
	    try {
		addDynamicPort(new VJPort(this, new BasicToDoubleInputTransfer()));
	    } catch (Exception e) {
		ConsoleWarning.printStackTrace(e);
	    }
	}
    }

    public int getFunction() {
	return function;
    }

    public void setFunction(int func) {
	function = func;
    }

    public void connectionChange(VJConnectionChangeEvent evt) {
	// Only a disconnection matters: it drops that input's pending operand so it is not paired with
	// a value from a later connection.
	if (!evt.isConnected()) {
	    int portIndex = evt.getVJPortIndex();
	    if (portIndex == INPORT1)
		lhsDefined = false;
	    else if (portIndex == INPORT2)
		rhsDefined = false;
	}
    }
}
