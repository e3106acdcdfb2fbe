package sun.jws.pce;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.util.Vector;

import sun.jws.awt.BorderedPanel;
import sun.jws.awt.HistoryTextField;
import sun.jws.awt.HistoryTextFieldListener;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;

/**
 * This dialog will hold the PCE's get-find and get-replace strings.
 * <p>
 * Two layouts are used -- one when the user asks for a search, and
 * another when a replacement string is needed.  The replace components
 * are hidden when just searching.
 */
public abstract class PCEFindReplaceDialog
    extends UserDialog
    implements HistoryTextFieldListener {
    protected    Frame              parentFrame;
    
    // The Find dialog has five buttons: three at the right and two at the
    // bottom.
    protected    UserTextButton      findnextButton;
    protected    UserTextButton      replaceButton;
    protected    UserTextButton      replacerestButton;
    protected    UserTextButton      closeButton;
    protected    UserTextButton      helpButton;

    UserLabel replaceLabel;
    
    /** Shared by all dialogs; find and replace both keep a history. */
    protected static HistoryTextField  findString;
    protected static HistoryTextField  replaceString;

    UserCheckbox ignoreCaseBox;
    UserCheckbox findBackwardBox;
 
    // The name of the domain the search is in
    String domainName;
    
    // stuff
    public static final int STYLE_FIND = 1;
    public static final int STYLE_REPLACE = 2;
    int style;
    
    /**
     * Here we build our dialog box.
     */
    public PCEFindReplaceDialog(String name, Frame f, boolean modal, int style) {
	// flags: 1 = modal, 2 = always set
	super (f, name + (style==STYLE_FIND?".find":".replace"), 
	       (modal?1:0) | 2);
	domainName = name;
	parentFrame = f;
	// Any style other than STYLE_FIND is treated as replace.
	if (style==STYLE_FIND) {
	    this.style = style;
	} else {
	    this.style = STYLE_REPLACE;
	}
	// Runs from the constructor, so an overriding getCheckboxList in a subclass runs before that
	// subclass's own field initializers.
	init();
    } // PCEFindReplaceDialog


    /**
     * The history fields are shared, so this dialog must stop listening before disposal, or they
     * keep calling it.
     */
    public void unregisterCurrent() {
	if (findString!=null)
	    findString.removeHistoryTextFieldListener(this);
	if (replaceString!=null)
	    replaceString.removeHistoryTextFieldListener(this);
	dispose();
    }


    /** common init() method for find and multi-file-search dialogs */
    protected void init() {
	GridBagLayout     gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	
	this.setLayout(gridbag);
	// Set the defaults for our GridBagLayout
	c.insets  = new Insets (5, 5, 5, 5);
	c.fill    = GridBagConstraints.BOTH;
	c.weightx = 0.0;
	c.gridwidth = 1;
	
	// Add the find label
	c.gridy = 0;
	c.gridx = 0;
	add (new UserLabel (domainName + ".findreplace.findstringlabel", Label.RIGHT), gridbag, c);
	
	// Now add the checkboxes.  Start it just under the find label.
	Vector        cbList     = getCheckboxList();
	int           nList;
	int           startingGridY;
	Object        o; 
	Checkbox          cb;
	int numCheckboxes = 0;
	// Only Checkbox elements are placed; anything else is skipped and takes no row.
	if (cbList != null && !cbList.isEmpty()) {
	    startingGridY = 1;
	    nList = cbList.size();
	    for (int i = 0; i < nList; i++) {
		o = cbList.elementAt(i);
		if (o instanceof Checkbox) {
		    cb = (Checkbox)o;
		    c.gridx = 1;
		    // Checkboxes fill rows 1..n, and the replace row goes to n+1. Example: with the two
		    // default boxes, rows 1-2 hold checkboxes, row 3 holds replace, row 4 holds
		    // replace-rest and row 5 holds the bottom panel.
		    c.gridy = startingGridY++;
		    c.gridwidth = 2;
		    add(cb, gridbag, c);
		    numCheckboxes++;
		}
	    }
	}
	
	c.gridwidth = 2;
	c.weightx = 0.0;
	c.gridx = 1;
	c.gridy = 0;
	// Created once and shared by every dialog. AWT removes a component from its old container when
	// it is added to a new one, so the newest dialog holds the field; the dialog that held both
	// fields is left without them, so it stops listening to them and is disposed.
	if( findString == null ) findString = new HistoryTextField();
	if (findString.getParent() instanceof PCEFindReplaceDialog)
	    ((PCEFindReplaceDialog)findString.getParent()).unregisterCurrent();
	findString.addHistoryTextFieldListener(this);
	add(findString, gridbag, c);
	
	c.gridwidth = 1;
	c.weightx = 0.0;
	c.gridx = 0;
	// Placed just below the last checkbox row.
	c.gridy = numCheckboxes + 1;
	add(replaceLabel = new UserLabel(domainName + ".findreplace.replacestringlabel", Label.RIGHT), gridbag, c);
	
	c.gridwidth = 2;
	c.weightx = 0.0;
	c.gridx = 1;
	c.gridy = numCheckboxes + 1;
	if( replaceString == null ) replaceString = new HistoryTextField();
	replaceString.addHistoryTextFieldListener(this);
	add(replaceString, gridbag, c);
	
	findnextButton = new UserTextButton (domainName + ".findreplace.findnext");
	// Create a constraint so we can avoid enlarging the text fields
	c.gridwidth = 1;
	c.weighty = 0.0;
	c.gridx = 3;
	c.gridy = 0;
	add (findnextButton, gridbag, c);
	
	replaceButton = new UserTextButton (domainName + ".findreplace.replace");
	c.gridwidth = 1;
	c.weighty = 0.0;
	c.gridx = 3;
	c.gridy = numCheckboxes + 1;
	add (replaceButton, gridbag, c);
	
	replacerestButton = new UserTextButton (domainName + ".findreplace.replacerest");
	c.gridwidth = 1;
	c.weighty = 0.0;
	c.gridx = 3;
	c.gridy = numCheckboxes + 2;
	add (replacerestButton, gridbag, c);
	
	c.gridwidth = 4;
	c.weighty = 0.0;
	c.gridx = 0;
	c.gridy = numCheckboxes + 3;
	// Put the bottom buttons on their own panel, so the GridBagLayout
	// will be unchanged.
	Panel buttons = createBottomButtonPanel();
	add (buttons, gridbag, c);
		
	// Both layouts are built together; the style only toggles visibility.
	if (style==STYLE_FIND) {
	    // Hide the replace components, if asked for just a find.
	    replaceLabel.setVisible(false);
	    replaceString.setVisible(false);
	    replaceButton.setVisible(false);
	    replacerestButton.setVisible(false);
	} else {
	    // Else show them, if asked for replace.
	    replaceLabel.setVisible(true);
	    replaceString.setVisible(true);
	    replaceButton.setVisible(true);
	    replacerestButton.setVisible(true);
	}
	
	// Lay this puppy out.
	pack();
	// The width is fixed at 400; only the packed height is kept.
	resize (400, preferredSize().height);
    } // init
    
    /**
     * Visibility and packing are re-applied on every show, so the layout matches the style.
     */
    public void show () {
	// Hide the replace components, if asked for just a find.
	if (style==STYLE_FIND) {
	    replaceLabel.setVisible(false);
	    replaceString.setVisible(false);
	    replaceButton.setVisible(false);
	    replacerestButton.setVisible(false);
	} else {
	    // Else show them, if asked for replace.
	    replaceLabel.setVisible(true);
	    replaceString.setVisible(true);
	    replaceButton.setVisible(true);
	    replacerestButton.setVisible(true);
	}
	pack();
	super.show();
    }
    
    /**
     * Only the replace field and buttons are enabled or disabled; the label and visibility are
     * untouched.
     */
    public void setReplaceEnabled(boolean allowReplace) {
	replaceString.setEnabled(allowReplace);
	replaceButton.setEnabled(allowReplace);
	replacerestButton.setEnabled(allowReplace);
    }
    
    /** Add checkboxes. */
    protected Vector getCheckboxList() {
	// Assigns findBackwardBox and ignoreCaseBox as a side effect. The getters and setters below
	// need both, so an override must still create them.
	Vector cbList = new Vector();

	cbList.addElement (findBackwardBox= new UserCheckbox (domainName + ".findreplace.findbackwardbox"));
	cbList.addElement (ignoreCaseBox = new UserCheckbox (domainName + ".findreplace.ignorecasebox"));

	return cbList;
    } // getCheckboxList
    

    /** Place the two bottom buttons on their own separate panel. */
    protected Panel createBottomButtonPanel () {
	Panel buttons = new BorderedPanel ("", 23, null);
	GridBagConstraints gbc = new GridBagConstraints();
	GridBagLayout gbl = new GridBagLayout();
	buttons.setLayout(gbl);
	gbc.insets = new Insets (10, 5, 5, 5);
	
	gbc.gridy = 0;
	
	// Columns start at 1: close goes in column 1 and help in column 2.
	gbc.gridx = 1;
	UserTextButton utb;
	closeButton = utb = new UserTextButton (domainName + ".findreplace.close");
	gbl.setConstraints(utb, gbc);
	buttons.add(utb, gbc);

	gbc.gridx++;
	helpButton = utb = new UserTextButton (domainName + ".findreplace.help");
	gbl.setConstraints(utb, gbc);
	buttons.add(utb, gbc);

	return buttons;
    } // createBottomButtonPanel
    
    /**
     * This is a convenient method for adding components to gridbag layouts.
     */
    void add (Component c, GridBagLayout g, GridBagConstraints gc) {
	g.setConstraints (c, gc);
	add (c);
    } // add (Component, GridBagLayout, GridBagConstraints)

    /**
     * Route events to the proper methods.
     */
    public boolean action (Event evt, Object obj) {
	// Every Button in this dialog must be a UserTextButton, because the target is cast before it
	// is compared.
	if (evt.target instanceof Button) {
	    String name = (String)evt.arg;
	    UserTextButton b = (UserTextButton)evt.target;
	    if (b == findnextButton)          return findnextBtnPress (evt, obj);
	    else if (b == replaceButton)      return replaceBtnPress (evt, obj);
	    else if (b == replacerestButton)  return replacerestBtnPress (evt, obj);
	    else if (b == closeButton)        return cancelBtnPress (evt, obj);
	    else if (b == helpButton)         return helpBtnPress (evt, obj);
	} // end if (evt.target instanceof Button)
	// Unmatched buttons and non-button events go to the superclass.
	return super.action(evt, obj);
    } // action(Event, Object)
    
    
    /**
     * The default handlers do nothing but consume the press, and subclasses supply the behaviour.
     */
    public boolean findnextBtnPress (Event evt, Object obj) {
	return true;
    } // findnextBtnPress

    public boolean replaceBtnPress (Event evt, Object obj) {
	return true;
    } // replaceBtnPress

    public boolean replacerestBtnPress (Event evt, Object obj) {
	return true;
    } // replacerestBtnPress

    public boolean cancelBtnPress (Event evt, Object obj) {
	return true;
    } // cancelBtnPress

    public boolean helpBtnPress (Event evt, Object obj) {
	return true;
    } // helpBtnPress


    /** Get data */
    public String getFindString () { return findString.getText(); }
    public String getReplaceString () { return replaceString.getText(); }
    public boolean getIgnoreCase () { return ignoreCaseBox.getState(); }
    public boolean getFindBackward () { return findBackwardBox.getState(); }

    /** Set data */
    public void setFindString (String newText) { findString.setText(newText); }
    public void setReplaceString (String newText) { replaceString.setText(newText); }
    public void setIgnoreCase (boolean state) { ignoreCaseBox.setState(state); }
    public void setFindBackward (boolean state) { findBackwardBox.setState(state); }

    /** Select all the text of the find field. */
    public void selectText () { findString.selectAll(); }


    /** The history wants these */
    public abstract void textFieldEntered (Object sourceObject, String newText);
    /**
     * Called by the shared history fields for every dialog still registered.
     */
    public abstract void textFieldCancelled (Object sourceObject);


    public boolean handleEvent(Event evt) {
	switch(evt.id) {
	case Event.WINDOW_DESTROY:
	    // Returns true, so the superclass never sees the window-destroy event.
	    hide();
	    dispose();
	    return true;
	} // end switch
	return super.handleEvent(evt);
    } // handleEvent

} // PCEFindReplaceDialog
