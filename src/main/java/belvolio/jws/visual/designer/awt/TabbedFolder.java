package belvolio.jws.visual.designer.awt;

import java.awt.Canvas;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.type.ImageRef;

/** A TabbedFolder is a multi-component panel with a tabbed interface.
  * One component at a time is displayed, selected by clicking
  * on an appropriate tab above.  The panel(s) underneath each tab are 
  * selected by specifying the tag assigned upon addition to the parent.
  *
  * The cards are kept in an internal panel with a CardLayout; this
  * panel manages the tabs associated with those cards.
  */

public class TabbedFolder extends Panel {
    /**
     * This is the starting capacity of the per-tab arrays. add and addTab double labels, actions,
     * cards and widths when nCards reaches it.
     */
    static final int initialTabs = 8;
     
    static final int cornerWidth = 5;	// edge corner size
    static final int cornerHeight = 5;

    static final int innerWidth = 1;	// edge widths
    static final int outerWidth = 1;
    /**
     * Each edge is 2 px thick: an inner line plus an outer line.
     */
    static final int edgeWidth = innerWidth + outerWidth;

    static final int innerHeight = 1;   // edge heights
    static final int outerHeight = 1;
    static final int edgeHeight = innerHeight + outerHeight;

    static final int tabHeight = 25;    // size of a tab's rectangular area
    static final int tabCornerWidth = 16;
    /**
     * tabCornerHeight equals tabHeight, so the slanted tab sides in isInTab span the full 25 px
     * strip.
     */
    static final int tabCornerHeight = tabHeight;

    static final int leftTabIndent = 5; // tab display shifted right of top-left corner by this much

    static final int textLeftMargin = 2;// of text within tab box
    static final int textRightMargin = 2;
    static final int textTopMargin = 2;

    static Font frontFont;
    static Font backFont;
    static FontMetrics fmFront;
    static int textBaseline;
    
    static Color background;
    static Color backTab; 
    static Color foreground;
    static Color textColor;
    static Color topInner;
    static Color topOuter;
    static Color leftInner;
    static Color leftOuter;
    static Color rightInner;

    static Color rightOuter;
    static Color bottomInner;
    static Color bottomOuter;
    static Color foldInner;
    static Color foldOuter;

    static Image ulCorner;
    static Image urCorner;
    static Image llCorner;
    static Image lrCorner;
    static Image lFront;
    static Image rFront;
    static Image backFront;
    static Image frontBack;
    static Image lBack;
    static Image rBack;
    static Image backBack;

    /**
     * The number of cards contained.
     * @serial
     */
    int nCards;			// number of  layout components
    
    /**
     * The number of cards currently visible.
     * @serial
     */
    int vCards;
    
    /** 
     * tab labels (within custom tab box).
     */
    String[] labels;		// displayed in tab boxes

    /** 
     * corresponding tags.
     */
    String[] actions;		// layout tags, used for action events
    
    /**
     * Have these cards been made yet?
     * @serial
     */
    boolean[] cards;		// true if components have been created
    
    /**  
     * for the cards.
     */
    Panel innerPanel;		// inner container panel
    /**
     * Recomputed in layout from the label text. Each entry is the flat middle part of a tab and
     * excludes the 16 px corner.
     */
    int[] widths;		// of tabs
    
    /** 
     *     The visible card.
     */
    int frontCard;
    
    /**  
     * How the cards are in-laid.
     * @serial
     */
    CardLayout layout;
    
    /**
     * The barely used current folder pointer.
     */
    String currentFolder;

    /**
     * Fills the statics shared by every folder. The Canvas only serves as image observer and
     * font-metrics source.
     */
    public static void initClass() {
	Canvas canvas = new Canvas();

	// if anyone changes these resource images, need to check values
	// for each variable (i.e., top row ints & heights, tab values,
	// paint!)

	ulCorner = image(canvas, "../lib/visual/images/designer/tab_w.gif");
	urCorner = image(canvas, "../lib/visual/images/designer/tab_x.gif");
	llCorner = image(canvas, "../lib/visual/images/designer/tab_y.gif");
	lrCorner = image(canvas, "../lib/visual/images/designer/tab_z.gif");
	lFront   = image(canvas, "../lib/visual/images/designer/tab_a.gif");
	rFront   = image(canvas, "../lib/visual/images/designer/tab_g.gif");
	backFront = image(canvas, "../lib/visual/images/designer/tab_f.gif");

	frontBack = image(canvas, "../lib/visual/images/designer/tab_b.gif");
	lBack = image(canvas, "../lib/visual/images/designer/tab_e.gif");
	rBack = image(canvas, "../lib/visual/images/designer/tab_d.gif");
	backBack = image(canvas, "../lib/visual/images/designer/tab_c.gif");

	frontFont = new Font("Sansserif", Font.BOLD, 12);
	backFont = new Font("Sansserif", Font.PLAIN, 12);
	fmFront = canvas.getFontMetrics (frontFont);
	// Baseline for tab labels: the 2 px top margin plus the bold font's height.
	textBaseline = textTopMargin + fmFront.getHeight();

	background = I18N.getColor("jws.awt.tab.background.color");
	backTab = I18N.getColor("jws.awt.tab.backtab.color");
	foreground = I18N.getColor("jws.awt.tab.foreground.color");
	textColor = I18N.getColor("jws.awt.tab.text.color");
	topInner = I18N.getColor("jws.awt.tab.topi.color");
	topOuter = I18N.getColor("jws.awt.tab.topo.color");
	foldInner = I18N.getColor("jws.awt.tab.foldi.color");
	foldOuter = I18N.getColor("jws.awt.tab.foldo.color");
	leftInner = I18N.getColor("jws.awt.tab.lefti.color");
	leftOuter = I18N.getColor("jws.awt.tab.lefto.color");
	rightInner = I18N.getColor("jws.awt.tab.righti.color");
	rightOuter = I18N.getColor("jws.awt.tab.righto.color");
	bottomInner = I18N.getColor("jws.awt.tab.bottomi.color");
	bottomOuter = I18N.getColor("jws.awt.tab.bottomo.color");
    }

    /**
     * Creates a new TabbedFolder panel.
     */
    public TabbedFolder() {
	// ulCorner serves as the initialized flag. If that image loads as null, initClass runs again
	// for each new folder.
	if (ulCorner == null) {
	    initClass();
	}

	innerPanel = new Panel();
	// The layout is kept so selectTab can bring a card forward by its name.
	innerPanel.setLayout(layout = new CardLayout());
	// Can't use "setLayout(BorderLayout())" because handle is not
	// created while container is being constructed!

	setLayout(null);
	// With a null layout this folder places innerPanel itself, in layout().
	add(innerPanel);

	labels = new String[initialTabs];
	actions = new String[initialTabs];
	cards = new boolean[initialTabs];
	widths = new int[initialTabs];
	innerPanel.setBackground(foreground);
    }

    /**
     * prepareImage starts loading at once, so the first paint is less likely to find the image
     * unloaded. A missing image returns null.
     */
    static Image image(Canvas c, String path) {
	ImageRef imageRef = new ImageRef(path);
	Image im = imageRef.getImage(c, null);
	if (im != null) {
	    c.prepareImage(im, null);
	}
	return im;
    }

    /**
     * Adds the specified component to this tabbed folder container.
     * The component is the panel with card actions for the associated tag or name.
     *
     * @param name the tab action tag
     * @param card the component to be added
     */
    public synchronized Component add(String name, Component card) {
	// This should really be adding a panel here
	innerPanel.add(name, card);

	// Capacity doubles, for example from 8 to 16. actions, cards and widths are sized to the new
	// labels length.
	if (nCards >= labels.length) {
	    String[] ns = new String[2 * labels.length];
	    System.arraycopy(labels, 0, ns, 0, labels.length);
	    labels = ns;

	    ns = new String[labels.length];
	    System.arraycopy(actions, 0, ns, 0, actions.length);
	    actions = ns;
	    
	    int[] ni = new int[labels.length];
	    System.arraycopy(widths, 0, ni, 0, widths.length);
	    widths = ni;

	    boolean[] nb = new boolean[labels.length];
	    System.arraycopy(cards, 0, nb, 0, cards.length);
	    cards = nb;
	}

	// now following names kinda mixed up where are assignments
	// vs labels, vs. which is really an identifier
	actions[nCards] = name; // actions is array of names, labels are tab text
	cards[nCards] = true;	// card has been created
	// The tab text comes from the message "tab.<name>.text" and falls back to the name itself.
	labels[nCards] =
	    I18N.getMessage("tab." + name + ".text");
	if (labels[nCards] == null)
	    labels[nCards] = actions[nCards];
	nCards++;		// next one

	// Only the first tab added becomes the front card; later tabs leave the selection alone.
	if (currentFolder == null) {
	    frontCard = 0;
	    currentFolder = name;
	}
	invalidate();
	
	return card;
    }

    /**
     * Registers a tab without a card. Its cards entry is not set here, so selectTab asks getCard
     * for it on first selection.
     */
    public synchronized void addTab(String name) {
	if (nCards >= labels.length) {
	    String[] ns = new String[2 * labels.length];
	    System.arraycopy(labels, 0, ns, 0, labels.length);
	    labels = ns;

	    ns = new String[labels.length];
	    System.arraycopy(actions, 0, ns, 0, actions.length);
	    actions = ns;
	    
	    int[] ni = new int[labels.length];
	    System.arraycopy(widths, 0, ni, 0, widths.length);
	    widths = ni;

	    boolean[] nb = new boolean[labels.length];
	    System.arraycopy(cards, 0, nb, 0, cards.length);
	    cards = nb;
	}

	actions[nCards] = name; // actions is array of names, labels are tab text
	labels[nCards] =
	    I18N.getMessage("tab." + name + ".text");
	if (labels[nCards] == null)
	    labels[nCards] = actions[nCards];
	nCards++;		// next one

	if (currentFolder == null) {
	    frontCard = 0;
	    currentFolder = name;
	}
	invalidate();
    }

    public synchronized Component addCard(String name, Component card) {
	// This should really be adding a panel here
	innerPanel.add(name, card);
	// Marks only the first tab whose name matches. If none matches, the card is in innerPanel with
	// no tab to reach it.
	for (int i = 0; i<nCards; i++) {
	    if (actions[i].equals(name)) {
		cards[i] = true;
		break;
	    }
	}
	invalidate();
	
	return card;
    }

    /** 
     * Gets the size of this TabbedFolder derived from the contained
     * components (may be zero size if no components added)
     * 
     */
    public synchronized Dimension preferredSize() {
	// layout() runs first so widths reflect the current labels.
	layout();

	Dimension d = innerPanel.preferredSize();
	// Example with tab widths 40 and 60: 16 + (40+16) + (60+16) = 148, then +10 for indent and
	// corner gives 158.
	int w = tabCornerWidth;
	for (int i = 0; i < nCards; i++)
	    w += widths[i] + tabCornerWidth;
	if (w > d.width)
	    d.width = w;

	d.width += leftTabIndent + cornerWidth;
	d.height += tabHeight + cornerHeight;
	return d;
    }

    /**
     * Gets the minimum size of this TabbedFolder derived from the contained
     * components.
     * @return 		the dimension
     */
    public synchronized Dimension minimumSize() {
	// this is the as-stated minimum; a more smartly supplied minimum
	// would be nice here

	Dimension d = innerPanel.minimumSize();
	// Tab widths are not counted here; only the 25 px strip and 5 px corner are added to the
	// cards' minimum.
	d.height += tabHeight + cornerHeight;
	d.width += leftTabIndent + cornerWidth;
	return d;
    }

    /**
     * A TabbedFolder can only show one of its visible cards at any given
     * time.  This forces the identified card name to be the front card.
     *
     * @param name the card name to show
     */    
    public boolean show(String name) {
      // Selects the first tab whose name matches. Returns false, with the front card unchanged, if
      // there is none.
      for (int i=0; i<nCards; i++) {
	if (actions[i].equals(name) ) {
	    selectTab(i);
	    return true;
	}
      }
      return false;
    }

    public String getCurrentFolder() {
	return currentFolder;
    }

    /**
      * Action for a TabbedFolder simulates the effects of a click. If the 
      * argument is a String, then it is interpreted as the name to show.
      * 
      */
    public boolean action(Event evt, Object arg) {
      // Only a String argument is acted on, as a tab name.
      if ((arg instanceof String) && show((String)arg))
        return false;
      return false;
    }

    /**
     * Treats a mouse press as a single click.
     */
    public boolean mouseDown(Event evt, int x, int y) {
      return mouseClick(evt,x,y,1,0);
    }

    /**
     * Handle a mouse click event.  If there is a card
     * corresponding to the event selects it. Send an action event to this
     * parent container (since we are it :-)) with the arg being the name 
     * of selected card.
     *
     */
    public boolean mouseClick(Event evt, int x, int y,
			      int clickCount, int button) {
	// this probably doesn't handle more than one click, or 
	// some how compensate for a drag. -- it will "respond" to these
	// mostly for now

	if (y >= 0 && y < (tabHeight)) {
	    // The first tab's left corner starts at x = 10.
	    int targetx = leftTabIndent + (cornerWidth);
	    int i;

	    // First see if we've pushed down on the front card. If so,
	    // don't switch to a different tab.
	    for (i = 0; i < vCards; i++) {
		// Neighbouring tabs overlap by one slanted 16 px corner. Checking the front tab first lets
		// it win clicks in that overlap, since it is drawn on top.
		if ((i == frontCard) &&
		    isInTab(x, y, targetx, i)) {
		    return true;
		}
		targetx += widths[i] + (tabCornerWidth);
	    }

	    targetx = leftTabIndent + (cornerWidth);
	    // Only the first vCards tabs are hit-tested, and the first tab that contains the point is
	    // chosen.
	    for (i = 0; i < vCards; i++) {
		if (isInTab(x, y, targetx, i)) {
		    action(evt, actions[i]);
		    break;
		}
		targetx += widths[i] + (tabCornerWidth);
	    }
	    // Any press in the tab strip is consumed, even one that misses every tab.
	    return true;
	}
	return false;
    }

    /** 
      * Resize this panel to the size specified by Dimension.
      *
      * Layout internal panels after resizing.
      */
    public void resize(Dimension d) { 
      super.resize(d);
      layout();
    }

    /**
     * Reselecting the front tab does nothing. A tab without a card gets one from getCard, and the
     * folder grows to its minimum size if needed.
     */
    void selectTab(int i) {
      if (frontCard == i)
	  return;
      int oldfront = frontCard;
      if (!cards[i]) {
	  Component card = getCard(actions[i]);
	  innerPanel.add(actions[i], card);
	  cards[i] = true;
	  Dimension d = size();
	  Dimension min = minimumSize();
	  if (min.width > d.width || min.height > d.height)
	      resize(Math.max(d.width, min.width),
		     Math.max(d.height, min.height));
      }
      frontCard = i;
      currentFolder = actions[i];
      if (isShowing()) {
	  // maybe could optimize this with knowledge about which
	  // are part of erase region, etc. but that means working too
	  // hard 
	  Graphics g = getGraphics();
	  // Only the old and new front tabs are repainted. Each call also redraws the corner image to
	  // the right of that tab.
	  paintTabs(g, oldfront, oldfront + 1);
          paintTabs(g, frontCard, frontCard + 1);
      }
      // Cards are shown by name, so this must match the name they were added to innerPanel with.
      layout.show(innerPanel, currentFolder);
    }
  
    /**
      * Override by subclasses to provide cards for the given names, to allow
      * deferring creation until the user selects a particular card. Returns
      * null here.
      */
    public synchronized Component getCard(String name) {
      // Subclasses return the card for a deferred tab. This version returns null.
      return null;
    }

    /**
     * A tab is a trapezoid that widens toward the bottom. At y=0 it spans [targetx+16,
     * targetx+16+w); at y=24 it spans [targetx, targetx+31+w).
     */
    boolean isInTab(int x, int y, int targetx, int i) {

	int risex = targetx + (tabCornerWidth)*(tabCornerHeight - y)/tabHeight;
	if (x < risex)
	    return false;

	int fallx = targetx + tabCornerWidth + widths[i] + tabCornerWidth*y/tabHeight;
	if (x >= fallx)
	    return false;
	return true;
    }

    /**
     * Lays out the folder components.
     */
    public void layout() {
      // A tab counts as visible when its left corner starts before the right edge, even if it is
      // cut off. Widths are measured for every tab.
      Dimension d = size();
      int x = leftTabIndent + cornerWidth;

      vCards = 0;
      for (int i = 0; i < nCards; i++) {
	  if (x < d.width)
	      vCards += 1;// sizes tabs, folder displays what's left

	  widths[i] = fmFront.stringWidth(labels[i]) +
	      textLeftMargin + textRightMargin;
	  x += widths[i] + tabCornerWidth;
      }

      // Example: a 200x150 folder puts the cards at (5,25) with size 190x120.
      innerPanel.reshape(cornerWidth, tabHeight,
		d.width - (leftTabIndent + cornerWidth),  
		d.height - (tabHeight + cornerHeight));
    }

    /**
     * Paints the container.
     * @param g the specified Graphics window
     * @see       java.awt.Container#update
     */
    public void paint(Graphics g) {
	Dimension d = size();

	g.setColor(background);
	// The strip background is drawn first; corners, edges and tabs are painted over it.
	g.fillRect(0, 0, d.width, tabHeight);

	// remember, units are reversed with these rectangle functions
	// and y-limit is made to exactly the item lower right-most corner

	g.drawImage(ulCorner, 0, tabHeight - 2, this);
	g.drawImage(urCorner, d.width - cornerWidth, tabHeight - 2, this);
	g.drawImage(llCorner, 0, d.height - cornerHeight, this);
	g.drawImage(lrCorner, d.width - cornerWidth, d.height - cornerHeight, this);

	// simple panel edge is 5 wide, which is y depth this line
	// then inner and outer borders
	// count the following 5 as the corners

	g.setColor(foreground);	// fill in basic line (3 wide)
	g.fillRect(cornerWidth, d.height - cornerHeight,
		   d.width - 2*cornerWidth, edgeHeight + outerHeight);
	g.setColor(bottomOuter);
	g.fillRect(cornerWidth, d.height - outerHeight,
		   d.width - 2*cornerWidth, outerHeight);
	g.setColor(bottomInner);
	g.fillRect(cornerWidth, d.height - outerHeight - innerHeight,
		   d.width - 2*cornerWidth, innerHeight);

	// Side edges start at y = 25 + 5 - 2 = 28.
	final int edgey = tabHeight + cornerHeight - edgeHeight;
	// from here on edgeHeight is the height of the side edges
	final int edgeHeight = d.height - cornerHeight - tabHeight;

	g.setColor(foreground);
	g.fillRect(edgeWidth, edgey,
		   cornerWidth - edgeWidth, edgeHeight);
	g.setColor(leftOuter);
	g.fillRect(0, edgey,
		   outerWidth, edgeHeight);
	g.setColor(leftInner);
	g.fillRect(outerWidth, edgey,
		   innerWidth, edgeHeight);

	g.setColor(rightOuter);
	g.fillRect(d.width - outerWidth, edgey,
		   outerWidth, edgeHeight);
	g.setColor(rightInner);
	g.fillRect(d.width - outerWidth - innerWidth, edgey,
		   innerWidth, edgeHeight);
	g.setColor(foreground);
	g.fillRect(d.width - cornerWidth, edgey,
		   cornerWidth - edgeWidth, edgeHeight);

	// draws the background that's showing (not the tabs)
	int x = leftTabIndent + cornerWidth;

	g.setColor(background);
	g.fillRect(cornerWidth, tabHeight - cornerHeight,
		   cornerHeight, cornerHeight - edgeHeight);

	g.setColor(foldInner);
	g.fillRect(cornerWidth, tabHeight - innerHeight,
		   cornerHeight, innerHeight);

	g.setColor(foldOuter);
	g.fillRect(cornerWidth, tabHeight - edgeHeight,
		   cornerHeight, outerHeight);

	// Returns x just past the last visible tab's right corner. The fold line continues from there
	// to the right corner.
	x = paintTabs(g, 0, vCards);

	if (x <= d.width - cornerWidth - 1) {
	    g.setColor(background);
	    g.fillRect(x, tabHeight - cornerHeight,
		       d.width - cornerWidth - x,
		       cornerHeight - edgeHeight);

	    g.setColor(foldInner);
	    g.fillRect(x, tabHeight - innerHeight,
		       d.width - cornerWidth - x,
		       innerHeight);

	    g.setColor(foldOuter);
	    g.fillRect(x, tabHeight - edgeHeight,
		       d.width - cornerWidth - x,
		       outerHeight);
	}
    }

    /**
     * Draws tabs start to end-1 and returns the x past the trailing corner image. Corner images
     * depend on which neighbour is the front tab.
     */
    public int paintTabs(Graphics g, int start, int end) {
	int x = leftTabIndent + cornerWidth;
	int i;

	// Advances past earlier tabs to find where tab start begins.
	for (i = 0; i < start; i++)
	    x += tabCornerWidth + widths[i];

	Image rCorner = null;
	for (; i < end; i++) {
	    Font font;
	    Image lCorner = null;

	    if (i == frontCard) {
		font = frontFont;
		if (i == 0)
		    lCorner = lFront;
		else
		    lCorner = backFront;

		g.setColor(foreground);
		// A foreground strip under the front tab joins it to the panel below.
		g.fillRect(x + tabCornerWidth, tabHeight - 2,
			   widths[i], edgeHeight);
	    } else {
		font = backFont;

		if (i == 0) {
		    lCorner = lBack;
		} else if (frontCard ==  i - 1) {
		    lCorner = frontBack;
		} else {
		    lCorner = backBack;
		}

		g.setColor(foldOuter);
		g.fillRect(x + tabCornerWidth, tabHeight - cornerHeight,
			   widths[i], outerHeight);

		g.setColor(foldInner);
		g.fillRect(x + tabCornerWidth, tabHeight - innerHeight,
			   widths[i], innerHeight);

		// This colour, or the foreground set for the front tab, stays in effect for the label fill
		// below.
		g.setColor(backTab);
	    }

	    g.drawImage(lCorner, x, 0, this);

	    // label fill
	    x += tabCornerWidth;
	    g.fillRect(x, edgeHeight,
		       widths[i], tabHeight - 2 * edgeHeight);

	    g.setColor(textColor);
	    g.setFont(font);
	    g.drawString(labels[i], x + textLeftMargin, textBaseline);

	    // TOP border
	    g.setColor(topOuter);
	    g.fillRect(x, 0, widths[i], outerHeight);

	    g.setColor(topInner);
	    g.fillRect(x, outerHeight, widths[i], innerHeight);

	    x += widths[i];
	}

	// The trailing corner depends on whether the last drawn tab or the next one is the front tab.
	if (end == frontCard + 1) {
	    if (end == nCards)
		rCorner = rFront;
	    else
		rCorner = frontBack;
	} else {
	    if (end == nCards)
		rCorner = rBack;
	    else if (end == frontCard) {
		rCorner = backFront;
	    } else
		rCorner = backBack;
	}

	g.drawImage(rCorner, x, 0, this);
	// The extra tabCornerWidth covers the trailing corner image.
	return x + tabCornerWidth;
    }
    
    /**
     * Get the inner panel.
     * @return the inner panel.
     */
    public Panel getInnerPanel() {
	return innerPanel;
    }
}
