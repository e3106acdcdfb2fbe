package sun.jws.vj.ui;

import com.sun.jpropub.vj.vjcomp.VJArc;

import java.awt.Point;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class encapsulates all the user-interface attributes needed to represent
 * a VJArc in the logical view: its two ports and the knobs, the corner points
 * of its route. Every segment, from the source port's hot point through the
 * knobs to the destination port's hot point, is horizontal or vertical.
 */
public class VJArcUIInfo implements Serializable {

    /**
     * Kept fixed so that arc infos already serialized still deserialize.
     */
    private static final long serialVersionUID = 3184650210936458311L;

    protected VJArc arc;
    protected VJLogPortUIInfo srcPortInfo;
    protected VJLogPortUIInfo destPortInfo;
    protected Vector knobs = new Vector();
    private boolean modified;

    /**
     * An arc info whose ports are set by readDesignTimeInfo.
     */
    public VJArcUIInfo(VJArc a) {
	arc = a;
    }

    public VJArcUIInfo(VJArc a, VJLogPortUIInfo src, VJLogPortUIInfo dest) {
	arc = a;
	setPorts(src, dest);
    }

    private void setPorts(VJLogPortUIInfo src, VJLogPortUIInfo dest) {
	srcPortInfo = src;
	destPortInfo = dest;
	// Both ports point back to this arc info; src and dest must not be null.
	srcPortInfo.setArcInfo(this);
	destPortInfo.setArcInfo(this);
    }

    protected VJArc getArc() {
	return arc;
    }

    protected VJLogPortUIInfo getSrcPortInfo() {
	return srcPortInfo;
    }

    protected VJLogPortUIInfo getDestPortInfo() {
	return destPortInfo;
    }

    /**
     * Returns the port info at the other end of the arc from the given one.
     */
    protected VJLogPortUIInfo getConnectedPort(VJPortUIInfo portInfo) {
	// Compared by identity: any port other than the source gives the source.
	if (portInfo == srcPortInfo)
	    return destPortInfo;
	return srcPortInfo;
    }

    protected Point getSrcKnobPt() {
	return srcPortInfo.getHotPt();
    }

    protected Point getDestKnobPt() {
	return destPortInfo.getHotPt();
    }

    protected Vector getKnobs() {
	return knobs;
    }

    protected void setKnobs(Vector k) {
	knobs = k;
    }

    protected void setModified(boolean m) {
	modified = m;
    }

    /**
     * Tells whether the route was adjusted by hand, that is, differs from the
     * default route between the given end points.
     */
    protected boolean hasBeenModified(Point src, Point dest) {
	// Vector.equals compares the Points by value. A hand-made route that equals the default
	// therefore counts as unmodified unless the flag is set.
	return modified ||
	    !knobs.equals(calcDefaultKnobs(srcPortInfo, destPortInfo, src, dest));
    }

    /**
     * Gives the arc the default route between its ports.
     */
    protected void resetKnobs() {
	knobs = calcDefaultKnobs(srcPortInfo, destPortInfo, getSrcKnobPt(), getDestKnobPt());
	modified = false;
    }

    /**
     * Called when a port has moved: a route whose end segments are no longer
     * horizontal or vertical gets the default route again.
     */
    protected void checkKnobs() {
	// The ports are null until readDesignTimeInfo joins them.
	if (srcPortInfo == null || destPortInfo == null)
	    return;
	// An empty route is always reset.
	if (knobs.size() == 0 ||
	    !inLine(getSrcKnobPt(), (Point)knobs.firstElement()) ||
	    !inLine(getDestKnobPt(), (Point)knobs.lastElement()))
	    resetKnobs();
    }

    private static boolean inLine(Point a, Point b) {
	return a.x == b.x || a.y == b.y;
    }

    /**
     * Detaches this arc info from its ports.
     */
    protected void removeFromPorts() {
	if (srcPortInfo != null && srcPortInfo.getArcInfo() == this)
	    srcPortInfo.setArcInfo(null);
	if (destPortInfo != null && destPortInfo.getArcInfo() == this)
	    destPortInfo.setArcInfo(null);
    }

    /**
     * Returns the knobs of the default route from srcPt to destPt: two corners
     * half way between them, the route leaving the start port across its side
     * (a port on the west or east side, or no port, starts horizontally).
     */
    protected static Vector calcDefaultKnobs(VJLogPortUIInfo start, VJLogPortUIInfo end,
					     Point srcPt, Point destPt) {
	Vector v = new Vector(2);
	// Sides: 1 = north, 5 = south, 9 = west, 13 = east
	if (start == null || start.getSide() == 9 || start.getSide() == 13) {
	    // Integer halves truncate: from (0,0) to (101,40) the knobs are (50,0) and (50,40).
	    int midX = (srcPt.x + destPt.x) / 2;
	    v.addElement(new Point(midX, srcPt.y));
	    v.addElement(new Point(midX, destPt.y));
	} else {
	    // From (0,0) to (60,100) the knobs are (0,50) and (60,50).
	    int midY = (srcPt.y + destPt.y) / 2;
	    v.addElement(new Point(srcPt.x, midY));
	    v.addElement(new Point(destPt.x, midY));
	}
	return v;
    }

    /**
     * Writes the knobs of the route.
     */
    public void writeDesignTimeInfo(ObjectOutputStream out) throws IOException {
	// The order, knobs then modified, must match readDesignTimeInfo.
	out.writeObject(knobs);
	out.writeBoolean(modified);
    }

    /**
     * Reads the knobs of the route and joins this arc info to the port infos
     * that the nodes of the arc have in the given node info list.
     */
    public void readDesignTimeInfo(ObjectInputStream in, int version, Hashtable nodeInfoList)
	    throws IOException {
	try {
	    knobs = (Vector)in.readObject();
	    modified = in.readBoolean();
	} catch (IOException e) {
	    throw e;
	} catch (Exception e) {
	    // Class and cast failures are reported as IOException; IOExceptions pass through as they
	    // are.
	    e.printStackTrace();
	    throw new IOException("Corrupted Arc UI Info");
	}
	// Both end nodes of the arc must be in nodeInfoList, keyed by the arc's source and dest.
	VJLogNodeUIInfo srcNode = (VJLogNodeUIInfo)nodeInfoList.get(arc.getSource());
	VJLogNodeUIInfo destNode = (VJLogNodeUIInfo)nodeInfoList.get(arc.getDest());
	setPorts((VJLogPortUIInfo)srcNode.getPortInfoList().get(arc.getSourcePort()),
		 (VJLogPortUIInfo)destNode.getPortInfoList().get(arc.getDestPort()));
    }
}
