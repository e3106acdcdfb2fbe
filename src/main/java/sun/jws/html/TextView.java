package sun.jws.html;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.io.BufferedWriter;
import java.io.IOException;
import java.text.BreakIterator;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.util.Tree;

/**
 * A leaf view that lays out and paints the characters of one Text tag. Style, font metrics and
 * whitespace filtering are computed lazily by format() and cached behind the three validity flags,
 * which reparenting, tag changes, heavy invalidation and style events clear.
 */
class TextView extends FlowView implements TextObserver {
    private boolean debugPaintBounds;
    private int startSelect,lengthSelect;
    private Vector hits;
    private boolean filteringIsValid;
    private TextStyle style;
    private boolean styleIsValid;

    private Font font = null;
    private FontMetrics fontMetrics = null;
    private boolean fontMetricsAreValid;

    private static final int EMPTY = -1;
    private static BreakIterator boundary = BreakIterator.getLineInstance();

    //***************************************************
    public TextView (char[] buf, int offset, int length) {
        super (new Text (buf, offset, length));
        init();
    }
    //---------------------------------------------------
    public TextView (String s) {
        super (new Text (s.toCharArray(), 0, s.length()));
        init();
    }
    //---------------------------------------------------
    public TextView (Text t) {
        super (t);
        init();
    }
    //---------------------------------------------------
    public TextView () {
        init();
    }
    //---------------------------------------------------
    private void init() {
        /*
         * Create a text style object for storing character 
         * attributes which have been applied at this view level,
         * and possibly well above this level.  
         */
        style = new TextStyle();
        // Disable some expensive operations if we aren't even debugging
        if (Debug.g.on() == false) {
            debugPaintBounds = false;
            debug = false;
        }
    }
    //---------------------------------------------------
    public void reparent(Tree newParent, Tree newLeftSibling) {
        super.reparent(newParent, newLeftSibling);
        filteringIsValid = false; 
        // the underlying Tag may need to be filtered also in case 
        // it has been reparented across a break (pre formatted) boundary
        if (tag != null) 
            ((Text)tag).filtered = false;
    }
    //---------------------------------------------------
    public void setTag(Tag newTag) {
        if (newTag == tag) return;
        super.setTag(newTag);
        filteringIsValid = false;
    }
    //---------------------------------------------------
    /*
     * PUBLIC METHODS 
     */
    public boolean needsEndTag () {
        // No END tag required for TextView
        return false;
    }
    //---------------------------------------------------
    private void format() {
        if (!styleIsValid)                       initializeStyle();
        if (!fontMetricsAreValid)                initializeFontMetrics();
        if (!filteringIsValid)                   filterText();
    }
    //---------------------------------------------------
    private void initializeStyle () {
        style.init();
        super.getTextStyle (style);
        font = style.getFont();
        styleIsValid = true;
    }
    //---------------------------------------------------
    private void initializeFontMetrics() {
        // Font metrics need a window. Without one they stay invalid and are retried on the next
        // format(), and ascent and height keep their previous values.
        Component w = getWindow();
        if (debug) Debug.g.println("initFontMetrics(), w = "+w);
        fontMetrics = null;
        if (w != null) {
            fontMetrics = w.getFontMetrics(font);
            ascent = fontMetrics.getAscent();
            height = fontMetrics.getHeight();
        }
        fontMetricsAreValid = (fontMetrics != null);
        
        ((FastFont)font).initializeMe(fontMetrics);
    }
    //---------------------------------------------------
    private void filterText() {
        if (tag == null || ((Text)tag).filtered)
            filteringIsValid = true;
        else {
            if (!styleIsValid)
                initializeStyle();
            // Preformatted text keeps its whitespace; tabs are expanded into tabbedContents
            // instead, and later layout and painting read that array.
            if (style.isMonospace()) {
                if (tag != null) {
                    ((Text)tag).expandTabs();
                    ((Text)tag).filtered = true;
                }
                filteringIsValid = true;
                return;
            }

            /*
             * Allow one leading space only if the text directly left of us
             * does not end with whitespace, or an image is to our left.
             * One trailing space is always allowed.
             */
            // The TagView to the immediate left
            TagView left =null;
            // The Text associated with the left TagView
            Text leftText = null;

            int leadingSpacesAllowed = 0; 
            int trailingSpacesAllowed = 1;

            // Walks back over views that are neither layout managers, text nor images, such as
            // inline formatting tags, to find the nearest one that decides whether a leading space
            // is kept.
            for (
               left=(TagView)getPreviousInTree();
               left!=null
               && !left.isLayoutManager() 
               && !(left instanceof TextView) 
               && !(left instanceof IMG_View)
               ; 
               left=(TagView)left.getPreviousInTree()
            ) ;
            if (left != null && left instanceof TextView)
                leftText = (Text)left.tag;
            if (debug) Debug.g.println("left:  " + leftText);
            if (debug) Debug.g.println("this:  " + tag);
            leadingSpacesAllowed = 0;
            if (leftText != null){
                char[] leftChars  = leftText.getChars();
                // A leading space survives only when the text to the left does not already end in
                // whitespace, so two adjacent text views never show a doubled space.
                if (leftChars != null && leftChars.length > 0
                  && !Text.charIsSpace(leftChars[leftChars.length-1]))
                  leadingSpacesAllowed = 1;
            }
            else if (left instanceof IMG_View)
                leadingSpacesAllowed = 1;

            ((Text)tag).filterWhiteSpace(leadingSpacesAllowed, trailingSpacesAllowed);
            filteringIsValid = true;
        }
    }
    //---------------------------------------------------
    public void invalidateSelf(int newWorkDone) {
        super.invalidateSelf(newWorkDone);
        // Check for a heavy invalid, i.e., style changed
        if (workDone < 1) {
            styleIsValid = false;
            fontMetricsAreValid = false;
        }
    }
    //---------------------------------------------------
    public boolean isLayoutItem() {
        // TextViews are ALWAYS layout items
        return true;
    }
    //---------------------------------------------------
    public boolean layoutIsSegmentable () {
        // TextViews are ALWAYS segmentable
        return true;
    }
    //---------------------------------------------------
    protected int getLength() {
        format();
        // Return the length of the raw html text held by the Text object
        if (tag == null)
            return 0;
        else
            return tag.getLength();
    }
    //---------------------------------------------------
    /*
     * A key method which computes the next layout segment of this TextView.
     * Using the resulting constraints, the parent of this TextView can do
     * the rendering. 
     */
    public boolean getLayoutSegment(int startOffset, 
                                    boolean atStartOfLine,
                                    int layoutWidth,
                                    LayoutConstraints constraintsOut) {
        int myendOffset = EMPTY;
        int runOffset = startOffset;
        int runWidth = 0;

        if (debug) Debug.g.println("TextView.getLayoutSegment(start=" 
                  + startOffset + ",layoutWidth=" + layoutWidth + ") -- ENTER: " 
                  + this);
        getPage().debugTextLayoutTimer.cont();
        format();
        boolean styleIsPreformatted = style.isMonospace();
        // calculate char[] contents
        char[] contents = tag != null ? ((Text)tag).contents : null;
        if (contents != null && styleIsPreformatted)
            contents = ((Text)tag).tabbedContents;
        /* 
         * startOffset and endOffset together indicate which substring of text 
         * in the underlying Text object is to be rendered.  
         */
        constraintsOut.reset();
        constraintsOut.startOffset   = startOffset;
        constraintsOut.endOffset     = startOffset;
        constraintsOut.wantBreakBefore = false;
        constraintsOut.wantBreakAfter = false;
        constraintsOut.allowBreakAfter = true;
        constraintsOut.atTabStop = false;

        /*
         * The segment which we can fill will be defined as a substring 
         * of 0 or more characters containing no newlines.  Following the 
         * first pass through our algorithm, which builds this segment, 
         * the range of characters may have to be reduced to allow for word 
         * wrapping.  endOffset indicates the end of the segment to be returned.
         */
        int offset = startOffset;
        boolean segmentBuilt = false;
        boolean segmentDone = false;
        int endOffset = startOffset;
        int nTabs = 0;

        // For empty text only a request at offset 0 produces a segment: a zero-width, line-high
        // segment with endOffset EMPTY, so an empty view still takes up a line. Any later offset
        // reports that nothing remains.
        if (contents == null || contents.length == 0) {
            // Handle both the startOffset=endOffset=0 and the 
            // startOffset=endOffset=contents.length cases
            if (startOffset == 0) {
                constraintsOut.startOffset = 0;
                constraintsOut.endOffset = EMPTY;
                constraintsOut.height = height;
                constraintsOut.width = 0;
                segmentBuilt = true;
            }
            else
                return false;
        }
        else {
            /*
             * Build the string segment, thus far including no '\n' or '\r' char.
             * Adjust startOffset here to the first displayable char.
             */
            Dimension segSize = new Dimension(0, 0);
            startOffset = findSegmentStart(offset, atStartOfLine);
            if (startOffset < 0) {
                segmentBuilt = false;
                segmentDone = true;
            } 
            if (!segmentDone) {
                /* We have at least 1 character, which we still have to 
                 * determine if there is room for! 
                 * Find out the end of the segment first.
                 */
                if (style.isMonospace()) {
                    for (int i = 0;i < ((Text)tag).contents.length;i++)
                        if (Text.charIsTab(((Text)tag).contents[i])) nTabs++;
                }
                endOffset = findSegmentEnd(startOffset, EMPTY);
                if (endOffset >= startOffset) { 
                    /*
                     * Snip off special characters 
                     * Properly handle monospace text where what we thought was text really
                     * contained a '\n' character.  
                     */
                    if (styleIsPreformatted 
                      && (contents[endOffset] == '\n' || contents[endOffset] == '\r')) {
                        // We've found a newline.
                        endOffset--;
                        constraintsOut.wantBreakAfter = true;
                        segmentDone = true;
                    }

                    if (styleIsPreformatted && nTabs > 0) {
                        constraintsOut.atTabStop = true;
                    }
                    /* If the segment is too wide, then we have to wrap at a breakpoint.
                     * Beginning with the end of the segment, we have to discover how 
                     * much text will fit in the desired width.  We have to consider lead 
                     * offsets also.  Looking ahead from here we have to make sure that 
                     * we're not gonna ignore a shorter wrapping which will result from 
                     * word breaks at a shorter length than the end of the segment. 
                     */
                    boolean goodShot = false;
                    int goodEnd = ((Text)tag).contents.length;
                    //------------------------
                    int widthOfLettera = ((FastFont)font).widthOfLettera;
                    if ( !segmentDone && widthOfLettera > 0 && layoutWidth > 0) {
                        // Cheap first guess at the wrapping point: the number of 'a'-widths that
                        // fit, less a 15-character margin. For example, layoutWidth 600 with
                        // widthOfLettera 6 gives startOffset + 100 - 15 = startOffset + 85. The
                        // guess is then measured, so a wrong guess only costs the slower
                        // word-by-word path.
                        myendOffset = startOffset + layoutWidth / widthOfLettera - 15;

                        if (myendOffset >= goodEnd) {
                            myendOffset = goodEnd - 1;
                        }
                        // Guess the end from the width of 'a', then check that it fits
                        if (myendOffset > startOffset + 15) {
                            goodEnd = findSegmentEnd(myendOffset, EMPTY);
                            calcSegmentSize(startOffset, goodEnd, segSize);
                            if (segSize.width < layoutWidth){ 
                                goodShot = true;
                            } else if (myendOffset > startOffset + 30) {
                                myendOffset = myendOffset - 15;
                                goodEnd = findSegmentEnd(myendOffset, EMPTY);
                                calcSegmentSize(startOffset, goodEnd, segSize);
                                if (segSize.width < layoutWidth)
                                    goodShot = true;
                            }
                        } 
                    } 

                    // When neither guess fits, measuring restarts from the first word, with
                    // runWidth reset and runOffset at startOffset. When a guess fits, the loop
                    // below grows the run from just after goodEnd and adds onto the width already
                    // measured.
                    if (!goodShot) {
                        calcSegmentSize(startOffset, endOffset, segSize);
                        runWidth = 0;
                        runOffset = startOffset;
                    } else {
                        runWidth = segSize.width;
                        endOffset = goodEnd;
                        runOffset = goodEnd + 1;
                    }
                    /*
                     * If the segment still fits, we need to discover 
                     * the largest number of words which could fit on one line.
                     * For now we do this by beginning with the current segment, 
                     * and subsequently incrementing the size of the segment, 
                     * proceeding word-by-word. 
                     */
                    if (!segmentDone && segSize.width < layoutWidth) {
                        int newEndOffset  = endOffset;
                        Dimension newSegSize   = new Dimension(0, 0);
                        newEndOffset = endOffset;
                        while (!segmentDone) {
                            // Offset the expansion width to the end of the next wrapped word 
                            // and continue until we're too wide or last
                            newEndOffset = findSegmentEnd(startOffset, endOffset);
                            if (newEndOffset <= endOffset) {
                                segmentDone = true;
                            } else{ 
                                /* 
                                 * Snip off special characters 
                                 * Properly handle monospace text where what we thought was text really
                                 * contained a '\n' character.  
                                */
                                if (styleIsPreformatted && (contents[newEndOffset] == '\n' 
                                  || contents[newEndOffset] == '\r')) {
                                    // We've found a newline.
                                    newEndOffset--;
                                    constraintsOut.wantBreakAfter = true;
                                    segmentDone = true;
                                }

                                if (styleIsPreformatted && nTabs > 0)
                                    constraintsOut.atTabStop = true;
                                //---------------------------
                                calcSegmentSize(runOffset, newEndOffset, newSegSize);
                                runOffset = newEndOffset + 1;
                                runWidth = runWidth + newSegSize.width;
                                newSegSize.width = runWidth;
                                // The word that overflows is not accepted; endOffset stays at the
                                // last word that fit. A single word wider than the line is still
                                // returned whole, since the first segment is accepted without a
                                // width check when no guess fit.
                                if (newSegSize.width > layoutWidth) {
                                    // newEndOffset is too wide for the display 
                                    segmentDone = true;
                                } else { 
                                    /*
                                     * newEndOffset will fit in the display 
                                     * It may not be the final answer – 
                                     * we may still expand to the next wrapped word 
                                     */
                                    endOffset = newEndOffset;
                                    segSize.width = newSegSize.width;
                                    segSize.height = newSegSize.height;
                                }
                            }
                        } 
                    } 
                    // We're done with the substring extent which will be displayed
                    constraintsOut.startOffset = startOffset;
                    constraintsOut.endOffset = endOffset;
                    constraintsOut.width = segSize.width;
                    constraintsOut.height = segSize.height;
                    segmentBuilt = true;
                } 
            }  
        } 

        if (debug) {
            String str = "[EMPTY]";
            if (segmentBuilt 
                && endOffset >= startOffset
                && startOffset > 0
                && startOffset < ((Text)tag).contents.length
                && endOffset > 0
                && endOffset < ((Text)tag).contents.length) {

                str = "'" + new String(((Text)tag).contents, startOffset, endOffset 
                  - startOffset + 1) + "'";
            }
            Debug.g.println("TextView.getLayoutSegment() EXIT->" + (segmentBuilt 
                    ? "(" + startOffset + "," + endOffset + ") ("
                    + constraintsOut.width + "x"
                    + constraintsOut.height +"): " + str
                    : "false"));
        }
        getPage().debugTextLayoutTimer.stop();
        return segmentBuilt;
    } // end of getLayoutSegment
    //---------------------------------------------------
    public int getVBaseline(int myHeight, int textAscent, Graphics g) {
        /*
         * Used for baseline adjusting when our height changes and we're in a line 
         * with other tagviews of different heights.
         * Superscript raises and subscript lowers the baseline by half the ascent.
         */
        format();
        // Superscript moves the baseline up by half the ascent and subscript down by the same
        // amount. For example, an ascent of 12 returns 18 or 6 instead of 11.
        if (style.isSuperscript()) return ascent + (ascent / 2);
        if (style.isSubscript()) return ascent - (ascent / 2);
        return ascent - 1;
    }
    //---------------------------------------------------
    public int getTextAscent(Graphics g) {
        format();
        return ascent - 1;
    }
    /*
     * This method returns the offset of the first displayable char in the 
     * text at or following startOffset.
     */
    private int findSegmentStart(int startOffset, boolean atStartOfLine) {
        if (debug)
            Debug.g.println("findSegmentStart(" + startOffset + ")"
                                  + " --ENTER: " + this);
        int actualStart = startOffset;
        char[] contents = ((Text)tag).contents; 

        if (style.isMonospace()) {
            if (((Text)tag).tabbedContents != null)
                contents = ((Text)tag).tabbedContents;
            // Skips a single newline at startOffset so that a segment starting right after a break
            // does not begin with the break character. The first test is true for any character,
            // since no character equals both '\n' and '\r'. The skip therefore applies whenever
            // startOffset > 0 and the character at startOffset is a line break.
            if (startOffset > 0 && startOffset < contents.length
              && (contents[startOffset - 1] != '\n' 
              || contents[startOffset-1] != '\r')
              && (contents[startOffset] == '\n' 
              || contents[startOffset] == '\r')) {
                actualStart ++;
            }   
        } 
        // EMPTY (-1) tells getLayoutSegment that no displayable text remains at or after
        // startOffset.
        if (actualStart >= contents.length)
            actualStart = EMPTY;
        if (debug) Debug.g.println("findSegmentStart() -> " + actualStart);
        return actualStart;
    }
    /*
     * Find the last char in run of text limited leftmost by startOffset and 
     * rightmost by the next breakpoint.
     */
    private int findSegmentEnd(int startOffset, int lastEndOffset) {
        if (debug) Debug.g.println("findSegmentEnd(start=" + startOffset 
                    + ",end=" + lastEndOffset + ")" + " -- ENTER: " + this);
        int endOffset = EMPTY;
        int length = ((Text)tag).getLength();

        if (startOffset >= length) {         
            return EMPTY;
        }
        else if (!style.breakIsAllowed()) {
            endOffset = length - 1;
        } else {
            if (style.isMonospace()) {
                // Monospace text breaks only at newlines. The returned offset points at the '\n'
                // or '\r' itself, or at the last character when there is none, and the caller
                // trims that character.
                char[] contents = ((Text)tag).tabbedContents;
                int n = contents.length - 1;
                endOffset = lastEndOffset + 1;
                if (endOffset < startOffset)
                    endOffset = startOffset;
                if (endOffset > n)
                    endOffset = EMPTY;
                else
                    while (endOffset < n 
                      && contents[endOffset]!='\n' 
                      && contents[endOffset]!='\r')
                        endOffset++;
            } else {
                // for non monospaced fonts we just
                // determine if there's room for one word at a time
                char[] contents = ((Text)tag).contents;
                int n = contents.length - 1;
                endOffset = lastEndOffset + 1;
                if (endOffset < startOffset)
                    endOffset = startOffset;
                // Leading whitespace is consumed into this run, so a word carries the whitespace
                // that precedes it.
                while (endOffset <= n){
                    char mySpace = contents[endOffset];
                    if (mySpace == ' ' || mySpace == '\n' || mySpace == '\f'
                      || mySpace == '\t' || mySpace == '\r')
                        endOffset++;
                    else break;
                }
                // define segment as all chars up to next break
                String stringToExamine =  new String(contents, endOffset, 
                                                       contents.length - endOffset);
                // The shared static line BreakIterator is given only the text from endOffset on,
                // so its first boundary is relative to endOffset. Because it is static, all
                // TextViews share it, and it holds state between setText and next.
                boundary.setText(stringToExamine);
                int breakEnd = 0;
                try { 
                    breakEnd=boundary.next();
                } catch(ArrayIndexOutOfBoundsException e) {}

                // A single whitespace character after the word is taken into the run, and the
                // final decrement makes the result inclusive. For example, in "ab cd" from 0 the
                // boundary is 3, the space test fails at 'c', and the result is 2, the space.
                endOffset += breakEnd;
                if (endOffset <= n){ 
                    char mySpace = contents[endOffset];
                    if (mySpace == ' ' || mySpace == '\n' || mySpace == '\f'
                      || mySpace == '\t' || mySpace == '\r')
                        endOffset++;
                } 
                endOffset--;
            } 
        } 

        if (debug) {
            String str = "";
            if (endOffset >= 0)
                str = " '" + new String(((Text)tag).contents, startOffset, endOffset 
                  - startOffset + 1) + "'";
            Debug.g.println("findSegmentEnd() -> " + endOffset + str);
        }
        return endOffset;
    }

    //------------------------------------------------------------
    private final boolean optimizeFontAccess = true;  
    private void calcSegmentSize(int startOffset, int endOffset, Dimension size) {
        format();
        int segmentLength = endOffset - startOffset + 1;
        char[] contents   = ((Text)tag).contents;
        if (style.isMonospace() && ((Text)tag).tabbedContents != null)
            contents = ((Text)tag).tabbedContents;
        // Clamps the length so an endOffset past the array, such as goodEnd defaulting to
        // contents.length, does not read beyond the end.
        if (contents.length - startOffset < segmentLength)
            segmentLength = contents.length - startOffset;  
        // A fast path using the FastFont caches, taken only when every character is in 0..255.
        // Fixed-width fonts multiply the 'a' width by the count, and fonts without kerning sum a
        // per-character table. Anything else falls back to FontMetrics.charsWidth.
        if (optimizeFontAccess) {
            size.height = height;
            FastFont f  = (FastFont) font;
            boolean allAscii = true;
            int limit = startOffset + segmentLength;
            int i = startOffset;
            while (i < limit) {
                if (contents[i] < 0 || contents[i] > 255){
                    allAscii = false;
                    break;
                }
                    i++;
            }
            // use the cached widths only for Latin-1 text
            if (allAscii) {
                if (f.fixedWidth) {
                    size.width = f.widthOfLettera*segmentLength; 
                    return;
                } else if (f.noKerning) {
                    int sum = 0;
                    for (i = startOffset; i < limit; i++)
                        sum += f.widths[(int)contents[i]];
                    size.width = sum;
                    return;
                }
            }
        }
        size.width = fontMetrics.charsWidth(contents, startOffset, segmentLength);
    }

    //------------------------------------------------------------
    private int calcSegmentSize(int startOffset, int endOffset) {
        int s = 0;
        int segmentLength = endOffset - startOffset + 1;
        char[] contents   = ((Text)tag).contents;
        if (style.isMonospace() && ((Text)tag).tabbedContents != null)
            contents = ((Text)tag).tabbedContents;
        if (contents.length - startOffset < segmentLength)
            segmentLength = contents.length - startOffset;

        s = charsWidth(contents, startOffset, segmentLength);
        return s;
    }

    private int charsWidth(char[] contents, int startOffset, int segmentLength) {
        int s = 0;
        FastFont f  = (FastFont) font;
        boolean allAscii = true;
        int limit = startOffset + segmentLength;
        int i = startOffset;
        while (i < limit) {
            if (contents[i] < 0 || contents[i] > 255){
                allAscii = false;
                break;
            }
            i++;
        }
        if (allAscii) {
            if (f.fixedWidth) {
                s = f.widthOfLettera * segmentLength;
            } else if (f.noKerning) {
                int sum = 0;
                for (i = startOffset; i < limit; i++)
                    sum += f.widths[(int)contents[i]];
                s = sum;
            } else {
                s = fontMetrics.charsWidth(contents, startOffset, segmentLength);
            }
        } else {
            s = fontMetrics.charsWidth(contents, startOffset, segmentLength);
        }
        return s;
    }

    //------------------------------------------------------------

    public boolean handleEvent (String eventSig, Object a1, Object a2) {
        if (eventSig.equals("reset.text.style")) {
            invalidate();
            styleIsValid = false;
            fontMetricsAreValid = false;
            return true;
        }
        else if (eventSig.equals("new.text.col")) 
            { if(a1!=null) style.setTextColor((Color)a1); return true; }
        else 
            return super.handleEvent(eventSig, a1, a2);
    }
    //---------------------------------------------------
    public void paintSegment(Graphics g, int start, int end, int x, int y, int width) {
        if (debug)
            Debug.g.println("TextView.paintSegment(x=" + x 
                                  + ",y=" + y 
                                  + ",start=" + start 
                                  + ",end=" + end 
                                  + ") selected=" + selected);
        if (debugPaintBounds){
            Debug.g.fillRect(g, x, y, width, height);
            try {
                Thread.sleep(25);
            } catch (Exception e) {}
        }
        format();

        // Draw the string at proper position depending on any selection, 
        // highlighting, underline or strike-through styles attached at this level. 
        char[] contents;
        if (style.isMonospace() && ((Text)tag).tabbedContents != null)
            contents = ((Text)tag).tabbedContents;
        else
            contents = ((Text)tag).contents;
        // The end offset is clamped to the array, and an empty range paints nothing.
        if (end >= contents.length)
            end = contents.length - 1;
        if (start > end) return;
        g.setFont(font);
        int baseY = y + ascent;

        int beforeSelectionStart  = start;
        int beforeSelectionLength = (end - start) + 1;

        int selectionStart  = -1;
        int selectionLength = 0;

        int afterSelectionStart  = -1;
        int afterSelectionLength = 0;

        int selectionX     = 0;
        int selectionWidth = 0;

        if (selected) {
            Interval text = new Interval(start,(end-start)+1);
            Interval select = new Interval(startSelect,lengthSelect);
            Interval intersect = select.getIntersection(text);
            if (debug) {
                System.out.println(" ** select:    " + select);
                System.out.println(" ** intersect: " + intersect);
            }
            if (intersect.length != 0) { 
                // Highlight the span portion of the text according to the Selected state
                selectionStart  = intersect.start;
                selectionLength = intersect.length;
                // PAINT THE LEFT PORTION OF THE TEXT 
                if (selectionStart == start) {
                    beforeSelectionStart  = -1;
                    beforeSelectionLength =  0;
                } else 
                    beforeSelectionLength = selectionStart - start;
                //PAINT THE RIGHT PORTION OF THE TEXT
                if (selectionStart + selectionLength <= end) {
                    afterSelectionStart = start + beforeSelectionLength + selectionLength;
                    afterSelectionLength = text.length - beforeSelectionLength - selectionLength;
                }
                if (debug) {
                    System.out.print ("TextView Selected: text=<");
                    for (int i=start; i <= end; i++) 
                        System.out.print(contents[i]);
                    System.out.println(">");
                    System.out.print ("              selection=<");
                    if (startSelect + lengthSelect <= contents.length) {
                        for (int i= startSelect;
                             i < startSelect + lengthSelect;
                             i++) 
                            System.out.print(contents[i]);
                    } else {
                        System.out.print("array error");
                    } 
                    System.out.println(">");
                }

                // Pixel bounds of the selection are the run's x plus the width of the text before
                // it. The width is the total minus the widths before and after, so it matches what
                // layout measured.
                selectionX     = x + charsWidth(contents, start, intersect.start - start);
                selectionWidth = width - (selectionX - x) 
                      - charsWidth(contents, intersect.start + intersect.length, 
                                     (end+1) - (intersect.start + intersect.length));

                g.setColor(TagView.selectColor);
                g.fillRect(selectionX, y, selectionWidth, height);
            }
        }
        //------------------------------------
        if (highlighted && hits != null && !hits.isEmpty()) {
            g.setColor(TagView.highlightColor);
            Enumeration e = hits.elements();
            while (e.hasMoreElements()) {
                Hit hit = (Hit)e.nextElement();
                Interval text = new Interval(start,(end-start)+1);
                Interval select = new Interval(hit.start,hit.length);
                Interval intersect = select.getIntersection(text);
                if (debug) {
                    System.out.print ("TextView highlighted: text=<");
                    for (int i=start; i <= end; i++) 
                        System.out.print(contents[i]);
                    System.out.println(">");
                    System.out.print ("              selection=<");
                    for (int i= hit.start; i < hit.start + hit.length; i++) 
                        System.out.print(contents[i]);
                    System.out.println(">");
                }
                if (intersect.length != 0) {
                    int hSelectionX = x + charsWidth(contents, start, intersect.start - start);
                    int hSelectionWidth = width - (hSelectionX - x) 
                        - charsWidth(contents, intersect.start + intersect.length, 
                                    (end+1) - (intersect.start + intersect.length));
                    drawZigzagLine(hSelectionX, baseY+2, hSelectionX+hSelectionWidth, baseY+2, 2, 2, g);
                }
            }
        } 
        // When printing, white text is replaced by the default text colour so it shows on paper.
        Color textColor = style.getTextColor();
        if(g instanceof PrintGraphics && textColor.equals(Color.white))
            textColor = I18N.getColor("html.default.textcolor", Color.black); 

        //Now we actually draw our string(s)
        if (beforeSelectionStart != -1) {
            g.setColor(textColor);
            if (debug) 
                System.out.println(" ** beforeSelectionStart: " + beforeSelectionStart +
                               "  beforeSelectionLength: " + beforeSelectionLength +
                               "  x: " + x); 
            g.drawChars(contents, beforeSelectionStart, beforeSelectionLength, x, baseY);
        }
        if (selectionStart != -1) {
            g.setColor(I18N.getColor("html.default.textcolor", Color.black));
            if (debug) 
                System.out.println(" ** selectionStart: " + selectionStart +
                               "  selectionLength: " + selectionLength +
                               "  selectionX: " + selectionX);
            g.drawChars(contents, selectionStart, selectionLength, selectionX, baseY);
        }
        if (afterSelectionStart != -1) {
            g.setColor(textColor);
            if (debug) 
                System.out.println(" ** afterSelectionStart: " + afterSelectionStart +
                               "  afterSelectionLength: " + afterSelectionLength +
                               "  selectionX + selectionWidth: " + (selectionX + selectionWidth));
            g.drawChars(contents, afterSelectionStart, afterSelectionLength, selectionX + selectionWidth, baseY);
        }
        
        if (style.isUnderlined()) {
            g.drawLine(x, baseY + 1, x + width - 1, baseY + 1);     
        }

        if (style.isStrikethrough()) {
           g.drawLine(x, baseY - ascent / 2, x + width - 1, baseY - ascent / 2);
        }
    }

    private void drawZigzagLine(int startX, int startY, int endX, int endY, int width, int height, Graphics g){
        int x1= startX,
            y1= startY+height,
            x2= startX+width,
            y2= startY-height;
        boolean addHeight= false;
        // Draws alternating up and down strokes width pixels apart between startY+height and
        // startY-height, stopping before it would pass endX.
        while (x2 <= endX){
            g.drawLine(x1,y1,x2,y2);
            x1= x2;
            y1= y2;
            x2+= width;
            if (addHeight){
                y2= startY+height;
                addHeight= false;
            } else {
                y2= startY-height;
                addHeight= true;
            }
        }
    }
    //----------------------------------------------------
    static private final String[] appears = { "text", "pre.content", "PCDATA" };
    //---------------------------------------------------
    protected String[] getCanAppearInStrings (int contentsMode) {
        // Text goes into the following composite attributes
        return appears;
    }
    //---------------------------------------------------
    public void textInserted (Tag targetTag, int index, int length) {
        // The tag's lock is taken before the view's lock. textDeleted takes them in the same
        // order.
        Object tagSynchObj = (tag != null ? tag.getSynchObj() : getSynchObj());
        synchronized (tagSynchObj) {
            synchronized (getSynchObj()) {
                viewSegmentAdded(this, index, length);
                draw(1);
            }
        }
    }
    //---------------------------------------------------
    public void textDeleted (Tag targetTag, int index, int length, boolean deleteWord) {
        Object tagSynchObj = (tag != null ? tag.getSynchObj() : getSynchObj());
        synchronized (tagSynchObj) {
            synchronized (getSynchObj()) {
                viewSegmentRemoved(this, index, length);
                draw(1);
            }
        }
    }
    //------------------------------------------------------
    public BubbleView addBubbleView() { return null;}
    //---------------------------------------------------
    public void remBubbleView() {}
    //---------------------------------------------------
    public TextStyle getTextStyle() {
        return style;
    }
    //-------------------------------------------------------------
    /**
    * Given a horizontal pixel position, determines the number of characters
    * from start which fit before that position.
    * @param  start  offset of the first character of the run
    * @param  end    upper bound of the offsets to test
    * @param  xPos   display position of the first character
    * @param  width  width of the run (unused)
    * @param  goalX  horizontal position of interest
    * @return the character count from start closest to goalX
    */
    public int getProportionalOffset (int start, int end, 
                                        int xPos, int width, int goalX) {
        format();
        char[] contents = ((Text)tag).contents;
        if (((Text)tag).tabbedContents != null) {
           contents = ((Text)tag).tabbedContents; 
           end = ((Text)tag).getLength();
        }

        int offsetToTest = 1;
        int distance = goalX - xPos;
        int maxTestDist = end - start;
        int minTestDist = offsetToTest;

        // First guess based on the width of 'a'
        int widthOfLettera  = ((FastFont)font).widthOfLettera;
        // First guess from the 'a' width, then step one character at a time toward goalX. This
        // divides by zero if widthOfLettera is 0.
        int guess = distance / widthOfLettera;
        if (guess > maxTestDist) guess = maxTestDist;
        int charWidthTested = charsWidth(contents, start, guess);

        if (charWidthTested <= distance) {
            if (guess == maxTestDist)
                return maxTestDist;
            for (offsetToTest = guess; offsetToTest <= maxTestDist; offsetToTest++) {
                charWidthTested += charsWidth(contents, start + offsetToTest, 1);
                if (charWidthTested > distance)
                    return offsetToTest;
            }
        } else {
            for (offsetToTest = guess - 1; offsetToTest >= minTestDist; offsetToTest--) {
                charWidthTested -= charsWidth(contents, start + offsetToTest, 1);
                if (charWidthTested <= distance)
                    return offsetToTest;
            }
        }
        return offsetToTest - 1;
    }
    //--------------------------------------------------------------
    public void getHorizontalBounds (int start, int end, int offset, Rectangle boundsRect) {
    /*
     * Fill in boundsRect.x with the left side of the char at offset,
     * relative to start, and boundsRect.width with the width of that char.
     */
        if (debug) Debug.g.println("TextView.getHorizontalBounds(start="+start+", end="+end+", offset="+offset+")");
        format();
        if (((Text)tag).contents.length == 0) {
            boundsRect.x = 0;
            boundsRect.width = 0;
        } else {
            try {
                int addSpacesToX = 0;
                int newLineIndex = 0;
                int tabLen = 0;

                if (style.isMonospace() && ((Text)tag).tabbedContents != null) {
                    int i;
                    for(i = 0; i < start; i++) {
                        if (((Text)tag).contents[i] == '\n'
                          || ((Text)tag).contents[i] == '\r')
                            newLineIndex = i;
                        else if (((Text)tag).contents[i] == '\t') {
                            tabLen = ((Text)tag).nextTabStop(i, newLineIndex);
                            addSpacesToX += tabLen;
                        }
                    }
                    for(i = start; i < offset; i++) {
                        if (((Text)tag).contents[i] == '\n'
                          || ((Text)tag).contents[i] == '\r')
                            newLineIndex = i;
                    }
                }
                if (offset < start) offset = start;

                boundsRect.x = charsWidth(((Text)tag).contents, start, offset - start);
                // Tabs before start are added as counts of tabFill characters, because the widths
                // are measured on contents, where a tab is still a single character.
                tabLen = addSpacesToX * charsWidth(Text.tabFill, 0, 1);
                boundsRect.x += tabLen;

                if (offset >= ((Text)tag).contents.length)
                    offset = ((Text)tag).contents.length;

                if (offset < 0) offset = 0;

                if (offset == ((Text)tag).contents.length)
                    boundsRect.width = 0;
                else if (((Text)tag).contents[offset] == '\t') {
                    tabLen = ((Text)tag).nextTabStop(offset, newLineIndex);
                    boundsRect.width = charsWidth(Text.tabFill, 0, tabLen);
                } else
                    boundsRect.width = charsWidth(((Text)tag).contents, offset, 1);
            } catch (ArrayIndexOutOfBoundsException e) {
                boundsRect.width = 0;
                boundsRect.x = 0;
            }
        }
    }
    //-------------------------------------------------------------
/**
 * Selects or highlights the chars from start to end, or clears the
 * selection or highlighting.
 */
    protected void select(TagPos s, TagPos e, boolean select, int type) {
        if (debug) Debug.g.println("TextView.select(select=" + select + ",   start=" + s 
                                                                         + ",   end=" + e + "): " + this);
        // A start at or past the end, or an end at or before offset 0, touches none of this text.
        if(s.tag == tag && s.offset >= tag.getLength()) return;
        if(e.tag == tag && e.offset <= 0) return;

        boolean change        = false;

        if (style.isMonospace() && ((Text)tag).tabbedContents != null) {
        }

        if (select == false) {
            //DESELECT
            change = (select != selected);
                if (type == Selection.TYPE_SELECT){ 
                        lengthSelect = 0;
                        startSelect = 0; 
                        selected = select;
                }
                else if (type == Selection.TYPE_HIGHLIGHT){
                        if (hits!=null) hits.removeAllElements();
                        highlighted = select;
                }
        } else if (s.tag != tag && e.tag != tag) {
            //Entire text between the leaf nodes
                //----------------
                if (type == Selection.TYPE_SELECT){
                        startSelect = 0; 
                        lengthSelect = tag.getLength();
                        selected = select;
                }
                else if (type == Selection.TYPE_HIGHLIGHT){
                    if (hits==null) hits = new Vector();
                    hits.addElement(new Hit(0,tag.getLength()));
                    highlighted = select;
                }
                change        = true; //SELECT
                //----------------
        } else if (s.tag != tag && e.tag == tag) {
            //Ending text selected
                //----------------
                if (type == Selection.TYPE_SELECT){ 
                        startSelect = 0; 
                        lengthSelect = e.offset;
                        selected = select;
                }
                else if (type == Selection.TYPE_HIGHLIGHT){
                    if (hits==null) hits = new Vector();
                    hits.addElement(new Hit(0, e.offset));
                    highlighted = select;
                }
                change        = true; //SELECT
                //----------------
        } else if (s.tag == tag && e.tag != tag) {
            //Beginning text selected
                //----------------
                if (type == Selection.TYPE_SELECT){ 
                        startSelect = s.offset;
                        lengthSelect = tag.getLength() - s.offset;
                        selected = select;
                }
                else if (type == Selection.TYPE_HIGHLIGHT){
                    if (hits==null) hits = new Vector();
                    hits.addElement(new Hit(s.offset, tag.getLength()-s.offset));
                    highlighted = select;
                }
                change        = true; //SELECT
                //----------------
        } else if (s.tag == tag && e.tag == tag) {
            //Text from start-tagged thru end-tagged selected
                //----------------
                if (type == Selection.TYPE_SELECT){ 
                        startSelect = s.offset;
                        lengthSelect = e.offset - s.offset;
                        selected = select;
                }
                else if (type == Selection.TYPE_HIGHLIGHT){
                    if (hits==null) hits = new Vector();
                    hits.addElement(new Hit(s.offset, e.offset-s.offset));
                    highlighted = select;
                }
                change        = true; //SELECT
                //----------------
        }

        if (debug) Debug.g.println("change = " + change + "  for " + this);
        if (change) {
            invalidate(2);
                if (type == Selection.TYPE_SELECT) 
                        viewSelected(this, selected, s, e);
                if (type == Selection.TYPE_HIGHLIGHT) 
                        viewSelected(this, highlighted, s, e);
        }

    } // end of select

    //-------------------------------------------------------------
    /*
     * Similar to insert() of Tree.
     * Inserts new line tags where necessary and 
     * returns first position in the view following the inserted "\n".  
     */
    protected TagPos insertNewLine(TagPos s, CanonifySpecifierSet canonifySet) {
        if (parent == null) return null; //error!
        if (s.tag != tag)   return null;

        int length = tag.getLength();

        if (usesExplicitNewLines()) {
            // INSERT A "\n" INTO THE PRE TEXT
            char[] newLineChar = new char[1];
            newLineChar[0] = '\n';
            try {
                ((Text)s.tag).textInsert(s.offset, newLineChar);
            } catch(DocumentException e) {
                if(Debug.g.on()){
                    Debug.g.println("ERROR: DocumentException in TextView.insertNewLine("+s+")");
                    e.printStackTrace();
                }
            }
        canonifySet.add(tag);
            return new TagPos(s.tag, s.offset + 1); 

        } else {  // NOT A PREFORMATTED SEQUENCE OF TEXT
            // Ordinary text is split at the caret, and the parent inserts the break before the new
            // second half. At either edge the parent is asked directly.
            if (s.offset > 0 && s.offset < length) {
                Text newTag = (Text)(((Text)tag).split(s.offset));
                return ((TagView)parent).insertNewLine(new TagPos(newTag, 0), canonifySet);
            } else {
                return ((TagView)parent).insertNewLine(s, canonifySet);  
                // otherwise, just advise appropriate parent to insert
                // a new line
            }
        } 
    } 
  
    //-------------------------------------------------------------
    public void updateCharacterStyles(TriStateCharacterStyles charStyle) {
    } 
    //------------------------------------------------------------
    /**
     * Filters the whitespace of the underlying Text, allowing at most the
     * given number of leading and trailing spaces, unless it has already
     * been filtered.
     */
    public void filterWhiteSpace(int maxLeadingSpaces, int maxTrailingSpaces) {
        if(((Text)tag).filtered){
            // Do not rerun filtering
            return; 
        }else 
        ((Text)tag).filterWhiteSpace(maxLeadingSpaces,maxTrailingSpaces); 
    }
    //------------------------------------------------------------
    public void write(BufferedWriter out, String fileName, boolean saveImageApplet, int level) throws IOException {
        if (TagView.priorTagOutputNeedsNewline) {
            out.newLine();
            TagView.priorTagOutputNeedsNewline = false;
            for (int a = 0; a < level; a++) out.write(' ');
        }

        // The characters &, <, > and " are written as entities. Code points above 128 are written
        // as numeric references; 128 itself is written raw.
        for (int i=0; i < ((Text)tag).contents.length; i++) {
            switch(((Text)tag).contents[i]) {
                case '>' : out.write('&');out.write('g');out.write('t');out.write(';');break;
                case '<' : out.write('&');out.write('l');out.write('t');out.write(';');break;
                case '"' : out.write('&');out.write('q');out.write('u');out.write('o');out.write('t');out.write(';');break;
                case '&' : out.write('&');out.write('a');out.write('m');out.write('p');out.write(';');break;
                default:
                   int c = ((Text)tag).contents[i];
                   if (c > 128) {
                      out.write('&');out.write('#');
                      out.write(Integer.toString(c));
                      out.write(';');
                   }
                   else out.write(c);
                   break;
            }
        }
        writeChildren(out, fileName, true, level);
        return;
    }
}
