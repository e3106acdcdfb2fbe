/*
 * Builds a source-editor window around a FileEditor, with a status line and a line/column panel
 * along the bottom. Each constructor first calls init, which places the window, numbers it and
 * builds the widgets. It then runs the editor's newInit, loads content from a file, SourceDoc or
 * Document, and validates and shows the frame before newInitFinish. Finally it moves to the
 * cursor, if one is given, with its line and column each raised by one. Action strings go first to
 * the frame's EventRegistry, then to a few built-in commands, and then to BasicFrame. The static
 * pos field is shared by every frame so that new windows cascade.
 */
package sun.jws.pce;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;

import sun.jpro.i18n.I18N;
import sun.jws.awt.RaisedPanel;
import sun.jws.awt.UserMenuBar;
import sun.jws.base.DeveloperDispatch;
import sun.jws.base.DocumentController;
import sun.jws.base.EventRegistry;
import sun.jws.base.Globals;
import sun.jws.base.Session;
import sun.jws.env.BasicFrame;
import sun.jws.env.LineColPanel;
import sun.jws.html.Document;
import sun.jws.source.FilePos;
import sun.jws.source.SourceDoc;

public class PCEFrame extends BasicFrame
{
    static final String	lineColMessage = "jws.linecolumn.message:";
    /**
     * Shared by all frames; each init takes the current value and increments it, so frames are
     * numbered 0, 1, 2… in creation order.
     */
    static int QAcounter = 0;       // used to uniquely number each window
    int QAcounterThis;                // what my QA number is

	void debug_println(Object s) 
	{
	}


    EventRegistry	registry;
    Footer		footer;
    FileEditor	editor;
    LineColPanel	lineCol;
    /**
     * Location given to the most recently created frame; shared across all frames so each new one
     * is offset from the previous one.
     */
    static 
    	      Point		pos;
    protected int 		routingId = 0;

    /**
     * Sends focus on to the editor's text widget; relies on init having created editor.
     */
    public boolean gotFocus(Event e, Object arg) {
	// Keep the focus on the text widget.
        editor.textArea.text.requestFocus();
        return super.gotFocus (e, arg);
    }

  /**
   * The order matters: init creates editor, so it must run before any editor call, and
   * newInitFinish runs only after the frame is shown.
   */
  public PCEFrame(DocumentController dc, String filename, boolean useMe, FilePos cursor)
    {
        super(dc, "pceframe");
	this.init(useMe);

	editor.newInit(dc, useMe, this);
        editor.fileInit(filename);
        validate();
	show();
	editor.newInitFinish(this);
	if (cursor != null)
	   editor.gotoLocation(cursor.line+1, cursor.column+1);
    }


/**
 * The QA number is appended only when the non-localized "jws.QAPartner" string is exactly "true".
 */
public void setTitle(String aTitle)
    {
       Globals.getProductName();
       String qaPartner = I18N.getNonLocalizedString("jws.QAPartner");
       String newTitle ;

       if ( (qaPartner != null) && (qaPartner.equals("true")))
          newTitle = aTitle + " - " + QAcounterThis;
       else
         newTitle = aTitle;

        super.setTitle(newTitle);
    }

  public PCEFrame(DocumentController dc, SourceDoc srcDoc, boolean useMe, FilePos cursor)
    {
        super(dc, "pceframe");
	this.init(useMe);

	editor.newInit(dc, useMe, this);
	editor.srcDocInit(srcDoc);
        validate();
	show();
	editor.newInitFinish(this);
	if (cursor != null)
	   editor.gotoLocation(cursor.line+1, cursor.column+1);
    }


  public PCEFrame(DocumentController dc, Document d, boolean useMe, FilePos cursor)
    {
        super(dc, "pceframe");
	this.init(useMe);

	editor.newInit(dc, useMe, this);
	editor.docInit(dc, d);
        validate();
	show();
	editor.newInitFinish(this);
	if (cursor != null)
	   editor.gotoLocation(cursor.line+1, cursor.column+1);
    }

    /**
     * The first frame records its own location unchanged. Later frames move 40 right and 35 down,
     * and an axis resets to 0 once the frame would reach the screen edge. For example, with x at
     * 900, a width of 400 and a screen 1280 wide: 940 + 400 >= 1280, so x becomes 0.
     */
    void init(boolean useMe)        {
        if (pos == null)
            pos = new Point(location().x, location().y);
        else {
            int screenwidth = getToolkit().getScreenSize().width;
            int screenheight = getToolkit().getScreenSize().height;
            pos.x += 40;
            pos.y += 35;
            if (pos.x + getSize().width >= screenwidth)
                pos.x = 0;
            if (pos.y + getSize().height >= screenheight)
                pos.y = 0;
            move(pos.x, pos.y);
        }

       /* iterators for setting QA (testing) numbers for each PCEFrame */
       QAcounterThis = QAcounter++;

        registry = new EventRegistry();
	setLayout(new BorderLayout());
	editor = new FileEditor();
	editor.setReuseMenuItem(
            (CheckboxMenuItem) menubar.getMenuItem("jws.pce.reuse?"), useMe);
	add("Center", viewerPanel = editor);

	add("South",  bottomPanel = new RaisedPanel());

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	bottomPanel.setLayout(gridbag);

	c.fill = GridBagConstraints.BOTH;
	c.weightx = 1.0;

	Panel p = new RaisedPanel(RaisedPanel.LOWERED);
	p.setLayout(new BorderLayout());
	p.add("Center", message = new Label("", Label.LEFT));
	// RELATIVE together with weightx 1.0 lets the message panel fill every cell but the last and
	// take all extra width; the line/column panel gets weight 0 and REMAINDER.
	c.gridwidth = GridBagConstraints.RELATIVE; //next-to-last
	gridbag.setConstraints(p, c);
	bottomPanel.add(p);

	c = new GridBagConstraints();
	c.fill = GridBagConstraints.BOTH;
	c.weightx = 0.0;
	p = new RaisedPanel(RaisedPanel.LOWERED);
	p.setLayout(new BorderLayout());
	p.add("Center", lineCol = new LineColPanel());
	c.gridwidth = GridBagConstraints.REMAINDER; //end row
	gridbag.setConstraints(p, c);
	bottomPanel.add(p);

        // Registers this frame with Session; the "force.close" action releases the id again.
        routingId = Session.assignRoutingId(this);        
    }

	// Action handling

    public void register(DeveloperDispatch o, String interest)
    {
	registry.register(o, interest);
    }
   
    public void setButtonBar(Container c)
    {
        add("North",  c);
        validate();
    }
    
    public UserMenuBar getUserMenuBar()
    {
	return menubar;
    }
    
    /**
     * A window-close event is turned into the "jws.pce.close" action so that it goes through the
     * same action path as the menu command.
     */
    public  boolean handleEvent(Event evt)
    {
	switch (evt.id)
	{
	  case Event.WINDOW_DESTROY:
	    return action("jws.pce.close", evt);

	  default:
	    return super.handleEvent(evt);
	}
    }

    /**
     * The registry is asked first, so a registered listener that handles a command overrides the
     * built-in handling below it.
     */
    public boolean action(String action, Event evt)
    {
	String cmd = action;

	if (registry.action(cmd, evt))
	    return true;
	
	if (cmd.startsWith(lineColMessage)) {
	    // Passes only the text after the prefix; "jws.linecolumn.message:" followed by text X
	    // shows X.
	    showLineColumn(cmd.substring(lineColMessage.length()));
	    return true;
	}

	if (cmd.equals("save.coordinates")) {
	    saveCoordinates();
	    return true;
	}

	// Saves the window coordinates before hiding, then gives back the routing id taken in init.
	if (cmd.equals("force.close")) {
	    saveCoordinates();
	    hide();
            Session.destroyRoutingId(routingId);
	    return true;
	}

	if (cmd.equals("show.status")) {
	    // For this command the status text travels in evt.target, not in arg.
	    footer.set((String)evt.target);
	    return true;
	}

	// Handle passed on action.
	return super.action(cmd, evt);
    }

    public void showLineColumn(String s)
    {
	lineCol.setText(s);
	// Invalidating the label and revalidating the bottom panel lets the layout adjust when the
	// text changes width.
	lineCol.invalidate();
	bottomPanel.validate();
    }
}
