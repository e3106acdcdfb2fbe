/*
 * Paints a sphere carved into a three-dimensional checkerboard of two colours and lit from the
 * upper right front, or in mode 2 only its outline circle. paint builds the sphere pixel by pixel
 * into an ARGB buffer and turns it into an Image through the observer component. It stores that
 * image in fields along with the size and colours used to make it. Later calls with the same size
 * and the same RGB values just draw the stored image, so each instance holds one cached image and
 * any change of size or colour rebuilds it.
 */
import com.galvefen.montage.Painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

public class CheckerSphereP implements Painter
{
    /**
     * Cached image and the key it was built with; img stays null until the first full-mode paint
     * of a box at least Size + 1 pixels each way.
     */
    Image img;
    int cachedWidth;
    int cachedHeight;
    Color cachedInteriorColor;
    Color cachedOutlineColor;

    /**
     * Edge length in pixels of each checker cube, and also the total margin kept between the
     * sphere and the image edges.
     */
    static final int Size = 4;

    /**
     * True, meaning the interior colour, when the cell indices along the three axes add up to an
     * odd number. For (5, 1, 9) the indices are 1 + 0 + 2 = 3, odd, so true. Java division
     * truncates toward zero, so -3 / 4 and 3 / 4 both give cell 0, and the cells touching each
     * axis span 2 * Size - 1 values. The bitwise & 1 also yields 1 for odd negative sums in two's
     * complement.
     */
    static final boolean interior(int x, int y, int z)
    {
        if (((x / Size + y / Size + z / Size) & 1) == 1)
        {
            return true;
        }
        return false;
    }

    /**
     * Draws into the width by height box at (x, y); doingGesture and isSelected are not read here.
     */
    public void paint(Graphics g, int x, int y, int width, int height,
                      Color interiorColor, Color outlineColor,
                      boolean doingGesture, boolean isSelected,
                      Component observer, int mode)
    {
        // Mode 2 skips the shaded image and outlines the largest circle that fits, centred along
        // the longer side; for 80 by 50 the diameter is 50 and the circle starts 15 pixels in.
        if (mode == 2)
        {
            // draw a simple circle
            g.setColor(outlineColor);
            if (width > height)
            {
                int d = height;
                g.drawOval(x + (width - d) / 2, y, d, d);
            }
            else
            {
                int d = width;
                g.drawOval(x, y + (height - d) / 2, d, d);
            }
            return;
        }

        // Boxes narrower or shorter than Size + 1 draw nothing, which also keeps the radius below
        // from going negative.
        if (width < Size + 1 || height < Size + 1)
        {
            return;
        }

        // Colours are compared by getRGB value, so distinct Color objects with equal RGB reuse the
        // image; interiorColor and outlineColor must be non-null here.
        if (img == null ||
                width != cachedWidth ||
                height != cachedHeight ||
                cachedInteriorColor == null ||
                cachedInteriorColor.getRGB() != interiorColor.getRGB() ||
                cachedOutlineColor == null ||
                cachedOutlineColor.getRGB() != outlineColor.getRGB())
        {
            // create the sphere
            int[] buff = new int[width * height];

            int iR = interiorColor.getRed();
            int iG = interiorColor.getGreen();
            int iB = interiorColor.getBlue();
            int oR = outlineColor.getRed();
            int oG = outlineColor.getGreen();
            int oB = outlineColor.getBlue();

            // The half-extents leave a margin of Size pixels in total, and mx, my is the centre
            // pixel; for 100 by 100, m = n = 48 and mx = my = 50.
            int m = (width - Size) / 2;
            int n = (height - Size) / 2;
            int mx = width / 2;
            int my = height / 2;

            int rr;
            double sq3;

            // The smaller half-extent becomes the radius r. rr is r squared, and sq3 is r times
            // root three, the largest value x - y + z reaches on the sphere. For r = 48, rr = 2304
            // and sq3 is about 83.1.
            if (m < n)
            {
                rr = m * m;
                sq3 = m * Math.sqrt(3);
            }
            else
            {
                rr = n * n;
                sq3 = n * Math.sqrt(3);
            }

            // Walks only the octant 0 <= j <= i <= n and writes each result to eight mirror
            // pixels, with screen y growing downward. On the axes and the diagonal some mirrors
            // coincide, but they receive identical values. Pixels never written stay 0, which the
            // default ARGB model reads as fully transparent, so the corners outside the disc show
            // through.
            for (int i = 0; i <= n; i++)
            {
                int ii = i * i;
                for (int j = 0; j <= i; j++)
                {
                    // skip points outside the sphere
                    if (ii + j * j > rr)
                    {
                        continue;
                    }

                    // k is the depth of the front surface, so (x, y, k) lies on the sphere of
                    // radius r.
                    double k = Math.sqrt(rr - (ii + j * j));
                    double dk;
                    int iK;
                    int iiK;
                    double tmp;
                    double f;

                    // 01
                    tmp = j - i + k;
                    // Diffuse shading: f is x - y + z over r root three, the cosine between the
                    // surface normal and a light toward the upper right front, clamped to 0 where
                    // the surface faces away. At the centre of the 100 by 100 case, f = 48 / 83.1,
                    // about 0.58, so a channel of 255 becomes 147.
                    if (tmp < 0)
                    {
                        f = 0;
                    }
                    else
                    {
                        f = tmp / sq3;
                    }
                    // Depth is truncated to an int before choosing the cell; since f is at most 1,
                    // the scaled channels stay within 0..255.
                    if (interior(j, i, (int)k))
                    {
                        iK = (int)(iR * f);
                        iiK = (int)(iG * f);
                        dk = (int)(iB * f);
                    }
                    else
                    {
                        iK = (int)(oR * f);
                        iiK = (int)(oG * f);
                        dk = (int)(oB * f);
                    }
                    // Packs an opaque ARGB pixel at row my + i, column mx + j; the other seven
                    // blocks repeat this with the signs of i and j flipped and, from block 05,
                    // with i and j swapped.
                    buff[(i + my) * width + j + mx] = ((255 << 24) | (iK << 16) | (iiK << 8) | (int)dk);

                    // 02
                    tmp = -j - i + k;
                    if (tmp < 0)
                    {
                        f = 0;
                    }
                    else
                    {
                        f = tmp / sq3;
                    }
                    if (interior(-j, i, (int)k))
                    {
                        iK = (int)(iR * f);
                        iiK = (int)(iG * f);
                        dk = (int)(iB * f);
                    }
                    else
                    {
                        iK = (int)(oR * f);
                        iiK = (int)(oG * f);
                        dk = (int)(oB * f);
                    }
                    buff[(i + my) * width - j + mx] = ((255 << 24) | (iK << 16) | (iiK << 8) | (int)dk);

                    // 03
                    tmp = j + i + k;
                    if (tmp < 0)
                    {
                        f = 0;
                    }
                    else
                    {
                        f = tmp / sq3;
                    }
                    if (interior(j, -i, (int)k))
                    {
                        iK = (int)(iR * f);
                        iiK = (int)(iG * f);
                        dk = (int)(iB * f);
                    }
                    else
                    {
                        iK = (int)(oR * f);
                        iiK = (int)(oG * f);
                        dk = (int)(oB * f);
                    }
                    buff[(my - i) * width + j + mx] = ((255 << 24) | (iK << 16) | (iiK << 8) | (int)dk);

                    // 04
                    tmp = -j + i + k;
                    if (tmp < 0)
                    {
                        f = 0;
                    }
                    else
                    {
                        f = tmp / sq3;
                    }
                    if (interior(-j, -i, (int)k))
                    {
                        iK = (int)(iR * f);
                        iiK = (int)(iG * f);
                        dk = (int)(iB * f);
                    }
                    else
                    {
                        iK = (int)(oR * f);
                        iiK = (int)(oG * f);
                        dk = (int)(oB * f);
                    }
                    buff[(my - i) * width - j + mx] = ((255 << 24) | (iK << 16) | (iiK << 8) | (int)dk);

                    // 05
                    tmp = i - j + k;
                    if (tmp < 0)
                    {
                        f = 0;
                    }
                    else
                    {
                        f = tmp / sq3;
                    }
                    if (interior(i, j, (int)k))
                    {
                        iK = (int)(iR * f);
                        iiK = (int)(iG * f);
                        dk = (int)(iB * f);
                    }
                    else
                    {
                        iK = (int)(oR * f);
                        iiK = (int)(oG * f);
                        dk = (int)(oB * f);
                    }
                    // From here i is the horizontal offset and j the vertical one, covering the
                    // octants on the other side of the diagonal.
                    buff[(j + my) * width + i + mx] = ((255 << 24) | (iK << 16) | (iiK << 8) | (int)dk);

                    // 06
                    tmp = -i - j + k;
                    if (tmp < 0)
                    {
                        f = 0;
                    }
                    else
                    {
                        f = tmp / sq3;
                    }
                    if (interior(-i, j, (int)k))
                    {
                        iK = (int)(iR * f);
                        iiK = (int)(iG * f);
                        dk = (int)(iB * f);
                    }
                    else
                    {
                        iK = (int)(oR * f);
                        iiK = (int)(oG * f);
                        dk = (int)(oB * f);
                    }
                    buff[(j + my) * width - i + mx] = ((255 << 24) | (iK << 16) | (iiK << 8) | (int)dk);

                    // 07
                    tmp = i + j + k;
                    if (tmp < 0)
                    {
                        f = 0;
                    }
                    else
                    {
                        f = tmp / sq3;
                    }
                    if (interior(i, -j, (int)k))
                    {
                        iK = (int)(iR * f);
                        iiK = (int)(iG * f);
                        dk = (int)(iB * f);
                    }
                    else
                    {
                        iK = (int)(oR * f);
                        iiK = (int)(oG * f);
                        dk = (int)(oB * f);
                    }
                    buff[(my - j) * width + i + mx] = ((255 << 24) | (iK << 16) | (iiK << 8) | (int)dk);

                    // 08
                    tmp = -i + j + k;
                    if (tmp < 0)
                    {
                        f = 0;
                    }
                    else
                    {
                        f = tmp / sq3;
                    }
                    if (interior(-i, -j, (int)k))
                    {
                        iK = (int)(iR * f);
                        iiK = (int)(iG * f);
                        dk = (int)(iB * f);
                    }
                    else
                    {
                        iK = (int)(oR * f);
                        iiK = (int)(oG * f);
                        dk = (int)(oB * f);
                    }
                    buff[(my - j) * width - i + mx] = ((255 << 24) | (iK << 16) | (iiK << 8) | (int)dk);
                }
            }

            // deposit the sphere into an image
            img = observer.createImage(new MemoryImageSource(width, height, buff, 0, width));

            // and make note of the the parameters
            cachedWidth = width;
            // Only the references are kept; the check above compares their RGB values.
            cachedHeight = height;
            cachedInteriorColor = interiorColor;
            cachedOutlineColor = outlineColor;
        }

        // Draws the freshly built or cached image, with the observer also serving as the
        // ImageObserver.
        g.drawImage(img, x, y, observer);
    }
}
