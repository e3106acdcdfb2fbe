package com.sun.jpro.vj.components.switcher;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;

import java.util.Vector;

/**
 * VJ component which forwards a message 
 * received at the input port to one of several output ports
 * based on the value of the message string.
 *
 * The <tt>VJSwitcher</tt> is transitional.
 */

public class VJSwitcher extends VJComponent {

    /**
     * Fixed so that serialized components stay compatible.
     */
    static final long serialVersionUID = -4841329361547520681L;
    
    /**
     * Keys used for setting the type of switch condition.
     */
    public static final int INT    = 0;
    public static final int FLOAT = 1;
    public static final int STRING = 2;    
    
    // Port constants
    private static final int DEFAULT_PORT        = 2;
    /**
     * Fixed ports occupy indices 0 to 2, so case value i goes to port i + 3.
     */
    private static final int DYNAMIC_PORT_OFFSET = 3;


    // input port changes the switch condition
    private VJPort inputPort;
    // default port receives the message if switch condition
    // fails to match a case value
    private VJPort defaultPort;
    // input message port can receive any type of object
    private VJPort inputMessagePort;
    // each dynamic port has an associated case value
    private Vector caseValues               = new Vector();
    private int   compareType               = INT;
    private String inputSwitchVal;
    private Object messageVal;
    /**
     * The readiness flags are transient, so a restored component waits for both inputs again.
     */
    private transient boolean switchValReady;
    private transient boolean messageReady;
    

    /**
     * Constructor
     */
    public VJSwitcher() {
        super();
        setTransitional(true);
    }

    public void VJComponentInit(String nm) {

        try {
            inputPort = new VJPort(this, new BasicToStringInputTransfer());
            inputMessagePort = new VJPort(this, new VJDynamicInputTransfer());
            defaultPort = new VJPort(this, new VJDynamicOutputTransfer());
            // The array order sets the port indices: 0 is the switch value, 1 is the message, 2 is
            // the default.
            VJPort[] ports = {inputPort, inputMessagePort, defaultPort};
            super.VJComponentInit(null, ports, null);

        } catch (Exception e) {
            ConsoleWarning.print("VJCalc exception in VJComponentInit " + e );
            ConsoleWarning.printStackTrace(e);
        }
    }


    public void receiveMessage(Object message, int port ) {
	if (port == 0) {
	    // Port 0 uses a to-string transfer, so the cast expects a String.
	    inputSwitchVal = (String) message;
	    switchValReady = true;
	    
	} else if (port == 1) {
	    messageVal = message;
	    messageReady = true;
	}
        // Fires only after both a switch value and a message have arrived; both flags are cleared
        // so each pair is routed once.
        if (switchValReady && messageReady) {
            switchValReady = false;
            messageReady = false;
            int i = getMatchingCaseValueIndex(inputSwitchVal);
            sendResult(i);
        }
    }

    /**
    * Get the switch mode.
    */
    public int getCompareType() {
        return compareType;
    }

    /**
    * Set the switch compare type.
    */
    public void setCompareType(int val) {
        compareType = val;
    }

    /**
    * Get the case value at the given index.
    */
    public String getCaseValues(int i) {
        return (String)caseValues.elementAt(i);
    }
    
    /**
    * Does nothing; setCaseValues(String []) is used instead.
    */
    public void setCaseValues(int index, String value) {
    }

    /**
    * Get the case values.
    */
    public String[] getCaseValues() {
        String[] vals = new String[caseValues.size()];
        for (int i = 0; i < vals.length; i++)
            vals[i] = (String)caseValues.elementAt(i);

        return vals;
    }

    /**
    * Set the case values, adding a dynamic port for each one.
    */
    public void setCaseValues(String[] vals) {

        // At design time, or when the array is empty, nothing is replaced; otherwise the old case
        // values are discarded and one output port is added for each value.
        if (isRunTime() && vals.length > 0) {

            caseValues = new Vector(vals.length);
            VJPort[] dynPorts = new VJPort[vals.length];
            try {
                for (int i = 0; i < vals.length; i++) {
                    // Add the new case value and dynamic port
                    caseValues.addElement(vals[i]);
                    dynPorts[i] = new VJPort(this,
                        new VJDynamicOutputTransfer());
		}
                addDynamicPorts(dynPorts);
            } catch (Exception e) {}
        }
    }
    

    //  VJ INTERNAL METHODS

    private void sendResult(int i) {
        try {
            // Index 2 is the default port; indices of 3 and up are case ports.
            getPortAt(i).sendMessage(messageVal);
        } catch (Exception e) {
            ConsoleWarning.print("VJSwitcher exception during sendMessage " + e);
            ConsoleWarning.printStackTrace(e);
        }
    }



    private int getMatchingCaseValueIndex(String msg) {
        int portNum;
        if (compareType == INT) {
            portNum = intCompare(msg);
        } else if (compareType == FLOAT) {
            portNum = floatCompare(msg);           
        } else { 
            // it must be a String compare
            portNum = stringCompare(msg);
        }
        return portNum;
    }
    
    private int intCompare(String msg) {
        // index of port to send the message to
        long val = 0;
        double d;
        try {
            // The input is parsed as a double, so "3.0" matches the case "3"; a fractional part
            // above 1e-6 switches to a string compare.
            d = (Double.valueOf(msg)).doubleValue();
            val = (long)d;
            // if the input message is not integer, default to a string 
            // compare.
            if (Math.abs(val - d) > 1e-6) return stringCompare(msg);
        } catch (NumberFormatException e) {
            // if the input message is not a number, default to a string 
            // compare.
            return stringCompare(msg);    
        }
        int sz = caseValues.size();
        for (int i = 0; i < sz; i++) {
            String s = (String)caseValues.elementAt(i);
            long cmp = 0;
            try {
                // An unparsable case value compares as 0, so an input of 0 can match it.
                cmp = Long.parseLong(s);
            }catch (Exception e) {
                // ignore
            }
            if (cmp == val) {
                return i + DYNAMIC_PORT_OFFSET;
            }
        }
        // if no match was found, we return the default port
        return DEFAULT_PORT;
    }
    
    private int floatCompare(String msg) {
        // index of port to send the message to
        double val = 0;
        try {
            val = (Double.valueOf(msg)).doubleValue();
        } catch (NumberFormatException e) {
            // if the input message is not a number, default to a string 
            // compare.
            return stringCompare(msg);    
        }
       
        int sz = caseValues.size();
        for (int i = 0; i < sz; i++) {
            String s = (String)caseValues.elementAt(i);
            double cmp = 0;
            try {
                // An unparsable case value compares as 0.0 here too.
                cmp = (Double.valueOf(s)).doubleValue();
            }catch (Exception ee) {
                // ignore
            }
            if (cmp == val) {
                return i + DYNAMIC_PORT_OFFSET;
            }
        }
        // if no match was found, we return the default port
        return DEFAULT_PORT;
    }
    
    private int stringCompare(String msg) {
        // index of port to send the message to
        int sz = caseValues.size();
        for (int i = 0; i < sz; i++) {
            String s = (String)caseValues.elementAt(i);
            // A null case value would throw here, so case values are assumed to be non-null.
            if (s.equals(msg)) {
                return i + DYNAMIC_PORT_OFFSET;
            }
        }
        // if no match was found, we return the default port
        return DEFAULT_PORT;
    }

    // internal convenience methods follow
    
    // Returns the index of the class used to make the 
    // comparison based on the String representation of the 
    // argument.  For example, the return value if caseValue is
    // "3" would be INT, "3.0" FLOAT, and "three" STRING.
    int getCompareType(String caseValue) {
        int compType = INT;
        try {
            Long.parseLong(caseValue);
        }catch (Exception e) {
            compType = FLOAT;
            try {
                Double.valueOf(caseValue);
            } catch (Exception ee) {
                compType = STRING;
            }
        }
        return compType;
    }
    
    // Use the input case value to determine what the compare
    // type should be.
    void setCompareType(String caseValue) {
        int newCompType = getCompareType(caseValue);
        // The compare type only widens, from INT to FLOAT to STRING; it never narrows back while
        // values remain.
        if (newCompType != compareType && compareType != STRING &&
            newCompType != INT) {
            compareType = newCompType;
        }
    }
    
    // Add the input case value to the Vector of case conditions.
    // Modify the compare type if necessary.
    void addCaseValue(String caseValue) {
        caseValues.addElement(caseValue);
        setCompareType(caseValue);
    }
    
    // This method is called when an associated dynamic port is removed.
    // The port is associated with a case value
    // which is case value corresponding to the port index of the removed
    // port minus  DYNAMIC_PORT_OFFSET.
    void removeCaseValue(int portIndex) {
        // Converts the port index back to the case index. For example, port 5 removes case value
        // 2.
        caseValues.removeElementAt(portIndex - DYNAMIC_PORT_OFFSET);
        // With no case values left, the compare type resets to INT.
        if (caseValues.size() == 0) compareType = INT;

    }
}
