/*
 * Builds and runs the dialog that creates a new tag or edits an existing tag's attributes. Each
 * init call records the tag, sets the title, builds the contents from the attribute list of the
 * tag's registered TagView, and shows the dialog. Each TagAttribute adds a label and data
 * component, and loadValuesFromTag fills them from the edited tag. On OK or Apply,
 * getPropertiesList collects their values into a fresh TagProperties, which sendEvent posts to the
 * page view as an add or a set-attributes event.
 */
package sun.jws.html;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.RaisedPanel;
import sun.jws.awt.UserDialog;
import sun.jws.util.TagProperties;

class TagAttributeDialog extends UserDialog {
    String editTagName = null;
    boolean editTagIsNew;
    TagView ancestorView = null;
    /**
     * Holds the tag view's attributeList. It is null when there is none or the view lookup failed;
     * the OK handling and getPropertiesList test for this.
     */
    Vector attributes = null;
    Tag editTag = null;

    public TagAttributeDialog(Frame authoringFrame, String tagName,
		       TagView ancestorView) {
	super(authoringFrame, null);
	// init receives the page of ancestorView, not the view itself, so sendEvent posts to that
	// page.
	init(tagName,  ancestorView.getPage());
    }

    public TagAttributeDialog(Frame authoringFrame, Tag tag, TagView ancestorView) {
	super(authoringFrame, null);
	init(tag,  ancestorView.getPage());
    }

    public void init(String tagName, TagView ancestorView) {
	this.editTagName = tagName;
	this.ancestorView = ancestorView;
	attributes = null;
	editTagIsNew = true;
	// Create a new tag to hold the edited attributes.
	editTag = Tag.createTag(tagName, null);
	setTitle(I18N.getMsg("sun.jws.html.TagAttributeDialog.Create__Tag-co-__") 
		 + editTagName); 
	buildContents();
	show();
    }
    
    public void init(Tag tag, TagView ancestorView) {
	editTagName = tag.name;
	this.ancestorView = ancestorView;
	attributes = null;
	editTagIsNew = false;
	editTag = tag;
	setTitle(I18N.getMsg("sun.jws.html.TagAttributeDialog.Edit__Attributes-co-__") 
		 + editTagName);
	buildContents();
	show();
    }

    protected void buildContents() {
	TagView newTV = null;
	newTV = TagViewClass.getClass(editTagName);
	// With no registered view, a stack trace is printed and the dialog is left empty, with
	// attributes null.
	if (newTV == null) {
	    new Throwable().printStackTrace();
	    return;
	}
	attributes = newTV.attributeList();
	if (attributes == null)
	    buildNoAttributesContents();
	else
	    buildEditContents(attributes);
    }

    protected void buildNoAttributesContents() { 
	Container p = this;
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints cons = new GridBagConstraints();
	p.setLayout(gridbag);

	Label label = null;

	resetConstraints(cons);
	cons.anchor = GridBagConstraints.CENTER;
	cons.weightx = 1.0;
	cons.weighty = 1.0;
	cons.gridx = 0;
	cons.gridy = 0;
	// gridy is raised before each add, so the rows run 1 to 5: a blank spacer, the tag name in
	// angle brackets, the no-attributes message, another spacer, and an OK-only button panel.
	label = new Label(" ");
	cons.gridy++;
	gridbag.setConstraints(label, cons);
	p.add(label);

	label = new Label("<" + editTagName + ">");
	cons.gridy++;
	gridbag.setConstraints(label, cons);
	p.add(label);

	label = new Label(I18N.getMsg("sun.jws.html.TagAttributeDialog.This__tag__has__no__edit.14"));
	cons.gridy++;
	gridbag.setConstraints(label, cons);
	p.add(label);

	label = new Label(" ");
	cons.gridy++;
	gridbag.setConstraints(label, cons);
	p.add(label);

	cons.gridy++;
        cons.fill = GridBagConstraints.BOTH;
	Panel okPanel = buildOKPanel(true, false, false, false);
	gridbag.setConstraints(okPanel, cons);
	p.add(okPanel);

	pack();
    }

    protected void buildEditContents(Vector attributes) {
	Component label = null;
	Component data = null;
	boolean isImpl = true;

	Panel p = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints cons = new GridBagConstraints();
	int gridy = 0;

	resetConstraints(cons);
	cons.gridwidth = 1;
	p.setLayout(gridbag);

	Label tmpLabel = new Label(" ");
	gridy++;
	cons.gridy = gridy;
	gridbag.setConstraints(tmpLabel, cons);
	p.add(tmpLabel);

	// Each attribute with a component takes the next row: the label right-aligned in column 0 and
	// the data left-aligned in column 1, or the data alone centred across both columns. An
	// attribute with neither is skipped without using a row, and enable(false) greys out
	// attributes not marked implemented.
	for(Enumeration e = attributes.elements(); e.hasMoreElements() ; ) {
	    TagAttribute ta = (TagAttribute) e.nextElement();
	    isImpl = ta.isImplemented();
	    label = ta.getLabelComponent();
	    data  = ta.getDataComponent();
	    if (label == null && data == null)
		continue;
	    gridy++;
	    cons.gridy = gridy;
	    if (label != null) {
		label.enable(isImpl);
		cons.gridx = 0;
		cons.gridwidth = 1;
		cons.anchor = GridBagConstraints.EAST;
		gridbag.setConstraints(label, cons);
		p.add(label);
	    }
	    if (data != null) {
		data.enable(isImpl);
		if (label == null) {
		    cons.gridx = 0;
		    cons.gridwidth = 2;
		    cons.anchor = GridBagConstraints.CENTER;
		} else {
		    cons.gridx = 1;
		    cons.gridwidth = 1;
		    cons.anchor = GridBagConstraints.WEST;
		}
		gridbag.setConstraints(data, cons);
		p.add(data);
	    }
	}
	loadValuesFromTag();
	p.resize(p.preferredSize());
	add("Center", p);

	// Apply appears only when editing an existing tag; a new tag gets OK, Reset and Cancel.
	if (editTagIsNew)
	    p = buildOKPanel(true, false, true, true);
	else
	    p = buildOKPanel(true, true, true, true);
	add("South", p);
	pack();
    }

    protected Panel buildOKPanel(boolean hasOK, boolean hasApply,
				 boolean hasReset, boolean hasCancel) {
	Panel p = new RaisedPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints cons = new GridBagConstraints();
	Component component = null;
	p.setLayout(gridbag);
				  
	resetConstraints(cons);
	cons.weightx = 1.0;
	cons.weighty = 1.0;
	cons.anchor = GridBagConstraints.CENTER;
	// gridx starts at -1 and each chosen button adds one, so the buttons fill columns 0, 1 and so
	// on along row 1, between blank spacer rows 0 and 2. Weights of 1.0 spread them across the
	// panel.
	cons.gridx = -1;
	cons.gridy = 0;
	int gridy = 0;

	Label tmpLabel = new Label(" ");
	cons.gridy = gridy;
	gridbag.setConstraints(tmpLabel, cons);
	p.add(tmpLabel);
	gridy++;
	cons.gridy = gridy;

	if (hasOK) {
	    cons.gridx++;
	    component = new Button(I18N.getMsg("sun.jws.html.TagAttributeDialog.OK"));
	    gridbag.setConstraints(component, cons);
	    p.add(component);
	}
	if (hasApply) {
	    cons.gridx++;
	    component = new Button(I18N.getMsg("sun.jws.html.TagAttributeDialog.Apply"));
	    gridbag.setConstraints(component, cons);
	    p.add(component);
	}
	if (hasReset) {
	    cons.gridx++;
	    component = new Button(I18N.getMsg("sun.jws.html.TagAttributeDialog.Reset"));
	    gridbag.setConstraints(component, cons);
	    p.add(component);
	}
	if (hasCancel) {
	    cons.gridx++;
	    component = new Button(I18N.getMsg("sun.jws.html.TagAttributeDialog.Cancel"));
	    gridbag.setConstraints(component, cons);
	    p.add(component);
	}

	tmpLabel = new Label(" ");
	gridy++;
	cons.gridy = gridy;
	gridbag.setConstraints(tmpLabel, cons);
	p.add(tmpLabel);
	return p;
    }

    protected void loadValuesFromTag() {
	TagAttribute tagAtt = null;
	// This needs attributes to be set. It is called only from buildEditContents and by the Reset
	// button, which only the edit layout has.
	for(Enumeration e = attributes.elements(); e.hasMoreElements(); ) {
	    tagAtt = (TagAttribute) e.nextElement();
	    tagAtt.loadValues(editTag.attributes);
	}
    }

    TagProperties getPropertiesList() {
	TagProperties p = null;

	// Returns null when there are no attributes.
	if (null != attributes) {
	    p = new TagProperties();
	    for(Enumeration e = attributes.elements(); e.hasMoreElements(); ) {
		TagAttribute ta = (TagAttribute) e.nextElement();
		ta.storeValues(p);
	    }
	}
	return p;
    }

    void sendEvent() {
	TagProperties p = getPropertiesList();
	// A new tag receives the properties and a clone of it is posted with "add.tag". An existing
	// tag is posted without change, with the properties as a separate argument to
	// "set.tag.attributes".
	if (editTagIsNew) {
	    editTag.setAttrs(p);
	    ancestorView.postEvent("add.tag", editTag.clone(), null);
	} else {
	    ancestorView.postEvent("set.tag.attributes", editTag, p);
	}
    }

    public boolean action(Event ev, Object arg) {
	// Buttons are told apart by comparing the action argument with the same localized labels used
	// to create them. On an existing tag with no attributes, OK only closes the dialog. A new tag
	// is always sent; if attributes is null, setAttrs receives null.
	if (ev.target instanceof Button) {
	    String label = (String) arg;
	    if (label.equals(I18N.getMsg("sun.jws.html.TagAttributeDialog.Apply"))) {
		sendEvent();
		return true;
	    } else if (label.equals(I18N.getMsg("sun.jws.html.TagAttributeDialog.Cancel"))) {
		bringdown();
		return true;
	    } else if (label.equals(I18N.getMsg("sun.jws.html.TagAttributeDialog.OK"))) {
		if (attributes != null || editTagIsNew) {
		    sendEvent();
		}
		bringdown();
		return true;
	    } else if (label.equals(I18N.getMsg("sun.jws.html.TagAttributeDialog.Reset"))) {
		loadValuesFromTag();
		return true;
	    }
	}
	return false;
    }

    protected void bringdown() {
	hide();
	dispose();
    }

    protected void cancel() {
	bringdown();
    }

    public void resetConstraints(GridBagConstraints c)  {
	// Restores the values a new GridBagConstraints starts with (gridx and gridy -1, meaning
	// RELATIVE, no weights, no fill, zero padding). The existing Insets object is zeroed in place.
	c.gridx = -1;
	c.gridy = -1;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.weightx = 0;
	c.weighty = 0;
	c.anchor = GridBagConstraints.CENTER;
	c.fill = GridBagConstraints.NONE;
	c.insets.bottom = 0;
	c.insets.left = 0;
	c.insets.right = 0;
	c.insets.top = 0;
	c.ipadx = 0;
	c.ipady = 0;
    }
}
