import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;

class executepanel extends Panel {

        private dbview parent;

        public executepanel(dbview p) {
                parent=p;
		im=null;
		// Slots are read starting at index 1, so loadImages can accept at most 10 images; slot 0
		// is never used.
		imagearray=new Image[11];
        }

	// Loads images from the images directory and creates
	// the offscreenimage, if and only if there are enough
	// resources in the system to do it.  Creating the offscreen
	// image may throw an IllegalArgumentException.
	public void loadImages(int p) {
                MediaTracker mt=new MediaTracker(this);
                parent.showStatus("Loading images...");
                for (int i=1;i<=p;i++) {
                        imagearray[i]=parent.getImage(parent.getCodeBase(),"images/T"+i+".gif");
                        mt.addImage(imagearray[i],0);
                }
                try {
                        mt.waitForAll();
                } catch(InterruptedException e) { }

		// now that we've loaded them all, we have
		// guaranteed that the MaxWidth and MaxHeight
		// will provide accurate information about all
		// the images.  We create the offscreen image 
		// if there's enough of a resource pool out there
		// to expand.

                for (int i=1;i<=p;i++) {
                        // If an image fails to load, getWidth returns -1, and max() leaves the
                        // earlier maximum in place.
                        max_width=Math.max(max_width,imagearray[i].getWidth(this));
                        max_height=Math.max(max_height,imagearray[i].getHeight(this));
                }

		try {

			// If no images loaded, max_width and max_height remain 0. In that case createImage may
			// throw, and the catch below clears the array.
			offscreenImage=parent.createImage(max_width,max_height);
			offscreenGraphics=offscreenImage.getGraphics();
			
		} catch (IllegalArgumentException ex) {

			// delete the images

			for (int i=1;i<=p;i++) {
				imagearray[i]=null;
			}
		}
        }

	// sets the current image to the one specified by Index
	// from the imagearray.
	void setImage(int Index) {
		// An index of 0 clears the image, so paint then blanks the area. Any other index has to be
		// one that loadImages filled.
		if (Index!=0) {
			im=imagearray[Index];
		} else {
			im=null;
		}       
	}

	/**
	 * update is overridden so that AWT's background clear is skipped, which avoids flicker between
	 * frames.
	 */
	public void update(Graphics g) {
		paint(g);
	}

        public void paint(Graphics g) {
		Point loc=new Point(15,5);
		// This uses offscreenGraphics, which stays null if creating the offscreen image failed.
		if (im!=null) {
			offscreenGraphics.setColor(getBackground());
			offscreenGraphics.fillRect(0,0,
				offscreenImage.getWidth(this),
				offscreenImage.getHeight(this));
			offscreenGraphics.drawImage(im,0,0,this);
			g.drawImage(offscreenImage,loc.x,loc.y,this);
		} else {
			g.setColor(getBackground());
			g.fillRect(loc.x,loc.y,max_width,max_height);
			g.setColor(getForeground());
		}
        }

	// images
	private Image offscreenImage;
	private Graphics offscreenGraphics;
	private int max_width;
	private int max_height;
	private Image im;
	private Image imagearray[];

}
