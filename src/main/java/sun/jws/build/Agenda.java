package sun.jws.build;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.ProjectItem;
import sun.jws.explore.Factory;

/**
 * Holds the Translators of one project build, grouped by BuildPoint, and runs them in BuildPoint
 * order.
 */
public class Agenda {

    Agenda(BuildContextBase bcb, ProjectItem pi, BuildErrorHandlerBase behb) {
	bc = bcb;
	this.pi = pi;
	beh = behb;
    }

    /**
     * Returns false when no Translator exists for the file's type, or when a new Translator
     * rejects the file. A rejected file also gets a warning naming it.
     */
    public boolean addElement(String filename) throws BuildOrderException {
	if (DB.at(3)) DB.debug("Agenda.addElement: " + filename);
	boolean rc = true;
	// A file goes to an already registered, compatible Translator first, so a new Translator is
	// created only when none accepts it.
	if (! addToExisting(filename)) {
	    Translator t = TranslatorFactory.create(filename);
	    if (t != null) {
		if (! t.addElement(filename)) {
		    beh.displayWarning(I18N.fmtMsg("jws.build.Agenda.NoSuch", new File(filename).getName()));
		    rc = false;
		} else {
		    t.addTo(this);
		}
	    } else {
		rc = false;
		if (DB.at(6))
		    DB.debug("Agenda.addElement: Unable to get translator for " + filename + ", will not translate.");
	    }
	}
	return rc;
    }

    /**
     * Uses the file name for an existing local file, otherwise the last path segment of a URL, and
     * otherwise returns the input unchanged. Example: "file:/a/b/C.java" with no such local file
     * gives "C.java".
     */
    private String getShortName(String filename) {
	String rc = filename;
	File fp = new File(filename);
	if (fp.isFile()) {
	    rc = fp.getName();
	} else {
	    try {
		URL u = new URL(filename);
		rc = new File(u.getFile()).getName();
	    } catch (Exception ex) {}
	}
	return rc;
    }

    /* Looks in the list of known BuildPoints for a Translator compatible
       with the extension of this filename which accepts the file.
       */
    private boolean addToExisting(String filename) {
	boolean rc = false;
	if (DB.at(3)) DB.debug("Agenda: Attempting to add " + filename + " to an existing Translator");
	String typename = Factory.getExtension(filename);
	// The search runs only when TranslatorFactory already holds a Translator for this extension.
	if (TranslatorFactory.getIfLoaded(typename) != null) {
	    BuildPointEnumeration e = BuildPoint.elements();
	    search: while (e.hasMoreElements()) {
		BuildPoint bp = e.nextElement();
		if (DB.at(7)) DB.debug("Agenda.addToExisting: checking bp " + bp);
		Vector v = (Vector)translators.get(bp);
		if (v != null) {
		    Enumeration e2 = v.elements();
		    while (e2.hasMoreElements()) {
			Translator t = (Translator) e2.nextElement();
			if (DB.at(7)) DB.debug("Agenda.addToExisting: got translator " + t.getTypeName());
			// The assignment records acceptance, and the labelled break stops at the first
			// accepting Translator, so the file is added only once.
			if (t.isCompatibleWith(typename) && (rc = t.addElement(filename))) {
			    if (DB.at(7)) DB.debug("Agenda.addToExisting: added " + filename + " to " + t.getTypeName());
			    break search;
			}
		    }
		}
	    }
	}
	return rc;
    }

    /* Translators call this method to add themselves to the agenda at the
       given BuildPoint.
       */
    public void addAt(Translator t, BuildPoint bp)
	throws BuildOrderException {
	if ((bp != null) && (this.bp != null) && bp.earlierThan(this.bp))
	    throw new BuildOrderException(t.getTypeName(), bp, this.bp);
	// Translators at one BuildPoint run in the order they were added.
	Vector v = (Vector)translators.get(bp);
	if (v == null) {
	    v = new Vector();
	}
	v.addElement(t);
	translators.put(bp, v);
	if (DB.at(6)) DB.debug("Agenda.addAt: added " + t.getTypeName() + " to " + bp);
    }

    Status startBuild() throws InterruptedException {
	ProjectTable.reset(pi.getFilename());
	return build();
    }

    Status build() throws InterruptedException {
	if (DB.at(1)) DB.debug("Agenda: starting a build");
        ProjectBase pb = new ProjectBase(bc, pi);
        BuildPointEnumeration bpe = BuildPoint.elements();
        ClassMapUtil cmu = ClassMapUtil.access( bc, pb, beh );
        cmu.close();

        try {
	    l1:
	    while (bpe.hasMoreElements()) {
		// Stop requests from interrupt() are checked before each BuildPoint and before each
		// Translator.
		if (Status.USER_STOPPED == status)
		    throw new InterruptedException();
		bp = bpe.nextElement();
		if (DB.at(7)) DB.debug("Agenca.build: bp is " + bp);
		Vector v = (Vector)translators.get(bp);
		if (v != null) {
		    Enumeration e2 = v.elements();
		    while ( e2.hasMoreElements() ) {
			if (Status.USER_STOPPED == status)
			    throw new InterruptedException();
			current = (Translator) e2.nextElement();
			if (DB.at(7)) DB.debug("Agenda.build: translator: " + current.getTypeName());
			try {
			    setStatus (current.build(this, bc, pb, beh) );
			} catch (Exception bex) {
			    setStatus(Status.FAILED);
			    String message = bex.getMessage();
			    if (message == null) message = bex.toString();
			    beh.println(I18N.fmtMsg("jws.build.Agenda.BuildException",
						    current.getTypeName(),
						    bp.toString(),
						    message));
			    break l1;
			}
			// A failure ends the build unless the context allows
			//   continuing; a user stop always ends it.
			if (Status.FAILED == status && ! bc.isContinuable()) break l1;
			if (Status.USER_STOPPED == status) break l1;
		    } // enumerating over Vector of indicated BuildPoint
		} // non-null Vector
	    } // enumeration over BuildPoints
        } finally {
	    // With current cleared, a later interrupt() only records the status.
	    bp = null;
	    current = null;
	}
	if (DB.at(4)) DB.debug("Agenda.build: status: " + status);
	return status;
    }

    // Used for stopping the build from other threads.
    void interrupt(Status s) {
	if (current != null)
	    // Let the current Translator interrupt its own work first.
	    current.interrupt(s);
	// Record the status in the Agenda, which terminates the current
	// BuildPoint and all which follow.
	setStatus(s);
    }

    private BuildErrorHandlerBase beh = null;
    private BuildContextBase bc = null;
    private BuildPoint bp = null;
    private Translator current = null;
    private ProjectItem pi = null;
    private Status status = Status.RUNNING;
    private Hashtable translators = new Hashtable();

    /**
     * Synchronized because interrupt() calls it from other threads. Once USER_STOPPED is set, the
     * status stays USER_STOPPED.
     */
    private synchronized void setStatus(Status s) {
	// A USER_STOPPED status can't be overridden.
	if (Status.USER_STOPPED != status)
	    status = s;
    }

} // class Agenda
