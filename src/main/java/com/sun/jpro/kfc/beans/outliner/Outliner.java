package com.sun.jpro.kfc.beans.outliner;

import com.sun.jpro.kfc.beans.shared.Util;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Observer;
import java.util.Vector;

//
//	Outliner -- The entire outliner hierarchy is painted as a Component.
//		Users and programmers place this component, then attach their
//		hierarchy listeners and selectors as desired.
//
public class Outliner extends ScrollPane {
    private static Image _openImage;
    private static Image _closedImage;
    private static Image _plusImage;
    private static Image _minusImage;
    private static Image _itemImage;
    private static Image _mdragImage;

    public static Image getDefaultOpenFolderImage() {
        return _openImage;
    }

    public static Image getDefaultClosedFolderImage() {
        return _closedImage;
    }

    public static Image getDefaultItemImage() {
        return _itemImage;
    }

    public static Image getDefaultPlusImage() {
        return _plusImage;
    }

    public static Image getDefaultMinusImage() {
        return _minusImage;
    }

    public static Image getDefaultMDragImage() {
        return _mdragImage;
    }

    //
    //		allowedToUpdate:  clear this while outliner is being loaded,
    //			thus preventing multiple screen paintings.  Raise it
    //			when it's time to use the data structure.
    //
    // 		bigPanel: returned by getInnerPanel().
    //
    boolean allowedToUpdate = true;
    BigPanel bigPanel;

    //
    //	Outliner global data:
    //
    private Insets viewportInsets = new Insets(10, 10, 10, 10);
    private OutlinerNodePainter painter = new HierarchyPainter(this);
    private Selector selector = new SingleSelector();
    private OutlinerFolderObservable folderNotifier = new OutlinerFolderObservable();
    private OutlinerController controller;
    private OutlinerNode topNode = null;
    private Image image = null;
    private Vector selectionObservers = new Vector();
    private Dimension imageSize = new Dimension(0, 0);
    private Color viewportBackground;
    private boolean clickIconToExpandOrCollapse = true;

    //
    //	setAllowedToUpdate(boolean status) -- set whether to update the
    //		canvas immediately or not.  Best use: when loading, set it
    //		to "false".  When not loading, set to "true".
    //
    public void setAllowedToUpdate(boolean status) {
        // When status is false, only the flag changes; the image is not rebuilt until updating is
        // turned on again.
        setWaitCursor();
        allowedToUpdate = status;
        if (allowedToUpdate) {
            updateImage();
        }
        setDefaultCursor();
    }

    //
    //	getAllowedToUpdate() -- get whether to update the
    //		canvas immediately or not.
    //
    public boolean getAllowedToUpdate() {
        return allowedToUpdate;
    }

    //	Constructor:  Create a viewport onto the object tree.
    public Outliner() {
        super(SCROLLBARS_AS_NEEDED);
        loadDefaultImages();
        //
        //	Width, height of object is calculated by the painter
        //	and depends on fonts, picture sizes, and how many objects are
        //	present.
        //
        //	Setup the input controller, using a version that listens
        //		to mouse events and deals with the common cases.
        new DefaultOutlinerController(this);
        bigPanel = new BigPanel(this);
        add(bigPanel, "Center");
    }

    //
    //	addNotify -- get the drawing canvas ready to be painted.
    //
    public void addNotify() {
        setWaitCursor();
        super.addNotify();

        // Create the image for painting.
        updateImage();

        //
        //	Set the viewport background,
        //	falling back to the component background if it wasn't set manually.
        //
        if (viewportBackground != null) {
            setViewportBackground(viewportBackground);
        } else {
            setViewportBackground(this.getBackground());
        }

        //	set the Graphics object's font to that of the Outliner.
        Graphics gr = getImageGraphics();
        if (gr != null) {
            gr.setFont(getFont());
        }
        setDefaultCursor();
    }

    //
    //	setController() -- Set the controller which will listen to user
    //		actions and manipulate the Outliner's hierarchy.
    //
    public void setController(OutlinerController controller) {
        this.controller = controller;
        // The controller must be told whether the current selector allows marquee selection;
        // setSelector calls it the same way.
        controller.setMarqueeingAllowed(selector.isMarqueeingAllowed());
    }

    //
    //	getController() -- Get the controller which listens to user
    //		actions and manipulate the Outliner's hierarchy.
    //
    public OutlinerController getController() {
        return controller;
    }

    //
    //	setFont -- Set the font used for drawing text.
    //		-- We must recalculate sizes when the font changes.
    //		-- But, might not be visible, so only do this when offscreen
    //			image exists.
    //
    public void setFont(Font font) {
        super.setFont(font);
        if (image != null) {
            Graphics gr = getImageGraphics();
            if (gr != null) {
                gr.setFont(getFont());
            }
            // Before addNotify there is no image, so a font change there only takes effect at the
            // next layout.
            dataChanged();    // force layout recalculation
        }
    }

    //
    //	getFontMetrics -- get the font information from the current
    //		display.
    //
    public FontMetrics getFontMetrics() {
        Graphics g = getGraphics();
        if (g != null) {
            return g.getFontMetrics();
        }
        return null;
    }

    //
    //	getImage() -- get the currently rendered image.
    //
    public Image getImage() {
        return image;
    }

    //
    //	getImageGraphics -- get a pointer to the offscreen image's Graphics.
    //		One then DRAWS INTO THE IMAGE by doing the appropriate
    //		calls to its graphics.  You get a NEW graphics each time.
    //
    public Graphics getImageGraphics() {
        // This returns null until addNotify or updateImage has created the image, so every caller
        // checks for null.
        return (image != null ? image.getGraphics() : null);
    }

    Graphics myg = null;

    public void setImageGraphics(Graphics g) {
        myg = g;
    }

    public Graphics getImageGraphics2() {
        return bigPanel.getGraphics();
    }

    //
    //	getInnerPanel -- get the panel which is placed inside the scroller.
    //
    public Panel getInnerPanel() {
        return bigPanel;
    }

    //
    //	setViewportInsets(Insets) -- set the distance of the hierarchy
    //		from the edges of the canvas's viewport.
    //
    public void setViewportInsets(Insets insets) {
        viewportInsets = insets;
    }

    public Insets getViewportInsets() {
        return viewportInsets;
    }

    //
    //	setTextColor(Color) -- Set the default color for drawing
    //		all outliner image text.
    //
    public void setTextColor(Color color) {
        painter.setTextColor(color);
        if (isShowing()) {
            dataChanged();
        }
    }

    //
    //	setLineColor(Color) -- Set the color for drawing
    //		all outliner image hierarchy-lines.
    //
    public void setLineColor(Color color) {
        painter.setLineColor(color);
        if (isShowing()) {
            dataChanged();
        }
    }

    //
    //	setClickIconToExpandOrCollapse() -- when true, folders must be
    //		open/closed by operating on the expansion/contraction icons.
    //		When false, the entire node becomes a button for
    //		expand/collapse.
    //
    public void setClickIconToExpandOrCollapse(boolean state) {
        clickIconToExpandOrCollapse = state;
    }

    //
    //	getClickIconToExpandOrCollapse() -- see above.
    //
    public boolean getClickIconToExpandOrCollapse() {
        return clickIconToExpandOrCollapse;
    }

    //
    //	getTopNode() -- get the Outliner's root node.
    //
    public OutlinerNode getTopNode() {
        return topNode;
    }

    //
    //	getPainter() -- get the object that knows how to draw the hierarchy.
    //
    public OutlinerNodePainter getPainter() {
        return painter;
    }

    //
    //	getSelector() -- get the selector that processes selection hits.
    //
    public Selector getSelector() {
        return selector;
    }

    //
    //	getTextColor() -- Get the default color for drawing
    //		all outliner image text.
    //
    public Color getTextColor() {
        return painter.getTextColor();
    }

    //
    //	getLineColor() -- Get the color for drawing
    //		all outliner image hierarchy-lines.
    //
    public Color getLineColor() {
        return painter.getLineColor();
    }

    //
    //	nodeExpanded -- notify the folder-monitor that a node has been expanded,
    //		thus triggering other event handlers for the folder.
    //
    public void nodeExpanded(OutlinerNode node) {
        // The cast assumes only folders are expanded; passing an item throws ClassCastException.
        folderNotifier.expandedOrCollapsed((OutlinerFolder) node);
        dataChanged();
    }

    //	nodeCollapsed -- notify the folder-monitor that a node has been collapsed.
    public void nodeCollapsed(OutlinerNode node) {
        folderNotifier.expandedOrCollapsed((OutlinerFolder) node);
        dataChanged();
    }

    //
    //	repaint -- Repaint the inner panel.
    //
    public void repaint() {
        bigPanel.repaint();
    }

    //
    // select -- send a selection event
    //
    public void select(Event event, OutlinerNode node) {

        boolean wasSelected = node.isSelected();

        // Do selection
        if (!controller.select(event, node)) {
            // Deliver a deselection-event.
            deliverEvent(new OutlinerSelectionEvent(node, event, SelectionEvent.DESELECT));
        } else {
            // The node was probably selected.  Did the state change?
            if (!wasSelected) {
                // The node really was selected.   Deliver a selection-event.
                deliverEvent(new OutlinerSelectionEvent(node, event, SelectionEvent.SELECT));
            }
        }
    }

    //	select(MouseEvent, OutlinerNode) -- cause a node to be selected.
    //
    public void select(MouseEvent event, OutlinerNode node) {
        selector.select(node);
    }

    //	deselect(MouseEvent, OutlinerNode) -- cause a selected node to be unselected.
    //
    public void deselect(MouseEvent event, OutlinerNode node) {
        selector.deselect(node);
    }

    //
    //	setSelector(Selector) -- set the class that performs all node-
    //		selections.  Clear all previously selected objects.
    //
    public void setSelector(Selector s) {
        // The old selector is cleared before the swap, so nodes do not stay marked as selected
        // after it is gone.
        selector.deselectAll();
        selector = s;
        // This needs a controller; before one is set it throws NullPointerException.
        controller.setMarqueeingAllowed(s.isMarqueeingAllowed());

        // The new selector gets all previously registered observers.
        setSelectionObservers();
    }

    //
    //	addOutlinerFolderObservable -- whenever a hierarchy-folder is
    //		expanded or contracted, the observer object's update()
    //		method gets the event.
    //
    public void addOutlinerFolderObservable(Observer observer) {
        folderNotifier.addObserver(observer);
    }

    //
    //	addSelectionObserver -- whenever a user's mouse selects or
    //		deselects a hierarchy-node, the observer object's
    //		update() method gets the event.
    //
    public void addSelectionObserver(Observer observer) {
        selector.addObserver(observer);
        selectionObservers.addElement(observer);
    }

    //
    //	getSelectedNodes() -- get a list of all selected nodes.
    //
    public Vector getSelectedNodes() {
        return selector.getSelected();
    }

    //
    //	getImageSize() -- get the bounding dimensions of the outliner's image.
    //
    public Dimension getImageSize() {
        return imageSize;
    }

    //
    //	setTopNode(OutlinerNode) -- set the root/top node of the hierarchy.
    //		Then force redraw.
    //
    public void setTopNode(OutlinerNode topNode) {
        this.topNode = topNode;
        if (isShowing()) {
            dataChanged();
        }
        if (topNode != null) {
            Adjustable hadjust = this.getHAdjustable();
            hadjust.setUnitIncrement(100);
            // One scroll step is the top node's height plus three node gaps, e.g. 16 + 3*2 = 22
            // pixels; the cast requires the painter to be a HierarchyPainter.
            int increment = topNode.getSize().height + 3 * ((HierarchyPainter) painter).getNodeSpacing();
            Adjustable vadjust = this.getVAdjustable();
            vadjust.setUnitIncrement(increment);
        }
    }

    //
    //	setViewportBackground(Color) -- set the background color.
    //		Then force redraw.
    //
    public void setViewportBackground(Color color) {
        viewportBackground = color;
        bigPanel.setBackground(viewportBackground);
        if (isShowing()) {
            dataChanged();
        }
    }

    //
    //	getViewportBackground() -- get the background color.
    //
    public Color getViewportBackground() {
        if (viewportBackground != null) {
            return viewportBackground;
        } else {
            return getBackground();
        }
    }

    //	dataChanged -- User just did something.  Guarantee that the new
    //		layout will be recalculated.  Then force an erase()-and-repaint().
    public void dataChanged() {
        setWaitCursor();
        // When updating is turned off, this step does nothing, but the rest of the method still
        // runs.
        updateImage();    // force layout recalculation in updateImage()
        invalidate();    // relayout, esp. resizing canvas
        validate();
        bigPanel.repaint();
        setDefaultCursor();
    }

    //
    //	erase -- blank the offscreen image.
    //
    public void erase() {
        Graphics g = getImageGraphics();
        if (g != null) {
            g.setColor(getViewportBackground());
            // The erase covers only imageSize, so it must be called after imageSize is set for the
            // new image.
            g.fillRect(0, 0, imageSize.width, imageSize.height);
        }
    }

    //
    //	loadDefaultImages -- Load the icons for openFolder, CloseFolder,
    //		and Item.
    //
    protected void loadDefaultImages() {
        // The images are static and loaded once: _itemImage being set stands for all five being
        // set.
        if (_itemImage == null) {
            _itemImage = DefaultOutlinerImages.getItemImage(this);
            _openImage = DefaultOutlinerImages.getOpenFolderImage(this);
            _closedImage = DefaultOutlinerImages.getClosedFolderImage(this);
            _minusImage = DefaultOutlinerImages.getMinusImage(this);
            _plusImage = DefaultOutlinerImages.getPlusImage(this);

            // The drag image falls back to the item image.
            if (_mdragImage == null) {
                _mdragImage = _itemImage;
            }
        }
    }

    //
    //	translate(int, int) -- map from mouse coordinates to coordinates
    //		on the canvas, compensating for scroll position and insets.
    //
    public Point translate(int x, int y) {
        Point d = this.getScrollPosition();
        // Scroll offset plus the mouse point, minus the border insets, e.g. scrolled to (0,40)
        // with a 2-pixel inset, a click at (12,12) gives (10,50).
        return new Point(d.x + x - getInsets().left, d.y + y - getInsets().top);
    }

    //
    // setWaitCursor() -- Set the cursor shape to the wait cursor.
    //
    public void setWaitCursor() {
        Util.setCursor(Frame.WAIT_CURSOR, this);
    }

    //
    // setDefaultCursor() -- Set the cursor shape back to the default.
    //
    public void setDefaultCursor() {
        Util.setCursor(Frame.DEFAULT_CURSOR, this);
    }

    // updateImage()
    // ------------------
    private void updateImage() {
        if (!allowedToUpdate) {
            return;
        }

        // Layout and paint the nodes, building an
        // image in the image buffer.  First
        // allocate the space where all the pictures go.
        if (topNode != null) {
            imageSize = painter.layoutNodes();
            // The image is rebuilt at the new size before painting, because the painter draws
            // through getImageGraphics.
            image = createImage(imageSize.width, imageSize.height);
            erase();
            painter.paintNodes();

            // Always sync the contained bigPanel with the image size
            bigPanel.setSize(imageSize.width, imageSize.height);
            bigPanel.repaint();
        } else {
            // This erases the previous image at its old size before the 100x100 placeholder size
            // is set.
            erase();
            imageSize = new Dimension(100, 100);
            bigPanel.setSize(imageSize.width, imageSize.height);
            bigPanel.repaint();
        }
    }

    //
    //	setSelectionObservers() -- update the selector to send all selection
    //		events to all observing objects.
    //
    //		This method is called whenever a new selector is configured.
    //
    private void setSelectionObservers() {
        Enumeration observers = selectionObservers.elements();
        while (observers.hasMoreElements()) {
            Observer observer = (Observer) observers.nextElement();
            selector.addObserver(observer);
        }
    }

    // getPreferredSize -- JDK 1.1 layout managers need this information
    public Dimension getPreferredSize() {
        return preferredSize();
    }

    // preferredSize -- the dimension we would like to have.
    public Dimension preferredSize() {
        // The size never shrinks below the current size, so the pane does not collapse when the
        // image gets smaller.
        int maxw = Math.max(imageSize.width, getSize().width);
        int maxh = Math.max(imageSize.height, getSize().height);

        return new Dimension(maxw, maxh);
    }

}
