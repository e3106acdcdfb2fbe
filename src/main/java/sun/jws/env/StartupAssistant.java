/*
 * Shows a start page chosen by product short name in a DocumentWindow. Below it sit a checkbox
 * that sets whether the page appears at startup and, for js2 and jwspro, a button that opens the
 * properties window. Show returns the single shared instance. As the window's observer, it catches
 * dev: links and turns them into commands for the main IDE, help, the environment dispatcher,
 * closing or quitting. It aborts normal handling of each link it takes.
 */
package sun.jws.env;

import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserFrame;
import sun.jws.awt.UserTextButton;
import sun.jws.base.FontChangeNotice;
import sun.jws.base.Globals;
import sun.jws.base.Session;
import sun.jws.html.DocumentWindow;
import sun.jws.html.DocumentWindowEvent;
import sun.jws.html.DocumentWindowObserver;
import sun.jws.html.DocumentWindowResolveURLEvent;

public class StartupAssistant extends UserFrame implements DocumentWindowObserver {

    protected DocumentWindow viewport;
    protected UserCheckbox notEveryTimeCb;
    protected UserTextButton showProps;
    protected CheckboxGroup cbg;

    protected UserCheckbox saCb;
    protected UserCheckbox ideCb;
    protected UserCheckbox pageEditorCb;
    protected UserCheckbox vjCb;
    protected UserCheckbox webBrowserCb;

    public static final int STARTUPMODE_STARTUPASSISTANT	= 0;
    public static final int STARTUPMODE_IDE			= 1;
    public static final int STARTUPMODE_PAGEEDITOR		= 2;
    public static final int STARTUPMODE_VJ			= 3;
    public static final int STARTUPMODE_WEBBROWSER		= 4;

    protected int saveStartupMode;
    private String prod = Globals.getProductShortName();

    protected static StartupAssistant startupAssistant;

    public StartupAssistant() {
	super("startupassistant");

	viewport = new DocumentWindow(this);

	setLayout(new BorderLayout());
	add("Center", viewport);

	Panel p = new Panel();
	add("South", p);

	p.add(notEveryTimeCb = new UserCheckbox(name + ".noteverytimecb"));

	if (prod.equals("js2") || prod.equals("jwspro")) {
	    p.add(showProps =
		new UserTextButton(name + ".showprops"));
	}

	try {
	    // The page key joins name and product, e.g. for product jws it ends in .jws.url; a
	    // malformed URL leaves the viewport without a page.
	    push(I18N.getURL(name + "." + prod + ".url"), 0, "_top");
	} catch (MalformedURLException e) {
	}
    }

    /**
     * Lazily creates one shared instance; synchronized so two callers cannot build two.
     */
    public static synchronized void Show() {
	if (startupAssistant == null) startupAssistant= new StartupAssistant();
	startupAssistant.show();
    }

    public void show() {
	// saveStartupMode keeps the stored mode so that unchecking and rechecking restores it: with 3
	// stored, unchecking writes 0 and rechecking writes 3 again, since the value is reread only
	// here.
	saveStartupMode =
	    I18N.getInt(prod + ".startupmode", STARTUPMODE_STARTUPASSISTANT);
	notEveryTimeCb.setState(saveStartupMode > 0);
	super.show();
    }

    protected synchronized void push(URL url, int top, String target) {
	viewport.push(url.toExternalForm(), top, target);
    }

    public boolean handleEvent(Event evt) {
	switch (evt.id) {
	    case Event.MOUSE_MOVE:
	    case Event.MOUSE_ENTER:
	    case Event.MOUSE_EXIT:
		// Mouse motion returns false at once, skipping the superclass handler.
		return false;
	    case Event.ACTION_EVENT:
		if (evt.target == notEveryTimeCb) {
		    int startupmode = STARTUPMODE_STARTUPASSISTANT;
		    if (notEveryTimeCb.getState()) {
			// With no saved mode a product default is used: jws or jwspro give 1, jsvj gives 3,
			// and js2 and studiopage give 2; an unchecked box always writes 0.
			if (saveStartupMode > 0)
			    startupmode = saveStartupMode;
			else if (prod.equals("jws") || prod.equals("jwspro"))
			    startupmode = STARTUPMODE_IDE;
			else if (prod.equals("jsvj"))
			    startupmode = STARTUPMODE_VJ;
			else if (prod.equals("js2"))
			    startupmode = STARTUPMODE_PAGEEDITOR;
			else if (prod.equals("studiopage"))
			    startupmode = STARTUPMODE_PAGEEDITOR;
		    }
		    I18N.putProperty(prod + ".startupmode",
				     "" + startupmode);
		    return true;
		} else if (showProps != null && evt.target == showProps) {
		    PropertiesWindow.show(this, name, name);
		    // break falls through to the superclass handler after opening the window.
		    break;
		}
		else if (evt.arg instanceof String &&
			action((String)evt.arg, evt)) {
		    return true;
		}
	}
	return super.handleEvent(evt);
    }

    public boolean action(String cmd, Event evt) {
	if (cmd.equals("force.quit")) {
	    Session.exit(0);
	    return true;
	}

	if (cmd.startsWith("follow.link")) {
	    // follow.link expects the link URL as the event target.
	    push((URL)evt.target, 0, "_top");
	    return true;
	}
	if (cmd.equals("redisplay")) {
	    viewport.redisplay();
	    return true;
	}
	if (cmd.startsWith("fontsize.")) {
	    // fontsize.4 stores 4 as html.default.size, saves, then notifies every registered font
	    // listener.
	    I18N.putProperty("html.default.size",
			     cmd.substring("fontsize.".length()));
	    Globals.save();
	    Vector pr = Session.getFontChangeRegistry().getRegistered();
	    for (int j = 0; j < pr.size(); j++)
		((FontChangeNotice)pr.elementAt(j)).fontChangeNoticeEvent();
	    return true;
	}

	return super.action(cmd, evt);
    }

    //
    // Implement DocumentWindowObserver
    //

    public int docwinNotify(DocumentWindowEvent docwinEvent) {
	// rc stays DOCWIN_CONTINUE unless a dev: branch below handles the URL and sets DOCWIN_ABORT.
	int rc = DOCWIN_CONTINUE;
	// Only a resolve-URL event is cast to one.
	if (docwinEvent.getType() == DOCWIN_RESOLVE_URL_EVENT) {
	    DocumentWindowResolveURLEvent resolveEvent = (DocumentWindowResolveURLEvent)docwinEvent;
	    String url =  resolveEvent.getRequestedURLString();
	    if (url.equals("dev:createproject")) {
		// create a new project
		rc = DOCWIN_ABORT;
		// A failed dispatch is ignored; the project event is posted only if the main IDE frame
		// exists.
		try { EnvDispatch.dispatch("jws.showwin.mainide"); } catch (Exception e) {};		    
		Frame ide = Session.getMainIDE();
		setBusy();
		if (ide != null) {
		    ide.postEvent(new Event(this, Event.ACTION_EVENT,
					    "jws.project.create"));
		}
		setNotBusy();
		hide();
	    } else if (url.equals("dev:projectmanager")) {
		// edit an existing project
		rc = DOCWIN_ABORT;
		try { EnvDispatch.dispatch("jws.showwin.mainide"); } catch (Exception e) {};
		Frame ide = Session.getMainIDE();
		setBusy();
		if (ide != null) {
		    ide.postEvent(new Event(this, Event.ACTION_EVENT,
					    "jws.portfolio.update"));
		}
		setNotBusy();
		hide();
	    } else if (url.startsWith("dev:help ")) {
		rc = DOCWIN_ABORT;
		setBusy();		    
		// The topic is everything after "dev:help ", e.g. "dev:help index" shows index.
		Session.showHelp(url.substring("dev:help ".length()));
		setNotBusy();
	    } else if (url.startsWith("dev:start ")) {
		try {
		    setBusy();		    
		    // 10 is the length of "dev:start "; the rest goes to the dispatcher, and the window
		    // stays open when the URL ends in help:. A thrown dispatch skips the remaining steps,
		    // leaving rc at DOCWIN_CONTINUE.
		    EnvDispatch.dispatch(url.substring(10));
		    setNotBusy();
		    if (!url.endsWith("help:")) {
			hide();
		    }
		    rc = DOCWIN_ABORT;
		} catch (Exception e) {
		}
	    } else if (url.startsWith("dev:closewin")){
		rc = DOCWIN_ABORT;
		// closewin is not handled by this class's action, so it reaches the superclass.
		action("closewin", null);
	    } else if (url.startsWith("dev:quit")) {
		rc = DOCWIN_ABORT;
		action("force.quit", null);
	    }
	}
	return rc;
    }

    /**
     * Called from the PropertiesWindow constructor for js2 and jwspro to add the startup assistant
     * card.
     */
    public static void initPropsCard(PropertiesWindow propswin,
				     Frame owner) {
	propswin.add("startupassistant",
		     new StartupAssistantProps(owner));
    }
}
