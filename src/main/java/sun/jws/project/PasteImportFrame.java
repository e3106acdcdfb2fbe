/*
 * Owns the wizard dialog and the cards it shows, as package fields that the cards read and fill
 * in, such as wiz, frame, card2 and parentPI. The constructor adds either a paste card or an
 * import card, depending on paste. show(paste) creates the other kind of card the first time it is
 * needed, makes the requested card current, and displays the wizard.
 */
package sun.jws.project;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.Wizard;
import sun.jws.awt.WizardCard;
import sun.jws.base.DocumentController;
import sun.jws.base.ProjectItem;
import sun.jws.env.IDEFrame;

public
class PasteImportFrame
{
    IDEFrame frame;
    DocumentController controller;
    boolean paste;
    Wizard wiz;
    WizardCard pasteCard = null;
    WizardCard importCard = null;
    /**
     * Set and reused by PasteCard.createNextCard.
     */
    WizardCard card2 = null;
    WizardCard card3 = null;
    ProjectItem parentPI = null;

    public 
    PasteImportFrame(IDEFrame frame, boolean paste, DocumentController controller, 
							ProjectItem pi) 
    {
        this.frame = frame;
        this.controller = controller;
	parentPI = pi;
        wiz = new Wizard(frame, I18N.getMsg("sun.jws.project.PasteImportFrame.Import__Project"));
	// This code handles whether dialog is opened under 'Paste' or 'Import Project'
	if (paste) {
	    pasteCard = new PasteCard(this);
	    wiz.addCard(pasteCard);
	} else {
            importCard = new ImportCard(this);
	    wiz.addCard(importCard);
	}
	wiz.pack();
        wiz.resize(wiz.preferredSize());
    }

    public void 
    footer(String msg)
    {
	wiz.setFooter(msg);	
    }

 
    public void 
    error(String err)
    {
	ErrorDialog.show(frame, err);
    }
   

    public void
    show(boolean paste) 
    {
	if (paste) {
	     // Each kind of card is built at most once per frame; later calls only switch to it.
	     if (pasteCard == null) {
		  pasteCard = new PasteCard(this);
		  wiz.addCard(pasteCard);
	     }
	     wiz.setCurrentCard(pasteCard); 
	 } else {
	     if (importCard == null) {
		  importCard = new ImportCard(this);
		  wiz.addCard(importCard);
	     }
	     wiz.setCurrentCard(importCard); 
	 }
         wiz.show();
    }

}
