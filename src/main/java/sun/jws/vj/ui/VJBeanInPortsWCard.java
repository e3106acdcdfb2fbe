/*
 * Builds one wizard card per imported bean, listing each candidate input method as an editable row
 * of port name, description and location, and turns every row into an input port when the wizard
 * finishes. The constructor picks the bean's catalog item by index, builds the grid in init and
 * registers the card with the wizard's card list. The next card is a single output-port-events
 * card for the same bean index. Rows, text fields, choices and method descriptors are matched
 * purely by position in their vectors.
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
import java.beans.MethodDescriptor;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;

/*
 * Card that allows user to modify the names of in ports in catalog
 * items imported from Beans.
 *
 */
class VJBeanInPortsWCard extends WizardCard {
    VJImportWizard wiz;
    VJBeanOutPortEventsWCard nextCard;
    int                 beanIndex;
    VJCatalogItem       beanItem;
    Vector              nameTfs;
    Vector              descTfs;
    Vector              locChoices;
    Vector              netPorts;
    int                 portAmt;
    /**
     * Method descriptors in row order; element i supplies the default name for row i and is the
     * method turned into a port for that row in done.
     */
    Vector              inMethods;
    VJStaticText        question;

    /**
     * CONSTRUCTS A CARD WITH THE INTERFACE FOR ACCEPTING NAME, DESCRIPTION,
     * LOCATION INFORMATION FOR INPUT CONNECTORS
     */
    public VJBeanInPortsWCard(VJImportWizard w, WizardCard prev, boolean isNext, int index, Vector inMethods) {

	// Appending the index keeps card names distinct per bean, e.g. index 2 gives
	// "VJBeanInPortsWCard2".
	super("VJBeanInPortsWCard" + index, prev, isNext);
	wiz = w;
        beanIndex = index;
        this.inMethods = inMethods;
	beanItem = (VJCatalogItem)wiz.importItems.elementAt(beanIndex);

	// init reads wiz, beanIndex and inMethods, so they must be assigned before this call.
	init();
        wiz.cards.addElement(this);
    }


    // INITIALIZE THE CARD
    protected void init() {
	GridBagLayout       gbl = new GridBagLayout();
        setLayout(gbl);

	GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets     = new Insets(0,0,0,0);
        gbc.gridwidth  = 1; gbc.gridheight = 1;
        gbc.weightx    = 1.0; gbc.weighty = 1.0;
        gbc.ipadx      = 0;   gbc.ipady = 0;
        gbc.gridx      = 0;   gbc.gridy = 0;
        gbc.insets.top = 10;
        gbc.fill       = GridBagConstraints.NONE;
        gbc.anchor     = GridBagConstraints.NORTHWEST;

        // ADD EXPLAINATION LABEL
        question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.InputConnectorInfoQ"));
        gbl.setConstraints(question, gbc); add(question);

        gbc.insets.top = 0;


        portAmt = inMethods.size();
	// The grid always has at least four data rows under the header; with two methods pRows becomes
	// 4 and rows three and four get blank labels so the table keeps its shape.
	int pRows = portAmt;
	if(pRows < 4) pRows = 4;

	// CREATE LIST OF COMPONENT NAMES, DESCRIPTIONS, LOCATION CHOICES
	Panel inPortPanel = new Panel(new GridLayout(pRows + 1, 3));
	Label nameLabel = new Label(I18N.getMsg("sun.jws.vj.ui.NameC"));
	inPortPanel.add(nameLabel);
	Label descLabel = new Label(I18N.getMsg("sun.jws.vj.ui.DescriptionC"));
	inPortPanel.add(descLabel);
	Label locLabel = new Label(I18N.getMsg("sun.jws.vj.ui.LocationC"));
	inPortPanel.add(locLabel);

	nameTfs = new Vector(portAmt);
	descTfs = new Vector(portAmt);
	locChoices = new Vector(portAmt);
	for(int i = 0; i < pRows; i++) {
            if (i < portAmt) {
                // PROPOSE NAMES AND DESCRIPTIONS BASED ON METHOD NAMES
                MethodDescriptor mD = (MethodDescriptor)inMethods.elementAt(i);
                // Each proposed port name is the wizard's long form of the method name; the
                // description starts empty.
                TextField tf = new TextField(wiz.getLongMethodName(mD), 20);
                nameTfs.addElement(tf);
                inPortPanel.add(tf);

                tf = new TextField("", 20);
                descTfs.addElement(tf);
                inPortPanel.add(tf);

                // DISPLAY ALL LOCATION CHOICES AND PROPOSE WEST
                Choice locChoice = new Choice();
                locChoice.addItem(I18N.getMsg("sun.jws.vj.ui.Anywhere"));
                locChoice.addItem(I18N.getMsg("sun.jws.vj.ui.North"));
                locChoice.addItem(I18N.getMsg("sun.jws.vj.ui.South"));
                locChoice.addItem(I18N.getMsg("sun.jws.vj.ui.East"));
                locChoice.addItem(I18N.getMsg("sun.jws.vj.ui.West"));

                locChoices.addElement(locChoice);
                // Index 4 is the fifth item added, West, which done maps back to the WEST
                // location.
                locChoice.select(4);
                inPortPanel.add(locChoice);
            } else {
                // CREATE EMPTY FORM ITEMS TO FILL OUT RECTANGLE
                inPortPanel.add(new Label(""));
                inPortPanel.add(new Label(""));
                inPortPanel.add(new Label(""));
            }
	}


	// CREATE SCROLL PANE
	ScrollPane sPane = new ScrollPane();
	sPane.add(inPortPanel);
	gbc.gridx = 0;
	gbc.gridy++;
	gbc.fill = GridBagConstraints.BOTH;
	gbl.setConstraints(sPane, gbc); add(sPane);
    }


    /**
     * removeAll drops the current components before init rebuilds them and replaces the row
     * vectors, so the old grid is not left beside the new one.
     */
    protected void updatePanel() {
      // REINITIALIZE THE PANEL
      removeAll();
      init();
    }

    /*
     * CREATES THE OUTPUT PORT EVENTS CARD FOR THIS BEAN
     */
    public WizardCard createNextCard() {
        // Creating the next card only once keeps repeated Next steps from adding duplicate cards
        // to the wizard.
        if (nextCard == null) {
          nextCard = new VJBeanOutPortEventsWCard(wiz, this, true, beanIndex);
          wiz.addCard(nextCard);
        }

	return nextCard;
    }

    /**
     * Always returns false, so whatever the fields hold is accepted.
     */
    public boolean validateCard() {
       // FIELDS ALREADY HAVE DEFAULT SELECTIONS SO ASSUME THAT TEXTFIELDS
       // ARE NOT OVERRIDDEN
       return false;
    }

    public boolean back() {
	return false; // disallow back
    }

    /*
     * CREATES AN INPUT CONNECTORS BASED ON THE DATA ON THE CARD
     */
    public boolean done() {
	if(portAmt > 0) {
                for (int i = 0; i < portAmt; i++) {
                  TextField	nameTf = (TextField)nameTfs.elementAt(i);
                  TextField	descTf = (TextField)descTfs.elementAt(i);
                  Choice	locChoice = (Choice)locChoices.elementAt(i);

                  // MAP CHOICE TO VALUE
                  int location = VJPortDescriptor.ANYWHERE;
                  // The selected index follows the order items were added: 0 leaves ANYWHERE, 1 to
                  // 4 give NORTH, SOUTH, EAST and WEST.
                  switch(locChoice.getSelectedIndex()) {
                    case 1: location = VJPortDescriptor.NORTH; break;
                    case 2: location = VJPortDescriptor.SOUTH; break;
                    case 3: location = VJPortDescriptor.EAST; break;
                    case 4: location = VJPortDescriptor.WEST; break;
                    default: break;
	            }
                    VJPortDescriptor	portDesc =
                        new VJPortDescriptor(nameTf.getText(), descTf.getText(),
						   VJPortDescriptor.IN_ONLY, location,
						   null);
                    MethodDescriptor methodDesc = (MethodDescriptor)inMethods.elementAt(i);
		    // Each port is created on its own; an exception for one method only prints a warning
		    // and the loop goes on to the next row, and done still returns false.
		    try {
		        wiz.beanImporter.makeIntoInPort(beanItem.getJarItemName(), methodDesc, portDesc);
		    } catch (Exception E) {
                        Warning.print(I18N.getMsg("sun.jws.vj.ui.CreateInputConnectorErr"));
                        ConsoleWarning.printStackTrace(E);
		    }
                }
	}
	return false;
    }

    public void help() {
	wiz.showGeneralHelp();
    }

    public Dimension preferredSize() {
	return wiz.prefCardSize;
    }
}
