/*
 * Base for one settings card: subclasses fill their fields from stored properties in reset and
 * write them back in apply, returning false to stop the dialog's apply and save.
 */
package sun.jws.env;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;

abstract class PropsPanel extends Panel {
    static final String propName = "propswin";
    boolean syntaxHighlightingOn;

    Frame owner;

    PropsPanel(Frame owner) {
        // Two columns, with rows added as needed.
        this(new GridLayout(0, 2), owner);
    }

    PropsPanel(LayoutManager layout, Frame owner) {
        setLayout(layout);
        this.owner = owner;
    }

    void showError(String msgProp) {
        ErrorDialog.show(owner,
            I18N.getMessage(propName + msgProp));
    }

    void showError(String msg, String arg) {
        ErrorDialog.show(owner, I18N.fmtMsg(propName + msg, arg));
    }

    abstract boolean apply();
    abstract void reset();
}
