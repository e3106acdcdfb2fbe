/*
 * Builds the frame shared by the environment's windows: a menubar, top, viewer and bottom panels,
 * a footer status line, and a dispatcher that routes string action commands to the right handler.
 * The constructor creates the menubar, an EventRegistry and a DeveloperContext, then registers the
 * frame for the "jws.main." and footer prefixes. initializeComponents must run before any footer
 * method, because it creates bottomPanel and the message label that those methods use. action
 * checks a command in a fixed order: checkbox toggles, "jws.main." reposting, the prefixed footer
 * and menu commands, the registry, then named commands, and finally the superclass.
 */
package sun.jws.env;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.RaisedPanel;
import sun.jws.awt.UserCheckboxMenuItem;
import sun.jws.awt.UserFrame;
import sun.jws.awt.UserMenu;
import sun.jws.awt.UserMenuBar;
import sun.jws.base.Benchmark;
import sun.jws.base.DeveloperDispatch;
import sun.jws.base.DocumentController;
import sun.jws.base.EventRegistry;
import sun.jws.base.Session;
import sun.jws.base.VersionException;
import sun.jws.html.SuperApplet;

/**
 * Base frame providing the menubar, the footer message line and the
 * action handling shared by the environment's frames.
 */
public class BasicFrame extends UserFrame implements DeveloperDispatch
{
    /**
     * Prefix for action commands; the rest of the command becomes the stored status message.
     */
    static final String footerMess                   = "jws.footer.message:";
    /**
     * Prefix for help text that goes in the footer without replacing statusMsg, so empty help text
     * brings the status back.
     */
    static final String footerHelpMess               = "jws.footer.help:";
    /**
     * Prefix for clear requests; clearStatus only acts when the rest is empty or matches the
     * current status.
     */
    static final String footerClear                  = "jws.footer.clear:";

    /**
     * Static key, so image label visibility is one setting for all frames, read with a default of
     * false.
     */
    static final String  showLabelsProp = "imagebutton.showlabels";

    protected Container toolbar;
    protected Panel topPanel;
    protected Panel viewerPanel;
    protected Panel bottomPanel;
    protected DocumentController controller;
    protected DeveloperContext context;

    protected UserMenuBar menubar;

    protected ToolsOutput toolsOutput;
    protected Label message;
    public EventRegistry registry;
    /**
     * Assigned by Session.assignRoutingId at the end of initializeComponents and released on
     * "closewin".
     */
    protected int routingId;
    protected ReloadPageDialog reloadPageDialog;
    protected ExtendedListDialog extendedEncodingDialog;

    protected String showToolbarProp;

    public BasicFrame(DocumentController dc, String propname) {
	super(propname);

        // The toolbar property is keyed by the frame's inherited name, unlike the static
        // showLabelsProp.
        showToolbarProp = name + ".toolbar.show";

        // Timing marks are recorded only when a "main" benchmark exists; otherwise each mark is
        // skipped.
        Benchmark mainBench = Benchmark.find("main");
        if (mainBench != null) {
            mainBench.mark("Past UserFrame.<init>");
        }

        menubar = new UserMenuBar(propname + ".menubar");        
        if (mainBench != null) {
            mainBench.mark("Past new UserMenuBar()");
        }
	setMenuBar(menubar);

        controller = dc;

        registry = new EventRegistry();

	// The DevProtocolReceiver is built with this context and is not kept in a field.
	context = new DeveloperContext(this, controller);
        new DevProtocolReceiver("Dev Receiver", context);

        // Registers this frame with the context under the prefixes that action handles itself.
        context.register(this, "jws.main.");
     
        context.register(this, footerMess);
        context.register(this, footerClear);
    }

    /**
     * Creates topPanel, viewerPanel, bottomPanel and message. setFooterMsg and getStatusMsg
     * dereference these, so calling them before this method would throw a NullPointerException.
     */
    public void initializeComponents() {
	setLayout(new BorderLayout());
	add("North", topPanel    = new RaisedPanel());
	add("Center", viewerPanel = new Panel());
	add("South", bottomPanel = new RaisedPanel());
	
	topPanel.setLayout(new BorderLayout());
	viewerPanel.setLayout(new BorderLayout());
	GridBagLayout        gridbag = new GridBagLayout();
	GridBagConstraints   c       = new GridBagConstraints();
	
	// The bottom row uses a GridBagLayout so more cells can be added after the message;
	// BrowserFrame appends its right footer here.
	bottomPanel.setLayout(gridbag);
	c.fill = GridBagConstraints.BOTH;
	c.weightx = 1.0;
	
        Panel p = new RaisedPanel(RaisedPanel.LOWERED);
        p.setLayout(new BorderLayout());
        p.add("Center", message = new Label("", Label.LEFT));
	// A gridwidth of 10 instead of REMAINDER leaves the row open, so a later cell with REMAINDER
	// sits beside the message, which takes the spare width through weightx 1.0.
	c.gridwidth = 10;
	gridbag.setConstraints(p, c);
	bottomPanel.add(p);

        UserMenu encodingmenu = 
            (UserMenu) menubar.getMenuItem("encodingmenu");

        if (encodingmenu != null) {
            // The encoding comes from the "ide.codeset" message. If that is missing, it falls back
            // to "file.encoding" with default "8859_1" and is stored back under "ide.codeset" for
            // later lookups.
            String encoding = I18N.getMessage("ide.codeset");
            if (encoding == null) {
                encoding = I18N.getNonLocalizedString("file.encoding", "8859_1");
                I18N.putProperty("ide.codeset", encoding);
            }
            // Encoding menu items are keyed "codeset.<encoding>?", so for example "UTF8" looks up
            // "codeset.UTF8?".
            String encpropkey = new StringBuffer("codeset.").append(encoding).append("?").toString();
            CheckboxMenuItem cb = 
                (CheckboxMenuItem) encodingmenu.getItem(encpropkey);
            if (cb != null) {
                // the encoding is in the list-- set its state to "on"
                cb.setState(true);
            }
            else {
                // the encoding isn't in the list -- add it.
                String name = "codeset." + encoding;
                String label = I18N.getMessage(name);
                cb = new UserCheckboxMenuItem(encpropkey, label);
                // An encoding not in the menu is inserted at position 0, with a separator at
                // position 1 to set it apart from the listed items.
                encodingmenu.insert(cb, 0);
                encodingmenu.insertSeparator(1);

                // set this new menu item to "on"
                cb.setState(true);
            }
        }
        
        // set some initial values for the menubar
        updateMenubar();

	routingId = Session.assignRoutingId(this);
    }

    /**
     * Sets both checkboxes from the stored properties: labels default to off, the toolbar to on.
     * It runs at startup and again on "imagelabels.update", so a frame picks up a change made in
     * another frame.
     */
    protected void updateMenubar() {
        CheckboxMenuItem cb;
        cb = (CheckboxMenuItem) menubar.getMenuItem("imagelabels.show?");
        if (cb != null) {
            cb.setState(I18N.getBoolean(showLabelsProp, false));
        }
        
        cb = (CheckboxMenuItem) menubar.getMenuItem("toolbar.show?");
        if (cb != null) {
            cb.setState(I18N.getBoolean(showToolbarProp, true));
        }
    }

    public DeveloperContext getDeveloperContext() {
	return (context);
    }
    public DocumentController getDocumentController() {
	return (controller);
    }

    /**
     * Last text set through showStatus. setFooterMsg falls back to it for empty text, and
     * clearStatus compares against it.
     */
    String statusMsg = null;
    public void showStatus(String s) {
	statusMsg = s;
	setFooterMsg(s);
    }
    /**
     * Returns the label text, which may be help text rather than statusMsg.
     */
    public String getStatusMsg() {
	return (message.getText());
    }

    /**
     * Clears only for null, empty, or the current status, so an old clear cannot erase a newer
     * message. For example, after status "Saving", a clear for "Loading" keeps "Saving".
     */
    public void clearStatus(String s) { 
	if ((s == null) || s.equals("") || s.equals(statusMsg))
	    showStatus(null);
    }

    /**
     * Null or empty text shows statusMsg instead, which restores the status after transient help
     * text.
     */
    public void setFooterMsg(String s) {
	if ((s == null) || s.equals("")) {
	    s = statusMsg;
	}
	message.setText(s);
	// Revalidates so the footer row lays out again around the new text.
	bottomPanel.validate();
    }


    /**
     * Iconify and deiconify are turned into actions but return false, so default processing still
     * happens. Mouse move, enter and exit return false without reaching the superclass. String
     * action events reach super only when action returns false.
     */
    public boolean handleEvent(Event evt) {
	switch (evt.id) {
	  case Event.WINDOW_ICONIFY:
		action("iconifywin", evt);
		return false;

	  case Event.WINDOW_DEICONIFY:
		action("deiconifywin", evt);
		return false;

        // handle these at the END of the chain (when no one processes them)
	  case Event.MOUSE_MOVE:
	  case Event.MOUSE_ENTER:
	  case Event.MOUSE_EXIT:
	    return false;

	  case Event.ACTION_EVENT:
	    if ((evt.arg instanceof String) && action((String)evt.arg, evt))
		return (true);
	    break;
	}
	return (super.handleEvent(evt));
    }

    /**
     * Process an action command.  This method handles the actions common
     * to all frames.
     */
    public boolean action(String cmd, Event evt) {

        // A checkbox toggle stores its new state as "true" or "false". Only the two commands below
        // return here; other checkbox commands go on to the later checks.
        if (evt != null && evt.target != null && evt.target instanceof CheckboxMenuItem) {
            boolean newState = ((CheckboxMenuItem) evt.target).getState();
            String stateString = String.valueOf(newState);

            if (cmd.equals("toolbar.show?")) {
                I18N.putProperty(showToolbarProp, stateString);
                if (toolbar != null) {
                    // Forces a relayout so the frame reflects the changed toolbar setting.
                    invalidate();
                    validate();
                }
                return true;
            }
            else if (cmd.equals("imagelabels.show?")) {
                I18N.putProperty(showLabelsProp, stateString);
                // Frames that receive "imagelabels.update" refresh their menubar and toolbar in
                // the branch near the end of this method.
                Session.notifyUserFrames("imagelabels.update");
                return true;
            }
        }

        // Clears the status, strips "jws.main." and reposts the rest as a new action from this
        // frame, so "jws.main.exit" becomes "exit" and passes through handleEvent again.
        if (cmd.startsWith("jws.main.")) {
            showStatus(null);
            postEvent(new Event(this, Event.ACTION_EVENT,
                                cmd.substring("jws.main.".length())));
            return (true);
        }

        // A VersionException is ignored. This branch has no return, so the command then goes on to
        // the registry and the later checks.
        if (cmd.startsWith("jws.showwin.")) {
            try {
		EnvDispatch.dispatch(cmd);
            } catch (VersionException e) {
            }
        }
        else if (cmd.startsWith(footerMess)) {
            showStatus(cmd.substring(footerMess.length()));
            return true;
	} else if (cmd.startsWith(footerClear)) {
	    clearStatus(cmd.substring(footerClear.length()));
	    return true;
        } else if (cmd.startsWith("enable.menuitem:")) {
	    enableMenuItem(cmd.substring("enable.menuitem:".length()), true);
	    return true;
        } else if (cmd.startsWith("disable.menuitem:")) {
	    enableMenuItem(cmd.substring("disable.menuitem:".length()), false);
	    return true;
        }
	
        // The registry sees only commands the prefix branches above did not take; help text and
        // the named commands below run only if it declines.
        if (registry.action(cmd, evt))
            return (true);

        if (cmd.startsWith(footerHelpMess)) {
            setFooterMsg(cmd.substring(footerHelpMess.length()));
            return(true);
        } 

	// "force.quit" ends the session at once, while "exit" asks the session to close every frame.
	if (cmd.equals("force.quit")) {
	    Session.exit(0);
	    return (true);
	}

	if (cmd.equals("exit")) {
	    Session.closeAllFrames();
	    return (true);
	}
        else if (cmd.equals("showlicense")) {
            // The license and registration commands are re-sent as "jws.lic." action events
            // through handleEvent, and that result is returned.
            return (handleEvent(new Event(this,Event.ACTION_EVENT,
                                          "jws.lic.show")));
        }
        else if (cmd.equals("showregistration")) {
            return (handleEvent(new Event(this,Event.ACTION_EVENT,
                                          "jws.lic.regis.show")));
        }

        if (cmd.equals("set-context")) {
	    // The event target must be a SuperApplet; it receives this frame's context.
	    SuperApplet s = (SuperApplet)evt.target;
	    s.setContext(context);
	    return (true);
	}

        if (cmd.equals("jws.set.buttonbar")) {
            // There is no return here, so after the bar is added the command still reaches
            // super.action at the end.
            setButtonBar((Container)evt.target);
        }
	else if (cmd.equals("closewin")) {
	    // Releases the routing id before the superclass handles the close.
	    Session.destroyRoutingId(routingId);
	    return (super.action(cmd, evt));
        }
        else if (cmd.equals("iconifywin")) {
	    Session.iconify(controller);
	    return (true);
        }
        else if (cmd.equals("deiconifywin")) {
	    Session.deiconify(controller);
	    return (true);
	}
	else if (cmd.equals("set-title")) {
	    // Builds the title as the default title, plus "  --  " and the target string when one is
	    // given, e.g. "<default>  --  index.html".
	    String t = getDefaultTitle();
	    if (evt.target != null)
		t = t + "  --  " + (String)evt.target;
	    setTitle(t);
	    return (true);
	}
	else if (cmd.equals("help")) {
	    Session.showHelp();
	    return (true);
	}
	else if (cmd.startsWith("help ")) {
	    // Returns true only when the help topic is shown; otherwise the command goes on to
	    // super.action.
	    if (Session.showHelp(cmd.substring("help ".length())))
		return (true);
	}
	else if (cmd.equals("show.status")) {
	    showStatus((String)evt.target);
	    return (true);
	}
	else if (cmd.startsWith("properties.")) {
	    PropertiesWindow.show(this, name, cmd);
	    return (true);
        } else if (cmd.equals("imagelabels.update")) {
            updateMenubar();
            // toggle the toolbar's visibility to make it redraw itself
            // with label text.
            if (toolbar != null && toolbar.isVisible()) {
                // Hiding and showing the toolbar makes it redraw with or without label text; this
                // happens only while it is visible.
                toolbar.hide();
                toolbar.show();
            }
            validate();
            return true;
        }
        return (super.action(cmd, evt));
    }

    /**
     * A null bar is ignored; a new bar goes in the north of the viewer panel.
     */
    public void setButtonBar(Container newC) {
	if (newC != null) {
	    viewerPanel.add("North", newC);
	    viewerPanel.validate();
	}
    }

    /**
     * Does nothing in this class.
     */
    public void repackBars() {
    }
    
    public Container getToolBar() {
        return(null);
    }

    /**
     * Keeps the current width and sets the height to the preferred height.
     */
    void resizeHeight(Container c) {
	c.resize(c.bounds().width, c.preferredSize().height);
    }

    public int getRoutingId() {
	return (routingId);
    }

    /**
     * Last component to get focus inside the frame. It is given focus again when the frame itself
     * gets focus or is enabled.
     */
    Component focusComponent = null;

    public boolean gotFocus(Event event, Object object) {
	super.gotFocus(event, object);
	
	// Focus on the frame itself is passed on to the component remembered from before, and then the
	// new target is recorded.
	if ((event.target == this) && (focusComponent != null)) {
	    Debug.g.println("gotFocus: requesting focus for {" + focusComponent + "}");
	    focusComponent.requestFocus();
	}

	focusComponent = (event.target instanceof Component) ? (Component)event.target : null;

	return (super.gotFocus(event, object));
    }

    public void enable() {
	super.enable();

	if (focusComponent != null)
	    focusComponent.requestFocus();
    }

    public boolean lostFocus(Event event,Object object) {
	return (super.lostFocus(event, object));
    }

    /**
     * Unknown menu item names are ignored.
     */
    public void enableMenuItem(String item, boolean enable) {
	MenuItem menuItem = menubar.getMenuItem(item);

	if (menuItem == null) {
	    return;
	}

	menuItem.enable(enable);
    }

    // note that fr might not be an IDEFrame-- it might belong to a toolframe.
    // basically this code is common to both, so we just have args for what's not
    protected void handleEncodingMenuAction(String new_enc, 
                                            boolean reloadDialog,
                                            BasicFrame fr) {

        String new_encpropkey = null;
        UserMenu encodingmenu = 
              (UserMenu) menubar.getMenuItem("encodingmenu");
        
        // Frames whose menubar has no encoding menu ignore encoding actions.
        if (encodingmenu == null) {
            return;
        }
        
        // An encoding name starting with "full" opens the extended list dialog instead, but only
        // when reloadDialog is set or fr is an IDEFrame. Otherwise it is treated as an ordinary
        // codeset key. The dialog is created once and reused.
        if (new_enc.startsWith("full") &&
            (reloadDialog || (fr instanceof IDEFrame))) {
            if (extendedEncodingDialog == null) {
                extendedEncodingDialog = new ExtendedListDialog(fr, encodingmenu);
            }
            extendedEncodingDialog.pack();
            extendedEncodingDialog.show();
            return;
        }
        
        // Every checkbox in the submenu is cleared first, then "codeset.<new_enc>?" is checked if
        // it exists. At most one item ends up on, and an unknown encoding leaves them all off.
        new_encpropkey = new StringBuffer("codeset.").append(new_enc).append("?").toString();
        // set the checkboxes in the submenu so this one is on, 
        //  (old one would be off)
        for (int i = 0; i < encodingmenu.getItemCount(); i++) {
            MenuItem mitem = encodingmenu.getItem(i);
            if (mitem instanceof CheckboxMenuItem) {
                CheckboxMenuItem cb = (CheckboxMenuItem) mitem;
                cb.setState(false);
            }
        }
        
        CheckboxMenuItem cb = 
                (CheckboxMenuItem) encodingmenu.getItem(new_encpropkey);
        if (cb != null) {
            cb.setState(true);
        }


        // The reload dialog is shown only when requested; it is created once per frame and then
        // reused.
        if (reloadDialog) {
            if (reloadPageDialog == null) {
                reloadPageDialog = new ReloadPageDialog(fr);
            }
            reloadPageDialog.pack();
            reloadPageDialog.show();
        }   
    }

    public void show() {
	// Sends "waitframe.done" to the session registry before the frame becomes visible.
	Session.getRegistry().action("waitframe.done", null);
	super.show();
    }

}
