/*
 * Presents a wizard card that offers a radio choice of import kind, preselected from the wizard's
 * importType. Every selection change runs createNextCard, which records importType and
 * packagedDesign on the wizard, builds the matching file-name card once, registers it with the
 * wizard and links it as the next card. The constructor adds the card to the wizard's cards
 * vector. validateCard, back and done all return false and change no state, so this card adds no
 * checks at those steps.
 */
package sun.jws.vj.ui;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;

class VJImportTypeWCard extends WizardCard implements ItemListener
{
	// the wizard
	VJImportWizard wiz;

	// cards
	WizardCard beanFileCard;
	WizardCard vjcompFileCard;
	WizardCard catalogFileCard;

	// components
	Checkbox beanCb;
	Checkbox vjcompCb;
	Checkbox catalogCb;


	public VJImportTypeWCard(VJImportWizard w, WizardCard prev, boolean isNext)
	{
		super("VJGenTypeWCard", prev, isNext);
		wiz = w;
		// init reads wiz.importType, so wiz must be set before it runs.
		init();
		wiz.cards.addElement(this);
	}

	protected void init()
	{
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0,0,0,0);
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;

		gbc.insets.top = 10;
		VJStaticText question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.ImportChoiceP"));
		gbl.setConstraints(question, gbc);
		add(question);

		gbc.insets.top = 0;
		gbc.gridy++;
		VJStaticText prompt = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.ImportChoiceQ"));
		gbl.setConstraints(prompt, gbc);
		add(prompt);

		// import types: 1 JavaBean, 2 packaged design, 3 component catalog
		gbc.insets.left = 25;
		// Each option is one row down, indented from the heading and prompt.
		gbc.gridy++;
		CheckboxGroup cbg = new CheckboxGroup();
		beanCb = new Checkbox(I18N.getMsg("sun.jws.vj.ui.JavaBeans"), cbg, (wiz.importType == VJImportWizard.IMPORT_BEAN));
		beanCb.addItemListener(this);
		gbl.setConstraints(beanCb, gbc);
		add(beanCb);

		gbc.gridy++;
		vjcompCb = new Checkbox(I18N.getMsg("sun.jws.vj.ui.PackagedDesign"), cbg, (wiz.importType == VJImportWizard.IMPORT_VJCOMP));
		vjcompCb.addItemListener(this);
		gbl.setConstraints(vjcompCb, gbc);
		add(vjcompCb);

		gbc.gridy++;
		catalogCb = new Checkbox(I18N.getMsg("sun.jws.vj.ui.ComponentCatalog"), cbg, (wiz.importType == VJImportWizard.IMPORT_CATALOG));
		catalogCb.addItemListener(this);
		gbl.setConstraints(catalogCb, gbc);
		add(catalogCb);

		gbc.gridy++;
		// The heavier weighty lets this empty filler absorb the spare height, which keeps the
		// choices at the top.
		gbc.weighty = 2.0;
		VJStaticText filler = new VJStaticText("");
		gbl.setConstraints(filler, gbc);
		add(filler);
	}

	public void itemStateChanged(ItemEvent e)
	{
		createNextCard();
	}


	/**
	 * If importType matched none of the three constants, no box starts checked and a null next
	 * card is linked until the user makes a choice.
	 */
	public WizardCard createNextCard()
	{
		// create the next card, depending upon the checkboxes
		WizardCard nextCard = null;

		// Clearing the flag first means it ends up true only when the packaged design branch runs.
		wiz.packagedDesign = false;

		if (beanCb.getState() == true)
		{
			wiz.importType = VJImportWizard.IMPORT_BEAN;

			if (beanFileCard == null)
			{
				// Each file-name card is created once and reused on later selection changes, so
				// the wizard never gets duplicates.
				beanFileCard = new VJAnyBeanJarFileNameWCard(wiz, this, true);
				wiz.addCard(beanFileCard);
			}
			nextCard = beanFileCard;
		}
		else if (vjcompCb.getState() == true)
		{
			wiz.importType = VJImportWizard.IMPORT_VJCOMP;
			wiz.packagedDesign = true;

			if (vjcompFileCard == null)
			{
				vjcompFileCard = new VJPDJarFileNameWCard(wiz, this, true);
				wiz.addCard(vjcompFileCard);
			}
			nextCard = vjcompFileCard;
		}
		else if (catalogCb.getState() == true)
		{
			wiz.importType = VJImportWizard.IMPORT_CATALOG;

			if (catalogFileCard == null)
			{
				catalogFileCard = new VJCfgFileNameWCard(wiz, this, true);
				wiz.addCard(catalogFileCard);
			}
			nextCard = catalogFileCard;
		}

		setNextCard(nextCard);

		return nextCard;
	}


	// called by wizard before Back, Continue, Done
	public boolean validateCard()
	{
		return false;
	}

	// called by wizard after Back
	public boolean back()
	{
		return false;
	}

	// called by wizard after Done
	public boolean done()
	{
		return false;
	}

	// called by wizard if Help pressed
	public void help()
	{
		wiz.showGeneralHelp();
	}

	public Dimension preferredSize()
	{
		// The card uses the wizard's shared preferred size, so it matches the other cards in the
		// dialog.
		return wiz.prefCardSize;
	}
}
