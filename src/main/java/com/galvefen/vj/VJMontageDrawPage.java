/*
 * Builds a design-time customizer page for editing a montage bean's drawing, and saves the result
 * back to the bean. initPage lays out the page: a toolbar with font and layer choices, a column of
 * edit buttons, a scrollable DrawCanvas sized to the bean, a text field and a message line.
 * commitPage stores the canvas's saved pictures on the component. The page passes itself and its
 * target to Draw through static fields, and keeps the canvas in a static field. action turns each
 * button or choice event into a canvas call or a change to Draw's static font state; the enabling
 * methods below it depend on initPage having created the buttons.
 */
package com.galvefen.vj;

import com.galvefen.bean.BeanMontage;
import com.galvefen.embedded.Draw;
import com.galvefen.embedded.DrawCanvas;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.ResourceBundle;

public class VJMontageDrawPage extends VJCustomizerPage {
    /**
     * Stays null when the bundle cannot be loaded, because the static initializer only prints the
     * exception and carries on.
     */
    private static ResourceBundle res = null;
    static {
        try {
            res = ResourceBundle.getBundle(
                "com.galvefen.vj.VJMontageDesignTimeMsgs");
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * setText and getText forward to the text field that initPage creates, so they work only after
     * initPage.
     */
    public void setText(String text) {
	textEdit.setText(text);
    }
    public String getText() {
	return textEdit.getText();
    }
    public void setMessage(String newMessage) {
	msgArea.setText(newMessage);
    }

    VJMontage vjTarget;
    BeanMontage target;

    /**
     * Upper bounds for the scroll pane around the canvas; MARGIN is added to the canvas size
     * before the bounds are applied.
     */
    static final int DRAW_WIDTH = 455;
    static final int DRAW_HEIGHT = 228;
    static final int MARGIN = 4;

    /**
     * Shared by every instance of this page, which is why initPage destroys any earlier canvas
     * before it makes a new one.
     */
    static DrawCanvas canvas;
    Button cut, copy, paste, front, back, group, ungroup, undo, redo;
    Button selectAll, setBackground, clear;
    /**
     * The localized labels are kept because action identifies the pressed button by comparing the
     * event argument with these strings.
     */
    String scut, scopy, spaste, sfront, sback, sgroup, sungroup, sundo, sredo;
    String sselectAll, ssetBackground, sclear;
    Choice fNameC, fSizeC;
    FontStyle fontStyle;
    String slayer;
    /**
     * Both arrays fill the font choices and are matched again in action; sizes are parsed as
     * integers there, so each entry must be numeric.
     */
    String fonts[] = {"Helvetica", "TimesRoman", "Courier", "Symbol"};
    String sizes[] = {"8", "10", "12", "14", "16", "18", "20", "22", "24",
                      "26", "28", "30", "32", "34", "36", "38", "40", "44",
                      "48", "60", "72", "84", "96"};

    GridBagLayout gbl;
    // draw interfaces
    Panel topBar;
    TextArea msgArea;
    TextField textEdit;
    // end draw interfaces

    void setInsets(Component c, Insets insets) {
        // Assumes the page itself uses a GridBagLayout and that c was already added with
        // constraints; getConstraints returns a copy, so the modified copy has to be set back.
        GridBagLayout g = (GridBagLayout) getLayout();
        GridBagConstraints gbc = g.getConstraints(c);
        gbc.insets = insets;
        g.setConstraints(c, gbc);
    }

    void tbMakeLayout(Component c, int x, int y, int w, int h, int fill,
                      int anchor) {
        // Builds fresh constraints with default weights, adds c to topBar and registers the
        // constraints with gbl, so topBar and gbl must exist first.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        gbc.fill = fill;
        gbc.anchor = anchor;

        topBar.add(c);
        gbl.setConstraints(c, gbc);
    }

    public VJMontageDrawPage() {
        super();
    }

    public void initPage(Object target) {
        if (canvas != null) {
            // Releases the canvas left by a previous initialization before the static field is
            // overwritten.
            canvas.destroy();
        }
        vjTarget = (VJMontage)target;
        this.target = (BeanMontage)(((VJComponent)vjTarget).getEnclosedBean());
        // Publishes this page and its component through Draw's static fields, so Draw refers to
        // the most recently initialized page.
        Draw.vjComp = vjTarget;
        Draw.drawPage = this;
        Draw draw = new Draw();
        makeLayout(draw, 1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NONE,
                   GridBagConstraints.WEST);
	makeLayout(new Label(" "), 0, 0, 1, 5, 0.0, 0.0, GridBagConstraints.NONE,
		   GridBagConstraints.WEST);
	makeLayout(new Label(" "), 3, 0, 1, 5, 0.0, 0.0, GridBagConstraints.NONE,
		   GridBagConstraints.WEST);

        canvas = new DrawCanvas();
        // The canvas copies the bean's size and background, then loads the pictures stored on the
        // component.
        Dimension size = ((Component)this.target).getSize();
        canvas.setSize(size);
        canvas.setBackground(((Component)this.target).getBackground());
        canvas.readPictures(vjTarget.pictBytes);
	ScrollPane row5 = new ScrollPane();
	// leave room for a scrollbar when the other dimension overflows
	boolean horzScroll = (size.width + MARGIN > DRAW_WIDTH);
	// For example, a 500x200 bean gives 504 > 455, so horzScroll is true, and 204 <= 228, so
	// vertScroll is false.
	boolean vertScroll = (size.height + MARGIN > DRAW_HEIGHT);
	// Each dimension gets 13 extra pixels for the scrollbar along the other edge: in the example,
	// the height becomes 204 + 13 = 217 and the width 504.
	int paneWidth = (size.width + MARGIN + ((vertScroll) ? 13 : 0));
	int paneHeight = (size.height + MARGIN + ((horzScroll) ? 13 : 0));
	// Caps the pane at the draw area; the example ends at 455x217, while a 300x100 bean stays at
	// 304x104.
	paneWidth = Math.min(DRAW_WIDTH, paneWidth);
	paneHeight = Math.min(DRAW_HEIGHT, paneHeight);
	row5.add(canvas);
	row5.setSize(new Dimension(paneWidth, paneHeight));
        makeLayout(row5, 2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
                   GridBagConstraints.CENTER);

        Container buttons = new Panel();
        Font f = new Font("Courier", Font.PLAIN, 10);
        // Twelve rows, one per button added below.
        buttons.setLayout(new GridLayout(12, 1));

        scut = VJMessageCatalog.getMessage(res, "draw.cut");
        scopy = VJMessageCatalog.getMessage(res, "draw.copy");
        spaste = VJMessageCatalog.getMessage(res, "draw.paste");
        sfront = VJMessageCatalog.getMessage(res, "draw.front");
        sback = VJMessageCatalog.getMessage(res, "draw.back");
        sgroup = VJMessageCatalog.getMessage(res, "draw.group");
        sungroup = VJMessageCatalog.getMessage(res, "draw.ungroup");
        sundo = VJMessageCatalog.getMessage(res, "draw.undo");
        sredo = VJMessageCatalog.getMessage(res, "draw.redo");
        sselectAll = VJMessageCatalog.getMessage(res, "draw.selectall");
        ssetBackground = VJMessageCatalog.getMessage(res, "draw.setbackground");
        sclear = VJMessageCatalog.getMessage(res, "draw.clear");

        cut = new Button(scut);
        buttons.add(cut);
        // Selection, clipboard and undo buttons start disabled and are enabled later through
        // somethingSelected, clipBoardNotEmpty, setUndo and setRedo; selectAll, setBackground and
        // clear start enabled.
        cut.disable();
        cut.setFont(f);
        copy = new Button(scopy);
        buttons.add(copy);
        copy.disable();
        copy.setFont(f);
        paste = new Button(spaste);
        buttons.add(paste);
        paste.disable();
        paste.setFont(f);
        front = new Button(sfront);
        buttons.add(front);
        front.disable();
        front.setFont(f);
        back = new Button(sback);
        buttons.add(back);
        back.disable();
        back.setFont(f);
        group = new Button(sgroup);
        buttons.add(group);
        group.disable();
        group.setFont(f);
        ungroup = new Button(sungroup);
        buttons.add(ungroup);
        ungroup.disable();
        ungroup.setFont(f);
        undo = new Button(sundo);
        buttons.add(undo);
        undo.disable();
        undo.setFont(f);
        redo = new Button(sredo);
        buttons.add(redo);
        redo.disable();
        redo.setFont(f);
        selectAll = new Button(sselectAll);
        buttons.add(selectAll);
        selectAll.setFont(f);
        setBackground = new Button(ssetBackground);
        buttons.add(setBackground);
        setBackground.setFont(f);
        clear = new Button(sclear);
        buttons.add(clear);
        clear.setFont(f);
        makeLayout(buttons, 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
                   GridBagConstraints.WEST);

        // Created here, before any tbMakeLayout call, since that helper adds to topBar through
        // gbl.
        topBar = new Panel();
        gbl = new GridBagLayout();
        topBar.setLayout(gbl);

        Label fontNameLabel = new Label(VJMessageCatalog.getMessage(res, 
                                                        "draw.font"));
        fontNameLabel.setAlignment(Label.CENTER);
        tbMakeLayout(fontNameLabel, 0, 0, 1, 1,
                     GridBagConstraints.NONE,         
                     GridBagConstraints.CENTER);
        fNameC = new Choice();
        for (int i = 0; i < fonts.length; i++) {
            fNameC.addItem(fonts[i]);
        }
        // Initial selections show Helvetica at 16.
        fNameC.select("Helvetica");
        tbMakeLayout(fNameC, 1, 0, 1, 1,
                     GridBagConstraints.NONE,          
                     GridBagConstraints.CENTER);
        Label sizeLabel = new Label(VJMessageCatalog.getMessage(res, "draw.size"));
        sizeLabel.setAlignment(Label.CENTER);
        tbMakeLayout(sizeLabel, 2, 0, 1, 1,
                     GridBagConstraints.NONE,         
                     GridBagConstraints.CENTER);
        fSizeC = new Choice();
        for (int i = 0; i < sizes.length; i++) {
            fSizeC.addItem(sizes[i]);
        }
        fSizeC.select("16");
        tbMakeLayout(fSizeC, 3, 0, 1, 1,
                     GridBagConstraints.NONE,         
                     GridBagConstraints.CENTER);
        tbMakeLayout(new Label(" "), 4, 0, 1, 1,
                     GridBagConstraints.NONE,         
                     GridBagConstraints.CENTER);
        fontStyle = new FontStyle();
        tbMakeLayout(fontStyle, 5, 0, 1, 1,
                     GridBagConstraints.NONE,         
                     GridBagConstraints.CENTER);
        tbMakeLayout(new Label(" "), 6, 0, 1, 1,
                     GridBagConstraints.HORIZONTAL,   
                     GridBagConstraints.CENTER);

        Choice layers = new Choice();
        slayer = VJMessageCatalog.getMessage(res, "draw.layer");
        // Each item is the localized layer label followed by its index, for example the label plus
        // "2"; action rebuilds the same strings to find the chosen layer.
        for (int i = 0; i < canvas.numLayers(); i++) {
            layers.addItem(new StringBuffer(String.valueOf(slayer)).append(i).toString());
        }
        tbMakeLayout(layers, 7, 0, 1, 1, 
                     GridBagConstraints.NONE, 
                     GridBagConstraints.CENTER);

        makeLayout(topBar, 1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NONE,
                   GridBagConstraints.WEST);

	// A single non-editable row for status messages, written through setMessage.
	msgArea = new TextArea("", 1, 80, TextArea.SCROLLBARS_NONE);
	msgArea.setEditable(false);
	msgArea.setBackground(Color.lightGray);
	msgArea.setForeground(Color.black);
	makeLayout(msgArea, 1, 4, 2, 1, 0.0, 0.0, GridBagConstraints.NONE,
		   GridBagConstraints.WEST);

	Label textLabel = new Label(VJMessageCatalog.getMessage(res, "draw.text2"));
	textLabel.setAlignment(Label.CENTER);
	makeLayout(textLabel, 1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
		   GridBagConstraints.EAST);
	textEdit = new TextField(65);
	makeLayout(textEdit, 2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
		   GridBagConstraints.WEST);
	// Edits in the text field are delivered to the canvas as text events.
	textEdit.addTextListener(canvas);
    }

    public void commitPage() {
        // Serializes the canvas pictures onto the component, then repaints the bean so the change
        // is visible.
        vjTarget.setPictures(canvas.savePictures());
	((Component)target).repaint();
    }

    public void setSelectedFont() {
        // Makes the controls match Draw's current font state; the style bits are tested
        // separately, so Font.BOLD | Font.ITALIC sets both flags.
        fNameC.select(Draw.fontName);
        fSizeC.select(String.valueOf(Draw.fontSize));
        fontStyle.bold = ((Draw.fontStyle & Font.BOLD) != 0);
        fontStyle.italic = ((Draw.fontStyle & Font.ITALIC) != 0);
        fontStyle.repaint();
    }

    public boolean action(Event evt, Object arg) {
        // For buttons the argument is the label and for choices the selected item, so one string
        // identifies the source; layers are checked first, then button labels, then fonts and
        // sizes.
        String source = evt.arg.toString();
        int i;

        for (i = 0; i < canvas.numLayers(); i++) {
            if (source.equals(new StringBuffer(String.valueOf(slayer)).append(i).toString())) {
                canvas.setLayer(i);
                canvas.repaint();
                // Only layer 0 allows setting the background, so the button is enabled only there.
                if (i == 0) {
                    setBackground.enable();
                } else {
                    setBackground.disable();
                }
                return true;
            }
        }

        if (source.equals(scut)) {
            canvas.cut();
        } else if (source.equals(scopy)) {
            canvas.copy();
        } else if (source.equals(spaste)) {
            canvas.paste();
        } else if (source.equals(sfront)) {
            canvas.front();
        } else if (source.equals(sback)) {
            canvas.back();
        } else if (source.equals(sgroup)) {
            canvas.group();
        } else if (source.equals(sungroup)) {
            canvas.ungroup();
        } else if (source.equals(sundo)) {
            canvas.undo();
        } else if (source.equals(sredo)) {
            canvas.redo();
        } else if (source.equals(sselectAll)) {
            canvas.selectAll();
        } else if (source.equals(ssetBackground)) {
            canvas.setBackground();
        } else if (source.equals(sclear)) {
            canvas.clear();
        } else {
            // A font name rebuilds Draw.currentFont with the current style and size; choosing "24"
            // from the size list instead sets fontSize to 24 and rebuilds it.
            for (i = 0; i < fonts.length; i++) {
                if (source.equals(fonts[i])) {
                    Draw.fontName = fonts[i];
                    Draw.currentFont = 
                        new Font(Draw.fontName, Draw.fontStyle, Draw.fontSize);
                    Draw.newFont();
                    return true;
                }
            }
            for (i = 0; i < sizes.length; i++) {
                if (source.equals(sizes[i])) {
                    Draw.fontSize = Integer.valueOf(sizes[i]).intValue();
                    Draw.currentFont = 
                        new Font(Draw.fontName, Draw.fontStyle, Draw.fontSize);
                    Draw.newFont();
                    return true;
                }
            }
            // Returning false marks the event as unhandled so the AWT 1.0 event model passes it
            // on.
            return false;
        }
        return true;
    }

    public void clipBoardNotEmpty() {
        // Paste is only ever enabled here; nothing on this page disables it again.
        paste.enable();
    }

    public void somethingSelected(boolean selected) {
        // The six selection-dependent buttons always change together.
        if (selected) {
            cut.enable();
            copy.enable();
            front.enable();
            back.enable();
            group.enable();
            ungroup.enable();
        } else {
            cut.disable();
            copy.disable();
            front.disable();
            back.disable();
            group.disable();
            ungroup.disable();
        }
    }

    public void setUndo(boolean val) {
        // setUndo and setRedo mirror the canvas's history state onto their buttons.
        if (val)
            undo.enable();
        else
            undo.disable();
    }

    public void setRedo(boolean val) {
        if (val)
            redo.enable();
        else
            redo.disable();
    }
}
