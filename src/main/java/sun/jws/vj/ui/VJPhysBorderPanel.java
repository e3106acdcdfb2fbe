/*
 * Draws a dotted frame with eight square handles around a design-view component while the view is
 * in edit mode, BORDER_DIM pixels larger than the component on each side, plus a small move handle
 * from VJPhysMovePanel at the component's centre. setEditMode puts both panels at the front of the
 * view panel and routes their mouse events to the view; for a lightweight component it also moves
 * the component inside this panel, and it undoes all of this when edit mode ends. Both panels
 * refit to the component's current bounds on each paint, so they follow moves and resizes.
 */
package sun.jws.vj.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;

public class VJPhysBorderPanel extends Panel {
    private static final long serialVersionUID = -9075096297541306981L;
    
    /**
     * Thickness of the frame ring, and also the offset of a lightweight component inside this
     * panel.
     */
    protected static final int BORDER_DIM     = 6;
    /**
     * Side of each square handle drawn on the frame.
     */
    protected static final int DOT_DIM        = 6;
    /**
     * Side of the move handle square.
     */
    protected static final int MID_DIM        = 8;

    private VJPhysView physView;
    private VJPhysNodeUIInfo nodeInfo;
    private VJPhysMovePanel movePanel;
    private boolean origEnabled;

        public VJPhysBorderPanel(VJPhysView view, VJPhysNodeUIInfo nInfo) {
        super();
        
        nodeInfo  = nInfo;
        physView  = view;
	movePanel = new VJPhysMovePanel(nodeInfo);

        fitToComponent();
    }

    protected void fitToComponent() {
	Rectangle bounds = nodeInfo.getBounds();
	// Example: component bounds (20,30,100,40) become (14,24,112,52).
	bounds.x -= BORDER_DIM;
	bounds.y -= BORDER_DIM;
	bounds.width += 2*BORDER_DIM;
	bounds.height += 2*BORDER_DIM;
        setBounds(bounds);

	movePanel.fitToComponent();
    }

        /**
         *
         * In Edit Mode, Add the component to a panel as drawn component.
         *
         * In other mode, we should be disabling the user from any event.
         */

    public void setEditMode(boolean edit) {
        Panel viewPanel = physView.getViewPanel();
        if ( edit == true ) {
                if ( nodeInfo.isLightweight() ) {
                    // For lightweight it was placed inside borderPanel
                    fitToComponent();

                    // fitToComponent ran first, while the component still held its view-panel
                    // location, so the frame lands around it before the component is moved inside
                    // at (BORDER_DIM, BORDER_DIM).
                    viewPanel.remove(nodeInfo.getUI());
                    // Index 0 is the front of the view panel; the move panel goes in last, so it
                    // sits above the frame.
                    viewPanel.add(this, 0);
                    viewPanel.add(movePanel, 0);
                    nodeInfo.setLocation(new Point(BORDER_DIM, BORDER_DIM));
                    add(nodeInfo.getUI());
                } else {
		    // For heavyweight it is in front of the component
                    VJDesignContainer ctr = physView.getContainer();

                    // The node is removed through the design container before the frame goes in
                    // and re-added after it, and the frame is fitted only once the node's location
                    // is set again.
                    ctr.removeComponent( nodeInfo.getNode() );
                    viewPanel.add(this, 0);
                    ctr.addComponent( nodeInfo.getNode() );
                    viewPanel.add(movePanel, 0);
                    nodeInfo.setLocation(nodeInfo.getLocation());
                    fitToComponent();
                }

		// Enable System Notification
		addMouseListener(physView);
		addMouseMotionListener(physView);
		movePanel.addMouseListener(physView);
		movePanel.addMouseMotionListener(physView);
        } else {
                if ( nodeInfo.isLightweight() ) {
                    remove(nodeInfo.getUI());
                    // The component goes back to the view panel at the frame's location plus
                    // BORDER_DIM, so a frame at (14,24) puts it at (20,30), where it was shown.
                    Point pt = new Point(getLocation());
                    pt.x += BORDER_DIM;
                    pt.y += BORDER_DIM;
                    nodeInfo.setLocationBypass(pt);
                    viewPanel.add(nodeInfo.getUI());
                }

                // Listeners are dropped along with the panels, so the view gets no events from
                // them after edit mode ends.
                viewPanel.remove(this);
		removeMouseListener(physView);
		removeMouseMotionListener(physView);
                viewPanel.remove(movePanel);
		movePanel.removeMouseListener(physView);
		movePanel.removeMouseMotionListener(physView);
        }
    } // setEditMode

    /**
     * Calling paint directly skips the background clear that AWT's default update does first,
     * which avoids flicker.
     */
    public void update(Graphics g) {
        paint(g);
    }

        public void paint(Graphics g) {
            // Refitting on each paint keeps the frame around the component after it moved or
            // resized.
            fitToComponent();
            Dimension size = getSize();
            Rectangle clipBounds = g.getClipBounds();
            g.setClip(0, 0, size.width, size.height);
            g.setPaintMode();

            Color prevColor = g.getColor();
            // Handles are white on a blue background and blue otherwise; the colour is held in g
            // and copied to the offscreen graphics below.
            if (getBackground().getRGB() == Color.blue.getRGB())
                g.setColor(Color.white);
            else
                g.setColor(Color.blue);

            // Need to do Double Buffering to avoid flicker
            Image img = createImage(size.width, size.height);
            // createImage gives null while the panel is not displayable, and then no frame is
            // drawn.
            if ( img != null ) {
                Graphics g2 = img.getGraphics();
                if ( g2 != null ) {
                    g2.setColor(Color.black);
                    g2.fillRect(0, 0, size.width, size.height);

                    g2.setColor(getBackground());
                    // Background lines on every second column and row over black leave black only
                    // at pixels with odd x and odd y, which gives the dotted ring.
                    for(int i=0; i < size.width; i += 2)
                        g2.drawLine(i, 0, i, size.height);
                    for(int j=0; j < size.height; j += 2)
                        g2.drawLine(0, j, size.width, j);

                    // Set Color for the corner squares
                    g2.setColor(g.getColor());

                    // Draw corner squares
                    g2.fillRect(0, 0, DOT_DIM, DOT_DIM);
                    g2.fillRect(0, size.height - DOT_DIM, DOT_DIM, DOT_DIM);
                    g2.fillRect(size.width - DOT_DIM, 0, DOT_DIM, DOT_DIM);
                    g2.fillRect(size.width - DOT_DIM, size.height - DOT_DIM, DOT_DIM, DOT_DIM);

                    // Draw Middle squares
                    g2.fillRect(0, size.height/2 - DOT_DIM/2, DOT_DIM, DOT_DIM);
                    // Middle handles are centred on each edge; for a height of 52 the left one
                    // starts at y 26 - 3 = 23.
                    g2.fillRect(size.width/2 - DOT_DIM/2, 0, DOT_DIM, DOT_DIM);

                    // Draw remaining middle squares
                    g2.fillRect(size.width - DOT_DIM,
                                size.height/2 - DOT_DIM/2, DOT_DIM, DOT_DIM);
                    g2.fillRect(size.width/2 - DOT_DIM/2,
                                size.height - DOT_DIM, DOT_DIM, DOT_DIM);

                    // Draw Filled Rectangle around the component
                    g2.setColor(getBackground().darker());

                    // Filling the inside with a darker background leaves the pattern and handles
                    // visible only in the BORDER_DIM ring.
                    g2.fillRect(BORDER_DIM, BORDER_DIM,
                                size.width - 2*BORDER_DIM, size.height - 2*BORDER_DIM);

                    g2.dispose();

                    g.drawImage(img, 0, 0, this);
                } // if we actually can draw
            } // if we needed to double buffer

            // Restore Clipping
            if ( clipBounds != null )
                g.setClip(clipBounds.x, clipBounds.y,
                          clipBounds.width, clipBounds.height);

            // If node is lightweight we may draw the component
            if ( nodeInfo.isLightweight() ) {
                // Only a lightweight component is a child of this panel, so only then does
                // super.paint draw it over the filled centre.
                super.paint(g);
            } // if we should draw ourselves

            // Restore Color
            g.setColor(prevColor);
    } // paint
} // VJPhysBorderPanel
