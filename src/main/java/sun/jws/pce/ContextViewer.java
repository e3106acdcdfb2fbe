/*
 * Marker interface for context-document viewers, adding nothing to FileViewer.
 */
package sun.jws.pce;

public interface ContextViewer extends FileViewer {
}
