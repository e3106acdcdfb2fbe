/*
 * Supplies five small icons for outliner painters: a plain item, an open folder, a closed folder,
 * and plus and minus boxes, each built from a pixel array at the end of the class. Each getter
 * creates its image on its first call through the given component's createImage with a
 * MemoryImageSource, then caches it in a static field. Every later call returns that same Image
 * whatever component is passed. Each width and height constant pairs with one array, and each
 * array holds one int per pixel, row by row.
 */
package com.sun.jpro.kfc.beans.outliner;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

/**
 * DefaultOutlinerImages is a static class for getting images for folder painters.
 * The images are created lazily from the pixel arrays below.
 * <P>
 */

public class DefaultOutlinerImages {

    /**
     * Version string handed out unchanged by getClassVersion; no other code reads it.
     */
    private static final String sccs_id = "@(#)DefaultOutlinerImages.java 1.5 96/10/02 SMI";

    /**
     * A plain node image.
     */
    private static Image item;

    /**
     * An open folder node image.
     */
    private static Image folderOpen;

    /**
     * A closed folder node image.
     */
    private static Image folderClosed;

    /**
     * A plus sign image.
     */
    private static Image plus;

    /**
     * A minus sign image.
     */
    private static Image minus;

    /**
     * Get the image for an item.
     */
    public static Image getItemImage(Component comp) {
	// Only the component from the first call is used to build the image. A null component on that
	// first call throws NullPointerException, while later calls never touch comp.
	if (item == null) {
	    // MemoryImageSource reads the array from offset 0 with a scan width equal to the image
	    // width, so pixel (x, y) is itemImage[y * 10 + x] and the 10 by 11 image reads 110
	    // entries.
	    item = comp.createImage (new MemoryImageSource(ITEM_WIDTH,ITEM_HEIGHT,itemImage,0,ITEM_WIDTH));
        }
        return item;
    }
    
    /**
     * Get the image for an open folder.
     */
    public static Image getOpenFolderImage(Component comp) {
	if (folderOpen == null) {
	    // A scan width of 17 and a height of 11 mean folderOpenImage is read as 11 rows of 17, 187
	    // entries in all; pixel (x, y) is at index y * 17 + x.
	    folderOpen = comp.createImage (new MemoryImageSource(FOLDER_OPEN_WIDTH,FOLDER_OPEN_HEIGHT,folderOpenImage,0,FOLDER_OPEN_WIDTH));
        }
        return folderOpen;
    }
    
    /**
     * Get the image for a closed folder.
     */
    public static Image getClosedFolderImage(Component comp) {
	// Same lazy pattern as the other getters. The closed folder has the same 17 by 11 size as the
	// open one, so swapping between them keeps the same footprint.
	if (folderClosed == null) {
	    folderClosed = comp.createImage (new MemoryImageSource(FOLDER_CLOSED_WIDTH,FOLDER_CLOSED_HEIGHT,folderClosedImage,0,FOLDER_CLOSED_WIDTH));
	} 
	
        return folderClosed;
    }
    

    /**
     * Get the image for a plus.
     */
    public static Image getPlusImage(Component comp) {
	if (plus == null) {
	    // An 11 by 11 image with scan width 11 reads 121 entries from plusImage; the minus image
	    // has the same size, so the two swap without changing the layout.
	    plus = comp.createImage (new MemoryImageSource(PLUS_WIDTH,PLUS_HEIGHT,plusImage,0,PLUS_WIDTH));
        }
        return plus;
    }
    
    /**
     * Get the image for a minus.
     */

    public static Image getMinusImage(Component comp) {
	if (minus == null) {
	    // Reads minusImage as 11 rows of 11, 121 entries, and caches the result like the other
	    // icons.
	    minus = comp.createImage (new MemoryImageSource(MINUS_WIDTH,MINUS_HEIGHT,minusImage,0,MINUS_WIDTH));
        }
        return minus;
    }
    

    /**
     * An instance method, although every other member is static, so a caller needs an instance to
     * read the version.
     */
    public String getClassVersion() {
	return sccs_id;
    }
    /**
     * Each width and height pair must match its pixel array. Changing one without resizing the
     * array makes MemoryImageSource read the array with the wrong row breaks or run past its end.
     */
    private static final int FOLDER_OPEN_WIDTH = 17;
    private static final int FOLDER_OPEN_HEIGHT = 11;
    private static final int FOLDER_CLOSED_WIDTH  = 17;
    private static final int FOLDER_CLOSED_HEIGHT = 11;
    private static final int PLUS_WIDTH = 11;
    private static final int PLUS_HEIGHT = 11;
    private static final int MINUS_WIDTH = 11;
    private static final int MINUS_HEIGHT = 11;
    private static final int ITEM_WIDTH = 10;
    private static final int ITEM_HEIGHT = 11;

    /**
     * Each int is one pixel, packed as alpha, red, green and blue in the default color model that
     * MemoryImageSource uses, listed from the top-left pixel along each row in turn.
     */
    private static int[] folderOpenImage = { 
        16777215, 16777215, 16777215, 16777215, 16777215, 16777215, 16777215,
        16777215, 16777215, 16777215, 16777215, -15663104, -15663104, -15663104, -15663104, -15663104, 16777215,
        16777215, 16777215, 16777215, -15663104, -15663104, -15663104, -15663104, -15663104, -15663104, -15663104,
        -15663104, -16737895, -16737844, -16737895, -16737844, -16737895, -14548992, 16777215, 16777215, -15663104,
        -16737844, -16737895, -16737844, -16737895, -16737844, -16737895, -16737844, -16737895, -16737844,
        -16737895, -16737844, -16737895, -16737844, -15663104, 16777215, 16777215, -15663104, -4144960, -4144960,
        -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960,
        -4144960, -15663104, -15663104, -15663104, -15663104, -15663104, -15663104, -15663104, -15663104, -15663104,
        -15663104, -15663104, -15663104, -4144960, -4144960, -4144960, -4144960, -4144960, -15663104, -15663104,
        -1040, -1040, -1040, -1040, -1040, -1040, -1040, -1040, -1040, -1040, -15663104, -4144960, -4144960,
        -4144960, -4144960, -15663104, 16777215, -15663104, -4144960, -4144960, -4144960, -4144960, -4144960,
        -4144960, -4144960, -4144960, -4144960, -4144960, -15663104, -4144960, -4144960, -4144960, -15663104,
        16777215, 16777215, -15663104, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960,
        -4144960, -4144960, -4144960, -15663104, -4144960, -4144960, -15663104, 16777215, 16777215, 16777215,
        -15663104, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960,
        -4144960, -15663104, -4144960, -15663104, 16777215, 16777215, 16777215, 16777215, -15663104, -4144960,
        -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -15663104,
        -15663104, 16777215, 16777215, 16777215, 16777215, -4144960, -15663104, -15663104, -15663104, -15663104,
        -15663104, -15663104, -15663104, -15663104, -15663104, -15663104, -15663104, -6250332
    };


    /**
     * Read as 11 rows of 17, like folderOpenImage; its first two rows match the first two rows of
     * that array entry for entry.
     */
    private static int[] folderClosedImage = {
        16777215, 16777215, 16777215, 16777215, 16777215, 16777215, 16777215,
        16777215, 16777215, 16777215, 16777215, -15663104, -15663104, -15663104, -15663104, -15663104, 16777215,
        16777215, 16777215, 16777215, -15663104, -15663104, -15663104, -15663104, -15663104, -15663104, -15663104,
        -15663104, -16737895, -16737844, -16737895, -16737844, -16737895, -14548992, 16777215, 16777215, -15663104,
        -1040, -1040, -1040, -1040, -1040, -1040, -1040, -1040, -1040, -1040, -1040, -1040, -1040, -15663104,
        16777215, 16777215, -15663104, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960,
        -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -15663104, 16777215, 16777215, -15663104,
        -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960,
        -4144960, -4144960, -1040, -15663104, 16777215, 16777215, -15663104, -4144960, -4144960, -4144960, -4144960,
        -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -15663104,
        16777215, 16777215, -15663104, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960,
        -4144960, -4144960, -4144960, -4144960, -4144960, -1040, -15663104, 16777215, 16777215, -15663104, -4144960,
        -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960,
        -4144960, -4144960, -15663104, 16777215, 16777215, -15663104, -4144960, -4144960, -4144960, -4144960,
        -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -1040, -15663104, 16777215,
        16777215, -15663104, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960, -4144960,
        -4144960, -4144960, -4144960, -4144960, -4144960, -15663104, 16777215, 16777215, -6250332, -15663104,
        -15663104, -15663104, -15663104, -15663104, -15663104, -15663104, -15663104, -15663104, -15663104,
        -15663104, -15663104, -15663104, -6250332
    };

    /**
     * Eleven rows of 11 entries; because the scan width is 11, row r starts at index r * 11.
     */
    private static int[] plusImage = { -6710887, -6710887, -6710887, -6710887, -6710887, -6710887, -6710887, -6710887,
        -6710887, -6710887, -6710887, -6710887, -1, -1, -1, -1, -1, -1, -1, -1, -1, -6710887, -6710887, -1, -1, -1,
        -1, -1, -1, -1, -1, -1, -6710887, -6710887, -1, -1, -1, -1, -16777216, -1, -1, -1, -1, -6710887, -6710887,
        -1, -1, -1, -1, -16777216, -1, -1, -1, -1, -6710887, -6710887, -1, -1, -16777216, -16777216, -16777216,
        -16777216, -16777216, -1, -1, -6710887, -6710887, -1, -1, -1, -1, -16777216, -1, -1, -1, -1, -6710887,
        -6710887, -1, -1, -1, -1, -16777216, -1, -1, -1, -1, -6710887, -6710887, -1, -1, -1, -1, -1, -1, -1, -1, -1,
        -6710887, -6710887, -1, -1, -1, -1, -1, -1, -1, -1, -1, -6710887, -6710887, -6710887, -6710887, -6710887,
        -6710887, -6710887, -6710887, -6710887, -6710887, -6710887, -6710887 };

    /**
     * Same 11 by 11 layout as plusImage, so index y * 11 + x addresses pixel (x, y) in both
     * arrays.
     */
    private static int[] minusImage = { -6710887, -6710887, -6710887, -6710887, -6710887, -6710887, -6710887, -6710887,
        -6710887, -6710887, -6710887, -6710887, -1, -1, -1, -1, -1, -1, -1, -1, -1, -6710887, -6710887, -1, -1, -1,
        -1, -1, -1, -1, -1, -1, -6710887, -6710887, -1, -1, -1, -1, -1, -1, -1, -1, -1, -6710887, -6710887, -1, -1,
        -1, -1, -1, -1, -1, -1, -1, -6710887, -6710887, -1, -1, -16777216, -16777216, -16777216, -16777216,
        -16777216, -1, -1, -6710887, -6710887, -1, -1, -1, -1, -1, -1, -1, -1, -1, -6710887, -6710887, -1, -1, -1,
        -1, -1, -1, -1, -1, -1, -6710887, -6710887, -1, -1, -1, -1, -1, -1, -1, -1, -1, -6710887, -6710887, -1, -1,
        -1, -1, -1, -1, -1, -1, -1, -6710887, -6710887, -6710887, -6710887, -6710887, -6710887, -6710887, -6710887,
        -6710887, -6710887, -6710887, -6710887 };

 /**
  * Read with scan width 10, so each row is 10 entries and 11 rows need 110 in total; ITEM_WIDTH is
  * the only width here that differs from those of the folder and box icons.
  */
 private static int[] itemImage = { -15663104, -15663104, -15663104, -15663104, -15663104, -14548992, -16737895,
        -4144960, 16777215, 16777215, -15663104, -1040, -1040, -1040, -1040, -1040, -16737844, -1040, -4144960,
        16777215, -15663104, -1040, -4144960, -4144960, -1040, -1040, -16737895, -1040, -1040, -4144960, -15663104,
        -1040, -1040, -1040, -1040, -1040, -16737844, -16737844, -16737895, -15663104, -15663104, -1040, -4144960,
        -4144960, -4144960, -1040, -4144960, -4144960, -4144960, -15663104, -15663104, -1040, -1040, -1040, -1040,
        -1040, -1040, -1040, -1040, -15663104, -15663104, -1040, -4144960, -4144960, -4144960, -4144960, -4144960,
        -1040, -1040, -15663104, -15663104, -1040, -1040, -1040, -1040, -1040, -1040, -1040, -1040, -15663104,
        -15663104, -1040, -4144960, -4144960, -4144960, -4144960, -1040, -1040, -1040, -15663104, -15663104, -1040,
        -1040, -1040, -1040, -1040, -1040, -1040, -1040, -15663104, -15663104, -15663104, -15663104, -15663104,
        -15663104, -15663104, -15663104, -15663104, -15663104, -15663104 };
}
