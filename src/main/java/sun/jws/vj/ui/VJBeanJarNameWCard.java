package sun.jws.vj.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.base.Globals;
import sun.jws.vj.ui.util.VJStaticText;

/*
 * Card that allows user to choose the jar file name for
 * items imported from Beans.
 */
class VJBeanJarNameWCard extends WizardCard {
    /**
     * Card for choosing the jar file in which the converted beans are saved.
     */
    VJImportWizard       wiz;
    WizardCard         nextCard;
    int               beanIndex;
    VJFileChooserPanel chooserPanel;

    public VJBeanJarNameWCard(VJImportWizard w, WizardCard prev, boolean isNext) {

	super("VJBeanJarNameWCard", prev, isNext);
	wiz = w;
	init();

        wiz.cards.addElement(this);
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
        gbc.insets.top = 10;
        gbc.fill       = GridBagConstraints.NONE;
        gbc.anchor     = GridBagConstraints.NORTHWEST;

        VJStaticText question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.SRBeansJarQ"));
        gbl.setConstraints(question, gbc); add(question);
        gbc.insets.top = 0;

        gbc.gridy++;
        VJStaticText prompt = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.FileSaveP"));
        gbl.setConstraints(prompt, gbc); add(prompt);

        gbc.gridy++;

	// PROVIDE DEFAULT NAME FOR COMPONENT
	String longName = wiz.jarFileName;
	String defName;
        // Only '/' is searched. A path such as "/a/b/Foo.jar" gives the default "VJFoo.jar"; a
        // name without '/' gets "VJUserComp".
        int index = longName.lastIndexOf('/');
        if (index != -1) {
           defName = "VJ" + longName.substring(index +1, longName.length());
        } else {
           defName = "VJUserComp";
        }

	// ADD FILE CHOOSER COMPONENT
	gbc.insets.left = 25;
        chooserPanel = new VJFileChooserPanel(wiz.parent,
	       I18N.getMsg("sun.jws.vj.ui.SaveIn"),
	       Globals.getUserHomeWithSeparator(),
	       defName,
	       ".jar");

        gbl.setConstraints(chooserPanel, gbc);
        add(chooserPanel);

	// ADD EMPTY CELL TO FILL REST
        gbc.gridy++;
	// The larger weighty on this empty filler takes the spare height, so the chooser stays near
	// the top.
	gbc.weighty = 2.0;
	VJStaticText filler = new VJStaticText("");
        gbl.setConstraints(filler, gbc);
       	add(filler);
    }


    /*
     * CREATES THE PALETTE CARD
     */
    public WizardCard createNextCard() {
	// GO AHEAD AND CREATE IT
        nextCard = new VJPaletteWCard(wiz, this, false);
	// The palette card is also stored on the wizard, so it can be reached from there.
	wiz.paletteCard = nextCard;
        wiz.addCard(nextCard);
        setNextCard(nextCard);
        return nextCard;
    }

    //	FINISH THE BEAN CONVERSION
    public boolean validateCard() {
        // The whole bean conversion runs during validation; its result is returned as this card's
        // error flag.
        return wiz.doneBeanConversion();
    }


    public boolean back() {
	return false; // disallow back
    }

    /*
     * SETS THE JAR FILE NAME BASED ON THE DATA ON THE CARD
     */
    public boolean done() {
        // An invalid file name keeps the card open (true), and the importer is left unchanged.
        if (!chooserPanel.isValidFileName()) {
          return true;
        }
	// SET THE JAR FILE NAME INTO THE IMPORTER
        String jarFileName = chooserPanel.getDirName() + File.separator +
                             chooserPanel.getFileName();

	wiz.beanImporter.setVJComponentJarFileName(jarFileName);
	return false;
    }

    public void help() {
	wiz.showGeneralHelp();
    }

    public Dimension preferredSize() {
	return wiz.prefCardSize;
    }
}
