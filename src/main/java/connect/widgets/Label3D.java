/*
 * A heavyweight AWT canvas that draws one line of text with an optional sunken, raised, flat or
 * grid-style frame. One style integer packs a text alignment (0, 10 or 20) and a border type (0 to
 * 4). setStyle splits that integer, and setBorderStyle turns the type into the two frame colours
 * that paint reads. paint draws the frame, narrows the clip to the interior and places the text
 * using font metrics, while the size methods derive a minimum from the same metrics.
 */
package connect.widgets;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class Label3D extends Canvas {
	/**
	 * Border types run from 0 to 4 and are added to an alignment to form a style value, so they
	 * must stay below 10.
	 */
	public  final static int IN            = 0;
	public  final static int OUT           = 1;
	public  final static int BORDERED      = 2;
	public  final static int NOTBORDERED   = 3;
	public 	 final static int GRID_LABEL = 4;
	/**
	 * Alignments are multiples of ten, so CENTERED + BORDERED gives style 12 and setStyle can
	 * recover both parts by subtraction.
	 */
	public  final static int LEFT          = 0;
	public  final static int CENTERED     = 10;
	public  final static int RIGHT        = 20;
	/**
	 * These are the allowed border indents in pixels; setBorderIndent clamps to ZERO..TWO.
	 */
	public  final static int ZERO          = 0;
	public  final static int ONE           = 1; 
	public  final static int TWO           = 2; 
	protected String      sLabel3D;
	private int           align;
	private int           type;
	/**
	 * color1 paints the top and left edges and color2 the bottom and right; a null color1 makes
	 * paint skip the 3D or flat frame.
	 */
	private Color         color1;
	private Color         color2;
	private Color         textColor;
	private Color         borderedColor;
	private int           indent = ZERO;
	private boolean	bOsFlag = false;	//true if the OS name starts with "S" or "OSF"
	/**
	 * Scratch text coordinates that each paint call overwrites.
	 */
	private int xTemp;
	private int yTemp;
	public Label3D()
	{   this("", NOTBORDERED, Color.black, ZERO);
	}
	public Label3D(String text, int style)
	{   this(text, style, Color.black, ZERO);
	}
	public Label3D(String text, int style, Color textColor)
	{   this(text, style, textColor, ZERO);
	}	
	public Label3D(String text, int style, int indent)
	{   this(text, style, Color.black, indent);
	}
	public Label3D (String text, int style, Color textColor, int indent)
	{	String strPlatform = System.getProperty("os.name");
		// The flag also forces a minimum height of 29 in getMinimumSizeImpl.
		if (strPlatform.startsWith("S") ||(strPlatform.startsWith("OSF")))
		{	bOsFlag = true;
			setFont(new Font("Dialog", Font.PLAIN, 10));	//default font for these platforms
		}
		else
		{	bOsFlag = false;
		}

		sLabel3D    = text;
		this.textColor = textColor;
		this.borderedColor = Color.black; // default border color
		// borderedColor is set before setStyle so that setBorderStyle can copy it when the style
		// is BORDERED.
		this.setBorderIndent(indent, false);
		this.setStyle(style, false);
	}
	public void setStyle(int style)
	{   this.setStyle(style, true);
	}
	/**
	 * Rebuilds the packed value; for example, type BORDERED (2) plus alignment CENTERED (10) gives
	 * 12.
	 */
	public int getStyle()
	{   return (this.type + this.align);
	}
	
	private void setStyle(int style, boolean needsRepaint)
	{   // extract the type and the alignment from the style integer
		// The tests run from the highest alignment down: 23 gives RIGHT with type 3, 12 gives
		// CENTERED with type 2, and 4 gives LEFT with GRID_LABEL.
		if (style >= Label3D.RIGHT)
		{   this.setTextAlignment(Label3D.RIGHT);
			this.setBorderStyle(style - Label3D.RIGHT);
		}
		else if (style >= Label3D.CENTERED)
		{   this.setTextAlignment(Label3D.CENTERED);
			this.setBorderStyle(style - Label3D.CENTERED);
		}
		else
		{   this.setTextAlignment(Label3D.LEFT);
			this.setBorderStyle(style);
		} if (needsRepaint)
		{   this.repaint();
		}
	}
	public void setBorderStyle(int type)
	{   if (type > Label3D.GRID_LABEL)
		type = Label3D.NOTBORDERED; // set to default style
		this.type = type;
		switch (this.type)
		{   case Label3D.IN:
			this.color1 = Color.black;
			this.color2 = Color.white;
			break;
			case Label3D.OUT:
			this.color1 = Color.white;
			this.color2 = Color.black;
			break;
			case Label3D.BORDERED:
			this.color1 = this.borderedColor;
			this.color2 = this.borderedColor;
			break;
			default:
			this.color2 = null;
			this.color1 = null;
			break;
		} this.repaint();
	}
	public int getBorderStyle()
	{   return this.type;
	}
	public void setTextAlignment(int align)
	{   if (align > Label3D.RIGHT)
		align = Label3D.RIGHT; // clamp to the highest alignment
		this.align = align;
		this.repaint();
	}
	public int getTextAlignment()
	{   return this.align;
	}
	public void setBorderIndent(int indent)
	{   this.setBorderIndent(indent, true);
	}
	private void setBorderIndent(int indent, boolean needsRepaint)
	{   if (indent < Label3D.ZERO)
		this.indent = Label3D.ZERO;
		else if (indent > Label3D.TWO)
		this.indent = Label3D.TWO;
		else
		this.indent = indent;
		if (needsRepaint)
		this.repaint();
	}
	public int getBorderIndent()
	{
		return this.indent;
	}
	public void setBorderedColor(Color borderedColor)
	{
		this.borderedColor = borderedColor;
		// For other types the colour is only stored, and setBorderStyle copies it once BORDERED is
		// chosen.
		if (this.type == Label3D.BORDERED)
		{
			this.color1 = this.borderedColor;
			this.color2 = this.borderedColor;
		}
		this.repaint();
	}
	public Color getBorderedColor()
	{
		return this.borderedColor;
	}
	public void setText(String sLabel3D)
	{
		this.sLabel3D = sLabel3D;
		this.repaint();
	}
	public String getText()
	{
		return this.sLabel3D;
	}
	public void setTextColor(Color textColor)
	{
		this.textColor = textColor;
		this.repaint();
	}
	public Color getTextColor()
	{
		return this.textColor;
	}
	public void paint(Graphics g)
	{  	//  Size of the component
		Rectangle d = this.bounds();
		Color savedColor = g.getColor();
		if (this.color1 != null)	//draw border if color1 is available
		{   
			//draw the border on the canvas     
			g.clipRect(0,0, d.width, d.height);
			g.setColor(this.color1);
			g.drawLine(1 + this.indent, this.indent, 
			d.width - 3 - this.indent, this.indent);
			g.setColor(this.color2);
			g.drawLine(1 + this.indent, d.height - 1 - this.indent, 
			d.width - 3 - this.indent, d.height - 1 - this.indent);
			g.setColor(this.color1);
			g.drawLine(this.indent, this.indent , this.indent, 
			d.height - 1 - this.indent);
			g.setColor(this.color2);
			g.drawLine(d.width - 2 - this.indent, this.indent, 
			d.width - 2 - this.indent, d.height - 1 - this.indent);
			//set the clipping rectangle to avoid overwriting the border
			g.clipRect(2 + this.indent, 1 + this.indent, 
			d.width - 9 - this.indent, d.height - 4 - this.indent);
			// yTemp first holds the top offset of the text area; it is turned into the baseline
			// below.
			yTemp = 1 + this.indent;
		}
		else 
		{	//physically draw shaded rectangle to simulate a grid style label
			// GRID_LABEL reaches this branch because setBorderStyle gives it null colours; it gets
			// a black outline with a white highlight on the top and left.
			if (this.type == 4)
			{	g.setColor(Color.black);
				g.drawLine(1, 0, d.width -  1, 0);
				g.drawLine(0, 0, 0, d.height - 1);
				g.drawLine(1, d.height - 1, d.width - 1, d.height - 1);
				g.drawLine(d.width, 0, d.width , d.height);
				g.setColor(Color.white);
				g.drawLine(2, 1, d.width - 3, 1);
				g.drawLine(1, 1, 1, d.height - 3);
				g.clipRect(2, 1, d.width - 9, d.height - 4);//set the clipping rectangle to avoid overwriting frame
			}
			else 
			{	//erase any previous border with the background color
				// Other unframed types paint over any frame left from a previous style using the
				// background colour.
				g.setColor(this.getBackground());
				g.drawRect(this.indent, this.indent, d.width - 2 - this.indent, d.height - 1 - this.indent);
				g.clipRect(2, 1, d.width - 7, d.height - 2);
			}
			yTemp = 1;
		}
		g.setColor(this.textColor);
		FontMetrics fm = this.getFontMetrics(this.getFont());	//get the font metrics for the current font
		// This centres the ascent vertically: height 20, offset 1 and ascent 11 give a baseline of
		// (20 - 1 + 11) / 2 = 15.
		yTemp = (d.height - yTemp + fm.getAscent()) / 2;	//calculate appropriate coordinates
		switch (this.align)  //position the string on the canvas 
		{
			case 0:
			// Unframed labels (type 3) get a 4-pixel left margin; all other types get 8.
			if (this.type == 3)
			{	//no border, so less padding
				g.drawString(this.sLabel3D, 4, yTemp);
			}
			else 	
			{	g.drawString(this.sLabel3D, 8, yTemp);
			}
			break;
			case 10:
			// For example, width 100 and a text width of 40 give x = 30; both branches draw at the
			// same x.
			xTemp = (d.width - fm.stringWidth(this.sLabel3D)) / 2;
			if (this.type == 3)
			{	g.drawString(this.sLabel3D, xTemp, yTemp);
			}
			else 	g.drawString(this.sLabel3D, xTemp, yTemp);
			break;
			case 20:
			// Right alignment leaves a 6-pixel margin without a frame and a 10-pixel margin with
			// one.
			xTemp = d.width - fm.stringWidth(this.sLabel3D);
			if (this.type == 3)
			{	g.drawString(this.sLabel3D, xTemp - 6, yTemp);
			}
			else 	
			{	g.drawString(this.sLabel3D, xTemp - 10, yTemp);
			}
			break;
			default: ;
		} g.setColor(savedColor);
	}
	public Dimension preferredSize()
	{	return this.getPreferredSizeImpl();
	}
	public Dimension getPreferredSize()
	{	return this.getPreferredSizeImpl();
	}
	/**
	 * The result is never smaller than the minimum, so a label sized below its text still asks for
	 * room to show it.
	 */
	private Dimension getPreferredSizeImpl()
	{   
		Dimension d1 = this.size();
		Dimension d2 = this.minimumSize();
		return new Dimension (Math.max(d1.width, d2.width), Math.max(d1.height,d2.height));
	}
	public Dimension minimumSize()
	{	return this.getMinimumSizeImpl();
	}
	public Dimension getMinimumSize()
	{   return this.getMinimumSizeImpl();
	}
	private Dimension getMinimumSizeImpl()
	{
		// The fallback of 18 x 10 applies when no font is set; the padding matches the font-based
		// case below.
		Dimension d = new Dimension(16 + 2, 8 + 2);
		Font f = this.getFont();
		if(f == null)
		{	//In cases where no font is assigned
			if(bOsFlag)	//ensure minimum height on these platforms
				d.height = 29;
		}
		else
		{
			FontMetrics fm = this.getFontMetrics(f);
			d.width  = fm.stringWidth(this.sLabel3D) + 16 + 2;
			// For example, a font height of 13 gives 23, which is raised to 29 when the OS flag is
			// set.
			d.height = fm.getHeight()        + 8  + 2;
			if (bOsFlag && d.height<29)
				d.height=29;
		}
		return d;
	}
	/**
	 * Both reshape and setBounds call the superclass reshape, then repaint if the component is not
	 * yet valid.
	 */
	public  synchronized void reshape(int x, int y, int width, int height)
	{	super.reshape(x,y,width,height);
		// repaint while the layout is not yet valid
		//to ensure its contents are appropriately displayed
		if(!isValid())
			repaint();
	}
	public synchronized void  setBounds(int x, int y, int width, int height)
	{
		this.setBoundsImpl(x, y, width, height);
	}
	private  void  setBoundsImpl(int x, int y, int width, int height)
	{
		super.reshape(x,y,width,height);
		// repaint while the layout is not yet valid
		//to ensure its contents are appropriately displayed
		if(!isValid())
			repaint();
	}
}
