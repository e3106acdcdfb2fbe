package com.sun.jpro.vj.kernel;

import com.sun.jpro.vj.util.Debug;
import com.sun.jpropub.vj.vjcomp.InvalidPortException;
import com.sun.jpropub.vj.vjcomp.InvalidPortTypeException;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;
import com.sun.jpropub.vj.vjcomp.VJArc;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJNetPortComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The kernel of the wiring tool: it checks and makes the connections
 * between ports, deletes components, and severs and rejoins the arcs
 * around a save or a deployment.
 */
public class VJKernel {

    private VJKernel() {
    }

    // -------------------------------------------------------------
    // Check that the out port sp of src can send to the in port dp of
    // dest, and find the type the messages travel in. Two two-way
    // ports that can also talk back make a bi-directional connection.
    // -------------------------------------------------------------
    public static VJConnectionInfo validateConnection(VJComponent src, VJPort sp,
						      VJComponent dest, VJPort dp)
	throws InvalidPortException, InvalidPortTypeException, UnsupportedTypeException
    {
	// The checks run in this order, so a call breaking several rules gets the exception of the
	// first one.
	if (src == null || sp == null || dest == null || dp == null)
	    throw new InvalidPortException("A connection needs two components and two ports");
	if (sp.getParent() != src || dp.getParent() != dest)
	    throw new InvalidPortException("Port does not belong to its component");
	if (sp == dp)
	    throw new InvalidPortException("A port cannot be connected to itself");
	// The arcs of sp are searched in both directions, so an existing arc either way counts as a
	// duplicate.
	Vector arcs = sp.getArcList();
	for (int i = 0; i < arcs.size(); i++) {
	    VJArc a = (VJArc) arcs.elementAt(i);
	    if ((a.getSourcePort() == sp && a.getDestPort() == dp) ||
		(a.getSourcePort() == dp && a.getDestPort() == sp))
		throw new InvalidPortException("Ports are already connected");
	}
	// The direction is fixed: sp must send and dp must receive. A two-way port passes on either
	// side.
	if (!sp.isOutPort() || !dp.isInPort())
	    throw new InvalidPortTypeException("Only an out port can be connected to an in port");

	// The type messages take from sp to dp. null means the two transfer objects share no type.
	Class srcType = VJPort.findTransferType(sp.getOutputTransferObject(), 
						dp.getInputTransferObject());
	if (srcType == null)
	    throw new UnsupportedTypeException("Ports have no transfer type in common");

	// Looked up only when both ports can also talk back. A non-null result is what makes the
	// connection bi-directional.
	Class destType = null;
	if (sp.isInPort() && dp.isOutPort())
	    destType = VJPort.findTransferType(dp.getOutputTransferObject(), 
					       sp.getInputTransferObject());
	if (Debug.isDetailed())
	    Debug.print("Connection valid from " + sp + " to " + dp + " with type " + srcType);
	return new VJConnectionInfo(destType != null, src, sp, dest, dp, srcType, destType);
    }

    /**
     * Validates and connects in one step; any validation exception is thrown before an arc is
     * made.
     */
    public static VJArc connect(VJComponent src, VJPort sp, VJComponent dest, VJPort dp)
	throws InvalidPortException, InvalidPortTypeException, UnsupportedTypeException
    {
	return connect(validateConnection(src, sp, dest, dp));
    }

    // -------------------------------------------------------------
    // Make the connection described by info
    // -------------------------------------------------------------
    public static VJArc connect(VJConnectionInfo info) throws InvalidPortException
    {
	// No other check is made, so info is trusted to come from validateConnection.
	if (info.getSourcePort() == null || info.getDestPort() == null)
	    throw new InvalidPortException("A connection needs two ports");
	return new VJArc(info.isBiDirectional(), info.getSource(), info.getSourcePort(),
			 info.getDest(), info.getDestPort(),
			 info.getSourceTransferType(), info.getDestTransferType());
    }

    // -------------------------------------------------------------
    // Disconnect every arc of the component and forget its cached info
    // -------------------------------------------------------------
    public static void deleteComponent(VJComponent c)
    {
	// Every port of the component drops all its arcs, and then its cached informant is dropped.
	for (int i = 0; i < c.getNumberOfPorts(); i++)
	    c.getPortAt(i).disconnectAllArcs();
	VJCompInfoCache.dcache.remove(c);
    }

    public static void severAllComponentArcs(Enumeration comps)
    {
	// Arcs severed here are kept so that rejoinAllSeveredComponentArcs can restore them.
	while (comps.hasMoreElements())
	    ((VJComponent) comps.nextElement()).severAllArcsTemporarily();
    }

    public static void rejoinAllSeveredComponentArcs(Enumeration arcs)
    {
	while (arcs.hasMoreElements()) {
	    VJArc a = (VJArc) arcs.nextElement();
	    // Each arc is rejoined at both ends, so the same arc must not be passed twice.
	    a.getSourcePort().rejoinArc(a);
	    a.getDestPort().rejoinArc(a);
	}
    }

    // An external connector that imports messages takes its value from a parameter
    public static boolean isNetPortAppletParameter(VJNetPortComponent np)
    {
	return np.getNetPort() == VJNetPortComponent.IMPORT || 
	    np.getNetPort() == VJNetPortComponent.EXPORT_IMPORT;
    }

    public static boolean isNetPortApplicationParameter(VJNetPortComponent np)
    {
	// An application takes its parameters under the same rule as an applet.
	return isNetPortAppletParameter(np);
    }
}
