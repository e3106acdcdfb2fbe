/*
 * Presents a wizard card where the user names an existing project file and chooses to either copy
 * it or reference it. The browse button fills the name field from a file dialog. The copy and
 * reference choices switch the shared wizard between the Next path and the Done path. validateCard
 * turns the typed name into an absolute path that points to an existing file and stores it in
 * projname. done() and createNextCard then work from that stored value.
 */
package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.io.File;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserFileDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.awt.WizardCard;
import sun.jws.base.ProjectList;
import sun.jws.base.ProjectListUtil;
import sun.jws.base.Session;
import sun.jws.util.FileName;
import sun.jws.util.IllegalFilenameException;
import sun.jws.util.Platform;

class ImportCard extends WizardCard
{

    PasteImportFrame    info;
    UserTextField	projectTF;
    UserTextButton      browseButton;
    UserCheckbox	referenceCB;
    UserCheckbox	copyCB;
    CheckboxGroup	group;
    /**
     * Stays null until validateCard runs. After that it holds the normalized absolute path that is
     * passed to Card2 or ReferenceProject.
     */
    String		projname = null;
    UserFileDialog      fdialog = null;

    public ImportCard(PasteImportFrame info) 
    {
	super("ImportCard", null, true);
	this.info = info;
	// Done starts disabled because copy is the initial selection, set below, and copying continues
	// through Next.
	info.wiz.disableDone();
        setLayout(new ColumnLayout(0, 0, 0));
        add(new UserLabel("jws.projectw.blank"));
        add(new UserLabel("jws.projectw.import"));
        Panel p1 = new Panel();
        p1.setLayout(new BorderLayout());
        p1.add("Center", projectTF = new UserTextField("jws.projectw.proj"));
        p1.add("East", browseButton = new UserTextButton("jws.browse"));
        add(p1);
        add(new UserLabel("jws.projectw.blank"));
        add(new UserLabel("jws.projectw.copy1"));
	p1 = new Panel();
	p1.setLayout(new FlowLayout(FlowLayout.LEFT));
	group = new CheckboxGroup();
	p1.add(new Label("   "));
	p1.add(copyCB = new UserCheckbox("jws.projectw.copyCB", group));
	add(p1);
	p1 = new Panel();
	p1.setLayout(new FlowLayout(FlowLayout.LEFT));
	p1.add(new Label("   "));
	p1.add(referenceCB = new UserCheckbox("jws.projectw.refCB", group));
	add(p1);
        group.setCurrent(copyCB);
        add(new UserLabel("jws.projectw.blank"));
        add(new UserLabel("jws.projectw.copy2"));
        add(new UserLabel("jws.projectw.copy3"));
        add(new UserLabel("jws.projectw.blank"));
        add(new UserLabel("jws.projectw.blank"));
    }

    public boolean action(Event evt, Object arg) 
    {
        if(evt.target instanceof Button && evt.target == browseButton) {
            if (fdialog == null)
                fdialog = new UserFileDialog(info.frame,
                                         "jws.pasteproject.choosertitle");
            ProjectList pl = ProjectListUtil.getCurrent(info.controller);
            // When a current portfolio exists, browsing starts in its directory. Otherwise the
            // dialog opens wherever it last was, or at its default.
            if (pl != null) 
                fdialog.setDirectory(pl.getDir());
            fdialog.show();
            String file = fdialog.getFile();
            // A null file means the dialog was cancelled, so the field is left as it was.
            if (file == null) 
                return true;
            String pfile = fdialog.getDirectory() + file;
            // Only names ending in ".prj" are accepted. Any other choice reports an error and
            // leaves the field unchanged.
            if (FileName.endsWith(pfile,".prj")) 
                projectTF.setText(fdialog.getDirectory() + fdialog.getFile());
            else
                info.error(I18N.getMsg("sun.jws.project.PasteImportFrame.A__project__file__name__.5"));
            return true;
	} else {
            if(evt.target instanceof Checkbox) {
		Checkbox c  = (Checkbox)evt.target;
		// The two checkboxes share one group, so exactly one is selected. Copy enables Next and
		// disables Done; reference does the opposite.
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
	}
        return false;
    }

    public WizardCard createNextCard()
    {
	// Card2 is built once and cached on info, so it receives projname only at that first creation.
	// Later visits reuse the same card.
	if (info.card2 == null) {
	    info.card2 = new Card2(info, this, projname, null);
	    info.wiz.addCard(info.card2);
	}
	setNextCard(info.card2);
        info.wiz.enableDone();
	return info.card2;
    }

    public boolean done() 
    {
	// validateCard returns true when it has rejected the input, so done reports failure without
	// creating anything. It returns false only after the reference project has been created.
	if (validateCard()) 
	    return true;
	ReferenceProject ref = new ReferenceProject(info.frame, projname, 
						    info.parentPI);
	String res = ref.create();
	if (res != null) {
	    info.error(res);
	    return true;
	}
	return false;
    }

    public boolean back() 
    {
	// Always returns false.
	return false;
    }

    public boolean validateCard() 
    {
	// The return value is inverted. true means an error was shown, and false means projname now
	// names an existing file.
	projname = projectTF.getText();
	if (projname == null || projname.length() == 0) {
	    info.error(I18N.getMsg("sun.jws.project.PasteImportFrame.Please__enter__the__nam.6"));
	    return true;
	}
	// For example, "demo" becomes "demo.prj".
	if (!FileName.endsWith(projname, ".prj"))
	    projname += ".prj";

	// A relative name is resolved against the parent project's directory when there is one,
	// otherwise against the current portfolio's directory. If neither exists it stays relative and
	// validateAbsolute decides whether it is acceptable.
	if(Platform.host.isRelativeFilename(projname)) {
            ProjectList portfolio = ProjectListUtil.getCurrent(info.controller);
	    if (info.parentPI == null) {
		if (portfolio != null)
		    projname = FileName.makeAbsolute(projname, 
						     portfolio.getDir());
	    } else
		projname = FileName.makeAbsolute(projname, 
						 info.parentPI.getDir());
	}
	try	{
	    projname = FileName.validateAbsolute(projname);
        } catch(IllegalFilenameException e) {
	    info.error(I18N.getMessage(e));
            return true;
        }
	// Importing needs an existing file, so a well-formed path that is missing on disk is still
	// rejected.
	File f = new File(projname);
	if (!f.exists()) {
	    info.error(projname + 
		       I18N.getMsg("sun.jws.project.PasteImportFrame.__does__not__exist"));
	    return true;
	}
	return false;
    }

    public void help() 
    {
 	Session.showHelp("button.jws.help.pasteimportproject.url");
    }

}
