/*
 * Lets the user compose and send a mail message from a page. The constructor lays out From, To, Cc
 * and Subject fields above a message area, with a Send button below. init fills From with the
 * stored user address and To with the applet's "to" parameter. When Send is pressed, validation
 * runs first and saves a non-empty From address back to the stored properties. The message is then
 * sent over SMTP with header lines written ahead of the body. Results and validation problems
 * appear in dialogs over the frame obtained in init.
 */
package sun.hotjava.applets;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.IOException;
import java.io.PrintStream;

import sun.jpro.i18n.I18N;
import sun.jws.awt.MessageDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextArea;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.base.Globals;
import sun.jws.html.SuperApplet;
import sun.net.smtp.SmtpClient;

public class MailDocumentApplet extends SuperApplet {
    private TextField   fromTF;
    private TextField   toTF;
    private TextField   ccTF;
    private TextField   subjectTF;
    private TextArea    msgTA;
    private Button      sendButton;
    private Frame       frame;

    public MailDocumentApplet() 
    {
        Panel hp = new Panel();
        GridBagLayout gridbag = new GridBagLayout();
        // tl places labels in column 0, right-aligned and given no spare width. tf places each
        // field just after its label, takes all spare width, fills horizontally, and leaves 3
        // pixels below and 16 to the right.
        GridBagConstraints tl = new GridBagConstraints();
        GridBagConstraints tf = new GridBagConstraints();
        Panel sp = new Panel();

        Label fromLabel = new UserLabel("html.mailto.From-co-");
        Label toLabel = new UserLabel("html.mailto.To-co-");
        Label ccLabel = new UserLabel("html.mailto.Cc-co-");
        Label subjectLabel = new UserLabel("html.mailto.Subject-co-");
        fromTF    = new UserTextField();
        toTF      = new UserTextField();
        ccTF      = new UserTextField();
        subjectTF = new UserTextField();
        msgTA     = new UserTextArea();
        sendButton = new UserTextButton("jws.send");

        this.setLayout(new BorderLayout());

        hp.setLayout(gridbag);

        tl.weightx = 0.0;
        tl.gridx = 0;
        tl.gridy = 0;
        tl.anchor = GridBagConstraints.EAST;
        tf.weightx = 1.0;
        tf.gridx = GridBagConstraints.RELATIVE;
        tf.gridy = 0;
        tf.fill = GridBagConstraints.HORIZONTAL;
        tf.insets = new Insets(0, 0, 3, 16);

        gridbag.setConstraints(fromLabel, tl);
        hp.add(fromLabel);
        gridbag.setConstraints(fromTF, tf);
        hp.add(fromTF);
        // Both constraint objects move down a row together, so the four label and field pairs fill
        // rows 0 to 3.
        tl.gridy++;
        tf.gridy++;
        gridbag.setConstraints(toLabel, tl);
        hp.add(toLabel);
        gridbag.setConstraints(toTF, tf);
        hp.add(toTF);
        tl.gridy++;
        tf.gridy++;
        gridbag.setConstraints(ccLabel, tl);
        hp.add(ccLabel);
        gridbag.setConstraints(ccTF, tf);
        hp.add(ccTF);
        tl.gridy++;
        tf.gridy++;
        gridbag.setConstraints(subjectLabel, tl);
        hp.add(subjectLabel);
        gridbag.setConstraints(subjectTF, tf);
        hp.add(subjectTF);
        // Only tl advances here, which puts an empty label in column 0 of row 4, a fifth row under
        // Subject.
        tl.gridy++;
        Label dummy = new Label();
        gridbag.setConstraints(dummy, tl);
        hp.add(dummy);

        this.add("North", hp);
        this.add("Center", msgTA);
        sp.add(sendButton);
        this.add("South", sp);
    }

    public void init() 
    {
        super.init();
        // The frame is stored here because showMsg passes it to each dialog, so dialogs depend on
        // init having run.
        frame = getSuperAppletContext().getFrame();

	String from = I18N.getMessage("user.mailaddress");
	
        fromTF.setText(from == null ? "" : from);

	String to = getParameter("to");
	
        toTF.setText(to == null ? "" : to);

        ccTF.setText("");
        showStatus("");
    }
    
    public void start()
    {
	// start and paint both route through docSizeUpdate, which ignores its Dimension and calls
	// resizeRelative(100, 95) each time.
	docSizeUpdate(getDocSize());
    }
   
    public void paint(Graphics g)
    {
	docSizeUpdate(getDocSize());
	super.paint(g);
    }

    public void docSizeUpdate(Dimension d)
    {
	resizeRelative(100, 95);
    }

    public boolean action(Event evt, Object arg) 
    {
        // Because of the short-circuit &&, validation runs only for Send button events. All other
        // events, and a failed validation, fall through to the superclass handler.
        if (evt.target == sendButton && validateUserInput()) {
	    try {
		SmtpClient sc = new SmtpClient();
		String from = fromTF.getText();
		String mailto = toTF.getText().trim();
		String cc = ccTF.getText().trim();
		String subject = subjectTF.getText().trim();
                sc.from(from);
                sc.to(mailto);
                // The Cc text goes through the same to() call as the To address, so it is added as
                // a recipient just like To.
                sc.to(cc);

		PrintStream out = sc.startMessage();
		// The header lines are written by hand, and the empty line marks the end of the headers
		// before the body. Closing the stream ends the message.
		out.println("From: " + from);
		out.println("To: " + mailto);
		out.println("Cc: " + cc);
		out.println("Subject: " + subject);
		out.println("");
		out.println(msgTA.getText());
		out.close();
	        showMsg(I18N.getMessage("html.mailto.msgsent"));
	    } catch (IOException e) {
	        showMsg(I18N.getMessage("html.mailto.msgfailed"));
	    }
            return true;
        }

        return super.action(evt, arg);
    }

    public void showMsg(String msg) 
    {
        new MessageDialog(frame,
	    I18N.getMessage("html.mailto.dialogtitle"), msg, true);
    }

    private boolean validateUserInput() 
    {
	// Every check runs instead of stopping at the first failure. For example, an empty From and an
	// empty To show two dialogs in turn, and the method then returns false.
	boolean rc = true;
	String FROM = fromTF.getText().trim();
	if (FROM.length() > 0)  {
            // The address is saved as soon as From is non-empty, even if a later check fails and
            // nothing is sent.
            I18N.putProperty("user.mailaddress", fromTF.getText().trim());
            Globals.save();
	}
        else {
	    showMsg(I18N.getMessage("html.mailto.fromfieldempty"));
	    rc = false;
	}

        if (toTF.getText().trim().length() == 0) {
            showMsg(I18N.getMessage("html.mailto.tofieldempty"));
	    rc = false;
        } else if ((subjectTF.getText().trim().length() == 0) &&
            (msgTA.getText().trim().length() == 0)) {
            showMsg(I18N.getMessage("html.mailto.subjectandmsgfieldsempty"));
	    rc = false;
        }

	return rc;
    }
}
