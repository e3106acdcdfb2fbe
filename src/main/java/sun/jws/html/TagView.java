package sun.jws.html;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.util.ColorUtils;
import sun.jws.util.DebugImpl;
import sun.jws.util.InvalidTreeException;
import sun.jws.util.QuickSort;
import sun.jws.util.TagProperties;
import sun.jws.util.Tree;

//----------------------------------------------------------------------
// TagView:
//
// Superclass of all classes that make up the view side of the
// document/view interface.  A view is a viewable part of a tag.
//
//----------------------------------------------------------------------
public abstract class TagView extends Tree implements TagObserver, Viewable
{
   // -- Public Data Members --

   /**
    *  Control debugging behavior.  Forced to false when debugging is
    *  switched off.
    */
   public boolean debug;


   /**
    *  Clip the painting of each child to this view's bounds, for debugging.
    */
   public boolean debugClipAllPainting;

   // -- Constants --
   public final static String HEADING = "heading";
   public final static String LIST = "list";
   public final static String FONT = "font";
   public final static String PHRASE = "phrase";
   public final static String TEXT = "text";
   public final static String PRE_CONTENT = "pre.content";
   public final static String BLOCK = "block";
   public final static String FLOW = "flow";
   public final static String PREFORMATTED = "preformatted";
   public final static String BLOCK_FORMS = "block.forms";
   public final static String FILE = "file";
   public final static String HTML_CONTENT = "html.content";
   public final static String BODY_CONTENT = "body.content";
   public final static String HEAD_CONTENT = "head.content";
   public final static String P_CONTENT = "p.content";
   public final static String FRAMESET_CONTENT = "frameset.content";
   public final static String DATA = "PCDATA";

   // Mouse cursor types.
   protected final static int MOUSE_CURSOR_DEFAULT    =  0;
   protected final static int MOUSE_CURSOR_CROSSHAIR  =  1;
   protected final static int MOUSE_CURSOR_TEXT       =  2;
   protected final static int MOUSE_CURSOR_WAIT       =  3;
   protected final static int MOUSE_CURSOR_SW_RESIZE  =  4;
   protected final static int MOUSE_CURSOR_SE_RESIZE  =  5;
   protected final static int MOUSE_CURSOR_NW_RESIZE  =  6;
   protected final static int MOUSE_CURSOR_NE_RESIZE  =  7;
   protected final static int MOUSE_CURSOR_N_RESIZE   =  8;
   protected final static int MOUSE_CURSOR_S_RESIZE   =  9;
   protected final static int MOUSE_CURSOR_W_RESIZE   = 10;
   protected final static int MOUSE_CURSOR_E_RESIZE   = 11;
   protected final static int MOUSE_CURSOR_HAND       = 12;
   protected final static int MOUSE_CURSOR_MOVE       = 13;

   /**
    * These are the size unit types returned by getPreferredWidthType. SIZE_UNDEF means none is
    * set.
    */
   protected final static byte SIZE_UNDEF      = -1;
   protected final static byte SIZE_PIXELS     =  0;
   protected final static byte SIZE_PERCENTAGE =  1;
   protected final static byte SIZE_RELATIVE   =  2;


   // -- Protected Data Members --
   protected static Color selectColor;
   protected static Color highlightColor;
   protected static boolean priorTagOutputNeedsNewline;

   /**
    *  The tag from which we are generated.
    */
   protected Tag tag;
   /**
    *  Debug objects have unique IDs.
    */
   protected int debugID;

   /*
    *  The position and size of frame we take up.
    */
   protected int x, y, width, height;

   /**
    *  Whether the view is currently selected.
    */
   protected boolean selected;

   /**
    *  Whether the view is currently highlighted.
    */
   protected boolean highlighted;

   /**
    *  Cache of the view classes, keyed by class name.
    */
   protected static Hashtable classes = new Hashtable();

   protected boolean nullLayout;

   /**
    *  The amount of layout work that was done on this TagView the last
    *  time it was handled:  0 none, 1 sized, 2 laid out, 3 prepared for
    *  painting, 4 painted.
    */
   protected int workDone;

   // -- Constructors --

   static {
      // Both colors can be set through the I18N resources, with these built-in defaults.
      selectColor = I18N.getColor("html.default.select.color", new Color(0xffffdc));
      highlightColor = I18N.getColor("html.default.highlight.color", Color.green);
   }

   public TagView()
   {
      debugID = DebugImpl.getNextID();
      init(null);
   }

   public TagView(Tag tag)
   {
      debugID = DebugImpl.getNextID();
      init(tag);
   }


   protected void init(Tag initTag)
   {
      tag = null;
      if (initTag != null) {
	 setTag(initTag);
      }
      // A value of -1 means the size or position is not known yet. workDone 0 means no layout work
      // has been done.
      x = y = -1;
      width = height = -1;
      workDone = 0;
      if (Debug.g.on() == false) {
	 debug = false;
	 debugClipAllPainting = false;
      }
   }


   protected String[] getCanContainStrings(int contentsMode)
   {
      return null;
   }


   protected String[] getCanContainStrings(int contentsMode, Tag t)
   {
      return getCanContainStrings(contentsMode);
   }

   /**
    *  Default can-appear-in array [] is "*" to apply to all elements.
    *  Override getCanAppearIn to return the element types to which
    *  a given element is confined (such as <code>List_NBSelect_View</code>
    *  which only works within/with <code>NBSelect_View</code>).  This will allow
    *  associated layout managers to properly place an element into their range.
    */
   private static String [] Default_CanAppearIn = { "*" };

   protected String[] getCanAppearInStrings(int contentsMode)
   {
      return Default_CanAppearIn;
   }

   /**
    *  Default type(s) of tags which may close this tag.
    *  Return {"*"} to allow all elements or null to allow no elements.
    *  If the tag's in the array, the tag will be closed.
    *  Tag names should be in lowercase (like HTML tag names).
    *  Overload this for any tag (such as TR and /TABLE and
    *  /TR for TD) that will close this tag.
    */
   protected String[] getIsClosedByStrings(int contentsMode)
   {
      return null;
   }

   /**
    *  Should this tag close "str" in the current contents mode?
    */
   protected boolean isClosedByTag(String tagName, int contentsMode)
   {
      // A null list means no tag closes this one. The name must match a list entry exactly, or the
      // list holds "*".
      String[] closedByTagNames = getIsClosedByStrings(contentsMode);
      if (closedByTagNames == null)
	 return false;
      String tagNameArray[] = new String[1];
      tagNameArray[0] = tagName;
      return arraysHaveCommonElement(closedByTagNames, tagNameArray);
   }


    /**
     * The lock object is the tree root, except when the root is a Page with a non-null syncObj;
     * then that object is used. Every view in one tree therefore shares one monitor.
     */
    public Object getSynchObj()
    {
	TagView root = this;
	while (root.parent != null)
	    root = (TagView)root.parent;
	Object synchObj = root;
	if (root instanceof Page) {
	    Page p = (Page)root;
	    Object pageSynchObj = p.syncObj;
	    if (pageSynchObj != null)
		synchObj = pageSynchObj;
	}
	return synchObj;
    }


   public String toString()
   {
      return toString(null);
   }

   public String toString(String extraInfo)
   {
      return "" + toShortString(extraInfo) +
	    ",tag=" + tag;
   }


   public String toShortString()
   {
      return toShortString(null);
   }

   public String toShortString(String extraInfo)
   {
      return "" + debugID + " " + DebugImpl.getClassName(this) +
	 "[" + x + "," + y + "," + width + "x" + height +
	 ",include=" + includeInLayout() +
	 (extraInfo != null ? "," + extraInfo : "") + "]" +
	 "(" + workDoneToString(workDone) + ") ";
   }

   /**
    *  Set our tag-- set observers, etc.
    */
   protected void setTag(Tag initTag)
   {
      // Special case:  If we're already displaying the specified tag there's
      // no work to do.
      if (initTag == tag)
	 return;

      // Stop observing the old tag and drop every view built for it before binding the new one.
      // Otherwise stale child views would stay next to the rebuilt ones.
      if (tag != null) {
	 tag.removeObserver(this);
	 while (child != null)
	    child.delete();
	 tag = null;
      }
      tag = initTag;
      if (tag != null) {
	 tag.addObserver(this);
      }
      // Roll down the tag hierarchy creating view entries for each sub-tag
      if (tag != null) {
	 int childcount = 0;
	 // Each child view is appended before its own setTag runs. That way, when the child calls
	 // getPage(), the search reaches this tree's root, and the child's initialize() can run. If
	 // setTag ran on a detached child, it would skip initialize.
	 for (Tree tagChild = tag.child; tagChild!=null; tagChild=tagChild.sibling) {
	    TagView tvChild = createTagView((Tag)tagChild,false);
	    appendChild(tvChild);
	    tvChild.setTag((Tag)tagChild);
	    childcount++;
	 }
      }
      // Check to see if the tag is closed then set it if it is
      if (tag != null && tag.isClosed) {
	 tagClosed(tag);
      }
      // Initialization only happens once the view hangs under a Page. A detached subtree is
      // initialized later, by reparent().
      if (tag != null && getPage() != null) {
	 initialize();
      }
   }   // setTag



   /**
    *  Let this tagview push down any startup info on the children.  This
    *  should be done after all children of this tagview have been processed.
    */
   protected void initialize()
   {
      initializeChildren();
   }

   /**
    *  Central function to have the children of a node initialize themselves.
    */
   protected void initializeChildren()
   {
      for (TagView t=(TagView)child; t!=null; t=(TagView)t.sibling)
	 t.initialize();
   }


   /**
    *  Whether the current mode allows any children.
    */
   public boolean canBeParent(int contentsMode, Tag t)
   {
      if (getCanContainStrings(contentsMode, t) == null)
	 return false;
      return true;
   }


   /**
    *  Determine whether this view should be a parent of the specified
    *  child in the specified mode.
    */
   public boolean canBeParentOf(TagView newChild, int contentsMode, Tag tag)
   {
      boolean results = false;
      // Both sides must agree: this view must accept the child in this mode, and the child must
      // accept this view as its parent.
      if (childOK(newChild, contentsMode,tag) && newChild.parentOK(this, contentsMode))
	 results = true;
      return results;
   }


   public boolean canBeParentOfType(String typeStr, int contentsMode)
   {
      String typeArr[] = new String[1];
      typeArr[0] = typeStr;
      return arraysHaveCommonElement(getCanContainStrings(contentsMode), typeArr);
   }


   /**
    *  Used by children and parents to check the compatibility of two tag groups
    *  for a given mode.  If group1 contains some element of group2, then the
    *  arrays have a common element.
    */
   protected boolean arraysHaveCommonElement(String[] group1, String[] group2)
   {
      // Either side may be null, which counts as no match. A "*" in either array matches anything.
      // For example, {"block","text"} against {"text"} gives true, {"*"} against {"x"} gives true,
      // and {"block"} against null gives false.
      boolean haveCommon = false;
      if (group1 == null || group2 == null)
	 return false;
      for (int i=0;  haveCommon == false && i < group1.length;  i++) {
	 if (group1[i].equals("*"))
	    haveCommon = true;
	 for (int j=0;  haveCommon == false && j < group2.length;  j++)
	    if (group1[i].equals(group2[j]) || group2[j].equals("*"))
	       haveCommon = true;
      }
      return haveCommon;
   }


   /**
    *  Can a desired child be a child?
    */
   protected boolean childOK(TagView newChild, int contentsMode)
   {
      return childOK(getCanContainStrings(contentsMode),
	    newChild.getCanAppearInStrings(contentsMode));
   }


   /**
    *  Check to see if the last updated tag's properties allow it to accept
    *  the given view.  This virtual function allows tagviews to define their
    *  own area of expertise to accompany the tag properties.
    */
   protected boolean childOK(TagView newChild, int contentsMode, Tag tag)
   {
      return childOK(getCanContainStrings(contentsMode,tag),
	    newChild.getCanAppearInStrings(contentsMode));
   }


   /**
    *  Can a desired child be a child in this mode?
    */
   protected boolean childOK(String[] group1, String[] group2)
   {
      return arraysHaveCommonElement(group1,group2);
   }


   /**
    *  Would this new parent want us in its tree?
    */
   protected boolean parentOK(TagView newParent, int contentsMode)
   {
      return newParent.childOK(this, contentsMode);
   }


   /**
    *  Whether the view should output newline after.
    */
   protected boolean shouldOutputNewLineAfter()
   {
      return false;
   }


   /**
    *  Whether a tagview should be deleted if it is empty.
    */
   protected boolean shouldDeleteIfEmpty()
   {
      return true;
   }

   /**
    *  Whether a tagview should be auto-deleted while building tree based on the params
    *  of the tag passed in.  Defaults to should delete if empty with no tag though
    *  tagviews can use this to change.
    */
   protected boolean shouldDeleteIfEmpty(Tag t)
   {
      return shouldDeleteIfEmpty();
   }


   /**
    *  Whether a tagview should be deleted when important and the user backspaces
    *  to a point where the cursor would be in the tagview.
    */
   protected boolean shouldDeleteOnBackspace()
   {
      return true;
   }


   protected boolean shouldSelectOnSingleClick()
   {
      return false;
   }


   /**
    *  Whether two adjacent views can be merged if the user place the insertion
    *  point between them-- they should be of the same type (structurally
    *  identical) and isDelimiter should be false.
    */
   public boolean mergeIfTogether()
   {
      return false;
   }


   /**
    *	Whether the user can put the insertion point to either side of this
    *	tagview while still remaining in the parent tagview.  If this is false,
    *	trying to move the insertion point off of the tagview will try to go to
    *	next acceptsCursor tagview (parent or sibling).
    */
   public boolean isDelimiter()
   {
      return true;
   }


   /**
    *  Whether the tagview's tag needs an end tag based on this tagview
    *  holding it.
    */
   public abstract boolean needsEndTag();


   /**
    *  Whether needsEndTag is true for the tagview, but overridable for
    *  being dependent on the tagview's tag.
    */
   public boolean needsEndTag(Tag t)
   {
      return needsEndTag();
   }


   /**
    *	Length of the tag, or 0 if there is no tag.
    */
   protected int getLength()
   {
      if (tag == null)  return 0;
      return tag.getLength();
   }


   /**
    *  Delete this node and remove it from the visible tree.
    */
   public void deleteSelf()
   {
      // The manager is told about the removal before the view is cut loose. After
      // super.deleteSelf() no parent would be left to carry the notice.
      viewRemoved(this);
      if (tag != null)
	 tag.removeObserver(this);
      tag = null;
      super.deleteSelf();
   }


   /**
    *  Make sure that the data structures are good.
    */
   public void verify() throws InvalidTreeException
   {
      try {
	 doVerify();
      } catch (InvalidTreeException e) {
	 Debug.g.println("\007\007\007\007\007");
	 Debug.g.println("*****");
	 Debug.g.println("*****");
	 Debug.g.println("***** INVALID TREE DETECTED");
	 Debug.g.println("*****");
	 Debug.g.println("*****");
	 e.printStackTrace();
	 throw e;
      }
   }


   /**
    *  Do the actual verification.
    */
   public void doVerify() throws InvalidTreeException
   {
      // Check for parent loops
      int count = 0;
      // The walk toward the root is capped at about a million steps. A longer chain is reported as
      // a parent loop, not followed forever.
      Tree p = parent;
      while (p != null && p.parent != null && ++count <= 1000000)
	 p = p.parent;
      if (count >= 1000000)
	 throw new InvalidTreeException(I18N.getMsg(
	    "sun.jws.html.TagView.Bad__parent__refs__in__")+this);
    //
    // Now, do the verification under the tag's and the view's locks.
    // Without a tag, use our own getSynchObj().
    //
    Object tagSynchObj = tag != null ? tag.getSynchObj() : getSynchObj();
    synchronized (tagSynchObj) {
       synchronized (getSynchObj()) {
	  super.verify();
	  verifyTagViewTree();
       }
    }
   }


   /**
    *  Verify this node and all nodes below it.
    */
   private void verifyTagViewTree() throws InvalidTreeException
   {
      verifySelf();
      Tree node = child;
      while (node != null) {
	 ((TagView)node).verifyTagViewTree();
	 node = node.sibling;
      }
   }


   /**
    *  Make sure that this node's data is good.
    */
   public void verifySelf() throws InvalidTreeException
   {
      super.verifySelf();
      Tree node = null;
      Tree thisTag = tag;
      // A view with no tag is only valid at the root or under a parent that also has no tag.
      if (tag == null) {
	 if (parent == null)
	    ;
	 else if (((TagView)parent).tag == null)
	    ;
	 else
	    throw new InvalidTreeException(I18N.getMsg(
	       "sun.jws.html.TagView.Bad__tag__ref__in__")+this);
	 return;	// can't do any more investigating
      } else if (tag.checkObserver(this) < 1)
	 throw new InvalidTreeException(I18N.getMsg(
	    "sun.jws.html.TagView.Improper__observer__re.15")+this);

    // Check number/structure of tags
      if (this instanceof BubbleView) {
	 // Bubbles don't have tags
	 if (child != null)
	    throw new InvalidTreeException(I18N.getMsg(
	       "sun.jws.html.TagView.Bubble__has__children!.16")+this);
      } else {
	// If number of children does not match, bad!
	int viewChildCount = 0;
	int tagChildCount = 0;
	for (node=child;  node != null;  node=node.sibling)
	    if (!(node instanceof BubbleView))
		viewChildCount++;
	for (node=tag.child;  node != null;  node=node.sibling)
	    tagChildCount++;
	if (viewChildCount != tagChildCount)
	    throw new InvalidTreeException(I18N.getMsg(
	       "sun.jws.html.TagView.Bad__children__for__")+this);
	if (parent != null) {
	    // Otherwise, if child's position is not matched in parent's, bad!
	    if (((TagView)parent).tag == null)
		throw new InvalidTreeException(I18N.fmtMsg(
		   "sun.jws.html.TagView.Bad__tag__ref__in__{0}.fmt",
		   parent.toString()));
	    // Both counters start at -1 and count the non-bubble nodes before this view and before its
	    // tag. They must end equal. For example, if one view sits ahead of this one on each side,
	    // both end at 0.
	    int viewChildNum = 0;
	    int tagChildNum = 0;
	    for (viewChildNum=(-1),node=parent.child;  node != null && node != this;  node=node.sibling)
	       if (!(node instanceof BubbleView))
		  viewChildNum++;
	    for (tagChildNum=(-1),node=((TagView)parent).tag.child;  node != null && node != thisTag;  node=node.sibling)
	       tagChildNum++;
	    if (viewChildNum != tagChildNum)
	       throw new InvalidTreeException(I18N.fmtMsg(
		   "sun.jws.html.TagView.Bad__tag__reference__i.fmt",
		   toString()));
	}
      }

      // Check other layout items
      boolean checkLayout = allAncestorsAreIncludedInLayout();
      // A manager that is further along than its layout item is only allowed when some ancestor
      // uses null layout.
      if (checkLayout && isLayoutItem()) {
	  TagView mgr = getLayoutManager();
	  if (mgr != null && mgr.workDone > workDone) {
	    boolean ok = false;
	    TagView ancestor = (TagView)this.parent;
	    while (ok == false && ancestor != null) {
		ok = ancestor.nullLayout;
		ancestor = (TagView)ancestor.parent;
	    }
	    if (!ok)
		throw new InvalidTreeException(I18N.fmtMsg(
		    "sun.jws.html.TagView.Bad__layout__validati.fmt",
		    this.toString()));
	  }
      }

      // Check size, etc.
      if (workDone >= 2 && checkLayout && isLayoutItem() &&
	    !layoutIsSegmentable()) {
	 TagView mgr = getLayoutManager();
	 if (mgr != null && mgr.workDone < 2)
	    mgr = null;
	 // A laid-out, unsegmented item must lie inside its manager's bounds, edges included. For
	 // example, a manager at x=10 with width 100 has right edge 109, so a child at x=50 with width
	 // 60 just fits. A manager not yet laid out gives unlimited bounds.
	 int mgrX = mgr != null ? mgr.x : 0;
	 int mgrY = mgr != null ? mgr.y : 0;
	 int mgrRight = mgr != null ? mgr.x + mgr.width - 1 : Integer.MAX_VALUE;
	 int mgrBottom = mgr != null ? mgr.y + mgr.height - 1 : Integer.MAX_VALUE;
	 if (width < 0 || x < mgrX || x + width - 1 > mgrRight ||
	       height < 0 || y < mgrY || y + height - 1 > mgrBottom)
	    throw new InvalidTreeException(I18N.fmtMsg(
	       "sun.jws.html.TagView.Bad__layout__metrics__.fmt",
	       toString()));
      }
   }  // end verifySelf()


   /**
    *  Make a generic view.  Look at the TagViewClass to see how the
    *  correct tagview is found for a given tag.
    *
    *  A single tagview satisfying that class of tags will be created.  This
    *  method should only be used by Page and TagViews in creation of their
    *  child views.
    */
   public static TagView createTagView(Tag tag)
   {
      return createTagView(tag, true);
   }


   /**
    *  Make a generic view.  createTagView(Tag) calls this.
    *  With setTag false the new view is not bound to the tag.
    */
   public static TagView createTagView(Tag tag, boolean setTag)
   {
      // The order of these checks matters. Text tags and the "error" and "comment" names are
      // mapped before TagCustom and the reflective lookup are tried. With setTag true, getInstance
      // already binds the tag, and the second setTag returns at once because the tag is the same.
      TagView tv = null;
      if (tag instanceof Text)			tv = new TextView();
      else if (tag.name.equals("error"))	tv = new ErrorTagView();
      else if (tag.name.equals("comment"))	tv = new CommentView();
      else if (tag instanceof TagCustom)	tv = ((TagCustom)tag).makeTagView();
      else					tv = getInstance(tag, setTag);
      // Verify the success of instantiation
      if (tv != null && setTag)
	 tv.setTag(tag);
      return tv;
   }   // createTagView()


   /**
    * Attempts loading a view for indicated class.
    */
   private static TagView getInstance(Tag tag, boolean setTag)
   {
      TagView tv = null;
      String name = tag.name;
      // Map the tag name into an entry in the class cache.
      Class tvclass = null;
      if (tv == null)
	 try {
	    // The class name comes from the "<name>_View.class" resource, or else it is built from the
	    // package. For example, tag "p" with no resource maps to "sun.jws.html.p_View".
	    String tvclassname = I18N.getNonLocalizedString(name + "_View.class");
	    if(tvclassname == null)
	        tvclassname = "sun.jws.html." + name + "_View";
	    // The cache is static and keyed by class name. Only classes that loaded are stored, so a
	    // missing class is searched for again on every call.
	    if (classes.containsKey(tvclassname)) {
	       tvclass = (Class)classes.get(tvclassname);
	    } else {
	       tvclass = Class.forName(tvclassname);
	       classes.put(tvclassname,tvclass);
	    }
	    tv = (TagView)tvclass.newInstance();
	 } catch (ClassNotFoundException e) {
	    tv = new UnknownTagView();
	 } catch (InstantiationException e) {
	    System.out.println(I18N.fmtMsg(
	       "sun.jws.html.TagView.{0}{1}__could__not__b.fmt", "Tag ", name));
	    tv = new UnknownTagView();
	 } catch (IllegalAccessException e) {
	    System.out.println(I18N.fmtMsg(
	       "sun.jws.html.TagView.Tag__{0}__could__not__.fmt", name));
	    tv = new UnknownTagView();
	 }
      if (setTag == true)
	 tv.setTag(tag);
      return tv;
   }  // getInstance()


   // --- Event Functions ---

   /**
    *  Send an event to all objects in this subtree and the root of
    * this subtree.
    */
   public void broadcastEvent(String s)
   {
      broadcastEvent(s, null, null);
   }

   public void broadcastEvent(String s, Object arg)
   {
      broadcastEvent(s, arg, null);
   }

   public void broadcastEvent(String event, Object arg1, Object arg2)
   {
      // This is an iterative preorder walk: self, then down, then right, then back up. It ends
      // when it climbs back to this view or past the root, so deep trees do not use the call
      // stack.
      TagView t = this;
      while (true) {
	 t.handleEvent(event, arg1, arg2);
	 /* Move down/right/up */
	 if (t.child != null) {
	    t = (TagView)t.child;
	 } else if (t == this) {
	    return;
	 } else if (t.sibling != null) {
	    t = (TagView)t.sibling;
	 } else {
	    do {
	       t = (TagView)t.parent;
	       if (t == null)
		  return;
	       if (t == this)
		  return;
	    } while (t.sibling == null);
	    t = (TagView)t.sibling;
	 }
      }
   }


   /**
    *  Post an event to all ancestors.
    */
   public boolean postEvent(String s)
   {
      return postEvent(s, null, null);
   }

   public boolean postEvent(String s, Object arg)
   {
      return postEvent(s, arg, null);
   }

   /**
    * The event goes from this view up to the root. The first handler that returns true stops it.
    */
   public boolean postEvent(String event, Object arg1, Object arg2)
   {
      TagView t = this;
      while (t != null) {
	 if (t.handleEvent(event, arg1, arg2))
	    return true;
	 t = (TagView)t.parent;
      }
      return false;
   }


   public boolean handleEvent(String event, Object arg1, Object arg2)
   {
      return false;
   }   // handleEvent(String s, Object arg1, Object arg2)


   public Component getWindow()
   {
      if (parent == null)
	 return null;
      return ((TagView)parent).getWindow();
   }


   public void invalidate(int newWorkDone)
   {
      // Handle tag sync.
      Object tagSynchObj = tag != null ? tag.getSynchObj() : getSynchObj();
      synchronized (tagSynchObj) {
       synchronized (getSynchObj()) {
	// Invalidate view
	invalidateSelf(newWorkDone);
	invalidateChildren(newWorkDone);
	if (parent != null)
	   ((TagView)parent).viewInvalidated(this, newWorkDone);
       }
      }
   }


   /**
    *  Invalidate only where the view intersects the given rectangle.
    */
   public void invalidate(int newWorkDone, Rectangle rect)
   {
      // Handle tag sync.
      Object tagSynchObj = tag != null ? tag.getSynchObj() : getSynchObj();
      synchronized (tagSynchObj) {
       synchronized (getSynchObj()) {
	// A segmentable view is laid out by its manager, so the rectangle goes to the manager. If
	// there is no manager, the whole view is invalidated.
	if (layoutIsSegmentable()) {
	   TagView layoutManager = getLayoutManager();
	   if (layoutManager != null)
	      layoutManager.invalidate(newWorkDone, rect);
	   else
	      invalidate(newWorkDone);
	} else {
	  // A view not yet laid out has no bounds to test against, so it is always invalidated. The
	  // parent hears about it only if the level actually dropped.
	  if (workDone < 2 || bounds().intersects(rect)) {
	     int oldWorkDone = workDone;
	     invalidateSelf(newWorkDone, rect);
	     invalidateChildren(newWorkDone, rect);
	     if (parent != null && workDone < oldWorkDone) {
		((TagView)parent).viewInvalidated(this, workDone);
	     }
	  }
	}
       }
      }
   }  // invalidate(), with the rectangle to check intersection with


   /**
    *  Invalidate the stuff.
    */
   public final void invalidate()
   {
      invalidate(0);
   }


   /**
    *  Public way to invalidate the stuff and with a rectangle.
    */
   public final void invalidate(Rectangle rect)
   {
      invalidate(0, rect);
   }


   /**
    *  Just invalidate self.
    *
    *  We round down the workDone so that changes are recursively passed up
    *  the tree and everything is consistent.
    */
   public void invalidateSelf(int newWorkDone)
   {
      if (newWorkDone < workDone)
	 workDone = newWorkDone;
      if (workDone < 1)
	 height = width = -1;	// Change in size
      if (workDone < 2)
	 x = y = -1;		// Change in location
   }

   public void invalidateSelf(int newWorkDone, Rectangle rect)
   {
      // Just recalc size if not laid out or bounds intersect param rect
      if (workDone < 2 || intersects(rect))
	 invalidateSelf(newWorkDone);
   }


   /**
    *  Invalidate the kids.
    */
   public void invalidateChildren(int newWorkDone)
   {
      TagView t = (TagView)child;
      while (t != null) {
	t.invalidate(newWorkDone);
	t = (TagView)t.sibling;
      }
   }  // invalidateChildren(int)


   /**
    * Segmentable children are skipped. Their rectangle invalidation is redirected to the layout
    * manager, which already handles this area.
    */
   public void invalidateChildren(int newWorkDone, Rectangle rect)
   {
      // Just recalc size if bounds intersect param
      TagView t = (TagView)child;
      while (t != null) {
	 if (!t.layoutIsSegmentable())
	    t.invalidate(newWorkDone, rect);
	 t = (TagView)t.sibling;
      }
   }



   protected void updateBubbleModeSize()
   {
   }


   /**
    *  Whether might do something on layout.
    */
   public boolean includeInLayout()
   {
      return true;
   }


   /**
    *  Check includeInLayout() from all parents.
    */
   boolean allAncestorsAreIncludedInLayout()
   {
      for (TagView view=this;  view!=null;  view=(TagView)view.parent)
	 if (!view.includeInLayout())
	    return false;
      return true;
   }


   /**
    *  Return the width of the largest child.
    */
   public int getMinimumWidth(Graphics g)
   {
      return 0;
   }


   /**
    *  Return the minimum width of several views plus the margin
    */
   public int getPreferredWidth(Graphics g)
   {
      return 2 * getMinimumWidth(g);
   }


   public int getPreferredWidthPixels(Graphics g)
   {
      // Widths that are not in pixels fall back to twice the minimum. For example, a minimum of 40
      // gives 80.
      if (getPreferredWidthType(g) == SIZE_PIXELS)
	 return getPreferredWidth(g);
      else
	 return 2 * getMinimumWidth(g);
   }


   /**
    *  We return our preferred width type, and default to pixels.
    */
   public int getPreferredWidthType(Graphics g)
   {
      return SIZE_PIXELS;
   }


   public int getMinimumHeightForWidth(int width, Graphics g)
   {
      return 0;
   }


   /**
    *  Gets the baseline of the view at the specified height and with
    *  the specified text ascent and width.  Returns the baseline or
    *  Integer.MIN_VALUE for a view with no baseline.
    */
   public int getVBaseline(int myHeight, int textAscent, Graphics g)
   {
      // Integer.MIN_VALUE means this view has no baseline.
      return Integer.MIN_VALUE;
   }


   public int getTextAscent(Graphics g)
   {
      return 0;
   }


   /**
    *  Set the size of this tagview if no work has been done on it yet.
    *  @param newSize The new size for this tagview.
    */
   public void setSize(Dimension newSize, Graphics g)
   {
      if (workDone != 0)
	 return;
      width = newSize.width;
      height = newSize.height;
      workDone = 1;
   }


   /**
    *  Set the size of all children and get the size of this subtree.
    */
   public void setSizeChildren(Graphics g)
   {
      TagView t = (TagView)child;
      while (t!=null) {
	 if (t.workDone == 0 && t.includeInLayout()) {
	    // By default every unsized child that takes part in layout gets a 0x0 size.
	    t.setSize(new Dimension(0,0), g);
	 }
	 t=(TagView)t.sibling;
      }
   }


   protected void layoutOpenBubble(Graphics g)
   {
   }


   protected void layoutCloseBubble(Graphics g)
   {
   }


   protected void layoutChildren(Graphics g)
   {
      TagView t = (TagView)child;
      while (t!=null) {
	 if (t.workDone == 1 && t.includeInLayout()) {
	    t.layout(g);
	 }
	    t=(TagView)t.sibling;
      }
   }


   void setLocation(Point newLocation, Graphics g)
   {
      // setLocation only acts at level 1. It runs layout(), which already moves to 2 and lays out
      // the children, before the position is final.
      if (workDone != 1)
	 return;
      x = newLocation.x;
      y = newLocation.y;
      layout(g);
      workDone = 2;
   }


   /**
    *  Compute the left-top positions of all children.  This is a nice,
    *  default position laying function.  Most views will use this for
    *  putting their children in place.
    */
   void setLocationChildren(Graphics g)
   {
      TagView t = (TagView)child;
      Point loc = new Point();
      while (t!=null) {
	 if (t.workDone == 1 && t.includeInLayout()) {
	    loc.x = this.x;
	    loc.y = this.y;
	    t.setLocation(loc, g);
	 }
	 t=(TagView)t.sibling;
      }
   }


   public void layout(Graphics g)
   {
      // The pipeline steps go in strict order: 0 none, 1 sized, 2 laid out, 3 paint-prepped, 4
      // painted. Each step acts only from the level just before it.
      if (workDone != 1)
	 return;
      workDone = 2;
      layoutChildren(g);
   }


   /**
    *  Recurse UP the tree to paint backgrounds.
    *
    *  The view must actually call this itself.
    */
   protected void paintBackground(Graphics g, Rectangle rect)
   {
      if (rect == null)
	 return;
      if (parent != null)
	 ((TagView)parent).paintBackground(g, rect);
   }


   /**
    *  Recurse UP the tree to invalidate the background in the given
    *  rectangle.
    */
   public void invalidateBackground(Rectangle rect)
   {
      if (parent != null)
	 ((TagView)parent).invalidateBackground(rect);
   }


   /**
    *  Prepare for a paint. Views that draw features like crosshatching and
    *  such probably want to do that here.
    */
   public void paintPrep(Graphics graphics)
   {
      if (workDone != 2)
	 return;
      workDone = 3;
      paintPrepChildren(graphics);
   }


   /**
    *  Paint-prep for the kids.
    */
   protected void paintPrepChildren(Graphics graphics)
   {

      TagView t = (TagView)child;
      while (t!=null) {
	 if (t.workDone == 2 && t.includeInLayout()) {
	    t.paintPrep(graphics);
	 }
	 t=(TagView)t.sibling;
      }
   }


   /**
    *  Paint the kids.
    */
   protected void paintChildren(Graphics g)
   {
      /*
       *  For debugging if a view is painting outside its bounding box.
       * We clip to nothing and grab the graphics here and do all the
       * painting, then destroy the graphics and return.
       */
      Rectangle thisClip = null;
      // This is debug mode. The incoming Graphics is disposed, and each child paints into a fresh
      // context clipped to this view's bounds, shifted by the column's view area. clipRect
      // intersects with any earlier clip.
      if (debugClipAllPainting) {
	 thisClip = g.getClipRect();
	 g.dispose();
	 g = null;
      }
      TagView t = (TagView)child;
      while (t != null) {
	 if (t.workDone == 3 && t.includeInLayout()) {
	    Graphics paintContext = g;
	    if (debugClipAllPainting) {
	       ColumnView column = getColumn();
	       if (column != null) {
		  Rectangle va = column.getViewArea();
		  paintContext = getGraphics();
		  if (thisClip != null) {
		     /*
		      *  Clip intersects-- that's how this clipping works.
		      */
		     paintContext.clipRect(thisClip.x, thisClip.y,
			thisClip.width, thisClip.height);
		  }
		  paintContext.clipRect(x - va.x, y - va.y, width,height);
	       }
	    }
	    t.paint(paintContext);
	    // Only contexts made here are disposed. The caller's g is left open.
	    if (paintContext != g) {
	       paintContext.dispose();
	       paintContext = null;
	    }
	 }
	 t=(TagView)t.sibling;
      }
   }


   /**
    *  Paint this view and its children.
    */
   public void paint(Graphics g)
   {
      if (workDone != 3)
	 return;
      workDone = 4;
      paintChildren(g);
   }


   /**
    *  Paint but, for views that allow chopping, only paint the given
    * segment.
    */
   public void paintSegment(Graphics g, int startOffset, int endOffset, int x, int y, int width)
   {
      // Views that want some special behavior should override for this
      paint(g);
   }


   /**
    *  Draw in the stuff.
    *  @param msDelay Delay in milliseconds before actually drawing the stuff.
    */
   public final void draw(int msDelay)
   {
      Page p = getPage();
      if (p != null) {
	 p.pageDraw(msDelay);
      }
   }


   /**
    *  Draw without delay.
    */
   public final void draw()
   {
      draw(0);
   }

   /**
    *  Redraw by an invalidate() and a draw().
    */
   public void redraw()
   {
      invalidate();
      draw();
   }

   /**
    *  Redraw by invalidating the children within the rectangle and a draw().
    *  NOTE:  There is a problem with the rectangle because on a redraw
    *  it is possible to be bound to the invalidation of the parental
    *  views, move them up or down for a grow, and the rest of the tree
    *  below the invalidator is not updated causing the rectangle to
    *  be the new x,y with the old width,height.  Until we figure out
    *  how to fix this have the user use redraw()
    */
   public void redraw(Rectangle rect)
   {
      // Level 2 keeps the sizes and positions and only repaints the children that meet the
      // rectangle.
      invalidateChildren(2, rect);
      draw();
   }


   /**
    *  See whether a given X,Y is within this view.
    */
   public boolean containsPoint(int queryX, int queryY)
   {
      // The test is half-open. With x=10 and width=5, the points 10 to 14 are inside and 15 is
      // outside.
      if (queryX >= x && queryX < (x + width)
       && queryY >= y && queryY < (y + height))
	 return true;
      return false;
   }


   /**
    *  Called when the tag this view shows has been closed.
    *  @param tag The Tag that has been closed.
    */
   public void tagClosed(Tag tag)
   {
   }


   /**
    *  Fill up a LinkStyle struct with whatever styles are inherited by
    *  us.
    *  @param style The LinkStyle object to set.
    */
   protected void getLinkStyle(LinkStyle style)
   {
      if (parent != null)
	 ((TagView)parent).getLinkStyle(style);
   }


   /**
    *  Fill up a PageStyle struct with whatever styles are inherited by
    *  us.
    *  @param style The PageStyle object to set.
    */
   protected void getPageStyle(PageStyle style)
   {
      if (parent != null)
	 ((TagView)parent).getPageStyle(style);
   }


   /**
    *  Fill up the text style that is inherited by us.
    */
   public void getTextStyle(TextStyle f)
   {
      if (parent != null)
	 ((TagView)parent).getTextStyle(f);
   }


   /**
    *  Fill up the character style that is inherited by us.
    */
   public void getCharacterStyle(CharacterStyles f)
   {
      if (parent != null)
	 ((TagView)parent).getCharacterStyle(f);
   }

   /*
    * --------------  Alignment       ---------------
    */


   public int getLeftMargin()
   {
      return 0;
   }


   public int getRightMargin()
   {
      return 0;
   }


   public int getTopMargin()
   {
      return 0;
   }


   public int getBottomMargin()
   {
      return 0;
   }


   void setAlignmentX(float alignX)
   {
   }

   /**
    *  Get our horizontal alignment.  -1.0 means don't care.
    */
   float getAlignmentX()
   {
      return -1.0f;
   }


   /**
    *  Get our horizontal alignment, recursing up the tree until we find
    *  a non-negative alignment if inheritAlignment=true.
    */
   float getAlignmentX(boolean inheritAlignment)
   {
      // This walks up to the root. The default is -1, meaning don't care, unless some ancestor
      // overrides it.
      if (inheritAlignment && parent != null)
	 return ((TagView)parent).getAlignmentX(true);
      return -1.0f;
   }


   void setAlignmentY(float alignY)
   {
   }


   float getAlignmentY()
   {
      return -1.0f;
   }


   float getAlignmentY(boolean inheritAlignment)
   {
      if (inheritAlignment && parent != null)
	 return ((TagView)parent).getAlignmentY(true);
      return -1.0f;
   }


   float getAlignmentHintX()
   {
      return -1.0f;
   }


   public static Color colorFromStr(String colorStr)
   {
      // A string that cannot be parsed gives black here. colorAttr instead returns the parser's
      // result unchanged.
      Color retCol = ColorUtils.colorFromString(colorStr);
      if (retCol == null)
	 return Color.black;
      return retCol;
   }


   public static String colorToStr(Color color)
   {
      return ColorUtils.colorToStr(color);
   }


   public Rectangle getClipRect()
   {
      if (parent != null)
	 return ((TagView)parent).getClipRect();
      return null;
   }


   public Graphics getGraphics()
   {
      Graphics g = null;
      // Before layout there are no bounds, so the parent's context, or the window's at the root,
      // is used as it is. After layout, a context for this view's rectangle is asked for from the
      // parent chain.
      if (workDone < 2) {
	 if (parent == null) {
	    // If we aren't in the heirarchy bottom-out at our window
	    Component window = getWindow();
	    if (window != null)
	       g = window.getGraphics();
	 } else {
	    g = ((TagView)parent).getGraphics();
	 }
      } else {
	 g = getGraphics(x, y, width, height);
      }
      return g;
   }


   public Graphics getGraphics(int x, int y, int width, int height)
   {
      if (parent != null) {
	 return ((TagView)parent).getGraphics(x, y, width, height);
      }
      return null;
   }


   protected TagView findViewForTag(Tag searchTag)
   {
      if (searchTag == null)
	 return null;
      if (tag == searchTag)
	 return this;
      Tree node;
      TagView child;
      // Direct children are checked before any deeper search, so a match on this level wins over
      // one further down.
      for (node=this.child; node != null; node=node.sibling) {
	 child = (TagView)node;
	 if (child.tag == searchTag)
	    return child;
      }
      for (node=this.child; node != null; node=node.sibling) {
	 child = ((TagView)node).findViewForTag(searchTag);
	 if (child != null)
	    return child;
      }
      return null;
   }

   /**
    *  Walk up the hierarchy to find the page.
    */
   public Page getPage()
   {
      // Walk up to the root. The result is null unless the root is a Page, which is the case for a
      // detached subtree.
      Tree p = this;
      while (p.parent != null) {
	 p = p.parent;
      }
      if (!(p instanceof Page))
	 p = null;
      return (Page)p;
   }


   /**
    *  Walk up the hierarchy to find a column.
    */
   public ColumnView getColumn()
   {
      if (parent != null)
	 return ((TagView)parent).getColumn();
      return null;
   }


   /**
    *  Walk down the hierarchy and display each object. The main function
    *  of this is to make things easier to debug.
    *  @param indent The number of levels to indent.
    *  @param showSubtags Whether or not further subtags should be shown
    * or simply skipped.
    */
   public void display(int indent, boolean showSubtags)
   {
      if (Debug.g.on() == false)	return;
      System.out.print("Display TagView: ");
      for (int i=0;  i<indent;  i++)
	 System.out.print("    ");
      System.out.println(toString());
      if (showSubtags) {
	 TagView t = (TagView)child;
	 while (t!=null) {
	    t.display(indent+1, true);
	    t = (TagView)t.sibling;
	 }
      }
   }


   /**
    *  Get string representation of parents.
    */
   protected String displayParents()
   {
      Stack par = new Stack();
      TagView cur = this;
      String s = null;
      // Push all parents onto stack and output top one
      while (cur != null) {
	 par.push(cur);
	 cur = (TagView)cur.parent;
      }
      cur = (TagView)par.pop();
      s = "" + cur.debugID;
      // Now output the rest of stack
      while (par.empty() == false) {
	 cur = (TagView)par.pop();
	 s = s + "->" + cur.debugID;
      }
      return s;
   }



   /**
    *  Get the string for a given recalc data level.
    */
   protected static String workDoneToString(int wd)
   {
      String str=null;
      switch (wd) {
	 case 0:        str="WD_NONE"; break;
	 case 1:        str="WD_SIZE"; break;
	 case 2:        str="WD_LAYOUT"; break;
	 case 3:        str="WD_PAINT_PREP"; break;
	 case 4:        str="WD_PAINT"; break;
	 default:       str="BAD workDone (NO DONUT!) = " + wd; break;
      }
      return str;
   }


   protected static String sizeTypeToString(int sizeType)
   {
      String str="** BAD SIZE TYPE **";
      switch (sizeType) {
	 case SIZE_UNDEF:      str="SIZE_UNDEF"; break;
	 case SIZE_PIXELS:     str="SIZE_PIXELS"; break;
	 case SIZE_PERCENTAGE: str="SIZE_PERCENTAGE"; break;
	 case SIZE_RELATIVE:   str="SIZE_RELATIVE"; break;
      }
      return str;
   }

   // -- Tree Operations --

   // We redefine this to handle attaching this view to a new parent.
   public void reparent(Tree newParent, Tree newLeftSibling)
   {
      // If no reorganization, then bail early
      TagView oldLeftSibling = (TagView)getLeftSibling();
      boolean positionChanged = newParent!=parent || newLeftSibling!=oldLeftSibling;
      if (positionChanged == false)
	 return;
      TagView oldparent = (TagView)parent;
      if (oldparent != null)
	 oldparent.viewRemoved(this);
      // Detach first and invalidate while detached, so the old parent only hears about the removal
      // through viewRemoved. After the view is attached, initialize, let the layout manager
      // collect it, and invalidate again so that the invalidation now reaches the new ancestors.
      super.reparent(null,null);
      // Detach from the old parent hierarchy before attaching to the new one.
      invalidate();
      super.reparent(newParent,newLeftSibling);
      if (tag != null && getPage() != null)
	 initialize();
      if (parent != null)
	 collectViews();
      invalidate();
   }


   // --- TagObserver Inteface ---

   /**
    *  Display the status message on the page.
    */
   public void tagShowStatus(Tag tag, String status)
   {
      // The loop body runs at most once, and only when a Page is found.
      for (Page page = getPage();  page != null;  page=null) {
	 page.showStatus(status);
      }
   }


   /**
    *  Commits changes to a Tag.  If fullRedraw==true we'll invalidate the
    *  whole page before drawing.
    */
   public void tagCommitChanges(Tag tag, boolean fullRedraw)
   {
      // Handle tag sync.
      Object tagSynchObj = tag != null ? tag.getSynchObj() : getSynchObj();
      synchronized (tagSynchObj) {
       synchronized (getSynchObj()) {
	  if (fullRedraw) {
	     Page p = getPage();
	     if (p != null)
		p.invalidate();
	  }
	  draw();
       }
      }
   }


   /**
    *  Called when the tag has changed; the view is rebuilt for the given tag.
    */
   public void tagModified(Tag changed)
   {
      // Handle tag sync
      Object tagSynchObj = tag != null ? tag.getSynchObj() : getSynchObj();
      synchronized (tagSynchObj) {
       synchronized (getSynchObj()) {
	  if (changed == tag)
	     setTag(null);
	  setTag(changed);
       }
      }
   }


   /**
    *  When the tag's attributes have changed, this method gets called.
    * @param tag The Tag whose attributes have changed.
    * @param oldAttrs The old value of the attributes.
    */
   public void tagAttrChanged(Tag tag, TagProperties oldAttrs)
   {
      // Handle tag sync
      Object tagSynchObj = tag != null ? tag.getSynchObj() : getSynchObj();
      synchronized (tagSynchObj) {
       synchronized (getSynchObj()) {
	  initialize();
	  invalidate();
       }
      }
   }


   public void viewRemoved(Tag deletedTag)
   {
      if (parent != null)
	 ((TagView)parent).viewRemoved(deletedTag);
   }


   /**
    *  When the tag has been deleted, this method gets called.
    * @param deletedTag The Tag that has been deleted.
    */
   public void tagDeleted(Tag deletedTag)
   {
      // Handle tag sync
      Object tagSynchObj = tag != null ? tag.getSynchObj() : getSynchObj();
      synchronized (tagSynchObj) {
       synchronized (getSynchObj()) {
	  // The whole page is invalidated before the selection is dropped from a selected view. After
	  // that, the view removes itself.
	  Page p = getPage();
	  if (p != null) {
	     p.invalidate();
	     /*
	      *  Cursor handling:  remove the selection from a deleted view
	      * after invalidating.
	      */
	     if (isSelected())
		p.removeSelection();
	  }
	  deleteSelf();
       }
      }  // end sync
   }  // tagDeleted


   public void tagReplaced(Tag oldTag, Tag newTag)
   {
      // Handle tag sync
      Object tagSynchObj = tag != null ? tag.getSynchObj() : getSynchObj();
      synchronized (tagSynchObj) {
       synchronized (getSynchObj()) {
	  // The replacement view is inserted to the left of this one before this one is deleted, so it
	  // takes the same position among its siblings.
	  if (oldTag != this.tag)
	     return;
	  TagView added = createTagView(newTag);
	  insertSiblingLeft(added);
	  delete();
       }
      }
   }


   public void tagMerged(Tag oldTag, Tag targetTag)
   {
   }



   /**
    *  Called when a child tag has been added to this view's tag.  If no
    *  view exists for the child yet, one is created and placed after the
    *  view of the nearest undeleted left sibling tag.
    * @param tag The Tag (parent) whose child changed.
    * @param childTag The Tag that was added.
    */
   public void tagChildAdded(Tag tag, Tag childTag)
   {
      Object tagSynchObj = tag != null ? tag.getSynchObj() : getSynchObj();
      synchronized (tagSynchObj) {
       synchronized (getSynchObj()) {
	  // Only notices about this view's own tag are handled. A child that already has a view is
	  // left in place.
	  if (tag != this.tag) return;
	  TagView childView = findViewForTag(childTag);
	  if (childView == null) {
	     childView = createTagView(childTag);
	     Tag leftSiblingTag = (Tag)childTag.getLeftSibling();
	     // Left siblings that are marked deleted are skipped. The new view goes after the view of
	     // the nearest live left sibling. If there is no such sibling, or its view is not found,
	     // leftTV stays null.
	     while (leftSiblingTag != null && leftSiblingTag.isDeleted())
		leftSiblingTag = (Tag)leftSiblingTag.getLeftSibling();
	     TagView leftTV = null;
	     if (leftSiblingTag != null)
		for (leftTV = (TagView)child;  leftTV != null && leftTV.tag != leftSiblingTag;  leftTV = (TagView)leftTV.sibling);
	     childView.reparent(this,leftTV);
	  }
	  if (debug) {
	  }
       }
      }
   }   // tagChildAdded()



   /**
    *  Recierify the structure after a change in parent.  We need to put
    *  the new view under the correct parent.
    */
   public void tagReparented(Tag tag, Tag oldParentTag)
   {
      Object tagSynchObj = tag != null ? tag.getSynchObj() : getSynchObj();
      synchronized (tagSynchObj) {
       synchronized (getSynchObj()) {
	  TagView parentView=null, leftView=null;
	  // The view's new parent is found by searching the whole tree from the root for the tag's
	  // parent. If the view is already under that parent, there is nothing to do. If no parent
	  // view is found, the view leaves the tree.
	  if (this.parent != null) {
	     parentView = ((TagView)getRoot()).findViewForTag((Tag)tag.parent);
	     if (parentView != null) {
		if ((TagView)this.parent == parentView) {
		   return;
		}
		leftView = parentView.findViewForTag((Tag)tag.getLeftSibling());
	     }
	  }
	  if (parentView == null)
	     delete();				// Oops.. we don't go in tree
	  else
	     reparent(parentView, leftView);	// Jump in!
	  if (Debug.g.on())
	     try { verify(); } catch (InvalidTreeException e) {return;}
       }
      }
   }


   public void tagWasSplit(Tag targetTag, int index, int formerLength, Tag newRightTag)
   {
      if (parent != null)
	 ((TagView)parent).viewSegmentRemoved(this, index, formerLength-index);
   }

   Vector attributeList()
   {
      return null;
   }
   // -- Display Settings --

   public void bubbleModeNotify(boolean val)
   {
     for (Tree t=this.child;  t != null;  t=t.sibling)
	((TagView)t).bubbleModeNotify(val);
   }


   public void editModeNotify(boolean newEditMode)
   {
      for (Tree t=this.child;  t != null;  t=t.sibling)
	 ((TagView)t).editModeNotify(newEditMode);
   }


   /**
    *  Notify the views about the page becoming visible or hidden.
    */
   protected void pageVisibilityNotify(boolean val)
   {
      for (Tree t=this.child;  t != null;  t=t.sibling)
	 ((TagView)t).pageVisibilityNotify(val);
   }


   public void pageRedisplayNotify()
   {
      for (Tree t=this.child;  t != null;  t=t.sibling)
	 ((TagView)t).pageRedisplayNotify();
   }

   // -- Bubble Operations --

   /**
    *  Add a bubble to this tagview.
    */
   public BubbleView addBubbleView()
   {
      BubbleView bView = new BubbleView(this);
      bView.invalidate();
      return bView;
   }


   public void remBubbleView()
   {
   }


   public Dialog showBasicEditor()
   {
      Debug.g.println("Showing basic editor for '" + tag + "'");
      Frame f = getColumn().getFrame();
      Dialog d = new TagAttributeDialog(f, tag, this);
      d.show();
      return d;
   }


   public Dialog showEditor()
   {
      return showBasicEditor();
   }


   public static Dialog showBasicCreationEditor(Page page, Class tagClass)
   {
      // Class.toString gives "class pkg.Name", and everything up to the last '.' is cut off. For
      // example, "class sun.jws.html.Anchor" becomes "Anchor".
      String tagName = tagClass.toString();
      int i = tagName.lastIndexOf('.');
      if (i >= 0)
	 tagName = tagName.substring(i + 1);	// strip off package name
      Debug.g.println("Showing creation editor for '" + tagName + "'");
      Frame f = page.getColumn().getFrame();
      Dialog d = new TagAttributeDialog(f, tagName, page);
      d.show();
      return d;
   }


   public static Dialog showCreationEditor(Page page, Class tagClass)
   {
       return showBasicCreationEditor(page, tagClass);
   }


   public boolean intersects(Rectangle rect)
   {
      // The overlap test is strict, so touching edges do not count. A rect at x=0 with width 10
      // does not meet a view that starts at x=10.
      if (rect.x + rect.width > x
       && rect.y + rect.height > y
       && rect.x     < x + width
       && rect.y     < y + height)
	 return true;
      return false;
   }


   /**
    *  Handle normal left arrow key.  The cursor gets handled differently
    *  based on what the view being passed is (like figuring out its column
    *  level) and where the old position is so just passed the whole thing
    *  on down.  For non-overridden cases, the view just goes to the left of
    *  the current position and tries to cursorIncoming from the right.
    */
   public CursorPos cursorLeft(CursorPos oldPos)
   {
      // Find the child whose subtree holds the old cursor, then try its left siblings one by one.
      // If none of them takes the cursor, ask the parent, and at the root return null. The new
      // position's x becomes the preferred x for later vertical moves.
      TagView oldTagView = oldPos.viewable.getTagView();
      TagView kid;
      for (kid=(TagView)child;  kid != null;  kid=(TagView)kid.sibling) {
	 if (kid.hasDescendant(oldTagView))
	    break;
      }
      if (kid != null) {
	 for (kid=(TagView)kid.getLeftSibling();  kid != null;  kid=(TagView)kid.getLeftSibling()) {
	    CursorPos newPos = kid.cursorIncoming(true);
	    if (newPos != null) {
	       newPos.setPreferredX(newPos.getCursorX());
	       return newPos;
	    }
	 }
      }
      TagView dad = (TagView)parent;
      if (dad == null)
	 return null;
      return dad.cursorLeft(oldPos);
   }


   /**
    *  Handle normal right arrow key.  The cursor gets handled differently
    *  based on what the view being passed is (like figuring out its column
    *  level) and where the old position is so just passed the whole thing
    *  on down.  For non-overridden cases, the view just goes to the right of
    *  the current position and tries to cursorIncoming from the left.
    */
   public CursorPos cursorRight(CursorPos oldPos)
   {
      // This mirrors cursorLeft, but moves right and enters each sibling from its left edge.
      TagView oldTagView = oldPos.viewable.getTagView();
      TagView kid;
      for (kid=(TagView)child;  kid != null;  kid=(TagView)kid.sibling) {
	 if (kid.hasDescendant(oldTagView))
	    break;
      }
      if (kid != null) {
	 while (kid.sibling != null) {
	    kid = (TagView)kid.sibling;
	    CursorPos newPos = kid.cursorIncoming(false);
	    if (newPos != null) {
	       newPos.setPreferredX(newPos.getCursorX());
	       return newPos;
	    }
	 }
      }
      TagView dad = (TagView)parent;
      if (dad == null)
	 return null;
      return dad.cursorRight(oldPos);
   }


   /**
    *  Handle normal down arrow key.
    */
   public CursorPos cursorDown(CursorPos oldPos)
   {
      Rectangle currentRect = oldPos.viewable.getCursorRect(oldPos);
      if (currentRect == null)
	 return null;

      CursorPos prevPos = oldPos;
      Rectangle prevRect = prevPos.viewable.getCursorRect(prevPos);

      // The walk moves forward one viewable at a time and clears each candidate's preferred x.
      // Once it has passed below the original row at or beyond the preferred x, it settles the
      // offset from that x, or from the cursor x if none is set.
      CursorPos newPos = oldPos.viewable.getNextViewable(prevPos);
      if (newPos != null)
	 newPos.clearPreferredX();
      Rectangle newRect = null;
      if (newPos != null)
	 newRect = newPos.viewable.bounds();

      while (newPos != null && !newPos.equals(prevPos)) {
	 if (newRect == null || !(oldPos.isAbove(newPos) && ((((oldPos.preferredXIsValid()) && (newRect.x > oldPos.getPreferredX())) || ((!oldPos.preferredXIsValid()) && (newRect.x > oldPos.getCursorX())))))) {
	    if (oldPos.sameRow(prevPos) || newPos.sameRow(prevPos) || newPos.sameRow(oldPos)) {
	       prevPos = newPos;
	       prevRect = newRect;

	       newPos = newPos.viewable.getNextViewable(newPos);
	       if (newPos != null)
		  newPos.clearPreferredX();
	       if (newPos != null)
		  newRect = newPos.viewable.bounds();
	       else
		  newRect = null;
	    } else {
	       // The old and previous pos were on different rows, and this
	       // one was also on a different row.  This is not good.  Simplest
	       // solution is to just return the last thing we can find.
	       if (oldPos.preferredXIsValid())
		  prevPos.setOffsetFromX(oldPos.getPreferredX());
	       else
		  prevPos.setOffsetFromX(oldPos.getCursorX());
	       return prevPos;
	    }
	 } else {
	    if (oldPos.sameRow(prevPos) && !newPos.sameRow(prevPos) && newPos.isBelow(prevPos)) {
	       if (oldPos.preferredXIsValid())
		  newPos.setOffsetFromX(oldPos.getPreferredX());
	       else
		  newPos.setOffsetFromX(oldPos.getCursorX());
	       return newPos;
	    } else {
	       if (oldPos.preferredXIsValid())
		  prevPos.setOffsetFromX(oldPos.getPreferredX());
	       else
		  prevPos.setOffsetFromX(oldPos.getCursorX());
	       return prevPos;
	    }
	 }
      }
      return prevPos;
   }  // end cursorDown()


   public CursorPos cursorUp(CursorPos oldPos)
   {
      Rectangle currentRect = oldPos.viewable.getCursorRect(oldPos);
      if (currentRect == null)
	 return null;

      CursorPos prevPos = oldPos;
      Rectangle prevRect = prevPos.viewable.getCursorRect(prevPos);

      // This is the same walk as cursorDown, but backward. It stops on the first position above
      // that starts at or left of the preferred x.
      CursorPos newPos = oldPos.viewable.getPreviousViewable(prevPos);
      if (newPos != null)
	 newPos.clearPreferredX();
      Rectangle newRect = null;
      if (newPos != null)
	 newRect = newPos.viewable.bounds();

      while (newPos != null && !newPos.equals(prevPos)) {
	 if (newRect == null || !(oldPos.isBelow(newPos) && (((oldPos.preferredXIsValid()) && (newRect.x <= oldPos.getPreferredX())) || ((!oldPos.preferredXIsValid()) && (newRect.x <= oldPos.getCursorX()))))) {
	    if (!oldPos.sameRow(prevPos) && !newPos.sameRow(prevPos) && !newPos.sameRow(oldPos)) {
	       if (oldPos.preferredXIsValid())
		  prevPos.setOffsetFromX(oldPos.getPreferredX());
	       else
		  prevPos.setOffsetFromX(oldPos.getCursorX());
	       return prevPos;
	    } else {
	       prevPos = newPos;
	       prevRect = newRect;

	       newPos = newPos.viewable.getPreviousViewable(newPos);
	       if (newPos != null)
		  newPos.clearPreferredX();
	       if (newPos != null)
		  newRect = newPos.viewable.bounds();
	       else
		  newRect = null;
	    }
	 } else {
	    if (oldPos.preferredXIsValid())
	       newPos.setOffsetFromX(oldPos.getPreferredX());
	    else
	       newPos.setOffsetFromX(oldPos.getCursorX());
	    return newPos;
	 }
      }
      return prevPos;
   }  // end cursorUp()


   /**
    * Only a leaf view takes the cursor, and only if its tag is not deleted and every ancestor
    * allows a cursor inside.
    */
   protected boolean acceptsCursor()
   {
      if ((tag != null && tag.deleted()) || !(this.child == null && acceptsCursorWithin()))
	 return false;
      return true;
   }


   protected boolean acceptsCursorWithin()
   {
      if (this.parent != null && !((TagView)this.parent).acceptsCursorWithin())
	 return false;
      return true;
   }


   /**
    *  With gotoEnd==false, we return either ourself (if we acceptsCursor())
    *  or the result of cursorIncoming() on our leftmost child.  If neither of
    *  these functions returns anything, return null.  If we have siblings,
    *  the first checked will be from the leftmost, not even checking its
    *  acceptsCursor().  We only do acceptsCursor() here if we have no kids.
    */
   public CursorPos cursorIncoming(boolean gotoEnd)
   {
      return cursorIncoming(gotoEnd, false);
   }


   /**
    * Going forward, the first child's subtree is tried, then this view, then the later siblings.
    * Going to the end, the later siblings are tried first, then the children, then this view. This
    * way the last place that takes the cursor is found.
    */
   protected CursorPos cursorIncoming(boolean gotoEnd, boolean includeSiblings)
   {
      if (!gotoEnd) {
	 if (child != null) {
	    CursorPos newPos = ((TagView)child).cursorIncoming(gotoEnd, true);
	    if (newPos != null)
	       return newPos;
	 }
	 if (acceptsCursor())
	    return new CursorPos(this,0);
	 if (includeSiblings && sibling != null) {
	    CursorPos newPos = ((TagView)sibling).cursorIncoming(gotoEnd, true);
	    if (newPos != null)
	       return newPos;
	 }
      } else {
	 if (includeSiblings && sibling != null) {
	    CursorPos newPos = ((TagView)sibling).cursorIncoming(gotoEnd, true);
	    if (newPos != null)
	       return newPos;
	 }
	 if (child != null)
	    return ((TagView)child).cursorIncoming(gotoEnd, true);
	 if (acceptsCursor())
	    return new CursorPos(this,0);
      }
      return null;
   }


   /**
    *  Get the cursor for mouse click, moving downward.
    */
   public CursorPos cursorIncoming(Point pointToSeek)
   {
      // A point above the view goes to its start, and a point below goes to its end. For a leaf,
      // the same holds left and right. Otherwise the children are tried nearest first.
      Rectangle thisRect = bounds();
      if (thisRect == null)
	 return null;
      if (pointToSeek.y < thisRect.y)
	 return cursorIncoming(false);
      if (pointToSeek.y >= (thisRect.y + thisRect.height))
	 return cursorIncoming(true);
      if (pointToSeek.x < thisRect.x && child == null)
	 return cursorIncoming(false);
      if (pointToSeek.x >= (thisRect.x + thisRect.width) && child == null)
	 return cursorIncoming(true);
      if (child == null) {
	 if (acceptsCursor())
	    return new CursorPos(this,0);
	 return null;
      }
      Vector kids = new Vector(10,10);
      TagChildDistance distance;
      TagView kid;
      for (kid=(TagView)child;  kid != null;  kid=(TagView)kid.sibling) {
	 distance = new TagChildDistance(kid, pointToSeek);
	 kids.addElement(distance);
      }
      QuickSort.sort(kids, new QuickSortTagChildDistanceCmp());
      CursorPos newPos = null;
      int iNumKids = kids.size();
      for (int index=0;  index < iNumKids && newPos==null;  index++) {
	 distance = (TagChildDistance)kids.elementAt(index);
	 newPos = distance.tagView.cursorIncoming(pointToSeek);
      }
      return newPos;
   }


   /**
    *  Returns the next viewable.  Generally, this is your parent's tagView's
    * cursorRight() or if no parent, null.
    */
   public CursorPos getNextViewable(CursorPos oldPos)
   {
      TagView dad = (TagView)parent;
      if (dad == null)
	 return null;
      return dad.cursorRight(oldPos);
   }


   public CursorPos getPreviousViewable(CursorPos oldPos)
   {
      TagView dad = (TagView)parent;
      if (dad == null)
	 return null;
      return dad.cursorLeft(oldPos);
   }


   public Rectangle getCursorRect(CursorPos cursorPos)
   {
      return bounds();
   }


   /**
    *  Whether there is something below us or on the same level but further
    * right.
    */
   public boolean isFurtherDown(Viewable viewable)
   {
      // A view not yet laid out on either side never counts as further down. Otherwise y is
      // compared first, and x breaks ties.
      if (getWorkDone() < 2 || viewable.getWorkDone() < 2)
	 return false;
      Rectangle there = viewable.bounds();
      if (y > there.y)
	 return true;
      if (y < there.y)
	 return false;
      if (x > there.x)
	 return true;
      return false;
   }


   public Rectangle bounds()
   {
      if (workDone < 2)
	 return null;
      return new Rectangle(x,y,width,height);
   }


   public int getWorkDone()
   {
      return workDone;
   }


   /**
    *  Default assumes you're a leaf that doesn't accept a cursor.
    */
   public int getProportionalOffset(int start, int stop, int xPos, int fontWidth, int deltaX)
   {
      return 0;
   }


   public void getHorizontalBounds(int start, int stop, int offset, Rectangle boundsRect)
   {
      boundsRect.x = 0;
      boundsRect.width = width;
   }


   public TagPos getTagPos(CursorPos cursorPos)
   {
      return new TagPos(tag, cursorPos.offset);
   }


   public TagView getTagView()
   {
      return this;
   }


   public CursorPos getCursorPos(TagPos tagPos)
   {
      if (tagPos == null)
	 return null;
      Tag curTag, childTag=null;
      // Climb from the position's tag up to this view's tag. childTag ends as the child of our tag
      // on that path. A tag outside this subtree gives null. If the position is on our own tag,
      // its offset is capped at the tag length; for example, offset 8 on a tag of length 5 gives
      // 5.
      for (curTag=tagPos.tag;  curTag != tag && curTag != null;  curTag=(Tag)curTag.parent) {
	 childTag = curTag;
      }
      if (curTag == null)
	 return null;
      if (childTag == null) {
	 if (tagPos.offset > tag.getLength())
	    return new CursorPos(this, tag.getLength());
	 return new CursorPos(this, tagPos.offset);
      }
      TagView kid;
      for (kid=(TagView)child;  kid != null;  kid=(TagView)kid.sibling) {
	 if (kid.tag == childTag) {
	    CursorPos cursorPos = kid.getCursorPos(tagPos);
	    if (cursorPos != null)
	       return cursorPos;
	 }
      }
      return null;
   }


   protected void select(TagPos startPos, TagPos endPos, boolean setSelect, int type)
   {
      // The selection is skipped if it starts at or past our end, or ends at or before our start.
      // invalidate(2) keeps size and position and redoes only paint prep and paint.
      if (startPos.tag == tag && startPos.offset >= tag.getLength())
	 return;
      if (endPos.tag == tag && endPos.offset <= 0)
	 return;
      // Kids are ignored here; the page reaches them on its next tree walk.
      if (type == Selection.TYPE_SELECT && this.selected != setSelect) {
	 this.selected = setSelect;
	 invalidate(2);
	 viewSelected(this, this.selected, startPos,endPos);
      }
      if (type == Selection.TYPE_HIGHLIGHT && this.highlighted != setSelect) {
	 this.highlighted = setSelect;
	 invalidate(2);
	 viewSelected(this, this.highlighted, startPos,endPos);
      }
   }  // end select


   public boolean isSelected()
   {
      return selected;
   }


   /**
    *  Tell the whole page about it.
    */
   public void viewSelected(TagView selectedTagView, boolean selected, TagPos startPos, TagPos endPos)
   {
      if (parent != null)
	 ((TagView)parent).viewSelected(selectedTagView, selected, startPos,endPos);
   }


   /**
    *  Indicates that bubbles should be shown if the user is in bubble mode.
    */
   public boolean displaysBubbles()
   {
      return true;
   }


   /**
    *  Handles special display conditions when the page display is created.
    */
   public void displaySpecial()
   {
   }


   protected Color colorAttr(String attr)
   {
      String colorStr = (String)tag.attributes.get(attr);
      return ColorUtils.colorFromString(colorStr);
   }


   protected TagPos insertNewLine(TagPos where, CanonifySpecifierSet set)
   {
      if (parent == null)  return null;
      return ((TagView)parent).insertNewLine(where,set);
   }

   //-------------------------------------------------------------------------
   //	Following are the new layoutmanager functions.
   //-------------------------------------------------------------------------

   /**
    *	Whether the tagview is an item that can be placed into a tagview with
    *	a layout manager.
    */
   public boolean isLayoutItem()
   {
      return false;
   }


   /**
    *	Whether the tagview is a layout manager.
    */
   public boolean isLayoutManager()
   {
      return false;
   }


   /**
    *	Whether this tagview has a layout manager above it with null layout set.
    */
   public boolean hasNullLayoutManager()
   {
      return getLayoutManager().nullLayout;
   }


   /**
    *	Retrieves the layout manager for attributes this tagview is to take.
    */
   public TagView getLayoutManager()
   {
      return getLayoutManager(false);
   }


   /**
    *	Finds the layout manager for this or ancestors with the param being
    *	whether to check self.
    */
   public TagView getLayoutManager(boolean canReturnThis)
   {
      // Return ourself if we are a manager and we are allowed to return us
      // to someone else (TagViews shouldn't ask themselves).
      if (canReturnThis && isLayoutManager())
	 return this;
      // Otherwise, traverse the parents' hierarchy
      if (parent != null)
	 return ((TagView)parent).getLayoutManager(true);
      else
	 return null;
   }


   /**
    *	Called on a new tree.  The intent is to generate a viewAdded() call on
    *	all views that are children of layout items.  This only has to be called
    *	for the root of a tree.
    */
   public void collectViews()
   {
      // Layout items pass themselves up; other views traverse down their
      // branch.
      if (isLayoutItem()) {
	 if (parent != null)
	    ((TagView)parent).viewAdded(this);
	 else
	    collectChildrenViews();
      } else {
	 collectChildrenViews();
      }
   }


   /**
    *	Helper for collectViews()
    */
   protected void collectChildrenViews()
   {
      Tree t = this.child;
      while (t != null) {
	 ((TagView)t).collectViews();
	 t = t.sibling;
      }
   }


   /**
    * View notifies its parent when it is added.  The call moves up to tell
    * the layout manager.
    */
   public void viewAdded(TagView view)
   {
      // If not an item, then this view can't affect its parent tree
      if (!view.isLayoutItem())
	 return;
      // When we are a manager, we handle the recalc.  Otherwise, we pass
      // the view up to the manager after handling ourself.
      if (isLayoutManager()) {
	 invalidateSelf(0);
	 if (parent != null)
	    ((TagView)parent).viewInvalidated(this, 0);
      } else {
	 if (parent != null)
	    ((TagView)parent).viewAdded(view);
	 invalidateSelf(0);
      }
   }


   /**
    *	View notifies its parent when it is removed.  This only has an effect
    *	when the view is a layout item.
    */
   public void viewRemoved(TagView view)
   {
      // If not an item, then this view can't affect its parent tree
      if (!view.isLayoutItem())
	 return;
      // When we are a manager, we handle the recalc.  Otherwise, we pass
      // the view up to the manager after handling ourself.
      if (isLayoutManager()) {
	 invalidateSelf(0);
	 if (parent != null)
	    ((TagView)parent).viewInvalidated(this, 0);
      } else {
	 if (parent != null)
	    ((TagView)parent).viewRemoved(view);
	 invalidateSelf(0);
      }
   }


   /**
    *	View notifies its parent when it is invalidated.
    */
   public void viewInvalidated(TagView view, int newWorkDone)
   {
      int oldWorkDone = workDone;
      // Invalidate locally only if this object is less confirmed than the
      // newWorkDone.
      if (newWorkDone < workDone)
	 invalidateSelf(newWorkDone);
      // If this is a manager, we've already invalidated ourselves.  Let the
      // parent know about our invalidation.
      if (parent != null) {
	 if (isLayoutManager()) {
	    // Propogate up only if something might have changed.
	    if (newWorkDone < oldWorkDone)
	       ((TagView)parent).viewInvalidated(this, newWorkDone);
	 } else {
	    ((TagView)parent).viewInvalidated(view, newWorkDone);
	 }
      }
   }


   /**
    *	View notifies its manager that it has grown somewhere in the middle.
    */
   protected void viewSegmentAdded(TagView view, int insertIndex,
	 int insertLength)
   {
      // If not an item, then this view can't affect its parent tree
      if (!view.isLayoutItem())
	 return;
      // When we are a manager, we handle the recalc.  Otherwise, we pass
      // the view up to the manager after handling ourself.
      if (isLayoutManager()) {
	 invalidateSelf(0);
	 if (parent != null)
	    ((TagView)parent).viewInvalidated(this, 0);
      } else {
	 if (parent != null)
	    ((TagView)parent).viewSegmentAdded(view, insertIndex, insertLength);
	 invalidateSelf(0);
      }
   }


   /**
    *	View notifies its manager that it has shrunk somewhere in the middle.
    */
   protected void viewSegmentRemoved(TagView view, int delIndex, int delLength)
   {
      // If not an item, then this view can't affect its parent tree
      if (!view.isLayoutItem())
	 return;
      // When we are a manager, we handle the recalc.  Otherwise, we pass
      // the view up to the manager after handling ourself.
      if (isLayoutManager()) {
	 invalidateSelf(0);
	 if (parent != null)
	    ((TagView)parent).viewInvalidated(this, 0);
      } else {
	 if (parent != null)
	    ((TagView)parent).viewSegmentRemoved(view, delIndex, delLength);
	 invalidateSelf(0);
      }
   }


   /**
    *	Whether this view's layout can be split into segments.  The default
    *	is not segmentable.
    */
   public boolean layoutIsSegmentable()
   {
      return false;
   }


   /**
    *	Gets the layout segment.  For this default case, the entire view is
    *	one segment that wants breaks before and after it.
    */
   public boolean getLayoutSegment(int startOffset, boolean atStartOfLine,
      int layoutWidth, LayoutConstraints constraintsOut)
   {
      // By default the whole view is one segment of zero length, with breaks before and after. It
      // reports true only at the start of a line and only when the view has a tag.
      constraintsOut.reset();
      constraintsOut.startOffset = 0;
      constraintsOut.endOffset = 0;
      constraintsOut.width = (workDone >= 1 ? width : -1);
      constraintsOut.height = (workDone >= 1 ? height : -1);
      constraintsOut.wantBreakBefore = true;
      constraintsOut.wantBreakAfter = true;
      constraintsOut.allowBreakAfter = true;
      constraintsOut.atTabStop = false;
      if (tag != null && atStartOfLine)
	 return true;
      return false;
   }


   protected void setMouseCursorType(int cursorType)
   {
      if (parent != null)
	 ((TagView)parent).setMouseCursorType(cursorType);
   }


   protected int getMouseCursorType()
   {
      if (parent != null)
	 return ((TagView)parent).getMouseCursorType();
      else
	 return MOUSE_CURSOR_DEFAULT;
   }


   protected Color getBackgroundColor()
   {
      if (parent != null)
	 return ((TagView)parent).getBackgroundColor();
      return null;
   }


   protected void setBackgroundColor(Color color)
   {
      if (parent != null)
	 ((TagView)parent).setBackgroundColor(color);
   }


   protected void setBackgroundImage(Image image)
   {
      if (parent != null)
	 ((TagView)parent).setBackgroundImage(image);
   }


   protected Image getBackgroundImage()
   {
      if (parent != null)
	 return ((TagView)parent).getBackgroundImage();
      return null;
   }


   protected boolean usesExplicitNewLines()
   {
      if (parent != null)
	 return ((TagView)parent).usesExplicitNewLines();
      return false;
   }


/*--------------------------------------------------------------------------

	TagView findTagView(x,y)

	Starting at this view, the point is searched for in the view tree,
	working down to leafs.  This function is only guaranteed to return a view
	where the passed point is within that view's bounds.  	If we don't
	have layout done yet, then we return null.

--------------------------------------------------------------------------*/
   public TagView findTagView(int x, int y)
   {
      if (workDone < 2)
	 return null;
      /*
       *  First try the cursor position for the point.  If that finds no
       * view containing the point, or the document window is not in leaf
       * mode, do findTagViewRecursively().
       */
      TagView tagView = null;
      // First try the position the cursor would take at the point, and use it if its bounds hold
      // the point. If that misses, or the document window is not in leaf mode, search the tree.
      CursorPos cursorPos = cursorIncoming(new Point(x,y));
      if (cursorPos != null && cursorPos.viewable != null) {
	 Rectangle rect = cursorPos.viewable.bounds();
	 if (rect != null) {
	    if (x >= rect.x && x < (rect.x+rect.width) &&
		y >= rect.y && y < (rect.y+rect.height)) {
	       tagView = cursorPos.viewable.getTagView();
	    }
	 }
      }
      Page page = getPage();
      DocumentWindow docWin = (page != null) ? page.getDocumentWindow() : null;
      if (tagView == null ||
	  (docWin != null && !docWin.isLeaf()) ) {
	 tagView = findTagViewRecursively(x,y);
      }
      return tagView;
   }


   /**
    *  Tries to find the existence of a certain view that the point lies in.
    */
   protected TagView findTagViewRecursively(int x, int y)
   {
      if (workDone < 2)
	 return null;

      Rectangle rect = bounds();
      if (child==null) {
	 if (containsPoint(x,y) == true)
	    return this;
      } else if (!containsPoint(x,y) && rect.width!=0 && rect.height!=0) {
	 return null;	// optimization
      } else {
	 TagView kid, result;
	 for (kid=(TagView)child;  kid != null;  kid=(TagView)kid.sibling) {
	    result = kid.findTagViewRecursively(x,y);
	    if (result != null)
	       return result;
	 }
	 if (containsPoint(x,y) == true)
	    return this;
      }
      return null;
   }


   protected void deleteIfNotLastInBlock(TagView tagView)
   {
      if (parent == null)
	 return;
      ((TagView)parent).deleteIfNotLastInBlock(tagView);
   }


   public void updateCharacterStyles(TriStateCharacterStyles triCharStyle)
   {
   }


   public ViewableState getViewableState()
   {
      return new ViewableState(this);
   }


   /**
    *  Look down for a frame view for the given document window.
    */
   public TagView findFrameForDocumentWindow(DocumentWindow docWin)
   {
      TagView frame = null;
      TagView kid;
      for (kid=(TagView)child;  kid != null;  kid=(TagView)kid.sibling) {
	 frame = kid.findFrameForDocumentWindow(docWin);
	 if (frame != null)
	    break;
      }
      return frame;
   }


   /**
    *  Replace this tagView with a new kind of tagview.
    */
   public void replaceMe(String tagName, String listName, float alignX, boolean atomic)
   {
   }


   public boolean canBeReplaced()
   {
      return true;
   }


   public boolean isListItem()
   {
      return false;
   }


   /**
    *  Find size of this tagview.
    */
   protected void findSize()
   {
       findSizeOfChildren();
   }


   protected void findSizeOfChildren()
   {
      TagView t = (TagView)child;
      while (t!=null) {
	 System.out.println("height of [" + t + "] = " + t.height);
	 t=(TagView)t.sibling;
      }
   }


   public void scrollToTag(Tag tag)
   {
      Page page = getPage();
      if (page != null)
	 page.scrollToTagView(this);
   }


   /** Write the view to the stream with the
     *	given filename for future referencing
     *	(particularly for images).  Set save
     *	applet to true to save all applet parameters, even if set to the default
    * value.
     */
   public void write(BufferedWriter out, String fileName, boolean saveImageApplet) throws IOException {
      write(out, fileName, saveImageApplet, 0);
   }


   /**
    * The newline flag is static, so it is shared by every view and carries over from one tag's
    * output to the next. Only one document should be written at a time. Attribute values made only
    * of uppercase letters and digits are written bare, and all others are quoted. For example,
    * WIDTH=100 stays bare, while ALIGN="left" and WIDTH="50%" get quotes. Values are written as
    * they are, with no escaping.
    */
   public void write(BufferedWriter out, String fileName,
	 boolean saveImageApplet, int indent) throws IOException
   {
      boolean toIndent=false;
      String name = tag.name;
      toIndent = TagViewClass.getClass(tag.name) instanceof BlockView;
      if (toIndent || priorTagOutputNeedsNewline) {
	 out.newLine();
	 priorTagOutputNeedsNewline = false;
      }
      for (int i=0;  toIndent && i<indent;  i++)	out.write(' ');
      // Error tags are written back as their raw text plus their children. They get no attributes,
      // no end tag and no newline request.
      if (tag.name.equals("error")) {
	 String s;
	 s = (String)tag.rawData;
	 out.write(s);
	 writeChildren(out, fileName, saveImageApplet, indent+2);
	 return;
      }
      out.write('<');
      writeString(out, name);
      if (tag.attributes != null) {
	 Enumeration e = tag.attributes.propertyNames();
	 while (e.hasMoreElements()) {
	    String key = (String)e.nextElement();
	    String value;
	    value = (String)tag.attributes.get(key);
	    boolean quoted = false;
	    for (int i=0; i<value.length(); i++) {
	       char c = value.charAt(i);
	       if (!(java.lang.Character.isUpperCase(c) || java.lang.Character.isDigit(c))) {
		  quoted = true;
		  break;
	       }
	    }
	    out.write(' ');
	    writeString(out, key);
	    out.write('=');
	    if (quoted)
	       out.write('\"');
	    writeString(out, value);
	    if (quoted)
	       out.write('\"');
	 }
      }
      out.write('>');
      writeChildren(out, fileName, saveImageApplet, indent+2);
      // An end tag needs both things: the tag has one, and the view class registered for that name
      // wants one.
      if (tag.hasEndTag() && TagViewClass.getClass(tag.name).needsEndTag()) {
	 if (toIndent)
	    out.newLine();
	 writeEndTag(out, indent);
      }
      if (shouldOutputNewLineAfter())
	  priorTagOutputNeedsNewline = true;
   }  // write()


   protected void writeChildren(BufferedWriter out, String fileName,
	 boolean saveImageApplet, int indent) throws IOException
   {
      Tree t = child;
      while (t!=null) {
	 ((TagView)t).write(out, fileName, saveImageApplet, indent);
	 t=t.sibling;
      }
   }


   void writeString(Writer out, String s) throws IOException {
      int len = s.length();
      for (int j=0; j<len; j++) {
	 out.write(s.charAt(j));
      }
   }


   protected void writeEndTag(Writer out, int indent) {
      boolean toIndent = TagViewClass.getClass(tag.name) instanceof BlockView;
      try {
	 if (toIndent)
	    for (int i=0;  i<indent;  i++)	out.write(' ');
	 out.write('<');
	 out.write('/');
	 writeString(out, tag.name);
	 out.write('>');
      } catch (IOException e) {
      }
   }   // writeEndTag()
}  // end TagView
