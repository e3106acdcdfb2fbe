/*
 * Builds each project named on the command line in turn, without a GUI, and exits with a code
 * taken from the worst status seen. main loads the command-line parser class named by a property,
 * parses the arguments and reads the portfolios. Then, for each project, it creates a build
 * context and a BatchBuilder, whose go starts the build thread and waits for it. The static status
 * carries the worst result across projects, and all builders share one stream error handler,
 * created on first use.
 */
package sun.jws.build;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.Portfolios;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.util.Platform;

public final class BatchBuilder extends Builder {

    private static boolean first = true;
    private static BuildErrorHandlerBase beh = null;
    private static Status status = null;

    private BatchBuilder(BuildContextBase bcb, BuildErrorHandlerBase behb) {
	super(bcb, behb);
	// Only the first builder sets the starting status; later ones keep the result carried over
	// from earlier projects.
	if (status == null) status = Status.SUCCEEDED;
    }

    private static BatchBuilder create(BuildContextBase bc) {
	if (first) {
	    beh = new StreamBuildErrorHandler(System.out, System.err);
	    first = false;
	}
	return new BatchBuilder(bc, beh);
    }

    private void go() {
	start();
	// Wait for the build to finish.
	try {
	    // Blocks until the build thread started above ends, so the status is read only after the
	    // build is over.
	    join();
	    // Keep the worse of the current Status or the status that we've
	    //   been carrying along.
	    Status stat;
	    stat = getStatus().worseOf( status );
	    status = stat;
	} catch (InterruptedException ex) {
	    System.out.println(I18N.getMessage("jws.build.InterruptedException", "Interrupted during build"));
	    System.exit(2);
	}
    }

    public static void main(String[] args) {
	String code = null;
	String variantClassName = I18N.getNonLocalizedString("jws.batch.platform");
	CmdLine cmdLine = null;
	try {
	    Class variantClass = Class.forName(variantClassName);
	    cmdLine = (CmdLine) variantClass.newInstance();
	} catch (Exception ex) {
	    String msg = ex.getMessage();
	    if (msg == null) msg = ex.toString();
	    System.err.println(msg);
	    System.exit(2);
	}
	cmdLine.setOptionsTokenizer(args);
	cmdLine.parse();
	Vector v = (Vector)cmdLine.getArgs();
	if (v == null) {
	    // No args at all.
		System.out.println(I18N.fmtMsg("jws.build.UsageError.AtLeastOne", cmdLine.getCmdName()));
		cmdLine.usage();
		System.exit(2);
	}
	// Commandline should have made BuildAll if '-a' was used.
	boolean buildAll = I18N.getBoolean("jws.build.buildall");
	if (v.isEmpty()) {
	    System.err.println(I18N.fmtMsg("jws.build.UsageError.AtLeastOne", cmdLine.getCmdName()));
	    cmdLine.usage();
	    System.exit(2);
	}
	Portfolios portfolios = null;
	try {
	    Platform.host.setUserHome(System.getProperty("user.home"));
	    portfolios = new Portfolios();
	    ProjectContext.setPortfolios(portfolios);
	    code = portfolios.readMaster();
	    // A non-empty result from readMaster is treated as an error and ends the run.
	    if (code!= null && code.length() > 0) {
		System.err.println(I18N.fmtMsg("jws.build.IOException", portfolios));
		System.exit(2);
	    }
	} catch (IOException ex) {
	    System.err.println(I18N.fmtMsg("jws.build.IOException", "portfolios"));
	    System.exit(2);
	}
	// Loop over the projects - build each one.
	for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
	    String name = (String) e.nextElement();
	    ProjectItem pi = portfolios.newProject( name, null );
	    if (! pi.read()) {
		System.err.println(I18N.fmtMsg("jws.build.IOException", name));
		System.exit(2);
	    };
	    ProjectBuildContext bc = null;
	    try {
		 bc = ProjectBuildContext.create(pi, buildAll);
	    } catch (IllegalArgumentException IAE) {
		 System.err.println(IAE.getMessage());
		 System.exit(2);
	    };
	    BatchBuilder bb = BatchBuilder.create(bc);
	    bb.go();
	}
	// Exit code is 1 if any project did worse than WARNED and 0 otherwise; usage and I/O errors
	// above exit with 2.
	if (status.isWorseThan(Status.WARNED)) {
	    System.exit(1);
	} else {
	    System.exit(0);
	}
    }

} // class BatchBuilder
