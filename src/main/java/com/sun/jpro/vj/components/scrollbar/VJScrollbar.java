package com.sun.jpro.vj.components.scrollbar;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToIntegerInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.IntegerToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

import java.awt.Component;
import java.awt.Scrollbar;

import sunw.io.Serializable;

/**
 * This class represents the Visual Java wrapper of the java.awt.Scrollbar
 */

public class VJScrollbar extends VJComponent implements ScrollbarListener, 
						        Serializable {
    static final long serialVersionUID = 1948513619811128211L;					    							                                                     
    /**
     * Passed to setTransitional on construction.
     */
    private static final boolean TRANSITIONAL = true;
    /**
     * Indexes into myPorts. Only OUTPUT_PORT is static; the others exist only once setDeployPorts
     * creates them.
     */
    static final int TRIGGER_PORT = 0;
    static final int ENABLE_PORT = 1;
    static final int VISIBLE_PORT = 2;
    static final int SET_VALUE_PORT = 3;
    static final int OUTPUT_PORT = 4;
    static final int MAX_PORTS = 5;
    /**
     * Slots for dynamic ports stay null until they are created, so the comparisons in
     * receiveMessage fail for ports that were never added.
     */
    VJPort [] myPorts = new VJPort[MAX_PORTS];
    int [] dynamicPorts;
    
    OurScrollbar scrollbar; 					      
    int orientation = Scrollbar.VERTICAL;
    
    /**
     * This is the constructor. You must call the init()-method,
     * before you put this VJComponent into your
     * application.
     */
    public VJScrollbar () {
        super();
	setTransitional(TRANSITIONAL);
    }
    
    /**
     * This method should initialize the VJComponent.
     * @param nm is a unique name for this component which may be used for
     * debugging.
     */
    public void VJComponentInit(String nm) {
	 // A new scrollbar is built with the current orientation, so load must run before this for a
	 // saved orientation to take effect.
	 scrollbar = new OurScrollbar(orientation);

	try {
           myPorts[OUTPUT_PORT] = new VJPort(this,
              	                       new IntegerToBasicOutputTransfer());
           VJPort[] ports = { myPorts[OUTPUT_PORT] };
           super.VJComponentInit(scrollbar, ports, scrollbar);
	   scrollbar.addScrollbarListener(this);
       }catch ( Exception e ) {
             ConsoleWarning.print( "VJScrollbar exception in VJComponentInit "
                                             + e );
	     ConsoleWarning.printStackTrace ( e );
       }	
    }
   /**
    * Receives a message on the specified port
    * @param msg the received message
    * @param portIndex the index of the port at which the message was received
    */
    public void receiveMessage( Object msg, int portIndex ) {
	VJPort port = getPortAt ( portIndex );
	 	
	 if ( port == myPorts[ TRIGGER_PORT ] ) {
		 emitValue();
	 } else if ( port == myPorts[ ENABLE_PORT ] ) {
		 EnableComponent ( ( (Boolean) msg ).booleanValue() );
	 } else if ( port == myPorts[ VISIBLE_PORT ] ) {
		 Scrollbar ta = (Scrollbar) scrollbar;
		 ta .show ( ( (Boolean) msg ).booleanValue() );
	 } else if ( port == myPorts[ SET_VALUE_PORT ] ) {
		Integer i = (Integer) msg ;
		Scrollbar ta = (Scrollbar) scrollbar ;
		// setValue needs an int; the Integer is unboxed on this call.
		ta.setValue(i) ;
	 }
	
    }
   /**
    * Scroll listener implementation 
    */
     public void scroll(ScrollbarEvent e ) {
         emitValue();	
     }
  
  /**
    * Unimplemented componentChanged(ScrollbarEvent e);
    */
     public void componentChanged(ScrollbarEvent e){}
    /**
     * Emits the value by sending the message.
     */
    public void emitValue() {
   	// No value is sent before init has created the output port.
   	if ( myPorts[OUTPUT_PORT] != null ) {
		try {
		  	Scrollbar ta = (Scrollbar) scrollbar ;
			Integer val = new Integer(ta.getValue());
			myPorts[OUTPUT_PORT].sendMessage(val);
		} catch ( Exception e1 ) {
		   ConsoleWarning.print( "Exception when sending message: " 
                                             + e1.getMessage() );
		   ConsoleWarning.printStackTrace(e1);
		}
        }
	
	
    }
    /**
     * Enable the scrollbar according to inpput
     * @input boolean value to indicate enable or disable
     */
    private void EnableComponent ( boolean boolVal ) {

	OurScrollbar scrollBar = (OurScrollbar) getEnclosedBean();
	
	if ( boolVal ) {
	     ( (Component) scrollBar).enable();
        }
        else {
                ((Component)scrollBar).disable();
        }
    }
    
    public VJPort[] getCustomPorts(){
       return myPorts;
    }
    
   /**This hacked , to maintain to the jws's
    * dynamic port transfer api
    */
    public int getDeployPorts(int index){
      // Uses the array cached by the last call to getDeployPorts(); returns -1 if there is none or
      // the index is out of range.
      if ( dynamicPorts != null && index < dynamicPorts.length ) 
       return dynamicPorts [index ] ;
      return -1;
    }

   /**
    * Dummy to call VJcomponent api
    */
    public void setDeployPorts(int index, int value){
    }
    /**
     * @return an integral array indicating the custom dynamic
     * ports in this component, just placing the array index of the
     myPorts array.
     */
    public int[] getDeployPorts(){
	// Maps each dynamic port, found after the static ones, back to its myPorts index so it can be
	// recreated with setDeployPorts(int[]).
	int totalPorts = getNumberOfPorts();
	int staticPorts = getNumberOfStaticPorts();
	if ( staticPorts == totalPorts ) {
           return null;
	}
	// A dynamic port that matches none of the four slots keeps the default 0, which equals
	// TRIGGER_PORT.
	dynamicPorts = new int[totalPorts-staticPorts];
	for ( int i=staticPorts ; i<totalPorts ; i++ ) {
             VJPort port = getPortAt(i);
	     if (port == myPorts[ TRIGGER_PORT ]) {
                dynamicPorts[i-staticPorts] = TRIGGER_PORT;				
	     }
	     else if (port == myPorts[ ENABLE_PORT ]) {
                dynamicPorts[i-staticPorts] = ENABLE_PORT;
             }
	     else if (port == myPorts[ VISIBLE_PORT ]) {
                dynamicPorts[i-staticPorts] = VISIBLE_PORT;
	     } else if (port == myPorts[ SET_VALUE_PORT ]) {
                dynamicPorts[i-staticPorts] = SET_VALUE_PORT;
	     }
	     
	}
	return dynamicPorts;
    }
    
    /**
     * Recreates dynamic ports from saved slot indices, each with the transfer type for its slot;
     * any exception stops the loop and is ignored.
     */
    public void setDeployPorts(int[] dynamicPorts) {
	if (dynamicPorts == null) return;
	try {
	   for ( int i=0; i<dynamicPorts.length; i++) {
		if (dynamicPorts[i] == TRIGGER_PORT) {
		   myPorts[TRIGGER_PORT] = new 
			    VJPort(this, new VJDynamicInputTransfer());
	           addDynamicPort (myPorts[TRIGGER_PORT]);
		} else  if (dynamicPorts[i] == ENABLE_PORT) {
		   myPorts[ENABLE_PORT] = new 
			    VJPort(this, new BasicToBooleanInputTransfer());
	           addDynamicPort (myPorts[ENABLE_PORT]);
		} else  if (dynamicPorts[i] == VISIBLE_PORT) {
		   myPorts[VISIBLE_PORT] = new 
			    VJPort(this, new BasicToBooleanInputTransfer());
	           addDynamicPort (myPorts[VISIBLE_PORT]);
		} else  if (dynamicPorts[i] == SET_VALUE_PORT) {
		   myPorts[SET_VALUE_PORT] = new 
			    VJPort(this, new BasicToIntegerInputTransfer());
	           addDynamicPort (myPorts[SET_VALUE_PORT]);
		}
	   }
	} catch ( Exception e) {}
    }
   

  /**
   * Save method to save the attributes of the scrollbar when 
   * the projects are packaged.
   */
   public String save(){
       if (scrollbar != null) {
    	   // Reads the live orientation so that what is saved matches the current scrollbar.
    	   orientation = ((Scrollbar)scrollbar).getOrientation();
       }
       return String.valueOf(orientation);
   }
  /**
   * Load method to load the attributes of the scrollbar,at the end
   * of the time when the components are packaged.
   */
   public void load(String val){ 
      try{
         // A non-numeric value is logged and the previous orientation is kept.
         if ( val != null ) orientation = (Integer.valueOf(val)).intValue();
      }catch(Exception e){
         ConsoleWarning.printStackTrace(e);
      }
   }
   /**
    * Adds ScrollListener to this scrollbar
    */
    public void loadTransient(String s){
       // The listener vector is transient, so the component registers itself again after loading.
       scrollbar.addScrollbarListener(this);
    }
}
