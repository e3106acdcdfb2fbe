/*
 * Main window of a visual design tool. It builds a toolbar of image buttons, a tutorial panel and
 * a tooltip window around a palette panel, and turns every "vj" command from menus or buttons into
 * calls on the controller, the design (logical) view or the GUI (physical) view. It keeps toolbar
 * buttons and menu items in step with whether the design has components and how many are selected;
 * container status notifications drive this through setCommandState. View and layout preferences
 * live in mainProps: initMainProps loads them from I18N properties, the menu handlers change them,
 * and saveMainProps writes them back. setViews must run before any command that touches logView,
 * physView or mainProps.
 */
package sun.jws.vj.ui;

import com.sun.jpro.kfc.beans.imagebutton.ImageButton;
import com.sun.jpro.kfc.beans.imagebutton.ImageButtonPanel;
import com.sun.jpro.kfc.beans.imagebutton.TooltipInterface;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJResourceLocator;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.globals.VJGlobals;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserMenu;
import sun.jws.base.Globals;
import sun.jws.base.Session;
import sun.jws.env.BasicFrame;
import sun.jws.vj.ui.util.VJToolbarButtonPanel;
import sun.jws.vj.ui.util.VJTooltipWindow;
import sun.jws.vj.workspace.VJProject;

/**
 * Frame that acts as the tooltip callback for its buttons and as an observer of design container
 * status changes.
 */
public class VJMainWindow extends BasicFrame
    implements TooltipInterface, VJContainerObserver {

    // menu item state command prefixes
    static final String DISABLE_MENU_STR = "disable.menuitem:";
    /**
     * Each prefix is joined to a menu command name and passed to super.action, so
     * "enable.menuitem:" plus "vjPaste" gives "enable.menuitem:vjPaste".
     */
    static final String ENABLE_MENU_STR  = "enable.menuitem:";

    // views
    protected VJLogView logView;
    /**
     * logView and physView stay null until setViews, so the menu and toolbar handlers that use
     * them depend on that call.
     */
    protected VJPhysView physView;
    protected VJPaletteInterface palette;

    protected VJTooltipWindow tooltipWin; // Toplevel window rendering tooltip

    // toolbar buttons
    protected ImageButtonPanel toolbar;
    /**
     * Each button is created in initToolbar. Its first constructor argument is the command string
     * that action() dispatches on. setCommandState turns the buttons on and off.
     */
    protected ImageButton  tbNewButton;
    protected ImageButton  tbOpenButton;
    protected ImageButton  tbSaveButton;
    protected ImageButton  tbGenerateButton;
    protected ImageButton  tbPropButton;
    protected ImageButton  tbCutButton;
    protected ImageButton  tbCopyButton;
    protected ImageButton  tbPasteButton;
    protected ImageButton  tbHelpButton;

    // command state
    protected boolean componentsExist = true;
    /**
     * The last values applied by setCommandState. They let it skip redundant updates, and
     * containerStatusChangeNotify reuses the count in cases 3 and 4.
     */
    protected int     componentsSelectedCount;


    // main properties
    protected VJMainProps mainProps;

    // controller to access universe
    protected VJController controller;

    // GUI Window customizer
    protected VJGUIWindowCustomizer guiWindowCustomizer;

    // Log Window customizer
    protected VJLogWindowCustomizer logWindowCustomizer;

    // Pointer to the tutorial GIF panel
    // so that it can be turned off
    protected Panel tutorialPanel;

    /**
     * Builds the frame's contents and registers it as the global top-level frame. The views are
     * attached later through setViews.
     */
    public VJMainWindow(VJController controller, Panel palettePanel) {
        super (null, "vj");
        this.controller = controller;

        // Runs before anything is added to viewerPanel or topPanel below.
        initializeComponents();

        // The palette fills the centre of the viewer. The tutorial panel is added on its east side
        // later.
        viewerPanel.add("Center", palettePanel);

        // add toolbar
        initToolbar();

        // put up the tutorial panel
        initTutorial();

        // Create the tooltip window
        tooltipWin = new VJTooltipWindow(this);

        // No LogView associated yet

        logView = null;

        // set Global TopLevelFrame so that other places can access
        VJGlobals.setTopLevelFrame(this);

        // componentsExist starts as true, so this call passes the early-bail test in
        // setCommandState and really disables every component-dependent button and menu item at
        // startup.
        setCommandState(false, 0);
    }

    /**
     * Builds the toolbar as groups (file, clipboard, customize, generate, help) split by 10-pixel
     * spacers. The last argument to each button is this window, which supplies showTooltip and
     * clearTooltip through TooltipInterface.
     */
    protected void initToolbar() {
        try {
            // Create a top panel to hold the toolbar in
            toolbar = new VJToolbarButtonPanel(5,0);

            // Each icon name is appended to this prefix, so the New button loads
            // "images/js_toolbar_new_24.gif".
            String resPath = "images/js_toolbar_";

            // "vjNew" is both the button's command and the branch in action() that saves
            // preferences and starts a new design.
            tbNewButton = new ImageButton("vjNew",
                VJResourceLocator.loadImage(resPath+"new_24.gif"),
                     null,I18N.getMsg("sun.jws.vj.ui.New"),
                       I18N.getMsg("sun.jws.vj.ui.NewDesc"), this);
            toolbar.add(tbNewButton);
                // -- enabled at all times

            tbOpenButton = new ImageButton("vjOpen",
                VJResourceLocator.loadImage(resPath+"open_24.gif"),
                     null,I18N.getMsg("sun.jws.vj.ui.Open"),
                        I18N.getMsg("sun.jws.vj.ui.OpenDesc"), this);
            toolbar.add(tbOpenButton);
                // -- enabled at all times

            tbSaveButton = new ImageButton("vjSave",
                VJResourceLocator.loadImage(resPath+"save_24.gif"),
                        null,I18N.getMsg("sun.jws.vj.ui.Save"),
                         I18N.getMsg("sun.jws.vj.ui.SaveDesc"), this);
            // The enabled state of Save is set through setSaveCommandState, which also updates the
            // matching menu item.
            toolbar.add(tbSaveButton);
                // -- enable if components present

            // add the spacer
            toolbar.addSpacer(10);

            tbCutButton = new ImageButton("vjCut",
                VJResourceLocator.loadImage(resPath+"cut_24.gif"),
                        null,I18N.getMsg("sun.jws.vj.ui.Cut"),
                        I18N.getMsg("sun.jws.vj.ui.CutDesc"), this);
            toolbar.add(tbCutButton);
                // -- enable if components selected

            tbCopyButton = new ImageButton("vjCopy",
                VJResourceLocator.loadImage(resPath+"copy_24.gif"),
                     null,I18N.getMsg("sun.jws.vj.ui.Copy"),
                     I18N.getMsg("sun.jws.vj.ui.CopyDesc"), this);
            toolbar.add(tbCopyButton);
                // -- enable if components selected

            tbPasteButton = new ImageButton("vjPaste",
                VJResourceLocator.loadImage(resPath+"paste_24.gif"),
                     null,I18N.getMsg("sun.jws.vj.ui.Paste"),
                     I18N.getMsg("sun.jws.vj.ui.PasteDesc"), this);
            toolbar.add(tbPasteButton);
                // -- enable if clipboard has stuff

            // add a spacer
            toolbar.addSpacer(10);

            // Its command "vjEditProps" opens the customizer for the first selected component.
            tbPropButton = new ImageButton("vjEditProps", 
                VJResourceLocator.loadImage(resPath+"customize_selected_24.gif"),
                         null,I18N.getMsg("sun.jws.vj.ui.CustomizeComponent"),
                     I18N.getMsg("sun.jws.vj.ui.CustCompDesc"), this);
            toolbar.add(tbPropButton);
                // -- enable if a single component is selected

            // add a spacer
            toolbar.addSpacer(10);

            // The toolbar Generate passes VJ_UNKNOWN to the controller. The menu variants pass a
            // specific project type.
            tbGenerateButton = new ImageButton("vjGenerate", 
                VJResourceLocator.loadImage(resPath+"generate_24.gif"),
                     null,I18N.getMsg("sun.jws.vj.ui.Generate"),
                     I18N.getMsg("sun.jws.vj.ui.GenerateDesc"), this);
            toolbar.add(tbGenerateButton);
                // -- enable if component present

            // add a spacer
            toolbar.addSpacer(10);

            tbHelpButton = new ImageButton("vjHelp", 
                VJResourceLocator.loadImage(resPath+"help_24.gif"),
                         null,I18N.getMsg("sun.jws.vj.ui.Help"),
                     I18N.getMsg("sun.jws.vj.ui.HelpDesc"), this);
            toolbar.add(tbHelpButton);
                // -- enabled at all times.

            topPanel.add("North",toolbar);
        } catch (Exception e) {
            // Adding the toolbar to topPanel is the last step of the try block. Any exception
            // while loading an image therefore leaves the toolbar off the window, and the buttons
            // created so far are still referenced by the fields.
            Warning.print (I18N.getMsg("sun.jws.vj.ui.PopulateToolbarErr"));
            ConsoleWarning.printStackTrace (e);
        }
    }

    /**
     * Builds a panel with the tutorial image button above a centred label and places it east of
     * the viewer. Its visibility is later governed by mainProps.showTutorial.
     */
    protected void initTutorial() {
        tutorialPanel = new Panel(new BorderLayout());
        GridBagLayout gbl = new GridBagLayout();
        // The GridBagLayout replaces the BorderLayout passed to the constructor; all later
        // placement uses gbl and gbc.
        tutorialPanel.setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets  = new Insets(0,0,0,0);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor  = GridBagConstraints.CENTER;

        try {
            // now add the tutorial button
            String tutGif="images/js_tutorial_vj.gif";
            // The "vjTutorial" command makes action() ask the controller for the startup screen.
            // The button has no short tooltip label, only the status description.
            ImageButton tutButton = new ImageButton("vjTutorial",
              VJResourceLocator.loadImage(tutGif),
              null, null, I18N.getMsg("sun.jws.vj.ui.StartTutorial"),
              this);
            gbl.setConstraints(tutButton, gbc);
            tutorialPanel.add(tutButton);

            // Row 1 puts the label under the button, and HORIZONTAL fill stretches it to the
            // column width.
            gbc.gridy = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;

            // label describing it
            Label tutLabel = new Label(I18N.getMsg(
              "sun.jws.vj.ui.WhereDoIStart"), Label.CENTER);
            gbl.setConstraints(tutLabel, gbc);
            tutorialPanel.add(tutLabel);

            // add this tutorial panel to the East
            viewerPanel.add("East", tutorialPanel);
        } catch (Exception e) {
            // On failure the panel is never added to viewerPanel, but tutorialPanel is already
            // set. Later setVisible calls on it still run without error.
            ConsoleWarning.printStackTrace (e);
        }
    }

    protected VJController getController() {
        return controller;
    }

    protected void setController(VJController controller) {
        this.controller = controller;
    }

    /**
     * Shows the wait cursor while busy and restores the default afterwards. The state is passed on
     * only to customizer windows that currently exist and are visible.
     */
    public void setBusy(boolean busy) {
        if (busy) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        } else {
            setCursor(Cursor.getDefaultCursor());
        }
        if (guiWindowCustomizer != null && guiWindowCustomizer.isVisible()) {
            guiWindowCustomizer.setBusy(busy);
        }
        if (logWindowCustomizer != null && logWindowCustomizer.isVisible()) {
            logWindowCustomizer.setBusy(busy);
        }
    }

    /**
     * Disposes any earlier GUI window customizer before building a new one bound to the
     * controller's container, so at most one is held.
     */
    protected void customizeGUIWindow() {
        if (guiWindowCustomizer != null) {
            guiWindowCustomizer.dispose();
        }

        guiWindowCustomizer = new VJGUIWindowCustomizer(this, controller.container);
        guiWindowCustomizer.setVisible(true);
    }

    /**
     * Same replace pattern as customizeGUIWindow, but the old customizer is hidden before disposal
     * and the new one is bound to the controller's logical view.
     */
    protected void customizeDesignWindow() {
        if (logWindowCustomizer != null) {
            logWindowCustomizer.setVisible(false);
            logWindowCustomizer.dispose();
        }

        logWindowCustomizer = new VJLogWindowCustomizer(this, controller.getLogicalView());
        logWindowCustomizer.setVisible(true);
    }

    /**
     * Opens the controller's shared component customizer on the first element of the design view's
     * selection. An empty selection does nothing.
     */
    protected void customizeSelected() {
        Vector compList = logView.getSelection();
        if (!compList.isEmpty()) {
            Enumeration list = compList.elements();

            // customize the first selected component
            VJComponent c = (VJComponent)list.nextElement();
            // The customizer is reused: setCurrentNode points it at the new component, and it is
            // shown only if not already visible.
            VJComponentCustomizer dlg = controller.getComponentCustomizer();
            dlg.setCurrentNode(c);
            if (!dlg.isVisible()) {
                dlg.setVisible(true);
            }
        }
    }

    /**
     * Syncs the five View menu checkboxes with mainProps. With init true it copies mainProps into
     * the checkboxes and changes no panels; initMainProps has already applied the values. With
     * init false it reads each checkbox into mainProps and applies it to the window.
     */
    protected void setViewMenuState(boolean init) {
        // init from mainProps or from the menu.
        UserMenu viewMenu = menubar.getMenu("vj.viewmenu");
        UserMenu compMenu = (UserMenu) viewMenu.getItem("vj.showcompmenu");
        CheckboxMenuItem curMenu;
        boolean updateWin = false;

        // first we have the show toolbar
        curMenu = (CheckboxMenuItem)viewMenu.getItem("vjShowToolbar?");
        boolean curState;
        if (init) {
            curState = mainProps.showToolbar;
            curMenu.setState(curState);
        } else {
            curState = curMenu.getState();
            mainProps.showToolbar = curState;
            // A panel is shown or hidden only when its visibility differs from the checkbox. Only
            // a real change marks the window for relayout.
            if (topPanel.isVisible() != curState) {
                topPanel.setVisible(curState);
                updateWin = true;
            }
        }

        curMenu = (CheckboxMenuItem)viewMenu.getItem("vjShowStatusbar?");
        if (init) {
            curState = mainProps.showStatusbar;
            curMenu.setState(curState);
        } else {
            curState = curMenu.getState();
            mainProps.showStatusbar = curState;
            if (bottomPanel.isVisible() != curState) {
                bottomPanel.setVisible(curState);
                updateWin = true;
            }
        }

        curMenu = (CheckboxMenuItem)viewMenu.getItem("vjShowTutorial?");
        if (init) {
            curState = mainProps.showTutorial;
            curMenu.setState(curState);
        } else {
            curState = curMenu.getState();
            mainProps.showTutorial = curState;
            if (tutorialPanel.isVisible() != curState) {
                tutorialPanel.setVisible(curState);
                updateWin = true;
            }
        }
        // The relayout runs once, after all three panel checks, no matter how many panels changed.
        // The tooltip and customizer settings below do not affect layout.
        if (updateWin) {
            validate();
            invalidate();
            repaint();
        }

        curMenu = (CheckboxMenuItem)viewMenu.getItem("vjShowTooltips?");
        if (init) {
            curState = mainProps.showTooltips;
            curMenu.setState(curState);
        } else {
            curState = curMenu.getState();
            mainProps.showTooltips = curState;
            // Turning tooltips off leaves status-only mode: setStatusOnly receives the negated
            // checkbox state.
            VJTooltipWindow.setStatusOnly(!curState);
        }

        curMenu = (CheckboxMenuItem)viewMenu.getItem("vjShowCustomizer?");
        if (init) {
            curState = mainProps.showCustomizer;
            curMenu.setState(curState);
        } else {
            curState = curMenu.getState();
            mainProps.showCustomizer = curState;
            // This setting decides whether the container opens a customizer when a component is
            // added.
            controller.container.setCustomizeOnAdd(curState);
        }
    }

    /**
     * Same two-way sync as setViewMenuState, for the snap-to-grid and show-grid checkboxes of the
     * Layout menu. With init false the values are applied to physView.
     */
    protected void setLayoutMenuState(boolean init) {
        // init from mainProps or from the menu.
        UserMenu layoutMenu = menubar.getMenu("vj.layoutmenu");
        CheckboxMenuItem curMenu;
        boolean curState;

        // first we have the snap to grid
        curMenu = (CheckboxMenuItem)layoutMenu.getItem("vjSnapToGrid?");
        if (init) {
            curState = mainProps.snapGrid;
            curMenu.setState(curState);
        } else {
            curState = curMenu.getState();
            mainProps.snapGrid = curState;
            physView.setSnapMode(curState);
        }

        curMenu = (CheckboxMenuItem)layoutMenu.getItem("vjShowGrid?");
        if (init) {
            curState = mainProps.showGrid;
            curMenu.setState(curState);
        } else {
            curState = curMenu.getState();
            mainProps.showGrid = curState;
            // show mode 0 shows the grid, 1 hides it
            if (curState) {
                physView.setShowMode(VJPhysView.SHOW_GRID);
            } else {
                physView.setShowMode(VJPhysView.HIDE_GRID);
            }
        }
    }

    /**
     * Handles the three clipboard commands. "vjCopy" and "vjCut" build a clipboard object from the
     * current selection. Any other command string is treated as paste.
     */
    protected void cutcopypasteSelected (String command) {

        // get the three into a common boolean
        boolean     isCopy;

        // isCopy is true only for "vjCopy", so the same object-building code serves both cut and
        // copy.
        if( command.equals ("vjCopy") || command.equals ("vjCut"))
            isCopy = command.equals ("vjCopy");
        else {
            // this call is to paste
            if( Session.getClipBoard().get() != null &&
                  Session.getClipBoard ().get() instanceof
                       VJUIClipBoardObject) {
                VJUIClipBoardObject clipObj = (VJUIClipBoardObject)
                     Session.getClipBoard().get ();
                VJDesignContainer container;
                // Order matters: the clipboard object prepares its contents, everything is
                // deselected, the items are pasted into the container, and then only the pasted
                // components are selected.
                clipObj.paste ();
                container = controller.container;
                container.selectComponents (null, null, false);
                container.pasteItems (null, clipObj);
                container.selectComponents (null, clipObj.
                    getVJComponentList (), true);
            }
            // The paste path leaves paste enablement alone, since the clipboard contents are
            // unchanged.
            return;
        }

        // put the current selection of the views into a clipboard object
        VJUIClipBoardObject clipBoardObj = new VJUIClipBoardObject(
            logView,physView, isCopy);
        // The new object replaces whatever the session clipboard held.
        Session.getClipBoard().put (clipBoardObj);
        // a cut also removes the selected components
        if (!isCopy)
            controller.container.removeComponents(null,
                logView.getSelection());

        // always enable paste after copy/cut
        super.action(ENABLE_MENU_STR+"vjPaste", null);
        // The toolbar button is enabled alongside the menu item so both agree until the next
        // setCommandState.
        tbPasteButton.setEnabled(true);
    }

    /**
     * Attaches the two views and then initialises from them. The views must be assigned first
     * because initMainProps and the menu sync call methods on them.
     */
    public void setViews(VJLogView lView, VJPhysView pView) {
        this.logView = lView;
        this.physView = pView;

        initMainProps();
        setViewMenuState(true);
        setLayoutMenuState(true);

        // initialize the command state
        setCommandState(controller.container.getComponents().
            hasMoreElements(),  logView.
                getSelectionCount());
    }

    public void setWindowTitle(String title) {
        // Instead of setting the title directly, this posts an action event that carries the title
        // as its target and "set-title" as its argument, leaving the handling to the event path.
        postEvent(new Event(title, Event.ACTION_EVENT, "set-title"));
    }

    /**
     * Every command starting with "vj" is handled here and returns true, even ones matched by no
     * branch, so super.action never sees them. The exception is vjExit, which passes "exit" on
     * explicitly. The window commands "closewin", "iconifywin" and "deiconifywin" do local work
     * and then fall through to super.action.
     */
    public boolean action(String cmd, Event evt) {
        if (cmd.startsWith("vj")) {
            if (cmd.equals("vjNew")) {
                // Preferences are saved before the controller replaces the current design.
                saveMainProps();
                controller.newDesign();
            } else if (cmd.equals("vjOpen")) {
                saveMainProps();
                controller.openDesign();
            } else if (cmd.equals("vjSave")) {
                controller.saveDesign();
            } else if (cmd.equals("vjSaveAs")) {
                controller.saveDesignAs();
            } else if (cmd.equals("vjPrintGUI")) {
                // The print job title is formatted from a localized message with the project name
                // inserted.
                controller.printView(physView,
                  I18N.fmtMsg("sun.jws.vj.ui.PrintGUITitle",
                               controller.getProject().getName()));
            } else if (cmd.equals("vjPrintDesign")) {
                controller.printView(logView,
                  I18N.fmtMsg("sun.jws.vj.ui.PrintDesignTitle",
                               controller.getProject().getName()));

            } else if (cmd.equals("vjEditGUIWin")) {
                customizeGUIWindow();
            } else if (cmd.equals("vjEditDesignWin")) {
                customizeDesignWindow();

            } else if (cmd.equals("vjImport")) {
                controller.importItems(VJImportWizard.IMPORT_UNKNOWN);
            } else if (cmd.equals("vjImportBean")) {
                controller.importItems(VJImportWizard.IMPORT_BEAN);
            } else if (cmd.equals("vjImportComponent")) {
                controller.importItems(VJImportWizard.IMPORT_VJCOMP);
            } else if (cmd.equals("vjImportCatalog")) {
                controller.importItems(VJImportWizard.IMPORT_CATALOG);

            } else if (cmd.equals("vjGenerate")) {
                // The toolbar Generate passes VJ_UNKNOWN. The four menu variants below pass a
                // fixed project type.
                controller.generate(VJProject.VJ_UNKNOWN);
            } else if (cmd.equals("vjGenApplet")) {
                controller.generate(VJProject.VJ_APPLET);
            } else if (cmd.equals("vjGenApplication")) {
                controller.generate(VJProject.VJ_APPLICATION);
            } else if (cmd.equals("vjGenComponent")) {
                controller.generate(VJProject.VJ_COMPONENT);
            } else if (cmd.equals("vjGenBean")) {
                controller.generate(VJProject.VJ_BEAN);

            } else if (cmd.equals("vjCut") || cmd.equals("vjCopy") ||
                       cmd.equals("vjPaste")) {
                cutcopypasteSelected(cmd);
                
            } else if (cmd.equals("vjClear")) {
                // Clear removes the selected components without putting anything on the clipboard,
                // unlike cut.
                controller.container.removeComponents(null,
                  logView.getSelection());
            } else if (cmd.equals("vjSelectAll")) {
                controller.container.selectComponents(null, null, true);
            } else if (cmd.equals("vjEditProps")) {
                customizeSelected();
            } else if (cmd.equals("vjEditConnect")) {
                logView.showConnectionDialog();
            } else if (cmd.equals("vjShowToolbar?") ||
                   cmd.equals("vjShowTooltips?") ||
                   cmd.equals("vjShowStatusbar?") ||
                   cmd.equals("vjShowTutorial?") ||
                   cmd.equals("vjShowCustomizer?")) {
                // Any of the five View checkboxes triggers a full re-read of all five from the
                // menu.
                setViewMenuState(false);
            } else if (cmd.equals("vjShowCompIcon")) {
                // Each display mode is applied to the design view and recorded in mainProps, so
                // saveMainProps persists the last choice.
                logView.setShowMode (VJLogView.ICON_ONLY);
                mainProps.showCompMode = VJLogView.ICON_ONLY;
            } else if (cmd.equals("vjShowCompName")) {
                logView.setShowMode (VJLogView.NAME_ONLY);
                mainProps.showCompMode = VJLogView.NAME_ONLY;
            } else if (cmd.equals("vjShowCompBoth")) {
                logView.setShowMode (VJLogView.ICON_AND_NAME);
                mainProps.showCompMode = VJLogView.ICON_AND_NAME;
            } else if (cmd.equals("vjEditPalette")) {
                controller.showComponentBrowser();
            } else if (cmd.equals("vjAlignLeft")) {
                physView.align(0);
            } else if (cmd.equals("vjAlignRight")) {
                physView.align(1);
            } else if (cmd.equals("vjAlignTop")) {
                physView.align(2);
            } else if (cmd.equals("vjAlignBottom")) {
                physView.align(3);
            } else if (cmd.equals("vjStandardizeWidth")) {
                physView.align(4);
            } else if (cmd.equals("vjStandardizeHeight")) {
                physView.align(5);
            } else if (cmd.equals("vjStandardizeBoth")) {
                // Standardize both applies align code 4 and then 5, the same codes used by the
                // width and height commands.
                physView.align(4);
                physView.align(5);
            } else if (cmd.equals("vjShowGrid?") ||
                       cmd.equals("vjSnapToGrid?")) {
                setLayoutMenuState(false);
            } else if (cmd.equals("vjSmallGrid")) {
                // Grid size categories 0, 1 and 2 are applied to the GUI view and remembered.
                // initMainProps defaults to 1.
                physView.setGridSize(0);
                mainProps.gridSize = 0;
            } else if (cmd.equals("vjMedGrid")) {
                physView.setGridSize(1);
                mainProps.gridSize = 1;
            } else if (cmd.equals("vjLargeGrid")) {
                physView.setGridSize(2);
                mainProps.gridSize = 2;
            } else if (cmd.equals("vjHelp")) {
                showHelp(false);
            } else if (cmd.equals("vjShowDesignWin")) {
                controller.showLogViewWindow(true);
            } else if (cmd.equals("vjShowGUIWin")) {
                controller.showPhysViewWindow(true);
            } else if (cmd.equals("vjTutorial")) {
                controller.showStartupScreen();
            } else if (cmd.equals("vjExit")) {
                // check for save current design...
                if( !controller.checkAndSaveCurrentDesign ())
                    return true;

                // Just store away main properties here before leaving
                saveMainProps();

                hide();
                // The window is hidden first, then the generic "exit" command is passed to the
                // base frame.
                super.action("exit", evt);
            }
            return true;
        } else if (cmd.equals("closewin")) {
            // Same save check as vjExit. A cancel returns true so the base frame never receives
            // "closewin".
            if( !controller.checkAndSaveCurrentDesign ())
                return true;
            // Just store away main properties here before leaving
            saveMainProps();
        } else if ( cmd.equals("iconifywin") ) {
            // hide the tooltip while the window is iconified
            tooltipWin.hide();
            // The controller is told about both iconify and deiconify. Only iconify also hides the
            // tooltip window.
            controller.handleIconify(true);
        } else if( cmd.equals("deiconifywin") ) {
            controller.handleIconify(false);
        }
        // Reached for every non-"vj" command, including the three window commands after their
        // local handling.
        return super.action(cmd, evt);
    }

    // asks the help browser to show the tutorial or the general help URL
    public void showHelp(boolean tutorial) {
        String url=null;
        // The help URLs come from non-localized properties. The tutorial flag only chooses which
        // key is read.
        if( tutorial )
            url=I18N.getNonLocalizedString("vj.help.tutorial.url");
        else
            url=I18N.getNonLocalizedString("vj.help.url");
        Frame helpFrame=Session.getHelpBrowser();
        if( helpFrame != null) {
            // Nothing is posted if no help browser exists or the URL is missing or empty.
            // Otherwise the browser receives the action command "help " followed by the URL.
            if( url != null && url.length() > 0 )
                helpFrame.postEvent(new Event(helpFrame, Event.ACTION_EVENT,
                    "help "+ url));
        }
    }

    public void showTooltip(Point pt, String statusText, String tipText) {
        // showTip takes the tip text before the status text, the reverse of this method's
        // parameter order.
        tooltipWin.showTip( pt, tipText, statusText );
    }

    public void clearTooltip () {
        tooltipWin.hide();
    }

    // no controller state, is here just to control the save button.
    public void setSaveCommandState(boolean enable) {
        if (enable) {
            // Menu item and toolbar button are switched together so the two Save entry points
            // always match.
            super.action(ENABLE_MENU_STR+"vjSave", null);
            tbSaveButton.enable();
        } else {
            super.action(DISABLE_MENU_STR+"vjSave", null);
            tbSaveButton.disable();
        }
    }

    /**
     * Maps container status codes to command state updates. Code 0 forces components to exist.
     * Codes 1 and 2 keep the cached existence flag and refresh the selection count. Code 3 sets
     * existence to true if it was false, then falls into code 4, which sets it to false whenever
     * the container is empty. For example, code 3 on an empty container that was flagged as empty
     * sets true and then false again.
     */
    public void containerStatusChangeNotify(VJDesignContainer container,
               int statusEvent) {
        switch( statusEvent ) {
            case 0 :
                setCommandState(true,
                   logView.getSelectionCount());
                break;
            case 1:
            case 2:
                setCommandState(componentsExist,
                    logView.getSelectionCount());
                break;
            case 3:
                if (!componentsExist) {
                    setCommandState(true, componentsSelectedCount);
                }
                // falls through
            case 4:
                if (!container.getComponents().hasMoreElements()) {
                    setCommandState(false, componentsSelectedCount);
                }
                break;
        }
    }

    /**
     * Applies enablement rules to toolbar buttons and menu items. Save and Generate follow whether
     * components exist. Cut and copy need one or more selected. Properties needs exactly one
     * selected. Alignment needs more than one selected. Paste depends only on the clipboard.
     */
    public void setCommandState(boolean compsExist,
        int compsSelectedCount) {
        boolean compsSelected;
        String  actionStr;
        boolean noaction = false;

        // check for an early bail
        if ((compsExist == componentsExist) &&  // no change
          compsSelectedCount == componentsSelectedCount) {
            noaction = true;
        } else if ((compsSelectedCount > 2) &&  // both are high
          (componentsSelectedCount > 2)) {
            noaction = true;
        }

        // The cache is updated before the early return, so later comparisons always use the latest
        // values passed in.
        componentsExist = compsExist;
        componentsSelectedCount = compsSelectedCount;

        if (noaction) {
            return;
        }

        compsSelected = compsSelectedCount > 0;

        // change the command state throughout
        setSaveCommandState(compsExist);

        // The Generate Button
        tbGenerateButton.setEnabled(compsExist);

        // The customize properties
        tbPropButton.setEnabled(compsExist && compsSelectedCount == 1);

        // cutcopy
        tbCutButton.setEnabled(compsExist && compsSelected);
        tbCopyButton.setEnabled(compsExist && compsSelected);

        // paste
        // if paste has a compatible clipBoardObject-- enable
        boolean pasteValid = (Session.getClipBoard().get () != null) &&
            (Session.getClipBoard().get () instanceof VJUIClipBoardObject);
        tbPasteButton.setEnabled(pasteValid);
        actionStr = pasteValid ? ENABLE_MENU_STR:DISABLE_MENU_STR;
        super.action(actionStr + "vjPaste", null);

        // With no components, every component-related menu item is disabled regardless of the
        // selection count passed in.
        if (!compsExist) {
            // disable select all / save as
            super.action(DISABLE_MENU_STR + "vjSelectAll", null);
            super.action(DISABLE_MENU_STR + "vjSaveAs", null);

            // disable cut,copy,clear,edit
            super.action(DISABLE_MENU_STR + "vjCut", null);
            super.action(DISABLE_MENU_STR + "vjCopy", null);
            super.action(DISABLE_MENU_STR + "vjClear", null);
            super.action(DISABLE_MENU_STR + "vjEditProps", null);
            super.action(DISABLE_MENU_STR + "vjEditConnect", null);

            // generation commands
            super.action(DISABLE_MENU_STR + "vjGenApplet", null);
            super.action(DISABLE_MENU_STR + "vjGenApplication", null);
            super.action(DISABLE_MENU_STR + "vjGenComponent", null);
            super.action(DISABLE_MENU_STR + "vjGenBean", null);

            // disable alignment
            super.action(DISABLE_MENU_STR + "vj.alignmenu", null);
            // The alignment and standard-size entries are addressed by their menu ids, so whole
            // submenus are switched at once.
            super.action(DISABLE_MENU_STR + "vj.standardsizemenu", null);
        } else {
            // enable select all / save as
            super.action(ENABLE_MENU_STR + "vjSelectAll", null);
            super.action(ENABLE_MENU_STR + "vjSaveAs", null);

            // generation commands
            super.action(ENABLE_MENU_STR + "vjGenApplet", null);
            super.action(ENABLE_MENU_STR + "vjGenApplication", null);
            super.action(ENABLE_MENU_STR + "vjGenComponent", null);
            super.action(ENABLE_MENU_STR + "vjGenBean", null);
            super.action(ENABLE_MENU_STR + "vjEditConnect", null);
            // enable cut,copy,clear on selection
            actionStr = compsSelected ? ENABLE_MENU_STR: DISABLE_MENU_STR;
            super.action(actionStr + "vjCut", null);
            super.action(actionStr + "vjCopy", null);
            super.action(actionStr + "vjClear", null);

            // enable properties iff a single component selected
            actionStr = compsSelectedCount == 1 ? ENABLE_MENU_STR:
                DISABLE_MENU_STR;
            super.action(actionStr + "vjEditProps", null);

            // enabled alignment on compsSelectedCount>1
            actionStr = compsSelectedCount > 1 ? ENABLE_MENU_STR:
                DISABLE_MENU_STR;
            super.action(actionStr + "vj.alignmenu", null);
            super.action(actionStr + "vj.standardsizemenu", null);
        }
    }

    /**
     * Builds a fresh VJMainProps from I18N properties, using a default for any that are unset.
     * Each value is applied to its panel or view at once. It must run after setViews has assigned
     * logView and physView.
     */
    protected void initMainProps () {
        mainProps = new VJMainProps();  // default prop

        mainProps.showToolbar = I18N.getBoolean("vj.toolbar.show", true);
        topPanel.setVisible(mainProps.showToolbar);
        mainProps.showStatusbar = I18N.getBoolean("vj.statusbar.show", true);
        bottomPanel.setVisible(mainProps.showStatusbar);

        mainProps.showTooltips = I18N.getBoolean("vj.tooltips.show", true);
        VJTooltipWindow.setStatusOnly(!mainProps.showTooltips);

        // set up the panel to be visible/not visible
        mainProps.showTutorial = I18N.getBoolean("vj.tutorial.show", true);
        tutorialPanel.setVisible(mainProps.showTutorial);

        // should new controls be customized.. ?
        mainProps.showCompMode = VJLogView.ICON_ONLY;
        mainProps.showCustomizer = I18N.getBoolean("vj.customizer.show", true);
        controller.container.setCustomizeOnAdd(mainProps.showCustomizer);

        // show component menu setting, icon and name by default
        mainProps.showCompMode = I18N.getInt("vj.component.show", VJLogView.ICON_AND_NAME);
        logView.setShowMode(mainProps.showCompMode);

        // should we show the grid?
        mainProps.showGrid = I18N.getBoolean("vj.grid.show", false);
        if( mainProps.showGrid )
            physView.setShowMode(VJPhysView.SHOW_GRID);
        else
            physView.setShowMode(VJPhysView.HIDE_GRID);

        // default for snap to grid, turn it off by default
        mainProps.snapGrid = I18N.getBoolean("vj.grid.snap", false);
        physView.setSnapMode(mainProps.snapGrid);

        // the grid size dictates the workings of the snap, medium by default
        mainProps.gridSize = I18N.getInt("vj.grid.sizecat", 1);
        physView.setGridSize(mainProps.gridSize);

        // Relayout is needed because the toolbar, status bar and tutorial panel may have just
        // changed visibility.
        validate();
        invalidate();
        repaint();
    }

    // stores the main settings
    protected void saveMainProps () {
        // Each setting is stored as text built by string concatenation, for example true becomes
        // "true" and grid size 1 becomes "1". initMainProps reads these back with getBoolean and
        // getInt.
        I18N.putProperty("vj.toolbar.show",
            ""+mainProps.showToolbar);
        I18N.putProperty("vj.statusbar.show",
            ""+mainProps.showStatusbar);
        I18N.putProperty("vj.tooltips.show",
            ""+mainProps.showTooltips);
        I18N.putProperty("vj.tutorial.show",
            ""+mainProps.showTutorial);
        I18N.putProperty("vj.customizer.show",
            ""+mainProps.showCustomizer);
        I18N.putProperty("vj.component.show",""+mainProps.showCompMode);
        // this might have changed with startup screen
        I18N.putProperty("vj.startupscreen.show",""+
            controller.getStartupScreen ().getShowNextTime ());
        I18N.putProperty("vj.grid.show",""+mainProps.showGrid);
        I18N.putProperty("vj.grid.snap",""+mainProps.snapGrid);
        I18N.putProperty("vj.grid.sizecat",""+mainProps.gridSize);

        // Called after every putProperty above, so the save includes all settings written here.
        Globals.save ();
    }
}
