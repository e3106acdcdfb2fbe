package belvolio.jws.visual.designer.frame;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Point;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.designer.base.DesignerLaunchee;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.java.awt.WindowShadow;

/**
 * Create a container group that holds a designer.
 */
public class DesignerFrame extends Group {
    private DesignerFrameRoot gui;
    private String initialTitle;

    /**
     * DesignerFrame constructor.
     */
    public DesignerFrame() {
	super();

	Designer.setupTestNotification();

	addFrameAttributes();
    }

    /**
     * Setup group attributes.
     * <p>
     * When running on Windows95, turn on the label bar.
     */
    public void initGroup() {
	if (Global.isWindows95()) {
	    gui.labelbar.show();
	} else {
	    gui.labelbar.hide();
	}

	// Reset the default location here
	set("location", new Point(20, 35));
	// Keep the untitled base title so each file-name change rebuilds the title from it instead of
	// appending to a title that already carries a name.
	initialTitle = (String)gui.frame.get("title");

	// Remove the test menu.
	gui.testMenu.getParent().remove(gui.testMenu);
    }

    /**
     * Create GUI root
     */
    public Root initRoot() {
	gui = new DesignerFrameRoot(this);
	addAttributeForward(gui.getMainChild());
	// Must follow the creation of gui, since it enables or disables gui.activeAppMenuItem.
	checkForVisualWizard();
	return gui;
    }

    /**
     * Keep the window invisible while it is created, then show it.
     */
    public void create() {
	set("visible", Boolean.FALSE);
	super.create();
	set("visible", Boolean.TRUE);

	//
	// Set the default location for new windows just to the right
	// of the designer's palette frame.
	//
	Frame frame = (Frame) gui.frame.getBody();
	Dimension d = frame.preferredSize();
	// New windows open just right of this frame, e.g. a preferred width of 700 gives (730, 35).
	WindowShadow.setDefaultLocation(new Point(d.width + 30, 35));
    }

    /**
     * This is the notification receiving handler.
     */
    public boolean handleMessage(Message msg) {
	if (msg.name.equals("destroy")) {
	    // Without an applet the group runs standalone, so destroying the designer ends the VM;
	    // inside an applet only this group is destroyed.
	    if (getApplet() == null) {
		System.exit(0);
	    } else {
		destroy();
	    }
	    return true;
	}

	// Provide visual feedback of the designer's open file name
	else if (msg.name.equals("saveFileNameChange")) {
	    String name = (String)msg.arg;
	    // A null or empty name restores the base title; otherwise base "T" and name "a.gui" give
	    // "T: a.gui".
	    if (name == null || name.length() == 0) {
		set("title", initialTitle);
	    } else {
		set("title", initialTitle + ": " + name);
	    }
	    return true;
	}

	// Enable and Disable Menu Items
	else if (msg.name.equals("menuItemEnable")) {
	    if (msg.type.equals("save"))
		gui.saveMenuItem.set("enabled", (Boolean)msg.arg);
	    else if (msg.type.equals("cut"))
		gui.cutMenuItem.set("enabled", (Boolean)msg.arg);
	    else if (msg.type.equals("copy"))
		gui.copyMenuItem.set("enabled", (Boolean)msg.arg);
	    else if (msg.type.equals("paste"))
		gui.pasteMenuItem.set("enabled", (Boolean)msg.arg);
	    else if (msg.type.equals("delete"))
		gui.deleteMenuItem.set("enabled", (Boolean)msg.arg);
	    else if (msg.type.equals("nest"))
		gui.nestMenuItem.set("enabled", (Boolean)msg.arg);
	    return true;
	}

	// Forget the wizard once it has been removed.
	else if (msg.name.equals("RemoveLaunchee")) {
	    // Identity comparison, so only the instance this frame created is forgotten; clearing it
	    // lets the next menu action create a fresh wizard.
	    if (visualWizard == (DesignerLaunchee)msg.arg)
		visualWizard = null;
	    return true;
	}

	// Let our parent handle all other messages.
	return super.handleMessage(msg);
    }

    /**
     * Notify this group of a certain event specified so that an action
     * can be performed.
     *
     * @param msg message
     * @param evt Event object that contains target information and
     *                  other event related information.
     * @return boolean 'true' means the event has been handled.
     */
    public boolean handleEvent(Message msg, Event evt) {
	if (evt.id == Event.WINDOW_DESTROY) {
	    // Closing the designer's own frame goes through tryQuit, which decides whether to quit;
	    // any other window is destroyed directly.
	    if (msg.target == gui.frame) {
		gui.designer.tryQuit();
	    } else {
		windowDestroy(msg);
	    }
	    return true;
	}

	return super.handleEvent(msg, evt);
    }

    /**
     * Notify this group of a certain event specified so that an action
     * can be performed.
     *
     * @param msg message
     * @param evt Event object, which holds event related information.
     * @param arg object passed from target component.
     * @return boolean 'true' means the action has been performed.
     */
    public boolean action(Message msg, Event evt, Object arg) {
	// Tested before the generic MenuItem branch because this item is also a MenuItem and would
	// otherwise be passed to menuAction.
	if (msg.target == gui.activeAppMenuItem) 
	    showVisualWizard();

	else if (evt.target instanceof MenuItem) {
	    return (gui.designer.menuAction((String)arg)); 
	}

	// Actions from anything other than a menu item are reported as handled without being
	// processed.
	return true;
    }

    /**
     * Check to see if the plugin exists
     */
    private Class visualWizardClass;
    private static final String visualWizardName = 
    "COM.activesw.aweb.tools.visualwizard.VisualWizard";

    private void checkForVisualWizard() {
	if (visualWizardClass == null) {
	    try {
		// The wizard is loaded by name so it stays optional; when it is absent the menu item is
		// disabled. The result is cached, so the lookup runs once per frame.
		visualWizardClass = Class.forName(visualWizardName);
	    } catch (ClassNotFoundException e) {
		visualWizardClass = null;
	    }
	    gui.activeAppMenuItem.set("enabled", new Boolean(visualWizardClass != null));
	}
    }

    /**
     * Start ActiveWeb application wizard
     */
    private DesignerLaunchee visualWizard;

    private void showVisualWizard() {
	if (visualWizard == null) {
	    try {
		// Any failure while creating or registering the wizard is rethrown as an Error carrying
		// the localized message.
		visualWizard = (DesignerLaunchee) visualWizardClass.newInstance();
		visualWizard.setDesignerCommand(gui.designer);
		gui.designer.registerLaunchee(visualWizard);
	    } catch (Exception e) {
		throw new Error(I18N.getMessage(e));
	    }
	}
	// One wizard instance is reused and started again on every menu action.
	if (visualWizard != null) {
	    visualWizard.startLaunchee();
	}
    }
}
