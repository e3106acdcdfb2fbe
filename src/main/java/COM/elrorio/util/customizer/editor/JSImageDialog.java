/*
 * Runs a dialog with a file field, a browse button and a frame count. On OK it checks the inputs,
 * loads the named file as an image and waits for the load to finish. Only if every step succeeds
 * does it store the image, frame count, path and bare file name, close the dialog and fire "image"
 * with the old and new {Image, Integer} arrays. Any failed check returns quietly and leaves the
 * dialog open with nothing changed. The setters fill the fields beforehand without loading or
 * firing.
 */
package COM.elrorio.util.customizer.editor;

import java.awt.Button;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Dialog;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

/**
 * Picks the image file of an animation (all frames side by side) and its
 * number of frames. On OK the listeners get the old and the new
 * {Image, Integer frames} pair; Cancel just closes.
 */
public class JSImageDialog extends Dialog implements ActionListener {
  TextField txtFileName, txtFrames;
  Button btnBrowse, btnOk, btnCancel;
  Image image;
  int numberOfFrames;
  String imageTag;
  String fileName;
  PropertyChangeSupport support = new PropertyChangeSupport(this);

  public JSImageDialog(Frame frame, boolean modal){
    super(frame, modal);
    setLayout(null);

    Label lblFile=new Label("File");
    lblFile.setBounds(10, 35, 60, 25);
    txtFileName=new TextField();
    txtFileName.setBounds(75, 35, 200, 25);
    btnBrowse=new Button("...");
    btnBrowse.setBounds(280, 35, 30, 25);
    Label lblFrames=new Label("Frames");
    lblFrames.setBounds(10, 65, 60, 25);
    txtFrames=new TextField();
    txtFrames.setBounds(75, 65, 60, 25);
    btnOk=new Button("OK");
    btnOk.setBounds(150, 100, 75, 25);
    btnCancel=new Button("Cancel");
    btnCancel.setBounds(235, 100, 75, 25);
    btnBrowse.addActionListener(this);
    btnOk.addActionListener(this);
    btnCancel.addActionListener(this);

    add(lblFile);
    add(txtFileName);
    add(btnBrowse);
    add(lblFrames);
    add(txtFrames);
    add(btnOk);
    add(btnCancel);
    setSize(325, 140);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    });
  }
  public void setNumberOfFrames(int i){
    numberOfFrames=i;
    txtFrames.setText(String.valueOf(i));
  }
  public void setImage(Image i){
    image=i;
  }
  public void setImageTag(String imageTag){
    this.imageTag=imageTag;
  }
  public String getImageTag(){
    return imageTag;
  }
  public void setFileName(String fileName){
    this.fileName=fileName;
    txtFileName.setText(fileName==null ? "" : fileName);
  }
  public String getFileName(){
    return fileName;
  }
  public void actionPerformed(ActionEvent e){
    if(e.getSource()==btnBrowse){
      // The cast relies on the owner being a Frame, which the constructor requires.
      FileDialog fd=new FileDialog((Frame)getParent());
      // The file dialog blocks until it closes. getFile is null on cancel, and then the field
      // keeps its text.
      fd.show();
      if(fd.getFile()!=null)
        txtFileName.setText(new File(fd.getDirectory(), fd.getFile()).getPath());
    }
    else if(e.getSource()==btnOk){
      int frames;
      try{
        // Text such as "abc", or an empty field, stops here with nothing changed.
        frames=Integer.parseInt(txtFrames.getText().trim());
      }catch(NumberFormatException ex){
        return;
      }
      File file=new File(txtFileName.getText().trim());
      // A frame count of zero or less, or a path that is not an existing file, also returns with
      // nothing changed.
      if(frames<1 || !file.isFile()) return;
      Image img=Toolkit.getDefaultToolkit().getImage(file.getPath());
      MediaTracker tracker=new MediaTracker(this);
      tracker.addImage(img, 0);
      try{
        // Blocks until the image loads or fails. An interrupt is ignored, and the error check
        // below still runs.
        tracker.waitForAll();
      }catch(InterruptedException ex){}
      if(tracker.isErrorAny()) return;
      // Arrays are compared by identity, so the old and new arrays always differ and the event
      // fires even when the same image is chosen again.
      Object old[]={image, new Integer(numberOfFrames)};
      image=img;
      numberOfFrames=frames;
      fileName=file.getPath();
      // imageTag gets only the name, for example "walk.gif" for /tmp/walk.gif, while fileName
      // keeps the whole path.
      imageTag=file.getName();
      // The dialog is disposed before the event fires, so listeners run after it has closed.
      dispose();
      support.firePropertyChange("image", old, new Object[]{image, new Integer(numberOfFrames)});
    }
    else if(e.getSource()==btnCancel){
      dispose();
    }
  }
  public void addPropertyChangeListener(PropertyChangeListener l){
    support.addPropertyChangeListener(l);
  }
  public void removePropertyChangeListener(PropertyChangeListener l){
    support.removePropertyChangeListener(l);
  }
}
