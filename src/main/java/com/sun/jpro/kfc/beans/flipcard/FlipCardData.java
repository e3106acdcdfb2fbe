package com.sun.jpro.kfc.beans.flipcard;

import java.awt.Component;
import java.awt.Rectangle;

/*
 * Information about a tab.
 */

class FlipCardData {
  /**
   * There is one entry per tab. DirectionControls reads isRipped and isHidden of the last entry to
   * decide whether it can scroll right.
   */
  Component	component;// a container to assist in layout and sizing
  String	name;		// the displayed tab name
  Rectangle	bounds;		// the tab and ripped bounds
  int		rippedWidth;
  int		stringWidth;
  int		selStringWidth;	// component's internal font
  boolean	isHighlighted;
  boolean	isRipped;	// is currently hidden by next ripped tab in row
  boolean	isHidden;	// is currently hidden by direction controls
} // FlipCardData
