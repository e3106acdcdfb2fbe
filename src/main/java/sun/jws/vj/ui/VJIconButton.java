/*
 * Draws a push button: an image in a bevelled frame centred at the top, with a label centred below
 * it. A press that starts on the framed image and is released while still over it fires an
 * ActionEvent carrying the command string to the listeners chained through AWTEventMulticaster.
 * paint recomputes the image hot spot rectangle on each call, and the mouse handlers hit-test
 * against it, so before the first paint the rectangle is empty and presses are ignored. The down
 * and inside flags hold the press state between the mouse callbacks.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.VJResourceLocator;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

//
// VJIconButton
//
// Button with icon
//

public class VJIconButton extends Canvas implements MouseListener, MouseMotionListener
{
	private Image img;
	private String cmd;
	private String label;

	/**
	 * True while the pointer is over the hot spot during a press; mouseDragged keeps it current.
	 */
	private boolean inside;
	/**
	 * Set only by a press that lands on the hot spot; any release clears it.
	 */
	private boolean down;

	private transient ActionListener actionListener;

	private int imgWidth;
	private int imgHeight;
	/**
	 * Starts empty and is filled in by paint; the mouse handlers read it.
	 */
	private Rectangle imgRect;

	public VJIconButton(String imgName, String cmdName, String labelName, ActionListener listener)
	{
		super();

		// add the listener
		actionListener = AWTEventMulticaster.add(actionListener, listener);

		// get the image
		img = VJResourceLocator.loadImage(new StringBuffer("images/").append(imgName).toString());

		// set the label and command
		label = labelName;
		cmd = cmdName;

		// image size
		imgWidth = img.getWidth(this);
		imgHeight = img.getHeight(this);

		// hot spot
		imgRect = new Rectangle(0,0,0,0);

		// listen for mice
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public String getActionCommand()
	{
		return cmd;
	}

	public synchronized void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public synchronized void removeActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		Color topClr;
		Color bottomClr;

		// Swapping the light and dark edges while pressed over the image gives the sunken look.
		if (down == true && inside == true)
		{
			topClr = getBackground().darker();
			bottomClr = getBackground().brighter();
		}
		else
		{
			topClr = getBackground().brighter();
			bottomClr = getBackground().darker();
		}

		// Example: width 120 and image width 32 give x = 60 - 16 - 2 = 42 and width 36, so the
		// frame edges fall at 42 and 42 + 35 = 77.
		imgRect.x = d.width/2 - imgWidth/2 -2;
		imgRect.y = 0;
		imgRect.width = imgWidth+4;
		imgRect.height = imgHeight+4;

		g.setColor(topClr);
		g.drawLine(imgRect.x, 0, imgRect.x, imgHeight+3);
		g.drawLine(imgRect.x, 0, imgRect.x + imgWidth+3, 0);

		g.setColor(bottomClr);
		g.drawLine(imgRect.x + 1, imgHeight+3, imgRect.x + imgWidth+3, imgHeight+3);
		g.drawLine(imgRect.x + imgWidth+3, 1, imgRect.x + imgWidth+3, imgHeight+3);

		if (down == true && inside == true)
		{
			// While pressed, the image shifts one pixel right and down to match the sunken frame.
			g.drawImage(img, (d.width/2) - imgWidth/2 + 1, 3, this);
		}
		else
		{
			g.drawImage(img, (d.width/2) - imgWidth/2, 2, this);
		}

		g.setColor(getForeground());
		g.setFont(getFont());
		// The baseline sits at image height + 4 plus twice the ascent, which leaves about one
		// ascent of gap below the frame.
		g.drawString(label,
					 (d.width/2) - g.getFontMetrics().stringWidth(label)/2,
					 img.getHeight(this)+4+g.getFontMetrics().getAscent()*2);
	}

	public Dimension getPreferredSize()
	{
		// Preferred size is always the minimum size computed below.
		return getMinimumSize();
	}

	public Dimension getMinimumSize()
	{
		FontMetrics fm = getFontMetrics(getFont());
		int stringWidth = fm.stringWidth(label);
		// Example: a 60-pixel label with a 32-pixel image gives 60 here, and the floor on the next
		// line raises that to 100. Height is image height + 4 + line height + 2 × ascent.
		int minWidth = stringWidth <= imgWidth + 4 ? imgWidth + 4 : stringWidth;
		minWidth = minWidth <= 100 ? 100 : minWidth;
		int minHeight = imgHeight + 4 + fm.getHeight() + fm.getAscent()*2;
		return new Dimension(minWidth, minHeight);
	}

	public void mousePressed(MouseEvent evt)
	{
		// Presses on the label or margins fall outside the hot spot and never start a click.
		if (evt.getX() >= imgRect.x && evt.getX() < imgRect.x + imgRect.width &&
			evt.getY() >= imgRect.y && evt.getY() < imgRect.y + imgRect.height)
		{
			down = true;
			inside = true;
			repaint();
		}
	}

	public void mouseReleased(MouseEvent evt)
	{
		if (down == true && inside == true)
		{
			down = false;
			// The listener is copied to a local so a concurrent add or remove cannot change it
			// between the null check and the call.
			ActionListener listener = actionListener;
			if (listener != null)
			{
				listener.actionPerformed(new ActionEvent(this,
														 ActionEvent.ACTION_PERFORMED,
														 cmd));
			}
			repaint();
		}
		else
		{
			// A release after dragging off the image, or one that followed a press outside it,
			// just clears the press without firing.
			down = false;
		}
	}

	public void mouseEntered(MouseEvent evt)
	{
	}

	public void mouseExited(MouseEvent evt)
	{
	}

	public void mouseClicked(MouseEvent evt)
	{
	}

	public void mouseMoved(MouseEvent evt)
	{
	}

	public void mouseDragged(MouseEvent evt)
	{
		// inside flips, and a repaint is requested, only when the pointer crosses the hot spot
		// edge, so dragging off and back toggles the sunken look.
		if (evt.getX() >= imgRect.x && evt.getX() < imgRect.x + imgRect.width &&
			evt.getY() >= imgRect.y && evt.getY() < imgRect.y + imgRect.height)
		{
			if (inside == false)
			{
				inside = true;
				repaint();
			}
		}
		else if (inside == true)
		{
			inside = false;
			repaint();
		}
	}
}
