/*
 * Final page of the paste/import wizard, where the user names the copied project and picks an
 * absolute destination directory. The constructor fills the name field from the source project
 * path and turns Done on, and back() turns it off again. done() checks the directory and the name,
 * then validates the target either as a top-level project or as a subproject of info.parentPI. It
 * then builds a CopyProject thread from copyItem, or from a freshly read project, and starts it.
 * The copy runs in the background, so done() returns before any file is written.
 */
package sun.jws.project;

import java.awt.Button;
import java.awt.Event;
import java.io.File;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserFileDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.awt.WizardCard;
import sun.jws.base.CopyItem;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.base.ProjectListUtil;
import sun.jws.base.Session;
import sun.jws.util.FileName;
import sun.jws.util.IllegalFilenameException;

/**  Paste/import wizz card.
 */
class Card2 extends WizardCard
{
    /**
     * Owning wizard frame, which supplies the wizard, the IDE frame, the controller, the parent
     * project and the error display.
     */
    PasteImportFrame info;
    UserTextField dirTF;
    UserTextButton browseButton;
    UserTextField projTF;
    /**
     * Item to copy from; when null, done() reads the project named by projname instead.
     */
    CopyItem copyItem;
    String projname;
    /**
     * Created on the first browse and reused afterwards, so the dialog is built at most once.
     */
    UserFileDialog fdialog = null;

    /**  Constructor.
     */
    public Card2(PasteImportFrame inInfo, WizardCard prev,
		 String inProjname, CopyItem inCopyItem)
    {
	super("Card2", prev, false);

	info = inInfo;
	copyItem = inCopyItem;
	projname = inProjname;
	setLayout( new ColumnLayout(0, 0, 0) );

	add( new UserLabel("jws.projectw.blank") );

	add( new UserLabel("jws.projectw.newname") );
	add( projTF = new UserTextField("jws.project.proj2") );
	// Proposes the source project's bare name, e.g. "/work/demo.prj" becomes "demo".
	projTF.setText(getShortName(inProjname));
	add( new UserLabel("jws.projectw.blank") );

	info.wiz.enableDone();

	// Destination directory for the copy.
	add(new UserLabel("jws.projectw.destdir"));
	add(new UserLabel("jws.projectw.destdir2"));
	add( dirTF = new UserTextField("jws.projectw.dirTF") );
	add( new UserLabel("jws.projectw.blank") );
    }

    /**
	Process "Browse"
     */
    public boolean action(Event evt, Object arg)
    {
	if ((evt.target instanceof Button)  &&  (evt.target == browseButton))
	{
	    if (fdialog == null)
		fdialog = new UserFileDialog(info.frame, "jws.project.dirchooser");

	    // Start in the "current" directory.
	    ProjectList pl = ProjectListUtil.getCurrent(info.controller);
	    if (pl != null)
		fdialog.setDirectory(pl.getDir());

	    fdialog.show();
	    dirTF.setText(fdialog.getDirectory());

	    return true;
	}

	return false;
    }

    /**  Create the next card.
     */
    public WizardCard createNextCard( )
    {
	return null;
    }

    /**
	Last card, we finish here.
     */
    public boolean done( )
    {
	// Validate name.
	if (validateCard())
	    return true;

	// Validate destination dir.
	String destination = dirTF.getText( );
	// Empty text is rejected before validateAbsolute sees it.
	if (destination.length() == 0)
	{
	    info.error(I18N.getMsg("sun.jws.project.PasteImportFrame.Please__enter__a__direc.9"));
	    return true;
	}
	try
	{
	    // Replaces the text with its validated absolute form; a bad path is reported through the
	    // exception's message.
	    destination = FileName.validateAbsolute( destination );
	}
	catch( IllegalFilenameException e )
	{
	    info.error( I18N.getMessage( e ) );
	    return true;
	}

	String newName = projTF.getText();
	if (newName == null  ||  newName.length() == 0)
	{
	    info.error(I18N.getMsg("sun.jws.project.PasteImportFrame.Please__enter__a__new__p.10"));
	    return true;
	}
	// Drops a typed suffix so "demo.prj" and "demo" name the same project.
	if (newName.endsWith(".prj"))
	    newName = newName.substring(0,
		     newName.length() - 4);

	// Check the new project's location
	if (info.parentPI == null)
	{
	    // Top-level copy: the new name is checked against the destination directory.
	    String err = ProjectUtil.validateProjname(newName,
				destination,info.frame,false);
	    if (err != null)
	    {
		info.error(err);
		return true;
	    }
	}
	else
	{
	    // Subproject copy: a candidate item is built under the parent so that validateSubproject
	    // can check it.
	    ProjectItem newpi = ProjectContext.getPortfolios().
			 newProject(destination, newName, info.parentPI);
	    String err = ProjectUtil.validateSubproject(info.parentPI,newpi);
	    if (err != null)
	    {
		info.error(err);
		return true;
	    }
	}

	CopyProject copy;
	if (copyItem == null)
	{
	    // Read project data
	    ProjectItem pi = ProjectContext.getPortfolios().newProject(projname, null);
	    // A project that fails to read ends the step without copying and without a message from
	    // this method.
	    if (!pi.read())
		    return true;

	    copy = new CopyProject(
			pi, destination,
			newName, true, info.frame, info, false,
			info.parentPI);
	}
	else
	{
	    copy = new CopyProject(
			copyItem.getProjectItem(), destination,
			newName, true, info.frame, info, false,
			info.parentPI);
	}

	// Start copying.
	info.frame.getDocumentController().showStatus(
		      I18N.getMsg("sun.jws.project.PasteImportFrame.Copying__project__") +
		      projname);
	// Runs on its own thread; CopyProject hides the wizard and clears the busy state when the last
	// copy finishes.
	copy.start( );

	// Every path returns true, including each early exit above.
	return true;
    }

    /**
	Return false, meaning card does not exist anymore. So NO BACK!
     */
    public boolean back( )
    {
	// No "done" during wizard.
	info.wiz.disableDone( );
	return false;
    }

    public boolean validateCard( )
    {
	// No validation on this card.
	return false;
    }

    /**  Provide help for this wizard card.
     */
    public void help( )
    {
	Session.showHelp("button.jws.help.importprojectcopy.url");
    }

    ////////////////////////////////////////////////////////////////
    // Internals:
    ////////////////////////////////////////////////////////////////

    /**
	Return a name with path and suffix stripped off.
     */
    public String getShortName(String fullname)
    {
	if (fullname == null || fullname.length() == 0)
	    return null;
	else
	{
	    // With no separator, lastIndexOf gives -1 and the whole name is kept; the last four
	    // characters, expected to be ".prj", are then cut off.
	    int i = fullname.lastIndexOf( File.separatorChar );
	    String shortname = fullname.substring( i + 1 );
	    shortname = shortname.substring(0, shortname.length() - 4);
	    return shortname;
        }
    }
}
