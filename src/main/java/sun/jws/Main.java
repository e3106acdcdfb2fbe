/*
 * Acts as the program entry point: it picks the start command and sends control down one of three
 * paths. A jws.batch. command runs in batch mode and then exits. A set debug.browser property
 * starts a debuggee browser frame. Any other command does the full interactive startup, which
 * loads properties, license data and the security manager, then registers handlers and loaders. If
 * the license check passes, startCmd is dispatched. Otherwise the License frame is shown with
 * startCmd, and it dispatches later. licenseFrame keeps that frame reachable.
 */
package sun.jws;

import java.net.URL;
import java.util.Date;

import sun.jpro.i18n.I18N;
import sun.jws.Debugger.Agent;
import sun.jws.base.Benchmark;
import sun.jws.base.DocumentController;
import sun.jws.base.Globals;
import sun.jws.base.IPC;
import sun.jws.base.LicenseUtils;
import sun.jws.base.Session;
import sun.jws.base.VersionException;
import sun.jws.build.BatchBuilder;
import sun.jws.env.BasicFrame;
import sun.jws.env.DCFactoryImpl;
import sun.jws.env.EnvDispatch;
import sun.jws.env.IDEFrame;
import sun.jws.html.AppletSecurity;
import sun.jws.html.VisitedCache;
import sun.jws.pce.HTMLPCEFileLoader;
import sun.jws.pce.PCEFileLoader;
import sun.jws.source.HTMLSourceTextLoaderRegistry;
import sun.jws.source.SourceTextLoaderRegistry;
import sun.jws.util.ChangeManager;
import sun.jws.util.Platform;
import sun.jws.util.ThreadShuffler;
import sun.jws.vj.main.VJLauncher;

/**  Main.java
 *
 *   The main method 
 */
public 
class Main 
{
    static License licenseFrame;
    
    /**
     * Prints a localized error and ends the JVM with status 1, so callers never continue past it.
     */
    private static void 
    error(String msg)
    {
	System.err.println(I18N.fmtMsg("sun.jws.Main.CONCAT.0",I18N.getMsg("sun.jws.Main.error-co-__"), msg));
	System.exit(1);
    }
    private static void 
    exceptionError(Exception e)
    {
	System.err.println(I18N.fmtMsg("sun.jws.Main.CONCAT.1",I18N.getMsg("sun.jws.Main.error-co-__"), I18N.getMessage(e)));  
	e.printStackTrace();
	System.exit(1);
    }
								 
    public static void 
    main(String argv[])
    { 
	Benchmark bench = new Benchmark("main.bnc", "main");
	Benchmark.add(bench);
        Platform.host.setUserHome(System.getProperty("user.home"));

        // A null start command falls back to the main IDE window only when jws_jws is true.
        // Otherwise error exits, so later code always has a non-null startCmd.
        String startCmd = System.getProperty("jws.startcmd");

	// Assume JWS app, if "jws_jws" is true and no startCmd specified
	if (startCmd == null) 
	    if (Boolean.getBoolean("jws_jws"))
		startCmd = "jws.showwin.mainide";
	    else
		error(I18N.getMsg("sun.jws.Main.No__start__cmd"));
	else if ( startCmd.startsWith("jws.batch.")==true ) {
         Platform.host.setUserHome(Globals.getUserHome());
	 batchmain(startCmd,argv);
	 System.exit(0);
        }
	if(Boolean.getBoolean("debug.browser")){
	    Platform.host.setUserHome(Globals.getUserHome());
	    startDebugeeFrame(argv);
	    return;
	}
	// Normal startup accepts no arguments; the first one is reported as invalid and the JVM exits.
	if(argv.length > 0) {
	    error(I18N.fmtMsg("sun.jws.Main.invalid__argument-co-__{.fmt", argv[0]));
	}

	// rendezvous via IPC
	if (Boolean.getBoolean("jws.userendezvous")) {
	    // If another running instance accepts the command, this process waits for completion and
	    // exits. A timeout is an error. If no instance takes it, IPC.lock() is called and startup
	    // continues here.
	    if (IPC.send(startCmd)) {
		if (IPC.completed() != null) {
		    System.exit(0);
		} else {
		    error(I18N.getMsg("sun.jws.Main.Command__timed__out."));
		}
	    }
	    IPC.lock();
	}

	WaitFrame.showIt();
	bench.mark("Past waitFrame creation");
	
	Session.setFactory(new DCFactoryImpl());
	    
	try { 
	    bench.mark("Past Globals.loadDefaults()");
	    Globals.loadUserProps();

	    bench.mark("Past Globals.loadUserProps()");
	    LicenseUtils.loadGLic();

	    System.setSecurityManager( new AppletSecurity() );
	} catch (Exception e) {
	    exceptionError(e);
	}

	debugStartThreadShuffler();
	WaitFrame.checkExpiration();
	bench.mark("Past waitFrame.checkExpiration()");

	try {
		// A changeManagerClass property overrides the platform default. The class is created
		// through its no-arg constructor and ignored if it is not a ChangeManager, while any
		// reflection failure ends the JVM.
		String cmClassName = I18N.getNonLocalizedString("changeManagerClass");
		if ( cmClassName == null ) cmClassName = Platform.host.getCMClassName();
		if ( cmClassName!=null && cmClassName.length()>0 ) {
			Object cm = Class.forName(cmClassName).newInstance();
			if ( cm instanceof ChangeManager )
				Session.setChangeManager( (ChangeManager) cm );
		}
	} catch (Exception e) {
	    exceptionError(e);
	}
	    
	Session.setPropertyEditor();
    Session.setRegistries();
    Session.register(new LicRegHandler(),"jws.lic.");
    Session.register(new MenuInitHandler(), "jws.menuinit.");
	new VJLauncher();
	    
	VisitedCache.load();
	SourceTextLoaderRegistry.registerLoader(new PCEFileLoader());
	HTMLSourceTextLoaderRegistry.registerLoader(new HTMLPCEFileLoader());

	if (Globals.IDEAvailable()) {
	    IDEForwardRefs fr = new IDEForwardRefs() ;
	    IDEFrame.setForwardRefs(fr);
	}

	// The listener thread runs one step below normal priority.
	if (I18N.getBoolean("jws.useipclistener",false)) {
	    Thread ipcThread = new IpcListener();
	    ipcThread.setPriority( Thread.NORM_PRIORITY - 1 );
	    ipcThread.start(); 
	}

	// When versions is set to all, version info is printed and the session ends before any window
	// opens.
	if (I18N.getNonLocalizedString("versions")!=null && I18N.getNonLocalizedString("versions").equals("all")) {
	    System.err.println(I18N.getMessage("jws.versionInfo"));
	    Session.exit(0);
	}

	try {
	    Date ajustedDate = new Date(LicenseUtils.devReleaseTimeBomb.getTime());
	    new Date(ajustedDate.getYear(),ajustedDate.getMonth(),ajustedDate.getDate()+1);
	    
	    // Dispatching directly requires a valid stored serial and no pending scholar agreement.
	    // Otherwise the License frame takes over and dispatches once the serial is accepted.
	    if(LicenseUtils.checkSerialNo() && !LicenseUtils.showScholarLicAgree()) {
		try {
		    if (I18N.getNonLocalizedString("jws.timing")!=null) {
		      System.err.println("Creating Document Controllers");
			long startMillis=System.currentTimeMillis();
			EnvDispatch.dispatch(startCmd);
			long endMillis=System.currentTimeMillis();
			long elapsed = endMillis-startMillis;
			long sec = elapsed/1000;
			// The elapsed time is split into seconds and the remaining milliseconds; for example,
			// 2345 ms prints as 2.345 secs.
			long millis = elapsed-sec*1000;
			System.err.println(sec+"."+millis+" secs to Create Document Controllers");
		    } else {
		      EnvDispatch.dispatch(startCmd);
	          }
		  
		} catch (VersionException e) {
		    System.err.println(I18N.getMsg("sun.jws.Main.Error-co-__Can't__read__de.2") );
		}
	    } else {
		licenseFrame = new License(startCmd);
		licenseFrame.show();
		
	    }
            // The console is on by default. An unregistered user also gets the registration
            // dialog, owned by the console frame.
            if (I18N.getBoolean("jws.console.show",true)) {
	      ConsoleReceiver r = new ConsoleReceiver();
	      Session.register(r,"jws.java-console.");
	      if (!I18N.getBoolean("registrationdialog.registered",false)) {
		  RegistrationDialog.show(r.getFrame(), null);
	      }
	    }
	    } catch (Exception e) {
		    System.err.println(I18N.getMsg("sun.jws.Main.Unable__to__create__ini.3")); 
		    exceptionError(e);
	    }
	bench.mark("Ending main");
	bench.flush();
	Benchmark.remove(bench);
	// In debuggee mode the main thread keeps suspending itself, so main never returns.
	if (I18N.getBoolean("sun.jws.debuggee",false)) {
	    while (true) {Thread.currentThread().suspend();}
	}
	    
    }

	/**
	 * Does a smaller startup for a browser being debugged: no wait frame, IPC or change manager.
	 * The last argument that does not start with "-" becomes the initial URL. The frame is shown
	 * and handed to the debugger agent before the license check, which exits with status 0 on
	 * failure.
	 */
	private static void 
	startDebugeeFrame(String[] argv) {
	    boolean ok = true;
	    String urlstr = null;
	    URL url = null;
	    for(int i=0;i < argv.length; i++){
		if(!argv[i].startsWith("-")){
		    urlstr = argv[i];
		}
		
	    }
	try { 
	    Globals.loadUserProps();
	    LicenseUtils.loadGLic();
	    System.setSecurityManager( new AppletSecurity() );
	} catch (Exception e) {
	    exceptionError(e);
	}
	debugStartThreadShuffler();
	Session.setFactory(new DCFactoryImpl());
	Session.setPropertyEditor();
	Session.setRegistries();
	Session.register(new LicRegHandler(),"jws.lic.");
	Session.register(new MenuInitHandler(), "jws.menuinit.");
	
	VisitedCache.load();
	DocumentController controller = null;
	BasicFrame initialFrame = null;
	try {
	    controller = 
		Session.createDebugeeDocumentController(urlstr);
	    initialFrame = (BasicFrame)
		(controller.getSuperAppletContext().getFrame());
	    controller.show();
	    Agent.setBrowser(initialFrame);
	    if (urlstr != null){
		controller.pushInitialURL();
	    }
	    if(! LicenseUtils.checkSerialNo() ){
		System.err.println(I18N.getMsg("sun.jws.Main.No__license__available.4"));
		Session.exit(0);
	    }
	} catch (Exception e) {
	    System.err.println(I18N.getMsg("sun.jws.Main.Unable__to__create__ini.5"));
	    exceptionError(e);
	}
	
	    }
    
    /**
     * Loads only the user properties. Of the batch commands, only those starting with
     * jws.batch.build do work here; main then exits with status 0 for every batch command.
     */
    private static void batchmain(String startCmd,String[] argv) {
		try {
			Globals.loadUserProps();
		} catch (Exception e) {
		    exceptionError(e);
		}

	    if (I18N.getNonLocalizedString("versions")!=null && I18N.getNonLocalizedString("versions").equals("all")) {
		System.out.println(I18N.getMessage("jws.versionInfo"));
		Session.exit(0);
	    }
        
		long startMillis=System.currentTimeMillis();
		if (startCmd.startsWith("jws.batch.build"))
			BatchBuilder.main(argv);
		long endMillis=System.currentTimeMillis();
		long elapsed = endMillis-startMillis;
		long sec = elapsed/1000;
		long millis = elapsed-sec*1000;
    }

    /**
     * When jws.debug.threads.shuffle is true, the calling thread is registered with a new
     * ThreadShuffler.
     */
    private static void debugStartThreadShuffler() {
	String propName = "jws.debug.threads.shuffle";
	boolean startShuffler = I18N.getBoolean(propName,false);
	if (startShuffler) {
	    System.err.println("[Starting thread shuffler]");
	    ThreadShuffler shuffler = new ThreadShuffler();
	    shuffler.addThread(Thread.currentThread());
	}
    }

} // end declaration of Main class
