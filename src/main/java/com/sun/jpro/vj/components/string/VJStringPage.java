/*
 * Builds the customizer card where a function is picked for the string component's bean, and keeps
 * the component's dynamic input ports in step with that choice. The choice position (0 to 14) is
 * the function index. Four indexes (length, lowerCase, trim, upperCase) take one argument, two
 * (replace, substring) take three, and the rest take two. initPage decodes the bean's stored code
 * into an index. commitPage encodes the newly chosen index and adds or removes argument ports by
 * comparing it with the previous choice held in current.
 */
package com.sun.jpro.vj.components.string;

import com.sun.jpro.kfc.beans.shared.Box;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;

import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import sun.jws.vj.ui.util.VJMultiLineLabel;

class VJStringPage extends VJCustomizerPage {

    private VJString        compObj; // Bean associated with this customizer
    /**
     * Enclosed bean of compObj; its function code is read in initPage and written in commitPage.
     */
    private StringFunc      stringFunc;
    /**
     * Index of the function last loaded or committed; commitPage reads it as the previous choice
     * before overwriting it.
     */
    private int             current;
    private Choice          functionChoice;

    public VJStringPage() {
	super();
	createPage();
    }

    private void createPage() {

        setInsets(new Insets(10, 10, 10, 10));

	// Layout the message

	VJMultiLineLabel msg = new VJMultiLineLabel( VJStringDTI18Ned.msg );
	makeLayout(msg, 0, 0, 
	    0, 1, 			// width, height
	    0.00, 0.00, 		// weightx, weighty
	    GridBagConstraints.NONE, 	// fill
	    GridBagConstraints.WEST, 	// anchor
	    new Insets(0, 0, 10, 0)
	);


	// layout the group box 

	VJCustomizerPage functionPanel = new VJCustomizerPage();

	// create the choice component and add it to the group box.

	functionChoice = new Choice();

	// The order of these items fixes the indexes that unaryFunc and tertiaryFunc test and that
	// commitPage stores, so inserting or reordering entries changes the meaning of saved codes.
	functionChoice.add( VJStringDTI18Ned.append );
	functionChoice.add( VJStringDTI18Ned.compare );
	functionChoice.add( VJStringDTI18Ned.endsWith );
	functionChoice.add( VJStringDTI18Ned.equal );
	functionChoice.add( VJStringDTI18Ned.equalIgnoreCase );
	functionChoice.add( VJStringDTI18Ned.indexOf );
	functionChoice.add( VJStringDTI18Ned.lastIndexOf );
	functionChoice.add( VJStringDTI18Ned.length );
	functionChoice.add( VJStringDTI18Ned.lowerCase );
	functionChoice.add( VJStringDTI18Ned.prepend );
	functionChoice.add( VJStringDTI18Ned.replace );
	functionChoice.add( VJStringDTI18Ned.startsWith );
	functionChoice.add( VJStringDTI18Ned.substring );
	functionChoice.add( VJStringDTI18Ned.trim );
	functionChoice.add( VJStringDTI18Ned.upperCase );

	// default selection is append

	current = 0;
	// Shows append until initPage loads the bean's real function.
	functionChoice.select( current );

	functionPanel.makeLayout(functionChoice, 0, 0, /* row, column  */
	    1, 1, 			/* width, height */
	    0.00, 0.00, 		/* weightx, weighty */
	    GridBagConstraints.HORIZONTAL, 	/* fill */
	    GridBagConstraints.WEST,    /* anchor */
	    new Insets(0, 3, 0, 2)
	);

	// add group box to the layout

	Box funcBox = new Box( functionPanel, VJStringDTI18Ned.funcGBox );
	makeLayout(funcBox, 0, 1, 
	    0, 0, 			   // width, height
	    1.00, 1.00, 		   // weightx, weighty
	    GridBagConstraints.BOTH, 	   // fill
	    GridBagConstraints.CENTER,     // anchor
	    new Insets(0, 10, 10, 10)
	);
    }

    /**
     *  Initialize the customizer page from  component object
     */

    public void initPage( Object obj ) {

	// To properly setup the page, initialize the member data from
	// the component and its enclosed bean.

	compObj = (VJString)obj;
	stringFunc = (StringFunc)(((VJComponent)compObj).getEnclosedBean());

	// Stored codes carry an arity offset: 200 for three arguments, 100 for two, none for one; e.g.
	// 210 becomes 10 and 105 becomes 5.
	current = stringFunc.getFunction();
	if (current >= 200)
	    current -= 200;

	if (current >= 100)
	    current -= 100;

	functionChoice.select( current );

    }

    private boolean tertiaryFunc( int selectedIndex ) {		// replace, substring
 	// Matches indexes 10 (replace) and 12 (substring) once the 200 offset is added.
 	int f = selectedIndex + 200;
	return( (f == 212) || (f == 210) );
    }

    private boolean binaryFunc( int selectedIndex ) {	// == 2 args
	// Everything neither unary nor tertiary, e.g. 0 append or 5 indexOf.
	return !unaryFunc(selectedIndex) && !tertiaryFunc(selectedIndex);
    }
    					// uses 1 arg (unary operations)
    private boolean unaryFunc( int selectedIndex ) { 

 	int f = selectedIndex;
	return( 
	    (f == 7) || (f == 8) ||
	    (f == 13) || (f == 14)
	);
    }


    private void addPort( int portType ) {

	String portName;

	// Types 0, 1 and 2 name the port argument1, argument2 and argument3; any other value also gets
	// argument3.
	if (portType == 0 )
	    portName = VJStringDTI18Ned.argument1;
	else if (portType == 1 )
	    portName = VJStringDTI18Ned.argument2;
	else 
	    portName = VJStringDTI18Ned.argument3;

	String portDescr =  VJStringDTI18Ned.portDescr;

	int portLoc = 9;

	InputDataTransfer inputTransfer = new BasicToStringInputTransfer();

	try {
	    VJPort p = new VJPort( compObj, inputTransfer );
	    new VJDynamicPortDescriptor(p, 
		portName, portDescr, VJPortDescriptor.IN_ONLY, portLoc, 
		compObj.getClass()
	    );

	    ((VJComponent)compObj).addDynamicPort( p );
	    // Recording the port in its slot lets remPort and the null checks find it later.
	    compObj.myPorts[portType] = p;

	} catch (Exception e ) {
	    // On failure the slot keeps its previous value.
	    ConsoleWarning.printStackTrace(e);
	}
    }

    private void remPort( int portType ) {
	// An empty slot makes this a no-op, so repeated removals are harmless.
	if (compObj.myPorts[portType] != null) {
	    ((VJComponent)compObj).removeDynamicPort( compObj.myPorts[portType] );
	    compObj.myPorts[portType] = null;
	}
    }

    private void handleTertiaryFunc() {
	// Called only when switching into a three-argument function: a previous unary choice lacks
	// port 1, while a binary one already has it.
	if (compObj.myPorts[0] == null)
	    addPort( 0 );

	if (unaryFunc(current))
	    addPort( 1 );

	addPort( 2 );
    }

    private void handleBinaryFunc() {
	// Coming from three arguments drops port 2 and keeps port 1; coming from one argument adds
	// port 1.
	if (compObj.myPorts[0] == null)
	    addPort( 0 );

	if (tertiaryFunc(current))
	    remPort( 2 );
	else
	    addPort( 1 );
    }

    private void handleUnaryFunc() {
	// Runs on every unary commit; from another unary only port 0 is ensured, otherwise ports 1 and
	// 2 are dropped as needed.
	if (unaryFunc(current)) {
	    if (compObj.myPorts[0] == null)
		addPort( 0 );
	} else {
	    remPort( 1 );
	    if (tertiaryFunc(current))
		remPort( 2 );
	}
    }



    /**
     *  Apply customized properties to the object.
     */

    public void commitPage() {

	int x = functionChoice.getSelectedIndex();

	// Trace: previous append (0), new replace (10) → port 2 added, code 210; then trim (13) →
	// ports 1 and 2 removed, code 13.
	if (tertiaryFunc(x)) {
	    if (!tertiaryFunc(current))
		handleTertiaryFunc();
	    // current is updated only after the handler, since each handler reads the previous choice
	    // from it.
	    current = x;
	    x += 200;
	} else if (binaryFunc(x)) {
	    if (!binaryFunc(current))
		handleBinaryFunc();
	    current = x;
	    x += 100;
	} else {
	    handleUnaryFunc();
	    current = x;
	}

	stringFunc.setFunction( x );
    }
}
