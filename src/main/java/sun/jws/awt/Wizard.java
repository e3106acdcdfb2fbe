package sun.jws.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

import sun.jpro.i18n.I18N;

/**
   This class is a transient Dialog which manages the layout and 
   buttons for the Wizard  
 */

public class Wizard extends UserDialog {
    
    /**
     * Count of initial tab positions. Nothing in this class reads it.
     */
    static final int initialTabs = 8; // number of initial tab positions
        
    UserTextButton backButton;
    UserTextButton nextButton;
    UserTextButton doneButton;
    UserTextButton cancelButton;
    UserTextButton helpButton;
    Label  footer;
    Panel innerPanel;
    CardLayout	cardlayout;
    WizardCard	current;

    /**
       Creates a Wizard dialog, containing a sequence of Cards.
       Each Card is displayed in sequence in order to achieve
       some multi-staged goal.
     */
    public
	Wizard(Frame owner, String name) {

	// The owner frame is passed to UserDialog before any layout or font is set.
	super(owner);
	
	setTitle(name);
  
	// Create buttons and layout

	this.setLayout(new BorderLayout());
	// The font is set on the dialog before children are added, so the buttons and labels added
	// later can take it up.
	this.setFont( I18N.getFont("jws.font"));
	
	// Leave insets for graphics in west
	add("West", new UserLabel("jws.projectw.blank"));

	// The card panel goes in the north
	innerPanel = new Panel();
	// The CardLayout is kept in a field because every card switch must go through this same
	// instance together with innerPanel.
	innerPanel.setLayout(cardlayout = new CardLayout());
	add("North", innerPanel);		
    
	// The buttons go on the bottom, with a 
	// footer below them.
	Panel bottom = new Panel();
	// ColumnLayout stacks the button row above the footer label.
	bottom.setLayout(new ColumnLayout(0));
	
	Panel buttonPanel = new Panel();
	buttonPanel.setLayout(new FlowLayout());
  
	// Each button is kept in a field because action() matches the event target by identity against
	// these fields.
	buttonPanel.add(backButton   = new UserTextButton("jws.project.back"));
	buttonPanel.add(nextButton   = new UserTextButton("jws.project.next"));
	buttonPanel.add(doneButton   =  new UserTextButton("jws.project.done"));
	buttonPanel.add(cancelButton = new UserTextButton("jws.project.cancel"));
	buttonPanel.add(helpButton   = new UserTextButton("jws.project.help"));
	
	/*
	  Disable the Back button, because this is the first card.
	*/
	backButton.disable();
	
	bottom.add(buttonPanel);
	// The footer starts as blank spaces rather than empty text, presumably so the label is laid
	// out with a usable width before any message is set.
	bottom.add(footer =  new Label(
      "                                         "));
	add("South", bottom);
    }
    
    /**
       Show the first card, which is the first card added
     */
    public
	void showFirstCard()
    {
	// This shows the first card added but does not change current. Callers should also call
	// setCurrentCard so the Back, Next, Done and Help actions act on the visible card.
	cardlayout.first(innerPanel);
    }
    
    /**
       Display this card
     */
    public
	void setCurrentCard(WizardCard card)
    {
	// The card is found by its name, so it must have been added with addCard under that same name.
	cardlayout.show(innerPanel, card.name);
	current = card;
    }

    /**
       Add a card to the list of cards which can be displayed.
     */
    public
	void addCard(WizardCard card)
    {
	// The card's name becomes its CardLayout key. Adding two cards with the same name leaves only
	// one of them reachable by show().
	innerPanel.add(card.name, card);
    }
    
    /**
       Defines the global actions upon pressing a Button in the Wizard
     */
    public boolean action(Event evt, Object arg) {
	// Only Button targets are handled here. Anything else returns false so the event goes on to
	// other handlers.
	if ( evt.target instanceof Button ) {
	    if ( evt.target == backButton) {
		applyBackButton();
		return true;
	    }
	    
	    if ( evt.target == nextButton ) {
		applyNextButton();
		return true;
	    }
	    
	    if ( evt.target == doneButton ) {
		applyDoneButton();
		return true;
	    }
	    if ( evt.target == cancelButton ) {
		applyCancelButton();
		return true;
	    }	
	    if ( evt.target == helpButton ) {
		applyHelpButton();
		return true;
	    }
	}
	
	// This is returned for any event that is not one of the five wizard buttons.
	return false;
    }


    /**
       Action for Back button.
     */
    public void applyBackButton() {
	
	// Let the current WizardCard ring the alarm bell, if desired.
	if (current.back() == true)
	    return;
	
	// At the first card there is nothing to go back to, so Back is greyed out and the card stays
	// as it is.
	if (current.prevCard == null) {
	    if (backButton.isEnabled()) 
		backButton.disable();
	    return;
	}
	// Any old error message is cleared before the card changes, so it does not show on the
	// previous card.
	clearFooter();
	// Moving back only follows the prevCard links. The card we leave keeps its nextCard, so going
	// forward again reuses it.
	current = current.getPrev();
	cardlayout.show(innerPanel, current.name);
	// After a step back there is always a card ahead, so Next is turned on again.
	if (!nextButton.isEnabled()) {
	    nextButton.enable();
	}	
    }
    /**
       Action for Next button.
     */
    public void applyNextButton() {
	// The getNext method will call validateCard.

	WizardCard newcurrent = current.getNext();
	// A null result means validation failed or no next card could be made. The wizard stays on
	// this card and the footer is left as it is, so a card can report its error there.
	if (newcurrent == null) 
	    return;
	
	// The footer is cleared only after validation has passed.
	clearFooter();
	current = newcurrent;
	cardlayout.show(innerPanel, current.name);
	/*
	  If the current card is the last card in the Wizard,
	  the Next button is disabled.
	*/

	if (!current.isNext && nextButton.isEnabled()) {
	    nextButton.disable();
	    doneButton.enable();
	}
	
	// After any forward step there is a card behind, so Back is turned on.
	if (!backButton.isEnabled()) {
	    backButton.enable();
	}

	// Fix problem with TextField and TextArea not showing up until
	// mouse moves over them.
	    pack();
    }
    /**
       Action for Cancel button.
     */
    public void applyCancelButton(){
	// The dialog is only hidden, not disposed, so its cards and state stay in place.
	hide();
    }
    
    /**
       Action for Done button.
     */
    public void applyDoneButton(){
	
	// Let the current WizardCard manage the Done button.
	if (current.done() == true)
	    return;

	hide();

    }
    /**
       Action for Help button.
     */
    public void applyHelpButton(){
	
	// Help is passed on to the current card. current must be set first, or this throws a
	// NullPointerException.
	current.help();
    }
    
    /**
       Support displays which are missing a Next or Done button.
       If the Wizard is handling the resource data for a button,
       Cards can call these methods to change the condition of
       buttons on the Wizard button panel.
     */
    public
	void hideHelpButton()
    {
	helpButton.hide();
    }
    /**
       Support displays which are missing a Next or Done button.
       If the Wizard is handling the resource data for a button,
       Cards can call these methods to change the condition of
       buttons on the Wizard button panel.
     */
    public
	void showHelpButton()
    {
	helpButton.show();
    }

    /**
       Support displays which are missing a Next or Done button.
       If the Wizard is handling the resource data for a button,
       Cards can call these methods to change the condition of
       buttons on the Wizard button panel.
     */
    public
	void disableNext()
    {
	nextButton.disable();
    }

    /**
       Support displays which are missing a Next or Done button.
       If the Wizard is handling the resource data for a button,
       Cards can call these methods to change the condition of
       buttons on the Wizard button panel.
     */
    public
	void enableNext()
    {
	nextButton.enable();
    }

    /**
       Support displays which are missing a Next or Done button.
       If the Wizard is handling the resource data for a button,
       Cards can call these methods to change the condition of
       buttons on the Wizard button panel.
     */
    public
	void disableDone()
    {
	doneButton.disable();
    }

    /**
       Support displays which are missing a Next or Done button.
       If the Wizard is handling the resource data for a button,
       Cards can call these methods to change the condition of
       buttons on the Wizard button panel.
     */
    public
	void enableDone()
    {
	doneButton.enable();
    }

    /**
       Provide a simple feedback widget for the user, 
       used for announcing and capturing error conditions
     */
    public
	void setFooter(String msg)
    {
	footer.setText(msg);
    }
    /**
       Clear the footer feedback widget.
     */
    public
	void clearFooter()
    {
	// Clearing writes spaces rather than an empty string, like the footer's starting text.
	footer.setText("                                            ");
    }

	
    /**
       Hide the dialog on WINDOW_DESTROY instead of passing the
       event to the super class; all other events go to the
       super class.
     */

    public boolean handleEvent(Event evt) {	
	
	switch (evt.id) {
	case Event.WINDOW_DESTROY:
	    // Closing the window hides the dialog, just like Cancel.
	    hide();
	    return true;
	default:
	    return super.handleEvent(evt);
	}
    }
}
