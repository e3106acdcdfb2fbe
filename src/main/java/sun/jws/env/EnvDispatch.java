/*
 * Turns command strings into window actions: source editors, the startup assistant, VJLaunch,
 * help, and the main IDE, HTML editor and browser frames kept by the session. dispatch marks the
 * session busy on entry and clears it before returning. The default command works out a startup
 * mode and calls dispatch again with a concrete command. For the main frames, an existing frame is
 * reused and shown; otherwise a document controller is created and its frame is registered with
 * the session. showMainbrowser does the same for a document object instead of a URL.
 */
package sun.jws.env;

import java.awt.Frame;
import java.net.URL;

import sun.jpro.i18n.I18N;
import sun.jws.base.DocumentController;
import sun.jws.base.Globals;
import sun.jws.base.Session;
import sun.jws.base.VersionException;
import sun.jws.html.Document;
import sun.jws.source.SourceText;

/**
 *
 * Dispatches a window command string.
 */
public class EnvDispatch 
{
  /**
   *
   * Dispatch the given command.
   *
   * @param cmd command string
   */
  public static boolean dispatch(String cmd)
    throws sun.jws.base.VersionException
    {
      DocumentController dc = null;
      String urlStr = null;
      boolean status = false;

      Session.setBusy();
      /* A command may carry a URL after its first colon;
         in such case, extract the url portion of it. */
	int urlInd;
	// Text after the first colon becomes urlStr only when it is not empty:
	// "jws.showwin.mainbrowser:index.html" gives "index.html", while a command ending in the colon
	// leaves urlStr null.
	if ((urlInd = cmd.indexOf(':')) > -1
	    && (cmd.length() > urlInd + 1))
	     urlStr = cmd.substring(urlInd+1);
      
      if (cmd.startsWith("jws.showwin.pce:")) {
	  String prefix = "jws.showwin.pce:";

	  if (cmd.length() > prefix.length()) {
	      // Whatever follows the prefix is the file to open; with nothing after it, a new editor
	      // opens with null.
	      SourceText.openNewEditor(cmd.substring(prefix.length()));
	  } else {
	      SourceText.openNewEditor(null);
	  }

	  status = true;
      } else if (cmd.equals("jws.showwin.default")) {
	  String prod = Globals.getProductShortName();
	  // The default mode depends on the product short name, and the property <prod>.startupmode
	  // overrides it. The result of the recursive dispatch is returned directly, and a mode
	  // matching no case falls through to the end and returns false.
	  int defaultStartup = StartupAssistant.STARTUPMODE_STARTUPASSISTANT;

	  if (prod.equals("jsvj"))
	      defaultStartup = StartupAssistant.STARTUPMODE_VJ;
	  else if (prod.equals("studiopage"))
	      defaultStartup = StartupAssistant.STARTUPMODE_PAGEEDITOR;

	  switch (I18N.getInt(prod + ".startupmode", defaultStartup)) {
	      case StartupAssistant.STARTUPMODE_STARTUPASSISTANT:
		  return EnvDispatch.dispatch("jws.showwin.startupassistant");

	      case StartupAssistant.STARTUPMODE_IDE:
		  return EnvDispatch.dispatch("jws.showwin.mainide");

	      case StartupAssistant.STARTUPMODE_PAGEEDITOR:
		  return EnvDispatch.dispatch("jws.showwin.htmledit:");

	      case StartupAssistant.STARTUPMODE_VJ:
		  return EnvDispatch.dispatch("jws.showwin.vj:");

	      case StartupAssistant.STARTUPMODE_WEBBROWSER:
		  return EnvDispatch.dispatch("jws.showwin.mainbrowser:");
	  }
      } else if (cmd.equals("jws.showwin.startupassistant")) {
	  StartupAssistant.Show();
	  status = true;
      } else if (cmd.startsWith("jws.showwin.vj:")) {
	  String prefix = "jws.showwin.vj:";
	  String filename = null;

	  if (cmd.length() > prefix.length())
	      filename = cmd.substring(prefix.length());

	  VJLaunch.launch(filename);

	  status = true;
      } else if (cmd.equals("jws.showwin.startupassistant")) {
      } else {
	  BasicFrame f;

	  // Any command not matched above, including unknown ones, ends up here and is handled as a
	  // browser request unless it names the IDE, the HTML editor or one of the help commands.
	  if (cmd.equals("jws.showwin.mainide")) {
	      f = (BasicFrame)Session.getMainIDE();

	      if (f == null) {
		  if (SourceText.darkCursor != null) {
		      // Make sure Toolkit (thread) is initialized now, so we
		      // don't have to wait for it later.
		      SourceText.darkCursor.toString();
		  }
		  dc = Session.createIDEDocumentController();
	      }
	  } else if (cmd.startsWith("jws.showwin.htmledit:")) {
	      f = (BasicFrame)Session.getMainHTMLEditor();
	      if (f == null)
		  dc = Session.createDocumentEditController(urlStr);
	  } else {
	      // Help commands return at once and clear the busy state themselves, since they skip the
	      // common exit below.
	      if (cmd.equals("jws.showwin.jshelp")) {
		  status = Session.showHelp("helpframe.home.url");
		  Session.setNotBusy();
		  return status;
	      }
	      if (cmd.equals("jws.showwin.jwshelp")) {
		  status = Session.showHelp();
		  Session.setNotBusy();
		  return status;
	      }
	      f = (BasicFrame)Session.getMainBrowser();
	      if (f == null)
		  dc = Session.createDocumentController(urlStr);
	  }

	  status = true;

	  if (f == null && dc == null) {
	      // No frame and no controller: report it.
	      System.err.println(I18N.getMsg("sun.jws.env.EnvDispatch.Dispatch-co-__Frame__crea.0"));
	      Session.checkFrames();	// check if the session is fine.	
	      status = false;
	  } else if (f == null) {
	      // A new frame is taken from its controller and registered with the session so later
	      // calls reuse it; the IDE frame is not shown here.
	      f = (BasicFrame)dc.getSuperAppletContext().getFrame();
	      if (cmd.equals("jws.showwin.mainide")) {
		  Session.setMainIDE(f);
	      } else if (cmd.startsWith("jws.showwin.htmledit:")) {
		  Session.setMainHTMLEditor(f);
		  f.show();
	      } else {
		  Session.setMainBrowser(f);
		  f.show();
	      }
	      if (! cmd.equals("jws.showwin.mainide") && f instanceof HTMLFrame) {
		  ((HTMLFrame)f).pushInitialURL();
	      }
	  } else {
	      // An existing frame is shown, and if it is an HTMLFrame and the command carried a URL,
	      // that URL is pushed onto it.
	      f.show();
	      if (f instanceof HTMLFrame && urlStr != null)
		  ((HTMLFrame)f).push(urlStr);
	  }
	  // This IDE work runs on every IDE command, after the frame has been found or registered.
	  if (cmd.equals("jws.showwin.mainide")) {
	      IDEFrame ide = (IDEFrame)f; 

	      IDEFrame.fr.postCreation();
	      SourceText.updateMenuItems(ide);
	  }
      }

      Session.setNotBusy();
      return status;
    }

  public static void showMainbrowser(Document doc)
  {

    Session.setBusy();
    Frame f = (BasicFrame)Session.getMainBrowser();

    if (f == null) {
      DocumentController dc = Session.createDocumentController(doc);
      f = (BasicFrame)dc.getSuperAppletContext().getFrame();
      Session.setMainBrowser(f);
    }
    f.show();
    // A document with a URL is pushed by URL; otherwise the document object itself is set. Both
    // paths cast the main browser to HTMLFrame.
    URL        docURL = doc.getURL(false);
    if (docURL != null)
      ((HTMLFrame)f).push(docURL);
    else
      ((HTMLFrame)f).setDocument(doc);
    Session.setNotBusy();
  }
}
