/*
 * Provides a modal dialog for choosing an RGB color. Three 0–255 scrollbars each mirror a text
 * field, a list shows the named colors of the default ColorStore, and a canvas previews the
 * current color. setColor pushes a color into the scrollbars, the fields and the display, and
 * choosing a list name calls setColor with the stored color. A scroll writes its new value into
 * the matching field and then rebuilds the color from all three fields through getColor. A caller
 * shows the dialog and reads getColor once it closes. exitedOnCancel is set by cancel or by
 * closing the window, and it makes getColor return null.
 */
package belvolio.jws.visual.designer.awt;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.TextField;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.awt.GBPanel;
import belvolio.jws.visual.rt.awt.LabelBar;
import belvolio.jws.visual.rt.awt.StringVector;
import belvolio.jws.visual.rt.awt.TextList;
import belvolio.jws.visual.rt.awt.VJCanvas;
import belvolio.jws.visual.rt.base.Util;
import belvolio.jws.visual.rt.type.ColorConverter;
import belvolio.jws.visual.rt.type.ColorStore;
import belvolio.jws.visual.rt.type.Converter;

public class ColorPickerDialog extends Dialog {
    /**
     * Used only to render the current color as text in realColor.
     */
    private Converter converter;
    /**
     * Supplies the list of color names, the color for a name, and the closest name for a color.
     */
    private ColorStore colorStore;
    private Scrollbar blueScrollbar;
    private TextField blueText;
    private GBPanel bottomPanel;
    private GBPanel buttonPanel;
    private Button cancel;
    private GBPanel centerPanel;
    private LabelBar closestLabel;
    private VJCanvas colorCanvas;
    private GBPanel controlPanel;
    private GBPanel gbpanel1;
    private GBPanel gbpanel3;
    private Scrollbar greenScrollbar;
    private TextField greenText;
    /**
     * Filled once in the constructor in the order that colorStore.getColorList returns, and
     * resetColorDisplay searches it by name.
     */
    private TextList colorList;
    private Button help;
    private LabelBar labelbar1;
    private Button ok;
    private TextField realColor;
    private LabelBar realLabel;
    private Scrollbar redScrollbar;
    private TextField redText;
    private GBPanel sidePanel;
    private GBPanel topPanel;
    
    /**
     * Set true by cancel and back to false by ok or by a scrollbar change while the dialog is
     * shown again, so it records how the dialog was last closed.
     */
    private boolean exitedOnCancel = false;

    public ColorPickerDialog(Frame f) {
	super(f, I18N.getMsg("belvolio.jws.visual.designer.awt.ColorPickerDialog.title"), true);
	converter = new ColorConverter();
	colorStore = ColorStore.getDefaultColorStore();
	gbpanel1 = new GBPanel();
        add(gbpanel1);

	// The outer grid has two rows. Row 0 holds the controls and gets all extra height (weight 1),
	// and row 1 holds the buttons at a fixed height.
	int[] gbpanel1RowHeights = { 14, 14 };
        gbpanel1.setRowHeights(gbpanel1RowHeights);
	int[] gbpanel1ColumnWidths = { 14 };
        gbpanel1.setColumnWidths(gbpanel1ColumnWidths);
	double[] gbpanel1RowWeights = { 1, 0.0 };
        gbpanel1.setRowWeights(gbpanel1RowWeights);
	double[] gbpanel1ColumnWeights = { 1 };
        gbpanel1.setColumnWeights(gbpanel1ColumnWeights);
	controlPanel = new GBPanel();
        gbpanel1.add(controlPanel);
	int[] controlPanelRowHeights = { 14, 14, 14 };
        controlPanel.setRowHeights(controlPanelRowHeights);
        gbpanel1.setConstraints(controlPanel, new GBConstraints("x=0;y=0;fill=both"));
	int[] controlPanelColumnWidths = { 14, 14 };
        controlPanel.setColumnWidths(controlPanelColumnWidths);
	double[] controlPanelRowWeights = { 0.0, 1, 1 };
        controlPanel.setRowWeights(controlPanelRowWeights);
	double[] controlPanelColumnWeights = { 1, 0.0 };
        controlPanel.setColumnWeights(controlPanelColumnWeights);
	topPanel = new GBPanel();
        controlPanel.add(topPanel);
	int[] topPanelRowHeights = { 14, 14, 14 };
        topPanel.setRowHeights(topPanelRowHeights);
        // The right inset of 6 keeps the scrollbars apart from the side text fields in column 1.
        controlPanel.setConstraints(topPanel, new GBConstraints("x=0;y=0;fill=both;insets.top=0;insets.left=0;insets.bottom=0;insets.right=6"));
	int[] topPanelColumnWidths = { 14 };
        topPanel.setColumnWidths(topPanelColumnWidths);
	double[] topPanelRowWeights = { 1, 1, 1 };
        topPanel.setRowWeights(topPanelRowWeights);
	double[] topPanelColumnWeights = { 1 };
        topPanel.setColumnWeights(topPanelColumnWeights);
	// The arguments are value 0, visible amount 1, minimum 0 and maximum 256. With a visible
	// amount of 1 the thumb reaches at most 256 - 1 = 255, which is the full range of one color
	// component.
	redScrollbar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 256);
        topPanel.add(redScrollbar);
        topPanel.setConstraints(redScrollbar, new GBConstraints("x=0;y=0;fill=horizontal"));
        redScrollbar.setLineIncrement(1);
        redScrollbar.setBackground(Color.red);
        // A page click moves the value by 100, and the scrollbar clamps it to 0–255. For example,
        // 200 plus one page gives 255.
        redScrollbar.setPageIncrement(100);
        redScrollbar.setOrientation(Scrollbar.HORIZONTAL);
	greenScrollbar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 256);
        topPanel.add(greenScrollbar);
        topPanel.setConstraints(greenScrollbar, new GBConstraints("x=0;y=1;fill=horizontal"));
        greenScrollbar.setLineIncrement(1);
        greenScrollbar.setBackground(Color.green);
        greenScrollbar.setPageIncrement(100);
	blueScrollbar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 256);
        topPanel.add(blueScrollbar);
        topPanel.setConstraints(blueScrollbar, new GBConstraints("x=0;y=2;fill=horizontal"));
        blueScrollbar.setLineIncrement(1);
        blueScrollbar.setBackground(Color.blue);
        blueScrollbar.setPageIncrement(100);
	centerPanel = new GBPanel();
        controlPanel.add(centerPanel);
	int[] centerPanelRowHeights = { 14, 14, 14, 14 };
        centerPanel.setRowHeights(centerPanelRowHeights);
        // The center panel spans both control columns. It holds the closest-color label in row 0,
        // the list in row 1, the real-color label in row 2 and the text in row 3.
        controlPanel.setConstraints(centerPanel, new GBConstraints("x=0;y=1;width=2;fill=both"));
	int[] centerPanelColumnWidths = { 14, 14 };
        centerPanel.setColumnWidths(centerPanelColumnWidths);
	double[] centerPanelRowWeights = { 1, 0.0, 1, 1 };
        centerPanel.setRowWeights(centerPanelRowWeights);
	double[] centerPanelColumnWeights = { 1, 0.0 };
        centerPanel.setColumnWeights(centerPanelColumnWeights);
	colorList = new TextList();
	colorList.setMinimumRows(5);
	colorList.setMinimumColumns(20);
        centerPanel.add(colorList);
        centerPanel.setConstraints(colorList, new GBConstraints("x=0;y=1;fill=both"));
	// The list order follows this array, so any list index equals the matching name's position in
	// the store's list.
	String[] names = colorStore.getColorList();

	StringVector items = colorList.items();
	for(int i = 0; i < names.length; i++ )
	    items.addElement(names[i]);
	// Names are added straight to the backing vector, so the view is refreshed once after the
	// loop.
	colorList.updateView();

	closestLabel = new LabelBar();
        centerPanel.add(closestLabel);
        centerPanel.setConstraints(closestLabel, new GBConstraints("x=0;y=0;width=2;fill=horizontal"));
	closestLabel.setLabel(I18N.getMsg("belvolio.jws.visual.designer.awt.ColorPickerDialog.closestColor"));
	realColor = new TextField(25);
        centerPanel.add(realColor);
        centerPanel.setConstraints(realColor, new GBConstraints("x=0;y=3;width=2;fill=horizontal"));
        // Read-only because the field only shows converter output for the current color.
        realColor.setEditable(false);
	realLabel = new LabelBar();
        centerPanel.add(realLabel);
        centerPanel.setConstraints(realLabel, new GBConstraints("x=0;y=2;width=2;fill=horizontal"));
	realLabel.setLabel(I18N.getMsg("belvolio.jws.visual.designer.awt.ColorPickerDialog.realColor"));
	bottomPanel = new GBPanel();
        controlPanel.add(bottomPanel);
	int[] bottomPanelRowHeights = { 14, 14, 14 };
        bottomPanel.setRowHeights(bottomPanelRowHeights);
        controlPanel.setConstraints(bottomPanel, new GBConstraints("x=0;y=2;width=2;fill=both"));
	int[] bottomPanelColumnWidths = { 14 };
        bottomPanel.setColumnWidths(bottomPanelColumnWidths);
	double[] bottomPanelRowWeights = { 1, 0.0, 0.0 };
        bottomPanel.setRowWeights(bottomPanelRowWeights);
	double[] bottomPanelColumnWeights = { 1 };
        bottomPanel.setColumnWeights(bottomPanelColumnWeights);
	labelbar1 = new LabelBar();
        bottomPanel.add(labelbar1);
        bottomPanel.setConstraints(labelbar1, new GBConstraints("x=0;y=2;fill=horizontal"));
	gbpanel3 = new GBPanel();
        bottomPanel.add(gbpanel3);
	int[] gbpanel3RowHeights = { 14 };
        gbpanel3.setRowHeights(gbpanel3RowHeights);
	int[] gbpanel3ColumnWidths = { 14 };
        gbpanel3.setColumnWidths(gbpanel3ColumnWidths);
        gbpanel3.setRelief(Util.GROOVE);
        gbpanel3.setBorderLabel(I18N.getMsg("belvolio.jws.visual.designer.awt.ColorPickerDialog.preview"));
        bottomPanel.setConstraints(gbpanel3, new GBConstraints("insets.top=6;insets.left=0;insets.bottom=6;insets.right=0"));
	double[] gbpanel3RowWeights = { 1 };
        gbpanel3.setRowWeights(gbpanel3RowWeights);
	double[] gbpanel3ColumnWeights = { 1 };
        gbpanel3.setColumnWeights(gbpanel3ColumnWeights);
	colorCanvas = new VJCanvas();
        gbpanel3.add(colorCanvas);
        gbpanel3.setConstraints(colorCanvas, new GBConstraints("x=0;y=0;fill=both"));
	sidePanel = new GBPanel();
        controlPanel.add(sidePanel);
	int[] sidePanelRowHeights = { 14, 14, 14 };
        sidePanel.setRowHeights(sidePanelRowHeights);
        controlPanel.setConstraints(sidePanel, new GBConstraints("x=1;y=0;fill=vertical;insets.top=0;insets.left=0;insets.bottom=0;insets.right=10"));
	int[] sidePanelColumnWidths = { 14 };
        sidePanel.setColumnWidths(sidePanelColumnWidths);
	double[] sidePanelRowWeights = { 0.0, 0.0, 0.0 };
        sidePanel.setRowWeights(sidePanelRowWeights);
	double[] sidePanelColumnWeights = { 0.0 };
        sidePanel.setColumnWeights(sidePanelColumnWeights);
	// Each side field mirrors one scrollbar. getColor reads these fields, not the scrollbars, and
	// parses them as integers.
	redText = new TextField(" 0    ", 5);
        sidePanel.add(redText);
        sidePanel.setConstraints(redText, new GBConstraints("x=0;y=0;fill=horizontal"));
	greenText = new TextField(" 0    ", 5);
        sidePanel.add(greenText);
        sidePanel.setConstraints(greenText, new GBConstraints("x=0;y=1;fill=horizontal"));
	blueText = new TextField(" 0    ", 5);
        sidePanel.add(blueText);
        sidePanel.setConstraints(blueText, new GBConstraints("x=0;y=2;fill=horizontal"));
	buttonPanel = new GBPanel();
        gbpanel1.add(buttonPanel);
	int[] buttonPanelRowHeights = { 14 };
        buttonPanel.setRowHeights(buttonPanelRowHeights);
        gbpanel1.setConstraints(buttonPanel, new GBConstraints("x=0;y=1;fill=both"));
	// The button row is laid out as five columns, and ok, cancel and help take columns 0 to 2.
	int[] buttonPanelColumnWidths = { 14, 14, 14, 14, 0 };
        buttonPanel.setColumnWidths(buttonPanelColumnWidths);
	double[] buttonPanelRowWeights = { 0.0 };
        buttonPanel.setRowWeights(buttonPanelRowWeights);
	double[] buttonPanelColumnWeights = { 0.0, 0.0, 0.0, 0.0, 0.0 };
        buttonPanel.setColumnWeights(buttonPanelColumnWeights);
	ok = new Button();
        buttonPanel.add(ok);
        buttonPanel.setConstraints(ok, new GBConstraints("x=0;y=0"));
        ok.setLabel(I18N.getMsg("belvolio.jws.visual.designer.awt.ColorPickerDialog.ok"));
	cancel = new Button();
        buttonPanel.add(cancel);
        buttonPanel.setConstraints(cancel, new GBConstraints("x=1;y=0"));
        cancel.setLabel(I18N.getMsg("belvolio.jws.visual.designer.awt.ColorPickerDialog.cancel"));
	help = new Button();
        buttonPanel.add(help);
        buttonPanel.setConstraints(help, new GBConstraints("x=2;y=0"));
        help.setLabel(I18N.getMsg("belvolio.jws.visual.designer.awt.ColorPickerDialog.help"));
        
	// Sizes the dialog to the preferred sizes of the whole component tree, so it runs after every
	// child has been added.
	pack();
    }
    
    public void setTitle(String val) {
	super.setTitle(val);
    }

    // Get current color state of color picker GUI
    public Object getColor() {
	// If the editor was exited via the cancel button, no changes to the original value
	// should be noted.
	if (exitedOnCancel) {
	    return null;
	}
	else {
	    String text = null;
	    text = redText.getText();
	    int r = Integer.parseInt(text);
	    text = greenText.getText();
	    int g = Integer.parseInt(text);
	    text = blueText.getText();
	    int b = Integer.parseInt(text);
	    
	    return new Color(r,g,b);
	}
    }

    /**
     * A null color falls back to the dialog background, then to gray. Scrollbars and fields are
     * set directly, so no scroll event runs, and exitedOnCancel is left as it was.
     */
    public void setColor(Color color) {
	if( color == null) {
	    color = getBackground();
	    if( color == null)
		color = Color.gray;
	}
	int r = color.getRed();
	int g = color.getGreen();
	int b = color.getBlue();
	// Set UI values
	redScrollbar.setValue(r);
	greenScrollbar.setValue(g);
	blueScrollbar.setValue(b);
	redText.setText(Integer.toString(r));
	greenText.setText(Integer.toString(g));
	blueText.setText(Integer.toString(b));
	// Set the rest of the UI elements
	resetColorDisplay(color);
    }

    /**
     * Only the Ok button is toggled. Cancel and help stay enabled.
     */
    protected void enableEditor(boolean b) {
	ok.setEnabled(b);
    }
    
    /**
     * Set all elements of GUI except scrollbars
     */
    private void resetColorDisplay(Color newColor) {
	// The preview and real-color text are updated even when the color has no name in the list.
	String str = converter.convertToString(newColor);

	// Set the real color
	realColor.setText(str);
	// Set preview color
	colorCanvas.setBackground(newColor);
    
	// If the color is found in the list, highlight it.  Otherwise, make 
	// sure the list highlights nothing.
	String closestColor = colorStore.getClosestColorName(newColor);
	StringVector items = colorList.items();
	int ci = items.indexOf(closestColor);

	if( ci  == -1 ) {
	    colorList.select(-1);
	    colorList.makeVisible(0);
	}
	else {
	    colorList.select(ci);
	    colorList.makeVisible(ci);
	}
    }

  /**
   * Any event whose target is a Scrollbar is consumed here, so scroll events never reach super.
   * The LIST_SELECT branch checks only the event id, and colorList is the only list in this
   * dialog.
   */
  public boolean handleEvent (Event evt) {

      if(evt.target instanceof Scrollbar ) {
          handleScrollEvent(evt);
	  return true;
      }
      if (evt.id == Event.LIST_SELECT) {
	  // New color name selected
	  String colorName = colorList.getSelectedItem();
	  // getSelectedItem is null when nothing is selected, and then the color is left unchanged.
	  if( colorName != null )
	      setColor(colorStore.getColor(colorName));
	  return true;
      }
      else if (evt.id == Event.WINDOW_DESTROY) {
	  // If the window is closed, do what a cancel would do
	  cancel();
	  return true;
      }
      else {
	  return super.handleEvent (evt);
      }
  }


  /**
   * OK button has been selected.  Hide the dialog and keep the chosen color.
   */
  public void ok() {
      // Ok hides the dialog and clears exitedOnCancel, so the next getColor returns the values in
      // the fields.
      hide();
      clearChanges();
      exitedOnCancel = false;
  }


  /**
   * help button has been selected.
   */
  public boolean help() {
    // Returning true consumes the help press, and no help is shown.
    return true;
  }

  /**
   * Cancel button has been selected.  Hide the dialog; getColor will
   * then return null.
   */
  public void cancel() {
      // Cancel also runs on window close through handleEvent. After it, getColor returns null
      // until ok or a scroll clears the flag.
      hide();
      clearChanges();
      exitedOnCancel = true;
  }

  /**
   * Hook for clearing pending changes; does nothing here.
   */
  public void clearChanges() {
  }

  /**
   * Hook for resetting the editor; does nothing here.
   */
  public void reset() {
  }
  
  /**
   * Button presses are dispatched by comparing the target. Ok and cancel report the event as
   * handled, help passes on its own result, and any other target goes to super.
   */
  public boolean action(Event e, Object arg) {
      if (e.target == ok) {
        ok();
      } else if (e.target == cancel) {
        cancel();
      } else if ( e.target == help) {
          return help();
      } else {
	return super.action(e, arg);
      }
      return true;
  }

/**
 * Enter acts like OK, and every key returns true, so all key events stop here.
 */
public boolean keyDown(Event event, int keyValue) {
      // Enter acts like OK. Every key returns true, so all key events stop here.
      if ( keyValue == Event.ENTER )
          ok();
      return true;
  }

private void handleScrollEvent(Event evt) {
    switch (evt.id) {
        case Event.SCROLL_LINE_UP:
    	case Event.SCROLL_LINE_DOWN: 
    	case Event.SCROLL_PAGE_UP: 
    	case Event.SCROLL_PAGE_DOWN: 
    	case Event.SCROLL_ABSOLUTE: {
	    // For these scroll events, evt.arg holds the scrollbar's new value as an Integer.
	    Integer val = (Integer)evt.arg;
	
	    if( evt.target  == redScrollbar)
		redText.setText(val.toString());
	    else if ( evt.target  == greenScrollbar)
		greenText.setText(val.toString());
	    else if ( evt.target  == blueScrollbar)
		blueText.setText(val.toString());
	    // The flag is cleared before getColor so that a scroll after an earlier cancel yields a
	    // color instead of null.
	    exitedOnCancel = false;
	    // The color is rebuilt from all three fields. For example, moving red to 10 while the
	    // green and blue fields read 20 and 30 gives Color(10,20,30).
	    Color newColor = (Color)getColor();
	    resetColorDisplay( newColor );
	    break;
        }
    // Other event ids are ignored here, but handleEvent still reports them as handled.
    default:
        break;
    }
}

}
