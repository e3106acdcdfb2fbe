/*
 * Edits the user-added dynamic ports of a mux component at design time and applies the edits only
 * on commit. initPage copies the ports that follow the static ones into four parallel vectors
 * (descriptor, name, short description, location). These vectors stay index-aligned with the
 * on-screen list. The add, modify and delete actions change the vectors and the list together. A
 * new port is marked by a String placeholder in the descriptor vector, and deleted existing ports
 * are queued. commitPage renames existing descriptors, builds ports for the placeholders and hands
 * the additions and removals to the component.
 */
package com.sun.jpro.vj.components.mux;

import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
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

class VJMuxPage extends VJCustomizerPage implements ActionListener, 
						    ItemListener
{
  /**
   * getLocation(String) compares against these same label strings, so the choice items and the
   * comparisons always agree.
   */
  static final String NORTH = VJMuxDTI18Ned.top, SOUTH = VJMuxDTI18Ned.bottom, 
      EAST = VJMuxDTI18Ned.right, WEST = VJMuxDTI18Ned.left;
  protected VJMux compObj;
  private TextField portName = new TextField(VJMuxDTI18Ned.portName,15);
  private TextField portDescr = new TextField(VJMuxDTI18Ned.portDescr,20);
  private Button addButton = new Button(VJMuxDTI18Ned.addButton );
  private Button deleteButton = new Button(VJMuxDTI18Ned.deleteButton );
  private Button modifyButton = new Button(VJMuxDTI18Ned.modifyButton);
  private List list = new List(5);
  private Choice direction = new Choice();
  /**
   * Holds a VJPortDescriptor for each existing dynamic port, or a String placeholder for a port
   * added since initPage. Index i matches list item i and index i of the three vectors below.
   */
  private Vector portDescrList;
  private Vector portNameList;
  private Vector portShortDescList;
  private Vector portLocList;
  /**
   * Descriptors of existing ports deleted since the last commit; placeholders are not queued
   * because they have no port yet.
   */
  private Vector removedPorts;

  public VJMuxPage() {
    super();

    createPage();
  }
    
  /**
   * Lays out a field row for name, description and direction, a row of buttons beneath it, and
   * below both the list of current dynamic ports.
   */
  private void createPage() {
    Panel itemValPanel = new Panel();
    itemValPanel.setLayout(new BorderLayout());

    VJCustomizerPage fieldPanel = new VJCustomizerPage();

    // Layout the panel
    fieldPanel.makeLayout(new Label(VJMuxDTI18Ned.connectorName, Label.LEFT), 0, 0, 1, 1, 
	    0, 0, GridBagConstraints.BOTH, GridBagConstraints.WEST);
    fieldPanel.makeLayout(portName, 0, 1, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, 
	    GridBagConstraints.WEST);
    fieldPanel.makeLayout(new Label(VJMuxDTI18Ned.connectorDescription, Label.LEFT), 1, 0, 1, 1,
	    0, 0, GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0, 2, 0, 0));
    fieldPanel.makeLayout(portDescr, 1, 1, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, 
	    GridBagConstraints.WEST, new Insets(0, 2, 0, 0));
    fieldPanel.makeLayout(new Label(VJMuxDTI18Ned.connectorLocation, Label.LEFT), 2, 0, 1, 1, 
	    0, 0, GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0, 2, 0, 0));
    fieldPanel.makeLayout(direction, 2, 1, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, 
	    GridBagConstraints.WEST, new Insets(0, 2, 0, 10));
    direction.add(NORTH);
    direction.add(SOUTH);
    direction.add(WEST);
    direction.add(EAST);
    direction.select(EAST);

    // Pressing Enter in either text field adds a port, the same as the add button.
    portName.addActionListener(this);
    portDescr.addActionListener(this);

    VJCustomizerPage buttonPanel = new VJCustomizerPage();
    buttonPanel.setLayout(new VJButtonLayout());
    buttonPanel.add(addButton);
    addButton.addActionListener(this);

    buttonPanel.add(deleteButton);
    deleteButton.addActionListener(this);
    // Delete starts disabled; itemStateChanged enables it once a list item is selected.
    deleteButton.setEnabled(false);
    buttonPanel.add(modifyButton);
    modifyButton.addActionListener(this);

    fieldPanel.setInsets(10, 5, 5, 5);
    buttonPanel.setInsets(5, 5, 5, 5);

    itemValPanel.add("Center", fieldPanel);
    itemValPanel.add("South", buttonPanel);

    Panel listPanel = new Panel();
    listPanel.setLayout(new GridBagLayout());

    makeLayout(listPanel, new Label(VJMuxDTI18Ned.currentDynConnectors), 0, 0, 0, 1, 0, 0, GridBagConstraints.NONE,
	        GridBagConstraints.WEST, new Insets(5, 5, 0, 0));
    makeLayout(listPanel, list, 0, 1, 1, 1, 1.0, 1.0,
	        GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(5, 5, 5, 5));
    list.addItemListener(this);

    setLayout(new BorderLayout());
    add("North", itemValPanel);
    add("Center", listPanel);
  }

  /**
   * Resets all editing state, then loads the dynamic ports' descriptors. If introspection throws,
   * the page stays empty.
   */
  public void initPage(Object component) {
    compObj = (VJMux) component;

    int numPorts = compObj.getNumberOfPorts();
    int staticPorts = compObj.getNumberOfStaticPorts();

    portDescrList = new Vector();
    portNameList = new Vector();
    portShortDescList = new Vector();
    portLocList = new Vector();
    removedPorts = new Vector();
    list.removeAll();

    VJPortDescriptor[] descrips;
    try {
      descrips= VJIntrospector.getVJPortDescriptors(compObj);
    }
    catch(Exception e) {
      return;
    }

    // Expects the descriptors to be ordered static first, then dynamic. For example, numPorts 6
    // and staticPorts 4 give i = 4 and 5.
    for(int i = staticPorts;i < numPorts;i++) {
      VJPortDescriptor descr = descrips[i];
      
      portDescrList.addElement(descr);
      portNameList.addElement(descr.getDisplayName());
      portShortDescList.addElement(descr.getShortDescription());
      // Stores a side constant, not the raw location, so a raw 6 is stored as SOUTH.
      portLocList.addElement(getLocation(descr.getPortLocation()));
      list.addItem(descr.getDisplayName() + " : " +
		   descr.getShortDescription());
    }
    
  }

  /**
   * Walks the vectors once. Existing descriptors take the edited name and description, and
   * placeholders become new dynamic descriptors. Additions are sent before removals. The removal
   * queue is then cleared so that a second commit does not remove the same ports again.
   */
  public void commitPage() {
    int sz = portDescrList.size();
    Vector addedPorts = new Vector();
    for(int i = 0;i < sz;i++) {
      Object element= portDescrList.elementAt(i);
      // A String element is the placeholder written by createNewPort.
      if(!(element instanceof String)) {

	VJPortDescriptor descr = (VJPortDescriptor)element;
	descr.setDisplayName((String)portNameList.elementAt(i));
	descr.setShortDescription((String)portShortDescList.elementAt(i));
      }
      else {
	try {
	  VJDynamicInputTransfer sIn = new VJDynamicInputTransfer();
	  VJDynamicOutputTransfer sOut= new VJDynamicOutputTransfer();


	  // The new port is owned by the edited component and uses dynamic transfers, like the ports
	  // the component creates itself.
	  VJPort out = new VJPort(compObj, sOut, sIn);
	  VJDynamicPortDescriptor newDesc = new VJDynamicPortDescriptor(out, (String)portNameList.elementAt(i),
	      (String)portShortDescList.elementAt(i), VJPortDescriptor.TWO_WAY,
	      (Integer)portLocList.elementAt(i), compObj.getClass());

	  // Replacing the placeholder means a later commit updates this descriptor instead of creating
	  // the port again.
	  portDescrList.setElementAt(newDesc,i);
	  addedPorts.addElement(newDesc);
	}
	catch(Exception e) { 
	}
      }
    }

    if(addedPorts.size() > 0) {
      VJPort[] newPortList = new VJPort[addedPorts.size()];
      for(int i = 0;i < newPortList.length;i++) {
	newPortList[i] = ((VJDynamicPortDescriptor)addedPorts.elementAt(i)).getVJDynamicPort();
      }
      compObj.addDynamicPorts(newPortList);
    }

    if(removedPorts.size() > 0) {
      VJPort[] remPortList = new VJPort[removedPorts.size()];
      for(int i = 0;i < remPortList.length;i++) {
	// Queued descriptors are cast to VJDynamicPortDescriptor to reach their ports, so only dynamic
	// descriptors may be queued.
	remPortList[i] = ((VJDynamicPortDescriptor)removedPorts.elementAt(i)).getVJDynamicPort();
      }
      compObj.removeDynamicPorts(remPortList);
      removedPorts.removeAllElements();
    }
  }

  /**
   * Appends a placeholder and the current field values to the vectors and the list. Nothing
   * reaches the component until commitPage.
   */
  private void createNewPort() {
    portDescrList.addElement(VJMuxDTI18Ned.newPort);
    portNameList.addElement(portName.getText());
    portShortDescList.addElement(portDescr.getText());
    portLocList.addElement(getLocation(direction.getSelectedItem()));

    list.addItem(portName.getText() + " : " + portDescr.getText());
  }

  /**
   * Removes the selected entry at the same index from all four vectors and the list, so they stay
   * aligned. An existing port is queued for removal at commit. Does nothing when no item is
   * selected.
   */
  private void removePort() {
    int selectedPortIndex = list.getSelectedIndex();
    if(selectedPortIndex >= 0) {
      Object element= portDescrList.elementAt(selectedPortIndex);
      if(!(element instanceof String)) {
	removedPorts.addElement(element);
      }

      portDescrList.removeElementAt(selectedPortIndex);
      portNameList.removeElementAt(selectedPortIndex);
      portShortDescList.removeElementAt(selectedPortIndex);
      portLocList.removeElementAt(selectedPortIndex);


      list.remove(selectedPortIndex);

      // Delete stays enabled only while an item is still selected in a non-empty list.
      if((list.getSelectedIndex() < 0) || (list.getItemCount() == 0))
	deleteButton.setEnabled(false);
    }
  }

  /**
   * This runs from modifyButton.
   */
  private void updatePort() {
    // Overwrites the selected entry's name, description and location in place. For an existing
    // port, its descriptor changes only at commit.
    int selectedPortIndex = list.getSelectedIndex();
    if(selectedPortIndex >= 0) {
      String name = portName.getText();
      String descrText = portDescr.getText();

      portNameList.setElementAt(name, selectedPortIndex);
      portShortDescList.setElementAt(descrText, selectedPortIndex);
      portLocList.setElementAt(getLocation(direction.getSelectedItem()), 
	  selectedPortIndex);
      list.replaceItem(name + " : " + descrText, selectedPortIndex);
    }
  }

  /**
   * Loads the selected entry back into the fields and the direction choice so it can be modified
   * or deleted.
   */
  public void itemStateChanged(ItemEvent e) {
    int selectedPortIndex = list.getSelectedIndex();
    if(selectedPortIndex >= 0) {
      portName.setText((String)portNameList.elementAt(selectedPortIndex));
      portDescr.setText(
	  (String)portShortDescList.elementAt(selectedPortIndex));
      direction.select(getLocationString(((Integer)portLocList.elementAt(
	      selectedPortIndex)).intValue()));
      deleteButton.setEnabled(true);
    } else {
      deleteButton.setEnabled(false);
    }
  }

  /**
   * Enter in the name or description field counts as add. Events from any other source are
   * ignored.
   */
  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    if( (src == addButton) || (src == portName) || (src == portDescr) ) {
      createNewPort();
    } else if(src == deleteButton) {
      removePort();
    } else if (src==modifyButton){
	updatePort();
    }
  }

  // Port locations: 0 anywhere, 1-4 north, 5-8 south, 9-12 west, 13 and up east
  private Integer getLocation(int loc) {
    // The tests run in order, so each branch sees only values that failed the earlier tests. For
    // example, 3 gives NORTH, 7 SOUTH, 10 WEST and 20 EAST; any value below 5 other than ANYWHERE,
    // negatives included, gives NORTH.
    int portLoc;
    if( loc == VJPortDescriptor.ANYWHERE) {
      portLoc = VJPortDescriptor.ANYWHERE;
    } else if(loc < 5) {
      portLoc = VJPortDescriptor.NORTH;
    } else if(loc < 9) {
      portLoc = VJPortDescriptor.SOUTH;
    } else if(loc < 13) {
      portLoc = VJPortDescriptor.WEST;
    } else {
      portLoc = VJPortDescriptor.EAST;
    }
      
    return new Integer(portLoc);
  }

  /**
   * Maps a choice label to a side constant. Any label other than the east, north and south labels
   * yields WEST.
   */
  private Integer getLocation(String location) {
    if(location.equals(EAST)) {
      return new Integer(VJPortDescriptor.EAST);
    } else if(location.equals(NORTH)) {
      return new Integer(VJPortDescriptor.NORTH);
    } else if(location.equals(SOUTH)) {
      return new Integer(VJPortDescriptor.SOUTH);
    } else {
      return new Integer(VJPortDescriptor.WEST);
    }

  }

  /**
   * Uses the same ranges as getLocation(int) but returns the localized label instead of a
   * constant.
   */
  private String getLocationString(int loc) {
    if(loc == VJPortDescriptor.ANYWHERE) {
      return VJMuxDTI18Ned.anywhere;
    } else if(loc < 5) {
      return NORTH;
    } else if(loc < 9) {
      return SOUTH;
    } else if(loc < 13) {
      return WEST;
    } else {
      return EAST;
    }
  }
}
