/*
 * Lets the user choose between the JDK and JWS compilers with two radio checkboxes in one group.
 * Their initial states come from JavacInfo reading the I18N properties; apply writes the selection
 * back through JavacInfo, and reset reloads it.
 */
package sun.jws.env;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;
import java.util.Properties;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserCheckbox;
import sun.jws.base.EditorProperties;

class CompilerPanel extends PropsPanel {
    CheckboxGroup cbg = new CheckboxGroup();
    Checkbox jdkCheckbox = null;
    Checkbox jwsCheckbox = null;

    Label altLabel = null;
    TextField altTextField = null;
    Button browseButton = null;

    CompilerPanel(Frame owner) {
	super(new GridBagLayout(), owner);
	GridBagLayout gbl = (GridBagLayout)getLayout();
	GridBagConstraints c = new GridBagConstraints();
	// REMAINDER width with RELATIVE y puts each component on its own row at column 0,
	// left-aligned.
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.gridx = 0;
	c.gridy = GridBagConstraints.RELATIVE;

      	Properties props = I18N.getProperties();

	JavacInfo.init(props);

	jdkCheckbox = new UserCheckbox(makeLabelName("jdkcompiler"), cbg);
	jdkCheckbox.setState(JavacInfo.isSelected(props, "jdkcompiler"));
	gbl.setConstraints(jdkCheckbox, c);
	add(jdkCheckbox);

	// An empty label used as vertical spacing between the two choices.
	Label vpad = new Label("");
	gbl.setConstraints(vpad, c);
	add(vpad);
	
	jwsCheckbox = new UserCheckbox(makeLabelName("jwscompiler"), cbg);
	jwsCheckbox.setState(JavacInfo.isSelected(props, "jwscompiler"));
	gbl.setConstraints(jwsCheckbox, c);
	add(jwsCheckbox);
    }

    boolean apply() {
	// Assumes the properties object is an EditorProperties; otherwise the cast fails.
	EditorProperties props = (EditorProperties) I18N.getProperties();
	
	Checkbox current = cbg.getCurrent();
	// Both flags are cleared first so only one ends up set; with no current checkbox, the else
	// branch picks the JWS compiler.
	JavacInfo.setSelected(props, "jdkcompiler", false);
	JavacInfo.setSelected(props, "jwscompiler", false);
	if (current == jdkCheckbox) {
	    JavacInfo.setSelected(props, "jdkcompiler", true);
	} else {
	    JavacInfo.setSelected(props, "jwscompiler", true);
	}

	return true;
    }

    void reset() {
	EditorProperties props = (EditorProperties) I18N.getProperties();

	jdkCheckbox.setState(JavacInfo.isSelected(props, "jdkcompiler"));
	jwsCheckbox.setState(JavacInfo.isSelected(props, "jwscompiler"));
    }

    /**
     * Enables or disables the alternate-compiler label, text field and browse button together.
     */
    void
    setAltState(boolean state) {
	altLabel.setEnabled(state);
	altTextField.setEnabled(state);
	browseButton.setEnabled(state);
    }

    void
    setAltName(String name) {
	altTextField.setText(name);
    }

    private String
    makeLabelName(String s) {
	// Example: "jdkcompiler" becomes "propswin.jdkcompiler".
	return new StringBuffer("propswin.").append(s).toString();
    }
}
