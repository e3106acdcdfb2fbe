/*
 * Provides a wizard card that asks for a .cfg configuration file and loads it through the wizard's
 * importer into wiz.vjcompItems. The constructor lays out a single column of prompts and a file
 * chooser, then registers the card in wiz.cards. validateCard does the loading and turns the busy
 * state on and off around it. createNextCard adds the palette card that follows this one.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Warning;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;

class VJCfgFileNameWCard extends WizardCard {
    WizardCard nextCard;
    VJImportWizard  wiz;
    VJFileChooserPanel chooserPanel;

    public VJCfgFileNameWCard(VJImportWizard w, WizardCard prev, boolean isNext) {
        super("VJCfgFileNameWCard", prev, isNext);
        this.wiz = w;
        init();
        wiz.cards.addElement(this);
    }

    /**
     * All widgets share one GridBagConstraints in a single column; gridy is raised before each
     * widget.
     */
    protected void init() {

        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0,0,0,0);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.gridx = 0;
	gbc.gridy = 0;

	// The extra top inset applies only to the question and is reset before the prompt.
	gbc.insets.top = 10;

	// Label => Title/subtitle on card.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill   = GridBagConstraints.NONE;
        VJStaticText question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.CatalogFileQ"));
        gbl.setConstraints(question, gbc);
        add(question);

	gbc.insets.top = 0;
	gbc.gridy++;

	VJStaticText prompt = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.CatalogFileP"));
        gbl.setConstraints(prompt, gbc);
        add(prompt);

	gbc.gridy++;
        // The left indent is never reset, so the note and the filler are indented too.
        gbc.insets.left = 25;
	chooserPanel = new VJFileChooserPanel(wiz.parent,
					      I18N.getMsg("sun.jws.vj.ui.ImportFromC"),
					      I18N.getMsg("sun.jws.vj.ui.DirectoryC"),
					      I18N.getMsg("sun.jws.vj.ui.FileNameC"),
					      null,"",".cfg");
	gbl.setConstraints(chooserPanel, gbc);
        add(chooserPanel);

	gbc.gridy++;
	VJStaticText note = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.CatalogFileNote"));
        gbl.setConstraints(note, gbc);
        add(note);

	gbc.gridy++;
	// The empty filler has the largest vertical weight, so it takes the most spare height and
	// keeps the content near the top.
	gbc.weighty = 2;
	VJStaticText filler = new VJStaticText("");
        gbl.setConstraints(filler, gbc);
        add(filler);
    }

    public WizardCard createNextCard() {
	// The new palette card is also stored in wiz.paletteCard and added to the wizard, so other
	// code can reach it.
	nextCard = new VJPaletteWCard(wiz,this,false);
	wiz.paletteCard = nextCard;
	wiz.addCard(nextCard);
	setNextCard(nextCard);
	return nextCard;
    }

    /**
     * Returns false after a successful load and true when the name is invalid or loading throws.
     * The busy state is cleared on both load paths.
     */
    public boolean validateCard() {
	if (chooserPanel.isValidFileName()) {
	  wiz.controller.setBusy(true);
	  // For example, directory "/cfg" and file "beans" give "/cfg/beans", which becomes
	  // "/cfg/beans.cfg" below with the Unix separator.
	  String configFileName = chooserPanel.getDirName()
	    +File.separator+chooserPanel.getFileName();
	  if (!configFileName.endsWith(".cfg")) {
	    configFileName = configFileName+".cfg";
	  }
	  try {
	    wiz.vjcompItems = wiz.importer.loadConfigFile(configFileName);
	    wiz.controller.setBusy(false);
	    return false; // Do not accept this card.
	  }
	  catch(Exception ee) {
	    Warning.print(I18N.getMsg("sun.jws.vj.ui.LoadConfigFileErr"));
	    ConsoleWarning.printStackTrace(ee);
	    wiz.controller.setBusy(false);
	  }
	}
	return true;    // return true to accept the card
    }

    /**
     * Both back and done always return false.
     */
    public boolean back() {
	return false;
    }

    public boolean done() {
        return false;
    }

    public void help() {
	wiz.showGeneralHelp();
    }

    /**
     * Every card can share the size the wizard stores in prefCardSize.
     */
    public Dimension preferredSize() {
	return wiz.prefCardSize;
    }
}
