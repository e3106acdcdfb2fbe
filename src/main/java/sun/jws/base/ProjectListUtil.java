/*
 * Returns the selected portfolio from ProjectContext, ignoring the controller argument.
 */
package sun.jws.base;

public class ProjectListUtil {

    public static ProjectList getCurrent(DocumentController dc) {
	return ProjectContext.getCurrentPortfolio();
    }
}
