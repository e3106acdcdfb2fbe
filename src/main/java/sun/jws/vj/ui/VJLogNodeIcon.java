package sun.jws.vj.ui;

import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;

import sun.jpro.i18n.I18N;

/**
 * Draws a graph node as a box holding an image or text icon and/or the node name, and lays out its
 * parts inside boundsRect. Sizes come from font metrics, so they stay unset until the panel has a
 * Graphics; the nullGC flag defers that work to the first draw.
 */
public class VJLogNodeIcon implements Serializable {
    private static final long serialVersionUID = 8900506148813753170L;

    // Margin around the text
    static final int     TEXT_MARGIN = (2 * 2);

    // The size of the extra border around the icon image
    static final int     ICON_BORDER = 7;
    /**
     * Total horizontal or vertical border around the content, 14 pixels; a 24x24 icon yields at
     * least a 38x38 box.
     */
    static final int     TWICE_ICON_BORDER = 2 * ICON_BORDER;

    // icon color
    private static Color iconColor = new Color(204,204,204);

    /**
     * The family name is passed as written; AWT falls back to a default family when the name is
     * not recognized.
     */
    private static Font iconTextFont = new Font("sanserif", Font.BOLD, 12);

    //  Rectangle for entire icon area
    private Rectangle           boundsRect;

    // Minimum size of the entire icon
    private Dimension           minimumSize;

    // How the icon is displayed (only icon,name,or both)
    private int                 showMode;

    // The image displayed in the icon
    private transient Image     image;

    // The name of the icon
    private String              userName;

    //  Text field for editing the name
    private static TextField            userNameTf = new TextField("");

    //  Listener for the textfield
    private static VJLogNodeTextListener userNameListener =
    new VJLogNodeTextListener();

    // Font metrics for userName
    private int                 userNameAscent;

    //  Rectangle for the icon name
    private Rectangle           userNameRect;

    //  Icon text string
    private String              iconText;

    // Font metrics for iconText
    private int                 iconTextAscent;

    //  Rectangle for the icon image or text
    private Rectangle           iconRect;

    // The name of the iconic image
    private String              iconicName;

    //  Dimensions of the image
    private Dimension           iconSize;

    /**
     * Kept false during construction so that each setter only measures; the single layout pass
     * runs from the constructor's setShowMode after recomputeSize is set true.
     */
    private boolean             recomputeSize;

    // Flag if the image is displayed
    private boolean             showIcon;

    // Flag if the node name is displayed
    private boolean             showName;

    // Flag if an image icon is displayed
    private boolean             imageIcon;

    // Flag to compute font metrics
    private boolean             nullGC;

    // Panel to paint the icon in
    private Panel               viewPanel;

    // Info about the corresponding graph node
    private VJLogNodeUIInfo     nodeInfo;

 static {
     //  Set the listeners for the constant text editor
     userNameTf.addTextListener(userNameListener);
	 // One text field and one listener serve every icon, so only one name can be edited at a time;
	 // the listener tracks which icon it belongs to.
	 userNameTf.addActionListener(userNameListener);

 }

    //
    //  Constructor for the icon class
    //
    public VJLogNodeIcon(VJLogNodeUIInfo nInfo, int mode, Panel vPanel) {
	 // nInfo must be non-null with a node, and vPanel non-null, before any setter runs, because
	 // the setters use both.
	 VJComponent node = nInfo.getNode();
	 nodeInfo = nInfo;
	 viewPanel = vPanel;
	 boundsRect = new Rectangle();
	 iconRect = new Rectangle();
	 iconSize = new Dimension();
	 userNameRect = new Rectangle();
	 // recomputeSize is false here, so setUserName and setIcon only measure, and layout waits
	 // until the end of the constructor.
	 nullGC = false;
	 recomputeSize = false;
	 // Set the name of the icon
	 setUserName(node.getName());

	 // Set the image icon or iconic name.
	 try {
		 // If the image lookup throws, the catch below falls back to showing the node name as the
		 // text icon.
		 imageIcon = VJIntrospector.showByIconImage(node);
		 if (imageIcon) {
		     setIcon(VJIntrospector.getMediumImage(node));
		 } else {
		     iconicName = VJIntrospector.getIconicName(node);
		     setIcon(iconicName);
		 }
	     } catch (Exception e) {
		 // Print a warning message if there was an error
		 // getting the icon image
		 Warning.print(I18N.fmtMsg(
                        "sun.jws.vj.ui.IconLoadErr", node.getName()));
                 ConsoleWarning.printStackTrace(e);
		 imageIcon = false;
		 // iconicName holds the node name on this path, so a deferred draw re-measures with
		 // setIcon(iconicName) using the node name.
		 iconicName = node.getName();
		 setIcon(iconicName);
	     }
	 // At this point recomputeSize is still false, so this call only records the mode; the next
	 // line enables layout.
	 setShowMode(mode);
	 recomputeSize = true;
    }

    //
    //  Set the minimum size of the icon
    //
    protected void setMinimumSize(Dimension minSize) {
	// recomputeLayout reads minimumSize without a null check, so a size must be set before layout
	// runs with recomputeSize true.
	minimumSize = minSize;

	// Resize the icon
	recomputeLayout();
    }

    //
    //  Set the new user name for the icon
    //
    protected void setUserName(String name) {
	userName = name;
	// This renames the underlying component as well as the label.
	nodeInfo.getNode().setName(name);
	Graphics g = viewPanel.getGraphics();
	if (g != null) {
	    FontMetrics fm = g.getFontMetrics();
	    // For a 40-pixel name the width is 40 + 8 = 48; the height is the ascent plus the descent
	    // plus 8.
	    userNameRect.width  = fm.stringWidth(userName) + 2 * TEXT_MARGIN;
	    userNameAscent  = fm.getMaxAscent() + TEXT_MARGIN;
	    userNameRect.height = userNameAscent + fm.getMaxDescent() + TEXT_MARGIN;

	    // mode 0 shows the icon only
	    if (showMode != VJLogView.ICON_ONLY)
		recomputeLayout();
	    g.dispose();
	} else {
	    // Without a Graphics the rectangle keeps its old size, and draw measures it again later.
	    nullGC = true;
	}
    }

    //
    //  Set the new image icon
    //
    protected void setIcon(Image iconImage) {
	image = iconImage;

	// 24x24 is the minimum slot; images that are smaller in either dimension are centered in that
	// slot during draw.
	iconRect.width = 24;
	iconRect.height = 24;

	// Returns -1 while the image is still loading, and that case also falls into the 24x24 branch.
	iconSize.width = image.getWidth(viewPanel);
	iconSize.height = image.getHeight(viewPanel);

	if (iconSize.width < 24 ||
	   iconSize.height < 24) {
	   iconRect.width = 24;
	   iconRect.height = 24;
	} else {
	   iconRect.width = iconSize.width;
	   iconRect.height = iconSize.height;
	}

	// mode 1 shows the name only
	if (showMode != VJLogView.NAME_ONLY)
	    recomputeLayout();
    }

    //
    //  Set the new text string icon
    //
    protected void setIcon(String text) {
	iconText = text;
	Graphics g = viewPanel.getGraphics();
	if (g != null) {
	    Font defFont = g.getFont();
	    g.setFont(iconTextFont);
	    FontMetrics fm = g.getFontMetrics();
	    // Measured with iconTextFont, the same font draw uses, and the caller's font is restored
	    // afterwards.
	    iconRect.width  = fm.stringWidth(text) + 2 * TEXT_MARGIN;
	    iconTextAscent  = fm.getMaxAscent() + TEXT_MARGIN;
	    iconRect.height = iconTextAscent + fm.getMaxDescent() + TEXT_MARGIN;
	    g.setFont(defFont);
	    // mode 1 shows the name only
	    if (showMode != VJLogView.NAME_ONLY)
		recomputeLayout();
	    g.dispose();
	} else {
	    nullGC = true;
	}

    }

    //
    //  Set the showmode for the icon.  Possible modes are:
    //  0 (icon only), 1 (name only), otherwise icon and name
    //
    public void setShowMode(int mode) {
	showMode = mode;
	recomputeLayout();
    }

    //
    //  Hide the user name editor
    //
    static protected void hideUserNameEditor() {
	userNameTf.setVisible(false);
    }

    //
    //  Show the user name editor
    //
    protected void editUserName() {
	// check if the node name should be showing currently
	if (showMode != VJLogView.ICON_ONLY) {
	    // Removing first keeps the shared field from being added twice when it moves between icons
	    // or is edited again.
	    viewPanel.remove(userNameTf);
	    userNameTf.setText(userName);
	    VJLogNodeTextListener.setCurrentIcon(this);
	    viewPanel.add(userNameTf);
	    userNameTf.setVisible(true);
	    Dimension minSize = userNameTf.getMinimumSize();
	    userNameTf.setLocation(boundsRect.x, boundsRect.y + userNameRect.y);
	    // 10 pixels wider than the box, so the field can overlap the box edges while editing.
	    userNameTf.setSize(boundsRect.width + 10, minSize.height);
	    userNameTf.requestFocus();
        }
    }

    //
    //  The location of the icon
    //
    protected void setLocation(Point pt) {
	boundsRect.setLocation(pt);
    }

    //
    //  Get the location of the icon
    //
    protected Point getLocation() {
	return boundsRect.getLocation();
    }

    /**
     * Places iconRect and userNameRect relative to boundsRect and sizes the box to the larger of
     * the content plus border or minimumSize. It does nothing while recomputeSize is false.
     */
    protected void recomputeLayout() {
	int min;
	if (recomputeSize) {
	    // mode 1 shows the name only
	    if (showMode == VJLogView.NAME_ONLY) {
		// set the width of the icon
		min = (userNameRect.width + TWICE_ICON_BORDER);
		if (min > minimumSize.width) {
		    userNameRect.x = ICON_BORDER;
		    boundsRect.width = min;
		} else {
		    // Centers the name, rounding up; with a min width of 60 and a name 41 wide, x = (60 -
		    // 41 + 1) / 2 = 10.
		    userNameRect.x = (minimumSize.width - userNameRect.width
								+ 1) / 2;
		    boundsRect.width = minimumSize.width;
		}
		// set the height of the icon
		min = (userNameRect.height + TWICE_ICON_BORDER);
		if (min > minimumSize.height) {
		    userNameRect.y = ICON_BORDER;
		    boundsRect.height = min;
		} else {
		    userNameRect.y = (minimumSize.height-userNameRect.height+1)/2;
		    boundsRect.height = minimumSize.height;
		}
		showIcon = false;
		showName = true;
	    } else { // showIcon is true
		// set the width of the icon
		min = (iconRect.width + TWICE_ICON_BORDER);
		if (min > minimumSize.width) {
		    iconRect.x = ICON_BORDER;
		    boundsRect.width = min;
		} else {
		    iconRect.x = (minimumSize.width - iconRect.width + 1) / 2;
		    boundsRect.width = minimumSize.width;
		}
		// set the height of the icon
		min = (iconRect.height + TWICE_ICON_BORDER);
		if (min > minimumSize.height) {
		    iconRect.y = ICON_BORDER;
		    boundsRect.height = min;
		} else {
		    iconRect.y = (minimumSize.height-iconRect.height+1)/2;
		    boundsRect.height = minimumSize.height;
		}
		showIcon = true;
		// mode 0 shows the icon only
		if (showMode == VJLogView.ICON_ONLY) {
		    showName = false;
		} else {
		    // The name sits just below the box, outside boundsRect, centered under the icon.
		    userNameRect.y = boundsRect.height;
		    userNameRect.x = iconRect.x + (iconRect.width+1)/2
			- (userNameRect.width+1)/2;
		    showName = true;
		}
	    }
	    // Ports are placed from the final bounds, so this must follow the size changes.
	    nodeInfo.setPortOffsets(boundsRect);
	    viewPanel.invalidate();
	    viewPanel.repaint();
	}
    }

    //
    //  Return the bounding rectangle for the icon
    //
    protected Rectangle getBounds() {
	return boundsRect;
    }

    //
    //  Draw the icon
    //
    protected void draw(Graphics g) {
	if (g == null)
	    return;

	// if there was no graphics then the font metrics needs to be set
	if (nullGC) {
	    // Redoes the metrics that were skipped when the panel had no Graphics; that needs the
	    // panel's Graphics, not the g passed in.
	    setUserName(userName);
	    if (!imageIcon) {
		setIcon(iconicName);
	    }
	    nullGC = false;
	}
	// If this is a GUI component then make the outline a beveled rectangle
	if (nodeInfo.isGUIComponent()) {
	    // Fill the background of the icon with the icon color
	    g.setColor(iconColor);
	    g.fillRect(boundsRect.x, boundsRect.y, boundsRect.width,
	    					boundsRect.height);
	    // fill the picture area
	    if (nodeInfo.isSelected())
		g.setColor(new Color(0,128,255));
	    else
		g.setColor(Color.cyan);
    	    g.fillRect(boundsRect.x + ICON_BORDER - 1, boundsRect.y + ICON_BORDER - 1,
					       boundsRect.width - ICON_BORDER - 4,
					       boundsRect.height - ICON_BORDER - 4);
	    // The four drawLine calls below have equal endpoints, so each draws a single dark dot at
	    // one inner corner.
	    g.setColor(g.getColor().darker());
	    g.drawLine(boundsRect.x + ICON_BORDER, boundsRect.y + ICON_BORDER,
					 boundsRect.x + ICON_BORDER,
					 boundsRect.y + ICON_BORDER);
	    g.drawLine(boundsRect.x + ICON_BORDER,
		       boundsRect.y + boundsRect.height - ICON_BORDER,
		       boundsRect.x + ICON_BORDER,
		       boundsRect.y + boundsRect.height - ICON_BORDER);
	    g.drawLine(boundsRect.x + boundsRect.width - ICON_BORDER,
		       boundsRect.y + ICON_BORDER,
		       boundsRect.x + boundsRect.width - ICON_BORDER,
		       boundsRect.y + ICON_BORDER);
	    g.drawLine(boundsRect.x + boundsRect.width - ICON_BORDER,
		       boundsRect.y + boundsRect.height - ICON_BORDER,
		       boundsRect.x + boundsRect.width - ICON_BORDER,
		       boundsRect.y + boundsRect.height - ICON_BORDER);
	    g.setColor(iconColor.brighter());
	    g.drawLine(boundsRect.x + 1, boundsRect.y + 1,
		       boundsRect.x + 1,
		       boundsRect.y + boundsRect.height - 2);
	    g.drawLine(boundsRect.x + 1, boundsRect.y + 1,
		       boundsRect.x + boundsRect.width - 2, boundsRect.y + 1);
	    g.drawLine(boundsRect.x + 5,
		    boundsRect.y + boundsRect.height - 5,
		    boundsRect.x + boundsRect.width - 6,
		    boundsRect.y + boundsRect.height - 5);
	    g.drawLine(boundsRect.x + boundsRect.width - 5,
		    boundsRect.y + 5,
		    boundsRect.x + boundsRect.width - 5,
		    boundsRect.y + boundsRect.height - 6);
	    g.drawLine(boundsRect.x + 8, boundsRect.y + 8,
		       boundsRect.x + 10, boundsRect.y + 8);
	    g.drawLine(boundsRect.x + 8, boundsRect.y + 8,
		       boundsRect.x + 8, boundsRect.y + 10);
	    g.setColor(iconColor.darker());
	    g.drawLine(boundsRect.x + 2,
		    boundsRect.y + boundsRect.height - 1,
		    boundsRect.x + boundsRect.width - 1,
		    boundsRect.y + boundsRect.height - 1);
	    g.drawLine(boundsRect.x + boundsRect.width - 1,
		    boundsRect.y + 2,
		    boundsRect.x + boundsRect.width - 1,
		    boundsRect.y + boundsRect.height - 1);
	    g.drawLine(boundsRect.x + 5, boundsRect.y + 6,
		       boundsRect.x + 5, boundsRect.y + boundsRect.height - 6);
	    g.drawLine(boundsRect.x + 6, boundsRect.y + 5,
		       boundsRect.x + boundsRect.width - 6, boundsRect.y + 5);
	    g.setColor(Color.black);
	    g.drawRect(boundsRect.x + ICON_BORDER - 1, boundsRect.y + ICON_BORDER - 1,
		       boundsRect.width - 12,
		       boundsRect.height - 12);
	} else { // not a GUI component

    	    if (nodeInfo.isSelected()) {
		g.setColor(new Color(0,128,255));
	    } else {
		g.setColor(iconColor);
	    }
	    g.fillRect(boundsRect.x, boundsRect.y,
	    					boundsRect.width, boundsRect.height);
	    g.setColor(iconColor.darker());
	    g.drawLine(boundsRect.x + 1, boundsRect.y + 1,
		       boundsRect.x + boundsRect.width - 1, boundsRect.y + 1);
	    g.drawLine(boundsRect.x + 1, boundsRect.y + 1,
		       boundsRect.x + 1, boundsRect.y + boundsRect.height - 1);
	    g.setColor(iconColor.brighter());
	    g.drawLine(boundsRect.x + 2,
		    boundsRect.y + boundsRect.height - 1,
		    boundsRect.x + boundsRect.width - 1,
		    boundsRect.y + boundsRect.height - 1);
	    g.drawLine(boundsRect.x + boundsRect.width - 1,
		    boundsRect.y + 2,
		    boundsRect.x + boundsRect.width - 1,
		    boundsRect.y + boundsRect.height - 1);
	}

	// Draw the shadow around the icon
	g.setColor(new Color(128,128,128));
	g.drawLine(boundsRect.x + 2, boundsRect.y + boundsRect.height + 1,
		   boundsRect.x + boundsRect.width + 1,
		   boundsRect.y + boundsRect.height + 1);
	g.drawLine(boundsRect.x + boundsRect.width + 1, boundsRect.y + 2,
		   boundsRect.x + boundsRect.width + 1,
		   boundsRect.y + boundsRect.height + 1);
	g.drawLine(boundsRect.x + 2, boundsRect.y + boundsRect.height + 2,
		   boundsRect.x + boundsRect.width + 2,
		   boundsRect.y + boundsRect.height + 2);
	g.drawLine(boundsRect.x + boundsRect.width + 2, boundsRect.y + 2,
		   boundsRect.x + boundsRect.width + 2,
		   boundsRect.y + boundsRect.height + 2);

	g.setColor(Color.black);
	g.drawRect(boundsRect.x, boundsRect.y,
		   boundsRect.width, boundsRect.height);

	// Draw the icon image or text and the node name
	if (showIcon) {
	    if (imageIcon) {
		// Centers the actual image within iconRect, which can be larger than the image.
		g.drawImage(image, boundsRect.x + iconRect.x +
		         iconRect.width/2 - iconSize.width/2,
		         boundsRect.y + iconRect.y +
			 iconRect.height/2 - iconSize.height/2,
			 viewPanel);
	    } else {
		Font defFont = g.getFont();
		g.setFont(iconTextFont);
		g.drawString(iconText, boundsRect.x + iconRect.x + TEXT_MARGIN,
		     boundsRect.y + iconRect.y + iconTextAscent);
		g.setFont(defFont);
	    }
	    if (showName) {
	    // init portMargin for SOUTH direction.
	    int portMargin = 0;
	    // When a south port exists, the name is moved 11 pixels down; the white background is not
	    // moved.
	    if ( nodeInfo.isSouthPortExists())
	      portMargin = 11;
	    // white background for the text string
	    g.setColor(Color.white);
	    g.fillRect(boundsRect.x+userNameRect.x+TEXT_MARGIN-3,
		       boundsRect.y+userNameRect.y+TEXT_MARGIN,
		       userNameRect.width - 2,
		       userNameRect.height - 2 * TEXT_MARGIN);
	    g.setColor(Color.black);
	    g.drawString(userName, boundsRect.x + userNameRect.x + TEXT_MARGIN,
		boundsRect.y+userNameRect.y+userNameAscent+portMargin);

	    }
	} else if (showName) {

	    g.drawString(userName, boundsRect.x + userNameRect.x + TEXT_MARGIN,
		    boundsRect.y+userNameRect.y+userNameAscent);
	}

	// Paint all the ports
	Enumeration list = nodeInfo.getPortInfoList().elements();
	while(list.hasMoreElements()) {
	    VJLogPortUIInfo portInfo = (VJLogPortUIInfo)list.nextElement();
	    Point pAnchorPt = portInfo.getAnchorPt();
	    g.drawImage(portInfo.getPortImage(nodeInfo.isSelected()),
				     pAnchorPt.x, pAnchorPt.y, viewPanel);
	}
    }

    //
    // Reads icon from stream
    //
    private void readObject(ObjectInputStream s)
				throws IOException {

	try {
		// The image field is transient and is reloaded from the node, but only for image icons.
		s.defaultReadObject();
		VJComponent node = nodeInfo.getNode();
		boolean  imageIcon = VJIntrospector.showByIconImage(node);
		if (imageIcon)
			setIcon(VJIntrospector.getMediumImage(node));
	} catch(Exception e ){
		// Any failure leaves the object as it was deserialized, without an image.
		return;
	}

    }

}
