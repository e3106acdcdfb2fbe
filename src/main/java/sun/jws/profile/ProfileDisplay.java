/*
 * Displays a method-level profile file as three linked bar lists: all methods, and the callees and
 * callers of the selected method. Reading parses a text file with a "count callee caller time"
 * header into a Graph whose nodes carry MethodInfo and whose arcs carry ArcInfo counts and times.
 * Processing then derives per-method totals and fills the main list, and selecting a method fills
 * the other two lists from that node's arcs. Menu commands arrive through action(), which updates
 * the current checkbox items and then either repaints at once or starts a background task through
 * runTask; run() dispatches on the task field and clears lthread when the task finishes. Menu
 * choices persist as I18N properties, read in create() and written in onExit().
 */
package sun.jws.profile;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PrintGraphics;
import java.awt.PrintJob;
import java.io.File;
import java.util.Date;
import java.util.NoSuchElementException;

import sun.jpro.i18n.I18N;
import sun.jws.awt.MessageDialog;
import sun.jws.awt.UserFrame;
import sun.jws.awt.UserMenu;
import sun.jws.awt.UserMenuBar;
import sun.jws.awt.UserMenuItem;
import sun.jws.base.DeveloperDispatch;
import sun.jws.base.DocumentController;
import sun.jws.base.ProjectItem;
import sun.jws.base.Session;
import sun.jws.base.UsageTracking;
import sun.jws.env.DCFactoryImpl;
import sun.jws.env.IDEFrame;
import sun.jws.env.ProjectItemUtil;
import sun.jws.util.Arc;
import sun.jws.util.BufferedFileReader;
import sun.jws.util.BufferedFileWriter;
import sun.jws.util.Debug;
import sun.jws.util.FastVector;
import sun.jws.util.Graph;
import sun.jws.util.Node;
import sun.jws.util.jpt.StringTokenizer;

public
class ProfileDisplay extends UserFrame implements BarListCallback, DeveloperDispatch, Runnable {

	static final int			BUF_SIZE = 8192;

	/**
	 * Task codes stored in task by runTask and switched on in run().
	 */
	static final int			TASK_READ = 0;
	static final int			TASK_PROCESS = 1;
	static final int			TASK_PRINTASCII = 2;
	static final int			TASK_PRINT = 3;

	static final int			DATA_SELFTIME = 0;
	static final int			DATA_TOTALTIME = 1;
	static final int			DATA_COUNTS = 2;

    static final String         selfName = "profile";
	/**
	 * action() strips this prefix from commands; commands without it go to the superclass, except
	 * "help " commands.
	 */
	static final String			cmdPrefix = "jws.profile.";
	/**
	 * Parallel to colorNames by index: the colour setters find a name's index in colorNames and
	 * use colors at that index, so both arrays must keep the same length and order.
	 */
	static final Color			colors[] = {
		Color.blue,
		Color.cyan,
		Color.green,
		Color.magenta,
		Color.orange,
		Color.red,
		Color.yellow,
		Color.black,
	};
	static final String		colorNames[] = {
		"blue",
		"cyan",
		"green",
		"magenta",
		"orange",
		"red",
		"yellow",
		"black",
	};


	/**
	 * Main list of all methods that pass the filter; the two lists below it show the outgoing and
	 * incoming arcs of the method selected here.
	 */
	BarList		calleeHist;
	BarList		callerHist;
	BarList		hist;

	/**
	 * The checked item of each radio-style group; code compares these by identity against the
	 * fixed item fields below, and retrieveProperties sets their first values.
	 */
	CheckboxMenuItem		currentBarColorItem;
	CheckboxMenuItem		currentBarPositionItem;
	CheckboxMenuItem		currentDataItem;
	CheckboxMenuItem		currentFilterItem;
	CheckboxMenuItem		currentNameColorItem;
	CheckboxMenuItem		currentNameItem;
	CheckboxMenuItem		currentSortItem;

	CheckboxMenuItem		filterCustomItem;
	CheckboxMenuItem		filterNoneItem;
	CheckboxMenuItem		filterSystemItem;

	CheckboxMenuItem		viewBarLeftItem;
	CheckboxMenuItem		viewBarRightItem;
	CheckboxMenuItem		viewFullNamesItem;
	CheckboxMenuItem		viewShortNamesItem;

	CheckboxMenuItem		viewSortByNameItem;
	CheckboxMenuItem		viewSortByValueItem;

	CheckboxMenuItem		viewValueAbsoluteItem;
	CheckboxMenuItem		viewValueRelativeItem;

	CheckboxMenuItem		dataCountsItem;
	CheckboxMenuItem		dataSelfItem;
	CheckboxMenuItem		dataTotalItem;

	/**
	 * May be null when started from main; getDefaultFile passes it to ProjectItemUtil to find the
	 * current project.
	 */
	DocumentController			controller;
	IDEFrame				frame;
	FilterDialog			filterDialog;
	/**
	 * Built by readProfile; while it is null, processData returns 0 without touching the lists.
	 */
	Graph					graph;
	Label				footerLabel;
	FastVector				items;
	/**
	 * Shared with the background task: loadProfile sets it to the profile path and the printtext
	 * command sets it to the output path, and the task reads whichever was set last.
	 */
	String					fileName;
	/**
	 * Non-null while a background task runs; several commands start a task only when it is null,
	 * and run() clears it at the end.
	 */
	Thread					lthread;
	UserMenu				dataMenu;
	UserMenu				fileMenu;
	UserMenu				filterMenu;
	UserMenu				helpMenu;
	UserMenu				viewBarColorMenu;
	UserMenu				viewMenu;
	UserMenu				viewNameColorMenu;
	UserMenuBar			menuBar;

	MenuItem				filterSetCustomItem;

	MenuItem				fileExitItem;
	MenuItem				fileLoadItem;
	MenuItem				filePrintAsciiItem;
	MenuItem				filePrintItem;

	/**
	 * Written by runTask before the thread starts and read by run() on that thread.
	 */
	int						task;

	/**
	 * Sums of the count and time columns over every data row, reset on each read and used by
	 * processData as the total against which bar values are shown.
	 */
	int						sumCount;
	int						sumTime;

    //
    // Usage tracking stuff
    //
    UsageTracking   usageTracking = null;
    /**
     * Construction time; update() logs the delay from here to the first paint.
     */
    Date            startDate = new Date();
    /**
     * Null until the first update() after show(); show() resets it so each showing logs a
     * first-paint time.
     */
    Date            paintDate = null;

	//
	// State
	//
	boolean			initialized;
	/**
	 * Set only by main; makes exit() end the JVM instead of hiding the frame.
	 */
	boolean 		unitTest;

	/**
	 * Only the filter dialog is built here; menus and lists are built by create() on the first
	 * show(), so show() must come before any call that touches hist.
	 */
	public
	ProfileDisplay(DocumentController dc, IDEFrame frame) {
		super(selfName);

        // turn off the debug messages
        Debug.debugging = false;

		controller = dc;

		this.frame = frame;

		// Starts disabled; setFilter enables it only while the custom filter is chosen.
		filterDialog = new FilterDialog(this, controller,
		   I18N.getMsg("sun.jws.profile.ProfileDisplay.Custom__Filter"), false);
		filterDialog.disable();
		setUseSessionRegistry(false);
	}


	/**
	 * Standalone entry with no controller or frame; the optional first argument is the profile
	 * path, and null makes loadProfile use "java.prof".
	 */
	public static void
	main(String args[])
	{
		Session.setFactory(new DCFactoryImpl());
		Session.setRegistries();

		ProfileDisplay  profDisplay = new ProfileDisplay(null, null);
		profDisplay.unitTest = true;

		String  profileFile=null;
		int argc = args.length;

		if (argc > 0)
			profileFile = args[0];

		// Shown before loading because show() runs create(), which builds the lists that
		// loadProfile clears.
		profDisplay.show();
		profDisplay.loadProfile(profileFile);
	}

	/**
	 * Routes menu commands. For example "jws.profile.view.sortbyname?" loses the prefix, then
	 * "view.", leaving "sortbyname?". Radio groups follow one pattern: choosing the current item
	 * just re-checks it, because clicking a CheckboxMenuItem toggles it off; otherwise the old
	 * item is unchecked and the new one becomes current. Returns false for commands it does not
	 * recognise.
	 */
	public boolean
	action(String cmd, Event event) {
		// The unstripped command is kept because colour submenu items are looked up by their full
		// name.
		String    fullCmd = cmd;
		Debug.println("action(): cmd="+cmd);

		//
		// Help
		//
		if (cmd.startsWith("help ")) {
			Session.showHelp(cmd.substring(5));
			return true;

		//
		// Commands for profile only
		//
		} else if (!cmd.startsWith(cmdPrefix)) {
			return super.action(cmd, event);
		}

		cmd = cmd.substring(cmdPrefix.length());
		if (cmd.equals("show")) {
			show();
			return true;
		} else if (cmd.startsWith("load")) {
			if (cmd.equals("load")) {
				FileDialog	dialog =
					new FileDialog(this,
						I18N.getMsg("sun.jws.profile.ProfileDisplay.Open__Profile__File"));
				ProfileNameFilter	filter = new ProfileNameFilter();
				dialog.setFilenameFilter(filter);
				// Presets the dialog to the current project's .prof file when one can be named.
				String		defaultFile = getDefaultFile();
				if (defaultFile != null) {
					dialog.setFile(defaultFile);
				}
				dialog.show();
				String		dir = dialog.getDirectory();
				String		file = dialog.getFile();
				if (file != null) {
					// The directory may come back without a trailing separator; one is appended so
					// that dir + file forms a path.
					if (!dir.endsWith(File.separator))
						dir = dir + File.separator;
					loadProfile(dir + file);
				}
			} else {
				loadProfile(cmd.substring("load ".length()));
			}
			return true;
		} else if (cmd.equals("print")) {
			// Ignored while another task runs.
			if (lthread == null)
				runTask(TASK_PRINT);
			return true;
		} else if (cmd.startsWith("printtext")) {
			if (cmd.equals("printtext")) {
				FileDialog	dialog =
					new FileDialog(
						this,
						I18N.getMsg("sun.jws.profile.ProfileDisplay.Print__Ascii__File"),
						FileDialog.SAVE);
				dialog.show();
				String		dir = dialog.getDirectory();
				String		file = dialog.getFile();
				if (file != null) {
					if (!dir.endsWith(File.separator))
						dir = dir + File.separator;
					// The output path replaces fileName, which the text print task then reads.
					fileName = dir + file;
					if (lthread == null)
						runTask(TASK_PRINTASCII);
				}
			} else {
				fileName = cmd.substring("printtext ".length());
				if (lthread == null)
					runTask(TASK_PRINTASCII);
			}
			return true;
		} else if (cmd.equals("close")) {
			exit(0);
			return true;
		} else if (cmd.startsWith("view.")) {
			cmd = cmd.substring("view.".length());
			MenuItem		item;
			if (cmd.startsWith("sortby")) {
				if (cmd.startsWith("sortbyname"))
					item = viewSortByNameItem;
				else
					item = viewSortByValueItem;
				if (item == currentSortItem) {
					currentSortItem.setState(true);
					return true;
				}
				currentSortItem.setState(false);
				currentSortItem = (CheckboxMenuItem) item;
				setFooter(I18N.getMsg("sun.jws.profile.ProfileDisplay.Sorting..."));
				// Sorting runs on the event thread at once, unlike name and data changes, which
				// rebuild the list in a background task.
				if (currentSortItem == viewSortByNameItem) {
					hist.sortByName();
					calleeHist.sortByName();
					callerHist.sortByName();
				} else {
					hist.sortByValue();
					calleeHist.sortByValue();
					callerHist.sortByValue();
				}
				// Keeps the selected method in view after the list is reordered.
				BarListItem		selectedItem = hist.getSelectedItem();
				if (selectedItem != null) {
					Node nd =
						(Node) selectedItem.clientData;
					hist.scrollTo(nd);
				}

				hist.repaint();
				calleeHist.repaint();
				callerHist.repaint();
				setFooter("");
				return true;
			} else if (cmd.startsWith("names")) {
				if (cmd.startsWith("namesshort"))
					item = viewShortNamesItem;
				else
					item = viewFullNamesItem;
				if (item == currentNameItem) {
					currentNameItem.setState(true);
					return true;
				}
				currentNameItem.setState(false);
				currentNameItem = (CheckboxMenuItem) item;
				// Labels depend on the name style, so the whole main list is rebuilt.
				runTask(TASK_PROCESS);
				return true;
			} else if (cmd.startsWith("barleft") || cmd.startsWith("barright")) {
				if (cmd.startsWith("barleft"))
					item = viewBarLeftItem;
				else
					item = viewBarRightItem;
				if (item == currentBarPositionItem) {
					currentBarPositionItem.setState(true);
					return true;
				}
				currentBarPositionItem.setState(false);
				currentBarPositionItem = (CheckboxMenuItem) item;
				setBarPosition(true);
				return true;
			} else if (cmd.startsWith("barcolormenu.")) {
				// Returns false when no submenu item has the full command name.
				item = viewBarColorMenu.getItem(fullCmd);
				if (item == null)
					return false;
				if (item == currentBarColorItem) {
					currentBarColorItem.setState(true);
					return true;
				}
				currentBarColorItem.setState(false);
				currentBarColorItem = (CheckboxMenuItem) item;
				setBarColor(true);
				return true;
			} else if (cmd.startsWith("textcolormenu.")) {
				item = viewNameColorMenu.getItem(fullCmd);
				Debug.println("textcolormenu: item="+item);
				if (item == null)
					return false;
				if (item == currentNameColorItem) {
					currentNameColorItem.setState(true);
					return true;
				}
				currentNameColorItem.setState(false);
				currentNameColorItem = (CheckboxMenuItem) item;
				setTextColor(true);
				return true;
			}
		} else if (cmd.startsWith("data.")) {
			cmd = cmd.substring("data.".length());
			MenuItem		item;
			// Any suffix other than selftime or cumtime selects call counts.
			if (cmd.startsWith("selftime"))
				item  = dataSelfItem;
			else if (cmd.startsWith("cumtime"))
				item = dataTotalItem;
			else
				item = dataCountsItem;
			if (item == currentDataItem) {
				currentDataItem.setState(true);
				return true;
			}
			currentDataItem.setState(false);
			currentDataItem = (CheckboxMenuItem) item;
			runTask(TASK_PROCESS);
			return true;
		} else if (cmd.startsWith("filter.")) {
			cmd = cmd.substring("filter.".length());
			// Only shows the dialog; changes made there come back through customFilterChanged.
			if (cmd.equals("setcustom")) {
				filterDialog.show();
				return true;
			} else {
				MenuItem		item;
				// Any suffix other than none or system selects the custom filter.
				if (cmd.startsWith("none"))
					item  = filterNoneItem;
				else if (cmd.startsWith("system"))
					item = filterSystemItem;
				else
					item = filterCustomItem;

				if (item == currentFilterItem) {
					currentFilterItem.setState(true);
					return true;
				}
				currentFilterItem.setState(false);
				currentFilterItem = (CheckboxMenuItem) item;
				setFilter(true);
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns dir + separator + name + ".prof" for the current project item, for example dir "p"
	 * and name "demo" give "p" + separator + "demo.prof"; returns null when there is no item or it
	 * lacks a dir or name.
	 */
	private String
	getDefaultFile() {
		ProjectItem pi = ProjectItemUtil.getCurrent(controller);

		if (pi == null)
			return null;

		String dir = pi.getDir();
		String name = pi.getName();

		if ((dir == null) || (name == null))
			return null;

		return (dir + File.separator + name + ".prof");
	}

	/**
	 * Builds the menu bar, the three lists and the footer, then applies the saved choices. The
	 * lists must exist before the colour, position and filter setters run, because those setters
	 * call into them. It ends in the no-file state and sets initialized so that show() does not
	 * rebuild.
	 */
	protected void
	create() {
		Font		defaultFont = new Font("Dialog", Font.PLAIN, 12);
		Font		boldFont = new Font("Dialog", Font.BOLD, 12);
		setFont(defaultFont);

		setLayout(new BorderLayout(0, 0));

		menuBar = new UserMenuBar("profile.menubar");
		fileMenu = menuBar.getMenu("profile.filemenu");

		fileLoadItem = fileMenu.getItem("jws.profile.load");
		filePrintItem = fileMenu.getItem("jws.profile.print");
		filePrintAsciiItem = fileMenu.getItem("jws.profile.printtext");
		fileExitItem = fileMenu.getItem("jws.profile.close");

		viewMenu = menuBar.getMenu("profile.viewmenu");
		viewSortByNameItem =
			(CheckboxMenuItem) viewMenu.getItem("jws.profile.view.sortbyname?");
		viewSortByValueItem =
			(CheckboxMenuItem) viewMenu.getItem("jws.profile.view.sortbyvalue?");

		viewShortNamesItem =
			(CheckboxMenuItem) viewMenu.getItem("jws.profile.view.namesshort?");
		viewFullNamesItem =
			(CheckboxMenuItem) viewMenu.getItem("jws.profile.view.namesfull?");

		viewBarLeftItem =
			(CheckboxMenuItem) viewMenu.getItem("jws.profile.view.barleft?");
		viewBarRightItem =
			(CheckboxMenuItem) viewMenu.getItem("jws.profile.view.barright?");

		viewBarColorMenu = (UserMenu) viewMenu.getItem("profile.view.barcolormenu");

		viewNameColorMenu =
			(UserMenu) viewMenu.getItem("profile.view.textcolormenu");

		dataMenu = menuBar.getMenu("profile.datamenu");
		dataSelfItem = (CheckboxMenuItem) dataMenu.getItem("jws.profile.data.selftime?");
		dataTotalItem = (CheckboxMenuItem) dataMenu.getItem("jws.profile.data.cumtime?");
		dataCountsItem = (CheckboxMenuItem) dataMenu.getItem("jws.profile.data.counts?");

		filterMenu = menuBar.getMenu("profile.filtermenu");
		filterNoneItem = (CheckboxMenuItem) filterMenu.getItem("jws.profile.filter.none?");
		filterSystemItem = (CheckboxMenuItem) filterMenu.getItem("jws.profile.filter.system?");
		filterCustomItem = (CheckboxMenuItem) filterMenu.getItem("jws.profile.filter.custom?");
		filterSetCustomItem = (UserMenuItem) filterMenu.getItem("jws.profile.filter.setcustom");
		// Enabled again by setFilter when the custom filter is current.
		filterSetCustomItem.disable();

		helpMenu = menuBar.getMenu("profile.helpmenu");

		setMenuBar(menuBar);
		getForeground();

		//
		// Main panel
		//
		Panel			mainPanel = new ProfilePanel();
		mainPanel.setLayout(new ProfileLayout(5));
		hist = new BarList(this, 10, I18N.getMsg("sun.jws.profile.ProfileDisplay.Methods"));
		calleeHist = new BarList(this, 3, I18N.getMsg("sun.jws.profile.ProfileDisplay.Callees"));
		callerHist = new BarList(this, 3, I18N.getMsg("sun.jws.profile.ProfileDisplay.Callers"));
		mainPanel.add(ProfileLayout.METHODS, hist);
		mainPanel.add(ProfileLayout.CALLEES, calleeHist);
		mainPanel.add(ProfileLayout.CALLERS, callerHist);
		add("Center", mainPanel);

		//
		// Footer
		//
		Panel		southPanel = new Panel();
		southPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

		footerLabel = new Label("");
		southPanel.add(footerLabel);
		add("South", southPanel);

		//
		// init stuff
		//

		defaultProperties();
		retrieveProperties();

		// The false argument means no repaint and no reprocessing, since no profile is loaded yet.
		setBarColor(false);
		setTextColor(false);
		setBarPosition(false);
		setFilter(false);

		profileLoadFailed();

		resize(460, 512);
		initialized = true;
	}


	//
	// Invoked by FilterDialog
	//
	void customFilterChanged() {
		if (currentFilterItem == filterCustomItem)
			runTask(TASK_PROCESS);
	}

	/**
	 * Every event goes to the usage tracker first; a window close calls exit(0), and the
	 * superclass still receives the event.
	 */
	public boolean
    handleEvent(Event e)
    {
        if(usageTracking != null)
            usageTracking.handleEvent(e);
        if (e.id == Event.WINDOW_DESTROY)
            exit(0);
        return super.handleEvent(e);
    }


	/**
	 * A null name means "java.prof". The lists are cleared at once, but the read starts only if no
	 * task is running; otherwise the name is stored and nothing is read.
	 */
	public void
	loadProfile(String fileName) {
		if (fileName == null)
			fileName = "java.prof";
		this.fileName = fileName;

		hist.clearItems();

		calleeHist.clearItems();

		callerHist.clearItems();
		setFooter(I18N.fmtMsg("sun.jws.profile.ProfileDisplay.Loading__{0}....fmt" , fileName));

		if (lthread == null)
			runTask(TASK_READ);
	}

	/**
	 * Writes the view settings and then one line per item of the main list, in its current sorted
	 * and filtered order. A writer that cannot be created causes the exception to be rethrown to
	 * runPrintAscii, which reports it in the footer.
	 */
	void
	printAscii() throws Exception {
		String			fileName = this.fileName;
		setFooter(I18N.fmtMsg("sun.jws.profile.ProfileDisplay.Printing__to__file__{0.fmt", fileName));
		BufferedFileWriter	out;

		try {
			out = new BufferedFileWriter(fileName);
		} catch (Exception e) {
			Debug.println("exception: " + e);
			new Exception(I18N.fmtMsg("sun.jws.profile.ProfileDisplay.FMT.cannot_create", fileName));
			throw e;
		}

		out.writeln(I18N.getMsg("sun.jws.profile.ProfileDisplay.View__settings-co-"));
		out.writeln("\t" + currentSortItem.getLabel());
		out.writeln("\t" + currentNameItem.getLabel());
		out.writeln("\t" + currentBarPositionItem.getLabel());
		out.writeln("\t" + currentFilterItem.getLabel());

		// Custom filter patterns are listed under the filter setting, one per line.
		if (currentFilterItem == filterCustomItem) {
			FastVector	v = filterDialog.getPatterns();
			int			n = v.size();
			for (int i = 0; i < n; i++)
				out.writeln("\t\t" + (String) v.elementData[i]);
		}

		out.newLine();

		out.writeln(" " + hist.getTitle());
		out.newLine();

		FastVector		items = hist.getItems();
		int				n = items.size();

		for (int i=0; i<n; i++) {
			BarListItem		item = (BarListItem) items.elementData[i];
			out.writeln(item.toString());
		}

		out.close();
		setFooter("");
	}


	/**
	 * Prints the main list through an AWT PrintJob, which is null when the user cancels; in that
	 * case only the footer changes. Each page is started by startPage, and the same date is
	 * printed on every page.
	 */
	void
	print() throws Exception {
		setFooter(I18N.getMsg("sun.jws.profile.ProfileDisplay.Preparing__to__print...1"));
		Date			date = new Date();
		PrintJob		pjob = getToolkit().getPrintJob(this,
							I18N.getMsg("sun.jws.profile.ProfileDisplay.Print"), null);

		if (pjob != null) {
			Dimension	dim = pjob.getPageDimension();
			int			page = 1;

			Graphics	pg = pjob.getGraphics();
			// Uses the on-screen list font so that printed rows match the displayed ones.
			pg.setFont(hist.canvas.getFont());

			int y = startPage(pg,
				I18N.getMsg("sun.jws.profile.ProfileDisplay.ProfileDisplay"), page, date);

			FastVector		items = hist.getItems();
			int				n = items.size();
			for (int i=0; i<n; i++) {
				BarListItem		item = (BarListItem) items.elementData[i];
				// Starts a new page when the next row would reach the bottom; for example, with y
				// 780, row height 14 and page height 792, 794 >= 792 starts page 2.
				if (y + item.bounds.height >= dim.height) {
					// Disposing the page graphics finishes that page before the next one is
					// requested.
					pg.dispose();
					pg = pjob.getGraphics();
					page++;
					pg.setFont(hist.canvas.getFont());
					y = startPage(pg,
						I18N.getMsg("sun.jws.profile.ProfileDisplay.ProfileDisplay"), page, date);
				}
				y = item.drawPrint(pg, y);
			}
			pg.dispose();
			pjob.end();
		}
		setFooter(I18N.getMsg("sun.jws.profile.ProfileDisplay.Printing__complete"));
	}

	/**
	 * Draws the title on the left, "Page n" centred and the date on the right, all on one
	 * baseline. The first page also lists the view settings and the list title. Returns the
	 * baseline for the first row; with ascent 10, a later page returns 20. The Graphics object
	 * must come from a PrintJob, because it is cast to PrintGraphics.
	 */
	private int
	startPage(Graphics g, String title, int page, Date date) {
		setFooter(I18N.fmtMsg("sun.jws.profile.ProfileDisplay.Printing__page__{0}...fmt" , new Integer(page)));
		PrintGraphics	pg = (PrintGraphics) g;
		Dimension		dim = pg.getPrintJob().getPageDimension();
		FontMetrics		fm = g.getFontMetrics();
		int				y = 0;

		y += fm.getAscent();
		g.drawString(title, 0, y);

		String		pageString = I18N.fmtMsg("sun.jws.profile.ProfileDisplay.Page__{0}.fmt", new Integer(page));
		int			strWidth = fm.stringWidth(pageString);
		// Centred: (page width - text width) / 2.
		g.drawString(pageString, (dim.width-strWidth)/2, y);

		String		dateString = date.toString();
		strWidth = fm.stringWidth(dateString);
		g.drawString(dateString, dim.width-strWidth, y);

		if (page == 1) {
			y += fm.getAscent()*2;
			g.drawString(I18N.getMsg("sun.jws.profile.ProfileDisplay.View__settings"), 0, y);

			y += fm.getAscent();
			g.drawString("    " + currentSortItem.getLabel(), 0, y);

			y += fm.getAscent();
			g.drawString("    " + currentNameItem.getLabel(), 0, y);

			y += fm.getAscent();
			g.drawString("    " + currentBarPositionItem.getLabel(), 0, y);

			y += fm.getAscent();
			g.drawString("    " + currentFilterItem.getLabel(), 0, y);

			if (currentFilterItem == filterCustomItem) {
				FastVector	v = filterDialog.getPatterns();
				int			n = v.size();
				for (int i = 0; i < n; i++) {
					y += fm.getAscent();
					g.drawString("        " + v.elementData[i], 0, y);
				}
			}

			y += fm.getAscent()*2;

			g.drawString(hist.getTitle(), 0, y);
			y += fm.getAscent();
		}
		y += fm.getAscent();
		return y;
	}

	/**
	 * Recomputes every method's totals from the graph and rebuilds the main list. For each node,
	 * callee time is the sum of its outgoing arc times and total time is the sum of its incoming
	 * arc times, both skipping self-loops, while the count includes self-calls. For example,
	 * incoming times 30 and 20 with outgoing time 15 give total 50 and self 35. Returns the number
	 * of graph nodes, including nodes the filter hides.
	 */
	int
	processData() {
		if (graph == null) { return 0; }
		setFooter(I18N.getMsg("sun.jws.profile.ProfileDisplay.Processing__data..."));
		long	timeStart = System.currentTimeMillis();

		String				label;
		if (currentDataItem == dataSelfItem) {
			label = I18N.getMsg("sun.jws.profile.ProfileDisplay.Method__self__times");
		} else if (currentDataItem == dataTotalItem) {
			label = I18N.getMsg("sun.jws.profile.ProfileDisplay.Method__cumulative__ti.2");
		} else {
			label = I18N.getMsg("sun.jws.profile.ProfileDisplay.Method__call__counts");
		}

		hist.setValueFormat(0);

		if ((currentDataItem == dataSelfItem) || (currentDataItem == dataTotalItem)) {
			label +=  I18N.getMsg("sun.jws.profile.ProfileDisplay.__(ms)");
		}
		hist.setTitle(label);
		// A fresh vector each run becomes the main list's contents.
		items = new FastVector(512);

		Node				nd;
		Arc					pf;
		BarListItem			item;
		MethodInfo			method;
		int					nItems;
		int					nNodes = graph.nodes.size();

		for (int i=0; i<nNodes; i++) {
			nd = (Node) graph.nodes.elementData[i];
			long	totalTime = 0;
			long	totalCalleeTime = 0;
			int		totalCount = 0;

			nItems = nd.toArcs.size();
			Node		nd2;
			for (int j=0; j<nItems; j++) {
				pf = (Arc) nd.toArcs.elementData[j];
				nd2 = pf.toNode;
				if (nd != nd2)
					totalCalleeTime += ((ArcInfo)pf.clientData).time;
			}

			nItems = nd.fromArcs.size();
			for (int j=0; j<nItems; j++) {
				pf = (Arc) nd.fromArcs.elementData[j];
				nd2 = pf.fromNode;
				if (nd != nd2)
					totalTime += ((ArcInfo)pf.clientData).time;
				totalCount += ((ArcInfo)pf.clientData).count;
			}

			//
			// for roots
			//
			if (nItems == 0)
				totalTime  = totalCalleeTime;

			method = (MethodInfo) nd.clientData;
			method.totalTime = totalTime;
			method.totalCount = totalCount;
			method.selfTime = totalTime - totalCalleeTime;

			// Clamped because callee time can exceed the time measured from the callers.
			if (method.selfTime < 0) {
				method.selfTime = 0;
			}

			// The full style gives package.Class.method(args); the short style gives Class.method.
			label = "";
			if (currentNameItem == viewFullNamesItem) {
				 if (method.packageName != null)
				 	label = method.packageName + ".";
				 if (method.className != null)
				 	label += method.className + ".";
				 label += method.methodName;
				 if (method.methodArgs != null)
				 	label += method.methodArgs;
			} else {
				 if (method.className != null)
				 	label = method.className + ".";
				 label += method.methodName;
			}

			long		value;
			// Both time views are measured against sumTime and the count view against sumCount.
			if (currentDataItem == dataSelfItem) {
				value = method.selfTime;
				hist.setTotalValue(sumTime);
			} else if (currentDataItem == dataTotalItem) {
				value = method.totalTime;
				hist.setTotalValue(sumTime);
			} else {
				value = method.totalCount;
				hist.setTotalValue(sumCount);
			}
			// The filter tests the normalized full name; hidden methods still get their totals
			// computed but get no list item.
			if (filterDialog.isIncluded(method.fullName)) {
				item = new BarListItem(hist, label, value, nd);
				items.addElement(item);
				method.item = item;
			}
		}

		// The selection is read before setItems replaces the list, so the same node can be
		// selected again afterwards; if it is gone, the first item is selected instead.
		BarListItem		selectedItem = hist.getSelectedItem();
		hist.setItems(items);
		if (items.size() > 0) {
			if (currentSortItem == viewSortByNameItem)
				hist.sortByName();
			else
				hist.sortByValue();

			item = null;
			if (selectedItem != null) {
				nd = (Node) selectedItem.clientData;
				item = hist.scrollTo(nd);
			}
			if (item != null)
				hist.selectItem(new Event(null, 0, null), item);
			else
				hist.selectFirstItem();
		} else {
			// With nothing to show, the side lists are emptied with zero totals.
			calleeHist.setItems(items, 0, 0, 0, 0);
			callerHist.setItems(items, 0, 0, 0, 0);
			calleeHist.repaint();
			callerHist.repaint();
		}
		hist.repaint();
		invalidate();
		validate();
		repaint();

		long		timeEnd = System.currentTimeMillis();

		setFooter(I18N.fmtMsg("sun.jws.profile.ProfileDisplay.Done__-__processed__{0.fmt", new Integer(nNodes)));
		return nNodes;
	}

	/**
	 * No-file state: only the load and close entries of the File menu stay usable. Called from
	 * create() and after a failed read.
	 */
	protected void
	profileLoadFailed() {
		setTitle(I18N.getMessage("profile.title.no.file"));
		hist.clearSelection();
		filePrintAsciiItem.disable();
		filePrintItem.disable();
		viewMenu.setEnabledMenuItems(false);
		dataMenu.setEnabledMenuItems(false);
		filterMenu.setEnabledMenuItems(false);
	}

	/**
	 * Enables printing and the view, data and filter menus, and puts fileName in the title.
	 */
	protected void
	profileLoadSucceeded() {
		setTitle(I18N.getMessage("profile.title.with.file") + fileName);
		hist.clearSelection();
		filePrintAsciiItem.enable();
		filePrintItem.enable();
		viewMenu.setEnabledMenuItems(true);
		dataMenu.setEnabledMenuItems(true);
		filterMenu.setEnabledMenuItems(true);
	}

	/**
	 * Parses the profile into a new graph and returns the number of data rows. The first line must
	 * hold the tokens count, callee, caller and time, in that order. Blank lines are skipped. A
	 * line starting with '#' or a count of "handles_used:" ends the data. Each row holds a count,
	 * a callee, a caller and a time, and any other shape throws ProfileFormatException. Error
	 * messages give nlines+2 as the line number, so the first data row reports 2.
	 */
	int
	readProfile(String fileName) throws Exception {
		File		file = new File(fileName);
		String		s=null;

		int			nlines = 0;
		BufferedFileReader	in;

		try {
			in = new BufferedFileReader(fileName);
		} catch (Exception e) {
			// The original exception is replaced by a fixed message.
			throw new Exception(I18N.getMsg("sun.jws.profile.ProfileDisplay.Could__not__open__file") );
		}
		MethodComparator	comparator = new MethodComparator();
		graph = new Graph(comparator);

		sumCount = sumTime = 0;
		String      	line = in.readLine();
		//
		// Verify the header line
		//
		StringTokenizer headerTokenizer = new StringTokenizer(line);
		try {
			String		headerToken = headerTokenizer.nextToken();
			if (!headerToken.equals("count"))
				throw new ProfileFormatException(I18N.fmtMsg("sun.jws.profile.ProfileDisplay.Invalid__header__in__{.fmt", fileName));
			headerToken = headerTokenizer.nextToken();
			if (!headerToken.equals("callee"))
				throw new ProfileFormatException(I18N.fmtMsg("sun.jws.profile.ProfileDisplay.Invalid__header__in__{.fmt", fileName));
			headerToken = headerTokenizer.nextToken();
			if (!headerToken.equals("caller"))
				throw new ProfileFormatException(I18N.fmtMsg("sun.jws.profile.ProfileDisplay.Invalid__header__in__{.fmt", fileName));
			headerToken = headerTokenizer.nextToken();
			if (!headerToken.equals("time"))
				throw new ProfileFormatException(I18N.fmtMsg("sun.jws.profile.ProfileDisplay.Invalid__header__in__{.fmt", fileName));
		} catch (NoSuchElementException e) {
			throw new ProfileFormatException(I18N.fmtMsg("sun.jws.profile.ProfileDisplay.Invalid__header__in__{.fmt", fileName));
		}

		while ((line =  in.readLine()) != null) {
			// A blank line is skipped.
			if (line.length() == 0)
				continue;
			if (line.charAt(0) == '#')
				break;

			StringTokenizer token= new StringTokenizer(line);
			token.foo();

			//
			// Process the count column.
			//
			try {
				s = token.nextToken();
			} catch (NoSuchElementException e) {
				throw new ProfileFormatException(I18N.fmtMsg(
					"sun.jws.profile.ProfileDisplay.File__{0}__has__a__mis.fmt", fileName, new Integer(nlines+2)));
			}

			int count;
			try {
				// A non-numeric count throws, and is then checked for the end marker.
				count = Integer.valueOf(s);
			} catch (Exception e) {
				if (s.equals("handles_used:")) {
					break;
				} else {
					throw new ProfileFormatException(I18N.fmtMsg(
						"sun.jws.profile.ProfileDisplay.{0}{1}__has__an__inva.fmt", "File ", fileName, new Integer(nlines+2)));
				}
			}
			sumCount += count;

			String      methodArgs = null;
			String      packageName = null;
			String      className = null;

			//
			// Access the callee column.
			//
			String      callee;
			try {
				callee = s = token.nextToken();
				// A leading "C" token before the callee is skipped.
				if (s.equals("C")) {
					callee = s = token.nextToken();
				}
				// A name written as "<unknown" followed by one more token becomes "<unknown>", and
				// that extra token is consumed.
				if (s.compareTo("<unknown") == 0) {
					callee = callee.concat(">");
					s = token.nextToken();
				}
			} catch (NoSuchElementException e) {
				throw new ProfileFormatException(
					I18N.fmtMsg("sun.jws.profile.ProfileDisplay.FMT.12" ,
						fileName, new Integer(nlines+2)));
			}

			String      methodName = callee;

			int         i,j;

			//
			// Split the callee column into its different
			// parts.
			//
			if ((i = callee.indexOf('.')) >= 0) {
				className = callee.substring(0,i);
				if ((j = className.lastIndexOf('/')) >= 0) {
					packageName = className.substring(0, j);
					className = className.substring(j + 1);
					packageName = packageName.replace('/', '.');
				}
				if ((j = callee.indexOf('(',i+1)) >= 0) {
					methodName = callee.substring(i+1, j);
					methodArgs = callee.substring(j);
					if ((j = methodArgs.indexOf(')')) >= 0)
						methodArgs = methodArgs.substring(0,j+1);
				}
			}

			// Rebuilds the normalized name, for example "java.lang.String.valueOf(I)", which is
			// used as the full name and as the source of the graph key.
			callee = "";
			if (packageName != null)
				callee = packageName + ".";
			if (className != null)
				callee = callee + className + ".";
			if (methodName != null)
				callee = callee + methodName;
			if (methodArgs != null)
				callee = callee + methodArgs;


			MethodInfo    calleeData = new
				MethodInfo(callee, packageName, className,
				methodName, methodArgs);

			//
			// Access the caller column
			//
			String      caller;
			try {
				caller = s = token.nextToken();
				if (s.compareTo("<unknown") == 0) {
					caller = caller.concat(">");
					s = token.nextToken();
				}
			} catch (NoSuchElementException e) {
				throw new ProfileFormatException(
					I18N.fmtMsg("sun.jws.profile.ProfileDisplay.invalid_caller_column.fmt" ,
					fileName, new Integer(nlines+2)));
			}
			//
			//  Split the caller columns into its
			//  different components.
			//
			methodArgs = null;
			packageName = null;
			className = null;
			methodName = caller;

			if ((i = caller.indexOf('.')) >= 0) {
				className = caller.substring(0,i);
				if ((j = className.lastIndexOf('/')) >= 0) {
					packageName = className.substring(0, j);
					className = className.substring(j + 1);
					packageName = packageName.replace('/', '.');
				}
				if ((j = caller.indexOf('(',i+1)) >= 0) {
					methodName = caller.substring(i+1, j);
					methodArgs = caller.substring(j);
					if ((j = methodArgs.indexOf(')')) >= 0)
						methodArgs = methodArgs.substring(0,j+1);
				}
			}

			caller = "";
			if (packageName != null)
				caller = packageName + ".";
			if (className != null)
				caller = caller + className + ".";
			if (methodName != null)
				caller = caller + methodName;
			if (methodArgs != null)
				caller = caller + methodArgs;

			MethodInfo		callerData = new MethodInfo(
				caller, packageName, className,
				methodName, methodArgs);

			//
			// Access the timing column.
			//
			int time;
			try {
				s = token.nextToken();
				time = Integer.valueOf(s);
			} catch (Exception e) {
				throw new ProfileFormatException(
					I18N.fmtMsg("sun.jws.profile.ProfileDisplay.File__{0}__has__an__in.fmt" ,
					fileName, new Integer(nlines+2)));
			}
			sumTime += time;

			// A fifth token makes the row invalid.
			if (token.hasMoreTokens()) {
				throw new ProfileFormatException(
					I18N.fmtMsg("sun.jws.profile.ProfileDisplay.File__{0}__has__unexp.fmt" ,
						fileName, new Integer(nlines+2)));
			}

			//
			// Add the nodes to the graph
			//
			ArcInfo data = new ArcInfo(count, time);
			// addNode gets the hash of the normalized name and a new MethodInfo; whether rows that
			// name the same method share a node depends on Graph and MethodComparator.
			int         key = caller.hashCode();
			Node        fromNode = graph.addNode(key, callerData);

			key = callee.hashCode();
			Node        toNode = graph.addNode(key, calleeData);

			// The caller-to-callee arc is registered on both ends, so processData can walk
			// outgoing and incoming arcs.
			Arc 	arc = new Arc(fromNode, toNode, data);
			fromNode.addToArc(arc);
			toNode.addFromArc(arc);

			nlines++;
			// Every 100 rows the footer shows progress and the thread sleeps 1 ms so the interface
			// can update.
			if (nlines % 100 == 0) {
				setFooter(
					I18N.fmtMsg("sun.jws.profile.ProfileDisplay.Loading__profile__dat.fmt", new Integer(nlines)));
				Thread.sleep(1);
			}
		}
		in.close();
		return nlines;
	}

	/**
	 * Background body. A successful read enables the menus and then processes at once; clearing
	 * lthread at the end lets the next guarded command start a task.
	 */
	public void
	run() {
		switch (task) {
			case TASK_READ:
				if (runReadProfile()) {
					profileLoadSucceeded();
					runProcessData();
				} else {
					profileLoadFailed();
				}
				break;

			case TASK_PROCESS:
				runProcessData();
				break;

			case TASK_PRINTASCII:
				runPrintAscii();
				break;

			case TASK_PRINT:
				runPrint();
				break;
		}
		lthread = null;
	}

	/**
	 * Menus stay disabled while writing; any failure puts a "cannot create" message for fileName
	 * in the footer.
	 */
	public void
	runPrintAscii() {
		long		startTime = System.currentTimeMillis();
		setBusy();
		try {
			printAscii();
		} catch (Exception e) {
			setFooter(I18N.fmtMsg(
				"sun.jws.profile.ProfileDisplay.{0}-co-__cannot__create.fmt" , fileName));
			setNotBusy();
			repaint();
			return;
		}
		long		endTime = System.currentTimeMillis();
		setNotBusy();
	}

	/**
	 * Print failures are shown in the footer and their stack traces are printed.
	 */
	public void
	runPrint() {
		setBusy();
		try {
			print();
		} catch (Exception e) {
			setFooter(I18N.getMsg("sun.jws.profile.ProfileDisplay.Error__printing"));
			e.printStackTrace();
			setNotBusy();
			repaint();
			return;
		}
		setNotBusy();
	}

	public void
	runProcessData() {
		setBusy();
		processData();
		setNotBusy();
	}

	/**
	 * Returns false after showing an error dialog with the exception's message, so run() calls
	 * profileLoadFailed; on success the footer shows the row count and the elapsed milliseconds.
	 */
	public boolean
	runReadProfile() {
		long		startTime = System.currentTimeMillis();
		setBusy();
		int			nitems;

		try {
			nitems = readProfile(fileName);
		} catch (Exception e) {
			new MessageDialog(this,
				I18N.fmtMsg("sun.jws.profile.ProfileDisplay.Error__reading__{0}.fmt", fileName),
				I18N.getMessage(e));
			setFooter(I18N.fmtMsg("sun.jws.profile.ProfileDisplay.{0}__not__loaded.fmt", fileName));
			setNotBusy();
			repaint();
			return false;
		}
		long		endTime = System.currentTimeMillis();

		setFooter(
			I18N.fmtMsg("sun.jws.profile.ProfileDisplay.{0}__records__loaded.fmt", new Integer(nitems), new Long(endTime-startTime)));
		Debug.println(nitems + " records loaded in " + (endTime - startTime) + " ms");
		setNotBusy();
		return true;
	}

	/**
	 * task is set before start(), so the new thread reads the requested task.
	 */
	public void
	runTask(int task) {
		lthread = new Thread(this);
		this.task = task;
		lthread.start();
	}


	/**
	 * BarList callback. A click in a side list selects the same node in the main list. A click in
	 * the main list rebuilds both side lists for that method, sorted the same way as the main
	 * list.
	 */
	public void
	selectItemAction(Event event, BarList list, BarListItem item) {
		Node		nd = (Node) item.clientData;

		if (list == calleeHist || list == callerHist) {
			item = hist.scrollTo(nd);
			hist.selectItem(event, item);
			return;
		}

		String		label;
		String		methodName;
		MethodInfo	method = (MethodInfo) nd.clientData;
		if (method.className != null && method.className != "")
			methodName = method.className + "." + method.methodName;
		else
			methodName = method.methodName;

		calleeHist.setTitle(I18N.fmtMsg("sun.jws.profile.ProfileDisplay.Callees__of__{0}.fmt" , methodName));
		int				n = nd.toArcs.size();
		FastVector		calleeItems = new FastVector(n);
		Arc 			arc;
		Node			nd2;
		long		value;
		for (int i=0; i<n; i++) {
			arc = (Arc) nd.toArcs.elementData[i];
			nd2 = arc.toNode;
			method = (MethodInfo) nd2.clientData;
			label = "";

			if (currentNameItem == viewFullNamesItem) {
				if (method.packageName != null)
					label = method.packageName + ".";
				if (method.className != null)
					label = label.concat(method.className+".");
				label = label.concat(method.methodName);
				if (method.methodArgs != null)
					label = label.concat(method.methodArgs);
			} else {
				if (method.className != null)
					label = method.className + ".";
				label = label.concat(method.methodName);
			}

			// Callee rows show the callee's self time, the arc's time (or the method total for a
			// self-loop) or the arc's count.
			if (currentDataItem == dataSelfItem) {
				value = method.selfTime;
			} else if (currentDataItem == dataTotalItem) {
				if (nd2 == nd) {
					value = method.totalTime;
				 } else {
				 	value = ((ArcInfo)arc.clientData).time;
				}
			} else {
				value = ((ArcInfo)arc.clientData).count;
			}
			if (filterDialog.isIncluded(method.fullName)) {
				item = new BarListItem(hist, label, value, nd2);
				calleeItems.addElement(item);
			}
		}
		// The main list's totals and widths are passed on so that bars in every list use the same
		// scale.
		calleeHist.setItems(
			calleeItems, hist.totalItemValue, hist.maxItemValue,
			hist.maxItemWidth, hist.maxLabelWidth);

		callerHist.setTitle(I18N.fmtMsg("sun.jws.profile.ProfileDisplay.Callers__of__{0}.fmt" , methodName));
		n = nd.fromArcs.size();
		FastVector		callerItems = new FastVector(n);
		for (int i=0; i<n; i++) {
			arc = (Arc) nd.fromArcs.elementData[i];
			nd2 = arc.fromNode;
			method = (MethodInfo) nd2.clientData;
			label = "";
			if (currentNameItem == viewFullNamesItem) {
				if (method.packageName != null)
					label = method.packageName + ".";
				if (method.className != null)
					label = label.concat(method.className+".");
				label = label.concat(method.methodName);
				if (method.methodArgs != null)
					label = label.concat(method.methodArgs);
			} else {
				if (method.className != null)
					label = method.className+".";
				label = label.concat(method.methodName);
			}

			// Caller rows show each caller's own totals, not the figures on the connecting arc.
			if (currentDataItem == dataSelfItem) {
				value = method.selfTime;
			} else if (currentDataItem == dataTotalItem) {
				value = method.totalTime;
			} else {
				value = method.totalCount;
			}

			if (filterDialog.isIncluded(method.fullName)) {
				item = new BarListItem(hist, label, value, nd2);
				callerItems.addElement(item);
			}
		}


		callerHist.setItems(
			callerItems, hist.totalItemValue, hist.maxItemValue,
			hist.maxItemWidth, hist.maxLabelWidth);

		if (currentSortItem == viewSortByNameItem) {
			calleeHist.sortByName();
			callerHist.sortByName();
		} else {
			calleeHist.sortByValue();
			callerHist.sortByValue();
		}

		calleeHist.repaint();
		callerHist.repaint();
	}

	/**
	 * While a task runs, every menu except Help is disabled.
	 */
	public void
	setBusy() {
		fileMenu.disable();
		viewMenu.disable();
		dataMenu.disable();
		filterMenu.disable();
		helpMenu.enable();
		super.setBusy();
	}

	public void
	setNotBusy() {
		fileMenu.enable();
		viewMenu.enable();
		dataMenu.enable();
		filterMenu.enable();
		helpMenu.enable();
		super.setNotBusy();
	}

	/**
	 * Revalidating the parent lets the label resize to fit the new text.
	 */
	void
	setFooter(String str) {
		footerLabel.setText(str);
		footerLabel.invalidate();
		footerLabel.getParent().validate();
	}

	/**
	 * Builds the window on the first call. Each call starts a new usage tracker and resets
	 * paintDate, so that the next paint logs the time to first paint.
	 */
	public void show() {
		if (!initialized)
			create();

		usageTracking = new UsageTracking("JWS-JPT", "usage-log@collector.example", false);
        usageTracking.setFilter(384);
        paintDate = null;
        super.show();
    }

    /**
     * Calls paint directly, skipping the default background clear; the first call after show()
     * logs the milliseconds since construction.
     */
    public void update(Graphics g)
    {
        if(paintDate == null && usageTracking != null) {
            paintDate = new Date();
            usageTracking.log("Time-To-First-Paint = " +
                    (paintDate.getTime() - startDate.getTime()));
        }
        paint(g);
    }

    /**
     * Logs the exit code and the time since first paint, closes the tracker, then either ends the
     * JVM (standalone) or hides the frame.
     */
    protected void exit(int ret)
    {
        if(usageTracking != null) {
            usageTracking.log("Exit-Code = " + ret);
            Date date = new Date();
            if(paintDate != null)
            usageTracking.log("Elapsed-Time-Used = " +
                    (date.getTime() - paintDate.getTime()));
            usageTracking.exit();
            usageTracking = null;
        }

		if (unitTest)
			System.exit(ret);
		else
			hide();
    }

	/**
	 * Saves the current menu choices before the superclass handles the exit.
	 */
	public boolean onExit()
		{
        saveProperties();
        return super.onExit();
	}

	/**
	 * Stores the name of each current item, such as "jws.profile.view.barleft?", which
	 * retrieveProperties later looks up in the matching menu.
	 */
	public void
	saveProperties()
	{
		I18N.putProperty(name + ".currentBarColorItem",
			currentBarColorItem.getName());
		I18N.putProperty(name + ".currentBarPositionItem",
			currentBarPositionItem.getName());
		I18N.putProperty(name + ".currentDataItem",
			currentDataItem.getName());
		I18N.putProperty(name + ".currentFilterItem",
			currentFilterItem.getName());
		I18N.putProperty(name + ".currentNameColorItem",
			currentNameColorItem.getName());
		I18N.putProperty(name + ".currentNameItem",
			currentNameItem.getName());
		I18N.putProperty(name + ".currentSortItem",
			currentSortItem.getName());
	}

	public void
	defaultProperties()
	{
		I18N.putDefaultProperty(name + ".currentBarColorItem",
			"jws.profile.view.barcolormenu.yellow?");
		I18N.putDefaultProperty(name + ".currentBarPositionItem",
			"jws.profile.view.barleft?");
		I18N.putDefaultProperty(name + ".currentDataItem",
			"jws.profile.data.selftime?");
		I18N.putDefaultProperty(name + ".currentFilterItem",
			"jws.profile.filter.system?");
		I18N.putDefaultProperty(name + ".currentNameColorItem",
			"jws.profile.view.textcolormenu.blue?");
		I18N.putDefaultProperty(name + ".currentNameItem",
			"jws.profile.view.namesshort?");
		I18N.putDefaultProperty(name + ".currentSortItem",
			"jws.profile.view.sortbyvalue?");
	}

	/**
	 * Each stored name must match an item of the menu it is looked up in; each found item is
	 * checked so that the menus match the restored state.
	 */
	protected void
	retrieveProperties()
	{
		currentBarColorItem = (CheckboxMenuItem)
			viewBarColorMenu.getItem(I18N.getMessage(
			name + ".currentBarColorItem"));

		currentBarPositionItem = (CheckboxMenuItem)
			viewMenu.getItem(I18N.getMessage(
			name + ".currentBarPositionItem"));

		currentDataItem = (CheckboxMenuItem)
			dataMenu.getItem(I18N.getMessage(
			name + ".currentDataItem"));

		currentFilterItem = (CheckboxMenuItem)
			filterMenu.getItem(I18N.getMessage(
			name + ".currentFilterItem"));

		currentNameColorItem = (CheckboxMenuItem)
			viewNameColorMenu.getItem(I18N.getMessage(
			name + ".currentNameColorItem"));

		currentNameItem = (CheckboxMenuItem)
			viewMenu.getItem(I18N.getMessage(
			name + ".currentNameItem"));

		currentSortItem = (CheckboxMenuItem)
			viewMenu.getItem(I18N.getMessage(
			name + ".currentSortItem"));

		currentBarColorItem.setState(true);
		currentBarPositionItem.setState(true);
		currentDataItem.setState(true);
		currentFilterItem.setState(true);
		currentNameColorItem.setState(true);
		currentNameItem.setState(true);
		currentSortItem.setState(true);
	}

	/**
	 * Strips the prefix and the trailing '?': "jws.profile.view.barcolormenu.yellow?" gives
	 * "yellow", which is index 6 in colors.
	 */
	protected void
	setBarColor(boolean repaint) {
		String		color = currentBarColorItem.getName();
		color  = color.substring("jws.profile.view.barcolormenu.".length());
		if (color.endsWith("?"))
			color  = color.substring(0, color.length()-1);
		setBarColor(color, repaint);
	}

	/**
	 * A name that is not in colorNames leaves the bar colour unchanged.
	 */
	protected void
	setBarColor(String color, boolean repaint) {
		int			n = colorNames.length;
		for (int i = 0; i < n; i++) {
			if (colorNames[i].equals(color)) {
				setBarColor(colors[i], repaint);
				break;
			}
		}
	}

	protected void
	setBarColor(Color c, boolean repaint) {
		hist.setBarColor(c);
		calleeHist.setBarColor(c);
		callerHist.setBarColor(c);
		if (repaint) {
			hist.repaint();
			calleeHist.repaint();
			callerHist.repaint();
		}
	}

	/**
	 * For example "jws.profile.view.textcolormenu.blue?" gives "blue", which is colors[0].
	 */
	protected void
	setTextColor(boolean repaint) {
		String		color = currentNameColorItem.getName();
		color  = color.substring("jws.profile.view.textcolormenu.".length());
		if (color.endsWith("?"))
			color  = color.substring(0, color.length()-1);
		setTextColor(color, repaint);
	}

	protected void
	setTextColor(String color, boolean repaint) {
		int			n = colorNames.length;
		for (int i = 0; i < n; i++) {
			if (colorNames[i].equals(color)) {
				setTextColor(colors[i], repaint);
				break;
			}
		}
	}

	protected void
	setTextColor(Color c, boolean repaint) {
		hist.setTextColor(c);
		calleeHist.setTextColor(c);
		callerHist.setTextColor(c);
		if (repaint) {
			hist.repaint();
			calleeHist.repaint();
			callerHist.repaint();
		}
	}

	/**
	 * Position 0 is used for the left item and 1 for the right; process=true also rebuilds the
	 * main list in a background task.
	 */
	protected void
	setBarPosition(boolean process) {
		if (currentBarPositionItem == viewBarLeftItem) {
			hist.setBarPosition(0);
			calleeHist.setBarPosition(0);
			callerHist.setBarPosition(0);
		} else {
			hist.setBarPosition(1);
			calleeHist.setBarPosition(1);
			callerHist.setBarPosition(1);
		}
		if (process)
			runTask(TASK_PROCESS);
	}

	/**
	 * Passes the chosen mode to the filter dialog; the dialog and its menu entry are enabled only
	 * in custom mode, and process=true reprocesses the data.
	 */
	protected void
	setFilter(boolean process) {
		if (currentFilterItem == filterNoneItem) {
			filterDialog.setFilterNone();
			filterSetCustomItem.disable();
			filterDialog.disable();
		} else if (currentFilterItem == filterSystemItem) {
			filterDialog.setFilterSystem();
			filterSetCustomItem.disable();
			filterDialog.disable();
		} else {
			filterDialog.setFilterCustom();
			filterSetCustomItem.enable();
			filterDialog.enable();
		}
		if (process)
			runTask(TASK_PROCESS);
	}
}
