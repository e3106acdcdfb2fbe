/*
 * Edits an integer within [minVal, maxVal] through a text field and a vertical scrollbar beside
 * it. The scrollbar runs inverted, holding maxVal-(curVal-minVal), so its top end means the
 * maximum. Keys are filtered in keyDown, backspace and delete are re-parsed in keyUp, and scroll
 * events step or set the value. Each accepted change is posted as an event with id VALUE_CHANGED
 * and a null argument.
 */
package belvolio.jws.visual.designer.awt;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;

public class SpinValueBox extends Panel {
    
    /**
     * Custom event id carried by the posted change events.
     */
    public static final int VALUE_CHANGED = 1;
    
    private String labelStr;	
    private Label label;
    private TextField textField;
    private Scrollbar scrollBar;
    private int curVal;
    private int minVal;
    private int maxVal;
    private int columns;
    private int incrementVal;

    private static final int VSPACE = 2;
    
    public SpinValueBox() {
	// The default range is the full int range, starting at 0 with 3 columns.
	init(null, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 3);
    }
    
    public SpinValueBox(String lstr, int minVal, int maxVal, 
			int initVal, int cols) {
	init(lstr, minVal, maxVal, initVal, cols);
    }
    
    private void init(String lstr, int minV, int maxV, int initV, int cols) {
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	labelStr = (lstr == null) ? null : new String(lstr);
	minVal = minV;
	maxVal = maxV;
	curVal = initV;
	columns = cols;
	incrementVal = 1;
 
	setLayout(gridbag);
	
	label = new Label(labelStr, Label.RIGHT);
	
	c.insets = new Insets(0, 0, 0, 0);
	c.gridx = 0;
	c.gridy = 0;
	gridbag.setConstraints(label, c);
	
	add(label);
	
	textField = new TextField(columns);
	textField.setText(Integer.toString(curVal));
	
	c.gridx = 1;
	c.gridy = 0;
	gridbag.setConstraints(textField, c);
	
	add(textField);
	
	// Inverted value: min 0, max 10 and current 3 give a scrollbar value of 7.
	scrollBar = new Scrollbar(Scrollbar.VERTICAL, 
				  maxVal - (curVal - minVal), 
				  incrementVal, minVal, maxVal);
	
	c.gridx = 2;
	c.gridy = 0;
	gridbag.setConstraints(scrollBar, c);
	
	add(scrollBar);
    }
    
    public void validate() {
	super.validate();
	
	// After the grid layout, the scrollbar is stretched to the text field's height and aligned
	// with its top.
	scrollBar.resize(scrollBar.size().width, textField.size().height);
	scrollBar.move(scrollBar.location().x, textField.location().y);
    }
    
    public String getLabelStr() {
	return labelStr;
    }
    
    public void setLabelStr(String lstr) {
	labelStr = lstr;
	if (label != null)
	    label.setText(lstr);
    }
    
    public int getValue() {
	return curVal;
    }
    
    public void setValue(int value) {
	// Out-of-range values are ignored without notice, and no event is posted either way.
	setNewCurVal(value, false);
	updateScrollbar();
    }
    
    public int getMaxVal() {
	return maxVal;
    }
    
    public void setMaxVal(int maxV) {
	maxVal = maxV;
	updateScrollbar();
    }
    
    public int getMinVal() {
	return minVal;
    }
    
    public void setMinVal(int minV) {
	minVal = minV;
	updateScrollbar();
    }
    
    public int getIncrementVal() {
	return incrementVal;
    }
    
    public void setIncrementVal(int incrV) {
	incrementVal = incrV;
	updateScrollbar();
    }
    
    public boolean keyDown(Event evt, int key) {
	if (eatKey(evt, key))
	    return true;
	return super.keyDown(evt, key);
    }

    public boolean keyUp(Event evt, int key) {
	// After backspace or delete the field text has already changed, so it is parsed again.
	if ((key == '\b') || (key == (char)127))
	    syncValueFromText();
	return super.keyUp(evt, key);
    }

    private void syncValueFromText() {
	try {
	    int newVal = Integer.parseInt(textField.getText());
	    // Empty or non-numeric text leaves curVal as it was.
	    if ((newVal <= maxVal) && (newVal >= minVal) && (newVal != curVal)) {
		curVal = newVal;
		updateScrollbar();
		notifyValueChanged();
	    }
	} catch (NumberFormatException e) {
	}
    }

    /**
     * Returns true to swallow a key. Arrow keys, backspace and delete pass through; other keys
     * pass only if they are digits that keep the value within the maximum.
     */
    private boolean eatKey(Event evt, int key) {
	// Arrow keys are tested on evt.key, the other keys on the key argument.
	if ((evt.key == Event.LEFT) || (evt.key == Event.RIGHT))
	    return false;
	
	if ((key == '\b') || (key == (char)127))
	    return false;
	
	if (!Character.isDigit((char)key) || !canUpdateValueFromKey(key)) {
	    return true;
	}
	
	return false;
    }

    private boolean canUpdateValueFromKey(int key) {
	// The typed digit replaces the current selection (or goes at the caret). A digit string
	// that overflows int is rejected.
	StringBuffer stringBuf = new StringBuffer(textField.getText());
	int newVal = 0;
	
	// Example: text "12" with the caret at the end, max 100 and key '5' give "125", which is over
	// the maximum, so the key is eaten.
	stringBuf.replace(textField.getSelectionStart(), textField.getSelectionEnd(),
			  String.valueOf((char) key));
	try {
	    newVal = Integer.parseInt(stringBuf.toString());
	} catch (NumberFormatException e) {
	    return false;
	}
	if (newVal > maxVal) {
	    return false;
	}
	// A value below the minimum may be the start of a longer one: the digit is shown, but the
	// value is kept until the typed one is in range.
	if (newVal < minVal) {
	    return true;
	}
	// curVal is set and announced before the keystroke reaches the text field.
	curVal = newVal;
	updateScrollbar();
	notifyValueChanged();
	
	return true;
    }

    private void updateScrollbar() {
	scrollBar.setValues(maxVal-(curVal-minVal), incrementVal, minVal, maxVal); 
    }
    
    private void setNewCurVal(int newVal, boolean notify) {
	if ((newVal > maxVal) || (newVal < minVal))
	    return;
	
	curVal = newVal;
	textField.setText(Integer.toString(curVal));
	if (notify)
	    notifyValueChanged();
    }
    
    private void updateValByIncrement(boolean increase) {
	// A step that would leave the range is dropped whole: with max 10, value 9 and increment 2,
	// the value stays at 9.
	if (increase) 
	    setNewCurVal(curVal + incrementVal, true);
	else
	    setNewCurVal(curVal - incrementVal, true);
    }
    
    private void notifyValueChanged() {
	postEvent(new Event(this, VALUE_CHANGED, null));
    }
    
    public boolean handleEvent(Event evt) {
	switch(evt.id) {
	case Event.SCROLL_LINE_UP:
	// Line and page scrolling both move the value by incrementVal.
	case Event.SCROLL_PAGE_UP:
	    updateValByIncrement(true);
	    return true;
	case Event.SCROLL_LINE_DOWN:
	case Event.SCROLL_PAGE_DOWN:
	    updateValByIncrement(false);
	    return true;
	case Event.SCROLL_ABSOLUTE:
	    int newVal = ((Integer)evt.arg).intValue();
	    
	    // Converts the inverted scrollbar position back: with min 0 and max 10, position 7 gives
	    // value 3.
	    setNewCurVal(maxVal-(newVal-minVal), true);
	    return true;
	default:
	    break;
	}
	
	return super.handleEvent(evt);
    }
}
