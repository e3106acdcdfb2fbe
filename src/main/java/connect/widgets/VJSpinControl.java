/*
 * Wraps a SpinControl as a connectable component. VJComponentInit registers three fixed ports and
 * listens for the control's actions, and receiveMessage dispatches incoming messages by port
 * index. Each action or trigger sends the current value out as an Integer. Two optional inputs
 * that toggle visibility and enabled state are created by the dynamic-port setters and kept in
 * tempCustomPorts for the customizer. They are registered through setCustomPortAt, which records
 * each port's index so receiveMessage can recognise it. save and load keep the bounds and value as
 * one '@'-separated string.
 */
package connect.widgets;

import COM.elrorio.compat102.ActionJSCompatEvent;
import COM.elrorio.compat102.ActionJSCompatListener;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToIntegerInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.IntegerToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerInputTransfer;

import java.awt.Component;
import java.util.StringTokenizer;

public class VJSpinControl extends VJComponent implements ActionJSCompatListener
{
    VJPort inPortSetCurrent;
    VJPort inPortTrigger;
    VJPort inPortVisible;
    VJPort inPortEnable;

    VJPort outPortGetCurrent;
    /**
     * -1 means no such port is registered; receiveMessage compares incoming indexes against these,
     * so they are reset whenever a port is removed.
     */
    int dynamicVisiblePortIndex = -1;
    int dynamicEnablePortIndex  = -1;
    boolean dpVisible = false;
    boolean dpEnable  = false;

    /**
     * Slot 0 is the visible port and slot 1 the enable port. customPorts holds what is registered
     * with the component, while tempCustomPorts holds what the setters created, even at design
     * time.
     */
    VJPort[] customPorts = new VJPort[2];
    VJPort[] tempCustomPorts = new VJPort[2];

    SpinControl spinControl = new SpinControl();

    public VJSpinControl() {}

    public void VJComponentInit(String name)
    {
        // Registered first so control actions reach actionPerformed, which pushes the value to
        // outPortGetCurrent.
        spinControl.addActionJSCompatListener(this);

        BasicToIntegerInputTransfer tin    = new BasicToIntegerInputTransfer();
        VJTriggerInputTransfer      trigin = new VJTriggerInputTransfer();

        IntegerToBasicOutputTransfer tout      = new IntegerToBasicOutputTransfer();

        try
        {
            inPortSetCurrent = new VJPort(this,tin);
            inPortTrigger    = new VJPort(this,trigin);

            outPortGetCurrent = new VJPort(this,tout);

            // receiveMessage treats index 0 as the set-current input and 1 as the trigger.
            VJPort[] ports = { inPortSetCurrent, inPortTrigger, outPortGetCurrent };
            super.VJComponentInit(spinControl, ports );

            super.setTransitional(true);
        }
        catch (Exception e)
        {
            System.out.println("Exception occurred: " + e.getMessage());
        }
    }

    public void setDynamicVisiblePort(boolean dp)
    {
        try
        {
            dpVisible = dp;
            if(dp)
            {
                VJTriggerInputTransfer trigin = new VJTriggerInputTransfer();
                inPortVisible = new VJPort(this,trigin);
                // At design time the port is only kept in tempCustomPorts; the customizer
                // registers it later through setCustomPortAt.
                if(isRunTime())                 this.setCustomPortAt(0, inPortVisible);
                tempCustomPorts[0] = inPortVisible;
            }
            else
            {
                if(isRunTime())                        this.setCustomPortAt(0, null);
                tempCustomPorts[0] = null;
            }
        }
        catch(Exception e){e.printStackTrace();}
    }

    public boolean getDynamicVisiblePort(){  return dpVisible; }
    public void setDynamicVisiblePortIndex(int i){ dynamicVisiblePortIndex = i; }

    public int getDynamicVisiblePortIndex(){ return dynamicVisiblePortIndex; }

    public void setDynamicEnablePort(boolean dp)
    {
        try
        {
            dpEnable = dp;
            if(dp)
            {
                VJTriggerInputTransfer trigin = new VJTriggerInputTransfer();
                inPortEnable = new VJPort(this,trigin);
                if(isRunTime()) this.setCustomPortAt(1, inPortEnable);
                tempCustomPorts[1] = inPortEnable;
            }
            else
            {
                if(isRunTime()) this.setCustomPortAt(1, null);
                tempCustomPorts[1] = null;
            }
        }
        catch(Exception e){e.printStackTrace();}
    }

    public boolean getDynamicEnablePort(){  return dpEnable; }
    public void setDynamicEnablePortIndex(int i){ dynamicEnablePortIndex = i; }

    public int getDynamicEnablePortIndex(){ return dynamicEnablePortIndex; }

    public VJPort[] getCustomPorts(){ return tempCustomPorts; }

    /**
     * index must be 0 or 1, the size of customPorts, or ArrayIndexOutOfBoundsException is thrown.
     * A non-null port replaces whatever holds the slot, and its index is recorded only if it is
     * the current inPortVisible or inPortEnable.
     */
    public void setCustomPortAt(int index, VJPort port)
    {
        if( port == null )
        {
            if(customPorts[index] != null)
            {
                removeDynamicPort(customPorts[index]);
                customPorts[index] = null;
            }
            // port is null here, so the slot tells which stored port index to clear.
            if( index == 0 ) setDynamicVisiblePortIndex(-1);
            else if( index == 1 ) setDynamicEnablePortIndex(-1);
        }
        else
        {
            if(customPorts[index] != null) removeDynamicPort(customPorts[index]);
            addDynamicPort(port);
            customPorts[index] = port;
            if( port == inPortVisible ) setDynamicVisiblePortIndex( port.getIndex() );
            else if( port == inPortEnable ) setDynamicEnablePortIndex( port.getIndex() );
        }
    }

    public void receiveMessage(Object message, int index)
    {
       if(index == 0)
       {
           // The message must be an Integer; otherwise the cast throws a ClassCastException that
           // is not caught here.
           spinControl.setValue( ((Integer)message).intValue() );
       }
       else if(index == 1)
       {
            try
            {
                // A trigger answers by sending the current value, the same message actionPerformed
                // sends.
                outPortGetCurrent.sendMessage(new Integer( spinControl.getValue() ));
            }
            catch(Exception e)
            {
                System.out.println("VJSpinControl Exception while sending message: " +
                                                                e.getMessage());
            }
       }
       // input port for dynamic visible
       else if(index == this.getDynamicVisiblePortIndex())
       {
           // Each trigger flips the state: a visible control is hidden, a hidden one shown; the
           // enable port below toggles the same way.
           if(( (Component)spinControl ).isVisible())( (Component)spinControl).hide();
           else ( (Component)spinControl ).show();
       }
       // input port for dynamic enable
       else if(index == this.getDynamicEnablePortIndex())
       {
           if(( (Component)spinControl ).isEnabled()) ( (Component)spinControl ).disable();
           else                                       ( (Component)spinControl ).enable();
       }
    }

    public String save()
    {
        // Fields are maximum, minimum, value; maximum 10, minimum 0 and value 5 give "10@0@5",
        // which load reads back in that order.
        return Integer.toString(spinControl.getMaximumValue() ) + "@" +
                Integer.toString(spinControl.getMinimumValue() ) + "@" +
                Integer.toString(spinControl.getValue() );
    }

    public void load(String token)
    {
        // Needs at least three integer tokens: fewer throw NoSuchElementException, and a
        // non-integer one throws NumberFormatException. Both bounds are set before the value.
        StringTokenizer tokens = new StringTokenizer(token,"@");
        spinControl.setMaximumValue(new Integer(tokens.nextToken()).intValue());
        spinControl.setMinimumValue(new Integer(tokens.nextToken()).intValue());
        spinControl.setValue(new Integer(tokens.nextToken()).intValue());
    }

    public void actionPerformed(ActionJSCompatEvent e)
    {
       try
       {
           outPortGetCurrent.sendMessage(new Integer( spinControl.getValue() ));
       }
       catch(Exception e1)
       {
           System.out.println("VJSpinControl Exception while sending message: " +
                                                            e1.getMessage());
       }
    }
}
