package com.sun.jpro.kfc.beans.outliner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

//
//	A HierarchyPainter paints a tree of nodes and subnodes in a canonical format:
//	top to bottom, with hierarchical lines showing the relationships.
//
public class HierarchyPainter implements OutlinerNodePainter {
    private Outliner outliner;
    private Vector nodes;
    private int nodeSpacing = 2;
    private int indentation = 17;
    private int expandControlWidth;
    private Color lineColor = Color.black;
    private Color textColor = Color.black;
    private int nextY;

    private final static String sccs_id =
            "@(#)HierarchyPainter.java 1.15 96/10/02 SMI";


    //
    //	HierarchyPainter -- constructor
    //
    public HierarchyPainter(Outliner outliner) {
        this.outliner = outliner;
        nodes = new Vector();
    }

    //	getNodeSpacing -- in pixels, the space between nodes.
    public int getNodeSpacing() {
        return nodeSpacing;
    }

    //
    //	layoutNodes -- determine the required shape and size of the output
    //		canvas, and determine locations for each node.  Evaluates
    //		the outliner's viewport insets for left/top border size, and
    //		returns a Dimension that represents the desired size of the area.
    //
    public Dimension layoutNodes() {
        Insets insets = outliner.getViewportInsets();
        OutlinerNode topNode = outliner.getTopNode();

        // Forget about the previous layout and begin from a clean slate.
        nodes.removeAllElements();
        // The vertical layout cursor starts at the top inset; layoutNode advances it by each
        // visible node's height plus nodeSpacing.
        nextY = insets.top;

        // Line placement depends on the width of the expand control.
        if (topNode instanceof OutlinerFolder) {
            // Only the top node's expand control width is used, so every folder's line position
            // assumes controls of that same width.
            expandControlWidth = ((OutlinerFolder) topNode).expandControlSize().width;
        } else {
            expandControlWidth = 0;
        }

        //
        //	Walk the outliner hierarchy:
        //		lay out the topNode,
        //		then recursively descend through all nodes.
        if (topNode != null) {
            // The top node is laid out at the left inset with no line target; nodes left with a
            // null lineTo get no hierarchy line.
            layoutNode(topNode, null, insets.left);
        }

        //	Now decide how big the outliner will look.
        return outlinerSize();
    }

    //
    //	paintNodes -- simply paint all of the nodes.
    //
    //		Precondition:  the nodes must already be properly laid out.
    //
    public void paintNodes() {
        Enumeration e = nodes.elements();

        while (e.hasMoreElements()) {
            OutlinerNode node = (OutlinerNode) e.nextElement();

            OutlinerNode lineTo;
            // The cast assumes every parent is an OutlinerFolder; any other FolderNode parent
            // would throw ClassCastException here.
            OutlinerNode parent = (OutlinerFolder) node.getParent();
            // Children of a hidden folder get no lines, so the tree under an invisible top node
            // starts with no connector.
            if (parent != null && parent.isVisible() &&
                    (lineTo = node.getLineTo()) != null) {
                // Lines are drawn before the node so the node's own painting covers the line ends.
                paintLines(node, lineTo);
            }
            node.paint();
        }
    }

    //
    //	nodeAt -- find the node enclosing a specific point.
    //
    public OutlinerNode nodeAt(int x, int y) {
        Enumeration e = nodes.elements();
        Point p = new Point(x, y);

        while (e.hasMoreElements()) {
            OutlinerNode node = (OutlinerNode) e.nextElement();
            // The nodes are kept in top-to-bottom order, so the first hit is the topmost node
            // under the point; this returns null if no node is hit.
            if (node.isInside(p)) {
                return node;
            }
        }

        return null;
    }

    //
    //	intersectingNodes -- find the nodes that intersect a specific rectangle.
    //
    public Vector intersectingNodes(Rectangle rect) {
        Vector intersectingNodes = new Vector();
        Enumeration e = nodes.elements();

        while (e.hasMoreElements()) {
            OutlinerNode node = (OutlinerNode) e.nextElement();
            if (node.intersects(rect)) {
                intersectingNodes.addElement(node);
            }
        }

        return intersectingNodes;
    }


    //	setLineColor -- Set the color used to draw hierarchy lines.
    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    //	setIndentation -- Set the indentation of children.
    public void setIndentation(int indent) {
        this.indentation = indent;
    }

    //	getLineColor -- Returns the color used to draw hierarchy lines.
    public Color getLineColor() {
        return lineColor;
    }

    //	getTextColor -- Returns the default (initial) color for text in nodes.
    public Color getTextColor() {
        return textColor;
    }

    //	setTextColor -- Sets the default color for text, and applies it to all
    //		nodes currently in the outliner.
    public void setTextColor(Color textColor) {
        OutlinerNode topNode = outliner.getTopNode();
        this.textColor = textColor;
        if (topNode != null) {
            colorNodeText(topNode, textColor);
        }
    }



    //
    //
    //	Implementation
    //
    //



    //
    //	paintLines -- paint the lines between a sub-node and a parent-node.
    //		(or sub-nodes)
    //
    private void paintLines(OutlinerNode node, OutlinerNode lineTo) {
        OutlinerFolder parent, of;

        Graphics g = outliner.getImageGraphics();
        if (g == null) {
            return;
        }

        g.setColor(lineColor);
        // A vertical line, from location-point to midpoint.
        int x, y, x2, y2;
        // Lines are centred under the expand control, e.g. a node at x=27 with a 9-pixel control
        // gets its line at x=31.
        x = node.getLocation().x + (expandControlWidth / 2);
        y = node.lineY();
        y2 = lineTo.lineY();

        // When a line runs between a node and the folder that contains it,
        // it should not end at the folder itself but at the folder's lineY2.
        // So we check whether lineTo is the parent of "node", or whether
        // node is the parent of lineTo.
        //
        if (lineTo instanceof OutlinerFolder) {
            parent = (OutlinerFolder) node.getParent();
            of = (OutlinerFolder) lineTo;
            if (parent == of) {
                // When the line goes to the containing folder, it stops at lineY2 rather than at
                // the folder's own lineY.
                y2 = of.lineY2();
            }
        } else if (node instanceof OutlinerFolder) {
            parent = (OutlinerFolder) lineTo.getParent();
            of = (OutlinerFolder) node;
            if (parent == of) {
                y2 = of.lineY2();
            }
        }

        if (node instanceof OutlinerItem) {
            // Items sit one extra indentation step to the right, so moving back one step reaches
            // the column of the sibling line; the stub then runs right to the item.
            x = x - indentation;
            // A horizontal line, from location-point to midpoint.
            g.drawLine(x, y, node.getLocation().x, y);
        }

        // The vertical segment is drawn for every node, even when y equals y2.
        g.drawLine(x, y, x, y2);
    }

    //
    //	outlinerSize -- returns the minimum Dimension the outliner needs
    //		to wrap all nodes.
    //
    //		Precondition:  the nodes must already be properly laid out
    //
    private Dimension outlinerSize() {
        Insets insets = outliner.getViewportInsets();
        Enumeration e = nodes.elements();
        int right = 0, bottom = 0, nextRight, nextBottom;
        while (e.hasMoreElements()) {
            OutlinerNode node = (OutlinerNode) e.nextElement();

            nextRight = node.getLocation().x + node.getSize().width;
            nextBottom = node.getLocation().y + node.getSize().height;
            // Only the far right and bottom edges are tracked; the left and top insets are counted
            // again below.
            right = (nextRight <= right) ? right : nextRight;
            bottom = (nextBottom <= bottom) ? bottom : nextBottom;
        }
        // With no laid-out nodes the result is just the sum of the insets, e.g. 20x20 for the
        // default insets.
        return new Dimension(right + insets.right + insets.left,
                bottom + insets.top + insets.bottom);
    }

    //
    //	colorNodeText -- set the text color of a node, and all enclosed nodes.
    //		Used by setTextColor(Color).
    //
    private void colorNodeText(OutlinerNode node, Color color) {
        OutlinerFolder folder;
        Enumeration e;

        node.setTextColor(color);
        if (node instanceof OutlinerFolder) {
            folder = (OutlinerFolder) node;
            e = folder.elements();
            while (e.hasMoreElements()) {
                OutlinerNode nextItem = (OutlinerNode) e.nextElement();
                colorNodeText(nextItem, color);
            }
        } else {
            // Items have no children, so the recursion stops here.
            return;    // done, it's an item.
        }
    }

    //
    //	layoutNode -- Don't actually paint anything, just perform layout calculations.
    //		Builds the list of all visible nodes, ordered top to bottom.
    //
    //		Precondition:  the font and size of expand/collapse icons must
    //			already be known.
    //
    //		Children of collapsed folders are not laid out.
    //
    private void layoutNode(OutlinerNode node, OutlinerNode lineTo,
                            int x) {
        OutlinerFolder folder;
        Enumeration e;
        boolean indent;

        // Invisible nodes take up no space, but their children are still walked, so a hidden top
        // node acts as an unseen root.
        if (node.isVisible()) {
            // Make sure the node knows where it is located,
            // and which node its hierarchy-line will link to.
            node.setLocation(new Point(x, nextY));
            // lineTo is the previous visible sibling, or the parent folder for a first child, so a
            // chain of lines connects the siblings.
            node.setLineTo(lineTo);

            // Add the node to the list of nodes.
            nodes.addElement(node);
            nextY += node.getSize().height + nodeSpacing;
        }

        // If it's an expanded folder, do all of its kids too.  For children:
        // -	Decide on the next indentation level: inset if the folder is visible.
        if (node instanceof OutlinerFolder) {
            folder = (OutlinerFolder) node;
            if (!folder.isExpanded()
                    && !folder.isPartiallyExpanded()) {
                // Children of a collapsed folder are skipped entirely: they are not added to
                // nodes, so they cannot be hit or painted.
                return;
            }
            e = folder.elements();
            indent = folder.isVisible();
            // A hidden folder adds no indentation, so its children line up with it.
            if (indent) {
                x = x + indentation;
                lineTo = folder;    // draw lines from kids to parent
            }
            while (e.hasMoreElements()) {
                OutlinerNode nextItem = (OutlinerNode) e.nextElement();
                if (nextItem.isVisible()) {
                    if (nextItem instanceof OutlinerItem && indent) {
                        // Items get one extra step of indentation so they line up with the expand
                        // control of sibling folders.
                        layoutNode(nextItem, lineTo, x + indentation);
                    } else {
                        layoutNode(nextItem, lineTo, x);
                    }
                    // Only visible children move the line target, so hidden nodes never end up in
                    // the line chain.
                    lineTo = nextItem;
                }
            }
        }
    }

    // getClassVersion
    public String getClassVersion() {
        return sccs_id;
    }
}
