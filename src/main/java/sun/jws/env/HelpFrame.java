/*
 * Runs the help browser on top of ViewerFrame: a toolbar with help buttons and a search field,
 * commands that move between help pages, and a background HelpSearch. Pressing Enter in the search
 * field creates the HelpSearch the first time. Later searches reuse it with the new pattern,
 * ending any search still running first. Escape and "stop" end a running search. Otherwise they
 * fall back to the base handling. "jws.main.helpbrowser." commands look for a product-specific URL
 * first, then a generic one. With neither, they are posted again as an action named by the
 * command's suffix.
 */
package sun.jws.env;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextField;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserImageButton;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserMenu;
import sun.jws.awt.UserTextField;
import sun.jws.base.DocumentController;
import sun.jws.base.Globals;
import sun.jws.base.VersionException;

public class HelpFrame extends ViewerFrame {
    UserTextField searchField;
    HelpSearch helpSearch;
    MenuItem stopItem;
    String stopLoadingLabel;
    String stopSearchingLabel;

    static final String propName = "helpframe";

    public HelpFrame() {
	// Built with no controller and no initial URL.
	super((DocumentController)null, propName, (String)null);

	toolbar = new ToolBar(name);
	// Except for "studiopage" and when no IDE is present, the fourth item is removed from the
	// product's navigate menu.
	if (!Globals.getProductShortName().equals("studiopage") && !Globals.IDEAvailable())
	    menubar.getMenu(name + ".navigatemenu." + 
		    Globals.getProductShortName()).remove(3);
	initializeMenus();
	stopItem = menubar.getMenuItem("stop");
	stopLoadingLabel = stopItem.getLabel();
	stopSearchingLabel = I18N.getMessage("helpframe.filemenu.stopsearching");
	initToolbar();

	UserMenu viewMenu =  menubar.getMenu(name + ".viewmenu");
	CheckboxMenuItem cb;
	// The checkbox takes its stored setting, which defaults to whether the navbar is visible now.
	if ((cb = (CheckboxMenuItem) viewMenu.getItem("navbar.show?")) != null) {
	    cb.setState(I18N.getBoolean(name + ".navbar.show", 
					navbar.isVisible()));
	}

	setUseSessionRegistry(false);
    }

    public boolean keyUp(Event evt, int key) {
	if (key == Event.ESCAPE) {
	    // Escape only stops a search that is running; otherwise the base frame handles the key.
	    if (helpSearch != null && helpSearch.isAlive()) {
		helpSearch.done();
		return true;
	    } else {
		return super.keyUp(evt, key);
	    }
	}
	return super.keyUp(evt, key);
    }

    public boolean action(String cmd, Event evt) {
	// Enter in the search field starts a search.
	if (evt != null && evt.target == (Object)searchField) {
	    if ((helpSearch != null)) {
		if (helpSearch.isAlive())
		    helpSearch.done();
		helpSearch.setPattern(searchField.getText());
	    } else {
		setBusy();
		Cursor cursor = searchField.getCursor();
		searchField.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		showStatus(I18N.getMessage(name + ".initializing.text"));
		// Creating the search can take a while, so a wait cursor and a status message are shown
		// until it returns.
		helpSearch = new HelpSearch(this, searchField.getText());
		clearStatus(null);
		searchField.setCursor(cursor);
		setNotBusy();
	    }
	    // A false result means the search database is missing.
	    if (!helpSearch.search()) {
		showStatus(I18N.getMsg("sun.jws.env.HelpFrame.Search__DB__missing"));
	    }
	    return true;
	} else if (evt != null && evt.target instanceof TextField) {
	    // Other text fields return false so their events get default handling.
	    return false;
        } else if (cmd.startsWith("jws.main.helpbrowser.")) {
	    showStatus(null);
	    if (cmd.equals("jws.main.helpbrowser.ide")) {
	        try {
		    EnvDispatch.dispatch("jws.showwin.mainide");
	        } catch(VersionException e) {
	        }
	    } else {
	        // For "jws.main.helpbrowser.index", the code tries ".url.<product>" first, then
	        // ".url". If neither exists, it posts "index" as a new action event.
	        String url = I18N.getNonLocalizedString(cmd + ".url." + 
		             Globals.getProductShortName());
	        if (url == null) 
                    url = I18N.getNonLocalizedString(cmd + ".url");
	        if (url != null) {
                    push(url);
	        } else {
		    postEvent(new Event(this,
		 	 		Event.ACTION_EVENT,
			 		cmd.substring("jws.main.helpbrowser.".length())));
                }
	    }
	    return true;
        } else if (cmd.equals("help")) {
	    show();
	    showStatus(null);
	    push(I18N.getNonLocalizedString("button.jws.main.help.url"));
 	    return true;
        } else if (cmd.startsWith("help ")) {
	    show();
	    showStatus(null);
	    push(cmd.substring("help ".length()));
 	    return true;
        } else if (cmd.equals("home")) {
	    showStatus(null);
	    push(I18N.getNonLocalizedString("jws.help.home.url"));
	    return true;
	} else if (cmd.equals("stop")) {
	    if (helpSearch != null && helpSearch.isAlive()) {
		helpSearch.done();
		return true;
	    } else {
		return super.action(cmd, evt);
	    }
        } else {
	    return super.action(cmd, evt);
        }
    }

    private void initToolbar() {
	toolbar.setLayout(new BorderLayout());

	Panel p = new Panel();
	toolbar.add("West", p);
	p.setLayout(new FlowLayout(FlowLayout.LEFT, 
				   I18N.getInt("helpframe.toolbar.button.spacer",8), 4));
	p.add(new UserImageButton("jws.main.helpbrowser.print"));
	p.add(new UserImageButton("jws.main.helpbrowser.find"));
	p.add(new UserImageButton("jws.main.helpbrowser.contents"));
	p.add(new UserImageButton("jws.main.helpbrowser.index"));
	// The tutorial button appears only when the IDE is available.
	if (Globals.IDEAvailable())
	    p.add(new UserImageButton("jws.main.helpbrowser.tutorial"));

	p = new Panel();
	p.setFont(I18N.getFont("jws.font"));
	p.add(new UserLabel(name + ".search.label", Label.RIGHT));
	searchField = new UserTextField(name + ".search.textfield");
	p.add(searchField);
	toolbar.add("East", p);
    }
}
