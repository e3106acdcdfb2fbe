package sun.jws.html;

import java.net.MalformedURLException;
import java.net.URL;

import sun.jws.util.TagProperties;

/**
 * CmdPageFrameInsert implements the command to insert a new frame document into a frameset.
 */

class CmdPageFrameInsert extends CmdPageOp
{
  // params passed to CmdPageFrameInsert
  private DocumentWindow leafDocWin;      // DocumentWindow the user selected for insertion
  private DocumentWindow parentDocWin;    // parent DocumentWindow (that contains frameset) or null
  private int orientation;                // orientation of the new frame next to the doc being split
  /**
   * LEFT and ABOVE put the new frame before the frame being split, RIGHT and BELOW after it. ABOVE
   * and BELOW add a row, LEFT and RIGHT add a column.
   */
  public static final int LEFT = 0;
  public static final int RIGHT = 1;
  public static final int ABOVE = 2;
  public static final int BELOW = 3;
  
  /**
   * A null parent means the leaf document is not yet in a frameset, so performCommand first wraps
   * it in one.
   */
  public CmdPageFrameInsert(DocumentWindow leaf, DocumentWindow parent, int where, boolean atomic)
  {
    super(leaf.getPage(), atomic);

    leafDocWin = leaf;
    parentDocWin = parent;
    orientation = where;
  }

  protected void performCommand()
  {
    // Without a parentDocWin the current document is not yet part of a frameset.
    if (parentDocWin == null) {
      // Create the "outer" frame by converting the current single-frame document into
      // a multi-frame (frameset) document.
      Document oldDoc = page.getDocument();
      // Taken before the rename, because the new frameset document takes over this URL.
      URL mainURL = oldDoc.getURL(true);

      try {
        // Get a unique filename to save the original document under.
        String oldDocFilename = getUniqueFilename(mainURL);

        // Rename the old document.
        URL newURL = new URL(mainURL, oldDocFilename);
        // The old document moves to a generated filename resolved against mainURL, so it sits
        // beside the frameset.
        oldDoc.setURL(newURL);

        // Remove the old document from the cache.
        DocumentCache.removeDocument(mainURL);

        // Create an initial blank frameset based on whether the user wants to insert the
        // new frame above, below or next to the old one.
        Document newDoc;
        
        // The frameset starts with one "*" track on the axis the new frame extends.
        // addFrameToFrameset then takes its plain append branch, e.g. rows="*" becomes rows="*,*".
        if (orientation == ABOVE || orientation == BELOW)
          newDoc = new Document("<html><frameset rows=\"*\"><frame src=\"" + oldDocFilename + "\"></frameset></html>");
        else
          newDoc = new Document("<html><frameset cols=\"*\"><frame src=\"" + oldDocFilename + "\"></frameset></html>");

        // Set the new main frameset doc's URL.
        newDoc.setURL(mainURL);

        // Wait for the frameset document to be fully parsed.
        int retryCount = 0;
        // Polls up to 300 times at 10 ms, about 3 seconds, for status 3 and a parsed frame tag.
        // After that it continues regardless.
        while ((newDoc.getStatus() != Document.COMPLETE  ||  newDoc.findTagByName("frame") == null)
               &&  retryCount < 300) {
          try {
            Thread.sleep(10);
          } catch (InterruptedException e)
            {}
          retryCount++;
        }

        // Insert the new frame next to the frame holding the old document.
        synchronized (newDoc.getSynchObj())
        {
          Tag frameTag = newDoc.findTagByName("frame");
          addFrameToFrameset(frameTag);

          // Add the new doc to the cache.
          DocumentCache.putDocument(newDoc);

          // Add the new doc to the frame history.
          leafDocWin.push(mainURL.toExternalForm());

          // Re-add the old doc to the cache under its new URL.
          DocumentCache.putDocument(oldDoc);
        }

        // Add newDoc to canonifySpecifierSet.
        canonifySpecifierSet.add(new CanonifySpecifier(newDoc));
      } catch (MalformedURLException e) {
        // Only the URL constructor throws here, and it runs before the rename, so the document is
        // left as it was.
        Debug.g.println("Malformed URL!  mainURL={" + mainURL + "}");
      }
    } else {
      // This is the normal case where we already have a frame within a frameset.
      // Find the TagView of the frame containing the leaf doc.
      TagView parentFrame = parentDocWin.getPage().findFrameForDocumentWindow(leafDocWin);
      // parentFrame is the FRAME tag holding the leaf document. Its enclosing FRAMESET gets the
      // new track.
      addFrameToFrameset(parentFrame.tag);

      // Add the frameset's document to canonifySpecifierSet.
      canonifySpecifierSet.add(new CanonifySpecifier(parentFrame.tag.getDocument()));
    }

  }

/**
 * Caches a blank document under a fresh filename, then adds a FRAME for it beside parentFrameTag.
 * If the parent frameset already splits on the requested axis, that axis gains a "*" track. If it
 * splits on the other axis, a nested two-track frameset is made.
 */
private void addFrameToFrameset(Tag parentFrameTag)
{
    // Create the new document
    URL mainURL = page.getDocument().getURL(true);
    // The name is resolved against the page document's URL, so the new file is a sibling of it.
    String newDocFilename = getUniqueFilename(mainURL);

    // Pre-store a blank document in the cache at the newURL, so the new frame
    // finds it there once it is inserted into the frameset.
    try {
        URL newURL = new URL(mainURL, newDocFilename);
        Document newDoc = new Document("<html><body></body></html>");
        newDoc.setURL(newURL);
        DocumentCache.putDocument(newDoc);
    } catch (MalformedURLException e) {
        Debug.g.println("Malformed URL!  mainURL={" + mainURL + "}");
    }

    // Get the parent frameset's tag.
    Tag parentFramesetTag = (Tag)parentFrameTag.parent;

    // Get the ROWS or COLS attribute.
    TagProperties attrs = (TagProperties)parentFramesetTag.attributes.clone();
    // The attributes are edited on a clone and stored back through setAttrs.
    String colsAttr = (String)attrs.get("COLS");
    String rowsAttr = (String)attrs.get("ROWS");

    // No frame is added in this case, but the blank document is already in the cache.
    if (rowsAttr != null  &&  colsAttr != null) {
      Debug.g.println("Error: Simultaneous ROWS and COLS not supported in FRAMESET!");
      return;
    }
    else if (colsAttr != null
             &&  (orientation == LEFT  ||  orientation == RIGHT)) {
      // If the parent has a COLS attribute and the new frame is being split horizontally (left and right)
      // then add a column by adding "*" to the COLS attribute.
      colsAttr = new String(colsAttr + ",*");
      // E.g. "*,2*" becomes "*,2*,*", and the new frame gets an equal share.
      attrs.put("COLS", colsAttr);
      parentFramesetTag.setAttrs(attrs);
    }
    else if (rowsAttr != null
             &&  (orientation == ABOVE  ||  orientation == BELOW)) {
      // If the parent has a ROWS attribute and the new frame is being split vertically (top and bottom)
      // then add a row by adding "*" to the ROWS attribute.
      rowsAttr = new String(rowsAttr + ",*");
      attrs.put("ROWS", rowsAttr);
      parentFramesetTag.setAttrs(attrs);
    } else if ( (rowsAttr != null
               &&  (orientation == LEFT  ||  orientation == RIGHT))
             || (colsAttr != null
               &&  (orientation == ABOVE  ||  orientation == BELOW))) {
      // Create a new double frameset and move parentFrameTag into it
      TagProperties attributes = new TagProperties();
      // The nested frameset has two equal tracks, one for the existing frame and one for the new
      // frame.
      if (orientation == ABOVE  ||  orientation == BELOW)
        attributes.put(new String("ROWS"), "*,*");
      else
        attributes.put(new String("COLS"), "*,*");

      Tag framesetTag = Tag.createTag("FRAMESET", attributes);
      // The nested frameset takes parentFrameTag's place and the frame moves into it, so the outer
      // frameset's track count is unchanged.
      framesetTag.reparent(parentFrameTag.parent, parentFrameTag);

      parentFrameTag.reparent(framesetTag, null);
    }

    // Create the new frame's tag and set the "SRC" attribute to the new document's filename
    TagProperties attributes = new TagProperties();
    attributes.put(new String("SRC"), new String(newDocFilename));
    Tag newTag = Tag.createTag("FRAME", attributes);

    // Insert the new frame before or after the parent frame depending on the orientation.
    CmdTagInsert cmdInsert;

    // In CmdTagInsert the last argument means 0 = before parentFrameTag, 1 = after it.
    if (orientation == LEFT
        ||  orientation == ABOVE) {
      // Insert the new frame before parentFrameTag
      cmdInsert = new CmdTagInsert(parentFrameTag, 0, newTag, 0, false);
    } else {
      // Insert the new frame after parentFrameTag
      cmdInsert = new CmdTagInsert(parentFrameTag, 0, newTag, 1, false);
    }

    cmdInsert.doIt();
  }

  /**
   * Names come from a static counter shared by all instances: Document1.html, Document2.html, and
   * so on. Existing files at baseURL are not checked.
   */
  private String getUniqueFilename(URL baseURL)
    {
    ++fileNum;

    return new String("Document" + fileNum + ".html");
  }

  static int fileNum = 0;
}
