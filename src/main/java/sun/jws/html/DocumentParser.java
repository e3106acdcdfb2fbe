package sun.jws.html;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import sun.io.MalformedInputException;
import sun.jpro.i18n.I18N;
import sun.jws.util.HTMLParser;
import sun.jws.util.InvalidTreeException;
import sun.jws.util.TagProperties;

/**
 * Subclass of HTMLParser which builds the tag tree of a Document
 * on its own parsing thread.
 *
 * @see Document
 */
class DocumentParser extends HTMLParser implements Runnable {
  private Document	target	= null;
  private Object	synchObj;
  private DocumentSource sourceObject = null;
  private Tag		last	= null;
  private PutTagContext	context	= null;
  private URL		url	= null;
  private boolean       encodingError;  // Set when the input could not be decoded

  private Thread        parseThread = null;  // Thread doing the parse work
  
  int			tagPutCount;
  boolean		stopParsing;
  String		encoding;
  int			fontCount;	// Nesting level of BIG/SMALL requests

  /**
   * The constructor starts the parse thread at once, so init() must have set synchObj and target
   * before the synchronized block runs.
   */
  DocumentParser(Document doc, DocumentSource src) {
    // No input is set because the source is opened on the parse thread; doParse() calls
    // setInput(). JDK 17 refuses a null Reader, so an empty one is given and dropped.
    super(new java.io.StringReader(""));
    source = null;	// Input is set later in doParse()
    init(doc);
    sourceObject = src;
    
    // Start the source parsing thread
    synchronized (synchObj) {
      parseThread = new Thread(this);
      // Priority 4 keeps parsing below the normal priority of 5, leaving the UI thread ahead of
      // it.
      parseThread.setPriority(4);
      parseThread.start();
    }
  }

  private void init(Document doc) {
    target = doc;
    synchObj = doc.getSynchObj();
    last = doc.getEnd();
    context = new PutTagContext(last, 1, true);
  }
  
  public void run() {
    DocumentSource newSource = null;
    
    /* Loop until doParse returns null; each non-null result is an
     * error page source that gets parsed next.
     */
    while((newSource = doParse()) != null)
      sourceObject = newSource;

    // The parser thread is exiting. Clean house
    synchronized (synchObj) {
      // stopNow(true) clears parseThread and then calls stop() on the current thread, so nothing
      // may follow it in run().
      stopNow(true);
    }    
  }

/**
 * Parse this document. May be called multiple times until it returns
 * null, indicating that this thread should die. A non-null return value
 * becomes the sourceObject from which the next parse is done.
 *
 * @return a new DocumentSource to load, or null, in which case the parse loop
 *	   exits
 */    
  protected DocumentSource doParse() {
    // Disposition errors at this level
    DocumentSource	errorSource = null;
    String		errorDesc = null;
    String		errorParam = null;
    String		errorHTML = null;
    
    // The encoding is fetched once and kept, so an error page reuses the encoding of the first
    // attempt.
    if (encoding == null) {
      encoding = target.getEncoding();
    }
      
    target.parseStarted();
    if (sourceObject != null) {
      
      // url keeps the first source's URL, so an error page parsed later still reports the host or
      // file of the original request.
      if (url == null) {
        url = sourceObject.getURL();
      }
      
      if (url != null) {
        String protocol = url.getProtocol();
        boolean isDocOrFile = (protocol.equals("jdoc") || protocol.equals("file"));
        // jdoc and file sources are local, so their text is not cached; every other protocol is.
        setShouldCacheSource(!isDocOrFile);
      }

      try {
        Reader reader = sourceObject.openDocumentSource(encoding);
        setInput(reader);
        // After an encoding failure the error page is parsed, but the document keeps its previous
        // URL rather than taking the error source's.
        if (!encodingError)
          target.setURL(sourceObject.getURL()); // Success!
      } catch (UnknownServiceException use) {
        errorDesc = I18N.getMsg("sun.jws.html.DocumentParser.Unknown__service");
        // url is null if the source had no URL, and this line then throws NullPointerException;
        // getProtocol() itself never returns null.
        errorParam = url.getProtocol();
        if (errorParam == null)
          errorParam = "<unknown>";
      } catch (UnknownHostException uhe) {
        errorDesc = I18N.getMsg("sun.jws.html.DocumentParser.Unknown__host");
        errorParam = url.getHost();
        // With no host the description changes but errorParam stays null, so the page shows only
        // the description.
        if (errorParam == null)
          errorDesc = I18N.getMsg("sun.jws.html.DocumentParser.No__host");
      } catch (FileNotFoundException fnfe) {
        errorDesc = I18N.getMsg("sun.jws.html.DocumentParser.File__not__found");
        if (url != null)
          errorParam = url.getFile();
      } catch (MalformedURLException mue) {
        errorDesc = I18N.getMsg("sun.jws.html.DocumentParser.Malformed__URL");
      } catch (IOException ioe) {
        errorDesc = I18N.getMsg("sun.jws.html.DocumentParser.IO__Exception");
        errorParam = ioe.toString();
      }
      // The error page shows the description and, if present, ":<br>" and the parameter, e.g.
      // "Unknown host:<br>example.com".
      if (errorHTML == null && errorDesc != null) {
        errorHTML = (new StringBuffer()).append("<html><body><h1>")
                                        .append(errorDesc)
                                        .append(errorParam != null ? (":<br>" + errorParam):"")
                                        .append("</h1></body></html>")
                                        .toString();
      }
      if (errorHTML != null) {
        errorSource = new StringDocumentSource(errorHTML, url);
      }
    }

    // source is the inherited input; if openDocumentSource failed, parse() is skipped and only the
    // error page is returned.
    if (source != null) {
      try {
        parse();
      } catch (MalformedInputException mie) {
        // The flag stops the error page parsed next from replacing the document URL.
        encodingError = true;
        errorDesc = I18N.getMsg("sun.jws.html.DocumentParser.Encoding__Exception");
        errorParam = I18N.getMsg("sun.jws.html.DocumentParser.Read__Error");
        // errorHTML is always null at this point, so the encoding error page is always built.
        if (errorHTML == null) {
          errorHTML = (new StringBuffer()).append("<html><body><h1>")
                                          .append(errorDesc)
                                          .append("</h1><hr></hr>")
                                          .append(errorParam)
                                          .append("<h4></h4></body></html>")
                                          .toString();
        }
        if (errorHTML != null) {
          errorSource = new StringDocumentSource(errorHTML);
        }
      } catch (IOException ioe) {
      } 
    }
    try {
      // The tree is committed even after errors, so partial content is shown; it is made canonical
      // (which closes its tags) only when no error page is still to go in.
      if (errorSource == null)
        target.getDocument().canonify();	/* Just in case */
    } catch (InvalidTreeException ite) {
    }
    target.commitChanges(false);

    return errorSource;
  }	// doParse()
  
  public String toString() {
    return (new StringBuffer("DocumentParser[target=")).append(target)
						       .append("]")
						       .toString();
  }
  
/**
 * Tell the parsing engine to stop.
 */
  protected void stop() {
    synchronized (synchObj) {
      if (parseThread != null) {
	// A null target means stopNow already ran; parseThread is then normally null as well.
	if (target != null)
	  stopNow(false);	// not done
	else
	  stopNow(true);	// done
      }
    }
  }
  
/**
 * Clean up going away.  Any uncommitted changes are committed.
 *
 * @param documentComplete true to indicate that the document is complete.
 *	  If it is false then the parsing is still in progress in the sense
 *	  that more of the document is likely to come available.
 * @see Document#commitChanges
 */  
  private void stopNow(boolean documentComplete) {
    Thread theParser = null;
    
    try {
      // stopNow is called with synchObj held in both callers, so the tree work here runs under the
      // lock.
      target.canonify();	/* Just in case */
    } catch (InvalidTreeException ite) {
    }
    target.commitChanges(false);
    target.parseDone(documentComplete);
    synchronized (synchObj) {
      theParser = parseThread;
      parseThread = null;
      // Clearing last makes flush, comment, errorString and tag drop further input from a parser
      // that is still running.
      target = null;
      last = null;
      context = null;
    }
    
    if (theParser != null) {
      // Thread.stop is called after the fields are cleared; when the caller is the parse thread
      // itself, it ends here.
      theParser.stop();
      theParser = null;
    }
  }

/**
 * Add a run of text to the document, unless it is a lone newline or
 * whitespace outside of a PRE element.
 *
 * @param buf the character buffer
 * @param offset start of the text in buf
 * @param length number of characters
 */  
  public void flush(char[] buf, int offset, int length) {
    // Don't put in lone newlines
    synchronized (synchObj) {
      // A lone CR or LF is dropped; whitespace-only text is kept only directly after a PRE tag.
      if (length != 1 || (buf[offset] != '\n' && buf[offset] != '\r')) {
	Text t = new Text(buf, offset, length);
	if (last != null &&
	    (!t.justWhiteSpace ||
	     (t.justWhiteSpace && last.name.equalsIgnoreCase("PRE"))) &&
	    context.putTag(t)) {
	  last = t;
	}
      }
    }
  }
/**
 * Add in comment tag.
 *
 * @param s the comment to insert
 */
  public void comment(String s) {
    synchronized (synchObj) {
      if (last != null) {
	Tag newTag = new Comment(s);
	if (context.putTag(newTag))
	  last = newTag;
      }
    }
  }

  public void tag(String name, TagProperties attributes, boolean endTag) {
    synchronized (synchObj) {
      // An end tag with last null goes here too, so closeTag is never called on null.
      if (!endTag || last == null) {
	/* <BIG> and <SMALL> are emulated with <FONT SIZE=...>. fontCount
         * tracks the nesting so that only FONT tags that were actually
         * opened get closed again.
         */
	Tag newTag = null;
	if (name.equals("BIG")) {
	  // BIG raises fontCount; only levels up to +3 create a FONT tag. A fourth nested BIG still
	  // counts but adds no tag.
	  if (++fontCount <= 3) {
	    int fontSize = fontCount;	// Make a copy
	    attributes = new TagProperties();
	    // fontSize is at least 1 here, so the size always gets a leading "+", e.g. "+2".
	    if (fontSize < 0)
	      attributes.put("SIZE", Integer.toString(fontSize));
	    else
	      attributes.put("SIZE", "+"+Integer.toString(fontSize));
	    newTag = Tag.createTag("FONT", attributes);
	  }
	} else if (name.equals("SMALL")) {
	  // SMALL lowers fontCount; from BIG depth 1, one SMALL gives 0 and SIZE "+0"; below -3 no tag
	  // is made.
	  if (--fontCount >= -3) {
	    int fontSize = fontCount;	// Make a copy
	    attributes = new TagProperties();
	    if (fontSize < 0)
	      attributes.put("SIZE", Integer.toString(fontSize));
	    else
	      attributes.put("SIZE", "+"+Integer.toString(fontSize));
	    newTag = Tag.createTag("FONT", attributes);
	  }
	} else
	  newTag = Tag.createTag(name, attributes);
	if (last != null && newTag != null && context.putTag(newTag))
	  last = newTag;
      } else {
	/* Close the FONT tags that stand in for <BIG> and <SMALL>,
         * keeping fontCount in step with the opening side.
         */
	if (name.equals("BIG")) {
	  // The check is on the count before decrement, matching the count after increment at open
	  // time, so a BIG past +3 closes nothing.
	  if (fontCount <= 3)
	    last = last.closeTag("FONT");
	  fontCount--;
	} else if (name.equals("SMALL")) {
	  // fontCount here is the value set when the matching SMALL opened, so only tags that were
	  // created are closed.
	  if (fontCount >= -3)
	    last = last.closeTag("FONT");
	  fontCount++;
	} else
	  last = last.closeTag(name);
      }
      
      // Commit changes periodically, but only when an end tag is seen.
      if (++tagPutCount > 100 && endTag) {
	tagPutCount = 0;
	target.commitChanges(false);
      }
    }	// synchObj
  }  // tag()

 /**
  * Get the value of a given attribute from the document.
  *
  * @param s an attribute for which a value should be retrieved
  * @return the corresponding attribute value, or null if it doesn't exist
  */
  public String documentAttribute(String s) {
    synchronized (synchObj) {
      // target is null after stopNow, so this call fails once parsing has stopped.
      TagProperties props = target.getDocument().attributes;
      if (props != null) {
	return (String)props.get(s);
      }
    }
    return null;
  }

/**
 * Handle an error string.
 *
 * @param s the error string
 */
  public void errorString(String s) {
    synchronized (synchObj) {
      if (last != null) {
	Tag newTag = new ErrorTag(s);
	if (context.putTag(newTag))
	  last = newTag;
      }
    }
  }

}
