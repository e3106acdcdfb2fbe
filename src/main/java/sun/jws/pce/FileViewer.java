/*
 * Marker interface for file-document viewers, adding nothing to SourceDocViewer.
 */
package sun.jws.pce;

import sun.jws.source.SourceDocViewer;

public interface FileViewer extends SourceDocViewer { }
