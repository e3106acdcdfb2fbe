package sun.jws.vj.main;

import com.sun.jpro.vj.runtime.VJApplication;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpro.vj.util.VJMessage;
import com.sun.jpropub.vj.globals.VJGlobals;

import java.applet.Applet;
import java.awt.Graphics;

import sun.jws.base.Session;
import sun.jws.env.DCFactoryImpl;
import sun.jws.util.Platform;
import sun.jws.vj.design.VJGlobalsHelper;
import sun.jws.vj.ui.VJController;

/**
 * Runs as an applet or from main; main sets the user home and the session's factory as the IDE's
 * start does, the rest of the setup happens in init, and the other lifecycle methods do nothing.
 */
public class Main extends Applet {
    public static void main(String[] args) {
	Platform.host.setUserHome(System.getProperty("user.home"));
	Session.setFactory(new DCFactoryImpl());
	// Outside a browser no applet context is set up, so only init is called here, never start.
	Applet vjApp = new sun.jws.vj.main.Main();
	vjApp.init();
    } 

    public void init() {
	// The no-argument form always starts a new project, because a null name skips openDesign.
	init(null);
    }
	

    public void init(String projectName) {
        // Turn on console warnings if property setting CONS_WARN is true
        String consoleWarningOn = System.getProperty("CONS_WARN", "none");
        // With "nolog" the console warning flag is left unchanged and the choice is passed on to
        // the controller instead.
        boolean noConsoleLog = false;

        // Any value other than true or nolog, including the default "none", turns console warnings
        // off.
        if (consoleWarningOn.equalsIgnoreCase("true")) {
            ConsoleWarning.setConsoleWarning(true);
        } else if (consoleWarningOn.equalsIgnoreCase("nolog")) {
            noConsoleLog = true;
        } else {
            ConsoleWarning.setConsoleWarning(false);
        }
	// get a debug setting      
	String debug_level = System.getProperty("VJDEBUG", "none");

	// An unrecognised VJDEBUG value leaves the debug level unchanged. Only DETAILED also forces
	// console warnings on, overriding CONS_WARN.
	if (debug_level.equalsIgnoreCase("detailed")) {
	    Debug.setDebug(Debug.DETAILED);
            ConsoleWarning.setConsoleWarning(true);
            ConsoleWarning.print("Debug set to DETAILED. Console Warnings are also enabled.");
	} else if (debug_level.equalsIgnoreCase("summary")) {
	    Debug.setDebug(Debug.SUMMARY);
            ConsoleWarning.print("Debug set to SUMMARY.");
	} else if (debug_level.equalsIgnoreCase("moderate")) {
	    Debug.setDebug(Debug.MODERATE);
            ConsoleWarning.print("Debug set to MODERATE.");
	} else if (debug_level.equalsIgnoreCase("trace")) {
	    Debug.setDebug(Debug.TRACE);
            ConsoleWarning.print("Debug set to TRACE.");
	}
	// VJDTODO : ideally we would like to move some of the following initialisation
	// code to VJController
	
	/// VJ globals setup
	VJGlobalsHelper globalsHelper = new VJGlobalsHelper();
	// Globals must be registered before the controller is built, since opening or creating a
	// project can load resources and messages through them.
	VJGlobals.registerDesignTimeResourceLoader(globalsHelper);
	// Set browser and VJApplicationHandler 
	VJGlobals.setBrowser(globalsHelper);
	VJGlobals.setVJApplicationHandler(new VJApplication());
	// register message loader
	VJMessage.registerMessageLoader(globalsHelper);
	///VJGlobals setup done


	Session.setRegistries();
	VJController controller = new VJController(noConsoleLog);

	// If a project was passed in to us, open it otherwise
	// create a new project.
	if ((projectName == null) || !controller.openDesign(projectName)) {
	    // A project that fails to open falls back to a new empty project, so the controller always
	    // has one.
	    controller.createNewProject();
	}
	
	// If VJTEST names a test class, instantiate it and exit.
	String vjtest = System.getProperty("VJTEST", null);
	// The test runs after the project is ready; the JVM exits only if the test class constructs
	// without throwing.
	if (vjtest != null) {
	    try {
	        Class cls = Class.forName(vjtest);
	        cls.newInstance();
		System.exit(0);
	    } catch (Exception e) {
		// On failure the application stays running with the opened project.
		System.out.println("Could not run test " + vjtest);
	    }
	}
    }

    public void start() {
    }
   

    public void stop() {
	
    }

    public void destroy() {
	
    }

    public void paint(Graphics g) {

    }

}
