/*
 * Builds a dialog that collects a row and column count plus table options from a TableMainPanel,
 * and on OK turns them into a TABLE tag tree inserted at the parent page's cursor. The constructor
 * marks the page's document window busy while init lays out the fields, the options panel and the
 * buttons. Button clicks reach action, which dispatches on the suffix of the event's string
 * argument. Counts passed to the setters are remembered so that resetTableDialog can restore them.
 */
package sun.jws.html;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BorderedPanel;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.IntegerField;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserTextButton;
import sun.jws.base.Session;
import sun.jws.util.TagProperties;

class CreateTableDialog extends UserDialog {
	private TableMainPanel mainPanel = null;
	private final static String propName = "Insert Table";

	private IntegerField numberOfRows;
	private IntegerField numberOfColumns;
	private static boolean CTDmodal = true;
	/**
	 * Values restored by resetTableDialog. They start at 3 and change only through the setters,
	 * not through typing in the fields.
	 */
	private int numberOfRowsValue = 3;
	private int numberOfColumnsValue = 3;
	Page parentPage;
	Frame parentFrame;

	public CreateTableDialog(Frame c, Page p) {
		// The third argument is 1 while the static CTDmodal flag is set, as it is by default, and
		// 0 otherwise.
		super(c, null, CTDmodal ? 1 : 0);

		p.getDocumentWindow().setBusy();
		parentFrame = c;
		parentPage = p; // grab the Page object (this is used for inserting our
						// (new) table into the appropriate window (Page)
		init();
		p.getDocumentWindow().setNotBusy();
	}

	public void setParentPage(Page p) {
		parentPage = p;
	}

	public void show() {
		super.show();
	}

	/**
	 * Places the size panel in the first grid row, the options panel below it and the buttons in
	 * the South position, then packs the dialog to fit.
	 */
	void init() {
		setTitle(propName);

		int gridy = 1;
		numberOfRows = null;
		numberOfColumns = null;
		Panel p = new Panel();
		Panel buttonPanel = null;
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints cons = new GridBagConstraints();

		p.setLayout(gridbag);
		cons.insets = new Insets(10, 10, 10, 10);
		cons.fill = GridBagConstraints.BOTH;

		Panel sizePanel = createSizePanel();
		gridbag.setConstraints(sizePanel, cons);
		p.add(sizePanel);

		cons.gridy = ++gridy;

		// setConstraints keeps its own copy of the constraints, so zeroing the insets here affects
		// only the options panel.
		cons.insets.left = 0;
		cons.insets.right = 0;
		cons.insets.top = 0;
		cons.insets.bottom = 0;

		mainPanel = new TableMainPanel(parentFrame);
		gridbag.setConstraints(mainPanel, cons);
		p.add(mainPanel);

		add("Center", p);
		buttonPanel = createButtonPanel();
		add("South", buttonPanel);

		pack();
	}

	private Panel createSizePanel() {
		// Lays out Rows and Columns labels with their fields in one grid row, columns 0 to 3.
		// Labels anchor east and fields anchor west, with 2 pixel gaps inside each pair and 20
		// pixels between the pairs.
		BorderedPanel p = new BorderedPanel( "Size:", 30, TagView.colorFromStr ( I18N.getMessage ( "html.default.textcolor" ) ) , 1 );
		Label l = null;
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		final int width = 5; // chars
		final int minVal = 1;
		final int maxVal = 999;

		constraints.insets = new Insets(10, 10, 10, 10);
		constraints.gridx = 0;
		constraints.gridy = 0;

		l = new Label("Rows:");
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets.right = 2;
		gb.setConstraints(l, constraints);
		p.add(l);
		p.setLayout(gb);

		// set these equal for a square table
		final int initVal = 3;
		numberOfRows = new IntegerField(initVal, width, minVal, maxVal, initVal);
		constraints.gridx++;
		constraints.insets.right = 20;
		constraints.insets.left = 2;
		constraints.anchor = GridBagConstraints.WEST;
		gb.setConstraints(numberOfRows, constraints);
		p.add(numberOfRows);

		l = new Label("Columns:");
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets.left = 20;
		constraints.insets.right = 2;
		constraints.gridx++;
		gb.setConstraints(l, constraints);
		p.add(l);

		numberOfColumns = new IntegerField(initVal, width, minVal, maxVal, initVal);
		constraints.insets.right = 10;
		constraints.insets.left = 2;
		constraints.gridx++;
		constraints.anchor = GridBagConstraints.WEST;
		gb.setConstraints(numberOfColumns, constraints);
		p.add(numberOfColumns);

		return (p);
	}

	private Panel createButtonPanel() {
		Component l = null;
		BorderedPanel p = new BorderedPanel( "", 23, TagView.colorFromStr ( I18N.getMessage ( "html.default.textcolor" ) )  );
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.insets = new Insets(10, 10, 10, 10);
		p.setLayout(gb);

		l = new UserTextButton("jws.ok");
		gb.setConstraints(l, constraints);
		p.add(l);
		l = new UserTextButton("jws.cancel");
		gb.setConstraints(l, constraints);
		p.add(l);
		l = new UserTextButton("jws.help");
		gb.setConstraints(l, constraints);
		p.add(l);

		return (p);
	}

	private void bringdown() {
		hide();
	}

	/**
	 * Only Button targets are handled. Returning false, as for unmatched events or a failed help
	 * lookup, reports the event as not handled.
	 */
	public boolean action(Event event, Object what) {
		if (event.target instanceof Button) {
			String vk = (String) event.arg;

			if (vk.endsWith("ok")) {

				okPressed();
				return (true);

			} else if (vk.endsWith("reset")) {

				resetTableDialog();
				return (true);

			} else if (vk.endsWith("cancel")) {

				bringdown();
				return (true);

			}
			if (vk.endsWith("help")) {
				return help();
			}
		}

		return (false);
	}

	/**
	 * The dialog is hidden even when createTable returned early after showing its error.
	 */
	private void okPressed() {
		createTable();
		bringdown();
	}

	protected void cancel() {
		bringdown();
	}

	/**
	 * Posts an ACTION_EVENT whose argument is "help " followed by the URL to the session's help
	 * browser. Returns false when there is no help browser or the URL is null or empty.
	 */
	private boolean help() {

		String name = "htmleditor.tableinsert";

		String url = I18N
				.getNonLocalizedString(new StringBuffer().append(name).append(".help.url").toString());

		Frame helpFrame = Session.getHelpBrowser();
		if (helpFrame != null && (url != null && url.length() > 0)) {
			helpFrame.postEvent(new Event(helpFrame, Event.ACTION_EVENT, new StringBuffer()
					.append("help ").append(url).toString()));
			return true;
		}
		return false;
	}

	/**
	 * Restores the counts last passed to the setters, 3 and 3 if none were passed, and resets the
	 * options panel.
	 */
	void resetTableDialog() {
		numberOfRows.setValue(numberOfRowsValue);
		numberOfColumns.setValue(numberOfColumnsValue);
		mainPanel.resetMainPanel();
	}

	/**
	 * Updates both the visible field and the value resetTableDialog will restore.
	 */
	public void setNumberOfRows(int numberOfRows) {
		this.numberOfRows.setValue(numberOfRows);
		this.numberOfRowsValue = numberOfRows;
	}

	public void setNumberOfColumns(int numberOfColumns) {
		this.numberOfColumns.setValue(numberOfColumns);
		this.numberOfColumnsValue = numberOfColumns;
	}

	public int getNumberOfRows() {
		return numberOfRows.getValue();
	}

	public int getNumberOfColumns() {
		return numberOfColumns.getValue();
	}

	private void createTable() {

		Tag newCaption;
		Tag newTR;
		Tag newTD;
		Tag blankTEXT;
		Tag captionTag;
		// ask the CursorPos from the parent Window where we're at
		// this will become the parent node to our tree
		CursorPos cursorPos = parentPage.getCursorPos();
		// Without a tag position nothing can be inserted, so an error is shown and no table is
		// built.
		TagPos tagPos = cursorPos.getTagPos();

		if (tagPos == null) {
			ErrorDialog
					.show(parentFrame, I18N.getMsg("sun.jws.html.CreateTableDialog.You__must__position__th.4"));
			return;
		}

		// table attributes: border, spacing, padding, alignment and width
		TagProperties p = new TagProperties();
		p.put("BORDER", "1");
		p.put("CELLSPACING", "2");
		p.put("CELLPADDING", "3");
		// Alignment is compared exactly against 0, 0.5 and 1; any other value leaves ALIGN unset.
		if (mainPanel.getAlignment() == 0.0f) {
			p.put("ALIGN", "left");
		} else if (mainPanel.getAlignment() == 0.5f) {
			p.put("ALIGN", "center");
		} else if (mainPanel.getAlignment() == 1.0f) {
			p.put("ALIGN", "right");
		}
		// width type: 1 = percentage, 2 = pixels
		if (mainPanel.getTableWidthType() == TableMainPanel.PERCENTAGE) {
			// For example, a percentage width of 80 gives "80%" and a pixel width of 400 gives
			// "400". Any other width type omits WIDTH.
			p.put("WIDTH", Integer.toString(mainPanel.getPercentageWidth()) + "%");
		} else if (mainPanel.getTableWidthType() == TableMainPanel.PIXELS) {
			p.put("WIDTH", Integer.toString(mainPanel.getPixelWidth()));
		}

		Tag newTable = Tag.createTag("TABLE", p);

		// caption insertion: 1 = top, 3 = no caption, otherwise bottom
		if (mainPanel.getCaption() != TableMainPanel.CAPTION_NONE) {
			p = new TagProperties();
			if (mainPanel.getCaption() == TableMainPanel.CAPTION_TOP) {
				p.put("ALIGN", "top");
			} else {
				p.put("ALIGN", "bottom");
			}
			newCaption = Tag.createTag("CAPTION", p);
			captionTag = new Text(mainPanel.getCaptionText());
			newCaption.appendChild(captionTag);
			newTable.appendChild(newCaption);
		}

		// For 2 rows and 3 columns, the loop builds two TR tags each holding three TD tags, six
		// cells in all, each with its own Text node.
		int rows = numberOfRows.getValue();
		int cols = numberOfColumns.getValue();
		for (int i = 0; i < rows; i++) {
			// create a table row
			newTR = Tag.createTag("TR");
			for (int j = 0; j < cols; j++) {
				// create table data
				newTD = Tag.createTag("TD");
				// insert some blank text, so that we can click on this and get
				// blinking insert cursor
				blankTEXT = new Text(I18N.getMsg("sun.jws.html.CreateTableDialog.JWS__Editor"));
				newTD.appendChild(blankTEXT);
				newTR.appendChild(newTD);
			}
			newTable.appendChild(newTR);
		}

		// The page's cursor position is fetched again, and the finished tree is handed to an
		// insert command whose doIt performs the insertion.
		Cmd insertCmd = new CmdPageInsertTable(parentPage, newTable, parentPage.getCursorPos(), true);
		insertCmd.doIt();
	}

}
