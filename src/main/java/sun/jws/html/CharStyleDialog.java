/*
 * Provides one shared dialog for editing character styles, with typographic and functional style
 * checkboxes, a font color override and a seven-step font size choice. Showing the dialog loads
 * the current tri-state styles from StyleTracker into the widgets, and style change notifications
 * reload them the same way. OK and Apply write the widget state back into that style object. It is
 * applied to the current selection as a command, or to the page's default styles when nothing is
 * selected. The size choice is applied only if the user has changed it since the dialog was last
 * shown.
 */
package sun.jws.html;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColorPicker;
import sun.jws.base.Session;

class CharStyleDialog extends RootDialog implements StyleChangeObserver, ItemListener {
	/**
	 * One instance, reused by every call to showDialog.
	 */
	protected static RootDialog thisDlg = null;
	private    static final String 	  propName = "charstyledlg"; 
	private    static ColorPicker         colorPicker;

	Panel 			physicalStylePanel;
	Panel 			logicalStylePanel;
	Panel 			fontColorPanel;

	TriStateCharacterStyles curTsCharStyle;
	Color                   curColor;
	int					fontSize;

	Choice			fontStyleBox;
	ColorOverrideWidget	cow;


	Frame				parentFrame;
	/**
	 * Set by any change to the size choice and cleared in showDialog, so an untouched choice
	 * leaves the font size alone.
	 */
	boolean				fontSizeChanged;
	/**
	 * These flags are passed to createBottomBtnPanel. Apply and reset default to false, and help
	 * defaults to true.
	 */
	boolean				applyBtn;
	boolean				resetBtn;
	boolean				helpBtn = true;

	public static void showDialog(Frame frame, Page page) {
		page.getDocumentWindow().setBusy();
		// The first call builds the dialog. Later calls only point the existing dialog at the new
		// page.
		if (thisDlg == null) {
			thisDlg = new CharStyleDialog(frame, page);
		} else {
			thisDlg.setCurrentPage(page);
		}
		((CharStyleDialog)thisDlg).fontSizeChanged = false;
		page.getDocumentWindow().setNotBusy();
		thisDlg.show();
	}

	public CharStyleDialog(Frame frame, Page page) {
		super(frame);

	        setTitle("Edit Character Styles");

		parentFrame = frame;
		// Registering here makes styleChangeNotification refresh the widgets whenever the tracked
		// style changes.
		StyleTracker.addStyleChangeObserver(this);

		setCurrentPage(page);
		init();
	}
	
	protected void init() {
		GridBagLayout    	gridbag = new GridBagLayout();
		GridBagConstraints	cons = new GridBagConstraints();

		setTitle(I18N.getMessage("charstyledlg.title"));
		setBackground(I18N.getColor("html.default.background", new Color(0xcccccc)));
		setLayout(gridbag);

		cons.insets = new Insets(15,5,5,5);
		cons.ipady = 5;
		cons.gridx=0; cons.gridy=0;
		cons.fill = GridBagConstraints.BOTH;
		cons.anchor = GridBagConstraints.SOUTH;

		physicalStylePanel = new StylePanel(I18N.getMsg("sun.jws.html.CharStyleDialog.Typographic"), CharacterStyles.getPhysicalStyleNames());
		gridbag.setConstraints(physicalStylePanel, cons);
		add(physicalStylePanel);
	
		cons.gridx=1; cons.gridy=0;
		cons.fill = GridBagConstraints.BOTH;
		cons.anchor = GridBagConstraints.SOUTH;

		logicalStylePanel = new StylePanel(I18N.getMsg("sun.jws.html.CharStyleDialog.Functional"), CharacterStyles.getLogicalStyleNames());
		gridbag.setConstraints(logicalStylePanel, cons);
		add(logicalStylePanel);

		cons.insets = new Insets(0,5,0,5);
		cons.ipady=0;
		cons.gridx=0; cons.gridy=1; cons.gridwidth=2;
		cons.anchor = GridBagConstraints.CENTER;

		fontColorPanel = createFontColorPanel();
		gridbag.setConstraints(fontColorPanel, cons);
		add(fontColorPanel);

		cons.insets = new Insets(5,5,10,5);
		cons.ipady = 5;
		cons.gridx=0; cons.gridy=2; cons.gridwidth=2;
		cons.anchor=GridBagConstraints.NORTH;

		Panel btnPanel = createBottomBtnPanel(applyBtn, resetBtn, helpBtn);
		gridbag.setConstraints(btnPanel, cons);

		add(btnPanel);

		pack();
	}

	private Panel createFontColorPanel() {
		Panel			panel = new Panel();
		GridBagLayout		gridbag = new GridBagLayout();
		GridBagConstraints	cons = new GridBagConstraints();
		Label			colorLbl = new Label(I18N.getMsg("sun.jws.html.CharStyleDialog.Font__Color-co-"));
		Label			sizeLbl = new Label(I18N.getMsg("sun.jws.html.CharStyleDialog.Font__Size-co-"));
		Color			colorTextDefault = Color.black;
		
		cow = new ColorOverrideWidget(parentFrame, colorTextDefault, "htmleditor.charstyle.fontcolor", colorPicker);

		// The entry order matters: index i maps to HTML font size i+1, and Default is at index 3.
		fontStyleBox = new Choice();
		fontStyleBox.addItem(I18N.getMsg("sun.jws.html.CharStyleDialog.Smallest"));
		fontStyleBox.addItem(I18N.getMsg("sun.jws.html.CharStyleDialog.Smaller"));
		fontStyleBox.addItem(I18N.getMsg("sun.jws.html.CharStyleDialog.Small"));
		fontStyleBox.addItem(I18N.getMsg("sun.jws.html.CharStyleDialog.Default"));
		fontStyleBox.addItem(I18N.getMsg("sun.jws.html.CharStyleDialog.Large"));
		fontStyleBox.addItem(I18N.getMsg("sun.jws.html.CharStyleDialog.Larger"));
		fontStyleBox.addItem(I18N.getMsg("sun.jws.html.CharStyleDialog.Largest"));
		fontStyleBox.addItemListener(this);

		panel.setLayout(gridbag);

		cons.anchor = GridBagConstraints.WEST;
		cons.insets = new Insets(0, 5, 5, 5);
		cons.gridy = 0; cons.gridx=0; cons.gridwidth=2;
		gridbag.setConstraints(cow, cons);
		panel.add(cow);

		cons.gridy++; cons.gridwidth=1;
		gridbag.setConstraints(sizeLbl, cons);
		panel.add(sizeLbl);
		cons.gridx = cons.gridx + 1;
		gridbag.setConstraints(fontStyleBox, cons);
		panel.add(fontStyleBox);

		return panel;
	}
	
	public boolean okBtnPress(Event evt, Object arg) {
		// Styles are applied before the dialog is brought down.
		applyStyles();
		bringdown();
		return super.okBtnPress(evt, arg);
	}

	public boolean cancelBtnPress(Event evt, Object arg) {
		bringdown();
		return super.cancelBtnPress(evt, arg);
	}

	public boolean applyBtnPress(Event evt, Object arg) {
		applyStyles();
		return super.applyBtnPress(evt, arg);
	}

	public boolean resetBtnPress(Event evt, Object arg) {
		setStyles();
		return super.resetBtnPress(evt, arg);
	}

	public boolean helpBtnPress(Event evt, Object arg) {
		// Falls back to the base handler only when the session cannot show help.
		if (help()) {
			return true;
		} else {
			return super.helpBtnPress(evt, arg);
		}
	}

	private boolean help() {
		return Session.showHelp("htmleditor.charstyle.help.url");
	}
	public void bringdown() {
		super.bringdown();
	}						

	public boolean action(Event evt, Object arg) {
		return super.action(evt, arg);
	}

	// Apply the dialog's styles to the current selection or page
	private void applyStyles() {
		Cmd	cmd;
		// If no style has been loaded yet, nothing is applied.
		if( curTsCharStyle == null ) {
			return;
		}
		// Set generated styles in tri state character styles
		curTsCharStyle.setPhysicalStyleTriState(((StylePanel) physicalStylePanel).getCheckBoxState());
		curTsCharStyle.setLogicalStyleTriState(((StylePanel) logicalStylePanel).getCheckBoxState());
		// Both change flags start false, so only a size the user touched or a new color is marked
		// as changed.
		curTsCharStyle.setFontSizeChange(false);
		curTsCharStyle.setTextColorChange(false);

		int fs = fontStyleBox.getSelectedIndex();
		if(fs >= 0 && fontSizeChanged == true) {
			// Example: choosing Large, at index 4, sets the absolute size for HTML size 5.
			curTsCharStyle.setFontSize(FontView.getAbsoluteFontSize(fs+1));
			curTsCharStyle.setFontSizeChange(true);
		}
	
		if( cow.isDefault() ) {
			curTsCharStyle.setTextColor(null);
		} else {
			Color colChoice = cow.getColor();
			// The color is flagged only when it differs from the last known color, which is then
			// updated. When the widget is at its default, the color is cleared without flagging a
			// change.
			if(curColor == null || curColor.equals(colChoice) == false) {
				curColor = colChoice;
				curTsCharStyle.setTextColor(colChoice);
				curTsCharStyle.setTextColorChange(true);
			}
		}
		Selection selection = StyleTracker.getSelection();
		// A selection takes precedence. Otherwise the page's default styles change, and with
		// neither a selection nor a page nothing is applied.
		if (selection != null) {
			cmd = new CmdPageSetCharacterStyles(selection, curTsCharStyle, true);
			cmd.doIt();
		} else {
			Page page = StyleTracker.getPage();
			if (page != null) {
				page.setDefaultCharacterStyles(curTsCharStyle);
			}
		}
	}

	// Initialize dialog with character styles associated with current selection
	private void setStyles () {
		if( curTsCharStyle == null ) {
			return;
		}
		((StylePanel) physicalStylePanel).setCheckBoxState(curTsCharStyle.getPhysicalStyleTriState());
		((StylePanel) logicalStylePanel).setCheckBoxState(curTsCharStyle.getLogicalStyleTriState());

		if(curColor != null) {
			cow.setColor(curColor);
		} else {
			cow.setToDefault();
		}
		
		int fs = curTsCharStyle.getFontSize();
		int htmlFontSize = FontView.getHtmlFontSize(fs);
		// Example: HTML size 5 selects index 4. A size of 0 or the maximum int selects Default.
		if(fs == Integer.MAX_VALUE || fs == 0) {
			fontStyleBox.select(3);
		} else if (htmlFontSize >= 8) {
			// clamp to the largest entry
			fontStyleBox.select(6);
		} else {
			fontStyleBox.select(htmlFontSize-1);
		}
	}

	private void updateStyles() {
		TriStateCharacterStyles	newStyle = StyleTracker.getCharacterStyleTriStates();
		if( newStyle != null ) {
			curColor = newStyle.getTextColor();
			// black is treated as the default color
			if(curColor != null && curColor.equals(Color.black)) {
				curColor = null;
			}
			curTsCharStyle = newStyle;
			setStyles();
		}
	}

	public void show() {
		// The widgets are refreshed before the dialog becomes visible.
		updateStyles();
		super.show();
	}

	/**
	* StyleChangeObserver interface - called from a submitting StyleChangeSubject
	*/
	public void styleChangeNotification(Object newStyle) {
		updateStyles();
	}
        public void itemStateChanged(ItemEvent itemEvent) {
                fontSizeChanged = true;
        }

}
