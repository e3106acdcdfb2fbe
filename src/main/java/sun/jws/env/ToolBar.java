/*
 * Lays out a left-aligned toolbar whose spacing comes from integer properties, some keyed by the
 * toolbar's name. It holds portfolio and project label strings. setPortfolio and setProject update
 * these strings and repaint at once when a graphics context exists. paint clears the label area
 * and posts the project label as an action event for the right footer.
 */
package sun.jws.env;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.ImageObserver;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.awt.TooltipPanel;

public class ToolBar extends TooltipPanel implements ImageObserver
{
    int buttonSize;
    int leftMargin;
    int buttonSpacer;
    int labelSpacer;
    int verticalSpace;

    int labelx;
    int imageWidth;
    int imageHeight;

    String portfolio= I18N.getMessage("jws.main.portfoliolabel.text");
    String project;

    public ToolBar(String name)
    {
	buttonSize = I18N.getInt("toolbar.button.size", 24);
	leftMargin = I18N.getInt(name+".toolbar.left.space", 3);
        buttonSpacer = I18N.getInt(name+".toolbar.button.spacer", 8);
	labelSpacer = I18N.getInt("toolbar.label.spacer", 10);
	verticalSpace = I18N.getInt("toolbar.vertical.space", 2);	

	imageWidth = -1;
	setFont(new Font("Dialog", Font.PLAIN, 9));

	// With the defaults this is 3 - 8 + 10 = 5.
	labelx = leftMargin - buttonSpacer + labelSpacer;
	setLayout(new FlowLayout(FlowLayout.LEFT, buttonSpacer, 4));
    }

    public void setPortfolio(String p)
    {
	// This also resets project to the bare label, so project is no longer null and paint posts it.
	portfolio = I18N.getMessage("jws.main.portfoliolabel.text") + p;
	project =  I18N.getMessage("jws.main.projectlabel.text");
	
	// getGraphics gives null before the panel has a peer, and then no repaint happens.
	Graphics g = getGraphics();
        if (g != null) paint(g);
    }

    public void setProject(String p)
    {
	project = I18N.getMessage("jws.main.projectlabel.text") + p;
	Graphics g = getGraphics();
        if (g != null) paint(g);
    }

    public Dimension minimumSize() {
	return preferredSize();
    }

    public Dimension preferredSize() {
	Dimension d = new Dimension();

	// The defaults give a width of 4 + 3 - 8 + 10 = 9 and a height of 4 + 4 + 24 = 32, or 41 with
	// labels shown.
	d.width = 4 + leftMargin + -1 * buttonSpacer + labelSpacer;
	d.height = 4 + 2*verticalSpace + buttonSize;
	if(I18N.getBoolean("imagebutton.showlabels",false))
	    d.height += 9;

	return d;
    }

    public void paint(Graphics g) {
	if (g == null)
	    return;

	super.paint(g);
	
	Dimension d = size();

        // Clear background to make sure Strings don't overwrite one another.
        g.setColor(getBackground());
	
	// Drawing stays 2 pixels inside each edge.
	g.clipRect(2, 2, d.width-4, d.height-4);
	
	int y = 2 + verticalSpace;
	// Clears from labelx to 3 pixels short of the right and bottom edges.
	g.clearRect(labelx, y, d.width - labelx-3, d.height-y-3);

 	FontMetrics fm = g.getFontMetrics(g.getFont());
	y += fm.getAscent();
	g.setColor(Color.black);

	// The project is null until setPortfolio or setProject has run.
	if(project != null) {
	    // the project label is shown in the right footer
	    postEvent(new Event(this, Event.ACTION_EVENT,
				("jws.rightfooter.message:" + project)));

	}

    }

}
