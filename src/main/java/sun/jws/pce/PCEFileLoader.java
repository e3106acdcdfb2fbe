/*
 * Each launch method opens a new PCEFrame for a file name, a SourceDoc or an HTML Document,
 * passing the controller, the reuse flag and the cursor position through unchanged, and no method
 * here touches the static fields.
 */
package sun.jws.pce;

import sun.jws.base.DocumentController;
import sun.jws.html.Document;
import sun.jws.source.FilePos;
import sun.jws.source.SourceDoc;
import sun.jws.source.SourceFileLoader;

/** Opens source files and documents in a new PCE frame. */
public class PCEFileLoader implements SourceFileLoader {

    /**
     * These are static, so one value of each is shared by every user of this class.
     */
    public static String searchString;
    public static String replaceString;
    public static int	 lastOperation;
    public static SearchPattern sPattern;

    void debug_println(Object obj) {
    }

    public void launch(DocumentController controller, String filename, boolean useMe, FilePos cursor)
    {
        new PCEFrame(controller, filename, useMe, cursor);
    }

    public void launch(DocumentController controller, SourceDoc srcDoc, boolean useMe, FilePos cursor)
    {
        new PCEFrame(controller, srcDoc, useMe, cursor);
    }

    public void launchDocument(DocumentController dc, Document d,
	boolean useMe, FilePos cursor) {
	new PCEFrame(dc, d, useMe, cursor);
    }
}
