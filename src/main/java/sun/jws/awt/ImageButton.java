package sun.jws.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.util.Hashtable;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.awt.Tooltip;
import belvolio.jws.visual.designer.awt.TooltipPanel;

/**
 * A Canvas that draws one of up to three images (up, down, disabled) with a 3D border, an optional
 * label below and footer/tooltip help events posted on mouse movement.
 */
public class ImageButton extends Canvas implements ImageObserver, Tooltip {
	int minWidth, minHeight;
	boolean depressed;
	Image up = null, down = null, dis = null;
	int border3D;
	String labelText = null;
	boolean scale=true;
	boolean isToggle; //boolean to tell if this button is in a toggle state.
	String message=null;
	String tooltip=null;
	String shortcut="";
	boolean messageDisplayed;
	boolean tooltipDisplayed;
	
	//Labels to go below image:
	//If you change you default font here, reset labelText checking/margin in minimumSize()
	private static Font labelFont = new Font(I18N.getMsg("sun.jws.awt.ImageButton.Dialog"), Font.PLAIN, 9);
	private static FontMetrics fm;
	private static int fontAscent;
	private static int fontDescent;

	// If the disabled version of the image is not supplied, then a stipple
	// effect is used to make the button look disabled.  The stipple image
	// and its per-color versions are static so they are shared by all buttons.
	private static final Color disabledGray = new Color(160, 160, 160);
	private static Image stippledImage = null;
	private static Hashtable stippleCache = new Hashtable(11);

	private Color bgColor;

	public final static byte UP=0;
	public final static byte DOWN=1;
	public final static byte DISABLED=2;

	public ImageButton() { }
	
	public ImageButton(Image in) {
		this(in, null, null, null, 0); 
	}
	
	public ImageButton(Image in, Image down) {
		this(in, down, null, null, 0);	
	}
	
	public ImageButton(Image in, Image down, Image dis) {
		this(in, down, dis, null, 0);
	}
	
	public ImageButton(Image in, Image down, Image dis, int border) {
		this(in, down, dis, null, border);
	}

	public ImageButton(Image in, Image down, Image dis, String label, int borderWidth) {
		init(in, down, dis, label, borderWidth, label, label, false);
	}

	public void init(Image in, Image down, Image dis, String label, int borderWidth, String message, String tooltip, boolean isToggle) {
		this.up=in;
		this.down=down;
		this.dis=dis;
		this.border3D=borderWidth;
		this.message=message;
		this.tooltip=tooltip;
		this.isToggle=isToggle;
		if (label != null) {
			setText(label);
			// Font metrics are static and shared by every button, so they are fetched once by
			// whichever button first gets a label.
			if (fm == null) {
				fm = getFontMetrics(labelFont);
				fontAscent = fm.getAscent();
				fontDescent = fm.getDescent();
			} 
		} 
		initStipple(); // load the shared stipple image if it's not ready
		// Starts loading the images now so imagesReady() and the first paint find them ready.
		prepareImage(up, null); 
		if (down != null)
			prepareImage(down, null);
		if (dis != null)
			prepareImage(dis, null);
	}

	public boolean imagesReady() { 	
		// Both backgrounds are checked because the image area is stippled with the button's own
		// color while the label area uses the inherited one.
		if ((getStipple(getBackground()) != null) &&
			(getStipple(super.getBackground()) != null) &&		// include label area
			prepareImage(up, null) && 
			((down == null) || prepareImage(down, null)) &&
			((dis == null)  || prepareImage(dis, null)))
			return true;
		return false;
	}

	public void setBackground(Color bg) { 
		// SystemColor values are copied into a plain Color
		if (bg != null && bg instanceof SystemColor)
			bg = new Color(bg.getRGB());
		bgColor = bg; 
	}	
	public Color getBackground() {
		// Until a color is set, the inherited background is copied in on first use.
		if (bgColor == null)
			setBackground(super.getBackground());
		return bgColor; 
	}


	public void setText(String txt) {
		// An empty string is stored as null, so the label is neither measured nor drawn.
		if (txt != null && txt.length() > 0) {
			this.labelText = txt;
		} else
			labelText = null;
		if (fm == null) {
			fm = getFontMetrics(labelFont);
			fontAscent = fm.getAscent();
			fontDescent = fm.getDescent();
		} 
	}

	public void setShortcut(String shortcutText) { this.shortcut=shortcutText; }

	public void setScale(boolean b) { scale=b; }

	// Load the shared stipple image used to draw disabled buttons
        private synchronized void initStipple() { 
	  // Only the first button loads the image; later buttons reuse it.
	  if (stippledImage == null) {
		// load pre_built image
		stippledImage = ImageLoader.getImage("disabledstipple.image");
		prepareImage(stippledImage, this);
	   }
	}

	// Return the stipple image filtered for the given color,
	// cached per color for quick reuse
	private synchronized Image getStipple(Color c) {
		// Returns null until the shared stipple exists; callers treat null as "not ready" and try
		// again later.
		if (stippledImage == null) {
			initStipple();
			return null;
		}
		Image img = null;
		if (c != null) {
			img = (Image) stippleCache.get(c);
			// A filtered copy is built once per color and only once the source stipple is fully
			// prepared, so an early call returns null rather than caching a partial image.
			if (img == null) {
				// Create the image.	
				if (prepareImage(stippledImage, null)) {
					FilteredImageSource src = new FilteredImageSource(
									stippledImage.getSource(),
									new StippleFilter(c));
					img = Toolkit.getDefaultToolkit().createImage(src);
					if (img != null) {
						prepareImage(img, this);
						stippleCache.put(c,img);
					}
				}
			}
		}
		return img;
	}

	public void setMinimumSize(int width, int height) {
		this.minWidth=width;
		this.minHeight=height;
	}

	public Dimension minimumSize() {
		// The border is added on both sides, so a 24x24 image with border 2 gives 28x28.
		int w = minWidth+2*border3D;
		int h = minHeight+2*border3D;
		// With labels shown, the height grows by one line of text and the width widens to fit the
		// label plus border.
		boolean showLabels = I18N.getBoolean("imagebutton.showlabels", false);
		if (labelText != null && showLabels) {
			h += fontAscent + fontDescent;
			//adjust to text label width if longer
			int sw=fm.stringWidth(labelText)+2*border3D;
			if (sw > w)
				w = sw;
		}
		return new Dimension(w, h);
	}

	public Dimension preferredSize() {
		return minimumSize();
	}

	public void paint(Graphics g) {
		update(g);	
	}
	
	// The button is painted directly, without double buffering
	public void update(Graphics g) {
		int w, h;
		
		// Disabled falls back to up when no disabled image exists; depressed falls back to up when
		// no down image exists.
		Image img = (!isEnabled()? (dis==null? up : dis) : (depressed && down!=null)? down : up);
		if (img==null) img=up;
		// A negative size means the image is not loaded yet; painting is skipped and imageUpdate
		// triggers a repaint when loading finishes.
		w = img.getWidth(this); if (w<0) return;
		h = img.getHeight(this); if (h <0) return;
		if (!prepareImage(img, this)) return;

		Dimension d = size();
		g.setColor(getBackground());
		// The image area is cleared first so transparent pixels show the button background instead
		// of the previous image.
		g.fillRect((d.width-minWidth)/2, border3D, minWidth, minHeight);
		// don't scale if the image already has the button's size
		if ((w==minWidth) && (h==minHeight))
			g.drawImage(img, (d.width-minWidth)/2, border3D, this);
		else if (scale)
			g.drawImage(img, (d.width-minWidth)/2, border3D, minWidth, minHeight, this);
		else
			g.drawImage(img, (d.width-w)/2, border3D + (minHeight - h)/2, this);

		// if dis image is not supplied, make the button look disabled
		if (dis==null && !isEnabled()) { 
			img = getStipple(getBackground());
			if ((img != null) && prepareImage(img, null)) {
				// The stipple is treated as 24x24: at exactly that size it is drawn unscaled,
				// otherwise it is stretched or centered.
				if ((minWidth==24) && (minHeight==24))
					g.drawImage(img, (d.width - 24) / 2, border3D, this);
				else if (scale)
					g.drawImage(img, (d.width-minWidth)/2, border3D, minWidth, minHeight, this);
				else 
					g.drawImage(img, (d.width - 24) / 2, border3D + (minHeight - 24)/2, this);
			}
		}

		// render any text that we might have
		if (labelText != null && I18N.getBoolean("imagebutton.showlabels", false)) {
			g.setFont(labelFont);
			g.setColor(getForeground());
			//center in button horizontally and below image:
			w=fm.stringWidth(labelText)+2*border3D;
			// The label is centered when it fits; otherwise it starts at the border.
			g.drawString(labelText, w <= d.width? (d.width - w) / 2 : border3D, d.height - fontDescent);
			if (!isEnabled()) {
				// tiled stipple for entire label
				img = getStipple(super.getBackground());
				if ((img != null) && prepareImage(img, null))
					for (int x=0; x<d.width; x+=24)
						g.drawImage(img, x, minHeight, this);
			}

		}

		// draw a border around the image
		g.setColor(getBackground()); 
		// One rectangle is drawn per border pixel, each inset by one; it looks raised unless the
		// button is enabled and depressed.
		for (int i=0; i<border3D; i++)
			g.draw3DRect((d.width-minWidth)/2-1 + i, i, minWidth+2*border3D-i*2-1, minHeight+2*border3D-i*2-1, !isEnabled() || !depressed);
	}



	public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
		Image buttonimg = (!isEnabled()? (dis==null? up : dis) : (depressed && down!=null)? down : up);

		// Repaints once loading ends in success or error; returning false stops further updates
		// for that image.
		if ((flags & (ImageObserver.ALLBITS | ImageObserver.ERROR)) != 0) {
			repaint();
			return false;
		}
		return true;
	}

	public synchronized boolean inside(int x, int y) {
		Dimension d = size();
		return x >= 0 && x < d.width && y >= 0 && y < d.height;
	}

	public void displayTooltip(String msg) {
		Point p = this.location();
		postEvent(new Event(this, System.currentTimeMillis(), Event.ACTION_EVENT, p.x, p.y, 0,0, "jws.tooltip.help:"+msg));
		tooltipDisplayed=true;
	}

	public void undisplayTooltip() {
		tooltipDisplayed=false;
		postEvent(new Event(this, Event.ACTION_EVENT, "jws.tooltip.help:"));
	}

	public boolean mouseEnter(Event e, int x, int y) {
		if (this.message!=null) {
			messageDisplayed=true;
			postEvent(new Event(this, Event.ACTION_EVENT, "jws.footer.help:"+this.message+this.shortcut));
		}

		// The tooltip text is posted even when it is null, in which case it appears as the text
		// "null".
		displayTooltip(tooltip+shortcut);

		return true;
	}

	public boolean mouseExit(Event e, int x, int y) {
		postEvent(new Event(this, Event.ACTION_EVENT, "jws.footer.help:"));
		messageDisplayed=false;

		undisplayTooltip();

		return true;
	}
	
	public boolean mouseMove(Event e, int x, int y) {
		if (!messageDisplayed && this.message!=null) {
			messageDisplayed=true;
			postEvent(new Event(this, Event.ACTION_EVENT, "jws.footer.help:"+this.message+this.shortcut));
		}
		if (!tooltipDisplayed)
			displayTooltip(tooltip+shortcut);

		return true;
	}

	public boolean mouseDown(Event e, int x, int y) {
		if (this.isToggle) {
			// A toggle button flips state on every press; a plain button only goes down here and
			// comes back up in mouseUp.
			depressed=!depressed;
		} else {
			depressed=true;
		}
		repaint();

		// Clear the current tooltip and ask the enclosing TooltipPanel,
		// if there is one, to delay the next tooltip.
		if (tooltip!=null && tooltipDisplayed) { 
			undisplayTooltip();
			Container c, p = getParent();
			if (p instanceof TooltipPanel) 
				((TooltipPanel) p).setDelayTooltipOnFrame(true);
			else {
				for (c = p.getParent(); c != null; c = c.getParent()) 
					if (c instanceof TooltipPanel) {
						((TooltipPanel) c).setDelayTooltipOnFrame(true);
						break;
					}
				if (c == null)	// not found
					tooltipDisplayed = false;  
			}
			// This always leaves tooltipDisplayed true, whichever branch ran above, so mouseMove
			// does not immediately show the tooltip again.
			tooltipDisplayed=true; 
		}

		return true;
	}

	public boolean mouseDrag(Event e, int x, int y) {
		// While dragging, the button is shown pressed only while the pointer is inside it.
		if (depressed != inside(x,y)) {
			depressed=!depressed;
			repaint();
		}

		return true;
	}

	public boolean mouseUp(Event e, int x, int y) {
		// A plain button fires only if released while still depressed, so dragging off it first
		// cancels the press. A toggle fires on every release.
		if (!this.isToggle) {
			if (depressed) {
				// only a mouseUp on a depressed button will call action
				try { 
					this.action();
				} catch (Exception exc) { 
					exc.printStackTrace(); 
				}
				depressed=false;
				undisplayTooltip();
				repaint();
			}
		} else {
			try {
				this.action();
			}
			catch (Exception exc) { 
				exc.printStackTrace(); 
			}
			repaint();
		}
		return true;
	}


	public void enable() {
		// do this to chain any additional code from super
	    if (!isEnabled()) {
		super.enable();
		repaint();
	    }
	}
	
	public void disable() {
		// do this to chain any additional code from super
	    if (isEnabled()) {
		super.disable();
		repaint();
	    }

	}


	
	public byte getState() {
		if (isEnabled()) {
			if (depressed) {
				return DOWN;
			} else {
				return UP;
			}
		}
		return DISABLED;
	}


	public void setState(byte state) {
		// DOWN and UP only take effect while the button is enabled; DISABLED also clears the
		// pressed state.
		if (getState() != state) {
			if ((state == DOWN) && (isEnabled())) {
				depressed = true;
				repaint();
			} else if ((state == UP) && isEnabled()) {
				depressed = false;
				repaint();
			} else if (state == DISABLED) {
				depressed = false;
				disable();
			}
		} 
	}


	/**
	 * Called when the button is released.  Posts an action event
	 * that is passed up the component chain.
	 */
	public void action() {
		postEvent(new Event(this, Event.ACTION_EVENT, null));
	}


	/**
	 * Works depth-first through nested containers, then polls this level's buttons every 100 ms,
	 * giving up once MAX_WAIT is reached.
	 */
	public static void preloadImages(Container container) {
		int n = container.getComponentCount();
		boolean ready = false;

		// preload nested containers
		for (int i=0; i<n; i++) { 
			Component c = container.getComponent(i);
			if (c instanceof Container)
				preloadImages((Container) c);
		}

		// Wait for imagesReady of all of our ImageButtons in this container,
		// then return so the caller can go on with the initialization
                int timeout=0;
		while (!ready) {
			ready = true;
			for (int i=0; i<n; i++) {
				Component c = container.getComponent(i);
				if (c instanceof ImageButton)
					ready = ready && ((ImageButton) c).imagesReady();
			}
			if (!ready) {
		    	        try { 
				    timeout += 100;
				    Thread.sleep(100); 
				} catch(InterruptedException e) { }
			}
			// The timeout only counts the sleeps, so the real wait can be longer than MAX_WAIT.
			if (timeout >= MAX_WAIT)
			    ready=true;

		}
	}

	// wait up to this much time for any images to load while initializing
	private static final int MAX_WAIT = 10000;

}
