/*
 * Shows a dialog for picking a portfolio file and adding it to the list of open portfolios. action
 * routes the button clicks. Add runs importPortfolio while the frame shows as busy, and the dialog
 * hides only on success. The browse button fills the text field and remembers the chosen
 * directory. importPortfolio checks the input in order: non-empty, extension appended, valid
 * absolute path, existing file, not already open, readable. Only then does it hand the list to
 * PortfolioUtil.add. Status text goes to the footer through setFooter, which resizes the label to
 * fit.
 */
package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.io.BufferedInputStream;
import java.io.File;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserFileDialog;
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

public class ImportPortfolioDisplay extends UserDialog
{
    UserTextButton	  doitButton;
    UserTextButton	  closeButton;
    UserTextButton	  helpButton;
    UserLabel             footerMessage;
    UserTextField	  portfolioTF;
    UserTextButton        chooser;
    /**
     * The directory where the next browse starts. It is seeded from Portfolios.getProjectDir when
     * the file dialog is created and updated after each successful pick.
     */
    String		  chooserDir;
    /**
     * Created lazily on the first browse and discarded when a browse is cancelled, so the next
     * browse starts again from the project directory.
     */
    UserFileDialog        fdialog;

    IDEFrame               frame;
    DocumentController     controller;

    public ImportPortfolioDisplay(IDEFrame frame) 
    {
	super(frame, "jws.importportfolio");

	this.frame = frame;
        this.controller = frame.getDocumentController();
							
	createGUI();
	pack();
    }

    /**
     * Creates the UI
     */
    void createGUI() 
    {
	setLayout(new ColumnLayout());
	
	Panel p = new Panel();
	p.setLayout(new BorderLayout());
	p.add("West", new UserLabel("jws.importportfolio.portfoliolabel"));
	portfolioTF = new UserTextField("jws.importportfolio.filenameextension");
	p.add("Center", portfolioTF);
	p.add("East", chooser = new UserTextButton("jws.browse"));
    	add(p);

	Panel bottomButtons = new Panel();
	bottomButtons.setLayout(new FlowLayout());
	bottomButtons.add(doitButton = new UserTextButton("jws.importportfolio.add"));
	bottomButtons.add(closeButton = new UserTextButton("jws.cancel"));
	bottomButtons.add(helpButton = new UserTextButton("jws.help"));

	Panel footerPanel = new Panel();
	footerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	footerPanel.add(footerMessage = new UserLabel("jws.importportfolio.footerlabel"));      

	add(bottomButtons);
	add(footerPanel);

 	pack();
    }


    public boolean importPortfolio()
    {
	String portfolio = portfolioTF.getText();
	int len;
	if (portfolio.length() == 0) {
	    setFooter(I18N.getMessage("jws.portfolio.noportfolio"));
	    return false;
	}
	// The extension comes from a non-localized resource, so it is the same in every locale.
	if (!FileName.endsWith(portfolio, 
		I18N.getNonLocalizedString("jws.portfolio.filenameextension"))) {
		portfolio += I18N.getNonLocalizedString("jws.portfolio.filenameextension");
	}
        try {
	    // Only an invalid path goes to a modal error dialog; the other failures are shown in the
	    // footer.
	    portfolio = FileName.validateAbsolute(portfolio);
        } catch (IllegalFilenameException e) {
	    ErrorDialog.show(frame, I18N.getMessage(e));
	    return false;
        }
	File f = new File(portfolio);
	if (!f.exists()) {
	    setFooter(I18N.fmtMsg("jws.importportfolio.noexist", portfolio));
	    return false;
	}
	/* check to see that there isn't already an open portfolio with this name */
	len = portfolio.length();
	int i, j = portfolio.lastIndexOf(File.separator);
	String portfolioName = portfolio.substring(j + 1, len - 4);
	ProjectList portfolioItem;
	Vector portfolios = ProjectContext.getPortfolios().getPortfolios();
	// The name is compared with each open portfolio's name, so a second portfolio with the same
	// name is refused even if it lives in another directory.
	for (i = 0; i < portfolios.size(); i++) {
	    portfolioItem = (ProjectList)portfolios.elementAt(i);
	    if (portfolioItem.getName().equals(portfolioName)) {
		setFooter(I18N.fmtMsg("jws.portfolio.inlist", portfolio));
		return false;
	    }
	}
	BufferedInputStream in = null;
	portfolioItem = new ProjectList(portfolio);
	// The file is read before it is added, so an unreadable or malformed file never reaches the
	// portfolio list.
	if (!portfolioItem.read()) {
	    setFooter(I18N.fmtMsg("jws.importportfolio.noread", portfolio));
	    return false;
	}
	// The result of add decides whether action hides the dialog.
	return PortfolioUtil.add(portfolioItem, frame, false);
    }

	
    public synchronized void show() 
    {
	// Clears any old status, then centres the dialog on its parent. For example, a parent at x=0
	// that is 800 wide and a dialog 300 wide gives x=250.
	setFooter("");

	Rectangle bounds = getParent().bounds();
	Rectangle abounds = bounds();
	move(bounds.x + (bounds.width - abounds.width) / 2,
	     bounds.y + (bounds.height - abounds.height) / 2);
	super.show();
    }

    void setFooter(String text) 
    {
	footerMessage.setText(text);
	Font font = footerMessage.getFont();
	// Resizing is skipped when no font metrics are available, and only the text is set. Otherwise
	// the label becomes the text width plus 30 pixels of padding, at x=0 with its current y.
	if (footerMessage.getFontMetrics(font) != null) {
	    FontMetrics fm = footerMessage.getFontMetrics(font);
	    int width = fm.stringWidth(text) + 30;
	    int height = fm.getHeight();
	    footerMessage.reshape(0, footerMessage.location().y, width, height);
	}
    }


    public boolean action(Event evt, Object arg) 
    {
	// Each action starts by clearing the previous status message.
	setFooter("");
	if (evt.target == doitButton) {
	    frame.setBusy();
	    if (importPortfolio())
	        hide();
	    frame.setNotBusy();
	    return true;
	}

        if (evt.target == chooser) {
            if (fdialog == null) {
                fdialog = new UserFileDialog(frame,
                                         	 "jws.importportfolio.choosertitle");
		chooserDir = Portfolios.getProjectDir();
	    }
	    if (chooserDir != null)
		fdialog.setDirectory(chooserDir);
            fdialog.show();
            String file = fdialog.getFile();
	    String cDir = fdialog.getDirectory();
            // On cancel the dialog is dropped, so the next browse recreates it and restarts at the
            // project directory rather than the last directory.
            if (file == null) {
		fdialog = null;
                return true;
	    }
	    file = cDir + file; 
            portfolioTF.setText(file);
	    chooserDir = cDir;
            return true;
        }
        if (evt.target == closeButton) {
            hide();
	    return true;
	}

        if (evt.target==helpButton) {
            if (!Session.showHelp("button.jws.importportfolio.help.url"))
                setFooter(I18N.getMessage("jws.importportfolio.nohelp"));
            return true;
        }
	
        return false;
    }

    public boolean handleEvent(Event evt) 
    {

	// Closing the window only hides the dialog, so its fields and chooser state survive for the
	// next show.
	if (evt.id == Event.WINDOW_DESTROY) {
	    hide();
	    return true;
	}
	// Any text field event clears the footer text, but the label is not resized.
	if (evt.target instanceof TextField)
		    footerMessage.setText("");
	return super.handleEvent(evt);
    }
}
