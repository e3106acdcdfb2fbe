/*
 * Builds source text in an in-memory buffer, padding the start of each add call with spaces for
 * the current nesting depth. openCurly and closeCurly append braces and move that depth in step,
 * and getCode returns everything gathered so far. The static helpers turn strings and digit
 * characters into quoted source literals or expressions.
 */
package sun.jws.vj.deploy;

import com.sun.jpro.vj.util.ConsoleWarning;

public class CodeFormatter {
	/**
	 * Depth actually used for padding, clamped to 10 so it always indexes indents.
	 */
	private int indentLevel = 0;
	/**
	 * True nesting depth, kept unclamped so closing braces past depth 10 still unwind back to the
	 * right level.
	 */
	private int actualIndentLevel = 0;
	private StringBuffer buffer = new StringBuffer(256);

	private static final String[] indents = {"", "  ", "    ", "      ",
		"        ", "          ", "            ", "              ",
		"                ", "                  ", "                    "};

	public CodeFormatter() {
	}

	public void add(String text) {
		// Padding goes only before the start of text; newlines inside text get no indent.
		buffer.append(indents[indentLevel] + text);
	}

	public void addln(String text) {
		add(text + "\n");
	}

	public void addln() {
		buffer.append("\n");
	}

	public void openCurly() {
		this.openCurly("");
	}
	void incrIndent() {
		actualIndentLevel++; indentLevel = min(actualIndentLevel, (indents.length-1));
	}
	void decIndent() {
		// An unmatched close only warns and leaves the depth at zero.
		if (actualIndentLevel == 0) {
			ConsoleWarning.print("VJ Deploy: mismatch in decIndent()");
		} else {
			actualIndentLevel--; indentLevel = min(actualIndentLevel, (indents.length-1));
		}
	}

	public void openCurly(String text) {
		this.addln(text + "{"); incrIndent();
	}

	public void closeCurly() {
		decIndent(); this.addln("}");	
	}

	public static String quoteString(String input) {
		StringBuffer out = new StringBuffer(input.length()*2);

		out.append("\"");
		char[] arr = input.toCharArray();
		int start = 0;
		int end = 0;
		// Copies plain runs in bulk and escapes only newline, carriage return and double quote;
		// input a"b becomes "a\"b".
		for (int i=0; i< arr.length; i++) {
			if (arr[i] == '\n') {
				out.append(arr, start, i-start).append("\\n");
				start = i+1;
			} else if (arr[i] == '\r') {
				out.append(arr, start, i-start).append("\\r");
				start = i+1;
			} else if (arr[i] == '"') {
				out.append(arr, start, i-start).append("\\\"");
				start = i+1;
			}
		}
		out.append(arr, start, arr.length-start).append("\"");

		return out.toString();
	}

	public static String quoteStringIfWS(String path) {
		if (path.indexOf(' ') != -1 ||
				(path.indexOf('\t') != -1 )) {
			// if the path has embedded whitespace, we need to quote in double quotes
			path = quoteString(path);
		}

		return path;
	}

	public static String quoteChar(char c) {
		return new StringBuffer("Character.forDigit(")
		.append(Character.digit(c, 10))
		.append(", 10)").toString();
	}

	public String getCode() {
		return buffer.toString();
	}

	private int min(int a, int b) {
		return a <= b ? a : b;
	}

}
