/*
 * Builds a wizard card that lists the top-level container's application-parameter net ports as
 * checkboxes, and writes the checked ones back to the project as its parameter list. The
 * constructor runs init, which collects the ports into appParams. The card registers itself in
 * wiz.cards only when at least one port is found, and getParamAmt exposes that count so the caller
 * can skip the card. useCbs and appParams are parallel vectors with the same indices, which done
 * relies on to pair each checkbox with its mapping. Moving forward leads to a summary card, which
 * is created once.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.kernel.VJKernel;
import com.sun.jpropub.vj.vjcomp.VJContainer;
import com.sun.jpropub.vj.vjcomp.VJNetPortComponent;

import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;
import sun.jws.vj.workspace.VJParamMapping;
import sun.jws.vj.workspace.VJProject;

// Card to ask user what command line args to use for launching application.
// This card is only used when the target of a project is an APPLICATION.
class VJAppParamWCard extends WizardCard {

    VJGenerateWizard wiz;
    WizardCard nextCard;
    /**
     * Checkboxes in the same order as appParams; stays null when no parameters are found.
     */
    Vector useCbs;
    /**
     * One VJParamMapping per application-parameter net port, named after the port and given an
     * empty value.
     */
    Vector appParams;
    int paramAmt;

    public VJAppParamWCard(VJGenerateWizard w, WizardCard prev, boolean isNext) {
	super("VJAppParamWCard", prev, isNext);
	wiz = w;
	init();
    }

    protected void init() {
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
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;

	gbc.insets.top = 10;
	VJStaticText question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.CommandLineArgQ"));
	gbl.setConstraints(question, gbc);
	add(question);	

	gbc.insets.top = 0;
	gbc.gridy++;
	VJStaticText prompt = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.CommandLineArgP"));
	gbl.setConstraints(prompt, gbc);
	add(prompt);

        appParams= new Vector();
        Vector netPorts = ((VJContainer)wiz.tlContainer).getAssociatedNetPorts();
        int i;
        for(i = 0; i < netPorts.size(); i++){
            VJNetPortComponent np = (VJNetPortComponent)netPorts.elementAt(i);
            // Null entries are skipped, so paramAmt can be smaller than the number of associated
            // ports.
            if (np != null && VJKernel.isNetPortApplicationParameter(np)){
                appParams.addElement(new VJParamMapping(np,np.getName() ,""));
            }
        }

        paramAmt = appParams.size();
        // With no parameters the card returns before adding itself to wiz.cards or building any
        // controls, leaving useCbs null; callers check getParamAmt first.
        if (paramAmt == 0)
            return;
        wiz.cards.addElement(this);
        // The grid gets at least four rows so a short list keeps its height; for example, two
        // parameters give two checkboxes followed by two empty labels.
        int pRows = paramAmt;
        if(pRows < 4)
            pRows = 4;
        Panel paramPanel = new Panel(new GridLayout(pRows, 1));
        useCbs = new Vector(paramAmt);

        for(i = 0; i < pRows; i++){
            if (i < paramAmt){
                gbc.gridy++;
                String name =((VJParamMapping)appParams.elementAt(i)).getParamName();
                // Every parameter starts checked, so finishing without changes keeps them all.
                Checkbox curCb = new Checkbox( name, null, true);
                useCbs.addElement(curCb);
                paramPanel.add(curCb);
            }else{
		paramPanel.add(new Label(""));
            }
        }
        ScrollPane sPane = new ScrollPane();
        sPane.add(paramPanel);
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.insets.left = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbl.setConstraints(sPane, gbc);
        add(sPane);
    }

    public int getParamAmt(){
        return paramAmt;
    }

    public WizardCard createNextCard() {
	if(nextCard == null) {
	    nextCard = new VJSummaryWCard(wiz, this, false);
	    wiz.addCard(nextCard);
	}
	return nextCard;
    }

    public boolean validateCard() {
	return false;
    }

    public boolean back() {
	return false;
    }

    /**
     * Runs only for an application deploy type. It copies the mappings whose checkbox is checked
     * into a new vector, in their original order, and replaces the project's parameter list with
     * it; unchecking every box stores an empty list.
     */
    public boolean done() {
        if (wiz.project.getDeployType() == VJProject.VJ_APPLICATION){
            Vector curAppParams = new Vector();
            for(int i = 0; i < paramAmt; i++){
                Checkbox curCb = (Checkbox)useCbs.elementAt(i);
                VJParamMapping pMap = (VJParamMapping)appParams.elementAt(i);
                if (curCb.getState())
                    curAppParams.addElement(pMap);
            }
            wiz.project.setParamList(curAppParams);
        }
	return false;
    }
	
	
    public void help() {
	wiz.showGeneralHelp();
    }

    /**
     * All wizard cards report the wizard's shared card size.
     */
    public Dimension preferredSize() {
	return wiz.prefCardSize;
    }
}
