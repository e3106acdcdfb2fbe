/*
 * Customizer page that lets the user pick a painter for a montage bean, preview it and add it to
 * the shared toolbox. initPage builds the grid of controls and a preview pane, then action
 * dispatches AWT events by their argument string. Browse loads a class file ending in "P.class"
 * from a chosen directory, a list click instantiates a built-in painter by name, and both enable
 * the place button, show the second explanation and hand the painter to the preview. Place then
 * passes the current name, directory and instance to Draw.toolbox.
 */
package com.galvefen.vj;

import com.galvefen.bean.BeanMontage;
import com.galvefen.embedded.Draw;
import com.galvefen.embedded.FileClassLoader;
import com.galvefen.montage.Painter;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.ResourceBundle;

public class VJMontagePainterPage extends VJCustomizerPage {

    /**
     * Stays null if the bundle cannot be loaded; the exception is only printed, so the page is
     * still built.
     */
    private static ResourceBundle res = null;

    static {
        try {
            res = ResourceBundle.getBundle("com.galvefen.vj.VJMontageDesignTimeMsgs");
        }
        catch (Exception ex) {
            System.out.println(ex.toString());
        }
    }

    BeanMontage target;
    VJMontage vjTarget;
    TextField currentPainter;
    /**
     * Static so that a later initPage can destroy the preview left by an earlier page.
     */
    static SamplePainter samplePainter;
    Button place;
    TextArea msgArea;
    /**
     * Directory of the painter loaded by browsing; empty for a built-in painter and null until one
     * is chosen.
     */
    String directory;
    String painterName;
    Painter painter;

    /**
     * Each name is shown as a list item and also passed as written to Class.forName, so it must
     * resolve as a class name.
     */
    String builtInPainters[] = { "CicleP", "SphereP", "TexSphereP", "DGradientP"};
    String sbrowse = VJMessageCatalog.getMessage(res, "painters.browse");
    String splace = VJMessageCatalog.getMessage(res, "painters.place");

    String explain1[] = {
        VJMessageCatalog.getMessage(res, "painters.explain11"),
        VJMessageCatalog.getMessage(res, "painters.explain12"),
        VJMessageCatalog.getMessage(res, "painters.explain13"),
        VJMessageCatalog.getMessage(res, "painters.explain14")
    };
    String explain2[] = {
        VJMessageCatalog.getMessage(res, "painters.explain21"),
        VJMessageCatalog.getMessage(res, "painters.explain22"),
        VJMessageCatalog.getMessage(res, "painters.explain23"),
        VJMessageCatalog.getMessage(res, "painters.explain24")
    };
    String explain3[] = {
        VJMessageCatalog.getMessage(res, "painters.explain31"),
        VJMessageCatalog.getMessage(res, "painters.explain32"),
        VJMessageCatalog.getMessage(res, "painters.explain33"),
        VJMessageCatalog.getMessage(res, "painters.explain34")
    };

    /**
     * Puts a newline after each line but the last, so {"a","b","c"} becomes "a\nb\nc"; an empty
     * array fails at s[0].
     */
    void setMessage(String s[])
    {
        msgArea.setText(""+ s[0]+"\n");
        for (int i=1; i<s.length; i++) {
            msgArea.appendText(s[i]);
            if (i<s.length-1)
                msgArea.appendText("\n");
        }
    }

    /**
     * The layout hands back a copy of the constraints, so the changed copy must be stored again;
     * call this only after the component has been added.
     */
    void setInsets(Component c, Insets ins) {
        GridBagLayout g = (GridBagLayout)getLayout();
        GridBagConstraints gbc = g.getConstraints(c);
        gbc.insets = ins;
        g.setConstraints(c,gbc);
    }


    public void initPage(Object comp) {
		// The 'comp' parameter indicates the JavaBean for which this customizer
		// is initialized.

        // release the sample painter of a previously initialized page
        if (samplePainter!=null) {
            samplePainter.destroy();
        }

        // comp must be a VJMontage enclosing a BeanMontage, otherwise the casts throw.
        vjTarget = (VJMontage)comp;
        target = (BeanMontage)vjTarget.getEnclosedBean();
        Draw.vjComp = vjTarget;


		// Set up the user interface for this customizer page

		makeLayout(new Label(" "), 0, 1, 1,4, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.CENTER);
		// Empty labels in columns 0 and 5 pad the left and right edges of the grid.
		makeLayout(new Label(" "), 5, 0, 1,4, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.CENTER);

        Label l = new Label(VJMessageCatalog.getMessage(res, "painters.painter"));
        l.setAlignment(Label.CENTER);
        makeLayout(l, 1,0,1,1, 0.0,0.0, GridBagConstraints.NONE, GridBagConstraints.CENTER);

        currentPainter = new TextField(15);
        makeLayout(currentPainter, 2,0,1,1, 0.0,0.0, GridBagConstraints.NONE, GridBagConstraints.CENTER);

        // Button does not fill the gridwidth/gridheight cells (NONE: default)
        makeLayout(new Button(sbrowse), 3,0,1,1, 0.0,0.0,GridBagConstraints.NONE, GridBagConstraints.CENTER);

        place = new Button(splace);
        // Stays disabled until a painter has been loaded, so place never sends a null painter.
        place.disable();
        makeLayout(place, 1,1,3,1, 0.0,0.0,GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);

        java.awt.List list = new java.awt.List();
        for (int i=0; i<builtInPainters.length; i++) {
            list.addItem(builtInPainters[i]);
        }
        makeLayout(list, 1,2,3,1, 0.0,0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH);

        msgArea = new TextArea("",4,30,TextArea.SCROLLBARS_NONE);
        msgArea.setEditable(false);
        msgArea.setBackground(java.awt.Color.lightGray);
        msgArea.setForeground(java.awt.Color.black);
        setMessage(explain1);
        makeLayout(msgArea, 1,3,3,1, 0.0,0.0, GridBagConstraints.NONE, GridBagConstraints.CENTER);
        setInsets(msgArea, new Insets(5,5,5,5));
        
        samplePainter = new SamplePainter(vjTarget);
        makeLayout(samplePainter, 4,0,1,4, 0.0,0.0, GridBagConstraints.NONE, GridBagConstraints.CENTER);
        setInsets(samplePainter, new Insets(5,5,5,5));
    }

    public boolean action(Event evt, Object what) {
        // Button events carry the button label and list events carry the item text, so the labels
        // themselves select the branch.
        String arg = evt.arg.toString();
        if (arg.equals(splace)) {
            Draw.toolbox.addPainter(painterName, directory, painter);
            setMessage(explain3);
            return true;
        }
        else if (arg.equals(sbrowse)) {
            getPainter();
            return true;
        }
        else {
            for (int i=0; i<builtInPainters.length; i++) {
                if (arg.equals(builtInPainters[i])) {
                    // getBuiltInPainter leaves painter unchanged when loading fails, so the name
                    // and directory change only if a new instance was made.
                    Painter previous = painter;
                    getBuiltInPainter(arg);
                    if (painter != previous) {
                        painterName = arg;
                        directory = "";
                    }
                    return true;
                }
            }
        }
		// Unhandled events return false so the customizer framework can process them.
		return false;
    }


    void getPainter() {
        Frame  frame = new Frame();
        FileDialog fd = new FileDialog(frame, VJMessageCatalog.getMessage(res, "painters.getpainter"));

        if (directory != null) {
            fd.setDirectory(directory);
        }
        fd.show();
		try {
            // A null file means the dialog was cancelled; the preview is then left as it was.
            if (fd.getFile()==null) {
                return;
            }
            if (!fd.getFile().endsWith("P.class")) {
                new Message(frame).say(""+ fd.getFile()+ " "+ VJMessageCatalog.getMessage(res, "painters.isnot"));
                return;
            }
            // strip the ".class" extension
            String name = fd.getFile();
            int len = name.length();
            // Removes the six characters of ".class", for example "WaveP.class" becomes "WaveP".
            name = name.substring(0,len-6);

            String dir = fd.getDirectory();
            Class  cls = new FileClassLoader(dir).loadClass(name, true);
            painter = (Painter)cls.newInstance();
            // Directory and name are set only after instantiation succeeds, so a failed load keeps
            // the previous choice.
            directory = fd.getDirectory();
            painterName = name;

            currentPainter.setText(painterName);
            place.enable();
            setMessage(explain2);
        }
        catch (Exception ex) {
            System.out.println("VJMontageDrawPage.getPainter(): " + ex.toString());
		}
        // Runs after a failed load too, so the preview keeps showing the last good painter.
        samplePainter.setPainter(painter);
    }

    void getBuiltInPainter(String s) {
        try {
            // The class needs a public no-argument constructor and must implement Painter.
            painter = (Painter) Class.forName(s).newInstance();
            currentPainter.setText(s);
            place.enable();
            setMessage(explain2);
        }
        catch (Exception ex) {
            System.out.println("VJMontageDrawPage.getBuiltInPainter(): " + ex.toString());
		}
        samplePainter.setPainter(painter);
    }

}
