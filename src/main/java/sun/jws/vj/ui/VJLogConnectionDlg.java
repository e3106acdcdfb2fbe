/*
 * A non-modal dialog that connects or disconnects two ports, with one selection panel on each side
 * of a single button. The node infos from the hashtable are copied into nodeInfoList, and the
 * panels' selected indexes point into that array. portSelectionChange sets the button's label and
 * enabled state, along with the port and arc fields. actionPerformed then reads those fields: it
 * calls VJKernel.connect and container.addArcs to connect, or container.removeArcs to disconnect.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.kernel.VJConnectionInfo;
import com.sun.jpro.vj.kernel.VJKernel;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.vjcomp.VJArc;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.vj.ui.util.VJButtonDialog;

public class VJLogConnectionDlg extends VJButtonDialog
{

    /**
     * These labels also act as state, because actionPerformed compares the button's label with
     * CONNECT_TXT to choose between connecting and disconnecting.
     */
    private static String CONNECT_TXT = I18N.getMsg("sun.jws.vj.ui.ConnectWSpace");
    private static String DISCONNECT_TXT = I18N.getMsg("sun.jws.vj.ui.DisconnectWSpace");

    private VJDesignContainer container;
    private VJLogNodeUIInfo[] nodeInfoList;
    private VJArcUIInfo arcInfo;
    private VJLogPortUIInfo srcPortInfo, destPortInfo;
    private Button connectBtn;
    private VJConnectionSelPanel srcPanel, destPanel;

    public VJLogConnectionDlg(Frame frame, VJDesignContainer dContainer,
			      Hashtable nodeInfoTable)
    {

	super(frame, I18N.getMsg("sun.jws.vj.ui.ConnectionEditorC"), false,
	      false, false, false, false);

	container = dContainer;
	Panel topPanel = new Panel();
	add(topPanel);
	setResizable(false);	

	// With no nodes, only a message is shown, and connectBtn and both panels stay null.
	if (nodeInfoTable.size() == 0) {
	    topPanel.add("Center", new Label(I18N.getMsg("sun.jws.vj.ui.NoCompsCreatedErr")));
	    pack();
	    return;
	}

	updateNodeInfoList(nodeInfoTable);

	connectBtn = new Button(CONNECT_TXT);
	connectBtn.setEnabled(false);
	connectBtn.addActionListener(this);

	srcPanel = new VJConnectionSelPanel(this, nodeInfoList);
	// The source panel starts on the first node and the destination panel on the last; with a
	// single node, both show the same one.
	srcPanel.updateSelection(nodeInfoList[0], null);
	destPanel = new VJConnectionSelPanel(this, nodeInfoList);
	destPanel.updateSelection(nodeInfoList[nodeInfoList.length-1], null);

	topPanel.add("West", srcPanel);
	topPanel.add("Center", connectBtn);
	topPanel.add("East", destPanel);

	topPanel.validate();

	pack();
    }

    protected void updateNodeInfoList(Hashtable nodeInfoTable) {
	nodeInfoList = new VJLogNodeUIInfo[nodeInfoTable.size()];	
	// The array follows the Hashtable's enumeration order, which is not the order of insertion.
	Enumeration list = nodeInfoTable.elements();

	int index = 0;
	if(nodeInfoTable.size() != 0) {
	    while(list.hasMoreElements()) {
		VJLogNodeUIInfo nodeInfo = (VJLogNodeUIInfo)list.nextElement();
		nodeInfoList[index++] = nodeInfo;
	    }
	    
	    // The panels are null during the constructor's call, so they are refreshed only on later
	    // calls.
	    if (srcPanel != null && destPanel != null) {
		srcPanel.updateNodeInfoList(nodeInfoList, 0);
		destPanel.updateNodeInfoList(nodeInfoList, nodeInfoList.length - 1);
	    }
	} else {
	    // An empty table closes the dialog.
	    hide();
	    dispose();
	}
    }   

    public void actionPerformed(ActionEvent e) {

	if (e.getSource() == okButton) {
	    dispose();
	} else if (e.getSource() == connectBtn) {	    
	    if (connectBtn.getLabel().equals(CONNECT_TXT)) {
		// The identity check stops a port from being connected to itself.
		if (destPortInfo != null && srcPortInfo != null && srcPortInfo != destPortInfo) {
		    try {
			VJArc arc = VJKernel.connect(srcPortInfo.getNodeInfo().getNode(),
						     srcPortInfo.getPort(),
						     destPortInfo.getNodeInfo().getNode(),
						     destPortInfo.getPort());

			Vector arcList = new Vector(1);
			arcList.addElement(arc);
			container.addArcs(null, arcList);
		    } catch (Exception E) {
			Warning.print(I18N.getMsg("sun.jws.vj.ui.ConnectionFailed"));
			ConsoleWarning.printStackTrace(E);
		    }

		}
	    } else {
		if (arcInfo != null) {
		    Vector arcList = new Vector(1);
		    arcList.addElement(arcInfo.getArc());
		    container.removeArcs(null, arcList);
		}
	    }
	    // The button state is computed again from the source panel so that it reflects the changed
	    // connection.
	    portSelectionChange(srcPanel, true);
	}
    }

    /**
     * Here srcPortInfo means the port of whichever panel changed, which may be the destination
     * panel. A port that is already connected pulls the other panel to its peer and turns the
     * button into Disconnect. Otherwise VJKernel.validateConnection checks the pair, and only a
     * non-null result enables Connect; an exception counts as invalid. When selected is false, the
     * button ends up disabled and labeled Connect.
     */
    protected void portSelectionChange(VJConnectionSelPanel selPanel, boolean selected) {
	String btnText = CONNECT_TXT;
	VJConnectionInfo connectInfo = null;
	boolean btnEnabled = false;
	arcInfo = null;
	int index;

	VJConnectionSelPanel otherPanel;
	if (selPanel == srcPanel)
	    otherPanel = destPanel;
	else
	    otherPanel = srcPanel;

	if (selected) {
	    index = selPanel.getSelectedVJComponentIndex();
	    VJLogNodeUIInfo nodeInfo = nodeInfoList[index];		
	    srcPortInfo = selPanel.getSelectedPortInfo();
	    
	    if (srcPortInfo.isConnected()) {
		arcInfo = srcPortInfo.getArcInfo();
		VJLogPortUIInfo connectedPortInfo = 
		    arcInfo.getConnectedPort(srcPortInfo);
		
		otherPanel.updateSelection(connectedPortInfo.getNodeInfo(),
					   connectedPortInfo);

		btnEnabled = true;
		btnText = DISCONNECT_TXT;
	    } else {

		destPortInfo = otherPanel.getSelectedPortInfo();

		if (destPortInfo != null) {
		    index = otherPanel.getSelectedVJComponentIndex();
		    nodeInfo = nodeInfoList[index];
		    try {
			connectInfo = VJKernel.validateConnection(srcPortInfo.getNodeInfo().getNode(),
								  srcPortInfo.getPort(),
								  destPortInfo.getNodeInfo().getNode(),
								  destPortInfo.getPort());
		    } catch (Exception e) {
			connectInfo = null;
		    }

		    btnEnabled = (connectInfo != null);

		}
	    }
	} 

	// Without a valid connection both port fields are cleared, so a Connect click does nothing.
	// Disconnect does not use these fields; it relies on arcInfo.
	if (connectInfo == null) {
	    srcPortInfo = null;
	    destPortInfo = null;
	}

	connectBtn.setEnabled(btnEnabled);
	connectBtn.setLabel(btnText);    
    }

}
