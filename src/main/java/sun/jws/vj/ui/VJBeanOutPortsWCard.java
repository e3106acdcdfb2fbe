/*
 * Builds the wizard card where each method chosen on the previous card gets an editable name,
 * description and location, and done turns them into output connectors. It reads the two parallel
 * vectors passed in, method descriptors and their event sets, and builds one row of two text
 * fields and a location choice per method, padded to at least four rows. The previous card calls
 * updatePanel after each add or remove. That clears and rebuilds the rows from the shared vectors,
 * so any typed edits are lost. done walks the rows and hands each one to the bean importer's
 * makeIntoOutPort.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Warning;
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
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;

class VJBeanOutPortsWCard extends WizardCard {
	VJImportWizard wiz;
	WizardCard nextCard;
	int beanIndex;
	VJCatalogItem beanItem;
	/**
	 * nameTfs, descTfs and locChoices each hold one entry per real port, and index i matches index
	 * i of outEvents and outEventSets.
	 */
	Vector nameTfs;
	Vector descTfs;
	Vector locChoices;
	Vector netPorts;
	/**
	 * Port count from the last init; done loops over exactly this many rows.
	 */
	int portAmt;

	Vector outEvents;
	Vector outEventSets;

	public VJBeanOutPortsWCard(VJImportWizard w, WizardCard prev, boolean isNext, int index, Vector outEventSets, Vector outEvents) {
		super("VJBeanOutPortsWCard" + 1, prev, isNext);
						
		this.wiz = w;
		this.beanIndex = index;
		// Keeps the caller's vector references rather than copies, so changes made on the previous
		// card appear when updatePanel reruns init.
		this.outEvents = outEvents;
		this.outEventSets = outEventSets;
		this.beanItem = (VJCatalogItem) wiz.importItems.elementAt(index);

		this.init();

		wiz.cards.addElement(this);
	}
	
	protected void init() {
		// put components on the panel
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets.top = 10;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;

		VJStaticText question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.OutputConnectorInfoQ"));
		gbl.setConstraints(question, gbc);
		add(question);

		gbc.insets.top = 0;

		portAmt = outEvents.size();
		// The grid has at least four data rows plus a header. For example, two ports give a 5-by-3
		// grid whose last two rows hold empty labels.
		int pRows = portAmt;

		if (pRows < 4)
			pRows = 4;

		Panel inPortPanel = new Panel(new GridLayout(pRows + 1, 3));

		// name label
		Label nameLabel = new Label(I18N.getMsg("sun.jws.vj.ui.NameC"));
		inPortPanel.add(nameLabel);
		
		// description label
		Label descLabel = new Label(I18N.getMsg("sun.jws.vj.ui.DescriptionC"));
		inPortPanel.add(descLabel);

		// location label
		Label locLabel = new Label(I18N.getMsg("sun.jws.vj.ui.LocationC"));
		inPortPanel.add(locLabel);

		nameTfs = new Vector(portAmt);
		descTfs = new Vector(portAmt);
		locChoices = new Vector(portAmt);

		for (int i = 0; i < pRows; i++) {
			if (i < portAmt) {
				MethodDescriptor eventDesc = (MethodDescriptor) outEvents.elementAt(i);

				// out port name
				TextField tf = new TextField(wiz.getLongMethodName(eventDesc), 20);
				nameTfs.addElement(tf);
				inPortPanel.add(tf);

				// out port desc
				tf = new TextField("", 20);
				descTfs.addElement(tf);
				inPortPanel.add(tf);

				// out port location
				Choice locChoice = new Choice();
				locChoice.addItem(I18N.getMsg("sun.jws.vj.ui.Anywhere"));
				locChoice.addItem(I18N.getMsg("sun.jws.vj.ui.North"));
				locChoice.addItem(I18N.getMsg("sun.jws.vj.ui.South"));
				locChoice.addItem(I18N.getMsg("sun.jws.vj.ui.East"));
				locChoice.addItem(I18N.getMsg("sun.jws.vj.ui.West"));
				locChoices.addElement(locChoice);
				// Pre-selects index 3, East, which done maps to VJPortDescriptor.EAST.
				locChoice.select(3);
				inPortPanel.add(locChoice);
			} else {
				inPortPanel.add(new Label(""));
				inPortPanel.add(new Label(""));
				inPortPanel.add(new Label(""));
			}
		}

		// add the scroll pane
		ScrollPane sPane = new ScrollPane();
		sPane.add(inPortPanel);
		
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;

		gbl.setConstraints(sPane, gbc);
		add(sPane);
	}

	/**
	 * init rereads portAmt and the vectors. The new text fields start from the method names and
	 * empty descriptions.
	 */
	protected void updatePanel() {
		removeAll();
		init();
	}

	/**
	 * The next card is created and registered only once and reused on later calls.
	 */
	public WizardCard createNextCard() {
		if (nextCard == null) {
			nextCard = new VJBeanImagesWCard(wiz, this, true, beanIndex);
			wiz.addCard(nextCard);
		}

		return nextCard;
	}
	
	public boolean validateCard() {
		return(false);
	}

	public boolean back() {
		return(false);
	}

	public boolean done() {
		if (portAmt > 0) {
			for (int i = 0; i < portAmt; i++) {
				TextField nameTf = (TextField) nameTfs.elementAt(i);
				TextField descTf = (TextField) descTfs.elementAt(i);
				Choice locChoice = (Choice) locChoices.elementAt(i);
				
				// get the location for the port
				int location = VJPortDescriptor.ANYWHERE;

				// Choice index 0 (Anywhere) or any unmatched index leaves the ANYWHERE default.
				switch (locChoice.getSelectedIndex()) {
					case 1:
						location = VJPortDescriptor.NORTH;
						break;
					case 2:
						location = VJPortDescriptor.SOUTH;
						break;
					case 3:
						location = VJPortDescriptor.EAST;
						break;
					case 4:
						location = VJPortDescriptor.WEST;
						break;
				}

				// descriptor for port
				VJPortDescriptor portDesc = new VJPortDescriptor(nameTf.getText(), descTf.getText(), VJPortDescriptor.OUT_ONLY, location, null);

				// get the event and method descriptors
				MethodDescriptor methodDesc = (MethodDescriptor) outEvents.elementAt(i);
				EventSetDescriptor eventDesc = (EventSetDescriptor) outEventSets.elementAt(i);

				// do the outport
				try {
					wiz.beanImporter.makeIntoOutPort(beanItem.getJarItemName(), eventDesc, methodDesc, portDesc);
				} catch (Exception E) {
					Warning.print(I18N.getMsg("sun.jws.vj.ui.CreateOutputConnectorErr"));
					ConsoleWarning.printStackTrace(E);
				}
			}
		}
		
		return(false);
	}

	public void help() {
		wiz.showGeneralHelp();
	}

	public Dimension preferredSize() {
		return(wiz.prefCardSize);
	}
}
