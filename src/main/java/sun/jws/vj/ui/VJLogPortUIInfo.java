/*
 * Holds drawing and hit-test data for one port of a node icon. Plain and connected images are
 * loaded once for each port kind (in, out or two-way) and side. setOffsets picks the pair for the
 * port's direction and side and stores offsets for its 11-pixel box and hot point, and setLocation
 * adds the node location to them. The image references are transient and are restored from
 * portKind after deserialization.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJResourceLocator;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;

public class VJLogPortUIInfo extends VJPortUIInfo {
    
    private static final long serialVersionUID = -5099567031878781362L;

	/**
	 * Image-table indices: direction group (in, out, two-way) times four plus side, giving 0 to
	 * 11, so each table holds IO_EAST_SIDE + 1 = 12 entries.
	 */
	static final int IN_NORTH_SIDE = 0;
    static final int IN_SOUTH_SIDE = IN_NORTH_SIDE + 1;
    static final int IN_WEST_SIDE = IN_SOUTH_SIDE + 1;
    static final int IN_EAST_SIDE = IN_WEST_SIDE + 1;

    static final int OUT_NORTH_SIDE = IN_EAST_SIDE + 1;
    static final int OUT_SOUTH_SIDE = OUT_NORTH_SIDE + 1;
    static final int OUT_WEST_SIDE = OUT_SOUTH_SIDE + 1;
    static final int OUT_EAST_SIDE = OUT_WEST_SIDE + 1;

    static final int IO_NORTH_SIDE = OUT_EAST_SIDE + 1;
    static final int IO_SOUTH_SIDE = IO_NORTH_SIDE + 1;
    static final int IO_WEST_SIDE = IO_SOUTH_SIDE + 1;
    static final int IO_EAST_SIDE = IO_WEST_SIDE + 1;

    /**
     * Ports are 11-pixel squares; PORT_MID 5 is the distance from a box edge to its middle pixel.
     */
    static final int PORT_DIM = 11;
    static final int PORT_MID = 5;
    static final int HOTPOINT_INSET = 4;

    private static Image portImages[] = new Image[IO_EAST_SIDE + 1];
    private static Image conPortImages[] = new Image[IO_EAST_SIDE + 1];
 
    static {
	String resPath = "images/"; 

	portImages[IN_NORTH_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_inNorthPort.gif");
	portImages[IN_SOUTH_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_inSouthPort.gif");
	portImages[IN_WEST_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_inWestPort.gif");
	portImages[IN_EAST_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_inEastPort.gif");
	portImages[OUT_NORTH_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_outNorthPort.gif");
	portImages[OUT_SOUTH_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_outSouthPort.gif");
	portImages[OUT_WEST_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_outWestPort.gif");
	portImages[OUT_EAST_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_outEastPort.gif");
	portImages[IO_NORTH_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_ioNorthPort.gif");
	portImages[IO_SOUTH_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_ioSouthPort.gif");
	portImages[IO_WEST_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_ioWestPort.gif");
	portImages[IO_EAST_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_ioEastPort.gif");

	conPortImages[IN_NORTH_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_cinNorthPort.gif");
	conPortImages[IN_SOUTH_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_cinSouthPort.gif");
	conPortImages[IN_WEST_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_cinWestPort.gif");
	conPortImages[IN_EAST_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_cinEastPort.gif");
	conPortImages[OUT_NORTH_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_coutNorthPort.gif");
	conPortImages[OUT_SOUTH_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_coutSouthPort.gif");
	conPortImages[OUT_WEST_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_coutWestPort.gif");
	conPortImages[OUT_EAST_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_coutEastPort.gif");
	conPortImages[IO_NORTH_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_cioNorthPort.gif");
	conPortImages[IO_SOUTH_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_cioSouthPort.gif");
	conPortImages[IO_WEST_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_cioWestPort.gif");
	conPortImages[IO_EAST_SIDE] = 
	    VJResourceLocator.loadImage(resPath + "vj_cioEastPort.gif");
    }

    private int position;
    private int posIndex;
    /**
     * The node location last given to setLocation; setOffsets reapplies offsets to it.
     */
    private Point location;
    /**
     * Offsets from the node location to the box's top-left corner and to the hot point, both set
     * by setOffsets.
     */
    private Point tlOffset = new Point();
    private Point hpOffset = new Point();

    /**
     * Not serialized; readObject restores both from portKind.
     */
    private transient Image portImage;
    private transient Image conPortImage;

    /**
     * Index into the image tables, serialized so readObject can restore the images.
     */
    private int portKind;
    private int side;

    protected Point anchorPt;
    protected Point hotPt = new Point();

    private boolean beingDragged;

    /**
     * anchorPt stays at (0, 0) and the offsets at zero until setOffsets or setLocation runs.
     */
    public VJLogPortUIInfo(VJNodeUIInfo n, VJPort p) {
	super(n, p);
	anchorPt = new Point();
	location = n.getLocation();
	beingDragged = false;
    }
  
    protected void setBeingDragged(boolean dragged) {
	beingDragged = dragged;
    }

    /**
     * A connected or dragged port shows its connected image, otherwise its plain one; both are
     * null on a new object until setOffsets handles a main side.
     */
    protected Image getPortImage (boolean selected) {

	if (port.isConnected()) {
	    return (conPortImage);
	} else if (beingDragged) {
	    return (conPortImage);
	} else {	
	    return (portImage);
	}
    }

    protected Point getAnchorPt() {
	return(anchorPt);
    }

    protected void setSide(int s) {
	side = s;
    }

    protected int getSide() {
	return side;
    }

    /**
     * An 11-by-11 rectangle at the anchor, in the same coordinates as the node location.
     */
    protected Rectangle getBounds() {

	Rectangle bounds = new Rectangle (anchorPt.x, anchorPt.y, 
					  PORT_DIM, PORT_DIM);

	return (bounds);
    }

  /**
   * anchorPt and hotPt are changed in place, so holders of those Point references see the new
   * values; pt is stored by reference.
   */
  protected void setLocation(Point pt) {
      location = pt;
      anchorPt.x = pt.x + tlOffset.x;
      anchorPt.y = pt.y + tlOffset.y;
      hotPt.x = pt.x + hpOffset.x;
      hotPt.y = pt.y + hpOffset.y;
  }

    /**
     * Picks the image pair for the side by direction, checking two-way first; a port reporting
     * none of the three keeps its earlier images and kind. The box lies outside the edge: for
     * north, point (30, -1) gives top-left (25, -11), a box from y -11 to -1, and hot point (30,
     * -7). South puts the box top at the point and the hot point 7 below it. West ends the box at
     * the point and puts the hot point 4 right of the box's left edge. East starts the box at the
     * point and puts the hot point 7 to its right.
     */
    protected void setOffsets(Point portPt, int side) {

	// Sides: 1 = north, 5 = south, 9 = west, 13 = east
	switch(side) {

	    case VJPortDescriptor.NORTH:
		if (port.isTwoWayPort()) {
		    portImage = portImages[IO_NORTH_SIDE];
		    conPortImage = conPortImages[IO_NORTH_SIDE];
		    portKind = IO_NORTH_SIDE;
		} else if (port.isInPort()) {
		    portImage = portImages[IN_NORTH_SIDE];
		    conPortImage = conPortImages[IN_NORTH_SIDE];
		    portKind = IN_NORTH_SIDE;
		} else if (port.isOutPort()) {
		    portImage = portImages[OUT_NORTH_SIDE];
		    conPortImage = conPortImages[OUT_NORTH_SIDE];
		    portKind = OUT_NORTH_SIDE;
		}

		tlOffset.x = portPt.x - PORT_MID;
		tlOffset.y = portPt.y - PORT_DIM + 1;
		hpOffset.x = portPt.x;
		hpOffset.y = tlOffset.y + HOTPOINT_INSET; 

		break;
		
	    case VJPortDescriptor.SOUTH:
		if (port.isTwoWayPort()) {
		    portImage = portImages[IO_SOUTH_SIDE];
		    conPortImage = conPortImages[IO_SOUTH_SIDE];
		    portKind = IO_SOUTH_SIDE;
		} else if (port.isInPort()) {
		    portImage = portImages[IN_SOUTH_SIDE];
		    conPortImage = conPortImages[IN_SOUTH_SIDE];
		    portKind = IN_SOUTH_SIDE;
		} else if (port.isOutPort()) {
		    portImage = portImages[OUT_SOUTH_SIDE];
		    conPortImage = conPortImages[OUT_SOUTH_SIDE];
		    portKind = OUT_SOUTH_SIDE;
		}

		tlOffset.x = portPt.x - PORT_MID;
		tlOffset.y = portPt.y;
		hpOffset.x = portPt.x;
		hpOffset.y = portPt.y + PORT_DIM - HOTPOINT_INSET; 
		break;

	    case VJPortDescriptor.WEST:
		if (port.isTwoWayPort()) {
		    portImage = portImages[IO_WEST_SIDE];
		    conPortImage = conPortImages[IO_WEST_SIDE];
		    portKind = IO_WEST_SIDE;
		} else if (port.isInPort()) {
		    portImage = portImages[IN_WEST_SIDE];
		    conPortImage = conPortImages[IN_WEST_SIDE];
		    portKind = IN_WEST_SIDE;
		} else if (port.isOutPort()) {
		    portImage = portImages[OUT_WEST_SIDE];
		    conPortImage = conPortImages[OUT_WEST_SIDE];
		    portKind = OUT_WEST_SIDE;
		}

		tlOffset.x = portPt.x - PORT_DIM + 1;
		tlOffset.y = portPt.y - PORT_MID;
		hpOffset.x = tlOffset.x + HOTPOINT_INSET; 
		hpOffset.y = portPt.y;
		break;

	    case VJPortDescriptor.EAST:
		if (port.isTwoWayPort()) {
		    portImage = portImages[IO_EAST_SIDE];
		    conPortImage = conPortImages[IO_EAST_SIDE];
		    portKind = IO_EAST_SIDE;
		} else if (port.isInPort()) {
		    portImage = portImages[IN_EAST_SIDE];
		    conPortImage = conPortImages[IN_EAST_SIDE];
		    portKind = IN_EAST_SIDE;
		} else if (port.isOutPort()) {
		    portImage = portImages[OUT_EAST_SIDE];
		    conPortImage = conPortImages[OUT_EAST_SIDE];
		    portKind = OUT_EAST_SIDE;
		}

		tlOffset.x = portPt.x;
		tlOffset.y = portPt.y - PORT_MID;
		hpOffset.x = portPt.x + PORT_DIM - HOTPOINT_INSET; 
		hpOffset.y = portPt.y;
		break;

	    // For any other side value, offsets and images stay as they were, but the side is still
	    // stored.
	    default:
		break;
	}

	// Reapplies the new offsets to the stored node location so anchorPt and hotPt are current at
	// once.
	setLocation(location);

	setSide(side);

    }

  protected Point getHotPt() {
      return hotPt;
  }

  /**
   * Restores serialized fields, then the transient images from portKind. A failure is printed and
   * warned about rather than thrown, so the port can come back with default field values.
   */
  private void readObject(ObjectInputStream s)
         throws IOException { 
      try {
	  s.defaultReadObject();
	  portImage = portImages[portKind];
	  conPortImage = conPortImages[portKind];
      } catch (Exception e) {
	  ConsoleWarning.printStackTrace (e);
	  Warning.print ("Corrupt port information");
      }
  }
  
}
