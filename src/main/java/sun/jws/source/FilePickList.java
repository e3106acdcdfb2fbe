package sun.jws.source;

import java.util.Observable;
import java.util.Vector;

import sun.jpro.i18n.I18N;

/**
 * Class to keep track of recently used file names. 
 * It can maintain the most recently used files and store them 
 * in the properties for a future session. One can register
 * subscribers to the class and subscribers will be notified
 * of any addition and removal of a file name.
 * A file name can only be in the list once.
 */

public class FilePickList extends Observable {

    // Defined default file pick list size.
    static final int DEFAULT_FILE_PICK_LIST_SIZE = 12;

    // lock guarding the list
    Integer listLock = new Integer(0);
    /**
     * Holds FilePickListItem objects, oldest at index 0 and newest at the end.
     */
    Vector plist;
    /**
     * Limit on entries, read once from jws.pce.picklist.size; 12 when that is unset.
     */
    int plSize;

    public FilePickList() {
        Integer iSize = I18N.getInteger("jws.pce.picklist.size");
        synchronized(listLock) {
            if (iSize==null)
                plSize = DEFAULT_FILE_PICK_LIST_SIZE;
            else
                plSize = iSize.intValue();
            // Initial capacity is twice the limit, e.g. 24 for the default of 12.
            plist = new Vector(plSize * 2);
        }
    }
    
    /** 
     * Return the maximum <em>allowable</em> size of the
     * recently edited file list.
     */
    public int getMaxSize() {
        return plSize;
    }

    /**
     * Load the list from the properties.
     * If no count is stored, don't do anything.
     * For each stored file name, 
     * call pushFileToList to push it onto the list.
     */
    public void loadPickList() {
	// Entries are pushed in stored order, so item.0 ends up oldest; missing names and files that
	// are not existing files are skipped.
	Integer iCnt = I18N.getInteger("jws.pce.picklist.count");
	int cnt;
	int i;
	if (iCnt==null)
	    return;
	cnt = iCnt.intValue();
        for (i=0;i<cnt;i++) {
            StringBuffer sb = new StringBuffer();
            sb.append("jws.pce.picklist.item.").append(i);
            String fname = I18N.getMessage(sb.toString());
            if (fname!=null)
                pushFileToList(fname);
        }
    }

    /**
     * Save the list in the properties
     */
    public void savePickList() {
        // Writes the count, then item.0 to item.N-1 oldest first, the order loadPickList reads
        // back. Higher-numbered entries from earlier saves stay in the properties but are never
        // read.
        int cnt = getListCount();
        Integer iCnt = new Integer(cnt);
        I18N.putProperty("jws.pce.picklist.count",iCnt.toString());
        for (int i=0;i<cnt;i++) {
            FilePickListItem p = (FilePickListItem)plist.elementAt(i);
            StringBuffer sb = new StringBuffer();
            sb.append("jws.pce.picklist.item.").append(i);
            I18N.putProperty(sb.toString(), p.filename);
        }
    }
    
    /**
     * Push a file to the recently edited list. If the file is
     * already in the list, it is moved to the end of the list. 
     * If the file being pushed is non-existent or not a file, 
     * this function will not push it onto the recently 
     * used file list. When the list is full, the oldest item 
     * is removed.
     */
    public void pushFileToList(String filename) {
        FilePickListItem item=null;
        int pos=0;

        if (filename==null)
            return;
        // Observable delivers only while the changed flag is set, so it is set before the removal
        // notice below can fire.
        setChanged();

        // we need to serialize this because listeners would need to interact
        synchronized(listLock) {
            // search through default file pick size
            for (int i=0;i<plSize && i<getListCount();i++) {
                FilePickListItem p = (FilePickListItem)plist.elementAt(i);
                // Exact, case-sensitive match against the stored name.
                if (0 == filenameCompare(p.filename,filename)) {
                    item = p;
                    pos = i;
                    break;
                }
            }
            // An existing entry is taken out so that adding it again moves it to the newest
            // position. A reused entry keeps the validity checked when it was created.
            if (item != null)
                plist.removeElementAt(pos);
            else
                item = new FilePickListItem(filename);

            // file must be an existing file, not directory
            if (item.filenameValid()) {
                plist.addElement(item); // add to the end

                // delete FIFO style if list size exceeds
                if (getListCount() > plSize) {
                    FilePickListItem di = (FilePickListItem)plist.elementAt(0);
                    plist.removeElementAt(0);
                    di.setItemFlag(FilePickListItem.DELETEITEM);
                    // Observers are called while listLock is held.
                    notifyObservers(di); // notify subscriber
                }

                item.setItemFlag(FilePickListItem.ADDITEM);
                // The removal notice above clears the changed flag; without setting it again the
                // add notice would be dropped.
                setChanged();
                notifyObservers(item); // notify subscriber
            }
        }
    };

    /**
     * Register a file list subscriber so that when anything
     * changes with the list content, the registered subscriber
     * will be notified with the changed item. Note, duplicate 
     * registry of a subscriber will not be checked and cause 
     * the subscriber to process the same item more than once. 
     * Effort should be made to prevent duplicate registry.
     *
     * @param ps new subscriber to the recently used file list.
     */
    public void registerSubscriber(FilePickListSubscriber ps) {
        // Replays every current item, oldest first, to the new subscriber as an add before it
        // joins the observers, so it starts with the whole list.
        synchronized(listLock) {
            // add the items to the new subscriber
            for (int i=0;i<getListCount();i++) {
                FilePickListItem item = (FilePickListItem)plist.elementAt(i);
                item.setItemFlag(FilePickListItem.ADDITEM);
                ps.update(this, item); // notify new subscriber
            }
        }
        ps.setFilePickList(this);
        addObserver(ps);
    }

    public void unregisterSubscriber(FilePickListSubscriber ps) {
	// Clears the subscriber's back-reference before removing it from the observers.
	ps.setFilePickList(null);
        deleteObserver(ps);
    }

    /**
     *  Return the vector that maintains the list that
     *  contains the picked files.
     *
     * @return vector that contains the picked file list
     */
    public Vector getList() {
        // Returns the live vector, not a copy; reading it is outside listLock.
        return plist;
    };

    /**
     * Return the number of things in this FilePickList.
     */
    public int getListCount() { 
        int iRet=0;
        synchronized(listLock) {
            if (null != plist)
    	        iRet = plist.size();
        }
        return iRet;
    }

    /**
     * Compare two file names exactly.
     *
     * @param f1 filename for comparison
     * @param f2 other filename for comparison
     * @return 0 if f1 and f2 are exactly the same, 
     *    otherwise the result of String.compareTo.
     */
    int filenameCompare(String f1, String f2) {
	// Case-sensitive; throws if f1 is null.
	return f1.compareTo(f2);
    }
}
