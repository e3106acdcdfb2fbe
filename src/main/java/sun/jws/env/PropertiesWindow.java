/*
 * Shows a properties dialog for one settings category. It holds one PropsPanel card for that
 * category and, when the product short name is js2 or jwspro, an extra card named
 * startupassistant, above OK, Apply, Reset, Cancel and Help buttons. The static show caches one
 * window per category and reloads the cards whenever a hidden window is shown. Apply has each card
 * in cardPanel apply its fields, stops at the first refusal, then saves the global settings; OK
 * does the same and hides on success.
 */
package sun.jws.env;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.io.File;
import java.util.Hashtable;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BorderedPanel;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserTextButton;
import sun.jws.base.Globals;
import sun.jws.base.Session;
import sun.jws.source.SourceText;

public class PropertiesWindow extends UserDialog {
    static PropertiesWindow globalWin = null;
    static final String propName = "propswin";
    static final String menuName = "properties.";
    Frame owner;
    BorderedPanel cardPanel;
    private PropsPanel webBrowserCard = null;
    private PropsPanel proxiesCard = null;
    private PropsPanel changeManagerCard = null;
    private PropsPanel editorCard = null;
    private PropsPanel consoleCard = null;
    private PropsPanel compilerCard = null;
    private PropsPanel keyboardCard = null;
    private String currentfolder = null;
    private String prod;

    /**
     * subcat picks the one card that is built and is kept as currentfolder, which later selects
     * the help key and the editor step in apply; an unknown subcat builds no category card.
     */
    public PropertiesWindow(Frame frm, String frameName, String subcat) {
        super(frm, "propswin");

        owner = frm;
        currentfolder = subcat;
        prod = Globals.getProductShortName();

        String sep = File.separator;

        setLayout(new BorderLayout());

        String paneltitle =
            I18N.getNonLocalizedString(propName + ".title");
        String panellabel =
            I18N.getNonLocalizedString("tab." + subcat + ".text");
        setTitle(I18N.fmtMsg("sun.jws.env.PropertiesWindow.{0}__-__{1}"
                           , paneltitle, panellabel));

        cardPanel = new BorderedPanel("", 30, Color.black);
        add("Center", cardPanel);

        if (subcat.equals("proxies")) {
            cardPanel.add("proxies", proxiesCard = new ProxyPanel(owner));
        }
        else if (subcat.equals("webBrowser")) {
            cardPanel.add("webBrowser", webBrowserCard = new WebBrowserPanel(owner));
        }
        else if (subcat.equals("proxies")) {
            cardPanel.add("proxies", proxiesCard = new ProxyPanel(owner));
        }
        else if (subcat.equals("change")) {
            cardPanel.add("change", changeManagerCard = new ChangePanel(owner));
        }
        else if (subcat.equals("editor")) {
            cardPanel.add("editor", editorCard = new EditorPanel(owner));
        }
        else if (subcat.equals("keyboard")) {
            cardPanel.add("keyboard",
                          keyboardCard = new KeyboardPanel(owner));
        }
	else if (subcat.equals("console")) {
            cardPanel.add("console",
                                consoleCard = new ConsolePanel(owner));
	}
        else if (subcat.equals("compiler")) {
            cardPanel.add("compiler", compilerCard = new CompilerPanel(owner));
        }
	// The extra card goes into cardPanel as well, so reset and apply visit it too.
	if (prod.equals("js2") || prod.equals("jwspro")) {
	    // Show auxilary panel
	    StartupAssistant.initPropsCard(this, owner);
	}
                  
        addButtons(this);
        pack();
    }

    /**
     * Routes a named card into cardPanel, as initPropsCard does; it must be a PropsPanel because
     * reset and apply cast every child of cardPanel.
     */
    public void add(String name, PropsPanel panel) {
        cardPanel.add(name,panel);
    }

    /**
     * action matches these buttons by the end of the event argument, so the keys must keep their
     * ok, apply, reset, cancel and help endings.
     */
    void addButtons(Container cont) {
        Panel buttons = new Panel();
        cont.add("South",buttons);
        buttons.add(new UserTextButton("jws.ok"));
        buttons.add(new UserTextButton("jws.apply"));
        buttons.add(new UserTextButton("jws.reset"));
        buttons.add(new UserTextButton("jws.cancel"));
        UserTextButton helpButton;
        buttons.add(helpButton = new UserTextButton("jws.help"));
    }

    static Hashtable globalWindows = new Hashtable();
    public static synchronized void show(Frame frm, String frameName, String subcat) {
        // A menu command such as "properties.editor" becomes "editor", so menu callers and direct
        // callers share one cached window.
        if (subcat.startsWith(menuName)) {
            subcat = subcat.substring(menuName.length());
        }
        PropertiesWindow win = (PropertiesWindow)globalWindows.get(subcat);
        if (win == null) {
            win = new PropertiesWindow(frm, frameName, subcat);
            globalWindows.put(subcat, win);
        }
        win.show(subcat);
    }

    public synchronized void show(String subcat) {
        // Reloading only when hidden drops edits left unapplied by Cancel or close, while
        // re-showing an open window keeps them.
        if (!isVisible()) {
            reset();
        }
        show();
    }

    /**
     * An event handler for this object.  Users can override
     * this to extend functionality.
     *
     * @param e The event to handle.
     * @see #postEvent
     * @see #action
     */
    public boolean handleEvent(Event e) {
        if (e.id == Event.WINDOW_DESTROY) {
            // Hiding keeps the cached window in globalWindows for the next show.
            hide();
            return true;
        }
        return super.handleEvent(e);
    }

    public boolean action(Event evt, Object obj) {
        if (evt.target instanceof Button) {
            String name = (String)evt.arg;
            if (name.endsWith("ok") || name.endsWith("apply")) {
                // A refused apply keeps the window open for correction; OK hides only after full
                // success.
                if (!apply())
                    return true;
                if (name.endsWith("ok"))
                    hide();
                return true;
            }
            if (name.endsWith("reset")) {
                reset();
            	return true;
            }
            if (name.endsWith("cancel")) {
                hide();
                return true;
            }
            if (name.endsWith("help")) {
                Session.showHelp(propName + "." + currentfolder + ".help.url");
                return true;
            }
        }
        return false;
    }

    void reset() {
        Panel innerPanel = cardPanel;
        int n = innerPanel.getComponentCount();
        for (int i = 0; i < n; i++) {
            PropsPanel p = (PropsPanel)innerPanel.getComponent(i);
            p.reset();
        }
    }

    private boolean apply() {
        Panel innerPanel = cardPanel;
        int n = innerPanel.getComponentCount();
        // Cards apply in component order and the loop stops at the first false, so earlier cards
        // keep the changes they already wrote while later cards and the save are skipped.
        for (int i = 0; i < n; i++) {
            PropsPanel p = (PropsPanel)innerPanel.getComponent(i);
            if (!p.apply())
                return false;
        }
	// Only the editor category pushes the editor card's syntax highlighting flag to SourceText.
	if (currentfolder.equals("editor")) {
            sun.jws.source.SourceText.changeEditorProperties(editorCard.syntaxHighlightingOn);
	}
        // A failed save shows the settings source path and returns false, so OK leaves the window
        // open.
        if (!Globals.save()) {
            ErrorDialog.show(owner, 
                              I18N.fmtMsg(".saveerror",
                                          Globals.getSource().getPath()));
            return false;
        }
        return true;
    }

    public void showError(String msg, String arg) {
        // Keys are passed without the propswin prefix, e.g. ".badhostname" becomes
        // "propswin.badhostname".
        ErrorDialog.show(owner, I18N.fmtMsg(propName + msg, arg));
    }
}
