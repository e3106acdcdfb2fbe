package sun.jws.vj.ui;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.vjcomp.VJNetPortComponent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;
import sun.jws.vj.workspace.VJParamMapping;

/*
 * Card that allows user to select input parameters to a component as
 * method arguments.
 *
 */
class VJBeanInParamWCard extends WizardCard {
    /**
     * Card for naming the input methods of an exported component. The card adds itself to
     * wiz.cards only when at least one candidate net port exists.
     */
    VJGenerateWizard wiz;
    WizardCard       nextCard;
    Vector           methodTfs;
    Vector inParams;
    /**
     * Number of candidate input ports; stays 0 when there are none, and then methodTfs is never
     * created.
     */
    int                 paramAmt;


    /**
     * CONSTRUCTS A CARD WITH THE INTERFACE FOR ACCEPTING NAME AND METHOD
     * INFORMATION FOR INPUT CONNECTORS.
     */
    public VJBeanInParamWCard(VJGenerateWizard w, WizardCard prev, boolean isNext) {
	// init() runs from the constructor, so the fields it fills are ready before the caller reads
	// getParamAmt().
	super("VJBeanInParamWCard", prev, isNext);
        wiz = w;
	init();
    }


    // INITIALIZE THE CARD
    protected void init() {
	GridBagLayout       gbl = new GridBagLayout();
        setLayout(gbl);

	GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets     = new Insets(0,0,0,0);
        gbc.gridwidth  = 1;  gbc.gridheight = 1;
        gbc.weightx    = 1.0;  gbc.weighty = 1.0;
        gbc.ipadx      = 0;  gbc.ipady = 0;
        gbc.gridx      = 0;  gbc.gridy = 0;
	gbc.anchor     = GridBagConstraints.NORTHWEST;
        gbc.fill       = GridBagConstraints.NONE;

        // ADD EXPLAINATION LABELS
        gbc.insets.top = 10;
        VJStaticText question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.InputMethodQ"));
        gbl.setConstraints(question, gbc); add(question);

        gbc.insets.top = 0;
        gbc.gridy++;
        VJStaticText prompt = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.InputMethodP"));
        gbl.setConstraints(prompt, gbc); add(prompt);

        // MAKE A LIST OF INPUT PARAMETERS AND MAP THEM TO UNIQUE IN METHOD NAMES
        Enumeration inputList = wiz.beanExportHelper.getCandidatesForInputMethods();
        inParams = new Vector();

        while(inputList.hasMoreElements()) {
            VJNetPortComponent np = (VJNetPortComponent)inputList.nextElement();
            // Null entries are skipped, so positions in inParams count only real ports and match
            // positions in methodTfs.
            if (np == null)
                continue;

            // KLUDGE: REMOVE SPACES FROM METHOD NAMES
            // CREATE A UNIQUE IN METHOD FROM TARGET COMPONENT
            String mName = np.getName() + "Method";
            // A name such as "My Button" gives the default method "My_ButtonMethod"; spaces are
            // replaced because a method name cannot hold them.
            mName = mName.replace(' ', '_');
            inParams.addElement(new VJParamMapping(np, np.getName(), mName));
        }
        paramAmt = inParams.size();
        // With no parameters the card builds no table and does not add itself to wiz.cards, and
        // createNextCard in the previous card can then skip it.
        if(paramAmt == 0)
          return;

        // ADD CARD TO WIZARD CARDSET USED FOR CALCULATING 'BACK' OPERATION
        // DON'T ADD IF NO ITEMS TO ADD PORTS FOR
        wiz.cards.addElement(this);

	// CREATE LIST OF COMPONENT NAMES AND METHOD NAMES
        Panel netPortPanel = new Panel();
        int pRows = paramAmt;
        // At least 4 data rows keep the grid from stretching a short list; 2 ports still give a 5
        // by 2 grid with blank filler rows.
        if (pRows < 4) pRows = 4;
        netPortPanel.setLayout(new GridLayout(pRows + 1,2));

        Label nameLabel = new Label(I18N.getMsg("sun.jws.vj.ui.ComponentC"));
        netPortPanel.add(nameLabel);
        Label valLabel = new Label(I18N.getMsg("sun.jws.vj.ui.MethodNameQ"));
        netPortPanel.add(valLabel);

        methodTfs = new Vector(paramAmt);
        // Rows past paramAmt hold only blank labels, so methodTfs has exactly paramAmt fields, in
        // the same order as inParams.
        for(int i = 0; i < pRows; i++) {
             if (i < paramAmt) {
                 VJParamMapping pMap = (VJParamMapping)inParams.elementAt(i);

                 // CREATE LABEL
                 netPortPanel.add(new Label(pMap.getParamName()));

                 // CREATE TEXT FIELD FOR UI INPUT
                 TextField tf = new TextField(pMap.getParamValue(), 20);
                 methodTfs.addElement(tf);
                 netPortPanel.add(tf);
            } else {
                 // CREATE EMPTY FORM ITEMS TO FILL OUT RECTANGLE
                 netPortPanel.add(new Label(""));
                 netPortPanel.add(new Label(""));
            }
        }

        // CREATE SCROLL PANE
        ScrollPane sPane = new ScrollPane();
        sPane.add(netPortPanel);
        gbc.gridy++;
	gbc.insets.left = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbl.setConstraints(sPane, gbc); add(sPane);
    }


    //  RETURN A COUNT OF THE NUMBER OF PARAMETERS
    public int getParamAmt() {
        return paramAmt;
    }


    // CREATE THE NEXT CARD BASED ON WHETHER THERE ARE OUTPUT PARAMETERS

    public WizardCard createNextCard() {
        // CREATE EITHER EVENT OUTPUT OPTIONS OR MOVE TO SUMMARY INFORMATION
        VJBeanOutParamWCard outParamCard;
        // The output card is built first so its parameter count can decide between it and the
        // summary card.
        outParamCard = new VJBeanOutParamWCard(wiz, this, true);
        // With no output candidates the wizard goes straight to the summary card.
        if (outParamCard.getParamAmt() > 0)
            nextCard = outParamCard;
        else
            nextCard = new VJSummaryWCard(wiz, this, false);

        wiz.addCard(nextCard);
        return nextCard;
    }

    // VALIDATE THE VALUES IN THE CARD
    public boolean validateCard() {
        // ENSURE THAT ALL NAMES ARE UNIQUE
        for (int i = 0; i < inParams.size(); i++) {

          VJParamMapping pMap = (VJParamMapping)inParams.elementAt(i);
          // methodTfs.elementAt(i) relies on the text fields being added in the same order as
          // inParams.
          TextField tf = (TextField)methodTfs.elementAt(i);
          String mName = tf.getText();

          // MAKE SURE THAT THE METHOD NAME IS OF THE RIGHT FORMAT
          if (!wiz.beanExportHelper.validateInputMethod(pMap.getNetPortComp(), mName)) {
                VJErrorDialog errDlg =  VJController.getGlobalController().getErrorDialog();
                errDlg.showError(I18N.fmtMsg("sun.jws.vj.ui.InvalidMethodName", mName));
                // True means the card has an error and must stay open; false means it is valid.
                return true;
          }

          // MAKE SURE THAT THERE IS NAME UNIQUENESS
          for (int j = 0; j < inParams.size(); j++) {
            // Each typed name is compared against the stored values of the other mappings. Earlier
            // mappings already hold the names just accepted, and later ones still hold their
            // defaults.
            if (i == j) continue;
            VJParamMapping tmp = (VJParamMapping)inParams.elementAt(j);
            if (mName.equals(tmp.getParamValue())) {
               VJErrorDialog errDlg =  VJController.getGlobalController().getErrorDialog();
               errDlg.showError(I18N.fmtMsg("sun.jws.vj.ui.DuplicateMethodNameErr", mName));
               return true;
            }
          }
          // The typed name is saved only after it passes both checks, so a rejected edit leaves
          // the earlier value in place.
          pMap.setParamValue(mName);
        }
        return false;
    }

    //  REJECT BACK OPERATION OUT OF THIS CARD
    public boolean back() {
	// Going back from this card is refused.
	return false; // disallow back
    }

    // CALLED WHEN THE DONE (FINISH) BUTTON HAS BEEN PRESSED
    public boolean done() {
        // ERROR CHECK FOR ISSUES
        if (!validateCard()) {
          try {
             for (int i = 0; i < inParams.size(); i++) {
               VJParamMapping pMap = (VJParamMapping)inParams.elementAt(i);
               // Methods are added one at a time, so an exception part way leaves the earlier ones
               // added.
               wiz.beanExportHelper.addInputMethod(pMap.getNetPortComp(), pMap.getParamValue());
             }
             // False means the step finished; the catch falls through to true, which keeps the
             // card open.
             return false;
            } catch (Exception E) {
             Warning.print(I18N.getMsg("sun.jws.vj.ui.CreateInMethodErr"));
             ConsoleWarning.printStackTrace(E);
           }
        }
        return true;
    }


    // HELP OPERATION
    public void help() {
	wiz.showGeneralHelp();
    }


    // REPLY WITH PREFERRED SIZE OF CARD
    public Dimension preferredSize() {
	return wiz.prefCardSize;
    }
}
