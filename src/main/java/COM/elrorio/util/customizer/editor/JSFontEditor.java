/*
 * Three Choices hold the font name, style and size. A change in any one of them builds a new Font
 * from all three and fires a "font" change from the previous Font. setFont fills the Choices from
 * a Font without firing, adding a name or size the lists lack. The style list's index is used
 * directly as the Font style, so its order matches Font.PLAIN 0, BOLD 1, ITALIC 2 and BOLD|ITALIC
 * 3.
 */
package COM.elrorio.util.customizer.editor;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Edits a font by name, style and size; the listeners get the new Font.
 * setFont sets the font edited, not the editor's own.
 */
public class JSFontEditor extends Panel implements ItemListener {
  static final String styles[]={"Plain", "Bold", "Italic", "BoldItalic"};
  static final int sizes[]={8, 9, 10, 11, 12, 14, 16, 18, 20, 24, 28, 36};

  Label label;
  Choice name, style, size;
  Font font;
  PropertyChangeSupport support = new PropertyChangeSupport(this);

  public JSFontEditor(){
    super();
    setLayout(null);

    label=new Label();
    label.setBounds(5, 5, 100, 25);

    name=new Choice();
    name.setBounds(105, 5, 110, 25);
    String names[]=Toolkit.getDefaultToolkit().getFontList();
    for(int i=0; i<names.length; i++) name.add(names[i]);
    style=new Choice();
    style.setBounds(215, 5, 70, 25);
    for(int i=0; i<styles.length; i++) style.add(styles[i]);
    size=new Choice();
    size.setBounds(285, 5, 50, 25);
    for(int i=0; i<sizes.length; i++) size.add(String.valueOf(sizes[i]));
    name.addItemListener(this);
    style.addItemListener(this);
    size.addItemListener(this);

    add(label);
    add(name);
    add(style);
    add(size);
    setBackground(Color.lightGray);
  }
  public void setLabel(String label){
    this.label.setText(label);
  }
  /** Shows the font to edit; the listeners are not told */
  public void setFont(Font f){
    if(f==null) return;
    font=f;
    show(name, f.getName());
    // Selecting by the style value works only because styles lists the four styles in the order of
    // their values; for example, Font.BOLD, which is 1, selects "Bold".
    style.select(f.getStyle());
    show(size, String.valueOf(f.getSize()));
  }
  /** Selects item, adding it first when the list lacks it */
  static void show(Choice c, String item){
    // select(String) keeps the old selection when the item is absent, so the check below sees the
    // old item and adds the new one. For example, size 13 is not in sizes and gets appended to the
    // list.
    c.select(item);
    if(!item.equals(c.getSelectedItem())){
      c.add(item);
      c.select(item);
    }
  }
  public void itemStateChanged(ItemEvent e){
    Font old=font;
    // The size text always parses, since that list holds only the entries of sizes and the numbers
    // setFont adds. Before any setFont call, old is null.
    font=new Font(name.getSelectedItem(), style.getSelectedIndex(),
                  Integer.parseInt(size.getSelectedItem()));
    support.firePropertyChange("font", old, font);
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
