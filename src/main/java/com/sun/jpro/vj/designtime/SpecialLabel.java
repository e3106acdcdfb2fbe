package com.sun.jpro.vj.designtime;

import java.awt.Font;
import java.awt.Graphics;

import sun.jws.vj.ui.util.VJMultiLineLabel;

/**
 * A multi-line label that paints nothing the first time and instead applies the font from
 * setInitFont, so the preview shows that font from its second paint on.
 */
class SpecialLabel extends VJMultiLineLabel {
    private Font initFont;
    private boolean inited;
    
    SpecialLabel(String text, int alignment) {
        super(text, alignment);
    }
    
    /**
     * Only has an effect if called before the first paint, because inited is never reset.
     */
    void setInitFont(Font font) {
        initFont = font;
    }

    public void paint(Graphics g) {
        // The first paint only applies the initial font; drawing starts on the next one.
        if (!inited) {
            // With no init font the first paint still draws nothing; drawing starts on the second
            // paint.
            if (initFont != null) {
                setFont(initFont);
            }
            inited = true;
        } else {
            super.paint(g);
        }
    }
}
