/*
 * Dialog that edits the paragraph style, list style and horizontal alignment of the current
 * selection or cursor paragraph. A single shared instance is created on the first showDialog call
 * and reused afterwards. Each time it is shown, and whenever StyleTracker reports a style change,
 * updateStyles copies the tracked paragraph style into the two Choice boxes and the alignment
 * checkboxes. OK and Apply go the other way: updateCurParaStyle reads the controls back into a
 * ParagraphStyles object and passes it to ParagraphStyles.setParagraphStyle, which applies it.
 */
package sun.jws.html;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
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
import sun.jws.awt.BorderedPanel;
import sun.jws.base.Session;

class ParagraphStyleDialog extends RootDialog implements StyleChangeObserver, ItemListener {

	/**
	 * Shared by every showDialog call, so each frame and page reuses one dialog instead of opening
	 * another.
	 */
	protected static RootDialog thisDlg = null;

	private static final String propName = "parastyledlg";

	Panel stylePanel;
	BorderedPanel alignPanel;

	Choice paraStyleBox;
	Choice listStyleBox;

	Label paraStyleLabel;
	Label listStyleLabel;

	Checkbox leftCb;
	Checkbox centerCb;
	Checkbox rightCb;

	CheckboxGroup alignCbg;

	ParagraphStyles curParaStyle;
	Frame parentFrame;

	/**
	 * Flags passed to createBottomBtnPanel; as set here, the bottom row gets a help button but no
	 * apply or reset button.
	 */
	boolean applyBtn = false;
	boolean resetBtn = false;
	boolean helpBtn = true;

	public static void showDialog(Frame frame, Page page) {
		page.getDocumentWindow().setBusy();
		if (thisDlg == null) {
			// Only the first call builds the dialog; later calls just retarget the existing one to
			// the new page.
			thisDlg = new ParagraphStyleDialog(frame, page);
		} else {
			thisDlg.setCurrentPage(page);
		}
		page.getDocumentWindow().setNotBusy();
		// show() refreshes the controls from StyleTracker before the dialog appears.
		thisDlg.show();
	}

	public ParagraphStyleDialog(Frame frame, Page page) {
		super(frame, null, 1);
		setTitle(I18N.getMsg("sun.jws.html.ParagraphStyleDialog.Edit__Paragraph__Style.14"));
		parentFrame = frame;

		// Registering here makes styleChangeNotification refresh the controls whenever the tracked
		// style changes.
		StyleTracker.addStyleChangeObserver(this);

		setCurrentPage(page);

		init();
		// The listeners can only be attached after init, because init creates both Choice boxes.
		paraStyleBox.addItemListener(this);
		listStyleBox.addItemListener(this);
	}

	protected void init() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints cons = new GridBagConstraints();

		setTitle(I18N.getMessage(propName + ".title"));
		setBackground(I18N.getColor("html.default.background", new Color(0xcccccc)));
		setLayout(gridbag);
		cons.insets = new Insets(10, 10, 10, 10);

		cons.fill = GridBagConstraints.BOTH;
		cons.gridwidth = GridBagConstraints.REMAINDER; //end row
		cons.gridy = 0;
		stylePanel = createStylePanel();
		gridbag.setConstraints(stylePanel,cons);
		add(stylePanel);

		cons.gridwidth = GridBagConstraints.REMAINDER; //end row
		cons.gridy = 1;
		alignPanel = createAlignPanel();
		gridbag.setConstraints(alignPanel,cons);
		add(alignPanel);

		// Only the button row gets the larger top gap; the insets object is shared, so any row
		// added after this point would inherit it too.
		cons.insets.top = 20;
		cons.gridwidth = GridBagConstraints.REMAINDER; //end row
		cons.gridy =2;
		Panel btnPanel = this.createBottomBtnPanel(applyBtn,resetBtn,helpBtn);
		gridbag.setConstraints(btnPanel,cons);
		add(btnPanel);

		pack();
	}
	private BorderedPanel createAlignPanel() {
		alignPanel = new BorderedPanel(I18N.getMsg("sun.jws.html.ParagraphStyleDialog.Alignment"), 30, TagView.colorFromStr(I18N.getMsg("html.default.textcolor")), 1);
		alignCbg = new CheckboxGroup();
		// All three checkboxes share one CheckboxGroup, so at most one is on at a time; Left
		// starts selected.
		leftCb = new Checkbox(I18N.getMsg("sun.jws.html.ParagraphStyleDialog.Left"),alignCbg,true);
		centerCb = new Checkbox(I18N.getMsg("sun.jws.html.ParagraphStyleDialog.Center"),alignCbg,false);
		rightCb = new Checkbox(I18N.getMsg("sun.jws.html.ParagraphStyleDialog.Right"),alignCbg,false);
		GridBagConstraints gbc = new GridBagConstraints();
		GridBagLayout gbl = new GridBagLayout();
		alignPanel.setLayout(gbl);

		gbc.insets = new Insets(10, 10, 20, 10);

		gbc.gridy = 0;
		gbc.gridx = 0;
		gbl.setConstraints(leftCb, gbc);
		alignPanel.add(leftCb,gbc);
		gbc.gridx ++;
		gbl.setConstraints(centerCb, gbc);
		alignPanel.add(centerCb);
		gbc.gridx ++;
		gbl.setConstraints(rightCb, gbc);
		alignPanel.add(rightCb);
		return alignPanel;
	}

	private Panel createStylePanel() {
		stylePanel = new Panel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints cons = new GridBagConstraints();

		stylePanel.setLayout(gridbag);

		paraStyleBox = new Choice();
		String[] styleNames = ParagraphStyles.getParaStyleName();
		int i;
		// The loop starts at 1 and skips table entry 0, so a box index is one less than the
		// paragraph type index (box item 0 is type 1).
		for(i=1; i < styleNames.length; i++) {
			paraStyleBox.addItem(styleNames[i]);
		}
		paraStyleBox.select(0);

		listStyleBox = new Choice();
		styleNames = ParagraphStyles.getListStyleName();
		// Unlike the paragraph box, this loop keeps entry 0, so a box index equals the list type
		// index.
		for(i=0; i < styleNames.length; i++) {
			listStyleBox.addItem(styleNames[i]);
		}
		listStyleBox.select(0);

		paraStyleLabel = new Label(I18N.getMsg("sun.jws.html.ParagraphStyleDialog.Paragraph__Style-co-"));
		listStyleLabel = new Label(I18N.getMsg("sun.jws.html.ParagraphStyleDialog.List__Style-co-"));

		cons.insets = new Insets(10, 10, 0, 10);
		cons.anchor = GridBagConstraints.WEST;

		cons.gridy = 0;
		cons.gridwidth = GridBagConstraints.RELATIVE; //next-to-last in row
		gridbag.setConstraints(paraStyleLabel,cons);
		stylePanel.add(paraStyleLabel);

		cons.gridy = 0;
		cons.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints(listStyleLabel,cons);
		stylePanel.add(listStyleLabel);

		cons.insets = new Insets(0, 10, 10, 10);

		cons.gridy = 1;
		cons.gridwidth = GridBagConstraints.RELATIVE; //next-to-last in row
		gridbag.setConstraints(paraStyleBox,cons);
		stylePanel.add(paraStyleBox);

		cons.gridy = 1;
		cons.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints(listStyleBox, cons);
		stylePanel.add(listStyleBox);
		return stylePanel;
	}

	private void updateCurParaStyle() {
		if(curParaStyle == null) {
			curParaStyle = new ParagraphStyles();
		}
		// Converts back to a type index; for example, selecting box item 4 stores paragraph type
		// 5.
		curParaStyle.setParaTypeIndex(paraStyleBox.getSelectedIndex()+1);//0 is blank
		curParaStyle.setListTypeIndex(listStyleBox.getSelectedIndex());

		// Left gives 0, center gives 0.5 and right gives 1; if no checkbox is on, alignX stays 0.
		float alignX=0;
		if(leftCb.getState()) {
			alignX= 0;
		} else if(centerCb.getState()) {
			alignX= (float)0.5;
		} else if(rightCb.getState()){
			alignX= (float)1;
		}
		curParaStyle.setAlignmentX(alignX);

		// Acts on the selection if one exists and is not empty, otherwise on the cursor position;
		// with neither, nothing is applied.
		ParagraphStyles.setParagraphStyle(curParaStyle);
	}

	private void applyStyles(){
		updateCurParaStyle();
	}

	private void resetStyles(){
		updateStyles();
	}

	private void updateStyles() {
		float alignX;
		// From here on curParaStyle holds the object returned by StyleTracker, and
		// updateCurParaStyle later changes that same object in place.
		curParaStyle = StyleTracker.getParagraphStyle();
		if (curParaStyle == null) {
			paraStyleBox.select(0);// note: the default is "blank" in this case
			listStyleBox.select(0);// note: the default is "blank" in this case
			leftCb.setState(true);// note: the default is "left" in this case
		} else {
			// Paragraph type 0 would give -1, so it is clamped to the first box item.
			int paraId = curParaStyle.getParaTypeIndex()-1;//0 is blank
			if(paraId < 0) {
				paraId = 0;
			}
			paraStyleBox.select(paraId);
			listStyleBox.select(curParaStyle.getListTypeIndex());

			alignX= curParaStyle.getAlignmentX();
			// Only exact values 0, 0.5 and 1 select a checkbox; any other value leaves the
			// previous alignment choice showing.
			if (alignX == 0) {
				leftCb.setState(true);
			} else if (alignX == 0.5) {
				centerCb.setState(true);
			} else if (alignX == 1) {
				rightCb.setState(true);
			}
		}
	}

	/** this is called when a style has changed */
	public void styleChangeNotification(Object newStyle) {
		updateStyles();
	}

    public boolean okBtnPress(Event evt,Object arg) {
		// The styles are applied before the dialog is brought down, so the controls are read while
		// they are still in place.
		applyStyles();
		bringdown();
		return super.okBtnPress(evt,arg);
    }

    public boolean cancelBtnPress(Event evt, Object arg) {
		bringdown();
		return super.cancelBtnPress(evt,arg);
    }

    public boolean applyBtnPress(Event evt,Object arg) {
		applyStyles();
		return super.applyBtnPress(evt,arg);
    }

    public boolean resetBtnPress(Event evt,Object arg) {
		resetStyles();
		return super.resetBtnPress(evt,arg);
    }

	public boolean helpBtnPress(Event evt, Object arg) {
		// If Session.showHelp reports success the press is handled here; otherwise it falls
		// through to the base dialog.
		if(help() == true) {
			return true;
		}
		return super.helpBtnPress(evt,arg);
	}
    private boolean help() {
		return Session.showHelp("htmleditor.parastyle.help.url");
    }

	public void bringdown(){
		super.bringdown();
	}

	public void show() {
		updateStyles();
		super.show();
	}
	/**
	 * ItemListener: This dialog listens to two Choice objects -- the list style and the
	 * paragraph style. We want both choices to reset if you select anything from one of
	 * them. E.g. if you apply Heading 5, it only makes sense if list choice is set to default.
	 * If you apply something to a list, it only makes sense if the paragraph style is default.
	 */
	public void itemStateChanged(ItemEvent evt) {
		// Choice.select does not fire item events, so resetting the other box does not trigger
		// this method again.
		if (evt.getItemSelectable() == listStyleBox) {
			paraStyleBox.select(0);
		} else if (evt.getItemSelectable() == paraStyleBox) {
			listStyleBox.select(0);
		}
	}

}
