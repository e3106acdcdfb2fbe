/*
 * Edits the dynamic input connectors of a VJMerger and applies the edits to the component on
 * commit. initPage loads the existing dynamic port descriptors into four parallel vectors that
 * stay index-aligned with the AWT list. The add, delete and modify buttons, and Enter in either
 * text field, change only these vectors and the list; a new port is held as a String placeholder
 * in place of its descriptor. commitPage then renames existing descriptors, creates real input
 * ports for the placeholders, adds them in one call and removes the ports deleted since the last
 * commit. initPage must run before any edit, since it creates the vectors.
 */
package com.sun.jpro.vj.components.merger;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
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
/**
 * The page of the Merger's dynamic input connectors: each one added here is one more input whose
 * messages the Merger sends on.
 */
class VJMergerPage extends VJCustomizerPage implements ActionListener, 
						    ItemListener
{
  /**
   * The four location labels come from localized strings; they fill the direction Choice and are
   * what getLocation(String) and getLocationString translate to and from descriptor locations.
   */
  static final String NORTH = VJMergerDTI18Ned.top, SOUTH = VJMergerDTI18Ned.bottom, 
      EAST = VJMergerDTI18Ned.right, WEST = VJMergerDTI18Ned.left;
  /**
   * Set by initPage; commitPage adds and removes ports on this component.
   */
  protected VJMerger compObj;
  private TextField portName = new TextField(VJMergerDTI18Ned.portName,15);
  private TextField portDescr = new TextField(VJMergerDTI18Ned.portDescr,20);
  private Button addButton = new Button(VJMergerDTI18Ned.addButton );
  private Button deleteButton = new Button(VJMergerDTI18Ned.deleteButton );
  private Button modifyButton = new Button(VJMergerDTI18Ned.modifyButton);
  private List list = new List(5);
  private Choice direction = new Choice();
  /**
   * Entry i is either the VJPortDescriptor of an existing port or the newPort String marking a
   * port not yet created; it and the next three vectors share indexes with the list's items, so
   * every edit must change all four at the same index.
   */
  private Vector portDescrList;
  private Vector portNameList;
  private Vector portShortDescList;
  /**
   * Holds Integer descriptor locations, not the Choice labels.
   */
  private Vector portLocList;
  /**
   * Descriptors of existing ports deleted since the last commit; placeholders never go here, as
   * there is no port to remove.
   */
  private Vector removedPorts;
  public VJMergerPage() {
    super();
    createPage();
  }
  private void createPage() {
    Panel itemValPanel = new Panel();
    itemValPanel.setLayout(new BorderLayout());
    VJCustomizerPage fieldPanel = new VJCustomizerPage();
    fieldPanel.makeLayout(new Label(VJMergerDTI18Ned.connectorName, Label.LEFT), 0, 0, 1, 1, 
	    0, 0, GridBagConstraints.BOTH, GridBagConstraints.WEST);
    fieldPanel.makeLayout(portName, 0, 1, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, 
	    GridBagConstraints.WEST);
    fieldPanel.makeLayout(new Label(VJMergerDTI18Ned.connectorDescription, Label.LEFT), 1, 0, 1, 1,
	    0, 0, GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0, 2, 0, 0));
    fieldPanel.makeLayout(portDescr, 1, 1, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, 
	    GridBagConstraints.WEST, new Insets(0, 2, 0, 0));
    fieldPanel.makeLayout(new Label(VJMergerDTI18Ned.connectorLocation, Label.LEFT), 2, 0, 1, 1, 
	    0, 0, GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(0, 2, 0, 0));
    fieldPanel.makeLayout(direction, 2, 1, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, 
	    GridBagConstraints.WEST, new Insets(0, 2, 0, 10));
    direction.add(NORTH);
    direction.add(SOUTH);
    direction.add(WEST);
    direction.add(EAST);
    // West is the preselected location for a new connector.
    direction.select(WEST);
    // Pressing Enter in either text field fires an action event, which actionPerformed treats like
    // the add button.
    portName.addActionListener(this);
    portDescr.addActionListener(this);
    VJCustomizerPage buttonPanel = new VJCustomizerPage();
    buttonPanel.setLayout(new VJButtonLayout());
    buttonPanel.add(addButton);
    addButton.addActionListener(this);
    buttonPanel.add(deleteButton);
    deleteButton.addActionListener(this);
    // Delete stays disabled until itemStateChanged sees a selection.
    deleteButton.setEnabled(false);
    buttonPanel.add(modifyButton);
    modifyButton.addActionListener(this);
    fieldPanel.setInsets(10, 5, 5, 5);
    buttonPanel.setInsets(5, 5, 5, 5);
    itemValPanel.add("Center", fieldPanel);
    itemValPanel.add("South", buttonPanel);
    Panel listPanel = new Panel();
    listPanel.setLayout(new GridBagLayout());
    makeLayout(listPanel, new Label(VJMergerDTI18Ned.currentDynConnectors), 0, 0, 0, 1, 0, 0, GridBagConstraints.NONE,
	        GridBagConstraints.WEST, new Insets(5, 5, 0, 0));
    makeLayout(listPanel, list, 0, 1, 1, 1, 1.0, 1.0,
	        GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(5, 5, 5, 5));
    list.addItemListener(this);
    setLayout(new BorderLayout());
    add("North", itemValPanel);
    add("Center", listPanel);
  }
  public void initPage(Object component) {
    compObj = (VJMerger) component;
    int numPorts = compObj.getNumberOfPorts();
    int staticPorts = compObj.getNumberOfStaticPorts();
    // Fresh vectors on each call discard any edits not committed since an earlier initPage.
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
      // If the descriptors can't be read, the page stays empty and a later commit changes nothing.
      return;
    }
    // Only ports from the static count up to the total are dynamic; e.g. with 1 static port and 3
    // in all, descriptors 1 and 2 become list items 0 and 1.
    for(int i = staticPorts;i < numPorts;i++) {
      VJPortDescriptor descr = descrips[i];
      portDescrList.addElement(descr);
      portNameList.addElement(descr.getDisplayName());
      portShortDescList.addElement(descr.getShortDescription());
      // The raw location is reduced by getLocation(int) to one of the four sides or ANYWHERE.
      portLocList.addElement(getLocation(descr.getPortLocation()));
      list.addItem(descr.getDisplayName() + " : " +
		   descr.getShortDescription());
    }
  }
  /**
   * Existing ports are updated in place; new input ports are added together, then removed ones
   * are dropped.
   */
  public void commitPage() {
    int sz = portDescrList.size();
    Vector addedPorts = new Vector();
    for(int i = 0;i < sz;i++) {
      Object element= portDescrList.elementAt(i);
      if(!(element instanceof String)) {
	VJPortDescriptor descr = (VJPortDescriptor)element;
	descr.setDisplayName((String)portNameList.elementAt(i));
	descr.setShortDescription((String)portShortDescList.elementAt(i));
      }
      else {
	// A placeholder becomes a new input-only dynamic port built from the stored name, description
	// and location; if this throws, the entry stays a placeholder and no port is added for it.
	try {
	  VJPort out = new VJPort(compObj, new VJDynamicInputTransfer());
	  VJDynamicPortDescriptor newDesc = new VJDynamicPortDescriptor(out, (String)portNameList.elementAt(i),
	      (String)portShortDescList.elementAt(i), VJPortDescriptor.IN_ONLY,
	      (Integer)portLocList.elementAt(i), compObj.getClass());
	  // Replacing the placeholder with its descriptor means a second commit updates this port
	  // instead of creating it again.
	  portDescrList.setElementAt(newDesc,i);
	  addedPorts.addElement(newDesc);
	}
	catch(Exception e) { 
	}
      }
    }
    // All new ports go to the component in one call, in list order.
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
	remPortList[i] = ((VJDynamicPortDescriptor)removedPorts.elementAt(i)).getVJDynamicPort();
      }
      compObj.removeDynamicPorts(remPortList);
      // Emptied after removal so the same ports are not removed again on the next commit.
      removedPorts.removeAllElements();
    }
  }
  /**
   * Appends a placeholder to all four vectors and the list; nothing reaches the component until
   * commitPage.
   */
  private void createNewPort() {
    portDescrList.addElement(VJMergerDTI18Ned.newPort);
    portNameList.addElement(portName.getText());
    portShortDescList.addElement(portDescr.getText());
    portLocList.addElement(getLocation(direction.getSelectedItem()));
    list.addItem(portName.getText() + " : " + portDescr.getText());
  }
  private void removePort() {
    int selectedPortIndex = list.getSelectedIndex();
    // With no selection the index is -1 and nothing happens.
    if(selectedPortIndex >= 0) {
      Object element= portDescrList.elementAt(selectedPortIndex);
      // Only existing ports are queued for removal; a placeholder just disappears from the
      // vectors.
      if(!(element instanceof String)) {
	removedPorts.addElement(element);
      }
      portDescrList.removeElementAt(selectedPortIndex);
      portNameList.removeElementAt(selectedPortIndex);
      portShortDescList.removeElementAt(selectedPortIndex);
      portLocList.removeElementAt(selectedPortIndex);
      list.remove(selectedPortIndex);
      if((list.getSelectedIndex() < 0) || (list.getItemCount() == 0))
	deleteButton.setEnabled(false);
    }
  }
  /**
   * Overwrites the selected entry's name, description and location in the vectors and the list
   * text; descriptors change only at commit, and for a placeholder the stored location is the one
   * used when its port is created.
   */
  private void updatePort() {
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
   * Copies the selected entry into the text fields and the direction Choice so it can be edited
   * with Modify, and enables Delete only while an item is selected.
   */
  public void itemStateChanged(ItemEvent e) {
    int selectedPortIndex = list.getSelectedIndex();
    if(selectedPortIndex >= 0) {
      portName.setText((String)portNameList.elementAt(selectedPortIndex));
      portDescr.setText(
	  (String)portShortDescList.elementAt(selectedPortIndex));
      // getLocationString turns the stored Integer back into a Choice label.
      direction.select(getLocationString(((Integer)portLocList.elementAt(
	      selectedPortIndex)).intValue()));
      deleteButton.setEnabled(true);
    } else {
      deleteButton.setEnabled(false);
    }
  }
  /**
   * Routes each button, and Enter in the text fields, to the matching edit; other sources are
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
  /**
   * Maps a raw location by range: ANYWHERE is kept, values below 5 become NORTH, below 9 SOUTH,
   * below 13 WEST and the rest EAST; e.g. 10 fails the first two tests but is below 13, so it
   * becomes WEST.
   */
  private Integer getLocation(int loc) {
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
   * Turns a Choice label into a location; any label other than the east, north or south ones gives
   * WEST.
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
   * Uses the same ranges as getLocation(int) to pick a Choice label, and the localized anywhere
   * string for ANYWHERE.
   */
  private String getLocationString(int loc) {
    if(loc == VJPortDescriptor.ANYWHERE) {
      return VJMergerDTI18Ned.anywhere;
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
