/*
 * Draws a list whose items are AttributeManager objects, one title per row, and sizes the list to
 * its widest title.
 */
package belvolio.jws.visual.designer.awt;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.Scrollable;
import belvolio.jws.visual.rt.awt.TextView;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.NVGroup;

public class FrameView extends TextView implements Scrollable {
    protected void items(Vector items) {
	this.items = items;
    }

    /**
     * Prefers the "title" attribute. Otherwise, non-visual groups get a formatted message with
     * their name, and everything else gets a fixed panel message.
     */
    private String getTitle(AttributeManager m){
      if (m.hasAttribute("title")){
	return (String)m.get("title");
      }else if (m instanceof NVGroup){
	return I18N.fmtMsg(
            "belvolio.jws.visual.designer.awt.FrameView.{0}__(non-visual).fmt",
            m.getName());
      }else{
	return I18N.getMsg(
            "belvolio.jws.visual.designer.awt.FrameView.PANEL");
      }
    }

    protected void drawLine(Graphics g,int index,int xoff,int yoff){
	AttributeManager m=(AttributeManager)items.elementAt(index);
	String title=getTitle(m);
	int x=6;
	// Centers the text baseline in the row: lineHeight 20 and fontHeight 12 give y 15. The text
	// starts 6 pixels in.
	int y=(lineHeight+fontHeight)/2-1;
	// Selected rows get a navy fill and white text; the foreground color is restored after
	// drawing.
	if(isSelected(index)){
	    g.setColor(new Color(0, 0, 128));
	    g.fillRect(xoff,yoff,lineWidth,lineHeight);
	    g.setColor(Color.white);
	}
	if(title!=null){
	    g.drawString(title,x+xoff,y+yoff);
	}
	if(isSelected(index)){
	    g.setColor(getForeground());
	}
    }
    
    protected void cacheMinWidth(){
	minWidth=mincolumns*getStringWidth("0");
		
	int k=items.size();
	for(int i=0;i<k;i++){
	    AttributeManager m=(AttributeManager)items.elementAt(i);
	    String title=getTitle(m);
	    if(title!=null){
		int w=getStringWidth(title);
		minWidth=Math.max(minWidth,w);
	    }
	}
	// Adds 12 pixels of margin around the widest text, which drawLine starts 6 pixels in, before
	// recomputing the line width.
	minWidth+=12;
	cacheLineWidth();
    }

}
