package sun.jws.html;

import java.util.Vector;

import sun.jws.util.DebugImpl;
import sun.jws.util.InvalidTreeException;
import sun.jws.util.StopWatch;

/**
 * A Command represents an operation which knows how to perform
 * itself.
 */

abstract class Cmd {

  // Enables timing output to the Debug.g object.
  protected boolean debug;
  public int debugID;

  {
      // The ID is assigned in an instance initializer, so every constructor gives the command a
      // distinct ID used by toString.
      debugID = DebugImpl.getNextID();
  }

  //
  // Constants used in when issuing a CanonifySpecifier
  //
  // AFTER_TAG:
  //     The canonify zone begins immediately at the
  //     position after the end tag.
  // BEFORE_TAG:
  //     The canonify zone begins immediately at the 
  //     position before the specified tag.
  // CHILD_OF_TAG:
  //     The canonify zone begins immediately at the
  //     start position of the specified tag.
  //

  public static final int BEFORE_TAG = 0;
  public static final int AFTER_TAG = 1;
  public static final int CHILD_OF_TAG = 2;


  // The document this Command is being performed on
  protected Document document;

  // Is this command atomic; i.e., appear to be a single command from
  // the user perspective?
  protected boolean isAtomic;

  // The set of tags that this Cmd affects, which must be updated
  // when the Cmd completes
  protected CanonifySpecifierSet canonifySpecifierSet;

  private boolean clearedCanonifySpecifiers;

  // Document before this command was executed
  protected Document savedDocument;


  public Cmd(Document doc, boolean atomic) {
      // debug is only ever forced false here; it stays false unless a subclass sets it.
      if (! Debug.g.on())
	  debug = false;
    document = doc;
    isAtomic = atomic;
    canonifySpecifierSet = new CanonifySpecifierSet();
    clearedCanonifySpecifiers = false;
  }

  public String toString() {
      String className = getClass().toString();
      int lastDot = className.lastIndexOf('.');
      // Strips the package prefix from the Class.toString() text, leaving the simple class name.
      if (lastDot > 0) {
	  className = className.substring(lastDot+1);
      }
      return "" + debugID + " " + className;
  }

  //
  // Returns the set of tags this command affects; none by default.
  //
  protected TagSet getAffectedTags() {
      return null;
  }

  //
  // Performs the command and returns the canonify specifier set
  // (null for atomic commands, which canonify themselves)
  //
  final public CanonifySpecifierSet doIt() {
    // The whole command runs while holding the document's sync object, so it does not interleave
    // with other users of that lock.
    synchronized(document.getSynchObj()) {
      long beginTime = 0;
      long performTime = 0;
      long finishTime = 0;
      CanonifySpecifierSet returnedCanonifySpecifierSet;

      StopWatch timer = new StopWatch(this.getClass().toString());
      if (isAtomic) {
	// Undo state is captured before performCommand so that it reflects the document before the
	// change.
	beginAtomicCommand();
	beginTime = timer.getElapsed();
      }

      performCommand();

      // If the command added no specifiers and did not call clearCanonifySpecifiers, the whole
      // document is canonified as a fallback.
      if (!clearedCanonifySpecifiers && canonifySpecifierSet.size() == 0)
          canonifySpecifierSet.add(this.document);
      performTime = timer.getElapsed();
      returnedCanonifySpecifierSet = canonifySpecifierSet;

      if (isAtomic) {
	// An atomic command canonifies and commits itself, so the caller receives null instead of the
	// set.
	returnedCanonifySpecifierSet = finishAtomicCommand();
      }
      finishTime = timer.getElapsed();
      if (debug && isAtomic) {
	Debug.g.println("Command:"+ this +
			", " + "  time: " + finishTime +
			"ms   [" + 
			((isAtomic) ? "begin=" + beginTime + "ms " : "") +
			"perform=" + (performTime-beginTime) + "ms" +
			((isAtomic) ? " finish=" + (finishTime-performTime)
			 + "ms" : "") + 
			"]");
      }

      return returnedCanonifySpecifierSet;
    }
  }

  //
  // Subclasses should override this method to perform whatever the
  // command does.  Cmd classes can also override the
  // beginAtomicCommand and finishAtomicCommand methods if specific
  // pre and post processing is required.
  //
  protected abstract void performCommand();

  //
  // Subclasses can override this method to return an undo state.
  // By default no undo state is available.
  //
  protected UndoState getUndoState() throws UndoStateUnavailableException {
    throw new UndoStateUnavailableException();
  }

  //
  // Records undo state (if available) in the document's undo queue
  //
  protected void beginAtomicCommand() {
    try {
      // The default getUndoState always throws, so a subclass that does not override it only logs
      // here and adds nothing to the undo queue.
      UndoState undoState = getUndoState();
      document.addToUndoQueue(undoState);
    } catch (UndoStateUnavailableException e) {
      Debug.g.println("***  MAJOR ERROR, DUDE!!!  ***");
      Debug.g.println("*** Undo State Unavailable ***");
      Debug.g.printStackTrace();
      Debug.g.println("^^^ Undo State Unavailable ^^^");
    }
  }

  //
  // canonifies tree and commits the changes to the document
  //
  protected CanonifySpecifierSet finishAtomicCommand() {
      // A canonify failure is logged and swallowed, and the changes are still committed.
      try {
	  canonifySpecifierSet.canonify();
      } catch (InvalidTreeException exception) {
	  Debug.g.println("ERROR: invalidTreeException occurred in canonify()");
	  Debug.g.println("   CanonifySpecifierSet={"+canonifySpecifierSet+"}");
	  canonifySpecifierSet.print(Debug.g);
	  Debug.g.println(exception);
	  if (Debug.g.on()) {
	    exception.printStackTrace();
	  }
      }
      if (document != null)
	  document.commitChanges(false);
      return null;
  }

  //
  // Keeps doIt from adding the whole document as a canonify specifier
  //
  protected final void clearCanonifySpecifiers() {
    clearedCanonifySpecifiers = true;
  }

  //
  // Splits the tags at the boundaries of each range in the given
  // tag set and returns the resulting leaf-level tags in a Vector.
  // 
  protected Vector splitTags(TagSet tagSet) {
      
      Vector tags = new Vector();
      
      for (TagRange range = tagSet.getFirstTagRange();
	  range != null;
	  range = tagSet.getNextTagRange(range)) {
	  
	  splitTagsInRange(range, tags);
      }
      return tags;
  }

  //
  // Splits the tags at the boundaries of the given tag range and
  // adds the leaf-level tags within the range to the tags Vector.
  // 
  protected void splitTagsInRange(TagRange tagRange, Vector tags) {
    TagPos startPos, endPos;
    Tag startTag, endTag, curTag;
    boolean startAndEndAreSameTag;

    startPos = tagRange.getStartTagPos();
    startTag = startPos.tag;

    endPos = tagRange.getEndTagPos();
    endTag = endPos.tag;

    //
    // If the end offset is zero, nothing of the end tag is selected.
    // Move the end position to the end of the previous tag.
    //

    if (endPos.offset == 0) {

      Tag prevTag = (Tag)endTag.getPreviousInTree();

      if (prevTag != null) {
	endTag = prevTag;
	endPos.tag = endTag;
	endPos.offset = endTag.getLength();
      }
    }

    //
    // If the offset is greater than the start tag, then split off
    // the tag to the left (and carry along the last tag that might
    // get split, setting the end position to this last tag)
    //

    if (startPos.offset > 0) {
      startAndEndAreSameTag = (startTag == endTag);
      startTag = startPos.tag.split(startPos.offset);

      if (startAndEndAreSameTag) {
	endTag = startTag; 
	endPos.tag = endTag;
	endPos.offset -= startPos.offset;
      }
      startPos.tag = startTag;
      startPos.offset = 0;
    } 
    
    // The trailing part past endPos.offset is split into a new tag, leaving endTag ending exactly
    // at the range end.
    if (endPos.offset < endTag.getLength()) {
      //split it; everything past the split goes to a new tag
      endPos.tag.split(endPos.offset);
      endPos.offset = endTag.getLength();
    }

    tagRange.setStartTagPos(startPos);
    tagRange.setEndTagPos(endPos);

    //
    // Add leaf tags from start tag to end tag 
    //       (including both end tags) to the tags vector
    //

    for (curTag=startTag; curTag!=null; curTag=(Tag)curTag.getNextInTree())
      {
	// Only leaf tags are collected. The walk stops at endTag, or at the end of the tree if endTag
	// is never reached.
	if (curTag.child == null)
	  tags.addElement(curTag);
	if (curTag == endTag)
	  break;
      }

  }


  //
  // Return true if the given tag is enclosed by a tag of the type
  // specified by tagName.  Returns false if no such enclosing tag
  // can be found.
  //
  protected boolean tagIsEnclosed(Tag tag, String enclosingTagName) {
    if (tag.getAncestor(enclosingTagName) == null) {
      return false;
    } else {
      return true;
    }
  }

  //
  // Return true if the given tag is enclosed by another tag of the
  // same name/attributes.  Returns false if no such enclosing tag
  // can be found.
  //
  protected boolean tagIsEnclosed(Tag tag, Tag enclosingTag) {
    // Only the nearest ancestor with this name is compared, so a matching tag further up is not
    // found.
    Tag ancestorTag = tag.getAncestor(enclosingTag.name);

    if (ancestorTag != null) {
      return enclosingTag.equals(ancestorTag);
    } else {
      return false;
    }
  }

  //
  // Return the Tag if the given tag is enclosed by a tag of the type
  // specified by tagName.  Returns null if no such enclosing tag
  // can be found.
  //
  protected Tag getEnclosingTag(Tag tag, String enclosingTagName) {
    return tag.getAncestor(enclosingTagName);
  }
}
