/*
 * Builds a find dialog whose resource keys all derive from the domain name, so "editor" yields
 * keys such as "editor.find.findnext". A grid bag stacks three full-width rows: label plus search
 * field, a row of two checkboxes, and a bordered row of three buttons. The action handler routes
 * each button by the suffix of its string argument to one of three handlers. Enter in the search
 * field is routed to the Find Next handler. Callers read or preset the search text and checkbox
 * states through the accessors.
 */
package sun.jws.awt;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;

public class FindDialog extends UserDialog {

    protected Frame parentFrame;

    TextField  findString;
    UserCheckbox ignoreCaseBox;
    UserCheckbox findBackwardBox;
    String domainName;
    
    public FindDialog(String name, Frame f, boolean modal) {
	// The title key is name + ".find", and the modal flag becomes MODAL or 0 for the superclass.
	super(f, name + ".find", (modal) ? MODAL : 0 );
	domainName = name;
	parentFrame = f;
	init();
    }


    protected void init() {
	GridBagLayout     gridbag   = new GridBagLayout();
	GridBagConstraints c         = new GridBagConstraints();
	setLayout(gridbag);
	
	// One constraints object is reused for every row; the label gets a 20-pixel top and 10-pixel
	// left inset, then the field narrows the left inset to 5 and uses REMAINDER to end the first
	// row.
	c.insets  = new Insets(20, 10, 5, 5);        
	c.fill    = c.BOTH;    
	c.weightx = 0.0;
	add(new UserLabel(domainName + ".find.findstringlabel"), gridbag, c);
	c.insets.left = 5;
	c.insets.right = 10;
	c.gridwidth = c.REMAINDER;
	c.weightx = 1.0;
	findString = new UserTextField();
	add(findString, gridbag, c);

	// gridwidth is still REMAINDER from the field, so each panel added below takes a whole row of
	// its own.
	c.insets.top = 5;
	c.insets.right = 5;
	c.weighty = 0.0;
	Panel checkboxPanel = createCheckboxPanel();
	add(checkboxPanel, gridbag, c);

	c.weighty = 0.0;
	Panel buttons = createButtonPanel();
	add(buttons, gridbag, c);

	pack();
    }

    private Panel createCheckboxPanel() {
	Panel panel = new Panel();
	ignoreCaseBox = new UserCheckbox(domainName + ".find.ignorecasebox");
	findBackwardBox = new UserCheckbox(domainName + ".find.findbackwardbox");
	panel.setLayout(new FlowLayout());
	panel.add(ignoreCaseBox);
	panel.add(findBackwardBox);
	return panel;
    }

    private Panel createButtonPanel() {
	// The three buttons share gridy 0 and take gridx 0, 1 and 2 in that order.
	Panel panel = new BorderedPanel("", 23, null);
	GridBagConstraints gbc = new GridBagConstraints();
	GridBagLayout gbl = new GridBagLayout();
	panel.setLayout(gbl);
	gbc.insets = new Insets(10,5,5,5);

	// Buttons are laid out in a single row
	gbc.gridy = 0;
	gbc.gridx = 0;
	UserTextButton utb = new UserTextButton(domainName + ".find.findnext");
	gbl.setConstraints(utb, gbc);
	panel.add(utb, gbc);
	gbc.gridx++;
	utb = new UserTextButton(domainName + ".find.cancel");
	gbl.setConstraints(utb, gbc);
	panel.add(utb, gbc);
	gbc.gridx++;
	utb = new UserTextButton(domainName + ".find.help");
	gbl.setConstraints(utb, gbc);
	panel.add(utb, gbc);

	return panel;
    }


    /**
     * GridBagLayout copies the constraints on setConstraints, so callers can keep mutating the
     * same object for the next component.
     */
    void add(Component c, GridBagLayout g, GridBagConstraints gc) {        
	g.setConstraints(c,gc);        
	add(c);    
    }
    
    public boolean action(Event evt, Object obj) {
	if (evt.target instanceof Button) {
	    // evt.arg is cast to String and matched only by suffix; any other suffix falls through to
	    // the superclass handler.
	    String name = (String)evt.arg;

	    if (name.endsWith("findnext")) {
		return findnextBtnPress(evt, obj);
	    } else if (name.endsWith("cancel")) {
		return cancelBtnPress(evt, obj);
	    } else if (name.endsWith("help")) {
		return helpBtnPress(evt, obj);
	    }
	}
	// An action from the search field itself, usually Enter, is treated as a press of Find Next.
	if (evt.target instanceof TextField && evt.target == findString) {
	   return findnextBtnPress(evt,obj);
	}
	return super.action(evt, obj);
    }

    /**
     * These handlers only return true, which marks the event handled; overriding them supplies the
     * real behaviour.
     */
    public boolean findnextBtnPress(Event evt, Object obj) {
	return true;
    }

    public boolean cancelBtnPress(Event evt, Object obj) {
	return true;
    }

    public boolean helpBtnPress(Event evt, Object obj) {
	return true;
    }

    
    public String getFindString() {
	return findString.getText();
    }

    public boolean getIgnoreCase() {
	return ignoreCaseBox.getState();
    }

    public boolean getFindBackward() {
	return findBackwardBox.getState();
    }

    public void setFindString(String newText) {
	findString.setText(newText);
    }

    public void setIgnoreCase(boolean state) {
	ignoreCaseBox.setState(state);
    }

    public void setFindBackward(boolean state) {
	findBackwardBox.setState(state);
    }


    public void selectText() {
	findString.selectAll();
    }
} // End of FindDialog
