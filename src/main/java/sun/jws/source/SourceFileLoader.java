/*
 * Entry points for loading a source by file name, HTML Document or SourceDoc, each taking a
 * controller, a cursor position and an ignoreCommands flag.
 */
package sun.jws.source;

import sun.jws.base.DocumentController;
import sun.jws.html.Document;

public abstract
interface SourceFileLoader {
    public abstract
    void launch(DocumentController controller, String name, boolean ignoreCommands, FilePos cursor);

    public abstract
    void launchDocument(DocumentController controller, Document doc, boolean ignoreCommands, FilePos cursor);

    public abstract
    void launch(DocumentController controller, SourceDoc sdoc, boolean ignoreCommands, FilePos cursor);
}
