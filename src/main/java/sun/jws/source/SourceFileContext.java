/*
 * Plain holder for a file name, routing id, cursor and selection.
 */
package sun.jws.source;

public
class SourceFileContext {
    public int		routingId;
    public String	filename;
    public FilePos	cursor;
    public FilePos	startSel;
    public FilePos	endSel;
    public String	selection;
}
