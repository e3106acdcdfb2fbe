/*
 * Builds a property editing panel for one node. initValues asks the introspector for property
 * names and editors, then creates one row per property: a label, a value widget chosen by what the
 * editor supports, and an optional custom-editor button. initPanel then lays out only the rows
 * that have a value widget, so it must run after initValues. The sheet registers itself on every
 * editor, and propertyChange writes each edit back to the node by property index.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import sun.jpro.i18n.I18N;

/**
 * This class provides a properties sheet for controlling the properties of a
 * node in a program.
 *
 */
public class VJPropertySheet extends Panel implements PropertyChangeListener {

  private VJComponent node;
  private Frame frame;
  private Label[] names;
  private PropertyEditor[] editors;
  /**
   * Value widget per property, null where the editor offers no paintable, tag or text form.
   */
  private Component[] values;
  private Component[] launchers;
  private PropertyChangeEvent[] changes;
  /**
   * Number of properties, taken from the editors array, or 0 when introspection fails.
   */
  private int propAmt;
  /**
   * How many properties have no value widget; compared with propAmt to decide whether anything can
   * be shown.
   */
  private int nullPropAmt;

  /**
   * Constructs a new properties sheet
   */
  public VJPropertySheet(Frame parent, VJComponent n) {
    node = n;
    frame = parent;
    initValues();
    initPanel();
  }

  /**
   * Method used to construct all components of the property sheet.
   */
  protected void initValues() {
    String nameStrs[] = null;
    nullPropAmt = 0;
    // An exception here is swallowed; whichever array was not assigned stays null and the sheet
    // becomes empty.
    try {
      nameStrs = VJIntrospector.getPropertyNames(node);
      editors = VJIntrospector.getPropertyEditors(node);
    } catch (Exception e) {
    }
    if ((editors == null) || (nameStrs == null)) {
      propAmt = 0;
      return;
    }

    // Assumes nameStrs has at least as many entries as editors, since both are indexed by i.
    propAmt = editors.length;
    names = new Label[propAmt];
    values = new Component[propAmt];
    launchers = new Component[propAmt];
    changes = new PropertyChangeEvent[propAmt];
    for (int i = 0; i < propAmt; i++) {
      names[i] = new Label(new StringBuffer().append(nameStrs[i]).append(":")
          .toString(), Label.RIGHT);
      if (editors[i] != null) {
        PropertyEditor editor = editors[i];
        editor.addPropertyChangeListener(this);
        if (editor.supportsCustomEditor()) {
          launchers[i] = new VJPropertyLaunchButton(frame, editor);
        } else {
          launchers[i] = null;
        }
        // Widget choice is ordered: paintable wins over tags, and tags win over text. An editor
        // with none of these still counts as a null property, although a launcher button may have
        // been created for it.
        if (editor.isPaintable()) {
          values[i] = new VJPropertyCanvas(editor);
        } else if (editor.getTags() != null) {
          values[i] = new VJPropertyChoice(editor);
        } else if (editor.getAsText() != null) {
          values[i] = new VJPropertyText(editor);
        } else {
          values[i] = null;
          nullPropAmt++;
        }
      } else {
        nullPropAmt++;
        values[i] = null;
        launchers[i] = null;
      }
    }
  }

  /**
   * Method used to construct the properties sheet panel layout
   */
  protected void initPanel() {
    // Covers both no properties and none with a value widget, showing a single message instead of
    // a grid.
    if ((propAmt == 0) || (propAmt == nullPropAmt)) {
      setLayout(new BorderLayout());
      add("Center", new Label(I18N.getMsg("sun.jws.vj.ui.NoEditablePropsErr")));
      return;
    }

    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(3, 3, 3, 3);
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.ipadx = 0;
    gbc.ipady = 0;
    setLayout(gbl);
    for (int i = 0; i < propAmt; i++) {
      if (values[i] != null) {
        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridx = 0;
        // Rows use the property index as gridy, so skipped properties leave indices with no
        // components.
        gbc.gridy = i;
        // Reset on every row because the launcher below switches fill to NONE.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(names[i], gbc);
        add(names[i]);
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(values[i], gbc);
        add(values[i]);
        if (launchers[i] != null) {
          gbc.gridx++;
          gbc.fill = GridBagConstraints.NONE;
          gbl.setConstraints(launchers[i], gbc);
          add(launchers[i]);
        }
      }
    }
  }

  /**
   * Method defined in java.beans.PropertyChangeListener allows for beans to be
   * notified of property changes
   */
  public void propertyChange(PropertyChangeEvent e) {
    // find the editor that changed and set the matching property
    PropertyEditor changedEditor = (PropertyEditor) e.getSource();
    // Matches the event's editor by identity; the index found is passed to setProperty as the
    // property index.
    for (int i = 0; i < propAmt; i++) {
      if (editors[i] == changedEditor) {
        VJIntrospector.setProperty(node, e, i);
        break;
      }
    }
  }

  /**
   * Returns a boolean indicating whether this node has any properties to edit
   */
  protected boolean isEmpty() {
    // Also true when propAmt is 0, since nullPropAmt is then 0 too.
    if (propAmt != nullPropAmt) {
      return false;
    }
    return true;
  }
}
