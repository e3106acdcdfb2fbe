/*
 * Builds a find-and-replace dialog laid out with a two-column GridBagLayout, whose labels, check
 * boxes and buttons are named from the caller's domain name plus fixed suffixes. action() routes
 * the four buttons by the suffix of the event's argument string, and routes Enter in either text
 * field the same way, to handler methods that here only return true. The getters and setters read
 * and write the live widget state for whatever code performs the search.
 */
package sun.jws.awt;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;

public
class ReplaceDialog extends UserDialog
{
  // Parent frame
  protected	Frame	parentFrame;

  // The Action buttons
  protected	UserTextButton	replaceButton;

  // Text input fields
  TextField	findString;
  TextField	replaceString;

  // Text check boxes
  UserCheckbox	ignoreCaseBox;
  UserCheckbox	findBackwardBox;

  // String identifier name of the domain using this dialog
  String	domainName;

  public
  ReplaceDialog(String app, Frame oparent, boolean modal)
  {
    // The dialog name is app plus ".replace", and the style always includes BLOCKING, with MODAL
    // added when requested. domainName must be set before init(), because every widget name built
    // there starts with it.
    super(oparent, app + ".replace", BLOCKING | (modal ? MODAL : 0));
    domainName	= app;
    parentFrame = oparent;
    init();
  }

  protected void init() {
    // Use a 2 column gridbag to get appropriate spacing between text
    // fields and labels
    GridBagLayout gridbag	= new GridBagLayout();
    // One constraints object is reused and mutated for every add, so each component inherits what
    // earlier steps set. The replace label, for example, gets insets of top 20, left 5 and right
    // 10, left over from the find row.
    GridBagConstraints c	= new GridBagConstraints();
    this.setLayout(gridbag);

    // Create the find area label and textfield
    c.insets		= new Insets(20,10,5,5);
    c.fill		= GridBagConstraints.BOTH;
    c.weightx		= 0.0f;
    this.add(new UserLabel(domainName + ".find.findstringlabel"), gridbag, c);
    c.insets.left	= 5;
    c.insets.right	= 10;
    // REMAINDER ends the row, putting the text field in the second column; resetting gridwidth to
    // 1 afterwards starts the next label on a new row.
    c.gridwidth		= GridBagConstraints.REMAINDER;
    c.weightx		= 1.0f;
    findString		= new UserTextField();
    this.add(findString, gridbag, c);

    // Create the replace area label and textfield
    c.gridwidth		= 1;
    c.weightx		= 0.0f;
    this.add(new UserLabel(domainName + ".replace.replacestringlabel"), gridbag, c);
    c.insets.left	= 5;
    c.insets.right	= 10;
    c.gridwidth		= GridBagConstraints.REMAINDER;
    c.weightx		= 1.0f;
    replaceString	= new UserTextField();
    this.add(replaceString, gridbag, c);

    // Add the check boxes
    c.insets.top	= 5;
    c.insets.right	= 5;
    c.weighty		= 0.0f;
    // gridwidth is still REMAINDER here, so the check box panel and the button panel each take a
    // full row.
    Panel checkboxPanel	= createCheckboxPanel();
    this.add(checkboxPanel, gridbag, c);

    // Create the button panel
    c.weighty		= 0.0f;
    Panel buttons	= createButtonPanel();
    this.add(buttons, gridbag, c);

    // Calculate the size and layout now
    this.pack();
    // Now we fix the dimensions to a reasonable size
    this.resize(400, this.preferredSize().height);
  }

  private
  Panel createCheckboxPanel() {
    Panel panel		= new Panel();
    ignoreCaseBox	= new UserCheckbox(domainName + ".find.ignorecasebox");
    findBackwardBox	= new UserCheckbox(domainName + ".find.findbackwardbox");
    panel.setLayout(new FlowLayout());
    panel.add(ignoreCaseBox);
    panel.add(findBackwardBox);
    return panel;
  }

  private
  Panel createButtonPanel() {
    Panel panel		= new BorderedPanel("", 23, null);
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout gbl	= new GridBagLayout();
    panel.setLayout(gbl);
    gbc.insets		= new Insets(10, 5, 5, 5);
    gbc.gridy		= 0;
    gbc.gridx		= 0;
    UserTextButton	utb = new UserTextButton(domainName + ".find.findnext");
    gbl.setConstraints(utb, gbc);
    panel.add(utb, gbc);
    // Each button moves one grid column to the right on row 0, so the four buttons sit in one row
    // in the order find next, replace, cancel, help.
    gbc.gridx++;
    replaceButton	= new UserTextButton(domainName + ".replace.replace");
    gbl.setConstraints(replaceButton, gbc);
    panel.add(replaceButton, gbc);
    gbc.gridx++;
    utb		= new UserTextButton(domainName + ".find.cancel");
    gbl.setConstraints(utb, gbc);
    panel.add(utb, gbc);
    gbc.gridx++;
    utb		= new UserTextButton(domainName + ".find.help");
    gbl.setConstraints(utb, gbc);
    panel.add(utb, gbc);
    return panel;
  }

  void
  add(Component c, GridBagLayout g, GridBagConstraints gc) {
    g.setConstraints(c, gc);
    this.add(c);
  }

  public
  boolean action(Event evt, Object what) {
    if (evt.target instanceof Button) {
      // evt.arg is cast to String and matched by suffix. findnext is tested before replace, and a
      // label matching none of the four falls through to super.action.
      String label = (String) evt.arg;

      if (label.endsWith("findnext")) {
	return findnextBtnPress(evt, what);
      } else if (label.endsWith("replace")) {
	return replaceBtnPress(evt, what);
      } else if (label.endsWith("cancel")) {
	return cancelBtnPress(evt, what);
      } else if (label.endsWith("help")) {
	return helpBtnPress(evt, what);
      }
    } else if (evt.target instanceof TextField) {
      // Pressing Enter in the find field acts as find next, and in the replace field as replace;
      // other text fields fall through.
      if (evt.target == findString) {
	return findnextBtnPress(evt, what);
      }
      if (evt.target == replaceString) {
	return replaceBtnPress(evt, what);
      }
    }
    return super.action(evt, what);
  }

  public
  boolean findnextBtnPress(Event evt, Object what) {
    // Returning true marks the event as handled, so it is not passed on to the superclass.
    return true;
  }

  public
  boolean replaceBtnPress(Event evt, Object what) {
    return true;
  }

  public
  boolean cancelBtnPress(Event evt, Object what) {
    return true;
  }

  public
  boolean helpBtnPress(Event evt, Object what) {
    return true;
  }

  public
  String getFindString() {
    return findString.getText();
  }

  public
  String getReplaceString() {
    return replaceString.getText();
  }

  public
  boolean getIgnoreCase() {
    return ignoreCaseBox.getState();
  }

  public
  boolean getFindBackward() {
    return findBackwardBox.getState();
  }

  public
  void setFindString(String newText) {
    findString.setText(newText);
  }

  public
  void setReplaceString(String newText) {
    replaceString.setText(newText);
  }

  public
  void setIgnoreCase(boolean state) {
    ignoreCaseBox.setState(state);
  }

  public
  void setFindBackward(boolean state) {
    findBackwardBox.setState(state);
  }

  public
  void selectText() {
    findString.selectAll();
  }
}
