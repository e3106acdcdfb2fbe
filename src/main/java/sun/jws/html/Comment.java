package sun.jws.html;

/**
 *	Comment   
 *  The comment is stored as a rawData string in the Tag
 * 	
 */

class Comment extends Tag {
	/**
	 * The comment text is kept unparsed in rawData.
	 */
	public Comment(String cmt) { 
		init("comment", null); 
		rawData = cmt;
	}

    public String toString() {
		String str = super.toString();
		// Newlines become '.' so the output stays on one line. rawData must be a String.
		String text = new String((String)rawData).replace('\n','.');
		str = str +",len="+ text.length();
		str = str + text;
		return str;
	}

	public void displaySpecial() { 
		System.out.print(" '" + (String)rawData +"'"); 
	}
}
