/*
 * Shows a label beside a Choice in a fixed panel and sends each user pick to property change
 * listeners as a "selectedItem" change from the last selected String to the new one. The selected
 * field mirrors the Choice so that itemStateChanged has an old value to report. addItem and select
 * refresh that field without firing.
 */
package COM.elrorio.util.customizer.editor;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Picks one of a list of items: the listeners get the picked item, the
 * very String that was added.
 */
public class JSChoiceEditor extends Panel implements ItemListener {
  Label label;
  Choice choice;
  String selected;
  PropertyChangeSupport support = new PropertyChangeSupport(this);

  public JSChoiceEditor(){
    super();
    setLayout(null);

    label=new Label();
    label.setBounds(5, 5, 150, 25);

    choice=new Choice();
    choice.setBounds(160, 5, 175, 25);
    choice.addItemListener(this);

    add(label);
    add(choice);
    setBackground(Color.lightGray);
  }
  public void setLabel(String label){
    this.label.setText(label);
  }
  public void addItem(String item){
    choice.add(item);
    // The first item added becomes the Choice's selection, so selected goes from null to that
    // item. Later adds leave it as it was.
    selected=choice.getSelectedItem();
  }
  /** Selects the item at index; the listeners are not told */
  public void select(int index){
    choice.select(index);
    selected=choice.getSelectedItem();
  }
  public void itemStateChanged(ItemEvent e){
    String old=selected;
    selected=choice.getSelectedItem();
    // PropertyChangeSupport fires nothing when the old and new values are equal, so picking the
    // current item again is silent.
    support.firePropertyChange("selectedItem", old, selected);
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
