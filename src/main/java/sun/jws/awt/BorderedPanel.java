/*
 * Draws a panel border in one of several styles, with an optional title that breaks the top edge
 * at a chosen alignment. Every constructor routes to the five-argument one, which stores the
 * style, alignment, title and colors. insets() reserves room for the border, or for the title's
 * font height, so children are laid out inside it. paint() clears the area, draws the style's
 * lines and then paints the title box over them. Both methods place lines from the font's ascent
 * plus descent, so border edges sit near half the title height.
 */
package sun.jws.awt;

import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Panel that draws a border with a title. Title can be left, right 
 * or center justified.
 *
 */
public
class BorderedPanel extends Panel {
	/**
	 * paint() sets this from the component's own background; the constructors never set it.
	 */
	Color background;
	Color foreground;
	/**
	 * paint() reloads this and foreground from getForeground() on every call, so the colors passed
	 * to a constructor are replaced once the panel paints.
	 */
	Color titlecolor;
	String title = null;
	/**
	 * An unknown style value gets no border lines and zero side insets, but a non-empty title is
	 * still drawn and still sets the top inset.
	 */
	int  borderStyle = STANDARD_BORDER;
	int alignment;
	/**
	 * Any alignment other than LEFT or RIGHT centers the title.
	 */
	public static final int CENTER         = 0;
	public static final int LEFT           = 1;
	public static final int RIGHT          = 2;
	/**
	 * Border style values; NO_BORDER and CENTER share the value 0 but belong to different fields.
	 */
	public static final int NO_BORDER      = 0;
	public static final int STANDARD_BORDER= 1;
	public static final int DOUBLE_BORDER  = 2;
	public static final int BOLD_BORDER    = 11;
	public static final int TITLE_BORDER   = 21;
	public static final int STANDARD_SEPARATOR   = 22;
	public static final int ETCHED_IN_SEPARATOR  = 23;
	public static final int DITCH_BORDER   = 30;


    /**
     * Constructs a titled panel.
     * @param title the title
     * @param color color of foreground and title
     */

	public BorderedPanel (String title, int border, Color color) { 
		this(title, border, color, color, CENTER);
	}

    /**
     * Constructs a titled panel.
     * @param title the title
     * @param color color of foreground and title
     * @param alignment of title (LEFT, RIGHT, CENTER)
     */

	public BorderedPanel (String title, int border, Color color, int align) { 
		this(title, border, color, color, align);
	}

    /**
     * Constructs a titled panel.
     * @param title the title
     * @param bg foreground color
     * @param fg title color
     */

	public BorderedPanel (String title, int border, Color bg, Color fg) { 
		this(title, border, bg, fg, CENTER);
	}

    /**
     * Constructs a titled panel.
     * @param title the title
     * @param c1 foreground color
     * @param c2 title color
     * @param alignment of title (LEFT, RIGHT, CENTER)
     */

	public BorderedPanel(String title, int border, Color c1, Color c2, int align) {
		this.foreground = c1;
		this.titlecolor = c2;
		this.title = title;
		this.borderStyle = border;
		this.alignment = align;
	}
		
	public Insets insets() {
		int top = 0;
		int other = 0;

		Graphics g = getGraphics();
		// With no graphics context there are no font metrics, so every inset is zero until the
		// panel can be drawn.
		if (g == null) return new Insets(0,0,0,0);
		FontMetrics fm = g.getFontMetrics();

		// Per-style margins in pixels: the top, then one shared value for left, bottom and right.
		switch ( borderStyle ) {
		case NO_BORDER :
			top = 0;
			other = 0;
			break;
		case STANDARD_BORDER :
			top = 7;
			other = 3;
			break;
		case DOUBLE_BORDER :
			top = 5;
			other = 5;
			break;
		case BOLD_BORDER :
			top = 4;
			other = 4;
			break;
		case TITLE_BORDER :
			top = 5;
			other = 0;
			break;
		case STANDARD_SEPARATOR :
			top = 3;
			other = 0;
			break;
		case ETCHED_IN_SEPARATOR :
			top = 3;
			other = 0;
			break;
		case DITCH_BORDER :
			top = 5;
			other = 5;
			break;
		default :
			break;
		}

		// A non-empty title replaces the style's top margin with the font height plus 2, so ascent
		// 10 and descent 3 give a top inset of 15, while the other sides keep the style's value.
		if (title != null && title.length()>0 ) 
			top = fm.getAscent()+fm.getDescent()+2;

		return new Insets(top, other, other, other);
	}

    /**
     * Returning false reports every action event as unhandled, so it passes on to the parent
     * container.
     */
    public synchronized boolean action(Event e, Object arg) {
	  return false;
	}

	/**
	 * Skips the default clear before painting; paint() fills the whole area itself.
	 */
	public void update( Graphics g ) {
        paint(g);
    }

    public void paint(Graphics g) {
        super.paint(g);

       	FontMetrics fm 	= g .getFontMetrics();
		Rectangle r 	= bounds();
		int fmHt 	= fm.getAscent() + fm.getDescent();
		background	= this.getBackground();
		foreground	= this.getForeground();
		titlecolor	= this.getForeground();

		// clear entire field
		g.setColor(background);
		g.fillRect( 0, 0, r.width,r. height);


		// draw basic box without title
		switch ( this.borderStyle ) {
		case NO_BORDER :
			return;
		case DITCH_BORDER :
			// The ditch is two nested rectangles with gray and white swapped, giving a grooved
			// edge; with a font height of 13, dtop is 5 and dbot is the height minus 4, and the
			// inner rectangle sits one pixel further in.
			int dleft = 1;		//placement of the ditch
			int dtop  = fmHt/2-1;	// (fill the non-title area)
			int dright= r.width -2;
			int dbot  = r.height-dtop+1;

      		g.setColor(Color.gray);
			g.drawLine(dleft,dtop,dright,dtop); /* top */

      		g.setColor(Color.white);
			g.drawLine(dright,dtop,dright,dbot);  /* right */
			g.drawLine(dleft, dbot,dright,dbot);  /* bottom */
      		g.setColor(Color.gray);
			g.drawLine(dleft,dtop,dleft, dbot);  /* left */
				
			dleft++; dright--; dtop++; dbot--;
      		g.setColor(Color.white);
			g.drawLine(dleft,dtop,dright,dtop); /* top */

      		g.setColor(Color.gray);
			g.drawLine(dright,dtop,dright,dbot);  /* right */
			g.drawLine(dleft, dbot,dright,dbot);  /* bottom */
      		g.setColor(Color.white);
			g.drawLine(dleft,dtop,dleft, dbot);  /* left */
			
			break;
		case ETCHED_IN_SEPARATOR :
			int startx = 0;
			int starty = fmHt/2-2;
			int endx = r.width;

      		g.setColor(Color.gray);
      		g.drawLine(startx,starty,endx,starty);

      		g.setColor(Color.white);
			// The pre-increment runs before the last argument is read, so the white line lies one
			// pixel below the gray one along its whole length.
			g.drawLine(startx, ++starty,endx,starty); 
			break;
				
		case STANDARD_SEPARATOR :
			g.setColor(foreground);
			int xstartx = 0;
			int xstarty = fmHt/2-2;
			int xendx = r.width-1;

			g.drawLine(xstartx,xstarty,xendx,xstarty);
			break;
				
		case STANDARD_BORDER : 
			int base = 0;
			g.setColor(foreground);
			// The box's top edge is at half the font height, so a title drawn from y 0 straddles
			// it.
			g.drawRect( base+1 , 
					base + fmHt/2,
					base+r.width-2 ,
					base+r.height-fmHt/2-1
					);
			break;

		case TITLE_BORDER :
			g.setColor(foreground);
            g.drawLine( 0,fmHt/2-2,(r.width-1), fmHt/2-2);
			g.drawLine( 0,fmHt/2,  (r.width-1), fmHt/2);
            g.drawLine( 0,fmHt/2+2,(r.width-1), fmHt/2+2);
			break;

        case DOUBLE_BORDER :
			g.setColor(foreground);

            g.drawRect( 1,
                        fmHt/2 - 1, 
                        r.width - 2,
                        r.height - (fmHt/2 - 1) -1 );
            // The inner rectangle sits 2 pixels inside the outer one on each side.
            g.drawRect( 3,
                        fmHt/2 +1, 
                        r.width - 6,
                        r.height - (fmHt/2 + 1) -3 );
            break;

        case BOLD_BORDER :
			base = 0;
            int d = 2;
			g.setColor(foreground);
            // Fills strips d pixels thick along the top, left, bottom and right edges.
            g.fillRect( 0,
                        0, 
                        r.width-1,
                        d);
            g.fillRect( 0,
                        0, 
                        d,
                        r.height-1);
            g.fillRect( 0,
                        base + r.height - d -1, 
                        r.width-1,
                        r.height-1);
            g.fillRect( r.width-1 - d,
                        0,
                        r.width-1,
                        r.height-1 );
            break;
		default :
			break;
        }
		// draw title optional
		if ( this.title != null && this.title.length()>0 ) {
			// The title box is the text width plus 5 pixels on each side; with panel width 200 and
			// text width 40 the box is 50 wide and starts at x 10 for LEFT, 140 for RIGHT and 75
			// when centred.
			int inset = 5;
			int width = fm.stringWidth(this.title) + 2*inset;
			int x;

			if (alignment == LEFT)
				x = inset*2;
			else if (alignment == RIGHT)
				x = r.width-width-inset*2;
			else 
				x = (r.width-width)/2;
			 
			int ht = fm.getAscent();
			// Filling the box with the background erases the border lines beneath the title before
			// the text is drawn with the ascent as its baseline.
			g.setColor(background);
			g.fillRect( x, 0, width, fmHt);
			g.setColor(titlecolor);
			g.drawString(this.title, x+inset, ht);
		}
	}
}
