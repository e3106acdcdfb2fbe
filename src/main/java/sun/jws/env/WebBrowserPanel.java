package sun.jws.env;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.net.URL;

import java.awt.GridLayout;
import sun.jpro.i18n.I18N;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.awt.UserURLDialog;
import sun.jws.awt.UserURLDialogCallback;

/**
 * The Web Browser panel for PropsWindow.
 */
class WebBrowserPanel extends PropsPanel
	implements UserURLDialogCallback {

    /**
     * The key for the panel title.
     */
    final static String titleProp = "webBrowser";

    // The home page
    TextField homePage;

    // The key for the home page
    final static String homePageProp = "browserframe.home.url";

    /*
     * Current, default, and browse buttons for the init home
     * page. The current button places the URL of the page
     * currently shown by the owner in the "home page" field.
     * Default restores the default property value. The browse
     * button brings up a URL dialog.
     */
    private UserTextButton currentButton;
    private UserTextButton defaultButton;
    private UserTextButton browseButton;
    private UserURLDialog openURLDialog;

    /**
     * Create the Web Browser panel, given an owner window
     */
    WebBrowserPanel(Frame owner) {
        super(new GridLayout(0, 1), owner);
	Panel box = this;
	String propstr = "propswin.homepage";
	box.add(new Label());
	Panel p = new Panel();
	p.add(new UserLabel(propstr, Label.LEFT));
	p.add(currentButton = new UserTextButton(propstr + ".current"));
	p.add(defaultButton = new UserTextButton("jws.default"));
	p.add(browseButton = new UserTextButton("jws.browse"));
	box.add(p);
	box.add(homePage = new UserTextField());
    }

    /**
     * Apply changes made in the Web Browser panel.
     */
    boolean apply() {
	// A blank or whitespace-only entry is replaced by the default and shown back, so the field
	// matches what is saved. This always returns true.
	String homePageName = homePage.getText().trim();
	if (homePageName.length() == 0) {
	    homePageName = I18N.getDefaultProperty(homePageProp);
	    homePage.setText(homePageName);
	}
	// This key follows ViewerFrame's "<name>.home.url" pattern for a frame named "browserframe".
	I18N.putProperty(homePageProp, homePageName);

	return true;
    }

    /**
     * Reset the fields in the panel with current property values.
     */
    void reset() {
	homePage.setText(I18N.getNonLocalizedString(homePageProp));
    }

    /**
     * Process userURLDialog callbacks.
     */
    public void userURLDialogDismissed(URL url) {
	// A null URL leaves the field unchanged.
	if (url != null)
	    homePage.setText(url.toString());
    }

    /**
     * Process events.
     */
    public boolean action(Event evt, Object obj) {
	if (evt.target == currentButton) {
	    // The owner must be an HTMLFrame, or this cast fails.
	    homePage.setText(((HTMLFrame)owner).getURLString());
	    return true;
	} else if (evt.target == defaultButton) {
	    homePage.setText(I18N.getDefaultProperty(homePageProp));
	    return true;
	} else if (evt.target == browseButton) {
	    // loadAll reuses the existing dialog, and the chosen URL arrives later through
	    // userURLDialogDismissed. The browse event itself returns false.
	    openURLDialog = UserURLDialog.loadAll(openURLDialog, owner, this);
	}
	return false;
    }
}
