/*
 * Decides which explorables a browser shows from a pattern string such as "*.java *.html".
 * setExtensions splits the pattern on spaces and tabs into name suffixes, strips a leading "*"
 * from each and folds them to lower case when ExplorablePanel.caseSensitive is false; a bare "*"
 * or "*.*" token instead turns on accept-all. accept then checks, in order, the dot-name rule,
 * accept-all, expandability and the suffixes.
 */
package sun.jws.awt;

import java.util.StringTokenizer;
import java.util.Vector;

import sun.jws.explore.Explorable;

public 
class ExplorableDialogFilter 
    implements ExplorablePanelFilter {

    private	String extensions;
    private	String extensionAry[];		// All the extensions to 
						// filter for.
    private	boolean acceptAll;		// Ignores extensions
    private static final String DEFAULT_FILTER = "*";
    /**
     * The usual all-files pattern; like "*", it accepts everything.
     */
    private static final String DOT_FILTER = "*.*";
    private static String name;

    /**
     * False unless setShowHiddenFiles(true) is called, so new filters hide names starting with a
     * dot.
     */
    private boolean acceptHiddenFiles;

    public ExplorableDialogFilter() {
	// 
	// Set the default extensions.
	//
	setExtensions(DEFAULT_FILTER);
    }

    public ExplorableDialogFilter(String extensions) {
	if (extensions == null) {
	    extensions = DEFAULT_FILTER;
	}
	setExtensions(extensions);
    }

    public String getExtensions() {
	// Returns the pattern as given, not the parsed suffixes.
	return new String(extensions);
    }

    public void setShowHiddenFiles(boolean state) {
	acceptHiddenFiles = state;
    }

    public boolean getShowHiddenFiles()  {
	return acceptHiddenFiles;
    }

    public void setExtensions(String extensions) {
	if (extensions == null) {
	    extensions = DEFAULT_FILTER;
	} 

	this.extensions = extensions;
	// Reset because setExtensions can be called again on the same filter.
	acceptAll = false;
    
	Vector extensionVec = new Vector();
	StringTokenizer st = new StringTokenizer(extensions, " \t");
	String nextExtension;
	while (st.hasMoreTokens()) {
	    nextExtension = st.nextToken();
	    if (DEFAULT_FILTER.equals(nextExtension)) {
		acceptAll = true;
		continue;
	    }
	    if (DOT_FILTER.equals(nextExtension)) {
		acceptAll = true;
		continue;
	    }
	    // Strip off leading '*'
	    if (nextExtension.startsWith("*")) {
		// "*.java" is stored as ".java"; a token without a star is kept whole, so "gif" matches
		// any name ending in those letters.
		extensionVec.addElement(nextExtension.substring(1));
	    } else {
		extensionVec.addElement(new String(nextExtension));
	    }
	}
	int length = extensionVec.size();
	extensionAry = new String[length];
	for (int i = 0; i < length; i++) {
	    String ext = (String)extensionVec.elementAt(i);
	    if (!ExplorablePanel.caseSensitive) {
		ext = ext.toLowerCase();
	    }
	    extensionAry[i] = ext;
	}
    }


    public boolean accept(Explorable explorable) {
	String name = explorable.getName(false);
	// The dot-name rule comes first, so even an accept-all pattern hides such names.
	if (!acceptHiddenFiles) {
	    if (name.startsWith("."))
		return false;
	}	    
	if (acceptAll) {
	    return true;
	}
        // Only filter files, so accept directories regardless.
	if (explorable.canExpand()) {
	    return true;
	}
	// With an empty pattern the array is empty, so only expandable items pass.
	for (int i = 0; i < extensionAry.length; i++) {
	    if (!ExplorablePanel.caseSensitive) {
		name = name.toLowerCase();
	    }
	    if (name.endsWith(extensionAry[i])) {
		return true;
	    }
	}
	return false;
    }
}
