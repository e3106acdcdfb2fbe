/*
 * Label whose update paints directly, without clearing the background first.
 */
package sun.jws.profile;

import java.awt.Graphics;
import java.awt.Label;

class FastLabel extends Label {

    FastLabel(String s) {
	super(s);
    }

    public void update(Graphics g) {
	paint(g);
    }
}
