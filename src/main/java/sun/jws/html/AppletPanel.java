package sun.jws.html;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.applet.AppletAudioClip;
import sun.awt.image.URLImageSource;
import sun.jpro.i18n.I18N;
import sun.jws.util.TagProperties;

public 
class AppletPanel implements AppletStub, AppletContext, Runnable
{
    private Point               location = new Point(0,0);
    private Page                page;
    private URL                 baseURL;    // the CODEBASE
    private TagProperties       params;

    Applet                      applet;
    private AppletView          appletView;
    private Rectangle           windowSize = null;

    private AppletClassLoader   loader = null;

    private int                 status;
    private boolean             loadErrorOccurred;
    private Thread              handler;

    public static final int APPLET_DISPOSE = 0;
    public static final int APPLET_LOAD    = 1;
    public static final int APPLET_INIT    = 2;
    public static final int APPLET_START   = 3;
    public static final int APPLET_STOP    = 4;
    public static final int APPLET_DESTROY = 5;
    public static final int APPLET_SEND    = 6;
    public static final int APPLET_RESIZED = 7;
    public static final int APPLET_LAYOUT  = 8;

    public static final int APPLET_RESIZE = 51234;

    private static int nextEventQueueID = 0;

    private boolean debug = false;
    
    public AppletPanel(Page page, TagProperties atts,
		       AppletView appletView) {

      this.page = page;
      this.params = atts;
      this.appletView = appletView;

      // Work out the codebase for this applet.
      String att = getParameter("CODEBASE");
      if (att != null) {
	if (att.startsWith("http:") || att.startsWith("file:")) {
	  try {
	    baseURL = new URL(att);
	  } catch (MalformedURLException e) {
	    baseURL = getDocumentBase();
	  }
	} else {
	  if (!att.endsWith("/")) {
	    att += "/";
	  }
	  try {
	    baseURL = new URL(getDocumentBase(), att);
	  } catch (MalformedURLException e) {
	    baseURL = getDocumentBase();
	  }
	}
      } else {
	baseURL = getDocumentBase();
      }
    }

    public Dimension minimumSize() {
	return new Dimension(appletView.rwidth, appletView.rheight);
    }

    public Dimension preferredSize() {
	return minimumSize();
    }

    public synchronized void sendEvent(int id) {
	sendEvent(new Event(null, id, null));
    }

    // This method is synchronized so that the status is always in synch
    // with the events in the queue and we don't post extra events.

    /**
     * Find the next applet state to transition to.  All legal transitions
     * are covered here.  Events that attempt to cause illegal transitions
     * are ignored.
     *
     * States:  0 == unloaded (just created or disposed but not destroyed)
     *          1 == loaded   (applet has been created and added to window)
     *          2 == inited   (applet init() has been called, status is inactive)
     *          3 == started  (applet start() has been called, status is active)
     *          4 == stopped  (applet stop() has been called, status is inactive)
     *          5 == destroyed (applet destroy() has been called and completed)
     */
    public synchronized void sendEvent(Event evt) {
      // Status is read here when the event is queued, not when it is handled. The run loop checks
      // status again and drops any event that no longer fits, so a second request sent before the
      // first is handled does no harm.
      boolean queueThisEvent = false;
      switch(evt.id) {
      case APPLET_DISPOSE:
	if (this.status != APPLET_DISPOSE)      // ignore if already disposed
	  {
	    // The recursive call may itself queue STOP before DESTROY. A started applet therefore gets
	    // STOP, DESTROY, DISPOSE, in that order.
	    if (this.status != APPLET_DESTROY) // not destroyed so queue destroy 
	      sendEvent(new Event(null, APPLET_DESTROY, null));
	    queueThisEvent = true;
	  }
	break;
      case APPLET_LOAD:
	switch (status)
	  {
	  case APPLET_DISPOSE:      // only if unloaded
	    queueThisEvent = true;
	  }
	break;
      case APPLET_INIT:
	switch (status)
	  {
	  // From unloaded, one INIT request becomes LOAD then INIT in the queue.
	  case APPLET_DISPOSE:      // if unloaded then queue a load first
	    queueEvent(new Event(null, APPLET_LOAD, null));
	    // falls through to:    
	  case APPLET_LOAD:      // if loaded then queue an init
	    queueThisEvent = true;
	  }
	break;
      case APPLET_START:
	switch (status)
	  {
	  // From unloaded, one START request becomes LOAD, INIT, START; from loaded, INIT then START.
	  case APPLET_DISPOSE:      // if unloaded then queue a load first
	    queueEvent(new Event(null, APPLET_LOAD, null));
	    // falls through to:    
	  case APPLET_LOAD:      // if loaded then queue an init first
	    queueEvent(new Event(null, APPLET_INIT, null));
	  case APPLET_INIT:      // if inited or stopped then queue a start
	  case APPLET_STOP:
	    queueThisEvent = true;
	  }
	break;
      case APPLET_STOP:
	switch (status)
	  {
	  case APPLET_START:      // if started then queue a stop
	    queueThisEvent = true;
	  }
	break;
      case APPLET_DESTROY:
	switch (status)
	  {
	  // A started applet is stopped before it is destroyed.
	  case APPLET_START:      // if started then queue a stop first
	    queueEvent(new Event(null, APPLET_STOP, null));
	    // falls through to:
	  case APPLET_STOP:
	  case APPLET_INIT:      // if stopped or inited
	  case APPLET_LOAD:      // or loaded then queue a destroy
	    queueThisEvent = true;
	  }
	break;
      case APPLET_SEND:
	break;
      }
      if (queueThisEvent)
	queueEvent(evt);
    }

    /**
     * Append the event to the end of the queue.
     */
    private Event queue = null;  // the event queue

    private void queueEvent(Event evt) {
      if (debug) {
	Debug.g.println("queue applet event: "+statusToString(evt.id));
      };
      // The event's own evt field is the queue link. It is cleared so a reused event cannot bring
      // an old chain with it.
      evt.evt = null;
      // The list is walked to its tail on every append, so appends keep posting order.
      if (queue != null) {
	Event        q;
	for (q = queue; q.evt != null; q = q.evt) ;
	q.evt = evt;
      } else {
	queue = evt;
	notifyAll();
      }
    }

    /**
     * Remove the event at the front of the queue.  If the queue is
     * empty then wait for an event to be posted.
     */
    synchronized Event getNextEvent() throws InterruptedException {
      // This is a loop rather than a single wait, so a wakeup that finds the queue still empty
      // waits again.
      while(queue == null)
	wait();
      Event evt = queue;
      queue = queue.evt;
      return evt;
    }

    /**
     * Perform events for the applet.  This loop is run in a separate thread.
     */
    public void start() {
      AppletThreadGroup appletthreadgroup 
	= new AppletThreadGroup("applet-"+(String)params.get("CODE"));
      
      // The static counter gives each handler thread a distinct name.
      handler = new Thread(appletthreadgroup, this, "AppletEvent-"+nextEventQueueID++);
      handler.start();
    }
    
    
    public void run() {

      // a little boost for the event loop...
      int priority = Thread.currentThread().getPriority();
      ThreadGroup tg = Thread.currentThread().getThreadGroup();
      // The raise happens only while below the group's maximum priority.
      if (priority < tg.getMaxPriority()) {
	Thread.currentThread().setPriority(priority + 1);
      }

      for(;;) 
	{
	  Event                evt;
	  
	    try {
	      evt = getNextEvent();
	    } catch (InterruptedException e) {
	      showStatus(I18N.getMsg("sun.jws.html.AppletPanel.AppletPanel__event__ha.6")); 
	      // Bail out of the event loop since we can't deliver any more events.
	      return;
	    }

	    if (debug) {
	      Debug.g.println("EVENT = "+statusToString(evt.id));
	    }
	  
	  try {
	    switch(evt.id) {
	    case APPLET_DISPOSE:
	      if (debug) {
		Debug.g.println("APPLET_DISPOSE");
	      }
	      // Disposal takes effect only after a completed destroy. It resets status to 0, detaches
	      // the applet and ends this thread.
	      if (status == APPLET_DESTROY) 
		{
		  status = APPLET_DISPOSE;
		  
		  // Remove applet from applet viewer container.
		  Container parent = applet.getParent();
		  if (parent != null) {
		    parent.remove(applet);
		  }
		  
		  appletView.appletDisposed(applet, this);

		  applet = null;
		  if (inAppletViewer()) {
		    showStatus(I18N.getMsg("sun.jws.html.AppletPanel.applet__disposed")); 
		  }
		  // break out of event loop, everything's been cleaned up
		  return;
		}
	      else if (status != APPLET_DISPOSE)
		{
		  showStatus(I18N.getMsg("sun.jws.html.AppletPanel.applet-co-__cannot__dispo.12") + statusString()); 
		}
	      break;
	    case APPLET_LAYOUT:
	      if (debug)
		Debug.g.println("APPLET_LAYOUT");
	      break;
	    case APPLET_LOAD:
	      if (debug) {
		Debug.g.println("APPLET_LOAD");
	      }
	      // Loaded through stopped states ignore LOAD without a message. Only destroyed reports an
	      // error.
	      if (status != APPLET_DISPOSE) {
		if (status >= APPLET_LOAD && status <= APPLET_STOP)
		  break;
		
		showStatus(I18N.getMsg("sun.jws.html.AppletPanel.applet-co-__cannot__load__.7") + statusString()); 
		break;
	      }

	      // get the cached classloader for this applet's codebase.  this
	      // classloader provides network downloaded classes and resources.
	      loader = getClassLoader(baseURL);

	      String		code;

	      // Looked up as "CODE". If it is absent, code is null and the endsWith call throws, which
	      // the outer handler reports.
	      code = getParameter("code");
	      
	      // Support old "foo.class" format as well as the
	      // new extension-less "foo" format.
	      final String class_file_extension	= ".class";
	      final String java_file_extension	= ".java";
	      final char file_separator = File.separator.charAt(0);
            
	      // For example, "pkg/Foo.class" becomes "pkg.Foo". The '/' to '.' replacement happens
	      // only when one of these suffixes was stripped.
	      if (code.endsWith(class_file_extension)) {
                 code = code.substring(
		    0,code.length()-class_file_extension.length())
		    .replace('/', '.');
	      }
	      if (code.endsWith(java_file_extension)) {
                 code = code.substring(
		    0,code.length()-java_file_extension.length())
		    .replace('/', '.');
	      }

	      loadErrorOccurred = false;
	      try {
                applet = (Applet) loader.loadClass(code).newInstance();
		// Transfer the stored location to the new Applet instance if it
		// was set up for this applet already.
		// This also serves to serialize access to 'location' and
		// setLocation().
		synchronized (location) {
		  applet.setLocation(location);
		}
	      }
	      catch (ClassNotFoundException e) {
		showStatus(I18N.getMsg("sun.jws.html.AppletPanel.Class__") +
			   code + I18N.getMsg("sun.jws.html.AppletPanel.__not__found__in__")
			   + baseURL);
		if (debug) {
		  Debug.g.println("load: class " + code + " not found");
		}
		loadErrorOccurred = true;
	      }
	      catch (InstantiationException e) {
		showStatus(I18N.getMsg("sun.jws.html.AppletPanel.load-co-__") 
			   + code + I18N.getMsg("sun.jws.html.AppletPanel.__can't__be__instantiat.8"));
		Debug.g.println("load: " + code +
				   " can't be instantiated");
		showAppletException(e);
		loadErrorOccurred = true;
		break;
	      }
	      catch (IllegalAccessException e) {
		showStatus(I18N.getMsg("sun.jws.html.AppletPanel.load-co-__") 
			   + code + I18N.getMsg("sun.jws.html.AppletPanel.__is__not__public__or__ha.9"));
		Debug.g.println("load: " + code +
				   " is not public or has no public constructor");
		showAppletException(e);
		loadErrorOccurred = true;
		break;
	      }
	      catch (Exception e) {
		showStatus(I18N.getMsg("sun.jws.html.AppletPanel.exception-co-__") + I18N.getMessage(e));
		showAppletException(e);
		loadErrorOccurred = true;
		break;
	      }
	      catch (ThreadDeath death) {
		showStatus(I18N.getMsg("sun.jws.html.AppletPanel.killed"));
		return;
	      }
	      catch (Error e) {
		showStatus(I18N.getMsg("sun.jws.html.AppletPanel.error-co-__") + I18N.getMessage(e));
		showAppletException(e);
		loadErrorOccurred = true;
		break;
	      }
	      // An ErrorApplet replaces the failed one, and the handler thread exits.
	      if (loadErrorOccurred) {
		status = APPLET_DISPOSE;
		applet = new ErrorApplet();
		// Error.
		return;
	      }
	  
              Object	tagSynchObj;

              // Locks are taken as the tag's object, then the view's object. When there is no tag,
              // both are the same object, and the inner lock is reentrant.
              tagSynchObj = (appletView.tag != null)
		? appletView.tag.getSynchObj()
		: appletView.getSynchObj();

	      synchronized (tagSynchObj) {
	      synchronized (appletView.getSynchObj()) {
		applet.setStub(this);
		// The applet is added hidden. It is shown only by showApplet on START.
		applet.hide();
		// Add applet to applet panel *before* the first layout happens!
		((Container)page.getWindow()).add(applet);
	      
		status = APPLET_LOAD;
		if (inAppletViewer()) {
		  showStatus(I18N.getMsg("sun.jws.html.AppletPanel.applet__loaded")); 
		}
 		appletView.initializeContext(applet, this);
	      	appletView.appletLoaded(applet, this);
	      }
	      }
	      break;

	    case APPLET_INIT:
	      if (debug) {
		Debug.g.println("APPLET_INIT");
	      }
	      // INIT is accepted only from loaded. Later states ignore it, and other states report an
	      // error.
	      if (status != APPLET_LOAD) {
		if (status >= APPLET_INIT && status <= APPLET_STOP)
		  break;
		showStatus(I18N.getMsg("sun.jws.html.AppletPanel.applet-co-__cannot__init__.10") 
			   + statusString());
		break;
	      }

	      // The applet is sized to the panel before init(), so init() sees the tag's dimensions.
	      applet.resize(preferredSize());

	      debugAppletInitHook(applet);
	      try {
		applet.init();
	      } catch (Exception e) {
		showStatus(I18N.fmtMsg("sun.jws.html.AppletPanel.FMT.0",
				       I18N.getMsg("sun.jws.html.AppletPanel.exception-co-__") 
				       , e.getClass().getName(), 
				       ": ",
				       (""+e.getMessage())));
		showAppletException(e);
	      } catch (ThreadDeath death) {
		showStatus(I18N.getMsg("sun.jws.html.AppletPanel.killed"));
		return;
	      } catch (Error e) {
		showStatus(I18N.fmtMsg("sun.jws.html.AppletPanel.FMT.1",
				       I18N.getMsg("sun.jws.html.AppletPanel.error-co-__") 
				       , e.getClass().getName(), 
				       ": ", 
				       e.getMessage()));
		showAppletException(e);
	      }
	      // Status advances to inited even if init() threw; the failure is only reported.
	      if (!applet.isValid()) {
		applet.validate();
	      }
	      status = APPLET_INIT;
	      appletView.appletInited(applet, this);
	      if (inAppletViewer()) {
		showStatus(I18N.getMsg("sun.jws.html.AppletPanel.applet__initialized")); 
	      }
	      break;

	    case APPLET_START:
	      if (debug) {
		Debug.g.println("APPLET_START");
	      }
	      // Starting is allowed from inited or stopped. A repeat START on a running applet is
	      // dropped silently.
	      if (status != APPLET_INIT && status != APPLET_STOP) {
		if (status != APPLET_START)
		  showStatus(I18N.getMsg("sun.jws.html.AppletPanel.applet-co-__cannot__start.11") + statusString()); 
		break;
	      }

              appletView.showApplet();

	      try {
		applet.start();
	      } catch (Exception e) {
		showStatus(I18N.fmtMsg("sun.jws.html.AppletPanel.FMT.2",
				       I18N.getMsg("sun.jws.html.AppletPanel.exception-co-__"), 
				       e.getClass().getName(), 
				       ": ", 
				       e.getMessage()));
		showAppletException(e);
	      } catch (ThreadDeath death) {
		showStatus(I18N.getMsg("sun.jws.html.AppletPanel.killed"));
		return;
	      } catch (Error e) {
		showStatus(I18N.fmtMsg("sun.jws.html.AppletPanel.FMT.3",
				       I18N.getMsg("sun.jws.html.AppletPanel.error-co-__"), 
				       e.getClass().getName(), 
				       ": ", 
				       e.getMessage()));
		showAppletException(e);
	      }
	      if (!applet.isValid()) {
		applet.validate();
	      }
	      status = APPLET_START;
	      appletView.appletStarted(applet, this);
	      if (inAppletViewer()) {
		showStatus(I18N.getMsg("sun.jws.html.AppletPanel.applet__started"));
	      }
	      break;
	    case APPLET_STOP:
	      if (debug) {
		Debug.g.println("APPLET_STOP");
	      }
	      if (status != APPLET_START) {
		break;
	      }
	      // Status becomes stopped before stop() runs, so isActive() is already false inside the
	      // applet's stop().
	      status = APPLET_STOP;

              appletView.hideApplet();

	      try {
		applet.stop();
	      } catch (Exception e) {
		showStatus(I18N.fmtMsg("sun.jws.html.AppletPanel.FMT.4",

				       I18N.getMsg("sun.jws.html.AppletPanel.exception-co-__") 
				       , e.getClass().getName(), 
				       ": ", 
				       e.getMessage()));
		showAppletException(e);
	      } catch (ThreadDeath death) {
		showStatus(I18N.getMsg("sun.jws.html.AppletPanel.killed"));
		return;
	      } catch (Error e) {
		showStatus(I18N.fmtMsg("sun.jws.html.AppletPanel.FMT.5",
				       I18N.getMsg("sun.jws.html.AppletPanel.error-co-__") 
				       , e.getClass().getName(), 
				       ": ", 
				       e.getMessage()));
		showAppletException(e);
	      }
	      appletView.appletStopped(applet, this);
	      if (inAppletViewer()) {
		showStatus(I18N.getMsg("sun.jws.html.AppletPanel.applet__stopped"));
	      }
	      break;
	    case APPLET_DESTROY:
	      if (debug) {
		Debug.g.println("APPLET_DESTROY");
	      }
	      // Only a loaded, inited or stopped applet is destroyed. DESTROY in any other state is dropped here.
	      if (status != APPLET_STOP && status != APPLET_INIT && status != APPLET_LOAD) {
		break;
	      }
	      status = APPLET_DESTROY;
	      applet.destroy();
	      appletView.appletDestroyed(applet,this);
	      if (inAppletViewer()) {
		showStatus(I18N.getMsg("sun.jws.html.AppletPanel.applet__destroyed"));
	      }
	      break;
	    case APPLET_SEND:
              if (debug) {
		Debug.g.println("APPLET_SEND");
	      }
	      if (status != APPLET_INIT && status != APPLET_START) {
		showStatus(I18N.getMsg("sun.jws.html.AppletPanel.send-co-__applet__not__run.13")); 
		break;
	      }
              // The applet receives the sent event as an action.
              evt.id = Event.ACTION_EVENT;
	      try {
		applet.handleEvent(evt);
	      } catch (Exception e) {
		showStatus(I18N.fmtMsg("sun.jws.html.AppletPanel.FMT.6",
				       I18N.getMsg("sun.jws.html.AppletPanel.exception-co-__"), 
				       e.getClass().getName(), 
				       ": ", 
				       e.getMessage()));
		showAppletException(e);
	      } catch (ThreadDeath death) {
		showStatus(I18N.getMsg("sun.jws.html.AppletPanel.killed"));
		return;
	      } catch (Error e) {
		showStatus(I18N.fmtMsg("sun.jws.html.AppletPanel.FMT.7",
				       I18N.getMsg("sun.jws.html.AppletPanel.error-co-__"), 
				       e.getClass().getName(), 
				       ": ", 
				       e.getMessage()));
		showAppletException(e);
	      }
	      break;
	    case APPLET_RESIZED:
	      if (debug) {
		Debug.g.println("APPLET_RESIZED");
	      }
	      // This waits five seconds before reading the view area. windowResized passes the size on
	      // only if it differs from the last one recorded.
	      try {Thread.sleep(5000);} catch (Exception e) { }
	      windowResized();
	      break;
	    }
	  } catch (Exception e) {
	    showStatus(I18N.getMsg("sun.jws.html.AppletPanel.exception-co-__") 
		       + e.getClass().getName() + ": " +
		       I18N.getMessage(e));
	    showAppletException(e);
	  } catch (ThreadDeath death) {
	    showStatus(I18N.getMsg("sun.jws.html.AppletPanel.killed"));
	    return;
	  } catch (Error e) {
	     // The error text is passed in parts for the message format.
	     showStatus(I18N.fmtMsg("sun.jws.html.AppletPanel.error-co-__{0}{1}{2}.fmt", 
				    e.getClass().getName(), ": ",
				    I18N.getMessage(e)));
	     showAppletException(e);
	  }
	}
    }

    // Set the location of the applet, if known.
    // Access to this field is synchronized since applet.setLocation()
    // will glue it to the Applet component eventually.
    void setLocation(Point newLocation) {
      if (debug) {
	Debug.g.println("AppletPanel.setLocation(" + newLocation.x +
			   "," + newLocation.y + "): " + this);
      }
      // The point is stored as a copy, so later changes to the caller's Point do not move the
      // applet.
      synchronized (location) {
	if (!newLocation.equals(location)) {
	  location = new Point(newLocation);
	  
	  if (applet != null) {
	    applet.setLocation(location);
	  }
	}
      }
    }

    Point getLocation() {
      // A copy is returned, so callers cannot change the stored location.
      return new Point(location);
    }

    int getStatus() {
      return this.status;
    }

    Page getPage() {
      return this.page;
    }

    public boolean isActive() {
      // Only started applets are active; inited and stopped ones are not.
      if (status != APPLET_START) {
	return false;            // only started applets are active
      } else {
	return true;
      }
    }

    boolean inAppletViewer() {
	// Determine if we are using an appletviewer or a browser.
	return false;
    }

    AppletView getAppletView() {
      return appletView;
    }

    /**
     * Applet Method
     */
    public String getParameter(String name) {
	// The tag properties hold upper-case keys, so lookups ignore case: "code" and "CODE" find the
	// same value.
	String upperCaseName = name.toUpperCase();  // parameter keys are stored in upper case
	return (String)params.get(upperCaseName);
    }
    

    public URL getDocumentBase() {
      return page.getDocument().getURL(true);
    }
    
    public URL getCodeBase() {
	return baseURL;
    }

    public AppletContext getAppletContext() {
	return this;
    }

    public void appletResize(int width, int height) {
      appletView.resize(width,height);     // resize the panel
      // The applet is redrawn only when it is on screen. Otherwise only the panel's size changes.
      if (applet.isShowing()) {
	appletView.draw();
      } else {
	// just resized the panel 
      }
   }

    void windowResized() {
     if (appletView != null) {
	  ColumnView cv = appletView.getColumn();
	  if (cv != null) { 
	      Rectangle newSize = cv.getViewArea();
	      // The first call always forwards the size. Later calls forward it only when the view
	      // area has changed.
	      if (windowSize == null  ||  !windowSize.equals(newSize)) {
		  windowSize = newSize;
		  appletView.windowResized(windowSize);
	      }
	  }
      } 
    }


    public AudioClip getAudioClip(URL url) {
	return new AppletAudioClip(url);
    }


    /**
     * This image cache is static, keyed by URL and shared by every panel. Images are never
     * removed.
     */
    static Hashtable imgHash = new Hashtable();

    public synchronized static Image getImageFromHash(URL url) {
	Image img = (Image)imgHash.get(url);
	// If image creation throws, null is returned and nothing is cached, so the next call tries
	// again.
	if (img == null) {
	  try {
	      imgHash.put(url, img = Toolkit.getDefaultToolkit()
			  .createImage(new URLImageSource(url)));
	  } catch (Exception e) { Debug.g.println("problem trying to get image"); }
	}
	return img;
    }
    
    public Image getImage(URL url) {
	return getImageFromHash(url);
    }
    
    private Applet foundApplet;
    
    public Applet getApplet(String name) {
      // Cleared first so that null is returned when no applet answers the broadcast. Matching
      // applets report through setFoundApplet.
      foundApplet = null;
      page.broadcastEvent("find.applet", this, name);
      return foundApplet;
    }
    
    public void setFoundApplet(Applet applet) {
      foundApplet = applet;
    }

    // Streams applets of this context keep under a key (AppletContext since JDK 1.4).
    private Hashtable streams = new Hashtable();

    public void setStream(String key, java.io.InputStream stream) {
      if (stream == null) {
	streams.remove(key);
      } else {
	streams.put(key, stream);
      }
    }

    public java.io.InputStream getStream(String key) {
      return (java.io.InputStream)streams.get(key);
    }

    public java.util.Iterator<String> getStreamKeys() {
      return streams.keySet().iterator();
    }

    public Enumeration getApplets() {
      Vector v = new Vector();
      // Applets add themselves to v in response to the broadcast.
      page.broadcastEvent("collect.applets", v);
      return v.elements();
    }

    /**
     * Prints the stack trace of an exception raised while handling an applet event.
     */
    protected void showAppletException(Throwable t) {
      t.printStackTrace();
    }

    // Classloader registry
    private static Hashtable classloaders = new Hashtable();
    
    /**
     * Flush the Classloader cache.
     */
    static synchronized void flushClassLoader(URL codebase) {
      // The next getClassLoader call for this codebase creates a fresh loader, so classes are
      // loaded again.
      classloaders.remove(codebase);
    }
    
    /**
     * Get a classloader from the classloader cache.
     */
    static synchronized AppletClassLoader getClassLoader(URL codebase) {
      // This is synchronized, so concurrent loads for one codebase get the same loader.
      AppletClassLoader c = (AppletClassLoader)classloaders.get(codebase);
      if (c == null) {
	c = new AppletClassLoader(codebase);
	classloaders.put(codebase, c);
      }
      return c;
    }

    public void showDocument(URL url) 
    {
	DocumentWindow docwin = page.getDocumentWindow();
	// Without a document window the request is ignored.
	if (docwin != null) 
	  {
	    docwin.push(url.toExternalForm());
	  }
    }

    
    public void showDocument(URL url, String target) 
    {
	DocumentWindow docwin = page.getDocumentWindow();
	if (docwin != null) 
    	  {
	    docwin.push(url.toExternalForm(), 0, target);
	  }
    }


    public void showStatus(String status) 
    {
	Debug.g.println(status);
	
	// The text travels as an ACTION_EVENT whose argument is "show.status". Without a page or
	// window, the text is only printed to the debug stream.
	Event evt = new Event(status, Event.ACTION_EVENT, "show.status");
	if (page != null) 
	  {
	    Component window = page.getWindow();
	    if (window != null) 
	      {
		window.postEvent(evt);
	      }
	  }
    }


    private String statusToString(int status) {
	// This covers event ids 0 to 8, not just the lifecycle states 0 to 5. Any other value gives
	// the INVALID marker.
	String str = "???INVALID???";
	
	switch(status) {
	case APPLET_DISPOSE: str = "DISPOSE"; break;
	case APPLET_LOAD: str = "LOAD"; break;
	case APPLET_INIT: str = "INIT"; break;
	case APPLET_START: str = "START"; break;
	case APPLET_STOP: str = "STOP"; break;
	case APPLET_DESTROY: str = "DESTROY"; break;
	case APPLET_SEND: str = "SEND"; break;
        case APPLET_RESIZED: str = "RESIZED"; break;
        case APPLET_LAYOUT: str = "LAYOUT"; break;
	} 
	return str;
    }

    private String statusString() {
	return "[status="+statusToString(status)+"]";
    }

    public void debugAppletInitHook(Applet applet) {
    }


}
