/*
 * Design-time page that edits an adaptor's dynamic connectors as rows of name and default value in
 * a two-column table. initPage reads the existing connectors from the component's port descriptors
 * and its default-value vector. Add and Delete change only the page's list and table; deleted
 * connectors that already have ports are queued in removedPorts. commitPage then creates ports for
 * new rows, rewrites the default-value vector in row order and removes the queued ports. initPage
 * must run before removePort or commitPage, because it sets compObj and creates removedPorts.
 */
package com.sun.jpro.vj.components.adaptor;

import com.sun.jpro.kfc.beans.table.Table;
import com.sun.jpro.vj.components.memory.ObjectPairItem;
import com.sun.jpro.vj.components.memory.ObjectPairItemList;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

import sun.jws.vj.ui.util.VJButtonLayout;

class VJAdaptorPage extends VJCustomizerPage implements ActionListener, TextListener
{
    /**
     * Set by initPage; commitPage reads its default-value vector and adds and removes its dynamic
     * ports.
     */
    protected VJAdaptor compObj;

    private TextField        portName     = new TextField( VJMessageCatalog.getMessage("VJAdaptor.newStorage"), 15 );
    private TextField        defaultValue = new TextField( VJMessageCatalog.getMessage("VJAdaptor.initValue"), 20 );
    private Button           addButton    = new Button( VJMessageCatalog.getMessage("VJAdaptor.add") );
    private Button           deleteButton = new Button( VJMessageCatalog.getMessage("VJAdaptor.remove") );
    private Button           modifyButton = new Button( VJMessageCatalog.getMessage("VJAdaptor.modify") );
    /**
     * Row i of the table always matches item i of objectPairList; selection, delete and commit all
     * rely on this alignment.
     */
    private Table            table;

    /**
     * Scratch row reused by initPage for each table row and emptied after every addRow.
     */
    private Vector           listVector   = new Vector();

    /**
     * Items that had ports when deleted, waiting for commitPage to remove their ports; null until
     * initPage runs.
     */
    private Vector           removedPorts;

    /**
     * An item's status is 0 when it was added on this page and has no ports yet, and 1 once it has
     * ports (loaded by initPage or created by commitPage).
     */
    private ObjectPairItemList objectPairList = new ObjectPairItemList();
    
    public VJAdaptorPage()
    {
	createPage();
    }

    private void createPage()
    {
	Panel		 itemValPanel; 
	Panel		 listPanel;
	VJCustomizerPage fieldPanel;
	VJCustomizerPage buttonPanel;

	itemValPanel = new Panel();
	itemValPanel.setLayout( new BorderLayout() ); 

	/* Fields panel */
	fieldPanel = new VJCustomizerPage();
	fieldPanel.makeLayout( new Label( VJMessageCatalog.getMessage("VJAdaptor.objectName"),
					  Label.LEFT ), 
			       0, 0, 1, 1, 0.0, 0.0, 
			       GridBagConstraints.BOTH, GridBagConstraints.WEST ); 
	fieldPanel.makeLayout( portName, 0, 1, 1, 1, 1.0, 1.0, 
			       GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST );
	fieldPanel.makeLayout( new Label( VJMessageCatalog.getMessage("VJAdaptor.defaultValue"), Label.LEFT ), 
			       1, 0, 1, 1, 0.0, 0.0, 
			       GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0,2,0,0) );
	fieldPanel.makeLayout( defaultValue, 1, 1, 1, 1, 1.0, 1.0, 
			       GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0,2,0,0) );
	portName.addActionListener( this );				// Carriage return in the name field adds the port
	// The text listener enables Add only while the name field is non-empty.
	portName.addTextListener( this ); 

	/* Buttons panel */
	buttonPanel = new VJCustomizerPage();
	buttonPanel.setLayout( new VJButtonLayout() );

	buttonPanel.add( addButton ); 
	addButton.addActionListener( this );

	buttonPanel.add( deleteButton );  
	deleteButton.addActionListener( this ); 
	// Delete stays disabled until getSelectedRow sees a selected row.
	deleteButton.setEnabled( false );


	fieldPanel.setInsets( 10, 5, 5, 5 );
	buttonPanel.setInsets( 5, 5, 5, 5 );
	itemValPanel.add( "Center", fieldPanel ); 
	itemValPanel.add( "South", buttonPanel ); 

	/* List Panel */
	listPanel = new Panel();
	listPanel.setLayout( new GridBagLayout() );
	// A grid width of 0 is GridBagConstraints.REMAINDER, so the label fills the rest of its row
	// above the table.
	makeLayout( listPanel, 
		    new Label( VJMessageCatalog.getMessage("VJAdaptor.existingConnectors") ),
		    0, 0, 0, 1, 0.0, 0.0, 
		    GridBagConstraints.NONE, GridBagConstraints.WEST, 
		    new Insets(5,5,0,0) );
	table = new Table( 8 );
	table.setNumColumns( 2 );
	table.showHorizontalScrollbar( true );
	table.showVerticalScrollbar( true );
	table.setMultipleSelections( false );
	table.setColumnsResizable( true );
	// Column 0 shows the connector name and column 1 its default value, matching the two strings
	// each addRow call passes.
	table.setColumnLabel( 0, VJMessageCatalog.getMessage("VJAdaptor.item") );
	table.setColumnLabel( 1, VJMessageCatalog.getMessage("VJAdaptor.value") );
	table.setColumnWidthInChars( 0, 40 );
	table.setColumnWidthInChars( 1, 20 );

	makeLayout( listPanel, table, 0, 1, 1, 1, 1.0, 1.0, 
		    GridBagConstraints.BOTH, GridBagConstraints.CENTER, 
		    new Insets(5,5,5,5) );
 
	setLayout( new BorderLayout() );
	add( "North", itemValPanel );
	add( "Center", listPanel );
    } 

    /**
     * Table selection arrives through the old AWT event model; returning false leaves the event
     * marked as not handled.
     */
    public boolean handleEvent( Event evt )
    {
	if ( evt.target == table ) {
	    if ( evt.id == Event.LIST_SELECT ) {
		getSelectedRow();
	    }
	}
	return( false );
    }

    public void actionPerformed( ActionEvent e )
    {
	Object  src = e.getSource();

	if ( (src == addButton) || (src == portName) ) {
	    createNewPort(); 
	}
	else if ( src == deleteButton ) {
	    removePort();
	} 
    } 

    /**
     * A selected index of -1 means nothing is selected, which disables Delete; otherwise the
     * matching list item refills both text fields.
     */
    private void getSelectedRow()
    {
	int	    	iCurRow;
	ObjectPairItem  objectItem;
 
	iCurRow = table.getSelectedIndex();
	if ( iCurRow != -1 ) {
	    objectItem = objectPairList.getObjectItem( iCurRow );

	    portName.setText( objectItem.getObjectName() ); 
	    defaultValue.setText( objectItem.getDescr() );

	    deleteButton.setEnabled( true );
	}
	else {
	    deleteButton.setEnabled( false );
	}
    } 

    /**
     * New items get status 0 and index -1, so no port exists until commitPage creates one. The
     * value is trimmed but the name is not, and no check is made for a name already in the list.
     */
    private void createNewPort()
    {
	String		szItem, szValue; 
	Vector		vector;
	ObjectPairItem 	objectItem; 

	szItem = portName.getText(); 
	szValue  = defaultValue.getText(); 
	szValue = szValue.trim(); 

	objectItem = new ObjectPairItem( szItem, szValue, 0, -1 ); 

	objectPairList.addObjectItem( objectItem ); 

	vector = new Vector();
	vector.addElement( szItem );	 
	vector.addElement( szValue );	 
	table.addRow( vector );
	table.makeRowVisible( table.getNumRows() );

	// Now reset the name and value to default
	portName.setText( VJMessageCatalog.getMessage("VJAdaptor.newStorage") );
	defaultValue.setText( VJMessageCatalog.getMessage("VJAdaptor.initValue") );

	// textValueChanged and getSelectedRow are the only code that enables these buttons again.
	addButton.disable(); 
	deleteButton.disable(); 

    } 

    // Remove the focussed port from the panel
    private void removePort()
    {
	int	    	iCurRow;
	ObjectPairItem  objItem; 

	iCurRow = table.getSelectedIndex();
	if ( iCurRow != -1 ) {
	    // The item is read before the row is deleted, and the list item is removed at the same
	    // index, so table and list stay aligned.
	    objItem = objectPairList.getObjectItem( iCurRow );
	    table.deleteRow( iCurRow ); 

	    // A status 0 item has no ports, so dropping it is enough; any other item is queued so that
	    // commitPage removes its ports.
	    if ( objItem.getStatus() == 0 ) {
		objectPairList.removeObjectItem( iCurRow ); 
	    }
	    else {
		removedPorts.addElement( objItem );	    // Ports to be removed
		objectPairList.removeObjectItem( iCurRow ); 
	    }

	    // Delete is disabled once nothing is selected or the table is empty.
	    if ( (table.getSelectedIndex() < 0) || (table.getNumRows() == 0) ) {
		deleteButton.setEnabled( false ); 
	    }
	} 
    } 

    /**
     * Dynamic connectors fill descriptor slots staticPorts through numPorts-1. Each pair of slots
     * gives one row, whose default is taken from defValVector at the running objectIndex. If
     * introspection throws, the page stays empty, but removedPorts has already been created.
     */
    public void initPage( Object obj )
    {
	int	    	numPorts;
	int 	    	staticPorts;
	int	    	objectIndex;
        VJPortDescriptor[]      descrips;
        ObjectPairItem  objectItem;

	compObj = (VJAdaptor) obj;

	numPorts    = ((VJComponent)compObj).getNumberOfPorts();
	staticPorts = ((VJComponent)compObj).getNumberOfStaticPorts();

	removedPorts = new Vector(); 

        Vector defValVector = compObj.getDefValVector();

	try {
	    descrips = VJIntrospector.getVJPortDescriptors( compObj ); 
	}
	catch ( Exception e ) {
	    return;
	}
	objectIndex = 0;
	try {
	    // Example: with staticPorts 4 and numPorts 8, descrips[4] and [5] form row 0 and [6] and
	    // [7] form row 1. In each pair the first descriptor is used unless it is OUT_ONLY, in
	    // which case the second is used. Either way the loop advances by two slots.
	    for ( int i = staticPorts; i < numPorts; i++ ) {
		VJPortDescriptor    descr;

	        /*
		 * Dynamic connectors come in pairs; take one descriptor
		 * per pair and skip its partner, warning when two
		 * OUT_ONLY connectors follow each other.
		 */

		descr = descrips[ i ];
		if ( descr.isOutOnlyPort() ) {
		    descr = descrips[ ++i ];
		    if ( descr.isOutOnlyPort() ) {
			ConsoleWarning.print( "VJAdaptorCustomizer:Erroneous port sequence" );
		    }
		}
		else {
		    i++;
		}
		// Loaded items get status 1, their row position as index, and their descriptor, so
		// deleting one queues its ports for removal.
		objectItem = new ObjectPairItem( descr.getDisplayName(), 
                                                 (String)defValVector.elementAt( objectIndex ),
                                                 1, objectIndex, descr );
    
		objectPairList.addObjectItem( objectItem );  
	    
		listVector.addElement( descr.getDisplayName() ); 
		listVector.addElement( defValVector.elementAt( objectIndex ) ); 
		table.addRow( listVector ); 
		listVector.removeAllElements();


		objectIndex++;
	    } 
	}
	catch ( Exception e ) {
	    // An exception, such as running past the descriptor array or defValVector, stops the
	    // loading, and rows added so far remain.
	    e.printStackTrace();
	}
    } 

    public void textValueChanged( TextEvent evt ) 
    {
	String  str;
	Object	src = evt.getSource();

	if ( src == portName ) {
	    str = portName.getText(); 
	    if ( str.length() == 0 ) {
		addButton.disable();
	    }
	    else {
		addButton.enable();
	    }
	} 
    } 

    /**
     * Connectors are committed before the deleted ones are removed. Item i's default is inserted
     * at position i, so the first iCount entries of defValVector follow the table order.
     */
    public void commitPage()
    {
	int			iCount;
	ObjectPairItem          objectItem; 
	int			iStatus;
	VJDynamicPortDescriptor portDesc;
	VJAdaptorDynPortCreator dynCreator; 

	iCount = objectPairList.getSize(); 

        Vector defValVector = compObj.getDefValVector();
        defValVector.removeAllElements();
        defValVector.setSize( objectPairList.getSize() );

	try {
	    for ( int i = 0; i < iCount; i++ ) {
		objectItem = objectPairList.getObjectItem( i ); 
		iStatus = objectItem.getStatus(); 
		// Marking the item 1 keeps a second commit from creating its ports again; the descriptor
		// stored here is what a later deletion uses to find the port.
		if ( iStatus == 0 ) {
		    objectItem.setStatus( 1 ); 

		    // Now create dynamic ports
		    dynCreator = new VJAdaptorDynPortCreator();
		    portDesc = dynCreator.createDynamicPorts( compObj, objectItem.getObjectName() );
		    
		    if ( portDesc != null ) {
			objectItem.setDescriptor( portDesc ); 	    
		    }
		    else {
			ConsoleWarning.print( "VJAdaptorCustomizer: descriptor is null" );
		    }
		} 
                defValVector.insertElementAt( objectItem.getDescr(), i );
	    }

	    // The in-port is found from the stored descriptor, and its out-port is taken as the port
	    // right after it. Every index is read before either removeDynamicPorts call shifts the
	    // port positions.
	    if ( removedPorts.size() > 0 ) {
	        VJPort		    remInPortList[]; 
	        VJPort		    remOutPortList[]; 
	        VJDynamicPortDescriptor portDescr;
	        int 		    iIndex;

		remInPortList = new VJPort[ removedPorts.size() ]; 
		remOutPortList = new VJPort[ removedPorts.size() ]; 
		for ( int i = 0; i < removedPorts.size(); i++ ) { 
		    portDescr = (VJDynamicPortDescriptor) ( (ObjectPairItem)removedPorts.elementAt( i ) ).getDescriptor(); 
		    remInPortList[ i ] = portDescr.getVJDynamicPort(); 

		    iIndex = ((VJComponent)compObj).indexOfPort( remInPortList[ i ] ); 
		    remOutPortList[ i ] = ((VJComponent)compObj).getPortAt( iIndex + 1 ); 
		}
		((VJComponent)compObj).removeDynamicPorts( remInPortList );
		((VJComponent)compObj).removeDynamicPorts( remOutPortList );

		// Emptied so that a later commit does not try to remove the same ports again.
		removedPorts.removeAllElements(); 
	    } 
	}
	catch ( Exception e ) {
	    // An exception stops the remaining creations or removals; items already changed keep their
	    // new status.
	    e.printStackTrace();
	}

    } 
}
