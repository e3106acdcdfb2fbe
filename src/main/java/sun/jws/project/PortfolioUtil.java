package sun.jws.project;

import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.DocumentController;
import sun.jws.base.PortfolioNotice;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectList;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;

/**
 * Some utility functions for choosing, adding and loading portfolios.
 */

public class PortfolioUtil {
    /**
     * Choose a portfolio.
     */

    public static
    boolean choose (String portfolioName, IDEFrame frame, boolean updatePalette) {
	ProjectList portfolio = null;
        // The current portfolio and project menu are set before the null and read checks, so a
        // failed choose still leaves the frame showing no portfolio or an unreadable one.
        portfolio = ProjectContext.getPortfolios().getPortfolio(portfolioName);
	ProjectContext.setCurrentPortfolio(portfolio);
	frame.setPortfolio(portfolioName);
        frame.setProject();
        if (portfolio == null) {
	    return false;
	}

	if (portfolio.cantRead()) {
            return false;
	}


	// A read-only portfolio is still chosen and returns true; the user only gets a status message.
	if (portfolio.isReadOnly()) {
	    DocumentController dc = frame.getDocumentController();
	    dc.showStatus(I18N.getMessage("jws.portfolio.readonly"));
	}

        return true;
    }

    /**
     * Try to make <code>portfolio</code> the current portfolio and
     * add it to the list. Return true if we were successful.
     */
    public static boolean add (ProjectList portfolioItem, IDEFrame frame, 
		boolean newPortfolio) {
        String portfolioName = portfolioItem.getName();

	// Save off the context

	DocumentController dc = frame.getDocumentController();

	// When the master list cannot be written the portfolio is taken back out by name, so a failed
	// add leaves the list as it was.
	if (!ProjectContext.getPortfolios().addPortfolio(portfolioItem)) {
	    System.out.println(I18N.fmtMsg("jws.portfolio.nowrite", ProjectContext.getPortfolios().getMasterFilename()));
	    ProjectContext.getPortfolios().removeFromList(portfolioName);
	    return false;
        }

	// Fill in the project menu

	ProjectContext.setCurrentPortfolio(portfolioItem);
	frame.setPortfolio(portfolioName);
        frame.setProject();

	if (portfolioItem.isReadOnly()) {
	    dc.showStatus(I18N.getMessage("jws.portfolio.readonly"));
	}

	// Pump out a notice letting the package know that we've
	// opened a portfolio

	Vector pr = Session.getPortfolioRegistry().getRegistered();
        // Every registered listener gets action 1 with the new portfolio, in registry order, and
        // none of them can veto it.
        for (int i = 0 ; i < pr.size(); i++) {
            PortfolioNotice pn = (PortfolioNotice)pr.elementAt(i);
            pn.portfolioNoticeEvent(PortfolioNotice.ADD_PORTFOLIO,
                    portfolioItem);
        }

        return true;
    }

    /**
     * Load a portfolio. Does not add it into the list of portfolios.
     */

    public static void load (ProjectList portfolioItem, IDEFrame frame) {
        String portfolioName = portfolioItem.getName();

	// The returned controller is unused; load shows no status message and sends no notice.
	frame.getDocumentController();
	ProjectContext.setCurrentPortfolio(portfolioItem);

	// Fill in the project menu

	frame.setPortfolio(portfolioName);
        frame.setProject();
    }
}
