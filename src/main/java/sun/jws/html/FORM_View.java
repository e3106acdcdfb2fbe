/*
 * Represents an HTML form in the view tree. It reads its ACTION, METHOD and ENCTYPE attributes
 * from its tag. Once the tag closes, it puts radio inputs that share a name into one
 * CheckboxGroup. On the "submit.elements" and "reset.elements" events it walks its descendant
 * views: submission builds escaped name=value pairs in document order and then either pushes a GET
 * URL onto the document window or posts an action event that carries the POST body. Every walk is
 * pre-order, going to the child first, then the sibling, else climbing to the nearest ancestor
 * that has a sibling, and stopping on reaching the form or null.
 */
package sun.jws.html;

import java.awt.CheckboxGroup;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import sun.jpro.i18n.I18N;

class FORM_View extends Paragraph {
    /**
     * Raw ACTION attribute; at submit it is resolved against the document URL from getURL(true).
     */
    String action;
    /**
     * Compared case-insensitively with "GET", so "get" takes the GET path and any other value,
     * such as "POST", takes the POST path.
     */
    String method;
    String enctype;
    Vector radioInputTagviews = new Vector();  /* INPUT views that contain RADIO INPUT elements */
    /**
     * Cleared by the radio walk whenever it collects a radio view, and set again once grouping
     * finishes; tagClosed and verifyCheckboxes regroup only while it is false.
     */
    boolean checkboxesValid;

    /**
     * GET is set here as well, so a form whose tag has no attributes still submits by GET, because
     * setAttributes then changes nothing.
     */
    public FORM_View(){
        super();
        method = "GET";  // adhering to HTML spec
    }

    /**
     * Takes the closing tag's lock and then this view's own lock before grouping radios. With a
     * null tag, both locks are this view's object, and Java monitors are reentrant, so the nested
     * synchronized block does not block itself.
     */
    public void tagClosed(Tag tag){
        Object  tagSynchObj =  ((tag != null) ? tag.getSynchObj() : getSynchObj());
        synchronized(tagSynchObj) {
          synchronized(getSynchObj()) {
            if (!checkboxesValid) createCheckboxes();
          }
        }
    }

    /**
     * Runs the same guard as tagClosed but takes no locks.
     */
    private void verifyCheckboxes() {
        if (!checkboxesValid) createCheckboxes();
    }

    /**
     * Collects the radio views and then groups them by name. Example: radios in order A "size", B
     * "size", D "color", C "size" give A a new group that B and C join, and D its own group.
     */
    private void createCheckboxes() {
         createRadioInputTagViewsArray();
         int noOfelements = radioInputTagviews.size();
         // With no radios there is nothing to group, so the flag is simply marked valid.
         if (noOfelements == 0) {
            checkboxesValid = true;
            return;
         }
         for (int i = 0; i < noOfelements; i++) {
            INPUT_View inputTagView = (INPUT_View) radioInputTagviews.elementAt(i);
            // Only a baked view with no group yet starts a group; views that already joined an
            // earlier group are skipped here.
            if ((inputTagView.getCheckboxGroup() == null) && (inputTagView.fullyBaked)) {
                // Check elements from i+1 'til end .. if names equal then add 'em to same checkbox Group
                String prevElementName = inputTagView.name;  // Since all connected elements have same name
                inputTagView.createCheckboxGroup();
                CheckboxGroup prevCheckboxGroup = inputTagView.getCheckboxGroup();
                // Only later views are scanned, because earlier ones already have a group or could
                // not join one.
                for (int j = i+1; j < noOfelements; j++) {
                    INPUT_View tv = (INPUT_View) radioInputTagviews.elementAt(j);
                    if ((tv.getCheckboxGroup() == null) && (tv.fullyBaked) && prevElementName.equals(tv.name)) {
                        tv.setCheckboxGroup(prevCheckboxGroup);
                    }
                }
            }
         }
         checkboxesValid = true;         
      }

   /**
    * Pre-order walk over the form's subtree that appends every INPUT view of type RADIO, in any
    * case, to radioInputTagviews.
    */
   private void createRadioInputTagViewsArray(){

                    TagView t = this;
                    while(true){
                        if(t != null && t instanceof INPUT_View && ((INPUT_View)t).type.equalsIgnoreCase("RADIO") ) {
                            INPUT_View inputTagView = (INPUT_View) t;
                            // Unbaked radios are baked before they are collected, because
                            // createCheckboxes groups only views whose fullyBaked flag is set.
                            if (!inputTagView.fullyBaked) 
                                inputTagView.bake();
                            checkboxesValid = false;
                            radioInputTagviews.addElement(inputTagView);
                        }
                        if(t.child != null) 
                            t = (TagView)t.child;
                        else if (t.sibling != null)
                            t = (TagView) t.sibling;
                        else {
                            // Climbs until it reaches an ancestor with a sibling. Reaching the
                            // form itself or null ends the walk, which keeps the walk inside the
                            // form.
                            do {
                                t = (TagView)t.parent;
                                if (t == null ||(t == this)) return;
                            } while  (t.sibling == null);
                            t = (TagView)t.sibling;
                        }
                    }
            }
        


    /**
     * Only the first call, while workDone is 0, passes the size to the parent; the increment then
     * blocks later resizes.
     */
    public void setSize(Dimension newSize, Graphics g){            
            if (workDone != 0) return;
            super.setSize(newSize,g);
            workDone++;
        }

    public void layout(Graphics g){
            super.layout(g);
        }

    /**
     * The parent paint runs only when workDone is exactly 3. Bumping workDone to 4 then makes
     * later paint calls do nothing here.
     */
    public void paint(Graphics g){
            if(workDone == 3) {
                    super.paint(g);
                    workDone ++;
                }
        }


    /**
     * Event names are plain strings; any event other than the two form actions goes to the parent
     * handler.
     */
    public boolean handleEvent(String event, Object arg1, Object arg2){
            if(event.equals("submit.elements")){
                    submitElements();
                 return true;
                }
            else if(event.equals("reset.elements")){
                            resetElements();
                 return true;
                }
            else return super.handleEvent(event,arg1,arg2);
        }


    /**
     * Builds the pair string and sends it according to method. A MalformedURLException on either
     * path falls back to pushing the document URL from getURL(false).
     */
    public void submitElements(){

        String elementPairString = null;
        String urlString = null;
        if (method.equalsIgnoreCase("GET")) {
            URL url = null;
            Page p = getPage();          

            // Both the action resolution and the final new URL can throw, and either one leads to
            // the fallback below.
            try {
                elementPairString = constructElementPairString();
                urlString = constructGetURLString(elementPairString);
                url = new URL(urlString);
            }

            catch(java.net.MalformedURLException e){
                /* Kludge */
                url = p.getDocument().getURL(false);
            }

            /* Forms should be "pushed".  */
            p.getDocumentWindow().push(url.toExternalForm());
                 }

        else {  // PUT (POST)
                URL url = null;
                Page p = getPage();
                p.showStatus(I18N.getMsg("sun.jws.html.FORM_View.Connect__-co-__Host__conta.0"));

                try {
                    elementPairString = constructElementPairString();

                    StringBuffer putUrlStringBuffer = new StringBuffer();

                    // The action is resolved against the document URL. The resulting url serves as
                    // the event target, and the encoded pairs travel in the event argument.
                    url = new URL(p.getDocument().getURL(true), action);
                    putUrlStringBuffer.append(url.toString());
                    urlString = constructPutURLString(elementPairString);

                    // The argument is "post.form" with the body joined directly after it, so the
                    // pairs "a=1&" give "post.forma=1&".
                    p.getWindow().postEvent(new Event(url, Event.ACTION_EVENT, new StringBuffer("post.form").append(urlString).toString()));
                    p.showStatus(I18N.getMsg("sun.jws.html.FORM_View.Document__Done..."));
                    }

                catch(java.net.MalformedURLException e){
                    /* Kludge */
                    url = p.getDocument().getURL(false);
                    /* Forms should be "pushed".  */
                    p.getDocumentWindow().push(url.toExternalForm());
                    
                    }
           }
    }


    /**
     * Walks the subtree under the form in the same depth-first order as the other walks, so pairs
     * come out in document order. SUBMIT and RESET inputs are skipped, a missing name or value is
     * written as the text "null", and every pair ends in '&', so fields a="1" and b="2" give
     * "a=1&b=2&". A '%', '&' or '=' in a name or value is escaped here, so "a&b" gives "a%26b".
     */
    private String constructElementPairString(){
                StringBuffer elementPairStringBuffer = new StringBuffer();
                TagView t = (TagView)child;
                while(true){
                    if(t instanceof FormView && (!((t instanceof INPUT_View) && (((INPUT_View)t).type.equalsIgnoreCase("SUBMIT") ||((INPUT_View)t).type.equalsIgnoreCase("RESET")) ))){  // Get values out of Field Elements
                        // An IMAGE input sends its click point as two pairs: name "map" clicked at
                        // 10,20 gives "map.x=10&map.y=20&".
                        if (t instanceof INPUT_View && ((INPUT_View)t).getType().equalsIgnoreCase("IMAGE")){
                            INPUT_View inputView = (INPUT_View)t;
                            if (inputView.getName() != null)
                                elementPairStringBuffer.append((new StringBuffer().append(escapePair(inputView.getName())).append(".x").toString()));
                            else elementPairStringBuffer.append("null");
                            elementPairStringBuffer.append("=");
                            elementPairStringBuffer.append(inputView.getImageX());
                            elementPairStringBuffer.append("&");
                            if (inputView.getName() != null)
                                elementPairStringBuffer.append((new StringBuffer().append(escapePair(inputView.getName())).append(".y").toString()));
                            else elementPairStringBuffer.append("null");
                            elementPairStringBuffer.append("=");
                            elementPairStringBuffer.append(inputView.getImageY());
                            elementPairStringBuffer.append("&");
                        }
                        else {
                            // Any other field contributes one pair built from getName and
                            // getValue, each escaped by escapePair.
                            if (((FormView)t).getName() != null)
                                elementPairStringBuffer.append(escapePair(((FormView)t).getName()));
                            else elementPairStringBuffer.append("null");
                            elementPairStringBuffer.append("=");
                            if (((FormView)t).getValue() != null)  {
                                elementPairStringBuffer.append(escapePair(((FormView)t).getValue()));
                            }
                            else elementPairStringBuffer.append("null");

                            elementPairStringBuffer.append("&");           
                        }
                    }
                    // The walk starts at the form's first child rather than the form, so the form
                    // itself is never taken for a field.
                    if(t.child != null) 
                        t = (TagView)t.child;
                    else if (t.sibling != null)
                        t = (TagView) t.sibling;
                    else {
                        do {
                            t = (TagView)t.parent;
                            if (t == null ||(t == this)) return elementPairStringBuffer.toString();
                        } while  (t.sibling == null);
                        t = (TagView)t.sibling;
                    }
                }
            }

    /**
     * Returns the resolved action, then "?", then the encoded pairs, so an action "s" and the
     * pairs "a=1&" give the resolved URL of "s" followed by "?a=1&".
     */
    private String constructGetURLString(String inputString) throws java.net.MalformedURLException {
        StringBuffer urlStringBuffer = new StringBuffer();
        // The action is resolved against the document URL, as for POST.
        urlStringBuffer.append(new URL(getPage().getDocument().getURL(true), action).toString());
        urlStringBuffer.append("?");

        // '%' passes through unchanged, so the "%26" that escapePair wrote for an '&' in a value
        // reaches the URL as is instead of being escaped a second time.
        char[] elementPairChars = inputString.toCharArray();
        // Whitespace other than a line break becomes '+', a line break "%0D%0A", letters, digits
        // and '=', '&', '.', '%' pass through, and every other char becomes a "%" escape, so
        // "b=x y:" turns into "b=x+y%3a".
        for (int i=0; i < elementPairChars.length; i++) {
                char c = elementPairChars[i];
                // Character.isSpace also counts '\r', so a "\r\n" in a textarea turns into
                // "+%0D%0A".
                if(Character.isSpace(c) && c != '\n')
                        urlStringBuffer.append("+");
                else if(c == '=' || c == '&' || c == '.' || c == '%')
                        urlStringBuffer.append(c);
                else if(c == '\n'){
                        urlStringBuffer.append("%0D");
                        urlStringBuffer.append("%0A");
                    }
                else if (!Character.isLetterOrDigit(c))
                        urlStringBuffer.append(toHex((int)c));
                else urlStringBuffer.append(c);
            }
        return urlStringBuffer.toString();
    }

    /**
     * Encodes the pairs into a POST body with the same char mapping as constructGetURLString, but
     * adds no action URL and no "?".
     */
    private String constructPutURLString(String inputString){
        StringBuffer urlStringBuffer = new StringBuffer();
        char[] elementPairChars = inputString.toCharArray();
        for (int i=0; i < elementPairChars.length; i++) {
                char c = elementPairChars[i];
                if(Character.isSpace(c) && c != '\n')
                        urlStringBuffer.append("+");
                else if(c == '=' || c == '&' || c == '.' || c == '%')
                        urlStringBuffer.append(c);
                else if(c == '\n'){
                        urlStringBuffer.append("%0D");
                        urlStringBuffer.append("%0A");
                    }
                else if (!Character.isLetterOrDigit(c))
                        urlStringBuffer.append(toHex(c));
                else urlStringBuffer.append(c);
            }
        return urlStringBuffer.toString();
    }

    /**
     * Escapes the chars that would read as a pair separator or an escape: "a&b=%" gives
     * "a%26b%3d%25".
     */
    private String escapePair(String s) {
        return s.replace("%", "%25").replace("&", "%26").replace("=", "%3d");
    }

    /**
     * Fills the two digit slots from the right with lowercase hex, one nibble per pass. ':' is 58
     * = 0x3a: the first pass writes 'a', the second writes '3', giving "%3a". Slots a value never
     * reaches keep their '0', so a newline-free 10 gives "%0a".
     */
    private String toHex (int n){
        char[] chars = new char[3];
        for (int i = 0; i < 3; i++) chars[i] = '0';
        chars[0] = '%';
        int i = 2;
        while (n != 0){
            int d =  (n & 15);
            chars[i] = (char) ((d >= 10 ? 'a' + d - 10 : '0' + d));
            n >>>= 4;
            --i;
            }
        return new String(chars);
        }


    /**
     * Calls resetView on every form field in the subtree. Unlike submission, SUBMIT and RESET
     * inputs are reset too.
     */
    public void resetElements(){
            TagView t = (TagView)child;
            while(true){
                if(t instanceof FormView)
                    ((FormView)t).resetView();
                if(t.child != null) 
                    t = (TagView)t.child;
                else if (t.sibling != null)
                    t = (TagView) t.sibling;
                else{
                    do {
                        t = (TagView)t.parent;
                        if (t == null ||(t == this)) return;
                        } 
                        while  (t.sibling == null);
                        t = (TagView)t.sibling;
                      }
                }
}

    public void initialize(){
        setAttributes();
    }

    /**
     * When the tag has attributes, a missing ACTION or ENCTYPE becomes null, while a missing
     * METHOD falls back to GET. When the tag has no attributes at all, the fields keep their
     * constructor values.
     */
    public void setAttributes(){
            if(tag.attributes != null){
                action = (String)tag.attributes.get("ACTION");
                method = (String)tag.attributes.get("METHOD");
                if (method == null) method = "GET";  // adhering to HTML spec
                enctype = (String)tag.attributes.get("ENCTYPE");
                }
            }

    public boolean needsEndTag(){
            return true;
        }

    public boolean isLayoutItem(){
            return true;
        }

    /**
     * Content-model names of the elements this form accepts as children, including form_content.
     */
    private static final String []   canContain = {
            "body.content",
            "block",
            "text",
            "INPUT",
            "input_content",
            "SELECT",
            "select_content",
            "TEXTAREA",
            "textarea_content",
            "form_content"
    };

    /**
     * The same list is returned for every mode.
     */
    protected String[] getCanContainStrings(int mode){
            return canContain;
        }

    private static final String[]  canAppearIn = {
            "body.content",
            "block"
    };

    /**
     * A form may appear only directly in body content or in a block, whatever the mode.
     */
    protected String[] getCanAppearInStrings(int mode){
            return canAppearIn;
        }
}
