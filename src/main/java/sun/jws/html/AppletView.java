package sun.jws.html;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;

import sun.jpro.i18n.I18N;
import sun.jws.util.TagProperties;

abstract class AppletView 
    extends RectangleView {

    
    ViewableState lastState = null;
    AppletPanel appletPanel = null;
    Container window = null;
    TagProperties combinedAttributes = null;
    boolean tagHasBeenClosed;
    boolean appletLoaded;
    boolean appletStarted;
    private boolean appletMayRun;
    String appletReplacementText = null;
    Font appletReplacementFont = null;
    private boolean disposingApplet;
    private int textX = -1;
    private int textY = -1;
    private boolean performingSetSize;
    boolean appletMayBeCloned = true;
    int appletWindowX = -1;
    int appletWindowY = -1;
    boolean appletShown;

    public String toString() {
	return super.toString() +", appletPanel=" +appletPanel +
	    ((appletPanel != null) ? (", applet=" +
				      ((appletPanel.applet != null) ? appletPanel.applet.toString() : "null")) : "");
    }

    String appletCode = null;
    String appletCodeBase = null;

    public void initialize() {
	synchronized ((tag != null) ? tag.getSynchObj() : getSynchObj()) {
	    synchronized(getSynchObj()) {
		if (debug) Debug.g.println("AppletView.initialize(), tagHasBeenClosed=" +tagHasBeenClosed + " : " + this);
		super.initialize();
		// Attributes are copied only once the end tag has arrived, so CODE, CODEBASE and any
		// collected PARAMs are read from the complete element; before that combinedAttributes
		// stays null and the CODE/CODEBASE block below is skipped.
		if (tagHasBeenClosed) {
		    combinedAttributes = (TagProperties)tag.attributes.clone();
		}
		if (tagHasBeenClosed) {
		    // see if we're allowed to clone this applet
		    String copy = (String)combinedAttributes.get("appletMayBeCloned");
		    if ((copy != null) && (copy.equalsIgnoreCase("NO"))) {
			appletMayBeCloned = false;
		    } else {
			appletMayBeCloned = true;
		    }
		    broadcastEvent("collect.parameters", combinedAttributes);
		}
		if (combinedAttributes != null) {
		    // need to get class name from code attribute
		    // XXX need to handle class file in jar file, must have some support for resources
		    String code = combinedAttributes.getProperty("CODE");
		
		    if (code != null) {
			if (debug) Debug.g.println("code = " +code);
			// CODE is cut to its last dotted component: "pkg.Foo.class" loses ".class" to give
			// "pkg.Foo" and then becomes "Foo". The i > 0 test leaves a value that is exactly
			// ".class" untouched.
			int i = code.lastIndexOf(".class");
			if (i > 0) {
			    code = code.substring(0, i);
			}
			i = code.lastIndexOf('.');
			if (i >= 0) {
			    code = code.substring(i + 1);
			}
			if (debug) Debug.g.println("code = " +code);
		    }
		    appletCode = code;

		    // and get codebase
		    appletCodeBase = combinedAttributes.getProperty("CODEBASE");
		    // A trailing separator is forced so the code base can be joined directly to a file
		    // name, for example "classes" becomes "classes/" on a "/" platform.
		    if ((appletCodeBase != null) && (!appletCodeBase.endsWith(File.separator))) {
			appletCodeBase = appletCodeBase + File.separator;
		    }
		}
		if (getPage() != null) {
		    // we need to know whether the page is in edit mode
		    if (getPage().editMode()) {
			disallowAppletRun();
		    } else {
			allowAppletRun();
		    }
		}
	    }
	}
    }


    /**
     * Note that it's possible to call this if appletMayRun == true. This is because
     * it's possible that we need to create our appletPanel object for the first time, in
     * which case we need to set appletMayRun before creating the appletPanel.
     */
    private void allowAppletRun() {
	if (debug) Debug.g.println("AppletView.allowAppletRun(), tagHasBeenClosed=" +tagHasBeenClosed + ", disposingApplet=" + disposingApplet + " : " + this);
	// Returns early only when both the flag is set and a panel exists, so a call with appletMayRun
	// already true still redraws when no panel has been made yet.
	if ((appletMayRun) && (appletPanel != null)) return;
	appletMayRun = true;
	// While a disposal started by disallowAppletRun is pending, only the flag is set;
	// appletDisposed clears disposingApplet, and a later setLocation builds a fresh panel.
	if (disposingApplet) {
	    if (debug) Debug.g.println("AV.allowAppletRun, returning, disposingApplet = false");
	    return;
	}
	if (parent != null && getLastPaintBounds() != null) {
	    ((TagView)parent).invalidateBackground(getLastPaintBounds());
	}
	invalidate(2);
	draw(100);
    }

    private void disallowAppletRun() {
	if (debug) Debug.g.println("AppletView.disallowAppletRun(), appletMayRun=" +appletMayRun + " : " + this);
	if (!appletMayRun) return;
	appletMayRun = false;
	if (appletPanel != null) {
	    if (appletPanel.applet == null) {
		appletPanel = null;
		appletLoaded = false;
		appletStarted = false;
	    } else if (appletPanel.getStatus() == AppletPanel.APPLET_DISPOSE) {
		disposingApplet = true;
		appletPanel = null;
		appletLoaded = false;
		appletStarted = false;
	    } else {
		// Any other status gets event 0, the same event used to dispose the panel in deleteSelf
		// and on applet.destroy.
		appletPanel.sendEvent(AppletPanel.APPLET_DISPOSE);
	    }
	}
	if (parent != null && getLastPaintBounds() != null) {
	    ((TagView)parent).invalidateBackground(getLastPaintBounds());
	}
	invalidate(2);
	draw(100);
    }

    private void createAppletPanel() {
	Page page = getPage();
	if (page == null) return;
	Container window = (Container)page.getWindow();

	//
	// If this tag may not be cloned, we actually need to
	// look to see if we have a static appletPanel object
	// associated with this tag.
	//
	if (!appletMayBeCloned && (tag.rawData != null)) {
	    appletPanel = (AppletPanel)tag.rawData;
	    appletLoaded(appletPanel.applet, appletPanel);
	} else {
	    // get page and create an applet panel
	    Point appletLocation = new Point(x, y);
	    // A new panel is placed just past the right edge of the view area, outside the visible
	    // region, until updateAppletPosition moves it into place.
	    appletLocation.x = page.getViewArea().width;
	    appletLocation.y = 0;

	    if (debug) {
		Debug.g.println("Creating new applet panel at (" +appletLocation.x+ "," +appletLocation.y+ "): " +this);
		combinedAttributes.list(System.out);
	    }

	    appletPanel = new AppletPanel(page, combinedAttributes, this);
	    appletPanel.setLocation(appletLocation);

	    // Loading is deferred when the page has no window yet; the new.window event loads it
	    // later.
	    if (window != null) {
		loadApplet();
	    }

	    //
	    // If we can't be cloned, then save the appletPanel object
	    // so the applet can be reused when the HTML file is reloaded.
	    //
	    if (!appletMayBeCloned) {
		tag.rawData = appletPanel;
	    }
	}
    }

    public boolean needsEndTag() {
	return true;
    }

    public boolean acceptsCursor() {
	return true;
    }

    public void tagClosed(Tag tag) {
	// Locks are taken tag first, then view, as in every synchronized method here, so the lock
	// order stays the same and cannot deadlock against itself.
	synchronized ((tag != null) ? tag.getSynchObj() : getSynchObj()) {
	    synchronized(getSynchObj()) {
    		if (debug) Debug.g.println("AppletView.tagClosed(): " + this);
		tagHasBeenClosed = true;
		initialize();
	    }
	}
    }


    private void loadApplet() {
	if (debug) Debug.g.println("AppletView.loadApplet(): " + this);
	appletPanel.start();
	appletPanel.sendEvent(AppletPanel.APPLET_LOAD);
    }


    public boolean handleEvent(String event, Object arg1, Object arg2) {
	if (debug) Debug.g.println("AppletView.handleEvent(" +event+ "): " + this);
	//
	// A new.window message may arrive before the applet panel exists;
	// in that case only the window is recorded.
	//
	if (event.equals("new.window")) {
	    // The window is recorded only while the applet may run; in edit mode new.window is
	    // accepted and ignored.
	    if (appletMayRun) {
		synchronized ((tag != null) ? tag.getSynchObj() : getSynchObj()) { 
		    synchronized(getSynchObj()) {
			if (appletPanel != null) {
			    // A null window means the applet's container is gone: the applet is hidden,
			    // stopped with event 4, and must be restarted when a window arrives.
			    if (arg1 == null)  { // our window has been removed
				if (window != null) {
				    if (appletPanel != null) {
					if (appletPanel.applet != null) {
					    appletPanel.applet.hide();
					}
					appletPanel.sendEvent(AppletPanel.APPLET_STOP);
				    }
				    appletStarted = false;
				}
				window = null;
			    } else {
				window = (Container)arg1;

				// make sure we're loaded and started
				if (appletStarted) {
				    return true;
				}

				if (!appletLoaded) {
				    loadApplet();
				}

				// move the applet into the new window
				if (appletPanel.applet != null && window != appletPanel.applet.getParent()) {
				    Container parent = appletPanel.applet.getParent();
				    if (parent != null) {
					parent.remove(appletPanel.applet);
				    }
				    window.add(appletPanel.applet);
				    appletPanel.setLocation(new Point(appletWindowX, appletWindowY));
				    appletPanel.applet.invalidate();
				    window.validate();
				    invalidate();
				    draw(500);
				}

				// start the applet
				if (debug) Debug.g.println("Layout applet");
				appletPanel.sendEvent(AppletPanel.APPLET_START);
				appletStarted = true;
			    }
			    return true;
			}
			// Reached only when no panel exists yet, so the window is remembered for
			// createAppletPanel.
			window = (Container)arg1;
		    }
		}
	    }
	    return true;
	} else if (event.equals("scroll")) {
	    if (appletPanel != null) { 
		// update the location of the applet component
		Integer dx = (Integer)arg1;
		Integer dy = (Integer)arg2;
		// Scroll deltas move the page content, so the applet's window position shifts by the
		// opposite amount.
		appletWindowX -= dx.intValue();
		appletWindowY -= dy.intValue();
		scrollApplet();
	    }
	    return true;
	} else if (event.equals("window.resize")) {
	    // tell the applet that it may have been resized
	    if (appletPanel != null) {
		appletPanel.sendEvent(AppletPanel.APPLET_RESIZED);
	    }
	    return true;
	} else if (event.equals("applet.destroy")) {
	    synchronized ((tag != null) ? tag.getSynchObj() : getSynchObj()) {
		synchronized(getSynchObj()) {
		    // if window == null, the page is closing; dispose the applet
		    // unless it has to be kept for reuse
		    if (window == null) {
			// A non-cloneable applet survives page close because its panel stays in tag.rawData
			// for reuse.
			if ((appletPanel != null) && appletMayBeCloned) {
			    appletPanel.sendEvent(AppletPanel.APPLET_DISPOSE);
			    appletPanel = null;
			    appletLoaded = false;
			    appletStarted = false;
			}
			return true;
		    }
		}
	    }
	    return true;
	}
	return super.handleEvent(event, arg1, arg2);
    }


    public void invalidateSelf(int workDone) {
	// does nothing unless invalidated level is increasing work level

	if (workDone >= this.workDone) return;

	// if this view has been painted, remember the most recently painted state object
	if (this.workDone >= 4) {
	    // The painted state is kept so getLastPaintBounds can still report the old area for
	    // background repaint after the view is invalidated.
	    lastState = getViewableState();
	}

	// if work level is dropping below size_1_done, clear the replacement text and font
	if (workDone < 1) {
	    appletReplacementText = null;
	    appletReplacementFont = null;
	}

	// if work level is dropping below layout_done, clear the text location
	if (workDone < 2) {
	    textY = textX = -1;
	}

	super.invalidateSelf(workDone);
    }


    public void setSize(Dimension rsize, Graphics g) {
	if (debug) Debug.g.println("AppletView.setSize(" +rsize.width+ "x" +rsize.height+ ") --ENTER:" + this);
	// setSize runs only from workDone 0 and always leaves it at 1; performingSetSize is restored,
	// not cleared, so nested calls keep the outer value.
	if (workDone != 0) return;
	// store away our requested size that came from the parent.

	boolean oldPerformingSetSize = performingSetSize;
	performingSetSize = true;

	super.setSize(rsize, g);
	if (appletMayRun) {
	    // change size of window
	    if ((appletPanel != null) && (appletPanel.applet != null) && appletStarted) {
		// we need to call back to our tag container to fill in the right window size
		windowResized(getColumn().getViewArea());
		appletPanel.applet.resize(new Dimension(rwidth, rheight));
	    }
	}

	workDone = 1;

	performingSetSize = oldPerformingSetSize;
    }

    void setLocation(Point rorigin, Graphics g) {
	if (debug) Debug.g.println("AppletView.setLocation(" +rorigin.x+ "," +rorigin.y+ "): " + this);
	super.setLocation(rorigin, g);
	Rectangle va = getColumn().getViewArea();
	// Applet coordinates are relative to the column's view area, offset by the view's hspace and
	// vspace.
	appletWindowX = x + hspace - va.x;
	appletWindowY = y + vspace - va.y;
	if (debug) Debug.g.println("AppletView.layout(), appletWindowX=" +appletWindowX+ ", " +
				   "  appletWindowY=" +appletWindowY);
	// The panel is created lazily on first layout after the tag closes, so the applet is
	// positioned as soon as it exists.
	if (tagHasBeenClosed && appletMayRun) {
	    if (appletPanel == null) {
		createAppletPanel();
	    }
	    updateAppletPosition();
	}
    }

    public void layout(Graphics g) {
	if (workDone != 1) return;

	super.layout(g);

	workDone = 2;
    }


    public void paintPrep(Graphics g) {
	if (workDone != 2) return;

	//
	// If the applet is not going to be run, then we need to generate the text
	// string and the text location now.
	//
	if (!appletMayRun) {
	    FontMetrics fontMetrics = null;
	    //
	    // At some point we should be recording whether our font and/or other parameters have changed
	    //
	    if ((appletReplacementText == null) || (textX < 0) || (textY < 0)) {
		// Do this only as needed.
		TextStyle ts = new TextStyle();
		getTextStyle(ts);
		appletReplacementFont = ts.getFont();
		g.setFont(appletReplacementFont);
		fontMetrics = g.getFontMetrics();
	    }

	    // build the replacement text from the applet's class name, else use a generic string
	    if (appletReplacementText == null) {

		int fontHeight = 0;
		int strWidth = 0;
		int maxHeight = rheight -2;
		int maxWidth = rwidth -2;

		//
		// If the user has specified the code string, then use it.
		//
		if ((appletCode != null) && (appletCode.length() > 0)) {
		    appletReplacementText = I18N.getMsg("sun.jws.html.AppletView.Applet__") + appletCode;
		} else {
		    appletReplacementText = I18N.getMsg("sun.jws.html.AppletView.Applet");
		}

		if (appletReplacementText != null) {
		    // we need to make sure the string fits in the box
		    fontHeight = fontMetrics.getMaxDescent() + fontMetrics.getMaxAscent();
		    // If one line of text is taller than the box (rheight - 2), an empty string is drawn
		    // instead.
		    if (fontHeight > maxHeight) {
			appletReplacementText = "";
		    } else {
			String shortText = appletReplacementText;
			int i = shortText.length();
			strWidth = fontMetrics.stringWidth(shortText);
			// Characters are removed one at a time and the ellipsis message is appended until the
			// text fits; if fewer than 3 characters would remain, no text is drawn.
			while ((strWidth > maxWidth) && (i >= 3)) {
			    i--;
			    shortText = appletReplacementText.substring(0, i) + I18N.getMsg("sun.jws.html.AppletView....");
			    strWidth = fontMetrics.stringWidth(shortText);
			}

			if (i < 3) {
			    appletReplacementText = null;
			} else {
			    appletReplacementText = shortText;
			}
		    }

		    if (debug) Debug.g.println("replacement text = " + appletReplacementText);
		}
	    }


	    if ((appletReplacementText != null) && ((textX < 0) || (textY < 0))) {
	        // figure out where to place text (text goes at baseline of characters).  We need to center the text
		// in the box if possible.
		int textWidth = fontMetrics.stringWidth(appletReplacementText);
		// The text is centred horizontally but never starts left of hspace + 1. For example, with
		// rwidth 100 and a text width 40, it starts 30 pixels in.
		textX = appletWindowX + ((rwidth - textWidth) / 2);
		textX = Math.max(textX, appletWindowX + hspace + 1);

		int textHeight = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent();
		int vcenter = appletWindowY + (rheight / 2);
		// The baseline is placed so the text block is centred vertically, then clamped so
		// descenders stay above the bottom border.
		textY = (vcenter + (textHeight / 2)) - fontMetrics.getMaxDescent();
		textY = Math.min(textY, appletWindowY + rheight - (fontMetrics.getMaxDescent() + 1));

		if (debug) Debug.g.println("text " + textWidth + "x" + textHeight + ", rwidth = " + rwidth +
					   ",  rheight = " + rheight);
		if (debug) Debug.g.println("text " + textX + "," + textY);
	    }
	}

	workDone = 3;
    }


    public void paint(Graphics g) {
	if (debug) Debug.g.println("AppletView.paint(): " + this);
	if (workDone != 3) return;
	workDone = 4;

	if (appletMayRun) {
	    showApplet();
	} else {
	    // grab pertinent view geometry
	    Rectangle va = getColumn().getViewArea();
	    int left = appletWindowX;
	    int right = left + rwidth - 1;
	    int top = appletWindowY;
	    int bottom = top + rheight - 1;

	    // draw a box around the drawing area for the applet
	    // ignore padding & border style
	    if (selected) {
		g.setColor(TagView.selectColor);
	    } else {
		g.setColor(Color.black);
	    }

	    g.drawLine(left, top, right, top);
	    g.drawLine(right, top, right, bottom);
	    g.drawLine(right, bottom, left, bottom);
	    g.drawLine(left, bottom, left, top);

	    g.setColor(Color.black);

	    if ((appletReplacementText != null) && (appletReplacementFont != null) &&
		(textX >= 0) && (textY >= 0)) {

		// draw the text
		g.setFont(appletReplacementFont);
		// textX and textY are window-relative, so they are drawn as they are, like the box.
		g.drawString(appletReplacementText, textX, textY);
	    }
	}

	lastState = null;
    }

    public void paintSegment(Graphics g, int startLine, int endLine, int startX, int startY, int alignX) {
	paintSegment(g, startLine, endLine, startX, startY);
    }

    public void paintSegment(Graphics g, int startLine, int endLine, int startX, int startY) {
	// A segment paint only repositions a loaded applet; the view is marked fully painted without
	// drawing.
	if (!appletLoaded) return;
	Rectangle va = getColumn().getViewArea();
	appletWindowX = startX + hspace - va.x;
	appletWindowY = startY + vspace - va.y;
	updateAppletPosition();
	workDone = 4;
    }


    /**
     * Make sure the applet window is in the correct place on the screen to
     * appear at the location of this html file.
     */
    private void updateAppletPosition() {
	if (!appletLoaded) return;

	appletShown = appletPanel.applet.isVisible();

	if (debug) Debug.g.println("updateAppletPosition(),workDone=" +workDoneToString(workDone)+ ",   appletShown=" + appletShown + 
				   ",   appletWindowX=" + appletWindowX + ",   appletWindowY=" + appletWindowY +
				   ", viewarea=" + getColumn().getViewArea());

	// grab our own location & size
	Rectangle va = getColumn().getViewArea();
	int rx = appletWindowX;
	int ry = appletWindowY;
	// The applet is shown only after layout and only if its rectangle overlaps the view area;
	// otherwise it is hidden.
	if ((workDone >= 2) && (rx + rwidth > 0) && (rx < va.width) && (ry + rheight > 0) && (ry < va.height)) {
	    // grab applet component
	    Component applet = appletPanel.applet;
	    if (applet != null) {
		// get the current applet location
		Point curPos = appletPanel.applet.location();

		// move the applet if necessary to re-position it
		if (curPos.x != rx || curPos.y != ry) {
		    appletPanel.applet.move(rx, ry);
		}

		// show the applet
		showApplet();
	    }
	} else {
	    if (debug) Debug.g.println("updateAppletPosition() -- hiding applet");
	    hideApplet();
	}
    }


    private void scrollApplet() {
	// Make sure that the applet component is in the correct place on the screen to
	// appear at the location of this html file.
	if (appletPanel == null) return;

	// grab our own location & size
	Rectangle va = getColumn().getViewArea();
	int rx = appletWindowX;
	int ry = appletWindowY;

	// hide or move the applet accordingly
	if ((rx + rwidth <= 0) || (rx >= va.width) || (ry + rheight <= 0) || (ry >= va.height)) {
	    // hide the applet
	    hideApplet();
	} else {
	    // grab applet component
	    Component applet = appletPanel.applet;
	    if (applet != null) {
		// move the applet to re-position it
		applet.move(rx, ry);
	    }
	}
    }

    //
    // Show the applet window. This should only be called when we're
    // ready to display.
    //
    public void showApplet() {
	if (appletLoaded && !appletShown) {
	    if (appletPanel != null) {
		Component applet = appletPanel.applet;
		if (applet != null) {
		    applet.show();
		    applet.validate();
		    appletShown = true;
		} else {
		    appletShown = false;
		}
	    }
	}
    }

    //
    // Hide the applet window. This should be called any time the applet window
    // may not be displayed.
    //
    public void hideApplet() {
	if (!appletShown) return;
	if (appletPanel != null) {
	    Component applet = appletPanel.applet;
	    if (applet != null) {
		applet.hide();
	    }
	}
	appletShown = false;
    }



    public void resize(int pwidth, int pheight) {
	//
	// Record the new size; skip the redraw while a setSize() call
	// is in progress.
	//
	synchronized ((tag != null) ? tag.getSynchObj() : getSynchObj()){
	    synchronized(getSynchObj()){
		if (debug) Debug.g.println("AppletView.resize(" +pwidth+ "x" +pheight+ "), rsize=[" +rwidth+ "x" +rheight+ "], performingSetSize=" +performingSetSize+ ": " + this);
		// An unchanged size is ignored; during setSize no redraw is done, since the caller is
		// already computing layout.
		if ((pwidth == rwidth) && (pheight == rheight)) return;
		rwidth = pwidth;
		rheight = pheight;
		if (!performingSetSize) {
		    redraw();
		}
	    }
	}
    }

    public void initializeContext(Applet applet, AppletPanel applet_panel) {
    }

    public void appletLoaded(Applet applet, AppletPanel applet_panel) {
	synchronized ((tag != null) ? tag.getSynchObj() : getSynchObj()) {
	    synchronized(getSynchObj()) {
		if (debug) Debug.g.println("AppletView.appletLoaded(): " + this);
		appletLoaded = true;

		//
		// A non-cloneable applet keeps its panel in the tag;
		// reuse that panel if it isn't active.
		//
		if (!appletMayBeCloned && (tag.rawData != null)) {
		    AppletPanel ap = (AppletPanel)tag.rawData;
		    if (!ap.isActive()) {
			appletPanel = ap;
			if (window == null) return;
			if (window != ap.applet.getParent()) {
			    // move the applet from its prior parent into our window
			    ap.applet.getParent().remove(ap.applet);
			    ap.applet.hide();
			    window.add(ap.applet);
			    ap.setLocation(new Point(appletWindowX, appletWindowY));
			    ap.applet.invalidate();
			    window.validate();
			}
			appletStarted = true;
		    }
		}

		// Status 3 is treated as already started, which avoids sending a second start event.
		if ((appletPanel != null) && (appletPanel.getStatus() != AppletPanel.APPLET_START)) {
		    appletPanel.sendEvent(AppletPanel.APPLET_START);
		}
	    }
	}
    }

    public void appletInited(Applet applet, AppletPanel applet_panel) {
	if (debug) Debug.g.println("AppletView.appletInited(): " + this);
    }

    public void appletStarted(Applet applet, AppletPanel applet_panel) {
	synchronized ((tag != null) ? tag.getSynchObj() : getSynchObj()) { 
	    synchronized(getSynchObj()) {
		if (debug) Debug.g.println("AppletView.appletStarted(): " + this);
		appletStarted = true;

		// if the applet panel was disposed while the applet was starting, 
		// stop it right away.
		if (disposingApplet) {
		    applet_panel.sendEvent(AppletPanel.APPLET_STOP);
		} else {
		    // we may have initially created the applet component before registering
		    // the window actually. (which is occasionally possible)
		    updateAppletPosition();
		    invalidate();
		    draw();
		}
	    }
	}
    }
    public void appletStopped(Applet applet, AppletPanel applet_panel) {
	if (debug) Debug.g.println("AppletView.appletStopped(): " + this);
    }
    public void appletDestroyed(Applet applet, AppletPanel applet_panel) {
	if (debug) Debug.g.println("AppletView.appletDestroyed(): " + this);
    }
    public void appletDisposed(Applet applet, AppletPanel applet_panel) {
	synchronized ((tag != null) ? tag.getSynchObj() : getSynchObj()) {
	    synchronized(getSynchObj()) {
		if (debug) Debug.g.println("AppletView.appletDisposed(): " + this);
		appletPanel = null;
		appletLoaded = false;
		appletStarted = false;
		disposingApplet = false;
	    }
	}
    }

    public void windowResized(Rectangle r) {
    }


    public void deleteSelf() {
	if (debug) Debug.g.println("AppletView.deleteSelf()");
	// The panel is disposed but the flags are left for appletDisposed to reset.
	if (appletPanel != null) {
	    appletPanel.sendEvent(AppletPanel.APPLET_DISPOSE);
	    appletPanel = null;
	}
	window = null;
	lastState = null;
	appletReplacementText = null;
	appletReplacementFont = null;
	super.deleteSelf();
    }

    protected void pageVisibilityNotify(boolean visible) {
	if (debug) Debug.g.println("AppletView.pageVisibilityNotify(" +visible+ "), appletPanel=" + appletPanel);
	//
	// Start the applet when the page becomes visible and stop it
	// when the page is hidden.
	//
	if (appletPanel != null) {
	    if (visible) {
		appletPanel.sendEvent(AppletPanel.APPLET_START);
	    } else {
		appletPanel.sendEvent(AppletPanel.APPLET_STOP);
	    }
	}
	super.pageVisibilityNotify(visible);
    }


    public void pageRedisplayNotify() {
	if (debug) Debug.g.println("AppletView.pageRedisplayNotify(), appletLoaded = " +appletLoaded);
	// appletLoaded implies a panel exists, since every place that clears the panel outside
	// deleteSelf also clears appletLoaded.
	if (appletLoaded) {
	    appletPanel.applet.repaint();
	}
	super.pageRedisplayNotify();
    }


    private static final String[] canAppearIn = {"text", "block", "APPLET", "p.content"};

    public String[] getCanAppearInStrings(int editMode) {
	return canAppearIn;
    }

    private static final String[] canContain = {"APPLET_CONTENT", "p.content", "text"};
    protected String[] getCanContainStrings(int editMode) {
	return canContain;
    }

    public void viewAdded(TagView view) {
    }


    public void viewRemoved(TagView view) {
    }

    public void viewSegmentAdded(TagView view, int type, int segmentNumber) {
    }

    public void viewSegmentRemoved(TagView view, int type, int segmentNumber) {
    }


    public void viewInvalidated(TagView view, int workDone) {
    }

    public void editModeNotify(boolean newEditMode) {
	if (debug) Debug.g.println("AppletView.editModeNotify(" +newEditMode+ "): " + this);
	if (newEditMode) {
	    disallowAppletRun();
	} else {
	    allowAppletRun();
	}
    }


    protected boolean shouldDeleteIfEmpty() {
	return false;
    }

    public boolean isLayoutItem() {
	return true;
    }

    public boolean isLayoutManager() {
	return true;
    }

    public Rectangle getLastPaintBounds() {
	Rectangle rect = null;
	// Live bounds are used after painting; otherwise the bounds saved by invalidateSelf are used,
	// and null means the view was never painted.
	if (workDone >= 4) {
	    rect = bounds();
	} else if (lastState != null) {
	    rect = lastState.bounds();
	}
	return rect;
    }

    public void getTextStyle(TextStyle textStyle) {
	super.getTextStyle(textStyle);
	if (debug) {
	    textStyle.setIsBold(true);
	    textStyle.setFontSize(18);
	}
    }

    // applet views use a null layout
    protected void init(Tag tag2) {
	// nullLayout is set before super.init so the base initialisation already sees it.
	nullLayout = true;
	super.init(tag2);
    }
}
