/*
 * Builds and runs a product registration window: text fields and checkboxes spread over three flip
 * cards, plus a choice of how to submit them. handleEvent checks the required fields and then
 * takes one of three paths. It can post the form as URL-encoded key=value pairs over a URL
 * connection on a background thread (run), mail it through SMTP (sendMail), or render it as text
 * sent to a print command (printFax, doPrint). The add helpers share the mutable panel, gridbag
 * and currentRow fields, so each section must assign a new panel and its GridBagLayout before
 * adding items. A successful path records the registered property and calls hide, which dispatches
 * any pending start command first.
 */
package sun.jws;

import com.sun.jpro.kfc.beans.flipcard.FlipCard;
import com.sun.jpro.kfc.beans.layouts.ColumnLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Date;

import java.awt.GridLayout;
import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.MessageDialog;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserFrame;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.base.Globals;
import sun.jws.base.LicenseUtils;
import sun.jws.base.Session;
import sun.jws.base.VersionException;
import sun.jws.env.EnvDispatch;
import sun.jws.env.PropertiesWindow;
import sun.jws.util.Platform;
import sun.net.smtp.SmtpClient;

/**
 * The class is its own Runnable so that the web submission in run can read the dialog's fields
 * from a worker thread while the window stays on screen.
 */
public class RegistrationDialog extends UserFrame implements Runnable {
  /**
   * Matches the literal key that sendMail, doPrint and run use to look up the serial number.
   */
  final static String	serialNoAttr = "jws.serialno";
  /**
   * Passed to the UserFrame constructor and to PropertiesWindow.show for the proxy button; the
   * localized keys used below share this prefix.
   */
  final static String	propName = "registrationdialog";
  /**
   * Single instance created by the first call to show(UserFrame, String); later calls reuse it and
   * ignore their arguments.
   */
  static RegistrationDialog globalWin = null;
  /**
   * A complete key=value pair chosen by the license check in the constructor, sent as the first
   * data item of the mail and web submissions.
   */
  String		login = null;

  /**
   * Owner frame for the print dialog and the thank-you message dialogs.
   */
  UserFrame 		parentsFrame;

  Checkbox		regViaWWWCb;
  Checkbox		regViaEMailCb;
  Checkbox		printRegCb;
  Button		regButton;
  Button		noRegButton;
  Button		proxyButton;
  Button		helpButton;

  /**
   * Panel currently being filled by the add helpers; it is reassigned for every section, so after
   * construction it holds only the last one built.
   */
  Panel			panel;
  /**
   * Layout of the current panel when that panel uses a GridBagLayout; helpers read and write
   * constraints through it, so it must always be assigned together with panel.
   */
  GridBagLayout		gridbag;
  /**
   * The most recent and the previous component added by addItem; setGridLast adjusts both.
   */
  Component		lastItem;
  Component		lastItem2;

  Label			footer;
  Label			prompt1;
  Label			prompt2;
  Label			prompt3;
  Label			prompt4;
  Label			hintLabel;

  /**
   * Row index written into gridy by addItem. Rows with no components take no height in a
   * GridBagLayout, so repeated increments only order the rows and add no gaps.
   */
  int			currentRow;
  /**
   * Radio group for the submission method; its current selection decides the path taken when the
   * register command arrives.
   */
  CheckboxGroup cbg;
  /**
   * Command dispatched by the first hide call, then cleared.
   */
  String startCmd;
  /**
   * Created by printFax the first time it is needed and reused on later prints.
   */
  PrintDialog		printDialog = null;

  TextField		f203;
  TextField		f201;
  TextField		f202;
  TextField		f204;
  TextField		f205;
  TextField		f213;
  TextField		f214;
  TextField		f215;
  TextField		f216;
  TextField		f218;
  TextField		f217;
  TextField		f212;
  TextField		f207;
  TextField		f1500;

  Checkbox		c5027;
  Checkbox		c5028;
  Checkbox		c5029;
  Checkbox		c5030;
  Checkbox		c5031;
  Checkbox		c5032;
  Checkbox		c5033;
  Checkbox		c5034;
  Checkbox		c5035;
  Checkbox		c5036;
  Checkbox		c5037;
  Checkbox		c5038a;
  Checkbox		c5038b;
  Checkbox		c5038c;
  Checkbox		c5039;
  TextField		f5100;
  Checkbox		c5040;
  TextField		f5101;
  Checkbox		c5041;
  Checkbox		c5042;
  Checkbox		c5043;
  Checkbox		c5044;
  Checkbox		c5045;
  Checkbox		c5046;
  Checkbox		c5047;
  TextField		f5102;
  TextField		f5103;
  Checkbox		c5055;
  Checkbox		c5056;
  Checkbox		c5057;
  Checkbox		c5058;
  Checkbox		c5059;
  Checkbox		c5060;
  Checkbox		c5061;
  TextField		f5104;
  TextField		f5105;
  Checkbox		c5062;

  /**
   * Per-field input length limits, filled in the constructor and consulted on every key press in a
   * text field.
   */
  TableOfFieldLengths	tableOfLengths;
  /**
   * Entry returned for the field typed into on the latest key press, or null; it carries that
   * field's saved text to the following key release.
   */
  EntryForFieldLength	entryCache;
  /**
   * Worker thread started by formPoster to run the web submission.
   */
  Thread		handler;

  public RegistrationDialog(UserFrame f, String startCmd) {
    super (propName);

    parentsFrame = f;

    int pos = 0;

    /*
     * This table stores the maximum input length of each text field.
     */
    tableOfLengths = new TableOfFieldLengths();


    // The same license check also picks which fixed code line doPrint writes.
    if (LicenseUtils.isLicensedForJWS()) {
      login = "1501=sun40301";
    } else {
      login = "1501=sun40401";
    }

    /**
     * Command to dispatch once this dialog is hidden.
     */

    this.startCmd = startCmd;

    /**
     * Construct the GUI
     */
    setLayout (new BorderLayout());

    // The three cards and their titles, in the order FlipCard shows them.
    Component comps[] = new Component[3];
    String    cardNames[] = new String[3];

    Panel topPanel = new Panel();
    Panel bottomPanel = new Panel();

    panel = topPanel;
    // One column with a vertical gap of -4, so stacked rows overlap slightly.
    panel.setLayout (new GridLayout(0, 1, 0, -4));
    // topPanel uses GridLayout, so addLabel skips its GridBag constraint step here.
    prompt1 = addLabel ("prompt1", Label.CENTER);


    /**
     * Each section gets its own panel, shown as a set of flipcards:
     * customer info, market survey (1) and market survey (2).
     */
    Panel custInfoCard = new Panel ();
    custInfoCard.setLayout (new ColumnLayout());

    panel = new Panel();
    // panel and gridbag are replaced together because every GridBag helper assumes gridbag is the
    // layout of panel.
    panel.setLayout (gridbag = new GridBagLayout());

    currentRow = 0;

    // gridx 0 starts a new row with this label; f202 passes -1 so that its label and field follow
    // on the same row.
    f201 = addLabeledTextField ("f201", 15, 0);
    // Registers 40 as this field's limit for the key checks in handleEvent; the visible width of
    // 15 columns is a separate value.
    tableOfLengths.add (f201, 40);
    f202 = addLabeledTextField ("f202", 2, -1);
    tableOfLengths.add (f202, 3);
    currentRow ++;
    f203 = addLabeledTextField ("f203", 30, 0);
    tableOfLengths.add (f203, 50);
    currentRow ++;
    f204 = addLabeledTextField ("f204", 30, 0);
    tableOfLengths.add (f204, 80);
    currentRow ++;
    f205 = addLabeledTextField ("f205", 30, 0);
    tableOfLengths.add (f205, 50);
    currentRow ++;
    f213 = addLabeledTextField ("f213", 30, 0);
    tableOfLengths.add (f213, 100);
    currentRow ++;
    f214 = addLabeledTextField ("f214", 30, 0);
    tableOfLengths.add (f214, 60);
    currentRow ++;
    f215 = addLabeledTextField ("f215", 15, 0);
    tableOfLengths.add (f215, 35);
    f216 = addLabeledTextField ("f216", 10, -1);
    tableOfLengths.add (f216, 20);
    currentRow ++;
    // Plain label on its own row, moved to grid column 2 below, with a width computed from its
    // text.
    addItem (new UserLabel ("registrationdialog.label.tagline", Label.LEFT));
    GridBagConstraints c = gridbag.getConstraints (lastItem);
    c.gridx = 2;
    // Same width rule as addLabel: one column per started 30 characters, so a 31-character text
    // gives (31-1)/30+1 = 2.
    c.gridwidth = (((Label) lastItem).getText().length() - 1)/30 + 1;
    gridbag.setConstraints (lastItem, c);
    currentRow ++;
    f218 = addLabeledTextField ("f218", 15, 0);
    tableOfLengths.add (f218, 30);
    f217 = addLabeledTextField ("f217", 10, -1);
    tableOfLengths.add (f217, 16);
    currentRow ++;
    f207 = addLabeledTextField ("f207", 30, 0);
    tableOfLengths.add (f207, 20);
    currentRow ++;
    f212 = addLabeledTextField ("f212", 30, 0);
    tableOfLengths.add (f212, 20);
    currentRow ++;
    f1500 = addLabeledTextField ("f1500", 30, 0);
    tableOfLengths.add (f1500, 60);


    custInfoCard.add (panel);
    custInfoCard.add(new UserLabel ("registrationdialog.label.promptnext1", Label.CENTER));

    comps[0] = custInfoCard;
    cardNames[0] = I18N.getMessage("registrationdialog.label.custinfocard.text");

    /**
     * Market Survey Card (1)
     *
     */



    Panel marketSurveyCard1 = new Panel ();
    marketSurveyCard1.setLayout (new GridLayout(0, 1, 0, 6));

    // Each card restarts rows at 0; the GridBag panels inside this card keep counting, which only
    // affects ordering within each panel.
    currentRow = 0;
    panel = new Panel();
    panel.setLayout (gridbag = new GridBagLayout());

      addLabel("label11", Label.CENTER);
      currentRow ++;
	Label label5 = addLabelEast("label5");
	// The product name is appended to the localized text after the UserLabel has been built.
	label5.setText (I18N.getMessage("registrationdialog.label.label5.text") + " " + Globals.getProductName());
	currentRow ++;

    // Three checkboxes per row; addItem leaves gridx relative, so they fall into successive
    // columns.
    c5027 = addCheckbox ("c5027");
    c5028 = addCheckbox ("c5028");
    c5029 = addCheckbox ("c5029");
      currentRow ++;

    c5030 = addCheckbox ("c5030");
    c5031 = addCheckbox ("c5031");
    c5032 = addCheckbox ("c5032");
      currentRow ++;

    currentRow ++;

    marketSurveyCard1.add (panel);


    panel = new Panel ();
    panel.setLayout (gridbag = new GridBagLayout());

      addLabelEast("label6");
      currentRow ++;

    c5033 = addCheckbox("c5033");
    c5034 = addCheckbox("c5034");
    c5035 = addCheckbox("c5035");
      currentRow ++;

    c5036 = addCheckbox("c5036");
    c5037 = addCheckbox("c5037");
    c5038a = addCheckbox("c5038a");
      currentRow ++;

    c5038b = addCheckbox("c5038b");
    c5038c = addCheckbox("c5038c");
    c5040 = addCheckbox("c5040");
      currentRow ++;

    // Checkbox anchored east, next to the text field that follows; that field stays disabled until
    // handleEvent sees the box checked.
    c5039 = addCheckboxWithDetails("c5039");
    f5100 = addTextField("f5100", 20);
    f5100.disable ();
      currentRow ++;
      currentRow ++;
      currentRow ++;

    marketSurveyCard1.add (panel);

    panel = new Panel();
    panel.setLayout (gridbag = new GridBagLayout());
      addLabelEast("f5051");
      f5101 = addTextField("f5101", 8);
      // Makes the label take all but the last column and the field the rest of the row.
      setGridLast();
      currentRow ++;
      currentRow ++;

    marketSurveyCard1.add (panel);

    marketSurveyCard1.add(new UserLabel ("registrationdialog.label.promptnext2", Label.CENTER));

    comps[1] = marketSurveyCard1;
    cardNames[1] = I18N.getMessage("registrationdialog.label.marketsurveycard1.text");

    Panel marketSurveyCard2 = new Panel ();
    marketSurveyCard2.setLayout (new GridLayout(0, 1, 0, 6));

    currentRow = 0;

    panel = new Panel();

    gridbag = new GridBagLayout();
    panel.setLayout (gridbag);

      addLabelEast("label7");
      currentRow ++;
    c5041 = addCheckbox("c5041");
    c5042 = addCheckbox("c5042");
    c5043 = addCheckbox("c5043");
      currentRow ++;
    c5044 = addCheckbox("c5044");
    c5045 = addCheckbox("c5045");
    c5046 = addCheckbox("c5046");
      currentRow ++;
    c5047 = addCheckboxWithDetails("c5047");
    f5102 = addTextField("f5102", 20);
    f5102.disable ();
      currentRow ++;
      currentRow ++;

      addLabelEast("f5050");
      currentRow ++;
    f5103 = addTextField("f5103", 60);
      currentRow ++;
      currentRow ++;

      addLabelEast("label8");
      currentRow ++;
    c5055 = addCheckbox("c5055");
    c5056 = addCheckbox("c5056");
    c5057 = addCheckbox("c5057");
      currentRow ++;
    c5058 = addCheckbox("c5058");
    c5059 = addCheckbox("c5059");
    c5060 = addCheckbox("c5060");
      currentRow ++;
    c5061 = addCheckboxWithDetails("c5061");
    f5104 = addTextField("f5104", 20);
    f5104.disable ();
      currentRow ++;
      currentRow ++;

      addLabelEast("label9");
      currentRow ++;
    f5105 = addTextField("f5105", 60);
      currentRow ++;
      currentRow ++;

    // Spans the rest of its row, so a long checkbox text is not squeezed into one column.
    c5062 = addCheckboxWide("c5062");

      currentRow ++;
      currentRow ++;

      addLabelEast("label10a");
      currentRow ++;
      addLabelEast("label10b");
      currentRow ++;

      currentRow ++;
      addLabel("marketthankyou");
      currentRow ++;
      addLabel("marketsignature");

    marketSurveyCard2.add (panel);

    comps[2] = marketSurveyCard2;
    cardNames[2] = I18N.getMessage("registrationdialog.label.marketsurveycard2.text");

    // Cards appear in the order of comps, with titles taken from cardNames.
    FlipCard midPanel = new FlipCard (comps, cardNames);

    bottomPanel.setLayout (new GridLayout(0, 1));

    bottomPanel.add (panel = new Panel ());
      // cbg must exist before addRadioButton, which passes it to each radio button it builds.
      cbg = new CheckboxGroup();
      panel.add(new UserLabel("registrationdialog.label.radiobox"));
      regViaWWWCb = addRadioButton ("regViaWWW");
	 printRegCb = addRadioButton ("print");
      // The web choice is selected at start, which matches the proxy hint set on hintLabel a few
      // lines below.
      cbg.setCurrent	(regViaWWWCb);
      // Opens the proxy settings page; handleEvent disables or relabels it as the submission
      // choice changes.
      proxyButton = addButton("proxyservr");

    bottomPanel.add (panel = new Panel ());
      hintLabel = addLabel("hintlabel", Label.CENTER);
      hintLabel.setText(I18N.getMessage("registrationdialog.promptproxy.text"));

    bottomPanel.add (panel = new Panel ());
      regButton = addButton ("register");
      noRegButton = addButton ("noReg");
      panel.resize (800, panel.size().height); // hack to get things to line up
    bottomPanel.add (footer = new UserLabel ("registrationdialog.footer"));
    footer.resize (800, footer.size().height); // hack to get things to line up

    add ("North", topPanel);
    add ("South", bottomPanel);
    add ("Center", midPanel);

    // Sizes the window from the preferred sizes of the north prompt, the center flip cards and the
    // south controls.
    pack();

    // Don't pollute session registry with me.
    setUseSessionRegistry(false);
  }

  /**
   * Synchronized on the class so that two callers cannot both create a window. The arguments only
   * matter on the first call; later calls reshow the existing window with its original parent and
   * start command.
   */
  public static synchronized void show(UserFrame frm, String startCmd)
  {
	if (globalWin == null) {
	    globalWin = new RegistrationDialog(frm, startCmd);
	}
	globalWin.show();
  }

  /**
   * Clears any footer message left from an earlier attempt and puts focus in f201, the first field
   * the register command checks.
   */
  public void show() {
    parentsFrame.bounds();
    bounds();
    showStatus("");
    super.show();

    f201.requestFocus();
  }

  /**
   * notify needs this object's monitor, which the synchronized modifier provides; it wakes one
   * thread waiting on this dialog.
   */
  public synchronized void wakeUp() {
    notify ();
  }

  /**
   * Writes to standard error; hide uses it when dispatching the start command fails.
   */
  private static void error(String msg) {
    System.err.println("error: " + msg);
  }

  /**
   * On GridBag panels, puts the item in row currentRow with width 1. gridx keeps its default,
   * RELATIVE, so items on one row line up left to right in call order. getConstraints returns a
   * copy, which is why setConstraints is called afterwards. Also shifts lastItem into lastItem2
   * for setGridLast.
   */
  private void addItem(Component item) {
    panel.add(item);
    if (panel.getLayout() instanceof GridBagLayout) {
      GridBagConstraints c = gridbag.getConstraints(item);
      c.gridwidth = 1;
      c.gridy = currentRow;
      gridbag.setConstraints(item, c);
    }
    lastItem2 = lastItem;
    lastItem = item;
  }

  private Label addLabel(String name) {
    return addLabel (name, Label.LEFT);
  }
  /**
   * Width grows with text length: up to 30 characters takes 1 column, 31 to 60 takes 2, so 45
   * gives (45-1)/30+1 = 2. Empty text gives (0-1)/30+1 = 1, because integer division truncates
   * toward zero.
   */
  private Label addLabel(String name, int defaultAlignment) {
    addItem(new UserLabel("registrationdialog.label." + name, defaultAlignment));
    if (panel.getLayout() instanceof GridBagLayout) {
      GridBagConstraints c = gridbag.getConstraints(lastItem);
      c.gridwidth = (((Label) lastItem).getText().length() - 1)/30 + 1;
      gridbag.setConstraints(lastItem, c);
    }
    return (Label) lastItem;
  }
  /**
   * Starts at column 0, spans the whole row and sits at the left edge, which makes it a heading
   * line for the checkboxes that follow.
   */
  private Label addLabelEast(String name) {
    addItem(new UserLabel("registrationdialog.label." + name, Label.LEFT));
    if (panel.getLayout() instanceof GridBagLayout) {
      GridBagConstraints c = gridbag.getConstraints(lastItem);
      c.gridx = 0;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.WEST;
      gridbag.setConstraints(lastItem, c);
    }
    return (Label) lastItem;
  }

  /**
   * The localized resource key is registrationdialog. plus name; handleEvent recognizes presses by
   * the end of the action argument string.
   */
  private Button addButton(String name) {
    Button b = new UserTextButton("registrationdialog." + name);
    addItem(b);
    return b;
  }

  /**
   * Joins the shared group cbg, so selecting one radio button clears the others.
   */
  private Checkbox addRadioButton(String name) {
    addItem(new UserCheckbox("registrationdialog.radiobutton." + name, cbg));
    return (Checkbox) lastItem;
  }

  /**
   * Grid width follows the visible column count: 8 or 15 columns take 1 grid column, 20 or 30 take
   * 2, and 60 takes (60-1)/15+1 = 4.
   */
  private TextField addTextField (String name, int cols) {
    TextField f = new UserTextField (cols);
    // Reduces the field's current height by 4 pixels before it is added.
    f.resize (f.size().width, f.size().height - 4);
    addItem (f);
    if (panel.getLayout() instanceof GridBagLayout) {
      GridBagConstraints c = gridbag.getConstraints(lastItem);
      c.anchor = GridBagConstraints.WEST;
      c.gridwidth = (cols-1)/15 + 1;
      gridbag.setConstraints(lastItem, c);
    }
    return f;
  }

  /**
   * Left-anchored in a one-column cell.
   */
  private Checkbox addCheckbox (String name) {
    addItem (new UserCheckbox ("registrationdialog.checkbox." + name));
    if (panel.getLayout() instanceof GridBagLayout) {
      GridBagConstraints c = gridbag.getConstraints(lastItem);
      c.anchor = GridBagConstraints.WEST;
      gridbag.setConstraints(lastItem, c);
    }
    return (Checkbox) lastItem;
  }

  /**
   * Like addCheckbox, but the box fills the rest of its row.
   */
  private Checkbox addCheckboxWide(String name) {
    addItem (new UserCheckbox ("registrationdialog.checkbox." + name));
    if (panel.getLayout() instanceof GridBagLayout) {
      GridBagConstraints c = gridbag.getConstraints(lastItem);
      c.anchor = GridBagConstraints.WEST;
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(lastItem, c);
    }
    return (Checkbox) lastItem;
  }

  /**
   * Anchored east so the box sits against the detail field added right after it on the same row.
   */
  private Checkbox addCheckboxWithDetails (String name) {
    addItem (new UserCheckbox ("registrationdialog.checkbox." + name));
    if (panel.getLayout() instanceof GridBagLayout) {
      GridBagConstraints c = gridbag.getConstraints(lastItem);
      c.anchor = GridBagConstraints.EAST;
      gridbag.setConstraints(lastItem, c);
    }
    return (Checkbox) lastItem;
  }

  /**
   * Adds the label and then the field, so the label always directly precedes its field in the
   * panel; require relies on this order to name an empty field. gridx 0 starts a pair at the left.
   * -1 is GridBagConstraints.RELATIVE and places the pair after the previous item, as for f202,
   * f216 and f217. The label is anchored east against its field.
   */
  private TextField addLabeledTextField (String name, int cols, int gridx) {
    addLabel(name);
    if (panel.getLayout() instanceof GridBagLayout) {
      GridBagConstraints c = gridbag.getConstraints(lastItem);
      if (gridx == -1) {
	c.gridx = -1; // RELATIVE;
      } else {
	c.gridx = gridx;
      }
      c.anchor = GridBagConstraints.EAST;
      gridbag.setConstraints(lastItem, c);
    }
    addTextField(name, cols);
    // addTextField leaves the new field in lastItem.
    return (TextField) lastItem;
  }

  /**
   * When the last two items are a label and its field, the label becomes next-to-last in its row
   * and the field closes the row. Otherwise only the last item is made to close the row.
   */
  private void setGridLast() {
    GridBagConstraints c;

    if (lastItem instanceof TextField &&
	lastItem2 instanceof Label)
      {
	c = gridbag.getConstraints(lastItem2);
	c.gridwidth = GridBagConstraints.RELATIVE;
	gridbag.setConstraints(lastItem2, c);
      }
    c = gridbag.getConstraints(lastItem);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(lastItem, c);
  }

  /**
   * Both results are three characters long.
   */
  private String yesNo (Checkbox c) {
    if (c.getState()) return "Yes";
    else return "No ";
  }

  /**
   * Gives "on" for a checked box and the empty string otherwise, producing pairs such as 5027=on
   * or 5027= in the posted form.
   */
  private String onOff (Checkbox c) {
    if (c.getState()) return "on";
    else return "";
  }

  /**
   * Trims, then URL-encodes with the one-argument URLEncoder.encode, which uses the platform
   * default charset; spaces become plus signs, so "New York" is sent as New+York.
   */
  private String encodeField (TextField f) {
    return URLEncoder.encode (f.getText().trim());
  }
  private String encodeField (Label f) {
    return URLEncoder.encode (f.getText().trim());
  }

  /**
   * Returns true for non-blank text. For a blank field it finds the field's index in its parent
   * panel and shows the text of the component just before it, the label from addLabeledTextField,
   * in the footer. A field at index 0 gets no message but still fails.
   */
  private boolean require (TextField f) {
    if (f.getText().trim().length() > 0) return true;
    Panel p = (Panel) f.getParent();
    int n = p.countComponents();
    for (int i = 0; i < n; i++) {
      if (f == p.getComponent(i) && i > 0) {
        showStatus (I18N.fmtMsg("registrationdialog.status.mustFillInField", ((Label) p.getComponent(i - 1)).getText()));
	break;
      }
    }
    return false;
  }


  /**
   * Three kinds of events are handled: checkbox actions switch hints and detail fields, other
   * actions with a string argument act as button commands, and key press/release pairs on text
   * fields enforce length limits. Events that do not return early, key events included, go on to
   * UserFrame.handleEvent.
   */
  public boolean handleEvent (Event evt) {

    if (evt.id == Event.ACTION_EVENT) {
      // Checkbox actions are consumed here and never reach the superclass.
      if (evt.target instanceof UserCheckbox) {
        if (evt.target == regViaWWWCb) {
          hintLabel.setText (I18N.getMessage("registrationdialog.promptproxy.text"));
          proxyButton.enable();
          proxyButton.setLabel (I18N.getMessage("registrationdialog.proxyservr.button.text"));
        } else if (evt.target == regViaEMailCb) {
          // With a local sendmail the hint is cleared and the button disabled; otherwise the hint
          // and button label change while the button still opens the same proxies page.
          if (Platform.host.hasLocalSendmail()) {
            hintLabel.setText ("");
            proxyButton.disable();
          } else {
            hintLabel.setText (I18N.getMessage("registrationdialog.promptemail.text"));
            proxyButton.enable();
            proxyButton.setLabel(I18N.getMessage("registrationdialog.mailserver.button.text"));
          }
        } else if (evt.target == c5039) {
          if (c5039.getState()) {
            f5100.enable();
            f5100.requestFocus();
          } else {
            f5100.setText("");
            f5100.disable();
          }
        } else if (evt.target == c5047) {
          if (c5047.getState()) {
            f5102.enable();
            f5102.requestFocus();
          } else {
            f5102.setText("");
            f5102.disable();
          }
        } else if (evt.target == c5061) {
          if (c5061.getState()) {
            f5104.enable();
            f5104.requestFocus();
          } else {
            f5104.setText("");
            f5104.disable();
          }
        } else {
          // Every other checkbox reaches this branch, the print radio button among them: it shows
          // the print hint and disables the proxy button.
          hintLabel.setText(I18N.getMessage("registrationdialog.promptprint.text"));
          proxyButton.disable();
        }
        return true;
      } else if ((evt.arg instanceof String) && !(evt.target instanceof TextField)) {
        showStatus("");
        String cmd = (String) evt.arg;
        // Commands are matched by the end of the action string, in the order tested here.
        if (cmd.endsWith("register")) {
          // Read before validation because it decides whether f1500 is also required.
          Checkbox cb = cbg.getCurrent();

          // Checks stop at the first blank required field, whose label require shows; returning
          // true consumes the event so nothing is submitted.
          if (!require(f201)) return true;
          if (!require(f203)) return true;
          // Either f214 or f213 is enough. When f214 is blank, require shows its message; if f213
          // then passes, the next line clears that message.
          if (!require(f214)) {
            if (!require(f213)) return true;
	    showStatus ("");  // either address field is enough
          }
          if (!require(f215)) return true;
          if (!require(f216)) return true;
          if (!require(f218)) return true;
          if (!require(f217)) return true;
          if (!require(f207)) return true;
          if (cb == regViaEMailCb && !require(f1500)) {
            return true;
          }

          // The web path disables both buttons and marks the window busy, then returns; run
          // re-enables them on every exit path.
          if (cb == regViaWWWCb) {
            formPoster();
            regButton.disable();
            noRegButton.disable();
            setBusy();
	  } else if (cb == regViaEMailCb) {
            // hide runs only when sendMail returns true, which needs a non-blank f1500.
            try {
              if (sendMail()) hide();
            } catch (IOException e) {
	      ErrorDialog.show (this, I18N.getMessage("registrationdialog.error.sendingMailFailed"));
            }
	  } else if (cb == printRegCb) {
	      printFax ();
          }
          return true;
        } else if (cmd.endsWith("noReg")) {
          hide();
          return true;
        } else if (evt.target == proxyButton) {
          PropertiesWindow.show(this, propName, "properties.proxies");
          return true;
        } else if (cmd.endsWith("help")) {
	   Session.showHelp("button.jws.help.registrationDialog.url");
	  return true;
        }
      }
    } else if (evt.id == Event.KEY_PRESS && evt.target instanceof TextField) {
      TextField tf = (TextField)evt.target;
      String cacheString = tf.getText().trim();
      // Length of the trimmed text at key press; when the table returns an entry for this field
      // and length, the current text is saved in it. entryCache is replaced on every key press in
      // a text field, so it describes only the latest one.
      int pos = cacheString.length();

      /**
       * Remembers the field's text if its length limit is reached.
       */
      entryCache = tableOfLengths.wasLengthLimitExceed(tf, pos);
      if (entryCache != null) {
        entryCache.saveText(cacheString);
      }
    } else if (evt.id == Event.KEY_RELEASE && evt.target instanceof TextField) {
      TextField tf = (TextField)evt.target;

      /**
       * Restore the saved text if the field went over its length limit.
       */
      if (entryCache != null && tf.getText().length() >= entryCache.length()) {
        tf.setText(entryCache.retrieveText());
        getToolkit().beep();
      }
    }

    return super.handleEvent (evt);
  }

  /**
   * Returns false without contacting a mail server when f1500 is blank. Otherwise it sends one
   * SMTP message: header lines, an empty line, then a body of key=value lines in the same key
   * order as the web post, with raw trimmed text and Yes/No for checkboxes. An IOException from
   * the SMTP client propagates to handleEvent, which shows an error dialog.
   */
  private boolean sendMail() throws IOException {
    String from = f1500.getText().trim();
    if (from == null || from.length() == 0) return false;
    SmtpClient mailer = new SmtpClient();

    mailer.from (from);
    mailer.to ("registration@mail.example");

    // Lines printed to this stream form the message; headers must come before the empty line
    // printed below.
    PrintStream msgStream = mailer.startMessage();

    msgStream.println ("From: " + from);


    msgStream.println ("To: registration@mail.example");

    msgStream.println ("Subject: test (" + Globals.getProductName() + " Registration)");
    // The empty line ends the headers; everything after it is body.
    msgStream.println ("");

    // The body starts with a marker line and the login pair, like the start of the web post.
    String message = "[REGISTER]\n";
    message += (login) + "\n";
    message += ("1434=" + I18N.getNonLocalizedString("jws.serialno") + "\n");
    message += (" 203=" + f203.getText().trim() + "\n");
    message += (" 201=" + f201.getText().trim() + "\n");
    message += (" 202=" + f202.getText().trim() + "\n");
    message += (" 204=" + f204.getText().trim() + "\n");
    message += (" 205=" + f205.getText().trim() + "\n");
    message += (" 213=" + f213.getText().trim() + "\n");
    message += (" 214=" + f214.getText().trim() + "\n");
    message += (" 215=" + f215.getText().trim() + "\n");
    message += (" 216=" + f216.getText().trim() + "\n");
    message += (" 218=" + f218.getText().trim() + "\n");
    message += (" 217=" + f217.getText().trim() + "\n");
    message += (" 212=" + f212.getText().trim() + "\n");
    message += (" 207=" + f207.getText().trim() + "\n");
    message += ("1500=" + f1500.getText().trim() + "\n");
    message += ("4998=" + I18N.getNonLocalizedString("os.name") + "\n");
    message += ("4999=" + I18N.getNonLocalizedString("os.version") + "\n");
    message += ("5001=" + Platform.host.getOSNameAndArch() + "\n");
    message += ("5027=" + yesNo(c5027) + "\n");
    message += ("5028=" + yesNo(c5028) + "\n");
    message += ("5029=" + yesNo(c5029) + "\n");
    message += ("5030=" + yesNo(c5030) + "\n");
    message += ("5031=" + yesNo(c5031) + "\n");
    message += ("5032=" + yesNo(c5032) + "\n");
    message += ("5033=" + yesNo(c5033) + "\n");
    message += ("5034=" + yesNo(c5034) + "\n");
    message += ("5035=" + yesNo(c5035) + "\n");
    message += ("5036=" + yesNo(c5036) + "\n");
    message += ("5037=" + yesNo(c5037) + "\n");
    message += ("5038a=" + yesNo(c5038a) + "\n");
    message += ("5038b=" + yesNo(c5038b) + "\n");
    message += ("5038c=" + yesNo(c5038c) + "\n");
    message += ("5039=" + yesNo(c5039) + "\n");
    message += ("5039=" + yesNo(c5039) + "\n");
    message += ("5100=" + f5100.getText().trim() + "\n");
    message += ("5040=" + yesNo(c5040) + "\n");
    message += ("5101=" + f5101.getText().trim() + "\n");
    message += ("5041=" + yesNo(c5041) + "\n");
    message += ("5042=" + yesNo(c5042) + "\n");
    message += ("5043=" + yesNo(c5043) + "\n");
    message += ("5044=" + yesNo(c5044) + "\n");
    message += ("5045=" + yesNo(c5045) + "\n");
    message += ("5046=" + yesNo(c5046) + "\n");
    message += ("5047=" + yesNo(c5047) + "\n");
    message += ("5102=" + f5102.getText().trim() + "\n");
    message += ("5103=" + f5103.getText().trim() + "\n");
    message += ("5055=" + yesNo(c5055) + "\n");
    message += ("5056=" + yesNo(c5056) + "\n");
    message += ("5057=" + yesNo(c5057) + "\n");
    message += ("5058=" + yesNo(c5058) + "\n");
    message += ("5059=" + yesNo(c5059) + "\n");
    message += ("5060=" + yesNo(c5060) + "\n");
    message += ("5061=" + yesNo(c5061) + "\n");
    message += ("5104=" + f5104.getText().trim() + "\n");
    message += ("5105=" + f5105.getText().trim() + "\n");
    message += ("5062=" + yesNo(c5062) + "\n");

    // closeServer ends the SMTP session after the body; only then is the registered property set
    // and the thank-you dialog shown.
    msgStream.println (message);
    mailer.closeServer();
    I18N.putProperty("registrationdialog.registered", ""+true);
    c_showStatus (I18N.getMessage("registrationdialog.emailthankyou"));
    return true;

  }

  /**
   * With a dedicated print command the shared PrintDialog is shown. Otherwise the form goes
   * straight to the host's print command through its standard input, and an IOException is shown
   * in the footer.
   */
  private void printFax ()
  {
	if (Platform.host.hasJWSPrintCmd()) {
	    if (printDialog == null)
		 printDialog = new PrintDialog (parentsFrame, this);
	     printDialog.show ();
	}else{
	    try {
		doPrint (Platform.host.getPrintCmd(), null);
	     } catch (IOException e) {
		 showStatus
		     (I18N.getMessage
			  ("registrationdialog.status.cantPrint", "Can't print: ")
		       + I18N.getMessage(e));
	     }
	}
    }

    /**
     * Renders the whole form as plain text: a banner, contact fields, system details, and only the
     * checked survey answers. It then sends the text to printcmd and, on completion, hides the
     * window, records registration and shows a thank-you dialog.
     */
    protected void doPrint(String printcmd, String printFile)
			   throws IOException {
	String msg = "";
	Date date = new Date();
	msg += ("\n");
	msg += ("\n");
	msg += ("    FFFFFF     A      X    X       ");
	// Each fax-number line is added only when its localized text is non-empty; the letter banner
	// is written either way.
	if (I18N.getMessage("registrationdialog.faxnumber.usa.text").length() > 0) {
	    msg +=("Please FAX this form to:  ");
	    msg +=(I18N.getMessage("registrationdialog.faxnumber.usa.text"));
	}
	msg +=("\n");
	msg += ("    F         A A      X  X        ");
	if(I18N.getMessage("registrationdialog.faxnumber.international.text").length() > 0) {
            msg +=("For International Faxes: ");
            msg +=(I18N.getMessage("registrationdialog.faxnumber.international.text"));
	}
	msg +=("\n");
	msg += ("    FFF      A   A      XX         \n");
	msg += ("    F       A AAA A    X  X        \n");
	msg += ("    F      A       A  X    X       \n");
	msg += ("\n");
	msg += ("\n");
	// Uses Date's deprecated fields: getMonth counts from 0, hence the +1, and getYear counts
	// years since 1900, so month index 2 with year value 98 prints as 3-<day>-98.
	msg += ("    Please Do Not Send A Cover Page With This Fax."
		+"       date:  "
		+(date.getMonth() +1 ) + "-"
		+ date.getDate() + "-"
		+ date.getYear()
		+ "\n");
	msg += ("    ---------------------------------------------"
		+"-------------------------------\n");
	msg += ("    "+Globals.getProductName()+" Registration V.01\n");
	// The license check picks one of two fixed lines.
	if (LicenseUtils.isLicensedForJWS()) {
	    msg += ("    XXX:ALSXSLXAAAAS\n");
	}else{
	    msg += ("    XXX:ALSXSLXAAAAX\n");
	}
	msg += ("\n");
	msg += ("    Hi " + f201.getText().trim() + ", thank you for registering.\n");
	msg += ("\n");
	msg += ("    First Name:  "+f201.getText().trim()
		+"   Middle Initial: "+f202.getText().trim()
		+"    Last Name: "+f203.getText().trim()+"\n");
	msg += ("    Title:           "+f205.getText().trim()+"\n");
	msg += ("    Company Name:    "+f204.getText().trim()+"\n");
	msg += ("    Street Address:  "+f213.getText().trim()+"\n");
	msg += ("    Apt./Suite #:    "+f214.getText().trim()+"\n");
	msg += ("    City:            "+f215.getText().trim()+"\n");
	msg += ("    State/Province:  "+f216.getText().trim()+"\n");
	msg += ("    Zip/Postal Code: "+f217.getText().trim()+"\n");
	msg += ("    Country:         "+f218.getText().trim()+"\n");
	msg += ("\n");
	msg += ("    Phone Number: "+f207.getText().trim()+"\n");
	msg += ("    Fax Number:   "+f212.getText().trim()+"\n");
	msg += ("    Email Address:   "+f1500.getText().trim()+"\n");
	msg += ("    Serial Number:   "+I18N.getNonLocalizedString("jws.serialno") + "\n");
	msg += ("\n");
	msg += ("    On what operating environment?:        "+Platform.host.getOSNameAndArch() + "\n");
	msg += ("    Operating system name: "+I18N.getNonLocalizedString("os.name")
		+ "\tversion: "+I18N.getNonLocalizedString("os.version")
		+ "\n");
	msg += ("    software to be developed: \n");
        // Only checked boxes add a line; an "other" box adds its detail text.
        if (c5027.getState()) msg += ("      Web Pages\n");
        if (c5028.getState()) msg += ("      Web-based apps\n");
        if (c5029.getState()) msg += ("      Host-based apps\n");
        if (c5030.getState()) msg += ("      Client/Server apps\n");
        if (c5031.getState()) msg += ("      Software tools\n");
        if (c5032.getState()) msg += ("      Team developed apps\n");
	msg += ("    Industries that will use this software: \n");
        if (c5033.getState()) msg += ("      Manufacturing\n");
        if (c5034.getState()) msg += ("      Health Care Services\n");
        if (c5035.getState()) msg += ("      Business Services\n");
        if (c5036.getState()) msg += ("      Government/Public Administration\n");
        if (c5037.getState()) msg += ("      Retail Trade\n");
        if (c5038a.getState()) msg += ("      Telecommunication\n");
        if (c5038b.getState()) msg += ("      Wholesale Trade\n");
        if (c5038c.getState()) msg += ("      Finance/Insurance\n");
        if (c5040.getState()) msg += ("      Used in many industries - general purpose\n");
        if (c5039.getState()) msg += ("      Other: "+f5100.getText().trim()+"\n");
	msg += ("    How many servers will be running your software next year: "
		+f5101.getText().trim()+"\n");
	msg += ("    What development tools do you use: \n");
        if (c5041.getState()) msg += ("      C\n");
        if (c5042.getState()) msg += ("      C++\n");
        if (c5043.getState()) msg += ("      Java/JWS\n");
        if (c5044.getState()) msg += ("      Java Studio\n");
        if (c5045.getState()) msg += ("      4GL/App-generator\n");
        if (c5046.getState()) msg += ("      Shell Scripts\n");
	if (c5047.getState()) msg+=("      Other: "+f5102.getText().trim()+"\n");
	msg += ("    What are your favorite development tools?\n");
	msg += ("      "+f5103.getText().trim()+"\n");
	msg += ("    In your use of Java, you use:\n");
        if (c5055.getState()) msg += ("      Native Methods\n");
        if (c5056.getState()) msg += ("      RMI\n");
        if (c5057.getState()) msg += ("      Beans\n");
        if (c5058.getState()) msg += ("      JDBC\n");
        if (c5059.getState()) msg += ("      JTAPI\n");
        if (c5060.getState()) msg += ("      JFC\n");
	if (c5061.getState()) msg+=("      Other: "+f5104.getText().trim()+"\n");
	  msg += ("    What is the most important thing SCO should do?\n");
	msg += ("      "+f5105.getText().trim()+"\n");

	if (c5062.getState())
	    msg += ("    I would like information on the SCO Developer Program.\n");
	else
	    msg += ("    I would not like information on the SCO Developer Program.\n");

        // A command containing a space is wrapped in double quotes before any argument is
        // appended.
        if(printcmd.indexOf(" ") != -1)
          printcmd = "\""+printcmd+"\"";
        int status;
        try {
	    Process p;
            // With a file name, the text is written to that file, its name (quoted if it has
            // spaces) is appended to the command, and the file is deleted after the command exits.
            // Without one, the text goes to the command's standard input.
            if(printFile != null) {
                File pf = new File(printFile);
                PrintStream ps =
                    new PrintStream(new BufferedOutputStream(new FileOutputStream(pf)));
                ps.print(msg);
                ps.close();
                if(printFile.indexOf(" ") != -1)
                  printcmd += " \"" + printFile + "\"";
                else
                  printcmd += " " + printFile;
                p = Session.exec(printcmd);
                status = p.waitFor();
                pf.delete();
            } else {
                p = Session.exec(printcmd);
                PrintStream out = new PrintStream(p.getOutputStream());
                out.print(msg);
                // Closing standard input marks the end of the text before waiting for the process.
                out.close();
                status = p.waitFor();
            }
        } catch (InterruptedException e) {
            throw new IOException(I18N.getMessage(e));
        }

        // An exit status of 6 becomes an IOException naming the command; any other status goes on
        // to the success steps below.
        if (status == 6) throw new IOException("Command not found: " + printcmd);

	// hide may dispatch the pending start command instead of hiding the window.
	hide();
	I18N.putProperty("registrationdialog.registered", ""+true);
        c_showStatus(I18N.getMessage("registrationdialog.printthankyou"));
    }


  /**
   * Writes to the footer label at the bottom of the window; an empty string clears it.
   */
  protected void showStatus(String status) {
    footer.setText(status);
  }

  /**
   * Builds a MessageDialog over the parent frame, titled with this window's title.
   */
  private void c_showStatus(String status) {
    new MessageDialog(parentsFrame, getTitle(), status);
  }

  /**
   * Runs run on a separate thread just below normal priority, so the event thread is not held up
   * by network I/O.
   */
  private void formPoster() {
    handler = new Thread(this);
    handler.setPriority(Thread.NORM_PRIORITY-1);
    handler.start();
  }

  /**
   * Posts the form in three stages: resolve the URL and open an output connection, write one
   * URL-encoded string, then read the reply. Each failure shows a status, re-enables both buttons
   * and clears the busy state before returning, undoing what handleEvent set before starting this
   * thread.
   */
  public void run() {
    URLConnection connection;
    URL url;
    PrintStream MsgStream;

    //
    // create a connection and get an output stream
    // so we can "post"
    //
    try {
      // The target URL comes from a localized property; a malformed value ends the attempt here.
      url = I18N.getURL("registrationdialog.url");
    } catch (MalformedURLException e) {
      showStatus(I18N.getMessage(e));
      regButton.enable();
      noRegButton.enable();
      setNotBusy();
      return;
    }

    showStatus(I18N.getMessage("registrationdialog.status.connecting", "Connecting..."));

    try {
      connection = url.openConnection();
      // setDoOutput(true) must come before getOutputStream; for an HTTP URL it makes the request a
      // POST.
      connection.setDoOutput(true);
      MsgStream = new PrintStream(connection.getOutputStream());
    } catch (IOException e) {
      ErrorDialog.show(this, I18N.getMessage("registrationdialog.error.connectionFailed", "Did you set the proxies?"));
      showStatus(I18N.getMessage("registrationdialog.status.connectionFailed", "Connection failed: ")
		 + I18N.getMessage(e));
      regButton.enable();
      noRegButton.enable();
      setNotBusy();
      return;
    }

    //
    // The following is the text of the message we will send
    //
    String message = "[REGISTER]&";

    message += (login)+"&";
    message += ("1434=" + URLEncoder.encode(I18N.getNonLocalizedString("jws.serialno")) + "&");
    message += ("203="+encodeField(f203)+"&");
    message += ("201="+encodeField(f201)+"&");
    message += ("202="+encodeField(f202)+"&");

    message += ("204="+encodeField(f204)+"&");
    message += ("205="+encodeField(f205)+"&");
    message += ("213="+encodeField(f213)+"&");
    message += ("214="+encodeField(f214)+"&");
    message += ("215="+encodeField(f215)+"&");
    message += ("216="+encodeField(f216)+"&");
    message += ("218="+encodeField(f218)+"&");
    message += ("217="+encodeField(f217)+"&");
    message += ("212="+encodeField(f212)+"&");
    message += ("207="+encodeField(f207)+"&");
    message += ("1500="+encodeField(f1500)+"&");
    message += ("4998="+URLEncoder.encode(I18N.getNonLocalizedString("os.name")) + "&");
    message += ("4999="+URLEncoder.encode(I18N.getNonLocalizedString("os.version")) + "&");
    message += ("5001="+URLEncoder.encode(Platform.host.getOSNameAndArch()) + "&");
    // Unchecked boxes send an empty value, as in 5027=.
    message += ("5027="+onOff(c5027)+"&");
    message += ("5028="+onOff(c5028)+"&");
    message += ("5029="+onOff(c5029)+"&");
    message += ("5030="+onOff(c5030)+"&");
    message += ("5031="+onOff(c5031)+"&");
    message += ("5032="+onOff(c5032)+"&");
    message += ("5033="+onOff(c5033)+"&");
    message += ("5034="+onOff(c5034)+"&");
    message += ("5035="+onOff(c5035)+"&");
    message += ("5036="+onOff(c5036)+"&");
    message += ("5037="+onOff(c5037)+"&");
    message += ("5038a="+onOff(c5038a)+"&");
    message += ("5038b="+onOff(c5038b)+"&");
    message += ("5038c="+onOff(c5038c)+"&");
    message += ("5039="+onOff(c5039)+"&");
    message += ("5100="+encodeField(f5100)+"&");
    message += ("5040="+onOff(c5040)+"&");
    message += ("5101="+encodeField(f5101)+"&");
    message += ("5041="+onOff(c5041)+"&");
    message += ("5042="+onOff(c5042)+"&");
    message += ("5043="+onOff(c5043)+"&");
    message += ("5044="+onOff(c5044)+"&");
    message += ("5045="+onOff(c5045)+"&");
    message += ("5046="+onOff(c5046)+"&");
    message += ("5047="+onOff(c5047)+"&");
    message += ("5102="+encodeField(f5102)+"&");
    message += ("5103="+encodeField(f5103)+"&");
    message += ("5055="+onOff(c5055)+"&");
    message += ("5056="+onOff(c5056)+"&");
    message += ("5057="+onOff(c5057)+"&");
    message += ("5058="+onOff(c5058)+"&");
    message += ("5059="+onOff(c5059)+"&");
    message += ("5060="+onOff(c5060)+"&");
    message += ("5061="+onOff(c5061)+"&");
    message += ("5104="+encodeField(f5104)+"&");
    message += ("5105="+encodeField(f5105)+"&");
    message += ("5062="+onOff(c5062)+"&");

    showStatus (I18N.getMessage("registrationdialog.status.posting", "Posting data..."));
    MsgStream.print (message);
    // Closing the stream finishes the request body before the response is read.
    MsgStream.close();

    //
    // Done posting; read the response, which should be "OK".
    // Anything else is shown and echoed to stdout.
    //

    showStatus (I18N.getMessage("registrationdialog.status.reading", "Reading response, please wait..."));
    String iline = null;
    try {
      // Only the first reply line is compared with OK. Any other first line is shown in the footer
      // and printed, with all remaining lines, to standard output; the method then continues to
      // the steps below.
      DataInputStream din = new DataInputStream(connection.getInputStream());
      iline = din.readLine();
      if (!iline.equals("OK")) {
	showStatus(I18N.getMessage("registrationdialog.error", "Error: " + iline));
	System.out.println(iline);
	do {
	  iline = din.readLine();
	  if (iline != null) {System.out.println(iline);}
	} while (iline != null);
      }
      din.close();
    } catch (IOException e) {
      showStatus ("din error: " + I18N.getMessage(e));
      regButton.enable();
      noRegButton.enable();
      setNotBusy();
      return;
    }

    // Records registration, shows the thank-you dialog, restores the buttons and hides the window,
    // which may dispatch startCmd.
    I18N.putProperty("registrationdialog.registered", ""+true);
    c_showStatus (I18N.getMessage("registrationdialog.wwwthankyou"));
    regButton.enable();
    noRegButton.enable();
    hide();
    setNotBusy();
  }

	/**
	 * startCmd is cleared before dispatch, so only the first call runs it and any later call hides
	 * the window normally. A VersionException from the dispatch is only printed to standard error.
	 */
	public void hide() {
		if (startCmd != null) {
			// dispatch the pending start command instead of hiding
                        String cmd = startCmd;
                        startCmd = null;
	        	UserFrame.registerCascadeFrame (this);
			try {
	  	      		EnvDispatch.dispatch(cmd);
			} catch (VersionException e) {
				error(I18N.getMsg("sun.jws.License.Can't__read__default__p.5"));
			}
                } else {
  	        	super.hide();
                }
	}
}
