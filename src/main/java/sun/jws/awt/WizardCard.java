package sun.jws.awt;

import java.awt.Color;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.base.Globals;

/**
 * One page of a Wizard. The cards form a doubly linked chain, and each card's name is its key in
 * the wizard's CardLayout.
 */
public abstract class
WizardCard extends Panel
{
    static int			numCards;
    WizardCard	       prevCard = null;
    WizardCard	       nextCard = null;
    /**
     * isNext is true when a card follows this one. Wizard uses it to switch from Next to Done.
     */
    boolean			isNext;
    String		name;
    
    
    public
	WizardCard(String		 name,
		   WizardCard prevCard,		   
		   boolean		isNext)
    {
	this.prevCard = prevCard;
	this.isNext = isNext;
	this.name = name;
	this.setFont(I18N.getFont("jws.font"));
	
        String prodName = Globals.getProductShortName();
        // The light grey background is used unless the product short name is "jsvj". A null name
        // also gets grey.
        if (prodName == null || !prodName.equals("jsvj")) {
            setBackground(new Color( 224 ,224 , 224));
        }

	setLayout(new ColumnLayout(0));
    }
    
    public WizardCard getPrev() { return prevCard; }
    
    public WizardCard getNext() { 
	
	/*
	  Harness the Validation code
	*/
	if (validateCard() == true) // Something's not right. Shift back.	   	        
	    return null;
	
	
	// The next card is made lazily, once, and then cached, so going back and then forward again
	// returns the same card with its input kept.
	if (nextCard == null) {
	    nextCard = createNextCard();
	}
	return nextCard; 
    }
    
    public void setNextCard(WizardCard card) {
	// isNext follows whatever card is linked here, so Wizard's last-card check stays in line with
	// the link.
	if (card != null)
	    isNext = true;
	else
	    isNext = false;
	
	nextCard = card; 
	
    }
    
    public void setPrevCard(WizardCard card) { prevCard = card; }

    public abstract boolean done();
    /**
     * Called the first time getNext passes validation. The result is cached in nextCard.
     */
    public abstract WizardCard createNextCard();

    /** This method is called when the user selects back.
        Perform any updates and return true if backing up is to be aborted.
	*/
    public abstract boolean back();
    
    /*
      This method ensures that the current Card is meets
      certain validation requirements.
      Should return true if anything is wrong.
      For example, a text field might require the user to 
      input a name.
    */
    public abstract boolean validateCard();
    
    
    /**
     * Called by the Help button for whichever card is current.
     */
    public abstract void help();



}
