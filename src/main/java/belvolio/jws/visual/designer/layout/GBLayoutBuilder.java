package belvolio.jws.visual.designer.layout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Hashtable;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.AMTracker;
import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.designer.base.DesignerCommand;
import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.awt.GBContainer;
import belvolio.jws.visual.rt.awt.GBLayout;
import belvolio.jws.visual.rt.awt.GBPanel;
import belvolio.jws.visual.rt.awt.VJPanel;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.java.awt.ComponentShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ContainerShadow;

/**
 * GBLayoutBuilder - internal builder for GBLayout
 *
 */

public class GBLayoutBuilder implements GBContainer, LayoutPanel
{
    //
    // Class data
    //
    private static PendingDrop	pendingDrop = new PendingDrop();

    //
    // Class constants
    //

    // Internal drag mode constants
    private static final int 	NORMAL = 0;
    private static final int 	MOVE = 1;
    private static final int 	RESIZE = 2;

    // Special key code for delete key
    private static final int 	DELETE_KEY = 127;

    // Modifier value for right mouse clicks
    private static final int 	RIGHT_MOUSE = 0x4;

    // Resize cursor constants, in the order of the resize points
    private static final int[] 	resizecursors = 
        { Frame.NW_RESIZE_CURSOR,
	      Frame.N_RESIZE_CURSOR,
	      Frame.NE_RESIZE_CURSOR,
	      Frame.W_RESIZE_CURSOR,
            Frame.E_RESIZE_CURSOR,
	      Frame.SW_RESIZE_CURSOR,
            Frame.S_RESIZE_CURSOR,
	      Frame.SE_RESIZE_CURSOR
        };

    /**
     * Width in pixels of a grid line. The last column and row each hold their closing line inside
     * them.
     */
    private static final int 	lw = 3; 	// left and top edges
    private static final int 	rw = 4; 		// right and bottom edges
    private static final int 	xrw = 1; 					// difference in the widths

    // Extra space added to each column and row in layout mode.
    private static final int 	emptyPad = 10;		

    // This is the default column width and row height
    static final int 			minColumnWidth = 14;	
    static final int 			minRowHeight = 14;	

    // This is the inset amount outside the dimension cells
    static final int 			minInset = 10;		
    
    //
    // Instance data
    //
    // Drag mode
    private int				dragmode;

    // Param for resize mode.
    private ResizeControl	resizeControl;

    // Resize rectangle for preview
    private Rectangle	 	resizeRect;

    // All layoutBuilder states change between these two modes.
    private boolean 		layoutMode;

    // When TRUE, this layout panel is selected.
    private boolean			selfSelected;

    // Index of the currently selected column or row, or -1 if one is not selected.
    private int				selectedColumn = -1;
    private int				selectedRow = -1;

    // Row and column to select later, or -2 if none is pending
    int						pendingRow = -2;
    /**
     * A pending value of -1 is still applied and clears the selection; only -2 means nothing is
     * pending.
     */
    int						pendingColumn = -2;

    // Mouse coordinates used to track a dragged component
    int						dragX, dragY;

    // Currently selected components
    private Hashtable		selectedCompTable;

    // Layout that positions this panel's components
    private GBLayout 		gridbag;

    // Position and dimension arrays
    // origin is the upper left corner of the grid
    private Point			origin;	
    // dims is an array of two arrays. dims[0][] holds the width of each column,
    // dims[1][] holds the height of each row.
    private int[][] 		dims; 		
    // pos is an array of two arrays. pos[0][] holds the x location of each column.
    // pos[1][] holds the y location of each row.
    private int[][] 		pos;
    // width and height of the grid, not counting borders, added to origin to get
    // the corner location of the grid.
    private int 			width;		
    private int 			height;

    // Component matrix lookup, indexed by column and row,
    // built in cacheCompMatrix()
    private Component[][] 	compmatrix;

    // The gbpanel associated with this Layout panel.
    GBPanel					gbpanel;

    // Preview double-buffering
    private boolean 		bufferPainted;	// Set to false whenever the buffer must be redrawn
    /**
     * The offscreen image is the panel size less its insets.
     */
    private Image 			buffer;
    private int 			prevW;
    private int 			prevH;

    // Set when a mouse down falls outside the grid
    private boolean 		ignoreMouse;

    private int				prevX;
    private int				prevY;


    /**
     * No arg constructor
     */
    public GBLayoutBuilder() {
    	this(1,1);
    }

    /**
     * Create an empty grid with the specified number of rows and columns.
     *
     * Generally, it will be more efficient to create the grid with the 
     * exact dimensions.
     */
   
    public GBLayoutBuilder(int rows, int columns) {
    	// Row and column counts below one are raised to one, so the grid is never empty.
    	if (rows < 1) {
    	    rows = 1;
    	}
    	if (columns < 1) {
    	    columns = 1;
    	}

    	this.layoutMode = false;

    	// Hashtable for holding the selected components
    	this.selectedCompTable = new Hashtable();
    
    	// Layout used for positioning this panel's components
    	this.gridbag = new GBLayout();

    	// Initialize column widths and row heights to the minimum size.
    	int[] w = new int[columns];
    	int[] h = new int[rows];
    	for (int x = 0; x < columns; x++) {
    	    w[x] = minColumnWidth;
    	}
    	for (int y = 0; y < rows; y++) {
    	    h[y] = minRowHeight;
    	}
    	// gbpanel is still null here, so the superinvalidate calls inside these setters do
    	// nothing. The widths create zero weights, which the weight setters then replace.
    	setColumnWidths(w);
    	setRowHeights(h);

    	// Initialize column and row weights to zero
    	double[] wx = new double[columns];
    	double[] wy = new double[rows];
    	setColumnWeights(wx);
    	setRowWeights(wy);
    }

    /**
     * Attaches the panel and installs this builder's gridbag
     * as its layout.
     **/
    public void setGBPanel(GBPanel panel) {
	this.gbpanel = panel;

	if (this.gbpanel != null) {
	    // setLayoutSuper is needed because setLayout here ignores every call.
	    this.gbpanel.setLayoutSuper(gridbag);
	    superinvalidate();
	}
    }

    /**
     * Traverses up the hierarchy until it finds the enclosing
     * VJLayout instance and returns it.
     **/
    private VJLayout VJLayout() {
	// Returns null when gbpanel is null or no ancestor is a VJLayout.
	Container cntr = gbpanel;
	while ((cntr != null) && !(cntr instanceof VJLayout)) {
	    cntr = cntr.getParent();
	}

	return (VJLayout) cntr;
    }

    /**
     * This is to disallow any external attempts to use setLayout().
     */
    public void setLayout(LayoutManager mgr) {
    }

    /**
     * dims, pos and origin are refreshed before any painting. compmatrix is only rebuilt in layout
     * mode, the only mode where hit tests and grid lines use it.
     */
    public void layout() {
	
	// Pre-calculate the layout position.
	
	cachePaintInfo();
	bufferPainted = false;
	
	if (layoutMode) {
	    cacheCompMatrix();
	    if (selfSelected) { // Show updated dimension in the bars
		VJLayout().repaintBars();
	    }
	    gbpanel.repaint();
	}
    }

    // Invalidate the layout. No new layout is generated at this time.
    public Component add(Component comp) {
	superinvalidate();
	return comp;
    }

    public void remove(Component comp) {
	// The component is unselected first, so its outline is erased from the buffer.
	unselectComponent(comp);
	superinvalidate();
    }

    public void removeAll() {
	unselectAllComponents();
	superinvalidate();
    }
    
    public void update(Graphics g) {
	draw(g);
    }


    //
    // Paint methods. These don't exactly follow JDK 1.1 practice
    // For example, GBLayoutBuilder.update calls draw() directly.
    //
    public void paint(Graphics g) {
	draw(g);
    }
    public void repaint() {
	bufferPainted = false;
	gbpanel.repaint();
    }

    //
    // Key and mouse events
    //
    public boolean handleEvent(java.awt.Event evt) {
	switch (evt.id) {
	case java.awt.Event.KEY_ACTION:
	case java.awt.Event.KEY_PRESS:
	    if (!keyDown(evt, evt.key)) {
		return forwardEvent(evt);
	    }
	    return true;
	case java.awt.Event.KEY_ACTION_RELEASE:
	case java.awt.Event.KEY_RELEASE:
	    if (!keyUp(evt, evt.key)) {
		return forwardEvent(evt);
	    }
	    return true;
	case java.awt.Event.MOUSE_DOWN:
	    return mouseDown(evt, evt.x, evt.y);
	case java.awt.Event.MOUSE_UP:
	    return mouseUp(evt, evt.x, evt.y);
	case java.awt.Event.MOUSE_MOVE:
	    return mouseMove(evt, evt.x, evt.y);
	case java.awt.Event.MOUSE_ENTER:
	    return mouseEnter(evt, evt.x, evt.y);
	case java.awt.Event.MOUSE_EXIT:
	    return mouseExit(evt, evt.x, evt.y);
	case java.awt.Event.MOUSE_DRAG:
	    return mouseDrag(evt, evt.x, evt.y);
	default:
	    return false;
	}
    }
    
    // Forward an event to the selected component
    private boolean forwardEvent(Event evt) {

	// If no component is selected, return false.
	Component comp = selectedComponent();
	if (comp == null) {
	    return false;
	}
	
	// Send the message.	    
	AttributeManager mgr = lookupShadow(comp);
	if (mgr == null) {
	    return false;
	}
	// The key event is passed on as an AWT message to the selected component's shadow. False is
	// still returned, so normal handling continues.
	mgr.postMessage(new Message(mgr, "AWT", evt, true));

	return false;
    }
    
    //
    // Grid bag methods
    //
    public void setConstraints(Component comp, GBConstraints c) {
	// location, size and minsize come from the layout itself, so the caller's values for them are
	// replaced by the current ones.
	GBConstraints oldc = gridbag.getConstraints(comp);
	if (oldc != null) {
	    // The location constraints are managed by this gridbag layout.
	    c.location = oldc.location;
	    c.size = oldc.size;
	    c.minsize = oldc.minsize;
	}
	// The grid is grown before storing, so the cells of the span exist.
	growGrid(c);

	// The layout keeps a copy, so later changes to the caller's object do not reach it.
	c = (GBConstraints)c.clone();
	if (layoutMode) {
	    // hardinsets depend on the mode; layoutMode and previewMode rewrite them for every
	    // component on a switch.
	    c.hardinsets = layoutInsets(c);
	} else {
	    c.hardinsets = new Insets(0, 0, 0, 0);
	}
	gridbag.setConstraints(comp, c);
	superinvalidate();
    }

    public GBConstraints getConstraints(Component comp) {
	return gridbag.getConstraints(comp);
    }

    public void setColumnWeights(double[] w) {
	if (w == null) {
	    return;
	}
	
	// Widths are kept at least as long as the weights; any added entries are zero.
	gridbag.columnWidths = ensureLength(gridbag.columnWidths, w.length);
	gridbag.columnWeights = w;
    }

    public void setRowWeights(double[] w) {
	if (w == null) {
	    return;
	}

	gridbag.rowHeights = ensureLength(gridbag.rowHeights, w.length);
	gridbag.rowWeights = w;
    }
   
    public double[] getColumnWeights() {
	return gridbag.columnWeights;
    }

    public double[] getRowWeights() {
	return gridbag.rowWeights;
    }

    public void setColumnWidths(int[] w) {
	if (w == null) {
	    return;
	}
	
	// Clone so that the caller's array is not changed.
	w = cloneArray(w);

	// Keep the columnWeights array in sync
	gridbag.columnWeights = ensureLength(gridbag.columnWeights, w.length);

	// In layout mode the stored widths carry emptyPad, and getColumnWidths removes it again.
	// Example: 14 is stored as 24 and read back as 14.
	if (layoutMode) {
	    for (int i = 0; i < w.length; i++) {
		w[i] += emptyPad; 
	    }
	}
	gridbag.columnWidths = w;
	superinvalidate();
    }

    public void setRowHeights(int[] h) {
	if (h == null) {
	    return;
	}
	h = cloneArray(h);

	// Keep the rowWeights array in sync
	gridbag.rowWeights = ensureLength(gridbag.rowWeights, h.length);

	if (layoutMode) {
	    for (int i = 0; i < h.length; i++) {
		h[i] += emptyPad; // Account for inset
	    }
	}
	gridbag.rowHeights = h;
	superinvalidate();
    }
	
    // Returns an array at least the specified length, containing all the data 
    // from the original array.  If it is long enough, it is the original array;
    // otherwise a new array is created and padded with zeros at the end.
    private int[] ensureLength(int[] a, int len) {
	if (a == null) {
	    return new int[len];
	}
	// Example: {5, 6} with len 4 gives {5, 6, 0, 0}. A longer array is returned unchanged, never
	// truncated.
	if (a.length < len) {
	    int[] tmp = new int[len];
	    System.arraycopy(a, 0, tmp, 0, a.length);
	    return tmp;
	}
	return a;
    }

    private double[] ensureLength(double[] a, int len) {
	if (a == null) {
	    return new double[len];
	}
	if (a.length < len) {
	    double[] tmp = new double[len];
	    System.arraycopy(a, 0, tmp, 0, a.length);
	    return tmp;
	}
	return a;
    }
    
    public int[] getColumnWidths() {
	int[] w = gridbag.columnWidths;
	// Callers get a copy without the layout-mode pad, so changing it does not touch the layout.
	w = cloneArray(w);

	if (layoutMode) {
	    for (int i = 0; i < w.length; i++) {
		w[i] -= emptyPad;
	    }
	    return w;
	}
	return w;
    }

    public int[] getRowHeights() {
	int[] h = gridbag.rowHeights;
	h = cloneArray(h);

	if (layoutMode) {
	    for (int i = 0; i < h.length; i++) {
		h[i] -= emptyPad; // Account for inset
	    }
	    return h;
	}
	
	return h;
    }

    private GBConstraints lookupConstraints(AttributeManager mgr) {

	// A missing value yields default constraints. A present one is cloned, so the edits that
	// follow do not change the shadow's stored object.
	GBConstraints c = (GBConstraints)mgr.get("GBConstraints");
	if (c == null) {
	    c = new GBConstraints();
	} else {
	    c = (GBConstraints)c.clone();
	}

	// A relative grid position (-1) is changed to zero.
	if (c.gridx == -1) {
	    c.gridx = 0;
	}
	if (c.gridy == -1) {
	    c.gridy = 0;
	}

	return c;
    }

    //
    // Implementation
    //

    /**
     * Validates the enclosing window, which lays out the subpanels,
     * and then lets VJLayout check its positions.
     **/
    public void revalidate() {	
	// Nothing is validated when the panel is not in a window.
	Window win = VJUtil.util.getWindow(gbpanel);
	if (win != null) {
	    win.validate();
	    VJLayout().checkPositions();
	}
    }
    
    /**
     * Everything from the panel up to and including the first Window is invalidated, so the
     * window's next validate lays this panel out again. The call does nothing before setGBPanel.
     */
    public void superinvalidate() {
	if (gbpanel == null) {
	    return;
	}

	bufferPainted = false;
	gbpanel.invalidate();

	Component p = gbpanel.getParent();
	while (p != null) {
	    p.invalidate();
	    if (p instanceof Window) {
		break;
	    }
	    p = p.getParent();
	}
    }

    /**
     * Switches to layout mode, adding room around every cell for the grid lines.
     **/
    public void layoutMode() {
	// The check matters: a second call would add emptyPad to every column and row again.
	if (layoutMode) {
	    return;
	}
	
	layoutMode = true;

	// Expand the columns and rows to allow space for the grid lines.
	for (int i = 0; i < gridbag.columnWidths.length; i++) {
	    // The arrays are changed in place; previewMode takes away exactly the same amount.
	    gridbag.columnWidths[i] += emptyPad;
	}
	for (int i = 0; i < gridbag.rowHeights.length; i++) {
	    gridbag.rowHeights[i] += emptyPad;
	}

	// Expand the insets of every component
	int ncomponents = gbpanel.countComponents();
	for (int i = 0; i < ncomponents; i++) {
	    Component comp = gbpanel.getComponent(i);
	    GBConstraints c = gridbag.getConstraints(comp);
	    c.hardinsets = layoutInsets(c);
	    gridbag.setConstraints(comp, c);
	}
	
	// Invalidate the layout so the buffer is repainted
	if (gbpanel != null) {
	    gbpanel.invalidate();
	}
    }
    
    /**
     * Switches back from layout mode, removing the extra cell space.
     **/
    public void previewMode() {
	if (!layoutMode) {
	    return;
	}
	
	layoutMode = false;

	// Remove the space reserved for the grid lines
	for (int i = 0; i < gridbag.columnWidths.length; i++) {
	    gridbag.columnWidths[i] -= emptyPad;
	}
	for (int i = 0; i < gridbag.rowHeights.length; i++) {
	    gridbag.rowHeights[i] -= emptyPad;
	}

	// Clear the insets of every component
	int ncomponents = gbpanel.countComponents();
	for (int i = 0; i < ncomponents; i++) {
	    Component comp = gbpanel.getComponent(i);
	    GBConstraints c = gridbag.getConstraints(comp);
	    c.hardinsets = new Insets(0, 0, 0, 0);
	    gridbag.setConstraints(comp, c);
	}

	// Invalidate the layout so the buffer is repainted
	if (gbpanel != null) {
	    gbpanel.invalidate();
	}
    }

    public void select() {
	if (!selfSelected) {
	    selfSelected = true;
	    repaint();
	}
    }

    /**
     * If the panel is selected, it unselects the components, row
     * and column and repaints.
     **/
    public void unselect() {
	if (selfSelected) {
	    selfSelected = false;

	    unselectAllComponents();
	    selectColumn(-1);
	    selectRow(-1);
	    repaint();
	}
    }

    // Return the x positions of the column lines and the y positions
    // of the row lines.
    public int [][] getPositions() {
	// This is the cached array itself, refreshed on every layout().
	return pos;
    }

    public void setColumnWeight(int index, double weight) {
	// The array is changed in place, and then the whole array is written to the shadow.
	gridbag.columnWeights[index] = weight;
	setShadowColumnWeights(gridbag.columnWeights);
	superinvalidate();
    }

    public void setRowWeight(int index, double weight) { 
	gridbag.rowWeights[index] = weight; 
	setShadowRowWeights(gridbag.rowWeights);
	superinvalidate();   
    }

    public void setColumnWidth(int index, int w) {
	// The new width goes only to the shadow attribute, not to the gridbag directly.
	int[] widths = getColumnWidths();
	widths[index] = w;
	setShadowColumnWidths(widths);
	superinvalidate();   
    }
   
    public void setRowHeight(int index, int h) { 
	int[] heights = getRowHeights();
	heights[index] = h;
	setShadowRowHeights(heights);
	superinvalidate(); 
    }
    
    private int[] cloneArray(int[] src) {
	// src must not be null.
	int[] dest = new int[src.length];
	System.arraycopy(src, 0, dest, 0, src.length);
	return dest;
    }
    
    public synchronized void selectColumn(int index) {
	// Any explicit selection cancels a pending one.
	pendingColumn = -2;
	if (selectedColumn == index) {
	    return;
	}
    
	// The old highlight is erased in the buffer before selectedColumn changes, because
	// fillSelectedColumn reads the field to know where to paint.
	if (selectedColumn != -1 && buffer != null) {
	    fillSelectedColumn(buffer.getGraphics(), true, gbpanel.insets());
	}
	selectedColumn = index;
	
	if (selfSelected) {
	    VJLayout().selectColumn(index);
	}
	repaint();
    }
    
    public synchronized void selectRow(int index) {
	pendingRow = -2;
	if (selectedRow == index) {
	    return;
	}
    
	if (selectedRow != -1 && buffer != null) {
	    fillSelectedRow(buffer.getGraphics(), true, gbpanel.insets());
	}
	selectedRow = index;
	if (selfSelected) {
	    VJLayout().selectRow(index);
	}
	repaint();
    }

    // Expand the grid if the constraints extend past the grid bounds.
    private void growGrid(GBConstraints c) {
        
    	// The counts are taken once, and each missing index from the old count up to the span end
    	// is requested. Example: 3 columns and gridx 2 with gridwidth 3 request columns 3 and 4.
    	final int gridwidth = gridbag.columnWidths.length;
    	final int gridheight = gridbag.rowHeights.length;

    	// Add columns up to the right edge of the constraints
    	int num = c.gridx + c.gridwidth;
    	for (int i = gridwidth; i < num; i++) {
    	    addColumn(i);
    	}

    	// Add rows up to the bottom edge of the constraints
    	num = c.gridy + c.gridheight;
    	for (int i = gridheight; i < num; i++) {
    	    addRow(i);
    	}
    }

    // must be in LayoutMode()
    private Insets layoutInsets(GBConstraints c) {

	// Add the normal padding.  Shrink the right and bottom by lw
	// unless the component is at the grid edge.
	int right = emptyPad;
	int bottom = emptyPad;
  
	// Example in layout mode: an interior component gets Insets(10, 10, 7, 7). At the right or
	// bottom grid edge that side stays 10, leaving room for the closing grid line drawn lw pixels
	// inside the last column or row.
	if (!rightEdge(c)) {
	    right -= lw;
	}
	if (!bottomEdge(c)) {
	    bottom -= lw;
	}
	return new Insets(emptyPad, emptyPad, bottom, right);
    }

    /**
     * Add a column to the grid at a specific index.
     **/
    public void addColumn(int index) {
	int gridwidth = gridbag.columnWidths.length;
	// The range includes gridwidth itself, which appends a column after the last one.
	index = enforceRange(index, 0, gridwidth);
	shiftColumns(index, 1);
	superinvalidate();
    }

    /**
     * Add a row to the grid at a specific index. 
     */
    public void addRow(int index) {
	int gridheight = gridbag.rowHeights.length;
	index = enforceRange(index, 0, gridheight);
	shiftRows(index, 1);
	superinvalidate();
    }

    private int enforceRange(int num, int min, int max) {
	if (num > max) {
	    num = max;
	} else if (num < min) {
	    num = min;
	}

	return num;
    }
    
    /**
     * Inserts a column at index if incr is 1, or removes the column
     * at index if incr is -1.
     * Widths, weights and component constraints are updated in the shadow.
     * @exception Error if incr is less than -1.
     */
    private void shiftColumns(int index, int incr) {
	// Callers pass 1 or -1; anything below -1 throws.
	if (incr < -1) {
	    throw new Error(I18N.getMsg("belvolio.jws.visual.designer.layout.GBLayoutBuilder.shiftError"));
	}

	// Keep the selected column on the same grid column.
	if (selectedColumn != -1) {
	    // The selection stays on the same grid column, so a column inserted at or before it moves
	    // it one to the right.
	    if (index <= selectedColumn) {
		selectedColumn += incr;
		VJLayout().selectColumn(selectedColumn);
	    }
	}

	// Widths are read without emptyPad, so the shadow always receives unpadded values.
	int[] src = getColumnWidths();
	double[] srcW = getColumnWeights();
	int len = src.length;
	int[] dest = new int[len + incr];
	double[] destW = new double[len + incr];

	// Copy columns up to the index
	System.arraycopy(src, 0, dest, 0, index);
	System.arraycopy(srcW, 0, destW, 0, index);

	// Example with widths {a,b,c} and index 1: inserting gives {a,14,b,c}; deleting copies
	// len-index+incr = 1 entry and gives {a,c}.
	if (incr > 0) {
	    // Copy columns that need to be moved out by +1
	    System.arraycopy(src, index, dest, index + incr, len - index);
	    System.arraycopy(srcW, index, destW, index + incr, len - index);
	    
	    for (int i = 0; i < incr; i++) {
		// There will be no other components in this new col.
		dest[index + i] = minColumnWidth;
		destW[index + i] = 0.0;
	    }
	} else {
	    // Copy columns that need to be moved in by -1
	    System.arraycopy(src, index - incr, dest, index, len - index + incr);
	    System.arraycopy(srcW, index - incr, destW, index, len - index + incr);
	}
					
	setShadowColumnWidths(dest);
	setShadowColumnWeights(destW);

	// Shift the components.
	int ncomponents = gbpanel.countComponents();
	for (int i = 0; i < ncomponents; i++) {
	    Component comp = gbpanel.getComponent(i);
	    GBConstraints c = gridbag.getConstraints(comp);

	    // On insert a component starting at index moves right. On delete only one starting after
	    // index moves left, and one starting exactly at index keeps its gridx and loses one cell
	    // of width. checkColumnComponents has already refused the delete if such a component is
	    // one column wide.
	    boolean past;
	    if (incr > 0) {
		past = (c.gridx >= index);
	    } else {
		past = (c.gridx > index);
	    }

	    boolean within = (c.gridx + c.gridwidth > index); 
	    boolean adjacent = (c.gridx + c.gridwidth == index);

	    if (past) {
		c.gridx += incr;
	    } else if (within) {
		c.gridwidth += incr;
	    }
	    
	    // A component ending exactly at index keeps its numbers, but its constraints are still
	    // written back. Whether it touches the right grid edge can change with the column count,
	    // and layoutInsets depends on that.
	    if (past || within || adjacent) {
		setShadowConstraints(comp, c);
	    }
	}
    }

    /**
     * Inserts a row at index if incr is 1, or removes the row
     * at index if incr is -1.
     */
    private void shiftRows(int index, int incr) {
        if (incr < -1) {
            throw new Error(I18N.getMsg("belvolio.jws.visual.designer.layout.GBLayoutBuilder.shiftError"));
        }
        
	// Keep the selected row on the same grid row.
	if (selectedRow != -1) {
            if (index <= selectedRow) {
                selectedRow += incr;
                VJLayout().selectRow(selectedRow);
            }
	}

   
	int[] src = getRowHeights();
    	double[] srcW = getRowWeights();
	int len = src.length;
        int[] dest = new int[len + incr];
        double[] destW = new double[len + incr];

	System.arraycopy(src, 0, dest, 0, index);
    	System.arraycopy(srcW, 0, destW, 0, index);
        if (incr > 0) {
            System.arraycopy(src, index, dest, index + incr, len - index);
            System.arraycopy(srcW, index, destW, index + incr, len - index);
            for (int i = 0; i < incr; i++) {
		dest[index + i] = minRowHeight;
		destW[index + i] = 0.0;
            }
        } else {
	    System.arraycopy(src, index - incr, dest, index, len - index + incr);
    	    System.arraycopy(srcW, index - incr, destW, index, len - index + incr);
        }
	
	setShadowRowHeights(dest);
	setShadowRowWeights(destW);

	// Shift the components.
	int ncomponents = gbpanel.countComponents();
	for (int i = 0; i < ncomponents; i++) {
	    Component comp = gbpanel.getComponent(i);
	    GBConstraints c = gridbag.getConstraints(comp);
	    boolean past;
            
	    if (incr > 0) {
        	past = (c.gridy >= index);
            } else {
        	past = (c.gridy > index);
            }

            boolean within = (c.gridy + c.gridheight > index);
	    boolean adjacent = (c.gridy + c.gridheight == index);

	    if (past) {
        	c.gridy += incr;
	    } else if (within) {
        	c.gridheight += incr;
            }
            
            if (past || within || adjacent) {
	        setShadowConstraints(comp, c);
            }
	}
    }

    /**
     * Deletes a column. Returns false if there is no column to delete,
     * it is the only column, or a component occupies only that column.
     **/
    public boolean deleteColumn(int index) {
	// -1 means no column is selected.
	if (index == -1) {
	    return false;
	}
    
	int gridwidth = gridbag.columnWidths.length;
	index = enforceRange(index, 0, gridwidth);
	
	// The last column cannot be deleted.
	if (gridwidth <= 1) {
	    return false;
	}

	// A component occupying only this column blocks the delete; wider components just shrink.
	if (!checkColumnComponents(index)) {
	    return false;
	}
	// The selection must be cleared before shifting; otherwise shiftColumns would move it one left
	// onto the neighbouring column.
	if (selectedColumn == index) {
	    selectColumn(-1);
    }
	shiftColumns(index, -1);
	superinvalidate();
	return true;
    }

    /**
     * Deletes a row. Returns false if there is no row to delete,
     * it is the only row, or a component occupies only that row.
     **/
    public boolean deleteRow(int index) {
	if (index == -1) {
	    return false;
	}
    
	int gridheight = gridbag.rowHeights.length;
	index = enforceRange(index, 0, gridheight);
	
	// The last row cannot be deleted.
	if (gridheight <= 1) {
	    return false;
	}

	if (!checkRowComponents(index)) {
	    return false;
	}
	if (selectedRow == index) {
	    selectRow(-1);
	}
	shiftRows(index, -1);
	superinvalidate();
	
	return true;
    }
    
    private boolean checkColumnComponents(int index) {

	int ncomponents = gbpanel.countComponents();
	for (int i = 0; i < ncomponents; i++) {
	    Component comp = gbpanel.getComponent(i);
	    GBConstraints c = gridbag.getConstraints(comp);
	    if (c.gridx == index && c.gridwidth == 1) {
		// Column is in use, cannot delete.
		return false;
	    }
	}
	return true;
    }

    private boolean checkRowComponents(int index) {
	int ncomponents = gbpanel.countComponents();
	for (int i = 0; i < ncomponents; i++) {
	    Component comp = gbpanel.getComponent(i);
	    GBConstraints c = gridbag.getConstraints(comp);
	    if (c.gridy == index && c.gridheight == 1) {
		// Row is already in use, cannot delete.
		return false;
	    }
	}
	return true;
    }

    //
    // Drawing routines
    //
    private void fillRect(Graphics g, int x, int y, int w, int h) {

	// On Windows, also outline the rectangle.
	if (Global.isWindows()) { 
	    // drawRect(x, y, w-1, h-1) covers w by h pixels, so the outline and the smaller fill
	    // together cover the same area as a plain fill of w by h.
	    w--;
	    h--;
	    g.drawRect(x, y, w, h);
	}
	g.fillRect(x, y, w, h);
    }
    
    public void reshape(int x, int y, int w, int h) {
	// The buffer is recreated only when the size changes. It is the panel size less its insets and
	// is null when that size is empty.
	if (w != prevW || h != prevH) {
	    Insets i = gbpanel.insets();
	    
	    w -= (i.left + i.right);
	    h -= (i.top + i.bottom);
	    
	    bufferPainted = false;
	    if (w > 0 && h > 0) {	
		buffer = gbpanel.createImage(w, h);
	    } else {
		buffer = null;
	    }
	    prevW = w;
	    prevH = h;
	}
    }
    
    /**
     * Draw the whole panel from the offscreen buffer, repainting
     * the buffer first if needed.
     */
    private synchronized void draw(Graphics g) {

	// Nothing is drawn until reshape has made a buffer and layout() has set origin.
	if ((buffer == null) || (origin == null)) {
	    return;
	}
	
	// The buffer is repainted and copied under DesignerAccess.mutex.
	synchronized (DesignerAccess.mutex) {
	    Dimension size = gbpanel.size();
	    Insets insets = gbpanel.insets();
    
	    if (!bufferPainted) {
		bufferPainted = true;
		drawBuffer(size, insets);
	    }
		
	    // The panel's own Graphics is preferred over the one passed in when it is available.
	    Graphics new_graphics = gbpanel.getGraphics();
	    if (new_graphics != null) {
		g = new_graphics;
	    }
	    // The buffer excludes the insets, so it is placed at insets.left and insets.top, and every
	    // drawing into it subtracts the insets.
	    g.drawImage(buffer, insets.left, insets.top, null);
	}
    }
    
    private void drawBuffer(Dimension size, Insets insets) {
	
	Graphics g = buffer.getGraphics();
	
	if (!layoutMode) {
	    g.setColor(gbpanel.getBackground());
	    fillRect(g, 0, 0, size.width - (insets.left + insets.right),
	             size.height - (insets.top + insets.bottom));
	} else {
	    // Order matters: backgrounds and highlights first, the intersection over both, then grid
	    // lines and selection outlines on top.
	    fillBorders(g, size, insets);
	    
	    fillSelectedColumn(g, false, insets);
	    fillSelectedRow(g, false, insets);	
	    fillIntersection(g, insets);

	    drawGridLines(g, insets);
	    drawSelectedComponents(g, insets);
	}
    }
    
    private void cacheCompMatrix() {
	final int gridwidth = gridbag.columnWidths.length;
	final int gridheight = gridbag.rowHeights.length;

	int ncomponents = gbpanel.countComponents();
	// The matrix is indexed [column][row]. Where components overlap, the one later in the panel's
	// order wins.
	compmatrix = new Component[gridwidth][gridheight]; // reset matrix
	
	for (int i = 0; i < ncomponents; i++) {
	    Component comp = gbpanel.getComponent(i);
	    GBConstraints c = gridbag.getConstraints(comp);

	    int mx = c.gridx + c.gridwidth;
	    int my = c.gridy + c.gridheight;
	    for (int x = c.gridx; x < mx; x++) {
		for (int y = c.gridy; y < my; y++) {	
		    compmatrix[x][y] = comp;
		}
	    }
	}
    }

    /**
     * Calculate dimensions, origin and positions of the grid
     * @see GBLayout.getLayoutDimensions
     * @see GBLayout.getLayoutOrigin
     * @see GBLayoutBuilder.calcPositions
     **/    
    private void cachePaintInfo() {
	dims = gridbag.getLayoutDimensions();
	origin = gridbag.getLayoutOrigin();

	// Convert relative to absolute grid position.
	pos = calcPositions(origin, dims);

	// width and height are measured between the first and last grid edges, excluding the border
	// areas.
	width = pos[0][pos[0].length - 1] - pos[0][0];
	height = pos[1][pos[1].length - 1] - pos[1][0];
 
	final int columns = dims[0].length;
	final int rows = dims[1].length;
    }

    /**
     * Convert relative pixel dimensions to absolute positions
     * @see GBLayoutBuilder.cachePaintInfo
     **/
    private int[][] calcPositions(Point o, int[][] d) {
	// Each array has one more entry than there are columns or rows; the last entry is the far
	// edge. Example: origin.x 5 and widths {20, 30} give {5, 25, 55}.
	int[][] p = new int[2][];
	p[0] = new int[d[0].length + 1];
	p[1] = new int[d[1].length + 1];

	int w = 0;
	int i;
	for (i = 0; i < d[0].length; i++) {
	    p[0][i] = w + o.x;
	    w += d[0][i];
	}
	p[0][i] = w + o.x; // Also need width

	int h = 0;
	for (i = 0; i < d[1].length; i++) {
	    p[1][i] = h + o.y;
	    h += d[1][i];
	}
	p[1][i] = h + o.y;

	return p;
    }

    /**
     * Fills the area outside the grid with a dark color and the
     * grid area with the background color.
     **/
    private void fillBorders(Graphics g, Dimension size, Insets insets) {
	final Color bg = gbpanel.getBackground();
	final Color bg2 = VJUtil.util.darkColor(bg);
	
	// p1 is the buffer's corner, p2 the grid's top left, p3 the grid's bottom right and p4 the
	// buffer's far corner, all in buffer coordinates. Each band is filled only when its size is
	// positive.
	final Point p1 = new Point(0, 0);
	final Point p2 = new Point(origin.x - insets.left, 
				   origin.y - insets.top);
	final Point p3 = new Point(pos[0][pos[0].length - 1] - insets.left,
				   pos[1][pos[1].length - 1] - insets.top);
	final Point p4 = new Point(size.width - (insets.left + insets.right),
				   size.height - (insets.top + insets.bottom));
	
	g.setColor(bg2);

	if (p2.x > p1.x && p4.y > p1.y) { // left border
	    fillRect(g, p1.x, p1.y, p2.x - p1.x, p4.y - p1.y);
	}

	if (p4.x > p3.x && p4.y > p1.y) { // right border
	    fillRect(g, p3.x, p1.y, p4.x - p3.x, p4.y - p1.y);
	}
    
	// The top and bottom bands run only between the grid's left and right edges, since the side
	// bands already cover the full height.
	if (p3.x > p2.x && p2.y > p1.y) { // top border
	    fillRect(g, p2.x, p1.y, p3.x - p2.x, p2.y - p1.y);
	}

	if (p3.x > p2.x && p4.y > p3.y) { // bottom border
	    fillRect(g, p2.x, p3.y, p3.x - p2.x, p4.y - p3.y);
	}
    
	g.setColor(gbpanel.getBackground());
	if (p3.x > p2.x && p3.y > p2.y) {
	    fillRect(g, p2.x, p2.y, p3.x - p2.x, p3.y - p2.y);
	}
    }
    
    /**
     * Highlights the selected column, or erases the highlight.
     **/
    private void fillSelectedColumn(Graphics g, boolean erase, Insets i) {
	if (selectedColumn == -1) {
	    return;
	}

	final Color bg = gbpanel.getBackground();
	if (erase) {
	    g.setColor(bg);
	} else {
	    g.setColor(VJUtil.util.redColor(bg));
	}
	
	// The highlight starts one pixel inside the column line. It is widened by one pixel, except in
	// the last column, where the closing line lies inside the cell.
	int x = pos[0][selectedColumn] + 1;
	int y = pos[1][0] + 1;
	int w = pos[0][selectedColumn + 1] - pos[0][selectedColumn] - 1;
	int h = pos[1][pos[1].length - 1] - pos[1][0]  - 1;
    
	if (selectedColumn == gridbag.columnWidths.length - 1) {
	    fillRect(g, x - i.left, y - i.top, w, h);
	} else {
	    fillRect(g, x - i.left, y - i.top, w + 1, h);
	}
	
	// Draw the correct bounds of the cell if it is empty
	if (!erase && selectedComponent() == null) {
	    g.setColor(gbpanel.getForeground());

	    // Two marker lines show the unpadded column width, centred in the cell. Example: cell 23
	    // wide and cw 14 gives an offset of 4.
	    int cw = gridbag.columnWidths[selectedColumn] - emptyPad;

	    x++;
	    int adjustw = 0;
	    // In the last column the right marker moves lw to the left, clear of the closing line.
	    if (selectedColumn == gridbag.columnWidths.length - 1) {
		adjustw = lw;
	    }

	    fillRect(g, x + ((w - cw) / 2) - i.left, y - i.top, 1, h);
	    fillRect(g, x + ((w - cw) / 2) + cw - adjustw - i.left, y - i.top, 1, h);
	}

    }
    
    /**
     * Highlights the selected row, or erases the highlight.
     **/
    private void fillSelectedRow(Graphics g, boolean erase, Insets i) {
	if (selectedRow == -1) {
	    return;
	}

	final Color bg = gbpanel.getBackground();
	if (erase) {
	    g.setColor(bg);
	} else {
	    g.setColor(VJUtil.util.redColor(bg));
	}
	
	int x = pos[0][0] + 1;
	int y = pos[1][selectedRow] + 1;
	int w = pos[0][pos[0].length - 1] - pos[0][0] - 1;
	int h = pos[1][selectedRow + 1] - pos[1][selectedRow] - 1;
    
	if (selectedRow == gridbag.rowHeights.length - 1) {
	    fillRect(g, x - i.left, y - i.top, w, h);
	} else {
	    fillRect(g, x - i.left, y - i.top, w, h + 1);
	}

	// Draw the correct bounds of the cell if it is empty
	if (!erase && selectedComponent() == null) {
	    g.setColor(gbpanel.getForeground());

	    int rh = gridbag.rowHeights[selectedRow] - emptyPad;

	    y++;
	    int adjusth = 0;
	    if (selectedRow == gridbag.rowHeights.length - 1) {
		adjusth = lw;
	    }

	    fillRect(g, x - i.left, y + ((h - rh) / 2) - i.top, w, 1);
	    fillRect(g, x - i.left, y + ((h - rh) / 2) + rh - adjusth - i.top, w, 1);
	}
    }

    /**
     * Highlights the cell where the selected row and column meet.
     **/
    private void fillIntersection(Graphics g, Insets i) {
	if (selectedColumn == -1 || selectedRow == -1) {
	    return;
	}

	g.setColor(VJUtil.util.redColor2(gbpanel.getBackground()));

	int x = pos[0][selectedColumn] + 1;
	int y = pos[1][selectedRow] + 1;
	int w = pos[0][selectedColumn + 1] - pos[0][selectedColumn] - 1;
	int h = pos[1][selectedRow + 1] - pos[1][selectedRow] - 1;

	int tmpw = w;
	int tmph = h;

	// The fill is widened by one pixel, as fillSelectedColumn and fillSelectedRow do, except at
	// the last column or row.
	if (selectedColumn != gridbag.columnWidths.length - 1) {
	    tmpw++;
	}
	if (selectedRow != gridbag.rowHeights.length - 1) {
	    tmph++;
	}
	fillRect(g, x - i.left, y - i.top, tmpw, tmph);

	// Draw the correct bounds of the cell if it is empty
	if (selectedComponent() == null) {
	    g.setColor(gbpanel.getForeground());

	    int cw = gridbag.columnWidths[selectedColumn] - emptyPad;
	    int rh = gridbag.rowHeights[selectedRow] - emptyPad;

	    x++;
	    y++;
	    int adjustw = 0;
	    int adjusth = 0;
	    if (selectedColumn == gridbag.columnWidths.length - 1) {
		adjustw = lw;
	    }
	    if (selectedRow == gridbag.rowHeights.length - 1) {
		adjusth = lw;
	    }
	    

	    fillRect(g, x + ((w - cw) / 2) - i.left, y - i.top, 1, h - 1);
	    fillRect(g, x + ((w - cw) / 2) + cw - adjustw - i.left, y - i.top, 1, h - 1);

	    fillRect(g, x - i.left, y + ((h - rh) / 2) - i.top, w - 1, 1);
	    fillRect(g, x - i.left, y + ((h - rh) / 2) + rh - adjusth - i.top, w - 1, 1);

	}
    }
    
    private void drawGridLines(Graphics g, Insets i) {
	// The background grid is drawn first, then normal lines, then the selected lines over them.
	drawGridBackground(g, i);
	
	// Set the color for the normal lines.
	g.setColor(VJUtil.util.darkColor(gbpanel.getBackground()));
	
	drawGridColumns(g, i);
	drawSelectedColumn(g, i);

	drawGridRows(g, i);
	drawSelectedRow(g, i);
    }

    /**
     * Draws thin background lines for every column and row.
     **/
    private void drawGridBackground(Graphics g, Insets i) {
	final Color bg = gbpanel.getBackground();
	final Color fg = VJUtil.util.darkColor(bg);

	g.setColor(fg);      
	int columns = dims[0].length;
	int rows = dims[1].length;

	// Draw empty background grid.

	for (int gx = 0; gx < columns; gx++) {
	    fillRect(g, pos[0][gx]+1 - i.left, pos[1][0] - i.top,
		     1, pos[1][rows] - pos[1][0]);
	}
	for (int gy = 0; gy < rows; gy++) {
	    fillRect(g, pos[0][0]-i.left, pos[1][gy] + 1 - i.top,
		     pos[0][columns] - pos[0][0], 1);
	}
    }
    
    private void drawGridColumns(Graphics g, Insets i) {
    	int columns = dims[0].length;
    	// There is one line more than there are columns: the closing right line.
    	for (int gx = 0; gx <= columns; gx++) {
    	    drawColumnLine(g, gx, i);
    	}
    }

    private void drawGridRows(Graphics g, Insets i) {
    	int rows = dims[1].length;
    	for (int gy = 0; gy <= rows; gy++) {
    	    drawRowLine(g, gy, i);
    	}
    }

    private void drawSelectedColumn(Graphics g, Insets i) {
        	       
	if (selectedColumn != -1) {
	    Color prev = g.getColor();
	    g.setColor(VJUtil.util.redColor2(gbpanel.getBackground()));
	    drawColumnLine(g, selectedColumn, i);
	    drawColumnLine(g, selectedColumn + 1, i);
	    g.setColor(prev);
	}
    }

    private void drawSelectedRow(Graphics g, Insets i) {
	if (selectedRow != -1) {
	    Color prev = g.getColor();
	    g.setColor(VJUtil.util.redColor2(gbpanel.getBackground()));
	    drawRowLine(g, selectedRow, i);
	    drawRowLine(g, selectedRow + 1, i);
	    g.setColor(prev);
	}
    }

    /**
     * Draws a single vertical grid line, skipping cells
     * covered by a component spanning the line.
     */
    private void drawColumnLine(Graphics g, int gx, Insets i) {
	int y = -1 + i.top;
	int h = 0;

        final int rows = dims[1].length;
        
        int gy; // scratch
    	if (gx != dims[0].length) {
    	    // The line is split where one component covers both cells beside it. The gx != 0 test
    	    // must come first, because compmatrix[gx-1] only exists for gx above zero.
    	    for (gy = 0; gy < rows; gy++) {
    		// Component spans this line, draw the segment so far
    		if (gx != 0 && 
    		    compmatrix[gx][gy] != null && 
    		    compmatrix[gx-1][gy] == compmatrix[gx][gy]) {
    		    if (h > 0) {
    			// A segment that stops at a spanning component is extended by lw, so it meets the
    			// horizontal line below it.
    			verticalGridSegment(g, pos[0][gx] - i.left, y - i.top, lw, h+lw,
					    true, true);
    		    }
    		    h = 0;
    		} else {
    		    if (h == 0) {
    			y = pos[1][gy];
    		    }
    		    h += dims[1][gy];
    		}
    	    }
            
	    if (h > 0) {
            	verticalGridSegment(g, pos[0][gx] - i.left, y - i.top, lw, h,
				    true, true);
	    }
    
    	} else {
    	    // The closing right line is drawn lw pixels inside the last column and always runs the
    	    // full grid height.
    	    verticalGridSegment(g, pos[0][gx] - lw - i.left, origin.y - i.top, 
				lw, height, true, true);
    	}
        
        if (selectedRow != -1) {
	    gy = selectedRow;
    	    Color prev = g.getColor();
    	    g.setColor(VJUtil.util.redColor2(gbpanel.getBackground()));
            
    	    int xoff = 0;
    	    if (gx == dims[0].length) {
                xoff = lw;
            }
            
    	    int yoff = 0;
    	    if (gy + 1 == dims[1].length) {
                yoff = lw;
            }
            
            boolean threeD = false;
            
    	    // The highlighted part is drawn flat only where a component covers both sides of the
    	    // line.
    	    if (gx == 0 ||
    		  gx == dims[0].length ||
    		  compmatrix[gx][gy] == null ||
    		  compmatrix[gx-1][gy] != compmatrix[gx][gy]) {
                threeD = true;
            }
    	    verticalGridSegment(g, pos[0][gx] - xoff - i.left, pos[1][gy] + lw - 1 - i.top, 
				lw, dims[1][gy] - lw - yoff + 2, 
				threeD, false);
            
    	    g.setColor(prev);
    	}
    }

    /**
     * Draws a single horizontal grid line, skipping cells
     * covered by a component spanning the line.
     */
    private void drawRowLine(Graphics g, int gy, Insets i) {

        final int columns = dims[0].length;
        // This mirrors drawColumnLine, with columns and rows swapped.
        int x = -1 + i.left;
	int w = 0;

	int gx;
    	if (gy != dims[1].length) {
    	    for (gx = 0; gx < columns; gx++) {
                
    		// Component spans this line, draw the segment so far
    		if (gy != 0 &&
    		    compmatrix[gx][gy] != null && 
    		    compmatrix[gx][gy-1] == compmatrix[gx][gy]) {
                    
		    if (w > 0) {
                	horizontalGridSegment(g, x - i.left, pos[1][gy] - i.top, w+lw, lw,
					      true, true);
		    }
		    w = 0;
		} else {
		    if (w == 0) {
			x = pos[0][gx];
		    }
		    w += dims[0][gx];
		}
    	    }
            
    	    if (w > 0) {
            	horizontalGridSegment(g, x - i.left, pos[1][gy] - i.top, w, lw, 
				      true, true);
    	    }
    	} else {
    	    horizontalGridSegment(g, origin.x-i.left, pos[1][gy] - lw - i.top, width, 
				  lw, true, true);
    	}
        
        if (selectedColumn != -1) {
	    gx = selectedColumn;
    	    Color prev = g.getColor();
    	    g.setColor(VJUtil.util.redColor2(gbpanel.getBackground()));
            
    	    int xoff = 0;
    	    if (gx + 1 == dims[0].length) {
                xoff = lw;
            }
            
    	    int yoff = 0;
    	    if (gy == dims[1].length) {
                yoff = lw;
            }
            
            boolean threeD = false;
            
    	    if (gy == 0 ||
    		  gy == dims[1].length ||
    		  compmatrix[gx][gy] == null ||
    		  compmatrix[gx][gy-1] != compmatrix[gx][gy]) {
                threeD = true;
            }
    	    horizontalGridSegment(g, pos[0][gx] + lw - 1 - i.left, pos[1][gy] - yoff - i.top, 
				  dims[0][gx] - lw - xoff + 2, lw, 
				  threeD, false);
            
    	    g.setColor(prev);
    	}
    }

    private void horizontalGridSegment(Graphics g, int x, int y, int width, int height, 
                                       boolean threeD, boolean beveled) {
        
	Color c = g.getColor();
	Color brighter = c.brighter();
	Color darker = c.darker();
        
	// A beveled segment is filled one pixel in from every side. The light edge stops lw before the
	// end, and the dark edge starts lw-1 in, so crossing lines overlap cleanly.
	if (height > 2) {
	    g.setColor(c);
            if (beveled) {
                g.fillRect(x + 1, y + 1, width - 2, height - 2);
            } else {
            	g.fillRect(x, y + 1, width, height - 2);
            }
	}
        
        if (threeD) {
	    g.setColor(brighter);
            if (beveled) {
                g.drawLine(x, y, x + width - lw, y);
            } else {
            	g.drawLine(x, y, x + width - 1, y);
            }
	    if (height > 1) {
		g.setColor(darker);
                if (beveled) {
            	    g.drawLine(x + lw - 1, y + height - 1, x + width - 1, y + height - 1);
                } else {
            	    g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
                }
            }
	}
        
	g.setColor(c);
    }
    
    private void verticalGridSegment(Graphics g, int x, int y, int width, int height, 
                                     boolean threeD, boolean beveled) {
        
	Color c = g.getColor();
	Color brighter = c.brighter();
	Color darker = c.darker();
        
	if (width > 2) {
	    g.setColor(c);
            if (beveled) {
                g.fillRect(x + 1, y + 1, width - 2, height - 2);
            } else {
	    	g.fillRect(x + 1, y, width - 2, height);
            }
	}
        
        if (threeD) {
	    g.setColor(brighter);
            if (beveled) {
                g.drawLine(x, y, x, y + height - lw);
            } else {
            	g.drawLine(x, y, x, y + height - 1);
            }
	    if (width > 1) {
		g.setColor(darker);
                if (beveled) {
            	    g.drawLine(x + width - 1, y + lw - 1, x + width - 1, y + height - 1);
                } else {
            	    g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
                }
            }
	}

	g.setColor(c);
    }
    
    /**
     * Draws the resize controls and the outline of each selected component.
     */
    private void drawSelectedComponents(Graphics g, Insets i) {

    	g.setColor(gbpanel.getForeground());

    	Enumeration e = selectedCompTable.keys();
    	while (e.hasMoreElements()) {
    	    Component comp = (Component)e.nextElement();
    	    GBConstraints c = gridbag.getConstraints(comp);

    	    drawResizeControls(g, c, i);
	    drawComponentOutline(g, comp, i);
    	}
    }
    
    /**
     * Draws an outline around a component's bounds, clipped to its cells
     */
    private void drawComponentOutline(Graphics g, Component comp, Insets i) {
        
    	// The outline is drawn at the component's own bounds, but each line runs across its cells'
    	// interior. Nothing is drawn until the component has been laid out.
    	GBConstraints c = gridbag.getConstraints(comp);
        // Nothing to draw until the component has been laid out.
        if (c.location == null) {
            return;
        }
        
        // Location for component bounds box
        int x1 = c.location.x - 1 - i.left;
        int y1 = c.location.y - 1 - i.top;
        int x2 = c.location.x + c.size.width - i.left;
        int y2 = c.location.y + c.size.height - i.top;
        
        // Location for grid bounds box
        int gx1 = pos[0][c.gridx] + lw - i.left;
        int gy1 = pos[1][c.gridy] + lw - i.top;
        // At the grid edge the outline also stops short of the closing line.
        int gx2 = pos[0][c.gridx + c.gridwidth] - 1 - i.left;
    
    	if (rightEdge(c)) {
    	    gx2 -= lw;
    	}
    		
        int gy2 =  pos[1][c.gridy + c.gridheight] - 1 - i.top;
    	if (bottomEdge(c)) {
    	    gy2 -= lw;
    	}
		
    	// top, bottom, left and right lines
    	g.drawLine(gx1, y1, gx2, y1);
    	g.drawLine(gx1, y2, gx2, y2);
    	g.drawLine(x1, gy1, x1, gy2);
    	g.drawLine(x2, gy1, x2, gy2);
    }
    
    private boolean rightEdge(GBConstraints c) {
	// True only when the span ends on the last column.
	if (c.gridx + c.gridwidth != gridbag.columnWidths.length) {
    	    return false;
    	}
    	return true;
    }

    private boolean bottomEdge(GBConstraints c) {
    	if (c.gridy + c.gridheight != gridbag.rowHeights.length) {
    	    return false;
    	}
    	return true;
    }
    
    /**
     * Fills the eight resize handles of the component.
     */
    private void drawResizeControls(Graphics g, GBConstraints c, Insets insets) {
    	Point[] p = getResizePoints(c);
    	for (int i = 0; i < p.length; i++) {
    	    fillRect(g, p[i].x - insets.left, p[i].y - insets.top, 4, 4);
    	}
    }
    
    /**
     * Returns the upper left corners of the eight resize handles, using
     * the resize rectangle while a resize is in progress.
     */
    private Point[] getResizePoints(GBConstraints c) {
    	Rectangle r = new Rectangle();
    	Point[] p = new Point[8];
    	
    	// Use the resize rectangle during a resize operation
    	if (resizeRect != null) {
    	    // While a resize is in progress the handles follow resizeRect, not the stored
    	    // constraints, so c is not read and may be null.
    	    r.x = resizeRect.x;
    	    r.y = resizeRect.y;
    	    r.width = resizeRect.width;
    	    r.height = resizeRect.height;
    	} else {
    	    r.x = c.gridx;
    	    r.y = c.gridy;
    	    r.width = c.gridwidth;
    	    r.height = c.gridheight;
    	}
        
    	int x = pos[0][r.x];
    	int y = pos[1][r.y];
	
    	int w = 0;
	int num = r.x + r.width;
	int i;
    	for (i = r.x; i < num; i++) {
    	    w += dims[0][i];
    	}
    
       	int h = 0;
	num = r.y + r.height;
	for (i = r.y; i < num; i++) {
    	    h += dims[1][i];
    	}
	
        // Example for a cell at x 5 and 24 wide: x1 9, x2 16, x3 24. If the span reaches the last
        // column, x2 becomes 15 and x3 21, keeping clear of the closing line.
        int x1 = x + lw + 1;
    	int x2 = x + 1 + w / 2 - 2;
    	int x3 = x + w - 4 - 1;
    	
        int y1 = y + lw + 1;
    	int y2 = y + 1 + h / 2 - 2;
    	int y3 = y + h - 4 - 1;
    	
    	if (r.x + r.width == dims[0].length) {
    	    x2--;
    	    x3 -= lw;
    	}
    	if (r.y + r.height == dims[1].length) {
    	    y2--;
    	    y3 -= lw;
    	}
		
    	// The order NW, N, NE, W, E, SW, S, SE must match resizecursors, which
    	// lookupCompResizeControl indexes with the same i.
    	p[0] = new Point(x1, y1);
    	p[1] = new Point(x2, y1);
    	p[2] = new Point(x3, y1);
    	p[3] = new Point(x1, y2);
    	p[4] = new Point(x3, y2);
    	p[5] = new Point(x1, y3);
    	p[6] = new Point(x2, y3);
    	p[7] = new Point(x3, y3);

    	return p;
    }
    
    public boolean isWithinGrid(int gx, int gy) {
    	// Valid cells run from 0 to the count minus one; lookupGridCoords may also return -1 or
    	// the count.
    	if (gx < 0 || gy < 0 || gx >= dims[0].length || gy >= dims[1].length) {
    	    return false;
    	}
    	return true;
    }

    // returns null if cell is outside grid, so null check on return value.
    public Component lookupGridComponent(int x, int y) {

    	// compmatrix is read only after the coordinates are range-checked, and null is returned
    	// outside the grid.
    	Point coords = lookupGridCoords(x, y);
    	Component comp;
    
    	if (coords.x < 0 || coords.y < 0 || 
    	    coords.x >= dims[0].length || coords.y >= dims[1].length) {
    	    comp = null;
    	} else {
    	    comp = compmatrix[coords.x][coords.y];
    	}

    	return comp;
    }

    /**
     * Convert an absolute x/y position into a grid column/row.
     * Possible values for each coordinate:
     *
     * @ before the grid    = -1
     * @ inside the grid    = < dims.
     * @ after the grid     = == dims.
     */
    public Point lookupGridCoords(int x, int y) {
    	// Example with origin.x 5 and column widths {20, 30}: x 4 gives -1, x 5 to 24 gives 0, x
    	// 25 to 54 gives 1, and x 55 or more gives 2, the column count, because the loop runs to
    	// its end.
    	Point g = new Point(-1, -1);
	    
    	int xpos = origin.x;
    	if (x >= xpos) {
    	    g.x = 0;
    	    for (; g.x < dims[0].length; g.x++) {
    		xpos += dims[0][g.x];
    		if (x < xpos) {
    		    break;
    		}
    	    }
    	}

    	int ypos = origin.y;
    	if (y >= ypos) {
    	    g.y = 0;
    	    for (; g.y < dims[1].length; g.y++) {
    		ypos += dims[1][g.y];
    		if (y < ypos) {
    		    break;
    		}
    	    }
    	}
    	
    	return g;
    }
    
    private ResizeControl lookupResizeControl(int x, int y) {
    	Enumeration e = selectedCompTable.keys();
    	while (e.hasMoreElements()) {
    	    Component comp = (Component)e.nextElement();
    	    ResizeControl box = lookupCompResizeControl(comp, x, y);
    	    if (box != null) {
    		return box;
    	    }
    	}
    
    	return null;
    }

    /** 
     * Returns the resize control of the component at the given
     * position, or null if there is none.
     *
     * @see GBLayoutBuilder.getResizePoints
     */
    public ResizeControl lookupCompResizeControl(Component comp, int x, int y) {
    	Point[] p = getResizePoints(gridbag.getConstraints(comp));
    	for (int i = 0; i < p.length; i++) {
    	    // Each hit area is one pixel wider than the 4 by 4 handle on every side: from p.x-1
    	    // through p.x+4.
    	    if (x >= p[i].x - 1 && 
    		x < p[i].x + 4 + 1 && 
    		y >= p[i].y- 1 && 
    		y < p[i].y + 4 + 1) {
    		return new ResizeControl(comp, resizecursors[i]);
    	    }
    	}
    
    	return null;
    }
    
    private Rectangle calcResizeRect(ResizeControl r, int x, int y) {
	
	GBConstraints c = r.constraints;
	int gh = 0;
	int gw = 0;

	Point g = lookupGridCoords(x, y);

	// Positions before or after the grid are clamped to the first or last cell, so a drag outside
	// still resizes up to the edge.
	if (g.x == -1) {
	    g.x = 0;
	} else if (g.x == dims[0].length) {
	    g.x--;
	}
	if (g.y == -1) {
	    g.y = 0;
	} else if (g.y == dims[1].length) {
	    g.y--;
	}
		
	// Set gx and gy
	int gx = g.x;
	int gy = g.y;
	
	int val;
	
	// Set gx and gw
	switch (r.cursor) {
	case Frame.NW_RESIZE_CURSOR:
	case Frame.W_RESIZE_CURSOR:
	case Frame.SW_RESIZE_CURSOR:
	    // A west handle cannot pass the component's last column. Example: gridx 2, gridwidth 2,
	    // dragged to column 0 gives gx 0 and gw 4; dragged to column 5 it is clamped to 3 and
	    // gives gw 1.
	    val = r.constraints.gridx + r.constraints.gridwidth- 1;
	    if (gx > val) gx = val;
	    gw = r.constraints.gridwidth + (r.constraints.gridx - gx);
	    break;
	    
	case Frame.NE_RESIZE_CURSOR:
	case Frame.E_RESIZE_CURSOR:
	case Frame.SE_RESIZE_CURSOR:
	    // An east handle cannot pass the first column. Example: gridx 2 dragged to column 4 gives
	    // gw 3.
	    val = r.constraints.gridx;
	    if (gx < val) gx = val;
	    gw = gx - r.constraints.gridx + 1;
	    gx = r.constraints.gridx;
	    break;
	    
	case Frame.N_RESIZE_CURSOR:
	case Frame.S_RESIZE_CURSOR:
	    gx = r.constraints.gridx;
	    gw = r.constraints.gridwidth;
	    break;

	default:
	    break;
	}
	
	// Set gy and gh
	switch (r.cursor) {
	case Frame.SW_RESIZE_CURSOR:
	case Frame.SE_RESIZE_CURSOR:
	case Frame.S_RESIZE_CURSOR:
	    val = r.constraints.gridy;
	    if (gy < val) gy = val;
	    gh = gy - r.constraints.gridy + 1;
	    gy = r.constraints.gridy;
	    break;
	    
	case Frame.NW_RESIZE_CURSOR:
	case Frame.NE_RESIZE_CURSOR:
	case Frame.N_RESIZE_CURSOR:
	    val = r.constraints.gridy + r.constraints.gridheight- 1;
	    if (gy > val) gy = val;
	    gh = r.constraints.gridheight + (r.constraints.gridy - gy);
	    break;

	case Frame.W_RESIZE_CURSOR:
	case Frame.E_RESIZE_CURSOR:
	    gy = r.constraints.gridy;
	    gh = r.constraints.gridheight;
	    break;

	default:
	    break;
	}
	
	// Keep the previous rectangle if the new one overlaps another component
	Rectangle rect =  new Rectangle(gx, gy, gw, gh);
	// If the new span covers a cell of another component, the previous preview rectangle is kept,
	// so the preview only ever shows a free area.
	for (gx = rect.x; gx < rect.x + rect.width; gx++) {
	    for (gy = rect.y; gy < rect.y + rect.height; gy++) {
		if (compmatrix[gx][gy] != null &&
		    compmatrix[gx][gy] != r.comp) {
		    return resizeRect;
		}
	    }
	}
	
	return rect;
    }
    
    //
    // Selection routines
    //

    /**
     * Selects a child component of the panel.
     * @exception Error if the component is not a child of the panel.
     **/
    public void selectComponent(Component comp) {
	// Only children of this panel can be selected; any other component throws.
	Component[] children = gbpanel.getComponents();
	int i;
	for (i = 0; i < children.length; i++) {
	    if (comp == children[i]) {
		break;
	    }
	}
	if (i == children.length) {
	    throw new Error(I18N.getMsg("belvolio.jws.visual.designer.layout.GBLayoutBuilder.selectError"));
	}
    
    	selectedCompTable.put(comp, comp);
    	repaint();
    	// Make sure this panel is selected.
    	VJLayout().selectPanel(this);
    	VJLayout().selectComponent(comp);
	updatePendingRowColumn();
    }

    private Component selectedComponent() {
        // With several components selected this returns whichever key the Hashtable enumerates
        // first.
        Enumeration e = selectedCompTable.keys();
        if (e.hasMoreElements()) {
            return (Component)e.nextElement();
        }
	return null;
    }

    /**
     * Erases the outline and resize controls of the component
     * with the background color and unselects it.
     **/
    public void unselectComponent(Component comp) {
	
	// The outline and handles are erased by redrawing them in the background colour into the
	// buffer.
	if (buffer != null) {
	    Graphics g = buffer.getGraphics();
	    g.setColor(gbpanel.getBackground());
	    Insets insets = gbpanel.insets();
	    drawResizeControls(g, gridbag.getConstraints(comp), insets);
	    drawComponentOutline(g, comp, insets);

	    // Erase the selected row and column highlights.
	    fillSelectedColumn(g, true, insets);
	    fillSelectedRow(g, true, insets);	
	    repaint();
	}

	selectedCompTable.remove(comp);

	// VJLayout() is null when the panel is not inside a VJLayout.
	if (selectedCompTable.size() == 0 && VJLayout() != null) {
	    VJLayout().unselectAllComponents();
	}
    }

    public void unselectAllComponents() {

	Enumeration e = selectedCompTable.keys();
	while (e.hasMoreElements()) {
	    unselectComponent((Component)e.nextElement());
	}
	updatePendingRowColumn();
    }
    
    //
    // Key listener implementation
    //
    /**
     * Returns true if the key was handled here.
     */
    public boolean keyDown(Event e, int key) {

    	// If not in layout mode, let VJLayout have it.
    	if (!layoutMode) {
    	    // Keys are handled only in layout mode and while this panel is selected.
    	    return false;
    	}
    	
    	// This panel must be selected in order to add or delete a row/col.
    	if (!selfSelected) {
    	    return false;
    	}

    	// The delete key is handled by VJLayout.
    	if (key == DELETE_KEY) {
    	    VJLayout().delete();
    	    return true;
    	}
    	
    	// If the key does not add a row or col, let the system have it.
    	if (tryAddRowOrColumn(key)) {
    	    return true;
    	}
    	
    	return false;
    }

    /**
     * Returns true if the selected component contains a non-empty GBPanel.
     **/
    public boolean needDeleteWarning() {
	Component comp = selectedComponent();
	return recurseNeedDeleteWarning(comp);
    }

    private boolean recurseNeedDeleteWarning(Component comp) {
	// Any non-empty GBPanel found in the selection's subtree calls for a warning.
	if (comp instanceof GBPanel) {
	    GBPanel panel = (GBPanel)comp;
	    if (panel.countComponents() > 0) {
		return true;
	    }
	} else if (comp instanceof Container) {
	    Container cntr = (Container)comp;
	    int count = cntr.countComponents();
	    for (int i = 0; i < count; i++) {
		if (recurseNeedDeleteWarning(cntr.getComponent(i))) {
		    return true;
		}
	    }
	    return false;
	}
	return false;
    }

    public boolean isEmptyCellSelected() {
	if (selectedRow != -1 && selectedColumn != -1 && 
	    selectedComponent() == null) {
	    return true;
	}
	return false;
    }

    public void cut() {
	Component comp = selectedComponent();
	if (comp == null) {
	    return;
	}
	// The component is unselected before its shadow is removed, while its outline can still be
	// erased. The destroyed shadow then goes to the clipboard.
	unselectAllComponents();
	AttributeManager mgr = lookupShadow(comp);
	removeShadow(mgr);
	mgr.destroy();
	
	AMTracker().setClipboardValue(mgr, false);
	superinvalidate();
	revalidate();
	AMTracker().setSelected((AttributeManager)null);
    }

    public void copy() {
	Component comp = selectedComponent();
	if (comp == null) {
	    return;
	}
	AttributeManager mgr = lookupShadow(comp);
	// The clipboard gets a replica, so later edits to the component do not change it.
	mgr = DesignerAccess.replicate(mgr);
	if (mgr == null) {
	    return;
	}
	
	AMTracker().setClipboardValue(mgr, false);
    }

    /**
     * Pastes a copy of the clipboard into the selected empty cell. 
     * Windows and non-visual clipboard contents are not pasted.
     **/
    public void paste() {
	// Paste only goes into a selected empty cell.
	if (selectedRow == -1 || selectedColumn == -1 || 
	    selectedComponent() != null) {
	    return;
	}

	if (AMTracker().clipboardIsWindowOrNV()) {
	    return;
	}
	
	AttributeManager mgr = AMTracker().getClipboardValue();
	if (mgr == null) {
	    return;
	}
	// Each paste is a fresh replica, so the clipboard can be pasted again.
	mgr = DesignerAccess.replicate(mgr);
	if (mgr == null) {
	    return;
	}
	
	VJUtil.checkNames(Designer().getLoadedRoot(), mgr);

        ComponentShadow shadow = null;
	// The shadow is added to this panel before create(). A group is initialized, and its panel
	// shadow carries the constraints.
	addShadow(mgr);
        if (mgr instanceof ComponentShadow) {
            shadow = (ComponentShadow)mgr;
        } else if (mgr instanceof Group) {
	    Group group = (Group)mgr;
	    group.initialize();
            shadow = DesignerAccess.getPanel(group);
        }

	// A pasted or dropped component always starts as a single cell at the selected position.
	GBConstraints c = lookupConstraints(shadow);
	c.gridx = selectedColumn;
	c.gridy = selectedRow;
	c.gridwidth = 1;
	c.gridheight = 1;
	mgr.set("GBConstraints", c);
	mgr.create();
	superinvalidate();
	revalidate();

	// Select the new component.
	Component comp = (Component)shadow.getBody();
	AMTracker().setSelected(comp); 
    }

    public void delete() {
	// Without a selected component, the selected column and then the selected row are deleted.
	// Each delete refuses -1, the last remaining one, or one a component fully occupies.
	if (tryDeleteComponent()) {
	    return;
	}

	// Delete the column and row
	deleteColumn(selectedColumn);
	deleteRow(selectedRow);
	revalidate();

	if (AMTracker().getSelected() == null) {
	    AMTracker().setSelected((AttributeManager)null);
	}
    }

    public boolean keyUp(Event e, int key) {
	return false;
    }

    private boolean tryDeleteComponent() {
	Component comp = selectedComponent();
	if (comp == null) {
	    return false;
	}
	
	destroyShadow(comp);
	AMTracker().setSelected((AttributeManager)null);
	revalidate();
	return true;
    }

    //
    // Mouse Events
    //
    public boolean mouseDown(Event e, int x, int y) { 

	if (dragmode == MOVE) {
	    return true;
	}

	// Handled only if the mouse event happened within the grid.
	if (x < pos[0][0] || x > pos[0][pos[0].length - 1] || 
	    y < pos[1][0] || y > pos[1][pos[1].length - 1]) {
	    // The down event is refused here, and mouseDrag and mouseUp refuse the rest of the gesture
	    // until the up clears the flag.
	    ignoreMouse = true;
	    return false;
	}
	
	if (!layoutMode) {
	    return true;
	}
	
	doMouseDown(e, x, y);
	
	// This runs after the normal mouse-down handling. modifiers must equal RIGHT_MOUSE exactly, so
	// a right click with another modifier held does not open the editor.
	if (e.clickCount == 2 || e.modifiers == RIGHT_MOUSE) { 
	    Designer().showAttributeEditor();
	}
	
	return true;
    }
    
    /**
     * Starts a resize, selects a component, drops a new component or
     * selects an empty cell, whichever applies first.
     **/
    private void doMouseDown(Event e, int x, int y) {
	// Resize handles lie inside component cells, so they are tested before selection; otherwise a
	// handle click would start a move.
	if (tryResizeComponent(x, y)) {
	    return;
	}
	if (trySelectComponent(x, y)) {
	    return;
	}
	if (tryDropComponent(e)) {
	    return;
	}
	
	// Blank cell
	if (AMTracker().getSelected() != null) {
	    // Defer row/column selection until the panel is selected
	    VJLayout().pendingPanel(this);
	    // With another object selected, the cell is stored as pending and is only selected once
	    // the panel itself becomes selected.
	    selectRowColumn(x, y, true);
	    AMTracker().setSelected((AttributeManager)null);
	} else {
	    VJLayout().selectPanel(this);
	    selectRowColumn(x, y, false);
	    AMTracker().setSelected((AttributeManager)null);
	}
    }

    public boolean mouseUp(Event e, int x, int y) {
	if (ignoreMouse) {
	    ignoreMouse = false;
	    return false;
	}

	if (!layoutMode) {
	    return true;
	}
		
	doMouseUp(e);
	return true;
    }
    
    private void doMouseUp(Event e) {

	if (dragmode == MOVE) {
	    moveUp(e);
	} else if (dragmode == RESIZE) {
	    resizeUp();
	}
	
	// Reset dragmode
	dragmode = NORMAL;
	
	// dragmode is reset first so the cursor is chosen for the normal state.
	doMouseMove(e);
    }

    public boolean mouseDrag(Event e, int x, int y) {
	if (ignoreMouse) {
	    return false;
	}
	if (!layoutMode) {
	    return true;
	}

	if (dragmode == MOVE) {
	    moveMotion(x, y);
	} else if (dragmode == RESIZE) {
	    resizeMotion(x, y);
	}
	
	return true;
    }
   
    public boolean mouseMove(Event e, int x, int y) {
	// The pending drop is checked before the bounds test, so it also runs outside the grid.
	pendingDrop.check(this, e);

	// Reset the cursor when outside the grid
	if (x < pos[0][0] || x > pos[0][pos[0].length - 1] || 
	    y < pos[1][0] || y > pos[1][pos[1].length - 1]) {
	    VJUtil.util.setCursor(gbpanel, Frame.DEFAULT_CURSOR);
	    return false;
	}
	
	if (!layoutMode) {
	    return true;
	}
	
	doMouseMove(e);
	return true;
    }

    public boolean mouseEnter(Event e, int x, int y) {
	if (!layoutMode) {
	    return true;
	}
	pendingDrop.check(this, e);
	return true;
    }
    
    public boolean mouseExit(Event e, int x, int y) {
	if (!layoutMode) {
	    return true;
	}
	if (dragmode == NORMAL) {
	    VJUtil.util.setCursor(gbpanel, Frame.DEFAULT_CURSOR);
	}
	return true;
    }
    
    /**
     * Set cursors for MOUSE_MOVE events.
     */
    private void doMouseMove(Event e) {
	ResizeControl r;
	if ((r = lookupResizeControl(e.x, e.y)) != null) {
	    VJUtil.util.setCursor(gbpanel, r.cursor);
	} else if (lookupGridComponent(e.x, e.y) != null) {
	    VJUtil.util.setCursor(gbpanel, Frame.HAND_CURSOR);
	} else {
	    VJUtil.util.setCursor(gbpanel, Frame.DEFAULT_CURSOR);
	}   
    }
    
    /**
     * Selects the component at the given location and starts a move.
     **/
    private boolean trySelectComponent(int x, int y) {
	Component comp = lookupGridComponent(x, y);
	if (comp != null) {
	    // The cell is stored as pending and selected after the component selection calls
	    // updatePendingRowColumn.
	    selectRowColumn(x, y, true);
	    dragmode = MOVE;
	    dragX = x;
	    dragY = y;
	    // Set the cursor to hand-cursor
	    VJUtil.util.setCursor(gbpanel, Frame.HAND_CURSOR);
	    // The tracker is only told when the selection actually changes.
	    if (selectedComponent() != comp) {
		AMTracker().setSelected(comp);
	    }
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Returns the grid cell for dropping a new component at the given
     * position, or null if the palette has no item or the cell is
     * occupied or outside the grid.
     **/
    private Point dropCoords(int x, int y) {
	// In cursor mode the palette has nothing to drop.
	if (Designer().paletteGroup().isCursor()) {
	    return null;
	}

	Component comp = lookupGridComponent(x, y);
	if (comp != null) {
	    return null; //occupied
	}

	Point p = lookupGridCoords(x, y);
	if (!isWithinGrid(p.x, p.y)) {
	    return null; // Outside the grid
	}

	return p;
    }

    /**
     * @return True if a new component is dropped and false otherwise.
     **/
    private boolean tryDropComponent(Event e) {
	Point p = dropCoords(e.x, e.y);
	if (p != null) {
	    dropNewComponent(p.x, p.y);
	    // With CTRL held, the palette item stays active for further drops.
	    if ((e.modifiers & Event.CTRL_MASK) == 0) {
		Designer().paletteGroup().setCursor();
	    }
	    return true;
	}
	
	return false;
    }

    /**
     * Adds a new component from the palette at the given grid cell.
     **/
    private void dropNewComponent(int gx, int gy) {
	AttributeManager mgr = Designer().paletteGroup().makeDrop();
	if (mgr == null) {
	    return;
	}
        ComponentShadow shadow = null;
	addShadow(mgr);
        if (mgr instanceof ComponentShadow) {
            shadow = (ComponentShadow)mgr;
        } else if (mgr instanceof Group) {
	    Group group = (Group)mgr;
	    group.initialize();
            shadow = DesignerAccess.getPanel(group);
        }
	GBConstraints c = lookupConstraints(shadow);
	c.gridx = gx;
	c.gridy = gy;
	c.gridwidth = 1;
	c.gridheight = 1;
	mgr.set("GBConstraints", c);
	mgr.create();
	superinvalidate();
	revalidate();

	// Select the new component.
	Component comp = (Component)shadow.getBody();
	AMTracker().setSelected(comp); 
	// These are set after setSelected, so the new cell becomes the selected row and column on the
	// next updatePendingRowColumn.
	pendingColumn = gx;
	pendingRow = gy;
    }

    // Select the row and column, either using a deferred mechanism, or
    // now, depending on the value of pending.
    private void selectRowColumn(int x, int y, boolean pending) {
	// Must be passed the absolute mouse location
	Point p = lookupGridCoords(x, y);

	int column;
	// Coordinates before or after the grid become -1, which clears the selection.
	if (p.x >= 0 && p.x < dims[0].length) {
	    column = p.x;
	} else {
	    column = -1;
	}

	int row;
	if (p.y >= 0 && p.y < dims[1].length) {
	    row = p.y;
	} else {
	    row = -1;
	}
	
	if (pending) {
	    pendingRow = row;
	    pendingColumn = column;
	} else {
	    selectRow(row);
	    selectColumn(column);
	}
    }

    void updatePendingRowColumn() {
	// Applies the row and column stored by selectRowColumn with pending true, or by
	// dropNewComponent.
	if (pendingRow != -2) {
	    selectRow(pendingRow);
	    pendingRow = -2;
	}
	if (pendingColumn != -2) {
	    selectColumn(pendingColumn);
	    pendingColumn = -2;
	}
    }

    /**
     * Adds a row or column for a menu command.
     **/
    public void addRowOrColumn(int cmd) {
	
	switch (cmd) {
	// Each command code maps to the same action characters as the keys.
	case DesignerCommand.ADD_ROW_ABOVE:
	    tryAddRowOrColumn('^');
	    break;
	case DesignerCommand.ADD_ROW_BELOW:
	    tryAddRowOrColumn('v');
	    break;
	case DesignerCommand.ADD_COLUMN_LEFT:
	    tryAddRowOrColumn('<');
	    break;
	case DesignerCommand.ADD_COLUMN_RIGHT:
	    tryAddRowOrColumn('>');
	    break;
	default:
	    break;
	}
    }

    private boolean tryAddRowOrColumn(int key) {
	
	// Map key to value
	switch (key) {
	case Event.UP:
	case 'w':
	    // A char argument selects the char overload below, so this call does not recurse.
	    tryAddRowOrColumn('^');
	    break;
	case Event.DOWN:
	case 's':
	    tryAddRowOrColumn('v');
	    break;
	case Event.LEFT:
	case 'a':
	    tryAddRowOrColumn('<');
	    break;
	case Event.RIGHT:
	case 'd':
	    tryAddRowOrColumn('>');
	    break;

	default:
	    return false;
	}

	return true;
    }
    
    private void tryAddRowOrColumn(char cmdChar) {
	switch (cmdChar) {
	case '^':
	    if (selectedRow != -1) {
		addRow(selectedRow);
	    } else {
		// With no row selected, a new row is inserted at the top.
		addRow(0);
	    }
	    break;
	case 'v':
	    if (selectedRow != -1) {
		addRow(selectedRow + 1);
	    } else {
		// pos[1].length is one more than the row count; addRow clamps it to the row count, which
		// appends a row at the bottom.
		addRow(pos[1].length);
	    }
	    break;
	case '<':
	    if (selectedColumn != -1) {
		addColumn(selectedColumn);
	    } else {
		addColumn(0);
	    }
	    break;
	case '>':
	    if (selectedColumn != -1) {
		addColumn(selectedColumn + 1);
	    } else {
		addColumn(pos[0].length);
	    }
	    break;
	} 
	
	revalidate();
    }

    private void moveMotion(int x, int y) {
	// The move starts once the pointer has travelled more than 4 pixels, measured as the sum of
	// the x and y distances. Example: 3 right and 2 down is 5 and starts it.
	if (Math.abs(dragX - x) + Math.abs(dragY - y) > 4) {
	    VJLayout().drag(selectedComponent());
	    // Set the cursor to MOVE_CURSOR
	    VJUtil.util.setCursor(gbpanel, Frame.MOVE_CURSOR);
	}
    }

    private void moveUp(Event e) {
	if (!doDrop(this, e)) {
	    // If no panel took the drop, it is registered with pendingDrop under the event time.
	    // mouseMove and mouseEnter ask pendingDrop to check it later.
	    pendingDrop.registerPanel(this, e.when);
	}
    }
    
    private boolean doDrop(GBLayoutBuilder source, Event e) {
	
	// Try to drop into this panel first, then into the enclosing GBPanels.
	Point coords = lookupGridCoords(e.x, e.y);
	Component comp = lookupGridComponent(e.x, e.y);
	
	VJLayout().messageLabel.setText("");
	
	// A drop is tried here first, unless the cell holds a nested GBPanel. That case is left to the
	// walk up the ancestors.
	if (isWithinGrid(coords.x, coords.y) && 
	    (comp == null || !(comp instanceof GBPanel)) &&
	    source.drop(this, e)) {
	    return true;
	}
	
	comp = gbpanel;
	Container parent = comp.getParent();
	int count = e.clickCount;
	
	// The copy is translated into each ancestor's coordinates, leaving the caller's event as it
	// was. clickCount is not a constructor argument, so it is copied separately.
	e = new Event(e.target, e.when, e.id, e.x, e.y, e.key, e.modifiers, e.arg);
	e.clickCount = count;
	while (parent != null) {
	    gbpanel.translateEvent(e, comp, parent);
	    comp = parent;

	    if (comp instanceof GBPanel) {
		// Each enclosing GBPanel's container is cast to GBLayoutBuilder and gets the same source
		// and the translated event.
		GBLayoutBuilder lb = (GBLayoutBuilder)((GBPanel)comp).getGBContainer();
		if (lb.doDrop(source, e)) {
		    return true;
		}
	    }

	    parent = comp.getParent();
	}

	return false;
    }

    /**
     *  Moves the selected component into the cell of the destination
     *  panel at the event position.
     */
    public boolean drop(GBLayoutBuilder panel, Event e) {
	// A true result means the drop was handled, including cancelled drops. Only a cell holding a
	// VJPanel returns false, which lets the caller try enclosing panels.
	Component moveComp = selectedComponent();

	if (moveComp == null) {
	    VJLayout().cancelDrop(null, I18N.getMsg("belvolio.jws.visual.designer.layout.GBLayoutBuilder.noSelectedComp"));
	    return true;
	}

	// Dropping a panel onto its own grid does nothing.
	if (moveComp == panel.gbpanel) {
	    return true;
	}


	// Can only move into an empty cell.
	Component comp = panel.lookupGridComponent(e.x, e.y);
	if (comp != null) {
	    if (comp instanceof VJPanel) {
		return false;
	    } else {
		// Dropping a component back onto its own cell is accepted silently.
		if (comp != moveComp) {
		    VJLayout().cancelDrop(moveComp, I18N.getMsg("belvolio.jws.visual.designer.layout.GBLayoutBuilder.cellOccupied"));
		}
		return true;
	    }
	}

        // Can only move within the grid.
        Point coords = panel.lookupGridCoords(e.x, e.y);
        if (!panel.isWithinGrid(coords.x, coords.y)) {
	    VJLayout().cancelDrop(moveComp, I18N.getMsg("belvolio.jws.visual.designer.layout.GBLayoutBuilder.notACell"));
	    return true;
        }

	// The drop must not be within the moved component itself.
	if (moveComp instanceof Container) {
	    // The target panel must not lie inside the moved container; otherwise the component would
	    // be placed within itself.
	    Container cn = panel.gbpanel;
	    while (cn != null) {
		if (cn == moveComp) {
		    VJLayout().cancelDrop(moveComp, I18N.getMsg("belvolio.jws.visual.designer.layout.GBLayoutBuilder.cannotDrop"));
		    return true;
		}
		cn = cn.getParent();
	    }
	}
	
	// Remove the selected component from this shadow.
	if (panel != this) {
	    // The shadow leaves the source panel before its constraints change and joins the target
	    // only after, so the target never holds it with stale cell numbers.
	    removeShadow(lookupShadow(moveComp));
	}
			
	GBConstraints 
            c = getConstraints(moveComp);
	c.gridx = coords.x;
	c.gridy = coords.y;
	c.gridwidth = 1;
	c.gridheight = 1;
	// A moved component always becomes a single cell.
	panel.setShadowConstraints(moveComp, c);
			
	if (panel != this) {
	    panel.addShadow(lookupShadow(moveComp));
	}
	
	// Select the destination row and column.
	panel.selectColumn(coords.x);
	panel.selectRow(coords.y);

	// Refresh the Bars and the frame.
	VJLayout().drop(moveComp);
	AMTracker().setSelected(moveComp);
	panel.superinvalidate();
	superinvalidate();
	panel.revalidate();
	revalidate();
	return true;
    }
    
    private boolean tryResizeComponent(int x, int y) {
	ResizeControl r = lookupResizeControl(x, y);
	if (r != null) {
	    // Initialize the resize operation
	    resizeControl = r;
	    // The rectangle starts at the component's current span, so the handles stay put until the
	    // pointer moves.
	    r.constraints = gridbag.getConstraints(r.comp);
	    resizeRect = new Rectangle(r.constraints.gridx, r.constraints.gridy, 
				       r.constraints.gridwidth, r.constraints.gridheight);
	    
	    dragmode = RESIZE;
	    VJUtil.util.setCursor(gbpanel, r.cursor);
	    return true;
	}

	return false;
    }

    private void resizeMotion(int x, int y) {
	updateResizeRect(calcResizeRect(resizeControl, x, y));
    }

    /**
     * Constraints and layout are updated only when the span actually changed; either way both
     * resize fields are cleared.
     */
    private void resizeUp() {
    	GBConstraints c = resizeControl.constraints;
    	if (c.gridx != resizeRect.x || c.gridy != resizeRect.y ||
    	    c.gridwidth != resizeRect.width || c.gridheight != resizeRect.height) {
    	    c.gridx = resizeRect.x;
    	    c.gridy = resizeRect.y;
    	    c.gridwidth = resizeRect.width;
    	    c.gridheight = resizeRect.height;

	    setShadowConstraints(resizeControl.comp, c);
	    resizeRect = null;
	    superinvalidate();
	    revalidate();
    	}
    	
    	resizeControl = null;
    	resizeRect = null;
    }
    
    private void updateResizeRect(Rectangle r) {
	// A null c is passed because resizeRect is set at this point, so getResizePoints does not read
	// it.
	if (!resizeRect.equals(r)) {
	    if (buffer != null) {
		Graphics g = buffer.getGraphics();
		g.setColor(gbpanel.getBackground());
		Insets insets = gbpanel.insets();
		// The grid lines are redrawn to cover what the old handles left behind.
		drawResizeControls(g, null, insets); // erase old resize image
		drawGridLines(g, insets); // Redraw bg and lines under the old image
	    }
	    resizeRect = r;
	    repaint();
	}
    }
        
    //
    // Methods to synchronize with the shadow components
    //

    // Return the shadow of the component, or its group if it is a group's root.
    private AttributeManager lookupShadow(Component comp) {
	// If the component is the root of a group, the group is returned, so moves and deletes act on
	// the whole group.
	AttributeManager mgr = (AttributeManager)DesignerAccess.getShadowTable().get(comp);
	AttributeManager parent = (AttributeManager)mgr.getParent();
	if (parent instanceof Root) {
	    Root root = (Root)parent;
	    if (root.getGroup() != null) {
		mgr = root.getGroup();
	    }
	}
	return mgr;
    }
    
    public void setShadowConstraints(Component comp, GBConstraints c) {
	AttributeManager mgr = lookupShadow(comp);
	mgr.set("GBConstraints", c);
    }

    public void setShadowColumnWidths(int[] columnWidths) {
	AttributeManager mgr = lookupShadow(gbpanel);
	mgr.set("columnWidths", columnWidths);
    }

    public void setShadowRowHeights(int[] rowHeights) {
	AttributeManager mgr = lookupShadow(gbpanel);
	mgr.set("rowHeights", rowHeights);
    }

    public void setShadowColumnWeights(double[] columnWeights) {
	AttributeManager mgr = lookupShadow(gbpanel);
	mgr.set("columnWeights", columnWeights); 
    }

    public void setShadowRowWeights(double[] rowWeights) {
	AttributeManager mgr = lookupShadow(gbpanel);
	mgr.set("rowWeights", rowWeights); 
    }
    
    public void addShadow(AttributeManager mgr) {
	ContainerShadow p = (ContainerShadow)lookupShadow(gbpanel);
	p.add(mgr);
    }
    
    public void removeShadow(AttributeManager mgr) {
	ContainerShadow p = (ContainerShadow)lookupShadow(gbpanel);
	p.remove(mgr);
    }

    private void destroyShadow(Component comp) {
	ContainerShadow p = (ContainerShadow)lookupShadow(gbpanel);
	AttributeManager mgr = lookupShadow(comp); 
	// The shadow is destroyed before it is removed from this panel.
	mgr.destroy();
	p.remove(mgr);
    }
    
    private synchronized Designer Designer() {
	return VJUtil.getDesigner(gbpanel);
    }

    private synchronized AMTracker AMTracker() {
	return Designer().AMTracker(); 
    }
}
