package sun.jws.helpsearch;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.text.BreakIterator;
import java.util.Vector;

public
class JavaHelpParser extends Parser {

    private WordHashtable table;
    private short wordCount;

    public JavaHelpParser(Reader dataIn, JavaHelpDocument htmlDoc,
		    PrintStream verbose) throws IOException {
	html=htmlDoc;
	this.verbose = verbose;
	table = new WordHashtable();

	readInput(dataIn);
	parse();

	filterTags();
    }

    protected void filterTags() {

	Vector tags = html.getTags();
	int size = tags.size();
	TagRef begin;
	TagRef end;

	String str = null;
	short weight;

	wordCount = 0;

	for (int i = 0; i < size; i++) {

	    // heading start tag (ids 23..28)
	    if ((((TagRef)tags.elementAt(i)).tag.id == Tag.H1 ||
		((TagRef)tags.elementAt(i)).tag.id == Tag.H2 ||
		((TagRef)tags.elementAt(i)).tag.id == Tag.H3 ||
		((TagRef)tags.elementAt(i)).tag.id == Tag.H4 ||
		((TagRef)tags.elementAt(i)).tag.id == Tag.H5 ||
		((TagRef)tags.elementAt(i)).tag.id == Tag.H6) &&
		!((TagRef)tags.elementAt(i)).isEnd) {

		begin = (TagRef)tags.elementAt(i);
		int j = i + 1;
		while (j < size) {
		    // Only the tag id is compared, so the first later tag with the same id, start or end,
		    // closes the span.
		    if (((TagRef)tags.elementAt(j)).tag.id != begin.tag.id)
			j++;
		    else break;
		}

		if (j < size) {
		    i = j - 1;
		    end = (TagRef)tags.elementAt(j);
		    // Text runs from the opening heading tag's position up to the matching tag's position;
		    // the outer loop then resumes at the matched tag.
		    str = new String(html.text,
				     begin.pos,end.pos - begin.pos);
		}
		else {	// no ending heading tag
		    // With no matching tag the span runs to the end of the text and the outer loop stops
		    // after this pass.
		    i = size - 1;
		    end = (TagRef)tags.elementAt(i);
		    str = new String(html.text, begin.pos, 
			html.text.length - begin.pos);
		}

		weight = 5;
	    }
	    // title start tag (id 59)
	    else if (((TagRef)tags.elementAt(i)).tag.id == Tag.TITLE &&
		!((TagRef)tags.elementAt(i)).isEnd) {

		begin = (TagRef)tags.elementAt(i);
		int j = i + 1;
		while (j < size) {
		    if (((TagRef)tags.elementAt(j)).tag.id != begin.tag.id)
			j++;
		    else break;
		}

		if (j < size) {
		    i = j - 1;
		    end = (TagRef)tags.elementAt(j);
		    str = new String(html.text,
				     begin.pos,end.pos - begin.pos);
		}
		else {	// no ending title tag!?
		    i = size - 1;
		    end = (TagRef)tags.elementAt(i);
		    str = new String(html.text, begin.pos, 
			html.text.length - begin.pos);
		}

		// Title text weighs 10 against 5 for headings and 1 for plain text.
		weight = 10;
	    }
	    else {	// no filtering 
		begin = (TagRef)tags.elementAt(i);
		// search for next heading or title tag
		int j = i + 1;
		while (j < size) {
		    if ( ((TagRef)tags.elementAt(j)).tag.id != Tag.H1 &&
			 ((TagRef)tags.elementAt(j)).tag.id != Tag.H2 &&
			 ((TagRef)tags.elementAt(j)).tag.id != Tag.H3 &&
			 ((TagRef)tags.elementAt(j)).tag.id != Tag.H4 &&
			 ((TagRef)tags.elementAt(j)).tag.id != Tag.H5 &&
			 ((TagRef)tags.elementAt(j)).tag.id != Tag.H6 &&
			 ((TagRef)tags.elementAt(j)).tag.id != Tag.TITLE)
			j++;
		    else break;
		}

		// The plain span stops at the next heading or title tag, or at the end of the text,
		// and that tag is handled by the next pass.
		i = j - 1;
		end = (TagRef)tags.elementAt(i);
		int stop = (j < size) ? ((TagRef)tags.elementAt(j)).pos : html.text.length;
		str = new String(html.text,
				 begin.pos,stop - begin.pos);

		weight = 1;
	    }

	    // parse string into words
	    parseStringIntoWords(str, weight);

	}

	// The document keeps no word table when no word was found.
	if (table.size() > 0) {
	    ((JavaHelpDocument)html).setWords(table);
	}

    }

    // parse string into words
    private void parseStringIntoWords(String str, short weight) {
	BreakIterator boundary = BreakIterator.getWordInstance();
	boundary.setText(str);
	int start = boundary.first();
	int end = boundary.next();

	while (end != BreakIterator.DONE) {
	    String word = str.substring(start,end);
	    word = word.toLowerCase();
	    word = word.trim();

	    // Boundaries between words are lower-cased and trimmed; whitespace and punctuation runs
	    // end up empty or single symbols and are skipped.
	    if (word.length() > 1) {
		// wordCount is a short shared across all spans, so each word's position is its order in
		// the document; it wraps negative after 32767 words.
		wordCount++;
		table.addWord(word, weight, wordCount);
	    }
	    else if (word.length() == 1) {
		// A single character counts as a word only if it is a letter, a digit or an unassigned
		// code point.
		int type = Character.getType(word.charAt(0));
		if (type == Character.DECIMAL_DIGIT_NUMBER ||
		    type == Character.LETTER_NUMBER ||
		    type == Character.LOWERCASE_LETTER ||
		    type == Character.OTHER_LETTER ||
		    type == Character.OTHER_NUMBER ||
		    type == Character.TITLECASE_LETTER ||
		    type == Character.UNASSIGNED ||
		    type == Character.UPPERCASE_LETTER) {

		    wordCount++;
		    table.addWord(word, weight, wordCount);
		}
	    }
	    start = end;
	    end = boundary.next();
	}
    }

}
