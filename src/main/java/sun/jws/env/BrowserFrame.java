/*
 * Builds the browser window on ViewerFrame, adding a navigation toolbar, a right footer cell and
 * the "jws.main.browser." commands. A static position is shared by all browser windows, so each
 * new one opens offset by (40, 35) from the previous one. The stop button is enabled while a
 * document loads, based on status events in docwinNotify. It is disabled when loading ends or on
 * "jws.parse.done".
 */
package sun.jws.env;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.Panel;
import java.awt.Point;

import sun.jpro.i18n.I18N;
import sun.jws.awt.RaisedPanel;
import sun.jws.awt.UserImageButton;
import sun.jws.awt.UserMenuBar;
import sun.jws.base.DocumentController;
import sun.jws.base.Globals;
import sun.jws.base.VersionException;
import sun.jws.html.Document;
import sun.jws.html.DocumentWindowEvent;
import sun.jws.html.DocumentWindowStatusEvent;

/**
 * Browser window: a viewer frame with a navigation toolbar and a right
 * footer message area.
 */
public class BrowserFrame extends ViewerFrame {

    static final String rightFooterMess              = "jws.rightfooter.message:";

    /**
     * Position of the most recent browser window. The first window records its own location
     * instead of moving.
     */
    static Point pos;

    Panel rightFooterPanel;
    Label rightFooter;

    private UserImageButton stopButton = null;

    BrowserFrame(DocumentController dc, String initialURL) {
	super(dc, "browserframe", initialURL);
        init();
    }

    BrowserFrame(DocumentController dc, Document doc) {
	super(dc, "browserframe", doc);
        init();
    }

    private void init() {

        // For the "jws" product, the window stops using the session registry.
        if (Globals.getProductShortName().equals("jws")) {
            setUseSessionRegistry(false);
        }
        
        // cascade each new browser window from the previous one
        if (pos == null)
	    pos = new Point(location().x, location().y);
	else {
	    pos.x += 40;
	    pos.y += 35;
	    move(pos.x, pos.y);
	}

	// The toolbar must exist before initToolbar fills it.
	toolbar = new ToolBar(name);
        initializeMenus();
	initToolbar();

        int i = 1;
        Menu viewMenu = menubar.getMenu(name + ".viewmenu");
        CheckboxMenuItem cb;
        // The view menu item at index 1 is cast to a checkbox and set from "<name>.navbar.show",
        // with a default of true.
        cb = (CheckboxMenuItem) viewMenu.getItem(i++);
        cb.setState(I18N.getBoolean(name + ".navbar.show", true));   

        menubar.getMenu(name + ".filemenu." + 
                        Globals.getProductShortName());
        
        GridBagLayout gridbag = (GridBagLayout) bottomPanel.getLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        // With weightx 0 and REMAINDER, the right footer takes its own width at the end of the
        // row, and the message cell keeps the rest.
        c.weightx = 0.0;

        rightFooterPanel = new RaisedPanel(RaisedPanel.LOWERED);
	rightFooterPanel.setLayout(new BorderLayout());
	rightFooterPanel.add("Center", rightFooter = new Label("", Label.LEFT));
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(rightFooterPanel, c);
	bottomPanel.add(rightFooterPanel);
        // Hidden until showRightFooter gets non-empty text.
        rightFooterPanel.hide();
        
    }
    

    public void pushInitialURL() {
	// Does nothing without an initial URL. The default home URL is checked by HomeURLTester with a
	// product-specific fallback; any other URL is pushed straight into "_top".
	if (initialURL != null) {
	    String defaultHome = I18N.getDefaultProperty(name + 
                                                         ".home.url");
            String fallbackHome = I18N.getMessage(name + ".fallbackhome.url." +
                                                  Globals.getProductShortName());

            if (initialURL.equals(defaultHome)) {
		new HomeURLTester(initialURL, fallbackHome, this).start();
	    }
	    else {
		push(initialURL, 0, "_top");
	    }
        }
    }
    
    public void showRightFooter(String s) {
	rightFooter.setText(s);
	rightFooter.invalidate();
	// Shows the panel only for non-empty text, so null or "" hides it again.
	rightFooterPanel.show(s != null && s.length() > 0);
	bottomPanel.validate();
    }


    public boolean action(String cmd, Event evt) {

        if (evt != null && evt.target != null && 
            evt.target instanceof CheckboxMenuItem) {
            boolean newState = ((CheckboxMenuItem) evt.target).getState();
            String stateString = String.valueOf(newState);
        }

        // "jws.main.browser.ide" opens the main IDE window. Other commands push the URL from
        // "<cmd>.button.url"; for example, home reads "jws.main.browser.home.button.url". Without
        // that property, the suffix ("home") is reposted as an action. Every branch returns true.
        if (cmd.startsWith("jws.main.browser.")) {
	    showStatus(null);
	    if (cmd.equals("jws.main.browser.ide")) {
		try {
		    EnvDispatch.dispatch("jws.showwin.mainide");
		} catch (VersionException e) {
                }
	    } else {
		String url;
		if ((url = 
		     I18N.getNonLocalizedString(cmd + 
						".button.url")) != null) {
		    push(url);
                }
		else
		    postEvent(new Event(this, Event.ACTION_EVENT, 
                                        cmd.substring("jws.main.browser.".length())));
	    }
	    return (true);
	}

	if (cmd.startsWith(rightFooterMess)) {
	    showRightFooter(cmd.substring(rightFooterMess.length()));
	    return true;
	}
        if (cmd.equals("jws.parse.done")) {
            // Parsing finished, so the stop button is disabled; the command still goes on to the
            // superclass.
            stopButton.disable();
        }

        return (super.action(cmd, evt));
    }
    
    public UserMenuBar getUserMenuBar() {
        return menubar;
    }

    public int docwinNotify(DocumentWindowEvent docwinEvent) {
        // type 6 is a status event; status 1 = loading, 4/5 = finished
        switch(docwinEvent.getType()) {
          case 6: {
              DocumentWindowStatusEvent statusEvent =
                  (DocumentWindowStatusEvent)docwinEvent;
              int status = statusEvent.getStatus();
              // Status 1 enables the stop button, and statuses 4 and 5 disable it; the event is
              // always passed on to the superclass.
              switch(status) {
                case 1:
                    if (stopButton != null) {
                        stopButton.enable();
                    }
                    break;
                case 4:
                case 5:
                    if (stopButton != null) {
                        stopButton.disable();
                    }
                    break;
              }
          }
        }
        return super.docwinNotify(docwinEvent);
    }
        

    private void initToolbar() {
	toolbar.add(new UserImageButton("jws.main.browser.home"));
	toolbar.add(new UserImageButton("jws.main.browser.reload"));
	toolbar.add(stopButton =
                    new UserImageButton("jws.main.browser.stop"));
	toolbar.add(new UserImageButton("jws.main.browser.print"));
	toolbar.add(new UserImageButton("jws.main.browser.find"));
        if (Globals.HTMLEditorAvailable()) {
	  toolbar.add(new UserImageButton("jws.main.browser.htmledit"));
        }
        // Starts disabled until a loading status event arrives.
        stopButton.disable();
    }
}
