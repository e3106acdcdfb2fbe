package sun.jws.awt;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

/**
 * A HistoryTextField is a subclass of TextField.  It maintains
 * the last N choices typed by the user.
 * Using the up and down arrow keys, the user can view and
 * get previous choices.
 *
 */
public class HistoryTextField 
    extends UserTextField
    implements TextListener, KeyListener, FocusListener {
    
    /**
     * -1 marks that no history entry is selected yet.
     */
    static int CURRENT = -1;

    Vector choiceList;

    static final int CHOICE_SIZE = 20;

    static final int DEFAULT_TEXT_FIELD_WIDTH = 20;

    int currentPos = CURRENT;

    int choice_size;

    String current;

    Vector notificationList;

    int textFieldWidth = DEFAULT_TEXT_FIELD_WIDTH;

    /**
     * Listeners are compared by identity; registering the same one twice has no effect.
     */
    public synchronized void
    addHistoryTextFieldListener(HistoryTextFieldListener l) {
	int i = findNotification(l);
	if ( i >= 0 ) {
	    return;
	}

	notificationList.addElement(l);
    }

    public synchronized void
    removeHistoryTextFieldListener(HistoryTextFieldListener l) {
	int i = findNotification(l);
	if ( i >= 0 ) {
	    notificationList.removeElementAt(i);
	}
    }

    int
    findNotification(HistoryTextFieldListener l) {
	for ( int i = 0; i < notificationList.size(); i++) {
	    if ( l == (HistoryTextFieldListener)notificationList.elementAt(i) ) {
		return i;
	    }
	}
	return -1;
    }

    /**
     * Set the text in the TextField.
     */

    public void setText(String s) {
	current = s;
	super.setText(s);
    }
		
    /**
     * Default Constructor.
     */
    public HistoryTextField() {
        this(CHOICE_SIZE, DEFAULT_TEXT_FIELD_WIDTH);
    } 

    /**
     * Create a new HistoryTextField with the specified String.
     * @param Text The default text string.
     */
    public HistoryTextField(String Text) {
	this(Text, CHOICE_SIZE, DEFAULT_TEXT_FIELD_WIDTH);
    }

    /**
     * Create a new HistoryTextField with the specified size.
     * @param size The number of choices to keep.
     */
    public HistoryTextField(int size, int w)  {
	super(w);
	textFieldWidth = w;
	init(size);
    }
    
    /**
     * Create a new HistoryTextField with the specified String,
     * and the specified size.
     * @param Text The default text string.
     * @param size The number of choices to keep.
     */
    public HistoryTextField(String Text, int size, int w) {
	super(Text);
	textFieldWidth = w;
	init(size);
    }

    private void init(int size) {
        choiceList = new Vector<String>(size);
	choice_size = size;

	this.addFocusListener(this);
        this.addKeyListener(this);

	notificationList = new Vector<HistoryTextFieldListener>(10);
    }

    /**
     * Add a new choice to the list of choices.  If the string
     * already exists in the list, then move the string to the end
     * of the list.  If there is no space, then delete from the front.
     * Then add it to the end of the list.
     * @param s String to add.
     * @param ignoreCase If case is ignored when comparing s.
     */
    public void add(String s, boolean ignoreCase) {
	// Null and empty strings are never recorded.
	if ((s == null) || (s.equals("")))
	    return;

	int i = find(s, ignoreCase);
	if (i >= 0) {
	    // An existing entry moves to the end without changing currentPos, and nothing moves at all
	    // while currentPos is 0.
	    if (currentPos == 0) {
		return;
	    }
	    String fs = (String)choiceList.elementAt(i);
	    choiceList.removeElementAt(i);
	    choiceList.addElement(fs);
	} else {
	    // With capacity 20 and 20 entries, the oldest is dropped, s is appended and currentPos
	    // becomes 19.
	    if (choiceList.size() >= choice_size)
		choiceList.removeElementAt(0);
	    choiceList.addElement(s);
	    currentPos = choiceList.size() - 1;
	}
    }

    private void promptNotFound() {
	getToolkit().beep();
    }

    /**
     * Retrieve the next choice in the list.  If the current
     * position is at the end of the list return null.
     * @returns (String) next choice.
     */
    public String getNextChoice() {
	if ( choiceList.size() == 0 ) {
	    return null;
	} else if ( currentPos == choiceList.size() - 1 ) {
	    return null;
	}
	return (String)choiceList.elementAt(++currentPos);
    }

    /**
     * Get the previous choice in the list.  If the current
     * position is at the front of the list return null.
     * @returns (String) previous choice.
     */
    public String getPrevChoice() {
	if ( choiceList.size() == 0 ) {
	    return null;
	} else if ( currentPos == 0 ) {
	    return null;
	}
	return (String)choiceList.elementAt(--currentPos);
    }

    /**
     * Find a string in the choice list and return its index.
     * @param s String to find.
     * @param ignoreCase Ignore the case of strings.
     * @returns (int) Position in the list.
     */
    int find(String s, boolean ignoreCase) {
        int sz = choiceList.size();
	for (int i = 0; i < sz; i++) {
	    String s0 = (String)choiceList.elementAt(i); 
	    boolean res = (ignoreCase == false) ? s0.equals(s) : s0.equalsIgnoreCase(s);
	    if (res)
	        return i;
	}
	return -1;
    }

    public void keyPressed(KeyEvent ke) {
	int key = ke.getKeyCode();
	    
	if (key == KeyEvent.VK_UP) {
	    // Consuming stops the field's own handling of the arrow key.
	    ke.consume();
	    String s;
	    // At the last entry, the typed text is saved first so Down can return to it. For example,
	    // [a,b] at 1 with "c" typed becomes [a,b,c], then Up shows b. On an empty list, -1 matches
	    // size - 1, so the text is saved and Up beeps.
	    if ( currentPos == choiceList.size() - 1 ) {
		s = getText();
		add (s, false);
	    }
	    s = getPrevChoice();
	    if (s != null) {
		setText(s);
		// Selecting the recalled entry lets typing replace it at once.
		selectAll();
	    } else {
		promptNotFound();
	    }
	} else if (key == KeyEvent.VK_DOWN) {
	    ke.consume();
	    String s = getNextChoice();
	    if (s != null) {
		setText(s);
		selectAll();
	    } else {
		promptNotFound();
	    }
	} else if ( key == KeyEvent.VK_ESCAPE ) {
	    ke.consume();
	    notifySubscriberOfCancellation();
	} else if ( key == '\n' ) {
	    ke.consume();
	    notifySubscriberOfEnter(getText()); 
	}
    }
    
    /**
     * Listeners run while the field's lock is held, so registration from other threads waits until
     * all have been called.
     */
    synchronized void notifySubscriberOfCancellation() {
	int n = notificationList.size();
	for (int i = 0; i < n; i++) {
	    HistoryTextFieldListener l = 
		(HistoryTextFieldListener)notificationList.elementAt(i);
	    l.textFieldCancelled(this);
	}
    }

    synchronized void notifySubscriberOfEnter(String s) {
	int n = notificationList.size();
	for (int i = 0; i < n; i++) {
	    HistoryTextFieldListener l = 
		(HistoryTextFieldListener)notificationList.elementAt(i);
	    l.textFieldEntered(this, s);
	}
    }
    
    public void keyReleased(KeyEvent ke) {}
    public void keyTyped(KeyEvent ke) {}
    public void textValueChanged(TextEvent te) {}

    public void focusGained(FocusEvent evt) {
	selectAll();
    }
    public void focusLost(FocusEvent evt) {
	// Collapses the selection to the caret, undoing the select-all made on focus gain.
	int i = this.getCaretPosition();
	this.select(i, i);
    }

    

}
