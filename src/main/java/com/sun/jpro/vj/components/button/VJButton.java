/*
 * Wraps a BeanButton as a visual component with numbered ports. A press on the button, or a
 * message on the optional trigger port, sends the button's current label out of the output port.
 * Incoming messages can also set the label, enable the button or show and hide it. myPorts is
 * indexed by the port constants and is shared by init, message dispatch and deployment.
 * VJComponentInit must run first, and the three optional input ports exist only after
 * setDeployPorts creates them.
 */
package com.sun.jpro.vj.components.button;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

import sunw.io.Serializable;

/**
*  A VJComponent Button.  Configuration is through methods
*  inherited from VJComponent.
*/
public class VJButton extends VJComponent implements BeanButtonListener, Serializable {

    static final long serialVersionUID = 4411475985012511695L;
    
    // Define these constants for better readability of code.
    static final int TRIGGER_PORT           = 0;
    static final int ENABLE_PORT            = 1;
    static final int SET_LABEL_PORT         = 2;
    static final int BUTTON_PRESS_OUT       = 3;
    static final int VISIBLE_PORT           = 4;
    static final int MAX_PORTS              = 5;

    /**
     * Slots stay null until a port of that kind exists; init fills the output and set-label slots,
     * setDeployPorts the others.
     */
    VJPort[] myPorts = new VJPort[MAX_PORTS];

    // deployed dynamic port ids
    int[]    dynamicPorts; 
    // the enclosed button bean; field name kept for serialized form
    BeanButton b;

    public VJButton(){
        super();
    }

    public void VJComponentInit(String nm) {
        b = new BeanButton(nm);
        setTransitional(true);
        StringToBasicOutputTransfer sOut = new StringToBasicOutputTransfer();

        try {
            // Static ports, in the order handed to the base class: output first, then set-label.
            VJPort [] portList = new VJPort[2];
            BasicToStringInputTransfer sBasicToString = new BasicToStringInputTransfer();
            VJPort setLabelPort = new VJPort(this, sBasicToString);
            VJPort outPort = new VJPort(this, sOut);

            myPorts[BUTTON_PRESS_OUT] = outPort;
            myPorts[SET_LABEL_PORT] = setLabelPort;
            portList[0] = outPort;
            portList[1] = setLabelPort;

            // If this or any earlier step throws, the catch only prints a warning and the listener
            // below is never added, so presses are not forwarded.
            super.VJComponentInit(b, portList, b);

            // add the listener for this bean's events
            b.addBeanButtonListener(this);

        } catch (Exception e) {
            ConsoleWarning.print("Couldn't get Button's method: " + e.getMessage());
        }
    } // init

    private void emitLabel(String labelName){
        // The slot is empty if init failed before storing the port; the label is then dropped.
        if (myPorts[BUTTON_PRESS_OUT] == null) {
            return;
        }

        try {
            // Delivery failures are logged and not rethrown, so push and the trigger port never
            // see them.
            myPorts[BUTTON_PRESS_OUT].sendMessage(labelName);
        } catch (Exception e1) {
            ConsoleWarning.print("Exception when sending message: " + e1.getMessage());
            ConsoleWarning.printStackTrace(e1);
        }
    }

    private void EnableComponent(boolean boolVal){
        BeanButton button = (BeanButton) getEnclosedBean();
        button.enable (boolVal);
    }

    public void receiveMessage(Object msg, int portIndex) {
        VJPort port  = this.getPortAt(portIndex);
        BeanButton button = (BeanButton) getEnclosedBean();

        // Ports are matched by identity against myPorts, and a port matching no slot is ignored;
        // enable and visible expect a Boolean and set-label a String, or the cast throws.
        if (port == myPorts[TRIGGER_PORT]) {
            emitLabel(button.getLabel());

        } else if (port == myPorts[ENABLE_PORT]) {
            EnableComponent (((Boolean) msg).booleanValue());

        } else if (port == myPorts[SET_LABEL_PORT]) {
            button.setLabel((String) msg);

        } else if (port == myPorts [VISIBLE_PORT]) {
            button.show(((Boolean)msg).booleanValue());
        }
    }

    // --- Implement the action button listener method hooks
    @Override
    public void push (BeanButtonEvent e) {
        BeanButton button = (BeanButton) getEnclosedBean();
        emitLabel(button.getLabel());
    }

    @Override
    public void componentChanged (BeanButtonEvent e) {
    }

    // ---- Default port settings
    public VJPort [] getCustomPorts(){
        return myPorts;
    }

    /**
     * Reads the array cached by the last getDeployPorts() call, giving -1 when none is cached or i
     * is past its end.
     */
    public int getDeployPorts(int i) { 
        if (dynamicPorts != null) {
            if (i<dynamicPorts.length){
                return dynamicPorts[i];
            }
        }
        return -1;
    }

    public void setDeployPorts(int index, int value) {
        // Intentionally empty.
    }

    public int [] getDeployPorts() { 
        // Ports after the static ones are the dynamic ones: with 2 static and 4 total, ports 2 and
        // 3 fill slots 0 and 1 with the constant of the myPorts entry each matches.
        int totalPorts = this.getNumberOfPorts();
        int staticPorts = this.getNumberOfStaticPorts();
        if (staticPorts == totalPorts){ 
            return null;
        }

        dynamicPorts = new int [totalPorts - staticPorts];

        for (int i=staticPorts; i<totalPorts; i++){
            VJPort port = this.getPortAt(i);

            if (port == myPorts[TRIGGER_PORT]) {
                dynamicPorts[i-staticPorts] = TRIGGER_PORT;

            } else if (port == myPorts[ENABLE_PORT]) {
                dynamicPorts[i-staticPorts] = ENABLE_PORT;

            } else if (port == myPorts [VISIBLE_PORT]) {
                dynamicPorts[i-staticPorts] = VISIBLE_PORT;
            }
        }

        return dynamicPorts;
    }

    /**
     * Recreates a port for each recognised id, stores it in myPorts and registers it as dynamic;
     * other ids are skipped.
     */
    public void setDeployPorts(int [] ports) {
        if (ports == null) {
            return;
        }
        try {
            for (int i=0; i<ports.length; i++){
                if (ports[i] == TRIGGER_PORT) {
                    myPorts[TRIGGER_PORT] =  new VJPort(this, new VJDynamicInputTransfer());
                    this.addDynamicPort(myPorts[TRIGGER_PORT]);

                } else if (ports[i] == ENABLE_PORT) {
                    myPorts[ENABLE_PORT] =  new VJPort(this, new BasicToBooleanInputTransfer());
                    this.addDynamicPort(myPorts [ENABLE_PORT]);

                } else if (ports[i] == VISIBLE_PORT){
                    myPorts [VISIBLE_PORT] = new VJPort(this, new BasicToBooleanInputTransfer());
                    this.addDynamicPort(myPorts[VISIBLE_PORT]);
                }
            }

        } catch (Exception e) {  }
    }

    @Override
    public void loadTransient(String name) {
        // Repeats the registration made at the end of init, so presses reach emitLabel again.
        b.addBeanButtonListener(this);
    }
}
