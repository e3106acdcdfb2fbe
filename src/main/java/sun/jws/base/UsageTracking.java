package sun.jws.base;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.MenuComponent;
import java.awt.MenuContainer;
import java.awt.MenuItem;
import java.awt.Scrollbar;
import java.awt.TextComponent;

import sun.jpro.i18n.I18N;

//-----------------------------------------------------------------------------
// The Usage Tracking class allows you to track user's interaction with your
// applications and applets.  It can be used to track actions, view events or
// interface usage.
//-----------------------------------------------------------------------------
public class UsageTracking {

    // public constants
    public static final int  LOG_MOUSE_ENTER   = 1 << 0;
    public static final int  LOG_MOUSE_EXIT    = 1 << 1;
    public static final int  LOG_MOUSE_MOVE    = 1 << 2;
    public static final int  LOG_MOUSE_DOWN    = 1 << 3;
    public static final int  LOG_MOUSE_DRAG    = 1 << 4;
    public static final int  LOG_MOUSE_UP      = 1 << 5;
    public static final int  LOG_KEY_DOWN      = 1 << 6;
    public static final int  LOG_KEY_UP        = 1 << 7;
    public static final int  LOG_ACTION        = 1 << 8;
    public static final int  LOG_GOT_FOCUS     = 1 << 9;
    public static final int  LOG_LOST_FOCUS    = 1 << 10;

    /**
     * All bits set, so every current and future LOG_ flag passes the filter.
     */
    public static final int  LOG_ALL           = 0xFFFFFFFF;

    // declarations
    protected int               logFilter  = LOG_ALL;
    UtLog                 log        = null;
    boolean               isOn 	   = true;

    // constructors

    // The tool name identifies the source application in the log.  The mail
    // address overrides the default one, and doUT set to false turns usage
    // tracking off.

    public UsageTracking(String app, String emailAddr, boolean doUT)
    {
	// The check against the UT_NO_USAGE_TRACKING string happens before the log exists, so a
	// disabled tracker never creates or mails a log.
	if (!doUT || app.equals(I18N.getNonLocalizedString("UT_NO_USAGE_TRACKING"))) {
	    isOn = false;
	}
	if (I18N.getNonLocalizedString("UT_USAGE_TRACKING_P") != null) {
	    displayStatus();
	}
	if (!isOn) return;

	// The log is only created when tracking is on; every use of log below is guarded by isOn.
	log = new UtLog(app, emailAddr, this, null);
	log("user: " + I18N.getNonLocalizedString("user.name"));
	log("platform: " + I18N.getNonLocalizedString("os.arch") + " "  +  I18N.getNonLocalizedString("os.name") + " " +  I18N.getNonLocalizedString("os.version"));
	return;
    }

    public UsageTracking(String app, String emailAddr, boolean doUT, int maxAge, int maxLength) {
	this(app, emailAddr, doUT);
	// Has no effect when tracking is off, since no log exists.
	setMaxAge(maxAge);
	setMaxLength(maxLength);
    }


    //-------------------------------------------------------------------------
    // Sets the log's filter - only events by the selected objects will be
    // logged by the handleEvent method.  You should generally
    // OR together the LOG_ constants if you want a meaningful log object!
    //-------------------------------------------------------------------------
    public int setFilter(int newFilter) {
	int oldFilter   = logFilter;
        logFilter      = newFilter;
        return oldFilter;
    }

    public int getFilter() { return logFilter; }

    //-------------------------------------------------------------------------
    // Set the maximum age of the log.  If the log is older than this time then
    // it will be sent as an abstract to the mail server.
    //-------------------------------------------------------------------------
    public void setMaxAge(int maxAge) { if (log != null) log.maxAge = maxAge; }

    //-------------------------------------------------------------------------
    // Set the maximum length of the log.  If the log has more characters than
    // this value then it will be sent as an abstract to the mail server.
    //-------------------------------------------------------------------------
    public void setMaxLength(int maxLength) { if (log != null) log.maxLength = maxLength; }

    //-------------------------------------------------------------------------
    // Tells the user whether usage tracking is on.
    //-------------------------------------------------------------------------
    public void displayStatus() {
	System.out.println(I18N.getMsg("sun.jws.base.UsageTracking.For__this__session__Usa.3") + isOn);
    }


    //-------------------------------------------------------------------------
    // Allow application to query status.
    //-------------------------------------------------------------------------
    public boolean getStatus() { return isOn; }

    //-------------------------------------------------------------------------
    // Method writes the string passed as an argument to the log.
    //-------------------------------------------------------------------------
    public boolean log(String msg){
        // Reports success even when tracking is off and nothing was written.
        if (!isOn) return true;
        log.write(msg);
        return true;
    }

    //-------------------------------------------------------------------------
    // Dispatches the event to the matching mouse/keyboard/GUI handler below,
    // which logs it if the log filter selects that kind of event.  Subclasses
    // can override the handlers to change or filter the message before it is
    // logged.
    //-------------------------------------------------------------------------
    public void handleEvent(Event e) {
        if (isOn) {
		    switch (e.id) {
			
			    // Mouse events
			
			case Event.MOUSE_ENTER:
			    this.mouseEnter(e, e.x, e.y);
			    break;
			case Event.MOUSE_EXIT:
			    this.mouseExit(e, e.x, e.y);
			    break;
			case Event.MOUSE_MOVE:
			    this.mouseMove(e, e.x, e.y);
			    break;
			case Event.MOUSE_DOWN:
			    this.mouseDown(e, e.x, e.y);
			    break;
			case Event.MOUSE_DRAG:
			    this.mouseDrag(e, e.x, e.y);
			    break;
			case Event.MOUSE_UP:
			    this.mouseUp(e, e.x, e.y);
			    break;
			    
			    // Keyboard events
			    
			case Event.KEY_PRESS:
			// Plain and action keys are both logged as KeyDown, and both releases as KeyUp.
			case Event.KEY_ACTION:
			    this.keyDown(e, e.key);
			    break;
			case Event.KEY_RELEASE:
			case Event.KEY_ACTION_RELEASE:
			    this.keyUp(e, e.key);
			    break;
			    
			    // High-level GUI events
			    
			case Event.ACTION_EVENT:
			    this.action(e, e.arg);
			    break;
			case Event.GOT_FOCUS:
			    this.gotFocus(e, e.arg);
			    break;
			case Event.LOST_FOCUS:
			    this.lostFocus(e, e.arg);
			    break;
		    }
	}
    }
    
    //-------------------------------------------------------------------------
    // Methods called when mouse enters a component's exposed area.
    //-------------------------------------------------------------------------
    public void  mouseEnter(Event e, int x, int y) {
	if (isOn && ((logFilter & LOG_MOUSE_ENTER) != 0)) {
	    String target = getTargetName(e);
	    String frame = getFrameName(e);
	    String extra = getExtra(e);

	    // Spaces inside names were replaced by underscores, so each logged line splits on spaces
	    // into fixed fields.
	    log.write(target + ' ' + frame + ' ' + "MouseEnter" + ' ' + extra);
	}
    }

    //-------------------------------------------------------------------------
    // Methods called when mouse leaves a component's exposed area.
    //-------------------------------------------------------------------------
    public void  mouseExit(Event e, int x, int y) {
	if (isOn && ((logFilter & LOG_MOUSE_EXIT) != 0)) {
	    String target = getTargetName(e);
	    String frame = getFrameName(e);
	    String extra = getExtra(e);
	    
	    log.write(target + ' ' + frame + ' '  + "MouseExit" + ' ' + extra);
	}
    }
    
    //-------------------------------------------------------------------------
    // Method called when mouse moves in a component's exposed area.
    //-------------------------------------------------------------------------
    public void  mouseMove(Event e, int x, int y) {
	if (isOn && ((logFilter & LOG_MOUSE_MOVE) != 0)) {
	    String target = getTargetName(e);
	    String frame = getFrameName(e);
	    String extra = getExtra(e);
	    
	    log.write(target + ' ' + frame + ' '  + "MouseMove" +  ' '+ extra);
	}
    }

    //-------------------------------------------------------------------------
    // Method called when any mouse button is pressed over a component.
    //-------------------------------------------------------------------------
    public void  mouseDown(Event e, int x, int y) {
	if (isOn && ((logFilter & LOG_MOUSE_DOWN) != 0)) {
	    String target = getTargetName(e);
	    String frame = getFrameName(e);
	    String extra = getExtra(e);
	    
	    log.write(target + ' ' + frame + ' '  + "MouseDown" + ' ' + extra);
	}
   }
    
    //-------------------------------------------------------------------------
    // Method called when any mouse button is pressed and drags over a component.
    //-------------------------------------------------------------------------
    public void  mouseDrag(Event e, int x, int y) {
	if (isOn && ((logFilter & LOG_MOUSE_DRAG) != 0)) {
	    String target = getTargetName(e);
	    String frame = getFrameName(e);
	    String extra = getExtra(e);
	    
	    log.write(target + ' ' + frame + ' '  + "MouseDrag" + ' ' + extra);
	}
    }

    //-------------------------------------------------------------------------
    // Method called when any mouse button is released over a component.
    //-------------------------------------------------------------------------
    public void  mouseUp(Event e, int x, int y) {
	if (isOn && ((logFilter & LOG_MOUSE_UP) != 0)) {
	    String target = getTargetName(e);
	    String frame = getFrameName(e);
	    String extra = getExtra(e);
	    
	    log.write(target + ' ' + frame + ' '  + "MouseUp" + ' ' + extra);
	}
    }

    //-------------------------------------------------------------------------
    // Method called on component when key is pushed.
    //-------------------------------------------------------------------------
    public void  keyDown(Event e, int key) {
	if (isOn && ((logFilter & LOG_KEY_DOWN) != 0)) {
	    String target = getTargetName(e);
	    String frame = getFrameName(e);
	    String extra = getExtra(e);
	    
	    log.write(target + ' ' + frame + ' '  + "KeyDown " + key + ' ' + extra);
	}
    }

    //-------------------------------------------------------------------------
    // Method called on component when key is released.
    //-------------------------------------------------------------------------
    public void  keyUp(Event e, int key) {
	if (isOn && ((logFilter & LOG_KEY_UP) != 0)) {
	    String target = getTargetName(e);
	    String frame = getFrameName(e);
	    String extra = getExtra(e);
	    
	    log.write(target + ' ' + frame + ' ' + "KeyUp " + key + ' ' + extra);
	}
    }

    //-------------------------------------------------------------------------
    // Method called on component when it gains input focus.
    //-------------------------------------------------------------------------
    public void  gotFocus(Event e, Object key) {
	if (isOn && ((logFilter & LOG_GOT_FOCUS) != 0)) {
	    String target = getTargetName(e);
	    String frame = getFrameName(e);
	    String extra = getExtra(e);
	    
	    log.write(target + ' ' + frame + ' ' + "gotFocus" + ' '  + extra);
	}
    }
 
    //-------------------------------------------------------------------------
    // Method called on component when it loses input focus.
    //-------------------------------------------------------------------------
    public void  lostFocus(Event e, Object key) {
	if (isOn && ((logFilter & LOG_LOST_FOCUS) != 0)) {
	    String target = getTargetName(e);
	    String frame = getFrameName(e);
	    String extra = getExtra(e);
	    
	    log.write(target + ' ' + frame + ' '  + "lostFocus" + ' '  + extra);
	}
    }

    //-------------------------------------------------------------------------
    // Component type-dependent action method.
    //-------------------------------------------------------------------------
    public void  action(Event e, Object what) {
	if (isOn && ((logFilter & LOG_ACTION) != 0)) {
	    String target = getTargetName(e);
	    String frame = getFrameName(e);
	    String extra = getExtra(e);
	    // getExtra never returns null, so this check never fires.
	    if (extra == null) {
		extra = "";
	    }

	   
	    String inputType = "UnknownInputType";

	    if (e.target instanceof java.awt.MenuItem) { 
		inputType = "Menu"; 
	    } else if ((e.target instanceof java.awt.Button) || (e.target instanceof java.awt.Checkbox)){
		inputType = "Btn";
	    }else if (e.id == Event.KEY_RELEASE) {
		inputType = "KBD";
	    }else if (e.target instanceof java.awt.Frame) {
		inputType = "Frame";		
		// Frame actions record the event id because the target alone does not say what happened.
		extra = " " + e.id + " " + extra;
	    }
	    
	    // No separator before extra, so the input type and the extra text run together unless
	    // extra starts with a space.
	    log.write(target + ' ' + frame + ' ' + inputType +  extra);
	}
    }

    //-------------------------------------------------------------------------
    // Private helper method which returns a well-formed description for the
    // AWT container (outermost in containment hierarchy) of the target AWT
    // component.
    //-------------------------------------------------------------------------
    private final String getFrameName(Event e) {
	String frameName = null;
	// A UsageLoggable target's container name wins; only a null reply falls back to walking the
	// AWT hierarchy.
	if (e.target instanceof UsageLoggable) 
	    frameName = ((UsageLoggable)e.target).getContainer(e);
        // check the UsageLoggable interface to see whether an application has
        // overridden the default implementation
        if (frameName == null) {
	    // There was no "getContainer" method, so we'll figure out what the
	    // (AWT) container for this event's target is.
	    if (e.target instanceof Component) {
		// check to see if the item is a component
		Component test;
		// Walk back up the containment hierarchy until we come to
		// the (Dialog or) Frame at its top.
		for (test = (Component) e.target; (test != null) &&
			 !(test instanceof Frame) && !(test instanceof Dialog); test = test.getParent());
		
		if (test != null) {
		    // Frame/Dialog found, so we get the class name and then
		    // append as much of the title as we have
		    String className = test.getClass().getName();

		    if (test instanceof Frame) {
			frameName = className + "["+ ((Frame)test).getTitle() +"]";
		    } else if (test instanceof Dialog) {
			frameName = className + "["+ ((Dialog)test).getTitle() +"]";
		    }
		}
	    } else if (e.target instanceof MenuComponent) {
		// The component wasn't a plain Component, so check to see
		// whether it was a menu item instead.  If so, walk back up
		// the tree until we reach a Frame.
		MenuContainer  container;
		// Walks up while the ancestor is a MenuComponent; the walk stops at a Frame or at any
		// other kind of container.
		for (container = ((MenuComponent)e.target).getParent();
		     (container instanceof MenuComponent);
		     container = ((MenuComponent)container).getParent());
		// report which kind of container we found
		if (container instanceof Frame) {
		    String className = container.getClass().getName();
		    frameName = className + "[" + ((Frame)container).getTitle() + "]";
		}
	    }
	}
	
	// No container could be found for the target
	if (frameName == null) {
	    frameName = "UnknownFrame";
	}
	// Return the (valid) result
	return frameName.replace(' ','_');

    }

 
    //-------------------------------------------------------------------------
    // Private helper method which returns the extra description supplied by a
    // UsageLoggable target, or an empty string.
    //-------------------------------------------------------------------------
    private final String getExtra(Event e) {
	String extra = "";
	if (e.target instanceof UsageLoggable) {
	    extra = ((UsageLoggable)e.target).getExtra(e);
	    if (extra == null) {
		extra = "";
	    }
	}
	return extra.replace(' ', '_');
    }

    //-------------------------------------------------------------------------
    // Helper method which identifies the AWT component which may be here
    // in the form of an AWT-type specific description, probably of the form
    // <AWT type>[<Label = typically a String describing it in the GUI
    // (if defined)>].
    //-------------------------------------------------------------------------
    protected String getTargetName(Event evt) {
	String name = null;

	if (evt.target instanceof UsageLoggable) 
	    name = ((UsageLoggable)evt.target).getName(evt);

	// If the object wasn't handled by the UsageLoggable interface we'll
	// have to deal with it ourselves.  First, get the AWT object's class
	// name.
	if(name == null){
	    // Throws if the event has no target.
	    String  className  = evt.target.getClass().getName();
	    
	    // Now use the AWT object's class name, along with any label circa-
	    // stances require.
	    if (evt.target instanceof Button) {
		name = className + "["+ ((Button)evt.target).getLabel() +"]";
	    } else if (evt.target instanceof Checkbox) {
		name = className +  "["+ ((Checkbox)evt.target).getLabel() +"]";
	    } else if (evt.target instanceof Choice) {
		name = className +  "["+ ((Choice)evt.target).getSelectedItem() +"]";
	    } else if (evt.target instanceof Label) {
		name = className +  "["+ ((Label)evt.target).getText() +"]";
	    } else if (evt.target instanceof List) {
		name = className +  "["+ ((List)evt.target).getSelectedItem() +"]";
	    } else if (evt.target instanceof Scrollbar) {
		// Logs the orientation constant, not a label, since a scrollbar has none.
		name = className +  "["+ ((Scrollbar)evt.target).getOrientation() +"]";
	    } else if (evt.target instanceof TextComponent) {
		name = className +  "["+ ((TextComponent)evt.target).getText() +"]";
	    } else if (evt.target instanceof Frame) {
		name = className +  "["+ ((Frame)evt.target).getTitle() +"]";
	    } else if (evt.target instanceof Dialog) {
		name = className +  "["+ ((Dialog)evt.target).getTitle() +"]";
	    } else if (evt.target instanceof MenuItem) {
		name = className +  "["+ ((MenuItem)evt.target).getLabel() +"]";
	    } else{
		name = evt.target.toString();
	    }
	}
	return name.replace(' ', '_');
    }

    //-------------------------------------------------------------------------
    // Close log.
    // main application needs to call this before it exits..
    //-------------------------------------------------------------------------

    public void exit() {
	// Flushes any unsent log lines by mail; without this call lines written since the last mail
	// are lost.
	if(!isOn) return;
	
	log.exit();
    }

    public static void main(String[] args) {
	UsageTracking ut;
	ut = new UsageTracking("UsageTrackingUnitTest", "test.user@mail.example", true);       
	ut.log("this is a test!");
	ut.exit();
    }
}
