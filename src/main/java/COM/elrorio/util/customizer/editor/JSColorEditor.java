/*
 * Keeps the Choice and choiceColors in step: item i of the Choice names the Color at index i of
 * the vector. The constructor fills both from the two parallel tables, and setColor adds to both.
 * A user pick looks up the Color at the selected index, paints the sample canvas with it and fires
 * a "color" change from the previous Color. setColor shows a colour the same way but fires
 * nothing.
 */
package COM.elrorio.util.customizer.editor;

import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

/**
 * Picks a colour from the AWT's named colours (a colour set from outside
 * that has no name is added as "r,g,b"); the listeners get the Color.
 */
public class JSColorEditor extends Panel implements ItemListener {
  static final String names[]={"black", "blue", "cyan", "darkGray", "gray", "green",
    "lightGray", "magenta", "orange", "pink", "red", "white", "yellow"};
  /**
   * Must keep the same length and order as names, because the constructor pairs the two tables by
   * index.
   */
  static final Color colors[]={Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray,
    Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red,
    Color.white, Color.yellow};

  Label label;
  Choice choice;
  Canvas sample;
  Vector choiceColors=new Vector();
  Color color;
  PropertyChangeSupport support = new PropertyChangeSupport(this);

  public JSColorEditor(){
    super();
    setLayout(null);

    label=new Label();
    label.setBounds(5, 5, 150, 25);

    choice=new Choice();
    choice.setBounds(160, 5, 140, 25);
    for(int i=0; i<names.length; i++){
      choice.add(names[i]);
      choiceColors.addElement(colors[i]);
    }
    choice.addItemListener(this);

    sample=new Canvas();
    sample.setBounds(310, 5, 25, 25);

    add(label);
    add(choice);
    add(sample);
    setBackground(Color.lightGray);
    // Starts on black, so color is set from the start and the first pick reports black as its old
    // value.
    setColor(Color.black);
  }
  public void setLabel(String label){
    this.label.setText(label);
  }
  /** Shows a colour; the listeners are not told */
  public void setColor(Color c){
    if(c==null) return;
    // Vector.indexOf uses Color.equals, which compares the RGB and alpha values. So new
    // Color(255,0,0) matches Color.red at index 10 and reuses the "red" item.
    int index=choiceColors.indexOf(c);
    if(index<0){
      // An unnamed colour is added under a label such as "12,34,56" and kept in the vector, so
      // setting it again finds it and adds no second item.
      choice.add(c.getRed()+","+c.getGreen()+","+c.getBlue());
      choiceColors.addElement(c);
      index=choiceColors.size()-1;
    }
    choice.select(index);
    color=c;
    sample.setBackground(c);
    sample.repaint();
  }
  public void itemStateChanged(ItemEvent e){
    Color old=color;
    color=(Color)choiceColors.elementAt(choice.getSelectedIndex());
    sample.setBackground(color);
    sample.repaint();
    support.firePropertyChange("color", old, color);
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
