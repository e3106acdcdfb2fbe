/*
 * Parses and evaluates arithmetic expressions over numbers and named variables, with +, -, *, /, %
 * and parentheses. Setting the expression collects its variable names into a table of at most
 * MAX_IDS entries. Each entry is paired with a value that setValue fills by index. evalExpr then
 * runs a recursive-descent parser (expr, term, factor) over a fresh tokenizer and reads variable
 * values from that table. The parser methods share the tokenizer, the lookahead token code and
 * curVal, so a method must read curVal before calling getNextToken. validExpression runs the same
 * parser but counts every variable as 1.0.
 */
package com.sun.jpro.vj.components.calc;

import com.sun.jpro.vj.util.ConsoleWarning;

import java.util.StringTokenizer;

import sunw.io.Serializable;

/**
 * The enclosed model bean that supports evaluating expressions.

*/
public class Calc implements Serializable  {

    private static final long serialVersionUID = -3982881650986320133L;

    /**
     * Caps the variable table; names past the twentieth are not added, and lookup returns -1 for
     * them.
     */
    static final int MAX_IDS = 20;

    /**
     * Both the variable scan and the parser split on these characters. The parser also gets each
     * of them back as a token, spaces included.
     */
    private static final String delims = "+-*/%() ";

    private String[] idList = new String[MAX_IDS];
    private double[] values = new double[MAX_IDS];
    private int idListLen;

    private String evalExpr = "";
    /**
     * Token codes returned by myNextToken and held in lookahead.
     */
    static final int ID = 0;
    static final int NUM = 1;
    static final int ADD = 2;
    static final int SUB = 3;
    static final int MUL = 4;
    static final int DIV = 5;
    static final int REM = 6;
    static final int LPAREN = 7;
    static final int RPAREN = 8;
    static final int EOF = 9;

    private transient StringTokenizer tokenizer;

    /**
     * Numeric value of the last NUM or ID token, set by myNextToken and read by factor.
     */
    private double curVal;
    
    private int lookahead;

    /**
     * While true, identifiers evaluate to 1.0 instead of their stored values.
     */
    private boolean validating;
    
    String getEvalExpr() { 
        return evalExpr; 
    }

    void setEvalExpr(String s) { 
        evalExpr = s; 
        updateIDList(s);
    }

    /**
     * Indices follow the order given by getPrimitives; an index at or beyond the variable count is
     * ignored.
     */
    void setValue(int index, double value) {
	if (index < idListLen) {
	    values[index] = value;
	}
    }

    int getNumberOfPrimitives() { 
        return idListLen; 
    }

    String[] getPrimitives() { 
        String[] prims = new String[idListLen];
        for (int i = 0; i < idListLen; i++)
            prims[i] = idList[i];
        return prims;
    }

    /**
     * Rebuilds the table from scratch, so every variable's value restarts at 0.0. Number tokens
     * such as "3" or "2.5" are skipped, and repeated names collapse into one entry through lookup.
     */
    private void updateIDList(String s) {
        int oldIDListLen = 0;
        String[] oldIDList = null;

        if (idListLen != 0) {
            oldIDListLen = idListLen;
            oldIDList = getPrimitives();
        }
        idListLen = 0;
        StringTokenizer exList = new StringTokenizer(s, delims, false);
        while (exList.hasMoreTokens()) {
            String token = exList.nextToken();
            token = token.trim();
            if (!isANumber(token))
                lookup(token, true);
        }
        // Only needed when an earlier list existed, so that surviving names keep their former
        // order.
        if (oldIDListLen != 0)
            fixupIDList(oldIDList);
    }

    /**
     * Reorders the new table so that names from the old list still present come first, in their
     * old order, followed by the new names. Example: old [x, y] and expression "z + x" scan to [z,
     * x], which becomes [x, z].
     */
    private void fixupIDList(String[] oldIDList) {
        String[] newList = new String[idListLen];
        int indx = 0;
        for (int i = 0; i < oldIDList.length; i++) {
            if (lookup(oldIDList[i]))
                newList[indx++] = oldIDList[i];
        }
        for (int i = 0; i < idListLen; i++) {
            String token = idList[i];
            boolean found = false;
            for (int j = 0; j < oldIDList.length; j++) {
                if (token.equals(oldIDList[j])) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                newList[indx++] = token;
            }
        }
        System.arraycopy(newList, 0, idList, 0, idListLen);
    }    
    
    /**
     * Any token that Double.valueOf accepts counts as a number; everything else is treated as a
     * variable name.
     */
    private boolean isANumber(String token) {
        boolean val = true;
        try {
            Double.valueOf(token);
        } catch (Exception e) {
            val = false;
        }
        return val;
    }

    /**
     * Names are lowercased before matching and storing, so "X" and "x" share one entry. Returns
     * the index, or -1 if the name is absent and not added, including when the table is full.
     */
    int lookup(String token, boolean addIfNotExists) {
        token = token.toLowerCase();
        for (int i = 0; i < idListLen; i++) {
            if (token.equals(idList[i]))
                return i;
        }
        if (addIfNotExists && idListLen < MAX_IDS) {
            idList[idListLen] = token;
            values[idListLen++] = 0.0;
            return idListLen-1;
        }
        return -1;
    }

    boolean lookup(String token) {
        return lookup(token,false) != -1;
    }

    String getIDAt(int index) {
        if (index < idListLen)
            return idList[index];
        return "";
    }

    /**
     * Any parse error or runtime exception is printed, and the result becomes 0.0.
     */
    public double evalExpr() {
        double val = 0.0;
	try {
            tokenizer = 
                new StringTokenizer(evalExpr, delims, true);
            lookahead = getNextToken();
            val = expr();
	} catch (Exception e) {
            ConsoleWarning.printStackTrace(e);
            val = 0.0;
	}
        return val;
    }

    boolean validExpression(String exprToValidate) {
        boolean okay = true;

        // The flag is cleared after the try, so a caught exception cannot leave it set.
        validating = true;
        try {
            tokenizer =
                new StringTokenizer(exprToValidate, delims, true);
            lookahead = getNextToken();
            expr();
            // A complete parse must consume all input. For "2 3", expr stops after 2 with a NUM
            // lookahead, so the text is rejected.
            if (lookahead != EOF)
                okay = false;
        } catch (Exception e) {
            ConsoleWarning.printStackTrace(e);
            okay = false;
        }
        validating = false;
        return okay;
    }
    
    /**
     * Handles + and - left to right over terms, giving them lower precedence than the operators in
     * term: "1-2-3" gives (1-2)-3 = -4.
     */
    private double expr() throws java.lang.NumberFormatException {
        double val1 = term();
        while (lookahead == ADD || lookahead == SUB) {
            int t = lookahead;
            lookahead = getNextToken();
            double val2 = term();
            if (t == ADD)
                val1 += val2;
            else
                val1 -= val2;
        }
        return val1;
    }

    /**
     * Binds *, / and % tighter than + and -.
     */
    private double term() throws java.lang.NumberFormatException {
        double val1 = factor();
        while (lookahead == MUL || lookahead == DIV || lookahead == REM) {
            int t = lookahead;
            lookahead = getNextToken();
            double val2 = factor();
            if (t == MUL)
                val1 *= val2;
            else if (t == DIV)
                val1 /= val2;
            else
                val1 = (long)val1 % (long)val2;
        }
        return val1;
    }
    
    /**
     * Parses a parenthesized expression or an optionally signed number or variable. Only one sign
     * is taken, so "--x" fails because the second '-' is neither NUM nor ID. Example: "2*(x+3)"
     * with x = 4 yields 2 * 7 = 14.
     */
    private double factor() throws java.lang.NumberFormatException {        
        double val = 0.0;
        int unary;
        if (lookahead == LPAREN) {
            lookahead = getNextToken();
            val = expr();   
            if (lookahead != RPAREN)
                throw new NumberFormatException("Expression Err");    
            lookahead = getNextToken();
        } else {
            unary = 1;
            if (lookahead == ADD || lookahead == SUB) {
                unary = (lookahead == SUB) ? -1 : 1;
                lookahead = getNextToken();
            }
            if (lookahead == NUM || lookahead == ID) {
                // curVal must be read here, before getNextToken overwrites it.
                val = unary * curVal;
                lookahead = getNextToken();
            } else {
                throw new NumberFormatException("Expression Err1");    
            }
        }
        return val;
    }
    
    private int getNextToken() {
        return myNextToken();
    }
        
    private int myNextToken() {       
        
        // The tokenizer is null before any parse has started; either case ends the input.
        if (tokenizer==null || !tokenizer.hasMoreTokens())
            return EOF;
        
        String token = tokenizer.nextToken();
        
        // Because delimiters come back as tokens, each operator arrives as a one-character token.
        if (token.indexOf('+') >= 0)
            return ADD;
        if (token.indexOf('-') >= 0)
            return SUB;
        if (token.indexOf('*') >= 0)
            return MUL;
        if (token.indexOf('/') >= 0)
            return DIV;
        if (token.indexOf('%') >= 0)
            return REM;
        if (token.indexOf('(') >= 0)
            return LPAREN;
        if (token.indexOf(')') >= 0)
            return RPAREN;

        token = token.trim();
        // A space delimiter trims to empty and is skipped by asking for the next token.
        if (token.length() == 0) {
            return getNextToken();
        }
        curVal = 0.0;
        try {
            curVal = Double.valueOf(token).doubleValue();
            return NUM;
        } catch(Exception e) {
            if (validating) {
                // Using 1.0 keeps a remainder by a variable from dividing by zero during
                // validation.
                curVal = 1.0;
            }
            else { 
		int w;
                w = lookup(token, false);
		if (w >= 0) {
                    // Identifiers match case-insensitively through lookup; a name not in the table
                    // evaluates to 0.0.
                    curVal = values[w];
                } else
                    curVal = 0.0;
            }
            return ID;
        }
    }

    /**
     * Lists the variable count, then one name=value line per variable.
     */
    public String toString() {
        String val = new StringBuffer("Num Tokens: ").append(idListLen).toString();
        for (int i = 0; i < idListLen; i++) {
            val = new StringBuffer(String.valueOf(val)).append("\n").append(idList[i]).append("=").append(values[i]).toString();
        }
        val = new StringBuffer(String.valueOf(val)).append("\n").toString();
        return val;
    }

}
