/*
 * An applet that reads a table-of-contents text file and shows it as an expandable indented tree
 * of help pages. init builds the tree through getTOCFile and generateIndentedList, which share the
 * level array as a stack holding the latest item at each depth. In a ViewerFrame, init then
 * expands the tree to the most recent help page in the frame's history. Mouse moves show the
 * target URL in the status line and switch the cursor. Selecting a linked item opens its page in
 * the top-level window.
 */
package sun.jws.help;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ClientDataCallback;
import sun.jws.awt.ImageLoader;
import sun.jws.awt.IndentedList;
import sun.jws.awt.IndentedListCallback;
import sun.jws.awt.IndentedListItem;
import sun.jws.base.TOCInput;
import sun.jws.base.TOCParser;
import sun.jws.env.History;
import sun.jws.env.ViewerFrame;
import sun.jws.html.SuperApplet;

public
class TableofContents extends SuperApplet
  implements IndentedListCallback, ClientDataCallback {

    /**
     * Indexes into each parsed entry's fields: the label comes first and the document URL second.
     */
    static int LABEL = 0, DOCURL = 1;
    int ROOT = 0;
    /**
     * DEFLEVELS is the starting size of the level stack; nlevels is scratch space for the depth of
     * the entry being parsed.
     */
    int DEFLEVELS = 8, nlevels;
    protected static Color textColor = I18N.getColor("jws.help.toc.foreground");
    /**
     * level[d] holds the last item added as a child at depth d-1, so it is the parent for an entry
     * indented d; level[ROOT] is the list's root.
     */
    IndentedListItem[] level = null;
    IndentedList list = new IndentedList(this, 30, false);
    String HelpPath = null;
    Frame frame;
    /**
     * Remembers the cursor last requested, so a cursor event is posted only when it changes.
     */
    boolean usinghandcursor;

    public void init() {
	frame = getSuperAppletContext().getFrame();
	HelpPath = I18N.getNonLocalizedString("jws.help.toc.helppath");
	// The stack must exist and hold the root before generateIndentedList attaches entries to it.
	level = new IndentedListItem[DEFLEVELS];
	level[ROOT] = list.getRootItem();
	generateIndentedList();
	list.setBackground(I18N.getColor("jws.help.toc.background"));
	setLayout(new BorderLayout());
	setFont(list);
	add("Center", list);
	// Use the application's setDocMargins
	setDocMargins(4,0);

	// If called from the application, then expand the table of contents
	// to highlight the current page
	if (frame instanceof ViewerFrame) {
	    History history = ((ViewerFrame)frame).getHistory();
	    // History is scanned from the newest entry back, so the latest help page found in the tree
	    // is the one expanded; init returns after the first match.
	    for (int n=history.size(); --n >= 0; ) {
		String url = history.getEntry(n).getURLStr();
		if (url != null && url.startsWith(HelpPath)) {
		    // Only URLs under HelpPath are considered, and the remainder after the prefix is what
		    // the tree is searched for.
		    url = url.substring(HelpPath.length());
		    if (level[ROOT].find(url) != null) {
			expandToRoot(url);
			return;
		    }
		}
	    }
	}
    }

    // Increase or shrink the display if minimum size changes
    public void start() {
        docSizeUpdate(getDocSize());
	layout();
	list.layout();
    }

    public void destroy() {
    }

    public void setFont(IndentedList l) {
	String FontName = null;
	int FontSize = 0, FontStyle = 0;
	try {
	    String att = I18N.getMessage("jws.help.toc.fontsize");
	    // A missing message gives 12; if a NullPointerException is caught instead, the size stays
	    // 0 and a status message is shown.
	    FontSize = (att != null) ? Integer.valueOf(att).intValue() : 12;
	} catch (NullPointerException e) {
	    showStatus( I18N.getMsg(
		"sun.jws.help.TableofContents.TableofContents-co-__Una.0"));
	}

	FontName = I18N.getMessage("jws.help.toc.fontname", "Monospaced");
	// Unrecognised style names fall back to PLAIN; a missing entry also leaves PLAIN and shows a
	// status message.
	String att = I18N.getNonLocalizedString("jws.help.toc.fontstyle");
	if (att != null) {
	    if (att.equals("PLAIN"))
		FontStyle = Font.PLAIN;
	    else if (att.equals("BOLD"))
		FontStyle = Font.BOLD;
	    else if (att.equals("ITALIC"))
		FontStyle = Font.ITALIC;
	    else 
		FontStyle = Font.PLAIN;
	} else
	    showStatus( I18N.getMsg("sun.jws.help.TableofContents.TableofContents-co-__Una.1"));
	l.setFont(new Font(FontName, FontStyle, FontSize));
    }

    private String getTOCFile()
    {
	String	TOCInputBuffer = null;
	TOCInput	toc = null;
	URL	tocurl = null;

	try {
	    // On a malformed URL only a status message is shown, and tocurl stays null for the next
	    // step.
	    tocurl = I18N.getURL("jws.help.toc.tocfile");
	} catch(MalformedURLException e) {
	    showStatus( I18N.getMsg(
	    "sun.jws.help.TableofContents.TableofContents-co-__bad.2"));
	}
	try {
	    toc = new TOCInput(tocurl);
	} catch (IOException e) {
	    showStatus( I18N.fmtMsg(
		"sun.jws.help.TableofContents.Error__in__TOC{0}.fmt", e.toString()));
	    // A null result makes generateIndentedList build nothing, leaving only the root.
	    return null;
	}
	try {
	    TOCInputBuffer = toc.getBuffer();
	} catch( IOException e ) {
	    if( TOCInputBuffer == null )
	    showStatus( I18N.getMsg("sun.jws.help.TableofContents.No__TOC__File"));
	    }
	return TOCInputBuffer;
	}
	
    private void generateIndentedList()	{
	String TOCInputBuffer = getTOCFile();
	if( TOCInputBuffer == null ) return;
		TOCParser TOCParser = 
					new TOCParser( TOCInputBuffer, ";");
	Image compressedglyph = ImageLoader.getImage("jws.help.toc.closedbook");
	Image expandedglyph = ImageLoader.getImage("jws.help.toc.openbook");
	Image leafglyph = ImageLoader.getImage("jws.help.toc.page");

	while( TOCParser.nextEntry() )
		{
		// Depth is recounted from zero for every entry.
		nlevels = 0;
		String[] TOCFields = TOCParser.getFields();
		// An entry with fewer than two fields ends parsing of all remaining entries, not just this
		// one.
		if (TOCFields.length < 2) 
			break;
		// Entries whose URL begins with '*' are skipped.
		if( TOCFields[DOCURL].startsWith("*") ) {
			continue;
		}
		// Depth is the count of leading characters at or below a space in the label. For example,
		// the label "  Intro" gives nlevels 2.
		while ( (nlevels < TOCFields[LABEL].length()) &&
			(TOCFields[LABEL].charAt(nlevels) <= ' ') ) 
		    nlevels++;
		// The stack doubles until it holds the depth and the level below it, keeping the existing entries.
		while ( nlevels + 1 >= level.length ) {
		    IndentedListItem[] newLevel = 
					 new IndentedListItem[level.length * 2];
		    System.arraycopy(level, 0, newLevel, 0, level.length);
		    level = newLevel;
		}
		// If no item exists at this depth, the nearest shallower filled slot is used; level[ROOT]
		// is never null, so this stops. For example, after a single depth-0 entry, a label with
		// three leading spaces tries slot 3, then 2, then attaches to that entry in slot 1.
		while( level[nlevels] == null ) 
		    nlevels--;
		// Label and URL lose their indentation. The URL is passed twice, and getItemData later
		// returns it as a String.
		String title = TOCFields[LABEL].trim();
		String url = TOCFields[DOCURL].trim();
		IndentedListItem item
		    = new IndentedListItem(compressedglyph, expandedglyph,
					   leafglyph, title, url, url, this);
		// Entries with a real URL are drawn like links; an empty URL or "-" marks a heading with
		// no page.
		if (url.length() > 0 && !url.equals("-")) {
		    item.setTextColor(Color.blue);
		    item.setUnderLine(true);
		} else
		    item.setTextColor(textColor);

		IndentedListItem parent = level[nlevels];
		// The item goes one slot deeper than its parent, so an entry indented one more finds it as
		// parent. For example, depth-0 entries attach to the root in slot 0 and are stored in slot
		// 1.
		level[nlevels+1] = item;
		parent.addItem(item);
	    }
    }

    public boolean handleEvent(Event e) {
	if (e.id == Event.MOUSE_MOVE) {
	    IndentedListItem item = level[ROOT].locate(e.x, e.y);
	    String msg = null;
	    if (item != null) { // maybe found something...
		String url = (String)item.getItemData();
		// The link test matches the colouring above: empty or "-" means no page.
		if (url != null && url.length() > 0 && !url.equals("-")) {
		    msg = new StringBuffer().append(HelpPath)
			.append(url).toString();
		}
	    }
	    // A single space clears the status line when no link is under the mouse.
	    showStatus((msg == null) ? " " : msg);
	    boolean usehandcursor = (msg != null);
	    if (usehandcursor != usinghandcursor) {
		// The cursor change is requested with an action event whose argument names the cursor.
		postEvent(new Event(null, Event.ACTION_EVENT,
				    (!usehandcursor) ?
				    "normal.cursor" : "hand.cursor"));
		usinghandcursor = usehandcursor;
	    }
	    // Mouse moves are consumed here and never reach the superclass.
	    return true;
	} else
	    return super.handleEvent(e);
    }
		
    private void expandToRoot(String s) {
	// init calls this only after find has matched, so node is non-null.
	IndentedListItem node = level[ROOT].find(s);
	Object data = node.getItemData();
	if (data == null)
	    return;
	if (data instanceof String) { // either a string or NULL
	    try {
		// The URL is built only to check the entry; if it is malformed, a status message is shown
		// and the node is not selected.
		URL url = new URL(new StringBuffer().append(HelpPath)
				  .append((String)data).toString());
		// Clearing all selections first leaves this node as the only one selected.
		level[ROOT].deselectAll();
		node.select();
		expandParent(node);
	    } catch ( MalformedURLException e) {
		showStatus( I18N.getMsg(
		    "sun.jws.help.TableofContents.TableofContents-co-__bad.3"));
	    } catch ( IOException e) {
		showStatus( I18N.getMsg(
		    "sun.jws.help.TableofContents.Bad__Entry-co-__URL__Proba.4"));
	    }
	}
    }
    
    private void expandParent( IndentedListItem node )	{
	// Expands every ancestor up to the root, recursing until getParent returns null; the node
	// itself is not expanded.
	node = (IndentedListItem) node.getParent();
	if( node == null ) return;
	node.expand();
	expandParent( node );
	}
    
    /**
     * The remaining IndentedListCallback methods take no action.
     */
    public void expandItem(Event evt, IndentedList list, IndentedListItem node) {
    }
    public void deselectItem(Event e, IndentedList i, IndentedListItem j) {
    }
    public void selectItem(Event evt, IndentedList lw, IndentedListItem node) {
	if( lw == null || node == null ) return;
	String data = (String)node.getItemData();
	if (data == null || data.length() <= 0 || data.equals("-")) 
	    return;
	// The normal cursor is requested before the page is opened.
	postEvent(new Event(null, Event.ACTION_EVENT, "normal.cursor"));
	try {
	    URL url = new URL(new StringBuffer().append(HelpPath)
					    .append(data).toString());
	    // Open page in top-level
	    getSuperAppletContext().showDocument(url, "_top");
	} catch ( MalformedURLException e) {
	    showStatus( I18N.getMsg(
		"sun.jws.help.TableofContents.TableofContents-co-__bad.5"));
	} catch ( IOException e) {
	    showStatus( I18N.getMsg(
		"sun.jws.help.TableofContents.Bad__Entry-co-__URL__Proba.6"));
	}
    }
    public void dropOn(Event evt, IndentedList list,
		       IndentedListItem source, IndentedListItem target) {
    }
    /**
     * No client data is stored, and loading always returns null.
     */
    public void saveClientData(DataOutputStream s, Object clientData) 
	throws IOException {
    }
    public Object loadClientData(DataInputStream s) throws IOException {
	return null;
    }
}
