package com.sun.jpropub.vj.vjcomp;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;

import java.util.Vector;

/**
 * The External Connector: joins the inside of a container to the port of
 * the container that corresponds to it. Its kind is 1 (export: messages
 * that arrive on its in port leave through the container port), 2 (import:
 * messages that arrive on the container port leave through its out port)
 * or 3 (both, through one two-way port). Its one port is dynamic and is
 * made by setNetPort.
 *
 * @see com.sun.jpropub.vj.vjcomp.VJContainer
 */
public class VJNetPortComponent extends VJComponent
{
    private static final long serialVersionUID = -2459622569702306839L;
    /**
     * Any other value makes setNetPort create no port.
     */
    public static final int EXPORT = 1;
    public static final int IMPORT = 2;
    public static final int EXPORT_IMPORT = 3;

    private int netPort;
    private VJPort[] currentDynamicPorts;
    private VJContainer parentContainer;
    private VJPort parentPort;
    private boolean createdByContainer;
    private VJDynamicOutputTransfer dOut;
    private VJDynamicInputTransfer dIn;

    public VJNetPortComponent()
    {
	setTransitional(true);
	dOut = new VJDynamicOutputTransfer();
	dIn = new VJDynamicInputTransfer();
    }

    /**
     * initString is ignored; a failing base init is only printed to the console.
     */
    public void VJComponentInit(String initString)
    {
	try {
	    super.VJComponentInit(null, null);
	} catch (Exception e) {
	    ConsoleWarning.print("Unable to initialize external connector: " + e.getMessage());
	}
    }

    public int getNetPort()
    {
	return netPort;
    }

    // -------------------------------------------------------------
    // Make the port for the given kind. At design time the port is
    // added by addCurrentDynamicPorts, at run time at once.
    // -------------------------------------------------------------
    public void setNetPort(int kind)
    {
	netPort = kind;
	VJPort p = null;
	try {
	    // EXPORT only receives, IMPORT only sends, EXPORT_IMPORT gets one two-way port with both
	    // transfers.
	    if (kind == EXPORT)
		p = new VJPort(this, dIn);
	    else if (kind == IMPORT)
		p = new VJPort(this, dOut);
	    else if (kind == EXPORT_IMPORT)
		p = new VJPort(this, dOut, dIn);
	} catch (InvalidPortException e) {
	    ConsoleWarning.printStackTrace(e);
	}
	// An unknown kind or a failed port creation leaves an empty array, which
	// addCurrentDynamicPorts skips.
	currentDynamicPorts = (p == null) ? new VJPort[0] : new VJPort[] { p };
	if (isRunTime())
	    addCurrentDynamicPorts();
    }

    public VJPort[] getCurrentDynamicPorts()
    {
	return currentDynamicPorts;
    }

    public void addCurrentDynamicPorts()
    {
	if (currentDynamicPorts == null || currentDynamicPorts.length == 0) return;
	addDynamicPorts(currentDynamicPorts);
	// When the container created this connector, it is not asked to add a corresponding port.
	if (parentContainer != null && !createdByContainer)
	    parentContainer.addCorrespondingPort(this);
    }

    public void removeCurrentDynamicPorts()
    {
	if (currentDynamicPorts == null || currentDynamicPorts.length == 0) return;
	// The container's port is removed before ours; currentDynamicPorts is then null, so a second
	// call does nothing until setNetPort runs again.
	if (parentContainer != null && parentPort != null)
	    parentContainer.removeCorrespondingPort(this);
	removeDynamicPorts(currentDynamicPorts);
	currentDynamicPorts = null;
    }

    public void setParentContainer(VJContainer c)
    {
	parentContainer = c;
    }

    public void setParentContainerAndPort(VJContainer c, VJPort p)
    {
	parentContainer = c;
	parentPort = p;
    }

    public void unsetParentPort()
    {
	parentPort = null;
    }

    public void setCreatedByContainer()
    {
	createdByContainer = true;
    }

    // -------------------------------------------------------------
    // The container port was connected: this connector's port takes
    // the transfers of the port at the other end of that arc.
    // -------------------------------------------------------------
    public void setTransferTypes(VJPort containerPort, OutputDataTransfer out, 
				 InputDataTransfer in)
    {
	// Only the container port paired with this connector counts; a connector with no port yet
	// ignores the call.
	if (containerPort != parentPort || getNumberOfPorts() < 1) return;
	VJPort p = getPortAt(0);
	// A null transfer falls back to the connector's own dynamic transfers, the same ones
	// unsetTransferTypes restores.
	p.updateOutputTransferObject(out == null ? dOut : out);
	p.updateInputTransferObject(in == null ? dIn : in);
    }

    public void unsetTransferTypes(VJPort containerPort)
    {
	if (containerPort != parentPort || getNumberOfPorts() < 1) return;
	VJPort p = getPortAt(0);
	p.updateOutputTransferObject(dOut);
	p.updateInputTransferObject(dIn);
    }

    // -------------------------------------------------------------
    // A message that arrived on the container port goes out of the
    // given port of this connector.
    // -------------------------------------------------------------
    public void sendMessage(Object msg, int portIndex)
    {
	try {
	    // Any failure, including a bad index, is printed rather than thrown, and the message is
	    // dropped.
	    getPortAt(portIndex).sendMessage(msg);
	} catch (Exception e) {
	    ConsoleWarning.print("External connector " + getName() + 
				 " unable to send message: " + e.getMessage());
	}
    }

    // -------------------------------------------------------------
    // A message that arrived on this connector leaves the container
    // through the corresponding container port.
    // -------------------------------------------------------------
    public void receiveMessage(Object msg, int portIndex)
    {
	// portIndex is not used: the connector has one port, paired with one container port.
	if (parentContainer == null || parentPort == null) {
	    Debug.print("External connector " + getName() + " has no container port, message dropped");
	    return;
	}
	parentContainer.forwardOutgoingMessage(parentPort, msg);
    }

    // -------------------------------------------------------------
    // Before the connector is cut to the clipboard it lets go of its
    // container, so that the container is not copied with it.
    // -------------------------------------------------------------
    public Vector cleanupForCut()
    {
	Vector v = new Vector(2);
	// Boolean.FALSE marks an unset field; restoreAfterCut turns any entry of another type back
	// into null.
	v.addElement(parentContainer == null ? (Object) Boolean.FALSE : parentContainer);
	v.addElement(parentPort == null ? (Object) Boolean.FALSE : parentPort);
	parentContainer = null;
	parentPort = null;
	return v;
    }

    public void restoreAfterCut(Vector v)
    {
	// Expects the two-element vector from cleanupForCut; anything shorter leaves both fields as
	// they are.
	if (v == null || v.size() < 2) return;
	Object c = v.elementAt(0);
	Object p = v.elementAt(1);
	parentContainer = (c instanceof VJContainer) ? (VJContainer) c : null;
	parentPort = (p instanceof VJPort) ? (VJPort) p : null;
    }
}
