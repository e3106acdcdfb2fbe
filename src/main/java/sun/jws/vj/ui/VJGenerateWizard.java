package sun.jws.vj.ui;

import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.Wizard;
import sun.jws.awt.WizardCard;
import sun.jws.vj.deploy.VJBeanExportHelper;
import sun.jws.vj.deploy.VJDeployMgr;
import sun.jws.vj.workspace.VJProject;

/**
 * Wizard that collects deploy settings over its cards and runs the deploy on Done.
 */
public class VJGenerateWizard extends Wizard
{
	// constants
	protected static final int TOP_INSET = 10;
	protected static final int INDENT_LEVEL1 = 25;
	protected static final int INDENT_LEVEL2 = 50;

	// parent
	protected Frame parent;

	// controller
	protected VJController controller;

	// current project and helpers
	protected VJProject project;
	protected VJBeanExportHelper beanExportHelper;

	// the top-level container
	protected VJTopLevelContainer tlContainer;

	// the cards
	protected Vector cards;

	// true if we have full Beans installed
	protected boolean hasFullBeans;

	// true if we've added the show/hide port
	protected boolean addedShowHidePort;

	// whether the first card was skipped
	protected boolean skippedFirstCard;
	/**
	 * Nonzero means the type card is skipped and its type is preselected.
	 */
	protected int initDeployType;

	// deploy manager
	protected VJDeployMgr deployMgr;

	// preferred card size
	protected Dimension prefCardSize;


	public VJGenerateWizard(int initDeployType, Frame parent, VJProject project, VJTopLevelContainer tlContainer)
	{
		super(parent, I18N.getMsg("sun.jws.vj.ui.Generate"));

		// for skipping the first card
		this.initDeployType = initDeployType;

		this.parent = parent;
		this.project = project;
		this.tlContainer = tlContainer;
		setResizable(false);

		// set the preferred card size
		FontMetrics fm = getFontMetrics(getFont());
		int h = fm.getHeight();
		// Card size follows the font height, e.g. a 15-pixel line gives 600 x 300.
		prefCardSize = new Dimension(40 * h, 20 * h);

		// get the controller
		controller = VJController.getGlobalController();

		// deploy manager
		deployMgr = new VJDeployMgr(project);

		// fullbean check
		hasFullBeans = controller.container.getFullBeanCount() > 0;

		hideHelpButton();

		// create the cards
		cards = new Vector();
		// The main card must exist and be current before pack() so the dialog is sized to it.
		WizardCard mainCard = new VJGenTypeWCard(this, null, true);
		addCard(mainCard);
		setCurrentCard(mainCard);

		pack();

		// skip the first card if the deploy type was passed
		if (initDeployType != VJProject.VJ_UNKNOWN)
		{
			skippedFirstCard = true;
			// Done after pack() so the skip happens from a laid-out first card.
			applyNextButton();
		}
	}


	public void setBusy(boolean busy)
	{
		if (busy == true)
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		else
			setCursor(Cursor.getDefaultCursor());
	}


	public void applyCancelButton()
	{
		hide();
		dispose();
	}

	public void applyDoneButton()
	{
		boolean ok = true;

		controller.setBusy(true);

		// notify cards we're done
		for (int i = 0; i < cards.size(); i++)
		{
			WizardCard card = (WizardCard)cards.elementAt(i);
			// A card returning true from done() stops the loop and blocks the deploy.
			if (card.done() == true)
			{
				// card degenerated
				ok = false;
				break;
			}
		}

		if (ok == true)
		{
			// The dialog is closed before deploying and stays open if a card refused.
			hide();
			dispose();

			// deploy!
			controller.deploy(deployMgr);
		}

		// The show/hide port is removed whether or not the deploy ran.
		if (addedShowHidePort == true)
		{
			tlContainer.removeShowHideDynamicPort();
			addedShowHidePort = false;
		}

		// turn off global busy flag
		controller.setBusy(false);
	}

	// no general help is shown
	public void showGeneralHelp()
	{
	}
}
