package sun.jws.project;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.io.File;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.AWTFileName;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.base.DocumentController;
import sun.jws.base.Portfolios;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectList;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;
import sun.jws.util.FileName;
import sun.jws.util.IllegalFilenameException;
import sun.jws.util.LocalName;
import sun.jws.util.Platform;

/**
	Display and prompt for enter of a new portfolio
*/

public class CreatePortfolioDisplay extends UserDialog
{
    UserTextButton doitButton;
    UserTextButton closeButton;
    UserTextButton helpButton;
    UserTextField folio;
    IDEFrame frame;
    DocumentController controller;

    public CreatePortfolioDisplay( IDEFrame frame )
    {
	super( frame, "jws.createportfolio" );
	this.frame = frame;
	controller = frame.getDocumentController( );

	createGUI( );
	pack( );
    }

    /**
	Create the gui
     */
    void createGUI( )
    {
	setLayout( new ColumnLayout() );
	Panel p = new Panel( );
	p.setLayout( new FlowLayout() );

	// Portfolio
	p.add( new UserLabel("jws.createportfolio.portfoliolabel") );
	folio = new UserTextField("jws.file.filetextfield");
	// The field starts with the non-localized default text for the portfolio file name.
	folio.setText( I18N.getNonLocalizedString( "jws.portfolio.filenameextension" ) );
	p.add( folio );
	add( p );

	////////////////////////////////////////////////////////////
	// Create the buttons:
	////////////////////////////////////////////////////////////
	Panel bottomButtons = new Panel( );
	bottomButtons.setLayout(new FlowLayout());
	bottomButtons.add( doitButton = new UserTextButton("jws.create") );
	bottomButtons.add( closeButton = new UserTextButton("jws.cancel") );
	bottomButtons.add(helpButton = new UserTextButton("jws.help"));

	// Place a footer for error messages.
	Panel footerPanel = new Panel( );
	footerPanel.setLayout(new FlowLayout(FlowLayout.LEFT) );

	add(bottomButtons);
	add(footerPanel);
	pack( );
    }

    /**
	Create the given portfolio.
     */
    public boolean createPortfolio( )
    {
	char fs = File.separatorChar;
	String portfolio;

	// Get filename, pseudo way so no browse.
	try
	{
	    portfolio = AWTFileName.getFromTextField( folio );
	}
	catch( IllegalFilenameException e )
	{
	    ErrorDialog.show(frame, I18N.getMessage( e ));
	    return false;
	}

	// Make sure a name was entered.
	if (portfolio.length() == 0)
	{
	    ErrorDialog.show(frame, I18N.getMessage("jws.portfolio.noportfolio"));
	    return false;
	}

	
	// Check the filename.
	if (Platform.host.isRelativeFilename(portfolio))
	{
	    String ourHome = Portfolios.getProjectDir( );
	    portfolio = ourHome + fs + portfolio;
	}

	// Is it a portfolio, ending with proper suffix?
	if (!FileName.endsWith( portfolio, ".psf" ))
	{
	    portfolio += ".psf";
	    folio.setText( portfolio );
	}

	// Split the file into parts: Directory and portfolio name.
	int i = portfolio.lastIndexOf( File.separator );
	String dir = portfolio.substring( 0, i );	// Just the directory
	int len = portfolio.length();
	String prjName = portfolio.substring(i + 1, 
			len - 4);

	// This catches input that was only ".psf".
	if (prjName.length() == 0)
	{
	    ErrorDialog.show(frame,
		I18N.fmtMsg("jws.portfolio.noportfolioname", portfolio));
	    return false;
	}

	// Its legal!  Construct validated, absolute portfolio name.
	String portfolioGlobalName = "";
	portfolioGlobalName = dir + File.separator + prjName +
		  ".psf";
	// A URL name is replaced by the rebuilt path form. A plain path gets a "file:" prefix.
	if (FileName.isURL(portfolio) == true)
	{
	    portfolio = portfolioGlobalName;
	}
	else
	{
	    portfolio = "file:" + LocalName.replace(portfolio);
	}

	// Check if portolio file already exists
	File f = new File(portfolioGlobalName);
	if (f.isDirectory() == true)
	{
	    ErrorDialog.show(frame, I18N.fmtMsg("jws.portfolio.isdir", portfolioGlobalName));
	    return false;
	}
	else if (f.exists() == true)
	{
	    ErrorDialog.show(frame, I18N.fmtMsg("jws.createportfolio.exists", portfolioGlobalName));
	    return false;
	}

	// Check if portfolio name is already in portfolios list
	Vector portfolios = ProjectContext.getPortfolios().getPortfolios();
	// Portfolio names must be unique in the list, even when their directories differ.
	for (i = 0; i < portfolios.size(); i++)
	{
	    ProjectList portfolioItem = (ProjectList)portfolios.elementAt(i);
	    if (portfolioItem.getName().equals(prjName))
	    {
		ErrorDialog.show(frame, I18N.fmtMsg("jws.portfolio.inlist", prjName));
		return false;
	    }
	}

	// Create the directory if it does not exist
	File d = new File(dir);
	// The directory is created only when missing. A failed mkdirs aborts before anything is
	// written.
	if (!d.exists() && !d.mkdirs())
	{
	    ErrorDialog.show(frame,
		      I18N.getMsg("sun.jws.project.CreatePortfolioDisplay.Could__not__create__dir.23") +  dir + "\"");
	    return false;
	}

	// All ready to go, create new portfolio file
	ProjectList portfolioItem = new ProjectList(portfolio);
	if (!portfolioItem.write())
	{
	    ErrorDialog.show(frame, I18N.fmtMsg("jws.portfolio.nowrite",portfolio));
	    return false;
	}
	// Open the new portfolio
	boolean r=PortfolioUtil.add(portfolioItem,frame,true);
	return (r);
    }

    /**
     * Action routine for the widgets of this panel
     *
     * @param evt Event causing this action( )
     * @param arg Label of the object
     */
    public boolean action(Event evt, Object arg)
    {
	if ( evt.target == doitButton )
	{
	    // The frame is busy only during the synchronous create. The dialog stays open on failure
	    // so the user can correct the name.
	    frame.setBusy();
	    if (createPortfolio( ))
		hide( );
	    frame.setNotBusy();
	    return true;
	}
	else if ( evt.target == closeButton )
	{
	    hide( );
	    return true;
	}
	else if ( evt.target == helpButton )
	{
	    // Report missing help
	    if (!Session.showHelp("button.jws.createportfolio.help.url"))
	    {
		ErrorDialog.show(frame, I18N.getMessage(
		"jws.createportfolio.nohelp"));
	    }
	    return true;
	}

	return false;
    }

    /**
     * Bye bye if requested.
     */
    public boolean handleEvent(Event evt)
    {
	// Closing the window acts like Cancel.
	if (evt.id == Event.WINDOW_DESTROY)
	{
	    hide( );
	    return true;
	}

	return super.handleEvent( evt );
    }
}
