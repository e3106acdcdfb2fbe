package sun.jws.helpsearch;

import java.util.Vector;

/**
 * Document delivered to the indexing parser should extend
 * this class.  This is meant to be minimal.  Most of the
 * yucky problems associated with HTML parsing are not hidden
 * in this class (C'mon, this is HTML).
 */
public class Document {
    /**
     * The text of the document.
     */
    protected char text[] = null;

    /**
     * A vector of the tags in a document.
     * The vector contains TagRef objects.
     */
    protected Vector tags;

    /**
     * The title of the document.
     */
    protected String title = null;

    /**
     * The first header in the document.
     */
    protected String firstHeader;

    /**
     * Create a document with no text.
     */
    public Document() {
	tags = new Vector();
    }

    /**
     * If the previously encountered TagRef was the start
     * of a PRE section, then treat every tag as if were
     * a line break.  Unless the tag has "unbreaks" set,
     * then ignore it.  Similarly, if a newly encountered
     * TagRef is the beginning of a PRE section, then
     * treat it as a line break.
     */
    private        boolean preFormatted = false;
    /**
     * Tag id 48 switches preformatted mode: its start sets it and its end clears it. While it is
     * set, breaking tags other than ids 11 and 30 are dropped, and null is returned instead of the
     * ref.
     */
    protected final TagRef addTagRef(TagRef ref, int offset) {
	if (ref != null) {
	    Tag theTag = ref.tag;
	    int tagID = theTag.id;
	    if (preFormatted) {
		if (tagID == Tag.PRE && ref.isEnd)
		    preFormatted = false;
		else if (theTag.breaks
			 && tagID != Tag.BR /* unbreaks */
			 && tagID != Tag.HR /* unbreaks */) {
		    // ignore this tag
		    return null;
		}
	    } else if (tagID == Tag.PRE)
		preFormatted = true;

	    // The stored position is always the offset argument.
	    ref.pos = offset;

	    tags.addElement(ref);
	}
	return ref;
    }

    /**
     * Signals the start of a tag at this offset.
     * If the character data you give for <i>text</i>
     * doesn't begin with a tag, you should mark
     * it anyway.  This lets you mark the very first
     * tag (if present).
     */
    public TagRef startTag(Tag t, int offset) {
	return addTagRef(new TagRef(t, offset, false), offset);
    }

    /**
     * Signals the end of a tag at this offset.
     */
    public TagRef endTag(Tag t, int offset) {
	return addTagRef(new TagRef(t, offset, true), offset);
    }

    /**
     * Get the vector of TagRef.
     */
    public Vector getTags() {
	return tags;
    }
    
    /**
     * Get the contents of the document.
     */
    public char [] getText() {
	return text;
    }

    /**
     * Set the raw text of the document.
     */
    void setText(char [] text) {
	// Text can be set once; later calls are ignored.
	if (this.text == null)
	    this.text = text;
    }

    /**
     * Get's the document's title from the title
     * tag, if present.
     */
    public String getTitle() {
	// The result, including "", is cached, so tags added after the first call never change it.
	if (title != null)
	    return title;
	if (tags == null)
	    return "";

	Tag titleTag = Tag.lookup("title");
	int count = tags.size();
	int i = 0;
	int pos = -1;
        title = "";
	// Pairs the last title start with the first title end. An end with no start before it gives
	// "". Start at 7 and end at 12 take 5 chars from index 7.
	for (; --count >= 0; ) {
	    TagRef ref = (TagRef)tags.elementAt(i++);

	    if (ref.tag != titleTag)
		continue;

	    if (!ref.isEnd) {
		pos = ref.pos;
	    } else {
		if (pos != -1) {
		    title = new String(text, pos, ref.pos - pos);
		}
		break;
	    }
	}
	return title;
    }

    /**
     * Gets the text of the first header tag in the document,
     * whichever of <h1> through <h6> comes first.
     */
    public String getFirstHeader() {
	if (firstHeader != null)
	    return firstHeader;
	if (tags == null)
	    return "";

	Tag h1Tag = Tag.lookup("h1");
	Tag h2Tag = Tag.lookup("h2");
	Tag h3Tag = Tag.lookup("h3");
	Tag h4Tag = Tag.lookup("h4");
	Tag h5Tag = Tag.lookup("h5");
	Tag h6Tag = Tag.lookup("h6");

	int cnt = tags.size();
	int i = 0;
	int pos0 = -1;

	firstHeader = "";
	// Any header level can pair with any other, so an h2 start followed by an h3 end is taken as
	// the header.
	while (--cnt >= 0) {
	    TagRef ref = (TagRef)tags.elementAt(i++);

	    if (ref.tag == h1Tag || ref.tag == h2Tag || ref.tag == h3Tag
		|| ref.tag == h4Tag || ref.tag == h5Tag || ref.tag == h6Tag) {

		if (!ref.isEnd) {
		    pos0 = ref.pos;
		} else {
		    if (pos0 != -1) {
			firstHeader = new String(text, pos0, ref.pos - pos0);
		    }
		    break;
		}
	    }
	}
	return firstHeader;
    }

}
