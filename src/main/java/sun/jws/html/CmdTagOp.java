/*
 * Base for tag commands: getUndoState only logs an error and returns null, so atomic use gets no
 * undo state.
 */
package sun.jws.html;

abstract class CmdTagOp extends Cmd {

public CmdTagOp(Document doc, boolean atomic)
{
	super(doc, atomic);
}

protected UndoState getUndoState()
{
	Debug.g.println("************************************************************");
	Debug.g.println("* BAD PROGRAMMER: NO DONUT!!!                              *");
	Debug.g.println("*    Attempt to use CmdTagOp with atomic==true.  NOT COOL! *");
	Debug.g.println("************************************************************");
	return null;
}

} // CmdTagOp
