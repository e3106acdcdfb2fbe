/*
 * Modal dialog that asks for a print command, stores it as the jws.printcommand property and has
 * the RegistrationDialog print faxreg.txt from the product's config directory with it. The
 * constructor builds the form and prefills the field, and action handles the two buttons.
 */
package sun.jws;

import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.io.IOException;

import java.awt.GridLayout;
import sun.jpro.i18n.I18N;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.base.Globals;
import sun.jws.util.Platform;

class PrintDialog extends Dialog{
    RegistrationDialog reg;
    TextField printcmd;

    PrintDialog(Frame parent, RegistrationDialog reg) {
	super(parent,
	      Globals.getProductName()+": Print",
	      true /* modal */);
	this.reg=reg;

	setLayout(new GridLayout(0, 1));

	Panel panel;

	panel=new Panel();
	panel.setLayout(new FlowLayout());
	panel.add(new UserLabel("registrationdialog.printdialog.printcmd"));
	panel.add(printcmd=new UserTextField(30));
	add(panel);

	panel=new Panel();
	panel.setLayout(new FlowLayout());
	panel.add(new UserTextButton("jws.print"));
	panel.add(new UserTextButton("jws.cancel"));
	add(panel);

	pack();

	// A stored command is used first; a missing or empty one falls back to the host platform's
	// default print command.
	String cmd=I18N.getNonLocalizedString("jws.printcommand");
	if(cmd==null || cmd.length()==0)
	    cmd=Platform.host.getPrintCmd();
	printcmd.setText(cmd);

	resize(preferredSize());
    }

    public boolean action(Event evt,Object action) {
	if(action instanceof String) {
	    String cmd=(String)action;

	    // Matched by suffix, so jws.print counts as print.
	    if (cmd.endsWith("print")) {
		String s=printcmd.getText().trim();
		// The trimmed command is stored and saved before printing, so it is kept even when
		// printing fails.
		I18N.putProperty("jws.printcommand",s);
		Globals.save();

		try {
		    String printFile=Platform.host.getConfigDirWithSeparator(Globals.getProductShortName())+"faxreg.txt";
		    reg.doPrint(s,printFile);
		    hide();
		} catch(IOException e){
	    	    // On failure the dialog stays open and the error appears in the registration
	    	    // dialog's status.
	    	    reg.showStatus(I18N.getMessage("registrationdialog.status.cantPrint", "Can't print: ")
			+I18N.getMessage(e));
		}
		return true;
	    } else if (cmd.endsWith("cancel")) {
		hide();
		return true;
	    } 
	    // Any other string action is still reported as handled.
	    return true;
	} else
	    return false;
    }
}
