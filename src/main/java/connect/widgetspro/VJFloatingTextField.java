package connect.widgetspro;

import COM.elrorio.compat102.ActionJSCompatEvent;
import COM.elrorio.compat102.ActionJSCompatListener;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerInputTransfer;

import connect.widgets.TextFieldEx;

import java.awt.Dimension;

/**
 * The VJFloatingTextField is the VisualJava extension of the JavaBean. It sends
 * the text of the field as a Java String message.
 * 
 */
public class VJFloatingTextField extends VJComponent
    implements ActionJSCompatListener {
    
    /** The input port for the VJFloatingTextField*/
    VJPort inPortTrigger;
    
    /** the input port for enable/disable input*/
    VJPort inPortEnable;
    
    /** the input port for hiding/showing input */
    VJPort inPortVisible;
    
    /** the output text port */
    VJPort outPortText;
    
    /** the preferred dimension used to initialize the ui component */
    Dimension prefDim;
    
    /** the index of this dynamic port*/
    int dynamicVisiblePortIndex=-1;
    
    /** the index of this dynamic port*/
    int dynamicEnablePortIndex=-1;
    
    /** A flag indicating wether there is a dynamic Visible port  */
    boolean dpVisible=false;
    
    /** A flag indicating wether there is a dynamic Enable port  */
    boolean dpEnable=false;
    
    /** the dynamic ports currently added to the component, or null */
    VJPort[] customPorts = new VJPort[2];
    /** the dynamic ports created for the customizer, or null */
    VJPort[] tempCustomPorts = new VJPort[2];
   
    
   /** 
    * Initializes the VJFloatingTextField JavaBean and its ports.
	*/
    public void VJComponentInit(String s) {
        
        //this is our JavaBean's display
        TextFieldEx bean = new FloatingTextField();
        // Action events from the field send its text on the output port, the same as a trigger
        // message.
        bean.addActionJSCompatListener(this);
        
        VJTriggerInputTransfer trigIpt = new VJTriggerInputTransfer();
        StringToBasicOutputTransfer strOpt = new StringToBasicOutputTransfer();
        
        // Port order sets the indexes: the trigger input is index 0, which receiveMessage checks
        // for.
        try {
 			//input messageHandler
            inPortTrigger = new VJPort(this ,
                trigIpt);
            //output messageHandler
            outPortText = new VJPort(this , strOpt
                );
    
            //initialize the VJ component
            super.VJComponentInit(
                bean , new VJPort[] { inPortTrigger, outPortText});
            
            super.setTransitional(true);
            
        } 
        catch (Exception e) {
            // A failure here is only printed, so the component may be left without ports.
            System.out.println( "Exception occurred: " + e.getMessage() );
        }
        
    } // end VJComponentInit
    
    
    /**
     * Sets whether or not Visible property of the bean is 
     * controlied at runtime by an incoming input.
     */
    public void setDynamicVisiblePort( boolean dpV){
        
        try{
	        // The flag is stored before the port is built, so it still changes if port creation
	        // throws.
	        dpVisible=dpV;
	       
		    if (dpV){
		  		VJTriggerInputTransfer trigIpt = new VJTriggerInputTransfer();
		  		inPortVisible = new VJPort(this , trigIpt);
		  		// Ports are attached to the component only at run time; at design time the
		  		// customizer attaches them from tempCustomPorts.
		  		if(this.isRunTime())
		  			setCustomPortAt(0, inPortVisible);
		  		// Slot 0 of tempCustomPorts is always the Visible port.
		  		tempCustomPorts[0] = inPortVisible;
	      	} 
		    else{
		  		if(this.isRunTime())
		  			setCustomPortAt(0, null);
		  		tempCustomPorts[0] = null;
		    }
        }
        catch (Exception e){
        	e.printStackTrace();
        }
    } // end setDynamicVisiblePort
    
    
   /** 
    * Returns true if there is a dynamic Visible port, false otherwise.
    */
    public boolean getDynamicVisiblePort() {
        return dpVisible;
    } // end getDynamicVisiblePort
    
    
   /** Set the Visiblity port index */
    public void setDynamicVisiblePortIndex(int i) {
        dynamicVisiblePortIndex = i;
    } // end setDynamicVisiblePortIndex
    
    
   /** Gets the Visiblity port index */
    public int getDynamicVisiblePortIndex() {
		return dynamicVisiblePortIndex;
    } // end getDynamicVisiblePortIndex
    
	
   /**
     * Sets whether or not Enable property of the bean is 
     * controlied at runtime by an incoming input.
     */
    public void setDynamicEnablePort( boolean dpE){
        
        try{
	        dpEnable=dpE;
	       
		    if (dpE){
		  		VJTriggerInputTransfer trigIpt = new VJTriggerInputTransfer();
		  		// A new port object is made on each enable, so the old one is no longer
		  		// inPortEnable.
		  		inPortEnable = new VJPort(this , trigIpt);
		  		if(this.isRunTime())
		  			setCustomPortAt(1, inPortEnable);
		  		// Slot 1 of tempCustomPorts is always the Enable port.
		  		tempCustomPorts[1] = inPortEnable;
	      	}
		    else{
		    	if(this.isRunTime())
		    		setCustomPortAt(1, null);	
		    	tempCustomPorts[1] = null;
	      	}
        }
        catch (Exception e){
        	e.printStackTrace();
        }
    } // end setDynamicEnablePort
    
    
   /** 
    * Returns true if there is a dynamic Enable port, false otherwise.
    */
    public boolean getDynamicEnablePort() {
        return dpEnable;
    } // end getDynamicEnablePort
    
    
   /** Set the Enable port index */
    public void setDynamicEnablePortIndex(int i) {
        dynamicEnablePortIndex = i;
    } // end setDynamicEnablePortIndex
    
    
   /** Gets the Enable port index */
    public int getDynamicEnablePortIndex() {
		return dynamicEnablePortIndex;
    } // end getDynamicEnablePortIndex
	
    
    /**
     * Returns the ports prepared for the customizer, not the ones attached now; slots are null
     * when not enabled.
     */
    public VJPort[] getCustomPorts(){
		return tempCustomPorts;    
    }
    
    
    /**
     * Slot 0 is the Visible port and slot 1 the Enable port; a null port removes the port in that
     * slot.
     */
    public void setCustomPortAt(int index, VJPort newPort){
    
    	if (newPort==null){
    		VJPort oldPort = customPorts[index];
    		if (oldPort!=null){
    			this.removeDynamicPort(oldPort);
    			customPorts[index]=null;
    		}
    		// Resets the index to -1 so receiveMessage no longer matches the removed port; if the
    		// slot was empty, a null oldPort matches neither port only when both ports exist.
    		if ( oldPort == inPortVisible )
    			setDynamicVisiblePortIndex(-1);
    		else if ( oldPort == inPortEnable )
    			setDynamicEnablePortIndex(-1);
    			
    	}
    	else{
    		// Removes any port already in the slot so each slot attaches at most one port.
    		if (customPorts[index]!=null){
    			this.removeDynamicPort(customPorts[index]);
    		}
    		this.addDynamicPort(newPort);
    		customPorts[index]=newPort;
    			
    		// Records the index given on adding, which receiveMessage uses to route messages.
    		if ( newPort == inPortVisible )
    			setDynamicVisiblePortIndex(newPort.getIndex());
    		else if ( newPort == inPortEnable )
    			setDynamicEnablePortIndex(newPort.getIndex());
    	}
    }
    
    
   /**
    * receiveMessage method definition. The port index identifies which port the 
    * message is from. The data object is the message received at that port.
	*
    * @param  data The data object that represents the message received
    * @param  portIndex The index of the port that received the message.
    */
    public void receiveMessage(Object data , int portIndex) {
        
        //get a reference to the JavaBean
        FloatingTextField bean = (FloatingTextField) getEnclosedBean();
        
        // Index 0 is the trigger port; it is checked first, so a dynamic index of 0 would never
        // reach its branch.
        if (portIndex == 0) { //trigger port
            try {
				outPortText.sendMessage(bean.getText());
            }
            catch (Exception e) {
                System.out.println( "Exception while sending message: " + e.getMessage() );
            }
        }
        else if (portIndex == dynamicVisiblePortIndex ){
        
        	// Any message toggles visibility; the message content is ignored.
        	if(bean.isVisible())
        		bean.hide();
        	else
        		bean.show();        
        }
        else if (portIndex == dynamicEnablePortIndex ){
        
        	// Any message toggles the enabled state; the message content is ignored.
        	if(bean.isEnabled())
        		bean.disable();
        	else
        		bean.enable();        
        }	
        
    } // end receiveMessage
	
    
   /** 
    * Sends the current text on the output port when the
    * bean fires an action event.
    */
	public void actionPerformed(ActionJSCompatEvent evt){
		
		//get a reference to the JavaBean
		FloatingTextField bean = (FloatingTextField) getEnclosedBean();
		
    	try {
    		outPortText.sendMessage(bean.getText());
      	}
      	catch (Exception e) {
      		System.out.println( "Exception while sending message: " + e.getMessage() );
       	}
	} // end actionPerformed
    
    
} // end VJFloatingTextField
