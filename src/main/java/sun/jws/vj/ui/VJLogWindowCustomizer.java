/*
 * A dialog that hosts a single customizer card for a log view, with OK, Apply, Cancel and Help
 * buttons. OK and Apply commit the card through the simple customizer; OK and Cancel hide the
 * dialog and detach the card's component listeners.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;

import java.awt.Cursor;
import java.awt.Event;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;
import sun.jws.vj.ui.util.VJButtonDialog;

public class VJLogWindowCustomizer extends VJButtonDialog {
    private VJSimpleCustomizer customizer;
    private Frame frame;
    VJLogViewCustomizerPage customizerPage;

    public VJLogWindowCustomizer(Frame f, VJLogView view) {
	super(f, I18N.getMsg("sun.jws.vj.ui.DesignWindowCustomizer"), false, true, true, false, true);
	frame = f;
	initPanel(view);
	pack();
    }

    /**
     * Hides the dialog before detaching listeners; removeNotify detaches them again when the
     * dialog's peer is released.
     */
    private void quit() {
	super.setVisible(false);
	customizerPage.removeListeners();

    }

    private void launchHelp() {
        Frame helpFrame = Session.getHelpBrowser();
        if (helpFrame != null) {
            // Nothing is posted when there is no help browser or URL; otherwise the browser
            // receives a help action naming the customize section.
            String url = I18N.getNonLocalizedString("vj.help.design.view.url");
            if (url != null) {
                helpFrame.postEvent(new Event(helpFrame, Event.ACTION_EVENT,
                                              "help " + url + "#customize"));
            }
        }
    }

    protected void initPanel(VJLogView view) {
	customizer = new VJSimpleCustomizer();
	customizerPage = new VJLogViewCustomizerPage();
        customizer.addCard(customizerPage, I18N.getMsg("sun.jws.vj.ui.DesignWindow"));

	add("Center", customizer);
	okButton.setVisible(true);
	applyButton.setVisible(true);
	cancelButton.setLabel(I18N.getMsg("sun.jws.vj.ui.Cancel"));
	customizer.setObject(view);
    }

    /**
     * A commit failure is discarded, so OK still closes the dialog.
     */
    protected void saveChanges() {
	try {
	    customizer.commitChanges();
	} catch (Exception e) {
	}
    }

    public void actionPerformed(ActionEvent e) {
	Object src = e.getSource();

	if (src == okButton) {
	    saveChanges();
	    quit();
	} else if (src == applyButton) {
	    saveChanges();
	} else if (src == cancelButton) {
	    quit();
	} else if (src == helpButton) {
	    launchHelp();
	}
    }

    public void setBusy(boolean busy) {
        if (busy) {
	    setCursor(Cursor.getPredefinedCursor(Frame.WAIT_CURSOR));
        } else {
	    setCursor(Cursor.getDefaultCursor());
        }
    }

    public void removeNotify() {
	customizerPage.removeListeners();
	super.removeNotify();
    }  
}
