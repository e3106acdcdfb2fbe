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
 * Card that allows user to select which output parameters to a component are
 * events.
 *
 */
class VJBeanOutParamWCard extends WizardCard {
    /**
     * Card for naming the events of an exported component's output ports. Like the input card, it
     * adds itself to wiz.cards only when it has candidates.
     */
    VJGenerateWizard wiz;
    WizardCard       nextCard;

    Vector eventTfs;
    Vector outParams;
    int             paramAmt;


    /**
     * CONSTRUCTS A CARD WITH THE INTERFACE FOR ACCEPTING NAME AND EVENT
     * INFORMATION FOR OUTPUT PARAMETERS.
     */
    public VJBeanOutParamWCard(VJGenerateWizard w, WizardCard prev, boolean isNext) {
	super("VJBeanOutParamWCard", prev, isNext);
        wiz = w;
	init();
    }


    // INITIALIZE THE CARD
    protected void init() {
	GridBagLayout       gbl = new GridBagLayout();
        setLayout(gbl);

	GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets     = new Insets(0,0,0,0);
        gbc.gridwidth  = 1;
        gbc.gridheight = 1;
        gbc.weightx    = 1.0;
	gbc.weighty = 1.0;
        gbc.ipadx      = 0;
	gbc.ipady = 0;
        gbc.gridx      = 0;
	gbc.gridy = 0;
	gbc.anchor     = GridBagConstraints.NORTHWEST;
        gbc.fill       = GridBagConstraints.NONE;


        // ADD EXPLAINATION LABELS
        gbc.insets.top = 10;
        VJStaticText question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.OutputEventQ"));
        gbl.setConstraints(question, gbc); add(question);

        gbc.insets.top = 0;
        gbc.gridy++;
        VJStaticText prompt = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.OutputEventP"));
        gbl.setConstraints(prompt, gbc); add(prompt);


        // MAKE A LIST OF OUTPUT PARAMETERS AND MAP THEM TO UNIQUE EVENT NAMES
        Enumeration outputList = wiz.beanExportHelper.getCandidatesForEvents();
        outParams = new Vector();

        while(outputList.hasMoreElements()) {
            // Null entries are skipped so that outParams and eventTfs stay index aligned.
            VJNetPortComponent np = (VJNetPortComponent)outputList.nextElement();
            if (np == null)
                continue;

            // KLUDGE: REMOVE SPACES FROM EVENT NAMES
            // CREATE A UNIQUE EVENT FROM TARGET COMPONENT
            String eName = np.getName() + "Event";
            // "My Button" becomes "My_ButtonEvent".
            eName = eName.replace(' ', '_');
            outParams.addElement(new VJParamMapping(np, np.getName(), eName));
        }
        paramAmt = outParams.size();
        // With no candidates the card adds itself nowhere and eventTfs stays null; the input card
        // then chooses the summary card instead.
        if(paramAmt == 0)
        return;

        // ADD CARD TO WIZARD CARDSET USED FOR CALCULATING 'BACK' OPERATION
        // DON'T ADD IF NO ITEMS TO ADD PORTS FOR
        wiz.cards.addElement(this);

	// CREATE LIST OF COMPONENT NAMES AND EVENT NAMES
        Panel netPortPanel = new Panel();
        int pRows = paramAmt;
        // Short lists are padded to at least 4 data rows, plus the header row.
        if (pRows < 4) pRows = 4;
        netPortPanel.setLayout(new GridLayout(pRows + 1,2));

        Label nameLabel = new Label(I18N.getMsg("sun.jws.vj.ui.ComponentC"));
        netPortPanel.add(nameLabel);
        Label valLabel = new Label(I18N.getMsg("sun.jws.vj.ui.EventNameC"));
        netPortPanel.add(valLabel);

        eventTfs = new Vector(paramAmt);
        for(int i = 0; i < pRows; i++) {
             if (i < paramAmt) {
                 VJParamMapping pMap = (VJParamMapping)outParams.elementAt(i);

                 // CREATE LABEL
                 netPortPanel.add(new Label(pMap.getParamName()));

                 // CREATE TEXT FIELD FOR UI INPUT
                 TextField tf = new TextField(pMap.getParamValue(), 20);
                 eventTfs.addElement(tf);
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


    // CREATE THE SUMMARY CARD AS THE NEXT CARD
    public WizardCard createNextCard() {
        // The summary card is created once and reused on later calls.
        if (nextCard == null) {
          nextCard = new VJSummaryWCard(wiz, this, false);
          wiz.addCard(nextCard);
        }
        return nextCard;
    }

    // VALIDATE THE VALUES IN THE CARD
    public boolean validateCard() {
        // ENSURE THAT ALL NAMES ARE UNIQUE
        for (int i = 0; i < outParams.size(); i++) {

          VJParamMapping pMap = (VJParamMapping)outParams.elementAt(i);
          TextField tf = (TextField)eventTfs.elementAt(i);
          String eName = tf.getText();

          // MAKE SURE THAT THE EVENT NAME IS OF THE RIGHT FORMAT
          if (!wiz.beanExportHelper.validateEvent(pMap.getNetPortComp(), eName)) {
                VJErrorDialog errDlg =  VJController.getGlobalController().getErrorDialog();
                // Unlike the duplicate message below, this text is built by appending the name to
                // the message.
                errDlg.showError(I18N.getMsg("sun.jws.vj.ui.InvalidEventNameErr") + eName);

                return true;
          }

          // MAKE SURE THAT THERE IS NAME UNIQUENESS
          for (int j = 0; j < outParams.size(); j++) {
            // Names are checked against the stored values of the other mappings, as on the input
            // card.
            if (i == j) continue;
            VJParamMapping tmp = (VJParamMapping)outParams.elementAt(j);
            if (eName.equals(tmp.getParamValue())) {
               VJErrorDialog errDlg =  VJController.getGlobalController().getErrorDialog();
               errDlg.showError(I18N.fmtMsg("sun.jws.vj.ui.DuplicateEventNameErr", eName));
               return true;
            }
          }
          // The name is saved only after it passes both checks.
          pMap.setParamValue(eName);
        }

        return false;
    }

    //  REJECT BACK OPERATION OUT OF THIS CARD
    public boolean back() {
	return false; // disallow back
    }

    // CALLED WHEN THE DONE (FINISH) BUTTON HAS BEEN PRESSED
    public boolean done() {
        // ERROR CHECK FOR ISSUES
        if (!validateCard()) {
          try {
             for (int i = 0; i < outParams.size(); i++) {
               VJParamMapping pMap = (VJParamMapping)outParams.elementAt(i);
               // An exception part way leaves the earlier events added and keeps the card open.
               wiz.beanExportHelper.addEvent(pMap.getNetPortComp(), pMap.getParamValue());
             }
             return false;
          } catch (Exception E) {
             Warning.print(I18N.getMsg("sun.jws.vj.ui.CreateEventErr"));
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
