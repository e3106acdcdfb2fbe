/*
 * Builds the wizard card that lists the top-level container's applet-parameter net ports as
 * editable name and default-value text fields, and writes the edits back to the project's
 * parameter list. init collects one VJParamMapping per such port. Only when at least one exists
 * does it register the card in wiz.cards and build the fields, and getParamAmt reports the count.
 * nameTfs, valTfs and appletParams share indices, which done uses to copy each row's text into its
 * mapping. Moving forward leads to the summary card, which is created once.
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
import java.awt.TextField;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;
import sun.jws.vj.workspace.VJParamMapping;
import sun.jws.vj.workspace.VJProject;

// Card to ask user what applet parameters to use for applet presentation
// This card is only used when the target of a project is an Applet
class VJAppletParamWCard extends WizardCard {

    VJGenerateWizard wiz;
    WizardCard nextCard;
    Checkbox panelCb,frameCb;
    /**
     * Name and value fields in the same order as appletParams; both stay null when there are no
     * parameters.
     */
    Vector nameTfs, valTfs;
    Vector appletParams;
    int paramAmt;

    public VJAppletParamWCard(VJGenerateWizard w, WizardCard prev, boolean isNext) {
        super("VJAppletParamWCard", prev, isNext);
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
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;

        gbc.insets.top = 10;

        VJStaticText question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.InputParamQ"));
        gbl.setConstraints(question, gbc);
        add(question);

        gbc.insets.top = 0;
        gbc.gridy++;
        VJStaticText prompt = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.InputParamP"));
        gbl.setConstraints(prompt, gbc);
        add(prompt);


        appletParams= new Vector();
        Vector netPorts = ((VJContainer)wiz.tlContainer).getAssociatedNetPorts();
        int i;
        for(i = 0; i < netPorts.size(); i++){
            VJNetPortComponent np = (VJNetPortComponent)netPorts.elementAt(i);
            // Null entries are skipped; each mapping starts with the port's name and an empty
            // value.
            if (np != null && VJKernel.isNetPortAppletParameter(np)){
                appletParams.addElement(new VJParamMapping(np,np.getName() ,""));
            }
        }

        paramAmt = appletParams.size();
        // Returning here skips registration in wiz.cards and leaves the field vectors null, so
        // callers check getParamAmt first.
        if (paramAmt == 0)
            return;
        wiz.cards.addElement(this);
        Panel netPortPanel = new Panel();
        int pRows = paramAmt;
        if(pRows < 4)
            pRows = 4;
        // One extra row holds the column headers, and fewer than four parameters are padded to
        // four data rows; for example, one parameter gives a 5 by 2 grid with three rows of blank
        // labels.
        netPortPanel.setLayout(new GridLayout(pRows +1,2));
        Label nameLabel = new Label(I18N.getMsg("sun.jws.vj.ui.NameC"));
        netPortPanel.add(nameLabel);
        Label valLabel = new Label(I18N.getMsg("sun.jws.vj.ui.DefaultValueC"));
        netPortPanel.add(valLabel);
        nameTfs= new Vector(paramAmt);
        valTfs= new Vector(paramAmt);
        for(i = 0; i < pRows; i++){
            if (i < paramAmt){
                VJParamMapping pMap = (VJParamMapping)appletParams.elementAt(i);
                // The name field starts with the port name and the value field with the mapping's
                // value, which is empty at creation.
                TextField tf = new TextField(pMap.getParamName(), 20);
                nameTfs.addElement(tf);
                netPortPanel.add(tf);
                tf  = new TextField(pMap.getParamValue(), 20);
                valTfs.addElement(tf);
                netPortPanel.add(tf);
            }else{
                netPortPanel.add(new Label(""));
                netPortPanel.add(new Label(""));
            }
        }
        ScrollPane sPane = new ScrollPane();
        sPane.add(netPortPanel);
        gbc.gridy++;
        gbc.insets.left = 0;
        // Unlike the labels above, the scroll pane fills its cell in both directions.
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
     * Runs only for an applet deploy type. It overwrites each mapping's name and value in place
     * with its fields' text and hands the whole vector to the project, so every parameter is kept,
     * including any whose fields were left empty.
     */
    public boolean done() {
        if (wiz.project.getDeployType() == VJProject.VJ_APPLET){
            for(int i = 0; i < paramAmt; i++){
                VJParamMapping pMap = (VJParamMapping)appletParams.elementAt(i);
                TextField tf = (TextField)nameTfs.elementAt(i);
                pMap.setParamName(tf.getText());
                tf = (TextField)valTfs.elementAt(i);
                pMap.setParamValue(tf.getText());
            }
            wiz.project.setParamList(appletParams);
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
