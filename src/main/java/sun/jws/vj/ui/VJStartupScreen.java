/*
 * Shows a welcome dialog with a bubble message on top, a middle row holding a Duke panel and four
 * icon buttons, and a bottom strip with a show-at-next-startup checkbox and a close button. Each
 * icon button's action command selects a help URL, which is posted to the session's help browser.
 * The close button and the window close box both end in setVisible(false), which hides the dialog
 * and restores the bubble text. The caller reads or sets the checkbox through getShowNextTime and
 * setShowNextTime.
 */
package sun.jws.vj.ui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;
import sun.jws.vj.ui.util.VJStaticText;

/**
 * Displays the startup screen.
 */
public class VJStartupScreen extends Dialog implements ActionListener,
    WindowListener {

  /**
   * Only a UI state here; nothing in this class stores it, so the caller must read it via
   * getShowNextTime.
   */
  private Checkbox showNextTime;
  /**
   * Also handed to the DukePanel; hiding the dialog resets its text to the default message.
   */
  private VJStaticText bubbleMsg;

  /**
   * Constructs a new VJStartupScreen
   */
  public VJStartupScreen(Frame parent) {
    super(parent, I18N.getMsg("sun.jws.vj.ui.StartScreenTitle"));
    setSize(500, 320);
    setBackground(SystemColor.control);
    setLayout(new BorderLayout());

    BubblePanel dukeTextPanel = new BubblePanel();
    // Children that set no font of their own inherit this 18-point font.
    dukeTextPanel.setFont(new Font("sansserif", Font.PLAIN, 18));
    dukeTextPanel.setForeground(Color.black);
    dukeTextPanel.setLayout(new GridBagLayout());

    InnerPanel innerTextPanel = new InnerPanel();
    innerTextPanel.setLayout(new FlowLayout());

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.insets = new Insets(0, 0, 0, 0);
    c.anchor = GridBagConstraints.CENTER;
    // One cell that fills both directions with full weight, so the inner panel takes the whole
    // bubble area.
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.ipadx = 0;
    c.ipady = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    dukeTextPanel.add(innerTextPanel, c);

    bubbleMsg = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.StartupDukeMsg"));
    innerTextPanel.add(bubbleMsg);

    add(dukeTextPanel, BorderLayout.NORTH);

    Panel middlePanel = new Panel();
    // One row of five equal-width cells with 5-pixel gaps: the Duke panel followed by the four
    // icon buttons.
    middlePanel.setLayout(new GridLayout(1, 5, 5, 0));
    add(middlePanel, BorderLayout.CENTER);
    DukePanel dukePanel = new DukePanel(bubbleMsg);
    middlePanel.add(dukePanel);

    // create the four icon buttons
    VJIconButton tutorialBtn = new VJIconButton("vj_tutorial_btn.gif",
        "vj_startup_tutorial", I18N.getMsg("sun.jws.vj.ui.TutorialButton"),
        this);
    // Each button's second argument is the action command matched in actionPerformed, and this
    // dialog is its listener.
    middlePanel.add(tutorialBtn);

    VJIconButton examplesBtn = new VJIconButton("vj_examples_btn.gif",
        "vj_startup_examples", I18N.getMsg("sun.jws.vj.ui.ExamplesButton"),
        this);
    middlePanel.add(examplesBtn);

    VJIconButton cheatBtn = new VJIconButton("vj_cheat_btn.gif",
        "vj_startup_cheat", I18N.getMsg("sun.jws.vj.ui.CheatButton"), this);
    middlePanel.add(cheatBtn);

    VJIconButton faqBtn = new VJIconButton("vj_faq_btn.gif", "vj_startup_faq",
        I18N.getMsg("sun.jws.vj.ui.FAQButton"), this);
    middlePanel.add(faqBtn);

    StartupClosePanel closePanel = new StartupClosePanel();
    closePanel.setLayout(new GridBagLayout());
    add(closePanel, BorderLayout.SOUTH);
    showNextTime = new Checkbox(I18N
        .getMsg("sun.jws.vj.ui.ShowAtNextStartup"));
    // Every constraint is reset because c still holds the bubble settings; the checkbox goes west
    // in column 0.
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.ipadx = 0;
    c.ipady = 0;
    c.insets = new Insets(3, 3, 3, 3);
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.WEST;
    closePanel.add(showNextTime, c);

    Button closeBtn = new Button(I18N
        .getMsg("sun.jws.vj.ui.StartScreenCloseButton"));
    // The command string that actionPerformed tests to hide the dialog.
    closeBtn.setActionCommand("vj_startup_close");
    closeBtn.addActionListener(this);
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.ipadx = 0;
    c.ipady = 0;
    c.insets = new Insets(3, 3, 3, 3);
    c.fill = GridBagConstraints.NONE;
    // Column 1, anchored east; both cells have weightx 1.0, so the strip's width is split between
    // them.
    c.anchor = GridBagConstraints.EAST;
    closePanel.add(closeBtn, c);

    // add the window listener
    addWindowListener(this);

    // Sizes the dialog to its preferred size, replacing the earlier setSize.
    pack();

    // center the dialog on the screen
    Dimension ssize = getToolkit().getScreenSize();
    Dimension size = getSize();
    // Centers on screen; a 1024x768 screen and a 500x320 dialog give (262,224).
    setLocation(ssize.width / 2 - size.width / 2, ssize.height / 2
        - size.height / 2);
  }

  /**
   * Get state of the show-at-next-startup flag
   */
  public boolean getShowNextTime() {
    return showNextTime.getState();
  }

  /**
   * Set state of the show-at-next-startup flag
   */
  public void setShowNextTime(boolean state) {
    // Lets the caller restore the saved preference before showing the dialog.
    showNextTime.setState(state);
  }

  /**
   * Handler for the ActionEvent
   */
  public void actionPerformed(ActionEvent evt) {
    if (evt.getActionCommand().equals("vj_startup_close")) {
      // Only hides the dialog, without disposing it, so the same instance can be shown again.
      setVisible(false);
    } else if (evt.getActionCommand().equals("vj_startup_tutorial")) {
      String url = null;
      // Read unlocalized, so the URL key resolves the same in every locale.
      url = I18N.getNonLocalizedString("vj.help.tutorial.url");
      Frame helpFrame = Session.getHelpBrowser();
      // Nothing is posted when there is no help browser or the URL is missing or empty; the action
      // argument is "help " followed by the URL.
      if (helpFrame != null && url != null && url.length() > 0) {
        helpFrame.postEvent(new Event(helpFrame, Event.ACTION_EVENT,
            "help " + url));
      }
    } else if (evt.getActionCommand().equals("vj_startup_cheat")) {
      String url = null;
      // Same lookup and guard as the tutorial branch, with the cheat key.
      url = I18N.getNonLocalizedString("vj.help.cheat.url");
      Frame helpFrame = Session.getHelpBrowser();
      if (helpFrame != null && url != null && url.length() > 0) {
        helpFrame.postEvent(new Event(helpFrame, Event.ACTION_EVENT,
            "help " + url));
      }
    } else if (evt.getActionCommand().equals("vj_startup_faq")) {
      String url = null;
      // Same pattern with the FAQ key.
      url = I18N.getNonLocalizedString("vj.help.faq.url");
      Frame helpFrame = Session.getHelpBrowser();
      if (helpFrame != null && url != null && url.length() > 0) {
        helpFrame.postEvent(new Event(helpFrame, Event.ACTION_EVENT,
            "help " + url));
      }
    } else if (evt.getActionCommand().equals("vj_startup_examples")) {
      String url = null;
      // Same pattern with the examples key; any other command is ignored.
      url = I18N.getNonLocalizedString("vj.help.examples.url");
      Frame helpFrame = Session.getHelpBrowser();
      if (helpFrame != null && url != null && url.length() > 0) {
        helpFrame.postEvent(new Event(helpFrame, Event.ACTION_EVENT,
            "help " + url));
      }
    }
  }

  /**
   * Reset the components on a setVisible call
   */
  public void setVisible(boolean val) {
    super.setVisible(val);
    // The reset happens after hiding, so the next showing starts with the default bubble message.
    if (!val) {
      // set the text back
      bubbleMsg.setText(I18N.getMsg("sun.jws.vj.ui.StartupDukeMsg"));
      bubbleMsg.getPreferredSize();
    }
  }

  // WindowListener implementation
  /**
   * Window listener method
   */
  public void windowClosing(WindowEvent evt) {
    // Routes the close box through setVisible so the bubble text is reset, as for the close
    // button.
    setVisible(false);
  }

  /**
   * Window listener method
   */
  public void windowOpened(WindowEvent evt) {
  }

  /**
   * Window listener method
   */
  public void windowClosed(WindowEvent evt) {
  }

  /**
   * Window listener method
   */
  public void windowActivated(WindowEvent evt) {
  }

  /**
   * Window listener method
   */
  public void windowDeactivated(WindowEvent evt) {
  }

  /**
   * Window listener method
   */
  public void windowIconified(WindowEvent evt) {
  }

  /**
   * Window listener method
   */
  public void windowDeiconified(WindowEvent evt) {
  }

}
