package sun.jws.base;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Vector;

import sun.jpro.i18n.I18N;

public class BookmarkList {

  /**
   * This must be the first line of the bookmark file. load() refuses any other first line.
   */
  static final String versionString = "jws-bookmark-version-1.0";

  // This is internal to this class with get/set method provided for
  // outside accesses.  This is so we can insulate the class without
  // the overhead of public methods.
  Vector items = new Vector();
  String filename;
  Vector watchers = new Vector();

  /**  
       The file name comes from the "jws.bookmark.list" setting; if that
       is missing, it is built from the config directory and the given name.
       */
  public 
      BookmarkList(String name)
    {
    // A "jws.bookmark.list" setting takes priority over the path built from the config directory.
    filename = I18N.getNonLocalizedString("jws.bookmark.list");
    
	if (filename == null) {
	    filename =  Globals.getConfigDirWithSeparator() + name + ".bookmarks";
	}
	if (filename != null) {
	    load();
	}      
    }

  public void addItem(String urlStr, String title) {
      
    // If no title change it to the url.
    if (title==null || title.length()==0 || title.equals("*NoTitle*"))
      title = urlStr;

    // See if we already have this guy and just change the title.
    for (int i=0; i < items.size(); i++) {
      BookmarkItem g = getItem(i);
      // Urls are unique in the list. Adding a url that is already there only changes its title and
      // does not save the file.
      if (g.url.equals(urlStr)) {
	// Don't need to save as the index/sort will still be correct.
	g.title = title;
	bookmarkEvent(BookmarkWatch.BOOKMARK_NEW_TITLE, i, g);
	return;
      }
    }

    // Add a new guy. Need to save and send bookmarkEvent.
      BookmarkItem g = new BookmarkItem(urlStr, title);
      
      items.addElement(g);
    save();
    bookmarkEvent(BookmarkWatch.BOOKMARK_NEW_ITEM, items.size()-1, g);
  }

  public void moveupItem(int pos) {
    // pos 0 cannot move up. Any index out of range is ignored.
    if (pos<1 || pos>=items.size())
      return;
    
    BookmarkItem bmi = (BookmarkItem)items.elementAt(pos);
    items.removeElementAt(pos);
    items.insertElementAt(bmi, pos-1);
    save();
    // Watchers get the index the item had before the move.
    bookmarkEvent(BookmarkWatch.BOOKMARK_MOVEUP_ITEM, pos, bmi);
  }

  public void movedownItem(int pos) {
    // The last item cannot move down.
    if (pos<0 || pos>=items.size()-1)
      return;
    
    BookmarkItem bmi = (BookmarkItem)items.elementAt(pos);
    items.removeElementAt(pos);
    items.insertElementAt(bmi, pos+1);
    save();
    bookmarkEvent(BookmarkWatch.BOOKMARK_MOVEDOWN_ITEM, pos, bmi);
  }

  public void deleteItem(int pos) {
    if (pos<0 || pos>=items.size())
      return;

    BookmarkItem bmi = (BookmarkItem)items.elementAt(pos);
    items.removeElementAt(pos);
    save();
    bookmarkEvent(BookmarkWatch.BOOKMARK_DEL_ITEM, pos, bmi);
  }

  public void addWatcher(BookmarkWatch w) {
    watchers.addElement(w);
  }

  public void removeWatcher(BookmarkWatch w) {
    int i = watchers.indexOf(w);
    if (i >=0 )
      watchers.removeElementAt(i);
  }

  /**
   * Watchers are told about changes in the order they registered.
   */
  public void bookmarkEvent(int op, int index, BookmarkItem g) {
    for (int i=0; i < watchers.size(); i++) {
      ((BookmarkWatch)watchers.elementAt(i)).
	bookmarkEvent(op, index, g);
    }
  }

  public void load() {
    load(filename);
  }

  public void load(String fnm) {
    InputStreamReader in = null;
    try {
      File f = new File(fnm);
      in = new InputStreamReader(new FileInputStream(fnm));
    } catch (FileNotFoundException e) {
      // it's ok if the file's not there.
      filename = fnm;
      // A missing file gives an empty list. The name is kept so the first save creates the file.
      return;
    }
    BufferedReader dataIn = new BufferedReader(in);
    try {
      String version = dataIn.readLine();
      if (version == null) {
	// An empty file is accepted as an empty list.
	dataIn.close();
	filename = fnm;
	return;
      }
      if (!version.equals(versionString)) {
	// Not the correct version
        System.out.println (I18N.getMsg("sun.jws.base.BookmarkList.Bookmark__file__'") + fnm + 
            I18N.getMsg("sun.jws.base.BookmarkList.'__has__an__incorrect__v.3"));
	// After a version mismatch the list stays empty and filename is left unchanged.
	return;
      }
      // The records are pairs of lines, a url followed by its title. A final unpaired line is
      // ignored.
      for (;;) {
	String url = dataIn.readLine();
	String title = dataIn.readLine();
	if (url==null || title==null)
	  break;
	// An empty title line is read back as a null title, matching what save() writes.
	if (title.length()==0)
	  title = null;
	items.addElement(new BookmarkItem(url, title));
      }      
      dataIn.close();
      filename = fnm;
    } catch (IOException e) {
      // Give up on a read error.
      try { dataIn .close(); } catch (IOException ee) {};
      return;
    }
  }

  public void save() {
    save(filename);
  }

  public void save(String fnm) {

    File f = new File(fnm);
    // getParent() is null for a bare file name, and then this throws a NullPointerException.
    File parent = new File(f.getParent());
    PrintStream p = null;
    try {

        /**
           This line is crucial in the case where the directory structure
           under the home directory has not been created.
        */
        parent.mkdir();

        // Saving always rewrites the whole file.
        p = new PrintStream(new BufferedOutputStream(new FileOutputStream(f)));
        p.println(versionString);
        for (int i=0; i < items.size(); i++) {
            BookmarkItem g = getItem(i);
            p.println(g.url);
            // A null title is written as an empty line, so each record stays two lines long.
            if (g.title != null)
                p.println(g.title);
            else
                p.println("");
        }
        p.close();

    }
    catch (IOException e) {
	}
    // A second close is harmless after the close above, and it also covers the case where the
    // write failed partway.
    if (p != null) {
      p.close();
    }
  }

  public BookmarkItem getItem(int i) {
    return (BookmarkItem)items.elementAt(i);
  }

  public int itemCount() {
    return items.size();
  }

}
