package sun.jws.html;

import java.awt.Color;

/** This class contains information relating to hypertext/styles in html pages.
 */
class LinkStyle {
  
  /** The color for unselected unvisited links. */
  public Color unvisitedColor = null;

  /** The color for links at time of selection. */
  public Color selectedColor = null;

  /** The color for links after visiting */
  public Color visitedColor = null;

  /**
   * All three colors begin null, meaning unset.
   */
  public LinkStyle() {
  }

  /** Return a string describes the style for this link. For debugging */
  public String toString() {
    return new StringBuffer("LinkStyle[visited=")
      .append(visitedColor)
      .append(",unvisited=")
      .append(unvisitedColor)
      .append(",selected=")
      .append(selectedColor)
      .append("]")
      .toString();
  }
    
  /**
   * Sets every color back to null, the unset state.
   */
  public void reset() {
    unvisitedColor = null;
    selectedColor = null;
    visitedColor = null;
  }

  /**
   * Copies references, so dest ends up sharing the same Color objects.
   */
  public void copyInto(LinkStyle dest) {
    dest.unvisitedColor = unvisitedColor;
    dest.selectedColor = selectedColor;
    dest.visitedColor = visitedColor;
  }
    
}
