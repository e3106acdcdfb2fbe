/*
 * Gives a component customizer a general page for its UI component's size, enabled and visible
 * state, foreground and background colors, and font. initPage copies the component's current
 * values into the fields and clears the color flags. The "..." buttons open a color picker or a
 * font editor dialog, which update the canvases or newFont. commitPage writes the edited values
 * back onto the UI component, applying colors only if picked since the last init or commit, and
 * the font only once one was chosen.
 */
package com.sun.jpro.vj.designtime;

import com.sun.jpro.kfc.beans.shared.Util;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.awt.ColorPickerDialog;

public class VJUIGeneralPage extends VJCustomizerPage 
	 					implements ActionListener, PropertyChangeListener {
   
    protected VJComponent compObj;
    protected Component uiCompObj;

    private VJColorCanvas foreColor = new VJColorCanvas();
    private VJColorCanvas backColor = new VJColorCanvas();
    /**
     * Set by chooseColor and cleared by initPage and commitPage, so commitPage leaves a color
     * alone unless the user picked one in between.
     */
    private boolean foreColorChanged;
    private boolean backColorChanged;


    private TextField compHeight = new TextField(8),
	                  compWidth  = new TextField(8),
					  compFont   = new TextField(20);

	private Checkbox compEnable = new Checkbox(I18N.getMsg("com.sun.jpro.vj.designtime.Enable")),
					 compHide   = new Checkbox(I18N.getMsg("com.sun.jpro.vj.designtime.Show"));
	
	private Button colorDlgBtn   = new Button(I18N.getMsg("com.sun.jpro.vj.designtime.DotDotDot")),
				   foreColorDlgBtn   = new Button(I18N.getMsg("com.sun.jpro.vj.designtime.DotDotDot")),
				   fontDlgBtn   = new Button(I18N.getMsg("com.sun.jpro.vj.designtime.DotDotDot"));



    private Frame parent;
    
	/**
	 * Set only through setNewFont. It is never reset here, so once chosen it is applied again on
	 * every later commit.
	 */
	private Font newFont;
	/**
	 * Hold the size read at init and after each successful resize.
	 */
	private int iheight, iwidth;
	


	public VJUIGeneralPage() {
		super();
		initInstance();
		
		colorDlgBtn.addActionListener(this);
		foreColorDlgBtn.addActionListener(this);
		fontDlgBtn.addActionListener(this);
	}
	      
	
	private void initInstance() {
		// Add Labels
		makeLayout( new Label(I18N.getMsg("com.sun.jpro.vj.designtime.HeightC"), Label.RIGHT), 0,0,1,1, 0,0, GridBagConstraints.NONE, GridBagConstraints.EAST,  new Insets(10,10,0,0));
		makeLayout( new Label(I18N.getMsg("com.sun.jpro.vj.designtime.WidthC"), Label.RIGHT),  0,1,1,1, 0,0, GridBagConstraints.NONE, GridBagConstraints.EAST,  new Insets(2,10,0,0));

		makeLayout( compHeight, 1,0,1,1, 0,0, GridBagConstraints.NONE, GridBagConstraints.WEST,  new Insets(10,1,0,0));
		makeLayout( compWidth,  1,1,1,1, 0,0, GridBagConstraints.NONE, GridBagConstraints.WEST,  new Insets(2,1,0,0));
		makeLayout( compEnable, 1,2,1,1, 0,0, GridBagConstraints.NONE, GridBagConstraints.WEST,  new Insets(8,0,0,0));
		makeLayout( compHide,   1,3,1,1, 0,0, GridBagConstraints.NONE, GridBagConstraints.WEST,  null);
		
		makeLayout( new Label(I18N.getMsg("com.sun.jpro.vj.designtime.ForegroundC"), Label.RIGHT), 3,0,1,1, 0,0, GridBagConstraints.NONE, GridBagConstraints.EAST,  new Insets(10,5,0,0));
		makeLayout( new Label(I18N.getMsg("com.sun.jpro.vj.designtime.BackgroundC"), Label.RIGHT), 3,1,1,1, 0,0, GridBagConstraints.NONE, GridBagConstraints.EAST,  new Insets(2,5,0,0));
		makeLayout( new Label(I18N.getMsg("com.sun.jpro.vj.designtime.FontC"), Label.RIGHT),    3,2,1,1, 0,0, GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(12,5,0,0));
		
		makeLayout( foreColor,      4,0,1,1, 1,0, GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(10,1,0,0));
		makeLayout( backColor,      4,1,1,1, 1,0, GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(2,1,0,0));
		makeLayout( compFont,       4,2,1,1, 1,0, GridBagConstraints.NONE,       GridBagConstraints.WEST, new Insets(12,1,0,0));
		// Kept read-only so the font text changes only through setNewFont.
		compFont.setEditable(false);

		makeLayout( foreColorDlgBtn,      5,0,1,1, 0,0,GridBagConstraints.BOTH, GridBagConstraints.WEST,  new Insets(10,1,0,10));
		makeLayout( colorDlgBtn,      5,1,1,1, 0,0,GridBagConstraints.BOTH, GridBagConstraints.WEST,  new Insets(2,1,0,10));
		makeLayout( fontDlgBtn,       5,2,1,1, 0,0,GridBagConstraints.BOTH, GridBagConstraints.WEST,    new Insets(12,1,0,10));
				
	}
	
	
	//---- VJCustomizerPage Implementation ----

	
	public void initPage(Object obj) {
		// The object must be a VJComponent. Its UI component is the target of every later read and
		// write on this page.
		compObj = (VJComponent)obj;
		uiCompObj = compObj.getUIComponent();
		
		foreColor.setColor(uiCompObj.getForeground());
		backColor.setColor(uiCompObj.getBackground());
		backColorChanged=false;
		foreColorChanged=false;
				
		compFont.setText(formatFont(uiCompObj.getFont()));

		Dimension curDimension = uiCompObj.size();
		compHeight.setText(""+curDimension.height);
		compWidth.setText(""+curDimension.width);
				
		compEnable.setState(uiCompObj.isEnabled());
		compHide.setState(uiCompObj.isVisible());

		iheight = curDimension.height;
		iwidth  = curDimension.width;
	}

		
	public void commitPage() {
						
		if (foreColorChanged == true){
						uiCompObj.setForeground(foreColor.getColor());
		}

		if (backColorChanged == true){
			uiCompObj.setBackground(backColor.getColor());
		}

		if (newFont != null){
			uiCompObj.setFont(newFont);
		}

		// Both fields are parsed as integers. Width "120" with height "0" gives a 120 by 0
		// Dimension, which fails the positive check and skips the resize. Text such as "abc"
		// throws, which jumps to the catch and also skips the enabled and visible updates below.
		Dimension curDimension = null;
		try {			
			curDimension = new Dimension(new Integer(compWidth.getText()).intValue(),
			       new Integer(compHeight.getText()).intValue());
		
			if( curDimension.width > 0 && curDimension.height > 0){
				uiCompObj.resize(curDimension);
				
				compWidth.setText(""+curDimension.width);
				compHeight.setText(""+curDimension.height);	
							
				iheight = curDimension.height;
				iwidth  = curDimension.width;				
			}	
			
			uiCompObj.setEnabled(compEnable.getState());
			uiCompObj.show(compHide.getState());
						
		}catch(Exception e){		
			// do nothing keep old values
	    }
	
		// The flags are cleared even after a parse failure, so a picked color is applied at most
		// once.
		backColorChanged = false;
		foreColorChanged = false;
	}
	
	
	//---- Other method definition ----


	private void chooseColor(VJColorCanvas canvas,  Frame frame) {
        // A null result leaves the canvas and the flags unchanged. Any canvas other than foreColor
        // counts as the background.
        ColorPickerDialog dlg = new VJColorPickerDialog(frame);
		dlg.setColor(canvas.getColor());
		dlg.show();
		Object obj = dlg.getColor();
        if (obj != null ) {
			canvas.setColor((Color)obj);
			
			if (canvas == foreColor){
				foreColorChanged = true;
			}else{
				backColorChanged = true;
			}
			
			canvas.repaint();
		}
        dlg.dispose();
    }
	


    /**
     * Looks up the registered editor for java.awt.Font. Nothing opens when the editor is missing,
     * not paintable, or has no custom editor. Otherwise the editor is seeded with the current font
     * and the dialog reports back through setNewFont.
     */
    private void chooseFont( Frame frame) {
        PropertyEditor editor;
        
		try {
			Class className = Class.forName("java.awt.Font");
			editor = PropertyEditorManager.findEditor( className );
        } catch ( Exception e ) {
            editor = null;
        }    
                           
		if (editor != null && editor.isPaintable() && editor.supportsCustomEditor()){
			editor.setValue(uiCompObj.getFont());
			new VJPropertyDialog(frame, editor, I18N.getMsg("com.sun.jpro.vj.designtime.FontChooser"), this);
		}    	 
    }


	/**
	 * Example: a bold 12-point Dialog font gives "Family=Dialog,Name=Dialog,Style=1,Size=12",
	 * where Style is the Font style bit mask.
	 */
	private String formatFont(Font f){

		return
			"Family="+f.getFamily()
			+",Name="+f.getName()
			+",Style="+f.getStyle()
			+",Size="+f.getSize();
	}

// ---- Event handling ----

	public void propertyChange(PropertyChangeEvent evt) {
	}

	void setNewFont(Font f){
		// A null font, which the dialog sends when the editor never reported a value, is ignored,
		// keeping the previous font and text.
		if( f != null){
			compFont.setText(formatFont(f));
            newFont = f;
		}
	}

	
	
    public void actionPerformed(ActionEvent e) {

	    // The owning frame is looked up once and cached. With no enclosing frame, a new unshown
	    // Frame serves as the dialog parent.
	    if( parent == null){
	    	parent =   Util.findFrame(this);
	    	if (parent==null) parent = new Frame();
	    }
	    
        Object src = e.getSource();
        
        if (src == colorDlgBtn || src == foreColorDlgBtn){
			// colorDlgBtn edits the background canvas and foreColorDlgBtn the foreground one.
			chooseColor((src == colorDlgBtn) ? backColor : foreColor, parent);
		}else if (src == fontDlgBtn){
            chooseFont( parent);
       }

    }
    
	/**
	 * These no-argument overloads refresh the page's fields from the UI component instead of
	 * changing the page itself. A caller can use them to resync after the component changed
	 * elsewhere; they leave the color flags and newFont untouched.
	 */
	public void setSize() {
		Dimension dim = uiCompObj.size();
		compHeight.setText(""+dim.height);
		compWidth.setText(""+dim.width);
	}

	public void setEnabled() {
		compEnable.setState(uiCompObj.isEnabled());
	}

	public void setVisible() {
		compHide.setState(uiCompObj.isVisible());
	}
}
