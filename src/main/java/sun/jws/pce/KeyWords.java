package sun.jws.pce;

/** All keywords from several programming languages */
public class KeyWords {

    /** Are hash tables already created? */
    static boolean hashTablesValid = false;

    /** Java keywords. The list here must be sorted by length. */
    static final String[] javaKeyWords = new String[] {
	"do", "if", "for", "int", "new", "try", "var",  // 2, 3
	"byte", "case", "cast", "char", "else", "goto", "long",
	"null", "rest", "this", "true", "void",         // 4
	"break", "catch", "class", "const", "false",
	"final", "float", "inner", "outer", "short",
	"super", "throw", "while", "double", "future",
	"import", "native", "public", "return",
	"static", "switch", "throws",                   // 5, 6
	"boolean", "byvalue", "default", "extends",
	"finally", "generic", "package", "private",     // 7
	"abstract", "continue", "operator", "volatile",
	"interface", "protected", "transient",          // 8, 9
	"implements", "instanceof", "synchronized",     // 10, 12
    };

    /** hash values of the keywords, calculated at the first lookup */
    static int javaKeyWordsHashTable[];

    /** Keywords as arrays of chars, *straight* in the order;
     just as they need be. */
    static char[][] javaKeyWordsCharArray;

    /** well-known keywords in C++. */
    static String[] ccKeyWords = new String[] {
	"do", "if", "asm", "for", "int", "new", "try", // 2, 3
	"auto", "case", "char", "else", "enum", "goto", "long", "this", "void", // 4
	"break", "catch", "class", "const", "float", "short", "throw", "union", "while", // 5
	"delete", "double", "extern", "friend", "inline", "public", "return", "signed", "sizeof", "static", "struct", "switch", // 6
	"default", "private", "typedef", "virtual", // 7
	"continue", "operator", "register", "template", "unsigned", "volatile", // 8
	"protected"  // 9
    };

    /** hash values of ccKeywords;
        the values are in the same order as the words, so a lookup is easy, once I know the length of
	the keyword in hand. */
    static int ccKeyWordsHashTable[];

    /** Keywords as arrays of chars, *straight* in the order;
     just as they need be. */
    static char[][] ccKeyWordsCharArray;

    // the C lang keywords (with no private)
    static String[] cKeyWords = new String[] {
	"do", "if", "asm", "for", "int",              // 2, 3
	"auto", "case", "char", "else", "enum", "goto", "long", "void",  // 4
	"break", "const", "float", "short", "union", "while",            // 5
	"double", "extern", "return", "signed", "sizeof", "static", "struct", "switch", "default", // 6, 7
	"typedef", // 7
	"continue", "register", "unsigned", "volatile",                   // 8
    };

    /** hash values of cTypeKeywords IN THE SAME ORDER as the keywords. */
    static int cKeyWordsHashTable[];

    /** Keywords as arrays of chars, *straight* in the order; 
     just as they need be. */
    static char [][]cKeyWordsCharArray;

    /** simple string hash function */
    static int hashCode (char[] line, int offset, int len) {
        // Chars are XORed from last to first, each times its index, so the first char (index 0)
        // never changes the hash. Example: "do" gives 1234 ^ ('o'*1) = 1234 ^ 111 = 1213.
        long h = 1234;
	offset += len;
        for (int i = len; --i >= 0; ) {
	    h ^= (line[--offset] * i);   // must be done here, because h changes with each iteration
        }
        // Folds the high 32 bits into the low ones before narrowing to int.
        return (int)((h >> 32) ^ h);
    }

    /** calculate hash values of all keywords */
    static void calculateHashTables () {
        int i;  String str;  int len;  char[] charArray;

	// Update the hashtable of programming-language specific keywords
	javaKeyWordsHashTable = new int[javaKeyWords.length];
	// Index i lines up across the word list, the char array and the hash table, so one index
	// checks all three.
	javaKeyWordsCharArray = new char [javaKeyWords.length][];
	for(i=0; i<javaKeyWords.length; i++) {
	    str=javaKeyWords[i];  len=str.length();
	    charArray = javaKeyWordsCharArray[i] = new char [len];
	    str.getChars(0, len, charArray, 0);
	    javaKeyWordsHashTable[i]=hashCode(charArray, 0, len);
	}
	//        repeat it for C++
	ccKeyWordsHashTable = new int[ccKeyWords.length];
	ccKeyWordsCharArray = new char [ccKeyWords.length][];
	for (i=0; i<ccKeyWords.length; i++) {
	    str=ccKeyWords[i];  len=str.length();
	    charArray = ccKeyWordsCharArray[i] = new char [len];
	    str.getChars(0, len, charArray, 0);
	    ccKeyWordsHashTable[i] = hashCode(charArray, 0, len);
	}
	//        repeat it for C
	cKeyWordsHashTable = new int[cKeyWords.length];
	cKeyWordsCharArray = new char [cKeyWords.length][];
	for (i=0; i<cKeyWords.length; i++) {
	    str=cKeyWords[i];  len=str.length();
	    charArray = cKeyWordsCharArray[i] = new char [len];
	    str.getChars(0, len, charArray, 0);
	    cKeyWordsHashTable[i] = hashCode(charArray, 0, len);
	}
	// Set only after all three languages' tables exist, so a lookup never sees a partial set.
	hashTablesValid = true;
    } // calculateHashTables


    /** Check if the chars of line[p0 .. p0+len-1] constitute a
     *  keyword in the given programming language and hence should be
     *  highlighted or otherwise treated specially. lang is the
     *  programming language id: 1 = Java, 2 = C++, 3 = C.
     */
    static boolean isKeyWord (char[] line, final int p0, final int len, final int lang) {
	// first, check if the hashtables are still valid... i.e. have been created
        if (!hashTablesValid)
	    calculateHashTables();
	// Any lang other than 1, 2 or 3 returns false before the text is hashed.
	char[][] keywords;
	int[]    keywordshashtable;
	// pick the tables of the language
	if(lang == 1) {
	    keywords = javaKeyWordsCharArray;
	    keywordshashtable = javaKeyWordsHashTable;
	} else if(lang == 2) {
	    keywords = ccKeyWordsCharArray;
	    keywordshashtable = ccKeyWordsHashTable;
	} else if(lang == 3) {
	    keywords = cKeyWordsCharArray;
	    keywordshashtable = cKeyWordsHashTable;
	} else
	    return false;
	// now, putting all the newly prepared weapons into action, let's find the word
        int key = hashCode (line, p0, len);
	// Only line[p0 .. p0+len-1] is read, both here and in the char check.
	int i, j;
	int tablelength = keywordshashtable.length;
	// The lists must stay sorted by length, because the scan stops at the first keyword longer
	// than len. A zero-length word stops at the first entry, since every list starts with
	// two-letter words.
	for (i=0; i<tablelength; i++) {
	    // quick check of length and precalculated hash value
	    if (key == keywordshashtable[i] && len == keywords[i].length) {
		// char-by-char check
		for (j=0; j<len; j++)
		    if (line[j+p0]!=keywords[i][j])
			break;
		// All len chars matched, so the word is a keyword.
		if (j == len)
		    return true;  // hey! got it! and it's a keyword
	    }
	    // if the keyword found in the list of keywords is of a greater length than the
	    // word in question, then the stuff above will never give a match, as there is no
	    // long string after the particular list of keywords has finished.
	    if (len < keywords[i].length)
		return false;
	}
	// if i reached tablelength, then there is no searched string in the list
	// of keywords of the particular language
	return false;
    } // boolean isKeyWord
} // KeyWords
