/*
 * Shows the selected string in a label next to a button, and pressing the button toggles a pop-up
 * list window. The pop-up is created lazily under the nearest Frame ancestor and placed below the
 * panel in screen coordinates. The items Vector and the selected index live here and are handed to
 * that window when it is made; after that, the window's own selection is the one read back. Frame
 * window events reposition, hide or discard the pop-up. itemSelected closes it and updates the
 * label, and list edits resize and repaint the pop-up if it exists.
 */
package belvolio.jws.visual.designer.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

public class DropDownComboBox extends Panel {
    private static final int HSPACE = 2;
    private static final int VSPACE = 2;
    /**
     * Null until the button is first pressed while a Frame ancestor is present, and reset to null
     * when a WINDOW_DESTROY event arrives.
     */
    protected DDCBWindow dropWin;
    protected DDCBButton displayBtn;
    protected DDCBLabel displayLabel;
    /**
     * True while the pop-up is meant to be visible; moveDropWindow does nothing unless it is set.
     */
    boolean showDropWin;
    Vector items = null;
    /**
     * Selection used while no pop-up exists; it seeds the pop-up's selection when the pop-up is
     * created.
     */
    int selItem;
    int oldParX; //remember them just in case
    int oldParY; //the comp is not peered & queried
    
    public DropDownComboBox() {
	init();
    }
    
    private void init() {
	// The label takes the first column and stretches horizontally. The button ends the row and
	// stretches only vertically, with double padding below it and on its right.
	GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
	
	displayBtn = new DDCBButton();
	displayLabel = new DDCBLabel();
	
	setLayout(gridbag);
	
	c.anchor      = GridBagConstraints.CENTER;
	c.fill        = GridBagConstraints.HORIZONTAL;
	c.gridheight  = GridBagConstraints.REMAINDER;
	c.gridwidth   = GridBagConstraints.RELATIVE;
	c.insets      = new Insets(VSPACE, HSPACE, VSPACE*2, 0);
	gridbag.setConstraints(displayLabel, c);
	add(displayLabel);
	
	c.anchor      = GridBagConstraints.CENTER;
	c.fill        = GridBagConstraints.VERTICAL;
	c.gridheight  = GridBagConstraints.REMAINDER;
	c.gridwidth   = GridBagConstraints.REMAINDER;
	c.insets      = new Insets(VSPACE, 0, VSPACE*2, HSPACE*2);
	gridbag.setConstraints(displayBtn, c);
	add(displayBtn);
	
	items = new Vector(5,5);
    }
    
    private void createDropWindow() {
	if (dropWin == null) {
	    Component par = getParent();
	    
	    // Climbs the containers to the first Frame, which becomes the pop-up's owner; if there is
	    // no Frame, dropWin stays null.
	    while (true) {
		if (par instanceof Frame) {
		    dropWin = new DDCBWindow((Frame)par, this);
		    dropWin.setBackground(Color.white);
		    // Hands over the items Vector and the stored selection so the pop-up starts in step
		    // with the panel.
		    dropWin.setItemVector(items);
		    dropWin.selectItem(selItem);
		    return;
		}
		
		par = par.getParent();
		if (par == null)
		    return;
	    }
	}
    }
    
    private void moveDropWindow() {
	if (dropWin == null || showDropWin == false)
	    return;
	
	Dimension size = size();
	int x = 0;
	int y = 0;
	Point pos = location();
	x += pos.x;
	y += pos.y;
	
	Component cur = this;
	// Adds each ancestor's location to the panel's own, skipping zero and negative offsets. For
	// example, a panel at (10,20) inside a frame at (100,50) gives (110,70). After the loop, pos
	// holds the outermost container's location.
	while(true) {
	    Component parent = cur.getParent();
	    if (parent == null)
		break;
	    pos = parent.location();
	    if (pos.x> 0)
		x += pos.x;
	    if (pos.y > 0)
		y += pos.y;
	    cur = parent;
	}
	
	// If the outermost location reads (0,0), the last nonzero one remembered in oldParX/oldParY is
	// used instead.
	if (pos.x == 0 && pos.y == 0) {
	    x += oldParX;
	    y += oldParY;
	} else {
	    oldParX = pos.x;
	    oldParY = pos.y;
	}
	
	dropWin.resize(size.width, 100);
	String tkName = Toolkit.getDefaultToolkit().getClass().getName();
	// Under the Motif toolkit the window is moved to x-5, y+1 before being shown. Elsewhere it is
	// shown first and then placed just under the panel.
	if (tkName != null && tkName.equals("sun.awt.motif.MToolkit")) {
	    dropWin.move(x - 5, y+1);
	    dropWin.show();
	} else {
	    dropWin.show();
	    dropWin.move(x, y+size.height);
	}
    }
    
    private void updateDropWindow() {
	if (dropWin == null)
	    return;
	
	Dimension size = size();
	dropWin.resize(size.width, 100);
	if (showDropWin) {
	    dropWin.repaint();
	}
    }
    
    private void updateDisplayLabel() {
	int si=0;
	
	if (dropWin != null)
	    si = dropWin.getSelectedIndex();
	else
	    si = selItem;
	
	// Nothing changes for a negative index or an empty list.
	if (si >= 0 && items != null && items.size() != 0)
	    displayLabel.setText((String)items.elementAt(si));
    }
    
    public boolean action(Event evt, Object obj) {
	if (evt.target == displayBtn) {
	    if (showDropWin)
		showDropWin = false;
	    else
		showDropWin = true;
	    
	    // createDropWindow may still leave dropWin null when there is no Frame ancestor, so the
	    // hide call that follows checks for it.
	    if (dropWin == null)
		createDropWindow();
	    
	    if (!showDropWin) {
		if (dropWin != null)
		    dropWin.hide();
	    } else {
		moveDropWindow();
	    }
	    
	    return true;
	}
	
	return super.action(evt, obj);
    }
    
    public boolean handleEvent(Event evt) {
	// Moving, exposing and deiconifying the window reposition the pop-up, which moveDropWindow
	// only does while showDropWin is set.
	if ((evt.id == Event.WINDOW_MOVED) || (evt.id == Event.WINDOW_EXPOSE) ||
	    (evt.id == Event.WINDOW_DEICONIFY)) {
	    moveDropWindow();
	    return true;
	} else {
	    // Iconifying hides the pop-up but leaves showDropWin unchanged.
	    if (evt.id == Event.WINDOW_ICONIFY) {
		if (dropWin != null)
		    dropWin.hide();
		
		return true;
	    } else if (evt.id == Event.WINDOW_DESTROY) {
		if (dropWin != null) {
		    dropWin.hide();
		    dropWin = null;
		}
		return true;
	    } 
	}
	
	return super.handleEvent(evt);
    }
    
    public void itemSelected(int si) {
	// The pop-up closes even when the index is then rejected.
	close();
	
	if (si < 0 || si >= items.size())
	    return;
	
	selItem = si;
	updateDisplayLabel();
    }
    
    public void close() {
	if (dropWin != null)
	    dropWin.hide();
	
	showDropWin = false;
    }
    
    public void paint(Graphics g) {
	update(g);
    }
    
    public void update(Graphics g) {
	Dimension sz = size();
	
	if (g == null || sz.width == 0 || sz.height == 0)
	    return;
        
        g.setColor(getBackground());
	// Draws a sunken 3D border two pixels smaller than the panel; a null Graphics or a zero-sized
	// panel draws nothing.
	g.fill3DRect(0, 0, sz.width-2, sz.height-2, false);
    }
    
  
    public void addItem(String item) {
	// new String throws NullPointerException for a null item.
	String toAdd = new String(item);
	items.addElement(toAdd);
	updateDropWindow();
    }
    
    public void addItem(String item, int position) {
	String toAdd = new String(item);
	items.insertElementAt(toAdd, position);
	updateDropWindow();
    }
    
    public void addItems(String items1[]) {
	for (int i = 0; i < items1.length; i++) {
	    String toAdd = new String(items1[i]);
	    items.addElement(toAdd);
	}
	updateDropWindow();
    }

    /**
     * Each string goes in at position+1, so the array ends up reversed after position: inserting
     * ["a","b"] at 0 into [x,y] gives [x,b,a,y].
     */
    public void addItems(String items1[], int position) {
	for (int i = 0; i < items1.length; i++) {
	    String toAdd = new String(items1[i]);
	    items.insertElementAt(toAdd, position+1);
	}
	updateDropWindow();
    }
    public String[] getItems() {
	int itemCount = items.size();
	String[] retList = new String[itemCount];
	
	for (int i = 0; i < itemCount ; i++) {
	    retList[i] = (String)items.elementAt(i);
	}
	
	return retList;
    }

    public void setItem(String itemToAdd, int pos) {
	String toAdd = new String(itemToAdd);
	
	items.setElementAt(toAdd,pos);
	updateDropWindow();
    }

    public void selectItem(int position) {
	if (dropWin != null)
	    dropWin.selectItem(position);
	else 
	    selItem = position;
	
	if (displayLabel != null)
	    updateDisplayLabel();
    }
    
    
    /**
     * Returns null until the pop-up exists, or when it reports no selection (-1).
     */
    public String getSelectedItem() {
	if (dropWin == null)
	    return null;
	
	int selIndex = dropWin.getSelectedIndex();
	if (selIndex == -1)
	    return null;
	
	return (String)items.elementAt(selIndex);
    }

    public int getSelectedIndex() {
	// Before the pop-up exists this is 0, not selItem.
	if (dropWin == null)
	    return 0;
	
	return dropWin.getSelectedIndex();
    }
    
    public void delItem(int position) {
	items.removeElementAt(position);
	updateDropWindow();
    }
    
    /**
     * Removes indices begin through end-1; for example, begin 1 and end 3 on [a,b,c,d] leave
     * [a,d].
     */
    public void delItems(int begin, int end) {
	if (end <= begin)
	    return;
	
	// later elements shift down after each removal
	for (int i = begin; i < end; i++) {
	    items.removeElementAt(begin);
	}
	
	updateDropWindow();
    }
    
    /**
     * Posts an ACTION_EVENT whose argument names the state: the hidden string when the flag is
     * true, the shown string otherwise.
     */
    public void dropWindowShown(boolean hidden) {
	String name;
	if (hidden)
	    name = "jws.dropdowncombobox.hidden";
	else
	    name = "jws.dropdowncombobox.shown";
	
	postEvent(new Event(this, Event.ACTION_EVENT, name));
    }
    
    public void setLabelText(String str) {
	displayLabel.setText(str);
    }
}
