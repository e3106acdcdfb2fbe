/*
 * A wizard card where the user moves catalog items from a left list into a right list of picks and
 * back, while wiz.importItems is kept in step with the right list. init builds both lists and both
 * buttons, registers this card as their listener, and ends by calling updateBeanList. That call
 * clears importItems and refills the left list from wiz.catItems in order, so each left-list index
 * equals a catItems index. Selecting rows enables the matching button, and actionPerformed copies
 * or removes entries. The constructor adds the card to wiz.cards only after init has run, and
 * createNextCard picks the following card from wiz.importType.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.Warning;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.loader.VJJarItem;
import sun.jws.vj.ui.util.VJStaticText;

class VJItemChooserWCard extends WizardCard
				implements ItemListener, ActionListener {


    VJImportWizard wiz;
    VJJarItem jarItem;
    VJWideList beanList;
    VJWideList selectedList;
    Button addBtn;
    Button removeBtn;

    boolean selected [];
    int selectedIndex [];

    public VJItemChooserWCard (VJImportWizard w, WizardCard prev, boolean isNext) {
	super("VJItemChooserWCard", prev, isNext);
	wiz = w;
	init();

	wiz.cards.addElement(this);
    }

    protected void init() {

	GridBagLayout gbl = new GridBagLayout();
	setLayout(gbl);
	GridBagConstraints gbc = new GridBagConstraints();

	gbc.insets = new Insets(0,0,0,0);
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.ipadx = 0;
	gbc.ipady = 0;
	gbc.gridx = 0;
	gbc.gridy = 0;
	// The top gap of 10 goes on the first row, which holds the header if there is one and the
	// question otherwise.
	gbc.insets.top = 10;
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.NORTHWEST;	

	String listTitle = I18N.getMsg("sun.jws.vj.ui.Import");

	// For import type 2, add the header also
	if(wiz.importType == VJImportWizard.IMPORT_VJCOMP) {
	    String text = null;
	    if(wiz.packagedDesign) {
		text = I18N.getMsg("sun.jws.vj.ui.ImportPDH");
	    } else {
		text = I18N.getMsg("sun.jws.vj.ui.ImportJBeanH");
	    }
	    VJStaticText header = new VJStaticText(text);
	    gbl.setConstraints(header, gbc);
	    add(header);
	    // The question then goes on the next row, with no top gap.
	    gbc.gridy ++;
	    gbc.insets.top = 0;
	}

	String text = null;
	if(wiz.packagedDesign) {
	    text = I18N.getMsg("sun.jws.vj.ui.ImportPDQ");
	} else {
	    text = I18N.getMsg("sun.jws.vj.ui.ImportJBeanQ");
	}
	VJStaticText question = new VJStaticText(text);
	gbl.setConstraints(question, gbc);
	add(question);

	gbc.insets.top = 0;


	// add the list of beans 

	gbc.gridy = 0;
	// The same constraints are reused for the inner basePanel grid. gridy is reset so the titles
	// sit in its row 0, while gridx is still 0 and both weights are still 1.0.
	gbc.anchor = GridBagConstraints.CENTER;	

	GridBagLayout baseGbl = new GridBagLayout();
	Panel basePanel = new Panel(baseGbl);

	// The two empty labels fill columns 0 and 1, so the title label lands in column 2, directly
	// above selectedList.
	Label t1 = new Label("");
	baseGbl.setConstraints(t1, gbc);
	basePanel.add(t1);

	gbc.gridx++;
	Label t2 = new Label("");
	baseGbl.setConstraints(t2, gbc);
	basePanel.add(t2);

	gbc.gridx++;
	Label t3 = new Label(listTitle);
	baseGbl.setConstraints(t3, gbc);
	basePanel.add(t3);

	gbc.gridy++;
	gbc.gridx = 0;

	beanList = new VJWideList(10, wiz.allowMultiSel);
	beanList.addItemListener(this);

	baseGbl.setConstraints(beanList, gbc);
	basePanel.add(beanList);


	// Insets of 20 on both sides keep the button column away from both lists; they are reset to 0
	// once the buttons are placed.
	gbc.insets.left = 20;
	gbc.insets.right = 20;
	gbc.gridx ++;

	Panel btnPanel = new Panel(new GridLayout(2,1));
	addBtn = new Button(I18N.getMsg("sun.jws.vj.ui.AddArrow"));
	addBtn.addActionListener(this);
	addBtn.setEnabled(false);
	btnPanel.add(addBtn);

	removeBtn = new Button(I18N.getMsg("sun.jws.vj.ui.RemoveArrow"));
	removeBtn.addActionListener(this);
	removeBtn.setEnabled(false);
	btnPanel.add(removeBtn);

	baseGbl.setConstraints(btnPanel, gbc);
	basePanel.add(btnPanel);

	gbc.insets.left = 0;
	gbc.insets.right = 0;
	gbc.gridx ++;

	selectedList = new VJWideList(10, wiz.allowMultiSel);
	selectedList.addItemListener(this);

	baseGbl.setConstraints(selectedList, gbc);
	basePanel.add(selectedList);


	gbc.gridx = 0;
	// basePanel goes on the row after the question: row 2 when a header row exists, otherwise row
	// 1. A weighty of 2.0 gives it twice the spare height of the 1.0 rows.
	if(wiz.importType == VJImportWizard.IMPORT_VJCOMP) {
	    gbc.gridy = 2;
	} else {
	    gbc.gridy = 1;
	}
	gbc.weighty = 2.0;
	gbl.setConstraints(basePanel, gbc);
	add(basePanel);

	// This must run last, because it fills beanList and clears selectedList, and both are created
	// just above.
	updateBeanList();
    }


    /**
     * Each button is enabled only while its own list has a selection, so an action never starts
     * from an empty selection.
     */
    public void itemStateChanged(ItemEvent e) {

	if (e.getSource() == beanList) {
	    int[] bIndices = beanList.getSelectedIndexes();
	    addBtn.setEnabled(bIndices.length > 0);
	} else if (e.getSource() == selectedList) {
	    int[] sIndices = selectedList.getSelectedIndexes();
	    removeBtn.setEnabled(sIndices.length > 0);
	}
    }

    public void actionPerformed(ActionEvent e) {

	if (e.getSource() == addBtn) {
	    selectedList.getItems();
	    int[] bIndices = beanList.getSelectedIndexes();
	    // A beanList index is used directly as a catItems index, which holds because
	    // updateBeanList adds rows in catItems order. An item already in importItems is skipped,
	    // so adding index 3 twice only lists it once.
	    for (int i=0;i<bIndices.length;i++) {
		int bIndex = bIndices[i];
		VJCatalogItem item = (VJCatalogItem)wiz.catItems.elementAt(bIndex);
		if (!(wiz.importItems.contains(item))) {
		    selectedList.addItem(item.getDisplayName());
		    wiz.importItems.addElement(item); 
		}
		beanList.deselect(bIndex);
	    }

	    // Every handled row was deselected above, so the button is disabled to match.
	    addBtn.setEnabled(false);
	} else if (e.getSource() == removeBtn) {
	    int[] sIndices = selectedList.getSelectedIndexes();
	    // Rows are removed from the highest index down so that removing one does not shift those
	    // still pending. For a selection of {1,3}, row 3 goes first and then row 1. This relies on
	    // the selectedList rows and importItems matching index for index.
	    for (int i=sIndices.length-1;i>=0;i--) {
		int sIndex = sIndices[i];
		selectedList.deselect(sIndex);
		selectedList.remove(sIndex);
		wiz.importItems.removeElementAt(sIndex);
	    }

	    removeBtn.setEnabled(false);
	}
    }

    /**
     * Any earlier picks are dropped: importItems is replaced by a new Vector and both lists are
     * emptied before the left list is refilled.
     */
    public void updateBeanList() {

	wiz.importItems = new Vector();
	beanList.removeAll();
	selectedList.removeAll();

	Enumeration elementList = wiz.catItems.elements();

	while(elementList.hasMoreElements()) {
	    VJCatalogItem cItem = (VJCatalogItem) elementList.nextElement();
	    beanList.addItem(cItem.getDisplayName());
	}
    }


    /**
     * For IMPORT_VJCOMP the same importItems Vector object is handed to the wizard as vjcompItems,
     * and a palette card follows. Otherwise a bean component name card follows. Either way, the
     * new card is added to the wizard and linked as this card's next card.
     */
    public WizardCard createNextCard() {

	WizardCard nextCard = null;

	if(wiz.importType == VJImportWizard.IMPORT_VJCOMP) {
	    // set the vjcompItems in wiz and go to palette card
	    wiz.vjcompItems = wiz.importItems;

	    // create palette card
	    nextCard = new VJPaletteWCard(wiz, this, false);
	    wiz.paletteCard = nextCard;
	} else {
	    // create bean component name card
	    nextCard = new VJBeanCompNameWCard(wiz, this, true, 0);
	}

	wiz.addCard(nextCard);
	setNextCard(nextCard);

	return nextCard;
    }
  
    /**
     * Returns true, after printing a warning, when importItems is empty, and false otherwise.
     */
    public boolean validateCard() {

	// check whether atleast 1 item has been added
	if (wiz.importItems.size() == 0) {
	    Warning.print(I18N.getMsg("sun.jws.vj.ui.NoBeanSelErr"));
	    return true;
	}

	return false;
    }

    public boolean back() {
      return false;
    }

    public boolean done() {
      return false;
    }
    
    public void help() {
        wiz.showGeneralHelp();
    }  

    /**
     * The size comes from the wizard's prefCardSize, not from this card's layout.
     */
    public Dimension preferredSize() {
        return wiz.prefCardSize;
    }
};
