/*
 * Keeps static, process-wide state: the portfolio collection, the selected portfolio and the
 * current project list, from whose last element the current project is read. Both switch methods
 * first ask the receiver registered under "jws.project." to accept "jws.project.switch", and a
 * refusal aborts the switch. The owning object must then accept the new default before the state
 * changes. Portfolios must be set before a portfolio can be chosen, and a portfolio must be chosen
 * before a project.
 */
package sun.jws.base;

import java.util.Vector;

public class ProjectContext {

    static private Portfolios    portfolios        = null;
    static private ProjectList  currentPortfolio = null;
    static private Vector       currentProjectList = null;
    static private ProjectItem  currentProject = null;

    public static Portfolios getPortfolios() {
	return portfolios;
    }

    public static void  setPortfolios( Portfolios ports ) {
	portfolios = ports;
    }

    public static ProjectList getCurrentPortfolio() {
	return currentPortfolio;
    }

    public static boolean setCurrentPortfolio(ProjectList port) {
	if ( portfolios == null ) return false;
	DeveloperDispatch  receiver = 
	    Session.getRegistry().getReceiver("jws.project.");
	if ( receiver != null ) 
	    if ( !receiver.action("jws.project.switch", null) ) return false;
	// Kept so the selection can be rolled back if the collection rejects the new default.
	ProjectList  save = currentPortfolio;
	currentPortfolio = port;
	if ( !portfolios.setDefault( port ) ) {
	    currentPortfolio = save;
	    return false;
	}
	// Switching portfolio also takes that portfolio's own default project list.
	currentProjectList = port.getDefault();
	return true;
    }

    public static Vector getCurrentProjectList() {
	return currentProjectList;
    }

    public static ProjectItem getCurrentProject() {
	if ( currentProjectList == null || currentProjectList.size() == 0 ) return null;
	// An empty or unset list yields null rather than an exception.
	return (ProjectItem)currentProjectList.lastElement();
    }

    public static boolean setCurrentProject(Vector proj) {
	if ( currentPortfolio == null ) return false;
	DeveloperDispatch  receiver = 
	    Session.getRegistry().getReceiver("jws.project.");
	if ( receiver != null ) 
	    if ( !receiver.action("jws.project.switch", null) ) return false;
	// The list becomes current only after the portfolio accepts it.
	if ( !currentPortfolio.setDefault( proj ) ) return false;
	currentProjectList = proj;
	return true;
    }

}
