/*
 * Shows a non-modal dialog for customizing the palette, with four image buttons above a catalog
 * explorer view. The button presses arrive through the older Event model in handleEvent. From
 * there they go to the explorer view, to a find dialog created once on demand, or to the global
 * controller for import. Close and help arrive through actionPerformed. The dialog registers with
 * the global controller as a busy listener to switch to a wait cursor, and it forwards tooltip
 * requests to that controller.
 */
package sun.jws.vj.ui;

import com.sun.jpro.kfc.beans.imagebutton.ImageButton;
import com.sun.jpro.kfc.beans.imagebutton.TooltipInterface;
import com.sun.jpro.kfc.beans.separator.HorizontalSeparator;
import com.sun.jpro.vj.util.VJResourceLocator;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;
import sun.jws.vj.ui.util.VJButtonDialog;
import sun.jws.vj.ui.util.VJInsetPanel;

/**
 * The palette Editor. Provides functionality to customize the palette.
 */
public class VJPaletteEditor
    extends VJButtonDialog implements VJBusyListener, TooltipInterface
{
    /**
     * Prefix for the four toolbar icons; each button appends a name such as open_24.gif.
     */
    private static final String resPath = "images/js_toolbar_";

    private VJCatalog palette;
    private Frame parent;
    private VJCatalog userCatalog;
    private VJCatalogExplorerView explView;
    private ImageButton importButton, searchButton, removeButton, compHelpButton;
    private VJFindDialog findDialog;

    public VJPaletteEditor(Frame frame, VJCatalog p)
    {
        super(frame,
              I18N.getMsg("sun.jws.vj.ui.CustomizePalette"),
              false,
              false,
              false, false, true);
        // helpButton and okButton come from VJButtonDialog. The OK button is relabelled to act as
        // Close, and actionPerformed hides the dialog when it is pressed.
        helpButton.show();
        okButton.setLabel(I18N.getMsg("sun.jws.vj.ui.Close"));
        parent = frame;
        palette = p;
        userCatalog = palette.getCategory("User", true);

        VJInsetPanel panel = new VJInsetPanel();
        panel.setInsets(new Insets(5, 5, 2, 0));
        panel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 2));

        importButton = new ImageButton(VJResourceLocator.loadImage(resPath + "open_24.gif"),
                                       null, I18N.getMsg("sun.jws.vj.ui.ImportComponents"), "", this);
        searchButton = new ImageButton(VJResourceLocator.loadImage(resPath + "find_24.gif"),
                                       null, I18N.getMsg("sun.jws.vj.ui.FindComponent"), "", this);
        removeButton = new ImageButton(VJResourceLocator.loadImage(resPath + "cut_24.gif"),
                                       null, I18N.getMsg("sun.jws.vj.ui.DeleteComponent"), "", this);
        compHelpButton = new ImageButton(VJResourceLocator.loadImage(resPath + "help_24.gif"),
                                         null, I18N.getMsg("sun.jws.vj.ui.ComponentHelp"), "", this);

        panel.add(importButton);
        panel.add(searchButton);
        panel.add(removeButton);
        panel.add(compHelpButton);

        explView = new VJCatalogExplorerView(p);

        Panel panel2 = new Panel();
        panel2.setLayout(new BorderLayout());
        panel2.add(panel, BorderLayout.CENTER);
        panel2.add(new HorizontalSeparator(), BorderLayout.SOUTH);
        add(panel2, BorderLayout.NORTH);
        add(explView, BorderLayout.CENTER);

        resize(540, 300);
        // Registering as a busy listener lets setBusy switch this dialog's cursor while the
        // controller reports it is busy.
        VJController.getGlobalController().addBusyListener(this);
    }

    public VJFindDialog getFindDialog()
    {
        // Created on the first request with the editor's parent frame and catalog, then reused, so
        // repeated finds share one dialog.
        if (findDialog == null) {
            findDialog = new VJFindDialog(parent, palette);
        }

        return findDialog;
    }

    @Override
    public boolean handleEvent(Event evt)
    {
        // Each image button is matched by target and ACTION_EVENT, acted on, and consumed by
        // returning true. Any other event goes to the superclass.
        if (evt.target == searchButton && evt.id == Event.ACTION_EVENT) {
            getFindDialog().show();
            return true;
        } else if (evt.target == removeButton && evt.id == Event.ACTION_EVENT) {
            explView.removeSelectedItems();
            return true;
        } else if (evt.target == compHelpButton && evt.id == Event.ACTION_EVENT) {
            explView.showHelpOnSelected();
            return true;
        } else if (evt.target == importButton && evt.id == Event.ACTION_EVENT) {
            VJController.getGlobalController().importItems(VJImportWizard.IMPORT_UNKNOWN);
            return true;
        } else {
            return super.handleEvent(evt);
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        // When an actionListener is set it receives every action, and then neither Close nor help
        // is handled here.
        if (actionListener != null) {
            actionListener.actionPerformed(e);
        } else {
            Object src = e.getSource();

            if (src == okButton) {
                hide();
            } else if (src == helpButton) {
                // ask the help browser to show the component library help page
                Frame helpFrame = Session.getHelpBrowser();

                // Help is shown only when a help browser exists and the url property is set. The
                // request is an old-style action event whose argument is "help " followed by the
                // url.
                if (helpFrame != null) {
                    String url = I18N.getNonLocalizedString("vj.help.complib.url");
                    if (url != null) {
                        helpFrame.postEvent(new Event(helpFrame, Event.ACTION_EVENT, "help " + url));
                    }
                }
            }
        }
    }

    public void show()
    {
        super.show();
        // Calling toFront after show also brings the dialog forward when it is already open.
        toFront();
    }

    // Interface: VJBusyListener
    public void setBusy(boolean busy)
    {
        // Busy switches to the wait cursor; not busy switches back to the default cursor.
        if (busy) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        } else {
            setCursor(Cursor.getDefaultCursor());
        }
    }

    // Interface: TooltipInterface
    public void showTooltip(Point pt, String statusMessage, String tip)
    {
        VJController.getGlobalController().showTooltip(pt, statusMessage, tip);
    }

    public void clearTooltip()
    {
        VJController.getGlobalController().clearTooltip();
    }
}
