/*
 * Shows a label and a TextField. Enter and loss of focus both call textChanged, which fires a
 * "text" change from the last text reported or set to the field's current text. setText updates
 * both the field and the stored text without firing, so the next user change reports the set text
 * as its old value.
 */
package COM.elrorio.util.customizer.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Edits a text: the new text goes to the listeners when Enter is pressed
 * or the field loses the focus.
 */
public class JSStringEditor extends Panel implements ActionListener {
  Label label;
  TextField field;
  /**
   * Starts empty rather than null, so the first change has a non-null old value.
   */
  String text = "";
  PropertyChangeSupport support = new PropertyChangeSupport(this);

  public JSStringEditor(){
    super();
    setLayout(null);

    label=new Label();
    label.setBounds(5, 5, 150, 25);

    field=new TextField();
    field.setBounds(160, 5, 175, 25);
    field.addActionListener(this);
    field.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        textChanged();
      }
    });

    add(label);
    add(field);
    setBackground(Color.lightGray);
  }
  public void setLabel(String label){
    this.label.setText(label);
  }
  /** Shows a text; the listeners hear of it only once the user changes it */
  public void setText(String text){
    this.text=text;
    field.setText(text);
  }
  public void actionPerformed(ActionEvent e){
    textChanged();
  }
  void textChanged(){
    String old=text;
    text=field.getText();
    // Enter followed by a focus change calls this twice. On the second call old equals the new
    // text, and PropertyChangeSupport fires nothing.
    support.firePropertyChange("text", old, text);
  }
  public Dimension getMinimumSize(){return getPreferredSize();}
  public Dimension getPreferredSize(){
     return new Dimension(340, 35);
  }
  public void addPropertyChangeListener(PropertyChangeListener l){
    support.addPropertyChangeListener(l);
  }
  public void removePropertyChangeListener(PropertyChangeListener l){
    support.removePropertyChangeListener(l);
  }
}
