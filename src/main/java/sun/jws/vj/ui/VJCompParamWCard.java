package sun.jws.vj.ui;

import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.GenericVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJContainer;
import com.sun.jpropub.vj.vjcomp.VJNetPortComponent;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Choice;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;

/**
 * A wizard card that allows the JWS developer to specify the names,
 * descriptions and "locations" of the "parameters" that will show up
 * on a "composite component".  Note that we are not really using the
 * conventional definition of "parameter" here, we are simply 
 * displaying the information we currently know about each of the
 * component's public network ports.
 *
 * The card only adds itself to the wizard if there is at least
 * one network port.
 * 
 * VJCompParamWCard introduces a subclass of WizardCard, specifically
 * designed to be included in a VJGenerateWizard.
 */
class VJCompParamWCard extends WizardCard {

	// model
	VJGenerateWizard wiz;


	// views
    
	WizardCard nextCard;
	Vector nameTfs;
	Vector descTfs;
	Vector locChoices;

	Vector netPorts;
	int paramAmt;

	
    public VJCompParamWCard(VJGenerateWizard w, WizardCard prev, boolean isNext) {
		super("VJCompParamWCard", prev, isNext);
		wiz = w;
		init();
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
			I18N.getMsg("sun.jws.vj.ui.ExternalConnectQ")); //NLS
		gbl.setConstraints(question, gbc);
		add(question);

		gbc.insets.top = 0;

		gbc.gridy++;
		VJStaticText prompt = new VJStaticText(
			I18N.getMsg("sun.jws.vj.ui.ExternalConnectP")); //NLS
		gbl.setConstraints(prompt, gbc);
		add(prompt);

		// get list of net ports from the top level container
		netPorts = ((VJContainer)wiz.tlContainer).getAssociatedNetPorts();
		paramAmt = netPorts.size();
		// With no ports the card stops here and is not registered, and the text-field and choice
		// lists stay null. done() checks paramAmt before it reads them.
		if (paramAmt == 0) {
			// nothing more to add to this wizard card
			return;
		} else {
			wiz.cards.addElement(this);
		}


		// Pads to at least four rows so a short list does not collapse. One port gives a 5-row
		// grid, counting the header row.
		int pRows = paramAmt;
		if (pRows < 4) {
			pRows = 4;		// force some row padding
		}
		Panel netPortPanel = new Panel(new GridLayout(pRows+1, 2));	//rows,cols
		gbc.gridy++;
		Label nameLabel = new Label(
			I18N.getMsg("sun.jws.vj.ui.NameC")); //NLS
		netPortPanel.add(nameLabel);
		gbc.gridx++;

		Label descLabel = new Label(
			I18N.getMsg("sun.jws.vj.ui.DescriptionC")); //NLS
		netPortPanel.add(descLabel);
		gbc.gridx++;

		Label locLabel = new Label(
			I18N.getMsg("sun.jws.vj.ui.LocationC")); //NLS
		netPortPanel.add(locLabel);

		nameTfs = new Vector(paramAmt);
		descTfs = new Vector(paramAmt);
		locChoices = new Vector(paramAmt);

		for (int i=0; i<pRows; i++) {
			// rows past the last net port are padded with blank labels
			if (i<paramAmt) {
				gbc.gridy++;
				gbc.gridx = 0;
				VJNetPortComponent np = (VJNetPortComponent)netPorts.elementAt(i);
				TextField tf = new TextField(np.getName(), 20);
				nameTfs.addElement(tf);
				netPortPanel.add(tf);
				gbc.gridx++;
				tf = new TextField("", 20);
				descTfs.addElement(tf);
				netPortPanel.add(tf);
				gbc.gridx++;
				// The items are added in the order Anywhere, North, South, East, West. The
				// select() indexes below and the switch in done() depend on this order.
				Choice locChoice = new Choice();
				locChoice.addItem(I18N.getMsg("sun.jws.vj.ui.Anywhere"));
				locChoice.addItem(I18N.getMsg("sun.jws.vj.ui.North"));
				locChoice.addItem(I18N.getMsg("sun.jws.vj.ui.South"));
				locChoice.addItem(I18N.getMsg("sun.jws.vj.ui.East"));
				locChoice.addItem(I18N.getMsg("sun.jws.vj.ui.West"));

				// Ports whose getNetPort() is 2 default to West, and all others default to East.
				if (np.getNetPort() == 2) {
					locChoice.select(4);	// west
				} else {
					locChoice.select(3); // east
				}
				locChoices.addElement(locChoice);
				netPortPanel.add(locChoice);
			} else {
				netPortPanel.add(new Label(""));
				netPortPanel.add(new Label(""));
			}
		}


		ScrollPane sPane = new ScrollPane();
		sPane.add(netPortPanel);

		gbc.gridx=0;
		// Row 2 puts the scroll pane right under the prompt. The gbc values changed inside the
		// loop do not apply here.
		gbc.gridy=2;
		gbc.insets.left = 0; 
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints(sPane, gbc);
		add(sPane);

    }


	/**
	 * VJCompPalettePropsWCard uses this count to decide whether this card is shown.
	 */
	public int getParamAmt() {
		return (paramAmt);
	}


    public WizardCard createNextCard() {
		// this card will always have a next card
		// but it's only "created" the first time next is called
		if (nextCard == null) {
			nextCard = new VJSummaryWCard(wiz, this, false);
			wiz.addCard(nextCard);
		}
		return(nextCard);
    }


    public boolean validateCard() {
		return (false);
    }


    public boolean back() {
		return (false);
    }


    public boolean done() {
	// collect info from this card
	// save to project object
	// -- None if no parameters
	if (paramAmt > 0) {
			int portAmt = paramAmt;
			// One more slot is reserved for the show/hide port. With 3 ports the array has 4
			// entries.
			if (wiz.addedShowHidePort) {
				portAmt++;
			}
			VJPortDescriptor[] portDescList = new VJPortDescriptor[portAmt];
			for (int i=0; i<paramAmt; i++) {
				TextField nameTf = (TextField)nameTfs.elementAt(i);
				TextField descTf = (TextField)descTfs.elementAt(i);
				Choice locChoice = (Choice)locChoices.elementAt(i);
				// "Anywhere" maps to location 0
				int location = VJPortDescriptor.ANYWHERE;

				// Choice indexes map to locations as follows: 0 to 0, 1 to 1, 2 to 5, 3 to 13, and
				// 4 to 9.
				switch (locChoice.getSelectedIndex()) {
					case 1:
						location = VJPortDescriptor.NORTH;	// north
						break;
					case 2:
						location = VJPortDescriptor.SOUTH;	// south
						break;
					case 3:
						location = VJPortDescriptor.EAST;	// east
						break;
					case 4:
						location = VJPortDescriptor.WEST;	// west
						break;
					default:
						break;
				}

				portDescList[i] =
	 				new VJPortDescriptor (
					nameTf.getText(), descTf.getText(), 
					VJPortDescriptor.TWO_WAY, 
					location, null);
			}
			if (wiz.addedShowHidePort) {
				try {
					// The show/hide descriptor is copied from the introspected list at the same
					// index. If introspection throws, that slot stays null.
					VJPortDescriptor[] defPortDescList = VJIntrospector.getVJPortDescriptors(wiz.tlContainer);
					portDescList[paramAmt] = defPortDescList[paramAmt];
				} catch (Exception E) {
					ConsoleWarning.printStackTrace(E);
				}
			}


			// Assumes the project already holds a GenericVJComponentInfo. It is replaced by a new
			// one that carries the port list and keeps the old descriptor, iconic name and icon
			// flag.
			GenericVJComponentInfo curCompInfo = (GenericVJComponentInfo)wiz.project.getComponentInfo();
			GenericVJComponentInfo compInfo = new GenericVJComponentInfo(curCompInfo.getVJComponentDescriptor(), portDescList);
			compInfo.setIconicName(curCompInfo.getIconicName());
			compInfo.setShowByIconImage(curCompInfo.isShowByIconImage());
			wiz.project.setComponentInfo(compInfo);
	}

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
