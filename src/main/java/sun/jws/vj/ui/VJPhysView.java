/*
 * Lays out design components as rectangles on a design panel and turns mouse presses, drags and
 * releases into selection changes, rubber-band resizing, or a drag or marquee code handed back to
 * the base view. A press goes through vcMousePressed, which looks for a node whose grow border
 * holds the point and then picks a handle: a resize handle starts an XOR rubber rectangle
 * (beginGrow, then doGrow on each drag, then endGrow on release), and the border band or centre
 * square returns a drag code. The resize state (growAction, growNodeInfo, the anchor and corner
 * points) is set at the press and cleared in endGrow. Components arrive from the controller
 * through componentsAdded and itemsPasted and are kept in the inherited nodeInfoList.
 * serializationProlog detaches listeners, popups and edit-mode borders before saving, and
 * serializationEpilog puts them back afterwards. writeDesignTimeInfo and readDesignTimeInfo stream
 * a count and then component/info pairs in matching order.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.components.tlcontainer.VJDesignPanel;
import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpro.vj.util.VJResourceLocator;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJMenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.BreakIterator;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.vj.ui.util.VJMessageDialog;

/**
 * This class implements the actual Physical View that is used for displaying
 * and manipulating the nodes on the design panel.  It has methods to add, update,
 * remove, and select nodes from the panel.  The class also includes all of the
 * necessary pieces to resize, draw, serialize, and remove all of the user
 * components.
 *
 */
public class VJPhysView extends VJDesignViewCore
{
	private static final long serialVersionUID = 7107129394476997871L;
	//	Grid and alignment constants
	protected static final int	SHOW_GRID	= 0;
	protected static final int	HIDE_GRID	= 1;
	protected static final int	SMALL_GRID	= 0;
	protected static final int	MED_GRID	= 1;
	protected static final int	LARGE_GRID	= 2;
	protected static final int	ALIGN_LEFT	= 0;
	protected static final int	ALIGN_RIGHT	= 1;
	protected static final int	ALIGN_TOP	= 2;
	protected static final int	ALIGN_BOTTOM	= 3;
	protected static final int	ALIGN_WIDTH	= 4;
	protected static final int	ALIGN_HEIGHT	= 5;
	protected static final int	ALIGN_VERTICAL	= 6;
	/**
	 * Shares the value 6 with ALIGN_VERTICAL, so no code can tell the two apart.
	 */
	protected static final int	ALIGN_HORIZONTAL= ALIGN_VERTICAL;

	// Grow actions
	private static final int GROW_ACTION_NONE      = 0;
	/**
	 * Handle codes returned by getGrowAction; getGrowCursor maps them to cursors, and doGrow uses
	 * them to choose which corner follows the mouse. GROW_ACTION_MOVE is not a resize and is
	 * handed back as a drag.
	 */
	private static final int GROW_TOP_LEFT      = 1;
	private static final int GROW_TOP_MIDDLE    = 2;
	private static final int GROW_TOP_RIGHT     = 3;
	private static final int GROW_LEFT          = 4;
	private static final int GROW_RIGHT         = 5;
	private static final int GROW_BOTTOM_LEFT   = 6;
	private static final int GROW_BOTTOM_MIDDLE = 7;
	private static final int GROW_BOTTOM_RIGHT  = 8;
	private static final int GROW_ACTION_MOVE      = 9;

	// Grid sizes
	private static final int SMALL_GRID_SIZE      = 10;
	private static final int MED_GRID_SIZE        = 20;
	private static final int LARGE_GRID_SIZE      = 40;

	// Node sizes
	private static final int MIN_NODE_SIZE      = 16;	// Minimum height/width
	/**
	 * Fallback used when the component's preferred width or height is zero or negative.
	 */
	private static final int DEF_NODE_WIDTH     = 80;
	private static final int DEF_NODE_HEIGHT     = 40;

	//	Grow vars
	private Point growStartPt;			// Mouse down point
	private Point tlAnchorPt;			// Top left anchor point
	private Point brAnchorPt;			// Bottom right anchor point
	/**
	 * Corners of the rubber rectangle as last drawn; doGrow and endGrow XOR-draw over exactly
	 * these values to erase it, so they must match what is on screen.
	 */
	private Point tlPt;
	private Point brPt;
	private int growAction;

	/**
	 * Starts as HIDE_GRID in the constructor.
	 */
	private int showMode;				// SHOW_GRID, HIDE_GRID
	/**
	 * Defaults to false, so snapToGrid leaves locations alone until setSnapMode(true) is called.
	 */
	private boolean isSnapMode;			// Should update to grid
	private int gridSize;				// Grid size

	/**
	 * Non-null only between beginGrow and endGrow; vcMouseDragged and vcMouseReleased test it to
	 * know whether a resize is under way.
	 */
	private VJPhysNodeUIInfo growNodeInfo;		// Phys view node UI info

	private Panel topViewPanel;
	private Image windowIntroImage;
	private String windowIntroText1;
	private String windowIntroText2;
	private String windowIntroText3;
	/**
	 * Set in the constructor and cleared by the first componentsAdded that has graphics or by
	 * readDesignTimeInfo; vcPaint draws the intro only while this is true and no nodes exist.
	 */
	private boolean introOn;

	/**
	 * Guards serializationProlog and serializationEpilog so the listeners and popups are removed
	 * only once and added back only once.
	 */
	private boolean listenersAdded;

	/**
	 * Both dialogs are built lazily on first need and reused; their message text is reset each
	 * time they are shown.
	 */
	private VJMessageDialog notGUIMsgDlg;
	private VJMessageDialog isFrameMsgDlg;

	/**
	 * Constructs a VJPhysView.
	 *
	 * @param c Design Area Container for this view.
	 * @param p Palette to which this view is to listen.
	 */
	public VJPhysView(VJDesignContainer c, VJPaletteInterface p)
	{
		super(c, p);

		VJDesignPanel vPanel = c.getDesignPanel();
		topViewPanel = vPanel;

		// Add the view mouse listener
		setViewPanel(vPanel);
		// This object serves as the panel's mouse, motion and paint listener; listenersAdded
		// records that so serializationProlog can detach all three.
		vPanel.addMouseListener(this);
		vPanel.addMouseMotionListener(this);

		vPanel.addListenerForVJPaint(this);
		listenersAdded = true;

		growAction = GROW_ACTION_NONE;
		showMode = HIDE_GRID;
		gridSize = MED_GRID_SIZE;
		growNodeInfo = null;

		// The image and three localized paragraphs are loaded once here and drawn by vcPaint.
		windowIntroImage = VJResourceLocator.loadImage("images/vj_guiview.gif");
		windowIntroText1 = new String(I18N.getMsg("sun.jws.vj.ui.GUIWindowIntroText1"));
		windowIntroText2 = new String(I18N.getMsg("sun.jws.vj.ui.GUIWindowIntroText2"));
		windowIntroText3 = new String(I18N.getMsg("sun.jws.vj.ui.GUIWindowIntroText3"));
		introOn = true;

		buildPopups();
	}


	//==============================================================================
	// Grow action routines
	// Calls vcSetCursor and repaints.
	//==============================================================================

	private int getGrowAction(VJPhysNodeUIInfo curNodeInfo, Point pt)
	{
		// Hit-tests the handles in a fixed order: the four 6x6 corner squares just outside the
		// bounds, then the left and right side handles, then the top and bottom middle handles,
		// and last an 8x8 centre square. Because corners are tested first, a point in an overlap
		// counts as a corner. Example with bounds (100,100,50,40): the top-left square is
		// (94,94,6,6), so the point (96,97) gives GROW_TOP_LEFT, and the left handle is
		// (94,117,6,6).
		Rectangle nodeBounds = curNodeInfo.getBounds();
		int borderDim = 6;
		int dotDim = 6;

		// Do different checks
		// First top left
		Rectangle growRect = new Rectangle(nodeBounds.x-dotDim, nodeBounds.y-dotDim, dotDim, dotDim);
		if (growRect.contains(pt))
		{
			return GROW_TOP_LEFT;
		}

		// Then bottom left
		growRect.y = nodeBounds.y + nodeBounds.height;
		if (growRect.contains(pt))
		{
			return GROW_BOTTOM_LEFT;
		}

		// Then bottom right
		growRect.x = nodeBounds.x + nodeBounds.width;
		if (growRect.contains(pt))
		{
			return GROW_BOTTOM_RIGHT;
		}

		// Then top right
		growRect.y = nodeBounds.y - dotDim;
		if (growRect.contains(pt))
		{
			return GROW_TOP_RIGHT;
		}

		// Then left border
		growRect.x = nodeBounds.x - borderDim;
		growRect.y = (nodeBounds.y + (nodeBounds.height / 2)) - (dotDim / 2);
		growRect.width = borderDim;
		growRect.height = dotDim;
		if (growRect.contains(pt))
		{
			return GROW_LEFT;
		}

		// Then right border
		growRect.x = nodeBounds.x + nodeBounds.width;
		if (growRect.contains(pt))
		{
			return GROW_RIGHT;
		}

		// Then top border
		growRect.x = (nodeBounds.x + (nodeBounds.width / 2)) - (dotDim / 2);
		growRect.y = nodeBounds.y - borderDim;
		growRect.width = dotDim;
		growRect.height = borderDim;
		if (growRect.contains(pt))
		{
			return GROW_TOP_MIDDLE;
		}

		// Then bottom middle
		growRect.y = nodeBounds.y + nodeBounds.height;
		if (growRect.contains(pt))
		{
			return GROW_BOTTOM_MIDDLE;
		}

		// Then move
		dotDim = 8;
		growRect.x = (nodeBounds.x + (nodeBounds.width / 2)) - (dotDim / 2);
		growRect.y = (nodeBounds.y + (nodeBounds.height / 2)) - (dotDim / 2);
		growRect.width = dotDim;
		growRect.height = dotDim;

		if (!growRect.contains(pt))
		{
			if (nodeBounds.contains(pt))
			{
				return GROW_ACTION_NONE;
			}
			else
			{
				return GROW_ACTION_MOVE;
			}
		}
		else
		{
			return GROW_ACTION_MOVE;
		}
	}

	/**
	 * Records the press point and both anchors, then draws the first rubber rectangle over the
	 * node bounds; tlPt and brPt equal those bounds, so the first doGrow erases exactly this
	 * outline.
	 */
	private void beginGrow(VJPhysNodeUIInfo nodeInfo, Point pt)
	{
		Rectangle nodeBounds = nodeInfo.getBounds();
		Graphics g = getViewPanel().getGraphics();
		growNodeInfo = nodeInfo;

		growStartPt = pt;
		tlAnchorPt = new Point(nodeBounds.x, nodeBounds.y);
		brAnchorPt = new Point(nodeBounds.x + nodeBounds.width,
			nodeBounds.y + nodeBounds.height);
		tlPt = new Point(tlAnchorPt.x, tlAnchorPt.y);
		brPt = new Point(brAnchorPt.x, brAnchorPt.y);

		// Component.getGraphics returns null when the panel is not displayable, and then the
		// initial outline is not drawn.
		if (g != null)
		{

			g.setColor(vcGetLineColor());
			// XOR against the background makes a second identical drawRect restore the original
			// pixels, which is how every later step erases the previous outline.
			g.setXORMode(getViewPanel().getBackground());
			g.drawRect(nodeBounds.x, nodeBounds.y,
				nodeBounds.width, nodeBounds.height);
			g.setPaintMode();
			g.dispose();
		}
	}

	/**
	 * Erases the previous outline, resets both corners to the anchors, adds the total mouse offset
	 * to the corner or edges named by growAction, and draws the new outline. Example,
	 * GROW_BOTTOM_RIGHT with brAnchor (150,140), press (152,142) and mouse (170,150): brPt becomes
	 * (168,148).
	 */
	private void doGrow(Point pt)
	{
		Panel p = getViewPanel();
		Graphics g = p.getGraphics();
 		boolean doRubberRect = true;

		// Erase old rect
		g.setColor(vcGetLineColor());
		g.setXORMode(p.getBackground());
		g.drawRect(tlPt.x, tlPt.y, brPt.x-tlPt.x, brPt.y-tlPt.y);

		tlPt = new Point(tlAnchorPt.x, tlAnchorPt.y);
		brPt = new Point(brAnchorPt.x, brAnchorPt.y);
		switch (growAction)
		{
			case GROW_TOP_LEFT:
				tlPt.x += pt.x - growStartPt.x;
				tlPt.y += pt.y - growStartPt.y;
				break;
			case GROW_TOP_MIDDLE:
				tlPt.y += pt.y - growStartPt.y;
				break;
			case GROW_TOP_RIGHT:
				brPt.x += pt.x - growStartPt.x;
				tlPt.y += pt.y - growStartPt.y;
				break;
			case GROW_LEFT:
				tlPt.x += pt.x - growStartPt.x;
				break;
			case GROW_RIGHT:
				brPt.x += pt.x - growStartPt.x;
				break;
			case GROW_BOTTOM_LEFT:
				tlPt.x += pt.x - growStartPt.x;
				brPt.y += pt.y - growStartPt.y;
				break;
			case GROW_BOTTOM_MIDDLE:
				brPt.y += pt.y - growStartPt.y;
				break;
			case GROW_BOTTOM_RIGHT:
				brPt.x += pt.x - growStartPt.x;
				brPt.y += pt.y - growStartPt.y;
				break;
			default:
				// For NONE and MOVE no new outline is drawn, so the one just erased stays gone.
				doRubberRect = false;
				break;
		}

		if (doRubberRect)
		{
			g.setColor(vcGetLineColor());
			// XOR mode set above is still active, so the next doGrow or endGrow can erase this
			// outline.
			g.drawRect(tlPt.x, tlPt.y, brPt.x-tlPt.x, brPt.y-tlPt.y);
		}
		g.setPaintMode();
		g.dispose();

	}

	/**
	 * Erases the final outline, applies the new rectangle to the node, refits its border panel,
	 * and clears the resize state.
	 */
	private void endGrow()
	{
		Panel p = getViewPanel();
		Graphics g = p.getGraphics();
		g.setColor(vcGetLineColor());
		g.setXORMode(p.getBackground());
		g.drawRect(tlPt.x, tlPt.y, brPt.x-tlPt.x, brPt.y-tlPt.y);
		g.setPaintMode();
		g.dispose();

		Rectangle r = growNodeInfo.getBounds();
		Rectangle nr = new Rectangle(tlPt.x, tlPt.y, brPt.x-tlPt.x, brPt.y-tlPt.y);

		boolean goodGrow = true;

		// Dragging an edge past the opposite one gives a negative size; for example a left edge
		// moved to x 160 with the right edge at 150 gives width -10, and the node keeps its old
		// bounds instead of turning inside out.
		if (nr.width < 0 || nr.height < 0) {
			goodGrow = false;
		}

		if (goodGrow) {
			growNodeInfo.setBounds(nr);
		}
		else {
			growNodeInfo.setBounds(r);
		}

		growNodeInfo.getBorderPanel().fitToComponent();

		// Relayout and repaint the panel
		getViewPanel().invalidate();
		getViewPanel().repaint();

		// Clearing these ends the resize, so later drags no longer call doGrow and the next press
		// starts from GROW_ACTION_NONE.
		growNodeInfo = null;
		growAction = GROW_ACTION_NONE;
	}

	/**
	 * Maps each handle code to an AWT Cursor constant; any unknown code keeps DEFAULT_CURSOR.
	 */
	private int getGrowCursor(int action)
	{
		int cursor = Cursor.DEFAULT_CURSOR;

		switch (action)
		{
			case GROW_ACTION_NONE:
				cursor = Cursor.DEFAULT_CURSOR;
				break;
			case GROW_TOP_LEFT:
				cursor = Cursor.NW_RESIZE_CURSOR;
				break;
			case GROW_TOP_MIDDLE:
				cursor = Cursor.N_RESIZE_CURSOR;
				break;
			case GROW_TOP_RIGHT:
				cursor = Cursor.NE_RESIZE_CURSOR;
				break;
			case GROW_LEFT:
				cursor = Cursor.W_RESIZE_CURSOR;
				break;
			case GROW_RIGHT:
				cursor = Cursor.E_RESIZE_CURSOR;
				break;
			case GROW_BOTTOM_LEFT:
				cursor = Cursor.SW_RESIZE_CURSOR;
				break;
			case GROW_BOTTOM_MIDDLE:
				cursor = Cursor.S_RESIZE_CURSOR;
				break;
			case GROW_BOTTOM_RIGHT:
				cursor = Cursor.SE_RESIZE_CURSOR;
				break;
			case GROW_ACTION_MOVE:
				cursor = Cursor.MOVE_CURSOR;
				break;
		}

		return cursor;
	}

	/**
	 * Without the alternate modifier, a press on an unselected node clears the selection and
	 * selects only that node, and a press on a selected node hit-tests its handles. With the
	 * modifier, the node is added to the current selection without clearing it. growAction is
	 * reset first so a stale value cannot reach the check in vcMousePressed.
	 */
	private void doGrowBorderAction(VJPhysNodeUIInfo curNodeInfo, boolean altOp, Point pt)
	{
		boolean selectNode = false;

		growAction = GROW_ACTION_NONE;
		if (!altOp) {
			if (!curNodeInfo.isSelected()) {
				super.container.selectComponents(this, null, false);	// Clear selection

				selectNode = true;
			}
			else {
				growAction = getGrowAction(curNodeInfo, pt);
				if (growAction != GROW_ACTION_NONE)
				{
					vcSetCursor(getGrowCursor(growAction));
					// MOVE starts no rubber rectangle here; vcMousePressed turns it into a drag
					// code for the base view.
					if (growAction != GROW_ACTION_MOVE)
					{
						beginGrow(curNodeInfo, pt);
					}
				}
			}
		}
		else {
			selectNode = true;
		}

		if (selectNode) {
			Vector selNodes = new Vector(1);
			selNodes.addElement(curNodeInfo.getNode());

			super.container.selectComponents(this, selNodes, true);	// Add node to selection
		}
	}

	// Check if on this node's grow border
	private boolean onNodeGrowBorder(VJPhysNodeUIInfo nodeInfo, Point pt)
	{
		boolean isOn = false;
		Rectangle nodeBounds = nodeInfo.getBounds();
		Rectangle growRect = new Rectangle();

		growRect.x = nodeBounds.x - 6;
		growRect.y = nodeBounds.y - 6;
		growRect.width = nodeBounds.width + 12;
		growRect.height = nodeBounds.height + 12;

		if (growRect.contains(pt))
		{
			isOn = true;
		}

		return isOn;
	}

	/**
	 * Uses two passes so that a selected node wins over an unselected one when their bands
	 * overlap; within each pass the first match in nodeInfoList enumeration order is returned.
	 */
	private VJPhysNodeUIInfo onAnyGrowBorder(Point pt)
	{
		Enumeration list = super.nodeInfoList.elements();
		VJPhysNodeUIInfo curNodeInfo;

		while (list.hasMoreElements())
		{
			curNodeInfo = (VJPhysNodeUIInfo)list.nextElement();
			if (curNodeInfo.isSelected() && onNodeGrowBorder(curNodeInfo, pt)) {
				return curNodeInfo;
			}
		}

		list = super.nodeInfoList.elements();
		while (list.hasMoreElements())
		{
			curNodeInfo = (VJPhysNodeUIInfo)list.nextElement();
			if (!curNodeInfo.isSelected() && onNodeGrowBorder(curNodeInfo, pt)) {
				return curNodeInfo;
			}
		}

		return null;
	}


	// Get the UI line color
	protected Color vcGetLineColor()
	{
		return Color.black;
	}

	// Whether the area intersects this node info
	protected boolean intersectsNode(VJNodeUIInfo nodeInfo, Rectangle area)
	{
		VJPhysNodeUIInfo physInfo = (VJPhysNodeUIInfo)nodeInfo;

		return (super.intersectsNode(nodeInfo, area));
	}

	/**
	 * Plain containment in the node bounds; the 6-pixel handle band does not count here.
	 */
	protected boolean onNode(VJNodeUIInfo nodeInfo, Point pt)
	{
		VJPhysNodeUIInfo physInfo = (VJPhysNodeUIInfo)nodeInfo;
		Rectangle nodeBounds = nodeInfo.getBounds();

		return (nodeBounds.contains(pt));
	}

	/**
	 * Events raised on a child component are shifted by that component's location to give panel
	 * coordinates. Only the source's own location is added, so the result is correct for a direct
	 * child of the panel.
	 */
	protected Point getPanelCoordinate(MouseEvent e)
	{
		Component curComp = e.getComponent();
		Point pt = e.getPoint();

		if (curComp != getViewPanel())
		{
			Point cPt = curComp.getLocation();
			pt = new Point(cPt.x + pt.x, cPt.y + pt.y);
		}

		return pt;
	}

	/**
	 * Switches the border panel's edit mode only when the requested state differs from the current
	 * flag. This check must happen before super updates the flag, or no change would be seen.
	 */
	protected void setSelectedState(VJNodeUIInfo nodeInfo, boolean selected)
	{
		if (selected != nodeInfo.isSelected())
		{
			VJPhysNodeUIInfo physInfo = (VJPhysNodeUIInfo)nodeInfo;
			VJPhysBorderPanel borderPanel;
			getViewPanel();

			borderPanel = physInfo.getBorderPanel();

			if (nodeInfo.isSelected())
			{
				// Remove border panel
				borderPanel.setEditMode(false);
			}
			else
			{
				if (selected && !nodeInfo.isSelected())
				{
					// Add border panel
					borderPanel.setEditMode(true);
				}
			}
		}

		super.setSelectedState(nodeInfo, selected);
	};

	/**
	 * Inverting the flag first makes setSelectedState see a change and reapply the edit mode for
	 * the current state. Example: a selected node is flagged false, then setSelectedState(true)
	 * turns edit mode on and super sets the flag back to true.
	 */
	protected void forceSelectedState(VJNodeUIInfo nodeInfo)
	{
	 	boolean curSel = nodeInfo.isSelected();
		nodeInfo.setSelected(!curSel);
		setSelectedState(nodeInfo, curSel);
	}

	// Adds node to physical view with given atribs at specified location
	protected VJNodeUIInfo addNode(VJComponent node, Point reqLocation, Dimension reqSize)
	{
		// Builds the node info with its own border panel, registers it in nodeInfoList, fixes up
		// too-small sizes, places it, and snaps it to the grid.
		VJPhysNodeUIInfo nodeInfo = null;
		nodeInfo = new VJPhysNodeUIInfo(node);
		nodeInfo.setBorderPanel(new VJPhysBorderPanel(this, nodeInfo));

		if (nodeInfo != null)
		{
			// Add to list
			super.nodeInfoList.put(node, nodeInfo);
			// size refers to the caller's Dimension object, so the fallback sizes below change the
			// caller's object too. Example: a request of (0,0) with a preferred size of (75,0)
			// becomes (75,40).
			Dimension size = reqSize;
			Component nodeUI = nodeInfo.getUI();

			// Too small a size falls back to the preferred or default size
			if (size.width < MIN_NODE_SIZE || size.height < MIN_NODE_SIZE)
			{
			    // size not specified, compute it.
				Dimension prefSize = nodeUI.getPreferredSize();
				if (prefSize.width > 0) {
				    size.width = prefSize.width;
				}
				else {
				    size.width = DEF_NODE_WIDTH;
				}
				if (prefSize.height > 0) {
				    size.height = prefSize.height;
				}
				else {
				    size.height = DEF_NODE_HEIGHT;
				}
			}

			nodeInfo.setBounds(new Rectangle(reqLocation.x, reqLocation.y,
				size.width, size.height));
			// The location is set again after the bounds because snapToGrid reads and rewrites it
			// through getLocation and setLocation.
			nodeInfo.setLocation(reqLocation);
			snapToGrid(nodeInfo);
			nodeUI.invalidate();
		}

		return nodeInfo;
	}

	protected void updateNodeVisual(VJNodeUIInfo nInfo)
	{
		((VJPhysNodeUIInfo)nInfo).getBorderPanel().fitToComponent();
	}


	// Returns 0 for no action, 1 to drag a rubber rect, 2 to start a node drag
	protected int vcMousePressed(MouseEvent e, Point pt)
	{
		boolean selected = false;
		int mdAction = MD_ACTION_MARQUEE;
		boolean altOp = isAlternateOp(e);
		boolean rightButton = false;

		// In AWT the right mouse button sets META_MASK, so a right press or a middle press opens a
		// popup instead of selecting.
		if ((e.getModifiers() & MouseEvent.BUTTON2_MASK) !=0 || ((e.getModifiers() & MouseEvent.META_MASK) != 0)) {
			rightButton = true;
		}

		VJPhysNodeUIInfo curNodeInfo = onAnyGrowBorder(pt);

		if (curNodeInfo != null) {
			if (rightButton) {
				showNodePopup(curNodeInfo, pt);
				return MD_ACTION_NONE;
			}

			// doGrowBorderAction sets growAction, and that value decides between a drag code and
			// no action for the base view.
			doGrowBorderAction(curNodeInfo, altOp, pt);
			if (growAction == GROW_ACTION_MOVE) {
				mdAction = MD_ACTION_DRAG;
			}
			else {
				mdAction = MD_ACTION_NONE;
			}
		}
		else {
			if (rightButton) {
				showViewPopup(pt);
				return MD_ACTION_NONE;
			}

			// A press on empty space clears the selection unless the alternate modifier is held,
			// which lets the marquee add to the existing selection.
			if (!altOp) {
				super.container.selectComponents(this, null, false);	// Clear selection
			}

			mdAction = MD_ACTION_MARQUEE;
		}

		// When palette items are selected, a marquee press shows the move cursor instead of the
		// default.
		if (mdAction == MD_ACTION_MARQUEE && super.palette.itemsSelected())
		{
			vcSetCursor(Cursor.MOVE_CURSOR);
		}

		return mdAction;
	}

	/**
	 * Finishes a resize if one is under way; the cursor set at the press is reset in every case.
	 */
	protected void vcMouseReleased(MouseEvent e, Point pt)
	{
		if (growNodeInfo != null)
		{
			endGrow();
		}

		vcSetCursor(Cursor.DEFAULT_CURSOR);
	}

	/**
	 * Redraws the rubber rectangle only while a resize is active.
	 */
	protected void vcMouseDragged(MouseEvent e, Point pt)
	{
		if (growNodeInfo != null)
		{
			doGrow(pt);
		}
	}

	protected void vcMouseEntered(MouseEvent e, Point pt)
	{
	}

	protected void vcMouseExited(MouseEvent e, Point pt)
	{
	}


	//==============================================================================
	// mouse Drawing routines
	//==============================================================================
	protected void drawGrid(Graphics g)
	{
		Rectangle bounds = getViewPanel().getBounds();
		int i, j;
		int xGridVal, yGridVal;

		int xlines = bounds.width/gridSize;
		int ylines = bounds.height/gridSize;

		g.setColor(getViewPanel().getBackground().darker());

		for (i = 0; i <= xlines; i++)
		{
			xGridVal = i*gridSize;
			yGridVal = 0;
			for (j = 0; j <= ylines; j++)
			{
				g.drawRect(xGridVal, yGridVal, 1, 1);
				yGridVal += gridSize;
			}
		}
	}

	/**
	 * The intro is painted only while introOn is set and no nodes exist; the grid is painted
	 * afterwards, so its dots lie on top of the intro.
	 */
	public void vcPaint(Graphics g)
	{
		if ((introOn == true)) {
			if (super.nodeInfoList.isEmpty()) {
				Panel vPanel = getViewPanel();
				Dimension d = vPanel.getParent().getSize();
				int imgWidth = 0;
				int imgHeight = 0;

				// Draw the image
				if (windowIntroImage != null) {
					// Image.getWidth and getHeight return -1 while the size is not yet known, and
					// that value then feeds the centring and the text's starting y.
					imgWidth = windowIntroImage.getWidth(vPanel);
					imgHeight = windowIntroImage.getHeight(vPanel);

					g.drawImage(windowIntroImage, (d.width / 2) - (imgWidth / 2), 10, vPanel);
				}

				g.setColor(Color.black);
				FontMetrics fm = vPanel.getFontMetrics(vPanel.getFont());
				Insets insets = vPanel.getInsets();
				BreakIterator breaker = BreakIterator.getLineInstance();
				// The right wrap limit is 20 pixels inside the parent's width less the panel's
				// side insets.
				int maxx = d.width - insets.left - insets.right - 20;
				int y = insets.top + 10 + imgHeight + 10;
				String text = null;
				// Three paragraphs are drawn; the first starts one line down and the later two
				// start two lines down.
				for (int i = 1; i < 4; i++) {
					int index = 0;
					int oldIndex = 0;
					int x = insets.left + 10;

					// Draw a blank line
					y += fm.getHeight();

					if (i == 1) {
						text = windowIntroText1;
					}
					else if (i == 2) {
						text = windowIntroText2;
						y += fm.getHeight();
					}
					else {
						text = windowIntroText3;
						y += fm.getHeight();
					}

					breaker.setText(text);

					// A line BreakIterator gives each break position, and the text up to it is
					// measured as one piece. If that piece would pass maxx, x returns to 10 and y
					// moves down one line. The last break equals the text length, so the loop
					// stops before next() can return DONE.
					while (index < text.length()) {
						oldIndex = index;
						index = breaker.next();
						String word = text.substring(oldIndex, index);
						int len = fm.stringWidth(word);

						if (x + len > maxx) {
							x = 10;
							y += fm.getHeight();
						}

						g.drawString(word, x, y);
						x += len;
					}
				}
			}
		}

		if (showMode == SHOW_GRID)
		{
			drawGrid(g);
		}
	}


	//==============================================================================
	// Interface from controller
	//==============================================================================

	public void componentsAdded(VJDesignContainer container, VJView originator, Vector components, Vector addInfoList)
	{
		Enumeration compList = components.elements();
		Enumeration infoList = addInfoList.elements();
		VJComponent node;

		boolean repaintIt = false;

		Graphics g = getViewPanel().getGraphics();
		if (g != null)
		{
			Frame f = getFrame();

			// Clear the frame for initial "How To" if node is added
			if ((introOn == true) && (f != null))
			{
				// A frame still showing the intro title is renamed to the localized untitled text.
				if (f.getTitle().equals(VJPhysFrame.GUI_INTRO_TITLE))
				{
					f.setTitle(I18N.getMsg("sun.jws.vj.ui.Untitled"));
				}

				// The panel is cleared only when no nodes exist yet; the repaint is deferred until
				// after the loop.
				if (super.nodeInfoList.isEmpty())
				{
					Dimension d = getViewPanel().getSize();
					g.setClip(0, 0, d.width, d.height);
					g.clearRect(0, 0, d.width, d.height);
					repaintIt = true;
				}
			}

			// Do it always or it will flash after first window background click
			introOn = false;

			g.dispose();
		}
		
		while (compList.hasMoreElements())
		{
			node = (VJComponent)compList.nextElement();
			Rectangle addInfo = (Rectangle)infoList.nextElement();

			//	Check if it is a GU interface component or not:
			
			boolean isEmbeddedUIComp;		
			// Any exception from the check counts as not an embedded UI component.
			try {
				isEmbeddedUIComp = VJIntrospector.isEmbeddedUIComponent( node.getClass());
			} catch (Exception e) {
				isEmbeddedUIComp = false;
			}
			
			if ( isEmbeddedUIComp) {
				// Menu components are never placed on this view.
				if ((node instanceof VJMenu)) {
					continue;
				}

				VJNodeUIInfo nodeInfo;
				
				Point location = addInfo.getLocation();
				// A location supplied by another view is replaced by the result of
				// getDefaultNodeLocation for that location.
				if (originator != this) {
					//	added by another view: use a default location
					location = getDefaultNodeLocation( location);
				} 
				
				nodeInfo = addNode(node, location, addInfo.getSize());

				if (nodeInfo != null)
				{
					// Add to list
					super.nodeInfoList.put(node, nodeInfo);
				}
			}
			else {
				// Components that are not embedded UI components are never added here; a warning
				// appears only when this view started the add.
				if (originator == this) {
					Component nodeUI = node.getUIComponent();
					//
					//	If this specialized component is supposed to be a GUI one
					//	it should have a non-null ui-component representation
					//
					if ( nodeUI == null) {
						// The warning appears only while showTheMessageAgain allows it; the
						// component is then skipped.
						if (notGUIMsgDlg == null) {
							notGUIMsgDlg = new VJMessageDialog(VJController.getGlobalController().getMainWindow(),
								I18N.fmtMsg("sun.jws.vj.ui.NotGUIWarn", node.getName()), true);
						} 

						if (notGUIMsgDlg.showTheMessageAgain()) {
							notGUIMsgDlg.setMessage(I18N.fmtMsg("sun.jws.vj.ui.NotGUIWarn", node.getName()));
							notGUIMsgDlg.setVisible(true);
						}
						continue;
					}

					// We now determine whether the component has a ui that is in its own Window
					if (nodeUI instanceof Window) {
						if (isFrameMsgDlg == null) {
							isFrameMsgDlg = new VJMessageDialog(VJController.getGlobalController().getMainWindow(),
								I18N.fmtMsg("sun.jws.vj.ui.GUIInOwnWindow", node.getName()), true);
						}

						if (isFrameMsgDlg.showTheMessageAgain()) {
							isFrameMsgDlg.setMessage(I18N.fmtMsg("sun.jws.vj.ui.GUIInOwnWindow", node.getName()));
							isFrameMsgDlg.setVisible(true);
						}
					}
				}
			}
		}

		if (repaintIt)
		{
			getViewPanel().repaint();
		}
	}

	/**
	 * Turns off the border panel's edit mode for each selected node before dropping it from
	 * nodeInfoList; components that were never registered are ignored.
	 */
	public void componentsRemoved(VJDesignContainer container, VJView originator, Vector components)
	{
		Enumeration list = components.elements();
		VJComponent node;
		VJPhysNodeUIInfo nodeInfo;

		while (list.hasMoreElements())
		{
			node = (VJComponent)list.nextElement();
			nodeInfo = (VJPhysNodeUIInfo)super.nodeInfoList.get(node);
			if (nodeInfo != null)
			{
				if (nodeInfo.isSelected())
				{
					nodeInfo.getBorderPanel();
					nodeInfo.getBorderPanel().setEditMode(false);
				}

				super.nodeInfoList.remove(node);
			}
		}
	}

	/**
	 * Rounds each coordinate to the nearest grid line, with ties rounding up. With grid 20, x 29
	 * has offset 9, which is below 10, so it becomes 20; x 30 has offset 10, so it becomes 40. A
	 * negative x such as -5 has offset -5, so it becomes 0. Values at or past the panel size are
	 * then pulled back to size minus gridSize.
	 */
	protected void snapToGrid(VJNodeUIInfo nodeInfo)
	{
		if (isSnapMode)
		{
			Point curLoc = nodeInfo.getLocation();
			Panel p = getViewPanel();
			Rectangle bounds = p.getBounds();
			int offset;

			offset = curLoc.x % gridSize;
			if (offset < gridSize/2)
			{
				curLoc.x -= offset;
			}
			else
			{
				curLoc.x += (gridSize - offset);
			}

			offset = curLoc.y % gridSize;
			if (offset < gridSize/2)
			{
				curLoc.y -= offset;
			}
			else
			{
				curLoc.y += (gridSize - offset);
			}

			// Bounds checking
			if (curLoc.x < 0)
			{
				curLoc.x = 0;
			}
			else if (curLoc.x >= bounds.width)
			{
				curLoc.x = bounds.width - gridSize;
			}

			if (curLoc.y < 0)
			{
				curLoc.y = 0;
			}
			else if (curLoc.y >= bounds.height)
			{
				curLoc.y = bounds.height - gridSize;
			}


			nodeInfo.setLocation(curLoc);
		}
	}

	// Align the Selected nodes to the specified alignment
	protected void align(int alignment)
	{
		int alignVal;
		if (alignment == ALIGN_RIGHT || alignment == ALIGN_BOTTOM)
			alignVal = -Integer.MAX_VALUE;
		else
			alignVal = Integer.MAX_VALUE;

		Vector selInfoList = new Vector();

		// Find the extreme value and collect the selected nodes
		Enumeration list = super.nodeInfoList.elements();
		VJNodeUIInfo nodeInfo;
		Rectangle bounds;
		while (list.hasMoreElements())
		{
			nodeInfo = (VJNodeUIInfo)list.nextElement();
			if (nodeInfo.isSelected())
			{
				selInfoList.addElement(nodeInfo);
				bounds = nodeInfo.getBounds();

				switch( alignment) {
				case ALIGN_LEFT:
					if (bounds.x < alignVal)
						alignVal = bounds.x;
					break;
				case ALIGN_RIGHT:
					if (bounds.x+bounds.width > alignVal)
						alignVal = bounds.x+bounds.width;
					break;
				case ALIGN_TOP:
					if (bounds.y < alignVal)
						alignVal = bounds.y;
					break;
				case ALIGN_BOTTOM:
					if (bounds.y+bounds.height > alignVal)
						alignVal = bounds.y+bounds.height;
					break;
				case ALIGN_WIDTH:
					if (bounds.width < alignVal)
						alignVal = bounds.width;
					break;
				case ALIGN_HEIGHT:
					if (bounds.height < alignVal)
						alignVal = bounds.height;
					break;
				}
			}
		}

		// Align all selected nodes
		if (selInfoList.size() > 1) {
			list = selInfoList.elements();
			while (list.hasMoreElements())
			{
				nodeInfo = (VJNodeUIInfo)list.nextElement();
				bounds = nodeInfo.getBounds();
				Rectangle newBounds = new Rectangle(bounds.getLocation(), bounds.getSize());

				switch( alignment) {
				case ALIGN_LEFT:
					newBounds.x = alignVal;
					break;
				case ALIGN_RIGHT:
					newBounds.x = alignVal-bounds.width;
					break;
				case ALIGN_TOP:
					newBounds.y = alignVal;
					break;
				case ALIGN_BOTTOM:
					newBounds.y = alignVal-bounds.height;
					break;
				case ALIGN_WIDTH:
					newBounds.width = alignVal;
					break;
				case ALIGN_HEIGHT:
					newBounds.height = alignVal;
					break;
				}

				nodeInfo.setBounds(newBounds);
			}
		}
	}

	//	Handles copy and paste
	public void itemsPasted(
							VJDesignContainer container,
							VJView originator,
							VJUIClipBoardObject clipObj)
	{
		VJComponent node;
		VJNodeUIInfo nodeInfo;
		Rectangle bounds;
		int pasteCount = clipObj.getPasteCount();
		Vector compVector = clipObj.getVJComponentList();
		Vector infoVector = clipObj.getPhysInfoList();
		Enumeration compList = compVector.elements();
		Enumeration list = infoVector.elements();

		while (compList.hasMoreElements()) {
			node = (VJComponent)compList.nextElement();
			node.getUIComponent();
			nodeInfo = (VJNodeUIInfo)list.nextElement();

			if ( nodeInfo != null ) {
				bounds = nodeInfo.getBounds();

				// Each paste shifts by 10 pixels per paste count; for example, count 2 moves
				// (100,100) to (120,120). If the new top-left falls outside the panel's own
				// coordinate area, it is moved back by 20 per count, a net shift of -10 per count.
				// If it is still outside, it goes to (count,count).
				bounds.x += pasteCount*10;
				bounds.y += pasteCount*10;

				if (! getViewPanel().contains( bounds.getLocation())) {
					bounds.x -= pasteCount*20;
					bounds.y -= pasteCount*20;
					if (! getViewPanel().contains( bounds.getLocation())) {
						bounds.x = pasteCount;
						bounds.y = pasteCount;
					}
				}

				addNode( node,
						bounds.getLocation(),
						bounds.getSize());
			}
		} /*	while	*/

	}	/*	itemsPasted	*/

	//==============================================================================
	// Modifying routines
	//==============================================================================

	public void setShowMode(int mode)
	{
		if (showMode == mode) return;

		showMode = mode;
		Panel p = getViewPanel();
		Graphics g = p.getGraphics();
		if (g != null)
		{
			if (mode == HIDE_GRID)
			{
				Dimension d = p.getSize();
				g.clearRect(0, 0, d.width, d.height);
			}
			g.dispose();

			Panel panel = getViewPanel();
			panel.invalidate();
			panel.repaint();
		}
	}

	protected void setSnapMode(boolean doSnap)
	{
		isSnapMode = doSnap;
	}


	/**
	 * Any category other than SMALL_GRID or LARGE_GRID gives the medium size.
	 */
	protected void setGridSize(int sizeCat)
	{
		if (sizeCat == SMALL_GRID) {
			gridSize = SMALL_GRID_SIZE;
		}
		else if (sizeCat == LARGE_GRID) {
			gridSize = LARGE_GRID_SIZE;
		}
		else {
			gridSize = MED_GRID_SIZE;
		}

		if (showMode == SHOW_GRID)
		{
			// Toggle the show mode
			setShowMode(HIDE_GRID);
			setShowMode(SHOW_GRID);
		}
	}

	protected void refreshBorder(VJComponent node)
	{
		// Force the uiinfo to update its alignment and grab point positions
		// on demand.  This is necessary when a property is modified in the
		// the property editor and more space is needed for the ui control
		// on the physical view that is more than what was specified.
		VJPhysNodeUIInfo nodeInfo = (VJPhysNodeUIInfo)super.nodeInfoList.get(node);
		// Components without an info and nodes that are not selected are left alone.
		if ((nodeInfo != null) && (nodeInfo.isSelected()))
		{
			nodeInfo.getBorderPanel().fitToComponent();
		}
	}


	/**
	 * Detaches the mouse, motion and paint listeners and both popups, then turns off edit mode on
	 * the selected nodes. The selection flags are kept so serializationEpilog can restore the
	 * borders.
	 */
	protected void serializationProlog()
	{
		VJDesignPanel vPanel = (VJDesignPanel)getViewPanel();
		VJNodeUIInfo node;

		// These are not serializable.
		if (listenersAdded) {
			vPanel.removeMouseListener(this);
			vPanel.removeMouseMotionListener(this);
			vPanel.removeListenerForVJPaint();

			listenersAdded = false;

			vPanel.remove(super.nodePopup);
			vPanel.remove(super.viewPopup);
		}

		// Delete border panels (not serializable)
		Enumeration list = super.nodeInfoList.elements();
		while (list.hasMoreElements())
		{
			node = (VJPhysNodeUIInfo)list.nextElement();
			if (node.isSelected()) {
				((VJPhysNodeUIInfo)node).getBorderPanel().setEditMode(false);
			}
		}
	}

	/**
	 * Reverses serializationProlog: it reattaches the listeners and popups and turns edit mode
	 * back on for every node still flagged as selected.
	 */
	protected void serializationEpilog()
	{
		VJDesignPanel vPanel = (VJDesignPanel)getViewPanel();
		VJNodeUIInfo node;

		if (! listenersAdded) {
			vPanel.addMouseListener(this);
			vPanel.addMouseMotionListener(this);
			vPanel.addListenerForVJPaint(this);

			listenersAdded = true;

			vPanel.add(super.nodePopup);
			vPanel.add(super.viewPopup);
		}

		// Restore border panels of selected nodes
		Enumeration list = super.nodeInfoList.elements();
		while (list.hasMoreElements())
		{
			node = (VJPhysNodeUIInfo)list.nextElement();
			if (node.isSelected()) {
				((VJPhysNodeUIInfo)node).getBorderPanel().setEditMode(true);
			}
		}
	}



	// Design time methods
	public void writeDesignTimeInfo(ObjectOutputStream out)
		throws IOException
	{
		super.writeDesignTimeInfo(out);

		// Compile the list of nodes/components
		out.writeInt(super.nodeInfoList.size());

		Enumeration keys = super.nodeInfoList.keys();
		Enumeration values = super.nodeInfoList.elements();

		while (keys.hasMoreElements())
		{
			VJComponent comp = (VJComponent)keys.nextElement();
			VJPhysNodeUIInfo info = (VJPhysNodeUIInfo)values.nextElement();
			out.writeObject(comp);
			info.writeDesignTimeInfo(out);
		}
	}

	/**
	 * Must mirror writeDesignTimeInfo: first the base data, then the count, then component/info
	 * pairs. Border panels are not part of the stream, so each info gets a new one here. introOn
	 * is cleared because the restored view already has content. A non-IO exception, such as a
	 * ClassNotFoundException from readObject or a failed cast, is printed and rethrown as an
	 * IOException.
	 */
	public void readDesignTimeInfo(ObjectInputStream in, int version)
		throws IOException
	{
		int i;
		super.readDesignTimeInfo(in, version);

		try {
			// Read all node infos and give each a border panel
			int nodeInfoListSize = in.readInt();

			for (i = 0; i < nodeInfoListSize; i++)
			{
				VJComponent comp = (VJComponent)in.readObject();
				VJPhysNodeUIInfo info = new VJPhysNodeUIInfo(comp);

				info.readDesignTimeInfo(in, version);
				info.setBorderPanel(new VJPhysBorderPanel(this, info));

				super.nodeInfoList.put(comp, info);
			}

			introOn = false;
		} catch (IOException e1) {
			throw(e1);
		} catch (Exception e) {
			e.printStackTrace();
			throw(new IOException("Corrupted PhysView Info"));
		}
	}


}
