package com.sun.jpro.kfc.beans.flipcard;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Vector;

import sun.jpro.i18n.I18N;

/** The FlipCard composite component collects several tabs into one unit.
  * Only one tab is "displayed" at a time, however all of the tabs
  * are rendered so the user can select which is to be displayed.
  * In addition, if there are more tabs than can be normally
  * displayed in the available space, then a set of direction
  * controls will appear.
  * <p>
  * This class is a composite component which consists of a DirectionControls
  * object and a Panel (called <code>cardPanel</code>) using <code>CardLayout</code>.
  * In addition to the above controls, FlipCard renders the tabs using
  * <code>FlipCardData</code> and paints the tabs, highlights, hides,
  * etc. depending on state of the tab via the properties of the
  * <code>FlipCardData</code>.
  *
  * @see FlipCardData
  * @see DirectionControls
  */
public class FlipCard extends Panel {

    /** Create an empty <code>FlipCard</code>.  Cards may be
      * added to it later with <code>addCard</code>.
      */
    public FlipCard() {
	// A FlipCard with zero cards paints nothing. getSelectedCard and getSelectedCardName index
	// element 0 and so throw on it.
	this(new Component[] {}, new String[] {}, null, null);
    }

    /** Add a FlipCard listener to this FlipCard.  This is used by outside
      * objects who want to be informed when a component in this FlipCard
      * has become selected.
      * <p>
      * The Listener is called synchronously after the point where the
      * newly selected card has been marked as the current card, and
      * so all the information is available.
      * <p>
      * Multiple listeners may be on the FlipCard.  They will all get
      * called when the next tab is selected.
      *
      * @param listener The FlipCardListener who wants to know when tabs
      * change in the <code>FlipCard</code>.
      * @see FlipCardListener
      */
    public synchronized void addFlipCardListener( FlipCardListener listener ) {
	flipCardListeners.addElement( listener );
    }
    
    /** Remove this <code>FlipCardListener</code>.
      * @see #addFlipCardListener
      * @see FlipCardListener
      */
    public synchronized void removeFlipCardListener( FlipCardListener listener ) {
	flipCardListeners.removeElement( listener );
    }  

    /**
     * The listener list is copied under the lock and walked outside it, so a listener may add or
     * remove listeners during onCardSelect. The event is built from selectedIndex, so callers must
     * set selectedIndex before calling this.
     */
    private void notifyFlipCardListeners() {
	Vector v;
	synchronized (this) {
	    v = (Vector)flipCardListeners.clone();
	}
	int i;
	FlipCardEvent e = 
	    new FlipCardEvent( flipCardData[selectedIndex].component,
			       flipCardData[selectedIndex].name,
			       selectedIndex );
	for( i = 0; i < v.size(); i++ ) {
	    ((FlipCardListener)v.elementAt(i)).onCardSelect( e );
	}
    }

    /** Construct a FlipCard.
      * @param comps the array of components that make up the cards.
      * @param nom the array of names of the cards. The nth card is drawn
      * by painting the nth component in comps.
      */
    public FlipCard( Component[] comps, String[] nom ) {
	this( comps, nom, null, null );
    }

    /** General constructor for a FlipCard.
      * @param comps the array of components that make up the cards.
      * @param nom the array of names of the cards. The nth card is drawn
      * by painting the nth component in comps.
      * @param f The font to use instead of the default font, which is
      * <code>new Font("Dialog", Font.PLAIN, 12)</code>.
      * @param c The foreground color to use instead of the default
      * color, which is <code>Color.black</code>.
      */
    public FlipCard( Component[] comps, String[] nom, Font f, Color c ) {
	// The two arrays pair up by index, so they must be the same length. A mismatch throws
	// ArrayIndexOutOfBoundsException before any state is built.
	if ( comps.length != nom.length ) {
	    throw new ArrayIndexOutOfBoundsException( I18N.getMsg("sunw.kfc.beans.flipcard.FlipCard.components__and__names.0" ) );
	}
	int i;

	flipCardData = new FlipCardData[comps.length];

	// Initialize the flip card data from the parameters
	//
	for( i = 0; i < flipCardData.length; i++ ) {
	    flipCardData[i] = new FlipCardData();
	    flipCardData[i].component = comps[i];
	    flipCardData[i].name = nom[i];
	    flipCardData[i].isHighlighted = false;
	    flipCardData[i].isRipped = false;
	    flipCardData[i].isHidden = false;
	    flipCardData[i].rippedWidth = 0;
	}

	// Pick up on incoming attributes (like font and color)
	if ( f != null ) {
	    font = f;
	} else {
	    font = new Font("Dialog", Font.PLAIN, 12);
	}

	if ( c != null ) {
	    fg = c;
	} else {
	    fg = Color.black;
	}

	// Update font information
	selectedFont = new Font( font.getFamily(), Font.BOLD, font.getSize() );
	setFont(font);
	fm = getFontMetrics(font);
	selectedFm = getFontMetrics(selectedFont);
	maxCharHeight = fm.getHeight();  // Take largest char for maxChar...
	maxCharWidth = fm.charWidth('W');
	ascent = fm.getAscent();
	// The margin scales with font height. For example, height 15 gives 15/4 + 1 = 4, and tab
	// height is 15 + 2*4 = 23.
	tabMargin = (maxCharHeight / 4) + 1;

	// Pack components into the cardPanel and select the first tab
	// of the list of cards.  Cards without a component are
	// constructed as soon as the tab to expose them is selected.
	//
	cardPanel = new Panel();
	cardPanel.setLayout( new CardLayout() );
	for( i = 0; i < flipCardData.length; i++ ) {
	    cardPanel.add( flipCardData[i].name, flipCardData[i].component );
	}

	// The FlipCard uses a null layout. flipCardReshape positions cardPanel itself.
	FlipCard.this.setLayout(null);
	FlipCard.this.add( cardPanel );
	((CardLayout) cardPanel.getLayout()).first(cardPanel);
	selectedIndex = 0;
	firstTabIndex = 0;

	cardPanel.preferredSize();

	// Initialize the tab heights and the string widths of the tab names.
	//
	for( i = 0; i < flipCardData.length; i++ ) {
	    flipCardData[i].bounds = new Rectangle();
	    flipCardData[i].bounds.height = maxCharHeight + 2*tabMargin;
	    flipCardData[i].stringWidth = fm.stringWidth(flipCardData[i].name);
	    flipCardData[i].selStringWidth = selectedFm.stringWidth(flipCardData[i].name);
	}
	// resize leads to reshape and tab layout before flipCardListeners exists. The forced layout
	// path never notifies, so no listener is needed yet.
	resize( preferredSize() );
	flipCardListeners = new Vector();
    }

    /** Add this new component/name to the existing list of cards.
      * The name is used to construct the tab and the component is
      * painted when the card is selected.
      */
    public synchronized void addCard( Component c, String nom ) {
	// A null component is not added to cardPanel. It is created later, when its tab is first
	// selected.
	if ( c != null ) {
	    cardPanel.add( nom, c );
	}

	FlipCardData[] newFlipCardData = new FlipCardData[flipCardData.length+1];
	int i;

	for( i = 0; i < flipCardData.length; i++ ) {
	    newFlipCardData[i] = flipCardData[i];
	}

	// Now add the new card
	newFlipCardData[i] = new FlipCardData();
	newFlipCardData[i].component = c;
	newFlipCardData[i].name = nom;
	newFlipCardData[i].bounds = new Rectangle();
	newFlipCardData[i].bounds.height = maxCharHeight + 2*tabMargin;
	newFlipCardData[i].stringWidth = fm.stringWidth(nom);
	newFlipCardData[i].selStringWidth = selectedFm.stringWidth(nom);
	newFlipCardData[i].rippedWidth = 0;
	newFlipCardData[i].isRipped = false;
	newFlipCardData[i].isHidden = false;

	// We have integrated the new card data, now just make sure
	// its in place and available for modification.
	flipCardData = newFlipCardData;
	Rectangle r = bounds();
	flipCardReshape(r.x,r.y,r.width,r.height,true);
	resize(preferredSize());
	repaint();
    }

    /** Remove the card associated with the parameter name.
      * If no card was found, nothing happens.
      */
    public synchronized void removeCard( String nom ) {
	int i;
	for( i = 0; i < flipCardData.length; i++ ) {
	    // Only the first card with a matching name is affected.
	    if ( flipCardData[i].name.equals(nom) ) {
		unsynchedRemoveCard( flipCardData[i].component );
		return;
	    }
	}
    }

    /** Remove the card associated with the parameter Component.
      * If no card corresponding to this component is found, then
      * no changes are made.
      */
    public synchronized void removeCard( Component c ) {
	unsynchedRemoveCard(c);
    }

    /** Create the card for the tab.
      * This method is called when a tab without an associated
      * Component is to be shown.  A derived class is expected to
      * re-implement this method, create the Component and return it.
      * This base class adds the returned component to the
      * <code>cardPanel</code>.  The base implementation returns null.
      *
      * @param nom The name of the tab to create an associated
      * component for.
      * @return the Component created or null if none created.
      */
    public synchronized Component createCard( String nom ) {
	return null;
    }

    /** Make this card the one painted in the panel.
      */
    public synchronized boolean showCard( String nom ) {
	int i;
	for( i = 0; i < flipCardData.length; i++ ) {
	    if ( flipCardData[i].name.equals(nom) ) {
		if ( flipCardData[i].component != null ) {
		    unsynchedShowCard( flipCardData[i].component );
		    return true;
		} else {
		    // The created component is stored on the card. If createCard returns null, the method
		    // falls through and returns false.
		    Component c = createCard(nom);
		    if ( c != null ) {
			cardPanel.add( nom, c );
		    }
		    flipCardData[i].component = c;
		    if ( flipCardData[i].component != null ) {
			unsynchedShowCard( flipCardData[i].component );
			return true;
		    }
		}
	    }
	}

	return false;
    }

    /** Make this card the one painted in the panel.
      * Selects the card holding the given component and notifies
      * the listeners if the selection changed.
      */
    public synchronized void showCard( Component c ) {
	unsynchedShowCard(c);
    }

    /** Highlight a Card.
      * A highlighted card's tab is drawn with a raised outline.
      */
    public synchronized void highlightCard( String name ) {
	int i;
	for( i = 0; i < flipCardData.length; i++ ) {
	    if ( flipCardData[i].name.equals(name) ) {
		unsynchedHighlightCard( flipCardData[i].component );
		return;
	    }
	}
    }

    /** Just a convenience function which does a highlight based
      * on the <code>Component</code> passed in versus the name.
      */
    public synchronized void highlightCard( Component c ) {
	unsynchedHighlightCard(c);
    }

    /** Unhighlight a Card.
      * Returns card to unhighlighted position.
      * @see #highlightCard
      */
    public synchronized void unhighlightCard( String name ) {
	int i;
	for( i = 0; i < flipCardData.length; i++ ) {
	    if ( flipCardData[i].name.equals(name) ) {
		unsynchedUnhighlightCard( flipCardData[i].component );
		return;
	    }
	}
    }

    /** Just a convenience function which does an unhighlight
      * based on the <code>Component</code> passed in versus
      * the name.
      * @see #unhighlightCard( String )
      */
    public synchronized void unhighlightCard( Component c ) {
	unsynchedUnhighlightCard(c);
    }

    /** Find the card, given its name.
      */
    public synchronized Component getCard( String name ) {
	int i;
	for( i = 0; i < flipCardData.length; i++ ) {
	    if ( flipCardData[i].name.equals(name) ) {
		return flipCardData[i].component;
	    }
	}
	return null;
    }

    /** Return a new array holding the components of
      * this FlipCard, in the order of the cards; the
      * component at index 0 is the first card.
      */
    public synchronized Component[] getCards() {
	Component[] c = new Component[flipCardData.length];     
	for( int i = 0; i < flipCardData.length; i++ ) {
	    c[i] = flipCardData[i].component;
	}
	return c;
    }

    /** Paint the card and its decorations.
      * This will be called automatically by objects requesting paints
      * on this class.
      */
    public void paint( Graphics g ) {
	final int arcWidth = 6;     // Used as the corner arc for rounding ends.
	final int arcHeight = 6;

	if ( flipCardData.length <= 0 )  return;

	Color bg = getBackground();
	Color fg = getForeground();
	Color insensitive = bg.darker();
	Color darker = bg.darker().darker();
	Color brighter = bg.brighter();

	Dimension d = size();

	g.setColor( bg );
	g.fillRect( 0, 0, d.width, d.height );

	int k;

	// Render every visible tab in order; the selected one is drawn
	// slightly larger than the others.
	//
	for( k = 0; k < flipCardData.length; k++ ) {
	    if ( flipCardData[k].isHidden )  continue;
	    if ( k != selectedIndex ) {
		renderTab( g,
			   flipCardData[k].bounds.x,
			   flipCardData[k].bounds.y,
			   flipCardData[k].bounds.width, 
			   flipCardData[k].bounds.height,
			   flipCardData[k].isHighlighted,
			   flipCardData[k].isRipped,
			   flipCardData[k].rippedWidth,
			   arcWidth, arcHeight, bg, brighter, darker );
	    } else {
		// The selected tab is drawn TAB_SPACE larger up and left, clamped at 0, so it stands out
		// above its neighbours.
		renderTab( g,
			   Math.max(0,flipCardData[k].bounds.x - TAB_SPACE),
			   Math.max(0,flipCardData[k].bounds.y - TAB_SPACE),
			   flipCardData[k].bounds.width + TAB_SPACE,
			   flipCardData[k].bounds.height + TAB_SPACE + 1,
			   flipCardData[k].isHighlighted,
			   flipCardData[k].isRipped,
			   flipCardData[k].rippedWidth,
			   arcWidth, arcHeight, bg, brighter, darker );
	    }
	}

	// Clear the card.  This is a background color card with
	// a raised frame around it.
	//
	g.setColor( bg );
	g.fillRect( renderCardX+1, renderCardY+1,
		    renderCardWidth-2, renderCardHeight-2 );

	g.setColor( brighter );
	g.drawLine( renderCardX, renderCardY, 
		    renderCardX, renderCardY + renderCardHeight - 1 );
	g.drawLine( renderCardX + 1, renderCardY, 
		    renderCardX + renderCardWidth - 2, renderCardY );

	g.setColor( darker );
	g.drawLine( renderCardX + 1, renderCardY + renderCardHeight - 1,
		    renderCardX + renderCardWidth - 1,
		    renderCardY + renderCardHeight - 1 );
	g.drawLine( renderCardX + renderCardWidth - 1, renderCardY,
		    renderCardX + renderCardWidth -1, 
		    renderCardY + renderCardHeight - 2 );

	// Clear the bottom of the tab we selected.  We do this after
	// putting on the card to make sure we clean up the corners.
	g.setColor( bg );
	// This runs after the card frame is drawn. Erasing the selected tab's bottom edge joins the
	// tab to the card.
	if ( !flipCardData[selectedIndex].isHidden ) {
	    if ( flipCardData[selectedIndex].isRipped ) {
		g.drawLine( flipCardData[selectedIndex].bounds.x-1,
			    flipCardData[selectedIndex].bounds.y +
				    flipCardData[selectedIndex].bounds.height - 1,
			    flipCardData[selectedIndex].bounds.x +
				    flipCardData[selectedIndex].rippedWidth,
			    flipCardData[selectedIndex].bounds.y +
				    flipCardData[selectedIndex].bounds.height - 1 );
		g.drawLine( flipCardData[selectedIndex].bounds.x-1,
			    flipCardData[selectedIndex].bounds.y +
				    flipCardData[selectedIndex].bounds.height,
			    flipCardData[selectedIndex].bounds.x +
				    flipCardData[selectedIndex].rippedWidth,
			    flipCardData[selectedIndex].bounds.y +
				    flipCardData[selectedIndex].bounds.height );
	    } else {
		g.drawLine( flipCardData[selectedIndex].bounds.x-1,
			    flipCardData[selectedIndex].bounds.y +
				    flipCardData[selectedIndex].bounds.height - 1,
			    flipCardData[selectedIndex].bounds.x +
				    flipCardData[selectedIndex].bounds.width,
			    flipCardData[selectedIndex].bounds.y +
				    flipCardData[selectedIndex].bounds.height - 1 );
		g.drawLine( flipCardData[selectedIndex].bounds.x-1,
			    flipCardData[selectedIndex].bounds.y +
				    flipCardData[selectedIndex].bounds.height,
			    flipCardData[selectedIndex].bounds.x +
				    flipCardData[selectedIndex].bounds.width,
			    flipCardData[selectedIndex].bounds.y +
				    flipCardData[selectedIndex].bounds.height );
	    }
	}

	// Now draw all of the tab names.  Layout method saved away where they
	// go in relation to the individual tab.
	//
	Rectangle dd = bounds();
	int xx, yy;

	g.setColor( fg );
	for( k = 0; k < flipCardData.length; k++ ) {
	    if ( k == selectedIndex )  continue;

	    if ( flipCardData[k].isHidden )  continue;

	    if ( flipCardData[k].isRipped ) {
		xx = flipCardData[k].bounds.x + tabMargin;
		yy = flipCardData[k].bounds.y + ascent + tabMargin;
		// A ripped tab's name is clipped to its ripped width minus the margins. The clip is then
		// reset to the whole component.
		g.setClip( xx, yy-ascent, flipCardData[k].rippedWidth-2*tabMargin, flipCardData[k].bounds.height );
		g.drawString( flipCardData[k].name, xx, yy );
		g.setClip( 0,0,dd.width,dd.height );
	    } else {
		xx = flipCardData[k].bounds.x + ( flipCardData[k].bounds.width / 2 ) -flipCardData[k].stringWidth/2;
		yy = flipCardData[k].bounds.y + ascent + tabMargin;
		g.drawString( flipCardData[k].name, xx, yy );
	    }
	}

	// Draw the name of the currently selected tab in the
	// selected font.
	//
	k = selectedIndex;
	g.setFont( selectedFont );

	int shift = 0;
	// A highlighted selected tab shifts its label one pixel to the right.
	if ( flipCardData[k].isHighlighted )  shift = 1;

	if ( !flipCardData[k].isHidden ) {
	    if ( flipCardData[k].isRipped ) {
		xx = flipCardData[k].bounds.x + shift;
		yy = flipCardData[k].bounds.y + ascent + tabMargin;
		g.setClip( xx, yy-ascent, flipCardData[k].rippedWidth-arcWidth, flipCardData[k].bounds.height );
		g.drawString( flipCardData[k].name, xx, yy );
		g.setClip( 0,0,dd.width,dd.height );
	    } else {
		xx = flipCardData[k].bounds.x + ( flipCardData[k].bounds.width / 2 ) -flipCardData[k].selStringWidth/2 + shift;
		yy = flipCardData[k].bounds.y + ascent + tabMargin;
		g.drawString( flipCardData[k].name, xx, yy );
	    }
	}

	g.setFont( font );

	// Now put on any direction controls if there are any.
	// This is the last thing in the paint sequence.
	//
	if ( directionControl != null ) {
	    directionControl.renderDirectionControls( g, bg, darker, brighter, insensitive );
	}
    }

    /** Set the bounds of the FlipCard.
      * When reshaping the FlipCard, this is handed down to all of the
      * tabs that it contains.
      */
    public synchronized void reshape( int x, int y, int width, int height ) {
	// Make sure we start computing on the first index.
	firstTabIndex = 0;
	flipCardReshape( x, y, width, height, false );
    }

    /** Get the preferred size for this FlipCard.
      * Prior to using this calculation, the only needed ivars
      * are the <code>FontMetrics</code> and the size
      * of the <code>cardPanel</code>.  This calculation is used at startup
      * to see how much space is needed.
      */
    public synchronized Dimension preferredSize() {
	Dimension cp = cardPanel.preferredSize();
	// For example, a panel preferring 100 x 50 with tabMargin 4 and tabHeight 23 yields 116 x 89.
	tabHeight = maxCharHeight + 2*tabMargin;
	Dimension fc = new Dimension( cp.width + 4*tabMargin,
				      cp.height + tabHeight + 4*tabMargin );
	return fc;
    }

    /** Handle Event for mouse up in this component.
      * Used to handle the direction controls scrolling.
      */ 
    public boolean mouseUp( Event e, int x, int y ) {
        // After any reshape this condition holds only when directionControl is non-null, because
        // both depend on someRipped and firstTabIndex.
        if ( ( directionControl != null && someRipped) || firstTabIndex > 0 ) {
	    boolean status = directionControl.mouseUp( e, x, y );
	    if ( status )  return true;
	}

	// We are here if we have a mouse up and it didn't
	// go to the direction controls .. must be on a tab?
	return layoutTabs( x, y, false );
    }

    /** Handle Event for mouse down in this component.
      * Used to handle the direction controls scrolling.
      */
    public boolean mouseDown( Event e, int x, int y ) {
        if ( ( directionControl != null && someRipped)  || firstTabIndex > 0 ) {
	    boolean status = directionControl.mouseDown( e, x, y );
	    if ( status )  return true;
	}
	
	return false;
    }

    /** Handle Event for mouse drag in this component.
      * Used to handle the direction controls scrolling.
      */
    public boolean mouseDrag( Event e, int x, int y ) {
	if ( directionControl == null ) {
	    return false;
	}
	
	boolean status = directionControl.mouseDrag( e, x, y );
	if ( status )  return true;
	
	return false;
    }

    /** Returns the SCCS version of this file. */
    public String getClassVersion() {
	return sccs_id;
    }

    private void flipCardReshape( int x, int y, int width, int height, boolean force ) {
	someRipped = false;
	// someRipped is cleared even when a negative size causes an early return.
	if ( width < 0 || height < 0 )  return;

	bounds();
	int colNum;
	int i;
	int validHeight = height;

	// Layout tabs.  First find out whether all tabs starting at
	// firstTabIndex fit in the given width.
	//
	int rowWidth = tabMargin + TAB_SPACE;
	int runningWidth;

	for( i = 0; i < flipCardData.length; i++ ) {
	    if ( i < firstTabIndex )  continue;
	    // Tab width comes from the bold (selected) name width, so a tab never has to grow when it
	    // becomes selected. For example, selStringWidth 40 and tabMargin 4 give 40 + 16 - 3 = 53.
	    flipCardData[i].bounds.width =
		(flipCardData[i].selStringWidth + 4*tabMargin) - 3;
	    if ( i < flipCardData.length - 1 ) {
		runningWidth = rowWidth + flipCardData[i].bounds.width 
							+ TAB_SPACE2;
	    } else {
		runningWidth = rowWidth + flipCardData[i].bounds.width;
	    }
	    // This first pass only decides whether some tab overflows the width and sets someRipped.
	    // Positions and the hidden or ripped flags are set in the second pass.
	    int dw = runningWidth - width;
	    if ( dw > 0 ) {
		someRipped = true;
	    } else if ( i < flipCardData.length - 1 ) {
		rowWidth = rowWidth + flipCardData[i].bounds.width 
							+ TAB_SPACE2;
	    } else {
		rowWidth = rowWidth + flipCardData[i].bounds.width;
	    }
	}

	boolean anotherRipped = false;

	rowWidth = tabMargin + TAB_SPACE;   // Reset, we are now placing.
	colNum = 0;
	for( i = 0; i < flipCardData.length; i++ ) {
	    if( i < firstTabIndex ) {
		flipCardData[i].isHidden = true;
		continue;
	    }

	    runningWidth = rowWidth + flipCardData[i].bounds.width 
							+ TAB_SPACE2;
	    if ( !someRipped && firstTabIndex <= 0 ) {
		flipCardData[i].isRipped = false;
		flipCardData[i].isHidden = false;
		flipCardData[i].rippedWidth = 0;
	    } else {
		int dw;
		// The last 35 pixels are kept free for the direction controls, whose x is width-35 below.
		// Any tab that reaches into that strip is ripped or hidden.
		dw = runningWidth - (width-35);
		// Once one tab is ripped or dropped, every later tab is hidden, so at most one ripped tab
		// is ever shown.
		if ( anotherRipped ) {
		    // Every tab after the ripped one is hidden.
		    //
		    flipCardData[i].isHidden = true;
		    flipCardData[i].isRipped = false;
		    flipCardData[i].rippedWidth = 0;
		} else if ( dw > 0 ) {
		    // This is the ripped one
		    // Rip it if it has at least maxCharWidth's of visual to show
		    // otherwise don't bother ripping it, just remove it.
		    int rw = Math.max( 0, width - rowWidth - 35 - TAB_SPACE2 );
		    if( rw < maxCharWidth ) {
			flipCardData[i].isHidden = true;
			flipCardData[i].isRipped = false;
			anotherRipped = true;
		    } else {
			flipCardData[i].isHidden = false;
			flipCardData[i].isRipped = true;
			anotherRipped = true;
			flipCardData[i].rippedWidth = 
			    Math.max( 0, width - rowWidth - 35 - TAB_SPACE2 ); 
		    }
		} else {
		    flipCardData[i].isRipped = false;
		    flipCardData[i].isHidden = false;
		    flipCardData[i].rippedWidth = 0;
		}
	    }

	    // Common calculation to place the tab properly
	    //
	    flipCardData[i].bounds.x = rowWidth;
	    flipCardData[i].bounds.y = tabMargin;
	    // A ripped tab does not advance rowWidth. Every tab after it is hidden, so nothing is
	    // placed past it.
	    if ( !flipCardData[i].isRipped ) {
		rowWidth = rowWidth + flipCardData[i].bounds.width + TAB_SPACE2;
	    }
	    colNum++;
	}

	// Compute card area after tab layout.
	// Note that the cards always have a minimum size.
	// If it doesn't fit, too bad.
	//
	tabHeight = maxCharHeight + 2*tabMargin;  // a precaution to not
						  // be caught off height wise.
	int cardHeight = height - tabHeight;
	// The card never shrinks below MINIMUM_CARD_HEIGHT. When that forces more than the requested
	// height, validHeight grows and super.reshape makes the component taller than asked.
	if ( cardHeight < MINIMUM_CARD_HEIGHT ) {
	    cardHeight = MINIMUM_CARD_HEIGHT;
	}
	if ( tabHeight + cardHeight > height ) {
	    validHeight = tabHeight + cardHeight;
	}

	// The card panel is inset by 2*tabMargin on each side.
	//
	cardPanel.reshape( 2*tabMargin, tabHeight+2*tabMargin, width-4*tabMargin, cardHeight-4*tabMargin );
	renderCardX = tabMargin;
	renderCardY = tabHeight + tabMargin;
	renderCardHeight = cardHeight - (2 * tabMargin );
	renderCardWidth = width - (2 * tabMargin ) + 1;

	// Show the currently selected card now that the tab
	// locations are known.
	//
	if ( flipCardData.length > 0 ) {
	    // A forced layout re-shows the selected card through the CardLayout, after the tab
	    // positions are known. It does not notify listeners.
	    unsynchedLayoutTabs( flipCardData[selectedIndex].bounds.x+1,
		flipCardData[selectedIndex].bounds.y+1, true );
	}

	// Direction controls are only needed when not all tabs
	// could be shown.
	//
	if ( ( !someRipped && firstTabIndex <= 0 ) ) {
	    // directionControl is null exactly when no tab is ripped and firstTabIndex is 0. The mouse
	    // handlers rely on this when they call it.
	    directionControl = null;
	} else {
	    // A new DirectionControls object is built on every reshape, so any state it holds does not
	    // outlive a layout.
	    directionControl = new DirectionControls( this,
						      width-35,
						      renderCardY-15,
						      33,
						      15,
						      5 );
	}   
	super.reshape( x,y, width, validHeight );
	return;
    }
    
    private void unsynchedShowCard( Component c ) {
	
	// If one component appears twice, the last matching index wins.
	int index = -1;
	int i;
	for( i = 0; i < flipCardData.length; i++ ) {
	    if ( flipCardData[i].component == c ) {
		index = i;
	    }
	}
	// Selecting the card that is already selected does nothing, and no listener is called.
	if ( index >= 0 && selectedIndex != index ) {
	    selectedIndex = index;
	    notifyFlipCardListeners();
	    unsynchedLayoutTabs( flipCardData[index].bounds.x+1, flipCardData[index].bounds.y+1, true );
	}
    }

    private void unsynchedRemoveCard( Component c ) {
	int index = -1;
	int i, j;
	for( i = 0; i < flipCardData.length; i++ ) {
	    if ( flipCardData[i].component == c ) {
		index = i;
	    }
	}
	if ( index < 0 )  return; // Nothing changes

	// The selected component is captured before the array shrinks, so its new index can be found
	// afterwards.
	Component selected = flipCardData[selectedIndex].component;

	if ( c != null ) {
	    cardPanel.remove(c);
	}

	FlipCardData[] newFlipCardData = new FlipCardData[flipCardData.length-1];
	j = 0;
	for( i = 0; i < flipCardData.length; i++ ) {
	    if ( i != index ) {
		newFlipCardData[j++] = flipCardData[i];
	    }
	}
	flipCardData = newFlipCardData;

	// If the removed card was the selected one, selection falls back to index 0.
	selectedIndex = 0;
	for( i = 0; i < flipCardData.length; i++ ) {
	    if ( flipCardData[i].component == selected ) {
		selectedIndex = i;
	    }
	}

	// Retain the position that was selected to make it appear that
	// this card didn't leave us, rather these new ones showed up.
	//
	if ( flipCardData.length > 0 ) {
	    // Listeners are notified after every removal that leaves cards, even when the selected
	    // card itself did not change.
	    notifyFlipCardListeners();
	}
	reformat();
    }

    void reformat() {
	Rectangle r = bounds();
	flipCardReshape( r.x,r.y,r.width,r.height, true);
	repaint();
    }

    private void unsynchedHighlightCard( Component c ) {
	int index = -1;
	int i;
	for( i = 0; i < flipCardData.length; i++ ) {
	    if ( flipCardData[i].component == c ) {
		index = i;
	    }
	}
	if ( index >= 0 ) {
	    flipCardData[index].isHighlighted = true;
	    repaint();
	}
    }

    private void unsynchedUnhighlightCard( Component c ) {
	int index = -1;
	int i;
	for( i = 0; i < flipCardData.length; i++ ) {
	    if ( flipCardData[i].component == c ) {
		index = i;
	    }
	}
	if ( index >= 0 ) {
	    flipCardData[index].isHighlighted = false;
	    repaint();
	}
    }

    private synchronized boolean layoutTabs( int x, int y, boolean force ) {
	return unsynchedLayoutTabs( x,y,force );
    }

    private boolean unsynchedLayoutTabs( int x, int y, boolean force ) {
	int i;
	if ( !force ) {
	    // Find the visible tab under the given point and select it.
	    // A ripped tab only counts within its ripped width.  If the
	    // selection doesn't change, then don't do anything.
	    //
	    boolean newSelection = false;
	    for( i = 0; i < flipCardData.length; i++ ) {
		if ( flipCardData[i].isHidden ) {
		    continue;
		}
		// A ripped tab only responds to points within its ripped width, not its full bounds.
		if ( !flipCardData[i].bounds.inside( x, y ) )  {
		    continue;
		}
		Rectangle r = new Rectangle( flipCardData[i].bounds.x, 
		    flipCardData[i].bounds.y, flipCardData[i].rippedWidth, 
		    flipCardData[i].bounds.height );
		if ( flipCardData[i].isRipped && !r.inside( x, y ) ) {
		    continue;
		}
		// The selection changes only for a visible tab under the point. A click elsewhere returns
		// false.
		if ( selectedIndex != i ) {
		    selectedIndex = i;
		    notifyFlipCardListeners();
		    newSelection = true;
		}
	    }
	    if ( !newSelection ) return false;
	}

	repaint();
	// Cards added without a component are created here on first selection, through createCard. The
	// result is added under the tab name.
	if ( flipCardData[selectedIndex].component == null ) {
	    Component c = createCard( flipCardData[selectedIndex].name );
	    if ( c != null ) {
		cardPanel.add( flipCardData[selectedIndex].name, c );
	    }
	    flipCardData[selectedIndex].component = c;
	}
	((CardLayout) cardPanel.getLayout()).show(cardPanel, flipCardData[selectedIndex].name);
	return true;
    }

    private void renderTab( Graphics g, int x, int y, int width, int height, 
			boolean highlighted, boolean ripped, int rippedWidth, 
			int arcWidth, int arcHeight, Color bg, Color brighter, 
			Color darker ) {
	int dw;
	if ( ripped ) {
	    // The tab is trimmed so its right arc stays inside this component's width.
	    dw = x + rippedWidth + arcWidth + 2 - bounds().width;
	    if ( dw > 0 ) {
		rippedWidth -= dw;
	    }
	} else {
	    dw = x + width + arcWidth + 2 - bounds().width;
	    if ( dw > 0 ) {
		width -= dw;
	    }
	}
	if ( !highlighted ) {
	    // Clear the tab
	    g.setColor( bg );
	    if ( ripped ) {
		g.fillRect( x, y, rippedWidth, height );
	    } else {
		g.fillRect( x, y, width, height );
	    }

	    // Figure out shaping for tab left edge
	    g.setColor( brighter );
	    // The left edge runs below the tab bottom so it meets the card frame.
	    g.drawLine( x, y+arcHeight/2, x, y + height + 2*arcHeight );
	    
	    // Figure out shaping for tab top edge
	    if ( ripped ) {
		g.drawLine( x +arcWidth/2, y, x+rippedWidth-arcWidth+2, y );
	    } else {
		g.drawLine( x +arcWidth/2, y, x+width-arcWidth+2, y );
	    }
	    g.drawArc( x,y, arcWidth, arcHeight, 90, 90 );
	} else {
	    g.setColor( bg );

	    // First do the clear
	    int[] xPts = new int[5];
	    int[] yPts = new int[5];

	    // Now do the highlighted outline (only the left and
	    // top part, the colors will be overruled later by
	    // a solid tab.
	    //
	    xPts[0] = x+1;           yPts[0] = y + height;
	    xPts[1] = x+1;           yPts[1] = y+2*arcHeight;
	    xPts[2] = x+2*arcWidth;  yPts[2] = y+1;
	    if ( ripped ) {
		xPts[3] = x + rippedWidth-arcWidth+2;  yPts[3] = y+1;
		xPts[4] = x + rippedWidth-arcWidth+2;  yPts[4] = y+height;
		g.fillPolygon( xPts, yPts, 5 );
		g.fillArc( x+rippedWidth-arcWidth,y,arcWidth,arcHeight,0,360 );
	    } else {
		xPts[3] = x+width-arcWidth+2; yPts[3] = y+1;
		xPts[4] = x+width-arcWidth+2; yPts[4] = y+height;
		g.fillPolygon( xPts, yPts, 5 );
		g.fillArc( x+width-arcWidth,y,arcWidth,arcHeight,0,360 );
	    }

	    // do the edges
	    if ( ripped ) {
		g.drawLine( x+2*arcWidth-2, y,  x + rippedWidth - arcWidth+2, y );
	    } else {
		g.drawLine( x+2*arcWidth-2, y,  x + width - arcWidth+2, y );
	    }
	    g.drawLine( x,y+2*arcHeight-2,x+2*arcWidth-2,y);
	    //draw left edge
	    g.setColor( darker );
	    g.drawLine( x,y+2*arcHeight-2,x+2*arcWidth-2 - arcWidth/2,
						y+2*arcHeight-2 );
	    // draw top edge
	    g.drawLine( x+2*arcWidth-2, y, x+2*arcWidth-2, 
						y+2*arcHeight-2 - arcHeight/2);
	    // draw corner
	    g.drawArc( x+arcWidth-2, y + arcHeight -2, arcWidth, arcHeight, 270, 90 );
	}

	// Now figure out shaping for tab right edge
	g.setColor( darker );
	if ( ripped ) {
	    g.drawArc( x+rippedWidth-arcWidth, y, arcWidth, arcHeight, 0, 80 );
	} else {
	    g.drawArc( x+width-arcWidth, y, arcWidth, arcHeight, 0, 80 );
	}
	if ( ripped ) {
	    // Zig-zag right edge for a ripped tab.
	    int dy = (height-TAB_SPACE) / 4;
	    int x1 = x+rippedWidth;
	    int y1 = y+arcHeight/2;
	    int x2 = x1-2;
	    int y2 = y1+dy;
	    g.drawLine( x1, y1, x2, y2 );
	    x1 = x2; y1 = y2;
	    x2 = x+rippedWidth;
	    y2 = y1+dy;
	    g.drawLine( x1, y1, x2, y2 );
	    x1 = x2; y1 = y2;
	    x2 = x+rippedWidth-2;
	    y2 = y1+dy;
	    g.drawLine( x1, y1, x2, y2 );
	    x1 = x2; y1 = y2;
	    x2 = x+rippedWidth;
	    y2 = y1+dy;
	    g.drawLine( x1, y1, x2, y2 );
	} else {
	    g.drawLine( x+width, y + arcHeight/2, x + width, 
				    y + height + arcHeight/2 -TAB_SPACE );
	}
	g.setColor( bg );
	if ( ripped ) {
	    g.drawArc( x+rippedWidth-arcWidth-1, y+1, arcWidth, arcHeight, 0, 80 );
	} else {
	    g.drawArc( x+width-arcWidth-1, y+1, arcWidth, arcHeight, 0, 80 );
	}
    }

    /**
     * This throws when there are no cards, since index 0 does not exist.
     */
    public Component getSelectedCard() {
	return flipCardData[selectedIndex].component;
    }

    public String getSelectedCardName() {
	return flipCardData[selectedIndex].name;
    }

    private static final int RESIZECONTROLWIDTH = 35;
    private static final int RESIZECONTROLOFFSET = 5;
    private static final int RESIZECONTROLHEIGHT = 15;

    private static final String sccs_id = "@(#)FlipCard.java 1.6 96/10/02 SMI";
    private static int MINIMUM_CARD_HEIGHT = 20;
    private static int TAB_SPACE = 2;
    /**
     * Integer division makes this 1 when TAB_SPACE is 2.
     */
    private static int TAB_SPACE2 = TAB_SPACE/2;

    private Panel cardPanel;
    FlipCardData[] flipCardData;
    private Font font;
    private Font selectedFont;
    private FontMetrics fm;
    private FontMetrics selectedFm;
    private int maxCharHeight;
    private int maxCharWidth;
    private int ascent;
    private Color fg;
    private int tabMargin;
    private int tabHeight;       // calculated based on maxCharHeight+2*tabMargin
    int selectedIndex;
    int firstTabIndex;
    private int renderCardX;
    private int renderCardY;
    private int renderCardWidth;
    private int renderCardHeight;
    private Vector flipCardListeners;
    private DirectionControls directionControl;
    boolean someRipped;
}
