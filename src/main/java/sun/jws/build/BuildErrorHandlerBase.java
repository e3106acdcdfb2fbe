/*
 * Shared reporting for build error handlers: subclasses supply the output primitives, and this
 * code builds the per-translation summary and the end-of-build message from them. startBuild
 * clears a flag that didTranslation sets, and finishBuild reads that flag to tell an up-to-date
 * build from one that translated something. So startBuild must be called before the translations
 * of each build.
 */
package sun.jws.build;

import sun.jpro.i18n.I18N;
import sun.jws.base.Project;
import sun.jws.base.ProjectItem;
import sun.jws.util.TestMessage;

/* Common behavior of the BuildErrorHandlers. */

abstract class BuildErrorHandlerBase implements BuildErrorHandler {

    public abstract void displayError(String error);
    public abstract void displayWarning(String warning);
    public abstract void makeHREF(String filename, int lineNumber);
    public abstract void prepareForOutput();
    public abstract void flush();
    public abstract void blankLine();
	public abstract void println(String s);
    public abstract void printToStream(String s);

    public void didTranslation( ) {
	translatedSomething = true;
    };

    public void finishTranslation( String name, String typeName, Project p,
	Status status, int numWarnings, int numErrors) {
	String s = I18N.fmtMsg("jws.build.BEHBase.msg1", name, typeName, p.getName());
	s = I18N.fmtMsg("jws.build.BEHBase.msg2", s, status.toString());
	// SUCCEEDED and USER_STOPPED get no counts; WARNED adds only the warning count, FAILED adds
	// warnings and then errors, and any other status prints a message and calls DB.abort.
	if ((Status.SUCCEEDED != status)
	    && (Status.USER_STOPPED != status)) {
	    if (Status.WARNED == status) {
		if (numWarnings > 0) {
		    // Singular and plural use separate message keys, and a count of zero adds nothing.
		    if (numWarnings > 1) {
			s = I18N.fmtMsg("jws.build.BEHBase.Nwarn", s, new Integer(numWarnings).toString());
		    } else {
			s = I18N.fmtMsg("jws.build.BEHBase.1warn", s, new Integer(numWarnings).toString());
		    }
		}
	    } else if (Status.FAILED == status) {
		if (numWarnings > 0) {
		    if (numWarnings > 1) {
			s = I18N.fmtMsg("jws.build.BEHBase.Nwarn", s, new Integer(numWarnings).toString());
		    } else {
			s = I18N.fmtMsg("jws.build.BEHBase.1warn", s, new Integer(numWarnings).toString());
		    }
		}
		if (numErrors > 0) {
		    if (numErrors > 1) {
			s = I18N.fmtMsg("jws.build.BEHBase.Nerror", s, new Integer(numErrors).toString());
		    } else {
			s = I18N.fmtMsg("jws.build.BEHBase.1error", s, new Integer(numErrors).toString());
		    }
		}
	    } else {
		System.err.println(I18N.fmtMsg("jws.build.BEHBase.SNH", status.toString()));
		DB.abort(1);
	    }
	}
	// The period is added after all counts so that it ends the whole line.
	s = s + ".";
    TestMessage.printOutputMessage( s );
	blankLine();
	println(s);
    }

    public void startTranslation( String typeName, Project p ) {
	println(typeName);
    }

    // Set once anything has been translated during the current build.
    private boolean translatedSomething;

    public void startBuild() {
	translatedSomething = false;
    }

    public void finishBuild( Status status, ProjectItem pi) {
	String s = null;
	// Checks run in order: user stop, failure, nothing translated, then done; a failed build
	// reports failure even if files were translated.
	if (Status.USER_STOPPED == status) {
	    s = I18N.getMessage("jws.build.TFjava.userStop", "User terminated the build");
	} else if (Status.FAILED == status) {
	    s = I18N.fmtMsg("jws.build.BEHBase.BuildFailed", pi.getName());
	} else if (! translatedSomething){
	    s = I18N.getMessage("jws.build.BEHBase.UpToDate", "All files are up to date.");
	} else {
	    s = I18N.fmtMsg("jws.build.BEHBase.DoneBuilding", pi.getName());
	}
	println(s);
	TestMessage.printOutputMessage( s );
    }

} // BuildErrorHandlerBase
