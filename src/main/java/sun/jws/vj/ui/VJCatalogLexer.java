/*
 * Reads a text stream as key/value lines, skipping blank lines and lines starting with '#'. The
 * constructor reads one line ahead, and each getKey splits the current line and then reads the
 * next, so isEOF turns true once the last line has been taken. pushBack makes the next getKey
 * repeat the last key.
 */
package sun.jws.vj.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class VJCatalogLexer {
    BufferedReader reader;
    String curLine;
    String key;
    String value;
    boolean eof;
    boolean pending;
    int curLineNum;

    VJCatalogLexer(InputStream stream) throws IOException {
	reader = new BufferedReader(new InputStreamReader(stream));
	getLine();
    }

    void pushBack(){
	pending = true;
    }

    /**
     * Recursion skips blank and comment lines; curLineNum also counts those skipped lines.
     */
    void getLine() throws IOException {
	curLine = reader.readLine();

	if(curLine == null)
	    eof = true;
	else{
	    curLineNum++;
	    curLine = curLine.trim();
	    if(curLine.length() == 0 || curLine.charAt(0) == '#')
		getLine();
	}
    }

    int getLineNumber(){
	return curLineNum;
    }

    boolean isEOF(){
	return eof;
    }

    
    /**
     * "JAR  x.jar" gives key "JAR" and value "x.jar"; "END" gives value "".
     */
    String getKey() throws IOException {
	if(pending){
	    pending = false;
	    return key;
	}

	if(isEOF())
	    return null;

	int len = curLine.length();
	int  index;
	char c;
	for(index = 0; index < len; index++){
	    c = curLine.charAt(index);
	    if(c == ' ' || c == '\t')
		break;
	}
	if(index != len){
	    key = curLine.substring(0,index);
	    value = curLine.substring(index,len).trim();
	}else{
	    key = curLine;
	    value = "";
	}
	getLine();
	return key;
    }

    String getValue(){
	return value;
    }

}
