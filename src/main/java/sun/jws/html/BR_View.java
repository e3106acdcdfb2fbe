/*
 * Shows a line break in the editor: during layout it asks for a break after itself, and in edit
 * mode it draws a small glyph image with an outline, while outside edit mode it takes no space.
 * The glyph image and its ready flag are static, so all instances share one load. imageUpdate
 * marks them ready once all bits arrive and drops this view back to stage 0 so it is measured
 * again with the real size. Layout and painting run only at their workDone stages (1 and 3) and
 * advance them (to 2 and 4).
 */
package sun.jws.html;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ImageLoader;


class BR_View extends FlowView implements ImageObserver {
    /**
     * Shared by every BR view; imageBitsReady stays false until a load completes with a positive
     * size, and glyph sizes read as zero until then.
     */
    private static String glyphName = I18N.getNonLocalizedString("htmleditor.BRGlyph");
    private static Image targetGlyph = null;
    private static boolean imageBitsReady;

    private int glyphX = -1;
    private int glyphY = -1;

    public BR_View() {
        // Retries the lookup when the static initializer got no name.
        if (glyphName == null) {
            glyphName = I18N.getNonLocalizedString("htmleditor.BRGlyph");
        }
    }

    public boolean needsEndTag() {
        return false;
    }

    protected boolean shouldSelectOnSingleClick() {
        return true;
    }

    public boolean getLayoutSegment(int startOffset,
                                    boolean atStartOfLine,
                                    int layoutWidth,
                                    LayoutConstraints constraintsOut) {
        super.getLayoutSegment(startOffset,
                atStartOfLine,
                layoutWidth,
                constraintsOut);
        // Forces a line break after this view and none before it.
        constraintsOut.wantBreakAfter = true;
        constraintsOut.wantBreakBefore = false;
        return true;
    }

    public boolean isLayoutItem() {
        return true;
    }

    protected boolean shouldOutputNewLineAfter() {
        return true;
    }

    public boolean acceptsCursor() {
        return true;
    }

    public void editModeNotify(boolean newEditMode) {
        invalidateSelf(0);
    }

    public void layout(Graphics g) {
        if (workDone != 1)
            return;

        super.layout(g);

        // The position at the last layout is kept so paintPrep can erase the glyph if the view
        // moves.
        glyphX = x;
        glyphY = y;

        workDone = 2;
    }

    public int getPreferredWidth(Graphics g) {
        if (!getPage().editMode())
            return 0;

        return getGlyphWidth();
    }

    public int getMinimumWidth(Graphics g) {
        if (!getPage().editMode())
            return 0;
        return getGlyphWidth();
    }

    public int getMinimumHeightForWidth(int width, Graphics g) {
        if (!getPage().editMode())
            return 0;

        return getGlyphHeight();
    }


    /**
     * Only lowers workDone; a request at or above the current stage is ignored.
     */
    public void invalidateSelf(int newWorkDone) {
        if (workDone <= newWorkDone) {
            return;
        }
        super.invalidateSelf(newWorkDone);
    }

    private void internalInvalidate(int newWorkDone) {
        if (workDone <= newWorkDone) {
            return;
        }
        super.invalidateSelf(newWorkDone);
        if (parent != null) {
            ((TagView) parent).viewInvalidated(this, newWorkDone);
        }
    }

    public void paintPrep(Graphics g) {

        // When the view has moved since layout, the background under the old glyph rectangle is
        // invalidated so the stale glyph is erased.
        if (glyphX != x || glyphY != y) {
            Rectangle lastLaidOut = new Rectangle(glyphX, glyphY,
                    getGlyphWidth(),
                    getGlyphHeight());
            invalidateBackground(lastLaidOut);
        }
        super.paintPrep(g);
    }

    public void paint(Graphics g) {
        if (workDone != 3)
            return;

        super.paint(g);

        if (!getPage().editMode()) {
            workDone = 4;
            return;
        }

        Component win = getWindow();
        if (win == null) {
            workDone = 4;
            return;
        }

        targetGlyph = ImageLoader.getImage(glyphName);
        // prepareImage returning true means the image is fully loaded; otherwise the flag is
        // cleared and imageUpdate will report progress.
        if (targetGlyph != null && win.prepareImage(targetGlyph, this)) {
            paintGlyph(g);
            workDone = 4;
        } else {
            imageBitsReady = false;
            workDone = 4;
        }
    }

    void paintGlyph(Graphics g) {
        if (imageBitsReady) {
            Rectangle va = getColumn().getViewArea();
            // Page coordinates become column-relative: glyphX 120 with a view area at x 100 draws
            // at 20.
            int dotX = glyphX - va.x;
            int dotY = glyphY - va.y;
            g.drawImage(targetGlyph, dotX, dotY, this);
            if (selected) {
                g.setColor(TagView.selectColor);
            } else {
                g.setColor(getPage().getWindow().getBackground());
            }
            g.drawRect(dotX, dotY, getGlyphWidth(), getGlyphHeight());
        }
    }

    private int getGlyphWidth() {
        return (!imageBitsReady) ? 0 : targetGlyph.getWidth(this);
    }

    private int getGlyphHeight() {
        return (!imageBitsReady) ? 0 : targetGlyph.getHeight(this);
    }

    private void gotGlyph() {
        imageBitsReady = true;

        // An image that loads with zero width or height is treated as not ready.
        if (!(getGlyphWidth() > 0 && getGlyphHeight() > 0)) {
            imageBitsReady = false;
        }
    }

    public boolean imageUpdate(Image img, int imgflags,
                               int x, int y, int w, int h) {
        synchronized ((tag != null) ? tag.getSynchObj() : getSynchObj()) {
            synchronized (getSynchObj()) {
                int newWorkDone = workDone;
                if ((imgflags & ImageObserver.ALLBITS) != 0) {
                    gotGlyph();
                    // Math.min(0, ...) sends the view back to stage 0, so it is laid out again
                    // with the glyph's real size.
                    newWorkDone = Math.min(0, newWorkDone);
                }
                if (newWorkDone < workDone) {
                    invalidateSelf(newWorkDone);
                    if (parent != null) {
                        ((TagView) parent).viewInvalidated(this, newWorkDone);
                    }
                }
                draw(500);

                // Returning false stops further updates once all bits have arrived or loading has
                // failed.
                if ((imgflags & (ImageObserver.ALLBITS | ImageObserver.ERROR)) != 0) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }


    public String toString() {
        return super.toShortString() + "glyphSize=" + getGlyphWidth()
                + "x" + getGlyphHeight();
    }
}
