/*
 * Splash window shown while the product starts. showIt builds one shared instance from the
 * runproduct system property and picks a splash image by product short name. For jsvj it hands the
 * window to JSSplashScreen; otherwise it shows the window and blocks until the image is drawn or
 * fails. checkExpiration can later paint a license expiry notice onto the window, and hide clears
 * the shared instance so a later showIt builds a new one.
 */
package sun.jws;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import sun.awt.image.FileImageSource;
import sun.jpro.i18n.I18N;
import sun.jws.awt.UserFrame;
import sun.jws.base.Globals;
import sun.jws.base.LicenseUtils;
import sun.jws.base.Session;

class WaitFrame extends Frame implements ImageObserver {
    private Image img;
    /**
     * Set by checkExpiration and shared by every instance; null means no notice is painted.
     */
    private static String expirationMsg;
    private static WaitFrame theWaitFrame = null;
    /**
     * Set after the first successful draw, so later paints skip prepareImage and showIt stops
     * waiting.
     */
    private boolean painted;

    // Special case: tells whether this is the studio splash screen,
    // which gets its own image and a frame of a different size

    private boolean isStudio;

    WaitFrame(String productName,String productShortName) {

	super(productName);
	move(30,115);
	setBackground(SystemColor.control);
	setForeground(SystemColor.controlText);


	// jsvj and studiopage use the studio layout; any other short name loads
	// lib/images/<name>_splashhd.gif under the jws.home property.
	if(productShortName.equals("jsvj") || productShortName.equals("studiopage")){
	    isStudio=true;
	}
	String fileName;

	String sep=File.separator;
	

	if(isStudio){
	    // The choice between the two studio images reads the global product short name, not the
	    // constructor argument.
	    if (Globals.getProductShortName().equals("studiopage")){
		fileName = System.getProperty("jws.home") + sep + "lib" + sep +"images" + sep + "studiopage_splash.gif";
	    }
	    else {
		fileName = System.getProperty("jws.home") + sep + "lib" + sep +"images" + sep + "vj_splash.gif";
	    }
	} else{
	    fileName = System.getProperty("jws.home") + sep + "lib" + sep +"images" + sep + productShortName + "_splashhd.gif";
	}

	img=Toolkit.getDefaultToolkit().createImage(new FileImageSource(fileName));

	if (isStudio) {
	    // Shown briefly off-screen so the window has real insets, then sized to a 220 by 320
	    // content area plus those insets.
	    setLocation(-100,-100);
	    setSize(100,100);
	    setVisible(true);
	    Insets insets = getInsets();
	    setVisible(false);


	    setSize(insets.left+insets.right+220,insets.top+insets.bottom+320);
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    // Offsets of half of 220 and 320 center that area; on a 1024 by 768 screen the frame sits
	    // at 402, 224.
	    setLocation(screenSize.width/2-110,screenSize.height/2-160);
	} else {
	    resize(590,124);
	}
    }


    public void paint(Graphics g) {

	// prepareImage starts loading and returns true only once the image is ready; until then only
	// the expiry notice is drawn.
	boolean prepared=painted||prepareImage(img,this);


	if(prepared) {
	
	    if(isStudio){
		Insets insets = getInsets();
		g.drawImage(img,insets.left,insets.top,this);
	    }
	    
	    else{
		g.drawImage(img,6,20,this);
	    }

	    painted=true;

	}
	paintExpirationMsg(g);
    }

    private void paintExpirationMsg(Graphics g) {

	if (expirationMsg!=null) {
	    if(g==null) 
		g=getGraphics();
	 
	     // The studio layout ignores the message text and draws the development-release expiry
	     // date, if any, in white at the top-left of the content area.
	     if(isStudio){  
		  Insets insets = getInsets();
		  FontMetrics fm = g.getFontMetrics();
		  g.setColor(Color.white);
		  Date d = LicenseUtils.devReleaseTimeBomb;
		  if (d != null) {
		      DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		      g.drawString("Expires: " + df.format(d),  insets.left+3, insets.top+fm.getAscent()+3);
				  
		  }
	     }
	     else{
		 g.drawString(expirationMsg,20,115);
	     }
	   
	}
    }
    
    public static synchronized void showIt() {
        if (theWaitFrame == null) {
            String productShortName=System.getProperty("runproduct");
            String productName=System.getProperty(productShortName+".versionText");
            // Without a <name>.versionText property, five known short names get a built-in title;
            // any other name leaves the title null.
            if(productName==null){
                if(productShortName.equals("jws")){
                    productName= "Java WorkShop 2.0.1 Pre-Alpha";
                } else if (productShortName.equals("jsvj")){
                    productName="Java Studio 1.0 Beta";
		} else if (productShortName.equals("studiopage")){
                    productName="Java Studio Page Editor 1.0 Pre-Beta";
                } else if (productShortName.equals("js2")){
                    productName="Java Studio 2.0 Pre-Alpha";
                } else if (productShortName.equals("jwspro")){
                    productName= "Java WorkShop Professional 2.0.1 Pre-Alpha";
                }
            }
	    theWaitFrame = new WaitFrame(productName,productShortName);
	}

	// Polls every 100 ms until the first paint or until the image reports an error or abort.
	if(!System.getProperty("runproduct").equals("jsvj")){
	    theWaitFrame.show();
	    while(!theWaitFrame.painted
		  && (theWaitFrame.checkImage(theWaitFrame.img, theWaitFrame)
		      & (ImageObserver.ERROR | ImageObserver.ABORT)) == 0) {
		try {
		    Thread.sleep(100);
		} catch (InterruptedException e) {
		}
	    }
	}else{
	    JSSplashScreen.init(theWaitFrame,System.getProperty("runproduct"));
	}

	UserFrame.registerCascadeFrame(theWaitFrame);
    }

    public void hide() {
        super.hide();
        // Only the current splash clears the singleton and is disposed; other instances are just
        // hidden. dispose() runs outside the lock: it hides the window again on the event thread
        // and waits for it.
        boolean current;
        synchronized (this) {
            current = (theWaitFrame == this);
            if (current) {
	        if(System.getProperty("runproduct").equals("jsvj")){
		    JSSplashScreen.done();
	        }
                theWaitFrame = null;
            }
        }
        if (current) {
            dispose();
        }
    }
	

    public static synchronized void checkExpiration() {
        String msg=null;
	Date d = LicenseUtils.licenseExpirationDate();
      	DateFormat formattedDate = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM);
 
	if (d != null) {
	    msg = I18N.getMessage("jws.expirewarning.text") + " " + formattedDate.format(d);
	}

	if (msg!=null) {
	    // Stores the message so later paints show it, and paints it at once on a current splash.
	    JSSplashScreen.check();
	    expirationMsg=msg;
	    if (theWaitFrame != null) {
		theWaitFrame.paintExpirationMsg(null);
	    }
	}
    }

    // Closing the splash window exits the program
    
    public boolean handleEvent(Event evt) {
        // Exits with status 1 on a window-destroy event; every event is still reported as
        // unhandled.
        if (evt.id == Event.WINDOW_DESTROY) {
            Session.exit(1 /*status*/);
        }
        return false;
    }
}
