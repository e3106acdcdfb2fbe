package sun.jws.source;

import java.util.Observable;
import java.util.Observer;

/**
 * Class to subscribe to the file pick list. One can 
 * register to the file pick list in order to receive the 
 * notification for any addition and deletion in 
 * the file list. This is an abstract class, derived
 * classes should implement onAddFileToList and
 * onDeleteFileFromList to receive any changes. A registered 
 * class should call unregisterSubscriber to stop
 * receiving notifications. 
 */
public abstract class FilePickListSubscriber implements Observer {

    FilePickList pickList;

    /**
     * Dispatches a notification from the FilePickList to
     * onAddFileToList or onDeleteFileFromList.
     */
    public void update(Observable observed, Object arg) {
        // A null argument is ignored; any type other than FilePickListItem throws
        // ClassCastException.
        FilePickListItem i = (FilePickListItem)arg;
        if (i != null) {
            // The flag is read at delivery time; any value other than ADDITEM or DELETEITEM is
            // ignored.
            if (i.getItemFlag() == FilePickListItem.ADDITEM)
                onAddFileToList(i);
            else if (i.getItemFlag() == FilePickListItem.DELETEITEM)
                onDeleteFileFromList(i);
        }
    };

    protected abstract void onAddFileToList(FilePickListItem i);
    protected abstract void onDeleteFileFromList(FilePickListItem i);

    /**
     * FilePickList sets this on register and clears it to null on unregister.
     */
    public void setFilePickList(FilePickList pPickList) {
        pickList = pPickList;
    }

    public FilePickList getFilePickList() {
        return pickList;
    }

    /**
     * Compare two FilePickListItems. 
     *
     * @param f1 item for comparison
     * @param f2 other item for comparison
     * @return 0 if the file names are exactly the same, 
     *    otherwise the result of String.compareTo.
     */
    public int fileCompare(FilePickListItem f1, FilePickListItem f2) {
        // Throws if either item's filename is null.
        return f1.filename.compareTo(f2.filename); 
    }
}
