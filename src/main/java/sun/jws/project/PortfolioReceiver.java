/*
 * Routes portfolio menu commands to their windows. The constructor registers this receiver with
 * the frame under the "jws.portfolio." prefix and builds three notice objects, each holding a
 * reference back to it. action() opens the create, import or project manager window; each window
 * is built on first use and reused after that. It also shows portfolio help.
 */
package sun.jws.project;

import java.awt.Event;

import sun.jpro.i18n.I18N;
import sun.jws.base.DeveloperDispatch;
import sun.jws.base.DocumentController;
import sun.jws.base.Session;
import sun.jws.base.SuperAppletContext;
import sun.jws.env.IDEFrame;

/**
 * The Portfolio menu receiver.
 */

public class PortfolioReceiver implements DeveloperDispatch {
    String name;
    DocumentController controller;
    SuperAppletContext context;
    IDEFrame frame;
    ImportPortfolioDisplay importDisplay;
    CreatePortfolioDisplay createDisplay;

    // notifiers
    PortfolioProjectNotice projectNotice;
    PortfolioPCENotice pceNotice;
    PortfolioPortfolioNotice portfolioNotice;
    /**
     * Built lazily from the applet context on the first update command, then reused.
     */
    ProjectManager projectManager = null;

    /**
     * Create the class.
     */

    public PortfolioReceiver(DocumentController controller,
			     SuperAppletContext context,
			     IDEFrame frame) {
	this.controller = controller;
	this.context = context;
	this.frame = frame;
	
	importDisplay = null;
	createDisplay = null;

	projectNotice = new PortfolioProjectNotice(this);
        pceNotice = new PortfolioPCENotice(this);
        portfolioNotice = new PortfolioPortfolioNotice(this);

	// register ourselves with the IDEFrame

	try {
	    // A registration failure is only reported on the console; construction still completes.
	    frame.registry.register(this,"jws.portfolio.");
	} catch (Throwable e) {
	    System.out.println(I18N.getMessage("jws.portfolio.noregister"));
	}
    }

    /**
     * Handle an action event.
     */
    public synchronized boolean action (String cmd, Event evt) {
	if (cmd.equals("jws.portfolio.create")) {
	    if (createDisplay == null)  {
		createDisplay = new CreatePortfolioDisplay(frame);
	    } 

            createDisplay.show();
            return true;
	} else if (cmd.startsWith("jws.portfolio.import")) {
	    if (importDisplay == null) {
		importDisplay = new ImportPortfolioDisplay(frame);
	    }
	    importDisplay.show();
	    return true;
        } else if (cmd.equals("jws.portfolio.help")) {
	    // This branch has no return, so control falls to the update test below and action() ends
	    // up returning false.
	    if (!Session.showHelp("button.jws.help.portfolio.url")) {
	        controller.showStatus(I18N.getMessage("jws.portfolio.nohelp"));
	    }
	} 

	if (cmd.equals("jws.portfolio.update")) {
	    if (projectManager == null) {
		projectManager = new ProjectManager(context);
	    }
	    projectManager.show();
	    return true;
	}

	// False reports that the command was not handled here.
	return false;
    }
}
