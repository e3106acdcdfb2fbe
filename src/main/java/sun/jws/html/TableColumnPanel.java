/*
 * Builds a table-column properties form with three parts: a minimum-width radio group (fit
 * contents, a percentage with its spin box, or pixels with its spin box), a horizontal alignment
 * radio group, and a background row holding a label, a colour swatch button and a choose button.
 * The constructor runs init, which creates every control before any setter or getter can use them.
 * Setters turn int and float codes into a checked radio button or a spin-box value, and getters
 * read the live controls back. The column colour is held as the swatch button's background.
 */
package sun.jws.html;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BoxedPanel;
import sun.jws.awt.UserImageButton;

import belvolio.jws.visual.designer.awt.SpinValueBox;

class TableColumnPanel extends Panel {

    /**
     * Same float codes as the cell panel's horizontal alignment: 0 for left, 0.5 for centre, 1 for
     * right.
     */
    public static final float ALIGN_LEFT = 0.0f;
    public static final float ALIGN_CENTER = 0.5f;
    public static final float ALIGN_RIGHT = 1.0f;
    /**
     * Width-type codes shared by setMinColumnWidth and getColumnWidthType. An unrecognised code
     * leaves the selection unchanged.
     */
    public static final int PERCENTAGE = 1;
    public static final int PIXELS = 2;
    public static final int TO_FIT = 3;

    private CheckboxGroup alignment;
    private CheckboxGroup minColumnWidth;

    private SpinValueBox percentageWidth;
    private SpinValueBox pixelWidth;
    private Checkbox leftAlignment = null;
    private Checkbox centerAlignment = null;
    private Checkbox rightAlignment = null;
    private Checkbox fitContentsCheckbox = null;
    private Checkbox percentageWidthCheckbox = null;
    private Checkbox pixelWidthCheckbox = null;
    private Button colorButton = null;
    private Button defaultColorButton = null;
    private Color currentColor;


    private Checkbox alignmentValue = null;
    private Checkbox minColumnWidthValue = null;
    private int percentageWidthValue;
    private int pixelWidthValue;

    private Frame parentFrame;

    public TableColumnPanel( Frame frame ){
        super();
        parentFrame = frame;
        init();
    }

    void init() {

        // Incremented before its first use, so the width group sits on row 2, the alignment group
        // on row 3 and the colour row on row 4.
        int gridy = 1;

        alignment = null;
        minColumnWidth = null;

        Panel tableColumnPanel = new Panel();
        GridBagLayout  gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();

        tableColumnPanel.setLayout(gridbag);

        // Minimum Column Width - boxed panel
        gridy++;
        cons.gridy=gridy ;
        // The two boxed groups span three columns so they stretch over the colour row below it.
        // Once gridwidth drops back to 1, that row's label and two buttons each take one column.
        cons.gridwidth = 3;
        cons.insets = new Insets(10,10,10,10);
        cons.fill = GridBagConstraints.BOTH;

        BoxedPanel minColumnWidthPanel
            = new BoxedPanel( I18N.getMsg("sun.jws.html.TableColumnPanel.Minimum__Column__Width.4"),
                              I18N.getFont("html.default.font"),
                              I18N.getFont("jws.font") );

        GridBagLayout minColumnWidthGridbag = new GridBagLayout();
        GridBagConstraints minColumnWidthCons = new GridBagConstraints();

        minColumnWidthPanel.setLayout(minColumnWidthGridbag);
        minColumnWidthCons.gridy=0;
        minColumnWidthCons.insets = new Insets(10,10,10,10);
        minColumnWidthCons.fill = GridBagConstraints.BOTH;

        minColumnWidth = new CheckboxGroup();

        // To fit contents
        fitContentsCheckbox = new Checkbox( I18N.getMsg("sun.jws.html.TableColumnPanel.__To__fit__contents__"), minColumnWidth, true );
        minColumnWidthCons.gridy=0;
        // Each option gets its own row. The radio button is anchored east and its spin box, where
        // present, is anchored west in the next cell, so labels and values meet at a shared edge.
        minColumnWidthCons.anchor = GridBagConstraints.EAST;
        minColumnWidthGridbag.setConstraints( fitContentsCheckbox, minColumnWidthCons );
        minColumnWidthPanel.add( fitContentsCheckbox );


        // Percentage width
        percentageWidthCheckbox = new Checkbox( I18N.getMsg("sun.jws.html.TableColumnPanel.__Percentage(%)__of__wi.5"), minColumnWidth, false );
        minColumnWidthCons.gridy=1;
        minColumnWidthCons.anchor = GridBagConstraints.EAST;
        minColumnWidthGridbag.setConstraints( percentageWidthCheckbox, minColumnWidthCons );
        minColumnWidthPanel.add( percentageWidthCheckbox );

        // The percentage and pixel values live in their own spin boxes, and the getters read them
        // whichever radio button is checked. Callers must check getColumnWidthType to know which
        // value applies.
        percentageWidth = new SpinValueBox( " ", 1, 999, 100, 3 );
        minColumnWidthCons.anchor = GridBagConstraints.WEST;
        minColumnWidthGridbag.setConstraints( percentageWidth, minColumnWidthCons );
        minColumnWidthPanel.add( percentageWidth );


        // Pixels
        pixelWidthCheckbox = new Checkbox( I18N.getMsg("sun.jws.html.TableColumnPanel.__Pixels__"), minColumnWidth, false );
        minColumnWidthCons.gridy=2;
        minColumnWidthCons.anchor = GridBagConstraints.EAST;
        minColumnWidthGridbag.setConstraints( pixelWidthCheckbox, minColumnWidthCons );
        minColumnWidthPanel.add( pixelWidthCheckbox );

        pixelWidth = new SpinValueBox( " ", 1, 999, 100, 3 );
        minColumnWidthCons.anchor = GridBagConstraints.WEST;
        minColumnWidthGridbag.setConstraints( pixelWidth, minColumnWidthCons );
        minColumnWidthPanel.add( pixelWidth );

        gridbag.setConstraints(minColumnWidthPanel, cons);

        tableColumnPanel.add(minColumnWidthPanel);

        // Alignment
        gridy++;
        cons.gridy=gridy ;
        BoxedPanel alignmentPanel
            = new BoxedPanel( I18N.getMsg("sun.jws.html.TableColumnPanel.Horizontal__Alignment.6"),
                              I18N.getFont("html.default.font"),
                              I18N.getFont("jws.font") );

        GridBagLayout alignmentGridbag = new GridBagLayout();
        GridBagConstraints alignmentCons = new GridBagConstraints();
        alignmentPanel.setLayout(alignmentGridbag);
        alignment = new CheckboxGroup();
        alignmentCons.gridy=0;
        alignmentCons.insets = new Insets(10,20,10,20);
        alignmentCons.fill = GridBagConstraints.BOTH;

        UserImageButton leftAlignButton = new UserImageButton("home");
        alignmentGridbag.setConstraints(leftAlignButton,alignmentCons );
        alignmentPanel.add(leftAlignButton);

        UserImageButton centerAlignButton = new UserImageButton("home");
        alignmentGridbag.setConstraints(centerAlignButton,alignmentCons );
        alignmentPanel.add(centerAlignButton);

        UserImageButton rightAlignButton = new UserImageButton("home");
        alignmentGridbag.setConstraints(rightAlignButton,alignmentCons );
        alignmentPanel.add(rightAlignButton);

        alignmentCons.gridy=1;

        leftAlignment = new Checkbox( I18N.getMsg("sun.jws.html.TableColumnPanel.__Left__"), alignment, true );
        // Left starts checked, and the EAST anchor set here stays in force for all three alignment
        // radio buttons.
        alignmentCons.anchor =GridBagConstraints.EAST;
        alignmentGridbag.setConstraints( leftAlignment,alignmentCons );
        alignmentPanel.add( leftAlignment );

        centerAlignment = new Checkbox( I18N.getMsg("sun.jws.html.TableColumnPanel.__Center__"), alignment, false );
        alignmentGridbag.setConstraints( centerAlignment,alignmentCons );
        alignmentPanel.add( centerAlignment );

        rightAlignment = new Checkbox( I18N.getMsg("sun.jws.html.TableColumnPanel.__Right__"), alignment, false );
        alignmentGridbag.setConstraints( rightAlignment,alignmentCons );
        alignmentPanel.add( rightAlignment );

        gridbag.setConstraints( alignmentPanel, cons );
        tableColumnPanel.add( alignmentPanel );

        gridy++;
        cons.gridy=gridy ;
        // Back to one column per cell for the label, the swatch and the choose button.
        cons.gridwidth = 1;

        // Color
        Label label =  new Label(I18N.getMsg("sun.jws.html.TableColumnPanel.__Background__Color-co-__") );
        gridbag.setConstraints(label, cons );
        tableColumnPanel.add(label);

        // A blank-labelled button serves as the colour swatch. Its background comes from
        // I18N.getColor with the html.default.background key and a fixed fallback colour, and
        // getColumnColor reads it back.
        defaultColorButton = new Button("         ");
        defaultColorButton.setBackground( I18N.getColor("html.default.background", new Color(0xCCCCCC)) );
        gridbag.setConstraints(defaultColorButton, cons );

        tableColumnPanel.add(defaultColorButton);

        colorButton = new Button( I18N.getMsg("sun.jws.html.TableColumnPanel.Choose__Color...") );

        gridbag.setConstraints(colorButton, cons );

        tableColumnPanel.add( colorButton );
        // Panel's default FlowLayout ignores the "Center" name, so the grid panel is simply added
        // as this panel's child.
        add("Center", tableColumnPanel);
    }

    public boolean action(Event evt, Object obj) {
    // An event from colorButton makes the method return true, marking it handled. Any other target
    // is passed to Panel's own handling.
    if (evt.target == colorButton) {
            } else {
            return super.action( evt, obj );
    }
    return true;
    }

    public void setColumnColor( Color columnColor )
    {
        // The swatch button holds the colour that is shown and returned by getColumnColor, and
        // currentColor keeps a copy. Passing null makes the button inherit its parent's
        // background, which getColumnColor then reports.
        defaultColorButton.setBackground( columnColor );
        this.currentColor = columnColor;
    }

    public void setMinColumnWidth( int widType )
    {
        // Mirrors getColumnWidthType: PERCENTAGE checks the percentage option, PIXELS the pixel
        // option and TO_FIT fit-contents. Any other int, such as 0, changes nothing.
        if ( widType == PERCENTAGE ) {
            minColumnWidth.setCurrent( percentageWidthCheckbox );
            minColumnWidthValue = percentageWidthCheckbox;
        }
        else if ( widType == PIXELS ) {
            minColumnWidth.setCurrent( pixelWidthCheckbox );
                minColumnWidthValue = pixelWidthCheckbox;
        }
        else if ( widType == TO_FIT ) {
            minColumnWidth.setCurrent( fitContentsCheckbox );
            minColumnWidthValue = fitContentsCheckbox;
        }
    }

    public void setPercentageWidth( int percentage )
    {
        // Sets the value shown in the spin box and records it. getPercentageWidth reads the spin
        // box rather than the field, so later user edits are what it returns.
        percentageWidth.setValue( percentage );
        percentageWidthValue = percentage;
    }

    public void setPixelWidth( int pixel )
    {
        // Same as setPercentageWidth, but for the pixel spin box read by getPixelWidth.
        pixelWidth.setValue( pixel );
        pixelWidthValue = pixel;
    }


    public void setAlignment( float align )
    {
        // Uses exact float matching, as getAlignment does: 0.5f checks Center, and values that
        // match no code leave the group as it was.
        if ( align == ALIGN_LEFT ) {
            alignment.setCurrent( leftAlignment );
            alignmentValue = leftAlignment;
        }
        else if ( align == ALIGN_CENTER ) {
            alignment.setCurrent( centerAlignment );
            alignmentValue = centerAlignment;
        }
        else if ( align == ALIGN_RIGHT ) {
            alignment.setCurrent( rightAlignment );
            alignmentValue = rightAlignment;
        }
    }


    public int getColumnWidthType()
    {
        // TO_FIT is the fallback when the current button matches neither of the other options.
        // Since fit-contents starts checked, a fresh panel reports TO_FIT.
        int widType = TO_FIT;

        if ( minColumnWidth.getCurrent().equals( percentageWidthCheckbox ) ) {
            widType = PERCENTAGE;
        }
        else if ( minColumnWidth.getCurrent().equals( pixelWidthCheckbox ) ) {
            widType = PIXELS;
        }
        else if ( minColumnWidth.getCurrent().equals( fitContentsCheckbox ) ) {
            widType = TO_FIT;
        }

        return widType;
    }

    public int getPercentageWidth()
    {
        return percentageWidth.getValue();
    }

    public int getPixelWidth()
    {
        return pixelWidth.getValue();
    }


    public Color getColumnColor()
    {
        // Reads the swatch button rather than currentColor, so both the initial default background
        // and any setColumnColor value show up here.
        return defaultColorButton.getBackground();
    }

    public float getAlignment()
    {
        // Left is both the starting value and the fallback when the current button matches none of
        // the three.
        float align = ALIGN_LEFT;

        if ( alignment.getCurrent().equals( leftAlignment ) ) {
            align = ALIGN_LEFT;
        }
        else if ( alignment.getCurrent().equals( centerAlignment ) ) {
            align = ALIGN_CENTER;
        }
        else if ( alignment.getCurrent().equals( rightAlignment ) ) {
            align = ALIGN_RIGHT;
        }

        return align;
    }

}
