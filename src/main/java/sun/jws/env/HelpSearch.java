/*
 * Searches the help index for a pattern and shows the matches as an HTML page in the help frame's
 * viewport. The constructor builds the SearchThread and records whether that worked. search()
 * checks that flag and the pattern, then runs the thread, which hands its results back through
 * returnDocs. returnDocs builds the page, shows it, switches the frame's stop item to its
 * searching label, adds one link per match, and ends with done(), which disables the stop item
 * again.
 */
package sun.jws.env;

import java.net.URL;
import java.util.Enumeration;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.WarningDialog;
import sun.jws.helpsearch.Doc;
import sun.jws.helpsearch.SearchReturn;
import sun.jws.helpsearch.SearchThread;
import sun.jws.html.A_View;
import sun.jws.html.Document;
import sun.jws.html.PutTagContext;
import sun.jws.html.Tag;
import sun.jws.html.Text;
import sun.jws.util.TagProperties;

/*
 * Runs a search over the help index and shows the matches
 * as an HTML page in the help frame.
 */
class HelpSearch implements SearchReturn {
    HelpFrame helpFrame;
    Document document = null;
    /**
     * The list tag currently open for link output, or null; startTag and endDlTag keep at most one
     * open at a time.
     */
    Tag 	   dlTag = null;
    String 	   pattern;
    /**
     * False when the URL or SearchThread could not be built, which makes search() return false
     * without doing anything.
     */
    boolean	   valid;

    SearchThread searchThread;
	
    public HelpSearch(HelpFrame parent, String pattern) {
	helpFrame = parent;
	this.pattern = pattern;
	try {
	    URL url = new URL("jdoc:/lib/html/help/");
	    searchThread = new SearchThread(this,"JavaHelpIndex",url,this.pattern,100);
	}
	catch (Exception e) {
		// After this failure searchThread stays null, so isAlive reports false and setPattern
		// skips forwarding the pattern.
		valid = false;
		WarningDialog.show(helpFrame,I18N.getMsg("sun.jws.env.HelpFrame.Search__DB__missing"));
	    return;
	}
	valid = true;
    }

    public boolean isAlive() {
	// return whether there is a search in progress
	if (searchThread==null) return false;
	return searchThread.isAlive();
    }
        
    public void setPattern(String pattern) {
	this.pattern = pattern;
	if (searchThread != null) {
	    searchThread.setParams(pattern);
	}
    }

    public void done() {
	// turn off stop button
	helpFrame.stopItem.disable();
	helpFrame.stopItem.setLabel(helpFrame.stopLoadingLabel);
	
	if (searchThread.isAlive())
	  searchThread.stop();
    }
	
    public boolean search() {
	// do the search
	if (!valid) return false;

	// An empty pattern shows an error dialog but still returns true; only an invalid search
	// returns false.
	if (pattern.length() == 0) {
	    ErrorDialog.show(helpFrame,
			     I18N.getMsg("sun.jws.env.HelpFrame.You__must__enter__a__str.1"));
	    return true;
	}

	searchThread.run();
	return true;
    }

    public void returnDocs(Enumeration docEnum) {
	// when the search gets done
	TagProperties atts = new TagProperties();

	String titleStr = I18N.fmtMsg("sun.jws.env.HelpFrame.FMT.1.1",I18N.getMessage("helpframe.searchfor.text"),pattern);
	
 	atts.put("BGCOLOR","#ffffff");
 	document = new Document();
 	PutTagContext context = new PutTagContext(document,0,true);
 	Tag htmlTag = Tag.createTag("HTML");
 	context.putTag(htmlTag);
 	Tag headTag = Tag.createTag("HEAD");
 	context.putTag(headTag);
 	Tag titleTag = Tag.createTag("TITLE");
 	context.putTag(titleTag);
 	context.putTag(new Text(titleStr));
 	headTag.closeTag();
 	Tag bodyTag = Tag.createTag("BODY",atts);
 	context.putTag(bodyTag);
	writeStr(context,titleStr,"H2");
 	
	// The page is shown before any results are added, and each makeHREF commits its link, so
	// matches appear one by one.
	helpFrame.viewport.setDocument(document);
	    
	helpFrame.stopItem.setLabel(helpFrame.stopSearchingLabel);
	helpFrame.stopItem.enable();

	// Output pre tag
	context.putTag(Tag.createTag("PRE"));
	if (docEnum.hasMoreElements()) {
	    // Output dl tag
	    startTag(context,"DL");
	    while (docEnum.hasMoreElements()) {
		Doc doc = (Doc)docEnum.nextElement();
		makeHREF(context,doc.getURLString(),doc.getTitle(),pattern);
	    }
	}
	else {
		endDlTag();
		endDlTag();
		
		// No matches found
		writeStr(context,I18N.getMsg("sun.jws.env.HelpFrame.No__matches__found"),"H3");
	}
	document.commitChanges();
	done();
    }



    /**
     * Closes any list still open before opening the new one, so dlTag always refers to the most
     * recent list.
     */
    void startTag(PutTagContext context, String tagstr) {
	endDlTag();
	context.putTag(dlTag = Tag.createTag(tagstr));
    }
	
    void endDlTag() {
	if (dlTag != null) {
	    dlTag.addEndTag();
	    dlTag = null;
	}
    }

    /**
     * Wraps s in one element: the opening tag, the text, then the end tag, as with H2 around the
     * search title.
     */
    void writeStr(PutTagContext context, String s, String tagname) {
	  Tag tag;

	  context.putTag(tag = Tag.createTag(tagname));
	  context.putTag(new Text(s));
	  tag.addEndTag();
      }

    public void makeHREF(PutTagContext context, String fullname, String title,
      String pattern) {
        // Put a doc node in our doc tag tree
        Tag nextTag;

        String url = fullname;

        nextTag = Tag.createTag("DD");
        context.putTag(nextTag);

	new A_View(new StringBuffer().append(url).append("?").append(searchThread.getParams()).toString());
	TagProperties atts = new TagProperties();
	// Each link is the match's URL, a question mark, then whatever the thread's getParams returns;
	// with url a.html and params x it becomes a.html?x.
	atts.put("HREF",new StringBuffer("").append(url).append("?").append(searchThread.getParams()).toString());
	context.putTag(nextTag = Tag.createTag("A",atts));
	context.putTag(new Text(title));
	nextTag.addEndTag();

	document.commitChanges();
    }
}
