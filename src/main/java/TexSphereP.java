/*
 * Paints a patterned, lit sphere, or in run mode 2 only its outline circle. paint fills an ARGB
 * pixel array, turns it into an Image through the component and caches it in img, rebuilding only
 * when the size or either color changes. Each pixel's sine-table value picks an entry of a ramp
 * from the interior to the outline color, which a lighting factor then dims.
 */
import com.galvefen.montage.Painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

public class TexSphereP implements Painter
{
	Image img;
	/**
	 * Size and colors the cached img was built for, checked at the start of each fill-mode paint.
	 */
	int cachedWidth, cachedHeight;
	Color cachedInteriorColor, cachedOutlineColor;
	
	final static int CMapSize = 256;
	int reds[] = new int[CMapSize];
	int greens[] = new int[CMapSize];
	int blues[] = new int[CMapSize];
	
	/**
	 * Entry i is int(127*sin(2*pi*i/256))+128, so values run 1..255 and always index the 256-entry
	 * ramp.
	 */
	static int sin[] = new int[CMapSize];
	
	static
	{
		double angle = 0.0;
		for (int i=0; i<CMapSize; i++, angle += Math.PI/CMapSize*2)
		{
			sin[i] =  ((int)(127*Math.sin(angle))) + 128;
		}
	}
	
	/**
	 * Mixes the offsets and the integer part of add with weights 3, 5 and 7; masking with 0xff
	 * wraps negatives into range, e.g. color(-1, 0, 0) reads sin[253].
	 */
	static final int color(int indx, int jndx, double add)
	{
		return sin[(indx*3+jndx*5+((int)add)*7) & 0xff];
	}

	public void paint(Graphics graphics, int xpos, int ypos, int width, 
			  	          int height,
			  	          Color interiorColor, 
			  	          Color outlineColor,
			  	          boolean scaleColors, 
			  	          boolean showInterior, 
			  	          Component component,
			  	          int runMode)
	 {
	 	/* mode 2: draw only the outline */
	 	if (runMode == 2)
		 {
			// A circle of the smaller side, centered along the longer one: for 100 by 60 this is
			// drawOval(xpos+20, ypos, 60, 60).
			graphics.setColor(outlineColor);
			if (width > height) 
			{
				graphics.drawOval(xpos + (width - height)/2,
						 	 	  ypos, height, height);
			}
			else
			{
				graphics.drawOval(xpos, 
						 	 	  ypos + (height - width)/2, width, width);
			}
			return;
		 }
		 	
		// Checked after outline mode, so tiny outlines still draw.
		if (width < 5 || height < 5) return; /* nothing we can do here */
		
		// Colors compare by getRGB, alpha included, so an equal color in a new Color object keeps
		// the cache.
		if (img == null || width != cachedWidth || height != cachedHeight ||
			cachedInteriorColor == null ||
			cachedInteriorColor.getRGB() != interiorColor.getRGB() ||
			cachedOutlineColor == null ||
			cachedOutlineColor.getRGB() != outlineColor.getRGB())
		 {
			/* here on a size or color change */
			int pixels[] = new int[width*height];
			
			int r = interiorColor.getRed() << 16;
			int g = interiorColor.getGreen() << 16;
			int b = interiorColor.getBlue() << 16;
			
			int R = outlineColor.getRed() << 16;
			int G = outlineColor.getGreen() << 16;
			int B = outlineColor.getBlue() << 16;
			
			// Channels are 16.16 fixed point and each step moves 1/256 of the way, so entry 255
			// stops a step short: red 0 to 255 gives rd = 65280 and entry 255 red 254.
			int rd = (R - r) / CMapSize;
			int gd = (G - g) / CMapSize;
			int bd = (B - b) / CMapSize;
			
			/*
			 * set up the colormap
			 */
			for (int i=0; i<CMapSize; i++)
			{
				reds[i] = r >> 16;
				greens[i] = g >> 16;
				blues[i] = b >> 16;
				r += rd; g += gd; b += bd;
			}
			
			/*
			 * Now fill in the pixels for a sphere with facets.
			 */
			 int hWidth = (width-4) / 2;
			 int hHeight = (height-4) / 2;
			 int xorg = width / 2;
			 int yorg = height / 2;
			  
			 int distf;
			 double tsq;
			 double tsqmax;
			 
			 // The radius is the smaller half size less a 2-pixel margin; tsqmax = r*sqrt(3) is
			 // the largest x+y+z on the sphere, so each shade stays in 0..1. For 100 by 60, r =
			 // 28.
			 if (hWidth < hHeight)
			 {
			 	distf = hWidth*hWidth;
			 	tsqmax = hWidth * Math.sqrt(3);
			 }
			 else
			 {
			 	distf = hHeight * hHeight;
			 	tsqmax = hHeight * Math.sqrt(3);
			 }
			 int xsq, ysq;
			 // Only the octant 0 <= indx <= jndx is computed; each point is written to its eight
			 // mirror images by sign and swap.
			 for (int jndx = 0; jndx <= hHeight; jndx++)
			 {
			 	ysq = jndx * jndx;
			 	for (int indx = 0; indx <= jndx; indx++)
			 	{
			 		xsq = indx * indx;		 		
			 		// Points outside the disc keep pixel value 0, fully transparent in the default
			 		// ARGB model; this test also keeps jndx within the radius for the swapped
			 		// writes.
			 		if (xsq+ysq <= distf)
			 		{
				 		tsq = Math.sqrt(distf - (xsq+ysq));
				 		// Shade is the offsets, with this mirror's signs, plus the sphere height,
				 		// clamped at 0 and scaled by tsqmax; at the center it is 28/48.5, about
				 		// 0.58.
				 		double m1 = indx-jndx + tsq;
				 		if (m1 < 0)
				 			m1 =0;
				 		else
				 			m1 /= tsqmax;
				 		int clrNdx = color(indx, jndx, tsq);
				 		/* first quadrant */
				 		pixels[(jndx + yorg)*width + xorg + indx] = 0xff000000 |  
				 			(((int)(reds[clrNdx] * m1)) << 16) |
				 			(((int)(greens[clrNdx] * m1)) << 8) |  
				 			((int)(blues[clrNdx] * m1));
				 			 			 		
				 		double m2 = -indx-jndx + tsq;
				 		if (m2 < 0)
				 			m2 = 0; 
				 		else
				 			m2 /= tsqmax;
				 		clrNdx = color(-indx, jndx, tsq);
				 		/* second quadrant */
				 		pixels[(jndx + yorg)*width + xorg - indx] = 0xff000000 |  
				 			(((int)(reds[clrNdx] * m2)) << 16) |
				 			(((int)(greens[clrNdx] * m2)) << 8) |  
				 			((int)(blues[clrNdx] * m2));	
				 		double m3 = indx+jndx + tsq;
				 		if (m3 < 0)
				 			m3 = 0;
				 		else
				 			m3 /= tsqmax;
				 		clrNdx = color(indx, -jndx, tsq);
				 		/* third quadrant */
				 		pixels[(yorg-jndx) * width + xorg + indx] = 0xff000000 |  
				 			(((int)(reds[clrNdx] * m3)) << 16) |
				 			(((int)(greens[clrNdx] * m3)) << 8) |  
				 			((int)(blues[clrNdx] * m3));
				 		/* fourth quadrant */
				 		double m4 = jndx-indx + tsq;
				 		if (m4 < 0)
				 			m4 = 0;
				 		else
				 			m4 /= tsqmax;
				 		clrNdx = color(-indx, -jndx, tsq);
				 		pixels[(yorg-jndx) * width + xorg - indx] = 0xff000000 |  
				 			(((int)(reds[clrNdx] * m4)) << 16) |
				 			(((int)(greens[clrNdx] * m4)) << 8) |  
				 			((int)(blues[clrNdx] * m4));
				 			
				 		/* the same four points mirrored across the diagonal */
				 		double m5 = jndx - indx + tsq;
				 		if (m5 < 0)
				 			m5 = 0;
						else
							m5 /= tsqmax;
						clrNdx = color(jndx, indx, tsq);
						pixels[(yorg+indx) * width + xorg + jndx] = 0xff000000 | 
							(((int)(reds[clrNdx] * m5)) << 16) |
							(((int)(greens[clrNdx] * m5)) << 8) |
							((int)(blues[clrNdx] * m5));
						double m6 = (-jndx-indx + tsq);
						if (m6 < 0)
							m6 = 0;
						else
							m6 /= tsqmax;
						clrNdx = color(-jndx, indx, tsq);
						pixels[(yorg+indx) * width - jndx + xorg] = 0xff000000 | 
							(((int)(reds[clrNdx] * m6)) << 16) |
							(((int)(greens[clrNdx] * m6)) << 8) |
							((int)(blues[clrNdx] * m6));
						double m7 = jndx+indx + tsq;
						if (m7 < 0)
							m7 = 0;
						else
							m7 /= tsqmax;
						clrNdx = color(jndx, -indx, tsq);
						pixels[(yorg-indx) * width + xorg + jndx] = 0xff000000 | 
							(((int)(reds[clrNdx] * m7)) << 16) |
							(((int)(greens[clrNdx] * m7)) << 8) |
							((int)(blues[clrNdx] * m7));
						double m8 = indx - jndx + tsq;
						if (m8 < 0)
							m8 = 0;
						else
							m8 /= tsqmax;
						clrNdx = color(-jndx, -indx, tsq);
						pixels[(yorg-indx) * width - jndx + xorg] = 0xff000000 | 
							(((int)(reds[clrNdx] * m8)) << 16) |
							(((int)(greens[clrNdx] * m8)) << 8) |
							((int)(blues[clrNdx] * m8));
						
				 	}
			 	}
			 }
			
			img = component.createImage(new MemoryImageSource(width, height,
								pixels, 0, width));
			cachedWidth = width;
			cachedHeight = height;
			cachedInteriorColor = interiorColor;
			cachedOutlineColor = outlineColor;
		 }
		 graphics.drawImage(img, xpos, ypos, component);
	}
}
