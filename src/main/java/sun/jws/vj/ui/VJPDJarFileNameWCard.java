/*
 * A wizard card that asks for a jar file to import and, on Next, loads its items into the wizard's
 * shared state before building the item-chooser card. It first loads the jar in one mode, and if
 * that yields no items it loads it again in another. When that second load finds items, it asks
 * whether to import them as beans. The card adds itself to the wizard's card list on construction
 * and offers no back or finish step.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Warning;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;

class VJPDJarFileNameWCard extends WizardCard {
    WizardCard nextCard;
    VJImportWizard wiz;
    VJFileChooserPanel chooserPanel;
    VJStaticText question;

    public VJPDJarFileNameWCard(VJImportWizard w, WizardCard prev, boolean isNext) {
	super("VJPDJarFileNameWCard", prev, isNext);

	wiz = w;
        init();
	wiz.cards.addElement(this);
    }

    /**
     * One column: the question at the top, the chooser indented 25 pixels, then an empty filler
     * with double vertical weight that takes the larger share of spare height and keeps the first
     * two rows near the top.
     */
    protected void init() {
	GridBagLayout gbl = new GridBagLayout();
	setLayout(gbl);

	GridBagConstraints gbc = new GridBagConstraints();
	gbc.insets = new Insets(0, 0, 0, 0);
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.weightx = 1;
	gbc.weighty = 1;
	gbc.ipadx = 0;
	gbc.ipady = 0;

	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.insets.top = 10;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
	question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.ImportPDJarFileQ"));
        gbl.setConstraints(question, gbc);
	add(question);
	gbc.insets.top = 0;

	gbc.gridy++;
	gbc.insets.left = 25;
	chooserPanel = new VJFileChooserPanel(wiz.parent, 
					     I18N.getMsg("sun.jws.vj.ui.ImportFromC"),
					     I18N.getMsg("sun.jws.vj.ui.DirectoryC"),
					     I18N.getMsg("sun.jws.vj.ui.FileNameC"),
					     null, "", ".jar");
        gbl.setConstraints(chooserPanel, gbc);
	add(chooserPanel);
	
	gbc.gridy++;
	gbc.weighty = 2;
	VJStaticText filler = new VJStaticText("");
	gbl.setConstraints(filler, gbc);
        add(filler);
    }

    public WizardCard createNextCard() {
	nextCard = new VJItemChooserWCard(wiz, this, true);
	wiz.addCard(nextCard);
	setNextCard(nextCard);
	return nextCard;
    }

    /**
     * Returns false when the jar loaded and the next card was created. Returns true when the name
     * is invalid, the jar holds nothing, the user declines the bean import, or loading throws. The
     * busy cursor is cleared on every path.
     */
    public boolean validateCard() {
	boolean ok = chooserPanel.isValidFileName();
	if (ok) {
            wiz.controller.setBusy(true);
            // The chooser's file name is joined without its extension, so directory /tmp and name
            // beans give /tmp/beans.jar.
            String jarFileName = chooserPanel.getDirName() + "/" + chooserPanel.getFileName() + ".jar";

            // We need to know whether the Jar file contains a Packaged Design Info file. 
	    try {
		wiz.catItems = wiz.importer.loadJarFile(jarFileName, 4);
		// If the jar file does not contain packaged design, try to load it normally.
		if ((wiz.catItems == null) || (wiz.catItems.size() == 0)) {
		    wiz.catItems = wiz.importer.loadJarFile(jarFileName, 1);
		    if ((wiz.catItems != null) && (wiz.catItems.size() > 0)) {
			VJYesNoDialog d = 
			    new VJYesNoDialog(wiz.parent, I18N.getMsg("sun.jws.vj.ui.LoadBeansQ"),
					     I18N.getMsg("sun.jws.vj.ui.JavaStudioMessage"),
					     I18N.getMsg("sun.jws.vj.ui.Import"), null, 
					     I18N.getMsg("sun.jws.vj.ui.Cancel"));
			if (d.reply() == VJYesNoDialog.YES) {
			    // Load beans and create an itemproducer
			    wiz.importType = VJImportWizard.IMPORT_BEAN;
			    wiz.initBeanImporter(jarFileName);
			    // Only the bean path sets importType and clears packagedDesign; the first-mode
			    // path leaves both as they were.
			    wiz.packagedDesign = false;
			} else {
			    ok = false;
			}
		    } else  {
			ok = false;
			// jar file empty
			Warning.print(I18N.getMsg("sun.jws.vj.ui.EmptyJarErr"));
		    }
		}
	    } catch (Exception e) {
	       ok = false;
	       Warning.print(I18N.getMsg("sun.jws.vj.ui.LoadJarFileErr"));
	       ConsoleWarning.printStackTrace(e); 
                }
	}
	if (ok) {
	    createNextCard();
	}
        wiz.controller.setBusy(false);
	if (ok) {
	    return false;
	} else {
	    return true;
	}
    }

    public boolean back() {
	return false;
    }

    public boolean done() {
	return false;
    }

    public void help() {
	wiz.showGeneralHelp();
    }

    public Dimension preferredSize() {
        return wiz.prefCardSize;
    }    
}
