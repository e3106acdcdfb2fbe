/*
 * Builds one tag-insert command for each new table cell when the command is constructed.
 * Performing the command then runs those inserts in the order they were built.
 */
package sun.jws.html;

import java.util.Vector;

/**
 * CmdPageInsertTableColumns implements the command to insert table columns in the HTML frame
 */
class CmdPageInsertTableColumns extends CmdPageOp
{
  Vector cmdTagInsertVector = new Vector();

  public CmdPageInsertTableColumns(Page p, Vector refTag, Vector tableColumns, int numberOfCols, int insertPos, boolean atomic)
  {
     super(p, atomic);
     for (int i = 0; i < refTag.size(); i++) {
       Tag ref = (Tag) refTag.elementAt(i);
       for (int j = 0; j < numberOfCols; j++) {
         // tableColumns is a flat list grouped by reference tag: with numberOfCols 2, the
         // reference at index 1 takes elements 2 and 3.
         Tag t = (Tag)tableColumns.elementAt(i*numberOfCols+j);
         Cmd cmdTagInsert = new CmdTagInsert(ref,0,t,insertPos,false);
         cmdTagInsertVector.addElement(cmdTagInsert);
       }
     }
  }

  protected void performCommand()
  {
    for (int i = 0; i < cmdTagInsertVector.size(); i++) {
       Cmd cmdTagInsert = (CmdTagInsert) cmdTagInsertVector.elementAt(i);
       cmdTagInsert.doIt();
    }
  }

}
