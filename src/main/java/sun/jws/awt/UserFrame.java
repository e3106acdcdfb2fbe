package sun.jws.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;

import sun.jpro.i18n.I18N;
import sun.jws.base.ErrorFrame;
import sun.jws.base.ExitHandler;
import sun.jws.base.Globals;
import sun.jws.base.Session;
import sun.jws.util.Platform;

import belvolio.jws.visual.designer.awt.TooltipFrame;
import belvolio.jws.visual.designer.awt.TooltipWindow;

/**
 * This is the implementation of the user frames of the IDE.
 * It creates a window whose properties (title, x, y,
 * width, height) can be set via the api
 * or the config files.	 The properties are obtained from I18N
 * properties prefixed by name.  Also it handles creating tooltip
 * windows for tooltip action commands.
 * 
 * @see sun.jpro.i18n.I18N
 */
public 	class UserFrame
	extends Frame
	implements ErrorFrame, TooltipFrame, ExitHandler
{
	protected String name;			/* name for properties	*/
	Rectangle boundsDiff;
	boolean movedOnce;
	private boolean useSessionRegistry = true;
	static final String tooltipMessage = "jws.tooltip.help:";
	protected TooltipWindow ttw = null;	/* current tooltip window */
	protected Component ttButton = null;	/* and window generator   */
	protected boolean delayTooltip = true;
	protected int delayLength = 950;

	/**
	 * Screen size is read once when the class loads; clamping and tooltip placement never see
	 * later display changes.
	 */
	private static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	/* Initialize the frame from I18N properties given by name :<p>
	 * name.font		font for the frame<br>
	 * name.background	background color<br>
	 * name.foreground	text color<br>
	 * name.title		title suffix<br>
	 * name.x, name.y, name.width, name.height	frame bounds<br>
	 * @see sun.jpro.i18n.I18N */
	public UserFrame(String name)
	{
		this.name = name;
		// Registered before the frame is shown, so onExit runs for every constructed frame and
		// saves bounds only if it is visible then.
		Session.getExitRegistry().addExitHandler(this);
		Font f = I18N.getFont(name + ".font");
		if (f != null)
			setFont(f);

    // set the colors to be platform standard colors
    //
    String prodName = Globals.getProductShortName();
    // The "jsvj" product always uses system control colors, ignoring the name.background and
    // name.foreground properties.
    if (prodName!=null&&prodName.equals("jsvj")) {
      setBackground(SystemColor.control);
      setForeground(SystemColor.controlText);
    } else {
  		Color c = I18N.getColor(name + ".background");
  		if (c != null)
  			setBackground(c);
  
  		c = I18N.getColor(name + ".foreground");
  		if (c != null)
  			setForeground(c);
    }

		// Must follow assigning name: setCoord calls the overridden move(), which reads name.x and
		// name.y.
		setCoord(this, name);
		setTitle(getDefaultTitle());

		/* if defined, use the "icon" resource as the icon image  */ 
		String imgProp = Globals.getProductShortName() + "." + 
		  Platform.host.getIconSize() + ".icon";
    // The product-wide icon for this icon size wins; name.icon is used only when that property is
    // absent.
    if (I18N.getNonLocalizedString(imgProp) == null) {
		  imgProp = name + ".icon";
    }
    Image img = ImageLoader.getImage(imgProp);
		// firstIconSet is static, so on hosts with a shared frame icon only the first frame that
		// loads an image sets it.
		if (null != img && 
	    !Platform.host.hasSetIconImageBug() && 
			(!Platform.host.hasSharedFrameIcon() || !firstIconSet) ) {
			setIconImage(img);
	      firstIconSet = true;
		}
	}

	public String getDefaultTitle()
	{
		String title = Globals.getProductName(); // default from Globals
		String str = I18N.getMessage(name + ".title");
		if (str != null && str.length() > 0) {
			title = I18N.fmtMsg("userframe.title.CONCAT",title,str);
		}	
		return title;
	}

	protected Point adjustTooltipLocation(Event evt)
	{
		Component obj = (Component)evt.target;
		if (obj.isShowing() == false)
			return null;
		// Places the tooltip 3 px below the component, clamped to the screen's left and right
		// edges.
		Point componentLoc = obj.getLocationOnScreen();
		int slop = 3;
		componentLoc.y += obj.size().height + slop;
		// ttw must already exist; displayTooltip creates it before calling here.
		Dimension twSize = ttw.size();
		if (componentLoc.x <= 0)
			componentLoc.x = 0;
		else if (componentLoc.x + twSize.width >= screenSize.width)
			componentLoc.x = screenSize.width - twSize.width;
		// Flips above the component when it would run off the bottom. Example: screen height 768,
		// component y=740, height 20, tooltip height 30: y=763, 763+30 >= 768, so y = 763-23-33 =
		// 707, ending 3 px above the component.
		if (componentLoc.y + twSize.height >= screenSize.height) {
			componentLoc.y -= obj.size().height + slop;
			componentLoc.y -= twSize.height + slop;
		}
		return componentLoc;
	}

	public void displayTooltip(String cmd, Event evt)
	{
	  // Don't show the tooltip if the app does not have focus.
	  //
	  if (!hasFocus) return;
		if (ttw == null)
			ttw = new TooltipWindow(cmd, this);
		else
			ttw.setText(cmd);
		Point newPt = adjustTooltipLocation(evt);
		if (newPt == null)
			return;
		ttw.setLocation(newPt.x, newPt.y);
		if (delayTooltip)
			ttw.startDelay(delayLength);
		else
			ttw.startDelay(0);
	}

	public void undisplayTooltip(Event evt)
	{
		// Only the component that raised the tooltip can dismiss it.
		if (ttw != null && ttButton == evt.target) {
			ttw.stopDelay();
			ttw.hide();
			ttButton = null;
		}
	}

	public void setDelayTooltip(boolean tf)
	{
		delayTooltip = tf;
	}

	public void setDelayLength(int len)
	{
		delayLength = len;
	}

	public void setUseSessionRegistry(boolean flag)
	{
		useSessionRegistry = flag;
		// A visible frame changes registration at once; a hidden one is handled at its next
		// show().
		if (isVisible()) {
			if (useSessionRegistry)
				Session.addApplicationFrame(this);
			else
				Session.removeApplicationFrame(this);
		}
	}

	public void show()
	{
		if (useSessionRegistry)
			Session.addApplicationFrame(this);
		Session.addUserFrame(this);
		ImageButton.preloadImages(this);

		// Only one cascade frame exists at a time; showing any user frame dismisses it.
		hideCascadeFrame();	// hide cascade pickers (like cascade menu's)

		// Only pack when no size has been set yet.
		if (size().equals(new Dimension(0,0))) {
			pack();
		}
		
		super.show(); 
		toFront();
	}

	public void hide()
	{
		// Unregistering and saving happen only on a visible-to-hidden change, so repeated hide()
		// calls save once.
		if (isVisible()) {
			if (useSessionRegistry)
				Session.removeApplicationFrame(this);
			Session.removeUserFrame(this);
			saveCoordinates();
		}
		super.hide();
	}

	public boolean action(Event evt, Object what)
	{
		if (what instanceof String)
			return action((String)what, evt);
		return super.action(evt, what);
	}

	public boolean action(String cmd, Event evt)
	{
		if (cmd.equals("closewin")) {
			hide();
			if (ttw != null && ttw.isVisible()) {
				ttw.hide();
				ttButton = null;
			}
			return true;
		}
		if (cmd.equals("setbusy")) {
			setBusy();
			return true;
		}
		if (cmd.equals("setnotbusy")) {
			setNotBusy();
			return true;
		}
		if (cmd.startsWith(tooltipMessage)) {
			String tip = cmd.substring(tooltipMessage.length());
			// An empty tip hides the tooltip; a repeat from the same target is ignored so the
			// tooltip is not restarted.
			if (tip.length() == 0)
				undisplayTooltip(evt);
			else if (ttButton != (Component)evt.target) {
				ttButton = (Component)evt.target;
				displayTooltip(tip, evt);
			}
			// Returns false so the tooltip command is not treated as consumed.
			return false;
		}
		if (cmd.equals("hand.cursor")) {
			setCursor(Frame.HAND_CURSOR);
			return true;
		}
		// "normal.cursor" and "default.cursor" both select the default cursor.
		if (cmd.equals("normal.cursor") || cmd.equals("default.cursor")) {
			setCursor(Frame.DEFAULT_CURSOR);
			return true;
		}
		if (cmd.equals("crosshair.cursor")) {
			setCursor(Frame.CROSSHAIR_CURSOR);
			return true;
		}
		if (cmd.equals("move.cursor")) {
			setCursor(Frame.MOVE_CURSOR);
			return true;
		}
		if (cmd.equals("text.cursor")) {
			setCursor(Frame.TEXT_CURSOR);
			return true;
		}
		if (cmd.equals("wait.cursor")) {
			setCursor(Frame.WAIT_CURSOR);
			return true;
		}
		if (cmd.equals("N_resize.cursor")) {
			setCursor(Frame.N_RESIZE_CURSOR);
			return true;
		}
		if (cmd.equals("S_resize.cursor")) {
			setCursor(Frame.S_RESIZE_CURSOR);
			return true;
		}
		if (cmd.equals("E_resize.cursor")) {
			setCursor(Frame.E_RESIZE_CURSOR);
			return true;
		}
		if (cmd.equals("W_resize.cursor")) {
			setCursor(Frame.W_RESIZE_CURSOR);
			return true;
		}
		if (cmd.equals("NE_resize.cursor")) {
			setCursor(Frame.NE_RESIZE_CURSOR);
			return true;
		}
		if (cmd.equals("NW_resize.cursor")) {
			setCursor(Frame.NW_RESIZE_CURSOR);
			return true;
		}
		if (cmd.equals("SE_resize.cursor")) {
			setCursor(Frame.SE_RESIZE_CURSOR);
			return true;
		}
		if (cmd.equals("SW_resize.cursor")) {
			setCursor(Frame.SW_RESIZE_CURSOR);
			return true;
		}
		return false;
	}

	// Event Handling, mostly for window stuff
	public boolean handleEvent(Event evt)
	{
		switch(evt.id) {
		// Routed through "closewin" so an open tooltip is hidden along with the frame.
		case Event.WINDOW_DESTROY:
			action("closewin", evt);
			return true;
		case Event.GOT_FOCUS:
		  hasFocus = true;
		  break;
		case Event.LOST_FOCUS:
		  hasFocus = false;
		  break;
		case Event.ACTION_EVENT:
			if (evt.arg instanceof String && action((String)evt.arg, evt))
				return true;
		// An action event not consumed above falls through to this F1 check.
		case Event.KEY_PRESS:
			if (evt.key == Event.F1) {
				Session.showHelp("jdoc:/lib/html/help/toc.html");
			}
			break;
		default:
			/* do nothing */
			break;
		}

		boolean status = super.handleEvent(evt);

		/*
		 * On platforms whose window manager adds an offset to each
		 * window, record the difference between the actual bounds and
		 * the property values on the first window move.
		 */
		if (evt.id == Event.WINDOW_MOVED &&
			Platform.host.needsLocationAdjustment() &&
			boundsDiff == null) {
			// super.location() gives the raw position, not the boundsDiff-adjusted one.
			Point loc = super.location();
			Integer X = I18N.getInteger(name + ".x");
			Integer Y = I18N.getInteger(name + ".y");

			/*
			 * The first time through, the frame is moved to the
			 * coordinates given by the properties.
			 */
			if (!movedOnce) {
				movedOnce = true;
				if (X != null && Y != null) {
					int x = X.intValue();
					int y = Y.intValue();
					if (loc.x != x) {
						move(x, y);
						return true;
					}
				}
			}

			/*
			 * boundsDiff is used to make bounds(), size(), and
			 * location() report values matching the properties.
			 */	
			boundsDiff = new Rectangle(0,0,0,0);
			if (X != null && Y != null) {
				boundsDiff.x = loc.x - X.intValue();
				boundsDiff.y = loc.y - Y.intValue();
			}
			Integer w = I18N.getInteger(name + ".width");
			Integer h = I18N.getInteger(name + ".height");
			if (w != null && h != null) {
				boundsDiff.width = super.size().width - w.intValue();
				boundsDiff.height = super.size().height - h.intValue();
			}
		}
		return status;
	}

	public void move(int x, int y)
	{
		/*
		 * Here we imagine what the property settings for x & y
		 * would be if no off-set was applied
		 */
		int xprop = x, yprop = y;
		Integer X = I18N.getInteger(name + ".x");
		Integer Y = I18N.getInteger(name + ".y");
		if (X != null && Y != null) {
			xprop = X.intValue();
			yprop = Y.intValue();
		}

		// The new position is stored only when both name.x and name.y already exist and differ;
		// otherwise xprop/yprop equal x/y.
		if (x != xprop || y != yprop) {
			I18N.putProperty(name + ".x", x + "");
			I18N.putProperty(name + ".y", y + "");
		} 
		super.move(x, y);
	}

	/* 
	 * Here we mirror the bounds given by properties, compensating for
	 * a window manager offset.
	 */
	public Rectangle bounds()
	{
		Rectangle r = super.bounds();
		if (boundsDiff != null) {
			// A coordinate of 0 is left unadjusted; width and height are always adjusted.
			if (r.x != 0)
				r.x -= boundsDiff.x;
			if (r.y != 0)
				r.y -= boundsDiff.y;
			r.width -= boundsDiff.width;
			r.height -= boundsDiff.height;
		}
		return r;
	}

	public Point location()
	{
		// location() and size() go through bounds() so all three report the same adjusted values.
		Rectangle r = bounds();
		return new Point(r.x, r.y);
	}

	public Dimension size()
	{
		Rectangle r = bounds();
		return new Dimension(r. width, r.height);
	}

	/* 
	 * Visually enable the menu & its menu items and call super's enable.
	 */
	public void enable()
	{
		// Assumes the menu bar is a UserMenuBar holding only UserMenu menus; any other type throws
		// ClassCastException.
		UserMenuBar menuBar = (UserMenuBar)getMenuBar();
		if (menuBar != null) {
			int n = menuBar.countMenus();
			for (int i = 0; i < n; i++)
				((UserMenu)menuBar.getMenu(i)).menuBarEnable();
		}
		super.enable();
	}

	/* 
	 * Visually disable the menu & its menu items and call super's disable.
	 */
	public void disable() 
	{
		UserMenuBar menuBar = (UserMenuBar)getMenuBar();
		if (menuBar != null) {
			int n = menuBar.countMenus();
			for (int i = 0; i < n; i++)
				((UserMenu)menuBar.getMenu(i)).menuBarDisable();
		}
		super.disable();
	}

	private boolean hasFocus;	// keep track of focus ourselves

	/* nesting count of setBusy/setNotBusy calls */
	int busyLevel = 0;

	public void setBusy()
	{
		if (busyLevel == 0)
			setCursor(Frame.WAIT_CURSOR);
		busyLevel++;
	}

	public void setNotBusy()
	{
		if (busyLevel > 0) {
			busyLevel--;
			if (busyLevel == 0)
				setCursor(Frame.DEFAULT_CURSOR);
		}
	}

	/**
	 * Shared by all frames.
	 */
	private static boolean firstIconSet;

	public void showError(String msg)
	{
		// The frame is shown first so the error dialog has a visible owner.
		if (!isVisible()) {
			show();
		}
		ErrorDialog.show(this, msg);
	}

	public boolean saveCoordinates()
	{
		File userDir = new File(Globals.getConfigDir());
		if (userDir.exists()) {
			Rectangle r = bounds();
			// Bounds are stored only when both width and height exceed 100, but the configuration
			// is saved regardless; the result is always true.
			if(r.width > 100 && r.height > 100) {
				I18N.putProperty(name + ".x",      "" + r.x);
				I18N.putProperty(name + ".y",      "" + r.y);
				I18N.putProperty(name + ".width",  "" + r.width);
				I18N.putProperty(name + ".height", "" + r.height);
			}
			Globals.save();
		}
		return true;
	}

	/*  Set coordinates for a Window from name.x, y, width, & height,
	 * except when missing (or missing width or height).
	 * If coordinates would place the window offscreen, adjust
	 * them to place window onscreen.
	 */
	public static void setCoord(Window win, String name)
	{
		Integer X = I18N.getInteger(name + ".x");
		Integer Y = I18N.getInteger(name + ".y");
		Integer W = I18N.getInteger(name + ".width");
		Integer H = I18N.getInteger(name + ".height");

		int w = 0, h = 0;
		if (W != null && H != null) {
			w = W.intValue();
			h = H.intValue();
			if (w > screenSize.width) {
				w = screenSize.width;
				I18N.putProperty(name + ".width", w + "");
			}
			// Height is capped 24 px below the screen height; capped values are written back to
			// the properties.
			if (h > screenSize.height-24) { // adjust for toolbar & desktop margins
				h = screenSize.height-24;
				I18N.putProperty(name + ".height", h + "");
			}
			win.resize(w,h);
		}
		if (X != null && Y != null) {
			int x = X.intValue();
			int y = Y.intValue();
			boolean moved = false;

			// x is moved back on screen if it leaves fewer than 6 px visible. Example: screen
			// width 1024, w=400, x=1020 gives x=624; x=-395 is below 6-400=-394, so x=0.
			if(x > screenSize.width - 6) {
				x = (W != null && H != null) ? (screenSize.width - w) : 0;
				moved = true;
			}
			if (y > screenSize.height - 6) {
				y = (W != null && H != null) ? (screenSize.height - h) : 0;
				moved = true;
			}
			// Without a width and height, any negative coordinate becomes 0.
			if (((W != null && H != null) && x < 6 - w) ||
				((W == null || H == null) && x < 0)) {
				x = 0;
				moved = true;
			}
			if (((W != null && H != null) && y < 6 - h) ||
				((W == null || H == null) && y < 0)) {
				y = 0;
				moved = true;
			}
			// Corrected positions are written back so later reads match where the window went.
			if (moved) {
				I18N.putProperty(name + ".x", x + "");
				I18N.putProperty(name + ".y", y + "");
			}
			win.move(x,y);
		}
	}

	public boolean onExit()
	{
		if (isVisible()) {
			saveCoordinates();
		}
		return true;
	}

  public boolean gotFocus(Event e, Object arg) {
    hasFocus = true;
    return super.gotFocus(e,arg);
  }


  public boolean lostFocus(Event e, Object arg) {
    hasFocus = false;
    return super.lostFocus(e, arg);
  }


  //
  // Tracking of a single cascade frame (such as a cascade picker),
  // which is hidden whenever another one is registered or a
  // user frame is shown.
  //

  static Frame cascadeFrame = null;

  // hide any displayed cascade frame and register the new one
  public static void registerCascadeFrame(Frame f) {
    // Only one cascade frame is tracked; registering a new one hides the previous one.
    hideCascadeFrame();
    cascadeFrame = f;
  }

  // hide any current cascade frame
  public static void hideCascadeFrame() {
    if (cascadeFrame != null) {
      if (cascadeFrame instanceof UserFrame) {
        ((UserFrame)cascadeFrame).setNotBusy();
      }
      cascadeFrame.hide();
      cascadeFrame = null;
    }
  }
	
}
