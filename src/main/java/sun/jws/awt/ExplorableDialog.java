/*
 * A modal picker that lets the user browse Explorable items in an ExplorablePanel, type or paste a
 * name, or narrow the view with a pattern, then leaves the choice in selectedItem for
 * getExplorable to return once the dialog hides. The panel reports clicks, double clicks,
 * expansion and errors through the ExplorablePanelCallback methods, which keep the name field and
 * selectedItem in step. The Choice and the name field send patterns through setFilter into an
 * ExplorableDialogFilter. Raw patterns and their display labels are paired by index, and the
 * constructor loads both before setFilter or itemStateChanged can run. A static currentExplorable,
 * shared by every dialog, is saved when a dialog hides and reloaded when the next one opens, so
 * browsing resumes where it stopped.
 */
package sun.jws.awt;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.io.File;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;
import sun.jws.explore.Explorable;
import sun.jws.explore.ExplorableFactory;
import sun.jws.util.URLUtils;

public 
class ExplorableDialog
    extends UserDialog 
    implements ExplorablePanelCallback, ItemListener, ActionListener {

    /**
     * Initial dialog size in pixels, applied after all panels are added; the dialog is wider
     * where its buttons need it.
     */
    private final int 	      DEFAULT_WIDTH	  = 365;
    private final int 	      DEFAULT_HEIGHT	  = 480;

    private ExplorablePanel   browser;
    private TextField 	      nameField;
    private Choice	      filterChoice;
    private Button 	      okButton;
    private Button 	      cancelButton;
    private Button 	      refreshButton;
    private Button 	      helpButton;

    private Label 	      statusField;

    private String 	      nameLabelString;
    private String 	      filterLabelString;
    /**
     * Only compared with 0, in setExplorable: in mode 0 a failed browser.setExplorable aborts,
     * while in any other mode the item is still taken as the selection.
     */
    private int		      mode;
    /**
     * Set by clicks, typed names and setExplorable; cleared by Cancel, a window close and pattern
     * changes.
     */
    private Explorable	      selectedItem;
    private boolean	      selectedItemIsExpanded;

    /**
     * Raw patterns handed to ExplorableDialogFilter, paired in order with the display labels
     * below; itemStateChanged maps a label to its pattern and setFilter maps a pattern back to an
     * entry.
     */
    private String 	      JAVA_FILES_FILTER;
    private String 	      HTML_FILES_FILTER;
    private String 	      IMAGE_FILES_FILTER;
    private String 	      ALL_FILES_FILTER;
    private String 	      HIDDEN_FILES_FILTER;
    
    private String 	      JAVA_FILES;
    private String 	      HTML_FILES;
    private String 	      IMAGE_FILES;
    private String 	      ALL_FILES;
    private String 	      HIDDEN_FILES;
    
    /**
     * Fixed when the field initializers run, before the constructor body, so initBrowserPanel and
     * initNamePanel can already test it; a backslash separator is taken to mean Windows.
     */
    private boolean 	      isWin32 = (File.separator.equals("\\"));
    /**
     * Filter last built by the dialog; stays null on Windows until itemStateChanged or
     * handleNameAsFilter builds one.
     */
    private ExplorableDialogFilter filter;

    private boolean	      showFilesOnly; // Do not parse protocol

    /**
     * Class-wide, so it outlives each dialog: processEvent writes it on COMPONENT_HIDDEN and reads
     * it on WINDOW_OPENED, and callers may set it beforehand to choose where the next dialog
     * starts.
     */
    private static Explorable currentExplorable; // Attempts to retain the startup directory 

    public ExplorableDialog(Frame parent, String name, int mode) {
	this(parent, name, mode, "jws.ExplorableDialog.label.name", "jws.ExplorableDialog.label.filter");
    }

    public ExplorableDialog(Frame parent, String name, int mode, 
			    String nameLabel, String filterLabel) {
	this(parent, name, mode, nameLabel, filterLabel, false);
    }

    public ExplorableDialog(Frame parent, String name, int mode, 
			    String nameLabel, String filterLabel, 
			    boolean showFilesOnly) {

	super(parent, name, MODAL|BLOCKING);

	if (name != null) {
	    setTitle(name);
	}

	this.mode = mode;
	this.showFilesOnly = showFilesOnly;

	// Makes AWT deliver component and window events to processEvent, which saves and restores the
	// current directory on them.
	enableEvents(AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK);

	// Label keys get a ".text" suffix, so the default name key is looked up as
	// "jws.ExplorableDialog.label.name.text".
	nameLabelString = I18N.
	    getMessage(nameLabel + ".text"); 
	filterLabelString = I18N.
	    getMessage(filterLabel + ".text"); 

	// Set before initStatusPanel, which passes getBackground() to its BorderedPanel.
	setBackground(Color.lightGray);

	GridBagLayout gridbag = new GridBagLayout();
	setLayout(gridbag);
	    
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.insets = new Insets(5,5,5,5);

	// Initialize dialog components
	Panel browserPanel = initBrowserPanel();
	// Each init method also fills fields used later: initBrowserPanel sets browser and the pattern
	// strings, initNamePanel the labels, nameField and filterChoice, and initStatusPanel sets
	// statusField.
	Panel namePanel = initNamePanel();
	Panel buttonPanel = initButtonPanel();
	Divider divider = new Divider();
	Panel statusPanel = initStatusPanel();

	// Add dialog components.
	this.addComponent(this, browserPanel, gridbag, constraints, 0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.BOTH);
	// Rows 1 to 5 span both columns; only the browser row has a vertical weight, so any extra
	// height goes to the browser while the other rows stretch only in width.
	this.addComponent(this, namePanel, gridbag, constraints, 0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL);
	this.addComponent(this, divider, gridbag, constraints, 0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL);
	this.addComponent(this, buttonPanel, gridbag, constraints, 0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL);
	this.addComponent(this, statusPanel, gridbag, constraints, 0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL);

	pack();
	// pack() gives the preferred width; the width is raised to at least 365 and the height set to
	// 480, so a packed width of 300 becomes 365 while 420 stays 420.
	setSize(Math.max(DEFAULT_WIDTH, getWidth()), DEFAULT_HEIGHT);

	browser.setSize(browser.preferredSize());
    }
    
    private Panel initBrowserPanel() {
	Panel panel = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	panel.setLayout(gridbag);

	GridBagConstraints constraints = new GridBagConstraints();
	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.insets = new Insets(1, 1, 1, 1);

	JAVA_FILES_FILTER  = I18N.
	    getNonLocalizedString("jws.ExplorableDialog.filter.java.text");
	HTML_FILES_FILTER  = I18N.
	    getNonLocalizedString("jws.ExplorableDialog.filter.html.text");
	IMAGE_FILES_FILTER = I18N.
	    getNonLocalizedString("jws.ExplorableDialog.filter.image.text");
	ALL_FILES_FILTER   = I18N.
	    getNonLocalizedString("jws.ExplorableDialog.filter.all.text");
	HIDDEN_FILES_FILTER = I18N.
	    getNonLocalizedString("jws.ExplorableDialog.filter.hidden.text");

	// The dialog is passed as the panel's ExplorablePanelCallback, whose methods are implemented
	// below.
	browser = new ExplorablePanel(null, this, showFilesOnly);

	//
	// Filter out all 'dot files' unless on Win32.  
	//
	if (!isWin32) {
	    // Outside Windows the browser starts with an accept-all "*" filter that still hides names
	    // beginning with a dot; on Windows no filter is set here.
	    filter = new ExplorableDialogFilter();
	    filter.setShowHiddenFiles(false);
	    browser.setFilter(filter);
	}

	this.addComponent(panel, browser, gridbag, constraints, 
		    0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.BOTH);
	return panel;
    }
    
    private Panel initNamePanel() {
	Panel panel = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	panel.setLayout(gridbag);

	GridBagConstraints constraints = new GridBagConstraints();
	constraints.insets = new Insets(1, 1, 1, 1);

	Label nameLabel = new Label(nameLabelString);
	constraints.anchor = GridBagConstraints.WEST;
	this.addComponent(panel, nameLabel, gridbag, constraints, 
		    1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE);

	nameField = new TextField("");
	// Pressing Enter in the field sends an ActionEvent to actionPerformed with nameField as its
	// source.
	nameField.addActionListener(this);
	constraints.anchor = GridBagConstraints.EAST;
	this.addComponent(panel, nameField, gridbag, constraints, 
		    2, 0, 1, 1, 5.0, 0.0, GridBagConstraints.HORIZONTAL);

	Label filterLabel = new Label(filterLabelString);
	constraints.anchor = GridBagConstraints.WEST;
	this.addComponent(panel, filterLabel, gridbag, constraints, 
		    1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NONE);

	JAVA_FILES  = I18N.getMessage("jws.ExplorableDialog.choice.java.text");
	HTML_FILES  = I18N.getMessage("jws.ExplorableDialog.choice.html.text");
	IMAGE_FILES = I18N.getMessage("jws.ExplorableDialog.choice.image.text");
	ALL_FILES   = I18N.getMessage("jws.ExplorableDialog.choice.all.text");
	HIDDEN_FILES= I18N.getMessage("jws.ExplorableDialog.choice.hidden.text");

	filterChoice = new Choice();
	// Item order matters: setFilter treats indices 0 to 4 as Java, HTML, image, all and hidden,
	// and the hidden entry is added only outside Windows.
	filterChoice.addItem(JAVA_FILES);
	filterChoice.addItem(HTML_FILES);
	filterChoice.addItem(IMAGE_FILES);
	filterChoice.addItem(ALL_FILES);
	// Don't filter for 'dot' files on Win32
	if (!isWin32) {
	    filterChoice.addItem(HIDDEN_FILES);
	}
	// Selected before the listener is registered, so this initial choice does not reach
	// itemStateChanged.
	filterChoice.select(ALL_FILES);
	filterChoice.addItemListener(this);

	constraints.anchor = GridBagConstraints.EAST;
	this.addComponent(panel, filterChoice, gridbag, constraints,
		    2, 1, 1, 1, 5.0, 0.0, GridBagConstraints.HORIZONTAL);
	return panel;
    }

    private Panel initButtonPanel() { 
	Panel panel = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	panel.setLayout(gridbag);

	GridBagConstraints constraints = new GridBagConstraints();
	constraints.anchor = GridBagConstraints.CENTER;
	constraints.insets = new Insets(1, 1, 1, 1);
	// Internal horizontal padding widens every button; the empty labels in columns 1, 3 and 5 act
	// as spacers between the four buttons in columns 0, 2, 4 and 6.
	constraints.ipadx = 10;

	String okLabel = I18N.getMessage("jws.ExplorableDialog.button.ok.text");
	okButton = new Button(okLabel);
	okButton.addActionListener(this);
	this.addComponent(panel, okButton, gridbag, constraints, 
		    0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE);

	Label spaces = new Label("");
	this.addComponent(panel, spaces, gridbag, constraints, 
		    1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE);

	String cancelLabel = I18N.getMessage("jws.ExplorableDialog.button.cancel.text");
	cancelButton = new Button(cancelLabel);
	cancelButton.addActionListener(this);
	this.addComponent(panel, cancelButton, gridbag, constraints, 
		    2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE);

	Label spaces2 = new Label("");
	this.addComponent(panel, spaces2, gridbag, constraints, 
		    3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE);

	String refreshLabel = I18N.getMessage("jws.ExplorableDialog.button.refresh.text");
	refreshButton = new Button(refreshLabel);
	refreshButton.addActionListener(this);
	this.addComponent(panel, refreshButton, gridbag, constraints, 
		    4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE);

	Label spaces3 = new Label("");
	this.addComponent(panel, spaces3, gridbag, constraints, 
		    5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE);

	String helpLabel = I18N.getMessage("jws.ExplorableDialog.button.help.text");
	helpButton = new Button(helpLabel);
	helpButton.addActionListener(this);
	this.addComponent(panel, helpButton, gridbag, constraints, 6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE);

	return panel;
    }

    private Panel initStatusPanel() {
	GridBagLayout gridbag = new GridBagLayout();
	BorderedPanel panel = new BorderedPanel(null, 30, getBackground());
	panel.setLayout(gridbag);

	GridBagConstraints constraints = new GridBagConstraints();
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.insets = new Insets(5,5,5,5);

	String defaultStatus = I18N.getMessage("jws.ExplorableDialog.status.text");
	statusField = new Label(defaultStatus);
	this.addComponent(panel, statusField, gridbag, constraints, 
		    0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL);
	return panel;
    }

    /**
     * Places one component in a GridBag cell: the shared constraints object is overwritten field
     * by field, and setConstraints stores its own copy, so reusing the object for the next
     * component does not change this one; anchor, insets and padding stay as the caller set them.
     */
    private void addComponent(Container container,
			      Component component,
			      GridBagLayout gridbag,
			      GridBagConstraints constraints,
			      int gridx, int gridy,
			      int gridwidth, int gridheight,
			      double weightx, double weighty,
			      int fill) {
	// Add component to dialog
	constraints.gridx = gridx;
	constraints.gridy = gridy;
	constraints.gridwidth = gridwidth;
	constraints.gridheight = gridheight;
	constraints.weightx = weightx;
	constraints.weighty = weighty;
	constraints.fill = fill;
	gridbag.setConstraints(component, constraints);
	container.add(component);
    }

    ////////
    //
    // Public Explorable interface

    public Explorable getExplorable() {
	// Read after the modal dialog hides; null if the user cancelled, closed the window, changed
	// the pattern without choosing again, or selected nothing.
	return selectedItem;
    }

    public ExplorablePanelFilter getFilter() {
	return browser.getFilter();
    } 

    public boolean setExplorable(Explorable explorable) {
	return setExplorable(explorable, false);
    }

    /**
     * Shows the explorable in the browser and makes it the selection; the result is false only
     * when the browser refuses it in mode 0, otherwise a refusal is ignored and the name still
     * goes to the name field.
     */
    public boolean setExplorable(Explorable explorable, boolean expandLast) {
	statusField.setText("");
	boolean success = browser.setExplorable(explorable, expandLast);
	if ( !success ) {
	    if ( mode == 0 )
		return false;
	}
	selectedItem = explorable;
	String name = explorable.getName(true);
	nameField.setText( toURL(name) );
	nameField.requestFocus(); 
	return true;
    }

    /**
     * With showFilesOnly the name is shown as is; otherwise it goes through
     * URLUtils.parseProtocol.
     */
    private String toURL( String name ) {
	if ( showFilesOnly )
	    return name;
	return URLUtils.parseProtocol(name);
    }

    public void setFilter(String filter) {
	if (filter != null) {
	    // The new filter keeps the default of hiding dot names, whatever the pattern.
	    ExplorableDialogFilter urlf = new ExplorableDialogFilter();
	    urlf.setExtensions(filter); 
	    setFilter(urlf);
	}
    }

    /**
     * Puts the pattern in the name field, selects the matching Choice entry and applies the filter
     * to the browser.
     */
    public void setFilter(ExplorablePanelFilter filter) {
	if (filter == null) {
	    return;
	}
	
	String extensions = filter.getExtensions();

	nameField.setText(extensions);
	nameField.requestFocus(); 
	
	//
	// Come up with a selection for filterChoice.
	//
	boolean found = false;
	
	for (int i=0;i<filterChoice.getItemCount();i++) {
	    String item = filterChoice.getItem(i);
	    // An entry matches when its fixed index pairs with the pattern, such as index 1 with the
	    // HTML pattern, or when its own text equals the pattern, which is how custom entries added
	    // earlier are found again.
	    if ( (0 == i && extensions.equals(JAVA_FILES_FILTER)) ||
		 (1 == i && extensions.equals(HTML_FILES_FILTER)) ||
		 (2 == i && extensions.equals(IMAGE_FILES_FILTER)) ||
		 (3 == i && extensions.equals(ALL_FILES_FILTER)) ||
		 (4 == i && extensions.equals(HIDDEN_FILES_FILTER)) ||
		 (item.equals(extensions))) {
		found = true;
		// A programmatic select fires no ItemEvent, so this does not loop back into
		// itemStateChanged.
		filterChoice.select(i);
		break;
	    }
	}

	// An unknown pattern, say "*.txt", becomes a new Choice entry and is selected, so custom
	// patterns accumulate in the list for the dialog's lifetime.
	if (!found) {
	    filterChoice.add(extensions);
	    filterChoice.select(extensions);
	}

	setWaitCursor();
	browser.setFilter(filter);
	setDefaultCursor();
    }

	
    /**
     * Single-click callback: a null item only clears the status; otherwise the name field and
     * selectedItem follow the click.
     */
    public void selected(Explorable explorable, boolean isExpanded) {
	statusField.setText("");
	if (explorable == null)
	    return;

	String name = explorable.getName(true);
	nameField.setText(toURL(name));
	nameField.requestFocus(); 
	selectedItem = explorable;
    }

    /**
     * An expandable item with an HTML name dismisses; an expandable item already expanded does
     * nothing; an unexpanded one is opened through setExplorable with expandLast true; anything
     * that cannot expand dismisses. Only the setExplorable branch stores the item, so the
     * dismissing branches return whatever selectedItem already holds.
     */
    public void doubleClicked(Explorable explorable, boolean isExpanded) {
	if (explorable == null)
	    return;

	String name = explorable.getName(true);

	if (explorable.canExpand()) {
	    if ( ExplorablePanel.isHTML(name) ) {
		// Auto dismiss html files regardless	  
		dismiss();
	    }
	    else if ( isExpanded ) {
		// All done 
	    }
	    else {
		setExplorable(explorable, true); // Directory, set contents
	    }
	}
	else {
	    dismiss();
	}
    }

    /**
     * Expansion and collapse update the name field and the expanded flag but leave selectedItem
     * unchanged.
     */
    public void expanded(Explorable explorable) {
	statusField.setText("");
	if (explorable == null)
	    return;
	String name = explorable.getName(true);
	selectedItemIsExpanded = true;
	nameField.setText(toURL(name));
	nameField.requestFocus();
    }

    public void collapsed(Explorable explorable) {
	statusField.setText("");
	if (explorable == null)
	    return;
	String name = explorable.getName(true);
	selectedItemIsExpanded = false;
	nameField.setText(toURL(name));
	nameField.requestFocus();
    }

    public void error(Explorable explorable, String message) {
	// A null message leaves the current status text in place.
	if(message != null) {
	    statusField.setText(message);
	}
    }
	
    /**
     * Maps the chosen display label to its raw pattern; an entry added by setFilter has the
     * pattern itself as its text and falls through to the else branch unchanged. Only the hidden
     * pattern builds a filter that shows dot names; every other choice hides them.
     */
    public void itemStateChanged(ItemEvent e) {
	statusField.setText("");
	Object target = e.getSource();
	if (target == filterChoice) { 
	    String item = filterChoice.getSelectedItem();
	    String extensions = "";
	    if (JAVA_FILES.equals(item)) {
		extensions = new String(JAVA_FILES_FILTER);
	    } 
	    else if (HTML_FILES.equals(item)) {
		extensions = new String(HTML_FILES_FILTER);
	    }
	    else if (IMAGE_FILES.equals(item)) {
		extensions = new String(IMAGE_FILES_FILTER);
	    }
	    else if (ALL_FILES.equals(item)) {
		extensions = new String(ALL_FILES_FILTER);
	    } 
	    else if (HIDDEN_FILES.equals(item)) {
		extensions = new String(HIDDEN_FILES_FILTER);
	    } 
	    else {
		extensions = item;
	    }
	    // The old user selection is no longer valid
	    selectedItem = null;
	    if (HIDDEN_FILES_FILTER.equals(extensions)) {
		filter = new ExplorableDialogFilter(HIDDEN_FILES_FILTER);
		filter.setShowHiddenFiles(true);
	    } else {
		filter = new ExplorableDialogFilter(extensions);
		filter.setShowHiddenFiles(false);
	    }
	    // setFilter then writes the pattern into the name field and reselects the entry.
	    setFilter(filter);
	}
    }

    /**
     * Hiding stores where browsing should resume, opening restores it, and closing the window
     * discards the selection as Cancel does.
     */
    protected void processEvent(AWTEvent e)  {
    switch(e.getID()) {
    case ComponentEvent.COMPONENT_HIDDEN:
	// Cancel and a window close null selectedItem before hiding, so only a real choice updates the
	// remembered directory.
	if (selectedItem != null) {
            String name = selectedItem.getName(true);
	    //
	    // This was a directory so save it as our current explorable.
	    //
            if (selectedItem.canExpand() && !ExplorablePanel.isHTML(name)) {
		ExplorableDialog.setCurrentExplorable(selectedItem);
		// This break leaves the switch, not the method, so super.processEvent below still runs.
		break;
	    }

	    //
	    // The selected file could not be expanded.
	    // Set current explorable to be the parent directory 
	    //
	    String parent = dirname(selectedItem); 
	    
	    Explorable parentExplorable;
	    parentExplorable = ExplorableFactory.fromString(null, parent);
	    // If the parent cannot be resolved, the previously remembered directory is kept.
	    if (parentExplorable != null) {
		ExplorableDialog.setCurrentExplorable(parentExplorable);
	    }
	}
        break;
	
	case WindowEvent.WINDOW_OPENED:
	    //
	    // Restore the last remembered directory.
	    //
	    Explorable savedItem = ExplorableDialog.getCurrentExplorable();
	    if (savedItem != null) {
		// Restoring goes through setExplorable, so the restored item also becomes the selection
		// and fills the name field.
		setExplorable(savedItem);
		savedItem = null;
	    } 
            break;
	
	case WindowEvent.WINDOW_CLOSING:
	    selectedItem = null;
            dismiss();
            break;
	    
        default:
            break;
        }
        // Every event, handled or not, still reaches the superclass so registered listeners keep
        // receiving it.
        super.processEvent(e);
    }
    
    public void actionPerformed(ActionEvent e) {
    statusField.setText("");
    Object target = e.getSource();
	
    // Enter in the name field and the OK button share one path: normalize the text, reject empty
    // or, with showFilesOnly, protocol-like input, treat a leading "*" as a pattern, and otherwise
    // resolve the name against the working directory and select it.
    if ( (target == nameField) || (target == okButton) ) {
	String name = nameField.getText().trim();

	//
	// Massage the input a bit to handle cutting and pasting
	// of file url's from netscape
	//
	if (name.startsWith("file:"))
	    name = name.substring(5);

	// After trimming and stripping a "file:" prefix, "file:/tmp/a.java" becomes "/tmp/a.java";
	// text that ends up empty, such as "file:" alone, only sets the status.
	if ("".equals(name)) {
	    String message = I18N.getMessage("jws.ExplorableDialog.please.select.text");
	    statusField.setText(message);
	    return;
	}
	if ( showFilesOnly ) {
	    if ( name.indexOf(":") >= 2 ) {
		String message = I18N.getMessage("jws.ExplorableDialog.files.only.text");
		statusField.setText(message);
		return;
	    }
	}

	// Text such as "*.java *.html" is applied as a pattern instead of being looked up.
	if (name.startsWith("*")) {
	    handleNameAsFilter(name);
	    return;
	}

	// Relative names are resolved against the JVM working directory; a null result means the name
	// could not be turned into an explorable.
	selectedItem = ExplorableFactory.fromString(getCwd(), name);

	if (selectedItem == null) {

	    String message = I18N.fmtMsg(I18N.
		    getMessage("jws.ExplorableDialog.cannot.find.text"), 
		    getCwd() + File.separator + name );

	    statusField.setText(message);
            return;
        }

	//
	// Move into the explorable if it is a directory
	// Otherwise, parse it and store it as the selection.
	//
	boolean success = setExplorable(selectedItem, target == nameField);
	// Pressing Enter passes expandLast true and OK passes false; a refusal in mode 0 keeps the
	// dialog open.
	if ( !success )
	    return;

	// For an expandable item OK always dismisses, while Enter dismisses only an HTML name under
	// showFilesOnly and otherwise stays to show the directory; items that cannot expand dismiss
	// either way.
	if (selectedItem.canExpand() )  {
            if ( target == okButton ) { 
		// Always dismiss ok
                dismiss();
	    }
	    else if ( showFilesOnly && ExplorablePanel.isHTML(name) ) {
		// Auto dismiss html files
		dismiss();
	    }
        }
	else {
	    // Auto dismiss any non-multiplexer files
	    dismiss();
	}
    }
    else if (target == cancelButton) {
	selectedItem = null;
        dismiss();
    }
    else if (target == refreshButton) {
	// Refresh needs a selection, although browser.reload itself is not given it.
	if (selectedItem == null) {
	    String message = I18N.getMessage("jws.ExplorableDialog.please.select.text");
	    statusField.setText(message);
	    return;
	}
	browser.reload();
    }
    else if (target == helpButton) {
	help();
    }
    }

    private void handleNameAsFilter(String name) {
	//
	// Treat the name as a filter.
	// 
	// The old user selection is no longer valid
	selectedItem = null;
	if (HIDDEN_FILES_FILTER.equals(name)) {
	    filter = new ExplorableDialogFilter(HIDDEN_FILES_FILTER);
	    filter.setShowHiddenFiles(true);
	} 
	else {
	    filter = new ExplorableDialogFilter(name);
	    filter.setShowHiddenFiles(false);
	}
	setFilter(filter);
    }

    /**
     * Only hides the dialog; hiding raises COMPONENT_HIDDEN in processEvent, and the caller then
     * reads getExplorable.
     */
    private void dismiss() {
	setVisible(false);
    }

    private boolean help() {
	// The boolean from Session.showHelp is returned, but actionPerformed ignores it.
	return sun.jws.base.Session.showHelp("jws.ExplorableDialog.button.help.url");
    }

    private Explorable getCwd() {
	// Read on each call, so it follows the current user.dir property; the factory result may be
	// null.
	String cwd = System.getProperty("user.dir");
	return ExplorableFactory.fromString(null, cwd);
    }

    /**
     * Parent path by the last File.separator: "/home/u/a.java" gives "/home/u", "/a.java" gives
     * "/", and a name with no separator comes back unchanged.
     */
    private String dirname(Explorable explorable) {
	String path = explorable.getName(true);
	int lastSeparator = path.lastIndexOf(File.separator);
	// path has no parent directory
	if (lastSeparator == -1) {
	    return path;
	}
	// parent is system root directory
	if (lastSeparator == 0) {
	    return File.separator;
	}
	return path.substring(0, lastSeparator);
    }

    //
    // Cursor management
    //
    private void setWaitCursor() {

	browser.setWaitCursor(this);
	
    }

    private void setDefaultCursor() {
	browser.setDefaultCursor(this);
    }

    public static Explorable getCurrentExplorable() {
	return currentExplorable;
    }

    public static void setCurrentExplorable(Explorable explorable) {
	currentExplorable = explorable;
    }
    
}
