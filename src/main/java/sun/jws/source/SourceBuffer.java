/*
 * Abstract text store behind a SourceDoc, with tab size, margins and pixel sizes as public
 * settings; subclasses supply change tracking, mark management and file inclusion.
 */
package sun.jws.source;

import java.io.IOException;

public abstract class SourceBuffer {

  public int tabSize = 8;  // tab size

  public int leftMargin = 0; // left-margin default
  public int topMargin = 0;

  public int hpixel;
  public int vpixel;

  public SourceDoc srcDoc = null;

    public abstract boolean canChange();
    public abstract boolean hasChanged();
    public abstract int manageMark(EditorMark mark);
    public abstract int unmanageMark(EditorMark mark);
    public abstract int includeFile(String filename) throws IOException;
    public abstract void clearChanged();
    public abstract void setChanged();

    /**
     * Passes the flag on to the attached document, and does nothing when no document is set.
     */
    public void shouldNotifyViewers(boolean flag) {
	if (srcDoc != null)
	    srcDoc.shouldNotifyViewers(flag);
    }
}
