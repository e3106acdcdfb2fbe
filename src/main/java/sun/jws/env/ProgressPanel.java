package sun.jws.env;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ImageLoader;
import sun.jws.html.DocumentWindowEvent;
import sun.jws.html.DocumentWindowObserver;
import sun.jws.html.DocumentWindowStatusEvent;

class ProgressPanel extends Panel implements DocumentWindowObserver, Runnable {
    static final int EDGE 			= 2;
		
    /**
     * These are shared by all instances. Each size class is loaded once, by the first panel that
     * needs it.
     */
    static Image rest_small 		= null;
    static Image rest_large 		= null;   
    static Image[] animation_small 	= null;
    static Image[] animation_large 	= null;
    static boolean[] prepared_small = null;
    static boolean[] prepared_large = null;
    /**
     * Every animation and prepared array has this length.
     */
    private static final int nImages = I18N.getInt("viewerframe.progress_imagecount", 16);

    Image rest;
    Image[] animation;
    Image current;
    boolean[] prepared;
    int index;
    Thread animator = null;
    boolean on = false;
    int minSize = 68;
    Dimension d	= null;

    public ProgressPanel(int size) {
    	setSize(size);
    }

    /*
     * Pad the specified integer with leading chars so the string 
     * representation has as many characters as the string representation
     * of the specified max int.
     */  
    private String paddedString(int i, int max, char c) {
    	
    	// For example, i=3, max=16 and c='0' give "03".
    	String s1 = (new StringBuffer("")).append(i).toString();
    	String s2 = (new StringBuffer("")).append(max).toString();
    	int desiredLength = s2.length();
    	
    	while (s1.length() < desiredLength) {
    		s1 = (new StringBuffer("")).append(c).append(s1).toString();
    	}
    	return s1;
    }
    
    /**
     * Load the images and prepare for rendering them.  Images
     * are contained in the files with names formed by appending the
     * zero-padded image number and ".gif" to the given prefix: eg, 
     * prefix01.gif.  Filenames can be explicitly set if the string
     * representing the animation is a ','-delimited list of file
     * names; eg, file1.gif,file2.gif,file3.gif.
     */
    private void loadAnimation(Image[] animation, boolean[] prepared, 
							   String Animation) {	
		String filename = null;
		
		if (Animation == null) {
			return;
		}
		// Without commas, the string is a file-name prefix. With commas, it must list at least
		// nImages names, and the last name takes the rest of the string.
		boolean useSequenceInt = (Animation.indexOf(',') < 0);
		for (int i = 0, j, last = 0; i < nImages; i++) {
			if (useSequenceInt) {
				// For example, the prefix "p" with 16 images gives p01.gif through p16.gif.
				filename = (new StringBuffer()).append(Animation).append(paddedString(i+1, nImages, '0')).append(".gif").toString();
			} else {
				j = Animation.indexOf(",", last);
				filename = (i != nImages - 1) ? Animation.substring(last, j) 
											  : Animation.substring(last);
				last = j + 1;
			}
			animation[i] = ImageLoader.getImage(filename);
			if (animation[i] != null) {
				prepareImage(animation[i], null);
			}
			prepared[i] = false;
		}

		// This blocks, polling every 100 ms, until every frame reports prepared or failed.
		boolean ready = false;
		while (!ready) {
			ready = true;
			for (int i = 0; i < nImages; i++) {
			 	prepared[i] = prepareImage(animation[i], null);
			 	ready = ready && (prepared[i] || (checkImage(animation[i], null) & ERROR) != 0);
			}
			try {
			 	Thread.sleep(100);
			} catch (InterruptedException e) {};
		}
	}
    
		    
    /**
     * Receives document window events; a status event starts or
     * stops the animation (see {@link DocumentWindowStatusEvent#getStatus}).
     * @param docwinEvent the message received.
     */
    public int docwinNotify(DocumentWindowEvent docwinEvent) {
		int type = docwinEvent.getType();
		switch (type) {
			// Only status events matter: status 1 starts the animation and status 5 stops it.
			// Everything else is ignored, and the return value is always 1.
			case 6: // status event
				DocumentWindowStatusEvent statusEvent 
					= (DocumentWindowStatusEvent)docwinEvent;
				int status = statusEvent.getStatus();
				switch (status) {
					case 1:
						go();
						break;
					case 5:
						stop();
						break;
				}		    
		    	break;
		    default:
		    	break;
		}
		return 1;
	}
    
    public synchronized void go() {
		// With no animation set, the panel is drawn as a solid block instead. The animator check
		// keeps a second thread from being started.
		if (animation == null) {
	    	on = true;
	    	current = null;
	    	paint(getGraphics());
		} else if (animator == null) {
	    	animator = new Thread(this);
	    	animator.start();
		}
    }

    public void run() {
		Image[] image = animation;
		Thread.currentThread().setPriority(Thread.NORM_PRIORITY + 2);
		Graphics g = getGraphics();
		// This loops until stop() takes the panel from this thread; a frame is drawn under the
		// panel's lock, so none follows the rest image that stop() draws. Graphics are fetched
		// again until the panel can supply them.
		for (index = 0; ; ) {
	    	if (g == null) {
			    g = getGraphics();
			}
	    	synchronized (this) {
	    		if (animator != Thread.currentThread()) {
	    			return;
	    		}
	    		if (g != null) {
	    			current = image[index];
					if (!prepared[index]) {
					    prepared[index] = prepareImage(current, this);
					}
					paintAnimation(g, prepared[index]);
					if (++index >= image.length) {
						index = 0;
					}
			    }
	    	}
	    	try {
				Thread.sleep(100);
	    	} catch (InterruptedException e) {
	    	}
		}
    }

    /**
     * Whichever way it ran, the panel returns to showing the rest image.
     */
    public synchronized void stop() {
		if (animation == null) {
	    	on = false;
		} else if (animator != null) {
	    	animator = null;
		}
		current = rest;
		Graphics g;
		if ((g = getGraphics()) != null) {
	    	paintAnimation(g, prepareImage(current, this));
		}
    }
    
    public void paint(Graphics g) {	
    	if (g != null) {
			// paint the image
			d = size();
			d.width -= 2 * EDGE;
			d.height -= 2 * EDGE;
			paintAnimation(g, current != null && prepareImage(current, this));
			super.paint(g);
		}
    }
    
    public void paintAnimation(Graphics g, boolean prepared) {
		if (d == null) {
			return;
		}
		if (current != null) {
	    	if (prepared) {
				// The image is drawn as a centred square. For example, an inner area of 72x60
				// gives s=60 at (2+6, 2+0) = (8, 2). It is scaled whenever it is not already s by
				// s.
				int s = Math.min(d.width, d.height);
				if ((current.getWidth(this) == s) && (current.getHeight(this) 
													   == s)) {
					g.drawImage(current, EDGE + (d.width - s) / 2, 
							    EDGE + (d.height - s) / 2, this);
				} else {
					g.drawImage(current, EDGE + (d.width - s) / 2, 
							    EDGE + (d.height - s) / 2, s, s, this);
				}
	    	} 
		} else if (on) {
	    	g.setColor(Color.green);	// <<<< should be property
		    g.fillRect(EDGE, EDGE, d.width - 2 * EDGE, d.height - 2 * EDGE);
		} else {
	    	g.clearRect(EDGE, EDGE, d.width - 2 * EDGE, d.height - 2 * EDGE);
		}
    }

    public Dimension minimumSize() {
		// For example, the default minSize 68 gives 72x72.
		return new Dimension(minSize + 2 * EDGE, minSize + 2 * EDGE);
    }
    
    public void setSize(int minSize) {
    	this.minSize = minSize;
        // Sizes of 32 or less use the small image set; larger sizes use the large set.
        if (minSize <= 32) {
            if (rest_small == null) {
		    	rest_small 	= ImageLoader.getImage("viewerframe.progress_small.stop");
		    	prepareImage(rest_small, this);

		    	String Animation = I18N.getNonLocalizedString("viewerframe.progress_small.animation");
		    	animation_small = (Animation == null) ? null : new Image[nImages];
		    	prepared_small 	= new boolean[nImages];
		    	loadAnimation(animation_small, prepared_small, Animation);
			}
		    rest 		= rest_small;
		    animation 	= animation_small;
		    prepared 	= prepared_small;
		} else {
			if (rest_large == null) {
				rest_large 		= ImageLoader.getImage("viewerframe.progress.stop");
				prepareImage(rest_large, this);
				
				String Animation = I18N.getNonLocalizedString("viewerframe.progress.animation");
				animation_large = (Animation == null) ? null : new Image[nImages];
				prepared_large 	= new boolean[nImages];
				loadAnimation(animation_large, prepared_large, Animation);
			}
			rest 		= rest_large;
			animation 	= animation_large;
			prepared 	= prepared_large;
		}
		current = rest;
	}

    public Dimension preferredSize() {
		return minimumSize();
    }

        
}
