/*
 * Queues one tag-insert command for each new row when the command is constructed. Every row is
 * inserted relative to the same reference tag and position, and performing the command runs the
 * inserts in list order.
 */
package sun.jws.html;

import java.util.Vector;

/**
 * CmdPageInsertTableRows implements the command to insert table rows in the HTML frame
 */
class CmdPageInsertTableRows extends CmdPageOp
{

  Vector cmdTagInsertVector = new Vector();

  public CmdPageInsertTableRows(Page p, Tag refTag, Vector tableRows, int insertPos, boolean atomic)
  {
     super(p, atomic);
     for (int i = 0; i < tableRows.size(); i++) {
       Tag t = (Tag)tableRows.elementAt(i);
       Cmd cmdTagInsert = new CmdTagInsert(refTag,0,t,insertPos,false);
       cmdTagInsertVector.addElement(cmdTagInsert);
     }
  }

  protected void performCommand()
  {
    // Runs the queued inserts in the order the rows were given.
    for (int i = 0; i < cmdTagInsertVector.size(); i++) {
       Cmd cmdTagInsert = (CmdTagInsert) cmdTagInsertVector.elementAt(i);
       cmdTagInsert.doIt();
    }
  }

}
