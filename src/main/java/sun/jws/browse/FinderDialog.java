/*
 * Builds the find dialog: a search-string section, a files section that chooses project or
 * directory scope with a suffix filter and recursion, and Search, Cancel and Help buttons. Search,
 * or the action event from the string field, calls startFind, which creates a DoFind thread that
 * reads its options back through the getters. DoFind calls searchInit when it begins scanning and
 * searchDone when it ends. Those two methods, together with setMatches and enableStart, switch the
 * frame's start, stop, previous and next menu items. Closing the window only hides the dialog, so
 * one instance is reused across searches.
 */
package sun.jws.browse;

import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BorderedPanel;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserMenuBar;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.base.Session;
import sun.jws.base.SuperAppletContext;
import sun.jws.env.IDEFrame;
import sun.jws.links.LinkWindow;

import belvolio.jws.visual.rt.awt.LabelBar;

public class FinderDialog extends UserDialog {

    UserLabel stringLabel;
    UserTextField stringTF;
    UserCheckbox ignoreCase;
    LabelBar etchedLine;
    UserLabel searchLabel;
    CheckboxGroup group;
    UserCheckbox projectCB;
    UserCheckbox dirCB;
    UserTextField dirTF;
    UserLabel filesLabel;
    UserTextField suffixTF;
    UserCheckbox recursive;
    UserTextButton searchBtn;
    UserTextButton cancelBtn;
    UserTextButton helpBtn;
    SuperAppletContext context;
    /**
     * The current search thread; it is null until the first startFind and is replaced on each
     * later one.
     */
    DoFind find;
    IDEFrame frame;
    /**
     * DoFind sets this before scanning, and searchDone writes the summary into it.
     */
    LinkWindow linkWin = null;

    public FinderDialog(IDEFrame frame) {
	super(frame, "jws.sbrowser.finder");
	this.context = context;
	this.frame = frame;
	find = null;
	setLayout(new ColumnLayout());
	add(createStringPanel());
	add(createFilesPanel());
	add(createButtonsPanel());
	pack();
	resize(preferredSize());
    }

    private BorderedPanel createStringPanel() {
	BorderedPanel panel = 
	    new BorderedPanel(I18N.getMsg("sun.jws.browse.FinderDialog.Search_String"), 30, Color.black);

	GridBagLayout gridBag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	panel.setLayout(gridBag);

	stringLabel = new UserLabel("jws.sbrowser.string");
	stringTF = new UserTextField("jws.sbrowser.empty");
	ignoreCase = new UserCheckbox("jws.sbrowser.ignore");

	Insets insetsTopBottom = new Insets(10, 0, 10, 0);
	Insets insetsBottom = new Insets(0, 0, 10, 0);

	// The label goes in column 0 and the text field in column 1 of row 0, with the checkbox under
	// the field in row 1.
	c.gridx = 0;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	c.insets = insetsTopBottom;
	gridBag.setConstraints(stringLabel, c);
	panel.add(stringLabel);

	c.gridx = 1;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
	c.insets = insetsTopBottom;
	gridBag.setConstraints(stringTF, c);
	panel.add(stringTF);

	c.gridx = 1;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	c.insets = insetsBottom;
	gridBag.setConstraints(ignoreCase, c);
	panel.add(ignoreCase);

	return panel;
    }

    private BorderedPanel createFilesPanel() {
	BorderedPanel panel = 
	    new BorderedPanel(I18N.getMsg("sun.jws.browse.FinderDialog.Files_to_Search"), 30, Color.black);

	GridBagLayout gridBag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	panel.setLayout(gridBag);

	group = new CheckboxGroup();
	projectCB = new UserCheckbox("jws.sbrowser.project", group);
	dirCB = new UserCheckbox("jws.sbrowser.dir", group);
	dirTF = new UserTextField("jws.sbrowser.empty");
	filesLabel = new UserLabel("jws.sbrowser.files");
	suffixTF = new UserTextField("jws.sbrowser.suffix");
	recursive = new UserCheckbox("jws.sbrowser.recursive");

	// Project scope is selected by default.
	group.setCurrent(projectCB);

	Insets insetsNone = new Insets(0, 0, 0, 0);
	Insets insetsTopBottom = new Insets(10, 0, 0, 0);
	Insets insetsBottom = new Insets(0, 0, 10, 0);
	Insets insetsTopBottom2 = new Insets(10, 0, 10, 0);

	// The project checkbox spans both columns of row 0.
	c.gridx = 0;
	c.gridy = 0;
	c.gridwidth = 2;
	c.gridheight = 1;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	c.insets = insetsTopBottom2;
	gridBag.setConstraints(projectCB, c);
	panel.add(projectCB);

	c.gridx = 0;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	c.insets = insetsBottom;
	gridBag.setConstraints(dirCB, c);
	panel.add(dirCB);

	// gridy keeps the value 1 from the previous cell, so the directory field sits in column 1 of
	// row 1, beside dirCB.
	c.gridx = 1;
	c.gridx = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
	c.insets = insetsBottom;
	gridBag.setConstraints(dirTF, c);
	panel.add(dirTF);

	c.gridx = 0;
	c.gridy = 2;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	c.insets = insetsBottom;
	gridBag.setConstraints(filesLabel, c);
	panel.add(filesLabel);

	c.gridx = 1;
	c.gridy = 2;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
	c.insets = insetsBottom;
	gridBag.setConstraints(suffixTF, c);
	panel.add(suffixTF);

	c.gridx = 1;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	c.insets = insetsBottom;
	gridBag.setConstraints(recursive, c);
	panel.add(recursive);

	return panel;
    }

    private Panel createButtonsPanel() {
	Panel panel = new Panel();
	panel.setLayout(new FlowLayout());
	searchBtn = new UserTextButton("jws.sbrowser.match");
	cancelBtn = new UserTextButton("jws.cancel");
	helpBtn = new UserTextButton("jws.sbrowser.help");
	panel.add(searchBtn);
	panel.add(cancelBtn);
	panel.add(helpBtn);
	return panel;
    }

    /**
     * Returns the directory field text, not a component name.
     */
    public String getName() {
	return dirTF.getText();
    }

    public String getSuffix() {
	return suffixTF.getText();
    }

    public String getPattern() {
	return stringTF.getText();
    }

    public boolean isProject() {
	return projectCB.getState();
    }

    public boolean ignore() {
	return ignoreCase.getState();
    }

    public boolean recursiveSearch() {
	return recursive.getState();
    }

    public void setLinkWindow(LinkWindow linkWin) {
	this.linkWin = linkWin;
    }

    /**
     * A count of zero disables both the previous and next menu items, and any other count enables
     * them; enable and disable ignore items missing from the menu bar.
     */
    public void setMatches(int num) {
	UserMenuBar menubar;
	menubar = frame.getUserMenuBar();
	MenuItem m;
	if (num == 0) {
	    m = menubar.getMenuItem("jws.sbrowser.prev");
	    disable(m);
	    m = menubar.getMenuItem("jws.sbrowser.next");
	    disable(m);
	} else {
	    m = menubar.getMenuItem("jws.sbrowser.prev");
	    enable(m);
	    m = menubar.getMenuItem("jws.sbrowser.next");
	    enable(m);
	}
    }
	
    public void clear() {
	dirTF.setText("");
    }

    public void gotoPrevMatch() {
	if (find != null)
	    find.gotoPrevMatch();
    }

    public void gotoNextMatch() {
	if (find != null)
	    find.gotoNextMatch();
    }

    /**
     * Previous and next are enabled before the search runs, and searchDone later sets them from
     * the match count. The new DoFind starts its thread inside its constructor.
     */
    public void startFind() {
	UserMenuBar menubar;
	menubar = frame.getUserMenuBar();
	MenuItem m;
	m = menubar.getMenuItem("jws.sbrowser.prev");
	enable(m);
	m = menubar.getMenuItem("jws.sbrowser.next");
	enable(m);
	frame.getToolsOutput().showStringSearch();
	find = new DoFind(this, frame.getToolsOutput(), frame);
    }

    /**
     * Stops the search thread, then restores the menus and writes the summary as a finished search
     * would.
     */
    public void stopFind() {
	find.stop();
	searchDone();
    }

    private boolean help() {
	return Session.showHelp("button.jws.help.finder.url");
    }

    /**
     * Closing the window only hides the dialog. Any key released with dirTF as the target selects
     * the directory radio button, so typing a path switches the scope.
     */
    public boolean handleEvent(Event e) {
	switch (e.id) {
	  case Event.WINDOW_DESTROY:
	      hide();
	      return true;
	  case Event.KEY_RELEASE:
	      if (e.target == dirTF)
		  group.setCurrent(dirCB);
	      return true;
	  default:
	      return super.handleEvent(e);
	}
    }


    /**
     * Pressing Enter in the string field starts a search, as the Search button does; Cancel only
     * hides the dialog.
     */
    public boolean action(Event evt, Object arg) {
	if (evt.target == searchBtn) {
	    startFind();
	    return true;
	} else if (evt.target == cancelBtn) {
	    hide();
	    return true;
	} else if (evt.target == helpBtn) {
	    help();
	    return true;
	} else if (evt.target == stringTF) {
	    startFind();
	    return true;
	} else
	    return false;
    }

    /**
     * Re-enables the start menu item, which searchDone leaves disabled.
     */
    public void enableStart() {
	UserMenuBar menubar;
	menubar = frame.getUserMenuBar();
	MenuItem m;
	m = menubar.getMenuItem("jws.sbrowser.startfind");
	enable(m);
    }

    /**
     * Disables start and enables stop while a search is running.
     */
    public void searchInit() {
	UserMenuBar menubar;
	menubar = frame.getUserMenuBar();
	MenuItem m;
	m = menubar.getMenuItem("jws.sbrowser.startfind");
	disable(m);
	m = menubar.getMenuItem("jws.sbrowser.stopfind");
	enable(m);
    }

    /**
     * Disables both start and stop, sets previous and next from the match count, appends the count
     * message, clears the busy state and re-enables the Search button. It reads find, so a search
     * must have been started first.
     */
    public void searchDone() {
	UserMenuBar menubar;
	menubar = frame.getUserMenuBar();
	MenuItem m;
	m = menubar.getMenuItem("jws.sbrowser.startfind");
	disable(m);
	m = menubar.getMenuItem("jws.sbrowser.stopfind");
	disable(m);
	int n = find.getNumMatches();
	setMatches(n);
	linkWin.addText(I18N.fmtMsg("sun.jws.browse.SearchDone", new Integer(n)));
	linkWin.addBreak();
	linkWin.setNotBusy();
	searchBtn.enable();
    }

    /**
     * A menu item may be absent from the menu bar, and a null item is skipped.
     */
    private void enable(MenuItem m) {
	if (m != null) {
	    m.enable();
	}
    }

    private void disable(MenuItem m) {
	if (m != null) {
	    m.disable();
	}
    }
}
