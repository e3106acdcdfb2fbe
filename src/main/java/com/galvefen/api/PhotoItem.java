package com.galvefen.api;

import com.galvefen.bean.BeanMontage;
import com.galvefen.util.BinaryInput;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * This class is a photo item for the BeanPicture.
 * The picture description is encoded with the getEncoding method
 * in the Picture class.
 */

class PhotoItem extends DrawingItem {
    /** Upper left (x, y) and bottom right (x1, y1) corners of 
     * "bounding box" for photo
     */
    int x, y, x1, y1;

    /** Photo is to be tiled this can times horizontally and vertically */
    int tilesX, tilesY;

    /** Photo */
    transient Image photo;

    /** Component */
    Component component;
    
    /** Array or single flag */
    boolean array;

    /** Constructor */
    public PhotoItem (BinaryInput bi, Component component, boolean array,
        Picture picture) {
        try {
            // read in the one or two corners
            int coor[] = new int[2];
            bi.readPair(coor);
            x = coor[0];
            y = coor[1];
            this.array = array;
            // Array mode reads a second corner giving the box to tile; single mode takes the box
            // from the photo size.
            if (this.array) {
                bi.readPair(coor);
                x1 = coor[0];
                y1 = coor[1];
            }
            // get reference to an the picture from the bean
            String name = bi.readString();
            this.component = component;
            photo = ((BeanMontage)this.component).vjComp.getImage(name,
                this.component);
            if (this.array) {
                // determine number photos needed to tile the entire
                // bounding box
                tilesX = Math.max(1, (x1 - x + 1) / photo.getWidth(this.component));
                tilesY = Math.max(1, (y1 - y + 1) / photo.getHeight(this.component));
            } else {
                // Corners are inclusive, so a 100 wide photo at x 10 ends at x1 109.
                x1 = x + photo.getWidth(this.component) - 1;
                y1 = y + photo.getHeight(this.component) - 1;
                tilesX = 1;
                tilesY = 1;
            }
        } catch (Throwable e) {
            System.out.println("Input error");
        }
        // Transform it all
        transform(picture);
    }
    /** Constructor */
    public PhotoItem (BinaryInput bi, Component component,
        Picture picture) {
        try {
            // read in the two corners and the number of tiles
            int coor[] = new int[2];
            bi.readPair(coor);
            x = coor[0];
            y = coor[1];
            bi.readPair(coor);
            x1 = coor[0];
            y1 = coor[1];
            bi.readPair(coor);
            tilesX = coor[0];
            tilesY = coor[1];
            // get reference to an the picture from the bean
            String name = bi.readString();
            this.component = component;
            photo = ((BeanMontage)this.component).vjComp.getImage(name,
                this.component);
        } catch (Throwable e) {
            System.out.println("Input error");
        }
        // Transform it all
        transform(picture);
    }
    /** Draw item */
    public void draw (Graphics g) {
        // determine union of bounding box and cosntruct size
        int tilesWidth = x1 - x + 1;
        int tilesHeight = y1 - y + 1;
        // tilesX or tilesY of zero throws ArithmeticException here.
        int photoWidth = tilesWidth / tilesX;
        int photoHeight = tilesHeight / tilesY;
        // Tiles under 2 pixels in either direction are not drawn.
        if (photoWidth < 2 || photoHeight < 2)
            return; 
        // image observer waits for loading of picture
        MediaTracker observer = new MediaTracker(component);
        observer.addImage(photo, 0, photoWidth, photoHeight);
        try {
            // Blocks until the scaled image has loaded; interruption is ignored and drawing
            // continues.
            observer.waitForID(0);
        } catch (Throwable e) {
        }
        // repeatly place images in bounding box
        for (int xx=x; xx+photoWidth<=x+tilesWidth; xx+=photoWidth)
            for (int yy=y; yy+photoHeight<=y+tilesHeight; yy+=photoHeight)
                g.drawImage(photo, xx, yy, photoWidth, photoHeight, component);
    }

    /** Draw item */
    public void draw (Graphics g, int originX, int originY) {
        // determine union of bounding box and cosntruct size
        int tilesWidth = x1 - x + 1;
        int tilesHeight = y1 - y + 1;
        int photoWidth = tilesWidth / tilesX;
        int photoHeight = tilesHeight / tilesY;
        if (photoWidth < 2 || photoHeight < 2)
            return; 
        // image observer waits for loading of picture
        MediaTracker observer = new MediaTracker(component);
        observer.addImage(photo, 0, photoWidth, photoHeight);
        try {
            observer.waitForID(0);
        } catch (Throwable e) {
        }
        // repeatly place images in bounding box
        for (int xx=x; xx+photoWidth<=x+tilesWidth; xx+=photoWidth)
            for (int yy=y; yy+photoHeight<=y+tilesHeight; yy+=photoHeight)
                g.drawImage(photo, originX + xx, originY + yy,
                    photoWidth, photoHeight, component);
    }

    /** Transform coodinates */
    void transform (Picture p) {
        Transform t = (Transform)p.stack.peek();
        float scaleX = t.xScale;
        float scaleY = t.yScale;
        int translateX = t.xTrans;
        int translateY = t.yTrans;
        // Size is computed from inclusive corners before x and y are changed, because the new x1
        // and y1 depend on the old width.
        int width = x1 - x + 1;
        int height = y1 - y + 1;
        x = (int)(x * scaleX + translateX + 0.5);
        y = (int)(y * scaleY + translateY + 0.5);
        // The far corner is the new x plus the scaled width minus one: x 10, width 100, scale 1.5,
        // translate 0 gives x 15 and x1 164.
        x1 = x + (int)(width * scaleX + 0.5) - 1;
        y1 = y + (int)(height * scaleY + 0.5) - 1;
    }
}
