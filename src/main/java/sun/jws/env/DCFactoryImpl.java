/*
 * Creates document controllers, each a DocumentControllerImpl whose frame field is set to a newly
 * built window: an IDE frame, a browser frame from a URL or an html Document, an HTML editor
 * frame, or a frame for the debuggee. It also builds a help browser frame.
 */
package sun.jws.env;

import java.awt.Frame;

import sun.jws.base.DCFactory;
import sun.jws.base.DocumentController;
import sun.jws.base.Globals;
import sun.jws.html.Document;

/**
 *  Class to implement factory methods for document controllers.
 
 */
public
class DCFactoryImpl extends DCFactory {

   public DocumentController  createIDEDocumentController () {

      DocumentControllerImpl dc = new DocumentControllerImpl();
      IDEFrame ide =  new IDEFrame(dc);
      // Set before forwardRefs is called below, so that call receives a controller with its frame
      // in place.
      dc.frame = ide;

      //Fix the field in the IDEFrame
      IDEFrame.fr.forwardRefs(dc);

      return dc;
   }

    public DocumentController createDocumentController(String initialURL){
	DocumentControllerImpl dc = new DocumentControllerImpl();
	dc.frame = new BrowserFrame(dc, initialURL);
	return dc;
    }

    public DocumentController createDocumentController(Object o){
	DocumentControllerImpl dc = new DocumentControllerImpl();
	// The argument must be a sun.jws.html.Document, or the cast fails.
	dc.frame = new BrowserFrame(dc, (Document)o);
	return dc;
    }

    public DocumentController createDocumentEditController(String initialURL){
	// Returns null when no HTML editor is available, so callers must handle null.
	if (! Globals.HTMLEditorAvailable()) {
	    return null;
	}
	DocumentControllerImpl dc = new DocumentControllerImpl();
	dc.frame = new EditorFrame(dc, initialURL);
	return dc;
    }

    public DocumentController createDebugeeDocumentController(String initialURL) {
	DocumentControllerImpl dc = new DocumentControllerImpl();
	// Unlike the other frames, this one is not given the controller.
	dc.frame = new DebugeeBrowserFrame(initialURL);
	return dc;
    }

    public Frame createHelpBrowser() {
	return new HelpFrame();
    }
}
