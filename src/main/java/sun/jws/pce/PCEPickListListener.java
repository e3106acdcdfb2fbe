package sun.jws.pce;

import java.awt.MenuItem;

import sun.jws.awt.UserMenu;
import sun.jws.source.FilePickListItem;
import sun.jws.source.FilePickListSubscriber;
import sun.jws.source.SourceText;
import sun.jws.util.Platform;

/**
 *	Insert new file in picklist menu item subscribing to
 *	FilePickListPublisher.
 */
public class PCEPickListListener extends FilePickListSubscriber
{
    UserMenu pickListMenu;
    int      iMaxPickListSize;
    int      iPickListSize;

    /**
     * Guards every menu change made by the add and delete callbacks.
     */
    Integer listLock = new Integer(0);
    /**
     * Index of the first picklist entry, just after the separator. It stays 0 when the version
     * menu item is not found.
     */
    int     menuOffset;
    int	    origMenuSize;

    static boolean fsCaseSensitive = Platform.host.fileSystemCaseSensitive();

    public PCEPickListListener(UserMenu m) {
      // get the menu and place it at the insertion point...
	pickListMenu = m;

    // Find the position to insert the picklist menu items.
	int insertPoint = -1;
	// Entries go after "pceframe.versionmenu": with that item at 2, the separator goes to 3 and
	// entries start at 4.
	MenuItem mi =
		m.getItem("pceframe.versionmenu");
	int n = m.getItemCount();
	for (int i = 0; i < n; i++) {
	    if (mi == m.getItem(i)) {
		insertPoint = i + 1;
		break;
	    }
	}
	// Indicate initially the picklist location with a separator.
	if (insertPoint >= 0) {
	    m.insertSeparator(insertPoint);
	    menuOffset = insertPoint + 1;
	}

	// Taken after the separator is inserted, so item count minus this value is the number of
	// picklist entries.
	origMenuSize = pickListMenu.getItemCount();
	iMaxPickListSize = SourceText.getMaxPickListSize();
    }

    protected void onAddFileToList(FilePickListItem item) {
	synchronized (listLock) {
	    // A file already listed (same full path) is not added twice.
	    int idx = findMenu(item);
	    if (idx < 0) {
		idx = findInsertPosition(item);
		PCEPickListMenuItem plItem = new PCEPickListMenuItem(item);
		pickListMenu.insert(plItem, idx);
		// Take into account that there might be other menu items
		// around.
		iPickListSize = pickListMenu.getItemCount() - origMenuSize;

		checkForNameConflict();

		// Initial enabling of picklist
		if (((iPickListSize + menuOffset) > 0) && (!pickListMenu.isEnabled()))
			pickListMenu.setEnabled(true);
	    }
	}
    }

    protected void onDeleteFileFromList(FilePickListItem item) {
	synchronized (listLock) {
	    int idx = findMenu(item);
	    if (idx >= 0) {
		pickListMenu.remove(idx);
		// Take into account that there might be other menu items
		// around.
		iPickListSize = pickListMenu.getItemCount() - origMenuSize;
 		checkForNameConflict();
		adjustSeperators();
		// Close down picklist - empty now...
		if (((iPickListSize + menuOffset) <= 0) && (pickListMenu.isEnabled()))
		  pickListMenu.setEnabled(false);
	    }
	}
    }

    /**
     * Relies on the list being sorted, so equal base names sit next to each other. Each run of
     * equal base names is labelled with full file names, and a single entry returns to its base
     * name.
     */
    private void checkForNameConflict(){
	PCEPickListMenuItem item1;
	PCEPickListMenuItem item2 = null;

	if(iPickListSize == 0){
	  return;
	}

	item1 = (PCEPickListMenuItem)pickListMenu.getItem(menuOffset);
	for(int i = menuOffset; i < (iPickListSize+menuOffset-1); ) {
	  boolean item1ValueSet = false;
	  int j;
	  for(j = i+1; j < (iPickListSize+menuOffset); ) {
	    item2 = (PCEPickListMenuItem)pickListMenu.getItem(j);
	    if(item1.compareTo(item2) == 0){
	      if(item1ValueSet == false){
		item1.setNameConflict();
		item1ValueSet = true;
	      }
	      item2.setNameConflict();
	      j++;
	    }
	    else{
	      if(item1ValueSet == false){
		item1.resetNameConflict();
	      }
	      break;
	    }
	  }
	  i = j;
	  item1 = item2;
	}
    }

    private void adjustSeperators() {
    }

    private int findMenu(FilePickListItem item) {
	int i;
	boolean found = false;

	
	// Only the picklist range is searched, never the other items in the menu.
	for (i = menuOffset; i<(menuOffset+iPickListSize);i++) {
	    FilePickListItem item2 =
		((PCEPickListMenuItem) pickListMenu.getItem(i)).getPickListItem();


	    // A match needs equal extension, base name and path, ignoring case on file systems that do
	    // not distinguish case.
	    if (fileCompare(item, item2, true, !fsCaseSensitive) == 0) {
		found = true;
		break;
	    }
	}
	if (found)
	    return i;
	return -1;
    }

    // Find the position that keeps the items ordered by extension and base
    // name, case insensitively; equal names are ordered case sensitively
    // on case sensitive file systems.
    private int findInsertPosition(FilePickListItem item) {
	int iComp;
	int i;

	// Linear scan; returns the end of the range when the item sorts after every entry.
	for (i= menuOffset; i<(menuOffset+iPickListSize);i++) {
	    FilePickListItem item2 =
		((PCEPickListMenuItem) pickListMenu.getItem(i)).getPickListItem();

	    if ((iComp = fileCompare(item, item2, false, true)) < 0)
		break;
	    else if ((iComp == 0) && fsCaseSensitive && (fileCompare(item, item2, false, false) < 0))
		break;

	}

	return i;
    }

    /**
     * Public ordering ignores case and path.
     */
    public int fileCompare(FilePickListItem f1, FilePickListItem f2) {
	return fileCompare(f1, f2, false, true);
    }

    //
    // Compare the extname, the basename, and optionally the pathname of two
    // FilePickListItem's (optionally case insensitively).  Returns a negative
    // value, zero or a positive value as f1 is less than, equal to or
    // greater than f2; 0 if either is null.
    //
    private int fileCompare(FilePickListItem f1, FilePickListItem f2, boolean fullpath, boolean ignoreCase) {
	int iRet = 0;

	if ((f1 != null) && (f2 != null)) {
	    String s1, s2;

	    // If desired, compare case insensitively
	    if (ignoreCase) {
		s1 = f1.extname.toUpperCase();
		s2 = f2.extname.toUpperCase();
	    }
	    else {
		s1 = new String(f1.extname);
		s2 = new String(f2.extname);
	    }
	    
	    // compare the extname
	    if ((iRet = s1.compareTo(s2)) == 0) {
		// If desired, compare case insensitively
		if (ignoreCase) {
		    s1 = f1.basename.toUpperCase();
		    s2 = f2.basename.toUpperCase();
		}
		else {
		    s1 = new String(f1.basename);
		    s2 = new String(f2.basename);
		}
		
		// compare the basename
		iRet = s1.compareTo(s2);
	    }
	    
	    // If desired compare the pathname
	    if ((iRet == 0) && fullpath) {
		// If desired, compare case insensitively
		if (ignoreCase) {
		    s1 = f1.pathname.toUpperCase();
		    s2 = f2.pathname.toUpperCase();
		}
		else {
		    s1 = new String(f1.pathname);
		    s2 = new String(f2.pathname);
		}
		
		// compare the pathnames
		iRet = s1.compareTo(s2);
	    }
	}
	return iRet;
    }
}
