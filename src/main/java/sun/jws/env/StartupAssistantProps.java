/*
 * Shows a property tab where the user picks which tool opens at startup, as one radio group of
 * checkboxes. The constructor builds the group from the product name and then calls reset to
 * select the stored mode. apply maps the selected box to a mode constant, stores it as a property,
 * and updates the running startup assistant if there is one.
 */
package sun.jws.env;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;

import java.awt.GridLayout;
import sun.jpro.i18n.I18N;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserLabel;
import sun.jws.base.Globals;

/**
 * Startup Assistant property tab.
 */
class StartupAssistantProps extends PropsPanel
{
    private String name = "startupassistant";
    /**
     * Decides which boxes are built and prefixes the stored property key.
     */
    private String prod = Globals.getProductShortName();

    protected CheckboxGroup cbg;
    protected UserCheckbox saCb;	// startup assistant
    protected UserCheckbox ideCb;
    protected UserCheckbox pageEditorCb;
    protected UserCheckbox vjCb;
    protected UserCheckbox webBrowserCb;

    StartupAssistantProps(Frame owner)
    {
	super(new GridBagLayout(), owner);

	Panel radioBox = new Panel();
	add(radioBox);
	radioBox.setLayout(new GridLayout(0, 1));
	radioBox.add(new UserLabel(name + ".startupmodelabel"));
	cbg = new CheckboxGroup();
	
	radioBox.add(saCb=new UserCheckbox(name + ".startupassistantcb", cbg));

	// The IDE box exists only for "jwspro"; otherwise ideCb stays null.
	if(prod.equals("jwspro"))
	    radioBox.add(ideCb=new UserCheckbox(name + ".idecb", cbg));

	// The page editor box is built for both "js2" and "jwspro".
	if(prod.equals("js2") || prod.equals("jwspro"))
	    radioBox.add(pageEditorCb=new UserCheckbox(name + ".pageeditorcb", cbg));

	radioBox.add(vjCb=new UserCheckbox(name + ".visualjavacb", cbg));
	radioBox.add(webBrowserCb=new UserCheckbox(name + ".webbrowsercb", cbg));

	// Runs last, so every box exists before the stored mode is selected.
	reset();
    }

    boolean apply()
    {

	Checkbox current = cbg.getCurrent();
	int startupmode;

	// Boxes are compared by identity; if nothing matches, apply returns false and stores nothing.
	if(current == ideCb)
	    startupmode = StartupAssistant.STARTUPMODE_IDE;
	else if(current == pageEditorCb)
	    startupmode = StartupAssistant.STARTUPMODE_PAGEEDITOR;
	else if(current == vjCb) 
	    startupmode = StartupAssistant.STARTUPMODE_VJ;
	else if(current==webBrowserCb)
	    startupmode = StartupAssistant.STARTUPMODE_WEBBROWSER;
	else if(current==saCb)
	    startupmode = StartupAssistant.STARTUPMODE_STARTUPASSISTANT;
	else
	    return false;

	// The mode is stored as a decimal string, for example under "jwspro.startupmode".
	I18N.putProperty(prod + ".startupmode", ""+startupmode);
	if(StartupAssistant.startupAssistant!=null)
	{
	    // The checkbox is checked exactly when the chosen mode is greater than zero.
	    StartupAssistant.startupAssistant.notEveryTimeCb
		.setState(startupmode>0);
	    StartupAssistant.startupAssistant.saveStartupMode=startupmode;
	}

	return true;
    }


    void reset()
    {
	// An unset property means the assistant mode, and any unknown value falls to the default
	// branch.
	int startupmode=I18N.getInt(prod + ".startupmode", StartupAssistant.STARTUPMODE_STARTUPASSISTANT);
	switch(startupmode)
	{
	case StartupAssistant.STARTUPMODE_IDE: cbg.setSelectedCheckbox(ideCb); break;
	case StartupAssistant.STARTUPMODE_PAGEEDITOR: cbg.setSelectedCheckbox(pageEditorCb); break;
	case StartupAssistant.STARTUPMODE_VJ: cbg.setSelectedCheckbox(vjCb); break;
	case StartupAssistant.STARTUPMODE_WEBBROWSER: cbg.setSelectedCheckbox(webBrowserCb); break;
	default: cbg.setSelectedCheckbox(saCb);
	}
    }
}
