/*
 * Hosts a set of customizer pages on a flip card inside a panel and passes the customizer calls on
 * to them. addCard registers each page: it shows the page on the flip card and records it in
 * pageList. setObject and commitChanges then walk that list in insertion order. Every registered
 * card must be a VJCustomizerPage, since both walks cast each entry to that type.
 */
package com.sun.jpro.vj.designtime;

import com.sun.jpro.kfc.beans.flipcard.FlipCard;
import com.sun.jpro.kfc.beans.flipcard.FlipCardEvent;
import com.sun.jpro.kfc.beans.flipcard.FlipCardListener;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJCustomizer;
import com.sun.jpropub.vj.vjcomp.VJInvalidChangesException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Base class for component customizers, 
 * provides a card container for multiple pages in the customizer.
 *
 *
 * @see com.sun.jpro.vj.designtime.VJCustomizerPage
 * @see com.sun.jpro.vj.designtime.VJUIGeneralPage
 */
public class VJSimpleCustomizer extends Panel implements FlipCardListener, VJCustomizer 
{

	FlipCard fc; 
	Vector pageList;
	
	public VJSimpleCustomizer()
	{
		super();
		initInstance();
	}
	
	private void initInstance()
	{
		fc = new FlipCard();
		fc.addFlipCardListener(this);
		this.setLayout(new BorderLayout());
		this.add("Center", (Component)fc);
		pageList = new Vector();

	}

	
	// Below events are not used for now.
    public void onCardSelect(FlipCardEvent event)
    {
		
    }
    
    
    public synchronized void addVJFlipCardListener (FlipCardListener flipCardListener)
    {
    	fc.addFlipCardListener(flipCardListener);
    }

	/**
	 * Logs a warning first, then delegates to addCard, so the card is still registered and listed
	 * as a page.
	 */
	public void add(Component objCard, String caption) {
		Exception e = new Exception("VJSimpleCustomizer");
		ConsoleWarning.print("You are not calling the right function: "+e);
		addCard(objCard, caption);
	}
    
    public void addCard(Component ObjCard, String caption)
    {
		fc.addCard(ObjCard, caption);
		pageList.addElement(ObjCard);	
    }
    
    public void showCard(String caption)
    {
    	fc.showCard(caption);
    }
    
    public void highlightCard(String caption)
    {
    	fc.highlightCard(caption);
    }

	/* VJCustomizer interface */

	public boolean isCommitNotificatonNeeded(){ return true; }


	// Sets the passed object to all the pane objects.
	public void	setObject(Object obj)
	{
		// Every page is initialized with the same object before the default card is chosen. No
		// card is shown when getDefaultPage returns null, as it does unless a subclass overrides
		// it.
		int iCount = pageList.size();
		for (int i = 0; i < iCount; i++) {
			VJCustomizerPage page = (VJCustomizerPage)pageList.elementAt(i); 
			page.initPage(obj);			
		}

		// Show the default card.
		String defaultPage = getDefaultPage();
		if (defaultPage != null) showCard(defaultPage);
	}

 
	// Calls commitPage() on every customizer page.
	public  void	commitChanges() throws VJInvalidChangesException 
	{
		// Pages are committed in the order they were added. An exception from one page ends the
		// loop, leaving the later pages uncommitted.
		int iCount = pageList.size();
		for (int i = 0; i < iCount; i++) {
			VJCustomizerPage page = (VJCustomizerPage)pageList.elementAt(i); 
			page.commitPage();			
		}
	}

	protected String getDefaultPage() {return null;} 


    protected String getCaption() { return "";}
    protected void setCaption(String val){}
 	/**
 	 * Registration is accepted but ignored, so this class fires no property change events.
 	 */
 	public void addPropertyChangeListener(PropertyChangeListener listener) {}
 	public void removePropertyChangeListener(PropertyChangeListener listener) {}
    

}
