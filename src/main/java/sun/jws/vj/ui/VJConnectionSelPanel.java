package sun.jws.vj.ui;

import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A panel representing one end of a connection within the VJ Connection Dialog.
 */
class VJConnectionSelPanel extends Panel implements ItemListener {

    /**
     * Kept in the same order as the items in compChoice, so a choice index is also an index into
     * this array.
     */
    private VJLogNodeUIInfo[] nodeInfoList;
    /**
     * Parallel to the items in portChoice and rebuilt with them, so a list index maps straight to
     * a port.
     */
    private VJLogPortUIInfo[] portInfoList;
    private VJLogConnectionDlg connectionDlg;
    private Choice compChoice;
    private List portChoice;
    
    public VJConnectionSelPanel(VJLogConnectionDlg dlg, VJLogNodeUIInfo[] list) {
	nodeInfoList = list;
	connectionDlg = dlg;
	initPanel();
    }

    /**
     * Notify the panel that the list of nodes has been updated, and
     * make the default selection.
     */
    protected void updateNodeInfoList(VJLogNodeUIInfo[] list, int defSelection) {
	nodeInfoList = list;

	compChoice.removeAll();
	for (int i =0; i< nodeInfoList.length; i++) {
	    compChoice.addItem(nodeInfoList[i].getNode().getName());
	}
	// defSelection must be a valid index into list. Passing a null port makes the dialog treat
	// this end as having no port selected.
	updateSelection(list[defSelection], null);
    }

    /**
     * Setup the panel with the component choice stacked on top
     * of the port list.
     */
    protected void initPanel() {
	int i;

	compChoice = new Choice();
	for (i =0; i< nodeInfoList.length; i++) {
	    compChoice.addItem(nodeInfoList[i].getNode().getName());
	}
        compChoice.addItemListener(this);

	portChoice = new List(10, false);
        // Shows the ports of the first node, so the panel needs at least one node when it is
        // built.
        updatePortInfoList(0);
        portChoice.addItemListener(this);

	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.insets = new Insets(0, 0, 0, 0);
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.ipadx = 0;
	gbc.ipady = 0;
	// Add the two lists to the panel
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbl.setConstraints(compChoice, gbc);
	add(compChoice);

	gbc.gridy = 1;
	gbl.setConstraints(portChoice, gbc);
	add(portChoice);

	setLayout(gbl);
    }

    /**
     * Highlight the selection passed into this method.
     */
    protected void updateSelection(VJNodeUIInfo nodeInfo, VJLogPortUIInfo portInfo) {
	int compIndex=0;
	int i;
	// Nodes are matched by identity. If none matches, the first component is selected.
	for(i=0; i<nodeInfoList.length; i++) {
	    if (nodeInfo == nodeInfoList[i]) {
		compIndex = i;
		break;
	    }
	}
	compChoice.select(compIndex);

	// Rebuilding the port list drops any earlier port selection.
	updatePortInfoList(compIndex);

	// Without a port to highlight, the dialog is told that no port
	// is selected on this end.
	if (portInfo != null) {
	    // Ports are matched by identity.
	    for(i=0; i<portInfoList.length; i++) {
		if (portInfoList[i] == portInfo) {
		    portChoice.select(i);
		}
	    }	
        }
	else {
	   connectionDlg.portSelectionChange(this, false);
	}
    }

    /**
     * Populate the port list with the ports of the node at the given index.
     */
    protected void updatePortInfoList(int index) {
	// The list is cleared before it is refilled so that item indexes stay in step with
	// portInfoList.
	portChoice.removeAll();
        Hashtable infoList = nodeInfoList[index].getPortInfoList();
        int len = infoList.size();
        portInfoList = new VJLogPortUIInfo[len];
        int ct = 0;
	// Ports appear in the Hashtable's enumeration order, not in the order they were added.
	Enumeration list = infoList.elements();
	while (list.hasMoreElements()) {
	    VJLogPortUIInfo portInfo = (VJLogPortUIInfo)list.nextElement();
            portInfoList[ct++] = portInfo;
	    portChoice.addItem(portInfo.getName());
	}
    }

    protected int getSelectedVJComponentIndex() {
	return compChoice.getSelectedIndex();
    }

    /**
     * Get the selected port information.
     */
    protected VJLogPortUIInfo getSelectedPortInfo() {
	int index = portChoice.getSelectedIndex();
	// -1 means no port is selected in the list.
	if (index == -1 ) return null;
	return portInfoList[index];
    }

    /**
     * Listen to selection changes on either component choice list
     * or the port choice list.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == compChoice) {
            // A new component rebuilds the port list, which clears the port selection, so the
            // dialog is told that no port is selected.
            updatePortInfoList(compChoice.getSelectedIndex());
	    connectionDlg.portSelectionChange(this, false);
        }
        else if (e.getSource() == portChoice) {
	    int selChange = e.getStateChange();

            // Only selection and deselection reach the dialog.
            if (selChange == ItemEvent.DESELECTED || selChange == ItemEvent.SELECTED) {
                connectionDlg.portSelectionChange(this, (selChange == ItemEvent.SELECTED));
	    }
        }
    }
}
