/*
 * Draws a 45-degree arc sector in the given box, then advances its start angle and repaints the
 * box, so repeated paints spin it.
 */
import com.galvefen.montage.Painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class CicleP implements Painter{
	int angle;
	int angleDelta=5;
	
	public void paint(Graphics g, int x, int y, int width, int height,Color fillColor,Color outlineColor, boolean fill,boolean outline, Component component, int extra) 
	{
            if ( fill )
            {
                    g.setColor(fillColor);
                    // Offset by one pixel and shrunk by two, so the arc sits one pixel inside each
                    // edge.
                    g.fillArc(x+1, y+1, width-2, height-2,angle,45);
            }
            
            if ( outline )
            {
                    g.setColor(outlineColor);
                    g.drawArc(x+1, y+1, width-2, height-2,angle,45);
            }
            
            angle=angle+angleDelta;
            // With angleDelta 5 the start angle goes 0, 5, ..., 355, then 360 wraps to 0.
            if(angle==360) angle=0;
            
            component.repaint(x,y,width,height);
	}	
}
