/*
 * Provides the form used by NewBeanDialog: a bean name field plus BeanInfo and Customizer
 * checkboxes. The dialog reads the values through the getters, calls checkValues before creating
 * files and calls reset after a cancel.
 */
package sun.jws.project;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.AWTFileName;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextField;
import sun.jws.util.FileName;
import sun.jws.util.IllegalFilenameException;

public class NewBeanPanel extends Panel
{
    UserTextField beanName;
    UserCheckbox beaninfoCheckbox;
    UserCheckbox customizerCheckbox;
    Frame frame;

    public NewBeanPanel(Frame frame)
    {
        this.frame = frame;
	setLayout(new ColumnLayout(0));
	Panel p = new Panel();
	p.setLayout(new FlowLayout(FlowLayout.LEFT));
	p.add(new UserLabel("jws.newjavabean.newbeanlabel"));
	p.add(beanName = 
    	    new UserTextField("jws.file.filetextfield"));
	add(p);
	beaninfoCheckbox = new UserCheckbox("jws.newjavabean.beaninfo");
	add(beaninfoCheckbox);
	customizerCheckbox = new UserCheckbox("jws.newjavabean.customizer");
	// The customizer option starts unchecked.
	customizerCheckbox.setState(false);
	add(customizerCheckbox);
    }

    /**
     * A blank or whitespace-only name returns null. Any other name is returned untrimmed.
     */
    public String getName() {
	if (beanName.getText().trim().equals("")) 
	    return null;
	else
	    return beanName.getText();
    }
    public void setName(String text) {
	beanName.setText(text);
    }

    public boolean getBeanInfo() {
	return beaninfoCheckbox.getState();
    }

    public boolean getCustomizer() {
	return customizerCheckbox.getState();
    }

    public void setBeanInfo(boolean state) {
	beaninfoCheckbox.setState(state);
    }

    public void setCustomizer(boolean state) {
	customizerCheckbox.setState(state);
    }

    public UserTextField getNameTextField() {
	return beanName;
    }

    public void reset() {
	beanName.setText("");
	beaninfoCheckbox.setState(false);
	customizerCheckbox.setState(false);
    }

    /**
     * Returns false after showing an error dialog when the name is not a legal file name or is
     * empty, and true otherwise.
     */
    public boolean checkValues() {
	String bean;
	try {
	    bean = AWTFileName.getFromTextField(beanName);
	} catch (IllegalFilenameException e) {
	    ErrorDialog.show(frame, I18N.getMessage(e));
	    return false;
	}
	if (bean.length() == 0) {
	    ErrorDialog.show(frame, I18N.getMsg("jws.newjavabean.nobeanname"));
	    return false;
	}
	// "Foo" becomes "Foo.java" in the local copy, which is passed only to setName. The caller gets
	// only the pass or fail result.
	if (!FileName.endsWith(bean, ".java")) {
	    bean += ".java";
	    beanName.setName(bean);
	}
	return true;
    }

    /**
     * Checkbox events are consumed here, so they stop at this panel.
     */
    public boolean action(Event evt, Object arg) {
	if (evt.target instanceof UserCheckbox)
	    return true;

	return false;
    }
}
