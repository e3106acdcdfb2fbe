/*
 * Shows a customizer bean's image in a fixed 40 by 40 square, scaling larger images down and
 * drawing black top and left edges and white bottom and right edges around it.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.VJResourceLocator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * This class represents the customizer bean image display.
 */
class VJCustomizerImage extends Component {

    static final Dimension dimension = new Dimension(40,40);

    private Image image;

    public VJCustomizerImage() {
    }

    protected void setImage(Image img) {
	image = img;
        // An image wider or taller than 40 is scaled to exactly 40 by 40 without keeping its
        // aspect ratio, then loaded synchronously so its size is known before painting.
        if (image.getWidth(this) > 40 || image.getHeight(this) > 40) {
	    image = img.getScaledInstance(40, 40, Image.SCALE_DEFAULT);
            image = VJResourceLocator.loadImageSynchronously(image);
        }
        invalidate();
        repaint();
    }

    /**
     * Draw the image on the graphics context.
     */
    public void paint(Graphics g) {
        if (image != null) {
            int w = image.getWidth(this);
            if (w > 40) w = 40;
            int h = image.getHeight(this);
            if (h > 40) h = 40;
            Color col = g.getColor();
            
            g.setColor(Color.black);
            g.drawLine(4, 4, 4, 36);
            g.drawLine(4, 4, 36, 4);
            g.setColor(Color.white);
            g.drawLine(36, 36, 4, 36);
            g.drawLine(36, 36, 36, 4);

            g.setColor(col);
            // Centres the image: a 30 by 20 image is drawn at (5, 10), and w and h are clamped to
            // 40 so the offset is never negative.
            g.drawImage(image, (40-w)/2, (40-h)/2, this);
        }
    }

    public Dimension getPreferredSize() { return dimension; }
    public Dimension getMinimumSize() { return dimension; }
}
