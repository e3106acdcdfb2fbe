package belvolio.jws.visual.designer.palette;

import java.awt.Image;
import java.awt.Label;
import java.util.Enumeration;
import java.util.Vector;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.awt.GBPanel;
import belvolio.jws.visual.rt.awt.ScrollPanel;
import belvolio.jws.visual.rt.awt.ScrollableArea;
import belvolio.jws.visual.rt.base.Util;
import belvolio.jws.visual.rt.type.ImageRef;

/**
 * The view of a folder on a palette.
 */
public class PaletteFolderView extends ScrollPanel {
    private Palette palette;
    private PaletteFolder folder;
    private ScrollableArea scrollArea;
    private GBPanel gridbag;
    private GBConstraints curItemConstraints;
    private GBConstraints dummyLabelConstraints;
    private GBConstraints initConstraints;
    private Label dummyLabel;
    private Vector items;

    public PaletteFolderView(Palette palette, PaletteFolder folder) {
        super();
        items = new Vector();
        this.palette = palette;
        this.folder = folder;

        // Items start in the top left cell, one cell each; initConstraints keeps this start so
        // clear() can restore it.
        GBConstraints c = new GBConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 1;
        c.gridwidth = 1;
        initConstraints = (GBConstraints)c.clone();
        curItemConstraints = (GBConstraints)initConstraints.clone();
        dummyLabelConstraints = (GBConstraints)initConstraints.clone();
        // The empty label takes all extra width, holding the buttons at the left instead of
        // spreading them out.
        dummyLabelConstraints.weightx = 1.0;

        setRelief(Util.FLAT);
        scrollArea = new ScrollableArea();
        add(scrollArea);
    
        gridbag = new GBPanel();
        scrollArea.add(gridbag);
        setScrollAreaWidth(200);
        setScrollAreaHeight(60);
        dummyLabel = new Label("");
        // The empty label sits one column past the last item; resetDummyLabel keeps it there as
        // items change.
        gridbag.setConstraints(gridbag.add(dummyLabel), dummyLabelConstraints);
    }

    public String getLabel() {
        if (folder == null)
            return null;
        else
            return folder.getLabel();
    }

    public Vector getItems() {
        return items;
    }
    
    /**
     * We need to set the row heights to make all the grid cells
     * the same height.
     */
    public void addNotify() {
        super.addNotify();
        // Uses the palette's button height for both rows, so cells stay equal height whatever
        // their contents are.
        int h = palette.getPreferredButtonHeight();
        int hs[] = {h, h};
        gridbag.setRowHeights(hs);
    }

    public GBPanel getPalettePanel() {
        return gridbag;
    }

    public void addItem(String newClassName, String description,
                        String tooltip, Image image, PaletteComponent comp) {
        PaletteButton button =
            new PaletteButton(newClassName, description, tooltip, image, comp);
        addButton(button);
    }

    public void addItem(String newClassName, String description,
                        String tooltip, ImageRef imageRef, PaletteComponent comp) {
        PaletteButton button =
            new PaletteButton(newClassName, description, tooltip, imageRef, comp);
        addButton(button);
    }

    public void addButton(PaletteButton button) {
        button.setApplet(palette.getApplet());
        items.addElement(button);
        // curItemConstraints is the cell for the next button; palette.incrGY moves it on after
        // each add.
        gridbag.setConstraints(gridbag.add(button), curItemConstraints);
        palette.incrGY(curItemConstraints);
        resetDummyLabel();
        // Relayout is needed only once a peer exists; before that, addNotify and the first layout
        // take care of it.
        if (isDisplayable()) {
            getParent().invalidate();
            getParent().validate();
            
            invalidate();
            validate();
        }
    }

    public boolean removeItem(PaletteButton item) {
        if (item == null) return false;
        gridbag.remove(item);

        int size = items.size();
        // The item must be in items; otherwise indexOf gives -1 and removeElementAt throws.
        int index = items.indexOf(item);
        items.removeElementAt(index);
        item.removeNotify();
        size--;

        /*
         * Now that the item has been removed, we have to reposition
         * all the remaining items.  This is because we want all the
         * items to be packed to the upper left corner of the palette,
         * their current location on the screen no withstanding.  In
         * other words, the layout code does *not* preserve the positions
         * of the items on the screen, so we can't remove an item in
         * the middle of the layout and just leave a hole where that
         * item had been before, we need to shift the remaining items
         * to fill in the empty grid space.
         */
        for (int i = index; i < size; i++) {
            item = (PaletteButton)items.elementAt(i);
            GBConstraints c = gridbag.getConstraints(item);
            // Each later item moves back one grid cell, and the next free cell moves back one too,
            // so 4 items with the second removed leave 3 packed cells.
            palette.decrGY(c);
            gridbag.setConstraints(item, c);
        }

        /* decrement the current grid position for the left
         * over items that are being added (dragged) to the palette
         */
        palette.decrGY(curItemConstraints);

        resetDummyLabel();
        invalidate();
        validate();
        return true;
    }

    public void clear() {
        Enumeration e = items.elements();
        while (e.hasMoreElements()) {
            PaletteButton button = (PaletteButton)e.nextElement();
            remove(button);
            button.removeNotify();
        }
        items.removeAllElements();
        // Grid placement starts again at the first cell, and column widths go back to the
        // palette's starting widths.
        curItemConstraints = (GBConstraints)initConstraints.clone();
        gridbag.setColumnWidths(palette.getInitWidths());
        // removeAll also takes away the empty label, which resetDummyLabel only repositions.
        gridbag.removeAll();
        resetDummyLabel();
    }

    private void resetDummyLabel() {
        // Example: if the next item cell is at gridx 2, the empty label goes to gridx 3.
        dummyLabelConstraints.gridx = curItemConstraints.gridx + 1;
        gridbag.setConstraints(dummyLabel, dummyLabelConstraints);
    }
}
