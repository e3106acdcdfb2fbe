/*
 * A modal dialog that lists the extra encodings named in the localized "encodinglist" message and
 * adds the chosen one to an encoding menu. Each list entry is the localized label of a codeset
 * property key, and encodingList maps that label back to its key. On OK, the label is inserted at
 * the top of the menu as a checkbox item named after the key plus "?", unless the menu already has
 * it. The same string is then posted to the parent frame as an action event.
 */
package sun.jws.env;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Event;
import java.awt.List;
import java.awt.MenuItem;
import java.awt.Panel;
import java.util.Hashtable;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserCheckboxMenuItem;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserMenu;
import sun.jws.awt.UserTextButton;

class ExtendedListDialog extends UserDialog
    {
      private UserMenu 	encodingMenu;
      private Button okButton;
      private Button resetButton;
      private Button cancelButton;
      private java.awt.List displayList;
      private Hashtable encodingList;
      private BasicFrame frame;

      String codesetLabel; 
      String codesetKey;     
      final static String propName = "extencodinglistdialog";
    
      public ExtendedListDialog(BasicFrame parent, UserMenu encodingMenu) {

	super(parent, propName);
    	frame = parent;

    	setLayout(new BorderLayout());
    	encodingList = new Hashtable(30);
    	this.encodingMenu = encodingMenu;
    	displayList = new java.awt.List(6, false);
    	String extended_list = I18N.getMessage("encodinglist");

    	// The message is a series of keys, each ended by '|'; for example "codeset.A|codeset.B|"
    	// yields codeset.A and codeset.B, and any text after the last bar is not read.
    	while(true) { 
      	    int barIndex = extended_list.indexOf("|");
      	    String codesetprop;
      	    if( barIndex < 0)
	    	break;
 	    codesetprop = extended_list.substring(0, barIndex);
      	    String code = codesetprop.substring("codeset.".length());
      	    // The label is both shown and used as the hash key, so when two keys share a label
      	    // only the later key is kept.
      	    displayList.add(I18N.getMessage(codesetprop));
      	    encodingList.put(I18N.getMessage(codesetprop), codesetprop);
      	    String remainder = extended_list.substring(barIndex+1 );
      	    extended_list = remainder;
    	}
    	add(displayList, BorderLayout.NORTH);

    	Panel buttons = new Panel();
    	buttons.add(okButton = new UserTextButton("jws.ok"));
    	buttons.add(resetButton = new UserTextButton("jws.reset"));
    	buttons.add(cancelButton = new UserTextButton("jws.cancel"));
    	add(buttons, BorderLayout.SOUTH);
    	setModal(true);
      
      }

   
      /**
       * Finds the label of the first checked checkbox item in the menu and returns its position in
       * the list. With no match it returns 0 and records that label, which is empty if nothing is
       * checked, together with its key, which is null when the label is not in the list.
       */
      int getCurrentIndex() {
    
      	String currentEncodingLabel = new String();
      	for (int i = 0; i < encodingMenu.getItemCount(); i++) {
      	    MenuItem mitem = encodingMenu.getItem(i);
      	    if (mitem instanceof CheckboxMenuItem) {
	    	CheckboxMenuItem cb = (CheckboxMenuItem) mitem;
	    	if ( cb.getState() ) {
              	    currentEncodingLabel =  cb.getLabel();
              	    break;
        	}
      	    }
    	}

     	/* Determine currently selected encoding*/
     	for (int i = 0; i < displayList.getItemCount(); i++) {
      	    String displayStr = displayList.getItem(i);
	    if(displayStr.compareTo(currentEncodingLabel) == 0)   {
	    	return i;
      	    }
    	}

    	codesetLabel = currentEncodingLabel;
    	codesetKey = (String) encodingList.get(codesetLabel);
    	return 0;
      } 


      void resetSelection() {
    	/* Select Id of the current codesetId*/
    	int selection = getCurrentIndex();
    	displayList.select(selection);
    	displayList.makeVisible(selection);
      }


      void handleOKSelection() {
    	codesetLabel = displayList.getSelectedItem();
    	codesetKey = (String) encodingList.get(codesetLabel);
    	boolean insertFlag = true;	/* Default is to insert the new
	    			   encoding entry at the beginning*/

    	for (int i = 0; i < encodingMenu.getItemCount(); i++) {
      	    MenuItem mitem = encodingMenu.getItem(i);
	    if (mitem instanceof CheckboxMenuItem) {
	    	CheckboxMenuItem cb = (CheckboxMenuItem) mitem;
    	    	if( cb.getLabel().compareTo(codesetLabel) == 0) {
	    	    insertFlag = false;
	    	    break;
    		}
      	    }
    	}

    	// A new item goes to index 0 with a separator at index 1, so each inserted entry is
    	// followed by its own separator above the earlier items.
    	if(insertFlag) {
      	    String name = codesetKey.concat("?");
      	    String label = codesetLabel;
      	    UserCheckboxMenuItem newEnc = new UserCheckboxMenuItem(name, label);
      	    encodingMenu.insert(newEnc, 0);
      	    encodingMenu.insertSeparator(1);	/*Insert separator between extended list menu items and main list*/
	}
     
      }


      public void show() {
    	// Selects and scrolls to the encoding currently checked in the menu before showing.
    	int selection = getCurrentIndex();
    	displayList.select(selection);
    	displayList.makeVisible(selection);
    	super.show();
      }


      public boolean action(Event evt, Object obj) {

    	if (evt.target instanceof Button) {
      	    String cmd = (String)evt.arg;

      	    // The buttons are told apart by the end of their command string.
      	    if (cmd.endsWith("ok")) {
	    	handleOKSelection();
	    	hide();
		// handleOKSelection must run first because it sets codesetKey; the posted string matches
		// the name given to the inserted menu item.
		String triggerCode = codesetKey.concat("?");
		frame.postEvent(new Event(this, Event.ACTION_EVENT, (Object)triggerCode));
	    	return true;
      	    } 
	    else if (cmd.endsWith("reset")) {
  	    	resetSelection();
	    	return true;
      	    } 
            else if (cmd.endsWith("cancel")) {
	    	hide();
	    	return true;
	    }
    	} 	

    	return super.action(evt, obj);
      }



      public boolean handleEvent(Event evt) {
    	// Closing the window only hides it, so the same dialog can be shown again.
    	if (evt.id == Event.WINDOW_DESTROY) {
	    hide();
	    return true;
      	}
	return super.handleEvent(evt);
      }

    }
