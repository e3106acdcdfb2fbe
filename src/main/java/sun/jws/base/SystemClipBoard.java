/*
 * Reads and writes plain text on the system clipboard that it gets from its Frame's toolkit, and
 * passes itself as ClipboardOwner when setting contents.
 */
package sun.jws.base;

import java.awt.Frame;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class SystemClipBoard extends Frame implements ClipboardOwner {

    static String	safecopy;

    Clipboard		clipboard;

    public SystemClipBoard() {
      super();
      clipboard = getToolkit().getSystemClipboard();
    }

    public String getSystem() {
      Transferable contents;
      String data = null;
      contents = clipboard.getContents(this);
      if (contents != null) {
        try {
           data = (String) contents.getTransferData(DataFlavor.stringFlavor);
        } catch (Exception e) {
           // Any failure to get string data, including contents that are not text, beeps and
           // returns null.
           getToolkit().beep();
        }
      }
      return data;
    }

    public void putSystem(String s) {
      if (s == null)
	return;
      // The last string put is also kept in the static safecopy, shared by every instance.
      safecopy = s;
      clipboard.setContents(new StringSelection(safecopy), this);
    }

    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }
}
