/*
 * Wraps a BeanSlider as a message-driven component with numbered ports. VJComponentInit creates
 * the slider and its single static output port, then registers this object as the slider's
 * listener, so each slider move sends the current value out. Incoming messages are routed by
 * comparing the arriving port with the slots in myPorts: trigger emits the value, enable and
 * visible switch the slider, and set-value moves it. The input ports are dynamic: getDeployPorts
 * records which slot each dynamic port fills, and setDeployPorts rebuilds the ports from those
 * slot codes.
 */
package com.sun.jpro.vj.components.slider;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToIntegerInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.IntegerToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

/**
 * Receives a trigger message. When triggered, this emits the value
 * of the slider on its output port.
 */

public class VJSlider extends VJComponent
                          implements SliderListener
{
    static final long serialVersionUID = 1461471313216557553L;

    /**
     * Slot indexes into myPorts, also used as the codes stored in dynamicPorts; MAX_PORTS is the
     * number of slots.
     */
    static final int TRIGGER_PORT = 0;
    static final int ENABLE_PORT = 1;
    static final int VISIBLE_PORT = 2;
    static final int SET_VALUE_PORT = 3;
    static final int OUTPUT_PORT = 4;
    static final int MAX_PORTS = 5;

    // used to keep track of possible connections
    VJPort[] myPorts = new VJPort[5];
    /**
     * Filled by getDeployPorts with one slot code per dynamic port, in port order.
     */
    int[] dynamicPorts;

    // the enclosed slider bean
    BeanSlider slider;

    /**
     * Constructor.
     */
    public VJSlider()
    {
    }

    /**
     * The VJComponet initializer to the bean slider. It is responsible for
     * creating the bean slider.
     *
     * @param      nm    the name of this bean slider.
     */
    public void VJComponentInit(String nm)
    {

        slider = new BeanSlider();
        setTransitional(true);

        IntegerToBasicOutputTransfer intOut = new IntegerToBasicOutputTransfer();
        try {
            VJPort outPort = new VJPort(this, intOut);

            // Only the output port is passed as a static port; the four input ports are added
            // later through setDeployPorts.
            VJPort[] portList = {outPort};
            myPorts[OUTPUT_PORT] = outPort;

            super.VJComponentInit(slider, portList, slider);
            // Registered after the base initialization, so move events from the slider reach
            // emitValue.
            slider.addSliderListener(this);

        }catch(Exception e){
            ConsoleWarning.print("Exception occurred: " + e.getMessage());
        }
    }

    /**
    * Receives a message sent to the bean slider component.
    *
    * @param      msg          the received message.
    * @param      portIndex    the index of the arrived port.
    */
    public void receiveMessage(Object msg, int portIndex)
    {
        VJPort port = getPortAt(portIndex);

        // Ports are matched by identity against the stored slots, so a port must be the exact
        // object kept in myPorts.
        if (port == myPorts[TRIGGER_PORT]) {
            emitValue();
        } else if (port == myPorts[ENABLE_PORT]) {
            // The enable and visible ports use a Boolean input transfer, which is why the message
            // can be cast to Boolean.
            EnableComponent( ((Boolean)msg).booleanValue());
        } else if (port == myPorts[VISIBLE_PORT]) {
            slider.show(((Boolean)msg).booleanValue());
        } else if (port == myPorts[SET_VALUE_PORT]) {
            Integer i = (Integer)msg;
            // The one-argument setValue does not notify listeners, so a value set here is not
            // echoed on the output port; repaint shows the new position.
            slider.setValue(i.intValue());
            slider.repaint();
        }
    }

    /**
     * Called by BeanSlider for its move event and for setValue(num, false).
     */
    public void move(SliderEvent e) {
        emitValue();
    }

    /**
     * Reshape, enable and visible changes need no output here.
     */
    public void componentChanged(SliderEvent e) {
    }

    /**
     * Emits the value of the slider on output port.
     */
    public void emitValue() {
        try
        {
          // Stays null if creating the output port threw during VJComponentInit.
          if (myPorts[OUTPUT_PORT] != null) {
        Integer val = new Integer(slider.getValue());
            myPorts[OUTPUT_PORT].sendMessage(val);
          }
        }
        catch(Exception e)
        {
          ConsoleWarning.print("Exception when sending message: " + e.getMessage());
          ConsoleWarning.printStackTrace(e);
        }
    }

    /**
     * Enables or disables this VJ slider.
     */
    private void EnableComponent(boolean boolVal)
    {
        // Enable or disable the inner gui component.
        BeanSlider beanSlider = (BeanSlider)getEnclosedBean();
        // The enclosed bean is the BeanSlider handed to the base class in VJComponentInit.
        beanSlider.enable(boolVal);
    }

    public VJPort[] getCustomPorts() {
        return myPorts;
    }

    public int getDeployPorts(int i) {
        // Returns the code from the last getDeployPorts call, or -1 when none was computed or the
        // index is past the end.
        if ((dynamicPorts != null) && (i < dynamicPorts.length)) {
          return dynamicPorts[i];
        } else {
          return -1;
        }
    }

    public void setDeployPorts(int i, int j) {


    }

    public int[] getDeployPorts() {
        int totalPorts = getNumberOfPorts();
        int staticPorts = getNumberOfStaticPorts();

        // no dynamic ports
        if (staticPorts == totalPorts) {
            return null;
        }
        // For example, 3 ports with 1 static port gives an array of 2, and the port at index 1
        // goes to dynamicPorts[0].
        dynamicPorts = new int[totalPorts - staticPorts];

        for (int i = staticPorts; i < totalPorts; i++) {
            VJPort port = getPortAt(i);

            if (port == myPorts[TRIGGER_PORT]) {
                dynamicPorts[i-staticPorts] = TRIGGER_PORT;
            } else if (port == myPorts[ENABLE_PORT]) {
                dynamicPorts[i-staticPorts] = ENABLE_PORT;
            } else if (port == myPorts[VISIBLE_PORT]) {
                dynamicPorts[i-staticPorts] = VISIBLE_PORT;
            } else if (port == myPorts[SET_VALUE_PORT]) {
                dynamicPorts[i-staticPorts] = SET_VALUE_PORT;
            }
        }
        return dynamicPorts;
    }

    /**
     * Each code creates a fresh port in its slot and adds it as a dynamic port, keeping the order
     * given; an exception stops the loop, leaving ports created so far.
     */
    public void setDeployPorts(int[] dynamicPorts) {
        if (dynamicPorts == null) {
          return;
        }
        try {
            for (int i = 0; i < dynamicPorts.length; i++) {
                if (dynamicPorts[i] == TRIGGER_PORT) {
                    myPorts[TRIGGER_PORT] = new VJPort(this, new VJDynamicInputTransfer());
                    addDynamicPort(myPorts[TRIGGER_PORT]);
                } else if (dynamicPorts[i] == ENABLE_PORT) {

                    myPorts[ENABLE_PORT] = new VJPort(this, new BasicToBooleanInputTransfer());

                    addDynamicPort(myPorts[ENABLE_PORT]);
                } else if (dynamicPorts[i] == VISIBLE_PORT) {

                    myPorts[VISIBLE_PORT] = new VJPort(this, new BasicToBooleanInputTransfer());
                    addDynamicPort(myPorts[VISIBLE_PORT]);
                } else if (dynamicPorts[i] == SET_VALUE_PORT) {

                    myPorts[SET_VALUE_PORT] = new VJPort(this, new  BasicToIntegerInputTransfer());
                    addDynamicPort(myPorts[SET_VALUE_PORT]);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * BeanSlider's listener list is transient and addSliderListener recreates it when absent, so
     * registering again restores move notifications after loading.
     */
    public void loadTransient(String loadInt){
        slider.addSliderListener(this);

    }
}
