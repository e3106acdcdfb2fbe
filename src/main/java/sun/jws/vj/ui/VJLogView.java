/*
 * Draws a logical design as component nodes with ports, linked by orthogonal arcs routed through
 * knob points, and turns mouse gestures into selection, connection, disconnection and
 * arc-reshaping actions. Nodes live in the inherited nodeInfoList, keyed by component, and in
 * zOrderList in paint order; arcs live in arcInfoList, keyed by arc. Gestures ask the shared
 * container to add or remove arcs and change selection, while the view's tables are filled by the
 * componentsAdded, arcsAdded, arcsRemoved, itemsPasted and readDesignTimeInfo paths. Normal
 * painting goes into an offscreen back buffer that blit copies to the panel. Rubber-band arcs
 * shown during a drag are drawn straight onto the panel in XOR mode, so drawing the same polyline
 * a second time erases it.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.kernel.VJConnectionInfo;
import com.sun.jpro.vj.kernel.VJIntrospectionException;
import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpro.vj.kernel.VJKernel;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJResourceLocator;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.globals.VJDynamicInfoCache;
import com.sun.jpropub.vj.vjcomp.VJArc;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJStatusChangeEvent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.PopupMenu;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.text.BreakIterator;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;

/**
 * Relies on the inherited nodeInfoList, container, palette, popupPt and dragFailed fields of
 * VJDesignViewCore, and registers itself as the listener for popup items and component status
 * changes.
 */
public class VJLogView extends VJDesignViewCore 
{	
    private static final long serialVersionUID = 639589050350143776L;

    private static final int ARC_WIDTH     = 3;
    /**
     * Half-width used by onAnyArc and beginAdjustArc: each segment's hit corridor is
     * ARC_EPSILON*2+3 = 11 pixels across.
     */
    private static final int ARC_EPSILON   = 4;
    /**
     * nearNodePort places a 16x16 box at hotspot minus PORT_EPSILON, so a port counts as near when
     * pt lies from 8 pixels before to 7 pixels after its hotspot on each axis.
     */
    private static final int PORT_EPSILON  = 8;
    /**
     * Distance handed to nearAnyNodes when onAnyPort gathers candidate nodes whose ports may lie
     * under the mouse.
     */
    private static final int NODE_EPSILON  = 19;
    
    /**
     * Display modes handed to each VJLogNodeUIInfo; the constructor starts in ICON_AND_NAME and
     * setShowMode changes it.
     */
    protected static final int ICON_ONLY = 0;
    protected static final int NAME_ONLY = 1;
    protected static final int ICON_AND_NAME = 2;
    
    /**
     * Corner shapes chosen in drawArc from the incoming and outgoing directions at a knob, then
     * drawn by drawCorner.
     */
    private static final int UPPER_LEFT_CORNER  = 0;
    private static final int UPPER_RIGHT_CORNER = 1;
    private static final int LOWER_LEFT_CORNER  = 2;
    private static final int LOWER_RIGHT_CORNER = 3;

    /**
     * Segment styles: FULL when an arc has no knobs, STARTING for port to first knob, MIDDLE
     * between knobs (the only style that gets a grabber), ENDING for last knob to port.
     */
    private static final int STARTING_SEGMENT   = 0;
    private static final int MIDDLE_SEGMENT     = 1;
    private static final int ENDING_SEGMENT     = 2;
    private static final int FULL_SEGMENT       = 3;

  
    
    // z ordering list of components
    private transient Vector zOrderList = new Vector();
    /**
     * Maps each VJArc to its VJArcUIInfo. It is the table drawn by drawNet, hit-tested by onAnyArc
     * and written by writeDesignTimeInfo.
     */
    private Hashtable arcInfoList = new Hashtable();

    // tmp drawing state variables
    private VJLogPortUIInfo startPortInfo = null;
    /**
     * Result of the last validateConnection that succeeded while dragging. vcMouseDragged skips
     * revalidating while the mouse stays over that same destination port.
     */
    private VJConnectionInfo connectInfo;
    private StringBuffer tooltip;
    /**
     * End points of the line being dragged. vcIsLineReset turns them into a polygon, and doArc and
     * endArc use them to draw and erase the rubber band.
     */
    private Point lineMoveOrigPt = null;
    private Point lineMoveDestPt = null;
    /**
     * Bounds of the node or port under the mouse, set in checkTooltip and used there to place the
     * tooltip.
     */
    private Rectangle enteredItemBounds = null;
    
    /**
     * Rubber-band colour set in vcMouseDragged: black when not over a port, green when the
     * connection validates, red when validation throws.
     */
    private Color arcColor = Color.black;
    private int showMode;

    private VJLogConnectionDlg connectionDlg;
    
    private Image windowIntroImage;
    private String windowIntroText1;
    private String windowIntroText2;
    private String windowIntroText3;
    /**
     * Set while the intro screen should be painted; componentsAdded and readDesignTimeInfo clear
     * it, and nothing in this class sets it again.
     */
    private boolean introOn;

    private PopupMenu arcPopup;
    private PopupMenu portPopup;
    /**
     * Mode flags set in vcMousePressed; vcMouseDragged and vcMouseReleased read them to pick the
     * matching do/end step.
     */
    private boolean adjustingArc;
    private boolean drawingArc;
    /**
     * Arc whose middle segment is being dragged; beginAdjustArc sets it.
     */
    transient VJArcUIInfo tmpArcInfo;
    /**
     * Copies of the two knobs taken before an adjust begins, so endAdjustArc can restore them when
     * the drop falls outside the panel.
     */
    private transient Point tmpOldKnobA;
    private transient Point tmpOldKnobB;
    /**
     * The actual Point objects stored in the arc's knob vector, not copies, so changing their
     * coordinates reshapes the arc in place.
     */
    private transient Point tmpKnobA;
    private transient Point tmpKnobB;
    /**
     * Knobs of the temporary arc on screen. While adjusting it is the arc's own vector; while
     * drawing it is a computed default route. Null means there is nothing to erase.
     */
    private transient Vector tmpKnobs;
    /**
     * Colour the rubber band was last drawn with. The XOR erase must reuse it, because arcColor
     * may have changed since.
     */
    private transient Color tmpArcColor;
    /**
     * Targets of the arc and port popups, set just before each menu is shown and read in
     * actionPerformed.
     */
    private transient VJArcUIInfo popupArcInfo;
    private transient VJLogPortUIInfo popupPortInfo;
    
    /**
     * Offscreen image of the whole net plus its size. checkBackBuffer (re)allocates them, and
     * redraw and blit use them.
     */
    protected transient Image m_backBuffer;
    protected transient Dimension m_backBufferSize;
    
    // Constructor for VJLogView.
    public VJLogView( VJDesignContainer c, VJPaletteInterface p )
    {
	// The superclass is built first; the fields below are set after that.
	super( c , p );
	
	showMode = ICON_AND_NAME;
	// White background; drawTempArc XORs against this colour.
	this.getViewPanel().setBackground(Color.white);
	
	m_backBuffer = null;
	m_backBufferSize = null;
	
	adjustingArc = false;
	drawingArc = false;
	tmpKnobs = null;
	tmpKnobA = null;
	tmpKnobB = null;
	tmpArcInfo = null;
	
	/*
	 * Load the window introduction image
	 */
	windowIntroImage = VJResourceLocator.loadImage( "images/vj_designview.gif" );
		
	/*
	 * Display the introduction until a node is added
	 */
	introOn = true;
	
	// Popup items need this view as their listener, so the menus are built last.
	buildPopups();
    }


    /** Handle popup events. */
    public void actionPerformed(ActionEvent evt)
    {
        if (evt.getActionCommand().equals("popup.arc.disconnect")) {
            Vector arcList = new Vector(1);
            // popupArcInfo was set by showArcPopup before the menu opened; the removal goes
            // through the container, not arcInfoList.
            arcList.addElement(popupArcInfo.getArc());
            super.container.removeArcs( this, arcList );

        } else if (evt.getActionCommand().equals("popup.arc.help")) {
            String url = null;
            // The help topic comes from a non-localized resource and is posted only when the help
            // frame exists and the string is non-empty.
            url = ( I18N.getNonLocalizedString("vj.help.arc.url"));
            Frame helpFrame = Session.getHelpBrowser();
            if (helpFrame != null && url != null && url.length() > 0) {
                // The browser is driven with an old-style AWT ACTION_EVENT whose argument is "help
                // " followed by the URL.
                helpFrame.postEvent(new Event(helpFrame,
                                              Event.ACTION_EVENT,
                                              "help " + url));
            }
        } else if (evt.getActionCommand().equals("popup.port.disconnect")) {
            Vector arcList = new Vector(1);
            // Reachable only when the disconnect item was enabled, which showPortPopup allows only
            // for a connected port.
            arcList.addElement(popupPortInfo.getArcInfo().getArc());
            super.container.removeArcs( this, arcList );

        } else if (evt.getActionCommand().equals("popup.port.help")) {
            try {
                VJComponent comp = popupPortInfo.getNodeInfo().getNode();
                // Per-component help URL. An introspection failure is swallowed, so no help is
                // shown.
                URL url = VJIntrospector.getHelpURL(comp);
                String urlStr = url.toExternalForm();
                Frame helpFrame = Session.getHelpBrowser();
                if (helpFrame != null && urlStr != null && urlStr.length() > 0) {
                    helpFrame.postEvent(new Event(helpFrame,
                                                  Event.ACTION_EVENT,
                                                  "help " + urlStr));
                }
            } catch ( VJIntrospectionException e ) {
                // ignore this
            }

        } else {
            super.actionPerformed(evt);
        }
    }

    


    /** Show an arc popup menu. */
    protected void showArcPopup(VJArcUIInfo arcInfo, Point pt)
    {
        // Stores the target for actionPerformed and the point for the superclass, then opens the
        // menu at pt relative to the view panel.
        this.popupArcInfo = arcInfo;
        super.popupPt = pt;
        arcPopup.show(this.getViewPanel(), pt.x, pt.y);
    }


    
    /** Show a port popup menu. */
    protected void showPortPopup(VJLogPortUIInfo portInfo, Point pt)
    {
        this.popupPortInfo = portInfo;
        super.popupPt = pt;
        // Item 0 is the disconnect entry, because buildPopups adds it first; it is greyed out for
        // unconnected ports.
        MenuItem disItem = portPopup.getItem(0);
        disItem.setEnabled(portInfo.isConnected());
        portPopup.show(this.getViewPanel(), pt.x, pt.y);
    }
    
    
    /** Build popup menus. */
    protected void buildPopups()
    {
     // The superclass menus (node and view popups) are built first.
     super.buildPopups();

     Panel p = this.getViewPanel();
     MenuItem arcDisconnect = new MenuItem(I18N.getMsg("sun.jws.vj.ui.PopupArcDisconnect"));
     MenuItem arcHelp = new MenuItem(I18N.getMsg("sun.jws.vj.ui.PopupArcHelp"));
     MenuItem portDisconnect = new MenuItem(I18N.getMsg("sun.jws.vj.ui.PopupPortDisconnect"));
     MenuItem portHelp = new MenuItem(I18N.getMsg("sun.jws.vj.ui.PopupPortHelp"));

     
     // Each item reports to this view with a fixed command string that actionPerformed matches.
     arcDisconnect.addActionListener(this);
     arcDisconnect.setActionCommand("popup.arc.disconnect");
     arcHelp.addActionListener(this);
     arcHelp.setActionCommand("popup.arc.help");
     portDisconnect.addActionListener(this);
     portDisconnect.setActionCommand("popup.port.disconnect");
     portHelp.addActionListener(this);
     portHelp.setActionCommand("popup.port.help");

     arcPopup = new PopupMenu();
     arcPopup.add(arcDisconnect);
     arcPopup.addSeparator();
     arcPopup.add(arcHelp);
     // A PopupMenu must be attached to a component before it can be shown on it.
     p.add(arcPopup);

     portPopup = new PopupMenu();
     portPopup.add(portDisconnect);
     portPopup.addSeparator();
     portPopup.add(portHelp);
     p.add(portPopup);

    }


    
    // Used for drawing and erasing tmp. arcs.
    private void drawTempArc(Point ptA, Point ptB, Vector knobs, Graphics g)
    {
	// XOR against the background: drawing the same polyline twice with the same colour restores
	// the pixels, which is how temporary arcs are erased. The path runs ptA, each knob in order,
	// then ptB.
	g.setXORMode( this.getViewPanel().getBackground() );
	
	Enumeration e = knobs.elements();
	Point p2, p1 = ptA;
	while (e.hasMoreElements())
	    {
	    p2 = (Point) e.nextElement();
	    g.drawLine( p1.x, p1.y, p2.x, p2.y );
	    p1 = p2;
	    }
	p2 = ptB;
	g.drawLine( p1.x, p1.y, p2.x, p2.y );
	
	// Restores normal painting so later drawing on this Graphics is not XORed.
	g.setPaintMode();
    }
    
    
    /**
     * Draws a 3-pixel-thick horizontal line shaded light, mid, dark from top to bottom; x1 may be
     * larger than x2.
     */
    private static void drawHArcLine( Graphics g, int x1, int x2, int y )
    {
    g.setColor( Color.lightGray );
    g.drawLine( x1, y-1, x2, y-1 );
    g.setColor( Color.gray );
    g.drawLine( x1, y, x2, y );
    g.setColor( Color.darkGray );
    g.drawLine( x1, y+1, x2, y+1 );
    }
    
    
    /**
     * Vertical counterpart of drawHArcLine, shaded light, mid, dark from left to right.
     */
    private static void drawVArcLine( Graphics g, int y1, int y2, int x )
    {
    g.setColor( Color.lightGray );
    g.drawLine( x-1, y1, x-1, y2 );
    g.setColor( Color.gray );
    g.drawLine( x, y1, x, y2 );
    g.setColor( Color.darkGray );
    g.drawLine( x+1, y1, x+1, y2 );
    }
    
    
    /**
     * Treats a segment as horizontal when its y values match and vertical otherwise. Except for
     * FULL, ends that meet a knob are pulled in one pixel so drawCorner can shade the knob pixel.
     * For example, STARTING from (10,50) to (40,50) draws x 10..39, and MIDDLE from (40,50) to
     * (40,90) draws y 51..89 with a grabber at (40,70).
     */
    private static void drawSegment( Point ptA, Point ptB, Graphics g, int style )
    {
    // Is horizontal
    if ( ptA.y == ptB.y )
        {
        // grabSeg is the mid-point around which we center the segment grabber
        Point grabSeg;
        
        if ( style == FULL_SEGMENT )
        drawHArcLine( g, ptA.x, ptB.x, ptA.y );
        else if ( style == STARTING_SEGMENT )
            {
        // The shortened end is always the ptB end, moved one pixel back toward ptA.
        if ( ptA.x < ptB.x )
            drawHArcLine( g, ptA.x, ptB.x-1, ptA.y );
        else
            drawHArcLine( g, ptA.x, ptB.x+1, ptA.y );
            }
        else if ( style == MIDDLE_SEGMENT )
            {
        if ( ptA.x < ptB.x )
            {
            drawHArcLine( g, ptA.x+1, ptB.x-1, ptA.y );
            // Integer midpoint: for x 40 and 91 the grabber sits at (91-40)/2+40 = 65.
            grabSeg = new Point( (ptB.x - ptA.x)/2 + ptA.x, ptA.y );
            drawSegmentGrabber( grabSeg, g );
            }
        else
            {
            drawHArcLine( g, ptA.x-1, ptB.x+1, ptA.y );
            grabSeg = new Point( (ptA.x - ptB.x)/2 + ptB.x, ptA.y );
            drawSegmentGrabber( grabSeg, g );
            }
            }
        else // if (style == ENDING_SEGMENT)
            {
        // For the last segment only the start (at a knob) is shortened; the end at the port is
        // drawn fully.
        if ( ptA.x < ptB.x )
            drawHArcLine( g, ptA.x+1, ptB.x, ptA.y );
        else
            drawHArcLine( g, ptA.x-1, ptB.x, ptA.y );
            }
            }
    // Is vertical
    else
        {
        // grabSeg is the mid-point around which we center the segment grabber
        Point grabSeg;
        if ( style == FULL_SEGMENT )
        drawVArcLine( g, ptA.y, ptB.y, ptA.x );
        else if ( style == STARTING_SEGMENT )
            {
        if ( ptA.y < ptB.y )
            drawVArcLine( g, ptA.y, ptB.y-1, ptA.x );
        else
            drawVArcLine( g, ptA.y, ptB.y+1, ptA.x );
            }
        else if ( style == MIDDLE_SEGMENT )
            {
        if ( ptA.y < ptB.y )
            {
            drawVArcLine( g, ptA.y+1, ptB.y-1, ptA.x );
            grabSeg = new Point( ptA.x, (ptB.y - ptA.y)/2 + ptA.y );
            drawSegmentGrabber( grabSeg, g );
            }
        else
            {
            drawVArcLine( g, ptA.y-1, ptB.y+1, ptA.x );
            grabSeg = new Point( ptA.x, (ptA.y - ptB.y)/2 + ptB.y );
            drawSegmentGrabber( grabSeg, g );
            }
            }
        else // if (style == ENDING_SEGMENT)
            {
        if ( ptA.y < ptB.y )
            drawVArcLine( g, ptA.y+1, ptB.y, ptA.x );
        else
            drawVArcLine( g, ptA.y-1, ptB.y, ptA.x );
            }
        }
    }


    /**
     * Shades the 3-pixel-wide bend at knob pt with the same light/mid/dark bands as the lines, so
     * the two segments join with matching shading.
     */
    private static void drawCorner( int whichCorner, Point pt, Graphics g )
    {
    switch ( whichCorner )
        {
    case UPPER_LEFT_CORNER:
        g.setColor( Color.lightGray );
        g.drawLine( pt.x, pt.y, pt.x, pt.y );
        g.drawLine( pt.x-1, pt.y+1, pt.x-1, pt.y+2 );
        g.drawLine( pt.x+1, pt.y-1, pt.x+2, pt.y-1 );
        g.setColor( Color.gray );
        g.drawLine( pt.x+1, pt.y+1, pt.x+1, pt.y+1 );
        g.drawLine( pt.x, pt.y+1, pt.x, pt.y+2 );
        g.drawLine( pt.x+1, pt.y, pt.x+2, pt.y );
        g.setColor( Color.darkGray );
        g.drawLine( pt.x+2, pt.y+2, pt.x+2, pt.y+2 );
        g.drawLine( pt.x+1, pt.y+2, pt.x+1, pt.y+3 );
        g.drawLine( pt.x+2, pt.y+1, pt.x+3, pt.y+1 );
        break;
    case UPPER_RIGHT_CORNER:
        g.setColor( Color.lightGray );
        g.drawLine( pt.x, pt.y, pt.x, pt.y );
        g.drawLine( pt.x+1, pt.y+1, pt.x+1, pt.y+1 );
        g.drawLine( pt.x-2, pt.y-1, pt.x-1, pt.y-1 );
        g.drawLine( pt.x-1, pt.y+2, pt.x-1, pt.y+2 );
        g.setColor( Color.gray );
        g.drawLine( pt.x-1, pt.y+1, pt.x-1, pt.y+1 );
        g.drawLine( pt.x-2, pt.y, pt.x-1, pt.y );
        g.drawLine( pt.x, pt.y+1, pt.x, pt.y+2 );
        g.setColor( Color.darkGray );
        g.drawLine( pt.x-2, pt.y+1, pt.x-2, pt.y+2 );
        g.drawLine( pt.x+1, pt.y+2, pt.x+1, pt.y+2 );
        break;
    case LOWER_LEFT_CORNER:
        g.setColor( Color.lightGray );
        g.drawLine( pt.x-1, pt.y-2, pt.x-1, pt.y-1 );
        g.drawLine( pt.x+2, pt.y-2, pt.x+2, pt.y-1 );
        g.setColor( Color.gray );
        g.drawLine( pt.x, pt.y-2, pt.x, pt.y-1 );
        g.drawLine( pt.x+1, pt.y-1, pt.x+1, pt.y-1 );
        g.drawLine( pt.x+1, pt.y, pt.x+2, pt.y );
        g.setColor( Color.darkGray );
        g.drawLine( pt.x, pt.y, pt.x, pt.y );
        g.drawLine( pt.x+1, pt.y+1, pt.x+2, pt.y+1 );
        g.drawLine( pt.x+1, pt.y-2, pt.x+1, pt.y-2 );
        break;
    case LOWER_RIGHT_CORNER:
        g.setColor( Color.lightGray );
        g.drawLine( pt.x-2, pt.y-2, pt.x-2, pt.y-2 );
        g.drawLine( pt.x-2, pt.y-1, pt.x-2, pt.y-1 );
        g.drawLine( pt.x-1, pt.y-2, pt.x-1, pt.y-2 );
        g.setColor( Color.gray );
        g.drawLine( pt.x-1, pt.y-1, pt.x-1, pt.y-1 );
        g.drawLine( pt.x-2, pt.y, pt.x-1, pt.y );
        g.drawLine( pt.x+1, pt.y-2, pt.x+1, pt.y-1 );
        g.setColor( Color.darkGray );
        g.drawLine( pt.x, pt.y, pt.x, pt.y );
        g.drawLine( pt.x-2, pt.y+1, pt.x-1, pt.y+1 );
        g.drawLine( pt.x+1, pt.y-2, pt.x+1, pt.y-1 );
        break;
        }
    }

    
    /**
     * Draws a small 5x5 handle centred on pt: a black outline, a white inner highlight and a
     * coloured 2x2 centre.
     */
    private static void drawSegmentGrabber( Point pt, Graphics g )
    {
    g.setColor( Color.black );
    g.drawLine( pt.x-2, pt.y-1, pt.x-2, pt.y+1 );
    g.drawLine( pt.x+2, pt.y-1, pt.x+2, pt.y+1 );
    g.drawLine( pt.x-1, pt.y-2, pt.x+1, pt.y-2 );
    g.drawLine( pt.x-1, pt.y+2, pt.x+1, pt.y+2 );
    g.setColor( Color.white );
    g.drawLine( pt.x-1, pt.y-1, pt.x-1, pt.y+1 );
    g.drawLine( pt.x-1, pt.y-1, pt.x+1, pt.y-1 );
    g.setColor( new Color( 255, 200, 0 ) );
    g.drawLine( pt.x, pt.y, pt.x, pt.y+1 );
    g.drawLine( pt.x+1, pt.y, pt.x+1, pt.y+1 );
    }

    
    /**
     * Walks source knob point, each knob, then destination knob point. pSave holds the point
     * before p1, so at each knob the corner is picked from where the path came from and where it
     * goes. Example: pSave (10,50), p1 (40,50), p2 (40,90) gives a vertical next segment with p1.y
     * < p2.y and pSave.x < p1.x, so UPPER_RIGHT_CORNER.
     */
    private void drawArc( VJArcUIInfo arc, Graphics g )
    {
	Point p1, p2, aPt = arc.getSrcKnobPt(), bPt = arc.getDestKnobPt();
	Point pSave = null;
	int whichCorner;

	Enumeration e = arc.getKnobs().elements();
	p1 = aPt;
	while (e.hasMoreElements()) {
	    p2 = (Point) e.nextElement();
	    if ( pSave == null )
		drawSegment( p1, p2, g, STARTING_SEGMENT );
	    else
		drawSegment( p1, p2, g, MIDDLE_SEGMENT );
	    // No corner at the source point; corners are drawn only at knobs, after the segment
	    // leaving them.
	    if ( pSave != null )
		{
		// Need corner to the left or right
		if ( p1.y == p2.y )
		{
		    if ( p1.x < p2.x )
		    {
			// corner from left
			// Did come from top
			if ( pSave.y < p1.y )
			    whichCorner = LOWER_LEFT_CORNER;
			else
			    whichCorner = UPPER_LEFT_CORNER;
		    }
		    else
		    {
			// corner from right
			// Did come from top
			if ( pSave.y < p1.y )
			    whichCorner = LOWER_RIGHT_CORNER;
			else
			    whichCorner = UPPER_RIGHT_CORNER;
		    }    
		}
		// Need corner at top or bottom
		else
		{
		    if ( p1.y < p2.y )
		    {
			// corner from top
			// Did come from left
			if ( pSave.x < p1.x )
			    whichCorner = UPPER_RIGHT_CORNER;
			else
			    whichCorner = UPPER_LEFT_CORNER;
		    }
		    else
		    {
			// corner from bottom
			// Did come from left
			if ( pSave.x < p1.x )
			    whichCorner = LOWER_RIGHT_CORNER;
			else
			    whichCorner = LOWER_LEFT_CORNER;
		    }
		}
		drawCorner( whichCorner, p1, g );
		}
	    pSave = p1;
	    p1 = p2;
	}
	// The last segment always runs to the destination knob point, whether or not knobs exist.
	p2 = bPt;
	if ( pSave == null )
	    drawSegment( p1, p2, g, FULL_SEGMENT );
	else
	    drawSegment( p1, p2, g, ENDING_SEGMENT );
	// Corner at the last knob, which the loop above never reaches because it draws corners only at
	// p1 before advancing.
	if ( pSave != null )
	    {
	    // Need corner to the left or right
	    if ( p1.y == p2.y )
		{
		if ( p1.x < p2.x )
		    {
		    // corner from left
		    // Did come from top
		    if ( pSave.y < p1.y )
			whichCorner = LOWER_LEFT_CORNER;
		    else
			whichCorner = UPPER_LEFT_CORNER;
		    }
		else
		    {
		    // corner from right
		    // Did come from top
		    if ( pSave.y < p1.y )
			whichCorner = LOWER_RIGHT_CORNER;
		    else
			whichCorner = UPPER_RIGHT_CORNER;
		    }    
		}
	    // Need corner at top or bottom
	    else
		{
		if ( p1.y < p2.y )
		    {
		    // corner from top
		    // Did come from left
		    if ( pSave.x < p1.x )
			whichCorner = UPPER_RIGHT_CORNER;
		    else
			whichCorner = UPPER_LEFT_CORNER;
		    }
		else
		    {
		    // corner from bottom
		    // Did come from left
		    if ( pSave.x < p1.x )
			whichCorner = LOWER_RIGHT_CORNER;
		    else
			whichCorner = LOWER_LEFT_CORNER;
		    }
		}
	    drawCorner( whichCorner, p1, g );
	    }
    }

    
    /**
     * Draws in nodeInfoList enumeration order, with no z-ordering and no arcs.
     */
    private synchronized void drawNodes( Graphics g )
    {
	Enumeration list = super.nodeInfoList.elements();
	while( list.hasMoreElements() )
	    {
	    VJLogNodeUIInfo nodeInfo = (VJLogNodeUIInfo) list.nextElement();
	    drawNode( nodeInfo, g );
	    }
    }
    

    /**
     * Arcs are drawn first and nodes afterwards, in zOrderList order, so nodes cover arcs and
     * later entries cover earlier ones.
     */
    private synchronized void drawNet( Graphics g )
    {
	Enumeration list;
	VJArcUIInfo arcInfo;
	VJLogNodeUIInfo nodeInfo;
	
	list = arcInfoList.elements();
	while( list.hasMoreElements() )
	    {
		arcInfo = (VJArcUIInfo) list.nextElement();
		drawArc( arcInfo, g );
	    }
	int size = zOrderList.size();
	for (int i = 0; i < size; i++) {
	    nodeInfo = (VJLogNodeUIInfo) zOrderList.elementAt(i);
	    drawNode( nodeInfo, g );
	}
    }
    
    
    /**
     * Exact hit test: each port owns an 11x11 square whose top-left is its anchor point. The first
     * port in the table's order that contains pt wins; null if none.
     */
    private VJLogPortUIInfo onNodePort( VJLogNodeUIInfo curNodeInfo, Point pt )
    {
    VJLogPortUIInfo portInfo;
    Rectangle portRect = new Rectangle( 0, 0, 11, 11 );

    // Check if point on port
    Enumeration list = curNodeInfo.getPortInfoList().elements();
    while( list.hasMoreElements() )
        {
        portInfo = (VJLogPortUIInfo) list.nextElement();
        Point pAnchorPt = portInfo.getAnchorPt();
        portRect.x = pAnchorPt.x;
        portRect.y = pAnchorPt.y;
        if ( portRect.contains( pt ) )
            return portInfo;
        }
    return null;
    }


    // This method returns the port whose hotspot is nearest to pt,
    // considering only ports of the given nodes whose hotspot lies
    // within PORT_EPSILON pixels of pt.
    private VJLogPortUIInfo nearNodePort( Vector nearNodeList, Point pt )
    {
	VJLogPortUIInfo portInfo = null;
	VJLogPortUIInfo nearPortInfo = null;
	VJLogNodeUIInfo curNodeInfo;
	Point pHotPt;
	// Half-open Rectangle.contains makes the 16x16 box span hotspot-8 to hotspot+7 on each axis.
	Rectangle portRect = new Rectangle( 0, 0, 16, 16 );
	
	Vector nearPortsList = new Vector();
	
	// Go through all nodes near pt
	Enumeration list = nearNodeList.elements();
	while( list.hasMoreElements() )
	    {
	    curNodeInfo = (VJLogNodeUIInfo) list.nextElement();
	    
	    // Collect all ports near pt
	    Enumeration plist = curNodeInfo.getPortInfoList().elements();
	    while( plist.hasMoreElements() )
		{
		portInfo = (VJLogPortUIInfo) plist.nextElement();
		pHotPt = portInfo.getHotPt();
		portRect.x = pHotPt.x - PORT_EPSILON;
		portRect.y = pHotPt.y - PORT_EPSILON;
		if ( portRect.contains( pt ) )
		    nearPortsList.addElement( portInfo );
		}
	    }

	// Now find the nearest port ( distance calculation )
	double nearVal = Double.MAX_VALUE;
	list = nearPortsList.elements();
	while( list.hasMoreElements() )
	    {
	    portInfo = (VJLogPortUIInfo) list.nextElement();
	    pHotPt = portInfo.getHotPt();
	    double curVal = Math.pow(pHotPt.x - pt.x, 2) + 
		            Math.pow(pHotPt.y - pt.y, 2);

	    if ( curVal < nearVal )
		{
		nearPortInfo = portInfo;
		nearVal = curVal;
		}
	    }
	return nearPortInfo;
    }


    /**
     * Hit-tests arcs in hash order and returns the first match. Only pairs of consecutive knobs
     * are tested, so the port-to-first-knob and last-knob-to-port segments never match, which fits
     * grabbers being drawn only on middle segments.
     */
    private VJArcUIInfo onAnyArc( Point pt )
    {
	Enumeration arcList = arcInfoList.elements();
	Rectangle r = new Rectangle( 0, 0, 0, 0 );
	VJArcUIInfo arcInfo;
	Point p1 = null, p2 = null;

	while( arcList.hasMoreElements() )
	    {
	    arcInfo = (VJArcUIInfo) arcList.nextElement();
	    
	    Enumeration knobs = arcInfo.getKnobs().elements();
	    p1 = null;
	    p2 = null;
	    while ( knobs.hasMoreElements() )
		{
		if ( p1 == null )
		    {
		    p1 = (Point) knobs.nextElement();
		    }
		else
		    {
		    p2 = (Point) knobs.nextElement();
		    // p1 & p2 are horiz./vert. to each other
		    // do 11 pixel wide corridor
		    if ( p1.x == p2.x )
			{
			if ( p1.y < p2.y )
			    {
			    // Vertical segment (40,50)-(40,90) gives x=36, width 11, y=50, height 41, covering
			    // x 36..46 and y 50..90.
			    r.x = p1.x - ARC_EPSILON;
			    r.y = p1.y;
			    r.width = ( ARC_EPSILON * 2 ) + 3;
			    r.height = p2.y - p1.y + 1;
			    }
			else
			    {
			    r.x = p2.x - ARC_EPSILON;
			    r.y = p2.y;
			    r.width = ( ARC_EPSILON * 2 ) + 3;
			    r.height = p1.y - p2.y + 1;
			    }
			}
		    else
			{
			if ( p1.x < p2.x )
			    {
			    r.x = p1.x;
			    r.y = p1.y - ARC_EPSILON;
			    r.width = p2.x - p1.x + 1;
			    r.height = ( ARC_EPSILON * 2 ) + 3;
			    }
			else
			    {
			    r.x = p2.x;
			    r.y = p2.y - ARC_EPSILON;
			    r.width = p1.x - p2.x + 1;
			    r.height = ( ARC_EPSILON * 2 ) + 3;
			    }
			}
		    if ( r.contains( pt ) )
			return arcInfo;
		    p1 = p2;
		    }
		}
	    }
	return null;
    }


    /**
     * An exact hit on a port square takes priority; otherwise the nearest hotspot within
     * PORT_EPSILON wins. Only ports of nodes that nearAnyNodes returns are considered.
     */
    private VJLogPortUIInfo onAnyPort( Point pt )
    {
    VJLogNodeUIInfo curNodeInfo;
    VJLogPortUIInfo curPortInfo;
        Vector nearNodesList = (Vector)(super.nearAnyNodes( pt, NODE_EPSILON, true ));
    
        // Look through each near node for a port under this point
        for ( int i=0; i<nearNodesList.size(); i++ )
        {
            curNodeInfo = (VJLogNodeUIInfo) nearNodesList.elementAt( i );
        curPortInfo = onNodePort( curNodeInfo, pt );
        if ( curPortInfo != null )
            return curPortInfo;
        }

        // Didn't find a "hot" port, find the closest port
        return nearNodePort( nearNodesList, pt );
    }


    /**
     * Pressing a connected port picks up its arc: the far port becomes the start, the rubber band
     * is anchored at its hotspot, and the old arc is removed through the container, so dropping
     * elsewhere reconnects it. An unconnected port starts a new arc from itself. altOp is not read
     * here.
     */
    private void beginConnection( boolean altOp, VJLogPortUIInfo curPortInfo )
    {
	// If already connected, grab the other end of the
	// connection and begin to move the connection
	
        if  ( curPortInfo.isConnected() )
	    {
		VJArcUIInfo arcInfo = curPortInfo.getArcInfo();
		VJLogPortUIInfo connectedPort = arcInfo.getConnectedPort( curPortInfo );
		lineMoveOrigPt = connectedPort.getHotPt();
		lineMoveDestPt = curPortInfo.getHotPt();
		startPortInfo = connectedPort;
		
		// Out-only ports are flagged while dragged; endConnection clears the flag.
		if ( startPortInfo.getPort().isOutOnlyPort() )
		    startPortInfo.setBeingDragged( true );
		
	        Vector arcList = new Vector(1);
		arcList.addElement(arcInfo.getArc());
		super.container.removeArcs( this, arcList );
	    }
	else
	    {
		startPortInfo = curPortInfo;
		
		if ( startPortInfo.getPort().isOutOnlyPort() )
		    startPortInfo.setBeingDragged( true );
		
		// To bring connection points above the nodes
		if ( checkBackBuffer() )
		    redraw();
		else
		    {
		    if ( m_backBuffer != null )
			{
			Graphics g = m_backBuffer.getGraphics();
			if ( g != null )
			    {
			    drawNode( (VJLogNodeUIInfo) startPortInfo.getNodeInfo(), g );
			    g.dispose();
			    blit();
			    }
			}
		    }
	    }
    }
    

    // Completes a connection from the start port to the port at pt, if any.
    private void endConnection( Point pt )
    {
	VJLogPortUIInfo endPortInfo = null;
	boolean refreshPort = true;
	// The drag flag is cleared before any connect attempt, so the node is drawn normally in both
	// the success and failure paths.
	if ( startPortInfo.getPort().isOutOnlyPort() )
	    startPortInfo.setBeingDragged( false );
	endPortInfo = onAnyPort( pt );
	// Dropping on nothing or on the start port itself makes no connection.
	if ( endPortInfo != null && startPortInfo != null && startPortInfo != endPortInfo )
	    {
	    try
		{
		// The kernel builds the arc; the container is then asked to add it. Any exception prints a
		// localized warning and a stack trace, and the start node is refreshed below.
		VJArc arc = VJKernel.connect
		    ( startPortInfo.getNodeInfo().getNode(), startPortInfo.getPort(), 
		      endPortInfo.getNodeInfo().getNode(), endPortInfo.getPort() );
		Vector arcList = new Vector(1);
		arcList.addElement(arc);
		super.container.addArcs( this, arcList );
		// Once an arc was handed to the container, the local node refresh is skipped.
		refreshPort = false;
		}
	    catch( Exception e )
		{
		Warning.print( I18N.getMsg("sun.jws.vj.ui.ConnectionFailed") );
		ConsoleWarning.printStackTrace( e );
		}
	    }
	    
	// Redraw the start node if no arc was added
	if ( refreshPort )
	    {
	    // Necessary for make connection points above the node
	    if ( checkBackBuffer() )
		redraw();
	    else
		{
		if ( m_backBuffer != null )
		    {
		    Graphics g = m_backBuffer.getGraphics();
		    if ( g != null )
			{
			drawNode( (VJLogNodeUIInfo) startPortInfo.getNodeInfo(), g );
			g.dispose();
			blit();
			}
		    }
		}
	    }
	// Connection state is cleared in every path, so vcMouseDragged stops drawing rubber bands.
	startPortInfo = null;
	lineMoveOrigPt = null;
	lineMoveDestPt = null;
    }
    
    
    // Initiate adjusting an arc segment
    private void beginAdjustArc( VJArcUIInfo arcInfo, Point pt )
	{
	Rectangle r = new Rectangle( 0, 0, 0, 0 );
	Point p1 = null, p2 = null;
	
	tmpArcInfo = arcInfo;
	
	tmpKnobs = arcInfo.getKnobs();
	Enumeration knobs = tmpKnobs.elements();
	while ( knobs.hasMoreElements() )
	    {
	    if ( p1 == null )
		{
		p1 = (Point) knobs.nextElement();
		}
	    else
		{
		p2 = (Point) knobs.nextElement();
		// p1 & p2 are horiz./vert. to each other
		// do 11 pixel wide corridor
		if ( p1.x == p2.x )
		    {
		    if ( p1.y < p2.y )
			{
			r.x = p1.x - ARC_EPSILON;
			r.y = p1.y;
			r.width = ( ARC_EPSILON * 2 ) + 3;
			r.height = p2.y - p1.y + 1;
			}
		    else
			{
			r.x = p2.x - ARC_EPSILON;
			r.y = p2.y;
			r.width = ( ARC_EPSILON * 2 ) + 3;
			r.height = p1.y - p2.y + 1;
			}
		    }
		else
		    {
		    if ( p1.x < p2.x )
			{
			r.x = p1.x;
			r.y = p1.y - ARC_EPSILON;
			r.width = p2.x - p1.x + 1;
			r.height = ( ARC_EPSILON * 2 ) + 3;
			}
		    else
			{
			r.x = p2.x;
			r.y = p2.y - ARC_EPSILON;
			r.width = p1.x - p2.x + 1;
			r.height = ( ARC_EPSILON * 2 ) + 3;
			}
		    }
		if ( r.contains( pt ) )
		    {
		// Copies taken before any change, for the out-of-bounds restore in endAdjustArc.
		tmpOldKnobA = new Point( p1 );
		tmpOldKnobB = new Point( p2 );
		tmpKnobA = p1;
		tmpKnobB = p2;
		// A vertical segment can only move sideways, so the cursor shows east or west resize
		// depending on which side of the line was grabbed; a horizontal segment shows north or
		// south.
		if ( p1.x == p2.x )
		    {
		    if ( pt.x <= p1.x )
			vcSetCursor( Frame.E_RESIZE_CURSOR );
		    else
			vcSetCursor( Frame.W_RESIZE_CURSOR );
		    }
		else
		    {
		    if ( pt.y <= p1.y )
			vcSetCursor( Frame.S_RESIZE_CURSOR );
		    else
			vcSetCursor( Frame.N_RESIZE_CURSOR );
		    }			
		// The temporary arc is drawn once here so that the erase pass in doAdjustArc has a line
		// to remove.
		Graphics g = this.getViewPanel().getGraphics();
		// The colour is set before the first draw, so this XOR pass is cancelled by the identical
		// pass in doAdjustArc or endAdjustArc.
		g.setColor( Color.black );
		drawTempArc( tmpArcInfo.getSrcKnobPt(), tmpArcInfo.getDestKnobPt(), tmpKnobs, g );
		g.dispose();
		return;
		    }
		p1 = p2;
		}
	    }
    }

	
    /**
     * Erase, move, redraw with XOR. A vertical segment follows pt.x and a horizontal one follows
     * pt.y. Example: knobs (40,50),(40,90) dragged to (60,70) become (60,50),(60,90).
     */
    private void doAdjustArc( Point pt )
	{
	    Graphics g = this.getViewPanel().getGraphics();
        
	// Nothing to adjust when beginAdjustArc found no segment under the press.
	if ( tmpKnobA == null || tmpKnobB == null || tmpArcInfo == null )
	    return;
        
	// I . Erase the old line
	g.setColor( Color.black );
	drawTempArc( tmpArcInfo.getSrcKnobPt(), tmpArcInfo.getDestKnobPt(), tmpKnobs, g );
        
	// II . Update the arc information
	if ( tmpKnobA.x == tmpKnobB.x )
	    {
	    tmpKnobA.x = pt.x;
	    tmpKnobB.x = pt.x;
	    }
	else
	    {
	    tmpKnobA.y = pt.y;
	    tmpKnobB.y = pt.y;
	    }

	// III . Draw the new line
	g.setColor( Color.black );
	drawTempArc( tmpArcInfo.getSrcKnobPt(), tmpArcInfo.getDestKnobPt(), tmpKnobs, g );

	g.dispose();
	}
    
    
    // Stop adjusting an arc segment
    private void endAdjustArc( Point pt )
	{
	Panel p = this.getViewPanel();
	Graphics g = p.getGraphics();
	
	if ( tmpKnobA == null || tmpKnobB == null || tmpArcInfo == null )
	    return;
	
	// I . Erase the old line
	g.setColor( Color.black );
	drawTempArc( tmpArcInfo.getSrcKnobPt(), tmpArcInfo.getDestKnobPt(), tmpKnobs, g );
	g.dispose();
	// The arc is flagged as modified even when the knobs are restored below.
	tmpArcInfo.setModified( true );
	vcSetCursor( Frame.DEFAULT_CURSOR );
	
	// II . Update the arc information
	
	// Protect the arc knobs from moving out side the design window
	Rectangle bounds = new Rectangle();
	bounds.setSize( p.getSize() );
	if ( !bounds.contains( pt ) )
	    {
	    tmpKnobA.x = tmpOldKnobA.x;
	    tmpKnobA.y = tmpOldKnobA.y;
	    tmpKnobB.x = tmpOldKnobB.x;
	    tmpKnobB.y = tmpOldKnobB.y;
	    VJErrorDialog errorDialog = VJController.getGlobalController().getErrorDialog();
            errorDialog.showError(I18N.getMsg("sun.jws.vj.ui.ArcOutOfBoundsErr"));
	    }
	else if ( tmpKnobA.x == tmpKnobB.x )
	    {
	    tmpKnobA.x = pt.x;
	    tmpKnobB.x = pt.x;
	    }
	else
	    {
	    tmpKnobA.y = pt.y;
	    tmpKnobB.y = pt.y;
	    }
	
	// Clearing tmpKnobs and the knob references ends the adjust; doAdjustArc returns early until
	// the next beginAdjustArc.
	tmpKnobs = null;
	
	lineMoveOrigPt = null;
	lineMoveDestPt = null;
	tmpKnobA = null;
	tmpKnobB = null;
	
	redraw();
	}

    
    /**
     * Keeps lineMoveOrigPt when beginConnection already anchored it at a picked-up arc's far end;
     * otherwise anchors at this port's hotspot. tmpKnobs is cleared so the first doArc has nothing
     * to erase.
     */
    private void beginArc( VJLogPortUIInfo sPortInfo )
    {
	tmpKnobs = null;
	if ( lineMoveOrigPt == null )
	    lineMoveOrigPt = sPortInfo.getHotPt();
    }

    
    /**
     * Erases the previous rubber band with the colour it was drawn in, then routes a new one from
     * the start hotspot to pt. pt snaps to a port hotspot when onAnyPort finds a port; endPortInfo
     * may be null for calcDefaultKnobs.
     */
    private void doArc( Point pt )
    {
	Graphics g = this.getViewPanel().getGraphics();
        
	if ( tmpKnobs != null )
	    {
		g.setColor( tmpArcColor );
		drawTempArc( lineMoveOrigPt, lineMoveDestPt, tmpKnobs, g );
	    }

	VJLogPortUIInfo endPortInfo = onAnyPort( pt );
	
	// Snap to the hotspot of the port under the mouse
	if ( endPortInfo != null )
	    pt = endPortInfo.getHotPt();

	tmpKnobs = VJArcUIInfo.calcDefaultKnobs( startPortInfo, endPortInfo,
        lineMoveOrigPt, pt );
        
	g.setColor( arcColor );
	drawTempArc( lineMoveOrigPt, pt, tmpKnobs, g );
	// Remembered so the next erase XORs with the same colour, even if vcMouseDragged changes
	// arcColor in between.
	tmpArcColor = arcColor;
	lineMoveDestPt = pt;
        
	g.dispose();
    }
    
    
    /**
     * Erases the last rubber band and records the release point; endConnection then decides
     * whether an arc is created.
     */
    private void endArc( Point pt )
    {
	Graphics g = this.getViewPanel().getGraphics();
        
	if ( tmpKnobs != null )
	    {
	    g.setColor( tmpArcColor );
	    drawTempArc( lineMoveOrigPt, lineMoveDestPt, tmpKnobs, g );
	    }
	g.dispose();
	tmpKnobs = null;
	lineMoveDestPt = pt;
	
    }
    

    protected Hashtable getArcInfoList(){
    	return arcInfoList;
    }
    
    
    /**
     * Clears the full buffer and repaints every arc and node. Without a buffer, checkBackBuffer
     * not having allocated one yet, it does nothing.
     */
    protected void redraw()
    {
	if ( m_backBuffer != null )
	    {
	    Graphics g = m_backBuffer.getGraphics();
	    if ( g != null )
		{
		g.clearRect( 0, 0, m_backBufferSize.width, m_backBufferSize.height );
		drawNet( g );
		g.dispose();
		blit();
		}
	    }
    }
    
    
    /**
     * Copies the whole back buffer to the panel at the origin.
     */
    protected void blit()
    {
	Panel p = this.getViewPanel();
	Graphics g = p.getGraphics();
	g.drawImage( m_backBuffer, 0, 0, p );
	g.dispose();
    }
    

    /**
     * vcPaint passes the paint clip, so only the damaged region is copied.
     */
    protected void blit( Shape clip )
    {
	// Only blit what is needed
	Panel p = this.getViewPanel();
	Graphics g = p.getGraphics();
	g.setClip(clip);
	g.drawImage( m_backBuffer, 0, 0, p );
	g.dispose();
    }


    // Begin Buffered Graphics Drawing Methods for aggregate operations
    protected boolean checkBackBuffer()
    {
	Dimension d = this.getViewPanel().getSize();
	if ( m_backBuffer == null ||
	     !m_backBufferSize.equals(d) )
	    {
	    m_backBuffer =
		this.getViewPanel().createImage( d.width, d.height );
	    // Obviously we cannot allocate this memory to display properly
	    if ( m_backBuffer == null )
		return false;
	    m_backBufferSize = new Dimension( d );
	    return true;
	    }
	else
	    return false;
    }


    /**
     * Every node in this view is a VJLogNodeUIInfo, which draws itself.
     */
    protected void drawNode( VJNodeUIInfo nodeInfo, Graphics g )
    {
	((VJLogNodeUIInfo)nodeInfo).drawNode( g );
    }
    

    /**
     * Rectangle.contains is half-open, so the right and bottom edge pixels of a node do not count
     * as on it.
     */
    protected boolean onNode( VJNodeUIInfo curNodeInfo,
			      Point pt )
    {
	Rectangle nodeBounds = curNodeInfo.getBounds();
	return nodeBounds.contains( pt );
    }


    /**
     * Collects the arc of every connected port of the node and asks the container to remove them
     * in one call; the redraw runs only when at least one arc was found.
     */
    protected void removeArcs( VJNodeUIInfo nodeInfo )
    {
    Vector remArcs = new Vector();
    Enumeration list = ((VJLogNodeUIInfo)nodeInfo).getPortInfoList().elements();
    while( list.hasMoreElements() )
        {
        VJPortUIInfo portInfo = (VJPortUIInfo) list.nextElement();
	if ( portInfo.isConnected() )
	    remArcs.addElement( portInfo.getArcInfo().getArc() );
	}

    if ( remArcs.size() > 0 )
	{
	super.container.removeArcs( this, remArcs );
	redraw();
	}
    }


    /**
     * Same as the single-argument form but limited to the given ports. Ports the node has no UI
     * info for are skipped.
     */
    protected void removeArcs( VJNodeUIInfo nodeInfo, VJPort[] ports )
    {
	Vector remArcs = new Vector();
	Hashtable portInfoList;

	portInfoList = ((VJLogNodeUIInfo)nodeInfo).getPortInfoList();
	nodeInfo.getNode();

	for ( int i = 0; i < ports.length; i++ )
	    {
	    VJPortUIInfo portInfo = (VJPortUIInfo) portInfoList.get( ports[i] );
	    if ( portInfo != null && portInfo.isConnected() )
		remArcs.addElement( portInfo.getArcInfo().getArc() );
	    }
	
	if ( remArcs.size() > 0 )
	    {
	    super.container.removeArcs( this, remArcs );
	    redraw();
	    }
    }


    /*
     * Shows tooltip and status text for the node or port under pt.
     * @param pt  the mouse location.
     */    
    protected void checkTooltip(Point pt) 
    {
	VJNodeUIInfo nodeInfo = null;
	VJLogPortUIInfo portInfo = null;
	String tipText = null, statusText = null;
	Point tooltipPt = null;

	nodeInfo = onAnyNode(pt);
	if (nodeInfo == null) {
	    portInfo = onAnyPort(pt);
	}
	if (nodeInfo != null) { 	// on a node
	    enteredItemBounds = nodeInfo.getBounds();
	    tipText = null;
	    statusText = nodeInfo.getName() + ": " + nodeInfo.getDescription();
	} else if (portInfo != null) { // on a port
	    enteredItemBounds = portInfo.getBounds();
	    tipText = portInfo.getName();
	    statusText = portInfo.getDescription();
	} else { 			// on background
	    // Over empty background the tooltip is cleared, and both texts stay null, so nothing is
	    // shown below.
	    VJController.getGlobalController().clearTooltip();
	}
	if ((tipText != null) || (statusText != null)) {
		try {
		// getLocationOnScreen throws when the panel is not showing; that and any tooltip failure
		// are swallowed.
		Point screenLoc = this.getViewPanel().getLocationOnScreen();
		tooltipPt = new Point( screenLoc.x + enteredItemBounds.x + 
		                       enteredItemBounds.width/2 + 6,
				       screenLoc.y + enteredItemBounds.y + 
				       enteredItemBounds.height + 6);
	        VJController.getGlobalController().showTooltip(tooltipPt,
		                                           statusText, tipText);
	    } catch (Exception ex) {
	    }
	}
    } 
    

    /**
     * Looks up the node UI info of both ends in nodeInfoList and then each port's UI info in that
     * node's portInfoList, keyed by VJPort. Both end components must already be present in
     * nodeInfoList.
     */
    protected VJArcUIInfo createArcInfo( VJArc arc )
    {
	VJLogNodeUIInfo nodeInfo = null;
	VJLogPortUIInfo srcPortInfo = null;
	VJLogPortUIInfo destPortInfo = null;

	nodeInfo = (VJLogNodeUIInfo)super.nodeInfoList.get(arc.getSource());
	VJPort port  = arc.getSourcePort();
	Hashtable portInfoList = nodeInfo.getPortInfoList();
	srcPortInfo = (VJLogPortUIInfo) portInfoList.get(port);
	    
	nodeInfo = (VJLogNodeUIInfo)super.nodeInfoList.get(arc.getDest());
	port  = arc.getDestPort();
	portInfoList = nodeInfo.getPortInfoList();
	destPortInfo = (VJLogPortUIInfo) portInfoList.get(port);
	    
	return new VJArcUIInfo( arc, srcPortInfo, destPortInfo );
    }


    /**
     * After the superclass moves the selected nodes, repairs every arc that touches a selected
     * node. If both ends moved, all knobs shift by the drag delta. If one end moved, only the knob
     * next to it shifts, and only when that keeps the route sensible; otherwise the route is reset
     * to the default. A failed or zero-length drag changes nothing.
     */
    protected void vcDragAction( MouseEvent e, Point start, Point end )
    {
	super.dragFailed = false;
	super.vcDragAction( e, start, end );
	if ( super.dragFailed )
	    return;
	
	if ( start.equals(end) )
	    return;

        // Collect the ports of all selected nodes
	Vector effectedPorts = new Vector();
	VJLogNodeUIInfo curNodeInfo = null;
	Enumeration nodeList = super.nodeInfoList.elements();
	Enumeration portList = null;
	while( nodeList.hasMoreElements() )
	    {
	    curNodeInfo = (VJLogNodeUIInfo) nodeList.nextElement();
	    if ( curNodeInfo.isSelected() )
		{
		portList = curNodeInfo.getPortInfoList().elements();
		while( portList.hasMoreElements() )
		    effectedPorts.addElement( portList.nextElement() );
		}
	    }

	Vector effectedArcs = new Vector();
	Enumeration arcList = arcInfoList.elements();
	VJArcUIInfo arcInfo;
	while( arcList.hasMoreElements() )
	    {
	    arcInfo = (VJArcUIInfo) arcList.nextElement();
	    if ( effectedPorts.contains( arcInfo.getSrcPortInfo() ) ||
		 effectedPorts.contains( arcInfo.getDestPortInfo() ) )
		if ( !effectedArcs.contains( arcInfo ) )
		    effectedArcs.addElement( arcInfo );
	    }

	Enumeration effectedArcList = effectedArcs.elements();
	while( effectedArcList.hasMoreElements() )
	    {
	    arcInfo = (VJArcUIInfo) effectedArcList.nextElement();
	    
	    VJLogNodeUIInfo srcNode = (VJLogNodeUIInfo) super.nodeInfoList.get(arcInfo.getArc().getSource());
	    VJLogNodeUIInfo destNode = (VJLogNodeUIInfo) super.nodeInfoList.get(arcInfo.getArc().getDest());
	    
	    // Without UI info for an end, the route falls back to the default.
	    if ( srcNode == null || destNode == null )
		{
		// No UI info for one of the nodes
		arcInfo.resetKnobs();
		continue;
		}

	    if ( srcNode.isSelected() && destNode.isSelected() )
		{
		// Example: dragging from (10,10) to (25,5) moves every knob by (15,-5), so the route keeps
		// its shape.
		int delta_x = end.x - start.x;
		int delta_y = end.y - start.y;

		Enumeration knobe = arcInfo.getKnobs().elements();
		while( knobe.hasMoreElements() )
		    {
		    Point knobPt = (Point) knobe.nextElement();
		    knobPt.x += delta_x;
		    knobPt.y += delta_y;
		    }
		
		arcInfo.setKnobs( arcInfo.getKnobs() );
		}
	    else if ( srcNode.isSelected() )
		{
		Vector v = arcInfo.getKnobs();

		Point oldDest = arcInfo.getDestPortInfo().getHotPt();
		Point portPt2 = arcInfo.getSrcPortInfo().getHotPt();
		// Reconstructs the source hotspot from before the drag by subtracting the delta: now
		// (120,80), dragged from (10,10) to (30,20), gives (100,70).
		Point oldSrc = new Point( portPt2.x - (end.x - start.x), portPt2.y - (end.y - start.y) );

		// An arc with no knobs, or one hasBeenModified reports unchanged for the old end points,
		// is simply rerouted from scratch.
		if ( v.size() == 0 || !arcInfo.hasBeenModified(oldSrc, oldDest) )
		    {
		    arcInfo.resetKnobs();
		    }
		else
		    {
		    // 1 . check if originally parallel
		    Point portPt1 = oldSrc;
		    Point knobPt = (Point) v.elementAt( 0 );
		    boolean isParallel;
		    // Parallel here means the first segment (port to first knob) was vertical.
		    if (portPt1.x == knobPt.x) isParallel = true;
		    else isParallel = false;
		    
		    
		    // 2 . check quadrant information
		    int quad1, quad2;

		    // Quadrant of the port relative to the first knob: 1 left-and-above, 2
		    // not-left-and-above, 3 left-and-not-above, 4 not-left-and-not-above. quad1 is before
		    // the move, quad2 after.
		    if (portPt1.x < knobPt.x)
			{
			if (portPt1.y < knobPt.y) quad1 = 1;
			else quad1 = 3;
			}
		    else
			{
			if (portPt1.y < knobPt.y) quad1 = 2;
			else quad1 = 4;
			}

		    if (portPt2.x < knobPt.x)
			{
			if (portPt2.y < knobPt.y) quad2 = 1;
			else quad2 = 3;
			}
		    else
			{
			if (portPt2.y < knobPt.y) quad2 = 2;
			else quad2 = 4;
			}

		    // A vertical first segment survives only if the port stayed on the same vertical side
		    // of the knob (same quadrant, or 1/2 and 3/4 swaps). The knob's x then follows the
		    // port. Example: old port (100,70), knob (100,120), new port (120,80): both quadrant
		    // 2, so the knob becomes (120,120).
		    if (isParallel)
			{
			if ((quad1 != quad2)   &&
			    (quad1 != 1 || quad2 != 2) &&
			    (quad1 != 3 || quad2 != 4) && 
			    (quad1 != 2 || quad2 != 1) &&
			    (quad1 != 4 || quad2 != 3))
			    arcInfo.resetKnobs();
			else
			    {
			    knobPt.x += end.x - start.x;
			    arcInfo.setKnobs( arcInfo.getKnobs() );
			    }
			}
		    else
			{
			// A horizontal first segment survives only if the port stayed on the same horizontal
			// side (same quadrant, or 1/3 and 2/4 swaps); the knob's y then follows the port.
			if ((quad1 != quad2)   &&
			    (quad1 != 1 || quad2 != 3) &&
			    (quad1 != 2 || quad2 != 4) && 
			    (quad1 != 3 || quad2 != 1) &&
			    (quad1 != 4 || quad2 != 2))
			    arcInfo.resetKnobs();
			else
			    {
			    knobPt.y += end.y - start.y;
			    arcInfo.setKnobs( arcInfo.getKnobs() );
			    }
			}
		    }
		}
	    else if ( destNode.isSelected() )
		{
		// Mirror of the source case for a moved destination, using the old destination hotspot and
		// the last knob.
		Vector v = arcInfo.getKnobs();

		Point oldSrc = arcInfo.getSrcPortInfo().getHotPt();
		Point portPt2 = arcInfo.getDestPortInfo().getHotPt();
		Point oldDest = new Point( portPt2.x - (end.x - start.x), portPt2.y - (end.y - start.y) );

		if ( v.size() == 0 || !arcInfo.hasBeenModified(oldSrc, oldDest) )
		    {
		    arcInfo.resetKnobs();
		    }
		else
		    {
		    // 1 . check if originally parallel
		    Point portPt1 = oldDest;
		    Point knobPt = (Point) v.elementAt( v.size() - 1 );
		    boolean isParallel;
		    if (portPt1.x == knobPt.x) isParallel = true;
		    else isParallel = false;
		    
		    
		    // 2 . check quadrant information
		    int quad1, quad2;

		    if (portPt1.x < knobPt.x)
			{
			if (portPt1.y < knobPt.y) quad1 = 1;
			else quad1 = 3;
			}
		    else
			{
			if (portPt1.y < knobPt.y) quad1 = 2;
			else quad1 = 4;
			}

		    if (portPt2.x < knobPt.x)
			{
			if (portPt2.y < knobPt.y) quad2 = 1;
			else quad2 = 3;
			}
		    else
			{
			if (portPt2.y < knobPt.y) quad2 = 2;
			else quad2 = 4;
			}

		    if (isParallel)
			{
			if ((quad1 != quad2)   &&
			    (quad1 != 1 || quad2 != 2) &&
			    (quad1 != 3 || quad2 != 4) && 
			    (quad1 != 2 || quad2 != 1) &&
			    (quad1 != 4 || quad2 != 3))
			    arcInfo.resetKnobs();
			else
			    {
			    knobPt.x += end.x - start.x;
			    arcInfo.setKnobs( arcInfo.getKnobs() );
			    }
			}
		    else
			{
			if ((quad1 != quad2)   &&
			    (quad1 != 1 || quad2 != 3) &&
			    (quad1 != 2 || quad2 != 4) && 
			    (quad1 != 3 || quad2 != 1) &&
			    (quad1 != 4 || quad2 != 2))
			    arcInfo.resetKnobs();
			else
			    {
			    knobPt.y += end.y - start.y;
			    arcInfo.setKnobs( arcInfo.getKnobs() );
			    }
			}
		    }		
		}
	    else
		{
		arcInfo.resetKnobs();
		}
	    }
	// One full redraw after all arcs are updated.
	redraw();
    }


    /**
     * Line gestures reported by the superclass finish by attempting a connection at pt and
     * dropping the rubber-band end points.
     */
    protected void vcLineAction( MouseEvent e, Point pt )
    {
	endConnection( pt );
	lineMoveOrigPt = null;
	lineMoveDestPt = null;
    }


    protected Color vcGetLineColor()
    {
	return arcColor;
    }


    /**
     * Returns a Polygon for the line being "Rubber Bounded".
     * If no op, return null.
     */
    protected Polygon vcIsLineReset()
    {
	Polygon line = null;
	if (lineMoveOrigPt != null && lineMoveDestPt != null) {
	    line = new Polygon();
	    line.addPoint(lineMoveOrigPt.x, lineMoveOrigPt.y);
	    line.addPoint(lineMoveDestPt.x, lineMoveDestPt.y);
	}
	return line;
    }


    // Returns 0 for no op, 1 for background, 2 for component
    protected int vcMousePressed ( MouseEvent e, Point pt )
    {
        int mdAction = MD_ACTION_NONE;
	VJController.getGlobalController().clearTooltip();
	VJNodeUIInfo curNodeInfo = null;
	VJLogPortUIInfo curPortInfo = null;
	VJArcUIInfo arcInfo = null;
	boolean selected = false;
	boolean altOp = super.isAlternateOp( e );
	boolean rightButton = false;
        // Either the middle or the right button counts as the popup button.
        if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0 ||
	    (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
            rightButton = true;

	curNodeInfo = onAnyNode( pt );
	if ( curNodeInfo == null )
	    {
	    curPortInfo = onAnyPort( pt );
	    if ( curPortInfo == null )
		{
		arcInfo = onAnyArc( pt );
		if ( arcInfo != null)
		    {
		    if (rightButton) {
			showArcPopup(arcInfo, pt);
			return mdAction;
		    }
	        // Display arc edit cursor and begin moving segment
		    beginAdjustArc( arcInfo, pt );
		    adjustingArc = true;
		    return mdAction;
		    }
		}
	    }

	// Decide what behavior is desired based on the type of item selected
	if ( curNodeInfo != null )
	    {
        if (rightButton)
            {
		showNodePopup(curNodeInfo, pt);
		return MD_ACTION_NONE;
            }
        mdAction = MD_ACTION_DRAG;

	    Vector selNodes = new Vector(1);

	    selNodes.addElement(curNodeInfo.getNode());
	    // Without the alternate modifier, pressing an unselected node makes it the only selection.
	    // Pressing an already selected node keeps the whole selection, so the group can be
	    // dragged.
	    if ( !altOp )
		{
		if ( !curNodeInfo.isSelected() )
		    {
		    // Clear the selection before selecting this node
		    super.container.selectComponents( this, null, false );
		    super.container.selectComponents( this, selNodes, true );
		    }
		mdAction = MD_ACTION_DRAG;
		}
	    else // if ( altOp )
		{
		// With the alternate modifier the node's selection is toggled and other nodes stay as they
		// are.
		super.container.selectComponents( this, selNodes, !curNodeInfo.isSelected() );
		}
	    }
	else if ( curPortInfo != null )
	    {
        if (rightButton)
            {
		showPortPopup(curPortInfo, pt);
		return MD_ACTION_NONE;
            }

	    // Connected out-only ports and unconnected in-only ports can't start an arc
	    if (curPortInfo.getPort().isConnected()) {
		if (curPortInfo.getPort().isOutOnlyPort()) {
		    return MD_ACTION_NONE;
		}
	    } else {
		if (curPortInfo.getPort().isInOnlyPort()) 
		    return MD_ACTION_NONE;
	    }

	    // The drag is handled by this view's connection code, so the superclass is told to do
	    // nothing (MD_ACTION_NONE).
	    drawingArc = true;
	    beginConnection( altOp, curPortInfo );
	    beginArc( curPortInfo );
	    mdAction = MD_ACTION_NONE;
	    }
	else
	    {
        if (rightButton)
            {
		showViewPopup(pt); // popup menu
		return MD_ACTION_NONE;
            }
	    if ( !altOp )
		{
		super.container.selectComponents( this, null, false );
		}
	    mdAction = MD_ACTION_MARQUEE;
	    }
	
	// Pressing the background while the palette has items selected shows the move cursor.
	if (mdAction == MD_ACTION_MARQUEE &&
	    super.palette.itemsSelected())
	    vcSetCursor(Frame.MOVE_CURSOR);

	return mdAction;
    }	// end of mousePressed()


    // Finish drawing or adjusting an arc
    protected void vcMouseReleased ( MouseEvent e, Point pt )
    {
        super.vcMouseReleased(e, pt);
	
	if (drawingArc) {
	    drawingArc = false;
	    endArc( pt );
	    endConnection( pt );
	} else if (adjustingArc) {
		adjustingArc = false;
	    endAdjustArc( pt );
	}
    }	// end of mouseRelease()

    /** Process mouse drag events. */
     protected void vcMouseDragged( MouseEvent e, Point pt )
     {
	 checkTooltip(pt);

	 if (adjustingArc)
	    {
	    doAdjustArc( pt );
	    return;
	    }
	
	// I . In connection mode draw the lines
	if ( startPortInfo != null )
	    {
	    boolean validate = true;
	    VJLogPortUIInfo portInfo = onAnyPort( pt );
	    if ( portInfo != null )
		{
		if ( connectInfo == null || portInfo.getPort() != connectInfo.getDestPort() )
		    {
		    validate = true;
		    }
		else
		    validate = false;
		}
	    else
		{
		// Not over a port, so there is no connection to validate
		connectInfo = null;
		validate = false;
		}
	    
	    if ( validate )
		{
		try
		    {
		    // A successful validation leaves connectInfo describing this destination, which
		    // suppresses revalidation while the mouse stays on it.
		    connectInfo = VJKernel.validateConnection( startPortInfo.getNodeInfo().getNode(), startPortInfo.getPort(),
		    portInfo.getNodeInfo().getNode(), portInfo.getPort() );
		    arcColor = Color.green;
		    }
		catch( Exception e1 )
		    {
		    connectInfo = null;
		    arcColor = Color.red;
		    }
		}
	    else
		{
		// Not over a port makes connectInfo null above, so the colour goes back to black; staying
		// over the validated port keeps green.
		if ( connectInfo == null )
		    arcColor = Color.black;
		}
	    
	    if ( drawingArc )
		doArc( pt );
	    }
    }


     protected void vcMouseMoved(MouseEvent e, Point pt)
     {
	 checkTooltip(pt);
     }



    // double clicking on node, show the component customizer for it
    protected void vcMouseDoubleClicked ( MouseEvent e, Point pt )
    {
	// Only a double-click on a node opens the shared component customizer, which is pointed at
	// that component and shown if hidden.
	VJNodeUIInfo nodeInfo = onAnyNode( pt );
	if ( nodeInfo != null )
	{
	    VJComponentCustomizer dlg =
		VJController.getGlobalController().getComponentCustomizer();
	    
	    dlg.setCurrentNode( nodeInfo.getNode() );
	    if (!dlg.isVisible())
		dlg.setVisible(true);
	}
    }
    
    /**
     * For removed ports, the arcs are removed first, while portInfoList can still map those ports
     * to their arcs; then the ports are dropped from the node's UI info and the dynamic label
     * cache. Added ports just get UI info. The view redraws even when the component has no node
     * here.
     */
    protected void handleStatusChangeEvent( VJStatusChangeEvent e, boolean portsRemoved )
    {
	VJComponent node = (VJComponent) ((EventObject) e).getSource();
	VJLogNodeUIInfo nodeInfo = (VJLogNodeUIInfo) super.nodeInfoList.get(node);
	
	if (nodeInfo != null) {
	    VJPort[] changedPorts = e.getChangedPorts();
	    if ( portsRemoved )
		{
		// remove arcs if connected
		removeArcs( nodeInfo, changedPorts );
	    
		// remove ports from ui info
		nodeInfo.portsRemoved( changedPorts );
		
		// Tell the dynamic label "cache" about this
		VJDynamicInfoCache.clearDynamicPortInfo( changedPorts );
		}
	    else
		{
		// add ports to ui info
		nodeInfo.portsAdded( changedPorts );
		}
	}
	
	redraw();
    }
    
    /**
     * Only one connection dialog is kept. An open one is hidden and disposed, and a new one is
     * built from the current nodeInfoList; later component adds and removals update it through
     * this reference.
     */
    protected void showConnectionDialog()
    {
	if ( connectionDlg != null )
	    {
	    connectionDlg.setVisible( false );
	    connectionDlg.dispose();
	    }
	
	connectionDlg = new VJLogConnectionDlg(VJController.getGlobalController().getMainWindow(),
					       super.container, super.nodeInfoList );
	connectionDlg.setVisible( true );
    }


    // Add a new node.
    protected VJLogNodeUIInfo addNode( VJComponent node, Point location )
    {
	VJLogNodeUIInfo nodeInfo = null;
	
        nodeInfo = new VJLogNodeUIInfo( node, showMode, this.getViewPanel() );

        if ( nodeInfo != null )
	    {
	    // keep the node at least 11 pixels from the top and left edges
	    if (location.x < 11)
		location.x = 11;
	    if (location.y < 11)
		location.y = 11;
	    nodeInfo.setLocation( location );
	    super.nodeInfoList.put( node, nodeInfo );
	    zOrderList.addElement( nodeInfo );
	    node.addVJStatusChangeListener(this);
	    
	    // trigger repaint
	    if ( checkBackBuffer() )
		redraw();
	    else
		{
	    	if ( m_backBuffer != null )
		    {
		    Graphics g = m_backBuffer.getGraphics();
		    if ( g != null )
			{
			drawNode( nodeInfo, g );
			g.dispose();
			blit();
			}
		    }
		}
	    }
        return nodeInfo;
    }


    // Set the selected state of a node.
    protected void setSelectedState( VJNodeUIInfo curNodeInfo, boolean selected )
    {
	curNodeInfo.setSelected( selected );
	if ( selected )
	    {
	    zOrderList.removeElement( curNodeInfo );
	    zOrderList.addElement( curNodeInfo );
	    }
	// trigger repaint
	if ( checkBackBuffer() )
	    redraw();
	else
	    {
	    if ( m_backBuffer != null )
		{
		Graphics g = m_backBuffer.getGraphics();
		if ( g != null )
		    {
		    drawNode( curNodeInfo, g );
		    g.dispose();
		    blit();
		    }
		}
	    }
    }

    // This method return the topmost node that was clicked on.
    protected VJNodeUIInfo onAnyNode(Point pt)
    {
	VJNodeUIInfo curNodeInfo;
	// give preference to selected nodes
	for ( int i=zOrderList.size()-1; i>=0; i-- )
	    {
	    curNodeInfo = (VJNodeUIInfo) zOrderList.elementAt( i );
	    if ( curNodeInfo.isSelected() )
		if ( onNode( curNodeInfo, pt ) )
		    return curNodeInfo;
	    }
	// now check unselected
	for ( int j=zOrderList.size()-1; j>=0; j-- )
	    {
	    curNodeInfo = (VJNodeUIInfo) zOrderList.elementAt( j );
	    if (! curNodeInfo.isSelected() )
		if ( onNode( curNodeInfo, pt ) )
		    return curNodeInfo;
	    }
        return null;
    }


    /**
     * Single and multiple port additions are handled the same way.
     */
    public void addedPort( VJStatusChangeEvent e )
    {
	handleStatusChangeEvent( e, false );
    }


    public void addedPorts( VJStatusChangeEvent e )
    {
	handleStatusChangeEvent( e, false );
    }
   
    /**
     * Single and multiple port removals are handled the same way.
     */
    public void removedPort( VJStatusChangeEvent e )
    {
	handleStatusChangeEvent( e, true );
    }
   
    public void removedPorts( VJStatusChangeEvent e )
    {
	handleStatusChangeEvent( e, true );
    }


   
    /**
     * When printing, the net is drawn straight to the printer graphics. With the intro active and
     * no nodes, the intro image and three word-wrapped texts are painted instead. Otherwise the
     * back buffer is reused, or rebuilt if the panel size changed.
     */
    public void vcPaint( Graphics g )
    {
	if (g instanceof PrintGraphics)
	{
	    /* Draw directly when printing. */
	    drawNet(g);
	    return;
	}

	if (introOn && super.nodeInfoList.isEmpty())	
	{
	    Panel vPanel = this.getViewPanel();
	    // The texts are loaded on the first intro paint, and the parent is resized one pixel wider
	    // and then back to its size.
	    if (windowIntroText1 == null)
	    {
		windowIntroText1 = new String(I18N.getMsg("sun.jws.vj.ui.DesignWinIntro1"));
		windowIntroText2 = new String(I18N.getMsg("sun.jws.vj.ui.DesignWinIntro2"));
		windowIntroText3 = new String(I18N.getMsg("sun.jws.vj.ui.DesignWinIntro3"));
		
		java.awt.Dimension oldSize = 
		    this.getViewPanel().getParent().getSize();
		this.getViewPanel().getParent().setSize(oldSize.width+1, oldSize.height);
		this.getViewPanel().getParent().setSize(oldSize.width, oldSize.height);
		
	    }
	    java.awt.Dimension d = vPanel.getParent().getSize();
	    Insets insets = vPanel.getParent().getInsets();
	    int imgWidth = 0, imgHeight = 0;
	    if (windowIntroImage != null) 
	    {
		imgWidth = windowIntroImage.getWidth( vPanel );
		imgHeight = windowIntroImage.getHeight( vPanel );
		// The image is centred on the parent's width, 10 pixels below its top inset; the text
		// starts 10 pixels below the image.
		g.drawImage( windowIntroImage, 
			     d.width/2-imgWidth/2, 
			     insets.top+10, 
			     vPanel );
	    }	    

	    g.setColor(Color.black);
	    FontMetrics fm = vPanel.getFontMetrics( vPanel.getFont() );
	    BreakIterator breaker = BreakIterator.getLineInstance();
	    // Lines wrap at maxx, 20 pixels inside the parent's right inset. For a parent 400 wide
	    // with zero insets, text runs from x=10 and wraps at 380.
	    int index=0, oldIndex=0, len, x = insets.left + 10, 
		maxx = d.width-insets.left-insets.right-20, 
		y = insets.top+10+imgHeight+10;
	    String word, text=null;
	    for (int i=1; i<4; i++)
	    {
		index = 0;
		oldIndex = 0;
		x = insets.left + 10;
		y += fm.getHeight();
		if (i==1) 
		{
		    text = windowIntroText1;
		} 
		else if (i==2)
		{
		    text = windowIntroText2;
		    // Paragraphs 2 and 3 get an extra line advance, leaving a blank line before each.
		    y += fm.getHeight();
		}
		else // i == 3
		{
		    text = windowIntroText3;
		    y += fm.getHeight();
		}

		breaker.setText(text);
		// BreakIterator returns line-break positions. Each piece is drawn whole, moving to a new
		// line when it would pass maxx; a piece wider than the whole line is still drawn on one
		// line.
		while (index < text.length())
		{
		    oldIndex = index;
		    index = breaker.next();
		    word = text.substring(oldIndex, index);
		    len = fm.stringWidth(word);

		    if (x+len > maxx)
		    {
			x = insets.left + 10;
			y += fm.getHeight();
		    }
		    
		    g.drawString(word, x, y);
		    x += len;
		}
	    }
	}
	else
	{
	    if ( checkBackBuffer() )
		redraw();
	    else
		blit( g.getClip() );
	}
    }


    // Respond to componentsAdded message
    // notification from the model that new components have been added
    public void componentsAdded ( VJDesignContainer container, VJView originator, Vector components, Vector addInfoList )
    {
	// components and addInfoList are read in step, so they must be parallel and equally long; only
	// the location of each Rectangle is used.
	Enumeration compList = components.elements();
	Enumeration infoList = addInfoList.elements();
	VJComponent node;
	VJLogNodeUIInfo nodeInfo;
	Point location;
	Rectangle addInfo;

	
	/*
	 * Get rid of the intro once a node has been added.
	 */
	Graphics g = this.getViewPanel().getGraphics();
	// The panel is cleared once to wipe the intro, and the frame title is set only on the first
	// add.
	if (g != null)
	{    
	    java.awt.Dimension d = this.getViewPanel().getSize();
	    g.setClip(0, 0, d.width, d.height);
	    g.clearRect(0, 0, d.width, d.height);
	    g.dispose();

	    if (introOn)
		this.getFrame().setTitle(I18N.getMsg("sun.jws.vj.ui.VisualJavaDesign"));
	    introOn = false;
	}

	while( compList.hasMoreElements() )
	    {
	    node = (VJComponent) compList.nextElement();
	    addInfo = (Rectangle) infoList.nextElement();
	    location = addInfo.getLocation();

	    // Locations from another view are mapped through getDefaultNodeLocation; this view's own
	    // adds keep the given location.
	    if ( originator != this )
		location = this.getDefaultNodeLocation( location );

	    nodeInfo = addNode( node, location );
	    }

	if ( connectionDlg != null )
	    connectionDlg.updateNodeInfoList( super.nodeInfoList );
    }


    // Respond to componentsRemoved message
    public void componentsRemoved( VJDesignContainer container, VJView originator, Vector components )
    {
	Enumeration list = components.elements();
	VJComponent node;
	VJLogNodeUIInfo nodeInfo;
	
	while( list.hasMoreElements() )
	    {
	    node = (VJComponent) list.nextElement();
	    
	    nodeInfo = (VJLogNodeUIInfo)super.nodeInfoList.get(node);
	    if ( nodeInfo != null )
		{
		removeArcs( nodeInfo );
		super.nodeInfoList.remove(node);
		zOrderList.removeElement( nodeInfo );
		}
	    }
	if ( connectionDlg != null )
	    connectionDlg.updateNodeInfoList( super.nodeInfoList );
	
	this.getViewPanel().invalidate();
	redraw();
    }
    

    // Respond to addArcs message
    public void arcsAdded ( VJDesignContainer container, VJView originator, Vector arcs )
    {
	VJArcUIInfo arcInfo;
	VJArc arc;

	Enumeration arcList = arcs.elements();
	while( arcList.hasMoreElements() )
	    {
	    arc = (VJArc) arcList.nextElement();
	    arcInfo = createArcInfo( arc );
	    if ( arcInfo != null )
		{
		arcInfo.resetKnobs();
		arcInfoList.put( arc, arcInfo );
		}
	    }
	this.getViewPanel().invalidate();
	redraw();
    }


    // Respond to removeArcs message
    public void arcsRemoved( VJDesignContainer container, VJView originator, Vector arcs )
    {
	VJArcUIInfo arcInfo;
	VJArc arc;

	Enumeration arcList = arcs.elements();
	while( arcList.hasMoreElements() )
	    {
	    arc = (VJArc) arcList.nextElement();
	    arcInfo = (VJArcUIInfo) arcInfoList.get( arc );
	    if ( arcInfo != null )
		{
		arcInfo.removeFromPorts();
		arcInfoList.remove( arc );
		}
	    }
	redraw();
    }
    
    
    // Respond to componentsNamed message
    public void componentsNamed( VJDesignContainer container, VJView originator, Vector components )
    {
	Enumeration list = components.elements();
	VJComponent node;
	VJLogNodeUIInfo nodeInfo;
	
	while( list.hasMoreElements() )
	    {
	    node = (VJComponent) list.nextElement();
	    
	    nodeInfo = (VJLogNodeUIInfo)super.nodeInfoList.get(node);
	    if ( nodeInfo != null )
		{
		// Update the name for this node
		nodeInfo.setName( node.getName() );
		}
	    }
    }


    // set the mode that displays the selected components
    public void setShowMode(int mode) 
    {
	showMode = mode;
	Enumeration list = super.nodeInfoList.elements();
	VJLogNodeUIInfo nodeInfo;
	while( list.hasMoreElements() ) {
	    nodeInfo = (VJLogNodeUIInfo) list.nextElement();
	    nodeInfo.setShowMode(mode);
	}
	Panel vPanel = this.getViewPanel();
	vPanel.invalidate();
	redraw();
    }
    
    
    /**
     * Pasted items are offset by 20 pixels per earlier paste, so the second paste (pasteCount 2)
     * lands 40 pixels down and right. Nodes and arc knobs shift by the same amount, so saved
     * routes stay attached. Components pair with node infos, and arcs with knob vectors, by
     * position.
     */
    public void itemsPasted( VJDesignContainer container, VJView originator,
			     VJUIClipBoardObject clipObj )
    {
	Vector compVector = null, arcVector = null, infoVector = null, arcKnobsVector = null;
	VJComponent node;
	VJNodeUIInfo origInfo;
	VJArc arc;
	VJArcUIInfo arcInfo;
	Rectangle bounds = new Rectangle(), origBounds;
	
	int pasteCount = clipObj.getPasteCount();
	int translateAmount = pasteCount * 20;

	compVector = clipObj.getVJComponentList();
	arcVector = clipObj.getVJArcList();
	infoVector = clipObj.getLogInfoList();
	arcKnobsVector = clipObj.getArcKnobsList();

	Enumeration compList = compVector.elements();
	Enumeration list = infoVector.elements();

	while (compList.hasMoreElements()) 
	{
	    origInfo = (VJNodeUIInfo)list.nextElement();
	    node = (VJComponent) compList.nextElement();
	    origBounds = origInfo.getBounds();
	    bounds.setLocation(origBounds.getLocation());
	    bounds.setSize(origBounds.getSize());

	    bounds.x += translateAmount;
	    bounds.y += translateAmount;
	
	    // Pasted nodes keep the clipboard position plus offset; getDefaultNodeLocation is not
	    // applied.
	    addNode(node, bounds.getLocation());
	}
	
	// add all arcs
	list = arcVector.elements();
	Enumeration knobsList = arcKnobsVector.elements();
	while (list.hasMoreElements()) 
	{
	    arc = (VJArc)list.nextElement();
	    arcInfo = createArcInfo(arc);
	    Vector knobs = (Vector)knobsList.nextElement();
	    Vector newKnobs = new Vector();
	    if (arcInfo != null)
	    {
		// set the knobs to the same as the ones stored.
		Enumeration knobList = knobs.elements();
		while (knobList.hasMoreElements())
		{
		    // Knobs are copied into new Points before being offset, so the clipboard's stored
		    // knobs stay as they were for the next paste.
		    Point knob = new Point((Point)knobList.nextElement());
		    knob.x += translateAmount;
		    knob.y += translateAmount;
		    newKnobs.addElement(knob);
		}
		arcInfo.setKnobs(newKnobs);
	    	arcInfoList.put(arc, arcInfo);
	    }
	}
	redraw();
    }
    

    /**
     * Writes the superclass data, the panel size, a node count followed by (component, node info)
     * pairs, and an arc count followed by (arc, arc info) pairs. readDesignTimeInfo reads the same
     * order, so the two must change together.
     */
    public void writeDesignTimeInfo(ObjectOutputStream out) throws IOException
    {
	super.writeDesignTimeInfo(out);
	out.writeObject(this.getViewPanel().getSize());
	// write node info
	out.writeInt(super.nodeInfoList.size());
	Enumeration keys = super.nodeInfoList.keys(); 
	Enumeration values = super.nodeInfoList.elements(); 
	// Keys and values come from two enumerations of the same table, advanced together, so the
	// table must not change during the write.
	while (keys.hasMoreElements()) 
	{
	    VJComponent comp   = (VJComponent)keys.nextElement(); 
	    VJLogNodeUIInfo info  = (VJLogNodeUIInfo)values.nextElement(); 
	    out.writeObject(comp);
	    info.writeDesignTimeInfo(out);
	}
	out.writeInt(arcInfoList.size());
	keys = arcInfoList.keys();
	values = arcInfoList.elements();
	while ( keys.hasMoreElements()) 
	{
	    VJArc arc   = (VJArc)keys.nextElement(); 
	    VJArcUIInfo info  = (VJArcUIInfo)values.nextElement(); 
	    out.writeObject(arc);
	    info.writeDesignTimeInfo(out);
	}	
    }

    /**
     * Reads in writeDesignTimeInfo's order. Nodes are read before arcs because each arc's UI info
     * is resolved against nodeInfoList. Read nodes get the current show mode, go on top of the
     * z-order and get a status listener. IOExceptions pass through; any other failure is printed
     * and rethrown as an IOException.
     */
    public void readDesignTimeInfo(ObjectInputStream in, int version) throws IOException
    {
	super.readDesignTimeInfo(in, version);
	try {
	    Dimension size = (Dimension)in.readObject();
	    this.getViewPanel().setSize(size);
	    // get node info
	    int nodeInfoListSize = in.readInt();
	    for (int i=0; i< nodeInfoListSize; i++) 
	    {
		VJComponent comp = (VJComponent)in.readObject();
		VJLogNodeUIInfo info = new VJLogNodeUIInfo(comp, showMode, this.getViewPanel());
		info.readDesignTimeInfo(in, version);
		super.nodeInfoList.put(comp, info);
		zOrderList.addElement( info );
		comp.addVJStatusChangeListener(this); 
	    }
	    int arcListSize = in.readInt();
	    for (int i=0; i< arcListSize; i++) 
	    {
		VJArc arc = (VJArc)in.readObject();
		// Unlike arcsAdded, the route is read from the stream rather than reset to the default.
		VJArcUIInfo info = new VJArcUIInfo(arc);
		info.readDesignTimeInfo(in, version, super.nodeInfoList);
		arcInfoList.put(arc, info);
	    }
	    // This is so we don't waste time repainting the intro screen.
	    introOn = false;
	} catch (IOException ioe) {
	    throw ioe;
	} catch (Exception e) {
	    e.printStackTrace();
	    throw new IOException("Corrupted LogView info");
	}
    }
}
