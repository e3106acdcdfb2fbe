/*
 * Builds and manages the AWT widget behind an HTML INPUT form element, choosing it by the TYPE
 * attribute. Calls run in order: initialize reads the tag attributes into fields, then bake builds
 * the component (a TextField, Checkbox, submit, reset or image button) and marks the view baked.
 * Later calls such as getValue, resetView and the checkbox-group methods cast that component back
 * to the class built for the type. A HIDDEN input gets no component; it reports its VALUE
 * attribute, ignores layout notifications and paint, and is not a layout item.
 */
package sun.jws.html;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.TextField;
import java.net.MalformedURLException;
import java.net.URL;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ImageButton;

class INPUT_View extends FormView {

    public INPUT_View() {
        setDefaultShapeValue();
    }

    /**
     * Return the type of this input element ("TEXT",
     * "PASSWORD", "CHECKBOX", "RADIO", "SUBMIT", "RESET", "IMAGE",
     * "HIDDEN"). Defaults to "TEXT".
     *
     */
    public String getType() {
        return type;
    }

    /**
     * Last known X co-ordinate of the mouse when INPUT type=IMAGE has
     * been clicked on.
     *
     */
    public String getImageX() {
        if (type.equalsIgnoreCase("IMAGE")) {
            // Only an IMAGE input holds an ImageSubmitButton, so the type test guards the cast;
            // every other type returns null.
            Integer tmpInt = new Integer(((ImageSubmitButton)formElemComponent).getX());
            return tmpInt.toString();
        }
        return null;
    }

     /**
     * Last known Y co-ordinate of the mouse when INPUT type=IMAGE has
     * been clicked on.
     *
     */
    public String getImageY() {
        if (type.equalsIgnoreCase("IMAGE")) {
            Integer tmpInt = new Integer(((ImageSubmitButton)formElemComponent).getY());
            return tmpInt.toString();
        }
        return null;
    }

    /**
     * Retrieve the value of the input element.
     *
     */
    public String getValue() {
        String newValue = null;

        // Types are compared ignoring case, so type="checkbox" matches CHECKBOX; a type outside
        // the listed ones leaves the result null.
        if (type.equalsIgnoreCase("TEXT")) {
            newValue = ((TextField)formElemComponent).getText();
        } else if (type.equalsIgnoreCase("PASSWORD")) {
            newValue = ((TextField)formElemComponent).getText();
        } else if (type.equalsIgnoreCase("CHECKBOX")) {
            // Return "true"/"false" according to state.
            if (((Checkbox)formElemComponent).getState()) {
                newValue = "true";
            } else {
                newValue = "false";
            }
        } else if (type.equalsIgnoreCase("RADIO")) {
            // Return "true"/"false" according to state.
            if (((Checkbox)formElemComponent).getState()) {
                newValue = "true";
            } else {
                newValue = "false";
            }
        } else if (type.equalsIgnoreCase("SUBMIT") || type.equalsIgnoreCase("RESET")) {
            // Buttons carry no value.
        } else if (type.equalsIgnoreCase("IMAGE")) {
            newValue = null;
        } else if (type.equalsIgnoreCase("HIDDEN")) {
            // HIDDEN has no component, so the VALUE attribute is returned as parsed, possibly
            // null.
            newValue = value;
        }

        return newValue;
    }

    public void initialize() {
        setAttributes();
    }

    public void bake() {
        // HIDDEN skips building, so no component is created for it, yet fullyBaked is still set so
        // the view counts as done.
        if (!type.equalsIgnoreCase("HIDDEN")) {
            buildInput();
            updateFormElemComponent();
        }
        fullyBaked = true;
    }

    private void buildInput() {
        if (type.equalsIgnoreCase("TEXT") || type.equalsIgnoreCase("PASSWORD")) {
            // VALUE seeds the text and SIZE, default 20, sets the column count.
            formElemComponent = new TextField(value, size);
            // PASSWORD displays each typed character as an asterisk, while getText still returns
            // the real text.
            if (type.equalsIgnoreCase("PASSWORD")) {
                ((TextField)formElemComponent).setEchoCharacter('*');
            }
        } else if (type.equalsIgnoreCase("CHECKBOX")) {
            // initialState comes from CHECKED and is used again by resetView.
            formElemComponent = new Checkbox();
            ((Checkbox)formElemComponent).setState(initialState);
        } else if (type.equalsIgnoreCase("RADIO")) {
            formElemComponent = new Checkbox();
            ((Checkbox)formElemComponent).setState(initialState);
        } else if (type.equalsIgnoreCase("SUBMIT")) {
            // A VALUE attribute becomes the button label; otherwise a localized default label is
            // looked up.
            if (value != null) {
                formElemComponent = new SubmitButton(this, value);
            } else {
                formElemComponent = new SubmitButton(this, I18N.getMsg("sun.jws.html.INPUT_View.Submit"));
            }
        } else if (type.equalsIgnoreCase("RESET")) {
            if (value != null) {
                formElemComponent = new ResetButton(this, value);
            } else {
                formElemComponent = new ResetButton(this, I18N.getMsg("sun.jws.html.INPUT_View.Reset"));
            }
        } else if (type.equalsIgnoreCase("IMAGE")) {
            URL url;
            try {
                // SRC is resolved against the page's document URL, so SRC pic.gif on
                // /dir/page.html gives /dir/pic.gif; a malformed result leaves url null.
                url = new URL(getPage().getDocument().getURL(true), src);
            } catch (MalformedURLException e) {
                url = null;
            }
            Image img = ImageCache.getImage(url);
            formElemComponent = new ImageSubmitButton(this, img);
            // When no image is returned, the button images are preloaded for the page's frame.
            if (img == null) {
                ImageButton.preloadImages(getPage().getFrame());
            }
        }

        // The foreground colour comes from the text style computed for this view, so the widget
        // text matches the surrounding text. The null check covers a type that built no component.
        TextStyle style = new TextStyle();
        getTextStyle(style);
        Color fgColor = style.getTextColor();
        if (formElemComponent != null) {
            formElemComponent.setForeground(fgColor);
        }
    }

    public void setAttributes() {
        // With no attributes, every field keeps its default: type TEXT, size 20, initialState
        // false.
        if (tag.attributes != null) {
            name = (String)tag.attributes.get("NAME");
            type = (String)tag.attributes.get("TYPE");
            if (type == null) {
                type = "TEXT";
            }
            value = (String)tag.attributes.get("VALUE");
            String attributeString = (String)tag.attributes.get("CHECKED");
            // Only the presence of CHECKED matters; any value turns initialState on.
            if (attributeString != null) {
                initialState = true;
            }
            attributeString = (String)tag.attributes.get("SIZE");
            if (attributeString != null) {
                // A non-numeric SIZE or MAXLENGTH is ignored and the default is kept.
                try {
                    // For example SIZE="40" gives 40, while SIZE="wide" keeps 20.
                    size = (Integer.valueOf(attributeString)).intValue();
                } catch (NumberFormatException e) {
                }
            }
            attributeString = (String)tag.attributes.get("MAXLENGTH");
            if (attributeString != null) {
                try {
                    maxlength = (Integer.valueOf(attributeString)).intValue();
                } catch (NumberFormatException e) {
                }
            }
            src = (String)tag.attributes.get("SRC");
            align = (String)tag.attributes.get("ALIGN");
        }
    }

    public void resetView() {
        // Restores the state parsed from the tag: text fields get VALUE back, and checkboxes and
        // radios get their CHECKED state, so edits made since baking are dropped. HIDDEN and
        // unknown types match no branch.
        if (type.equalsIgnoreCase("TEXT")) {
            ((TextField)formElemComponent).setText(value);
        } else if (type.equalsIgnoreCase("PASSWORD")) {
            ((TextField)formElemComponent).setText(value);
        } else if (type.equalsIgnoreCase("CHECKBOX")) {
            if (initialState) {
                ((Checkbox)formElemComponent).setState(true);
            } else {
                ((Checkbox)formElemComponent).setState(false);
            }
        } else if (type.equalsIgnoreCase("RADIO")) {
            if (initialState) {
                ((Checkbox)formElemComponent).setState(true);
            } else {
                ((Checkbox)formElemComponent).setState(false);
            }
        } else if (type.equalsIgnoreCase("SUBMIT") || type.equalsIgnoreCase("RESET")) {
            // For SUBMIT and RESET the value is used as the button
            // label and hence needs no reset
        } else if (type.equalsIgnoreCase("IMAGE")) {
            // IMAGE has no value to reset
        }
    }

    public CheckboxGroup getCheckboxGroup() {
        return checkboxGroup;
    }

    /**
     * Starts a new group with this radio as its first member; other radios join through
     * setCheckboxGroup so that checking one unchecks the rest. The component must already be a
     * Checkbox, so this belongs after bake.
     */
    public void createCheckboxGroup() {
        checkboxGroup = new CheckboxGroup();
        ((Checkbox)formElemComponent).setCheckboxGroup(checkboxGroup);
    }

    public void setCheckboxGroup(CheckboxGroup cbg) {
        checkboxGroup = cbg;
        ((Checkbox)formElemComponent).setCheckboxGroup(checkboxGroup);
    }

    public boolean needsEndTag() {
        // INPUT is an empty element, so no closing tag is expected.
        return false;
    }

    public boolean isLayoutItem() {
        // HIDDEN takes no place in layout.
        if (type.equalsIgnoreCase("HIDDEN")) {
            return false;
        }
        return true;
    }

    public void viewAdded(TagView newItem) {
        // Layout notifications are dropped for HIDDEN, which has no component to place.
        if (!type.equalsIgnoreCase("HIDDEN")) {
            super.viewAdded(newItem);
        }
    }

    public void viewRemoved(TagView deadView) {
        if (!type.equalsIgnoreCase("HIDDEN")) {
            super.viewRemoved(deadView);
        }
    }

    public void viewSegmentAdded(TagView view, int offset, int length) {
        if (!type.equalsIgnoreCase("HIDDEN")) {
            super.viewSegmentAdded(view, offset, length);
        }
    }

    public void viewSegmentRemoved(TagView view, int delIndex, int delLength) {
        if (!type.equalsIgnoreCase("HIDDEN")) {
            super.viewSegmentRemoved(view, delIndex, delLength);
        }
    }

    public void viewInvalidated(TagView view, int newWorkDone) {
        if (!type.equalsIgnoreCase("HIDDEN")) {
            super.viewInvalidated(view, newWorkDone);
        }
    }

    public void paint(Graphics g) {
        if (type.equalsIgnoreCase("HIDDEN")) {
            // HIDDEN draws nothing; it only records workDone as 4 and skips the superclass paint.
            workDone = 4;
            return;
        }
        super.paint(g);
    }

    /**
     * The type of button, text field, etc.
     */
    public String type = "TEXT";

    /**
     * True when the tag has a CHECKED attribute; the checkbox or radio starts in this state and
     * resets to it.
     */
    boolean initialState;

    /**
     * Column count for text fields, 20 unless SIZE parses as an integer.
     */
    int size = 20;
    int maxlength;

    /**
     * Image location for IMAGE inputs, resolved against the document URL when baked.
     */
    String src;
    String align;

    /**
     * Group set by createCheckboxGroup or setCheckboxGroup; null until one of them runs.
     */
    private CheckboxGroup checkboxGroup = null;

    private static final String canAppearIn[] =
    {"body.content", "block", "flow", "FORM", "form_content", "LH", "p.content"};

    /**
     * The same list is returned for every contentsMode.
     */
    protected String[] getCanAppearInStrings(int contentsMode) {
        return canAppearIn;
    }

}
