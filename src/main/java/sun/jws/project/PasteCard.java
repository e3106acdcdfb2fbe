/*
 * First card of the paste wizard. It takes the clipboard object, which must be a CopyItem, and
 * shows the source project's .prj path. It then offers Copy or Reference as radio choices, with
 * Copy preselected. Choosing Copy enables Next and disables Done, which leads to Card2 built from
 * the same path and item; choosing Reference does the reverse. done checks the source project's
 * name and directory with ProjectUtil, then creates a ReferenceProject under info.parentPI. It
 * returns true after showing an error and false on success.
 */
package sun.jws.project;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.io.File;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.awt.WizardCard;
import sun.jws.base.CopyItem;
import sun.jws.base.Session;

class PasteCard extends WizardCard
{
    PasteImportFrame info;
    UserTextField projectTF;
    UserTextButton browseButton;
    UserCheckbox referenceCB, copyCB;
    CheckboxGroup group;
    Label oldProj;
    CopyItem copyItem;
    String projname;

    public
    PasteCard(PasteImportFrame info)
    {
        super("PasteCard", null, false);
        this.info = info;
	// Done starts disabled to match the preselected Copy choice, which leads on to the next card
	// instead.
	info.wiz.disableDone();
	setLayout(new ColumnLayout(0, 0, 0));
	add(new UserLabel("jws.projectw.blank"));
	add(new UserLabel("jws.projectw.paste"));
	Object obj = Session.getClipBoard().get();
	// With an empty or non-CopyItem clipboard, the card keeps only its first two labels, and
	// copyItem and projname stay null.
	if (obj == null) {
	    ErrorDialog.show(info.frame, I18N.getMsg("sun.jws.project.PasteImportFrame.You__must__first__copy__.7"));
	    return;
	}
	try {
	    copyItem = (CopyItem)obj;
	} catch (ClassCastException e) {
	    ErrorDialog.show(info.frame, I18N.getMsg("sun.jws.project.PasteImportFrame.You__must__first__copy__.8"));
	    return;
	}
	// Example: dir "/u/p" and name "demo" on a Unix host give "/u/p/demo.prj".
	projname = copyItem.getProjectItem().getDir() +
		File.separatorChar + copyItem.getProjectItem().getName() + ".prj";
	add(oldProj = new Label(projname));
	add(new UserLabel("jws.projectw.blank"));
	add(new UserLabel("jws.projectw.copy1"));
	add(new UserLabel("jws.projectw.copy2"));
	Panel p = new Panel();
	p.setLayout(new FlowLayout(FlowLayout.LEFT));
	p.add(new UserLabel("jws.projectw.blank"));
	group = new CheckboxGroup();
	p.add(copyCB = new UserCheckbox("jws.projectw.copyCB", group));
	p.add(referenceCB = new UserCheckbox("jws.projectw.refCB", group));
	// Setting the group's current box programmatically selects Copy; action only reacts when the
	// user clicks a box.
	group.setCurrent(copyCB);
	add(p);
	add(new UserLabel("jws.projectw.blank"));
	add(new UserLabel("jws.projectw.blank"));
	add(new UserLabel("jws.projectw.blank"));
    }


    public boolean
    action(Event evt, Object arg)
    {
	Checkbox c;

        if (evt.target instanceof Checkbox) {
	    c = (Checkbox)evt.target;
	    if (c == copyCB) {
		info.wiz.enableNext();
		info.wiz.disableDone();
		return true;
	    }
	    if (c == referenceCB) {
		info.wiz.disableNext();
		info.wiz.enableDone();
		return true;
	    }
        }
        return false;      
    }


    public WizardCard
    createNextCard() 
    {
	// Card2 is built once and cached in info, so going back and forward again reuses the card made
	// with the first projname and copyItem.
	if (info.card2 == null) {
	    info.card2 = new Card2(info, this, projname, copyItem);
	    info.wiz.addCard(info.card2);
	}
	setNextCard(info.card2);
	// Done is turned on once the wizard moves on to Card2.
	info.wiz.enableDone();
	return info.card2;
    }


    public boolean
    done()
    {
	// validateCard always returns false here, so this check never ends done early.
	if (validateCard())
	    return true;

	String err;
	err = ProjectUtil.validateProjname(copyItem.getProjectItem().getName(),
				       copyItem.getProjectItem().getDir(),
				       info.frame, false);
	if (err != null) {
	    info.error(err);
	    return true;
        }
	// Creates the reference from the full .prj path, under the parent project held by the frame.
	ReferenceProject ref = new ReferenceProject(info.frame, projname, info.parentPI);
	String res = ref.create();
	if (res != null) {
	    info.error(res);
	    return true;
	}
        return false;
    }


    public boolean
    back()
    {
	// Going back returns to the Copy path, where Done is not offered.
	info.wiz.disableDone();
	return true;
    }


    public boolean
    validateCard()
    {
	return false;
    }


    public void
    help()
    {
	Session.showHelp("button.jws.help.importproject.url");
    }
}
