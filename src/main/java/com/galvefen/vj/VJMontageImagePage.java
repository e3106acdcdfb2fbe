/*
 * Lets the user choose an image, either through a file dialog or from a fixed list of built-in
 * names, and previews it in a scrolled sample. The place button then copies the chosen directory
 * and name into Toolbox's static fields. initPage must run before action, getImage or setMessage,
 * because it creates the widgets they use and binds the target component. A help text in the
 * message area moves from explain1 to explain2 when an image is chosen, and to explain3 when it is
 * placed.
 */
package com.galvefen.vj;

import com.galvefen.bean.BeanMontage;
import com.galvefen.embedded.Draw;
import com.galvefen.embedded.Toolbox;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.ResourceBundle;

/**
 * Montage Customizer image page
 */

public class VJMontageImagePage extends VJCustomizerPage {

    private static ResourceBundle res = null;

    static {
        try { res =
            ResourceBundle.getBundle("com.galvefen.vj.VJMontageDesignTimeMsgs");
        }
        catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    VJMontage vjTarget;
    BeanMontage target;

    TextField currentImage;
    SampleImage sampleImage;
    Button place;
    TextArea msgArea;

    /**
     * These hold the current choice and stay null until one is made: the dialog's directory, or
     * "images" for built-in entries.
     */
    String directory;
    String imageName;
    /**
     * action matches list events against these exact strings, and getBuiltInImage loads each one
     * from images/<name>.
     */
    String builtInImages[] = {"GalvefenPet.gif", "MontageLogo.gif",
        "Pattern1.gif", "Pattern2.gif", "Pattern3.gif", "Pattern4.gif"};

    /**
     * action tells the buttons apart by comparing the event argument with these labels, and it
     * checks place before browse.
     */
    String sbrowse;
    String splace;
    String simage;

    /**
     * Four-line help texts for the start, after an image is chosen, and after it is placed.
     */
    String [] explain1,
              explain2,
              explain3;

    public VJMontageImagePage() {
        sbrowse = VJMessageCatalog.getMessage(res, "images.browse");
        splace = VJMessageCatalog.getMessage(res, "images.place");
        simage = VJMessageCatalog.getMessage(res, "images.image");
        String temp[] =
            {VJMessageCatalog.getMessage(res,"images.explain11"),
              VJMessageCatalog.getMessage(res,"images.explain12"),
              VJMessageCatalog.getMessage(res,"images.explain13"),
              VJMessageCatalog.getMessage(res,"images.explain14")};
        explain1 = temp;

        String temp2[] =
            {VJMessageCatalog.getMessage(res,"images.explain21"),
              VJMessageCatalog.getMessage(res,"images.explain22"),
              VJMessageCatalog.getMessage(res,"images.explain23"),
              VJMessageCatalog.getMessage(res,"images.explain24")};
        explain2 = temp2;

        String temp3[] =
            {VJMessageCatalog.getMessage(res,"images.explain31"),
              VJMessageCatalog.getMessage(res,"images.explain32"),
              VJMessageCatalog.getMessage(res,"images.explain33"),
              VJMessageCatalog.getMessage(res,"images.explain34")};
        explain3 = temp3;
    }
    /**
     * Writes the first line plus a newline, then appends the rest with newlines only between them,
     * so a four-line message has no trailing newline; an empty array throws at message[0].
     */
    void setMessage(String [] message) {
        msgArea.setText(message[0]+"\n");
        for (int i=1; i<message.length; i++) {
            msgArea.appendText(message[i]);
            if (i < message.length-1)
                msgArea.appendText("\n");
        }
    }

    /**
     * Changes only the insets of a component already placed by makeLayout; getConstraints returns
     * a copy, so the altered constraints must be set back.
     */
    void setInsets(Component c, Insets insets) {
        GridBagLayout gbl = (GridBagLayout) getLayout();
        GridBagConstraints gbc = gbl.getConstraints(c);
        gbc.insets = insets;
        gbl.setConstraints(c, gbc);
    }

    /**
     * Columns 0 and 5 hold blank margin labels spanning four rows, columns 1 to 3 hold the
     * controls in rows 0 to 3, and column 4 holds the preview spanning all four rows.
     */
    public void initPage(Object bean) {
        vjTarget = (VJMontage) bean;
        target = (BeanMontage) ((VJComponent) vjTarget).getEnclosedBean();
        // Stored in a static field, so it is shared by all Draw code and replaced by each later
        // initPage call.
        Draw.vjComp = vjTarget;

        makeLayout(new Label(" "), 0, 0, 1, 4, 0.0, 0.0, GridBagConstraints.NONE,
         GridBagConstraints.WEST);

        makeLayout(new Label(" "), 5, 0, 1, 4, 0.0, 0.0, GridBagConstraints.NONE,
         GridBagConstraints.WEST);

        Label imageLabel = new Label(simage);
        imageLabel.setAlignment(Label.CENTER);

        makeLayout(imageLabel, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
         GridBagConstraints.CENTER);
        currentImage = new TextField(14);
        makeLayout(currentImage, 2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
         GridBagConstraints.CENTER);
        Button browse = new Button(sbrowse);
        makeLayout(browse, 3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.CENTER);

        // Place stays disabled until getImage or getBuiltInImage has set an image name and
        // directory.
        place = new Button(splace);
        place.disable();

        makeLayout(place, 1, 1, 3, 1, 0.0 ,0.0, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.CENTER);

        List l = new List();
        for (int i=0; i<builtInImages.length; i++)
            l.addItem(builtInImages[i]);

        makeLayout(l, 1, 2, 3, 1, 0.0, 0.0, GridBagConstraints.HORIZONTAL,
         GridBagConstraints.NORTH);

        msgArea = new TextArea  ("", 4, 30, TextArea.SCROLLBARS_NONE);
        msgArea.setEditable(false);
        msgArea.setBackground(Color.lightGray);
        msgArea.setForeground(Color.black);
        setMessage(explain1);
        makeLayout(msgArea, 1, 3, 3, 1, 0.0, 0.0, GridBagConstraints.NONE,
         GridBagConstraints.CENTER);

        setInsets(msgArea, new Insets(5, 5, 5, 5));

        sampleImage = new SampleImage(vjTarget, this);
        ScrollPane sampleArea = new ScrollPane();
        sampleArea.setSize(new Dimension(280, 210));
        sampleArea.add(sampleImage);
        makeLayout(sampleArea, 4, 0, 1, 4, 0.0, 0.0, GridBagConstraints.NONE,
         GridBagConstraints.CENTER);
        setInsets(sampleArea, new Insets(5, 5, 5, 5));
    }

    /**
     * Unrecognised arguments return false, so the event is not consumed here.
     */
    public boolean action(Event e, Object arg) {
        String msg = e.arg.toString();

        if (msg.equals(splace)) {
            Toolbox.imageDir = directory;
            Toolbox.image = imageName;
            setMessage(explain3);
            return true;
        }

        if (msg.equals(sbrowse)) {
            getImage();
            return true;
        }

        for (int i=0; i<builtInImages.length; i++) {
            if (msg.equals(builtInImages[i])) {
                imageName = msg;
                directory = "images";
                getBuiltInImage(msg);
                return true;
            }
        }

        return false;
    }

    /**
     * Opens a file dialog on a new frame, starting in the last chosen directory, and accepts only
     * names ending in .gif or .jpg in any case; for example, Photo.JPG passes. An accepted file is
     * registered under its bare name and a slash-joined path, then shown, previewed and made
     * placeable. Any other name only shows an error message.
     */
    void getImage( ) {
        Frame f = new Frame( );
        FileDialog d = new FileDialog(f,
         VJMessageCatalog.getMessage(res,"images.getimage"));

        if (directory != null)
            d.setDirectory(directory);
        d.show();
        // A cancelled dialog returns a null file and leaves every field unchanged.
        if (d.getFile() == null) return;
        boolean gift = d.getFile().toLowerCase().endsWith(".gif");
        boolean gift2 = d.getFile().toLowerCase().endsWith(".jpg");
        if ((gift==true) || (gift2==true)) {
            imageName = d.getFile();
            directory = d.getDirectory();
            vjTarget.addImageFile(d.getFile(),
              directory+"/"+d.getFile());
            currentImage.setText(d.getFile());
            place.enable();
            setMessage(explain2);
            sampleImage.newImage();
        }
        else new Message(f)
          .say(d.getFile() + " " +
            VJMessageCatalog.getMessage(res,"images.isnot"));
    }

    /**
     * Repeats the accepted branch of getImage with the fixed images/ path; action has already set
     * imageName and directory before calling it.
     */
    void getBuiltInImage(String imageName) {
        vjTarget.addImageFile(imageName, "images/" + imageName);
        currentImage.setText(imageName);
        place.enable();
        setMessage(explain2);
        sampleImage.newImage();
    }
}
