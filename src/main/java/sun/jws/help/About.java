/*
 * Applet that paints an about screen. It shows the version text in a header font, then label and
 * value rows for the serial number, the license expiry if there is one, and the Java version. Each
 * label is right-aligned 20 pixels left of x = 200. paint measures the version string once and
 * keeps the width in versionWidth, which minimumSize and docSizeUpdate use so the applet stays
 * wide enough to show it.
 */
package sun.jws.help;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DateFormat;
import java.util.Date;

import sun.jpro.i18n.I18N;
import sun.jws.base.Globals;
import sun.jws.base.LicenseUtils;
import sun.jws.html.SuperApplet;

public class About extends SuperApplet
{
    String versionStr = I18N.getMessage(Globals.getProductShortName() + ".versionText");
    int    versionWidth;

    /**
     * Called when the document size has changed since it was last
     * computed.
     */
    public void docSizeUpdate(Dimension d)
    {
        Dimension min = minimumSize();
        Dimension dim = getDocSize();

	// The usable width is the document width less both margins; the resize takes the larger of
	// this and the minimum width, and keeps the current height.
	int width    = dim.width - getLeftDocMargin() - getRightDocMargin();

	resize(new Dimension(Math.max(min.width, width),size().height));
    }

    /**
     * Just a relatively smart default which keeps the window
     * wide enough to not clip the version string.
     */
    public Dimension minimumSize()
    {
        Dimension d = super.minimumSize();

        // versionWidth stays 0 until the first paint, so only the superclass minimum counts before
        // then; afterwards a 300-pixel version string gives a minimum of 308.
        if (versionWidth + 8 > d.width)
	{
            d.width = versionWidth + 8;
        }

        return d;
    }

    /**
     * Paint the about screen.
     */
    public void paint(Graphics g)
    {
	Font	headerfont = I18N.getFont("jws.about.headerfont");
	Font	labelfont  = I18N.getFont("jws.about.labelfont");
	Font	valuefont  = I18N.getFont("jws.about.valuefont");
        int     y          = 50;
        int     x          = 200;

	g.setFont(headerfont);
        FontMetrics fm = g.getFontMetrics();
        // The header starts left of x by the width of a fixed literal, measured in the header
        // font.
        g.drawString(versionStr, x - fm.stringWidth("Java Work"), y);

        int w = size().width;

	if (versionWidth == 0)
	{
            versionWidth = fm.stringWidth(versionStr);
        }

        // If the version text is wider than the applet, paint itself resizes the applet to the
        // text width plus 8.
        if (versionWidth > w)
	{
            w = versionWidth + 8;
            resize(new Dimension(w, size().height));
        }

        x = 200;
        y += fm.getHeight() + 25;

	g.setFont(labelfont);
	// From here on, row spacing uses label-font metrics; value-font metrics are never fetched.
	fm = g.getFontMetrics();
        String label = I18N.getMsg("sun.jws.help.About.Serial__no-co-");
        g.drawString(label, x - 20 - fm.stringWidth(label), y);
	g.setFont(valuefont);
        g.drawString(LicenseUtils.getSerialNumber(), x, y);

        Date exp = LicenseUtils.licenseExpirationDate();

        if (exp != null) {
	    // The date style is FULL and the time style is MEDIUM, in the default locale.
	    DateFormat formattedDate = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM);
            y += fm.getHeight() + 5;
	    g.setFont(labelfont);
	    fm = g.getFontMetrics();
	    label = I18N.getMsg("sun.jws.help.About.Expires-co-");
	    g.drawString(label, x - 20 - fm.stringWidth(label), y);
	    g.setFont(valuefont);
            g.drawString(formattedDate.format(exp), x, y);
        }

	y += fm.getHeight() + 5;
        g.setFont(labelfont);
        label = I18N.getMsg("sun.jws.help.About.Java__Version-co-");
        g.drawString(label, x - 20 - fm.stringWidth(label), y);
	g.setFont(valuefont);
        g.drawString(I18N.getNonLocalizedString("java.version"), x, y);
    }
}
