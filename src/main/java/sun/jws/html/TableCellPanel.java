/*
 * Builds a table-cell properties form with a header-cell checkbox and a wrap-text checkbox in one
 * row, then radio groups for horizontal and vertical alignment, then a colour override widget. The
 * constructor calls init, which creates every control, and the setters and getters depend on that
 * having happened. Alignment moves in and out as float codes: the setters turn a code into a
 * checked radio button, and the getters map the group's current button back to a code. The cell
 * colour is kept in currentColor, where null means the widget's default, and action keeps that
 * field in step with the widget's events.
 */
package sun.jws.html;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BorderedPanel;
import sun.jws.awt.ColorPicker;
import sun.jws.awt.UserImageButton;

class TableCellPanel extends Panel {

    private Checkbox headerCell = null;
    private Checkbox wrapText = null;


    /**
     * Horizontal codes run from 0 at left to 1 at right, so a caller can pass them around as plain
     * fractions.
     */
    public static final float ALIGN_LEFT = 0.0f;
    public static final float ALIGN_CENTER = 0.5f;
    public static final float ALIGN_RIGHT = 1.0f;
    /**
     * Vertical codes reuse those numbers: top shares 0.0 with ALIGN_LEFT and bottom shares 1.0
     * with ALIGN_RIGHT. Middle is given as ALIGN_CENTER, and ALIGN_BASELINE at 2.0 lies outside
     * the 0 to 1 range.
     */
    public static final float ALIGN_TOP = 0.0f;
    public static final float ALIGN_BOTTOM = 1.0f;
    public static final float ALIGN_BASELINE = 2.0f;

    private CheckboxGroup horizontalAlignment;
    private CheckboxGroup verticalAlignment;
    private Checkbox leftAlignment = null;
    private Checkbox centerAlignment = null;
    private Checkbox rightAlignment = null;
    private Checkbox topAlignment = null;
    private Checkbox middleAlignment = null;
    private Checkbox bottomAlignment = null;
    private Checkbox baselineAlignment = null;

    private ColorOverrideWidget cow;
    private Color defaultBgColor;
    /**
     * Colour last set through setCellColor or action; null stands for the widget's default colour.
     */
    private Color currentColor;
    /**
     * Static, so every instance shares one picker. Each constructor overwrites it with its
     * argument, and init creates a picker on the parent frame only when that argument was null.
     */
    private static ColorPicker colorPicker = null;

    private Checkbox headerCellValue = null;
    private Checkbox wrapTextValue = null;
    private Checkbox horizontalAlignmentValue = null;
    private Checkbox verticalAlignmentValue = null;

    private Frame parentFrame;

    public TableCellPanel(Frame frame, Color defaultBgCol, ColorPicker cpd){
        super();
        parentFrame = frame;
        colorPicker = cpd;
        defaultBgColor = defaultBgCol;
        init();
    }

    void init() {

        // Row counter for tableCellPanel. It is incremented before each use, so the horizontal
        // group lands on row 2, the vertical group on row 3 and the colour widget on row 4.
        int gridy = 1;

        headerCell = null;
        wrapText = null;
        horizontalAlignment = null;
        verticalAlignment = null;


        if ( colorPicker == null ) {
            colorPicker = new ColorPicker( parentFrame );
        }

        Panel tableCellPanel = new Panel();
        GridBagLayout  gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.CENTER;
        // GridBagLayout.setConstraints stores a copy, so cons can be changed afterwards (gridy,
        // fill) without moving components that were already placed.
        cons.insets = new Insets(20,10,10,10) ;

	tableCellPanel.setLayout(gridbag);

        Panel miscPanel = new Panel();
        GridBagConstraints  miscPanelCons = new GridBagConstraints();
	// miscPanel shares the outer gridbag object. Constraints are stored per component, so one
	// layout object can arrange both containers.
	miscPanel.setLayout(gridbag);

        // header cell
        headerCell = new Checkbox("Header Cell");
        headerCell.setState(false);
        gridbag.setConstraints(headerCell, cons);
        miscPanel.add(headerCell );

        // wrap text
        wrapText = new Checkbox("Wrap Text");
        // Wrap starts on and header off, so a fresh panel describes an ordinary wrapping data cell
        // until the setters run.
        wrapText.setState( true );
        gridbag.setConstraints(wrapText, cons );
        miscPanel.add( wrapText );
        // miscPanel is placed while cons.gridy still has its default relative value, which puts it
        // ahead of the explicit rows 2 to 4.
        gridbag.setConstraints(miscPanel, cons);
        tableCellPanel.add(miscPanel);
        gridy++;

	cons.gridy=gridy ;

        // horizontal alignment
        BorderedPanel horizontalAlignmentPanel
            = new BorderedPanel( "Horizontal Alignment:", 30,
                TagView.colorFromStr( I18N.getMessage( "html.default.textcolor" ) ),
                1 );

        GridBagLayout horizontalAlignmentGridbag = new GridBagLayout();
        GridBagConstraints horizontalAlignmentCons = new GridBagConstraints();
        horizontalAlignmentPanel.setLayout(horizontalAlignmentGridbag);
        horizontalAlignment = new CheckboxGroup();
        // Icons go on row 0 and their radio buttons on row 1, both with relative x. Each radio
        // button therefore sits under the icon that was added in the same order.
        horizontalAlignmentCons.gridy=0;
        horizontalAlignmentCons.insets = new Insets(10,20,10,20);
        horizontalAlignmentCons.fill = GridBagConstraints.BOTH;

        UserImageButton leftAlignButton = new UserImageButton("home");
        horizontalAlignmentGridbag.setConstraints(leftAlignButton,horizontalAlignmentCons );
        horizontalAlignmentPanel.add(leftAlignButton);

        UserImageButton centerAlignButton = new UserImageButton("home");
        horizontalAlignmentGridbag.setConstraints(centerAlignButton,horizontalAlignmentCons );
        horizontalAlignmentPanel.add(centerAlignButton);

        UserImageButton rightAlignButton = new UserImageButton("home");
        horizontalAlignmentGridbag.setConstraints(rightAlignButton,horizontalAlignmentCons );
        horizontalAlignmentPanel.add(rightAlignButton);

        horizontalAlignmentCons.gridy=1;

        // Left is created checked, so the group has a current button from the start and
        // getHorizontalAlignment always has one to compare.
        leftAlignment = new Checkbox( "Left", horizontalAlignment, true );
        horizontalAlignmentGridbag.setConstraints( leftAlignment,horizontalAlignmentCons );
        horizontalAlignmentPanel.add( leftAlignment );

        centerAlignment = new Checkbox( "Center", horizontalAlignment, false );
        horizontalAlignmentGridbag.setConstraints( centerAlignment,horizontalAlignmentCons );
        horizontalAlignmentPanel.add( centerAlignment );

        rightAlignment = new Checkbox( "Right", horizontalAlignment, false );
        horizontalAlignmentGridbag.setConstraints( rightAlignment,horizontalAlignmentCons );
        horizontalAlignmentPanel.add( rightAlignment );

        // fill BOTH applies only to the horizontal group. It is reset to NONE before the vertical
        // group and the colour widget are placed.
        cons.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints( horizontalAlignmentPanel, cons );
        tableCellPanel.add( horizontalAlignmentPanel );


        cons.fill = GridBagConstraints.NONE;
        gridy++;

        cons.gridy=gridy;

        // vertical alignment
        BorderedPanel verticalAlignmentPanel
            = new BorderedPanel( "Vertical Alignment:", 30,
                TagView.colorFromStr( I18N.getMessage( "html.default.textcolor" ) ),
                1 );

        // Same two-row layout as the horizontal group, but with four icons over four radio
        // buttons.
        GridBagLayout verticalAlignmentGridbag = new GridBagLayout();
        GridBagConstraints verticalAlignmentCons = new GridBagConstraints();
        verticalAlignmentPanel.setLayout(verticalAlignmentGridbag);
        verticalAlignment = new CheckboxGroup();
        verticalAlignmentCons.gridy=0;
        verticalAlignmentCons.insets = new Insets(10,20,10,20);
        verticalAlignmentCons.fill = GridBagConstraints.BOTH;


        UserImageButton topAlignButton = new UserImageButton("home");
        verticalAlignmentGridbag.setConstraints(topAlignButton,verticalAlignmentCons );
        verticalAlignmentPanel.add(topAlignButton);

        UserImageButton middleAlignButton = new UserImageButton("home");
        verticalAlignmentGridbag.setConstraints(middleAlignButton,verticalAlignmentCons );
        verticalAlignmentPanel.add(middleAlignButton);

        UserImageButton bottomAlignButton = new UserImageButton("home");
        verticalAlignmentGridbag.setConstraints(bottomAlignButton,verticalAlignmentCons );
        verticalAlignmentPanel.add(bottomAlignButton);

        UserImageButton baselineAlignButton = new UserImageButton("home");
        verticalAlignmentGridbag.setConstraints(baselineAlignButton,verticalAlignmentCons );
        verticalAlignmentPanel.add(baselineAlignButton);

        verticalAlignmentCons.gridy=1;

        // Top starts checked, which gives getVerticalAlignment a current button before any setter
        // call.
        topAlignment = new Checkbox( "Top", verticalAlignment, true );
        verticalAlignmentGridbag.setConstraints( topAlignment, verticalAlignmentCons );
        verticalAlignmentPanel.add( topAlignment );

        middleAlignment = new Checkbox( "Middle", verticalAlignment, false );
        verticalAlignmentGridbag.setConstraints( middleAlignment, verticalAlignmentCons );
        verticalAlignmentPanel.add( middleAlignment );

        bottomAlignment = new Checkbox( "Bottom", verticalAlignment, false );
        verticalAlignmentGridbag.setConstraints( bottomAlignment, verticalAlignmentCons );
        verticalAlignmentPanel.add( bottomAlignment );

        baselineAlignment = new Checkbox( "Baseline", verticalAlignment, false );
        verticalAlignmentGridbag.setConstraints( baselineAlignment, verticalAlignmentCons );
        verticalAlignmentPanel.add( baselineAlignment );

        gridbag.setConstraints( verticalAlignmentPanel, cons );
        tableCellPanel.add( verticalAlignmentPanel );


        // Cell color
        gridy++;
        cons.gridy=gridy;

        // The widget receives the shared picker and the default background colour.
        cow = new ColorOverrideWidget(parentFrame, defaultBgColor,
            "htmleditor.tbldlg.bgcolor", colorPicker);

        gridbag.setConstraints(cow, cons);
        tableCellPanel.add(cow);
        // Panel's default FlowLayout ignores the "Center" name, so the grid panel is simply added
        // as this panel's child.
        add("Center", tableCellPanel);
    }

    public boolean action(Event evt, Object obj) {
        // Only the colour widget's "color.override.widget" event is handled here. If the widget is
        // on its default, the stored colour becomes null; otherwise it takes the widget's colour.
        // setCellColor then pushes that state back into the widget, and every other action goes to
        // Panel's own handling.
        if (obj.equals("color.override.widget")){
            if (cow.isDefault())
                setCellColor(null);
            else setCellColor(cow.getColor());
            return true;
        }else {
            return super.action( evt, obj );
        }
    }

    /**
     * Changes only the widget's default colour. currentColor is left alone, so a panel in default
     * mode keeps returning null from getCellColor.
     */
    public void setCellColorDefault(Color c) {
        cow.setDefaultColor(c);
    }

    /**
     * A null colour resets the widget to its default, and any other colour is shown in it.
     * getCellColor later returns exactly the value stored here.
     */
    public void setCellColor( Color cellColor ) {
        currentColor = cellColor;
        if (currentColor == null)
            cow.setToDefault();
        else cow.setColor(currentColor);
    }

    public void setHeaderCellState( boolean cellState ) {
        headerCell.setState( cellState );
    }

    public void setWrapTextState( boolean wrapState ) {
        wrapText.setState( wrapState );
    }

    /**
     * The button is chosen by exact float comparison: 0.5f checks Center. A value that matches no
     * code, such as 0.25f, leaves the current selection and horizontalAlignmentValue unchanged.
     */
    public void setHorizontalAlignment( float align ) {
        if ( align == ALIGN_LEFT ) {
            horizontalAlignment.setCurrent( leftAlignment );
            horizontalAlignmentValue = leftAlignment;
        }
        else if ( align == ALIGN_CENTER ) {
            horizontalAlignment.setCurrent( centerAlignment );
            horizontalAlignmentValue = centerAlignment;
        }
        else if ( align == ALIGN_RIGHT ) {
            horizontalAlignment.setCurrent( rightAlignment );
            horizontalAlignmentValue = rightAlignment;
        }
    }

    /**
     * Same scheme with four codes. Here 0.0f means Top, 0.5f checks Middle and 2.0f checks
     * Baseline; anything else is ignored.
     */
    public void setVerticalAlignment( float align ) {
        if ( align == ALIGN_TOP ) {
            verticalAlignment.setCurrent( topAlignment );
            verticalAlignmentValue = topAlignment;
        }
        else if ( align == ALIGN_CENTER ) {
            verticalAlignment.setCurrent( middleAlignment );
            verticalAlignmentValue = middleAlignment;
        }
        else if ( align == ALIGN_BOTTOM ) {
            verticalAlignment.setCurrent( bottomAlignment );
            verticalAlignmentValue = bottomAlignment;
        }
        else if ( align == ALIGN_BASELINE ) {
            verticalAlignment.setCurrent( baselineAlignment );
            verticalAlignmentValue = baselineAlignment;
        }
    }

    public Color getCellColor() {
        return currentColor;
    }

    public float getHorizontalAlignment() {
        // Starts at ALIGN_LEFT, so a current button that matches none of the three still yields
        // left.
        float align = ALIGN_LEFT;

        if ( horizontalAlignment.getCurrent().equals( leftAlignment ) ) {
            align = ALIGN_LEFT;
        }
        else if ( horizontalAlignment.getCurrent().equals( centerAlignment ) ) {
            align = ALIGN_CENTER;
        }
        else if ( horizontalAlignment.getCurrent().equals( rightAlignment ) ) {
            align = ALIGN_RIGHT;
        }

        return align;
    }

    public float getVerticalAlignment() {
        // Reverse of setVerticalAlignment: Middle maps back to ALIGN_CENTER (0.5f) and Baseline to
        // 2.0f. ALIGN_TOP is the fallback.
        float align = ALIGN_TOP;

        if ( verticalAlignment.getCurrent().equals( topAlignment ) ) {
            align = ALIGN_TOP;
        }
        else if ( verticalAlignment.getCurrent().equals( middleAlignment ) ) {
            align = ALIGN_CENTER;
        }
        else if ( verticalAlignment.getCurrent().equals( bottomAlignment ) ) {
            align = ALIGN_BOTTOM;
        }
        else if ( verticalAlignment.getCurrent().equals( baselineAlignment ) ) {
            align = ALIGN_BASELINE;
        }

        return align;
    }

    /**
     * Both getters read the live checkbox state, so changes the user makes after the setters show
     * up here.
     */
    public boolean getHeaderCellState() {
        return headerCell.getState();
    }

    public boolean getWrapTextState() {
        return wrapText.getState();
    }

}
