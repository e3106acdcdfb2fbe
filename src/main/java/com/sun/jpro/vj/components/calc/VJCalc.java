package com.sun.jpro.vj.components.calc;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToDoubleInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.DoubleToBasicOutputTransfer;

/**
 * The VJCalc component supports evaluating an expression to a value.
 * It has only one output port where the value resulting from the
 * expression is sent.  
 * At design time, the expression the component is to evaluate can be set
 * in the Expression customizer or in the Property Sheet.
 * For example, the expression could be "2 * (x + 3) * 4" and the range
 * of values the expression can be evaluated against is positive and negative
 * numbers.
 * A variable in the expression is any character string that doesn't contain
 * a number or one of the reserved characters: +,-,*,/,(,),%.
 * The variables that VJCalc finds when parsing the expression will
 * map onto input ports -- one input port per variable -- at run time. In the
 * example above "x" would map onto one input port of VJCalc.
 * At runtime , each expression variable is represented as
 * a dynamic input port. The result of evaluating the expression will
 * be sent out the one output port whenever there is input on all variable
 * ports
 * that compose the expression. If the VJCalc component did not have
 * all the values/messages for the variables represented in its expression,
 * it would not output any result.

 * @see Calc
*/
public class VJCalc extends VJComponent {

    private static final long serialVersionUID = -8553263566351559365L;
    private boolean port0Ready;
    private boolean port1Ready;

    private static final boolean TRANSITIONAL = true;

    /**
     * Holds only the static output port; input ports are added dynamically, one per variable.
     */
    VJPort[] ports;
    /**
     * readyVec[i] records whether variable i has received a value since the last output.
     */
    boolean[] readyVec;

    Calc enclosed;
    
    /**
     * Default constructor.

     */
    public VJCalc() {
        super();
        setTransitional(TRANSITIONAL);
        enclosed = new Calc();
    }

    /**
     * @undocumented

     */
    public void VJComponentInit(String nm){
        try { 
            // Port 0 is the single output, so input port n carries variable n-1.
            ports = new VJPort[1];
            ports[0] = new VJPort(this, new DoubleToBasicOutputTransfer());
            super.VJComponentInit(enclosed,ports,null);
            
        } catch(Exception e)  { 
            ConsoleWarning.print("VJCalc" + " exception in VJComponentInit " + e); 
            ConsoleWarning.printStackTrace(e); 
        }
    }

    /**
     * Returns the expression the component evaluates.

	@return the expression to evaluate

     */
    public String getEvalExpr() { 
        return enclosed.getEvalExpr(); 
    }

    /**
     * Sets the expression to be evaluated.

	@param s the expression to evaluate

     */
    public void setEvalExpr(String s) { 
        // Parse first: the number of input ports comes from the variables found.
        enclosed.setEvalExpr(s); 
        int numPrims = enclosed.getNumberOfPrimitives();
        VJPort[] dynPorts = new VJPort[numPrims];
        try {
            // The ports of an earlier expression's variables go first, so that input port n
            // again carries variable n-1.
            removeAllDynamicPorts();
            for (int i = 0; i < numPrims; i++) {
                dynPorts[i] = new VJPort(this, new BasicToDoubleInputTransfer());
            }
            addDynamicPorts(dynPorts);
            initReady();
        } catch (Exception e) {
        }
    }

    /**
     * @undocumented

     */
    void initReady() {
        int numPrims = enclosed.getNumberOfPrimitives();
        // With no variables the previous array is kept; if it is null, readyToEval stays false and
        // nothing is output.
        if (numPrims > 0)
            readyVec = new boolean[numPrims];
        resetReady();
    }

    /**
     * @undocumented

     */
    void resetReady() {
        if (readyVec != null) {
            for (int i = 0; i < readyVec.length; i++)
                readyVec[i] = false;
        }
    }

    /**
     * @undocumented

     */
    private boolean readyToEval() {
        if (readyVec == null)
            return false;
        for (int i = 0; i < readyVec.length; i++) {
            if (!readyVec[i])
                return false;
        }
        return true;
    }

    /**
     * @undocumented

     */
    public void receiveMessage(Object msg, int port) {
        // Port 0 is the output, so valid inputs are 1 to the variable count; msg must be a Double.
        if (port < 1 || port > enclosed.getNumberOfPrimitives())
            System.out.println("Invalid Port");
        else {
            enclosed.setValue(port-1, ((Double)msg).doubleValue());
            readyVec[port-1] = true;
            if (readyToEval()) {
                double val = enclosed.evalExpr();
                try {
                    // Readiness is cleared before sending, so each further result needs a fresh
                    // message on every input port; stored values remain.
                    resetReady();
                    ports[0].sendMessage(new Double(val)); 
                } catch (Exception e) {
                    ConsoleWarning.print("VJCalc"+
					 " exception during sendMessage " + e);
		    ConsoleWarning.printStackTrace(e);
                }
            }
        }
    }




}
