package sun.jws.source;

import sun.jws.awt.UserFrame;
import sun.jws.base.DocumentController;
import sun.jws.html.Document;

/**
   A SourceEditor is a graphical interface which provides a view on a 
   sourcefile. There may be many editors open and viewing the
   same sourcefile.
 */
public abstract class SourceEditor {

  protected SourceEditor next; // form linked list of duplicate views

  // next editor previously edited by
  protected SourceEditor nextEditedBy;

  // set when other views are using this document
 protected boolean useMe;

  protected SourceFile current;

    public abstract void addButton(EditorButton e);
    public abstract void gotoLocation(int line, int offset);
    public abstract void gotoLocation(EditorMark m);

    public abstract boolean save();
    public abstract void anotherSetUseMe();
    public abstract void front();
    public abstract void load(String url, boolean generated);
    public abstract void loadDocument(DocumentController owner, Document doc);
    public abstract boolean hasChanges();
    public abstract void forceClose();

    /**
     * Zeroes both update stamps and detaches the document from the current file; does nothing when
     * there is no current file.
     */
    public void resetDoc() {
	if (current != null) {
	    current.physicalLastUpdated = 0;
	    current.logicalLastUpdated = 0;
	    current.srcDoc = null;
	}
    }

    /**
     * True only when the document has two or more observers; false when there is no current file
     * or document.
     */
    public boolean hasBrothers() {
        if (current != null && current.srcDoc != null)
	    if (current.srcDoc.countObservers()<=1)
		return false;
	    else
		return true;

	else
	    return false;
    }

    public void setNextEditedBy(SourceEditor n) {
	nextEditedBy = n;
    }

    public SourceEditor getNextEditedBy() {
	return nextEditedBy;
    }

    public abstract void disconnect();

    public abstract void updateButton(EditorButton e);
    public abstract void reuseClearChanged();
    public abstract UserFrame getPCEFrame();
    public abstract void setFooter(String s);
    public abstract void saveCoordinates();
    public abstract String getFileName();
    public abstract SourceDoc getSourceDoc();
    public abstract void reloadProperties();
    public abstract void rescanComments();
    public abstract void updateCMStatus();
    public abstract void setEnableAction(String action,boolean enabled);
    public abstract int getCurrentLine();
    public abstract int getCurrentCol();
    public abstract String getSelectionString();
}
