/*
 * Draws a tag's name as a labelled, arrow-shaped marker that sits in the view tree next to the
 * view showing that tag. The constructor takes the target view's tag and places itself in front of
 * that view: as the first child of a BlockView, or otherwise as its left sibling.
 * findBubbleForTagView finds the bubble again by that same position. Painting runs only when
 * workDone is 3, draws through paintSegment, and then sets workDone to 4.
 */
package sun.jws.html;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

class BubbleView extends FlowView {

    static FontMetrics fontMetrics = null;
    static Font font = null;

    char[] chAr;
    int chLen;
    Color col;
    static int NUM_PTS = 6;
    int[] xval;
    int[] yval;

    public TagView tagView = null;

    public BubbleView(TagView tagView) {

        super(tagView.tag);
        this.tagView = tagView;

        // keep the tag name and allocate the points of the bubble polygon
        chAr = tag.name.toCharArray();
        chLen = tag.name.length();
        col = new Color(255, 214, 144);

        xval = new int[NUM_PTS];
        yval = new int[NUM_PTS];

        if(tagView instanceof BlockView) {
            tagView.insertFirstChild(this);
        }

        else if (tagView.parent != null ) {
            tagView.insertSiblingLeft(this);
        }

    }

    protected void setTag(Tag initTag) {

        tag = initTag;

        if(tag != null) {
            tag.addObserver(this);
        }
    }

    public boolean needsEndTag() {
        return false;
    }

    public static BubbleView findBubbleForTagView(TagView tagView) {

        Tag tag = tagView.tag;
        TagView bubble = null;

        // A BlockView holds its bubble as its first child; other views have it just to their left
        // under the same parent.
        if(tagView instanceof BlockView) {
            bubble = (TagView)tagView.child;
        }

        else if ((tagView.parent != null) && (tagView.parent instanceof BlockView)) {
            bubble = (TagView)tagView.parent.child;
            // The walk stops at the child just before tagView, or at tagView itself when tagView
            // comes first and so has nothing before it.
            while((bubble != tagView) && (bubble.sibling != tagView)) {
                bubble = (TagView)bubble.sibling;
            }
        }

        else if (tagView.parent != null ) {

            bubble = (TagView)tagView.parent.child;

            while((bubble != tagView) &&
                (bubble.sibling != tagView)) {
                bubble = (TagView)bubble.sibling;
            }
        }


        // The view found is kept only if it is a BubbleView built for this very tagView, so a
        // plain neighbouring view gives null.
        if((bubble == null) || !(bubble instanceof BubbleView) ||
            (((BubbleView)bubble).tagView != tagView)) {

            bubble = null;
        }

        return (BubbleView)bubble;
    }

    public void paint(Graphics g) {

        if(workDone != 3)
            return;

        Rectangle view = getColumn().getViewArea();
        paintSegment(g, 0, 0, x-view.x, y-view.y+ascent, width);
 
        workDone = 4;
    }

    public void paintSegment(Graphics g, int start, int end, int x, int y,
        int width) {

        Font saveFont = g.getFont();

        g.setFont(font);

        // The six points trace a right-pointing tag outline that closes on its first corner; with
        // x=0, width=50 and height=12 (so ht=10), they are (4,-10), (36,-10), (46,-5), (36,0) and
        // (4,0), where y is the text baseline.
        xval[0] = x + 4;
        xval[1] = x + width - 14;
        xval[2] = x + width - 4;
        xval[3] = x + width - 14;
        xval[4] = x + 4;
        xval[5] = x + 4;

        int ht = height - 2;

        yval[0] = y - ht;
        yval[1] = y - ht;
        yval[2] = y - ht/2;
        yval[3] = y;
        yval[4] = y;
        yval[5] = y - ht;

        g.setColor(col);
        g.fillPolygon(xval, yval, NUM_PTS);
        
        g.setColor(Color.black);
        g.drawChars(chAr, 0, chLen, x+5, y-1);
        
        // A selected bubble gets its outline in the selection colour, while its fill and text stay
        // unchanged.
        if(selected) {
            g.setColor(TagView.selectColor);
        }

        g.drawPolygon(xval, yval, 6);
        g.setFont(saveFont);
    }

    public void remBubbleView() {

        invalidate();
        delete();
    }

    public BubbleView addBubbleView() {
        return null;
    }

    public void tagChildAdded(Tag tag, Tag childTag) {
    }

    // a BubbleView never takes the cursor
    protected boolean acceptsCursor() {
        return false;
    }
}
