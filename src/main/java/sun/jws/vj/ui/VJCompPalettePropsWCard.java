/*
 * Builds the wizard page where the user chooses whether the current design is imported into the
 * palette, whether it is visible there, and under which category. init reads the starting values
 * from the wizard's project and the category list from the controller's palette. The auto-import
 * checkbox drives the enabled state of the visibility and category controls through the item
 * listener. done copies all three choices back to the project, and createNextCard picks the
 * parameter card or the summary card depending on how many net ports the design has.
 */
package sun.jws.vj.ui;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;

/**
 * A wizard card that allows the JWS user to specify whether
 * the Generate wizard should automatically import the current
 * design to the palette, and if so, whether it is visible there
 * and under what Category.
 * 
 * VJCompPalettePropsWCard introduces a subclass of WizardCard, 
 * specifically designed to be included in a VJGenerateWizard.
 *
 */
class VJCompPalettePropsWCard extends WizardCard
	implements ItemListener
{
	
	// model
	VJGenerateWizard wiz;

	// views
    
	WizardCard nextCard;
	
	/**
	 * This card listens to its own toggles; the state decides whether visibleCb, catLabel and
	 * catChoice are enabled.
	 */
	Checkbox autoImportCb;
	
	Checkbox visibleCb;
	Label catLabel;
	Choice	catChoice;


    /**
     * The controls are built first, then this card is appended to the wizard's card list.
     */
    public VJCompPalettePropsWCard(VJGenerateWizard w, WizardCard prev, boolean isNext) {
		super("VJCompPalettePropsWCard", prev, isNext);
		wiz = w;
		init();
		wiz.cards.addElement(this);
    }


	/**
	 * Initialize this wizard card.
	 */
	protected void init() {
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

	    GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets      = new Insets(0, 0, 0, 0);
        gbc.gridwidth   = 1;	// normal
        gbc.gridheight  = 1;
        gbc.weightx     = 1.0;
        gbc.weighty     = 1.0;
        gbc.ipadx       = 0;
        gbc.ipady       = 0;
        gbc.gridx       = 0;
        gbc.gridy       = 0;
        gbc.fill        = GridBagConstraints.NONE;
        gbc.anchor      = GridBagConstraints.NORTHWEST;
        gbc.insets.top = 10;
		
		VJStaticText question = new VJStaticText(
			I18N.getMsg("sun.jws.vj.ui.AutoImportCompQ")); //NLS
		gbl.setConstraints(question, gbc);
		add(question);

		gbc.insets.top = 0;

		gbc.gridy++;
		VJStaticText prompt = new VJStaticText(
			I18N.getMsg("sun.jws.vj.ui.AutoImportCompP")); //NLS
		gbl.setConstraints(prompt, gbc);
		add(prompt);

		// The indent of 25 for the import checkbox and 50 for its dependent controls shows them
		// nested under it.
		gbc.insets.left = 25;
		gbc.gridy++;
		autoImportCb = new Checkbox(
			I18N.getMsg("sun.jws.vj.ui.ImportToPalette"),	//NLS
			wiz.project.isAutomaticImport());
		autoImportCb.addItemListener(this);
		gbl.setConstraints(autoImportCb, gbc);
		add(autoImportCb);
		
		gbc.insets.left = 50;
		gbc.gridy++;
		visibleCb = new Checkbox(
			I18N.getMsg("sun.jws.vj.ui.VisibleInPalette"),	//NLS
			wiz.project.isVisibleOnPalette());
		gbl.setConstraints(visibleCb, gbc);
		add(visibleCb);
		
		gbc.gridy++;
		// One row and two columns: the label on the left, the category choice on the right.
		Panel catPanel = new Panel(new GridLayout(1,2));
		catLabel = new Label(
			I18N.getMsg("sun.jws.vj.ui.CategoryC")); //NLS
		catPanel.add(catLabel);
		
		catChoice = new Choice();
		VJCatalog palette =
			wiz.controller.getPalette();
		Vector categories = palette.getCategories();
		for (Enumeration elementList = categories.elements();
			elementList.hasMoreElements();) {
			String catName = (String)elementList.nextElement();
			catChoice.addItem(catName);
		}
		// A saved category that the palette does not list falls back to the palette's default
		// category, rather than passing select a name missing from the choice.
		String catName = wiz.project.getPaletteCategoryName();
		if (!categories.contains(catName)) {
			catName=palette.getDefaultCategory();
		}
		catChoice.select(catName);
		catPanel.add(catChoice);
		gbl.setConstraints(catPanel, gbc);
		add(catPanel);
		
		
		
		gbc.gridy++;
		gbc.insets.left = 0; 
		// Weight 2.0 gives the empty filler a larger share of spare height than any other row,
		// pushing the controls toward the top.
		gbc.weighty = 2.0;
		VJStaticText filler = new VJStaticText("");	//filler
		gbl.setConstraints(filler, gbc);
		add(filler);

		// Matches the enabled state to the initial checkbox value, since the listener only reacts
		// to later changes.
		setImportInfoEnabled(wiz.project.isAutomaticImport());
		
	}

	protected void setImportInfoEnabled(boolean enable) {
		visibleCb.setEnabled(enable);
		catLabel.setEnabled(enable);
		catChoice.setEnabled(enable);
	}

	public void itemStateChanged(ItemEvent e) {
		setImportInfoEnabled(autoImportCb.getState());
	}


    public WizardCard createNextCard() {
		// this card will always have a next card
		// but it's only "created" the first time next is called
		if (nextCard == null) {
			// The parameter card is built partly to count net ports, and it registers itself in
			// wiz.cards only when that count is above zero. A design with no net ports goes
			// straight to VJSummaryWCard instead.
			WizardCard paramCard = new VJCompParamWCard(wiz, this, true);
			if (((VJCompParamWCard)paramCard).getParamAmt() > 0) {
				nextCard = paramCard;
			} else {
				nextCard = new VJSummaryWCard(wiz, this, false);
			}
			wiz.addCard(nextCard);
		}
		return(nextCard);
    }


    public boolean validateCard() {
		// Returning false lets the wizard move on; nothing on this card is checked for validity.
		return (false);
    }


    public boolean back() {
		return (false);
    }


    public boolean done() {
		// gather data from this card
		wiz.project.setAutomaticImport(autoImportCb.getState());
		// Both the visibility flag and the category are stored even when auto-import is off, so
		// their disabled values are still saved.
		wiz.project.setVisibleOnPalette(visibleCb.getState());
		wiz.project.setPaletteCategoryName(catChoice.getSelectedItem());
		return (false);
    }


    public void help() {
		wiz.showGeneralHelp();
		return;
    }


    public Dimension preferredSize() {
		return (wiz.prefCardSize);
    }

}
