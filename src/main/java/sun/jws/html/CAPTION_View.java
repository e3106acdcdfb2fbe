/*
 * Defines the view for a table caption: a paragraph with bold text, centered horizontally in its
 * table. After the tree is built, initialize sets up the children and then reads the tag's ALIGN
 * attribute into captionAlign. attributeList describes that attribute to editors. The containment
 * rules allow flow, block and text content, and allow the view only inside a table. Backspace
 * never deletes it.
 */
package sun.jws.html;

import java.util.Vector;

class CAPTION_View extends Paragraph {
	protected static final java.lang.String ALIGN_DEFAULT = "TOP";	
	public CAPTION_View() {
		super();
		// Align this view centered in containing TABLE view
		setAlignmentX(0.5f);
	}
	public void getTextStyle(TextStyle s) {
		super.getTextStyle(s);
		s.setIsBold(true);
	}

	//
	// Views may override to alter inherited attributes once tree built
	//
	public void initialize() {
		// The tag's lock is taken before the view's own lock. With no tag, both locks are the
		// view's object, which is allowed because Java monitors are reentrant.
		Object tagSynchObj = (tag != null) ? tag.getSynchObj() : getSynchObj();
		synchronized (tagSynchObj) {
			synchronized (getSynchObj()) {
				initializeChildren();
				setAttributes();
			}
		}
	}

	public void setAttributes() {
		captionAlign = 1;
		if (tag != null && tag.attributes != null) {
			String attributeString = tag.attributes.getProperty("ALIGN", 
			                                                    null);
			if (attributeString != null) {
				// The value is trimmed and lowercased, so " Top " counts as top. Any other value,
				// not only bottom, gives 2. A missing attribute keeps the default 1.
				String capAlign = attributeString.trim().toLowerCase();
				if (capAlign.equals("top")) {
					captionAlign = 1;
				} else {
					captionAlign = 2;
				}
			}
		}
	}

	Vector attributeList() {
		Vector attrlist = new Vector();
		
		Vector           choices = null;
		TagAttribute	 attr = null;
		choices = new Vector();
		choices.addElement("TOP");
		choices.addElement("BOTTOM");
		attr = new UniqueChoiceAttribute("ALIGN", 
							 true, 
							 CAPTION_View.ALIGN_DEFAULT,
							 choices);
		attr.setIsImplemented(false);
		attrlist.addElement(attr);
		return attrlist;
	}

	protected /*virtual*/ boolean shouldDeleteOnBackspace() {
		return false;
	}

	private final static String[] canContain = {
		"body.content", "flow", "block", "text"
	};
	protected /*virtual*/ String [] getCanContainStrings(int contentsMode) {
		return canContain;
	}

	private final static String[] canAppearIn = { 
		"TABLE", "table_content" 
	};
	protected /*virtual*/ String[] getCanAppearInStrings(int contentsMode) {
		return canAppearIn;
	}

	public int captionAlign = 1;	// 1 = top, 2 = bottom
}
