/*
 * Lays out the connection ports around a node drawn as an icon, and keeps one port UI object per
 * port. Adding or removing ports, building the node and reading saved design data all rebuild the
 * ordered port list and call recomputePortLayout. That fills a fresh VJLogPortLayout: each port
 * gets a side or sub-slot and a 1-based position in it, and the icon gets a minimum size.
 * setPortOffsets then turns that layout and the node bounds into edge points on each port object.
 * setLocation moves the icon and every port object together.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.jpro.i18n.I18N;

public class VJLogNodeUIInfo extends VJNodeUIInfo {
    
    private static final long serialVersionUID = 7269019147284942006L;

    /**
     * Offsets from a side constant to its three sub-location count slots, so a side and its
     * sub-slots take four consecutive entries in portsAtLocation.
     */
    private static final int TL_OFFSET = 1;
    private static final int CENTER_OFFSET = 2;
    private static final int BR_OFFSET = 3;
    private boolean southPortExists;
    /**
     * Maps each VJPort to its VJLogPortUIInfo; entries survive layout rebuilds so port objects are
     * reused, and only portsRemoved deletes them.
     */
    private Hashtable portInfoList;
    private VJLogNodeIcon nodeIcon;
    private VJLogPortLayout portLayout;
    private Panel viewPanel;
    static int count;

    public VJLogNodeUIInfo(VJComponent n, int mode, Panel parent) {
	super(n);

	viewPanel = parent;
	portInfoList = new Hashtable();
	// The icon must exist before portsAdded, because the layout pass sets its minimum size and
	// asks it to recompute its layout.
	nodeIcon = new VJLogNodeIcon(this, mode, viewPanel);

	// Recompute the port layout
	int i;
	int numPorts = node.getNumberOfPorts();
	VJPort initPortList[] = new VJPort [numPorts];

	for (i = 0; i < numPorts; i++) {
	    initPortList[i] = node.getPortAt(i);
	}

	portsAdded(initPortList);

	// Bounds are read only after the layout pass has given the icon its minimum size.
	setBounds(nodeIcon.getBounds());
    }

    /**
     * Replaces portLayout with a new one sized to ports; a port's place in ports is its index in
     * every layout array. Steps: read each port's wanted location and order key, sort by key, rank
     * ports within each location, move ports onto sides and sub-slots, then size the node.
     */
    private void recomputePortLayout(VJPort ports[]) {

	int i, tmp;
	VJPortDescriptor portDescList[] = null;
	int portAmt = ports.length;

	portLayout = new VJLogPortLayout(ports.length);
   
	try {
	    portDescList = VJIntrospector.getVJPortDescriptors(node);
	} catch (Exception ex) {
	    Warning.print(I18N.getMsg("sun.jws.vj.ui.AddRemConnectorErr"));
	    ConsoleWarning.printStackTrace(ex);
	    // On introspection failure the new layout keeps its defaults and the icon keeps its old
	    // minimum size.
	    return;
	}

	//  Initialize the layout

	int sorted[] = new int[portAmt];
	int location, locationIndex;

	for (i = 0; i < portAmt; i++) {
	    int portIndex = ports[i].getIndex();

	    if (portDescList == null) {
		location = VJPortDescriptor.ANYWHERE;				 // User choice 
		// Integer.MAX_VALUE is set only in this branch, so the 999 added below never applies to it
		// and can't overflow.
		locationIndex = Integer.MAX_VALUE;	 // Last choice in loc.
	    } else {
		// Descriptors are looked up by the port's own index, not its place in ports, so the array
		// must cover every index in use.
		location = portDescList[portIndex].getPortLocation();
		locationIndex = 
		    portDescList[portIndex].getPortLocationIndex();

                // An unset order (-1) becomes 999, after any explicit index from 0 to 998.
                if(locationIndex == -1) {


		    locationIndex = 999;

                }

		// Automatically placed ports get 999 added: index -1 ends at 1998 and index 2 at 1001.
		// They sort past every fixed port with an explicit index from 0 to 998, so those are
		// allocated first and the sparse-side choice sees their counts.
		if (location == VJPortDescriptor.ANYWHERE) {
		    locationIndex = 999 + locationIndex;   // Must handle last
		}
	    }

	    // portsAdded creates an entry for every port before calling this.
	    portLayout.portInfo[i] = 
		(VJLogPortUIInfo)portInfoList.get(ports[i]);
	    portLayout.location[i] = location;
	    portLayout.locationIndex[i] = locationIndex;
	    sorted[i] = i;
	}

	// Sorts the indirection array sorted[] ascending by locationIndex; the layout arrays
	// themselves stay in port order.
	for (i = 0; i < portAmt; i++) {
	    for(int j = i; j < portAmt; j++) {
		if (portLayout.locationIndex[sorted[i]] > portLayout.locationIndex[sorted[j]]) {
		    tmp = sorted[i];
		    sorted[i] = sorted[j];
		    sorted[j] = tmp;
		}
	    }
	}

	// Accumulate totals at each location

	int index;

	// posIndex is a port's 1-based rank among ports with the same descriptor location, in sort
	// order; three north ports get 1, 2 and 3.
	for(i = 0; i < portAmt; i++) {
	    index = sorted[i];
	    location = portLayout.location[index];
	    portLayout.posIndex[index] = 
		portLayout.portsAtLocation[location] + 1;
	    ++portLayout.portsAtLocation[location];
	}

	// Compute actual layout allocations
	// (0 = no location, 1 = north, 5 = south, 9 = west, 13 = east)
	
	for(i = 0; i < portAmt; i++) {
	    index = sorted[i];
	    location = portLayout.location[index];

	    // Only main sides and ANYWHERE are reallocated; a port whose descriptor names a sub-slot
	    // keeps that slot and its rank.
	    switch (location) {
		case VJPortDescriptor.ANYWHERE:
		case VJPortDescriptor.NORTH:
		case VJPortDescriptor.SOUTH:
		case VJPortDescriptor.WEST:
		case VJPortDescriptor.EAST: 
			allocateLocation(index, location);
			break;
		default:
			break;
	    }
	}

	// Recompute the minimum node size

	int len = getMinSideLength (VJPortDescriptor.NORTH);

	// Width must fit the busier of north and south, height the busier of west and east.
	if ((tmp = getMinSideLength (VJPortDescriptor.SOUTH)) > len) {
	    len = tmp;
	}

	portLayout.minSize.width = len;

	len = getMinSideLength (VJPortDescriptor.WEST);

	if ((tmp = getMinSideLength (VJPortDescriptor.EAST)) > len) {
	    len = tmp;
	}

	portLayout.minSize.height = len;
	nodeIcon.setMinimumSize (portLayout.minSize);

	// Compute the node visual offset scale factors

	nodeIcon.recomputeLayout ();
    }

    /**
     * Calculate the physical location for the icon.
     */

    protected int calcLocation (int    position, 
			        double length, 
			        int    totalPorts, 
			        int    index) {

	// Splits length into totalPorts equal slots and returns the rounded point near the middle of
	// 1-based slot index, shifted by position whole lengths. Example: length 60, 3 ports, index 2,
	// position 0 gives segment 20, pOffset (20-11)/2+5 = 9.5, result 20+9.5 = 29.5, returned as
	// 30.
	double segment = length / totalPorts;
	double pOffset = (segment - 
			      VJLogPortUIInfo.PORT_DIM) / 2.0 + 
			      VJLogPortUIInfo.PORT_MID;

	double result = (position * length) + 
	                (((index-1)*segment) + pOffset);

	return ((int) (result + 0.5));
    }

    /**
     * When the main side has ports, each takes PORT_DIM plus one pixel, so 3 ports give 36 and
     * sub-slot counts are ignored. Otherwise the fullest sub-slot is multiplied by three PORT_DIM
     * if the centre slot is used, else two: left 2, centre 0, right 1 gives 2*2*11 = 44.
     */
    protected int getMinSideLength (int side) {

	// Compute the maximum number of ports on either side, in sequence
	
	int max = portLayout.portsAtLocation[side];

	if (max > 0) {
	    return (max * VJLogPortUIInfo.PORT_DIM) + max;
	}

	max = portLayout.portsAtLocation[side + TL_OFFSET];
	int c = portLayout.portsAtLocation[side + CENTER_OFFSET];

	if (max < c) {
	    max = c;
	}

	int br = portLayout.portsAtLocation[side + BR_OFFSET];

	if (max < br) {
	    max = br;
	}

	if (c > 0) {
	    return (max * 3 * (VJLogPortUIInfo.PORT_DIM));
	} else {
	    return (max * 2 * (VJLogPortUIInfo.PORT_DIM));
	}
    }

    /**
     * Returns the main side with the fewest ports; ties go to west, then east, north, south. Only
     * main-side counts are compared, so sub-slot ports don't make a side look busier.
     */
    protected int getSparseSide () {

	int side;
	int left = portLayout.portsAtLocation[VJPortDescriptor.WEST];
	int right = portLayout.portsAtLocation[VJPortDescriptor.EAST];
	int top = portLayout.portsAtLocation[VJPortDescriptor.NORTH];
	int bottom = portLayout.portsAtLocation[VJPortDescriptor.SOUTH];

	if (left <= right && left <= top && left <= bottom) {
	    side = VJPortDescriptor.WEST;
	} else if (right <= top && right  <= bottom) {
	    side = VJPortDescriptor.EAST;
	} else if (top <= bottom) {
	    side = VJPortDescriptor.NORTH;
	} else {
	    side = VJPortDescriptor.SOUTH;
	}

	return (side);
    }

    /**
     * Moves one port to its final slot and keeps the counts and its posIndex in step. An ANYWHERE
     * port first moves to the sparsest side and is ranked last there. If that side already uses
     * sub-slots, the port goes to the emptiest one (ties: first, centre, last) and is ranked after
     * its occupants. Example: north has 2 main ports and its left slot 1; the first goes to centre
     * (counts 1, 1, 0), the second to right.
     */
    protected void allocateLocation (int layoutIndex, int location) {

	int newLoc;

	if (location == VJPortDescriptor.ANYWHERE) {
	    location = getSparseSide ();
	    --portLayout.portsAtLocation[VJPortDescriptor.ANYWHERE];
	    ++portLayout.portsAtLocation[location];
	    portLayout.posIndex[layoutIndex] = 
		portLayout.portsAtLocation[location];
	}

	int a = portLayout.portsAtLocation[location + TL_OFFSET];
	int b = portLayout.portsAtLocation[location + CENTER_OFFSET];
	int c = portLayout.portsAtLocation[location + BR_OFFSET];

	// With no sub-slot in use the port stays on the main side with the rank it already has.
	if (a + b + c == 0) {
	    newLoc = location;
	} else {
	    if (a <= b && a  <= c) {
		newLoc = location + TL_OFFSET;
	    } else if (b <= c) {
		newLoc = location + CENTER_OFFSET;
	    } else {
		newLoc = location + BR_OFFSET;
	    }

	    --portLayout.portsAtLocation[location];
	    portLayout.posIndex[layoutIndex] = 
		portLayout.portsAtLocation[newLoc] + 1;
	    ++portLayout.portsAtLocation[newLoc];
	}

	portLayout.location[layoutIndex] = newLoc;
    }
    
    /**
     * Lists the node's current ports plus any changed port not already among them and creates a UI
     * object only for ports that lack one. The constructor and readDesignTimeInfo pass ports that
     * may already have objects, and those objects are kept. Then the layout is rebuilt.
     */
    protected void portsAdded(VJPort changedPorts[]) {

	int i;
	VJPort port;
	int portAmt = node.getNumberOfPorts();
	Vector portVec = new Vector();
	
	for (i = 0; i < portAmt; i++) {
	    portVec.addElement(node.getPortAt(i));
	}
	
	int totalPortAmt = portAmt;

	for(i = 0; i < changedPorts.length; i++) {
	    port = changedPorts[i];
 
	    // Vector.contains compares with equals, so a changed port already on the node is not
	    // listed twice.
	    if (!portVec.contains(port)){
		portVec.addElement(port);
	    }
		
	    // ensure that we don't add ports twice as well as add new ports.

	    if (portInfoList.get(port) == null) {
		VJLogPortUIInfo pInfo = new VJLogPortUIInfo(this, port);
		portInfoList.put(port, pInfo);
	    }
	}

	VJPort ports[] = new VJPort[portVec.size()];

	for(i = 0; i < portVec.size(); i++) {
	    ports[i] = (VJPort)portVec.elementAt(i);
	}

	recomputePortLayout(ports);
    }

    /**
     * Takes the node's ports, drops the changed ones and their UI objects, then rebuilds the
     * layout; a changed port not on the node only loses its map entry.
     */
    protected void portsRemoved(VJPort changedPorts[]) {

	int i; 
	VJPort port;
	int portAmt = node.getNumberOfPorts();
	Vector portVec = new Vector();
 
	for (i = 0; i < portAmt; i++) {
	    portVec.addElement(node.getPortAt(i));
	}

	for (i = 0; i < changedPorts.length; i++) {
	    port = changedPorts[i];

	    if (portVec.contains(port)) {
		portVec.removeElement(port);
	    }

	    portInfoList.remove(changedPorts[i]);
	}

	VJPort ports[] = new VJPort[portVec.size()];

	for (i = 0; i < portVec.size(); i++) {
	    ports[i] = (VJPort)portVec.elementAt(i);
	}

	recomputePortLayout(ports);
    }

    protected Hashtable getPortInfoList() {
	return portInfoList;
    }

    /**
     * Each port object adds its own offsets from setPortOffsets to this point.
     */
    protected void setLocation(Point pt) {  // needed for moving nodes
	nodeIcon.setLocation(pt);
	Enumeration list = portInfoList.elements(); 

	VJLogPortUIInfo curPortInfo;

	while (list.hasMoreElements()) {
	    curPortInfo = (VJLogPortUIInfo)list.nextElement();
	    curPortInfo.setLocation(pt);
	}

    }
  
    protected void drawNode(Graphics g) {
	nodeIcon.draw(g);
    };

    /**
     * Keeps the component's name and the icon's label in step.
     */
    protected void setName(String name) {
	node.setName(name);
      	nodeIcon.setUserName(name);
    }

    protected boolean isDroppable() {
	return false;
    }

    /**
     * Turns the layout into edge points relative to the node, given its bounds, and hands each
     * port object its point and main side. A port on a whole side uses the full width or height. A
     * sub-slot port uses a third of it when the side's centre slot has ports, else a half, and
     * position picks which part.
     */
    protected void setPortOffsets(Rectangle bounds) {

	double length = 0;
	Point portPt = new Point();
	int side = 0;

	// Reset on each call and set again by any south port; read through isSouthPortExists.
	southPortExists = false;

	// The division is on ints before widening to double: width 59 gives 60/3 = 20, and width 61
	// gives 62/3 = 20.
	double tbThird = (bounds.width + 1) / 3;
	double lrThird = (bounds.height + 1) / 3;
	double tbHalf = (bounds.width + 1) / 2;
	double lrHalf = (bounds.height + 1) / 2;

	for(int i = 0; i < portLayout.numPorts; i++) {

	    int posIndex = portLayout.posIndex[i];
	    int location = portLayout.location[i];
	    int position;

	    // Locations 1-4 are north, 5-8 south, 9-12 west, 13-16 east
	    switch(location) {

		case VJPortDescriptor.NORTH:
		case VJPortDescriptor.NORTH_LEFT:
		case VJPortDescriptor.NORTH_CENTER:
		case VJPortDescriptor.NORTH_RIGHT: 

		    if (location == VJPortDescriptor.NORTH) {
			position = 0;
			length = bounds.width;
		    } else {
			// Sub-slot index 0, 1 or 2 for left, centre or right.
			position = location - VJPortDescriptor.NORTH - 1;

			if (portLayout.portsAtLocation[VJPortDescriptor.NORTH_CENTER] > 0) {
			    length = tbThird;
			} else {
			    length = tbHalf;

			    // With no centre ports the side is halved, so the right slot takes the second half
			    // (position 1).
			    if(location == VJPortDescriptor.NORTH_RIGHT) {
				position = 1;
			    }
			}
		    }
		    
		    side = VJPortDescriptor.NORTH;
		    portPt.x = calcLocation (position, 
					     length, 
					     portLayout.portsAtLocation[location], 
					     posIndex);
		    // The point sits one pixel outside the top edge; south uses height+1, west -1 and east
		    // width+1.
		    portPt.y = -1;
	
		    break;

		case VJPortDescriptor.SOUTH:
		case VJPortDescriptor.SOUTH_LEFT:
		case VJPortDescriptor.SOUTH_CENTER:
		case VJPortDescriptor.SOUTH_RIGHT:

		    if (location == VJPortDescriptor.SOUTH) {

			position = 0;
			length = bounds.width;

		    } else {
			position = location - VJPortDescriptor.SOUTH - 1;

			if (portLayout.portsAtLocation[VJPortDescriptor.SOUTH_CENTER] > 0) {
			    length = tbThird;
			} else {
			    length = tbHalf;

			    if(location == VJPortDescriptor.SOUTH_RIGHT) {
				position = 1;
			    }
			}

			length = tbThird;
			position = location - VJPortDescriptor.SOUTH - 1;
		    }

		    side = VJPortDescriptor.SOUTH;
		    southPortExists = true;
		    portPt.x = calcLocation (position, 
					     length, 
					     portLayout.portsAtLocation[location], 
					     posIndex);
		    portPt.y = bounds.height + 1;
	
		    break;

		case VJPortDescriptor.WEST:
		case VJPortDescriptor.WEST_TOP:
		case VJPortDescriptor.WEST_CENTER:
		case VJPortDescriptor.WEST_BOTTOM:

		    if (location == VJPortDescriptor.WEST) {
			position = 0;
			length = bounds.height;
		    } else {
			position = location - VJPortDescriptor.WEST - 1;

			if (portLayout.portsAtLocation[VJPortDescriptor.WEST_CENTER] > 0) {
			    length = lrThird;
			} else {
			    length = lrHalf;
			    
			    if(location == VJPortDescriptor.WEST_BOTTOM) {
				position = 1;
			    }
			}
		    }
		    
		    side = VJPortDescriptor.WEST;
		    portPt.y = calcLocation (position, 
					     length, 
					     portLayout.portsAtLocation[location], 
					     posIndex);
		    portPt.x = -1;
		    
		    break;

		case VJPortDescriptor.EAST:
		case VJPortDescriptor.EAST_TOP:
		case VJPortDescriptor.EAST_CENTER:
		case VJPortDescriptor.EAST_BOTTOM:

		    if (location == VJPortDescriptor.EAST) {
			position = 0;
			length = bounds.height;
		    } else {
			position = location - VJPortDescriptor.EAST - 1;

			if (portLayout.portsAtLocation[VJPortDescriptor.EAST_CENTER] > 0) {
			    length = lrThird;
			} else {
			    length = lrHalf;
			    
			    if(location == VJPortDescriptor.EAST_BOTTOM) {
				position = 1;
			    }
			}
		    }

		    side = VJPortDescriptor.EAST;
		    portPt.y = calcLocation (position, 
					     length, 
					     portLayout.portsAtLocation[location],
					     posIndex);
		    portPt.x = bounds.width + 1;

		    break;

		default: 
		    break;
	    }

	    // setOffsets gets only the main side, so sub-slot ports use their side's images; any
	    // attached arc gets checkKnobs after the port has its new offsets.
	    VJLogPortUIInfo portInfo = portLayout.portInfo[i];
	    portInfo.setOffsets(portPt, side);

	    if (portInfo.arcInfo != null) {
		portInfo.arcInfo.checkKnobs();
	    }
	}
    }

    protected void setShowMode(int mode) {
	nodeIcon.setShowMode(mode);
    }

    protected boolean isSouthPortExists() {
	return southPortExists;
    }

    /**
     * Writes the node location after the superclass data; readDesignTimeInfo must read in the same
     * order.
     */
    public void writeDesignTimeInfo (ObjectOutputStream out) throws IOException {
	super.writeDesignTimeInfo (out);
	out.writeObject (getLocation ());
    }

    /**
     * Reads in the order writeDesignTimeInfo wrote, moves the node, then rebuilds the layout for
     * all current ports, reusing existing port objects. An IOException passes through unchanged;
     * any other failure, such as an unknown class or a non-Point object, becomes an IOException.
     */
    public void readDesignTimeInfo (ObjectInputStream in, int version) throws IOException {
	super.readDesignTimeInfo (in, version);
	try {
	    Point pt = (Point) in.readObject ();
	    setLocation (pt);

	    int i;
	    int numPorts = node.getNumberOfPorts ();
	    VJPort initPortList[] = new VJPort [numPorts];

	    for (i = 0; i < numPorts; i++) {
		initPortList[i] = node.getPortAt(i);
	    }
	    portsAdded(initPortList);
	} catch (IOException e) {
	    throw e;
	} catch (Exception e) {
	    e.printStackTrace ();
	    throw new IOException ("Corrupted Log Node UI Info");
	}
    }
}
