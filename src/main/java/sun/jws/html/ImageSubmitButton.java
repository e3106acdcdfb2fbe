package sun.jws.html;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

/**
* The widget of an INPUT of type IMAGE: shows the image and SUBMITs the
* form when clicked, keeping the point clicked on for getX() and getY().
**/
class ImageSubmitButton extends Canvas {
    // Element that is being submitted
    TagView inputTagView;
    Image image;
    int x, y;

    public ImageSubmitButton(TagView tv, Image img) {
	inputTagView = tv;
	image = img;
    }

    public int getX() {
	return x;
    }

    public int getY() {
	return y;
    }

    public Dimension preferredSize() {
	if (image != null && image.getWidth(this) > 0) {
	    return new Dimension(image.getWidth(this), image.getHeight(this));
	}
	return new Dimension(20, 20);
    }

    public Dimension minimumSize() {
	return preferredSize();
    }

    public void paint(Graphics g) {
	if (image != null) {
	    g.drawImage(image, 0, 0, this);
	}
    }

    public boolean mouseUp(Event event, int x, int y) {
	this.x = x;
	this.y = y;
	inputTagView.postEvent("submit.elements", inputTagView);
	return true;
    }
}
