/*
 * Wires the IDE's tools to a document controller. forwardRefs builds the browser menus, takes the
 * IDE frame from the applet context, makes it the session's error frame and creates the visual
 * tool. It then sets up the master portfolios, registers the receivers under prefix strings and
 * creates the debugger. postCreation then activates the editor panel, and getEditorPanel returns a
 * new file editor on each call.
 */
package sun.jws;

import sun.jws.Debugger.Debugger;
import sun.jws.base.Benchmark;
import sun.jws.base.DocumentController;
import sun.jws.base.Session;
import sun.jws.base.SuperAppletContext;
import sun.jws.browse.BrowseReceiver;
import sun.jws.build.BuildReceiver;
import sun.jws.env.ForwardRefs;
import sun.jws.env.IDEFrame;
import sun.jws.html.SuperApplet;
import sun.jws.pce.FileEditor;
import sun.jws.profile.ProfileDisplayReceiver;
import sun.jws.project.BrowserMenuFactoryImpl;
import sun.jws.project.PortfolioReceiver;
import sun.jws.project.ProjectReceiver;
import sun.jws.visual.Visual;

public class IDEForwardRefs implements ForwardRefs {

  Visual visual = null;
  IDEFrame ideFrame;

  public boolean forwardRefs(DocumentController dc) {

    // Create the browser menus.
    BrowserMenuFactoryImpl x = new BrowserMenuFactoryImpl(); 
	x.createBrowserMenus(dc);

	SuperAppletContext context = dc.getSuperAppletContext();
	// postCreation depends on this field: until forwardRefs runs it is null, and postCreation then
	// does nothing.
	ideFrame = (IDEFrame) (context.getFrame());

	Session.setErrorFrame(ideFrame);

	visual = new Visual(ideFrame.getDeveloperContext());

	// The master portfolio object is set up before the
	// portfolio receiver is registered.

	dc.initMasterPortfolios();

	Session.register(new BuildReceiver(dc, ideFrame),    "jws.build.");
	Session.register(new BrowseReceiver(dc, context),      "jws.sbrowser.");

	// benchmark 
	Benchmark mainBench = Benchmark.find("main");

	Session.register(new PortfolioReceiver(dc, context, ideFrame),
			 "jws.portfolio.");

	// The benchmark named main is optional; if none exists, the mark is skipped.
	if (mainBench != null)
	    mainBench.mark("Past new PortfolioReceiver()");

	Session.register(new ProfileDisplayReceiver(dc, ideFrame),    
			 "jws.profile.");
	Session.register(new ProjectReceiver(dc, ideFrame, "jws.project"), 
			 "jws.project.");
	new Debugger(dc, dc.getSuperAppletContext());
	return (true);
  }

    public void postCreation() {

	// activate the editor panel once the IDE frame exists
	if (ideFrame != null)
	    ideFrame.activateEditorPanel();
    }

  public SuperApplet getEditorPanel() {
    return new FileEditor();
  }

}
