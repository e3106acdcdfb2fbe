/*
 * Guides the user through each name clash found when one GUI root is imported into the loaded one.
 * For each clashing component, the user either lets a name be generated or types a new one.
 * reset() takes the clash list and the imported root from the group's attributes and opens the
 * first entry. Back, Next and Return first save the current entry through applyRenameField(), and
 * they stay put if the name is rejected. Proceed writes the accepted names onto the clashing
 * components and posts a "Merge" message carrying the imported root to the parent.
 */
package belvolio.jws.visual.designer.dialog;

import java.awt.Event;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.rt.awt.StatusBar;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;

public class MergeDialog extends Group {
    private MergeDialogRoot gui;
    private Root application;
    private Root importApplication;
    /**
     * Parallel arrays: renameList[i] holds the chosen name for problemList[i], or null to keep
     * automatic naming, and problemNumber indexes both.
     */
    private AttributeManager[] problemList;
    private String[] renameList;
    private int problemNumber;

    /**
     * Newline character (value 10), compared with the key code in keyDown.
     */
    private static final int RETURN_KEY = '\n';

    public MergeDialog() {
        // Inputs the caller sets before the dialog is shown; both default to null and are read in
        // reset().
        attributes.add("importApplication", "belvolio.jws.visual.rt.base.Root", null);
        attributes.add("problemList", "[Lsunsoft.jws.visual.rt.base.AttributeManager;", null);
        addDialogAttributes();
    }

    public Root initRoot() {
        gui = new MergeDialogRoot(this);
        addAttributeForward(gui.getMainChild());
        return gui;
    }

    /**
     * With three problems, -1 maps to 2 and 3 maps to 0. The list must hold at least one entry,
     * because index 0 is still read after wrapping. The checkbox and field text are restored from
     * renameList, so a revisited entry shows what was saved for it.
     */
    private void setProblemNumber(int n) {
        // Wrap around at both ends of the problem list
        if (n < 0) {
            n = problemList.length - 1;
        } else if (n >= problemList.length) {
            n = 0;
        }
        problemNumber = n;
        gui.numberLabel.set("text", I18N.fmtMsg("belvolio.jws.visual.designer.dialog.MergeDialog.{0}{1}.fmt", "#", "" + (problemNumber + 1)));
        gui.nameLabel.set("text", (String) problemList[problemNumber].get("name"));
        if (renameList[problemNumber] != null) {
            gui.renameCheck.set("state", Boolean.TRUE);
            gui.renameField.set("text", renameList[problemNumber]);
        } else {
            gui.autoCheck.set("state", Boolean.TRUE);
            gui.renameField.set("text", "");
        }
    }

    private int getProblemNumber() {
        return problemNumber;
    }

    /**
     * The field text is stored only when "Use this name" is checked and the text is non-empty;
     * otherwise the entry is set to null. A stored name must pass three checks in order: valid
     * syntax, unique in both roots, and not already pending for another entry. For example, if
     * index 2 already holds "b1", typing "b1" at index 0 reports entry 3 (i + 1). On failure the
     * rejected name stays stored and false keeps callers on this entry.
     */
    private boolean applyRenameField() {
        int p = getProblemNumber();
        if ((((Boolean) gui.renameCheck.get("state")).booleanValue()) && (((String) gui.renameField.get("text")).length() > 0)) {
            renameList[p] = (String) gui.renameField.get("text");
        } else {
            renameList[p] = null;
        }
        if (renameList[p] != null) {
            if (!DesignerAccess.isValidName(renameList[p])) {
                setStatusBar(I18N.fmtMsg("belvolio.jws.visual.designer.dialog.MergeDialog.-ba--qu-{0}-ba--qu-__is__not__a__va.fmt", renameList[p]));
                return false;
            } else if (!(DesignerAccess.isUniqueName(application, renameList[p]) && DesignerAccess.isUniqueName(importApplication, renameList[p]))) {
                setStatusBar(I18N.fmtMsg("belvolio.jws.visual.designer.dialog.MergeDialog.-ba--qu-{0}.fmt", renameList[p], I18N.getMsg("belvolio.jws.visual.designer.dialog.MergeDialog.-ba--qu-__is__not__unique,__pi.1")));
                return false;
            }
            for (int i = 0; i < renameList.length; i++) {
                if (i == p) {
                    continue;
                }
                if (renameList[i] != null) {
                    if (renameList[i].equals(renameList[p])) {
                        setStatusBar(I18N.fmtMsg("belvolio.jws.visual.designer.dialog.MergeDialog.-ba--qu-{0}{1}.fmt", renameList[p], I18N.getMsg("belvolio.jws.visual.designer.dialog.MergeDialog.-ba--qu-__has__already__been__.2"), "" + (i + 1)));
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Runs each time the live dialog is shown, so a new all-null renameList puts every entry back
     * into automatic mode.
     */
    private void reset() {
        application = VJUtil.getDesigner(this).getLoadedRoot();
        problemList = (AttributeManager[]) get("problemList");
        importApplication = (Root) get("importApplication");
        renameList = new String[problemList.length];

        setProblemNumber(0);
        gui.conflictLabel.set("text", I18N.fmtMsg("belvolio.jws.visual.designer.dialog.MergeDialog.There__are__{0}__name.fmt", (new StringBuffer(String.valueOf(problemList.length))).toString()));
    }

    /**
     * Entries left null keep their current name. Renames are written onto the problem components
     * before the message is posted, so the receiver sees the new names.
     */
    private boolean proceed() {
        for (int i = 0; i < problemList.length; i++) {
            if (renameList[i] != null) {
                problemList[i].set("name", renameList[i]);
            }
        }
        postMessageToParent(new Message(this, "Merge", importApplication));
        return true;
    }

    /**
     * initialize() runs first so that gui exists, and reset() runs only when the group is live.
     * The Help button is shown only if help is available.
     */
    public void showGroup() {
        initialize();
        if (isLive()) {
            reset();
        }
        gui.help.set("visible", new Boolean(VJUtil.getDesigner(this).VJHelp().isAvailable()));
        super.showGroup();
    }

    private void setStatusBar(String s) {
        ((StatusBar) gui.statusBar.getBody()).setText(s);
    }

    /**
     * Proceed closes the dialog only if the current entry validates, and Back and Next move (with
     * wraparound) only after it validates. Returns true for every target.
     */
    public boolean action(Message msg, Event evt, Object what) {
        if (msg.target == gui.proceedButton) {
            if (applyRenameField() && proceed()) {
                set("visible", Boolean.FALSE);
            }
        } else if (msg.target == gui.cancelButton) {
            set("visible", Boolean.FALSE);
        } else if (msg.target == gui.backButton) {
            if (applyRenameField()) {
                setProblemNumber(getProblemNumber() - 1);
            }
        } else if (msg.target == gui.nextButton) {
            if (applyRenameField()) {
                setProblemNumber(getProblemNumber() + 1);
            }
        } else if (msg.target == gui.help) {
            VJUtil.getDesigner(this).VJHelp().showHelp("belvolio.jws.visual.designer.dialog.MergeDialog");
        }
        return true;
    }

    /**
     * Any key typed in the field selects "Use this name" first, so that a Return right after
     * typing saves the text and advances like Next.
     */
    public boolean keyDown(Message msg, Event evt, int key) {
        if (msg.target == gui.renameField) {
            gui.renameCheck.set("state", Boolean.TRUE);
            if (key == RETURN_KEY) {
                if (applyRenameField()) {
                    setProblemNumber(getProblemNumber() + 1);
                }
            }
        }
        return false;
    }
}
