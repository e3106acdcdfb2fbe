/*
 * Builds the wizard page where the user picks which methods of one bean become input connectors.
 * The constructor fetches candidate classes and their methods from the wizard's bean importer, and
 * init lays out a class Choice, the method list of the chosen class, Add and Remove buttons and
 * the selected list. Every Add or Remove keeps inMethods parallel to selectedList row by row. It
 * then refreshes the VJBeanInPortsWCard that createNextCard built and handed the inMethods vector.
 * The card registers itself in wiz.cards but never reports done.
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
import java.beans.MethodDescriptor;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.importer.VJImporterInPortCandidates;
import sun.jws.vj.ui.util.VJStaticText;

class VJInPortMethodsWCard extends WizardCard implements ItemListener,
    ActionListener
{
    VJImportWizard wiz;
    VJBeanInPortsWCard nextCard;

    /**
     * Position of this bean in wiz.importItems; also makes the card name unique for each bean.
     */
    int beanIndex;
    VJCatalogItem beanItem;

    // candidate methods for getting input values on the bean
    VJImporterInPortCandidates[] candidates;
    // list of classes that contain potential in methods
    Choice classChoice;
    // list of all in methods contained in the above class Choice
    VJWideList methodList;
    // list of all methods selected as inports
    VJWideList selectedList;
    // Pressing this adds an item to the selectedList
    Button addBtn;
    // Pressing this removes an item from the selectedList
    Button removeBtn;
    // Maintains a copy of each selected method descriptor
    Vector inMethods;

    public VJInPortMethodsWCard(
	VJImportWizard w,
	WizardCard prev,
	boolean isNext,
        int beanIndex)
    {
	super("VJInPortMethodsWCard" + beanIndex, prev, isNext);

	this.wiz = w;
        this.beanIndex = beanIndex;
        beanItem = (VJCatalogItem)wiz.importItems.elementAt(beanIndex);
	inMethods = new Vector();
        // If candidate lookup throws, a warning is shown and candidates stays null, so init shows
        // only a notice.
        try {
            candidates = wiz.beanImporter.getInPortCandidates(beanItem.getJarItemName());
        } catch (Exception E) {
            Warning.print(I18N.getMsg("sun.jws.vj.ui.InputConnectorCandidateErr"));
            ConsoleWarning.printStackTrace(E);
        }
	init();
	// Registering here lets doneBeanConversion poll this card.
	wiz.cards.addElement(this);
    }

    protected void init()
    {
        // With no candidates, no lists or buttons exist, so the handlers and updateMethodList are
        // never reached.
        if (candidates == null || candidates.length == 0) {
            add("Center", new VJStaticText(I18N.getMsg(
                "sun.jws.vj.ui.NoInMethodWarn")));
                return;
        }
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
	// Only the question row gets the top inset; it is reset to 0 for the prompt.
	gbc.insets.top = wiz.TOP_INSET;
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.NORTHWEST;

	VJStaticText question = 
	    new VJStaticText(I18N.getMsg("sun.jws.vj.ui.SelInputMethodsQ"));
	gbl.setConstraints(question, gbc);
	add(question);

	gbc.insets.top = 0;
	gbc.gridy++;

	VJStaticText prompt = 
	    new VJStaticText(I18N.getMsg("sun.jws.vj.ui.SelInputMethodsP"));
	gbl.setConstraints(prompt, gbc);
	add(prompt);

        // BEGIN base panel
	gbc.gridy = 0;
	// The same constraints object is reused inside basePanel, so gridy restarts at 0. Row 0 holds
	// the class Choice, a blank spacer and a heading; row 1 holds the method list, the button
	// column and the selected list.
	gbc.anchor = GridBagConstraints.CENTER;

	GridBagLayout baseGbl = new GridBagLayout();
	Panel basePanel = new Panel(baseGbl);

	gbc.insets.top = 4;
	gbc.insets.bottom = 4;
	classChoice = new Choice();
        // Each class shows its simple name, e.g. a.b.Foo appears as Foo, in the same order as
        // candidates, so Choice index equals candidates index.
        for (int i = 0; i < candidates.length; i++) {
            String name = candidates[i].getClassName();
            // Remove the package prefix if it exists
            int index = name.lastIndexOf('.');
            if (index != -1) {
                name = name.substring(index + 1, name.length());
            }
	    classChoice.addItem(name);
        }
	classChoice.addItemListener(this);
	baseGbl.setConstraints(classChoice, gbc);
	basePanel.add(classChoice);
        gbc.gridx++;
        Label t2 = new Label("");
	baseGbl.setConstraints(t2, gbc);
	basePanel.add(t2);
        gbc.gridx++;


	Label t3 = new Label(I18N.getMsg("sun.jws.vj.ui.MethodsToExpose"));
	baseGbl.setConstraints(t3, gbc);
	basePanel.add(t3);
	
	gbc.insets.top = 0;
	gbc.insets.bottom = 0;
        gbc.gridy++;
	gbc.gridx = 0;
	methodList = new VJWideList(10, wiz.allowMultiSel);
	methodList.addItemListener(this);
	baseGbl.setConstraints(methodList, gbc);
	basePanel.add(methodList);

	gbc.insets.left = 20;
	gbc.insets.right = 20;
	gbc.gridx++;
	Panel btnPanel = new Panel(new GridLayout(2,1));
	addBtn = new Button(I18N.getMsg("sun.jws.vj.ui.AddArrow"));
	addBtn.addActionListener(this);
	// Both buttons stay disabled until itemStateChanged sees a selection in their list.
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
	selectedList = new VJWideList(10, wiz.allowMultiSel);
	selectedList.addItemListener(this);
	baseGbl.setConstraints(selectedList, gbc);
	basePanel.add(selectedList);

	// END base panel
	gbc.gridx = 0;
        // basePanel takes the third row, and its larger weighty gives it most of the spare height.
        gbc.gridy = 2;
	gbc.weighty = 2;
	gbl.setConstraints(basePanel, gbc);
	add(basePanel);

	// Fills methodList for the first class, which the Choice selects once items have been added.
	updateMethodList();
    }

    public void itemStateChanged(ItemEvent e)
    {
        if (e.getSource() == classChoice) {
            updateMethodList();
        }
        else if (e.getSource() == methodList) {
            int mIndices[] = methodList.getSelectedIndexes();
            addBtn.setEnabled(mIndices.length > 0);
        }
        else if (e.getSource() == selectedList) {
            int sIndices[] = selectedList.getSelectedIndexes();
            removeBtn.setEnabled(sIndices.length > 0);
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == addBtn) {
            int i;
            int mIndex, classIndex;
            // The snapshot is taken before any adds, so duplicates are checked against the list as
            // it was when Add was pressed.
            String curItems[] = selectedList.getItems();
            int mIndices[] = methodList.getSelectedIndexes();
            // Move from methods to selected (back to front)
            for (i = mIndices.length - 1; i >= 0; i--) {
                mIndex = mIndices[i];
                classIndex = classChoice.getSelectedIndex();
                MethodDescriptor methodDescs[] = candidates[classIndex].getCandidateMethodDescriptors();
                // Only add if we don't already have it in the list!!
                int selItemAmt = selectedList.getItemCount();
                // Now make sure we don't already have this item in our list.
                String methodName = wiz.getLongMethodName(methodDescs[mIndex]);
                boolean inList = false;
                for (int j = 0; j < curItems.length; j++) {
                    if (methodName.equals(curItems[j])) {
                        inList = true;
                        break;
                    }
                }
                if (!inList) {
                    selectedList.addItem(wiz.getLongMethodName(methodDescs[mIndex]));
                    // If the add succeeded
                    if (selItemAmt != selectedList.getItemCount()) {
                        inMethods.addElement(methodDescs[mIndex]);
                    }
                }
                methodList.deselect(mIndex);
            }
	    addBtn.setEnabled(false);
        }
        else if (e.getSource() == removeBtn) {
            int i;
            int sIndex;
            int sIndices[] = selectedList.getSelectedIndexes();
            // Remove from selected (back to front)
            for (i = sIndices.length - 1; i >= 0; i--) {
                sIndex = sIndices[i];
                selectedList.remove(sIndex);
                inMethods.removeElementAt(sIndex);
                selectedList.deselect(sIndex);
            }
	    removeBtn.setEnabled(false);
        }
        // nextCard exists only after createNextCard; it is refreshed so that it reflects the
        // changed selection.
        if (nextCard != null) {
            nextCard.updatePanel();
        }
    }

    public void updateMethodList()
    {
	int index = classChoice.getSelectedIndex();
        // Rebuilding the list makes methodList row i match descriptor i of the chosen class, which
        // the Add handler depends on when it indexes methodDescs.
        methodList.removeAll();
        MethodDescriptor methodDescs[] = candidates[index].getCandidateMethodDescriptors();
        for (int i = 0; i < methodDescs.length; i++) {
	    methodList.addItem(wiz.getLongMethodName(methodDescs[i]));
        }
    }

    public WizardCard createNextCard()
    {
	// Each call builds and registers a fresh card, passing the inMethods vector.
	nextCard = new VJBeanInPortsWCard(wiz, this, true,
            beanIndex, inMethods);
	wiz.addCard(nextCard);

	return nextCard;
    }

    public boolean validateCard()
    {
	return false;
    }

    public boolean back()
    {
        return false;
    }

    /**
     * Always false, so doneBeanConversion never counts this card.
     */
    public boolean done()
    {
	return false;
    }

    public void help()
    {
	wiz.showGeneralHelp();
    }

    public Dimension preferredSize()
    {
        // Returns the wizard-wide size so that every card lays out at the same dimensions.
        return wiz.prefCardSize;
    }
}
