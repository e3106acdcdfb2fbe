package sun.jws.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

import sun.jpro.i18n.I18N;

/**
 * A panel for creating a labelled, bordered box. Used to visually divide 
 * a Panel or Frame into distinct areas.
 *
 * Note that java.lang.String is immutable;
 * thus, mutations to the String given to the constructor
 * will not affect the title of this panel.
 */
 
public 
class BoxedPanel extends Panel {
    /*
     * Attributes controlling positioning of the text.
     */
    static final int cornerInset    = 3; /* Inset from edges of frame, pixels	*/
    /**
     * contentInset pads all four sides; the top also adds room for one label line.
     */
    static final int contentInset   = 6; /* Inset from edges of frame, pixels	*/
    static final int titleInset = 20; /* Inset from left edge of frame, pixels	*/
    static final boolean doubleThick = true; /* Draw the outer border line too */
    /*
     * labelFont is used for the label text; bodyFont for sub-components.
     */
    Font labelFont = new Font (I18N.getMsg("sun.jws.awt.BoxedPanel.labelFont"), 
			       Font.BOLD+Font.ITALIC, 12);
    Font bodyFont  = new Font (I18N.getMsg("sun.jws.awt.BoxedPanel.bodyFont"), 
			       Font.PLAIN, 10);
    /*
     * Label text is stored separately so we can easily change it, as
     * well as the fonts.
     */
    String text;
    /*
     * The single argument is used to label the bordered box.
     */
    public BoxedPanel (String labelText) {
        this(labelText, null, null);
    }
    /*
     * The first argument is used to label the bordered box.
     * The second and third optionally establish the label font
     * and the body font, respectively.
     */	    
    public BoxedPanel (String labelText, Font labelFont, Font bodyFont) {
        super();
        text = labelText;
        // A null font argument keeps the default font whose name comes from the I18N message.
        if (labelFont != null) {
            this.labelFont = labelFont;
        }
        if (bodyFont != null) {
	  this.bodyFont = bodyFont;
        }
        setFont(this.bodyFont);
    }
    /*
     * These allow changing/accessing the box label.
     */
    public void setText (String labelText) {
        // Only the field changes; the new label shows at the next paint.
        text = labelText;
    }
    public String getText () {
        return text;
    }
    /*
     * These next four allow changing/differentiating the font we use
     * when drawing the box label, vs. contained sub-components.
     */
    public void setLabelFont (Font labelFont) {
        this.labelFont = labelFont;
    }
    public Font getLabelFont () {
        return labelFont;
    }
    public void setBodyFont (Font bodyFont) {
        this.bodyFont = bodyFont;
    }
    public Font getBodyFont () {
        return bodyFont;
    }
    /*
     * This method defines a top inset needed to accomodate our label.
     */
    public Insets insets () {
        // The top inset leaves room for the label, so label height 15 gives a top inset of 21.
        // Changing labelFont changes the layout.
        FontMetrics fm = getFontMetrics(labelFont);

		return new Insets(contentInset+fm.getHeight(), 
			contentInset, contentInset, contentInset);
    }
    /*
     * This method is the heart of the class. The arguments
     * used in the drawrect calls place the label
     * with respect to the box.
     */
    public void paint(Graphics g) {
        Dimension size = size();
        FontMetrics fm = getFontMetrics(labelFont);
        int fmHt = fm.getHeight();
        int fmAs = fm.getAscent();
        int fmWid = fm.stringWidth(text);
        
        g.setColor(Color.black);
        
	// doubleThick is constant true, so the outer rectangle is always drawn. The inner one is drawn
	// one pixel inside it.
	if (doubleThick) 
            g.drawRect(cornerInset, fmHt/2, 
                       size.width-2*cornerInset-1, 
                       size.height-fmHt/2-cornerInset-1);
        
        g.drawRect(cornerInset+1, fmHt/2+1, 
                   size.width-2*(cornerInset+1)-1, 
                   size.height-fmHt/2-cornerInset-3);

        // This clears the box lines behind the label, one pixel wider than the text on each side.
        g.clearRect(titleInset-1, 0, fmWid+2, fmHt);
        
		// The finally block puts the body font back on g even when drawString throws.
		try {		
	        g.setFont (labelFont);
            g.drawString(text, titleInset, fmAs);
		} finally {
	        g.setFont (bodyFont);
		}
    }
}
