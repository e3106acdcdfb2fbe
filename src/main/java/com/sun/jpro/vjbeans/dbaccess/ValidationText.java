/*
 * A labeled AWT panel whose text field keeps only edits that fit a character mask picked by
 * validation type. The constructor builds the mask from the type and length through getMaskAndText
 * and sizes the field to it. On each key press, handleEvent records the text and caret; on the
 * next key release it puts them back if the new text breaks the mask while the old text fitted it.
 * Losing focus or firing an action passes the panel to the registered ValidationTextCallback. When
 * there is a parent, paint, update and validate each copy its background onto the panel and label.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpro.kfc.beans.layouts.FieldLayout;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import sunw.io.Serializable;

public class ValidationText extends Panel implements Serializable {

    /**
     * Explicitly set serialVersionUID 
     */
    static final long serialVersionUID = -27587902179013241L;

    // widgets
    private TextField tf;
    private Label     label;
    private String    labelString;
    private int       numChars; // initialized only in constructor
    private int       validationType; // initialized only in constructor
    private String    mask;           // what each typed character must be
    private transient String beforeKey;   // the text and caret before the key now typed
    private transient int    caretBeforeKey;


    private static final int DEFAULT_NUMCHARS = 6;
    private static final String DEFAULT_LABEL  = "Field";


    public static final String RAW_STR = "RAW";
    public static final String INTEGER_STR = "INTEGER";
    public static final String ALPHA_STR   = "ALPHA";
    public static final String ALPHANUM_STR   = "ALPHA NUMERIC";
    public static final String USPHONE_STR = "US-PHONE";
    public static final String USZIP_STR   = "US-ZIPCODE";
    public static final String SSN_STR     = "SOCIAL SECURITY NUMBER";

    /**
     * Any int outside 1 to 6, RAW included, falls to the default branch of getMaskAndText and gets
     * a mask of 'c', which accepts every character.
     */
    public static final int RAW = 0;
    public static final int INTEGER = 1;
    public static final int ALPHA = 2;
    public static final int ALPHANUM = 3;
    public static final int USPHONE = 4;
    public static final int USZIP = 5;
    public static final int SSN = 6;


    /**
     * Transient, so a deserialized panel has no callback until registerValidationTextCallback is
     * called again.
     */
    private transient ValidationTextCallback vtClBk;

    public ValidationText() {
        this(DEFAULT_LABEL, INTEGER, DEFAULT_NUMCHARS);
    }

    public ValidationText(String label) {
        this(label, INTEGER, DEFAULT_NUMCHARS);
    }

    public ValidationText(String label, int validationType) {
        this(label, validationType, DEFAULT_NUMCHARS);
    }

    public ValidationText(int validationType) {
        this(DEFAULT_LABEL, validationType, DEFAULT_NUMCHARS);
    }

    public ValidationText(int validationType, int nChars) {
        this(DEFAULT_LABEL, validationType, nChars);
    }
    
    
    public ValidationText(String label, int validationType, int nChars) {
        this.setLayout(new FieldLayout());

        this.validationType = validationType;
        this.numChars = nChars;

        MaskAndText mt = getMaskAndText(validationType, nChars);
        this.label = new Label(label, Label.RIGHT);
        
	// add the label in the "Label" area of the field layout
	add("Label", this.label);

        // Columns equal the mask length, e.g. 13 for USPHONE's "(999)999-9999" and nChars for the
        // repeated masks.
        tf = new TextField(mt.mask.length());

	add("FieldExtend", tf);
        setMaskAndText(mt);

        setLabel(label);
    }

    // register ValidationText callback
    // it is notified when the text field loses focus or fires an action
    public void registerValidationTextCallback(ValidationTextCallback vtClBk) {
        this.vtClBk = vtClBk;
    }


    /**
     * For INTEGER, ALPHA, ALPHANUM and the default, the first mask character is set and the loop
     * adds nChars-1 more. So nChars 4 with INTEGER gives mask "9999" and a text of four spaces,
     * while an nChars of 1, zero or less still yields one character. The three fixed formats
     * ignore nChars.
     */
    private MaskAndText getMaskAndText(int validationType, int nChars) {

        String mask = null;
        String text = " ";

        switch(validationType) {

	  case INTEGER:
	    mask ="9";

	    for (int i = 1; i < nChars; i++) {
		mask += "9";
	        text += " ";
	    }

	    break;

	  case ALPHA:
	    mask ="a";

	    for (int i = 1; i < nChars; i++) {
		mask += "a";
	        text += " ";
	    }

	    break;

	  case ALPHANUM:
	    mask ="x";

	    for (int i = 1; i < nChars; i++) {
		mask += "x";
	        text += " ";
	    }

	    break;

	  case USPHONE:
	    mask = "(999)999-9999";
	    text = "(   )   -    ";
	    break;

	  case USZIP:
	    mask = "99999-9999";
	    text = "     -    ";
	    break;

	  case SSN:
	    mask = "999-99-9999";
	    text = "   -  -    ";
	    break;

	  default:
	    mask ="c";

	    for (int i = 1; i < nChars; i++) {
		mask += "c";
	    	text += " ";
	    }

	    break;
        }

        return new MaskAndText(mask, text);
    }

    public boolean handleEvent(Event e) {
        // A key whose character the mask refuses is taken back when it is released.
        if (e.target == tf && e.id == Event.KEY_PRESS) {
            beforeKey = tf.getText();
            caretBeforeKey = tf.getCaretPosition();
        } else if (e.target == tf && e.id == Event.KEY_RELEASE && beforeKey != null) {
            // Reverting only when beforeKey fitted leaves text that already breaks the mask, such
            // as text from setText, as it is. With USZIP, typing 'a' after "1234" gives "1234a",
            // which fails at index 4, so "1234" and its caret come back.
            if (!fitsMask(tf.getText()) && fitsMask(beforeKey)) {
                tf.setText(beforeKey);
                tf.setCaretPosition(caretBeforeKey);
            }
            // Cleared so that a release with no recorded press changes nothing.
            beforeKey = null;
        }
        if ((e.target == tf && e.id == Event.LOST_FOCUS) || 
	    (e.target == tf && e.id == Event.ACTION_EVENT)) {
            // notify the registered callback
            if (vtClBk != null)
                vtClBk.onValidationTextLostFocus(this);
        }

        // Every event, reverted or not, still goes on to the superclass handler, whose result is
        // returned.
        return super.handleEvent(e);
    }


    public String getText() {
        return tf.getText();
    }

    public void setText(String t) {
        tf.setText(t);

    }

    public void setLabel(String t) {
	// Invalidating first and validating afterwards makes the layout redo its sizes for the new
	// label text.
	invalidate();
        // Kept apart from the Label so that getLabel returns exactly the string last set.
        labelString = t;
        label.setText(t);
	validate();
    }

    public String getLabel() {
        return labelString;
    }


    public boolean isEditable() {
        return tf.isEditable();
    }

    public void setEditable(boolean b) {
        tf.setEditable(b);
    }


    private void setMaskAndText(MaskAndText mt) {
        mask = mt.mask;
    }

    /**
     * True when each character of t is one its place in the mask allows: 9 a digit, a a letter,
     * x a letter or digit, c any character, any other mask character only itself.
     */
    private boolean fitsMask(String t) {
        // Shorter text is checked as a prefix, so partial entries and the empty string fit; only
        // text longer than the mask fails outright.
        if (t.length() > mask.length())
            return false;
        for (int i = 0; i < t.length(); i++) {
            char m = mask.charAt(i);
            char c = t.charAt(i);
            if (m == '9' ? !Character.isDigit(c)
                : m == 'a' ? !Character.isLetter(c)
                : m == 'x' ? !Character.isLetterOrDigit(c)
                : m != 'c' && m != c)
                return false;
        }
        return true;
    }

    private void setMaskAndText() {
        // Rebuilds the mask from the type and length fixed at construction.
        MaskAndText mt = getMaskAndText(validationType, numChars);
        setMaskAndText(mt);
    }


    public void paint(Graphics g) {
	// The parent's background is read on each paint, so the panel and label follow it when it
	// changes.
	Container parent = this.getParent();
	if(parent != null)
	{
	    this.setBackground(parent.getBackground());
	    if(label != null)
		label.setBackground(this.getBackground());
	}
        super.paint(g);        

    }

    public void update(Graphics g) {
	Container parent = this.getParent();
	if(parent != null)
	{
	    this.setBackground(parent.getBackground());
	    if(label != null)
		label.setBackground(this.getBackground());
	}

        super.update(g);
    }

    public void validate() {
	Container parent = this.getParent();
	if(parent != null)
	{
	    this.setBackground(parent.getBackground());
	    if(label != null)
		label.setBackground(this.getBackground());
	}

	super.validate();
    }
    
    

    public static void main(String[] args) {
        // Demo: the label "ZipCode" is replaced by "Phone" before showing, and addNotify creates
        // the frame's peer before pack measures it.
        Frame f = new Frame();
        ValidationText vt = new ValidationText("ZipCode", ValidationText.USPHONE);
        vt.setLabel("Phone");

	Panel myPanel = new Panel();
	myPanel.setLayout(new BorderLayout());
	
	myPanel.add("Center", vt);

        f.add("Center", myPanel);
        f.addNotify();
        f.pack();
        f.show();
    }
}
