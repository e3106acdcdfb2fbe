/*
 * Shows a label and a button that lets the user pick an animation image, and keeps that choice
 * along with its frame count, image tag and file name. Pressing the button opens a modal
 * JSImageDialog loaded with the current values. When the dialog reports a property change, the
 * editor copies the tag and file name back from the dialog. It then forwards the event to its own
 * listeners with itself as the source, and only then takes the new image and frame count from the
 * event.
 */
package COM.elrorio.util.customizer.editor;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Vector;

public class JSAnimationEditor extends Panel implements ActionListener, PropertyChangeListener {
  Label label;
  Button btnSelectAnimation;
  JSImageDialog dialog;
  Image image;
  URL url;
  int numberOfFrames;
  String imageTag;
  String fileName;
  Vector listeners;
  Color currentColor;
  Frame frame;

  public JSAnimationEditor(){
    super();
    // With a null layout the children keep the absolute bounds set below; the button ends at x=335
    // and y=35, inside the fixed 340x45 preferred size.
    setLayout(null);

    label=new Label();
    label.setBounds(5, 10, 225, 25);

    btnSelectAnimation=new Button();
    btnSelectAnimation.addActionListener(this);
    btnSelectAnimation.setBounds(235, 10, 100, 25);

    // Hidden frame that serves only as the owner of the modal dialog.
    frame=new Frame();

    add(label);
    add(btnSelectAnimation);

    setBackground(Color.lightGray);
    setVisible(true);

  }
  public void setLabel(String label){
    this.label.setText(label);
  }
  public void setButtonLabel(String label){
    btnSelectAnimation.setLabel(label);
  }
  public void setNumberOfFrames(int i){
    numberOfFrames=i;
  }
  public int getNumberOfFrames(){
    return numberOfFrames;
  }
  public void setImage(Image i){
    image=i;
  }
  public Image getImage(){
    return image;
  }
  public void setImageTag(String imageTag){
    this.imageTag=imageTag;
  }
  public String getImageTag(){
    return imageTag;
  }
  public void setFileName(String fileName){
      this.fileName=fileName;
  }
  public String getFileName(){
      return fileName;
  }
  public void actionPerformed(ActionEvent e){
      if(e.getSource()==btnSelectAnimation){
        // A new dialog is built on each click; the field is cleared again in propertyChange.
        dialog=new JSImageDialog(frame, true);
        dialog.addPropertyChangeListener(this);

        dialog.setNumberOfFrames(numberOfFrames);
        dialog.setImage(image);
        dialog.setImageTag(getImageTag());
        dialog.setFileName(getFileName());
        dialog.show();

      }
  }
  /**
   * Minimum equals preferred, so layouts never shrink the panel below 340x45.
   */
  public Dimension getMinimumSize(){return getPreferredSize();}
  public Dimension getPreferredSize(){
     return new Dimension(340, 45);
  }
  public void addPropertyChangeListener(PropertyChangeListener l){
      if(listeners==null){
          listeners=new Vector();
      }
      listeners.addElement(l);
  }
  public void removePropertyChangeListener(PropertyChangeListener l){
      if(listeners!=null){
          listeners.removeElement(l);
      }
  }
  protected void processPropertyChangeEvent(PropertyChangeEvent pce){
    notifyPropertyChangeListeners(pce);
  }
  public void notifyPropertyChangeListeners(PropertyChangeEvent pce){
      if(listeners!=null){
          Vector l=null;
          synchronized(this){
              // Dispatch iterates over a copy, so a listener that adds or removes listeners during
              // notification does not disturb the loop.
              l=(Vector)listeners.clone();
          }
          if(l!=null){
              for(int i=0; i<l.size(); i++)
                  ((PropertyChangeListener)l.elementAt(i)).propertyChange(pce);
          }
      }
  }
  public void propertyChange(PropertyChangeEvent e){
    setImageTag(dialog.getImageTag());
    setFileName(dialog.getFileName());
    // The event is relayed before image and numberOfFrames are updated, so getImage and
    // getNumberOfFrames still return the previous values during notification.
    processPropertyChangeEvent(new PropertyChangeEvent(this, "", e.getOldValue(), e.getNewValue()));
    // The dialog's new value must be an Object[] holding an Image at index 0 and an Integer frame
    // count at index 1; any other shape throws ClassCastException.
    Object[] array=(Object[])e.getNewValue();
    image=(Image)array[0];
    numberOfFrames=((Integer)array[1]).intValue();
    dialog=null;
  }
}
