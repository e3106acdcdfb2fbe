package sun.jws.project;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectNotice;
import sun.jws.env.IDEFrame;
import sun.jws.source.SourceText;
import sun.jws.util.FileName;
import sun.jws.util.LocalName;

/**
	The CopyProject class is a thread that copies a project:

	1. Copies the project's files and the project file itself
	   to the destination directory.

	2. Spawns another CopyProject task for each included project.

	The number of running copies is counted; when the last one
	finishes, the wizard is closed and the frame is no longer busy.
*/

public class CopyProject extends Thread
{
    static final int BUF_SIZE = 8192;

    ProjectItem pi;	// Project which it is copying.
    String destdir;	// "New" project home dir.
    String destname;	// Name of the destination project.
    boolean source;	// Copy source files?
    IDEFrame frame;			// Set busy while copying.
    PasteImportFrame pasteFrame;	// Receives progress messages.
    boolean includedProj; // True: copying an included project.
    ProjectItem parentPI; // parent of copies..
    /**
     * This counts the copies still running across all instances. Each change assigns a new Integer
     * object.
     */
    static Integer numCopies = new Integer( 0 );

    /**
     * Spawn off a copy project task.
     * @param pi Project to be copied
     * @param dest destination directory
     * @param destnameIn Destination name for new project
     * @param source passed on to the file copy
     * @param frame frame to send info to
     * @param pasteFrame dialog to notify on finish
     * @param includedProj If true, this copies an included project
     * @param inParentPI parent of the new project, or null
     */
    public CopyProject(
	ProjectItem pi,
	String dest,
	String destnameIn,
	boolean source,	
	IDEFrame frame,
	PasteImportFrame pasteFrame,
	boolean includedProj,
	ProjectItem inParentPI)
    {
	// Do general setup.
	this.pi = pi;
	parentPI = inParentPI;
	// A "file:" prefix is stripped so destdir is a plain path. One trailing separator is dropped,
	// e.g. "/a/b/" becomes "/a/b".
	if (dest.startsWith("file:"))
	    dest = dest.substring(5);
	if (dest.endsWith(File.separator))
	    this.destdir = dest.substring(0, dest.length() - 1);
	else
	    this.destdir = dest;
	this.destname = destnameIn;
	this.source = source;
	this.frame = frame;
	this.pasteFrame = pasteFrame;
	this.includedProj = includedProj;

	// The class is locked, not numCopies, since numCopies is replaced inside the block.
	synchronized (CopyProject.class)
	{
	    numCopies = new Integer(numCopies.intValue() + 1);
	}
    }

    // Thread functions
    public void run( )
    {
	// Only the top-level copy sets the frame busy. Included copies run under that same busy state.
	if (!includedProj)
	    frame.setBusy();
	String projfile = pi.getFilename();	
	String projurl = "file:" + LocalName.replace(destdir)
			+ "/" + destname;
	String newProjGlobalName = destdir + File.separator +
			destname;
	String newProjDirname = pi.getDir();
	// This fallback runs after projurl and newProjGlobalName were built, so those two still hold
	// the empty or null name.
	if ((destname == null) || (destname.length() == 0))
	{
	    destname = pi.getName( );
	}
    
	// Files project case:
	if (projfile.startsWith("file:") == true)
	{
	    // Copy all the files over:
	    String err = pi.copyFiles(destdir, destname, source);
	    if (err != null)
	    {
		showErr( err);
		return;
	    }

	    // Copy the project file to its new location.
	    ProjectItem newpi = null;
	    if (parentPI != null)
	    {
		newpi = pi.copy("file:" + LocalName.replace(destdir) + "/" 
		     + destname + ".prj", parentPI);
	    }
	    else
	    {
		newpi = pi.copy("file:" + LocalName.replace(destdir) + "/" 
		     + destname + ".prj",
			ProjectContext.getCurrentPortfolio( ));
	    }

	    // Copy included projects:
	    Vector includedProjects = pi.getPathlist("sun.jws.includes");
	    if (includedProjects != null)
	    {
		String name;
		String includedURL;
		ProjectItem includedPI = null;
		String relname;
		String sep = "/";
		int len;
		for (int i = 0; i < includedProjects.size(); i++)
		{
		    name = (String)includedProjects.elementAt(i);
		    includedURL = "file:" + LocalName.replace(name);
		    includedPI = ProjectContext.getPortfolios().
					newProject(includedURL, pi);
		    if (!includedPI.read())
		    {
			// showErr takes this copy off numCopies, as the end below does.
			showErr(I18N.fmtMsg(
				"jws.portfolio.readincluded", includedURL));
			return;
		    }

		    // Find the subdirectory containing the included
		    // project, relative to the parent project
		    len = name.lastIndexOf(File.separatorChar);
		    name = name.substring(0, len);
		    relname = FileName.makeRelative(name, pi.getDir());
		    CopyProject copy = new CopyProject(
			includedPI,
			destdir + sep + relname,
			includedPI.getName(),
			source,
			frame,
			pasteFrame,
			true,
			parentPI);
		    copy.start( );
		}
	    }

	    // When the last copy is done:
	    // 	1. close the wizard
	    // 	2. clear the status and busy state
	    synchronized( CopyProject.class )
	    {
		// The last thread to finish, whether top-level or included, closes the wizard and clears
		// the busy state.
		numCopies = new Integer( numCopies.intValue() - 1);
		
		if (numCopies.intValue() == 0)
		{
		    pasteFrame.wiz.hide();
		    frame.getDocumentController().showStatus( "" );
		    frame.setNotBusy();
		}

		// Only the top-level copy registers the new project. Included copies are not added to the
		// portfolio or the parent.
		if (!includedProj)
		{
		    // Add new project to portfolio.
		    if (parentPI == null)
		    {
			Vector list = newpi.getFilesInProject();
			// The first file of the new project is opened in the editor, if there is one.
			if (list != null && list.size() > 0)
			    SourceText.loadFile(
			    frame.getDocumentController(),
			    (String)list.elementAt(0));
			ProjectContext.getCurrentPortfolio( ).addProject(newpi);
		    }
		    else
		    {
			parentPI.addSubproject(newpi);
		    }
		    EditTabPanel.sendProjectNotice(parentPI == null ? ProjectNotice.ADD_PROJECT : ProjectNotice.ADD_SUBPROJECT, newpi,
						   ProjectContext.getCurrentPortfolio());
		}
	    }
	}

	else
	{
	    // Only "file:" project files are handled. Any other form ends the copy with an error.
	    showErr(I18N.getMsg("sun.jws.project.CopyProject.Internal__error__copyi.21"));
	    return;
	}
    }

    boolean copyFile(String srcdir, String destdir, String file)
    {
	return copyFile(srcdir, destdir, file, file);
    }

    /**
     * The return is true on failure and false on success, which is the opposite of the usual
     * convention.
     */
    boolean copyFile( String srcdir, String destdir, String file,
		     String destinationfile )
    {
	byte buf[] = new byte[BUF_SIZE];
	int num;
	int i;
	String srcfile = srcdir + "/" + file;
	String destfile = destdir + "/" + destinationfile;

	// Open the input file.
	BufferedInputStream in = openURL(srcfile, pasteFrame);
	if (in == null)
	{
	    pasteFrame.footer(I18N.fmtMsg("sun.jws.project.CopyProject.Can't__open__{0}.fmt", srcfile));
	    return true;
	}

	// Create the dest dir.
	i = destfile.lastIndexOf( "/" );
	File dest = new File( destfile.substring(0,i) );
	dest.mkdirs( );

	// Open output file.
	DataOutputStream out;
	try
	{
	    out = new DataOutputStream(new FileOutputStream( destfile ));
	}
	catch( IOException e )
	{
	    pasteFrame.footer(I18N.fmtMsg("sun.jws.project.CopyProject.Can't__open__{0}.fmt", destfile));
	    return true;
	}

	// We have open files, now go.
	pasteFrame.footer(I18N.fmtMsg("sun.jws.project.CopyProject.Copying__file__{0}.fmt", srcfile));
	try
	{
	    // A read of 0 bytes just continues. Only -1 ends the loop.
	    while ((num = in.read(buf, 0, BUF_SIZE)) != -1)
		out.write(buf, 0, num);
	}
	catch( IOException e )
	{
	    // Try to close the input file...
	    try
	    {
		in.close( );

			    }
	    catch( IOException e2 )
	    {
	    }

	    // On a write error the output stream is left open. Only the input is closed.
	    pasteFrame.footer(I18N.fmtMsg("sun.jws.project.CopyProject.Can't__write__to__file.fmt", destfile));
	    return true;
	}

	// Finish closing files.
	try
	{
	    in.close( );
	    out.close( );
	}
	catch( IOException e )
	{
	}
	return false;
    }

    /**
     * Open the given url
     */
     BufferedInputStream openURL(String file, PasteImportFrame pasteFrame)
    {
	URL url;
	URLConnection uc;
	InputStream urlIn;
	BufferedInputStream in=null;

	try {
		url = new URL(file);
		uc = url.openConnection();
		urlIn = uc.getInputStream();
		in = new BufferedInputStream(urlIn);
	    } catch (MalformedURLException badurl) {
		pasteFrame.footer(I18N.fmtMsg ( "sun.jws.project.CopyProject.MalformedURLExcepti.fmt", file ));
		return null;
	    } catch (IOException e) {
		pasteFrame.footer(I18N.fmtMsg ( "sun.jws.project.CopyProject.IOException__in__{0}.fmt", file ));
		return null;
	    }
	return ( in );
    }

    /**
     * Tell user there is an error and then
     * get out of here.
     */
    void showErr( String errmsg )
    {
	pasteFrame.footer(errmsg);

	// This decrement mirrors the one in run(), so an error still lets the count reach zero and
	// clear the busy state.
	synchronized( CopyProject.class )
	{
	    numCopies = new Integer( numCopies.intValue() - 1);
	    
	    if (numCopies.intValue() == 0)
		frame.setNotBusy();
	}
    }
}
