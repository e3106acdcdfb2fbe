package sun.jws.html;

import java.util.Vector;

/**
 * Deletes the cells of a table column; a CmdTagDelete is run
 * for each TagView in the given column.
 */

class CmdPageDeleteTableColumn extends CmdPageOp {

  Vector cmdTagDeleteVector = new Vector();

  public CmdPageDeleteTableColumn(Page page, Vector tableColumn, 
				  boolean doAtomic) {

    super(page, doAtomic);
    // Each delete is built non-atomic up front, so the whole column undoes and commits as this one
    // command.
    for (int i=0; i<tableColumn.size(); i++ ) {
  	TagView tv = (TagView)tableColumn.elementAt(i);
	CmdTagDelete cmdTagDelete = new CmdTagDelete(page, tv, false);
	cmdTagDeleteVector.addElement(cmdTagDelete);
    }

  }

  protected void performCommand() {
    for (int i=0; i<cmdTagDeleteVector.size(); i++ ) {
      Cmd cmdTagDelete = (CmdTagDelete)cmdTagDeleteVector.elementAt(i);
      // The returned specifier sets are not merged, so doIt falls back to canonifying the whole
      // document.
      cmdTagDelete.doIt();
    }
  }
}
