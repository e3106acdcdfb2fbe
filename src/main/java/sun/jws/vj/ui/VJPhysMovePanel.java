/*
 * Paints the small drag handle square centred on a design-view component; VJPhysBorderPanel
 * creates, adds and refits it along with its frame, and each paint refits it to the component's
 * current bounds.
 */
package sun.jws.vj.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

class VJPhysMovePanel extends Panel {
    private VJPhysNodeUIInfo nodeInfo;
    
    public VJPhysMovePanel(VJPhysNodeUIInfo nInfo) {
        super();
        
        nodeInfo  = nInfo;
    }

    protected void fitToComponent() {
	Rectangle bounds = nodeInfo.getBounds();
	// Centres a MID_DIM square on the component: bounds (20,30,100,40) give (66,46,8,8).
	bounds.x += bounds.width/2 - VJPhysBorderPanel.MID_DIM/2;
	bounds.y += bounds.height/2 - VJPhysBorderPanel.MID_DIM/2;
	bounds.width = VJPhysBorderPanel.MID_DIM;
	bounds.height = VJPhysBorderPanel.MID_DIM;
	setBounds(bounds);
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        fitToComponent();

        g.setPaintMode();
        Color prevColor = g.getColor();

        // Same colour rule as the frame's handles: white on blue, blue otherwise.
        if (getBackground().getRGB() == Color.blue.getRGB())
            g.setColor(Color.white);
        else
            g.setColor(Color.blue);
        
        Dimension d = getSize();
	g.fillRect(0, 0, d.width, d.height);

        g.setColor(prevColor);
    }
}
