package sun.jws.html;

import com.sun.jpro.kfc.beans.flipcard.FlipCard;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.io.File;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColorPicker;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserTextButton;
import sun.jws.base.Session;
import sun.jws.util.TagProperties;
import sun.jws.util.Tree;

/**
 * TablePropertiesWindow is a property sheet dialog for Tables.
 */
class TablePropertiesWindow extends UserDialog {

    // ******************** static fields ******************** //

    static TablePropertiesWindow    globalWin           = null;
    private ColorPicker             colorPicker;
    private Color                   defaultBgColor =
        Color.getColor("html.default.background", new Color(0xCCCCCC));


    static final String             propName            =
                                        "htmleditor.tablepropswin";
    static final String             menuName            = "properties.";


    // ******************** instance fields ******************** //

    Frame                           owner = null;


    //  The table being edited, the page it lives in, the selected cell
    //  and the caption text (current and to be applied).
    TABLE_View                      targetTable = null;
    Page                            currentPage = null;
    TD_View                         currentCell = null;
    Text                            captionTextTag = null;
    Text                            newCaptionTextTag = null;

    //  The property sheet is a FlipCard holding one panel per category;
    //  FlipCard.showCard(String) flips to the named card.
    public FlipCard                 cardPanel;
    private TableMainPanel          mainCard;
    private TableOtherPanel         otherCard;
    private TableRowPanel           rowCard;
    private TableColumnPanel        columnCard;
    private TableCellPanel          cellCard;

    //  The following values are to store original values that were parsed
    //  from the current table, so that the current window can be reset to
    //  the original values.
    private float       alignmentValue;
    private int         captionAlignmentValue;
    private String      captionStringValue;
    private int         minTableWidthValue;
    private int         specifiedTableWidthValue;
    private int         borderSizeValue;
    private int         cellSpacingValue;
    private int         cellPaddingValue;
    private int         minTableHeightValue;
    private int         specifiedTableHeightValue;
    private Color       tableColorValue;
    private boolean     headerCellValue;
    private boolean     wrapTextValue;
    private float       cellHAlignmentValue;
    private float       cellVAlignmentValue;
    private Color       cellColorValue;

    // By default Property Sheet Dialogs should be modal
    private static boolean TPWmodal   = true;


    private boolean    atomic = true;


    /**
     * Builds the property sheet for the table containing the given cell.
     *
     * @param       frm owning frame
     * @param       page page holding the table
     * @param       cell currently selected cell
     */
    public TablePropertiesWindow( Frame frm, Page page, TD_View cell ) {
        // The dialog is modal when TPWmodal is set, which is the default; the third argument is 1
        // for modal and 0 otherwise.
        super( frm, propName, ( !TPWmodal ) ? 0 : 1 );

        // The document window stays busy while the cards are built and filled, and is released at
        // the end.
        page.getDocumentWindow().setBusy();

        owner = frm;
        colorPicker = new ColorPicker( frm );

        currentPage = page;
        currentCell = cell;
        initTableCaptionInfo();

        String sep = File.separator;


        //  The category cards fill the center, the buttons sit below them.
        setLayout( new BorderLayout() );

        cardPanel = new FlipCard();
        add( "Center", cardPanel );


        String title = "Table Properties";
        setTitle( title );

        //  Add to the cardPanel the category panels.
        cardPanel.addCard( mainCard =
                        new TableMainPanel( owner ), "Main" );
        cardPanel.addCard( otherCard =
                        new TableOtherPanel( owner, defaultBgColor,
                                             colorPicker, this ),
                           "Other" );
        cardPanel.addCard( rowCard =
                        new TableRowPanel( owner, defaultBgColor,
                                           colorPicker, this ),
                           "Row" );
        // No Column card is added, so columnCard stays null.
        cardPanel.addCard( cellCard =
                        new TableCellPanel( owner, defaultBgColor,
                                            colorPicker ),
                           "Cell" );

        Panel buttonPanel = createButtonPanel();
        add( "South", buttonPanel);

        pack();

        // Must follow the card construction, since filling the cards reads targetTable and
        // currentCell.
        updateTablePropertiesWindow();

        // reset the cursor
        page.getDocumentWindow().setNotBusy();
    }


    /**
     * Initialize the table caption reference and value.
     */
    private void initTableCaptionInfo() {
        targetTable = null;
        captionTextTag = null;

        // currentCell must not be null here, since its parent chain is read directly.
        TagView tv = currentCell;
        // Search for the table tag along the parent chain.
        for ( Tree t = tv.parent; t != null; t = t.parent ) {
            tv = (TagView) t;
            if ( tv instanceof TABLE_View ) {
                targetTable = (TABLE_View) tv;
                for ( t = tv.child; t != null; t = t.sibling ) {
                    tv = (TagView) t;
                    if ( tv instanceof CAPTION_View ) {
                        // Descends only through first children, so the caption text is found only
                        // when it lies on the first-child chain below CAPTION.
                        for ( Tree c = tv.child;
                              c != null;
                              c = c.child ) {
                            tv = (TagView) c;
                            if ( tv.tag instanceof Text ) {
                                captionTextTag = (Text) tv.tag;
                                break;
                            }
                        }
                    }
                    if ( captionTextTag != null ) break;
                }
                break;
            }
        }
    }

    /**
     * Updates target, has to be called when reopening window.
     * Target and/or currentCell might change.
     */
    public void updateTableProperties( TD_View cell ) {
        currentCell = cell;
        initTableCaptionInfo();
        updateTablePropertiesWindow();
    }


    //  The button panel contains these buttons:
    //  OK --      apply the parameters to the current table and close.
    //  Cancel --  close without applying.
    //  Help --    show the help URL associated with the selected card.
    /**
     * Returns a button pane for this dialog to display.
     *
     * @return  the button panel
     */
    private Panel createButtonPanel() {
        Component button = null;
        Panel buttons = new Panel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        cons.insets = new Insets( 10, 10, 10, 10 );
        buttons.setLayout( gridbag );

        button = new UserTextButton( "jws.ok"     );    // OK
        gridbag.setConstraints( button, cons );
        buttons.add( button );
        button = new UserTextButton( "jws.cancel" );    // Cancel
        gridbag.setConstraints( button, cons );
        buttons.add( button );
        button = new UserTextButton( "jws.help"   );    // Help
        gridbag.setConstraints( button, cons );
        buttons.add( button );

        return buttons;
    }


    /**
     * Display this Property Sheet at the category named after the
     * menu prefix.
     * A Property Sheet Dialog should only have one instance!!!
     */
    public static synchronized void show( Frame frm, String what ) {

        // The argument must start with the menu prefix "properties.", and what follows it names
        // the card. globalWin must already exist.
        String subCategory = what.substring( menuName.length() );

        globalWin.show( subCategory );
    }


    /**
     * Shows the dialog flipped to the given card.
     */
    void show( String subcat ) {
        // Shows the dialog before flipping, so the requested card is the visible one.
        super.show();
        cardPanel.showCard( subcat );
    }


    /**
     * Taking the user down.
     */
    protected void cancel() {
        bringdown();
    }


    /**
     * Bringdown this instance
     */
    protected void bringdown() {
        hide();
    }


/**
 *      Upon executing specific commands, take the user window down.
 */
public boolean action( Event evt, Object obj ) {
    if ( evt.target instanceof Button ) {
        String name = (String) evt.arg;
        // Buttons are matched by the suffix of their resource key, so "jws.ok" triggers OK.
        if ( name.endsWith( "ok" ) ) {
            applyTableProperties();
            bringdown();
            return true;
        } else if ( name.endsWith( "apply" ) ) {
            applyTableProperties();
            return true;
        } else if ( name.endsWith( "reset" ) ) {
            resetTablePropertiesWindow();
            return true;
        } else if ( name.endsWith( "cancel" ) ) {
            bringdown();
            return true;
        } else if ( name.endsWith( "help" ) ) {
            // help() always returns true, so the event counts as handled even when no URL or help
            // browser exists.
            return help();
        }
    }
    return false;
}


    /**
     *  Provides help for this Property Sheet. The help brings up
     *  the URL found in the property named
     *  htmleditor.tablepropswin.<card>.help.url, where <card> is the
     *  currently selected card.
     */
    boolean help() {
        String whichCard = cardPanel.getSelectedCardName();
        // For example, the "Row" card looks up htmleditor.tablepropswin.Row.help.url.
        String name = new StringBuffer( propName )
            .append( "." )
            .append( whichCard )
            .append( ".help.url" )
            .toString();
        String url = I18N.getNonLocalizedString(name);
        if ( url != null ) {
            Frame helpFrame = Session.getHelpBrowser();
            if ( helpFrame != null ) {
                helpFrame.postEvent(
                    new Event(  helpFrame,
                                Event.ACTION_EVENT,
                                new StringBuffer( "help " )
                                .append( url )
                                .toString() ) );
            }
        }
        return true;
    }


    /**
     * Errors are not displayed.
     **/
    void showError( String msg, String arg ) {
    }


    /**
     * Refills every card from the current table and cell, and records the originals used by reset.
     * The color defaults go last because they read the colors just placed on the Other and Row
     * cards.
     */
    private void updateTablePropertiesWindow() {
        updateMain();
        updateOther();
        updateRow();
        updateCell();
        updateCardCOWs();
    }


    /**
     *  Update the TableMainPanel object.
     */
    private void updateMain() {
        alignmentValue = targetTable.getAlignmentHintX();
        mainCard.setAlignment(alignmentValue);
        String str;
        // Caption...
        if (targetTable.captionTagView != null) {
            captionAlignmentValue = targetTable.captionAlign;
            mainCard.setCaption(targetTable.captionAlign);
            // With a caption view but no text found, captionStringValue keeps its previous value,
            // so reset may restore a stale string.
            if (captionTextTag != null) {
                char[] x = captionTextTag.contents;
                str = new String(x);
                captionStringValue = new String(str);
                mainCard.setCaptionText(str);
            }
        } else {
            captionAlignmentValue = TableMainPanel.CAPTION_NONE;
            mainCard.setCaption(TableMainPanel.CAPTION_NONE);
            captionStringValue = null;
            mainCard.setCaptionText("");
        }
        // Width type codes shared with applyMainOtherProps and reset: 1 is percent, 2 is pixels, 3
        // is unspecified. For example, WIDTH="50%" gives type 1 and a value of 50.
        if (targetTable.percentTableWidthSpecified) {
            minTableWidthValue = TableMainPanel.PERCENTAGE;
            mainCard.setMinTableWidth(TableMainPanel.PERCENTAGE);
            specifiedTableWidthValue = targetTable.specifiedTableWidth;
            mainCard.setPercentageWidth(targetTable.specifiedTableWidth);
        } else {
            if (targetTable.specifiedTableWidth != 0) {
                minTableWidthValue = TableMainPanel.PIXELS;
                mainCard.setMinTableWidth(TableMainPanel.PIXELS);
                specifiedTableWidthValue = targetTable.specifiedTableWidth;
                mainCard.setPixelWidth(targetTable.specifiedTableWidth);
            } else {
                minTableWidthValue = TableMainPanel.TO_FIT;
                mainCard.setMinTableWidth(TableMainPanel.TO_FIT);
            }
        }
    }


    /**
     *  Update the TableOtherPanel object.
     */
    private void updateOther() {
        borderSizeValue = targetTable.borderSize;
        otherCard.setBorderSize(targetTable.borderSize);

        cellSpacingValue = targetTable.cellSpacing;
        otherCard.setCellSpacing(targetTable.cellSpacing);

        cellPaddingValue = targetTable.cellPadding;
        otherCard.setCellPadding(targetTable.cellPadding);

        // Height type codes as for the width in updateMain. For example, HEIGHT="50%" gives type 1
        // and a value of 50.
        if (targetTable.percentTableHeightSpecified) {
            minTableHeightValue = TableOtherPanel.PERCENTAGE;
            otherCard.setMinTableHeight(TableOtherPanel.PERCENTAGE);
            specifiedTableHeightValue = targetTable.specifiedTableHeight;
            otherCard.setPercentageHeight(targetTable.specifiedTableHeight);
        } else if (targetTable.specifiedTableHeight != 0) {
            minTableHeightValue = TableOtherPanel.PIXELS;
            otherCard.setMinTableHeight(TableOtherPanel.PIXELS);
            specifiedTableHeightValue = targetTable.specifiedTableHeight;
            otherCard.setPixelHeight(targetTable.specifiedTableHeight);
        } else {
            minTableHeightValue = TableOtherPanel.TO_FIT;
            specifiedTableHeightValue = 0;
            otherCard.setMinTableHeight(TableOtherPanel.TO_FIT);
        }
        tableColorValue = targetTable.backgroundColor;
        otherCard.setTableColor(targetTable.backgroundColor);
    }


    /**
     *  Update the TableRowPanel object.
     */
    private void updateRow() {
        String attrVal = null;
        Float attrFloat = null;
        TR_View TRtag = getTRtag();
        // With no enclosing row, the Row card keeps whatever it last showed.
        if ( TRtag == null )
            return;
        // HEIGHT
        TagProperties p = TRtag.tag.attributes;
        // A row without attributes is treated as an empty set, so the defaults below apply.
        if (p == null) {
            p = new TagProperties();
        }
        if (p.containsKey("HEIGHT")) {
            attrVal = p.get("HEIGHT").toString();
            // "40" is a height in pixels and "50%" one in percent, as applyRowProps writes them.
            int heightType = TableRowPanel.PIXELS;
            if (attrVal.endsWith("%")) {
                heightType = TableRowPanel.PERCENTAGE;
                attrVal = attrVal.substring(0, attrVal.length() - 1);
            }
            try {
                // A HEIGHT that does not parse shows as to fit. Parsed values are truncated, so
                // "20.7" becomes 20.
                attrFloat = new Float(attrVal);
            } catch (NumberFormatException e) {
                attrFloat = new Float(3.0F);
                heightType = TableRowPanel.TO_FIT;
            }
            int height = attrFloat.intValue();
            rowCard.setMinRowHeight(heightType);
            if (heightType == TableRowPanel.PERCENTAGE) {
                rowCard.setPercentageHeight(height);
            } else if (heightType == TableRowPanel.PIXELS) {
                rowCard.setPixelHeight(height);
            }
        } else {
            rowCard.setMinRowHeight(TableRowPanel.TO_FIT);
        }
        // BGCOLOR
        if (p.containsKey("BGCOLOR")) {
            attrVal = p.get("BGCOLOR").toString();
            rowCard.setRowColor(TagView.colorFromStr(attrVal));
        } else {
            rowCard.setRowColor(null);
        }
        // VALIGN
        if (p.containsKey("VALIGN")) {
            // The row view has read the keyword, as the cell view has for updateCell: "top" is 0,
            // "middle" 0.5, "bottom" 1 and "baseline" 2.
            rowCard.setAlignment(TRtag.getAlignmentY());
        } else {
            rowCard.setAlignment(0.0F);
        }
    }


    /**
     *  Update the TableCellPanel object.
     */
    private void updateCell() {
        headerCellValue = currentCell.headerCell;
        cellCard.setHeaderCellState(currentCell.headerCell);

        wrapTextValue = currentCell.wrapMode;
        cellCard.setWrapTextState(currentCell.wrapMode);

        cellHAlignmentValue = currentCell.getAlignmentX();
        cellCard.setHorizontalAlignment(cellHAlignmentValue);

        cellVAlignmentValue = currentCell.getAlignmentY();
        cellCard.setVerticalAlignment(cellVAlignmentValue);

        // Only the cell's own BGCOLOR is taken into account.
        TagProperties attr = currentCell.tag.attributes;
        cellColorValue = null;
        if (attr != null) {
            if (attr.containsKey("BGCOLOR")) {
                cellColorValue =
                 TagView.colorFromStr(attr.get("BGCOLOR").toString());
            }
        }
        cellCard.setCellColor(cellColorValue);
    }


    /**
     *  Passes the inherited default colors to the table, row and cell cards.
     */
    public void updateCardCOWs() {
        otherCard.setTableColorDefault(getDefaultColorForTable());
        rowCard.setRowColorDefault(getDefaultColorForRow());
        cellCard.setCellColorDefault(getDefaultColorForCell());
    }


    /**
     * A cell inherits its row's color, or failing that the row's inherited default.
     */
    private Color getDefaultColorForCell() {
        Color c = rowCard.getRowColor();
        if (c == null) {
            c = getDefaultColorForRow();
        }
        return c;
    }


    /**
     * A row inherits the table's color, or failing that the table's inherited default.
     */
    private Color getDefaultColorForRow() {
        // Check table color.
        Color c = otherCard.getTableColor();
        if (c == null) {
            c = getDefaultColorForTable();
        }
        return c;
    }


    /**
     * Uses the containing cell's color, or else the page color.
     */
    private Color getDefaultColorForTable() {
        Color c = null;
        // Is table in a cell?
        TagView tv = (TagView)(targetTable.getParent());
        // A nested table takes its containing cell's color; otherwise the page BODY color applies,
        // then defaultBgColor.
        if (tv.tag.name.equals("TD")) {
            c = getContainingCellColor(tv);
        } else {
            // check the page global color.
            c = getPageColor();
            if (c == null) {
                c = defaultBgColor;
            }
        }
        return c;
    }


    /**
     * Background color of the given cell, or the default color.
     */
    private Color getContainingCellColor(TagView tv) {
        Color c = tv.getBackgroundColor();
        if (c == null) {
            c = defaultBgColor;
        }
        return c;
    }


    /**
     *  Get the global Page BG_COLOR setting.
     */
    private Color getPageColor() {
        // Walks the tag tree in document order from the root until the first BODY tag; with no
        // BODY, or a BODY without BGCOLOR, the result is null.
        Tag t = currentPage.getDocument();
        while (t != null) {
            if (t.name.equals("BODY")) break;
            t = (Tag)(t.getNextInTree());
        }
        if (t == null) return null;

        TagProperties attr = t.attributes;
        if (attr == null) return null;

        if (attr.containsKey("BGCOLOR")) {
            return TagView.colorFromStr(attr.get("BGCOLOR").toString());
        } else {
            return null;
        }
    }

    /**
     * Update the page...
     */
    private void applyTableProperties() {
        TagProperties mainPr = applyMainOtherProps();
        TagProperties captionPr = updateCaption();
        TagProperties rowPr = applyRowProps();
        TagProperties cellPr = applyCellProps();
        TR_View TRtag = getTRtag();

        boolean cellIsHeader = cellCard.getHeaderCellState();


        // All four property sets and both caption texts go to a single command, run with the
        // atomic flag.
        Cmd cmd = new CmdPageSetTableProps(currentPage,
            targetTable, currentCell, cellIsHeader, TRtag,
            captionTextTag, newCaptionTextTag,
            mainPr, captionPr, rowPr, cellPr, atomic);

        cmd.doIt();
    }


    /**
     *  Collects the table attributes from the Main and Other cards.
     */
    private TagProperties applyMainOtherProps() {

        TagProperties p = new TagProperties();

        // ALIGN
        if (mainCard.getAlignment() == 0.0F) {
            p.put("ALIGN", "left");
        } else if (mainCard.getAlignment() == 0.5F) {
            p.put("ALIGN", "center");
        } else if (mainCard.getAlignment() == 1.0F) {
            p.put("ALIGN", "right");
        }
        // WIDTH
        if (mainCard.getTableWidthType() == TableMainPanel.PERCENTAGE) {
            p.put("WIDTH", Integer.toString(mainCard.getPercentageWidth())
                  + "%");
        } else if (mainCard.getTableWidthType() == TableMainPanel.PIXELS) {
            p.put("WIDTH", Integer.toString(mainCard.getPixelWidth()));
        }


        // BORDER
        p.put("BORDER", Integer.toString(otherCard.getBorderSize()));
        // CELLSPACING
        p.put("CELLSPACING", Integer.toString(otherCard.getCellSpacing()));
        // CELLPADDING
        p.put("CELLPADDING", Integer.toString(otherCard.getCellPadding()));
        // HEIGHT
        if (otherCard.getTableHeightType()
              == TableOtherPanel.PERCENTAGE) {
            p.put("HEIGHT", Integer.toString(otherCard.getPercentageHeight())
                  + "%");
        } else if (otherCard.getTableHeightType()
                     == TableOtherPanel.PIXELS) {
            p.put("HEIGHT", Integer.toString(otherCard.getPixelHeight()));
        }
        // BGCOLOR
        if (otherCard.getTableColor() != null) {
            p.put("BGCOLOR", TagView.colorToStr(otherCard.getTableColor()));
        }
        return p;
    }


    /**
     *  Only one caption is kept for the table. Unless the caption is set
     *  to none, a new caption Text is built in newCaptionTextTag and the
     *  returned properties hold its ALIGN (top or bottom).
     */
    private TagProperties updateCaption() {
        TagProperties p = new TagProperties();
        newCaptionTextTag = null;
        // Marks the table as needing layout again, then re-reads the caption so captionTextTag
        // matches the tree before the command runs.
        targetTable.fullyBaked = false;
        initTableCaptionInfo();
        // Caption codes follow updateMain: 3 means no caption, 1 means top, and any other value
        // means bottom.
        if (mainCard.getCaption() != TableMainPanel.CAPTION_NONE) {
            newCaptionTextTag = new Text(mainCard.getCaptionText());
            if (mainCard.getCaption() == TableMainPanel.CAPTION_TOP) {
                p.put("ALIGN", "top");
            } else {
                p.put("ALIGN", "bottom");
            }
        }
        return p;
    }


    private Point getRowAndColumn() {
        //  Finds the row (y) and column (x) of the current cell in the
        //  table grid.
        Point pt = new Point();
        //  rows
        for (int i = 1;
             i<targetTable.numberOfRows + 1; i++) {
            //  columns
            for (int j = 1;
                 j<targetTable.numberOfColumns + 1; j++) {
                TD_View tmpTD = (TD_View)
                    targetTable.tableRowCol
                    .element(i, j);
                // Assumes every grid slot holds a cell; an empty slot would throw here.
                if (tmpTD.equals(currentCell)) {
                    pt.y = i;
                    pt.x = j;
                }
            }
        }
        return pt;
    }


    /**
     *  Returns the row containing the current cell, or null.
     */
    private TR_View getTRtag() {
        if (currentCell == null) {
            return null;
        }
        TR_View trv = null;
        TagView tagview = (TagView)currentCell;
        // Climbs until the first TR, stopping at TABLE so that a row in an outer table is never
        // picked up; the result is null if no TR comes before it.
        while ((tagview = (TagView)(tagview.getParent())) != null) {
            if (tagview.tag.name.equals("TR")) break;
            if (tagview.tag.name.equals("TABLE")) break;
        }
        if (tagview != null) {
            if (tagview.tag.name.equals("TR")) {
                trv = (TR_View)tagview;
            }
        }
        return trv;
    }


    /**
     *  Collects the row attributes from the Row card.
     */
    private TagProperties applyRowProps() {
        // The returned row is discarded, so this call has no effect on the result.
        getTRtag();
        TagProperties p = new TagProperties();

        // HEIGHT
        if (rowCard.getRowHeightType() == TableRowPanel.PERCENTAGE) {
            p.put("HEIGHT", Integer.toString(rowCard.getPercentageHeight())
                  + "%");
        } else if (rowCard.getRowHeightType() == TableRowPanel.PIXELS) {
            p.put("HEIGHT", Integer.toString(rowCard.getPixelHeight()));
        }
        // BGCOLOR
        if (rowCard.getRowColor() != null) {
            p.put("BGCOLOR", TagView.colorToStr(rowCard.getRowColor()));
        }
        // VALIGN
        if (rowCard.getAlignment() == 0.0F) {
            p.put("VALIGN", "top");
        } else if (rowCard.getAlignment() == 0.5F) {
            p.put("VALIGN", "middle");
        } else if (rowCard.getAlignment() == 1.0F) {
            p.put("VALIGN", "bottom");
        } else if (rowCard.getAlignment() == 2.0F) {
            p.put("VALIGN", "baseline");
        }
        return p;
    }


    /**
     *  Collects the cell attributes from the Cell card.
     */
    private TagProperties applyCellProps() {
        TagProperties p = new TagProperties();

        // NOWRAP
        if (!cellCard.getWrapTextState()) {
            p.put("NOWRAP", "1");
        }
        // HORIZONTAL ALIGNMENT
        if (cellCard.getHorizontalAlignment()
             == 0.0F) {
            p.put("ALIGN", "left");
        } else if (cellCard.getHorizontalAlignment()
                    == 0.5F) {
            p.put("ALIGN", "center");
        } else if (cellCard.getHorizontalAlignment()
                    == 1.0F) {
            p.put("ALIGN", "right");
        }
        // VERTICAL ALIGNMENT
        if (cellCard.getVerticalAlignment()
                 == 0.0F) {
            p.put("VALIGN", "top");
        } else if (cellCard.getVerticalAlignment()
                    == 0.5F) {
            p.put("VALIGN", "middle");
        } else if (cellCard.getVerticalAlignment()
                    == 1.0F) {
            p.put("VALIGN", "bottom");
        } else if(cellCard.getVerticalAlignment()
                   == 2.0F) {
            p.put("VALIGN", "baseline");
        }
        if (cellCard.getCellColor() != null) {
            p.put("BGCOLOR", TagView.colorToStr(cellCard.getCellColor()));
        }
        return p;
    }


    /**
     *  Restores the cards to the values read from the table.
     */
    private void resetTablePropertiesWindow() {
        // Restores only the Main, Other and Cell cards; the Row card keeps its edits because its
        // values are never stored.
        mainCard.setAlignment(alignmentValue);
        mainCard.setCaption(captionAlignmentValue);
        mainCard.setCaptionText(captionStringValue);
        mainCard.setMinTableWidth(minTableWidthValue);
        if (minTableWidthValue ==
              TableMainPanel.PERCENTAGE) {
            mainCard.setPercentageWidth(specifiedTableWidthValue);
        } else if (minTableWidthValue ==
              TableMainPanel.PIXELS) {
            mainCard.setPixelWidth(specifiedTableWidthValue);
        }
        otherCard.setBorderSize(borderSizeValue);
        otherCard.setCellSpacing(cellSpacingValue);
        otherCard.setCellPadding(cellPaddingValue);
        otherCard.setMinTableHeight(minTableHeightValue);
        if (minTableHeightValue ==
              TableOtherPanel.PERCENTAGE) {
            otherCard.setPercentageHeight(specifiedTableHeightValue);
        } else if (minTableHeightValue
                     == TableOtherPanel.PIXELS) {
            otherCard.setPixelHeight(specifiedTableHeightValue);
        }
        otherCard.setTableColor(tableColorValue);
        cellCard.setHeaderCellState(headerCellValue);
        cellCard.setWrapTextState(wrapTextValue);
        cellCard.setHorizontalAlignment(cellHAlignmentValue);
        cellCard.setVerticalAlignment(cellVAlignmentValue);
        cellCard.setCellColor(cellColorValue);
    }


}
