/*
 * Wraps an OurTextArea as a VJ component whose inputs and outputs are ports kept in myPorts by
 * fixed slot number. VJComponentInit creates only the append port as a static port. The customizer
 * turns on the other ports by passing slot numbers to setDeployPorts, and can read them back as
 * slot numbers through getDeployPorts. receiveMessage finds the port at the incoming index and
 * compares it by identity with each slot to choose the action. A trigger sends the whole text out
 * through the output port when that port exists.
 */
package com.sun.jpro.vj.components.textarea;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

import java.awt.Component;
import java.awt.TextArea;
import java.awt.TextComponent;

public class VJTextArea extends VJComponent {


    static final long serialVersionUID = 1908554474766394508L;

    // stores the ports
    VJPort [] myPorts; 

    // local references to the ports
    static final int TRIGGER_PORT= 0;
    static final int ENABLE_PORT= 1;
    static final int VISIBLE_PORT= 2;
    static final int SET_TEXT_PORT= 3;
    static final int CLEAR_TEXT_PORT= 4;
    static final int EDITABLE_PORT= 5;
    static final int OUTPUT_PORT= 6;
    static final int INSERT_PORT= 7;
    static final int APPEND_PORT= 8;

    /**
     * Sizes myPorts. Each constant above is both a slot in myPorts and the code stored in the
     * deploy-port arrays, so slot 3 and code 3 both mean the set-text port.
     */
    static final int MAX_PORTS = 9;

    // stores the references to deployment ports
    int[] dynamicPorts;  
    
    // the TextArea that will be encapsulated by this VJComponent
    OurTextArea textArea;

    public VJTextArea() {
	super();

	// All slots start null. A port exists only after VJComponentInit (append) or setDeployPorts
	// (the others) fills its slot.
	myPorts = new VJPort[ MAX_PORTS ];

    }



    /**
     * @see com.sun.jpropub.vj.vjcomp.VJComponent#VJComponentInit
     */

    public void VJComponentInit(String name) {

	// Starts with empty text.
	textArea = new OurTextArea("");
	// Our textArea is transitional
	setTransitional(true);

 	// port to collect all strings to append to textarea             
 	BasicToStringInputTransfer sIn = new BasicToStringInputTransfer();
 	VJPort inPort;

	try {
  	    inPort = new VJPort(this,sIn);
   	    VJPort[] portList = {inPort};
  	    // The append port is the only static port, so every other slot is filled only through
  	    // setDeployPorts.
  	    myPorts[APPEND_PORT]=inPort;
	    super.VJComponentInit(textArea, portList, textArea);

	} catch( Exception e ){
	    ConsoleWarning.print( 
		"Couldn't get Textarea's method: " + e.getMessage() );
	}
    }

    /**
     * @see com.sun.jpropub.vj.vjcomp.VJComponent#receiveMessage
     */
    public void receiveMessage( Object msg, int portIndex) {


	// handle a trigger being received
        VJPort port = getPortAt( portIndex );

        // Dispatch compares the port object at portIndex with the stored slots by identity, so
        // only a port created by this class can trigger an action.
        if( port == myPorts[ TRIGGER_PORT ] ) {
            sendText();
        }
	// handle an enable being received
        else if ( port == myPorts[ ENABLE_PORT ]) {
            // The cast assumes the message is a Boolean, as the boolean input transfer gives on
            // the enable and visible ports.
            EnableComponent( ( (Boolean) msg).booleanValue() ); 
        } else if ( port == myPorts[ VISIBLE_PORT ]) {
            textArea.show( ( (Boolean) msg).booleanValue() );
        } else if ( port ==  myPorts[ SET_TEXT_PORT ]) {
            textArea.setText(  (String) msg ) ;
        } else if ( port == myPorts[ CLEAR_TEXT_PORT ]) {
            textArea.setText(  "" ) ;
        } else if ( port == myPorts[ EDITABLE_PORT ]) {
            // The message value is ignored, and each message flips the editable state, so two
            // messages in a row restore it.
            textArea.setEditable( ! textArea.isEditable ( )) ;
	} else if ( port == myPorts[ INSERT_PORT ]) {
	    // Inserting at position 0 puts the text before the current contents, while the append port
	    // adds it after them.
	    textArea.insertText(  (String) msg, 0) ;
	} else if ( port == myPorts[ APPEND_PORT ]) {
	    textArea.appendText(  (String) msg) ;
	} 
    }
     /**
     * Sends  all the text in the text area
     */
    private void sendText(   ) {

	// The output port exists only if setDeployPorts created it; without it a trigger does nothing.
	// Send failures are logged, not thrown.
	if( myPorts[ OUTPUT_PORT ] != null ) {
	    try { 
		myPorts[ OUTPUT_PORT ].sendMessage( textArea.getText());
	    } catch (Exception e1) {
		ConsoleWarning.print(
		      "Exception when sending message: " + 
				e1.getMessage() );
		ConsoleWarning.printStackTrace( e1 );
	    }
	}
    } // end sendText


    private void EnableComponent( boolean boolVal ) {
    	// This local shadows the textArea field and works on the enclosed bean instead.
    	OurTextArea   textArea = (OurTextArea) getEnclosedBean();

	if( boolVal )
	    textArea.enable();
	else
	    textArea.disable();

    }

    /** 
     *  The customizer accesses custom ports through this method.
     */
    VJPort[] getCustomPorts() {
	return myPorts;
    }

    // method to help customizer get the deployment ports 
    public int getDeployPorts( int i ) {

	// Returns -1 when getDeployPorts() has not built the array yet, or when i is past its end.
	if( dynamicPorts == null || i>= dynamicPorts.length)
	    return -1;

	return dynamicPorts[ i ];
    }

    /**
     * Does nothing; individual codes can only be set through the array form.
     */
    public void setDeployPorts( int i , int val){} ; 

    // method for the customizer to use in extracting deployment ports
    public int[] getDeployPorts() {
	int totalPorts =  getNumberOfPorts();
        int staticPorts = getNumberOfStaticPorts();
    	
	// check to see if there are any dynamic ports
	if( staticPorts == totalPorts ) {
	    return null;
	}

	dynamicPorts = new int[totalPorts - staticPorts];

	for( int i = staticPorts; i < totalPorts; i++ ) {
	    
            VJPort port =  getPortAt( i );
	    
	    // The append port is not checked here, because it is the static port and so falls outside
	    // this range.
	    if( port == myPorts[TRIGGER_PORT] ) {
		dynamicPorts[ i - staticPorts ] = TRIGGER_PORT; 
	    } else if( port  == myPorts[ ENABLE_PORT ] ) {
		dynamicPorts[ i - staticPorts ] = ENABLE_PORT;   
	    } else if( port  == myPorts[ VISIBLE_PORT ] ) {
		dynamicPorts[ i - staticPorts ] = VISIBLE_PORT;   
            } else if( port  == myPorts[ SET_TEXT_PORT ] ) {
		dynamicPorts[ i - staticPorts ] = SET_TEXT_PORT;   
            } else if( port  == myPorts[ CLEAR_TEXT_PORT ] ) {
		dynamicPorts[ i - staticPorts ] = CLEAR_TEXT_PORT;   
            } else if( port  == myPorts[ EDITABLE_PORT ] ) {
		dynamicPorts[ i - staticPorts ] = EDITABLE_PORT;   
            } else if( port  == myPorts[OUTPUT_PORT] ) {
		dynamicPorts[ i - staticPorts ] = OUTPUT_PORT;   
            } else if( port  == myPorts[INSERT_PORT] ) {
		dynamicPorts[ i - staticPorts ] = INSERT_PORT;   
            } 
    	}

	// The array is also kept in dynamicPorts, so getDeployPorts(int) reads from this last result.
	return dynamicPorts;
    }

    // methods for the customizer to use to set deployment ports
    public void setDeployPorts( int[] dynamicPorts ) {

	// first, test to see if no dynamic ports exists and
        // there is no sense processing this
	if( dynamicPorts == null)
	    return;

    	// Any exception ends the loop with no report; ports created before it stay registered.
    	try {
	    // Each code puts a new port in its slot and registers it, in array order, so a repeated
	    // code replaces the slot with another port. Code 8 (append) and unknown codes are skipped.
	    for( int i = 0; i < dynamicPorts.length; i++ ) {

		if( dynamicPorts[i] == TRIGGER_PORT ) {
		    myPorts[ TRIGGER_PORT ] = new VJPort (this, new VJDynamicInputTransfer());
		    addDynamicPort(myPorts[TRIGGER_PORT]);
		} else if( dynamicPorts[i] == ENABLE_PORT ) {
		    myPorts[ ENABLE_PORT ] = new VJPort (this,new BasicToBooleanInputTransfer());
		    addDynamicPort( myPorts[ ENABLE_PORT ]);
		} else if( dynamicPorts[i] == VISIBLE_PORT ) {
		    myPorts[ VISIBLE_PORT ] = new VJPort (this,new BasicToBooleanInputTransfer());
		    addDynamicPort( myPorts[ VISIBLE_PORT ]);
		} else if( dynamicPorts[i] == SET_TEXT_PORT ) {
		    myPorts[ SET_TEXT_PORT ] = new VJPort (this,new BasicToStringInputTransfer());
		    addDynamicPort( myPorts[ SET_TEXT_PORT ]);
		} else if( dynamicPorts[i] == CLEAR_TEXT_PORT ) {
		    myPorts[ CLEAR_TEXT_PORT ] = new VJPort (this,new VJDynamicInputTransfer());
		    addDynamicPort( myPorts[CLEAR_TEXT_PORT ]);
		} else if( dynamicPorts[i] == EDITABLE_PORT ) {
		    myPorts[ EDITABLE_PORT ] = new VJPort (this, new VJDynamicInputTransfer());
		    addDynamicPort( myPorts[ EDITABLE_PORT]) ;
		} else if( dynamicPorts[i] == OUTPUT_PORT ) {
		    // The only output-type port; sendText writes the text area's contents through it.
		    myPorts[ OUTPUT_PORT ] = new VJPort (this, new StringToBasicOutputTransfer ());
		    addDynamicPort( myPorts[ OUTPUT_PORT] );
		}
		else if( dynamicPorts[i] == INSERT_PORT ) {
		    myPorts[ INSERT_PORT ] = new VJPort (this, new BasicToStringInputTransfer ());
		    addDynamicPort( myPorts[ INSERT_PORT] );
		}
	    }
	} catch( Exception  e ) {

	}
    }

}
