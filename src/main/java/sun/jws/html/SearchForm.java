/*
 * Builds a modal find dialog, or a find-and-replace dialog when the form name equals the localized
 * Replace title. Components are laid out with one GridBagLayout and one constraints object that is
 * changed between adds. Pressing any button hides the dialog.
 */
package sun.jws.html;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserDialog;

class SearchForm extends UserDialog {

    private Page page;
    private TextField rt; //replace text field
    private TextField st; //search text field
    private Frame frame;

    SearchForm(Frame f, String formName, Page p) {
        super(f, formName, MODAL);
        page = p;
        frame = f;
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        setLayout(gridbag);

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0.0;
        c.weighty = 1.0;
	// weightx 0 keeps the label at its natural width, so the text field gets the extra horizontal
	// space.
	add(new Label(I18N.getMsg("sun.jws.html.SearchForm.Find-co-__")), gridbag, c);
	// A gridwidth of 0 is REMAINDER, which ends the row so the next component starts a new one.
	c.gridwidth = 0;
	c.weightx = 1.0;
        st = new TextField();
        add(st, gridbag, c);

        Panel buttons = new Panel();
        buttons.setLayout(new FlowLayout());

        // The replace row appears only when the caller passes exactly the same localized string
        // used for the Replace button.
        if (I18N.getMsg("sun.jws.html.SearchForm.Replace").equals(formName)) {
	    c.weightx = 0.0;
	    c.gridwidth = GridBagConstraints.RELATIVE;
	    add(new Label(I18N.getMsg("sun.jws.html.SearchForm.Replace-co-__")), gridbag, c);
	    c.gridwidth = 0;
	    c.weightx = 1.0;
            rt = new TextField();
            add(rt, gridbag, c);
	    buttons.add(new Button(I18N.getMsg("sun.jws.html.SearchForm.Replace")));
        }

        buttons.add(new Button(I18N.getMsg("sun.jws.html.SearchForm.Find")));
        buttons.add(new Button(I18N.getMsg("sun.jws.html.SearchForm.Cancel")));

        // The button row gets no vertical weight, so extra height goes to the rows above.
        c.weighty = 0.0;
        st.requestFocus();
        add(buttons, gridbag, c);

	pack();
	resize(500, preferredSize().height);
    }

    /**
     * setConstraints copies the constraints, so the shared object can be changed after this call
     * without moving earlier components.
     */
    void add(Component c, GridBagLayout g, GridBagConstraints gc) {
        g.setConstraints(c, gc);
        add(c);
    }


    public boolean action(Event e, Object arg) {
        String cmd = (String)arg;

        // Any button closes the dialog
        hide();

        return true;
    }
}
