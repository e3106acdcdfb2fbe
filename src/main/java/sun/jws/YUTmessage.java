/*
 * The constructor fills a read-only text area from the message file under the JWS home and shows
 * the dialog centered on its parent. handleEvent then records the button choice, saves the global
 * properties, hides the dialog and opens the registration dialog.
 */
package sun.jws;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserFrame;
import sun.jws.awt.UserTextArea;
import sun.jws.base.DocumentController;
import sun.jws.base.Globals;
import sun.jws.base.Session;

/**
 * Shows the usage tracking message read from lib/YUTmessage.txt and
 * stores the user's accept or decline choice as "true" or "false" in the
 * property whose name is passed as argument.
 */
public
class YUTmessage extends UserDialog {
    UserTextArea t;
    String L;
    DocumentController controller;
    UserFrame parentsFrame;

    private static void error(String str) {
	System.err.println("error: " + str);
    }

    public YUTmessage(DocumentController c, UserFrame f,String arg) {
	super(f);
	setTitle("about Usage Tracking");
	controller=c;
	parentsFrame=f;
	int pos=0;
	L=new String(arg);
	
	String agreement_file;
	String sep=File.separator;
        
        agreement_file = Globals.getJWSHome() + sep + "lib" + sep +"YUTmessage.txt";
	File agreement=new File(agreement_file);
	
	add("North",t=new UserTextArea("jws.YUTmessage.TArea"));
        t.setForeground(Color.blue);
	t.setEditable(false);
	t.setFont(new Font("Sansserif", Font.PLAIN, 14));

	try {

	    RandomAccessFile inport=new RandomAccessFile(agreement,"r");
	    for( String curLine = inport.readLine();
		 curLine != null; curLine = inport.readLine()) {
		
		// Each line is inserted at pos and a newline is then inserted at the same spot, so the
		// newline lands before the line. Lines abc and de give \nabc\nde, with pos at 4 and then
		// 7.
		t.insertText(curLine,pos);
		t.insertText("\n",pos++);
		pos+=curLine.length();
	    }
	}catch (IOException e){
	    // A missing or unreadable message file ends the whole program with status 1.
	    e.printStackTrace();
	    error(I18N.getMessage(e));
	    Session.exit(1);
	}



	Panel p = new Panel();
	p.add(new Button(I18N.getMessage("jws.license.button.accept","Accept")));
	p.add(new Button(I18N.getMessage("jws.license.button.decline","Decline")));

	pack();
	add("South", p);
	pack();
	show();
    }
    
    public synchronized void show() {
	// Centers the dialog over its parent's bounds before showing it.
	Rectangle bounds = getParent().bounds();
        Rectangle abounds = bounds();
        move(bounds.x + (bounds.width-abounds.width)/2,
             bounds.y + (bounds.height-abounds.height)/2);
	super.show();
    }
    
    public synchronized void wakeUp() {
        // Wakes one thread waiting on this dialog's monitor.
        notify();
    }
    
    public boolean handleEvent(Event e) {
	
	if (e.id == Event.ACTION_EVENT) {
		// Buttons are recognized by their localized labels, so these keys and defaults must match
		// the ones used to create them.
		if (I18N.getMessage("jws.license.button.accept",
		    		    "Accept").equals(e.arg)) {
		    I18N.putProperty(L,"true");
		    
		} else if (I18N.getMessage("jws.license.button.decline",
			                   "Decline").equals(e.arg)) {
		    I18N.putProperty(L,"false");
		} else {
		    return super.handleEvent(e);
		}
	        // Only reached for Accept or Decline; other actions returned above.
	        Globals.save();
	        hide();
		RegistrationDialog.show(parentsFrame,null);
		return super.handleEvent(e);
	    }
	return super.handleEvent(e);
    }
}
