package sun.jws.vj.ui;

import com.sun.jpro.vj.kernel.VJIntrospectionException;
import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJCustomizer;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;
import sun.jws.vj.ui.util.VJButtonDialog;

/**
 * Customizer dialog for a design container of the VJ window.
 * It shows the container's customizer, or a property sheet when
 * the container has no customizer.
 */
public class VJGUIWindowCustomizer extends VJButtonDialog {
    //----------------------------------------------------------------------
    //
    // Instance variables.
    //
    
    //
    // The customizer used for customizing the container
    //
    private VJCustomizer customizer;
    /**
     * The Frame which owns this dialog.
     */
    private Frame frame;
    /**
     * Boolean indicating whether the customizer needs the ok button.
     */
    private boolean commitNotificationNeeded;
    /**
     * The property sheet used in cases where the target object does not
     * have a customizer.
     */
    protected VJPropertySheet propSheet;
    
    //----------------------------------------------------------------------
    //
    // Instance methods.
    //
    //----------------------------------------------------------------------
    /**
     * Constructs the dialog with its title and creates the
     * customizing panel for the given container.
     */
    public VJGUIWindowCustomizer(Frame f, VJDesignContainer container) {
        // No customizer has been chosen yet at this point; initPanel fills the center and sets
        // which buttons show.
        super(f,I18N.getMsg("sun.jws.vj.ui.GUIWindowCustomizer"),false, true, 
              true, false, true);
        frame = f;
        initPanel(container);
        pack();
    }

    //----------------------------------------------------------------------
    // Hides this dialog.
    //---------------------------------------------------------------------

    private void quit() {
        super.setVisible(false);
    }

    private void launchHelp() {
	Frame helpFrame = Session.getHelpBrowser();
	if (helpFrame != null) {
	    String url = I18N.getNonLocalizedString("vj.help.gui.view.url");
	    if (url != null) {
		helpFrame.postEvent(new Event(helpFrame, Event.ACTION_EVENT, new StringBuffer("help ").append(url).append("#customize").toString()));
	    }
	}
    }

    //----------------------------------------------------------------------
    /**
     * Adds the container's customizer, or a property sheet, to the
     * center of the dialog and sets up the buttons.
     */
    protected void initPanel(VJDesignContainer container) {
       
        Component curComp;


        //
        // First try to get the customizer for the container.  If the 
        // customizer is not null then we will use it in our panel,
        // otherwise we will create a property sheet panel and add it.
        //
        VJComponent node = container.getRealContainer();
        try {
           // An introspection failure is treated the same as having no customizer.
           customizer = VJIntrospector.getVJCustomizer(node); 
        } catch (VJIntrospectionException e) {
           customizer = null;
        }

        // A customizer is only used when it is an AWT component; otherwise a property sheet is
        // used.
        if ((customizer != null) && customizer instanceof Component) {
            commitNotificationNeeded = customizer.isCommitNotificatonNeeded();

            //
            // Since the customizer is a component we can add it
            //
            curComp = (Component)customizer;
        }
        else { 
            //
            // The customizer was null.  Create a property sheet panel.
            commitNotificationNeeded = false;
            propSheet = new VJPropertySheet(frame, node);
            
            // When the property sheet has no entries, a label stating there is nothing to
            // customize is shown in its place.
            if (propSheet.isEmpty()) {
                curComp = new Label(I18N.getMsg("sun.jws.vj.ui.NoCustomizableProps"));
            }
            else {
                curComp = propSheet;
            }
        }

        this.add("Center", curComp);
        curComp.requestFocus();

        // OK and Apply show only when the customizer wants a commit; otherwise Cancel reads Close,
        // since edits take effect directly.
        okButton.setVisible(commitNotificationNeeded);
        applyButton.setVisible(commitNotificationNeeded);
	if (commitNotificationNeeded) {
            cancelButton.setLabel(I18N.getMsg("sun.jws.vj.ui.Cancel"));
	}
	else {
	    cancelButton.setLabel(I18N.getMsg("sun.jws.vj.ui.Close"));
	}

        // Hide the apply button unless commit notification is needed.
        applyButton.setVisible(commitNotificationNeeded);
    }
    
    //---------------------------------------------------------------------
    //
    //---------------------------------------------------------------------
        
    protected void saveChanges() {
        try {
            // Commits happen only for a customizer that asked for them; any exception from the
            // commit is swallowed, so the dialog still closes on OK.
            if ((customizer != null) && commitNotificationNeeded) {
                customizer.commitChanges();
            }
        }
        catch (Exception e) {
        }
    }

    
    //----------------------------------------------------------------------
    /**
     * Event handlers for buttons.
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
	if (src == okButton) {
	    saveChanges();
            quit();
        }
        else if (src == applyButton) {
            saveChanges();
        }
	else if (src == cancelButton) {
            quit();
        }
	else if (src == helpButton) {
	    launchHelp();
	}
    }
    
    /**
     * Sets the cursor to busy if busy is true.
     * Undoes the busy cursor if false is sent.
     */
    public void setBusy(boolean busy) {
	if (busy) {
	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
	else {
	    setCursor(Cursor.getDefaultCursor());
	}
    }

    //----------------------------------------------------------------------
}
