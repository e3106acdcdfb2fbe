package com.sun.jpropub.vj.vjcomp;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;

import java.util.Vector;

import sunw.io.Serializable;

//-------------------------------------------------------------------------
// VJPort
//       A port of a VJComponent. An out port sends messages along its
//       arcs, converted by its output transfer object; an in port hands
//       the messages that arrive, converted by its input transfer object,
//       to its component's receiveMessage. A two-way port does both.
//-------------------------------------------------------------------------
public class VJPort implements Serializable
{
    private static final long serialVersionUID = -4263806185432866375L;
    protected VJComponent parent;
    /**
     * Stays -1 until setIndex gives the port its place; events and toString report whatever it
     * holds.
     */
    protected int index = -1;
    protected InputDataTransfer inputTransfer;
    protected OutputDataTransfer outputTransfer;
    /**
     * Cached from the input transfer's data type and kept in step by updateInputTransferObject.
     */
    protected Class inputTargetType;
    protected boolean inputEnabled;
    protected boolean outputEnabled;
    /**
     * Never null, and holds each arc at most once, since addArc and rejoinArc skip arcs already
     * present.
     */
    protected Vector arcList = new Vector();
    /**
     * Created with the first listener; while null, connection changes are reported to nobody.
     */
    protected Vector connectionListeners;

    // ---------------------------------------------------------------
    // Create an in port
    // ---------------------------------------------------------------
    public VJPort(VJComponent p, InputDataTransfer in) throws InvalidPortException
    {
	// An in port has no output transfer, so isOutPort is false and sendMessage throws.
	if (p == null || in == null)
	    throw new InvalidPortException("An in port needs a component and an input transfer");
	parent = p;
	inputTransfer = in;
	inputTargetType = in.getDataType();
	inputEnabled = true;
    }

    // ---------------------------------------------------------------
    // Create an out port
    // ---------------------------------------------------------------
    public VJPort(VJComponent p, OutputDataTransfer out) throws InvalidPortException
    {
	// Only the output side is set; inputTargetType stays null.
	if (p == null || out == null)
	    throw new InvalidPortException("An out port needs a component and an output transfer");
	parent = p;
	outputTransfer = out;
	outputEnabled = true;
    }

    // ---------------------------------------------------------------
    // Create a two-way port
    // ---------------------------------------------------------------
    public VJPort(VJComponent p, OutputDataTransfer out, InputDataTransfer in) 
	throws InvalidPortException
    {
	if (p == null || out == null || in == null)
	    throw new InvalidPortException("A two-way port needs a component and both transfers");
	parent = p;
	outputTransfer = out;
	inputTransfer = in;
	inputTargetType = in.getDataType();
	outputEnabled = true;
	inputEnabled = true;
    }

    public VJComponent getParent()
    {
	return parent;
    }

    public int getIndex()
    {
	return index;
    }

    public void setIndex(int i)
    {
	index = i;
    }

    // A port is valid only on the component it was made for
    public boolean isValidPort(VJComponent c)
    {
	return c == parent;
    }

    public boolean isInPort()
    {
	return inputEnabled;
    }

    public boolean isOutPort()
    {
	return outputEnabled;
    }

    public boolean isInOnlyPort()
    {
	return inputEnabled && !outputEnabled;
    }

    public boolean isOutOnlyPort()
    {
	return outputEnabled && !inputEnabled;
    }

    public boolean isTwoWayPort()
    {
	return inputEnabled && outputEnabled;
    }

    // -------------------------------------------------------------
    // A port that has an input transfer takes messages delivered to it
    // directly, as the input methods of a generated JavaBean do.
    // -------------------------------------------------------------
    public void enableForBeanInput()
    {
	// Turns input on only when an input transfer exists, so an out-only port stays out-only.
	inputEnabled = (inputTransfer != null);
    }

    public InputDataTransfer getInputTransferObject()
    {
	return inputTransfer;
    }

    public OutputDataTransfer getOutputTransferObject()
    {
	return outputTransfer;
    }

    // The direction of the port stays as it is; only an existing side is replaced
    public void updateInputTransferObject(InputDataTransfer in)
    {
	// Ignored on a port without an input side or for a null transfer, so a port's direction never
	// changes here.
	if (inputEnabled && in != null) {
	    inputTransfer = in;
	    inputTargetType = in.getDataType();
	}
    }

    public void updateOutputTransferObject(OutputDataTransfer out)
    {
	if (outputEnabled && out != null)
	    outputTransfer = out;
    }

    // -------------------------------------------------------------
    // The arcs into or out of this port (a copy, safe to walk while
    // arcs are disconnected)
    // -------------------------------------------------------------
    public Vector getArcList()
    {
	// A shallow copy: callers may disconnect arcs while walking it, but the arc objects are
	// shared.
	return (Vector) arcList.clone();
    }

    public boolean isConnected()
    {
	return arcList.size() > 0;
    }

    // -------------------------------------------------------------
    // Arcs are added and removed by VJArc; listeners are told.
    // -------------------------------------------------------------
    void addArc(VJArc a)
    {
	// A duplicate is dropped without an event, so listeners hear of each arc joining once.
	if (arcList.contains(a)) return;
	arcList.addElement(a);
	fireConnectionChange(true, a);
    }

    void removeArc(VJArc a)
    {
	// Only an arc that was actually present fires a disconnect event.
	if (arcList.removeElement(a))
	    fireConnectionChange(false, a);
    }

    public void disconnectAllArcs()
    {
	// Walks a copy, since disconnecting an arc can take it off arcList in the middle of the loop.
	Vector arcs = getArcList();
	for (int i = 0; i < arcs.size(); i++)
	    ((VJArc) arcs.elementAt(i)).disconnect();
    }

    // -------------------------------------------------------------
    // Severing takes an arc off the port for a while (during a save)
    // without telling anybody; rejoining puts it back.
    // -------------------------------------------------------------
    public void severArc(VJArc a)
    {
	// Unlike removeArc, no listener hears of this.
	arcList.removeElement(a);
    }

    public void severAllArcs()
    {
	arcList.removeAllElements();
    }

    public void rejoinArc(VJArc a)
    {
	// Only an arc that starts or ends on this port may come back; any other arc is refused with a
	// warning.
	if (a.getSourcePort() != this && a.getDestPort() != this) {
	    ConsoleWarning.print("Cannot rejoin arc " + a + " to a port it does not end on: " + this);
	    return;
	}
	if (!arcList.contains(a))
	    arcList.addElement(a);
    }

    public synchronized void addVJConnectionChangeListener(VJConnectionChangeListener l)
    {
	if (connectionListeners == null) connectionListeners = new Vector();
	connectionListeners.addElement(l);
    }

    public synchronized void removeVJConnectionChangeListener(VJConnectionChangeListener l)
    {
	if (connectionListeners == null) return;
	connectionListeners.removeElement(l);
    }

    private void fireConnectionChange(boolean connected, VJArc a)
    {
	Vector targets;
	// Listeners are copied under the lock and called outside it, so a listener may add or remove
	// listeners during the callback.
	synchronized (this) {
	    if (connectionListeners == null) return;
	    targets = (Vector) connectionListeners.clone();
	}
	// One event serves every listener; it names the component and this port's index, not the port
	// object.
	VJConnectionChangeEvent evt = new VJConnectionChangeEvent(parent, index, connected, a);
	for (int i = 0; i < targets.size(); i++)
	    ((VJConnectionChangeListener) targets.elementAt(i)).connectionChange(evt);
    }

    // -------------------------------------------------------------
    // Send a message out of this port along every arc. A port that
    // has no arcs sends nothing.
    // -------------------------------------------------------------
    public void sendMessage(Object msg) 
	throws InvalidPortTypeException, InvalidMessageException, UnableToDeliverException
    {
	if (!outputEnabled)
	    throw new InvalidPortTypeException("Only out ports can send messages");

	// Every arc is tried even after one fails; the first failure is the one rethrown. A port with
	// no arcs returns without error.
	Vector arcs = getArcList();
	Exception failure = null;
	for (int i = 0; i < arcs.size(); i++) {
	    try {
		((VJArc) arcs.elementAt(i)).deliver(this, msg);
	    } catch (Exception e) {
		ConsoleWarning.print("Unable to deliver message from port " + this + ": " + e);
		if (failure == null) failure = e;
	    }
	}
	// The first failure keeps its type when it is one of the declared exceptions; any other
	// becomes UnableToDeliverException and keeps only its message.
	if (failure instanceof InvalidMessageException) throw (InvalidMessageException) failure;
	if (failure instanceof InvalidPortTypeException) throw (InvalidPortTypeException) failure;
	if (failure != null) throw new UnableToDeliverException(failure.getMessage());
    }

    // -------------------------------------------------------------
    // Deliver a message, already converted by the input transfer, to
    // the component of this port.
    // -------------------------------------------------------------
    public void receiveMessage(Object msg)
	throws InvalidMessageException, InvalidPortTypeException, UnableToDeliverException
    {
	if (!inputEnabled)
	    throw new InvalidPortTypeException("Only in ports can receive messages");
	if (Debug.isDetailed())
	    Debug.print("Port " + index + " of " + parent.getName() + " received: " + msg);
	// The component tells its ports apart by index, so a port whose index is still -1 arrives as
	// port -1.
	parent.receiveMessage(msg, index);
    }

    // -------------------------------------------------------------
    // The message as it travels on an arc of the given type. A dynamic
    // arc carries a VJDynamicObject holding the message and the output
    // transfer that can still convert it.
    // -------------------------------------------------------------
    Object getOutputData(Object msg, Class type) 
	throws InvalidDataTypeException, UnsupportedTypeException
    {
	// With no arc type, the message passes through unconverted.
	if (type == null)
	    return msg;
	// A non-dynamic sender wraps the message together with its own transfer, so the receiver can
	// still convert it. An existing wrapper is not wrapped twice.
	if (type == VJDynamicObject.class && !(outputTransfer instanceof VJDynamicOutputTransfer)) {
	    if (msg instanceof VJDynamicObject) return msg;
	    return new VJDynamicObject(msg, outputTransfer);
	}
	return outputTransfer.getOutputTransferData(msg, type);
    }

    // -------------------------------------------------------------
    // The arriving data as this port's component takes it. A dynamic
    // object is unwrapped for a port that does not take dynamic objects.
    // -------------------------------------------------------------
    Object getInputData(Object data) 
	throws InvalidDataTypeException, UnsupportedTypeException
    {
	// A dynamic receiver gets the wrapper as it is. Any other receiver gets the bare data,
	// converted by the sender's transfer into a type both sides share and then by its own input
	// transfer.
	if (data instanceof VJDynamicObject && !(inputTransfer instanceof VJDynamicInputTransfer)) {
	    VJDynamicObject d = (VJDynamicObject) data;
	    data = d.getData();
	    OutputDataTransfer out = d.getOutputTransferObject();
	    if (out != null && data != null) {
		Class t = VJPort.findTransferType(out, inputTransfer);
		if (t == null)
		    throw new UnsupportedTypeException("No common type for message " + data);
		data = out.getOutputTransferData(data, t);
	    }
	    // Null data stops here and reaches the component as null, without passing through the
	    // input transfer.
	    if (data == null)
		return null;
	}
	return inputTransfer.getInputTransferData(data);
    }

    // -------------------------------------------------------------
    // The type an arc from out to in carries: the output's own data
    // type if the input takes it, else the first of the output's types
    // that the input takes, else the first of the input's types that
    // the output can give. Null when they have none in common.
    // -------------------------------------------------------------
    public static Class findTransferType(OutputDataTransfer out, InputDataTransfer in)
    {
	if (out == null || in == null)
	    return null;
	// If either side is dynamic, the arc carries VJDynamicObject whatever the other side is.
	if (out instanceof VJDynamicOutputTransfer || in instanceof VJDynamicInputTransfer)
	    return VJDynamicObject.class;
	Class t = out.getDataType();
	if (t != null && in.isInputTransferTypeSupported(t))
	    return t;
	// For example, a StringToBasicOutputTransfer feeding an input that takes only Integer: String,
	// Double and Float are refused, so the arc carries Integer.
	Class[] types = out.getOutputTransferTypes();
	// A null array and null entries are skipped on both sides.
	for (int i = 0; types != null && i < types.length; i++) {
	    if (types[i] != null && in.isInputTransferTypeSupported(types[i]))
		return types[i];
	}
	types = in.getInputTransferTypes();
	for (int i = 0; types != null && i < types.length; i++) {
	    if (types[i] != null && out.isOutputTransferTypeSupported(types[i]))
		return types[i];
	}
	return null;
    }

    public String toString()
    {
	// No constructor builds a port with neither side, so "out" covers every remaining case.
	String kind = isTwoWayPort() ? "two-way" : (inputEnabled ? "in" : "out");
	return "VJPort " + index + " (" + kind + ") of " + 
	    (parent == null ? null : parent.getName());
    }
} // VJPort
