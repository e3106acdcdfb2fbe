package sun.jws.html;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/** 
 * Implements view functionality for flow elements.
 * 
 */
public abstract 
class FlowView extends TagView {
    /**
     * Flow elements lay out inline, with no line break asked for before or after them.
     */
    protected int ascent;

    public FlowView() {
    }

    public FlowView(Tag t) {
	super(t);
    }

    /*
     * Paint a segment of the pervaded tag.  Does nothing here.
     */
    public void paintSegment(Graphics g, int left, int top, 
			     int nextTop, int x, int y) {
    }

    static final String[] canAppearIn = {
	"text", "font", "phrase", "pre.content", "p.content"
    };

    protected String[] getCanAppearInStrings(int contentsMode) {
	return canAppearIn;
    }


    /**
     * Fills in the layout constraints without any break before or after.
     * Returns false if this view has no tag.
     */
    public boolean getLayoutSegment(int startOffset, 
				    boolean isFirstInLine, 
				    int maxWidth,
				    LayoutConstraints request)
    {
	super.getLayoutSegment(startOffset, isFirstInLine, maxWidth, request);
	request.wantBreakBefore = false;
	request.wantBreakAfter  = false;

	if (this.tag == null) {
	    return false;
	}

	return true;
    }

    /**
     * Return the position of the baseline in pixels measured from the
     * top of my region.
     */
    public int getVBaseline(int height, int ascent, Graphics g) {
	// The baseline is put at the bottom of the region whatever the ascent.
	return height;
    }

    /**
     * Given a point, return the CursorPos nearest that point.
     */

    public CursorPos cursorIncoming(Point p) {
        // Only a leaf view maps the point to an offset itself; a view with children hands the
        // point down.
        if (this.child != null) {
	    // If we have a child, return its corresponding CursorPos.
	    return super.cursorIncoming(p);
	}

	// Otherwise, we are the lowest level view -- do something smart.
	// If the Tag does not accept a cursor then don't bother.
	if (!this.acceptsCursor()) {
	    return null;
	}
	Rectangle b = this.bounds();
	if (b == null) {
	    return null;
	}
	CursorPos newPos = new CursorPos(this, getProportionalOffset(0, 
								     tag.getLength(),
								     b.x,
								     b.width,
								     p.x));
	return newPos;
    }
    /**
     * Get the cursor rect for this view.
     */
    public Rectangle getCursorRect(CursorPos pos){
	// With less than work level 2 done there are no bounds yet to place a cursor in.
	if (getWorkDone() < 2) {
	    return null;
	}
	Rectangle b = bounds();
	
	if (b == null) {
	    return null;
	}

	// An offset at or past the end sets the cursor after the last character; with one character or
	// fewer the right edge of the bounds is used.
	if (pos.offset >= tag.getLength()) {
	    if (tag.getLength() <= 1) { // treat like cursorAtTagEnd
		b.x = b.x + b.width;
	    } else { // treat like cursorAtEndOfTag
		getHorizontalBounds(0, tag.getLength(),
				    tag.getLength() - 1, b);
		b.x = b.x + b.width;
		b.x += x;
	    }
	} else {
	    if (tag.getLength() > 1) {
	    // Calculate and set cursor x and y positions.
	      getHorizontalBounds(0, tag.getLength(), pos.offset, b);
	      b.x += x;
	    }
	} 

	return b;
    }

    /*
     * Abstract graphics metrics: This computes an offset from a
     * range of abstract values.
     */
    public int getProportionalOffset(int start, int length, 
				     int layoutStart, int layoutLength, 
				     int goalX)
    {
	// goalX is scaled from the layout range into the offset range. For length 10, layoutStart 50,
	// layoutLength 100, start 0, goalX 100 it gives 5.
	return (((length - start) * (goalX - layoutStart)) / layoutLength) + start;
    }
    public void getHorizontalBounds(int start, int length,
				    int offset, Rectangle bounds)
    {
	// A zero-length span is handed to the superclass, which also avoids dividing by zero.
	if (start == length) {
	    super.getHorizontalBounds(start, length, offset, bounds);
	} else {
	    // Every character gets an equal share of the width: for width 100 and 4 characters, offset
	    // 2 gives x 50 and width 25.
	    bounds.x = (offset * width) / (length - start);
	    bounds.width = width / (length - start);
	}
    }

    /**
     * Perform a newline.  A copy of this flow is inserted after it and
     * the siblings from the insertion point on are moved into the copy.
     * Returns null if where.tag is not a child of this view.
     */
    protected TagPos insertNewLine(TagPos where, CanonifySpecifierSet result) {
       // If I am the tag directly within cursorPos, then pass up to 
       // superior node.
       if (where.tag == this.tag) {
	   return super.insertNewLine(where, result);
       }

       // Okay, first thing we do is gather together all sibling tags of
       // the tagpos.  These should be reparented.
       Tag reparentedList = (where.offset <= 0
			     ? where.tag
			     : (Tag)where.tag.sibling);

       // where.tag must be one of the children of this view.
       TagView kid = (TagView)this.child;
       while (kid != null && kid.tag != where.tag) {
	   kid = (TagView)kid.sibling;
       }
       // Only a tag that is a direct child of this flow can be split here.
       if (kid == null) {
	   return null;
       }

       // Insert a duplicate of this flow region directly after it.
       Tag newFlowTag = (Tag)(this.tag.cloneSelf());
       CmdTagInsert insertTag = new CmdTagInsert(this.tag, 0, newFlowTag,
						 1, false);
       CanonifySpecifierSet more = insertTag.doIt();
       result.merge(more);

       // Now reparent all of the siblings of the insertion point into
       // the new flow.  If nothing can be reparented, an empty text
       // string is inserted into the new flow where the user can type.
       TagPos newTagPos = null;

       if (reparentedList != null && newFlowTag.canBeParentOf(reparentedList, Tag.CONTENTS_STRICT)) {
	 // Reparent the first tag and all its siblings.
	   newTagPos = new TagPos(reparentedList, 0);
	   Tag prevTag = null;

	 // Siblings move in order until one cannot be a child of the new flow; prevTag keeps their
	 // order.
	 do
	   {
	     Tag nextTag = (Tag)reparentedList.sibling;
	     reparentedList.reparent(newFlowTag, prevTag);
	     prevTag = reparentedList;
	     reparentedList = nextTag;
	   }
	 while (reparentedList != null && 
		newFlowTag.canBeParentOf(reparentedList, Tag.CONTENTS_STRICT));

	 // A flow left with no children gets an empty text so it still holds a cursor position.
	 if (this.tag.child == null)
	   {
	     // We lost all our children -- put an empty text back.
	     Text textTag = new Text("");
	     CmdTagInsert cmdInsert =
	       new CmdTagInsert(this.tag, 0, textTag, 2, false);
	     more = cmdInsert.doIt();
	     result.merge(more);
	   }
       } else {
	   Text textTag = new Text("");
	   CmdTagInsert cmdInsert = new CmdTagInsert(newFlowTag, 0, textTag, 
				   2, false);
	   more = cmdInsert.doIt();
	   result.merge(more);

	   newTagPos = new TagPos(textTag, 0);
       }

       ((TagView)this.parent).insertNewLine(new TagPos(newFlowTag,0), result);

       return newTagPos;
   }

}
