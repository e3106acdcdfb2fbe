/*
 * Lays out two components side by side (ROW) or stacked (COLUMN) with a SashBar between them, and
 * splits the space by the weights p1 and p2 in layout. The panel listens to mouse events on the
 * bar. mousePressed records screen positions, and mouseDragged moves a DragWindow that follows the
 * pointer within the span of both children. mouseDragEnd turns the release offset into new
 * weights, stores them through I18N under the panel's name, and lays out again. A layout must run
 * before a drag, because layout records c2Width and c2Height, which the drag clamp reads.
 */
package sun.jws.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import sun.jpro.i18n.I18N;

/**
 * A Panel with a sashbar between two children.
 */

public class SashedPanel extends Panel implements MouseListener, MouseMotionListener
{
    public static final int COLUMN = 1;
    public static final int ROW    = 2;

    static final int      HILIGHT_SIZE = 3;	// 3 looks good
    static final int      SHADOW_SIZE  = 5;	// 5 looks good
    Frame                 f            = null; // the parent frame


    SashBar               sashBar    = null;	// the double bar
    Component             c1, c2;		// the components
    int                   layoutStyle;

    int                   sashSize;    	// = HILIGHT_SIZE + SHADOW_SIZE
    int[]                 sashLocations;
    Dimension             lastSize;
    String                name;     		// name for i18n properties

    boolean               userMoved;

    Color                 hilightColor; 	// color of hilight bar
    Color                 shadowColor; 		// color of shadow bar
    int                   hilightSize;
    int                   shadowSize;

    int[]                 placements;

    /**
     * These are weights, not pixels. layout gives c1 the share p1 / (p1 + p2) of the space left
     * after the sash.
     */
    int                   p1, p2;		// relative weight of first and 
						//      second panel.

    public SashedPanel(String name, 		// name
		       Component c1, 		// first top panel
		       Component c2, 		// second bottom panel
		       int style) 		// either ROW or COLUMN
    {
	// Starts from a 75/25 split. It replaces that split with the weights a previous drag saved
	// under name + "sash.p1" and "sash.p2", but only when both keys are present.
	this(name, c1, c2, style, 75, 25);
	Integer iP1 = I18N.getInteger(name + "sash.p1");
	Integer iP2 = I18N.getInteger(name + "sash.p2");
	if (iP1 != null && iP2 != null)
	    placeSash(iP1.intValue(), iP2.intValue());
    }

    public SashedPanel(String name, 		// name
		       Component c1, 		// first top panel
		       Component c2, 		// second bottom panel
		       int style, 		// either ROW or COLUMN
		       int p1,
		       int p2)
    {
	// Panel(LayoutManager) hands null to setLayout, which this class overrides to do nothing, so
	// child bounds come only from layout().
	super(null);
	this.name = name;
	layoutStyle = style;
	hilightColor = Color.white;
	shadowColor  = Color.black;
	hilightSize = HILIGHT_SIZE;
	shadowSize  = SHADOW_SIZE;
	sashSize    = hilightSize + shadowSize;
	userMoved = false;
    	this.c1 = c1;
    	this.c2 = c2;
    	super.add(c1);
    	super.add(c2);
    	sashBar = new SashBar(hilightColor,
			      shadowColor,
			      hilightSize,
			      shadowSize,
			      style);

    	super.add(sashBar);

    	// The panel handles the bar's mouse events, so the coordinates in the handlers below are
    	// relative to the bar.
    	sashBar.addMouseListener(this);
    	sashBar.addMouseMotionListener(this);

	placeSash( p1, p2);
    }

    /**
     * Each weight loses its sign, and an all-zero pair becomes 50/50; for example (-30, 10)
     * becomes (30, 10), a 3:1 split. Only the fields change, so the new split appears at the next
     * layout.
     */
    public void placeSash( int p1, int p2)
    {
	//
	// Make sure we have positive weights.
	//
	if ( p1 < 0)
	    p1 = -p1;
	if (p2 < 0)
	    p2 = -p2;
	if ( (p1 + p2) == 0)
	{
	    p1 = 50;
	    p2 = 50;
	}
	this.p1 = p1;
	this.p2 = p2;
    }

    /**
     * The children paint themselves, so the only work here is to repaint the bar when the clip
     * overlaps it with a positive area.
     */
    public void paint(Graphics g) 
    {
	//
	// Only the sash bar needs repainting when it is in the clip area.
	//
	if(sashBar == null || g == null)
            return;

        Rectangle       cr = g.getClipBounds();
        Rectangle       sz = cr.intersection(sashBar.getBounds());
        if (sz != null)
	{
            if(sz.width > 0 && sz.height > 0) 
	    {
                sashBar.repaint();
            }
        }
    }

    /**
     * The layout is ignored because layout() computes positions directly from the weights.
     */
    public void setLayout(LayoutManager l)
    {
	// SashPanels have their own "layout"
    }

    /**
     * Adds nothing and returns null, so children enter only through the constructor or the indexed
     * add below.
     */
    public Component add(Component c)
    {
	return null;
    }

    /**
     * Index 0 replaces c1 and index 1 replaces c2, removing the old child first; any other index
     * is ignored.
     */
    public void add(Component c, Object o, int i) 
    {
	// there can be only two
	if(i == 0) 
	{
	    super.remove(c1);
	    c1 = c;
            super.add(c,o,i);
	} 
	else if( i == 1 )
	{
	    super.remove(c2);
	    c2 = c;
            super.add(c,o,i);
    	}
    }

    public void add(Component c, Object o)
    {
    }

    public LayoutManager getLayout() 
    {
	return null;
    }

    public void layout() 
    {
        Insets    inset = getInsets();
        countComponents();
	Dimension sz = getSize();

        int realWidth  = sz.width  - inset.left - inset.right;
        int realHeight = sz.height - inset.top  - inset.bottom;

        // Both children and the bar must exist; if any is missing, bounds are left unchanged.
        if (c1 == null || c2 == null || sashBar == null)
	    return;

	int total_weight = p1 + p2;
	if (layoutStyle == COLUMN)
	{
	    // Example: a height of 408 less the 8-pixel sash leaves 400; with weights 75/25, c1 gets
	    // 300, the bar starts at 300, and c2 gets 100 starting at 308.
	    int total_height     = (realHeight - sashSize);
	    // If no room is left after the sash, the previous bounds stay.
	    if (total_height <= 0)
		return;
	    int c1_height     = (total_height * p1) / total_weight;
	    c1.setBounds(inset.left, inset.top, realWidth, c1_height );
	    sashBar.setBounds(inset.left, c1_height, realWidth, sashSize);
	    // These are saved for mouseDragged, which uses c2's far edge as the drag limit.
	    c2Width     =  realWidth;
	    c2Height    = total_height - c1_height;
	    c2.setBounds(inset.left, c1_height + sashSize, 
			 c2Width, c2Height);
	}
	else if (layoutStyle == ROW)
	{
	    int total_width      = (realWidth - sashSize);
	    if (total_width <= 0)
		return;
	    // The integer division rounds c1 down, and c2 gets the remainder, so the three widths
	    // always add up to realWidth.
	    int c1_width     = (total_width * p1) / total_weight;

	    c1.setBounds(inset.left, inset.top, c1_width, realHeight);
	    sashBar.setBounds(c1_width, inset.top, sashSize, realHeight);
	    c2Width     = total_width   - c1_width ;
	    c2Height    = realHeight;
	    c2.setBounds(c1_width + sashSize, inset.top, c2Width, c2Height);
	}
	else
	    return;				// unknown layout style
    }

    /**
     * Adds the sash and both minimum sizes along the split axis, and takes the larger size across
     * it; an unknown style yields only the insets.
     */
    public Dimension minimumSize() 
    {
        Insets inset = getInsets();

        if(c1 == null || c2 == null || sashBar == null)
            return new Dimension(inset.left + inset.right, inset.top  + inset.bottom);


        Dimension r   = new Dimension(inset.left + inset.right, inset.top  + inset.bottom);
        Dimension rc1 = c1.getMinimumSize();
        Dimension rc2 = c2.getMinimumSize();

        if(layoutStyle == ROW) 
	{
	    r.width  = sashSize + rc1.width + rc2.width;
	    r.height = Math.max(rc1.height, rc2.height);
	} 
	else if(layoutStyle == COLUMN) 
	{
	    r.width = Math.max(rc1.width, rc2.width);
	    r.height  = sashSize + rc1.height + rc2.height;
	}
	return r;
    }

    /**
     * Same rule as minimumSize, applied to the preferred sizes.
     */
    public Dimension preferredSize() 
    {
        Insets inset = getInsets();

        if(c1 == null || c2 == null || sashBar == null)
            return new Dimension(inset.left + inset.right, inset.top  + inset.bottom);


        Dimension r   = new Dimension(inset.left + inset.right, inset.top  + inset.bottom);
        Dimension rc1 = c1.getPreferredSize();
        Dimension rc2 = c2.getPreferredSize();

        if(layoutStyle == ROW) 
	{
	    r.width  = sashSize + rc1.width + rc2.width;
	    r.height = Math.max(rc1.height, rc2.height);
	} 
	else if(layoutStyle == COLUMN) 
	{
	    r.width = Math.max(rc1.width, rc2.width);
	    r.height  = sashSize + rc1.height + rc2.height;
	}
	return r;
    }

    /**
     * Created on the first drag event and disposed when the drag ends.
     */
    DragWindow  dwnd             = null;
    Point 	clickPoint       = null;
    Object      clickPointMutex  = new Object();

    /**
     * Screen positions captured at press time; they stay fixed while the drag window moves.
     */
    Point 	sashPosition     = null;
    Point 	c1Position       = null;
    Point 	c2Position       = null;
    int         c2Height, c2Width;

    public void mouseMoved(MouseEvent evt) 
    {
        evt.consume();
    }

    public void mouseClicked(MouseEvent evt)
    {
        evt.consume();
    }

    public void mouseEntered(MouseEvent evt) 
    {
	if ( f == null)
	{
	    f = getFrame();
	}

	if ( f != null)
	{
	    // A ROW bar separates the children left and right, so it gets the horizontal-resize
	    // cursor.
	    if (layoutStyle == ROW)
	    {
		f.setCursor(Frame.W_RESIZE_CURSOR);
	    }
	    else
		f.setCursor(Frame.N_RESIZE_CURSOR);
	}
        evt.consume();
    }

    public void mouseExited(MouseEvent evt) 
    {
	if ( f == null)
	{
	    f = getFrame();
	}

	// While dragging, the resize cursor stays even after the pointer leaves the bar.
	if ( !dragMode && f != null)
	    f.setCursor(Frame.DEFAULT_CURSOR);
        evt.consume();
    }

    public void mouseReleased(MouseEvent evt) 
    {
	// A press and release without a drag leaves the weights unchanged.
	if ( dragMode)
	    mouseDragEnd(evt);
        evt.consume();
        synchronized(clickPointMutex) 
	{
            clickPoint = null;
        }
    }

    public void mousePressed(MouseEvent evt) 
    {
        int x = evt.getX();
	int y = evt.getY();

        synchronized(clickPointMutex) 
	{
            clickPoint = new Point( x, y);
        }

	sashPosition = sashBar.getLocationOnScreen();
	c1Position   = c1.getLocationOnScreen();
	c2Position   = c2.getLocationOnScreen();
	getBounds();
        evt.consume();
    }

    boolean dragMode = false;

    /**
     * x and y are relative to the bar, so adding the bar's screen position gives the pointer on
     * screen. For example, a bar at 200 and x = -50 gives 150, clamped between c1's near edge and
     * c2's far edge.
     */
    public void mouseDragged(MouseEvent evt) 
    {
        int x = evt.getX(), y = evt.getY(), newLoc;

	dragMode = true;
	// The window matches the bar: sashSize by the panel height for ROW, or the panel width by
	// sashSize for COLUMN.
	if ( dwnd == null)
	    dwnd  =  (layoutStyle == ROW)
		? new DragWindow(sashSize, size().height, findParentFrame())
		: new DragWindow(size().width, sashSize, findParentFrame());

	if ( layoutStyle == ROW)
	{
	    newLoc = (x + sashPosition.x);
 	    if ( newLoc < c1Position.x )
		newLoc = c1Position.x ;
 	    else if ( newLoc > (c2Position.x + c2Width ) )
		newLoc = (c2Position.x + c2Width ) ;
	    dwnd.move(newLoc, sashPosition.y);
	}
	else
	{
	    newLoc = (y + sashPosition.y);
 	    if ( newLoc < c1Position.y )
		newLoc = c1Position.y;
 	    else if ( newLoc > (c2Position.y + c2Height) )
		newLoc = (c2Position.y + c2Height ) ;
	    dwnd.move( sashPosition.x, newLoc);
	}
	dwnd.show();
	evt.consume();
    }

    /**
     * New weights are the children's pixel sizes shifted by the release offset. For example, in
     * COLUMN with c1 at 300 high and c2 at 100, releasing at y = -100 gives 200 and 200, an even
     * split. The weights are then saved for the name-only constructor.
     */
    public void mouseDragEnd(MouseEvent evt) 
    {
        int 	x = evt.getX(), y = evt.getY();
	Rectangle r = sashBar.getBounds();

	dragMode = false;
	// Resets the cursor through mouseExited when r.inside rejects the release point.
	if ( ! r.inside( x, y) )
	    mouseExited( evt );

	if ( dwnd != null)
	{
	    dwnd.hide();
	    dwnd.dispose();
	    dwnd = null;

	    Rectangle r1 = c1.getBounds();
	    Rectangle r2 = c2.getBounds();

	    if ( layoutStyle == COLUMN )
	    {
		p1 = (r1.height + y);
		p2 = (r2.height - y);
	    }
	    else
	    {
		p1 = (r1.width + x);
		p2 = (r2.width - x);
	    }

	    // Negative weights are clamped to zero.
	    if ( p1 < 0)
		p1 = 0;
	    if ( p2 < 0)
		p2 = 0;

	    I18N.putProperty(name+"sash.p1", "" + p1);
	    I18N.putProperty(name+"sash.p2", "" + p2);
	}
	// layout applies the new weights at once, then validate updates the children.
	layout();
	validate();
    } 

    /**
     * Walks up the parent chain to the first Frame and caches it in f. It returns null when there
     * is no Frame ancestor, and in that case looks again on the next call.
     */
    Frame getFrame()
    {
	if ( f != null)
	    return f;

	Component x = this;
	Container c;

	while(true)
	{
	    c = x.getParent();
	    if ( c == null || c instanceof Frame)
 	        return (f = (Frame)c);
	    x = c;
	}
    }

    Frame findParentFrame()
    {
	return getFrame();
    }

}

// end class SashedPanel
