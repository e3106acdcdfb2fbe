/*
 * Menu item that shows a pick-list file by its base name, or by its full filename while it is
 * marked as having a name conflict. Each posted event has its arg replaced by the action prefix, a
 * colon and the filename, so one handler can tell which file was chosen.
 */
package sun.jws.pce;

import java.awt.Event;
import java.awt.Font;
import java.awt.MenuItem;

import sun.jpro.i18n.I18N;
import sun.jws.source.FilePickListItem;
import sun.jws.util.Platform;

/**
 *	Menu item of a pick list.
 */

class PCEPickListMenuItem extends MenuItem {
  static final String
  actionStr = "jws.pce.picklist.item";


  FilePickListItem item;
  boolean nameConflict;
  Font font = null;

  static boolean fsCaseSensitive = Platform.host.fileSystemCaseSensitive();


  public PCEPickListMenuItem(FilePickListItem i) {
    super(i.basename);
    item = i;
    font = I18N.getFont("menuitem.font");
    if (font != null)
      setFont(font);
  }


  public boolean postEvent(Event evt) {
    evt.arg = actionStr + ":" + item.filename;
    return super.postEvent(evt);
  }


  public FilePickListItem getPickListItem() {
    return item;
  }


  public boolean hasNameConflict(){
    return nameConflict;
  }


  /**
   * The label changes only on a state change, so repeated calls do nothing.
   */
  public void setNameConflict(){
    if(nameConflict == false){
      nameConflict = true;
      setLabel(item.filename);
    }
  }


  public void resetNameConflict(){
    if(nameConflict == true){
      nameConflict = false;
      setLabel(item.basename);
    }
  }


  /**
   * Compares base names, ignoring case unless the host file system is case sensitive. It returns 0
   * whenever this item's base name is null, without looking at the other item.
   */
  public int compareTo(PCEPickListMenuItem pi){
    int result = 0;
    String s1,s2;

    if(getBaseName() != null){

      if (fsCaseSensitive) {
	s1 = new String(this.getBaseName());
	s2 = new String(pi.getBaseName());
                    
      }
      else {
	s1 = this.getBaseName().toUpperCase();
	s2 = pi.getBaseName().toUpperCase();
      }
      
      result = s1.compareTo(s2);
    }
    return result;
  }


  public String getBaseName(){
    return item.basename;
  }


}
