package sun.jws.html;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserDialog;
import sun.jws.util.QuickSort;

class InsertTagDialog extends UserDialog {
	static final String propName = "htmleditor.inserttagdlg";

	/**
	 * the list box with all the tag items we can select from
	 */
	List itemList;

	/**
	 * parent page
	 */
	Page parentPage;

	/**
	 * attribute dialog, for further attribute input
	 */
	Dialog attrDlg;

	/**
	 * 
	 * @param f the frame that this dialog hangs from
	 * @param p the page we're associated with
	 */
	public InsertTagDialog(Frame f, Page p) {
		// Mode 1 is passed; parentPage is set after init, which does not use it.
		super(f, null, MODAL);
		init();
		parentPage = p;
	}

	public void setParentPage(Page p) {
		parentPage = p;
	}

	void init() {
		BorderLayout b = new BorderLayout();
		List l = createList();
		Panel p = createPanel();
		setLayout(b);
		add("Center", l);
		add("South", p);
		setTitle(I18N.getMessage("htmleditor.inserttagdlg.title"));
		pack();

		// save this for later use
		itemList = l;

		attrDlg = null;
	}

	List createList() {
		List l = new List(10, false);

		int count = 0;
		// figure out how many elements we have
		count = 0;
		// The names are enumerated twice, once to size the array and once to fill it, so the set
		// must not change between the passes.
		Enumeration e = TagViewClass.getNames();
		while (e.hasMoreElements()) {
			count++;
			e.nextElement();
		}

		// create the array, and fill it
		String[] items = new String[count];
		count = 0;
		e = TagViewClass.getNames();
		while (e.hasMoreElements()) {
			items[count++] = (String) e.nextElement();
		}

		// sort the item strings
		QuickSort.sortStrings(items);

		// add the items to the list
		for (int i = 0; i < items.length; i++) {
			l.addItem(items[i]);
		}

		return l;
	}

	Panel createPanel() {
		Panel p = new Panel();
		Component in = new Button(I18N.getMsg("sun.jws.html.InsertTagDialog.Insert"));
		Component cl = new Button(I18N.getMsg("sun.jws.html.InsertTagDialog.Close"));
		// Panel's default FlowLayout ignores "East" and "West", so the buttons appear in add
		// order: Insert, then Close.
		p.add("East", in);
		p.add("West", cl);
		return p;
	}

	/**
	 * Cancels the dialog
	 */
	protected void cancel() {
		bringdown();
	}

	/**
	 * brings down this dialog
	 */
	public void bringdown() {
		// After dispose, the dialog's native resources are released; it must be rebuilt before
		// reuse.
		hide();
		dispose();
	}

	/**
	 * The standard action method
	 *
	 * @param ev The event
	 * @param arg The argument
	 */
	public boolean action(Event ev, Object arg) {
		if (ev.target instanceof Button) {
			// It's one of the buttons.  Find out which one.
			String label = (String) arg;
			// Buttons are identified by comparing the argument with the same localized strings
			// used for their labels.
			if (label.equals(I18N.getMsg("sun.jws.html.InsertTagDialog.Close"))) {
				// close down dialog
				bringdown();
				if (attrDlg != null) {
					// also bring down the attribute dialog, if necessary
					((TagAttributeDialog) attrDlg).bringdown();
				}
				return true;
			} else if (label.equals(I18N.getMsg("sun.jws.html.InsertTagDialog.Insert"))) {
				// actually insert the given tag
				String selItem = itemList.getSelectedItem();
				System.out.println(I18N.getMsg("sun.jws.html.InsertTagDialog.Selected__item__is__") + selItem);

				// check tag for given attributes
				TagView tv = TagViewClass.getClass(selItem);
				if (tv != null) {
					Vector tvAttr = tv.attributeList();
					// Tags with an attribute list open a creation editor. It is kept in attrDlg so
					// Close can dismiss it, which requires it to be a TagAttributeDialog.
					if (tvAttr != null) {
						// show attr dialog
						attrDlg = TagView.showCreationEditor(parentPage, tv.getClass());
					} else {
						// no attributes - post tag insertion directly
						Tag insTag = Tag.createTag(selItem, null);
						// Tags without attributes are inserted directly through a posted "add.tag"
						// event.
						parentPage.postEvent("add.tag", insTag, null);
					}
				}

				return true;
			}
		}
		return false;
	}

	/**
	 * Compute and return the preferred size for the dialog.
	 */
	public Dimension preferredSize() {
		Dimension d = super.preferredSize();
		// The width is never less than 225, whatever the list and buttons need.
		if (d.width < 225) {
			d.width = 225;
		}
		return d;
	}

}
