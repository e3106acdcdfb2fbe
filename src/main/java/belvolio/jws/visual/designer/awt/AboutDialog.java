/*
 * Builds a non-modal about dialog whose title, labels and button text all come from I18N message
 * keys. The constructor passes the parent frame and the title to RootDialog and then calls init,
 * which fills the dialog with one stretched panel. That panel holds two centered labels and an Ok
 * button, each on its own row.
 */
package belvolio.jws.visual.designer.awt;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.awt.GBLayout;
import belvolio.jws.visual.rt.awt.RootDialog;
import belvolio.jws.visual.rt.awt.VJButton;

public class AboutDialog extends RootDialog {
    
    public AboutDialog(Frame f) {
	super (f, I18N.getMsg("belvolio.jws.visual.designer.awt.AboutDialog.Visual__Java-co-__About"),
	       false);
	init();
    }

    /**
     * Build the dialog: a main panel holding the title, the copyright
     * line and an Ok button.
     */
    private void init() {
	Panel mainPanel = new Panel();
	GBLayout gbl = new GBLayout();
  	GBConstraints gbc = new GBConstraints();

  	setLayout(gbl);
	gbc.weightx = 1.0; gbc.weighty = 1.0;
	gbc.fill = GridBagConstraints.BOTH;
	// Weights of 1 and BOTH fill let mainPanel take all of the dialog's space. add returns the
	// panel, so the constraints are applied to the component just added.
	gbl.setConstraints( add(mainPanel), gbc );
	// A fresh layout and a fresh constraints object are used for the children, so they do not
	// inherit the outer BOTH fill.
	gbl = new GBLayout(); gbc = new GBConstraints();
	mainPanel.setLayout(gbl);

	Label javaLabel =
	new Label( I18N.getMsg("belvolio.jws.visual.designer.awt.AboutDialog.Visual__Java"),
		   Label.CENTER );
	Label js = new Label( I18N.getMsg("belvolio.jws.visual.designer.awt.AboutDialog.Copyright__1996__Activ.0"),
			      Label.CENTER );
	Button ok = new VJButton(I18N.getMsg("belvolio.jws.visual.designer.awt.AboutDialog.Ok"));

	// Set position of components
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.weighty = 1.0; gbc.weightx = 1.0;
	gbl.setConstraints(javaLabel, gbc); mainPanel.add(javaLabel);
	gbl.setConstraints(js, gbc); mainPanel.add(js);
	// Anchor is set only after both labels are placed, so only the Ok button sits at the bottom of
	// its cell.
	gbc.anchor = GridBagConstraints.SOUTH;
	gbl.setConstraints(ok, gbc); mainPanel.add(ok);
    }
}
