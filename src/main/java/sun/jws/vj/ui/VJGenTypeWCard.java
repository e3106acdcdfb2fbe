/*
 * Presents a wizard card with a radio group for choosing what the project is generated as,
 * preselected from the wizard's initial deploy type or, failing that, from the project's stored
 * type. Every selection change runs createNextCard, which writes the matching deploy type into the
 * project, builds the follow-on card for that type once, registers it with the wizard and links it
 * as the next card. The constructor also adds the card to the wizard's cards vector, which is how
 * VJGenerateWizard.applyDoneButton reaches done(). done() writes the type again from the
 * checkboxes and may adjust the applet launch type.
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
import sun.jws.vj.workspace.VJProject;

class VJGenTypeWCard extends WizardCard implements ItemListener
{
	// the wizard
	VJGenerateWizard wiz;

	// cards
	WizardCard appletCard;
	WizardCard appCard;
	WizardCard beanCard;
	WizardCard vjcompCard;

	// GUI components
	// (these are set in init)
	Checkbox appletCb;
	Checkbox appCb;
	Checkbox vjcompCb;
	Checkbox beanCb;
	Checkbox activexCb;


	public VJGenTypeWCard(VJGenerateWizard w, WizardCard prev, boolean isNext)
	{
		// init runs only after wiz is assigned because it reads wiz.initDeployType, wiz.project
		// and wiz.hasFullBeans.
		super("VJGenTypeWCard", prev, isNext);
		wiz = w;
		init();
		// Being in wiz.cards is what makes applyDoneButton call done() here; that list is separate
		// from the wizard's addCard registration.
		wiz.cards.addElement(this);
	}

	protected void init()
	{
		int deployType;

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
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;

		// Only the heading row gets top spacing; it is set back to 0 for the rows below.
		gbc.insets.top = VJGenerateWizard.TOP_INSET;
		VJStaticText question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.GenerateOptions"));
		gbl.setConstraints(question, gbc);
		add(question);

		gbc.insets.top = 0;
		gbc.gridy++;
		VJStaticText prompt = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.GenerateOptionsQ"));
		gbl.setConstraints(prompt, gbc);
		add(prompt);

		// get the initial deploy type
		// (0 none, 1 applet, 2 application, 3 packaged design, 4 JavaBean)
		if (wiz.initDeployType != VJProject.VJ_UNKNOWN)
		{
			// An explicit initial type passed to the wizard takes precedence over the type stored
			// in the project.
			deployType = wiz.initDeployType;
		}
		else
		{
			deployType = wiz.project.getDeployType();
		}
		gbc.insets.left = VJGenerateWizard.INDENT_LEVEL1;
		gbc.gridy++;
		CheckboxGroup cbg = new CheckboxGroup();
		// Applet is also checked when the type is unknown, so an unknown type preselects Applet.
		appletCb = new Checkbox(I18N.getMsg("sun.jws.vj.ui.Applet"), cbg, (deployType == VJProject.VJ_APPLET || deployType == VJProject.VJ_UNKNOWN));
		appletCb.addItemListener(this);
		gbl.setConstraints(appletCb, gbc);
		add(appletCb);

		gbc.gridy++;
		appCb = new Checkbox(I18N.getMsg("sun.jws.vj.ui.Application"), cbg, (deployType == VJProject.VJ_APPLICATION));
		appCb.addItemListener(this);
		gbl.setConstraints(appCb, gbc);
		add(appCb);

		gbc.gridy++;
		beanCb = new Checkbox(I18N.getMsg("sun.jws.vj.ui.JavaBeans"), cbg, (deployType == VJProject.VJ_BEAN));
		beanCb.addItemListener(this);
		gbl.setConstraints(beanCb, gbc);
		add(beanCb);

		gbc.gridy++;
		vjcompCb = new Checkbox(I18N.getMsg("sun.jws.vj.ui.PackagedDesign"), cbg, (deployType == VJProject.VJ_COMPONENT));
		vjcompCb.addItemListener(this);
		gbl.setConstraints(vjcompCb, gbc);
		add(vjcompCb);


		// ActiveX components are not supported
		gbc.gridy++;
		// It shares the group but gets no item listener, so it never drives createNextCard.
		activexCb = new Checkbox(I18N.getMsg("sun.jws.vj.ui.ActiveXComponent"), cbg, false);
		activexCb.setEnabled(false);
		gbl.setConstraints(activexCb, gbc);
		add(activexCb);

		gbc.insets.left = 0;

		if (wiz.hasFullBeans == true)
		{
			// note regarding JDK 1.1
			gbc.gridy++;
			VJStaticText deployNote = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.RequireJDK11Note"));
			gbl.setConstraints(deployNote, gbc);
			add(deployNote);
		}

		gbc.gridy++;
		// The heavier weighty lets this empty filler take the spare height, which keeps the rows
		// packed at the top.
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
	 * The project's deploy type follows the selection as soon as it changes, not only at Done. If
	 * no box is checked, nextCard stays null and a null next card is linked.
	 */
	public WizardCard createNextCard()
	{
		// create the next card, depending upon the checkboxes
		WizardCard nextCard = null;

		if (appletCb.getState() == true)
		{
			wiz.project.setDeployType(VJProject.VJ_APPLET);

			// setup the next card
			if (appletCard == null)
			{
				// The card is created once and reused, so switching back and forth does not add
				// duplicate cards to the wizard.
				appletCard = new VJAppletNameWCard(wiz, this, true);
				wiz.addCard(appletCard);
			}
			nextCard = appletCard;
		}
		else if (appCb.getState() == true)
		{
			wiz.project.setDeployType(VJProject.VJ_APPLICATION);

			if (appCard == null)
			{
				appCard = new VJAppNameWCard(wiz, this, true);
				wiz.addCard(appCard);
			}
			nextCard = appCard;
		}
		else if (beanCb.getState() == true)
		{
			wiz.project.setDeployType(VJProject.VJ_BEAN);

			if (beanCard == null)
			{
				beanCard = new VJCompJarWCard(wiz, this, true);
				wiz.addCard(beanCard);
			}
			nextCard = beanCard;
		}
		else if (vjcompCb.getState() == true)
		{
			wiz.project.setDeployType(VJProject.VJ_COMPONENT);

			if (vjcompCard == null)
			{
				// Packaged design gets its own VJCompJarWCard instance, separate from the one
				// built for JavaBeans.
				vjcompCard = new VJCompJarWCard(wiz, this, true);
				wiz.addCard(vjcompCard);
			}
			nextCard = vjcompCard;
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
		// The type is recomputed from the boxes rather than trusting what createNextCard last
		// wrote; the final else covers Applet and the case where nothing is checked.
		if (appCb.getState() == true)
		{
			wiz.project.setDeployType(VJProject.VJ_APPLICATION);
		}
		else if (beanCb.getState() == true)
		{
			wiz.project.setDeployType(VJProject.VJ_BEAN);
		}
		else if (vjcompCb.getState() == true)
		{
			wiz.project.setDeployType(VJProject.VJ_COMPONENT);
		}
		else
		{
			// make sure we set applet
			wiz.project.setDeployType(VJProject.VJ_APPLET);

			// if we have full JavaBeans installed, switch the
			// browser launch type from 1 to 5
			int browserType = wiz.project.getLaunchType(VJProject.VJ_APPLET);
			// The launch type is changed only when full beans are present and the current applet
			// launch type is LAUNCH_BROWSER_STUDIO.
			if ((wiz.hasFullBeans == true) && (browserType == VJProject.LAUNCH_BROWSER_STUDIO))
			{
				wiz.project.setLaunchType(VJProject.VJ_APPLET, VJProject.LAUNCH_BROWSER_APPVIEWER);
			}
		}

		// Returning true would make applyDoneButton stop its loop and skip deployment, so false
		// lets Done proceed.
		return false;
	}

	// called by wizard if Help pressed
	public void help()
	{
		wiz.showGeneralHelp();
	}

	public Dimension preferredSize()
	{
		// All cards return the wizard's shared size, 40 by 20 font line heights, so the dialog
		// keeps one size across cards.
		return wiz.prefCardSize;
	}
}
