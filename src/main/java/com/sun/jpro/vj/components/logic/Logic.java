/*
 * setEvalExpr stores the expression and records its variable names, in lowercase. setValue then
 * assigns a value to each variable by its position, and evalExpr parses the expression again on
 * each call, using recursive descent over expr, term and factor. getNextToken reads one token
 * ahead and leaves the value of any variable or constant in curVal for factor to take.
 * validExpression runs the same parser in a mode where every variable counts as true, so only the
 * syntax is checked.
 */
package com.sun.jpro.vj.components.logic;

import com.sun.jpro.vj.util.ConsoleWarning;

import java.util.StringTokenizer;

import sunw.io.Serializable;

/**
 * Evaluates a logic expression of variables with & (AND), | (OR),
 * ^ (XOR), ! (NOT) and parentheses; true, false, 1 and 0 are constants.
 * The variables are kept in the order they first appear.
 */
public class Logic implements Serializable {

    private static final long serialVersionUID = 1894126634096525838L;

    /**
     * Names past the twentieth are not recorded, so they have no slot and evaluate to false.
     */
    static final int MAX_IDS = 20;
    private static final String delims = "&|^!() ";

    /**
     * Only the first idListLen entries of idList and values are in use.
     */
    private String[] idList = new String[MAX_IDS];
    private boolean[] values = new boolean[MAX_IDS];
    private int idListLen;
    private String evalExpr = "";

    static final int ID = 0;
    static final int AND = 1;
    static final int OR = 2;
    static final int XOR = 3;
    static final int NOT = 4;
    static final int LPAREN = 5;
    static final int RPAREN = 6;
    static final int EOF = 7;

    private transient StringTokenizer tokenizer;
    private boolean curVal;
    private int lookahead;
    private boolean validating;

    public String getEvalExpr() {
	return evalExpr;
    }

    public void setEvalExpr(String s) {
	evalExpr = s;
	idListLen = 0;
	// Delimiters are dropped here, spaces included, so only names and constants remain; for
	// example, "A & b | a" records a and b, giving a count of 2, because lookup lowercases names.
	StringTokenizer t = new StringTokenizer(s, delims, false);
	while (t.hasMoreTokens()) {
	    String token = t.nextToken().trim();
	    if (!isAConstant(token))
		lookup(token, true);
	}
    }

    void setValue(int index, boolean value) {
	// An index at or past the count is ignored.
	if (index < idListLen)
	    values[index] = value;
    }

    public int getNumberOfPrimitives() {
	return idListLen;
    }

    public String getIDAt(int index) {
	if (index < idListLen)
	    return idList[index];
	return "";
    }

    private boolean isAConstant(String token) {
	// The constants 0 and 1 must match exactly, while true and false match in any case.
	return token.equals("0") || token.equals("1") || 
	    token.equalsIgnoreCase("true") || token.equalsIgnoreCase("false");
    }

    int lookup(String token, boolean addIfNotExists) {
	token = token.toLowerCase();
	for (int i = 0; i < idListLen; i++) {
	    if (token.equals(idList[i]))
		return i;
	}
	if (addIfNotExists && idListLen < MAX_IDS) {
	    idList[idListLen] = token;
	    values[idListLen++] = false;
	    return idListLen - 1;
	}
	return -1;
    }

    /**
     * Any parse error is printed and yields false.
     */
    public boolean evalExpr() {
	try {
	    // The tokenizer is rebuilt on each call, so every evaluation starts from the beginning;
	    // operators and spaces come back as tokens here.
	    tokenizer = new StringTokenizer(evalExpr, delims, true);
	    lookahead = getNextToken();
	    return expr();
	} catch (Exception e) {
	    ConsoleWarning.printStackTrace(e);
	    return false;
	}
    }

    public boolean validExpression(String exprToValidate) {
	boolean okay = true;
	// In validating mode every variable reads as true, so names missing from the list cannot fail
	// the check.
	validating = true;
	try {
	    tokenizer = new StringTokenizer(exprToValidate, delims, true);
	    lookahead = getNextToken();
	    expr();
	    // Tokens left over make the expression invalid; for example, "a b" parses a, stops with b
	    // as the lookahead and is rejected.
	    if (lookahead != EOF)
		okay = false;
	} catch (Exception e) {
	    okay = false;
	}
	// This is reached on success and on failure alike, because the catch handles every Exception.
	validating = false;
	return okay;
    }

    // expr := term {(|,^) term}
    private boolean expr() {
	boolean val1 = term();
	while (lookahead == OR || lookahead == XOR) {
	    int t = lookahead;
	    lookahead = getNextToken();
	    boolean val2 = term();
	    // | and ^ share one level and combine from left to right, binding looser than &; for
	    // example, with a true, b false and c false, "a & !b | c" gives (true & true) | false,
	    // which is true.
	    val1 = (t == OR) ? (val1 | val2) : (val1 ^ val2);
	}
	return val1;
    }

    // term := factor {& factor}
    private boolean term() {
	boolean val1 = factor();
	while (lookahead == AND) {
	    lookahead = getNextToken();
	    boolean val2 = factor();
	    val1 = val1 & val2;
	}
	return val1;
    }

    // factor := ! factor | ( expr ) | id
    private boolean factor() {
	boolean val;
	if (lookahead == NOT) {
	    lookahead = getNextToken();
	    val = !factor();
	} else if (lookahead == LPAREN) {
	    lookahead = getNextToken();
	    val = expr();
	    if (lookahead != RPAREN)
		throw new IllegalArgumentException("Expression Err");
	    lookahead = getNextToken();
	} else if (lookahead == ID) {
	    // curVal was set when this token was read as the lookahead, so it must be taken before the
	    // next token is read, which can overwrite it.
	    val = curVal;
	    lookahead = getNextToken();
	} else {
	    // An operator, a right parenthesis or the end of input where an operand is needed causes
	    // the error.
	    throw new IllegalArgumentException("Expression Err1");
	}
	return val;
    }

    private int getNextToken() {
	if (tokenizer == null || !tokenizer.hasMoreTokens())
	    return EOF;
	String token = tokenizer.nextToken();
	if (token.equals("&")) return AND;
	if (token.equals("|")) return OR;
	if (token.equals("^")) return XOR;
	if (token.equals("!")) return NOT;
	if (token.equals("(")) return LPAREN;
	if (token.equals(")")) return RPAREN;
	token = token.trim();
	// Spaces come back as tokens of their own, and they are skipped by reading the next token.
	if (token.length() == 0)
	    return getNextToken();
	if (isAConstant(token)) {
	    curVal = token.equals("1") || token.equalsIgnoreCase("true");
	} else if (validating) {
	    curVal = true;
	} else {
	    int w = lookup(token, false);
	    // A name not in the list evaluates to false.
	    curVal = (w >= 0) ? values[w] : false;
	}
	return ID;
    }
}
