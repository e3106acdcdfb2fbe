/*
 * A panel that places four localized buttons, Ok, Apply, Reset and Cancel, in a single grid-bag
 * row in columns 0 to 3. The buttons get no weight and 2 pixels of internal horizontal padding.
 * The panel keeps no references to the buttons after adding them.
 */
package belvolio.jws.visual.designer.awt;

import java.awt.Button;
import java.awt.Panel;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.awt.GBLayout;
import belvolio.jws.visual.rt.awt.VJButton;

public class DialogButtons extends Panel {
	
	public DialogButtons() {
	    super();
	    GBLayout		gridbag = new GBLayout();
	    GBConstraints	c = new GBConstraints();
	    setLayout(gridbag);	    
	    Button ok = new VJButton(I18N.getMsg("belvolio.jws.visual.designer.awt.DialogButtons.Ok"));
	    Button apply = new VJButton(I18N.getMsg("belvolio.jws.visual.designer.awt.DialogButtons.Apply"));
	    Button reset = new VJButton(I18N.getMsg("belvolio.jws.visual.designer.awt.DialogButtons.Reset"));
	    Button cancel = new VJButton(I18N.getMsg("belvolio.jws.visual.designer.awt.DialogButtons.Cancel"));
	    c.ipadx = 2;
	    c.weightx = c.weighty = 0.0;
	    c.gridwidth = c.gridheight = 1;
	    // One constraints object is reused, and only gridx changes between calls, because
	    // setConstraints is applied to each button as it is added.
	    c.gridy = 0;
	    c.gridx = 0;
	    gridbag.setConstraints(add(ok), c);
	    c.gridx = 1;
	    gridbag.setConstraints(add(apply), c);
	    c.gridx = 2;
	    gridbag.setConstraints(add(reset), c);
	    c.gridx = 3;
	    gridbag.setConstraints(add(cancel), c);
	}
    }
