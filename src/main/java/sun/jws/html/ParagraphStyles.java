package sun.jws.html;

import sun.jpro.i18n.I18N;

/**
 *	This class is a single object that holds the paragraph and list type of style to apply to
 * paragraphs or lists
 */
class ParagraphStyles {

//  This static table associates an internal string display name for a paragraph type, and the second value in
// string tuple is the html tag that defines the style (aka type) of paragraph.

//
//	         	As It Is,	[ BLANK	]
//				Normal,		[ P		]
//				Address		[ ADDRESS]
//				Blockquote	[ BLOCKQUOTE]
//				Formatted	[ PRE	]
//				Heading 1,	[ H1	]
//	 			Heading 2,	[ H2	]
//	 			Heading 3,	[ H3	]
//	 			Heading 4,	[ H4	]
//	 			Head 5,	[ H5	]
//	 			Head 6,	[ H6	]
//

	private static final String[][] paraStyleNames = {
	{ "AsIs", ""},
	{ "html_para_normal", "P"},
	{ "html_para_address", "ADDRESS"},
	{ "html_para_blockquote", "BLOCKQUOTE"},
	{ "html_para_formatted", "PRE"},
	{ "html_para_heading1", "H1"},
	{ "html_para_heading2", "H2"},
	{ "html_para_heading3", "H3"},
	{ "html_para_heading4", "H4"},
	{ "html_para_heading5", "H5"},
	{ "html_para_heading6", "H6"}
	};


//  This static table associates an internal string display name for a list type, and the second value in
// string pair, the HTML tag that defines the list style (aka type)

//
//	 		(as it is )	 	[  ]
//			Bulleted list 	[ UL ]
//			Ordered list 	[ OL ]
//
	private static final String[][] listStyleNames = {
		{ " ", ""},
		{ "html_para_bulletedlist", "UL"} ,
		{ "html_para_orderedlist", "OL"}
	};

	/**
	 * Entry 0 is used as written; every other entry is a message key looked up through I18N.
	 */
	private static String[] getStyleNames( String[][] styleNames ) {
		int length=styleNames.length;
		String[] retStrArray = new String[length];

		retStrArray[0]=new String(styleNames[0][0]);
		for(int i=1; i < length; i++) {
			retStrArray[i] = new String(I18N.getMessage(styleNames[i][0]));
		}
		return retStrArray;
	}

	public String toString() {
		String retStr;
		// The indices are always in range, because the setters reject values outside the tables.
		retStr = "ParagraphStyles: paragraph style=<" + paraStyleNames[paraIndex][0] +
										 ">, list style=<" + listStyleNames[listIndex][0] +
										 ">, alignment=";
		retStr += ",alignX=" + alignmentX;
		retStr += ",alignY="+alignmentY;
		return retStr;
	}

	public static String[] getParaStyleName() {
		 return getStyleNames(paraStyleNames);
	}

	public static String[] getListStyleName() {
		 return getStyleNames(listStyleNames);
	}

	/**
	 * A non-empty selection wins over the cursor; with neither, nothing is changed.
	 */
	public static void setParagraphStyle(ParagraphStyles psStyle) {
		Cmd cmd = null;
		Selection sel = StyleTracker.getSelection();
		if (sel != null &&(!sel.isEmpty())) {
			cmd = new CmdPageSetParagraphStyles(sel.getPage(),sel,psStyle,true);
		} else {
		    CursorPos cp;
			if ((cp=StyleTracker.getCursorPos()) != null) {
				cmd = new CmdPageSetParagraphStyles(cp.viewable.getTagView().getPage(),cp,psStyle,true);
			}
		}
		if(cmd != null) {
			cmd.doIt();
		}
	}

	/** Copy constructor */
	public ParagraphStyles(ParagraphStyles cloneFrom) {
		paraIndex = cloneFrom.getParaTypeIndex();
		listIndex = cloneFrom.getListTypeIndex();

		alignmentX = cloneFrom.getAlignmentX();
		alignmentY = cloneFrom.getAlignmentY();
	}

	public ParagraphStyles() {
		init();
	}

	/**
	 * Alignment starts at 0 (left), replacing the -1 field initializers; the copy constructor
	 * copies instead.
	 */
	private void init() {

		paraIndex = 0;
		listIndex = 0;
		alignmentX = 0.0F;
		alignmentY = 0.0F;
	}


	public void setParaTypeIndex(int index) {
		int length=paraStyleNames.length;
		// An index out of range is ignored and the previous value kept, so the name getters never
		// overrun the table.
		if (index >= 0 && index <length) {
			paraIndex=index;
		}
	}

	public void setParaTypeIndex(String tagName) {
		for(int i=0; i < paraStyleNames.length; i++) {
			// Exact, case-sensitive match on the tag column; an unknown tag leaves the index
			// unchanged, and a null tag throws NullPointerException.
			if (tagName.equals(paraStyleNames[i][1])) {
				paraIndex=i;
				return;
			}
		}
	}

	public int getParaTypeIndex() {
		return paraIndex;
	}

	public String getParaTypeName() {
		return paraStyleNames[paraIndex][0];
	}

	public String getParaTypeTagName() {
		return paraStyleNames[paraIndex][1];
	}

	public void setListTypeIndex(int index) {

		int length=listStyleNames.length;

		if (index >= 0 && index <length) {
			listIndex=index;
		}
	}

	public void setListTypeIndex(String tagName) {
		for(int i=0; i < listStyleNames.length; i++) {
			if (tagName.equals(listStyleNames[i][1])) {
				listIndex=i;
				return;
			}
		}
	}

	public int getListTypeIndex() {
		return listIndex;
	}

	public String getListTypeName() {
		return listStyleNames[listIndex][0];
	}

	public String getListTypeTagName() {
		return listStyleNames[listIndex][1];
	}

	public void setAlignmentX(float alignX) {
		this.alignmentX = alignX;
	}

	public float getAlignmentX() {
		return alignmentX;
	}

	public void setAlignmentY(float alignY) {
		this.alignmentY = alignY;
	}

	public float getAlignmentY() {
		return alignmentY;
	}

	/*
	 * Get a copy of this object.
	 */
	public Object clone() {
		return new ParagraphStyles(this);
	}


	/**
	 * paraIndex indexes paraStyleNames and listIndex indexes listStyleNames; 0 is the as-it-is
	 * entry in both.
	 */
	private int paraIndex;
	private int listIndex;
	// horizontal alignment of the paragraph: 0 is left, 0.5 is center, 1 is right
	private float alignmentX=-1;

	// vertical alignment of the paragraph
	private float alignmentY=-1;

}
