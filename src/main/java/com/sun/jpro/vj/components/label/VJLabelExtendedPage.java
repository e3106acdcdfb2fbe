/*
 * Edits a label's text through one text field. initPage reads the label's current text into the
 * field, commitPage writes the field back to the label, and setCaption re-reads the label when its
 * text changes elsewhere. initPage must run first, because the other two use the label it stores.
 */
package com.sun.jpro.vj.components.label;

import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Container;
import java.awt.Label;
import java.awt.TextField;

class VJLabelExtendedPage extends VJCustomizerPage {
    VJCustomizerPage panel=new VJCustomizerPage();
	TextField caption = new TextField(25);
	VJLabel        vjlblObj;
	Label        lblObj;
	
    public VJLabelExtendedPage() {
	initInstance();
    }
    private void initInstance() {
        ((Container) this).add(new Label(VJMessageCatalog.getMessage("VJLabel.labelText"),Label.RIGHT));
        ((Container) this).add(caption);
    }
    public void initPage(Object Obj) {
        vjlblObj = (VJLabel)Obj;
        lblObj = ((Label)((VJComponent)vjlblObj).getUIComponent());
        caption.setText( lblObj.getText());
    }
    public void commitPage() 
{

	lblObj.setText(caption.getText());
    }
public void setCaption()
{
	try
	{
      // If initPage has not run yet, lblObj is null; the exception is printed and the field is
      // left unchanged.
      caption.setText( lblObj.getText() );
      }
      catch (Exception e)
	{
		e.printStackTrace();
	}
    }
}
