/*
 * Shows one checkbox in a fixed 340 by 35 light gray panel and reports each user toggle to
 * property change listeners as a "state" change. setState changes the box without firing, so only
 * user clicks reach itemStateChanged and the listeners. The layout is null, so every bound is set
 * by hand.
 */
package COM.elrorio.util.customizer.editor;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Edits a flag: the listeners get the new state as a Boolean.
 */
public class JSCheckboxEditor extends Panel implements ItemListener {
  Checkbox checkbox;
  PropertyChangeSupport support = new PropertyChangeSupport(this);

  public JSCheckboxEditor(){
    super();
    // With no layout manager, the setBounds call below is what places the checkbox, and nothing
    // resizes it.
    setLayout(null);

    checkbox=new Checkbox();
    checkbox.setBounds(5, 5, 330, 25);
    checkbox.addItemListener(this);

    add(checkbox);
    setBackground(Color.lightGray);
  }
  public void setLabel(String label){
    checkbox.setLabel(label);
  }
  /** Sets the state; the listeners are not told */
  public void setState(boolean state){
    checkbox.setState(state);
  }
  public void itemStateChanged(ItemEvent e){
    boolean state=checkbox.getState();
    // The old value is the inverse of the new one, because a user toggle flips the state. No field
    // keeps the previous state, and the two values always differ, so the event always fires.
    support.firePropertyChange("state", new Boolean(!state), new Boolean(state));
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
