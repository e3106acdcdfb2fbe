/*
 * Modal message box that shows an icon beside word-wrapped text, with only OK (and optionally
 * Help) visible and an optional "show this message again" checkbox. The constructor lays out a
 * GridBag panel: the icon in column 0, the message in column 1 and the checkbox under the message.
 * setMessage repacks and centres the dialog on screen. Icons are loaded in addNotify and chosen by
 * message type there and in setMessageType. Callers read showTheMessageAgain after the dialog
 * closes.
 */
package sun.jws.vj.ui.util;

import com.sun.jpro.vj.util.VJResourceLocator;

import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;

import sun.jpro.i18n.I18N;

/**
 * VJMessageDialog implements a modal dialog with only an OK button. It
 *          provides graphical icons used to indicate the nature of the
 *          dialog.
 */
public class VJMessageDialog extends VJButtonDialog {
    /**
     * Type codes double as indexes into images: 0 information, 1 warning, 2 error.
     */
    public static final int INFORMATION = 0;
    public static final int WARNING = 1;
    public static final int ERROR = 2;
    private static final int DEFAULT_LINE_LENGTH = 60;

    private Panel topPanel;
    private Panel messagePanel;

    private VJStaticText message;
    private VJImageCanvas imgCanvas;
    private Checkbox toggleCb;
    private Image images[];
    private int messageType = INFORMATION;

    private Dimension prefSize;

public VJMessageDialog(Frame f, String information) {
    this(f, information, I18N.getMsg("sun.jws.vj.ui.util.JavaStudioMessage"), 
	 false);
}

public VJMessageDialog(Frame f, String information, boolean showToggle) {
    this(f, information, I18N.getMsg("sun.jws.vj.ui.util.JavaStudioMessage"), 
	 false, showToggle);
}

public VJMessageDialog(Frame f, String information, String title) {
    this(f, information, title, false, false);
}

public VJMessageDialog(Frame f, String information, String title, 
		    boolean showHelp) 
{
    this(f, information, title, showHelp, false);
}

/**
 * The title is  the dialog name, information is message in the dialog,
 * and showHelp indicates whether help is available in the dialog
 */
public VJMessageDialog(Frame f, String information, String title, 
		    boolean showHelp, boolean showToggle) {
    // Modal, with Apply and Reset hidden. Cancel is hidden just below, so closing the window maps
    // to OK.
    super(f, title, true, false, true, false, showHelp);
    images = new Image[3];
    // We only want the ok, help buttons for this dialog
    cancelButton.hide();
    setResizable(true);
    imgCanvas = new VJImageCanvas(null);

    topPanel = new Panel();
    GridBagLayout gbl = new GridBagLayout();
    topPanel.setLayout(gbl);
    GridBagConstraints gbc = new GridBagConstraints();
	gbc.insets = new Insets(5,5,5,5);
	gbc.gridwidth=1;
	gbc.gridheight=1;
	gbc.weightx=1.0; gbc.weighty=1.0;
	gbc.ipadx=0;  gbc.ipady=0;
	gbc.gridx=0;  gbc.gridy=0;
	gbc.anchor=GridBagConstraints.WEST;
	gbc.fill=GridBagConstraints.NONE;
	gbl.setConstraints(imgCanvas,gbc);
    topPanel.add(imgCanvas);

    messagePanel = new Panel();
    // Text wraps at a fixed width of 400 pixels.
    message = new VJStaticText("",400);
    messagePanel.add("Center",message);
	gbc.gridx++;
	// No left gap, so the text sits right next to the icon.
	gbc.insets.left=0;
	gbl.setConstraints(messagePanel,gbc);
    topPanel.add(messagePanel);

	// Restores the left inset for the checkbox row.
	gbc.insets.left = 5;
    // Always created so showTheMessageAgain can query it; it starts checked.
    toggleCb = 
	new Checkbox(I18N.getMsg("sun.jws.vj.ui.util.ShowMessageAgain"),
		     true);
    if (showToggle) {
		Panel junkPanel = new Panel();
		junkPanel.add(toggleCb);
		// Column 1, row 1 puts the checkbox under the message.
		gbc.gridx=1;
		gbc.gridy++;
		gbl.setConstraints(junkPanel,gbc);
		topPanel.add(junkPanel);
    }

    toggleCb.setVisible(showToggle);
    
    add("Center", topPanel);
    // setMessage packs, so the dialog size follows the text.
    setMessage(information);

}

/*
 * Loads the icon images when the dialog is made displayable.
 */
public void addNotify() {
String resPath = "vj/images/";
    images[0] = VJResourceLocator.loadImage(resPath + "information.gif");
    images[1] = VJResourceLocator.loadImage(resPath + "warning.gif");
    images[2] = VJResourceLocator.loadImage(resPath + "error.gif");

    // A type other than the three constants leaves the canvas without an image.
    if (messageType == INFORMATION)
        imgCanvas.setImage(images[0]);
    else if (messageType == WARNING)
	imgCanvas.setImage(images[1]);
    else if (messageType == ERROR)
	imgCanvas.setImage(images[2]);
    // Called after the image is set; the superclass then fixes the button widths.
    super.addNotify();
}

/**
 * Returns false only when the checkbox is shown and unchecked; if it is hidden the answer is
 * always true.
 */
public boolean showTheMessageAgain() {
    if (toggleCb.isVisible()) {
        if (toggleCb.getState() == false)
            return false;
        else 
            return true;        
    } else {
        return true;
    }
}

public void setMessage(String string) {
    messagePanel.setSize(400,400);
    message.setText(string);
    pack();

    // Centres after packing: a 420x200 dialog on a 1280x1024 screen is placed at (430, 412).
    Dimension d = getSize();
    Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation(sd.width/2 - d.width/2, sd.height/2 - d.height/2); 
}

public void setMessageType(int messageType) {
    // Stored so addNotify picks the same icon once the images are loaded.
    this.messageType = messageType;
    if (messageType == INFORMATION)
        imgCanvas.setImage(images[0]);
    else if (messageType == WARNING)
	imgCanvas.setImage(images[1]);
    else if (messageType == ERROR)
	imgCanvas.setImage(images[2]);
}

}
