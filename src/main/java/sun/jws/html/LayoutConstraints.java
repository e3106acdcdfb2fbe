/*
 * Mutable record of one layout piece's offsets, size and line-break wishes, passed between
 * TextView and subclasses. reset restores the defaults, and copyFrom copies each of the eight
 * instance fields from another instance.
 */
package sun.jws.html;

//---------------------------------------------------------------------------
// A base class for passing layout info back and forth from TextView
// to a derived class.
//---------------------------------------------------------------------------

class LayoutConstraints {
    public static final int INVALID_BASELINE = Integer.MIN_VALUE;


    //---------------------------------------------------------------------------
    // Instance Members
    //---------------------------------------------------------------------------
    public int startOffset;
    public int endOffset;
    public int width;
    public int height;
    public boolean wantBreakBefore;
    public boolean wantBreakAfter;
    public boolean allowBreakAfter;
    public boolean atTabStop;

    //---------------------------------------------------------------------------
    // Constructor
    //---------------------------------------------------------------------------
    protected LayoutConstraints(){
       // Calling reset here makes a new object identical to a reset one.
       reset(); 
    }

    //---------------------------------------------------------------------------
    // reset
    //---------------------------------------------------------------------------
    protected void reset(){
        startOffset = -1;
        // endOffset starts one below startOffset, so a reset range ends before it begins.
        endOffset = -2;
        width=0;
        height=0;
        wantBreakBefore=false;
        wantBreakAfter=false;
        // Unlike the other flags, breaking after this piece is allowed by default.
        allowBreakAfter=true;
	atTabStop = false;
    }
    protected void copyFrom(LayoutConstraints other) {
	startOffset = other.startOffset;
	endOffset = other.endOffset;
	width=other.width;
	height=other.height;
	wantBreakBefore=other.wantBreakBefore;
	wantBreakAfter=other.wantBreakAfter;
	allowBreakAfter=other.allowBreakAfter;
	atTabStop = other.atTabStop;
    }
}
