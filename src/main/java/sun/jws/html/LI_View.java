package sun.jws.html;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ImageLoader;
import sun.jws.util.Tree;

class LI_View extends LH_View implements ImageObserver{

    /**
     * Slot 0 is never read, because getAlphaIndex maps remainders to 1 through 26.
     */
    static final char[] 
	lower = 
	{'a','a','b','c','d','e','f','g',
	 'h','i','j','k','l','m','n','o',
	 'p','q','r','s','t','u','v','w',
	 'x','y','z'};
    /**
     * Each table holds the numerals for digits 1 to 9, so callers index with digit minus 1.
     */
    static final String[]
    one_d =
	{"i","ii","iii","iv","v","vi","vii",
	 "viii","ix"},
    ten_d = 
	{"x","xx","xxx","xl","l","lx","lxx",
	 "lxxx","xc"},
    hundred_d = 
	{"c","cc","ccc","cd","d","dc","dcc",
	 "dccc","cm"},
    thousand_d = 
	{"m","mm","mmm","mv","v","vm","vmm",
	 "vmmm","vmmmm"};

    
    //--------------------------------------------------------------------------------
    // instance variables
    //--------------------------------------------------------------------------------

    TagView enclosingList;
    String itemType;
    int nestingLevel;
    int start;
    int index;
    boolean imgLoaded = true;
    int dotX;
    int dotY;
    Image dotImg;

    //--------------------------------------------------------------------------------
    // default constructor
    //--------------------------------------------------------------------------------

    public LI_View(){
    }

   private static String[] canAppearIn = {
	"LI",
	    "body.content" };

    protected String[] getCanAppearInStrings(int contentsMode) {
	return canAppearIn;
    }


    //--------------------------------------------------------------------------------
    // layout the tag and allocated space for the bullet item
    //--------------------------------------------------------------------------------

    public void layout(Graphics g) {

	// make sure that someone else hasn't already been to
	// layout, didn't finish, and now we're called by
	// reSync

	if (workDone != 1) {
	    return;
	}

	// Get information on enclosing list and nesting level
	enclosingList = null;
	nestingLevel =0;

	// The first list found walking up is the innermost one; nestingLevel counts every enclosing
	// list.
	for (Tree t=parent; t!=null; t=t.parent){
	    // keep track of the innermost enclosing list 
	    Tree up = t;
	    if (up instanceof UL_View || up instanceof OL_View){
		if (enclosingList==null){
		    enclosingList = (TagView) t;
		    if (up instanceof OL_View){
			getTextStyle(style);
		    }
		}
		nestingLevel++;
	    }
	}

	if (enclosingList != null && enclosingList instanceof OL_View){
	    boolean value_set = false;
	    // Get the item index	value
	    index=1;
		
	    if( enclosingList.tag.attributes!=null){
	        String start_str = (String)enclosingList.tag.attributes.get("START");
		if (start_str != null) {
		    try {
			index=Integer.valueOf(start_str.trim());
		    } catch (NumberFormatException e) {
		    }
		}
	    }
		
	    if (tag.attributes != null) {
	        String value_str = (String)tag.attributes.get("VALUE");
		if (value_str != null) {
		    try {
			index = Integer.valueOf(value_str.trim());
			value_set = true;
		    } catch (NumberFormatException e) {
		    }
		}
	    }

	    // Without its own VALUE, an item takes the index of the last LI before it plus one, else
	    // the list START or 1.
	    if (!value_set){
		// continue numbering from the preceding list item
		for (Tree t=parent.child; t!=this; t=t.sibling){
		    if (t instanceof LI_View)
			index= ((LI_View)t).index + 1;
		}
	    }
	}

	super.layout(g);
	workDone = 2;
    }

    //--------------------------------------------------------------------------------
    public void paintPrep(Graphics g) {
    //--------------------------------------------------------------------------------

        if ( lastState != null) {
            Rectangle lastBounds = lastState.bounds();

            // look for moved images

	    if (lastBounds.x != x || lastBounds.y != y) {
		// invalidate the old position of the tag
		Rectangle lastBullet = new Rectangle( lastBounds.x, lastBounds.y,
	                                      getInsets().left, lastBounds.height);
		invalidateBackground(lastBullet);
	    }
	}
	super.paintPrep( g);
    }

    //-------------------------------------------------------------------------------
    // paint the tag and the list item bullet
    //--------------------------------------------------------------------------------

    public void paint( Graphics g){ 
	// make sure that someone else hasn't already paint the tag
	// succussfully and now we've been called by reSync

	if (workDone != 3){
	    return;
	}

	// Get the ancestor ColumnView to compute image location
	int mx,my;

	if (child == null) {
	    workDone = 4;
	    lastState = null;
	    return;
	}

	ColumnView cv = getColumn();


	Rectangle r = cv.getViewArea();
	mx = x - r.x + getInsets().left;
	my = y - r.y;

	String type = null;

	if (enclosingList == null || (enclosingList instanceof UL_View)) {
	    int dy = 0;
	    int dx = 0;
		    
	    String image_str = null;
	    
	    int n=0;

	    // Transfer the nesting level.
	    // A LI embedded directly within a BODY has nestingLevel 0
	    // A LI embedded directly within the first UL has level 1
	    // A LI embeddeed directly within the first UL that is embedded directly

	    // within a UL has level 2...

	    // The following hack is to make LI's embedded directly within a BODY

	    // Right justify indented by 10pixels From those embedded directly within

	    // a UL...

	    dotImg = null;

	    mx = mx - 20;

	    n = nestingLevel;
	    // Bullet images exist for levels 1 to 3 only; items outside any list are moved 10 pixels
	    // right.
	    if (nestingLevel > 3) {
		// Only have 3 levels of circles
	        n = 3;
	    } else if (nestingLevel < 1) {
		n = 1;
		mx = mx + 10;
	    }

	    type = getType();
	    if (type != null ) {
		if (type.equalsIgnoreCase("disc")) {
                    image_str = I18N.getNonLocalizedString("UL.bullet1");
		    dx = 3;
                  } else if (type.equalsIgnoreCase("circle")) {
                    image_str = I18N.getNonLocalizedString("UL.bullet2");
		    dx = 3;
		    dy = 1;
		  } else if (type.equalsIgnoreCase("square")) {
		    image_str = I18N.getNonLocalizedString("UL.bullet3");
		    dx = 3;
		    dy = 1;
		  }
		
	    }
	    
	    super.paint(g); // draws paragraph text

	    if (image_str == null ){
		image_str = I18N.getNonLocalizedString("UL.bullet"+n);
		
		if (image_str == null) {
		    // they can't find this resource file, bud!
		    workDone = 4;
		    lastState = null;
		    return;
		}
		
	    }
	
	    Component win = cv.getWindow();
	    if (win == null) {
		workDone = 4;
		lastState = null;
		return;
	    }

	    dotImg = ImageLoader.getImage(image_str);
  
	    // pre-draw - to make sure img is ready

	    if(!win.prepareImage(dotImg,this)) {
	        imgLoaded = false;
		workDone = 4;
		lastState = null;
		return;
	    }

	    dotX = mx+dx;
	    dotY = my-dy;
	    paintDot(g);
	} else if (enclosingList instanceof OL_View) {
	    String displayIndex = getDisplayIndex();
	    mx = mx-10;

	    // retrieve the FontMetrics used to measure the index string
	    TextStyle style = new TextStyle();
	    style.init();
	    super.getTextStyle(style);
	    Font font = style.getFont();
	    g.setFont(font);
	    FontMetrics fontMetrics = g.getFontMetrics();
	    int xOffset = fontMetrics.stringWidth(displayIndex);

	    super.paint(g); // draws paragraph text
	    FontMetrics fm = g.getFontMetrics();
		
	    // Draw the index string and "."

	    // When printing with a white draw color, draw the index

	    // in black and then restore the previous color.

	    Color c = g.getColor();
	    // White text on a printed page would not show, so the number is printed in black and the
	    // colour restored.
	    if (g instanceof PrintGraphics 
		&& c.equals(Color.white)){
		g.setColor(Color.black);
		g.drawString(displayIndex+".", mx-xOffset, my+fm.getAscent());
		g.setColor(c);
	    }else{
		g.drawString(displayIndex+".", mx-xOffset, my+fm.getAscent());
	    }
	}
	workDone = 4;
	lastState = null;
	return;
    }

    //-------------------------------------------------------------------------------
    /**
     * This overrides TagView.imageUpdate().
     * We need to catch ALLBITS, to set workDone var
     * to allow _SELF_ to do layout/paint simultaneously.
     * @see java.awt.image.ImageObserver
     */
    public boolean imageUpdate(Image img,
			       int imgflags,
			       int x, int y,
			       int w, int h) {
	// What is the sync obj for this method?
	Object tagSynchObj;
	if (tag != null)
	    tagSynchObj = tag.getSynchObj();
	else
	    tagSynchObj = getSynchObj();
	
	// must synch over DocumentView. This is to avoid a possible deadlock
	synchronized (tagSynchObj) {
	    synchronized (getSynchObj()) {
		
		int newWorkDone = workDone;
		
		if ((imgflags & (ImageObserver.ALLBITS)) != 0) {

		  // the image is now completely loaded

		  imgLoaded = true;

		  // redo layout the next time around

		  newWorkDone  = Math.min(2, newWorkDone);
		}
		
		if (newWorkDone < workDone) {
		    invalidateSelf (newWorkDone);
		    if (parent!=null)
			((TagView)parent).viewInvalidated(this, newWorkDone);
		}
		
		draw(500);
		
		// Returning false stops further updates once the image is complete or failed.
		if ((imgflags & (ImageObserver.ALLBITS | ImageObserver.ERROR)) != 0) {
		    return false;
		}
		
		return true;
	    }
	}
    }
	

    //-------------------------------------------------------------------------------
    //  Get Type Attribute to render item
    //
    //-------------------------------------------------------------------------------
    private String getType(){
	String retType = null;
	// The type is cached after the first lookup; order is the item's TYPE, the previous LI's type,
	// then the enclosing list.
	if (itemType != null) {
	    return itemType;
	}

	if (tag.attributes!=null){
		retType = (String)tag.attributes.get("TYPE");
	}

	if (retType == null){
		TagView prevSibling = (TagView)getLeftSibling();
		if (prevSibling != null && prevSibling instanceof LI_View) {
		retType = ((LI_View)prevSibling).itemType;
		}
	}

	if (retType==null && enclosingList!=null){
		if (enclosingList.tag.attributes !=null){
	    		retType = (String)enclosingList.tag.attributes.get("TYPE");
		}
	}
	    
	 itemType = retType;
	 return retType;
    }


    //-------------------------------------------------------------------------------
    //  Returns index as string after checking out which
    //  styles we have to use (a, A, i, I, 1)
    //
    //-------------------------------------------------------------------------------
    private String getDisplayIndex(){
	String type = getType();
	String itm_number_str = null;
	if (type == null){
		return String.valueOf(index);
	}

	if(type.equals("A") || type.equals("a")){
		itm_number_str = getAlphaIndex(index);
		if(type.equals("A"))
		    itm_number_str = itm_number_str.toUpperCase();
	} else {
	    if(type.equals("I") || type.equals("i")){
		itm_number_str = getRomanIndex(index);
		if(type.equals("I")){
		    itm_number_str = itm_number_str.toUpperCase();
		}
	    }else{
		return String.valueOf(index);
		} 
	}
	return itm_number_str;
    }

    //-------------------------------------------------------------------------------
    //  Returns index as alpha string which is allways lowercase
    //  to get uppercase use itm_number_str.upper()
    //
    //-------------------------------------------------------------------------------
    private String getAlphaIndex(int index){
	StringBuffer tmp = new StringBuffer(4);
	int cur_index = index;
	int cur_remainder = 0;

	// Bijective base 26: 1 is a, 26 is z, 27 is aa, 28 is ab; a zero index gives an empty string.
	while (cur_index != 0){
		cur_remainder = cur_index % 26;
		cur_index = cur_index / 26;

		if(cur_remainder == 0){
		    cur_remainder = 26;
		    if(cur_index > 0)
			cur_index = cur_index -1;
		}

		tmp.insert(0,lower[cur_remainder]); // Append from right to left
	    }

	return tmp.toString();

    }

    //-------------------------------------------------------------------------------
    // Returns index as roman num string which is always lowercase
    // to get uppercase use itm_number_str.upper()
    // This method can do numerals till 3999
    //
    //--------------------------------------------------------------------------------
    private String getRomanIndex(int index){
	StringBuffer tmp = new StringBuffer(10);
	int curIndex, thousands, hundreds, tens, ones;

	curIndex = index;
	// Indexes above 3999 wrap by remainder, so 4000 shows as i; zero gives an empty string.
	while (curIndex > 3999){
		curIndex = curIndex%3999;
	}

	// Add thousands
	thousands = curIndex / 1000;
	curIndex = curIndex%1000;
	if (thousands > 0){
		tmp.append(thousand_d[thousands -1]);
	}

	// Add hundreds
	hundreds = curIndex / 100;
	curIndex = curIndex % 100;
	if (hundreds > 0){
		tmp.append(hundred_d[hundreds -1]);
    	}

	// Add tens
	tens = curIndex / 10;
	curIndex = curIndex % 10;
	if (tens > 0){
	    tmp.append(ten_d[tens -1]);
	}
	//Add ones
	ones = curIndex;
	if (ones > 0){
	    tmp.append(one_d[ones -1]);
	}

	return tmp.toString();
    }

    //--------------------------------------------------------------------------------
    // paint the dot image here
    //--------------------------------------------------------------------------------

    void paintDot(Graphics g) {
	if (imgLoaded){
	    // a little bit of hackery to get the image to paint near the
	    // middle/end of the imgHeight
	    dotY += dotImg.getHeight(this)/2;

	    g.drawImage(dotImg, dotX, dotY, this);
	}
    }


    //--------------------------------------------------------------------------------
    // a new line in a list item is inserted as a paragraph new line
    //--------------------------------------------------------------------------------

    protected TagPos insertNewLine ( TagPos where, CanonifySpecifierSet tagFlow)
    {
	return insertParagraphNewLine( where, tagFlow);
    }

    //--------------------------------------------------------------------------------
    // sub class has to say that it is a list item
    //--------------------------------------------------------------------------------

    public boolean isListItem(){
	return true;
    }


    private static final String[] isClosedBy = {
	"LI"
    };

    protected String[] getIsClosedByStrings( int contentsMode) {
	return isClosedBy;
    }


    //--------------------------------------------------------------------------------
    // split this item away from its siblings before replacing it
    //--------------------------------------------------------------------------------

    public void replaceMe( String paraTagName, String listTagName, int align,
			   boolean fullReplace) {
	// we split if we're not the first child of our parent...
	if ( parent.child != this) {
	    // must be split
	    ((TagView)parent).tag.split( tag);
	}

	// and we're also not the last sibling of our parent

	if ( sibling != null) {
	    ((TagView)parent).tag.split( (Tag)tag.sibling);
	}
	// call super
	super.replaceMe( paraTagName, listTagName, align, fullReplace);
    }
}
