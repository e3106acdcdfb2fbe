package sun.jws;

import com.sun.jpro.vj.util.VJResourceLocator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import sun.awt.image.FileImageSource;
import sun.jpro.i18n.I18N;
import sun.jws.base.LicenseUtils;

public class JSSplashScreen extends Window {

    private static JSSplashScreen win = null;

    private String copyright1, copyright2, expires;

    private Image img;

    
    public JSSplashScreen(Frame parent, String shortName) {
	super(parent);

	setLayout(null);

	setBackground(Color.white);

	// The window is shown briefly off screen so that getInsets returns real values, then sized to
	// 395 by 303 plus those insets.
	setSize(100, 100);
	setLocation(-200, -200);
	setVisible(true);

	Insets insets = getInsets();

	setVisible(false);
	setSize(395 + insets.left + insets.right,
		303 + insets.top + insets.bottom);

	copyright1 = new String(I18N.getMsg("sun.jws.JSSplashScreen.Copyright"));
	copyright2 = new String(I18N.getMsg("sun.jws.JSSplashScreen.Address"));
	expires    = null;

	Dimension ssize = getToolkit().getScreenSize();
	Dimension size = getSize();
	// Centers the window: a 1024-wide screen and a 400-wide window give x = 512 - 200 = 312.
	setLocation(ssize.width / 2 - size.width / 2,
		    ssize.height / 2 - size.height / 2);

	String sep = java.io.File.separator;
	String fileName = null;

	if (shortName.equals("jsvj")) {
	    fileName = new String("images/vj_splash.gif");
	    img = VJResourceLocator.loadImage(fileName);
	} else {
            fileName = System.getProperty("jws.home") + sep
                 + "lib" + sep
                 + "images" + sep
                 + "studiopage_splash.gif";
            img = Toolkit.getDefaultToolkit().createImage(new FileImageSource(fileName));
	    // Only the file image is waited for; an interruption just ends the wait.
	    MediaTracker mt = new MediaTracker(this);
	    mt.addImage(img, 0);
	    try{
		    mt.waitForAll();
	    } catch (InterruptedException e) {}
	}

	setVisible(true);
    }

    public void checkExpiration() {
	Date d = LicenseUtils.licenseExpirationDate();
	if (d != null) {
	    DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);

	    expires = 
                new String(I18N.getMsg("sun.jws.JSSplashScreen.Expires")
                           + " " + df.format(d));
	} else {
	    // With no expiration date this is an empty string, so paint draws nothing visible for it.
	    expires = new String("");
	}
	// Only the strip where the expiration text is drawn is repainted.
	repaint(5, 240, 385, 30);
    }

    public void paint(Graphics g) {
	Dimension d = getSize();
	Insets insets = getInsets();

	// draw a black box around the perimeter of the window
	g.setColor(Color.black);
	g.drawRect(0, 0, d.width - 1, d.height - 1);

	// make it have a chiseled look
	g.setColor(Color.lightGray);
	g.drawLine(1, 1, d.width - 2, 1);
	g.drawLine(1, 1, 1, d.height - 2);

	g.setColor(Color.darkGray);
	g.drawLine(2, d.height - 2, d.width - 2, d.height - 2);
	g.drawLine(d.width - 2, 2, d.width - 2, d.height - 2);

	// draw the image
	g.setColor(Color.black);
	g.drawImage(img, 
		    insets.left + 4, insets.top + 4,
		    this);

	// draw the copyright and address lines
	g.setFont(new Font("sansserif", Font.PLAIN, 11));
	FontMetrics fm = g.getFontMetrics();
	int y = d.height - 7 - fm.getDescent();
	int x = insets.left + 7;
	g.drawString(copyright2, x, y);
	y -= fm.getHeight();
	g.drawString(copyright1, x, y);

	// draw the expiration date
	g.setFont(new Font("monospaced", Font.BOLD, 12));
	fm = g.getFontMetrics();
	// The baseline sits 239 pixels below the top inset, plus the font ascent.
	y = insets.top + 4 + 231 + 4 
	  + fm.getAscent();
	if (expires != null) {
	    g.drawString(expires, x, y);
	}
    }


    // Static helpers acting on the current splash screen.
    public static void check() {
	// Fails with a NullPointerException if init has not run or done has already cleared win.
	win.checkExpiration();
    }

    public static void refresh() {
	win.repaint();
    }


    public static void init(Frame parent, String shortName) {
	if (win == null) {
	    win = new JSSplashScreen(parent, shortName);
	}
    }

    public static void done() {
	if (win != null) {
	    win.setVisible(false);
	    win.dispose();
	    win = null;
	}
    }

}
