/*
 * Builds a fixed placeholder panel with two text fields side by side across the top and a 26-row
 * single-selection list filling the rest.
 */
package sun.jws.browse;

import java.awt.BorderLayout;
import java.awt.List;
import java.awt.Panel;

import sun.jws.awt.UserTextField;

public class DummyPanel extends Panel {

    public DummyPanel() {
	setLayout(new BorderLayout());
	Panel p = new Panel();
	p.setLayout(new BorderLayout());
	p.add("West", new UserTextField("jws.sbrowser.dummytext"));
	p.add("East", new UserTextField("jws.sbrowser.dummytext"));
	add("North", p);
	add("Center", new List(26, false));
    }
}
