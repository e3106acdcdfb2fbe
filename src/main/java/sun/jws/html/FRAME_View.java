/*
 * Places an embedded document window for a frame tag inside the page's panel and keeps it
 * positioned through layout and scrolling. initialize resolves the SRC attribute to docURL, and
 * tagClosed marks the parse complete so the view joins layout. setSize, layout and paint advance
 * the shared workDone counter in that order; layout computes docPanelShape and then calls
 * updateDocPanel, which creates the panel once, attaches it to the parent view's window and
 * reshapes it. Hiding the page and deleteSelf detach the panel, and some events and hit tests are
 * passed on to the page inside it.
 */
package sun.jws.html;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import sun.jpro.i18n.I18N;

    /**
     * The frame TagView contains a docPanel and implements the frame tag.
     *
     */
class FRAME_View extends BlockView {
    /**
     * Default values handed to the attribute descriptors in attributeList; null means the
     * attribute has no default text.
     */
    public static final String  SRC_DEFAULT             = null;
    public static final String  NAME_DEFAULT            = null;
    public static final int     MARGINWIDTH_DEFAULT     = -1; // -1==>use default
    public static final int     MARGINHEIGHT_DEFAULT    = -1; // -1==>use default
    public static final boolean NORESIZE_DEFAULT        = false;
    public static final String  SCROLLING_DEFAULT       = "auto";

    /**
     * Embedded window showing the SRC document; updateDocPanel creates it lazily, and it is
     * dropped by deleteSelf or when updateDocPanel finds no URL or no document window.
     */
    DocumentWindow  docPanel            = null;
    /**
     * True only while docPanel has been added to a Panel; removeDocPanel clears it so the next
     * updateDocPanel adds the panel again.
     */
    boolean         docPanelHasParent;
    /**
     * Panel bounds in document coordinates; updateDocPanel subtracts the column's view origin
     * before reshaping the panel.
     */
    Rectangle       docPanelShape       = new Rectangle();

    /**
     * Absolute SRC URL resolved in initialize; it stays null when SRC is missing or malformed,
     * which keeps updateDocPanel from creating a panel.
     */
    URL     docURL           = null;
    boolean docURLIsBogus;

    String  srcURLString       = null;
    FrameSize frameSize        = null;

    /**
     * Set by tagClosed; until then includeInLayout returns false, so a frame still being parsed
     * takes no space.
     */
    boolean parseComplete;
    
    public void initialize() {
        // Every derived field is reset, so calling initialize again after the attributes change
        // starts from a clean state.
        srcURLString       = (String)tag.attributes.get("SRC");
        frameSize           = null;
        docURL              = null;
        docURLIsBogus       = false;
        if( srcURLString != null ) {
            Page    thisPage = getPage();
            URL       baseURL;
            baseURL = thisPage.getDocument().getURL(true /*newFrames*/);
            try {
                docURL = new URL( baseURL, srcURLString );
            } catch( MalformedURLException err ) {
                // A malformed URL is logged and flagged rather than thrown, and docURL stays null.
                Debug.g.println(new StringBuffer().append("FRAME: Bad URL: ").append(srcURLString).append("(baseURL=").append(baseURL).append(")").toString());
                docURLIsBogus = true;
            }
        }
        invalidate();
    }
    
    public void deleteSelf() {
        if( docPanel != null )  {
            // the frame's window goes from the page's panel with the frame
            removeDocPanel();
            docPanel.delete();
            docPanel            = null;
        }
        // References are dropped before the superclass tears the view down.
        docPanelShape       = null;
        docURL              = null;
        frameSize           = null;
        super.deleteSelf();
    }
    
    public boolean needsEndTag() {
        return false;
    }
    
    public boolean includeInLayout() {
        return parseComplete;
    }
    public boolean isLayoutItem() {
        return true;
    }

    public void tagClosed( Tag t ) {
        // Takes the closed tag's sync object (or this view's when t is null) and then this view's
        // own, so setting parseComplete, the superclass close and invalidate(0) all run with both
        // held; Java monitors are re-entrant, so both may be the same object.
        final Object mutex = t != null ? t.getSynchObj() : this.getSynchObj();
        synchronized(mutex) {
        synchronized(this.getSynchObj()) {
        parseComplete = true;
        super.tagClosed( t );
        this.invalidate( 0 );
        }
        }
    }

    /**
     * Builds the editor's attribute descriptors; SRC is the only one not passed to
     * setIsImplemented(false). SCROLLING offers three localized choices, with "auto" as its
     * default.
     */
    protected Vector attributeList() {
        Vector                    attrlist = new Vector();
        Vector                    choices = null;
        TagAttribute              attr = null;

        attr = new TextAttribute( "SRC",            true, SRC_DEFAULT );
        attrlist.addElement( attr );
        attr = new TextAttribute( "NAME",           true, NAME_DEFAULT );
        attr.setIsImplemented( false );
        attrlist.addElement( attr );
        attr = new IntegerAttribute( "MARGINWIDTH", true, MARGINWIDTH_DEFAULT );
        attr.setIsImplemented( false );
        attrlist.addElement( attr );
        attr = new IntegerAttribute( "MARGINHEIGHT",true, MARGINHEIGHT_DEFAULT );
        attr.setIsImplemented( false );
        attrlist.addElement( attr );
        attr = new BooleanAttribute( "NORESIZE",    true, NORESIZE_DEFAULT );
        attr.setIsImplemented( false );
        attrlist.addElement( attr );

        choices = new Vector();
        choices.addElement( I18N.getMsg("sun.jws.html.FRAME_View.auto") );
        choices.addElement( I18N.getMsg("sun.jws.html.FRAME_View.yes") );
        choices.addElement( I18N.getMsg("sun.jws.html.FRAME_View.no") );
        attr = new UniqueChoiceAttribute( "SCROLLING", true, SCROLLING_DEFAULT, choices );
        attr.setIsImplemented( false );
        attrlist.addElement( attr );

        return attrlist;
    }

    protected void pageVisibilityNotify( boolean isVisible ) {
        // A hidden page detaches the panel but keeps the DocumentWindow, so updateDocPanel can add
        // it again later.
        if( ! isVisible ) {
            if( docPanel != null )  removeDocPanel();
        }
        super.pageVisibilityNotify( isVisible );
    }
    
    /**
     * Every event named here is consumed by returning true; any other event goes to the
     * superclass.
     */
    public boolean handleEvent(String event, Object arg1, Object arg2) {
        if (event.equals("scroll")) {
            if( docPanel != null ) {
                // arg1 and arg2 carry the scroll deltas as Integers, and the shape moves against
                // them: dx=0, dy=15 moves the panel from y=200 to y=185. A zero delta skips the
                // move.
                int dx = ((Integer)arg1).intValue();
                int dy = ((Integer)arg2).intValue();
                if( dx != 0 || dy != 0 ) {
                    docPanelShape.x -= dx;
                    docPanelShape.y -= dy;
                    docPanel.move(docPanelShape.x,docPanelShape.y);
                }
            }
            return true;
        } else
            if (event.equals("new.window")) {
                if (docPanel != null) {
                    // New-window requests are forwarded to the page inside the frame.
                    docPanel.sendEventToPage(event, arg1, arg2);
                }
                return true;
            } else
                if (    (event.equals("mouse.enter"))
                    ||  (event.equals("mouse.leave"))
                    ||  (event.equals("mouse.move"))
                ) {
                    // mouse motion over a frame view is consumed here
                    return true;
                } else
                    return super.handleEvent(event, arg1, arg2);
    }

    public void bubbleModeNotify( boolean newMode ) {
        super.bubbleModeNotify( newMode );
    }

    public void editModeNotify( boolean newMode ) {
        super.editModeNotify( newMode );
        // Keeps the embedded window's edit mode in step with the page's.
        if( docPanel != null ) {
            docPanel.setEditMode( newMode );
        }
    }

    public void pageRedisplayNotify() {
        super.pageRedisplayNotify();
        if( docPanel != null ) {
            docPanel.redisplay();
        }
    }
    
    /**
     * Fixed sizes that ignore both the content and g: a preferred width of 100 with width type 1,
     * and a minimum height of 250 for any width.
     */
    public int  getPreferredWidth( Graphics g ) {
        return 100;
    }
    public int  getPreferredWidthType( Graphics g ) {
        return 1;
    }
    public int  getMinimumHeightForWidth( int givenWidth, Graphics g ) {
        return 250;
    }

    /**
     * First step of the workDone sequence. It acts only when workDone is 0, copies the offered
     * size into both this view and the panel shape, and sets workDone to 1, so further calls are
     * ignored until workDone is reset.
     */
    public void setSize( Dimension possibleNewSize, Graphics g ) {
        if(  workDone != 0 ) return;
        docPanelShape.width = possibleNewSize.width;
        docPanelShape.height= possibleNewSize.height;
        this.width          = docPanelShape.width;
        this.height         = docPanelShape.height;
        workDone            = 1;
    }

    public void layout( Graphics g ) {
        // Second step: it runs only after setSize has set workDone to 1, and it sets workDone to 2
        // before computing positions.
        if(  workDone != 1 ) return;
        workDone = 2;

        docPanelShape.x = this.x;
        docPanelShape.y = this.y;

        Rectangle   viewPort;
        // Child positions are stored relative to the column's visible area, while docPanelShape
        // and the running y stay in document coordinates, so viewPort is subtracted and then added
        // back.
        viewPort            = getColumn().getViewArea();
        TagView     tv;
        int         y;
        int         childNum;

        childNum = 0;
        y = this.y;
        // the first child sits above the document panel; the rest follow below it
        for( tv=(TagView)child; tv!= null; tv = (TagView)tv.sibling ) {
            tv.x = this.x + tv.getLeftMargin() - viewPort.x;
            tv.y = y + tv.getTopMargin()       - viewPort.y;
            y = tv.y + viewPort.y + tv.height;
            // Example with this.y=10, viewPort.y=0, a first child with top margin 2, height 20 and
            // bottom margin 3, and a panel height of 200: the child lands at y=12, the panel at
            // 12+20+3=35, and the next child starts from 35+200=235.
            if( childNum == 0 ) {
                docPanelShape.y = tv.y + viewPort.y + tv.height + tv.getBottomMargin();
                y = docPanelShape.y + docPanelShape.height;
            }            
            ++childNum;
        }

        // The panel is created or moved with the shape just computed, and only then are the
        // children laid out.
        updateDocPanel();

        layoutChildren( g );
    }

    public String toString() {
        return new StringBuffer().append(super.toString()).append(" docPanel.getBounds()={").append((docPanel != null) ? docPanel.getBounds() : null).append("}").toString();
    }
    
    public void paint( Graphics g ) {
        // Runs only when workDone is 3 and a Graphics is given, then sets workDone to 4; the
        // embedded window is redrawn through repaint rather than with g.
        if(  workDone != 3 ) return;
        if(  g == null ) return;
        workDone = 4;
        if( docPanel != null ) docPanel.repaint();
        paintChildren( g );
    }

    /**
     * Creates the panel at most once, while docURL and the page's document window both exist;
     * otherwise it detaches and drops the panel. Edit mode, frame name and scrolling are taken
     * from the page and tag when the panel is created, and the SRC URL is pushed as its first
     * document.
     */
    protected void updateDocPanel() {
        DocumentWindow docWin    = getDocumentWindow();
        Page    thisPage   = getPage();
        boolean panelIsNew = false;

        if( docURL != null && docWin != null ) {
            // docPanel must be a child of this objects getWindow() component...
            if( docPanel == null ) {
                docPanel = new DocumentWindow( null );
                docPanel.setEditMode( thisPage.editMode() );
                docPanel.setFrameName( (String)tag.attributes.get( "NAME" ) );
                String scrolling = (String)tag.attributes.get( "SCROLLING" );
                // Scrolling is on unless SCROLLING equals "no" ignoring case: null, "auto" and
                // "yes" turn it on, while "NO" turns it off.
                docPanel.setFrameScrolling( scrolling == null || ! scrolling.equalsIgnoreCase("no") );
                docPanel.push( docURL.toExternalForm() );
            }
            if( ! docPanelHasParent ) {
                // Only a Panel window can take the child; for any other window docPanelHasParent
                // stays false and the add is tried again on the next call.
                Component panel = ((TagView)parent).getWindow();
            
                if( panel instanceof Panel ) {
                    ((Panel)panel).add( docPanel );
                    docPanelHasParent = true;
                }
            }
        } else {
            removeDocPanel();
            docPanel = null;
        }

        if( docPanel != null ) {
            Rectangle       viewPort;
            viewPort            = getColumn().getViewArea();
            // docPanelShape is in document coordinates, so the view-area origin is subtracted to
            // get the position inside the parent panel.
            docPanel.reshape(docPanelShape.x - viewPort.x,
                             docPanelShape.y - viewPort.y,
                             docPanelShape.width,
                             docPanelShape.height );
            docPanel.show();
            docPanel.getParent().validate();
        }
    }

        
    /**
     * Returns null when the point is outside this view. Otherwise it returns the first child
     * containing the point, then a view found in the embedded page, and finally this view itself.
     */
    protected TagView findTagViewRecursively( int x, int y ) {
        TagView         theChosenOne    = null;

        if( ! containsPoint(x, y) ) return null;

        TagView         tv;
        for( tv=(TagView)child; tv != null && theChosenOne==null;
             tv = (TagView)tv.sibling ) {

            if( tv.containsPoint(x, y) ) {
                theChosenOne = tv;
            }
        }

        if (theChosenOne == null) {
            if (docPanel != null) {
                Page docPage = docPanel.getPage();
                if (docPage != null) {
                    Rectangle docBounds = docPanel.getBounds();
                    if (docBounds != null) {
                        // The point is made relative to the panel's bounds before the inner page
                        // is asked: (120, 80) with the panel at (100, 50) becomes (20, 30).
                        theChosenOne =
                            docPage.findTagView(x - docBounds.x, y - docBounds.y);
                    }
                }
            }
            if (theChosenOne == null) {
                theChosenOne = this;
            }
        }
        return theChosenOne;
    }


    /**
     * Null when the view is on no page or the page has no document window.
     */
    protected DocumentWindow getDocumentWindow() {
        DocumentWindow  win=null;
        Page thePage = getPage();
        if( thePage != null ) {
            win = thePage.getDocumentWindow();
        }
        return win;
    }

    /**
     * Detaches the panel from its container and revalidates the container, but keeps the panel
     * object; the flag is cleared even when there was nothing to detach.
     */
    protected void removeDocPanel() {
        Debug.g.println(new StringBuffer().append("FRAME.removeDocPanel(): ").append(this).toString());
        if (docPanel != null) {
            Container   panelParent;
            panelParent = docPanel.getParent();
            if (panelParent != null) {
                panelParent.remove( docPanel );
                panelParent.validate();
            }
        }
        docPanelHasParent = false;
    }

    /**
     * The frame reports a null list of allowed contents, and it may appear only inside frameset
     * content.
     */
    private static final String canContain[] = null;
    protected String[] getCanContainStrings( int settingFlags ) {
        return canContain;
    }

    private static final String canAppearIn[] = {
        "frameset.content"
    };

    protected String[] getCanAppearInStrings( int settingFlags ) {
        return canAppearIn;
    }

    /**
     * Matches by identity: returns this view when docWin is its own panel, and otherwise defers to
     * the superclass.
     */
    public TagView findFrameForDocumentWindow(DocumentWindow docWin) {
        if (docPanel == docWin)
            return this;
        else
            return super.findFrameForDocumentWindow(docWin);
    }

    protected java.awt.Graphics getDocWinGraphics() {
        // Null until a panel exists; otherwise returns the panel's graphics for a region of this
        // view's width and height, starting at the origin.
        if (docPanel == null) return null;
        return docPanel.getGraphics(0, 0, width, height);
    }
}
