/*
 * Shows a modal dialog that collects a check-in comment. On the check-in button, it passes the
 * comment as lines to the session's change manager for the given file. The result goes back as an
 * ACTION_EVENT posted to the target component: its argument is succeedAction on a zero return and
 * failAction otherwise. Clear empties the text, and cancel only hides the dialog.
 */
package sun.jws.change;

import java.awt.Component;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextArea;
import sun.jws.awt.UserTextButton;
import sun.jws.base.Session;
import sun.jws.util.ChangeManager;

public class CheckinDialog extends UserDialog {
    UserTextArea commentArea;
    UserTextButton checkin, clear, cancel;
    String filename;
    String succeedAction, failAction;
    Component target;

    public CheckinDialog(Frame frame, String filename, String succeedAction, String failAction, Component target, boolean showWindow) {
        super(frame, null, MODAL|BLOCKING);
        setTitle(I18N.getMsg("sun.jws.change.CheckinDialog.Check__In"));
        this.filename = filename;
        this.succeedAction = succeedAction;
        this.failAction = failAction;
        this.target = target;
        setFont(I18N.getFont("jws.font"));
        setLayout(new ColumnLayout(0, 2, 2));
        add(new UserLabel("jws.change.comment"));
        add(commentArea = new UserTextArea("jws.change.commentarea"));
        Panel p = new Panel();
        p.setLayout(new FlowLayout());
        p.add(new UserTextButton("jws.change.checkin"));
        p.add(new UserTextButton("jws.clear"));
        p.add(new UserTextButton("jws.cancel"));
        add(p);
        pack();
        // With showWindow false, the dialog is built and packed, but the caller must show it. The
        // five-argument constructor always shows it.
        if (showWindow) {
            show();
        }
    }

    public CheckinDialog(Frame frame, String filename, String succeedAction, String failAction, Component target) {
        this(frame, filename, succeedAction, failAction, target, true);
    }

    public boolean action(Event evt, Object arg) {
        // arg is compared with the keys the buttons were created with. Unmatched actions return
        // false, so other handlers can take them.
        String label = (String)arg;

        if (label.equals("jws.change.checkin")) {
            String text = commentArea.getText();
            Vector comment = getLines(text);
            ChangeManager cm = Session.getChangeManager();
            // When the session has no change manager, the check-in counts as failed and failAction
            // is posted.
            int i = (cm == null) ? -1 : cm.checkin(filename, comment);
            if (i == 0)
                target.postEvent(new Event(target, Event.ACTION_EVENT, succeedAction));
            else
                target.postEvent(new Event(target, Event.ACTION_EVENT, failAction));
            hide();
            return true;
        } else if (label.equals("jws.clear")) {
            commentArea.setText("");
            return true;
        } else if (label.equals("jws.cancel")) {
            hide();
            return true;
        }
        return false;
    }

    public boolean handleEvent(Event evt) {
        if (evt.id == Event.WINDOW_DESTROY) {
            hide();
            return true;
        } else {
            return super.handleEvent(evt);
        }
    }

    /**
     * Splits at newlines, and StringTokenizer skips empty tokens, so blank lines are dropped. Each
     * kept line gets a trailing backslash, so "fix\n\nbug" gives "fix\" and "bug\".
     */
    Vector getLines(String buf) {
        Vector lines = new Vector(10);
        StringTokenizer st = new StringTokenizer(buf, "\n", false);

        while (st.hasMoreTokens())
            lines.addElement(st.nextToken() + "\\");
        return lines;
    }
}
