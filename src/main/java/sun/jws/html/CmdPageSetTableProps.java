package sun.jws.html;

import java.util.Vector;

import sun.jws.util.TagProperties;

/**
 * Applies edited table properties: the table's attributes, its caption, the current row's
 * attributes, and those of the current or selected cells.
 */
class CmdPageSetTableProps extends CmdPageOp {
    private boolean subAtomic;
    
    Page currentPage = null;
    TABLE_View targetTable = null;
    TD_View currentCell = null;
    boolean cellIsHeader;
    TR_View TRtag = null;
    Text oldCaptionTextTag = null;
    Text newCaptionTextTag = null;
    TagProperties mainProps = null;
    TagProperties captionProps = null;
    TagProperties rowProps = null;
    TagProperties cellProps = null;
    int currentPosition ;
    int numToInsert;
    
    public CmdPageSetTableProps(final Page      page,
                               final TABLE_View tableTag,
			       final TD_View    currCell,
			       final boolean    headerCell,
			       final TR_View    currentRow,
			       final Text       oldCaptionTextTag,
			       final Text       newCaptionTextTag,
			       final TagProperties mainProps,	
			       final TagProperties captionProps,
			       final TagProperties rowProps,
			       final TagProperties cellProps,
                               final boolean atomic) {
		super(page, atomic);
		currentPage = page;
		targetTable = tableTag;
		currentCell = currCell;
		cellIsHeader = headerCell;
		TRtag = currentRow;
		this.oldCaptionTextTag = oldCaptionTextTag;
	        this.newCaptionTextTag = newCaptionTextTag;
		this.mainProps = mainProps;
		this.captionProps = captionProps;
		this.rowProps = rowProps;
		this.cellProps = cellProps;
		
        }
    
    /**
     * Runs in this order: table attributes, caption, row, cells. fullyBaked is cleared only after
     * all tag changes are done.
     */
    protected void performCommand() {	
	Cmd nextCmd;

	// changing the table attribs
	nextCmd = new CmdTagSetAttributes(targetTable.tag, 
				             mainProps,
					     subAtomic);
	nextCmd.doIt();

	// changing the caption
	updateCaption();
			
	// changing the whole row
	if (TRtag != null) {
           // Row attributes are set directly on the tag instead of through a command, and only
           // when a row was given.
           TRtag.tag.setAttrs(rowProps);
	 }

	// changing props of the cell(s) (could be a selection)
	applyCellProps();

	targetTable.fullyBaked = false;
    }
    
    /**
     * When new caption text is given, an existing caption has its text replaced and its attributes
     * set. With no caption, a new CAPTION holding the text is inserted into the table. When no new
     * text is given, an existing caption is deleted.
     */
    private void updateCaption() {
	Cmd nextCmd = null;
	
	// caption stuff first
	// there are several scenarios:
	// (1) caption props only 
	// (2) caption text, no caption tag in table: insert caption + text
	// (3) caption text exists, change to new caption text 
	// (4) remove caption text, remove entire caption tag from table

	if (newCaptionTextTag != null) { 
	   // lets take care of cases 2 and 3, replace if caption-text exists
	   if (targetTable.captionTagView != null) {
		// case 3
	   	nextCmd = new CmdTagReplace(oldCaptionTextTag, 
			      newCaptionTextTag,
		               subAtomic);
	   	nextCmd.doIt();

	        // change caption-tag props
		nextCmd = new CmdTagSetAttributes(targetTable.captionTagView.tag,
				captionProps,
				subAtomic);
		nextCmd.doIt();
	   } 
	   else {
		// case 2
		Tag newCaptionTag = Tag.createTag("CAPTION", 
						captionProps);
		// The text is attached before insertion, so the caption and its text go in as one insert.
		newCaptionTag.appendChild(newCaptionTextTag);
	      	nextCmd = new CmdTagInsert(targetTable.tag, 
				0, 
				newCaptionTag, 
				2,
		               subAtomic);
	      	nextCmd.doIt();
           }
	 }
	else {
           if (targetTable.captionTagView != null) {
	     // case 4: delete caption-tag
             nextCmd = new CmdTagDelete(targetTable.captionTagView.tag, subAtomic);
	     nextCmd.doIt();
	 }
	}
    }
    
 
    private void applyCellProps() {
	Cmd nextCmd = null;
        Selection sel =	getSelection();
	int i, j;	
	TD_View selectedCell = null;
	Vector tobeHeaderCells = new Vector();
	Vector notTobeHeaderCells = new Vector();

	// With no selection or an empty one, only currentCell changes, so currentCell must be non-null
	// here.
	if ( ( sel == null) || (sel.isEmpty()) ) {
	// applying to just currentCell
	if (cellIsHeader) {
	   // The TH test is case-sensitive.
	   if ( !currentCell.tag.name.equals("TH")) {
		// create new header tag
        	Tag newHeaderCell = Tag.createTag("TH", cellProps);
		// A cell that becomes a header is replaced by a new TH carrying cellProps. A cell that is
		// already a header only gets its attributes updated.
		nextCmd = new CmdTagReplace(currentCell.tag, 
				  newHeaderCell, 
				  subAtomic);
		nextCmd.doIt();
	     }
	   else {
		// we are here when all cells of the original table
		// were headers and we want to keep them headers.
		// but the atts were modified, so update the atts.
		currentCell.tag.setAttrs(cellProps);
	     }
	}
	else { // make it a reg cell
	   // set the cell properties
		   nextCmd = new CmdTagSetAttributes(currentCell.tag, cellProps, subAtomic);
		nextCmd.doIt();
	    }
	}
	else {
	    // Rows and columns are indexed from 1 through numberOfRows and numberOfColumns. Example: a
	    // 3 by 2 table visits (1,1) through (3,2).
	    for (i= 1; i< targetTable.numberOfRows + 1; i++) {
	      for (j= 1; j< targetTable.numberOfColumns + 1; j++) {
		selectedCell = (TD_View) targetTable.tableRowCol.element(i, j);
		if (selectedCell.getSelected()) { // whichever cell is selected
			if (cellIsHeader) { // to make a header
			   // Cells whose type must change are only collected here. They are replaced after the
			   // scan, so no tag is replaced while the grid is being walked.
			   if (!selectedCell.tag.name.equals("TH"))
                                // add this guy to the list.
				tobeHeaderCells.addElement(selectedCell);
			   else                 // that is make header, selected cell already header, 
				// but might have oher changes to attribs
				selectedCell.tag.setAttrs(cellProps);
                        } else { // make it a reg cell
			       if (selectedCell.tag.name.equals("TH"))
				notTobeHeaderCells.addElement(selectedCell);
			       else // make reg cell, it's alwasy been a reg cell
				selectedCell.tag.setAttrs(cellProps);
                        }
		      }
		 }
	        }
	       // now do a replace of stuff that needs to
	       if (cellIsHeader) {
	           // Each replaced cell gets its own new tag, built from the same cellProps.
	           for (i=0; i<tobeHeaderCells.size(); i++) {
		       TD_View headerCell = (TD_View)tobeHeaderCells.elementAt(i);
        	       Tag newHeaderCell = Tag.createTag("TH", cellProps);
		       nextCmd = new CmdTagReplace(headerCell.tag, newHeaderCell, subAtomic);
		       nextCmd.doIt();
	           }
	       }
	       else {
	           for (i=0; i<notTobeHeaderCells.size(); i++) {
		       TH_View headerCell = (TH_View)notTobeHeaderCells.elementAt(i);
        	       Tag newCell = Tag.createTag("TD", cellProps);
		       nextCmd = new CmdTagReplace(headerCell.tag, newCell, subAtomic);
		       nextCmd.doIt();
	           }
	       }
	       return;
	    }
	}
}
