/*
 * Draws a folder with a row of sloped tabs across the top and a CardLayout panel below, one card
 * per tab. A card can be added together with its tab, or a tab can be registered first and its
 * component fetched through getCard the first time the tab is selected. Four parallel arrays
 * indexed by tab position hold names, labels, card flags and pixel widths. layout() fills the
 * widths and the count of visible tabs, which painting and hit-testing read. Images, fonts and
 * colors are shared statics loaded once by initClass.
 */
package sun.jws.html;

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
import sun.jws.awt.ImageLoader;

public class TabbedFolderSA extends SuperApplet
{
    /**
     * Starting capacity of the parallel tab arrays; add and addTab double it when full.
     */
    static final int initialTabs = 8;

    /**
     * Pixel size of the folder's border corners; the tab row starts at twice cornerWidth (10) from
     * the left, the same origin used by layout, mouseClick and paintTabs.
     */
    static final int cornerWidth = 5;
    static final int cornerHeight = 5;
    
    /**
     * Each side is drawn as an outer and an inner 1-pixel line inside a 2-pixel edge band.
     */
    static final int innerWidth = 1;
    static final int outerWidth = 1;
    static final int edgeWidth = 2;

    static final int innerHeight = 1;
    static final int outerHeight = 1;
    static final int edgeHeight = 2;

    /**
     * Each tab has sloped ends tabCornerWidth wide spanning the full tab row height, matching the
     * corner images and the shape tested by isInTab.
     */
    static final int tabHeight = 25;
    static final int tabCornerWidth = 16;
    static final int tabCornerHeight = 25;
    static final int leftTabIndent = 5;
    static final int textLeftMargin = 2;
    static final int textRightMargin = 2;
    static final int textTopMargin = 2;

    /**
     * Shared by all instances and set once by initClass.
     */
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
     * Number of registered tabs, the used length of the parallel arrays.
     */
    int nCards;

    /**
     * Number of tabs whose left edge starts inside the current width; set by layout and bounds
     * painting and hit-testing.
     */
    int vCards;

    /**
     * Parallel arrays indexed by tab position: displayed label, card name (CardLayout key and
     * action string), whether the card component has been added, and label width in pixels.
     */
    String labels[];
    String actions[];
    boolean cards[];
    Panel innerPanel;

    int widths[];

    /**
     * Index of the selected tab, drawn in front of its neighbours.
     */
    int frontCard;

    CardLayout layout;

    /**
     * Card name of the selected tab; null until the first tab is registered.
     */
    String currentFolder;

    public TabbedFolderSA()
    {
        // The first construction loads the shared images and colors, and foreground must be set
        // before the panel background uses it.
        if (ulCorner == null) {
            initClass();
        }

        innerPanel = new Panel();
        innerPanel.setLayout(layout = new CardLayout());
        // With no layout manager on this container, layout() places innerPanel by hand below the
        // tab row.
        setLayout(null);
        add(innerPanel);
        labels = new String[initialTabs];
        actions = new String[initialTabs];
        cards = new boolean[initialTabs];
        widths = new int[initialTabs];
        innerPanel.setBackground(foreground);
    }

    public static void initClass()
    {
        // The canvas serves only to start image loading and to obtain font metrics before any
        // instance is shown.
        Canvas canvas = new Canvas();
	ulCorner = image(canvas, "ulc");
	urCorner = image(canvas, "urc");
	llCorner = image(canvas, "llc");
	lrCorner = image(canvas, "lrc");
	lFront = image(canvas, "lfront");
	rFront = image(canvas, "rfront");
	backFront = image(canvas, "bfront");
	frontBack = image(canvas, "fback");
	lBack = image(canvas, "lback");
	rBack = image(canvas, "rback");
	backBack = image(canvas, "bback");
	frontFont = new Font(I18N.getMsg("sun.jws.html.TabbedFolderSA.Sansserif"), Font.BOLD, 12);
	backFont = new Font(I18N.getMsg("sun.jws.html.TabbedFolderSA.Sansserif"), Font.PLAIN, 12);
        fmFront = canvas.getFontMetrics(frontFont);
	// Label baseline is the top margin plus the full bold font height, e.g. 2 + 15 = 17 for a
	// 15-pixel font.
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

    static Image image(Canvas canvas, String name)
    {
	// Keys are prefixed, so "ulc" is looked up as "jws.awt.tab.ulc"; loading starts with no
	// observer, and a null image is returned without preparing.
	Image im = ImageLoader.getImage("jws.awt.tab." + name);
	if (im != null)
	    canvas.prepareImage(im, null);
	return im;
    }

    /**
     * Adds the card to the panel and registers its tab in one step, marking the card as present.
     */
    public synchronized Component add(String name, Component card)
    {
        innerPanel.add(name, card);

        // The four arrays grow together by doubling, so they always share one length and index i
        // in each refers to the same tab.
        if (nCards >= labels.length) {
            String ns[] = new String[2 * labels.length];
            System.arraycopy(labels, 0, ns, 0, labels.length);
            labels = ns;

            ns = new String[labels.length];
            System.arraycopy(actions, 0, ns, 0, actions.length);
            actions = ns;

            int ni[] = new int[labels.length];
            System.arraycopy(widths, 0, ni, 0, widths.length);
            widths = ni;

            boolean nb[] = new boolean[labels.length];
            System.arraycopy(cards, 0, nb, 0, cards.length);
            cards = nb;
        }
        
        actions[nCards] = name;
        cards[nCards] = true;

        // The label comes from the localized message tab.<name>.text; when none exists the card
        // name itself is shown.
        labels[nCards] = I18N.getMessage("tab." + name + ".text");

        if (labels[nCards] == null) {
            labels[nCards] = actions[nCards];
        }

        nCards++;

        // The first tab registered becomes the selected one.
        if (currentFolder == null) {
            frontCard = 0;
            currentFolder = name;
        }

        // Invalidate so the next layout recomputes widths and the visible count.
        invalidate();
        
        return card;
    }

    /**
     * Registers a tab with no card; its cards flag stays false, so selectTab asks getCard for the
     * component the first time the tab is chosen.
     */
    public synchronized void addTab(String name)
    {
        if (nCards >= labels.length) {
            String ns[] = new String[2 * labels.length];
            System.arraycopy(labels, 0, ns, 0, labels.length);
            labels = ns;

            ns = new String[labels.length];
            System.arraycopy(actions, 0, ns, 0, actions.length);
            actions = ns;

            int ni[] = new int[labels.length];
            System.arraycopy(widths, 0, ni, 0, widths.length);
            widths = ni;

            boolean nb[] = new boolean[labels.length];
            System.arraycopy(cards, 0, nb, 0, cards.length);
            cards = nb;
        }
        
        actions[nCards] = name;

        labels[nCards] = I18N.getMessage("tab." + name + ".text");

        if (labels[nCards] == null) {
            labels[nCards] = actions[nCards];
        }

        nCards++;

        if (currentFolder == null) {
            frontCard = 0;
            currentFolder = name;
        }

        invalidate();
    }

    /**
     * Supplies the card for a tab registered by addTab so getCard is not needed for it; only the
     * first tab with a matching name is marked, and a name with no tab still goes into the panel.
     */
    public synchronized Component addCard(String name, Component card) {
        innerPanel.add(name, card);

        for (int i = 0; i < nCards; i++) {
            if (actions[i].equals(name)) {
                cards[i] = true;
                break;
            }
        }

        invalidate();
        
        return card;
    }

    public synchronized Dimension preferredSize()
    {
        // Refreshes widths so the sum below reflects the current labels.
        layout();

        Dimension d = innerPanel.preferredSize();
        // Tab row width is one leading slope plus each label width and its slope: tabs of widths
        // 40 and 60 give 16 + 56 + 76 = 148, and with a panel preferring 100 the result is 148 +
        // 10 = 158 wide, with 30 added to the height.
        int w = tabCornerWidth;
        for (int i = 0; i < nCards; i++) {
            w += widths[i] + tabCornerWidth;
        }
        if (w > d.width) {
            d.width = w;
        }
        d.width += cornerWidth * 2;
        d.height += tabHeight + cornerHeight;
        return d;
    }

    /**
     * Unlike preferredSize this ignores the tab row width, adding only the borders and tab row
     * height to the panel's minimum.
     */
    public synchronized Dimension minimumSize()
    {
        Dimension d = innerPanel.minimumSize();
        d.height += tabHeight + cornerHeight;
        d.width += cornerWidth * 2;
        return d;
    }

    /**
     * Returns true when a tab with this name exists, even if it is already selected.
     */
    public boolean show(String name)
    {
        for (int i = 0; i < nCards; i++) {
            if (actions[i].equals(name)) {
                selectTab(i);
                return true;
            }
        }
        return false;
    }

    public String getCurrentFolder()
    {
        return currentFolder;
    }

    /**
     * String arguments, such as the card names mouseClick sends, select the matching tab.
     */
    public boolean action(Event evt, Object arg)
    {
        if ((arg instanceof String)) {
            if (show((String) arg)) {
                return false;
            }
        }
        return false;
    }

    /**
     * A press is treated as a single click with button 0.
     */
    public boolean mouseDown(Event evt, int x, int y)
    {
        return mouseClick(evt, x, y, 1, 0);
    }

    public boolean mouseClick(Event evt, int x, int y,
                              int clickCount, int button)
    {
        // Only presses within the tab row are handled, and any such press is consumed.
        if (y >= 0 && y < tabHeight) {
            // The front tab overlaps its neighbours' sloped ends, so it is tested first; a press
            // on it does nothing because it is already selected.
            int targetx = cornerWidth * 2;

            int i;
            for (i = 0; i < vCards; i++) {
                if (i == frontCard && isInTab(x, y, targetx, i)) {
                    return true;
                }
                targetx += widths[i] + tabCornerWidth;
            }

            // Otherwise the first tab whose shape contains the point is selected through action
            // and show.
            targetx = cornerWidth * 2;

            for (i = 0; i < vCards; i++) {
                if (isInTab(x, y, targetx, i)) {
                    action(evt, actions[i]);
                    break;
                }
                targetx += widths[i] + tabCornerWidth;
            }
            return true;
        }
        return false;
    }

    void selectTab(int i)
    {
        // Reselecting the current tab does nothing.
        if (frontCard == i) {
            return;
        }
        int oldfront = frontCard;

        // A tab from addTab gets its component from getCard on first selection, and the folder
        // grows to at least its new minimum size.
        if (!cards[i]) {
            Component card = getCard(actions[i]);
            innerPanel.add(actions[i], card);
            cards[i] = true;
            Dimension d = size();
            Dimension min = minimumSize();
            if (min.width > d.width || min.height > d.height) {
                resize(new Dimension(Math.max(d.width, min.width),
                                     Math.max(d.height, min.height)));
            }
        }

        // frontCard changes before repainting so the old tab is drawn as a back tab; only the two
        // affected tabs and their corners are redrawn. Moving from tab 0 to tab 2 of 4 draws tab 0
        // with lBack and backBack, then tab 2 with backFront and frontBack.
        frontCard = i;
        currentFolder = actions[i];
        
        if (isShowing()) {
            Graphics g = getGraphics();
            paintTabs(g, oldfront, oldfront + 1);
            paintTabs(g, frontCard, frontCard + 1);
            g.dispose();
            g = null;
        }

        layout.show(innerPanel, currentFolder);
    }

    /**
     * Supplies the component for a tab registered without one; returns null here.
     */
    public synchronized Component getCard(String name)
    {
        return null;
    }

    /**
     * The left edge rises from targetx at the bottom to targetx + 16 at the top, and the right
     * edge leans outward by the same slope; at y = 12 with integer division the bounds are targetx
     * + 8 and targetx + 16 + widths[i] + 7.
     */
    boolean isInTab(int x, int y, int targetx, int i)
    {
        int risex = targetx + (tabHeight - y) * tabCornerWidth / tabHeight;
        if (x < risex) {
            return false;
        }
        int fallx = targetx + tabCornerWidth + widths[i] +
            y * tabCornerWidth / tabHeight;
        if (x >= fallx) {
            return false;
        }
        return true;
    }

    public void layout()
    {
        Dimension d = size();
        int x = cornerWidth * 2;

        // Every tab is measured with the bold front font, so its width does not change when
        // selected; vCards counts tabs that start left of the right edge even if cut off, e.g.
        // width 120 with tabs 40 and 60 starts them at 10 and 66, so both count.
        vCards = 0;
        for (int i = 0; i < nCards; i++) {
            if (x < d.width) {
                vCards++;
            }
            widths[i] = fmFront.stringWidth(labels[i]) +
                textLeftMargin + textRightMargin; 
            x += widths[i] + tabCornerWidth;
        }

        // The panel starts 5 pixels in, just below the tab row, and stops above the bottom border.
        innerPanel.reshape(leftTabIndent,
                           tabHeight,
                           d.width - cornerWidth * 2,
                           d.height - tabHeight - cornerHeight);
    }

    public void paint(Graphics g)
    {
        Dimension d = size();

        // Fills the strip behind the tabs, then draws the four corner images, then the bottom and
        // side borders as a foreground fill with outer and inner lines.
        g.setColor(background);
        g.fillRect(0, 0, d.width, tabHeight);
        g.drawImage(ulCorner, 0, tabHeight - edgeHeight, this);
        g.drawImage(urCorner, d.width - cornerWidth,
                    tabHeight - edgeHeight, this);
        g.drawImage(llCorner, 0, d.height - cornerHeight, this);
        g.drawImage(lrCorner, d.width - cornerWidth,
                    d.height - cornerHeight, this);

        g.setColor(foreground);

        g.fillRect(cornerWidth, d.height - cornerHeight,
                   d.width - cornerWidth * 2, cornerHeight - edgeHeight);
        g.setColor(bottomOuter);
        g.fillRect(cornerWidth, d.height - outerHeight,
                   d.width - cornerWidth * 2, outerHeight);
        g.setColor(bottomInner);
        g.fillRect(cornerWidth, d.height - outerHeight - innerHeight,
                   d.width - cornerWidth * 2, innerHeight);

        // This local edgeHeight is the side edge length and shadows the static field, so the
        // static one is named through the class on the next line.
        int edgeHeight = d.height - cornerHeight - tabHeight;
        int edgey = tabHeight + cornerHeight - TabbedFolderSA.edgeHeight;

        g.setColor(foreground);
        g.fillRect(edgeWidth, edgey, cornerWidth - edgeWidth, edgeHeight);
        g.setColor(leftOuter);
        g.fillRect(0, edgey, outerWidth, edgeHeight);
        g.setColor(leftInner);
        g.fillRect(outerWidth, edgey, innerWidth, edgeHeight);

        g.setColor(rightOuter);
        g.fillRect(d.width - outerWidth, edgey, outerWidth, edgeHeight);
        g.setColor(rightInner);
        g.fillRect(d.width - outerWidth - innerWidth, edgey,
                   innerWidth, edgeHeight);
        g.setColor(foreground);
        g.fillRect(d.width - cornerWidth, edgey, cornerWidth - edgeWidth,
                   edgeHeight);

        // Fold line segment between the left corner and the start of the first tab.
        int x = cornerWidth * 2;
        g.setColor(background);
        g.fillRect(cornerWidth, tabHeight - cornerHeight, cornerWidth,
                   cornerHeight - edgeHeight);
        g.setColor(foldInner);
        g.fillRect(cornerWidth, tabHeight - 1, cornerWidth, innerHeight);
        g.setColor(foldOuter);
        g.fillRect(cornerWidth, tabHeight - edgeHeight,
                   cornerWidth, outerHeight);

        // paintTabs returns the x past the last visible tab's right corner; the fold line
        // continues from there to the right corner if room remains.
        x = paintTabs(g, 0, vCards);

        if (x <= d.width - cornerWidth - 1) {
            g.setColor(background);
            g.fillRect(x, tabHeight - cornerHeight, 
                       d.width - cornerWidth - x, cornerHeight - edgeHeight);
            g.setColor(foldInner);
            g.fillRect(x, tabHeight - 1, d.width - cornerWidth - x,
                       innerHeight);
            g.setColor(foldOuter);
            g.fillRect(x, tabHeight - edgeHeight,
                       d.width - cornerWidth - x, outerHeight);
        }
    }

    /**
     * Draws tabs start to end - 1 and returns the x just past the corner image that closes the
     * run.
     */
    public int paintTabs(Graphics g, int start, int end)
    {
	Image lCorner;
        Image rCorner = null;
        Font font;
        
        int x = cornerWidth * 2;
        int i;

        // Skips past earlier tabs so x lands on the left slope of tab start.
        for (i = 0; i < start; i++) {
            x += tabCornerWidth + widths[i];
        }

	for (; i < end; i++) {
	    // The front tab uses the bold font and a foreground fill over the fold line so it joins
	    // the panel below.
	    if (i == frontCard) {
                font = frontFont;
		if (i == 0) {
		    lCorner = lFront;
		} else {
		    lCorner = backFront;
		}
                g.setColor(foreground);
                g.fillRect(x + tabCornerWidth, tabHeight - edgeHeight,
                           widths[i], outerHeight + innerHeight);
	    } else {
                // A back tab uses the plain font, a left corner that shows whether the front tab
                // is its left neighbour, and fold lines beneath it.
                font = backFont;
		if (i == 0) {
		    lCorner = lBack;
		} else if (frontCard == i - 1) {
		    lCorner = frontBack;
		} else {
		    lCorner = backBack;
		}
                g.setColor(foldOuter);
                g.fillRect(x + tabCornerWidth, tabHeight - cornerHeight,
                           widths[i], outerHeight);
                g.setColor(foldInner);
                g.fillRect(x + tabCornerWidth, tabHeight - 1,
                           widths[i], innerHeight);
                g.setColor(backTab);
            }
            g.drawImage(lCorner, x, 0, this);
	    x += tabCornerWidth;
	    // The body is filled with the color set above, foreground for the front tab and backTab
	    // otherwise, below the 2-pixel top band.
	    g.fillRect(x, edgeHeight, widths[i], tabHeight - outerHeight
                       - innerHeight - edgeHeight);
            g.setColor(textColor);
	    g.setFont(font);
	    g.drawString(labels[i], x + textLeftMargin, textBaseline);
	    g.setColor(topOuter);
	    g.fillRect(x, 0, widths[i], outerHeight);
	    g.setColor(topInner);
	    g.fillRect(x, outerHeight, widths[i], innerHeight);
	    x += widths[i];
	}

        // The closing corner depends on whether the last drawn tab is the front one, whether it is
        // the last tab, and whether the front tab follows it.
        if (end == frontCard + 1) {
            if (end == nCards) {
                rCorner = rFront;
            } else {
                rCorner = frontBack;
            }
	} else {
            if (end == nCards) {
                rCorner = rBack;
	    } else if (end == frontCard) {
		rCorner = backFront;
	    } else {
		rCorner = backBack;
	    }
	}

	g.drawImage(rCorner, x, 0, this);
	return x + tabCornerWidth;
    }

    /**
     * Gives callers the card panel itself, which layout() sizes and the CardLayout switches.
     */
    public Panel getInnerPanel()
    {
        return innerPanel;
    }
}
