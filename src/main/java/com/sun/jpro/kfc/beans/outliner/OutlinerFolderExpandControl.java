/*
 * Draws, erases and hit-tests the plus/minus box of one folder at that folder's location. The
 * images come from the Outliner defaults, cached in static fields shared by every instance, and
 * the box size is taken once from the plus image.
 */
package com.sun.jpro.kfc.beans.outliner;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.ImageObserver;

public
class OutlinerFolderExpandControl
{
					  // Identification

    private static final String sccs_id =
      "@(#)OutlinerFolderExpandControl.java 1.6 96/10/02 SMI";

					  // Members

  static private Image _plusImage = null;
  static private Image _minusImage = null;

  private OutlinerFolder folder;
  private Image plusImage,minusImage;
  /**
   * Cached on the first getSize call.
   */
  Dimension size = null;

					  // Constructors

  public OutlinerFolderExpandControl ( OutlinerFolder folder )
  {
    this.folder = folder;
    getImages();
    // A width of -1 means the image's size is not known yet; only a message is printed.
    if ( plusImage.getWidth(folder.getOutliner()) == -1 &&
         plusImage.getWidth(folder.getOutliner()) == -1 ) {
      System.out.println("error in OutlinerFolderExpandControl.java : image not ready");
    }
  }

					  // Drawing

  public void paint ( Graphics g )
  {
    ImageObserver observer = folder.getOutliner();
    Point location = folder.getLocation();

    // Minus is drawn only when the folder is EXPANDED; collapsed and partially expanded both show
    // plus.
    if ( !folder.isCollapsed() && !folder.isPartiallyExpanded()) {
      g.drawImage(minusImage,location.x,location.y,observer);
    } else {
      g.drawImage(plusImage,location.x,location.y,observer);
    }
  }

  public void erase ( Graphics g )
  {
    Point location = folder.getLocation();
    Dimension size = getSize();

    // Clears the control's box to the background color.
    g.clearRect(location.x,location.y,size.width,size.height);
  }


					  // Accessing

  public Dimension getSize()
  {
    if (size == null) {
	// Measured from the plus image on the first call and reused afterwards, so both images are
	// drawn within that box.
	size = new Dimension(plusImage.getWidth(folder.getOutliner()),plusImage.getHeight(folder.getOutliner()));
    }
    return size;
  }

  public boolean isInside ( Point p )
  {
    Point location = folder.getLocation();
    Dimension size = getSize();

    // Comparisons are strict, so edge pixels count as outside.
    if ( p.x > location.x && p.x < location.x+size.width &&
         p.y > location.y && p.y < location.y+size.height ) {
      return true;
    }

    return false;
  }

  public String getClassVersion() { return sccs_id; }

					  // Proprietary

  /**
   * Gets the default images for the expand control from the Outliner
   * and caches them for all expand controls.
   */
  protected void getImages()
  {
    if(_plusImage == null)
      _plusImage = Outliner.getDefaultPlusImage();
    if(_minusImage == null)
      _minusImage = Outliner.getDefaultMinusImage();
    plusImage = _plusImage;
    minusImage = _minusImage;
  }
}
