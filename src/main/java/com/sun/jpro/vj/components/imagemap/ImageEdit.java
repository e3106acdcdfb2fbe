package com.sun.jpro.vj.components.imagemap;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

/**
 * The image map editor of VJImageMapPage: shows the image with its areas.
 * With the select tool a click picks an area; with a shape tool a drag
 * draws a rectangle or ellipse, and clicks add polygon corners until a
 * double click. The area being drawn or picked is the current item, which
 * the page's Add and Remove buttons commit or mark for removal.
 */
public class ImageEdit extends Canvas {

    private VJImageMapPage page;
    private Image image;
    private Vector items = new Vector();
    private ImageData curr;

    public ImageEdit(VJImageMapPage page) {
	this.page = page;
	addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
		pressed(e.getX(), e.getY(), e.getClickCount());
	    }
	});
	addMouseMotionListener(new MouseMotionAdapter() {
	    public void mouseDragged(MouseEvent e) {
		// Only a rectangle or ellipse still being drawn (status 0) follows the drag; polygon
		// corners come from clicks instead.
		if (curr != null && curr.getStatus() == 0 && curr.shape != ImageData.POLYGON) {
		    curr.setLastPoint(e.getX(), e.getY());
		    repaint();
		}
	    }
	});
    }

    public void initInstance(Image img, Vector maps, VJImageMapPage page) {
	this.page = page;
	setImage(img);
	setMapItemList(maps);
    }

    public void setImage(Image img) {
	image = img;
	// Image.getWidth and getHeight give -1 while the size is not yet known, so the canvas is kept
	// at least 1 by 1.
	if (img != null)
	    setSize(Math.max(1, img.getWidth(this)), Math.max(1, img.getHeight(this)));
    }

    // The editor works on a copy of the committed areas
    public void setMapItemList(Vector maps) {
	// Vector.clone copies the list but not the areas, so a status set here, such as the removal
	// mark, is seen through the caller's vector too.
	items = (maps == null) ? new Vector() : (Vector) maps.clone();
	curr = null;
    }

    public Vector getMapItemList() {
	return items;
    }

    public ImageData getCurrItem() {
	return curr;
    }

    public void addCurrItem() {
	// A picked area is already in the list; the check keeps it from being added twice.
	if (curr != null && !items.contains(curr))
	    items.addElement(curr);
	curr = null;
	repaint();
    }

    // A committed area is marked for removal, an uncommitted one dropped
    public void removeCurrItem() {
	if (curr == null) return;
	if (curr.getStatus() == 1)
	    curr.setStatus(2);
	else
	    items.removeElement(curr);
	curr = null;
    }

    public void removeAllItems() {
	items = new Vector();
	curr = null;
    }

    private void pressed(int x, int y, int clicks) {
	if (page.getSelectionMode()) {
	    curr = null;
	    // Searched from the end so the last-added area wins where areas overlap; areas marked for
	    // removal (status 2) cannot be picked.
	    for (int i = items.size() - 1; i >= 0 && curr == null; i--) {
		ImageData d = (ImageData) items.elementAt(i);
		if (d.getStatus() != 2 && d.contains(x, y)) curr = d;
	    }
	    if (curr != null) {
		page.mapName.setText(curr.getName());
		page.mapValue.setText(curr.getURL());
		page.deleteButton.setEnabled(true);
	    }
	    repaint();
	    return;
	}
	int shape = page.getCurrentShape();
	if (shape < 0) return;
	// A press continues the open polygon only while it is uncommitted. The second press of a
	// double click (count above 1) ends it and enables Add, while the first press of that double
	// click has already added a corner.
	if (shape == ImageData.POLYGON && curr != null && curr.getStatus() == 0
	    && curr.shape == ImageData.POLYGON && !items.contains(curr)) {
	    if (clicks > 1) {
		page.addButton.setEnabled(true);
	    } else {
		curr.addPoint(x, y);
	    }
	    repaint();
	    return;
	}
	// Any other press starts a new area, dropping an uncommitted current one without adding it.
	curr = new ImageData(shape);
	curr.addPoint(x, y);
	if (shape == ImageData.POLYGON) {
	    page.statusLabel.setText(VJImageMapPage.POLYGON_STATUS);
	    page.mapName.setText(VJMessageCatalog.getMessage("VJImageMap.polygonText"));
	} else {
	    // A rectangle or ellipse starts with two points, both at the press; dragging moves the
	    // second one.
	    curr.addPoint(x, y);
	    page.mapName.setText(VJMessageCatalog.getMessage(
		shape == ImageData.RECTANGLE ? "VJImageMap.rectText" : "VJImageMap.ovalText"));
	    page.addButton.setEnabled(true);
	}
	page.deleteButton.setEnabled(true);
	repaint();
    }

    public Dimension getPreferredSize() {
	if (image == null) return new Dimension(300, 200);
	return new Dimension(Math.max(1, image.getWidth(this)), Math.max(1, image.getHeight(this)));
    }

    public void paint(Graphics g) {
	if (image != null)
	    g.drawImage(image, 0, 0, this);
	g.setColor(Color.blue);
	for (int i = 0; i < items.size(); i++) {
	    ImageData d = (ImageData) items.elementAt(i);
	    if (d.getStatus() != 2) d.draw(g);
	}
	if (curr != null) {
	    g.setColor(Color.red);
	    curr.draw(g);
	}
    }
}
