/*
 * Replaces each pixel whose x and y share parity with the stipple colour, giving a checkerboard.
 * The result depends on position, so index colour models are not filtered by palette.
 */
package com.sun.jpro.kfc.beans.imagebutton;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * An Image filter to stipple.
 */

public class StippleImageFilter extends RGBImageFilter {
  Color stipple;
  StippleImageFilter(Color c) {
	stipple = c;
	canFilterIndexColorModel = false;
  }

  public int filterRGB(int x, int y, int rgb) {
	//stipple
	if (y%2 == x%2)
	  return stipple.getRGB();

	// regular
	return rgb;
  }
}
