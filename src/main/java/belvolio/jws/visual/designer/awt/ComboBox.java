/*
 * A drop-down combo box built from a text field, an arrow button and an image list. The panel has
 * no layout manager: the list stays hidden until the arrow toggles dropList. Dropping the list
 * makes the panel taller, and paint places the children on every repaint. Picking from the list
 * copies the item text into the field and reposts the event to the parent as an ACTION_EVENT from
 * this combo. A static reference keeps only one list open at a time across all instances. In
 * searchable mode, verify runs after each key release and selects the first item that starts with
 * the typed prefix.
 */
package belvolio.jws.visual.designer.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.TextField;

import sun.jpro.i18n.I18N;

import connect.widgets.DirectionButton;

public 
class ComboBox extends Panel {

	/**
	 * Event id that handleEvent reposts to the parent with this combo as target and the id left
	 * unchanged.
	 */
	public    static final int EVT_IMAGE_SELECT = 16388;

    private boolean				bEditable;
    private boolean				bSearchable;
    private boolean				bCaseSensitive;
    private TextField			editBox;
    private DirectionButton		arrow;
    private ImageListBox		list;
    private boolean				bDown;
    /**
     * ix, iy, iwidth and iheight are the collapsed bounds saved by reshape; lheight is the extra
     * height for the dropped list and is zero while it is closed.
     */
    private int					ix, iy, iwidth, iheight, lheight; 
    /**
     * Set while the mouse is over the list, so that losing focus on the arrow as the pointer moves
     * into the list does not close it.
     */
    private boolean				bOverList;
	private boolean 			showHScroll;
	private boolean 			showVScroll = true;
    private Font				editFont;
    private Font				dropFont;
	/**
	 * Static, so each constructor overwrites it for all instances; it is true for any OS name that
	 * does not start with "Win".
	 */
	private static boolean		bOsFlag;

    /**
     * The instance whose list is open, or null; dropList uses it to close another combo's list
     * before opening this one.
     */
    private static ComboBox		currentlyDown = null;
	/**
	 * Filled lazily from getParent() by the first selection event that needs it.
	 */
	private Component 			parent = null;

    // For Searchable Combo Box Only
    private String sSearchText;
    private String sSearchItem;
    /**
     * Field text captured on KEY_PRESS, before the key takes effect; verify restores it when a
     * search in a non-editable box finds no match.
     */
    private String sLastText;
    private String sSearchOrig;
    private int searchIndex;
    private int searchLen;
    private int searchI;

    public
    ComboBox() {
		this(false, false);
    }

    public
    ComboBox(boolean editable, boolean searchable) {
	bOsFlag = !I18N.getNonLocalizedString("os.name").startsWith("Win");
	setLayout(null);
	editBox = new TextField("", 12);
	editBox.setBackground(Color.white);
	arrow = new DirectionButton(DirectionButton.DOWN, -1, true);
	list = new ImageListBox("ILB");
	list.setComboMode(true);
	list.setShowHorizontalScroll(false);

	add(list);
	add(editBox);
	add(arrow);

	arrow.enableFocusIndicator(false);
	arrow.shrinkTriangle(2, 2, 6, 6);
	// The arrow stays disabled until addItem enables it, and delItems disables it again when the
	// list becomes empty.
	arrow.disable();
	lheight	 = 0;
	list.hide();
	setEditable(editable);
	setSearchable(searchable);
	bCaseSensitive = true;
    }

    public void
    setEditable(boolean editable) {
	bEditable = editable;
	// Typing is allowed if either flag is set, because a searchable box that is not editable still
	// needs keystrokes to form its search prefix.
	editBox.setEditable(bEditable || bSearchable);
    }

    public boolean
    getEditable() {
	return bEditable;
    }

    public void
    setSearchable(boolean searchable) {
	bSearchable = searchable;
	editBox.setEditable(bEditable || bSearchable);
    }

    public boolean
    getSearchable() {
	return bSearchable;
    }

    public void
    setCaseSensitive(boolean bCaseSensitive) {
	this.bCaseSensitive = bCaseSensitive;
    }

    public boolean
    getCaseSensitive() {
	return bCaseSensitive;
    }

	public void
	setShowHorizontalScroll(boolean cond) {
	    showHScroll = cond;
	    list.setShowHorizontalScroll(cond);
	}

	public boolean
	getShowHorizontalScroll() {
	    return showHScroll;
	}

	public void
	setShowVerticalScroll(boolean cond) {
	    showVScroll = cond;
	    list.setShowVerticalScroll(cond);
	}

	public boolean
	getShowVerticalScroll() {
	    return showVScroll;
	}

    public synchronized void
    setComboBoxFont(Font f) {
		this.setFont(f);
    }

    public synchronized Font
    getComboBoxFont() {
		return editFont;
    }

    public synchronized void
    setEditFieldFont(Font f) {
		// The font is ignored until reshape has set iheight above 15, so a font given before
		// sizing does not reach the field, although setFont still records it in editFont.
		if (editBox != null && f != null && iheight > 15) {
		    editFont = f;
		    editBox.setFont(f);
		}
    }

    public synchronized Font
    getEditFieldFont() {
		return editFont;
    }

    public synchronized void
    setDropDownFont(Font f) {
		if (list != null && f != null) {
		    dropFont = f;
		    list.setFont(f);
		}
    }

    public synchronized Font
    getDropDownFont() {
		return dropFont;
    }

    public boolean
    handleEvent(Event evt) {
	switch (evt.id) {
	  case Event.KEY_PRESS:
		sLastText = editBox.getText();
		break;

	  // Keys aimed at other components, such as the list or the arrow, move the list selection and
	  // copy it into the field. PGUP and PGDN step by only one item, the same as UP and DOWN.
	  case Event.KEY_ACTION_RELEASE:
		if (evt.target != editBox) {
		    switch (evt.key) {

		      case Event.HOME:
			list.select(0);
			break;
			  
		      case Event.END:
			list.select(list.countItems() - 1);
			break;
			  
		      case Event.PGUP:
		      case Event.UP:
			list.select(list.getSelectedIndex() - 1);
			break;
			  
		      case Event.PGDN:
		      case Event.DOWN:
			list.select(list.getSelectedIndex() + 1);
			break;

		      default:
			break;
		    }
		    editBox.setText(list.getSelectedItem());
		    editBox.selectAll();
		}
		break;

      case Event.KEY_RELEASE:
	if (evt.target == editBox) verify();
	break;
	
    // If the panel itself gets focus while its list is closed, focus moves on to the field. On
    // non-Windows systems, focus reaching the field closes the list.
    case Event.GOT_FOCUS:
	if (evt.target == this && !bDown) {
	    editBox.selectAll();
	    editBox.requestFocus();
	} else if ( bOsFlag && evt.target == editBox ) {
	    dropList(false);
	}
	break;

      case Event.MOUSE_ENTER:
	if (evt.target == list) bOverList = true;
	break;

      case Event.MOUSE_EXIT:
	if (evt.target == list) bOverList = false;
	break;

      case Event.LOST_FOCUS:
	if (evt.target == arrow && !bOverList)
	    dropList(false);
	break;

	case Event.ACTION_EVENT:
		if (evt.target instanceof DirectionButton) {
		    dropList(!bDown);
		    return true;
		} else if (evt.target == list) {
		    return true;
		}
		break;

      // On a list pick the item text goes into the field. The same event object is then retargeted
      // to this combo, relabelled ACTION_EVENT and posted to the parent, and the list closes.
      case Event.LIST_SELECT:
		editBox.setText(list.getSelectedItem());
		if (parent == null) parent = getParent();
		if ( parent != null) {
		    evt.target = this;
		    evt.id = Event.ACTION_EVENT;
		    parent.postEvent(evt);
		}
		dropList(false);
		return true;

      case EVT_IMAGE_SELECT:
		if (parent == null) parent = getParent();
		if ( parent != null) {
		    evt.target = this;
		    parent.postEvent(evt);
		}
		return true;

      default:
	break;
      }
    return super.handleEvent(evt);
    }

    /**
     * Always the opposite of addLastBottomUp.
     */
    public static boolean
    addFirstTopDown() {

		if (addLastBottomUp())
	    	return false;
		else
	    	return true;

    }

    public static boolean
    addLastBottomUp() {

		String sOs = I18N.getNonLocalizedString("os.name");
		
		if ( sOs.startsWith("S") || sOs.startsWith("Kona") || sOs.startsWith("AIX") || sOs.startsWith("OSF") ) {
		    return true;
		} else if ( sOs.startsWith("Win") ) {
		    if ( I18N.getNonLocalizedString("java.vendor").startsWith("Netscape") && I18N.getNonLocalizedString("java.version").equals("1.02") )
			return true;
		}
		return false;
    }

    public static boolean
    needsPlatformHelp() {
      // Returns the static flag set by the latest constructor; it is false until a ComboBox has
      // been built.
      return bOsFlag;
    }

    public static void
    unDropLastDropped() {
		if ( currentlyDown != null)
		    currentlyDown.dropList(false);
    }

    public void
    clear() {
		list.clear();
		editBox.setText("");
    }

    public synchronized void
    addItem(String item) {
		addItem(null, item, true);
    }

    public synchronized void
    addItem(String item, boolean bEnabled) {
		addItem(null, item, bEnabled);
    }

    public synchronized void
    addItem(Image image, String item) {
		addItem(image, item, true);
    }

    public synchronized void
    addItem(Image image, String item, boolean bEnabled) {
		list.addItem(image, item, bEnabled);
		arrow.enable();
    }

    /**
     * Replaces the whole list: it clears the items and the field text, then adds each string
     * enabled and without an image.
     */
    public void
    setListItems(String[] items) {
		clear();
		for (int i = 0; i < items.length; i++)
		    addItem(items[i]);
    }

    public String[]
    getListItems() {
		int len = countItems();
		String[] items = new String[len];
		for (int i = 0; i < len; i++)
		    items[i] = getItem(i);
		return items;
    }

    public int
    countItems() {
		return list.countItems();
    }

    public String
    getItem(int index) {
		return list.getItem(index);
    }

    public void
    changeImage(int index, Image image) {
		list.changeImage(index, image);
    }

    public void
    changeText(int index, String text) {
		list.changeText(index, text);
    }

    public void
    enable(int index) {
		list.enable(index);
    }

    public void
    disable(int index) {
		list.disable(index);
    }

    public void
    enable(int index, boolean cond) {
		if (cond)
		    list.enable(index);
		else
		    list.disable(index);
    }

    public synchronized void
    delItem(int position) {
		delItems(position, position);
    }

    public synchronized void
    delItems(int start, int end) {
		list.delItems(start, end);
		// Once the list is empty, the arrow is disabled and any open list is closed.
		if (list.countItems() == 0) {
		    arrow.disable();
		    dropList(false);
		}
    }

    public synchronized void
    delSelectedItem() {
		list.delSelectedItems();
    }

    /**
     * verify runs first so that, in searchable mode, the field is matched against the list before
     * it is read.
     */
    public String
        getText() {
		verify();
		return editBox.getText();
    }

    public String
    getSelectedItem() {
		return list.getSelectedItem();
    }

    public int
    getSelectedIndex() {
		return list.getSelectedIndex();
    }

    public synchronized void
    select(int index) {
		// Negative indices are ignored. The chosen item is copied into the field, and on
		// non-Windows systems the panel is repainted.
		if (index >= 0 && index <= list.countItems()) {
		    list.select(index);
		    editBox.setText(list.getSelectedItem());
		    if (bOsFlag) repaint();
		}
    }

    public void
    select(String str) {
		list.select(str);
		editBox.setText(list.getSelectedItem());
		if (bOsFlag) repaint();
    }

    public synchronized void
    deselect(int index) {
		list.deselect(index);
    }

    public synchronized void
    clearText() {
		editBox.setText("");
    }

    public synchronized boolean
    isSelected(int index) {
		return list.isSelected(index);
    }

    public synchronized void
    setFont(Font f) {
		// Both font fields are set before delegating, so the getters return f even if
		// setEditFieldFont skips the field because iheight is still 15 or less.
		dropFont = f;
		editFont = f;
		setEditFieldFont(f);
		setDropDownFont(f);
		super.setFont(f);
    }

    public void
    dropList(boolean bDown) {
		
		// Returns early when the state is unchanged, so repeated calls do not reshape or repaint.
		if ( this.bDown == bDown)
		    return;
	
		this.bDown = bDown;
		if ( bDown ) {
		    
		    // Only one combo box list is dropped at a time
			if (currentlyDown != null && currentlyDown != this)
		    	currentlyDown.dropList(false);
			currentlyDown = this;
			
		    list.show();
		    list.setDirty();
		    list.repaint();
		    if (getParent() != null)
				lheight = Math.min(getParent().bounds().height - iy - iheight - 10, list.minimumSize().height+3);
		    else
		    	lheight = list.minimumSize().height + 3;
		    arrow.setDirection(2); 
		} else {
		    lheight = 0; 
		    currentlyDown = null;
		    list.hide();
		    arrow.setDirection(3); 
		    invalidate();
		}
		arrow.repaint();
		// The panel height is the collapsed height plus lheight, which makes room for the list
		// below the field.
		super.reshape(ix, iy, iwidth, iheight + lheight);
    }

    public synchronized void
    reshape(int x, int y, int width, int height) {
		// Saves the collapsed bounds; on non-Windows systems the height is raised to at least 29.
		ix = x; iy = y; iwidth = width;
		if (bOsFlag)
		    iheight = Math.max(29, height);
		else
		    iheight = height;
		if (height > 22) {
		    height -= 22;

		    if ( bOsFlag )
			x = y = 7;
		    else
			x = y = 5;
		    while (height > 0) {
			x++; 
			if (--height > 0) {
			    y++; 
			    height--;
			}
		    }
		} else
		    arrow.shrinkTriangle(2, 2, 6, 6);
		// Uses the saved bounds plus lheight, so an open list keeps its extra height when the
		// combo is moved or resized.
		super.reshape(ix, iy, iwidth, iheight + lheight);
    }

    public void
    paint(Graphics g) {
		super.paint(g);
		Dimension s = size();
		// The list is placed only while it is dropped, one pixel below the field and at full
		// width.
		if (bDown)
		    list.reshape(0, iheight + 1, s.width, lheight);

		// The field leaves the rightmost 16 pixels for the 15-pixel-wide arrow.
		editBox.reshape(0, 0, s.width - 16, iheight);
	
		if ( bOsFlag )
		    arrow.reshape(s.width - 16, 2, 15, iheight - 4);
		else
		    arrow.reshape(s.width - 16, 1, 15, iheight - 2);
    }
    
    public Dimension
    preferredSize() {
		Dimension s = size();
		Dimension d = minimumSize();
		return new Dimension(Math.max(s.width, d.width), Math.max(s.height, d.height));
    }

    public Dimension
    minimumSize() {
		// The minimum size is the field's minimum plus 17 pixels for the arrow. If the field
		// reports zero height, 29 is used on non-Windows systems and 21 otherwise.
		Dimension d = editBox.minimumSize();
		d.width += 17;
		if (d.height == 0)
		    if ( bOsFlag )
			d.height = 29;
		    else
			d.height = 21;
		return d;
    }

    // For Searchable Combo Box Only

    private void
    verify() {
	// The prefix is the text before the selection start, upper-cased with each item when matching
	// ignores case. The first item that starts with it is selected, the field is reset to the
	// prefix and the caret goes to its end. For example, with items "Apple" and "Apricot", typing
	// "Apr" selects index 1.
	if (bSearchable) {
	    searchIndex = editBox.getSelectionStart();
	    sSearchOrig = editBox.getText().substring(0, searchIndex);
	    if (bCaseSensitive)
		sSearchText = sSearchOrig;
	    else
		sSearchText = sSearchOrig.toUpperCase();
	    searchLen = list.countItems();
	    // An empty prefix skips the search, leaving the list selection unchanged.
	    if (sSearchText.length() > 0) {
		for (searchI = 0; searchI < searchLen; searchI++) {
		    if (bCaseSensitive)
			sSearchItem = list.getItem(searchI);
		    else
			sSearchItem = list.getItem(searchI).toUpperCase();
		    if (sSearchItem.startsWith(sSearchText)) {
			editBox.setText(sSearchOrig);
			list.select(searchI);
			editBox.select(searchIndex, searchIndex);
			break;
		    }
		}
		// searchI equals searchLen only when the loop ran to the end without finding a match.
		if (!bEditable && searchI == searchLen) {
		    editBox.setText(sLastText);
		    editBox.select(searchIndex - 1, searchIndex - 1);
		}
	    }
	}
	// Saves the current text for the next restore, whether or not a search ran.
	sLastText = editBox.getText();
    }
	
}
