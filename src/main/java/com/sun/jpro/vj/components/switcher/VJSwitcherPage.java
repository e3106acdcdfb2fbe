/*
 * Lets a user list, add, rename, relocate and delete the dynamic output ports of a VJSwitcher,
 * holding the edits on the page until commitPage applies them. initPage loads the ports that
 * follow the static ones into three parallel vectors and an AWT list. The button and list handlers
 * edit only those vectors. commitPage then builds descriptors for pending entries, adds or removes
 * the matching case values on the switcher, and adds or removes the ports on the component.
 * initPage creates the vectors, so it must run before any handler or commit.
 */
package com.sun.jpro.vj.components.switcher;

import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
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

// customizer page for editing the dynamic output ports of a VJSwitcher
class VJSwitcherPage extends VJCustomizerPage
	implements ActionListener, ItemListener
{
	/**
	 * Labels shown in the direction Choice; getLocation(String) and getLocationString convert
	 * between these and VJPortDescriptor side constants.
	 */
	static final String NORTH = VJSwitcherDTI18Ned.top;
	static final String SOUTH = VJSwitcherDTI18Ned.bottom;
	static final String EAST = VJSwitcherDTI18Ned.right;
	static final String WEST = VJSwitcherDTI18Ned.left;
	/**
	 * Set by initPage and used by commitPage to build and attach ports.
	 */
	protected VJSwitcher compObj;  // reference to component

	private TextField portName= new TextField(VJSwitcherDTI18Ned.portName, 20);
	private Button addButton= new Button(VJSwitcherDTI18Ned.addButton);
	private Button deleteButton= new Button(VJSwitcherDTI18Ned.deleteButton);
	private Button modifyButton= new Button(VJSwitcherDTI18Ned.modifyButton);
	private List list = new List(5);
	private Choice direction=new Choice();

	// store descriptors, name, and Location of ports.
	private Vector portDescrList;
	/**
	 * Parallel to portDescrList, portLocList and the rows of list: index i in each refers to the
	 * same port, so every edit must change all of them at the same index.
	 */
	private Vector portNameList;
	private Vector portLocList;
	/**
	 * Holds only ports that already existed on the component; pending new ports are just dropped
	 * from the vectors instead.
	 */
	private Vector removedPorts; // VJDynamicPortDescriptors of ports to remove.

	public VJSwitcherPage()
	{
		createPage();
	}

	private void createPage()
	{
		Panel itemValPanel= new Panel();
		itemValPanel.setLayout(new BorderLayout());

		// north
		VJCustomizerPage fieldPanel=new VJCustomizerPage();

		fieldPanel.makeLayout(new Label(VJSwitcherDTI18Ned.newValueComp,
							Label.LEFT),0,0,1,1,0.0,0.0,GridBagConstraints.BOTH,GridBagConstraints.WEST);
		fieldPanel.makeLayout(portName,0,1,1,1,1.0,1.0,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST);
		fieldPanel.makeLayout(new Label(VJSwitcherDTI18Ned.location, Label.LEFT),1,0,1,1,0.0,0.0,GridBagConstraints.BOTH,GridBagConstraints.WEST,new Insets(0,2,0,0));
		fieldPanel.makeLayout(direction, 1, 1, 1, 1, 1.0,1.0,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,new Insets(0,2,0,10));
		direction.add(NORTH);
		direction.add(SOUTH);
		direction.add(WEST);
		direction.add(EAST);
		// New ports default to the east side.
		direction.select(EAST);
		// Pressing Enter in the name field is handled like the Add button in actionPerformed.
		portName.addActionListener(this);

		VJCustomizerPage buttonPanel=new VJCustomizerPage();
		buttonPanel.setLayout(new VJButtonLayout());

		buttonPanel.add(addButton);
		addButton.addActionListener(this);

		buttonPanel.add(deleteButton);
		deleteButton.addActionListener(this);
		// Enabled only while a list row is selected, as set in itemStateChanged and removePort.
		deleteButton.setEnabled(false);

		buttonPanel.add(modifyButton);
		modifyButton.addActionListener(this);

		fieldPanel.setInsets(10,5,5,5);
		buttonPanel.setInsets(5,5,5,5);
		
		itemValPanel.add("Center",fieldPanel);
		itemValPanel.add("South",buttonPanel);

		// center
		Panel listPanel=new Panel();

		listPanel.setLayout(new GridBagLayout());
		makeLayout(listPanel, new Label(VJSwitcherDTI18Ned.currentValues),0,0,0,1,0.0,0.0,GridBagConstraints.NONE,GridBagConstraints.WEST,new Insets(5,5,0,0));
		makeLayout(listPanel, list,0,1,1,1,1.0,1.0,GridBagConstraints.BOTH,GridBagConstraints.CENTER,new Insets(5,5,5,5));
		list.addItemListener(this);

		setLayout(new BorderLayout());
		add("North",itemValPanel);
		add("Center",listPanel);
	}

	// initialize this page - called by addPage
	public void initPage(Object obj)
	{
		// Throws ClassCastException if the page is attached to anything other than a VJSwitcher.
		compObj = (VJSwitcher)obj;

		// initialize the list
		int numPorts = ((VJComponent)compObj).getNumberOfPorts();
		// Static ports come first in the descriptor array, so only indices staticPorts to
		// numPorts-1 are listed; with 2 static and 5 total ports, descrips[2..4] become list rows
		// 0..2.
		int staticPorts = ((VJComponent)compObj).getNumberOfStaticPorts();
		portDescrList = new Vector();
		portNameList = new Vector();
		portLocList= new Vector();
		removedPorts = new Vector();
		// Rebuilding everything here discards any uncommitted edits from an earlier initPage.
		list.removeAll();
		
		VJPortDescriptor [] descrips;
		try {
			descrips = VJIntrospector.getVJPortDescriptors(compObj);
		} catch (Exception e) {
			// If introspection fails, the page keeps its empty vectors and list.
			return;
		}
					
		for(int i=staticPorts; i<numPorts; i++) {
			VJPortDescriptor descr = descrips[i];
			portDescrList.addElement(descr);
			portNameList.addElement(descr.getDisplayName());
			// Stores the raw location normalized to one side constant, or ANYWHERE, so the Choice
			// can show it.
			portLocList.addElement(getLocation(descr.getPortLocation()));
			list.addItem(descr.getDisplayName());
		}
	}

	// update the component with the port and value information
	public void commitPage()
	{
		// Add any new ports.
		int sz=portDescrList.size();
		Vector addedPorts = new Vector();
		for(int i=0; i<sz; i++) {
			Object obj = portDescrList.elementAt(i);
			// A String in portDescrList marks a port added on the page but not yet created.
			if (obj instanceof String) {
				// new port

				// Try to create a new VJDynamicPort, and put it in the addedPorts vector.
				try {
					VJDynamicOutputTransfer sOut = new VJDynamicOutputTransfer();
					VJPort out = new VJPort(compObj, sOut);
					VJDynamicPortDescriptor newDesc = new VJDynamicPortDescriptor(out,
						(String)portNameList.elementAt(i),
						null,
						VJPortDescriptor.OUT_ONLY,
						(Integer)portLocList.elementAt(i),
						compObj.getClass());

					// Replacing the marker keeps a second commit from creating the same port
					// again.
					portDescrList.setElementAt(newDesc, i);

					addedPorts.addElement(newDesc);
				} catch (Exception e) {
					// A port that fails to build keeps its String marker, so the next commit tries
					// it again.
					continue;
				}	
			}
		}
		if (addedPorts.size() > 0) {
			// Take addedPorts and add them to the component.
			VJPort []newPortList = new VJPort[addedPorts.size()];
			for (int i=0; i<newPortList.length; i++) {
				VJDynamicPortDescriptor descr = (VJDynamicPortDescriptor)addedPorts.elementAt(i);
				newPortList[i] = descr.getVJDynamicPort();
				// One case value is added per new port, named after it, in the order the ports are
				// added.
				compObj.addCaseValue(descr.getDisplayName());
			}
			((VJComponent)compObj).addDynamicPorts(newPortList);
		}

		// Remove any deleted ports.
		if (removedPorts.size() > 0) {
			// Take removedPorts and remove them from the component.
			VJPort []remPortList = new VJPort[removedPorts.size()];
			// Sized from the port count after the additions above and indexed by each port's
			// position in the component.
			boolean []remList = new boolean[((VJComponent)compObj).getNumberOfPorts()];

			for (int i=0; i<remPortList.length; i++) {
				VJPort port = ((VJDynamicPortDescriptor)removedPorts.elementAt(i)).getVJDynamicPort();
				remPortList[i] = port;
				int portIndex = ((VJComponent)compObj).indexOfPort(port);
				remList[portIndex] = true;
			}
			int staticPortNum = ((VJComponent)compObj).getNumberOfStaticPorts();
			// Runs from the highest index down, so removing a case value does not shift the lower
			// ones still to be removed.
			for (int i=((VJComponent)compObj).getNumberOfPorts()-1; i>=staticPortNum; i--) {
				if (remList[i])
					compObj.removeCaseValue(i);
			}
			((VJComponent)compObj).removeDynamicPorts(remPortList);
			// Cleared so a later commit does not try to remove the same ports again.
			removedPorts.removeAllElements();  // so that the memory gets collected.		
		}
	}

	private void createNewPort()
	{
		// Only a String placeholder is stored; commitPage turns it into a descriptor using the
		// name and location at the same index.
		portDescrList.addElement (VJSwitcherDTI18Ned.newPort);
		portNameList.addElement(portName.getText());
		portLocList.addElement(getLocation(direction.getSelectedItem()));
		list.addItem(portName.getText());
	}

	private void removePort()
	{
		int selectedPortIndex = list.getSelectedIndex();

		if(selectedPortIndex>=0) {
			Object obj = portDescrList.elementAt(selectedPortIndex);

			// An uncommitted new port needs no removal from the component, so it only leaves the
			// vectors.
			if (!(obj instanceof String))
				removedPorts.addElement(obj);

			// Should still remove the item from the vectors and the list,
			// even if the selected item was a new port.
			portDescrList.removeElementAt(selectedPortIndex);
			portNameList.removeElementAt(selectedPortIndex);
			portLocList.removeElementAt(selectedPortIndex);
			list.remove(selectedPortIndex);
			// the list deselects itself, so if there are no
			// ports, set the delete button to false
			if (list.getSelectedIndex()<0||list.getItemCount()==0)
			{
				deleteButton.setEnabled(false);
			}
		}
	}

	private void updatePort()
	{
		int selectedPortIndex = list.getSelectedIndex();
		if(selectedPortIndex>=0)
		{
			String name=portName.getText();
			// Only the name and location vectors and the list row change; the stored descriptor is
			// left as it is.
			portNameList.setElementAt(name,selectedPortIndex);
			portLocList.setElementAt(getLocation(direction.
											 getSelectedItem()),
									 selectedPortIndex);
			list.replaceItem(name,selectedPortIndex);
		}
	}

	public void itemStateChanged(ItemEvent e)
	{
		// update the text field and the direction field
		int selectedPortIndex = list.getSelectedIndex();
		if(selectedPortIndex>=0)
		{
			portName.setText((String)portNameList.elementAt(selectedPortIndex));
			// Maps the stored side constant back to a Choice label so the fields mirror the
			// selected row.
			direction.select(getLocationString(((Integer)portLocList.
														elementAt(selectedPortIndex)).
										 intValue()));
			deleteButton.setEnabled(true);
		}
		else
		{
			deleteButton.setEnabled(false);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		Object src=e.getSource();
		// The text field and the Add button both create a port; Delete and Modify act on the
		// selected list row.
		if(src==addButton||src==portName) createNewPort();
		else if(src==deleteButton) removePort();
		else if (src==modifyButton) updatePort();
	}

	// 0=anywhere, 1-4=north, 5-8=south, 9-12=west, 13 and up=east
	private Integer getLocation(int loc)
	{
		int portLoc;
		// Example: loc 7 fails loc<5 but passes loc<9, so it maps to SOUTH.
		if (loc==VJPortDescriptor.ANYWHERE) portLoc=VJPortDescriptor.ANYWHERE;
		else if (loc<5) portLoc=VJPortDescriptor.NORTH; //north
		else if (loc<9) portLoc=VJPortDescriptor.SOUTH; //south
		else if (loc<13) portLoc=VJPortDescriptor.WEST; //west
		else portLoc=VJPortDescriptor.EAST; //east
		return new Integer(portLoc);
	}

	private Integer getLocation(String str)
	{
		if (str.equals(EAST)) return new Integer(VJPortDescriptor.EAST);
		if (str.equals(NORTH)) return new Integer(VJPortDescriptor.NORTH);
		if (str.equals(SOUTH)) return new Integer(VJPortDescriptor.SOUTH);
		// Any label that is not east, north or south, including an unmatched one, gives WEST.
		return new Integer(VJPortDescriptor.WEST);
	}

	private String getLocationString(int loc)
	{
		// Uses the same thresholds as getLocation(int), so both map a location to the same side.
		if (loc==VJPortDescriptor.ANYWHERE) return VJSwitcherDTI18Ned.anywhere;
		if (loc<5) return NORTH;
		if (loc<9) return SOUTH;
		if (loc<13) return WEST;
		return EAST;
	}
}
