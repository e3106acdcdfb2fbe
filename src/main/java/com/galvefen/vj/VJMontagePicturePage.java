/*
 * Builds a customizer page for a montage bean that lets the user preview a picture and copy it to
 * the clipboard, where the picture is either one of the built-in names listed or a ".teq" file
 * chosen from disk. initPage must run first: it binds the page to the VJMontage component and its
 * enclosed BeanMontage, lays out the controls, and creates a new shared preview after destroying
 * any earlier one. action then routes events by their text to copying, browsing or loading a
 * built-in picture. Each successful load enables the copy button and changes the explanatory text.
 */
package com.galvefen.vj;

import com.galvefen.bean.BeanMontage;
import com.galvefen.embedded.Draw;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.globals.VJGlobals;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ResourceBundle;

/**
 * This class implements the pictures page of the customizer.
 * It is used to preview pictures and copy them to the clipboard.
 */

public class VJMontagePicturePage extends VJCustomizerPage 
{

  /**
   * Filled by the static initializer, which runs before any instance field initializer, so the
   * message lookups below already see it; if loading fails it stays null.
   */
  private static ResourceBundle res = null;
  
  BeanMontage target;
  VJMontage vjTarget;
    
  TextField currentPicture;

  /**
   * Static, so it is shared by every instance of this page, which is why initPage destroys the old
   * preview before making a new one.
   */
  static SamplePicture samplePicture;
  
  Button copy;
  /**
   * These names serve both as the list items and as the resource names loaded under "pictures/".
   */
  String[] builtInPictures={"Cars.teq","Faces.teq","Mexico.teq","USA.teq","Australia.teq","France.teq"};
  /**
   * These labels are also the commands that action compares the event text against.
   */
  String sbrowse    = VJMessageCatalog.getMessage(res, "pictures.browse"); 
  String scopy      = VJMessageCatalog.getMessage(res, "pictures.copy"); 
  TextArea msgArea;

  String[] explain1={VJMessageCatalog.getMessage(res, "pictures.explain11"),VJMessageCatalog.getMessage(res, "pictures.explain12"),VJMessageCatalog.getMessage(res, "pictures.explain13"),VJMessageCatalog.getMessage(res, "pictures.explain14")};
  String[] explain2={VJMessageCatalog.getMessage(res, "pictures.explain21"),VJMessageCatalog.getMessage(res, "pictures.explain22"),VJMessageCatalog.getMessage(res, "pictures.explain23"),VJMessageCatalog.getMessage(res, "pictures.explain24")};
  String[] explain3={VJMessageCatalog.getMessage(res, "pictures.explain31"),VJMessageCatalog.getMessage(res, "pictures.explain32"),VJMessageCatalog.getMessage(res, "pictures.explain33"),VJMessageCatalog.getMessage(res, "pictures.explain34")};

  
  /**
   * Holds the folder of the last successful browse so the next dialog opens there; it is null
   * until then.
   */
  String directory;
  

  static 
  {
    try
    {
      res = ResourceBundle.getBundle("com.galvefen.vj.VJMontageDesignTimeMsgs");
    }
    catch(Exception e)
    {
      System.out.println(e.toString());
    }    
  }  

  /**
   * The first line replaces the old text and later lines are appended with newlines between them
   * and none at the end, so {"a","b"} shows "a\nb". An empty array throws at message[0].
   */
  void setMessage(String[]message)
  {      
    msgArea.setText(message[0]+"\n");  
    for(int i=1;i<message.length;i++)
    {
      msgArea.appendText(message[i]);
      if(i<message.length-1)
      msgArea.appendText("\n");
    }      
  }

  /**
   * The page layout must be a GridBagLayout and c must already be laid out. getConstraints returns
   * a copy, so the edited constraints must be set back.
   */
  void setInsets(Component c, Insets i)
  {
    GridBagLayout gridbag = (GridBagLayout)this.getLayout();
    GridBagConstraints con = gridbag.getConstraints(c);
    con.insets = i;
    gridbag.setConstraints(c,con);
  }
  

  public void initPage(Object o) 
  {
    if(samplePicture!=null)
    samplePicture.destroy();
    
    vjTarget=(VJMontage)o; 
    target=(BeanMontage)(vjTarget).getEnclosedBean();  
    
    // Points the static Draw.vjComp at the component being customized.
    Draw.vjComp=vjTarget;
    makeLayout(new Label(" "), 0, 0, 1, 4, 0, 0, GridBagConstraints.NONE, GridBagConstraints.CENTER);
    makeLayout(new Label(" "), 5, 0, 1, 4, 0, 0, GridBagConstraints.NONE, GridBagConstraints.CENTER);


    Label l1=new Label(VJMessageCatalog.getMessage(res, "pictures.picture"));
    l1.setAlignment(Label.CENTER);    

    makeLayout(l1, 1, 0, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.CENTER);
    currentPicture=new TextField(15);
    makeLayout(currentPicture, 2, 0, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.CENTER);
    makeLayout(new Button(sbrowse), 3, 0, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.CENTER);

    copy=new Button(scopy);
    // Stays disabled until a picture has loaded.
    copy.disable();
    makeLayout(copy, 1, 1, 3, 1, 0, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

    List l=new List();

    for(int i=0; i<builtInPictures.length;i++)
      l.addItem(builtInPictures[i]);     

    makeLayout(l, 1, 2, 3, 1, 0, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTH);

    msgArea=new TextArea("",4,30, TextArea.SCROLLBARS_NONE);
    msgArea.setEditable(false);
    msgArea.setBackground(Color.lightGray);
    msgArea.setForeground(Color.black);

    setMessage(explain1);

    makeLayout(msgArea,  1, 3, 3, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.CENTER);    
    setInsets(msgArea, new Insets(5,5,5,5));
    samplePicture=new SamplePicture();
    ScrollPane scroll=new ScrollPane();
    scroll.setSize(new Dimension(280,210));
    scroll.add(samplePicture);       
    makeLayout(scroll,  4, 0, 1, 4, 0, 0, GridBagConstraints.NONE, GridBagConstraints.CENTER);    
    setInsets(scroll, new Insets(5,5,5,5));    
  }

  
  public boolean action(Event e, Object arg)
  {
    // Buttons and list items are told apart only by this text.
    String command = e.arg.toString();

    if(command.equals(scopy))
    {
      samplePicture.copyToClipboard();
      setMessage(explain3);      
      return true;
    }

    if(command.equals(sbrowse))
    {
      getPicture();
      return true;
    }
    
    for(int i=0; i<builtInPictures.length;i++)
    if(command.equals(builtInPictures[i]))
    {
      getBuiltInPicture(command);
      return true;
    }
    
    return false;
  }


  void getPicture() 
  {
    Frame f=new Frame();
    FileDialog dialog=new FileDialog(f, VJMessageCatalog.getMessage(res, "pictures.getpicture")); 
    if(directory!=null)dialog.setDirectory(directory);
    // The dialog is modal, so the code below runs after it closes; getFile is null when the user
    // cancels.
    dialog.show();  

      try
      {
        if(dialog.getFile()==null)
        return;
      
        // The check is case-sensitive, so only names ending in exactly ".teq" pass.
        if(!(dialog.getFile().endsWith(".teq")))
        {
          new Message(f).say(dialog.getFile()+" "+VJMessageCatalog.getMessage(res, "pictures.isnot"));
          return;
        }
      
        FileInputStream ins=null;
        ins= new FileInputStream(dialog.getDirectory()+dialog.getFile());
        samplePicture.setPicture(ins, dialog.getDirectory());
        // The directory, name field and copy button change only if setPicture returned without an
        // exception, so a failed load leaves the earlier state.
        directory=dialog.getDirectory();
        currentPicture.setText(dialog.getFile());     
        copy.enable();
        setMessage(explain2);      

      }
      catch (Exception e) 
      {
        System.out.println("VJMontagePicturePage: "+e.toString());
      }

  }

  void getBuiltInPicture(String s)   
  {
      try
      {
        InputStream ins=null;
	VJComponent vjcomp = vjTarget;
        // The resource is found through the component. Any exception, such as a failed open, is
        // printed and leaves the page as it was.
        ins= VJGlobals.getResource(vjcomp, "pictures/"+s).openStream();
        samplePicture.setPicture(ins, "");
        currentPicture.setText(s);     
        copy.enable();
        setMessage(explain2);      
      }
      catch (Exception e) 
      {
        System.out.println("VJMontagePicturePage: "+e.toString());
      }
  }

}
