/*
 * Wizard card that asks for a jar file, loads its catalog items into the import wizard and chooses
 * between IMPORT_VJCOMP and IMPORT_BEAN for them. The constructor lays out the card and adds it to
 * the wizard's card list; validateCard does the loading when the user moves on and, on success,
 * builds the item chooser card that follows.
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

class VJAnyBeanJarFileNameWCard extends WizardCard {
    WizardCard              nextCard;
    VJImportWizard          wiz;
    VJFileChooserPanel      chooserPanel;
    VJStaticText            question;

    public VJAnyBeanJarFileNameWCard (VJImportWizard w, WizardCard prev,
        boolean isNext) {
        super("VJAnyBeanJarFileNameWCard", prev, isNext);
        wiz = w;
        init();
        wiz.cards.addElement(this);
    }

    protected void init() {
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);
        GridBagConstraints gbc  = new GridBagConstraints();
        gbc.insets              = new Insets(0, 0, 0, 0);
        gbc.gridwidth           = 1;
        gbc.gridheight          = 1;
        gbc.weightx             = 1.0;
        gbc.weighty             = 1.0;
        gbc.ipadx               = 0;
        gbc.ipady               = 0;

        gbc.gridx               = 0;
        gbc.gridy               = 0;
        gbc.insets.top          = 10;
        gbc.anchor              = GridBagConstraints.NORTHWEST;
        gbc.fill                = GridBagConstraints.NONE;

        question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.ImportAnyBeanJarFileQ"));
        gbl.setConstraints(question, gbc);
        add(question);

        gbc.insets.top          = 0;
        gbc.gridy++;

        // The left inset stays 25 for the chooser and the filler row after it, indenting both
        // under the question.
        gbc.insets.left         = 25;
        chooserPanel            =
            new VJFileChooserPanel(
		wiz.parent,
		I18N.getMsg("sun.jws.vj.ui.ImportFromC"),
		I18N.getMsg("sun.jws.vj.ui.DirectoryC"),
		I18N.getMsg("sun.jws.vj.ui.FileNameC"),
                null,
                "",
		".jar");
        gbl.setConstraints(chooserPanel, gbc);
        add(chooserPanel);

        gbc.gridy++;

        // The filler's larger weight takes most of the spare vertical space, keeping the rows
        // above at the top.
        gbc.weighty             = 2.0;
        VJStaticText filler     = new VJStaticText("");
        gbl.setConstraints(filler, gbc);
        add(filler);
    }

    /**
     * Builds and registers a fresh item chooser card on every call.
     */
    public WizardCard createNextCard () {
        nextCard                = new VJItemChooserWCard(wiz, this, true);
        wiz.addCard(nextCard);
        setNextCard (nextCard);
        return nextCard;
    }

    public boolean validateCard () {
        boolean ok = chooserPanel.isValidFileName();

        if (ok) {
	    wiz.controller.setBusy(true);
            // Directory and name are joined with a forward slash and the extension added, so lib
            // and beans give lib/beans.jar.
            String jarFileName  =
		chooserPanel.getDirName() + "/" +
		chooserPanel.getFileName() + ".jar";

            try {
                wiz.catItems    =
		    wiz.importer.loadJarFile(jarFileName, 4);
                if (wiz.catItems != null && wiz.catItems.size() != 0) {
                    wiz.importType  = VJImportWizard.IMPORT_VJCOMP;
		} else {
                    // Only when the first load yields nothing is the file loaded again in the
                    // other mode, replacing catItems; a nonempty result also sets up the bean
                    // importer with the same jar path.
                    wiz.catItems    =
			wiz.importer.loadJarFile(jarFileName, 1);
		    if (wiz.catItems != null && wiz.catItems.size() > 0) {
                        wiz.importType  = VJImportWizard.IMPORT_BEAN;
                        wiz.initBeanImporter(jarFileName);
		    } else {
                        ok = false;
                        Warning.print(
							I18N.getMsg("sun.jws.vj.ui.EmptyJavaBeanJarErr"));
		    }
		}
	    } catch (Exception e) {
                ok = false;
                Warning.print(
						I18N.getMsg("sun.jws.vj.ui.LoadJarFileErr"));
                ConsoleWarning.printStackTrace(e);
	    }
	}

        // create next card
        if (ok) {
            createNextCard();
	}

	wiz.controller.setBusy(false);
        // Busy is turned on only for a valid name but always turned off here, and the card returns
        // false on success and true on any failure.
        if (ok) {
            return false;
	} else {
            return true;
	}
    }

    public boolean back () {
        return false;
    }

    public boolean done() {
        return false;
    }

    public void help() {
        wiz.showGeneralHelp();
    }

    public Dimension preferredSize () {
        return wiz.prefCardSize;
    }
}
