package belvolio.jws.visual.designer.edit;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Hashtable;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.designer.awt.SlotPanel;
import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.awt.GBLayout;
import belvolio.jws.visual.rt.base.Attribute;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.base.VJException;
import belvolio.jws.visual.rt.type.ApplyException;
import belvolio.jws.visual.rt.type.BaseEnum;
import belvolio.jws.visual.rt.type.Converter;
import belvolio.jws.visual.rt.type.ImageRef;
import belvolio.jws.visual.rt.type.ParseException;
import belvolio.jws.visual.rt.type.TypeEditor;
import belvolio.jws.visual.rt.type.UnknownTypeConverter;

/**
 * This guy is a class whose gui object handles property sheet items in the designer.
 * This class handles slot panels that have a textfield or that have a choice on them.
 */
public class Slot extends TypeEditor 
{
    /**
     * Built by initRoot; createGroup and checkValidate reach the panel body through it, so they
     * assume initRoot has already run.
     */
    private SlotRoot gui;
    /**
     * The attribute as handed to resetFromValue; getApplyValue picks its branch from the type of
     * this one's value.
     */
    private Attribute		origAttr;
    /**
     * A clone of origAttr that getApplyValue writes into and returns; null whenever origAttr is
     * null.
     */
    private Attribute		attr;
    private Converter		converter;
    private SlotPanel		slotPanel;
    private TypeEditor	editor;
    /**
     * Set only by childApply and cleared after getApplyValue uses editorValue once, so a child's
     * value is applied a single time.
     */
    private boolean		useEditorValue;
    private Object		editorValue;
    private Hashtable		editorTable;

    /** Constant for the Return Key.  */
    private static final int RETURN_KEY = 10;

    // The following fields deal with the case when you know what label you want to put
    // in the slot panel independent of the key of the attribute of the object to edit.
    private String presetLabelString;
    private boolean usingPresetLabel;

    /**
     * Constructs a slot for use in the property editor.
     */
    public Slot()
    {
	super();
	// Both attributes are read back in createGroup to size and label the slot panel.
	attributes.add( "showLabel",   "java.lang.Boolean",   Boolean.TRUE, 0 );
	attributes.add( "labelWidth",  "java.lang.Integer",   new Integer(0), 0 );
	GBConstraints c = new GBConstraints();
	c.gridx = 0;
	c.gridy = 0;
	c.fill = GridBagConstraints.BOTH;
	// Places the slot in the first cell of its container and lets it fill both directions.
	attributes.add( "GBConstraints", "belvolio.jws.visual.rt.awt.GBConstraints", c, 394 );
	editorTable = new Hashtable();
    }
    
    /**
     * Returns the slot panel's preferred size once it has a peer, otherwise an empty size.
     */
    public Dimension preferredSize()
    {
	// Without a peer the panel has not been laid out yet, so the slot reports a 0 by 0 size
	// instead.
	if ( null == slotPanel || !slotPanel.isDisplayable() ) {
	    return new Dimension( 0, 0 );
	}
 	return slotPanel.preferredSize();
    }

    /**
     * Do nothing method that insures the slot editor doesn't try to figure out which attributes to forward.
     */
    protected void removeForwardedAttributes() 
    {
    }

    /**
     * Initializes the component and returns the top-level Root of the shadow hierarchy.
     */
    protected Root initRoot()
    {
	gui = new SlotRoot( this );
	addAttributeForward( gui.getMainChild() );
	return gui;
    }

    /**
     * Instantiate the SlotPanel object and add it to the GBPanel.
     * Subclasses that don't want a SlotPanel can override this, and then need to
     * override getOnGroup and setOnGroup for "labelWidth" and "showLabel" as well.
     */
    protected void createGroup()
    {
	slotPanel = new SlotPanel();
	Integer labelWidth = (Integer) getFromTable( "labelWidth" );
	slotPanel.setLabelWidth( labelWidth );
	Boolean showLabel = (Boolean)  getFromTable( "showLabel" );
	slotPanel.setShowLabel( showLabel );
	// The body is assumed to be a Panel laid out by a GBLayout; the cast fails if initRoot built
	// something else.
	Panel panel = (Panel) gui.panel.getBody();
	GBLayout gridbag = (GBLayout)panel.getLayout();
	panel.add( slotPanel );
	gridbag.setConstraints( slotPanel, new GBConstraints( "x=0;y=0;fill=horizontal" ) );
    }

    /**
     * Nothing particularly fancy, just nulls out the slot panel.
     */
    protected void destroyGroup()
    {
	// The panel is released here and set to null; getOnGroup and setOnGroup then fall back to the
	// superclass for labelWidth and showLabel.
	slotPanel.removeNotify();
	slotPanel = null;
    }

    /**
     * Get the labelWidth and showLabel from the slotPanel. 
     */
    protected Object getOnGroup( String key )
    {
	// While a slot panel exists it holds the live values, so it is read first and the stored
	// attribute table is used only when it is absent.
	if ( key.equals( "labelWidth" ) ) {
	    if ( slotPanel != null ) {
		return new Integer( slotPanel.getLabelWidth() );
	    } else {
		return super.getOnGroup( key );
	    }
	}
	if ( key.equals( "showLabel" ) ) {
	    if ( slotPanel != null ) {
		return new Boolean( slotPanel.getShowLabel() );
	    } else {
		return super.getOnGroup( key );
	    }
	}
	return super.getOnGroup( key );
    }

    /**
     * Set the labelWidth and showLabel from the slotPanel. 
     */
    protected void setOnGroup( String key, Object value )
    {
	// Mirrors getOnGroup: writes go to the panel while it exists, otherwise to the stored
	// attribute table.
	if ( key.equals( "labelWidth" ) ) {
	    if ( slotPanel != null ) {
		slotPanel.setLabelWidth( (Integer) value );
	    } else {
		super.setOnGroup( key, value );
	    }
	} else if ( key.equals( "showLabel" ) ) {
	    if ( slotPanel != null ) {
		slotPanel.setShowLabel( (Boolean) value );
	    } else {
		super.setOnGroup( key, value );
	    }
	} else {
	    super.setOnGroup( key, value );
	}
    }


    /**
     * Overridden to return the edited attribute.  It sets attr's value to the value found.
     * The steps that it takes to get the value are as follows:
     * <ol>
     * <li>If the initial value of origAttr is a Boolean or a BaseEnum, 
     *	   takes the current selection from the choice on slotPanel.   Otherwise
     * <li>Check it if the editor has its own sensible value that will suffice. 
     *     If so, it uses this.  Otherwise
     * <li>Try to use the converter in an effort to extract the value.  Note that we use
     *     the converter to "extract" the value of textfield as a String it into 
     *     whatever value would make sense. Then...
     * <li>If everything succeeded so far, set attr's value to the value at hand.
     * </ol>  
     */
    protected Object getApplyValue() throws ApplyException
    {
	// The branch is chosen from the original value's type, not from the clone in attr.
	Object value = origAttr.getValue();
	if ( value instanceof Boolean ) {
	    // Read by position: SlotPanel adds the true item first, then the false one.
	    if ( slotPanel.booleanChoice.getSelectedIndex() == 0 ) {
		value = Boolean.TRUE;		    
	    } else {
		value = Boolean.FALSE;
	    }
	} else if ( value instanceof BaseEnum ) {
	    // Cloned so that setting the selection does not alter the enum held by origAttr.
	    BaseEnum be = (BaseEnum) ((BaseEnum) value).clone();
	    Choice choice = slotPanel.getChoice( attr.getType() );
	    be.set( choice.getSelectedItem() );
	    value = be;
	} else if ( editor != null && useEditorValue ) {
	    value = editorValue;
	    // Consumed so that a later apply without a fresh child value falls through to the
	    // textfield or the other branches.
	    editorValue = null;
	    useEditorValue = false;
	} else if ( converter != null && converter.viewableAsString() && converter.editableAsString() ) {
	    try {
		value = converter.convertFromString( slotPanel.textfield.getText() );
	    } catch ( ParseException ex ) {
		throw new ApplyException( I18N.getMessage( ex ) );
	    }
	} else {
	    // in theory can't happen?
	    throw new Error(I18N.fmtMsg("belvolio.jws.visual.designer.edit.Slot.getApplyValue__errone.21", attr.getName()) );
	}
	// Because of ugliness in the designer, we need to check here for duplicate
	// names in this case and disallow with a harsh warning...
	if ( attr.getName().equals( "name" ) && !attr.getValue().equals( value ) ) { 
	    // Reached only when the name really changes, so applying the same name is not flagged as a
	    // clash with itself.
	    Root loaded = VJUtil.getDesigner(this).getLoadedRoot();
	    String errorMsg = DesignerAccess.getProblemWithName( loaded, (String) value );
	    if ( errorMsg != null ) {
		// Puts the child editor back to the old name before raising the error, so it does not keep
		// showing the rejected value.
		if ( editor != null ) {
		    editor.setValue( attr.getValue() );
		}
		throw new ApplyException( errorMsg ); 
	    }
	}
	if ( value instanceof ImageRef ) {
	    Component c = (Component) gui.panel.getBody();
	    try {
		// An image reference is checked against the panel body and applet before it is stored; a
		// missing file stops the apply.
		if ( !((ImageRef)value).verifyImage( c, getApplet() ) ) {
		    throw new ApplyException( I18N.fmtMsg("belvolio.jws.visual.designer.edit.Slot.cannot__find__image__fi.22", ((ImageRef)value).getFileName() ) );
		}
	    } catch ( VJException ex ) {
		throw new ApplyException( I18N.getMessage( ex ) );
	    }
	}
	// Only the clone is changed; origAttr keeps the value it had when the slot was reset.
	attr.setValue( value );
	return attr;
    }

    /**
     * Called when a child editor's value has changed. 
     * Marks this slot as changed, stores the "editorValue" and sets "useEditorValue" to true.
     */
    protected void childApply( TypeEditor child, Object value )
    {
	hasChanges = true;
	editorValue = value;
	useEditorValue = true;
    }

    /**
     * Returns true if we're enabling the value of editor.
     */
    protected boolean shouldEnableChild( TypeEditor child, Object value )
    {
	// Only the editor chosen for the current attribute is enabled; any other child gets false.
	if ( editor != child ) {
	    return false;
	}
	return true;
    }

    /**
     * Sets the value of the editor.
     */
    protected void resetChildFromValue( TypeEditor child, Object value )
    {
	if ( value == null ) {
	    child.setValue( null );
	} else {
	    // The value passed in is an Attribute, so the child receives the value it holds.
	    child.setValue( ((Attribute)value).getValue() );
	}
    }

    /**
     * Either enables or disables the slot panel.
     */
    protected void enableEditor( Boolean enable )
    {
	// When the parent is an AttributeEditor the panel is left alone here.
	if ( !(getParentGroup() instanceof AttributeEditor) ) {
	    // only want to enable the panel here if this Type editor is the one the user will be seeing.
	    slotPanel.enable( enable.booleanValue() );
	}
    }

    /**
     * Used to force the Slot editor to display a particular label instead of the default behavior
     * of displaying the key of the attribute to edit.  If this is called, the slot editor will continue
     * to use this label until called with a null value.
     * @param label -- the label to display, or null to instate default behavior.
     */
    public void setLabel( String label )	
    {
	if ( label == null ) {
	    // The old preset text is kept but ignored; the next resetFromValue shows the attribute
	    // name again.
	    usingPresetLabel = false;
	} else {
	    presetLabelString = label;
	    usingPresetLabel = true;
	    // The label is changed right away only when the panel and its label already exist;
	    // otherwise it takes effect on the next reset.
	    if ( slotPanel != null && slotPanel.label != null ) {
		slotPanel.label.setText( presetLabelString );
	    }
	}
    }

    /**
     * Internal method to resets the slot to a new value.
     * Sets the label to the preset label or to the name of the attribute.
     * If the value of the attribute is Boolean, shows the choice and selects true or false.
     *
     * If the value is BaseEnum, selects its proper value on the choice so as to
     * allow getApplyValue to use the choice to set attr.
     *
     * Otherwise, picks up a converter and, unless the attribute is flagged NOEDITOR,
     * a type editor for this type, and shows the textfield, the "more" button or
     * the editor button to suit them.
     *
     * Intended for overriding.
     * @param value A value.	
     */
    protected void resetFromValue( Object value )
    {
	// Every reset clears the converter, editor and any pending child value, so nothing from the
	// previous attribute is applied.
	origAttr = (Attribute) value;
	converter = null;
	editor = null;
	useEditorValue = false;
	editorValue = null;
	
	// A null attribute empties the slot: the label shows the preset text or nothing, and every
	// control and choice is hidden.
	if ( origAttr == null ) {
	    attr = null;
	    if ( usingPresetLabel ) {
		slotPanel.label.setText( presetLabelString );
	    } else {
		slotPanel.label.setText( "" );
	    }
	    hideAll();
	    hideChoices( null );
	    return;
	} else {
	    // A clone so that getApplyValue can write into attr without touching origAttr.
	    attr = (Attribute) origAttr.clone();
	    if ( usingPresetLabel ) {
		slotPanel.label.setText( presetLabelString );
	    } else {
		slotPanel.label.setText( origAttr.getName() );
	    }
	}

	if ( origAttr.getValue() instanceof Boolean ) {
	    Boolean val = (Boolean)origAttr.getValue();
	    Choice choice = getChoice( origAttr );
	    if ( val.booleanValue() ) {
		choice.select( 0 );
	    } else {
		choice.select( 1 );
	    }
	    hideAll();
	    hideChoices( choice );
	    checkValidate();
	    return;
	} else if ( origAttr.getValue() instanceof BaseEnum ) {
	    BaseEnum value1 = (BaseEnum)origAttr.getValue();
	    Choice choice = getChoice( origAttr );
	    choice.select( value1.toString() );
	    hideAll();
	    hideChoices( choice );
	    checkValidate();
	    return;
	} else {
	    // All other cases are now treated with a textfield and some editor either familiar or funny.
	    converter = getConverter( origAttr );
	    // NOEDITOR attributes get no type editor, so they only use the textfield if a
	    // converter exists.
	    if ( !origAttr.flagged( NOEDITOR ) ) {
		editor = getTypeEditor( origAttr );
	    }
	    if ( converter != null ) {
		slotPanel.textfield.setText( converter.displayString( origAttr.getValue() ) );
		// The text stays visible but read-only when the converter cannot edit as a string.
		slotPanel.textfield.enable( converter.editableAsString() );
	    }
	    if ( editor != null ) {
		if ( converter != null ) {
		    // When the value can be shown as text, the textfield and "more" button open the
		    // editor; otherwise only the editor button does.
		    if ( converter.viewableAsString() ) {
			slotPanel.textfield.show();
			slotPanel.more.show();
			slotPanel.editorButton.hide();
		    } else {
			slotPanel.textfield.hide();
			slotPanel.more.hide();
			showEditorButton();
		    }
		    hideChoices( null );
		} else {
		    slotPanel.textfield.hide();
		    slotPanel.more.hide();
		    showEditorButton();
		    hideChoices( null );
		}
		checkValidate();
		return;
	    }
	    // With no type editor, a converter gives a plain textfield; both branches show it, even
	    // when it is not viewable as a string.
	    if ( converter != null ) {
		if ( converter.viewableAsString() ) {
		    slotPanel.textfield.show();
		} else {
		    slotPanel.textfield.show();
		}
		slotPanel.more.hide();
		slotPanel.editorButton.hide();
		hideChoices( null );
	    } else {
		// Neither a converter nor an editor: nothing can edit the value, so every control is
		// hidden.
		hideAll();
		hideChoices( null );
	    }
	} // end else normal case
	    checkValidate();
    }

    private void showEditorButton() 
    {
	slotPanel.editorButton.show();
	// If the editor gives no button name, a localized "Edit" label built from the attribute name
	// is used.
	String name = editor.editorButtonName();
	if ( name == null ) {
	    name = I18N.fmtMsg("belvolio.jws.visual.designer.edit.Slot.Edit__", origAttr.getName());
	}
	slotPanel.editorButton.setLabel( name );
    }

    private void showAll() 
    {
	slotPanel.textfield.show();
	slotPanel.more.show();
	slotPanel.editorButton.show();
    }

    private void hideAll() 
    {
	slotPanel.textfield.hide();
	slotPanel.more.hide();
	slotPanel.editorButton.hide();
    }

    /**
     * Hides all choices except for the one passed in.
     * @param showThisOne the Choice to show, or null to not show any choices.
     */
    private void hideChoices( Choice showThisOne )
    {
	slotPanel.hideChoices( showThisOne );
    }


    /* 
     * Validates the panel body so the layout reflects the shown and hidden components.
     */
    private void checkValidate()
    {
	// The body can be null before the shadow tree is realized; validation is skipped then.
	if ( gui.panel.getBody() != null ) {
	    ((Component)gui.panel.getBody()).validate(); 
	}
    }

    /**
     * Returns the Choice associated with the attribute
     * from the Slot's Choice dictionary.  If the Choice does
     * not exist, it creates it, populates it with values
     * from the BaseEnum, and stores the new Choice in
     * the Choice dictionary under the key which is the type.
     *
     * @param attr a BaseEnum attribute
     * @return	Component representing the Choice of possible values.
     */
    private Choice getChoice( Attribute attr ) 
    {
	// Choices are cached on the panel by type name, so every attribute of the same enum type
	// shares one Choice.
	Choice choice = slotPanel.getChoice( attr.getType() );
	if ( choice == null ) {
	    choice = new Choice();
	    BaseEnum value = (BaseEnum) attr.getValue();
	    // Items are added in description order; resetFromValue later selects the value's toString
	    // among them.
	    String[] desc = value.descriptions();
	    for ( int i = 0; i < desc.length; i++ ) {
		choice.addItem( desc[ i ] );
	    }
	    slotPanel.addChoice( attr.getType(), choice );
	    return choice;
	} else {
	    return choice;
	}
    }

    /**
     * Returns a Converter which corresponds to an attribute, or null if its type is unknown.
     * Does not cache the converter.
     */
    private Converter getConverter( Attribute attr )
    {
	Converter converter = Converter.getConverter( attr.getType() );
	// An unknown-type converter counts as no converter, so callers need only test for null.
	if ( converter instanceof UnknownTypeConverter ) {
	    converter = null;
	}
	return converter;
    }

    /**
     * Returns a TypeEditor which corresponds to an attribute.
     * The editor comes from the parent when the parent is an AttributeEditor,
     * otherwise from this slot's own table of editors.
     * A found editor is added to the gui and registered as a child editor.
     *
     * @param attr	Attribute 
     * @return		TypeEditor.
     */
    private TypeEditor getTypeEditor( Attribute attr )
    {
	TypeEditor editor = null;
	// An AttributeEditor parent supplies its own editors; otherwise this slot keeps one editor per
	// type.
	if ( getParentGroup() instanceof AttributeEditor ) {
	    editor = (((AttributeEditor)getParentGroup()).getTypeEditor( attr ));
	} else {
	    editor = getTypeEditorFromSelf(attr );
	}
	if ( editor != null ) {
	    // Each found editor is added to the gui and registered as a child, so childApply and
	    // shouldEnableChild get its events.
	    gui.add( editor );
	    addChildEditor( editor );
	}
	return editor;
    }

    private TypeEditor getTypeEditorFromSelf( Attribute attr )
    {
	String type = attr.getType();
	// Cached by type name, so the same editor is reused for later attributes of that type.
	TypeEditor editor = (TypeEditor) editorTable.get( type );
	if ( editor == null ) {
	    editor = Converter.newTypeEditor( type );
	    if ( editor != null ) {
		// Kept hidden until the user presses "more" or the editor button.
		editor.hide();
		editorTable.put( type, editor );
	    }
	}
	return editor;
    }

    /**
     * Applies on a return keypress outside a textfield, ignores tabs,
     * and otherwise marks the slot as changed.  Always returns true.
     */
    public boolean keyDown( Message msg, Event evt, int key )
    {
	// 65293 and 65289 are alternate key codes for Return and Tab.
	if ( (key == RETURN_KEY || key == 65293) && !(msg.target instanceof TextField) ) {
	    apply();
	} else if ( key == Event.TAB || key == 65289 ) {
	    // do nothing;
	} else {
	    hasChanges = true;
	}
	return true;
    }

    /**
     * Handle an action, returning true if it was handled here.
     */
    public boolean action( Message msg, Event evt, Object what )
    {
	// Both buttons only show the type editor; the value arrives later through childApply.
	if ( msg.target == slotPanel.more || msg.target == slotPanel.editorButton ) {
	    if ( editor != null ) {
		editor.show();
	    } 
	} else if ( msg.target instanceof Choice ) {
	    // A choice change only marks the slot changed; the value is read from the choice in
	    // getApplyValue.
	    hasChanges = true;
	} else if ( msg.target instanceof TextField ) {
	    apply();
	} else {
	    return false;
	}
	return true;
    }

    public SlotPanel getSlotPanel()
    {
	return slotPanel;
    }

}
