/*
 * Lays out a placeholder panel: two text fields keyed by jws.sbrowser.dummytext across the top and
 * a 29-row single-selection list filling the rest.
 */
package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.List;
import java.awt.Panel;

import sun.jws.awt.UserTextField;

public
class DummyPanel extends Panel
{
    public
    DummyPanel()
    {
	setLayout(new BorderLayout());
	Panel p = new Panel();

	p.setLayout(new BorderLayout());
	p.add("West", new UserTextField("jws.sbrowser.dummytext"));
	p.add("East", new UserTextField("jws.sbrowser.dummytext"));
	add("North", p);
	add("Center", new List(29, false));
    }
}
