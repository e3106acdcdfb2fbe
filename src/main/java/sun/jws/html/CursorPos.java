package sun.jws.html;

import java.awt.Rectangle;

class CursorPos implements Cloneable
{
    /**
     * The trailing "&& false" keeps tracing off even when the global debug switch is on.
     */
    public boolean debug = Debug.g.on() && false;

// -------------------------------------------------------------------------
// +                                                  member varibles      +
// -------------------------------------------------------------------------



    public Viewable viewable;
    public int offset; // location of the tagPosition object within viewable
    /**
     * Marks preferredX as unset; a real x coordinate of -1 reads as unset too.
     */
    int PREFX_CLEAR = -1;

    private int preferredX;
    private boolean atEnd;
    private boolean pastEnd;
    private boolean beforeStart;


// -------------------------------------------------------------------------
// +                                                 constructors         +
// -------------------------------------------------------------------------

    // Create a cursor position with no viewable at offset 0
    public CursorPos()
    {
        if (debug) Debug.g.printStackTrace("CursorPos()");
        viewable = null;
        offset = 0;
        preferredX = PREFX_CLEAR;
        pastEnd = false;
        beforeStart = false;
    }


    public CursorPos(Viewable newViewable, int newOffset)
    {
        if (debug) Debug.g.printStackTrace("CursorPos(offset="+newOffset+")");
        viewable = newViewable;
        offset = newOffset;
        preferredX = PREFX_CLEAR;
        pastEnd = false;
        beforeStart = false;
    }


    // Copy constructor, so that cursor positions can be copied by value.
    public CursorPos(CursorPos cpos)
    {
        if (debug) 
		Debug.g.printStackTrace("CursorPos(" + cpos + ")");
        viewable = cpos.viewable;
        offset = cpos.offset;
        preferredX = cpos.preferredX;
        pastEnd = cpos.pastEnd;
        beforeStart = cpos.beforeStart;
    }



    public Object clone()
    {
        return new CursorPos(this);
    }



    public void copy(CursorPos cpos)
    {
        viewable = cpos.viewable;
        offset = cpos.offset;
        preferredX = cpos.preferredX;
        pastEnd = cpos.pastEnd;
        beforeStart = cpos.beforeStart;
    }



    /**
     * Compares only the viewable and offset, ignoring preferredX and the end flags; this overloads
     * rather than overrides Object.equals.
     */
    public boolean equals(CursorPos cpos)
    {
        if (viewable == cpos.viewable && offset == cpos.offset)
            return true;
        else
            return false;
    }



    /**
     * Within one viewable the higher offset is greater; across viewables the order comes from
     * isFurtherDown, and a null viewable on either side gives false.
     */
    public boolean greaterThan(CursorPos cpos) {
        if (viewable == null || cpos.viewable == null)
            return false;
        if (viewable == cpos.viewable) {
            if (offset <= cpos.offset) {
                return false;
            } else {
                return true;
            }
        } else {
            return viewable.isFurtherDown(cpos.viewable);
        }
    }


    public String toString()
    {
        return "CursorPos, {Viewable:{"+viewable+"} Offset:"+offset+", preferredX: "+preferredX+", pastEnd: "+pastEnd+", beforeStart: "+beforeStart+"} ";
    }


    // attempt to move one position left, returns null if failure
    public CursorPos cursorLeft()
    {
        if (viewable == null)
            return null;
        else
            return viewable.cursorLeft(this);
    }




    // attempt to move one position right, returns null if failure
    public CursorPos cursorRight()
    {
        if (viewable == null)
            return null;
        else
            return viewable.cursorRight(this);
    }




    // attempt to move up one position, returns null if failure
    // NOTE: this method uses the preferredX member, preferredX must be
    // set prior to moving position
    //  DO NO USE FOR SYSTEMATICALLY STEPPING THROUGH THE DOCUMENT ON
    // A LINE BY LINE BASIS
    public CursorPos cursorUp(){
        if (viewable == null) {
            return null;
        } else {
            return viewable.cursorUp(this);
        }
    }





    // attempt to move down one position, returns null if failure
    // NOTE: this method use the preferredX member, preferredX must be
    // set prior to moving position
    // DO NOT USE FOR SYSTEMATICALLY STEPPING THROUGH THE DOCUMENT ON
    // A LINE BY LINE BASIS
    public CursorPos cursorDown(){
        if (viewable == null) {
            return null;
        } else {
            return viewable.cursorDown(this);
        }
    }





    public TagPos getTagPos()
    {
        if (viewable == null)
            return null;
        else
            return viewable.getTagPos(this);
    }


    // return the document that corresponds to the cursor position
    public Document getDocument() {
        TagPos tp = getTagPos();
        if (tp == null || tp.tag == null) {
            return null;
        }

        return tp.tag.getDocument();
    }


    /**
     * Walks offsets from 0 until the cursor rectangle reaches the x coordinate, rounding to the
     * nearer side of a wide character, and needs a non-null viewable.
     */
    public void setOffsetFromX(int _x) {
        Rectangle thisRect = viewable.bounds();
        offset = 0;
        Rectangle cursorRect = viewable.getCursorRect(this);
        setPreferredX(_x);

        // check to see if we pressed the mouse to the left of the root view
        if (_x < cursorRect.x) {
            pastEnd = false;
            beforeStart = true;
            offset = 0;
            return;
        }
        while(cursorRect.x <= thisRect.x + thisRect.width) {
            if (_x == cursorRect.x)
                // dead on the X of selection
                break;

            // if the desired X falls within the rectangle of the cursor you have 
            // found you match
            // this test happens once per passage around this while loop
            if (_x > cursorRect.x
                && _x < cursorRect.x + cursorRect.width) {
                // deal with the case of a cursor being larger one x (text)
                if (cursorRect.x + cursorRect.width / 2
                    > _x)
                    break;
                offset++;
                break;
            }

            // executes when _x is to right of last character in view
            if (cursorRect.x == thisRect.x + thisRect.width
                && _x > thisRect.x + thisRect.width) {
                pastEnd = true;
                beforeStart = false;
                break;
            }
            offset += 1;
            cursorRect = viewable.getCursorRect(this);
        } // end while

    }





    public boolean isPastEnd() {
    // returns whether or not the offset was past the end of the text
    // and its position was moved pack up to the end of the text.  This
    // is important for doing accurate up/down cursor movements, where
    // knowing that a column was past the end of a text line is useful
    // to know
        return pastEnd;
    }






    // return the x coordinate of the cursor
    public int getCursorX() {
        Rectangle rect = viewable.getCursorRect(this);
        return rect.x;
    }






    public int getPreferredX(){
        return preferredX;
    }







    // is the preferred x an actual valid value?  Return true if valid
    public boolean preferredXIsValid(){
        if (preferredX == PREFX_CLEAR)
            return false;
        else
            return true;
    }





    public void setPreferredX(int x){
        preferredX = x;
    }





    public void clearPreferredX(){
        preferredX = PREFX_CLEAR;
    }






    // return true if cursposs are in same row (top or bottom of the margin
    // overlap indicate the same row)
    public boolean sameRow(CursorPos pos) {
        // Two rows match when either viewable's top lies inside the other's vertical span; both
        // positions need a viewable.
        Rectangle thisRect = viewable.bounds();
        Rectangle posRect = pos.viewable.bounds();

        if ((thisRect.y >= posRect.y &&
             thisRect.y < posRect.y + posRect.height)
            ||
            (posRect.y >= thisRect.y &&
             posRect.y < thisRect.y + thisRect.height))
        {
            return true;
        } else {
            return false;
        }
    }





    // return true if this cursor position is beneath pos
    public boolean isBelow(CursorPos given) {
        Rectangle thisRect = viewable.bounds();
        Rectangle givenRect = given.viewable.bounds();

        // Touching edges count as below, so a top of 20 under a span of 0 to 20 is beneath it.
        if (thisRect.y >= givenRect.y + givenRect.height)
        {
            return true;
        } else {
            return false;
        }
    }




    // return true if this cursor position is above given
    public boolean isAbove(CursorPos given) {
        Rectangle thisRect = viewable.bounds();
        Rectangle givenRect = given.viewable.bounds();

        if (thisRect.y + thisRect.height <= givenRect.y)
        {
            return true;
        } else {
            return false;
        }
    }



    public void setOffset(int offset) {
        this.offset = offset;
    }




    public int getOffset() {
        return offset;
    }

}
