/*
 * Builds a wizard card where the user picks listener methods from a bean's outgoing event sets to
 * expose as output connectors. The constructor asks the wizard's bean importer for candidate event
 * sets. init lays out a choice of set names, a list of that set's methods, add and remove buttons,
 * and a list of chosen methods. Adding or removing keeps two parallel vectors, event sets and
 * method descriptors, in step with the rows of the chosen list, and each change tells the next
 * card to rebuild. createNextCard passes those same vectors to VJBeanOutPortsWCard, which builds
 * its rows from them.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Warning;

import java.awt.Button;
import java.awt.Choice;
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
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;

class VJBeanOutPortEventsWCard extends WizardCard implements ItemListener, ActionListener {
	VJImportWizard wiz;
	VJBeanOutPortsWCard nextCard;
	int beanIndex;
	VJCatalogItem beanItem;
	EventSetDescriptor eventSets[];
	Choice typeChoice;
	VJWideList eventList;
	VJWideList selectedList;
	Button addBtn;
	Button removeBtn;

	/**
	 * outEvents and outEventSets are parallel: entry i of each belongs to row i of selectedList,
	 * and the remove handler relies on that.
	 */
	Vector outEvents;
	Vector outEventSets;

	public VJBeanOutPortEventsWCard(VJImportWizard w, WizardCard prev, boolean isNext, int index) {
		// The concatenation yields the fixed card name "VJBeanOutPortEventsWCard1".
		super("VJBeanOutPortEventsWCard" + 1, prev, isNext);
						
		this.wiz = w;
		this.beanIndex = index;
		this.beanItem = (VJCatalogItem) wiz.importItems.elementAt(index);
		outEventSets = new Vector();
		outEvents = new Vector();
			
		// get all the event sets and methods for this class
		try {
			// If this throws, eventSets stays null, and init then shows only the no-events
			// message.
			eventSets = wiz.beanImporter.getOutPortCandidates(beanItem.getJarItemName());
		} catch (Exception E) {
			Warning.print(I18N.getMsg("sun.jws.vj.ui.OutputConnectorCandidatesErr"));
			ConsoleWarning.printStackTrace(E);
		}

		this.init();

		wiz.cards.addElement(this);
	}
	
	protected void init() {
		// With no event sets, the card holds just a message, and the choice, lists and buttons are
		// never created.
		if (eventSets == null || eventSets.length == 0) {
			add("Center", new VJStaticText(I18N.getMsg("sun.jws.vj.ui.NoEventsErr")));
			return;
		}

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

		VJStaticText question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.MethodsAsOutputConnectorQ"));
		gbl.setConstraints(question, gbc);
		add(question);

		gbc.insets.top = 0;
		gbc.gridy++;

		VJStaticText prompt = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.MethodsAsOutputConnectorP"));
		gbl.setConstraints(prompt, gbc);
		add(prompt);
			
		// Resets the row because the same constraints object is reused for the inner basePanel,
		// whose grid starts at its own top row.
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.CENTER;

		GridBagLayout baseGbl = new GridBagLayout();
		Panel basePanel = new Panel(baseGbl);
			
		// type choice
		gbc.insets.top = 4;
		gbc.insets.bottom = 4;

		typeChoice = new Choice();

		// Items are added in eventSets order, so the choice's selected index indexes eventSets
		// directly. For example, a name "a.b.Foo" is shown as "Foo".
		for (int i = 0; i < eventSets.length; i++) {
			String name = eventSets[i].getName();
			int index = name.lastIndexOf('.');

			// remove the package name from the class name
			if (index != -1)
				name = name.substring(index + 1, name.length());

			typeChoice.addItem(name);
		}

		typeChoice.addItemListener(this);
			
		baseGbl.setConstraints(typeChoice, gbc);
		basePanel.add(typeChoice);

		gbc.gridx++;
			
		// empty label
		Label t2 = new Label("");

		baseGbl.setConstraints(t2, gbc);
		basePanel.add(t2);

		gbc.gridx++;

		// event
		Label t3 = new Label(I18N.getMsg("sun.jws.vj.ui.EventsToExposeC"));

		baseGbl.setConstraints(t3, gbc);
		basePanel.add(t3);
			
		gbc.insets.top = 0;
		gbc.insets.bottom = 0;

		// second row of selection area
		gbc.gridy++;
		gbc.gridx = 0;

		// list of names
		eventList = new VJWideList(10, wiz.allowMultiSel);
		eventList.addItemListener(this);

		baseGbl.setConstraints(eventList, gbc);
		basePanel.add(eventList);

		gbc.insets.left = 20;
		gbc.insets.right = 20;

		gbc.gridx++;

		// add remove buttons
		Panel btnPanel = new Panel(new GridLayout(2, 1));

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
		gbc.gridx++;

		// list of selected names
		selectedList = new VJWideList(10, wiz.allowMultiSel);
		selectedList.addItemListener(this);

		baseGbl.setConstraints(selectedList, gbc);
		basePanel.add(selectedList);

		// add base panel
		gbc.gridx = 0;
		// Row 2 puts basePanel below the question and prompt in rows 0 and 1. A weighty of 2.0
		// gives it more of the spare height.
		gbc.gridy = 2;
		gbc.weighty = 2.0;

		gbl.setConstraints(basePanel, gbc);
		add(basePanel);

		// Fills eventList for the set the choice shows first, so the card opens with methods
		// listed.
		updateEventList();
	}

	/**
	 * A new type refills the method list. A selection change in either list enables its button
	 * only while at least one row is selected.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == typeChoice)
			updateEventList();
		else if (e.getSource() == eventList) {
			int[] eIndices = eventList.getSelectedIndexes();
			addBtn.setEnabled(eIndices.length > 0);
		} else if (e.getSource() == selectedList) {
			int[] sIndices = selectedList.getSelectedIndexes();
			removeBtn.setEnabled(sIndices.length > 0);
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == addBtn) {
			// move from event list to selection list
			String[] curItems = selectedList.getItems();
			int[] eIndices = eventList.getSelectedIndexes();

			// Walks the selection from last to first, so several methods added in one click land
			// in selectedList in reverse of their order in eventList.
			for (int i = eIndices.length - 1; i >= 0; i--) {
				int eIndex = eIndices[i];
				int typeIndex = typeChoice.getSelectedIndex();
				MethodDescriptor[] eventDescs = eventSets[typeIndex].getListenerMethodDescriptors();
				int selItemAmt = selectedList.getItemCount();

				// name of the event
				String eventName = wiz.getLongMethodName(eventDescs[eIndex]);

				// check if the method is already in the list
				boolean inList = false;

				for (int j = 0; j < curItems.length; j++) {
					if (eventName.equals(curItems[j])) {
						inList = true;
						break;
					}
				}

				if (!inList) {
					selectedList.addItem(eventName);

					// Descriptors are appended only if the list actually grew, which keeps both
					// vectors aligned with the list rows.
					if (selItemAmt != selectedList.getItemCount()) {
						outEventSets.addElement(eventSets[typeIndex]);
						outEvents.addElement(eventDescs[eIndex]);
					}
				}

				eventList.deselect(eIndex);
			}

			addBtn.setEnabled(false);
		} else if (e.getSource() == removeBtn) {
			int[] sIndices = selectedList.getSelectedIndexes();

			// Removes from the highest index down, so earlier removals don't shift rows still to
			// be removed. For example, with rows 1 and 3 selected, row 3 goes first and row 1
			// keeps its index. The same index is removed from both vectors.
			for (int i = sIndices.length - 1; i >= 0; i--) {
				// destroy the event descriptor and method descriptor
				int sIndex = sIndices[i];
				selectedList.remove(sIndex);
				outEventSets.removeElementAt(sIndex);
				outEvents.removeElementAt(sIndex);
				selectedList.deselect(sIndex);
			}

			removeBtn.setEnabled(false);
		}

		// nextCard is set only after createNextCard runs. updatePanel rebuilds its rows from the
		// shared vectors.
		if (nextCard != null)
			nextCard.updatePanel();
	}

	/**
	 * Clears the list and refills it from the chosen set's listener methods, so row i of eventList
	 * is descriptor i, as the add handler assumes.
	 */
	public void updateEventList() {
		int typeIndex = typeChoice.getSelectedIndex();

		// update method list
		eventList.removeAll();

		MethodDescriptor[] eventDescs = eventSets[typeIndex].getListenerMethodDescriptors();

		for (int i = 0; i < eventDescs.length; i++) {
			eventList.addItem(wiz.getLongMethodName(eventDescs[i]));
		}
	}

	/**
	 * Each call creates and registers a new next card on the current vectors and replaces any
	 * earlier nextCard reference.
	 */
	public WizardCard createNextCard() {
		nextCard = new VJBeanOutPortsWCard(wiz, this, true, beanIndex, outEventSets, outEvents);
		wiz.addCard(nextCard);

		return nextCard;
	}
	
	public boolean validateCard() {
		return(false);
	}

	public boolean back() {
		return(false);
	}

	/**
	 * Records nothing itself; the output connectors are created in the next card's done.
	 */
	public boolean done() {
		return(false);
	}
	
	public void help() {
		wiz.showGeneralHelp();
	}

	/**
	 * Every card here reports the wizard's shared card size.
	 */
	public Dimension preferredSize() {
		return(wiz.prefCardSize);
	}
}
