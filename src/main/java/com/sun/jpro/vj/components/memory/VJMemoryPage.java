package com.sun.jpro.vj.components.memory;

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
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import sun.jws.vj.ui.util.VJButtonLayout;

/**
 * A stand-alone customizer page for enabling the user to add and remove
 * dynamic ports.
 *
 */

class VJMemoryPage extends VJCustomizerPage implements ActionListener, ItemListener {
    /*
     * Reference to the VJMemory component to be customized
     */
    protected VJMemory compObj;

    /*
     * The TextFields for entering the parameters of the dynamic port.
     */
    private TextField portName = new TextField(VJMessageCatalog.getMessage("VJMemory.newConnector"),15);
    private TextField portDescr = new TextField(" ", 20);

    /*
     * Buttons for adding, deleting, and modifying a dynamic port.
     */
    private Button addButton = new Button(VJMessageCatalog.getMessage("VJMemory.add"));
    private Button deleteButton = new Button(VJMessageCatalog.getMessage("VJMemory.remove"));
    /**
     * Created but never added to the button panel, so its branch in actionPerformed is not reached
     * by a click.
     */
    private Button modifyButton = new Button(VJMessageCatalog.getMessage("VJMemory.modify"));

    /*
     * List of existing dynamic ports and association with corresponding descriptors
     */
    private List list = new List(5);
    private Vector removedPorts;
    private ObjectPairItemList objectPairList = new ObjectPairItemList();

    /**
     * These fields are not read in this class.
     */
    private int IN_ONLY=1;
    private int OUT_ONLY=2;


    /*
     * Constructor.  Adds customizer for VJMemory component.
     */

    public VJMemoryPage() {
    	createPage();
    }
    
    /*
     * Builds the layout of the page.
    */
    private void createPage() {
        Panel itemValPanel = new Panel();
        itemValPanel.setLayout(new BorderLayout());

        // Create a subpanel for typing in name and descr
	VJCustomizerPage fieldPanel = new VJCustomizerPage();
	fieldPanel.makeLayout(
	    new Label(VJMessageCatalog.getMessage("VJMemory.connectorName"), Label.LEFT),
	    0, 0, 1, 1, 0.0, 0.0, 
	    GridBagConstraints.BOTH, 
	    GridBagConstraints.WEST
	);
	fieldPanel.makeLayout(
	    portName,
	    0, 1, 1, 1, 1.0, 1.0, 
	    GridBagConstraints.HORIZONTAL, 
	    GridBagConstraints.WEST
	);
	fieldPanel.makeLayout(
	    new Label(VJMessageCatalog.getMessage("VJMemory.description"), Label.LEFT),
	    1, 0, 1, 1, 0.0, 0.0, 
	    GridBagConstraints.BOTH, 
	    GridBagConstraints.WEST, 
	    new Insets(0, 2, 0, 0)
	);
	fieldPanel.makeLayout(
	    portDescr,
	    1, 1, 1, 1, 1.0, 1.0, 
	    GridBagConstraints.HORIZONTAL, 
	    GridBagConstraints.WEST, 
	    new Insets(0, 2, 0, 0)
	);
	// Pressing Enter in the name field adds a port exactly as the Add button does.
	portName.addActionListener(this);

	// Add a subpanel of buttons
	VJCustomizerPage buttonPanel = new VJCustomizerPage();
	buttonPanel.setLayout(new VJButtonLayout());

	buttonPanel.add(addButton);
	addButton.addActionListener(this);

	buttonPanel.add(deleteButton);
	deleteButton.addActionListener(this);
	// Disabled until a list item is selected, since removal works on the current selection.
	deleteButton.setEnabled(false);

        // Readjust
	fieldPanel.setInsets(10, 5, 5, 5);
	buttonPanel.setInsets(5, 5, 5, 5);

	// Finally, add the both panels to the ImageValues Panel through BorderLayout
	itemValPanel.add("Center", fieldPanel);
	itemValPanel.add("South", buttonPanel);
	
        // Add the List of Items
        Panel listPanel = new Panel();
        listPanel.setLayout(new GridBagLayout());

        // Place label for the List
        makeLayout(listPanel,new Label(VJMessageCatalog.getMessage("VJMemory.existing")), 0, 0, 0, 1, 0.0,0.0,GridBagConstraints.NONE, GridBagConstraints.WEST,new Insets(5,5,0,0));
        makeLayout(listPanel,list,0,1,1,1,1.0,1.0,GridBagConstraints.BOTH,GridBagConstraints.CENTER,new Insets(5,5,5,5));
        list.addItemListener(this);

	// Finally, assemble the page
	setLayout(new BorderLayout());
	add("North", itemValPanel);
	add("Center", listPanel);
    }

    /*
     * Initializes the page.
     */
    public void initPage(Object obj) {
	compObj = (VJMemory) obj;
	int numPorts = ((VJComponent)compObj).getNumberOfPorts();
     	int staticPorts = ((VJComponent)compObj).getNumberOfStaticPorts();  
     	list.removeAll();
     	objectPairList = new ObjectPairItemList();
     	// Reset on every init so removals from an earlier session are not applied again.
     	removedPorts = new Vector();           
	
     	VJPortDescriptor[] descrips;
     	
     	// get VJPortDescrips and create a pair of it and the port's name
     	try {
	    // If descriptors cannot be read the page stays empty, with removedPorts already reset so
	    // commit still works.
	    descrips = VJIntrospector.getVJPortDescriptors(compObj);
     	} catch (Exception e) {
	    return;
     	}

	// Position of the entry in objectPairList and in the visible List, which grow together one
	// entry per pair.
	int objectIndex = 0;
	VJPortDescriptor descr;
     	ObjectPairItem objectItem;	
     	// Dynamic ports come in pairs; one list entry is made per pair
     	for (int i=staticPorts; i<numPorts; i++) {
	    descr = descrips[i];
	    if (descr == null) {
		ConsoleWarning.print("VJMemoryCustomizer:This descriptor is fine after CCC");
	    }
	    // An output-only port first in a pair means the entry is built from the following port's
	    // descriptor instead, so the name and description come from the pair's input side.
	    if (descr.isOutOnlyPort()) {
		// Advances past the output port so the loop's own increment lands on the next pair; if
		// this is the last descriptor, descrips[++i] throws ArrayIndexOutOfBoundsException.
		descr = descrips[++i];
		if (descr.isOutOnlyPort()) {
		    ConsoleWarning.print("VJMemoryCustomizer:Erroneous port sequence");
		}
	    } else {
		// Skips the partner port of this pair so each pair yields one list entry and one
		// ObjectPairItem.
		i++;
	    }

	    // status 1: port already exists on the component
	    objectItem= new ObjectPairItem(
	        descr.getDisplayName(),descr.getShortDescription(),
	        1,objectIndex,
		descr);
	    objectPairList.addObjectItem(objectItem);
	    objectIndex++;
	    list.addItem(descr.getDisplayName());
        }
    }

    /*
     * Creates the newly added ports and removes the deleted ones from the component.
     */
    public void commitPage() {
	int iCount = objectPairList.getSize();
	ObjectPairItem objectItem;
	for (int i=0;i < iCount;i++) {
	    objectItem = objectPairList.getObjectItem(i);
	    int iStatus = objectItem.getStatus();
	    // status 0: added on this page and not yet created
	    if (iStatus == 0) {
		// Marked existing before creation so a second commit does not build the same pair again.
		objectItem.setStatus(1);
		new VJMemoryDynItemInfo(compObj,objectItem);
	    }
	}
	// Pending removals apply only on commit; until then the component keeps the ports, so leaving
	// the page without committing changes nothing on it.
	if (removedPorts.size() > 0) {
	    VJPort remInPortList[] = new VJPort[removedPorts.size()];
	    VJPort remOutPortList[] = new VJPort[removedPorts.size()];
	    
	    for (int i=0;i<removedPorts.size();i++) {
	        VJDynamicPortDescriptor portDescr = 
		    (VJDynamicPortDescriptor)
		    (((ObjectPairItem)removedPorts.elementAt(i)).getDescriptor());
	        remInPortList[i] = portDescr.getVJDynamicPort();  
	        // Each removed pair is taken to be an input port immediately followed by its output
	        // port, so the output is found at the input's index plus one.
	        int iIndex = ((VJComponent)compObj).indexOfPort(remInPortList[i]);
	        remOutPortList[i] =  
		    ((VJComponent)compObj).getPortAt(iIndex+1);
	    }
	    ((VJComponent)compObj).removeDynamicPorts(remInPortList);
	    ((VJComponent)compObj).removeDynamicPorts(remOutPortList);
	    removedPorts.removeAllElements();
	}
    }           
    
    /*
     * Executed by VJCustomizer when the "Add" button is pressed.
     */
    private void createNewPort() {
	String szItem = portName.getText();
	String descr = portDescr.getText();
     	// Status 0 marks a port not yet created; index -1 because it has no existing slot on the
     	// component.
     	ObjectPairItem objectItem= new ObjectPairItem(
	    szItem,descr,
	    0,-1);
	objectPairList.addObjectItem(objectItem);

	// Duplicate names are accepted; each Add appends a new item even when the text matches an
	// existing one.
	list.addItem(szItem);
    }    

    /* 
     * Executed by VJCustomizer when the "Delete" button is pressed
     */
    private void removePort() {
        int selectedPortIndex = list.getSelectedIndex();

        if (selectedPortIndex >= 0) {
	    ObjectPairItem objItem = 
	        objectPairList.getObjectItem(selectedPortIndex);
	    // remove current selection
            list.remove(selectedPortIndex); 
	    if (objItem.getStatus() == 0) {
	        // An item added on this page has no port yet, so dropping it from the list is enough;
	        // only existing ports are queued for removal at commit.
	        objectPairList.removeObjectItem(selectedPortIndex);     	 
	    } else {
	        removedPorts.addElement(objItem);
	        objectPairList.removeObjectItem(selectedPortIndex);     	 
	    }

	    //verify if this is the last item to enable the delete button
	    if (list.getSelectedIndex() < 0 ||
	        list.getItemCount() == 0) {
	        deleteButton.setEnabled(false);
            } 
        }  
    }

    /*
     * Executed by VJCustomizer when the "Modify" button is pressed
     */
    private void updatePort() {
    }
    
    /*
     * The itemStateChanged method will be executed by VJCustomizer when an 
     * item in the List is selected. This will redisplay the values of the
     * selected port
     */
    public void itemStateChanged(ItemEvent e) {
    	ObjectPairItem objectItem;
        int selectedPortIndex = list.getSelectedIndex();
        if (selectedPortIndex >=0) {
	    objectItem = objectPairList.getObjectItem(selectedPortIndex);
            // Only the name is copied back into the field; the description field keeps whatever it
            // holds.
            portName.setText(objectItem.getObjectName());
	    deleteButton.setEnabled(true);
        } else {
	    deleteButton.setEnabled(false);
        }
    }

    /*
     * Executes the action specified by one of the action buttons.
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();

        if ((src == addButton) || (src == portName)) {
            createNewPort();
        } else if (src == deleteButton) {
            removePort();
        } else if (src == modifyButton) {
            updatePort();
        }
    }
}
