/*
 * Draws its image centred and sizes itself to the image once that size is known.
 */
package belvolio.jws.visual.rt.awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A canvas that shows an image, centred.
 */
public class ImageLabel extends VJCanvas {
    private Image image;

    public ImageLabel() {
    }

    public ImageLabel(Image image) {
        this.image = image;
    }

    public void setImage(Image image) {
        this.image = image;
        invalidate();
        repaint();
    }

    public Image getImage() {
        return image;
    }

    public Dimension minimumSize() {
        // getWidth and getHeight return -1 while the image is still loading, so the base size
        // serves until then.
        if (image == null || image.getWidth(this) < 0 || image.getHeight(this) < 0)
            return super.minimumSize();
        return new Dimension(image.getWidth(this), image.getHeight(this));
    }

    public void paint(Graphics g) {
        if (image != null) {
            Dimension d = size();
            // Centres by half the spare space: 100 wide with a 40-wide image draws at x=30.
            g.drawImage(image, (d.width - image.getWidth(this)) / 2,
                        (d.height - image.getHeight(this)) / 2, this);
        }
    }
}
