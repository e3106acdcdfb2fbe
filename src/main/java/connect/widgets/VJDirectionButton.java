package connect.widgets;

import COM.elrorio.compat102.ActionJSCompatEvent;
import COM.elrorio.compat102.ActionJSCompatListener;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerInputTransfer;

/** The VJConnect wrapper class for the {@link DirectionButton}. On a
 * action event the button sends one of the direction messages "Up",
 * "Down", "Right" or "Left" at its single output VJPort. VJConnect
 * allows to create dynamic input pins via a customizer. VJComponent
 * provides the methods {@link #addDynamicPort(VJPort)} and {@link #removeDynamicPort(VJPort)}
 * for this end. Dynamic ports of this component are "enable" and
 * "visible". When the "visible" port receives a message the buttons
 * visibility property is toggled. The "enable" port does the same for
 * the button's enabled property.
 * @see com.sun.jpropub.vj.vjcomp.VJComponent */
public class VJDirectionButton
       extends VJComponent
       implements ActionJSCompatListener
{
    /** VJPort for sending the triggered event to other components. */
    VJPort outPortDirection;
    
    /** toggles the button's visibility when it receives a message */
    VJPort inPortVisible;
    
    /** toggles the button's enabled state when it receives a message */
    VJPort inPortEnable;
    
    /** Index of the visible port, or -1 if it is not in use. */
    int dynamicVisiblePortIndex = -1;
    
    /** Similarly for enable port. */
    int dynamicEnablePortIndex  = -1;
    
    /** true if the visible port is enabled */
    boolean dpVisible  = false;
    
    /** true if the enable  port is enabled */
    boolean dpEnable   = false;
    
    /** array with custom ports */
    VJPort[] customPorts = new VJPort[2];
    
    /** Used to temporarily hold the custom ports when
     * the customizer is being used */
    VJPort[] tempCustomPorts = new VJPort[2];
    
    /** Initializes the VJDirectionButton. It is invoked when the
     * VJDirectionButton is instantiated by the VJConnect machinery. */
    public void VJComponentInit(String name)
    {
	    // create a new Direction Button instance
	    ButtonBlank vb = new DirectionButton();
	    // The component listens to its own bean, so every button action reaches actionPerformed.
	    vb.addActionJSCompatListener(this);
    
        // create a StringToBasicOutputTransfer to hold the outgoing String message
        StringToBasicOutputTransfer outTransferDirection = new StringToBasicOutputTransfer();

        // If port creation or super initialisation throws, outPortDirection may be set while the
        // component is not registered; the error is only printed.
        try
        {
     	    // create the outPort to hold the outgoing data
            outPortDirection = new VJPort(this,outTransferDirection);

            // pass the new Direction Button and the VJPort up to the VJComponent via its super
    	    super.VJComponentInit(vb,new VJPort[] {outPortDirection});
		
		    // set the transitional bit so that the VJComponent framework properly handles this component
	        super.setTransitional(true);
	
        } catch (Exception e)
        {
	        System.out.println("Exception occurred: "+e.getMessage());
        }
    }

    /** Sets the dynamic visible port, i.e. toggles the visibility
     * port for the current button on messages. */
    public void setDynamicVisiblePort(boolean visible)
    {
    	try
        {
            dpVisible = visible;

            // Each call with true builds a fresh port and replaces any earlier one in
            // inPortVisible.
            if (visible)
            {
				// create a new VJPort for the visible
				VJTriggerInputTransfer transferVisible = new VJTriggerInputTransfer();
		        inPortVisible = new VJPort(this,transferVisible);
		        
		        // at run time the port is attached directly
    	        if (isRunTime()) setCustomPortAt(0,inPortVisible);
    	        
    	        // remember the port for the customizer
    	        tempCustomPorts[0] = inPortVisible;
            }
            else
            {
            	// at run time the port is detached directly
    	        if (isRunTime()) setCustomPortAt(0,null);
    	        
    	        // forget the port for the customizer
            	tempCustomPorts[0] = null;
            }
        } catch (Exception e)
        {
	        e.printStackTrace();
        }
    }
    
    /** Retrieve true if the visble port is active. */
    public boolean getDynamicVisiblePort()
    {
		return dpVisible;
    }
    
    /** Set the index of the visible port. */
    public void setDynamicVisiblePortIndex(int index)
    {
		dynamicVisiblePortIndex = index;
    }
    
    /** Retrieve the index of the visible port
     * @return index of the VJPort for visibility */
    public int getDynamicVisiblePortIndex()
    {
    	return dynamicVisiblePortIndex;
    }

    /** Set the dynamic enablePort i.e. to toggles the enable port for the current button. */
    public void setDynamicEnablePort(boolean enable)
    {
    	try
        {
            dpEnable = enable;

	        if (enable)
	        {
		        // create a new VJPort for the enable
    			VJTriggerInputTransfer transferEnable = new VJTriggerInputTransfer();
		        inPortEnable = new VJPort(this,transferEnable);
		        
		        // at run time the port is attached directly
    	        if (isRunTime()) setCustomPortAt(1,inPortEnable);
    	        
    	        // remember the port for the customizer
				tempCustomPorts[1] = inPortEnable;
			}
            else
            {
            	// at run time the port is detached directly
    	        if (isRunTime()) setCustomPortAt(1,null);
    	        
    	        // forget the port for the customizer
            	tempCustomPorts[1] = null;
            }
        } catch (Exception e)
        {
	        e.printStackTrace();
        }
    }
    
    /** Retrieve true if the enable port is active. */
    public boolean getDynamicEnablePort()
    {
    	return dpEnable;
    }

    /** Set the index of the enable port. */
    public void setDynamicEnablePortIndex(int index)
    {
		dynamicEnablePortIndex = index;
    }
    
    /** Retrieve the index of the enable port. */
    public int getDynamicEnablePortIndex()
    {
    	return dynamicEnablePortIndex;
    }
    
    /** The method is used by the customizer class to determine the
     * current status of the wrapped button. It retrieves the custom ports. */
    public VJPort[] getCustomPorts()
    {
        // This returns the array itself, not a copy, so callers see later changes and can alter
        // it.
        return tempCustomPorts;
    }

    /** Replaces the port at index with the given VJPort. */
    public void setCustomPortAt(int index, VJPort port)
    {
        // absorb a NULL VJPort into this method, used to specify the dynamic
        // port is to be removed.
        if (port == null)
        {
            // remove the custom port
            if (customPorts[index] != null)
            {
                // The removal happens before the slot is cleared, so the framework stops
                // delivering to the old port.
                removeDynamicPort(customPorts[index]);
                customPorts[index] = null;
            }

            // slot 0 holds the visible port, slot 1 the enable port
            if (index == 0)
            {
                // Resetting to -1 keeps receiveMessage from matching a removed port's index.
                setDynamicVisiblePortIndex(-1);
            }
            else if (index == 1)
            {
                setDynamicEnablePortIndex(-1);
            }
        }
        // add the new port, replacing any existing one
        else
        {
            // check if there is an existing custom port to remove
            if (customPorts[index] != null)
            {
                // Without this removal, the replaced port would stay registered with the
                // component.
                removeDynamicPort(customPorts[index]);
            }

            addDynamicPort(port);                
            customPorts[index] = port;

            // This compares by identity. A port that is neither the current visible nor the
            // current enable port is attached, but no index is recorded for it.
            if (port == inPortVisible)
            {
                // The index is read after addDynamicPort, which is when the port's position is
                // known.
                setDynamicVisiblePortIndex(port.getIndex());
            }
            else if (port == inPortEnable)
            {
                setDynamicEnablePortIndex(port.getIndex());
            }
        }
    }

    /** Message the target when an event is received from this source. */
    public void receiveMessage(Object message, int portIndex)
    {
	    // Retrieve the DirectionButton instance from the VJComponent super.
	   	DirectionButton button = (DirectionButton)super.getEnclosedBean();

	   	// Toggle the button's visibility
	   	if (portIndex ==  getDynamicVisiblePortIndex())
	   	{
		    // Each message flips the state, whatever its content, so two messages restore the
		    // original state.
		    if (button.isVisible())
		    {
				button.hide();
			}
			else
			{
			    button.show();
			}
        }
        else
	    // Toggle the button's enabled state
	    if (portIndex == getDynamicEnablePortIndex())
	    {
            // The enable check runs only if the visible index did not match. Because both indices
            // start at -1, a message on port -1 would only ever toggle visibility.
            if (button.isEnabled()) button.disable();
            else button.enable();
	    }
    }

    /** Sends the button's arrow direction at the output port. */
    public void actionPerformed(ActionJSCompatEvent e)
    {
        // Retrieve the DirectionButton instance from the VJComponent super.
        DirectionButton button = (DirectionButton)super.getEnclosedBean();
        
        // Get the direction
        String msg = null;
        // Directions 0 to 3 map to Left, Right, Up and Down. Any other value leaves msg null, and
        // null is then sent.
        switch(button.getArrowDirection())
        {
		    case 0 : { msg = "Left"; break; }
		    case 1 : { msg = "Right"; break; }
		    case 2 : { msg = "Up"; break; }
		    case 3 : { msg = "Down"; break; }
		    default:
		}
		
		try
		{
		    // Send failures are printed and not rethrown, so the button's own action handling
		    // continues.
		    outPortDirection.sendMessage(msg);
        } catch (Exception evt)
        {
            System.out.println("VJDirectionButton Exception while sending message: "+evt.getMessage());
        }
    }
}
