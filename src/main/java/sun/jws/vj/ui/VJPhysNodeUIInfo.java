/*
 * Positions a node's AWT component on the canvas, switching between two geometry modes. When the
 * component is lightweight and selected, the border panel carries the geometry, framing the node
 * by 6 pixels on each side. Otherwise the component itself is moved and sized. Each setter
 * converts node coordinates to panel coordinates, and each getter converts them back.
 * setBorderPanel must have been called before any geometry call on a selected lightweight node.
 */
package sun.jws.vj.ui;

import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class VJPhysNodeUIInfo extends VJNodeUIInfo {

  private static final long serialVersionUID = 5310267089184791417L;

  static final int ICON_DIM = 32;
  /**
   * Smallest width and height setBounds allows; a 4x20 request becomes 10x20, and the clamp is
   * written into the caller's rectangle.
   */
  static final int MIN_DIM = 10;
  private Component nodeUI;
  private VJPhysBorderPanel borderPanel;

  public VJPhysNodeUIInfo(VJComponent n) {
    super(n);
    // create nodes ui
    nodeUI = n.getUIComponent();
    nodeUI.getParent();
  }

  protected void setBounds(Rectangle bounds) {
    nodeUI.getMinimumSize();
    nodeUI.getMaximumSize();
    if (bounds.width < MIN_DIM)
      bounds.width = MIN_DIM;
    if (bounds.height < MIN_DIM)
      bounds.height = MIN_DIM;
    // Here only the node is resized, while the panel gets the grown rectangle; bounds
    // (50,40,100,80) gives a panel at (44,34,112,92).
    if (isLightweight() && isSelected()) {
      // the border panel surrounds the node with a 6 pixel frame
      nodeUI.setSize(bounds.width, bounds.height);
      Rectangle r = new Rectangle(bounds);
      r.x -= 6;
      r.y -= 6;
      r.width += 12;
      r.height += 12;
      borderPanel.setBounds(r);
    } else {
      nodeUI.setBounds(bounds);
      // Revalidates so the component lays out its children again at the new size.
      nodeUI.validate();
    }
  }

  protected boolean isLightweight() {
    return nodeUI.isLightweight();
  }

  /**
   * Moves the node component directly, ignoring selection and the border panel.
   */
  protected void setLocationBypass(Point pt) {
    nodeUI.setLocation(pt);
  }

  protected void setLocation(Point pt) {
    // The same selection test as setBounds, so a location set here matches what getLocation later
    // reads back.
    if (isLightweight() && isSelected()) {
      Point npt = new Point(pt.x - 6,
          pt.y - 6);
      borderPanel.setLocation(npt);
    } else {
      nodeUI.setLocation(pt);
    }
  }

  protected Point getLocation() {
    if (isLightweight() && isSelected()) {
      // Undoes the 6-pixel offset from setLocation; a panel at (44,34) reports the node at
      // (50,40).
      Point pt = new Point(borderPanel.getLocation());
      pt.x += 6;
      pt.y += 6;
      return pt;
    } else
      return nodeUI.getLocation();
  }

  protected Rectangle getBounds() {
    if (isLightweight() && isSelected()) {
      // Inverse of setBounds; a panel of (44,34,112,92) yields (50,40,100,80).
      Rectangle r = new Rectangle(borderPanel.getBounds());
      r.x += 6;
      r.y += 6;
      r.width -= 12;
      r.height -= 12;
      return r;
    } else
      return nodeUI.getBounds();
  }

  protected Component getUI() {
    return nodeUI;
  }

  protected void setBorderPanel(VJPhysBorderPanel bPanel) {
    borderPanel = bPanel;
  }

  protected VJPhysBorderPanel getBorderPanel() {
    return borderPanel;
  }

  public void writeDesignTimeInfo(ObjectOutputStream out) throws IOException {
    super.writeDesignTimeInfo(out);
  }

  public void readDesignTimeInfo(ObjectInputStream in, int version)
      throws IOException {
    super.readDesignTimeInfo(in, version);
  }

}
