package sun.jws.awt;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

import sun.jws.util.Platform;

// Identify the bits in RGB images used for the Bgcolor/Stipple
// intelligent color remapping mechanism, and replace them
// with the Stipple color.

class StippleFilter extends RGBImageFilter {
    Color stipple;
    StippleFilter(Color stipple) {
	this.stipple = stipple;
	// Each pixel's result depends only on rgb, so an index colour model can be filtered through
	// its table.
	this.canFilterIndexColorModel = true;
    }
    public int filterRGB(int x, int y, int rgb) {
	// Pure red, ignoring alpha, marks a stipple pixel. The stipple colour, alpha included,
	// replaces it.
	if ((rgb & 0x00FFFFFF) == 0x00FF0000 ) {
	    rgb = stipple.getRGB();
	    if (Platform.host.hasBgColorBug() && rgb == 0xFFCCCCCC)
		rgb = 0xFFFFCCCC;
	}
	return rgb;
    }
}
