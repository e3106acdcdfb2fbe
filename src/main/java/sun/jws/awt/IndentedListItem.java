package sun.jws.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import sun.jpro.i18n.I18N;
import sun.jws.util.QuickSort;
import sun.jws.util.Tree;

/**
*This class can be used to create an indented expandable list item. 
*
*/
public class IndentedListItem extends Tree implements Cloneable  {

    /** Displayed when this list node is expanded */
    Image expandGlyph;
    /** Displayed when this node is compressed */
    Image compressGlyph;
    /** no children, non-expandable list node */
    Image leafGlyph;
    String label;
    int labelWidth = -1;

    String key = null;
    int keyHashCode = -1;

    /** Application level data */
    Object clientData;

    Color textColor = null;

    boolean underLine;
    boolean expandChildren;
    boolean expandable;
    boolean selected;
    boolean validNode;
    boolean visible;

     /** What background highlight color? null no highlight */
    Color highlightColor = null;


    /** bounds square for text associated with this node
     */
    Rectangle textBounds = new Rectangle(0,0,0,0);

    /** bounds square for expand/compress glyph associated
     * with this node
     */
    Rectangle expandBounds = new Rectangle(0,0,0,0);
    ClientDataCallback handler;
    final int YSPACING = 1;


    public IndentedListItem(String label,
                            Object clientData,
                            String key,
                            ClientDataCallback h) {
        this.label      = label;
        this.clientData = clientData;
        this.key        = key;
        this.handler    = h;
        if (this.key != null) {
            this.keyHashCode = this.key.hashCode();
        }
    }


    public IndentedListItem(Image expandGlyph,
                Image compressGlyph, Image leafGlyph, String label,
                            Object clientData,
                            String key,
                            ClientDataCallback h) {
        this.expandGlyph        = expandGlyph;
        this.compressGlyph      = compressGlyph;
        this.leafGlyph          = leafGlyph;
        this.label              = label;
        this.clientData         = clientData;
        this.key                = key;
        this.handler            = h;
        if (this.key != null) {
            this.keyHashCode = this.key.hashCode();
        }
    }

    public IndentedListItem(Image expandGlyph,
                Image compressGlyph, Image leafGlyph, String label,
                            Object clientData,
                            ClientDataCallback h) {
        this.expandGlyph        = expandGlyph;
        this.compressGlyph      = compressGlyph;
        this.leafGlyph          = leafGlyph;
        this.label              = label;
        this.clientData         = clientData;
        this.key                = label;
        this.handler            = h;
        if (this.key != null) {
            this.keyHashCode = this.key.hashCode();
        }
    }



    public IndentedListItem(String label,
                    Object clientData,
                    ClientDataCallback h) {
        this.label      = label;
        this.clientData = clientData;
        this.key        = label;
        this.handler    = h;
        if (this.key != null) {
            this.keyHashCode = this.key.hashCode();
        }
    }


    public IndentedListItem(Image expandGlyph,
                Image compressGlyph, Image leafGlyph, String label) {
        this.expandGlyph    = expandGlyph;
        this.compressGlyph  = compressGlyph;
        this.leafGlyph      = leafGlyph;
        this.label          = label;
        this.key            = label;
        if (this.key != null) {
            this.keyHashCode = this.key.hashCode();
        }
    }


    public IndentedListItem(String label) {
        this.label          = label;
        this.key            = label;
        if (this.key != null) {
            this.keyHashCode = this.key.hashCode();
        }
    }


    /** used by wrapper to construct root nodes */
    public IndentedListItem(boolean isRootNode) {
        parent = null;  // set super class attribute
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() { return label; }

    public int getLabelWidth(FontMetrics fm) {
        if (labelWidth == -1 && fm != null) {
            labelWidth = fm.stringWidth(label);
        }

        return labelWidth;
    }

    public void setGlyph(Image expandGlyph,
            Image compressGlyph, Image leafGlyph) {
        this.expandGlyph    = expandGlyph;
        this.compressGlyph  = compressGlyph;
        this.leafGlyph      = leafGlyph;
    }

    public Image getLeafGlyph() {
        return(leafGlyph);
    }

    public Image getCompressGlyph() {
        return(compressGlyph);
    }

    /** Allow caller to specify that this node can be
     *  expanded even though it does not have (yet)
     *  any children items.
     */
    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public boolean isExpandable() {
        return(expandable);
    }

    public boolean isExpanded() {
        return(expandChildren);
    }

    public void expand() {
        this.expandChildren = true;
        this.validNode      = false;
    }

    public void compress() {
        if (isRoot())
            return;

        this.expandChildren = false;
        this.validNode      = false;
    }


    /** returns the data this caller has associated with this list item */
    public Object getItemData() {
        return(clientData);
    }


    /**
    *  Set the data the caller associates with this list item,
    *  as returned by getItemData()
    */
    public void setItemData(Object o) {
        clientData = o;
    }


    /** get this item's key */
    public String getKey() { return key; }


    public boolean keyEquals(IndentedListItem keyItem) {
        if (key == null || keyItem == null || keyItem.key == null) {
            return false;
        }

        if ( keyHashCode != keyItem.keyHashCode ) {
            return false;
        }

        return key.equals(keyItem.key);
    }

    /**
     * Iterate over the list, and count the number
     * of items.
     */
    public int countItems() {
        int count = 0;

        for (Enumeration e = elements(); e.hasMoreElements(); ) {
            count += ((IndentedListItem)e.nextElement()).isRoot() ? 0 : 1;
        }
        return(count);
    }

    /**
     * Iterate over the list, and count the number of
     * items which are selected.
     */
    public int countSelectedItems() {
        int count = 0;

        for (Enumeration e = elements(); e.hasMoreElements(); ) {
            IndentedListItem item = (IndentedListItem) e.nextElement();
            count += item.selected && !item.isRoot() ? 1 : 0;
        }

        return(count);
    }

    /**
     * Iterate over the tree and count all children items which
     * are in an expanded state.
     */
    public int countExpandedItems() {
        int count = isRoot() ? 0 : 1;

        if (!isRoot() && expandChildren == false) {
            return(count);
        }

        for (IndentedListItem i = (IndentedListItem) child; i != null;
            i = (IndentedListItem) i.sibling) {
            count += i.countExpandedItems();
        }
        return(count);
    }

    /**
    *   Turn this item into a list node if it was a leaf node
    */
    public void addItem(IndentedListItem item) {
        this.appendChild(item);
        this.validNode = false;
    }

    /** Insert a new item into the front of this nodes
     * children list.
     */
    public void prependItem(IndentedListItem item) {
        this.insertFirstChild(item);
        this.validNode = false;
    }


    /** Remove this item from its parent's list.
     */
    public void removeItem() {
        ((IndentedListItem)parent).validNode = false;
        this.delete();
    }


    /** Remove all children of this node and detach this node
     * from the tree, although this does not destroy any
     * listener/callback data associated with any of the nodes.
     */
    public void deleteSelf() {
        IndentedListItem i = (IndentedListItem) getFirstChild();

        IndentedListItem tmp;
        while(i != null) {
            tmp = i;
            i = (IndentedListItem) i.getRightSibling();
            tmp.removeItem();
        }

        this.reparent(null, null);  // make self an orphan
    }


    /**
     *  locate the child of this object whose key matches the
     *  requested item and return that reference. This is meant to
     *  be used only by updateItems
     */
     IndentedListItem findItem(IndentedListItem item) {
        if (item == null || item.key == null) {
            return null;
        }

        for (IndentedListItem i = (IndentedListItem) getFirstChild(); i != null;
            i = (IndentedListItem) i.getRightSibling()) {
            if (item.keyEquals(i))
                return i;
        }
        return null;
    }


    /**
     * Update the existing items in the list.
     */
    public IndentedListItem[] updateItems(IndentedListItem[] newItems) {

        if (newItems == null || newItems.length == 0) {
            return null;
        }

        // work on copies so that the caller's items are not
        // linked into this tree.

        IndentedListItem[] newList = new IndentedListItem[newItems.length];
        for (int i = 0; newItems != null && i < newItems.length; i++) {
            if (newItems[i] != null) {
                try {
                    newList[i] = (IndentedListItem) newItems[i].clone();
                } catch(CloneNotSupportedException ignore) {
                }
            } else {
                newList[i] = null;
            }
        }

        if (getFirstChild() == null) {
            /* none yet, so add them all ... */
            replaceChildren(newList);
            return(newList);
        }

        /** for each user node, lookup the corresponding current
         * value and adjust all appropriate fields.
         */
        for (int i = 0; newList != null && i < newList.length; i++) {
            IndentedListItem oldItem = findItem(newList[i]);

            if (oldItem != null) {
                oldItem.label        = newList[i].label;
                oldItem.expandGlyph  = newList[i].expandGlyph;
                oldItem.compressGlyph= newList[i].compressGlyph;
                oldItem.clientData   = newList[i].clientData;
                oldItem.key          = newList[i].key;
                oldItem.keyHashCode  = newList[i].keyHashCode;
                oldItem.parent       = this;
                newList[i]             = oldItem;
            }
        }

        replaceChildren(newList);

        return(newList);
    }


    /**
     * replace all children with the new children given here
     */

    void replaceChildren(IndentedListItem[] newChildren) {

        IndentedListItem i = (IndentedListItem) getFirstChild();
        IndentedListItem toast;
        while(i != null) {
            toast = i;
            i = (IndentedListItem) i.getRightSibling();
            toast.delete();
        }

        for (int n = 0; n < newChildren.length; n++) {
            appendChild(newChildren[n]);
        }
    }


    /**
    *   Clear the complete contents of the list
    */
    public void clear() {

        for (Enumeration e = elements(); e.hasMoreElements(); ) {
            ((IndentedListItem) e.nextElement()).validNode = false;
        }
        this.child = null;
    }


    /** return the handle of the first selected item in the list */
    public IndentedListItem getSelectedItem() {

        if (selected && !isRoot()) {
            return this;
        }

        for (Enumeration e = elements(); e.hasMoreElements(); ) {
            IndentedListItem i = (IndentedListItem) e.nextElement();
            if (i.selected && !i.isRoot()) {
                return i;
            }
        }
        return null;
    }


    public void select() {
        if (isRoot())
            return;

        selected = true;
        validNode = false;

    }

    public boolean isSelected() {
        if (isRoot())
            return(false);

        return(selected);
    }


    public void deselect() {
        selected  = false;
        validNode = false;
    }


    public void deselectAll() {
        for (Enumeration e = elements(); e.hasMoreElements(); ) {
            IndentedListItem i = (IndentedListItem) e.nextElement();
            i.selected  = false;
            i.validNode = false;
        }
    }

    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    }

      
    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    public void unsetTextColor() {
        textColor = null;
    }

    public void unsetTextColorAll() {
        for (Enumeration e = this.elements(); e.hasMoreElements(); ) {
                ((IndentedListItem) e.nextElement()).textColor = null;
        }
    }


    /** For the entire tree, set all children into compressed state */
    public void compressAll() {
        for (Enumeration e = this.elements(); e.hasMoreElements(); ) {
            IndentedListItem i = (IndentedListItem) e.nextElement();
            i.validNode = false;
            if (i.isRoot())
                continue; // don't set this nonexistent thing

            if (i.expandChildren == true) {
                i.expandChildren = false;
            }
        }
    }

    /**
     * For every item in the list, set its state
     * to expanded.
     */
    public void expandAll() {

        for (Enumeration e = this.elements(); e.hasMoreElements(); ) {
            IndentedListItem i = (IndentedListItem) e.nextElement();
            i.validNode = false;
            i.expandChildren = true;
        }
    }

    /**
     * Cause this node and all of its ancestors to be expanded
     */
    public void expandAncestors() {
        expandChildren  = true;
        validNode       = false;

        if (!isRoot() && parent != null) {
            ((IndentedListItem)parent).expandAncestors();
        }
    }

    /** return the item whose text bounds contain this (x,y)
     * coordinate, if any.
     */
    public IndentedListItem locate(int x, int y) {
        if (visible && textBounds.inside(x,y)) {
            return(this);
        } else if (!isRoot() && expandChildren == false) {
            return(null);
        }

        IndentedListItem[] items = arrayChildren();
        for (int i = 0; items != null && i < items.length; i++) {
            if (items[i] == null) {
                continue;
            }

            IndentedListItem item = items[i].locate(x,y);
            if (item != null) {
                return(item);
            }
        }

        return(null);
    }


    /**
     * Sort all children items based on the label field.
     */
    public void sortByLabel() {
        IndentedListItem[] items;

        // TBD: sort within the children levels too

        if (getFirstChild() == null || getFirstChild().getRightSibling() == null) {
           // don't sort null lists ... or 0-1 items ...
            return;
        } else if ((items = arrayChildren()) != null) {
            QuickSort.sort(items, new QuickSortLabelCmp());
            reorderChildren(items);
        }
    }


    /** Take the tree link list of children and convert them
     * into an array for sort use
     */
    public IndentedListItem[] arrayChildren() {
        int numChildren = 0;

        if (child == null)
            return(null);

        for (Tree i = child; i != null; i = i.sibling) {
            numChildren++;
        }

        IndentedListItem[] children = new IndentedListItem[numChildren];

        int counter = 0;
        for (IndentedListItem i = (IndentedListItem) getFirstChild(); i != null;
            i = (IndentedListItem) i.getRightSibling()) {
            children[counter++] = i;
        }
        return(children);
    }

    /** Take the output sorted array and re-link the tree children
     * into the new order. 
     */
    private void reorderChildren(IndentedListItem[] kids) {
        if (kids == null)
            return;

        child = kids[0];
        IndentedListItem p = (IndentedListItem) child;

        for (int i = 1; i < kids.length; i++) {
            p.sibling = kids[i];
            p = (IndentedListItem) p.sibling;
        }
        p.sibling = null;
    }


    /** Sort all children items based on the key field.
     */
    public void sortByKey() {
        IndentedListItem[] items;

        // TBD: sort within the children levels too

        if (getFirstChild() == null || getFirstChild().getRightSibling() == null) {
           // don't sort null lists ... or 0-1 items ...
            return;
        } else if ((items = arrayChildren()) != null) {
            QuickSort.sort(items, new QuickSortKeyCmp());
            reorderChildren(items);
        }
    }


    public IndentedListItem find(Object clientData) {
        for (Enumeration e = this.elements(); e.hasMoreElements(); ) {
                IndentedListItem args = (IndentedListItem)
                        e.nextElement();
                if (!args.isRoot() && args.clientData != null &&
                    args.clientData.equals(clientData)) {
                    return(args);
                }
        }
        return(null);
    }


    public int countMatchedItems(String key) {
        int counter = 0;

        for (Enumeration e = this.elements(); e.hasMoreElements(); ) {
            IndentedListItem i = (IndentedListItem) e.nextElement();
            if ( ! i.isRoot() && i.key != null && i.key.equals(key)) {
                counter++;
            }
        }
        return(counter);
    }


    public IndentedListItem findByKey(String key) {
        if ( ! isRoot() && this.key != null && this.key.equals(key)) {
            return(this);
        }

        for (IndentedListItem i = (IndentedListItem) child; i != null;
            i = (IndentedListItem) i.sibling) {
            IndentedListItem item = i.findByKey(key);
            if (item != null) {
                return(item);
            }
        }

        return(null);
    }



    public IndentedListItem locateExpanded(int x, int y) {
        if (visible && expandBounds.inside(x,y)) {
            return(this);
        } else if (!isRoot() && expandChildren == false) {
            return(null);
        }

        for (IndentedListItem i = (IndentedListItem) child; i != null;
            i = (IndentedListItem) i.sibling) {
            if (i == null) {
                continue;
            }

            IndentedListItem item = i.locateExpanded(x,y);
            if (item != null) {
                return(item);
            }
        }

        return(null);
    }


    /**
     * Iterate the tree from this level and below and return
     * an array of all expanded items they point to.
     */
    public IndentedListItem[] getExpandedItems() {
        int counter = 0;
        int numExpanded = countExpandedItems();

        if (numExpanded == 0) {
            return(null);
        }

        IndentedListItem[] expandedItems = new IndentedListItem[numExpanded];

        if (! isRoot()) {
            expandedItems[counter++] = this;        // write ourself into array first
        }

        if (!isRoot() && expandChildren == false) {
            return(expandedItems);
        }

        for (IndentedListItem i = (IndentedListItem) child; i != null;
            i = (IndentedListItem) i.sibling) {
            IndentedListItem[] expanded_items;

            try {
                expanded_items = i.getExpandedItems();
            } catch(ArrayIndexOutOfBoundsException e) {
                expanded_items = null;
                return(expandedItems);
            }

            for (int j = 0; expanded_items != null && j < expanded_items.length;
                j++) {
                if (expanded_items[j] != null) {
                    expandedItems[counter++] = expanded_items[j];
                }
            }
        }
        return(expandedItems);
    }


   /**
    * Iterate the tree from this level down and locate all images
    * which have been assigned to expand glyphs. Return the maximum
    * glyph size found. This will allow for case where the caller
    * has set an explicit greatest common size for all IndentedList
    * glyphs.
    */

    public Dimension maxExpandNodeSize(ImageObserver observer) {
        Dimension nodeSize = new Dimension(0,0);

        if (expandGlyph != null) {
            int width = expandGlyph.getWidth(observer);
            int height = expandGlyph.getHeight(observer);

            if (width > nodeSize.width) {
                nodeSize.width = width;
            }
            if (height > nodeSize.height) {
                nodeSize.height = height;
            }
        }

        if (compressGlyph != null) {
            int width = compressGlyph.getWidth(observer);
            int height = compressGlyph.getHeight(observer);

            if (width > nodeSize.width) {
                nodeSize.width = width;
            }
            if (height > nodeSize.height) {
                nodeSize.height = height;
            }
        }

        if (leafGlyph != null) {
            int width = leafGlyph.getWidth(observer);
            int height = leafGlyph.getHeight(observer);

            if (width > nodeSize.width) {
                nodeSize.width = width;
            }
            if (height > nodeSize.height) {
                nodeSize.height = height;
            }
        }

        for (IndentedListItem i = (IndentedListItem) child; i != null;
            i = (IndentedListItem) i.sibling) {
            Dimension size = i.maxExpandNodeSize(observer);
            if (size.width > nodeSize.width) {
                nodeSize.width = size.width;
            }
            if (size.height > nodeSize.height) {
                nodeSize.height = size.height;
            }
        }
        return(nodeSize);
    }


    /** Starting at this node and walking the rest of the tree,
     * return the greatest width of a label plus its indent,
     * where each depth level indents by the font height.
     */
    public int maxNodeWidth(FontMetrics fm) {
        int maxWidth = 0;
        int indentWidth = fm.getHeight();

        for (IndentedListItem i = this; i != null;
                i = (IndentedListItem) i.getNextInTree()) {

            if (i.getLabel() == null) {
                continue;
            }

            int depth   = i.getNodeDepth();

            int strlen = i.getLabelWidth(fm);
            int thisWidth = (depth - 1) * indentWidth + strlen;

            if (thisWidth > maxWidth) {
                maxWidth = thisWidth;
            }
        }
        return maxWidth;
    }



    public void makeInvisible() {
        for (Enumeration e = this.elements(); e.hasMoreElements(); ) {
                ((IndentedListItem) e.nextElement()).visible = false;
        }
    }


    /** draw this item on the display */
    public void draw(Graphics g, Canvas canvas) {

        if (getFirstChild() == null) {
            // no children, paint a leaf node
            if (expandable) {
                paintGlyph(g, true, canvas);
            } else if (leafGlyph != null) {
                paintLeafGlyph(g, canvas);
            }
        } else if (expandChildren) {
            paintGlyph(g, false, canvas);
        } else {
            paintGlyph(g, true, canvas);
        }

        if (selected) {
            // first draw a solid rectangle, then we'll
            // turn around and draw the string in inverted
            // mode.If a custom color scheme has 
            // been selected for this node, draw it in
            // that color.
            if (textColor == null) {
                g.setColor(canvas.getForeground());
            } else {
                g.setColor(textColor);
            }
            g.fillRect(textBounds.x, textBounds.y,
                textBounds.width, textBounds.height);
            g.setColor(canvas.getBackground());
        } else if (textColor == null) {
            g.setColor(canvas.getForeground());
        } else {
            // if we aren't selected, and we have a custom
            // text color set, then draw that color ...
            g.setColor(textColor);
        }

        // vertical offset of the text below the top of its bounds

        int y_spacing = YSPACING;

        FontMetrics fm = g.getFontMetrics();

        g.drawString(label, textBounds.x, textBounds.y + fm.getAscent() + y_spacing);

        if (underLine) {
            g.drawLine(textBounds.x, textBounds.y + fm.getAscent() + y_spacing + 1, 
                        textBounds.x + getLabelWidth(fm)-1, 
                        textBounds.y + fm.getAscent() + y_spacing + 1);
        }
    }

    public void paintGlyph(Graphics g, boolean expand, Canvas canvas) {
        if (expand && expandGlyph != null) {
            g.drawImage(expandGlyph, expandBounds.x, expandBounds.y, canvas);
        } else if (!expand && compressGlyph != null) {
            g.drawImage(compressGlyph, expandBounds.x, expandBounds.y, canvas);
        } else{

            g.setColor(canvas.getBackground());
        
            g.draw3DRect( expandBounds.x+1, expandBounds.y+1, 
                expandBounds.width-2, expandBounds.height-2,
                    expand );
        }
    }

    public void paintLeafGlyph(Graphics g, Canvas observer) {
        // TBD: fix this up to be left justified and *complete* the tree link
        g.drawImage(leafGlyph, expandBounds.x, expandBounds.y, observer);
    }

    public void objectToStream(DataOutputStream s) throws IOException {

        if (clientData instanceof IndentedListItem) {
            System.out.println(I18N.getMsg("sun.jws.awt.IndentedListItem.Error__IndentedListIt.3"));
            return;
        }
        s.writeChars(label+"\n");
        s.writeChars(key+"\n");
        handler.saveClientData(s, clientData);

        // flags
        s.writeBoolean(underLine);
        s.writeBoolean(selected);
        s.writeBoolean(expandable);
        s.writeBoolean(expandChildren);
        s.writeBoolean(visible);

        // bounding rect's
        s.writeInt(textBounds.x);
        s.writeInt(textBounds.y);
        s.writeInt(textBounds.width);
        s.writeInt(textBounds.height);

        s.writeInt(expandBounds.x);
        s.writeInt(expandBounds.y);
        s.writeInt(expandBounds.width);
        s.writeInt(expandBounds.height);

    }

    /** given the input string as list label, create and return a new tree
     * item
     */
    public Tree streamToObject
        (DataInputStream s, String line, Object creator) throws IOException {

        String tmp = removeNulls(line);

        // create an item, with creator as client data parent holder
        IndentedListItem node = new IndentedListItem(tmp, null,
            (ClientDataCallback) creator);

        tmp = removeNulls(s.readLine());
        node.key = tmp;
        node.keyHashCode = tmp.hashCode();
        node.clientData = handler.loadClientData(s);

        // flags
        node.underLine = s.readBoolean();
        node.selected = s.readBoolean();
        node.expandable = s.readBoolean();
        node.expandChildren = s.readBoolean();
        node.visible = s.readBoolean();


        // bounding rect's
        int tx, ty, twidth, theight;

        tx = s.readInt(); ty = s.readInt();
        twidth = s.readInt(); theight = s.readInt();
        node.textBounds = new Rectangle(tx, ty, twidth, theight);

        tx = s.readInt(); ty = s.readInt();
        twidth = s.readInt(); theight = s.readInt();
        node.expandBounds = new Rectangle(tx, ty, twidth, theight);

        return(node);
    }


    /** Return the string with all null characters removed.
     */
    private String removeNulls(String in) {
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < in.length(); i++) {
            if (in.charAt(i) != '\u0000') {
                result.append(in.charAt(i));
            }
        }
        return(new String(result));
    }


    /** return the parent node inside this tree */
    public IndentedListItem getParentItem() {
        return (IndentedListItem) parent;
    }

}
