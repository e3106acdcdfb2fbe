/*
 * Builds a customizer page that edits the background color and size of a log view's panel, and the
 * size of the frame holding it. initPage reads the current sizes into text fields and cached ints,
 * and registers the page as a component listener on both the panel and the frame so that later
 * resizes refresh them. commitPage compares the fields with the cached values and applies whatever
 * changed. removeListeners undoes the registration done by initPage. The color button opens a
 * picker whose result is shown in the canvas but only reaches the panel on commit.
 */
package sun.jws.vj.ui;

import com.sun.jpro.kfc.beans.shared.Util;
import com.sun.jpro.vj.designtime.VJColorCanvas;
import com.sun.jpro.vj.designtime.VJCustomizerPage;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.awt.ColorPickerDialog;

class VJLogViewCustomizerPage extends VJCustomizerPage
    implements ActionListener, ComponentListener {
    /**
     * Set by initPage; commitPage and componentResized use it without a null check.
     */
    VJLogView logView;
    Panel viewPanel;
    /**
     * Set only when the view panel's direct parent is a ScrollPane; while null, commitPage takes
     * the plain pack path.
     */
    ScrollPane viewPane;

    private VJColorCanvas backColor = new VJColorCanvas();
    private Button colorDlgBtn = new Button(I18N.getMsg("sun.jws.vj.ui.ChooseDotDot"));
    private TextField winWidth = new TextField(8);
    private TextField winHeight = new TextField(8);
    private TextField compHeight = new TextField(8);
    private TextField compWidth = new TextField(8);
    /**
     * Last known panel height and width (iheight, iwidth) and frame width and height (wwidth,
     * wheight); commitPage applies a field only when its value differs from these.
     */
    private int iheight;
    private int iwidth;
    private int wwidth;
    private int wheight;
    private boolean needPack;
    private boolean resizingWin;
    
    public VJLogViewCustomizerPage() {
	initInstance();
	colorDlgBtn.addActionListener(this);
    }

    /**
     * Lays out three columns: right-aligned labels in column 0, stretching inputs in column 1, and
     * the color button alone in column 2 beside the canvas. The 10-pixel insets set the
     * component-size rows apart from the window rows and the background row.
     */
    private void initInstance() {
	setInsets(new Insets(10, 10, 10, 10));

	makeLayout(new Label(I18N.getMsg("sun.jws.vj.ui.WinWidthC"), Label.RIGHT),
		  0, 0, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.EAST);

	makeLayout(winWidth, 1, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL,
		  GridBagConstraints.WEST);

	makeLayout(new Label(I18N.getMsg("sun.jws.vj.ui.WinHeightC"), Label.RIGHT), 
		  0, 1, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.EAST);
	
	makeLayout(winHeight, 1, 1, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL,
		  GridBagConstraints.WEST);


	makeLayout(new Label(I18N.getMsg("sun.jws.vj.ui.WidthC"), Label.RIGHT), 
		  0, 2, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.EAST,
		  new Insets(10, 0, 0, 0));

	makeLayout(compWidth, 1, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL,
		  GridBagConstraints.WEST, new Insets(10, 0, 0, 0));
	
	makeLayout(new Label(I18N.getMsg("sun.jws.vj.ui.HeightC"), Label.RIGHT), 
		  0, 3, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.EAST,
		  new Insets(0, 0, 10, 0));
	
	makeLayout(compHeight, 1, 3, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL,
		  GridBagConstraints.WEST, new Insets(0, 0, 10, 0));

	makeLayout(new Label(I18N.getMsg("sun.jws.vj.ui.BackgroundC"), Label.RIGHT), 
		  0, 4, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.EAST);
	
	makeLayout(backColor, 1, 4, 1, 1, 1, 0, GridBagConstraints.BOTH,
		  GridBagConstraints.WEST);

	makeLayout(colorDlgBtn, 2, 4, 1, 1, 0, 0, GridBagConstraints.NONE,
		  GridBagConstraints.CENTER, new Insets(0, 2, 0, 0));
    }

    public void initPage(Object obj) {
	logView = (VJLogView)obj;
	
	viewPanel = logView.getViewPanel();
	viewPanel.addComponentListener(this);
	// Expects the panel to be inside a frame already; that frame's size fills the window fields.
	Frame parent = Util.findFrame(viewPanel);
	parent.addComponentListener(this);

	Container p = viewPanel.getParent();
	if (p instanceof ScrollPane) {
	    viewPane = (ScrollPane)p;
	}
	backColor.setColor(viewPanel.getBackground());
	Dimension curDimension = viewPanel.size();
	compHeight.setText("" + curDimension.height);
	compWidth.setText("" + curDimension.width);
	iheight = curDimension.height;
	iwidth = curDimension.width;

	Dimension wDim = parent.getSize();
	winHeight.setText("" + wDim.height);
	winWidth.setText("" + wDim.width);
	wheight = wDim.height;
	wwidth = wDim.width;
    }

    void removeListeners() {
	if (viewPanel != null) {
	    viewPanel.removeComponentListener(this);
	}

	Frame parent = Util.findFrame(viewPanel);
	if (parent != null) {
	    parent.removeComponentListener(this);
	}
    }
    
    public void packTheView() {
	if (viewPanel == null) {
	    return;
	}
	Frame parent = Util.findFrame(viewPanel);
	if (parent != null) {
	    parent.pack();
	}
    }

    /**
     * The background is always set first. Size changes come only after all four fields parse, so
     * text that is not an integer throws, the empty catch skips every size change, and only the
     * color takes effect. A component size change wins over a window change in the same commit:
     * with iwidth 200 and the width field at 300, the panel is resized and the window fields are
     * ignored until a later commit.
     */
    public void commitPage() {
	viewPanel.setBackground(backColor.getColor());
	try {
	    int	tempHeight= (new Integer(compHeight.getText())).intValue();
	    int tempWidth = (new Integer(compWidth.getText())).intValue();
	    Dimension compDimension = new Dimension(tempWidth, tempHeight);

	    int tempWinHeight = Integer.parseInt(winHeight.getText().trim());
	    int tempWinWidth = Integer.parseInt(winWidth.getText().trim());
	    Frame parent = Util.findFrame(viewPanel);
	    if ((iheight != compDimension.height) || 
		(iwidth != compDimension.width)) {
		viewPanel.resize(compDimension);
		if (viewPane != null) {
		    // Inside a scroll pane, the pane is shrunk and the frame packed only when the new size
		    // is smaller than the viewport in at least one direction; a larger panel is simply
		    // scrolled.
		    Dimension scrollDim = viewPane.getViewportSize();
		    if ((compDimension.height < scrollDim.height) ||
			(compDimension.width < scrollDim.width)) {
			viewPane.resize(compDimension);
			packTheView();
		    }
		} else {
		    packTheView();
		}
		// Recorded so that a later commit with the same values changes nothing.
		iheight = compDimension.height;
		iwidth = compDimension.width;
	    } else if ((wwidth != tempWinWidth) || (wheight != tempWinHeight)) {
		wwidth = tempWinWidth;
		wheight = tempWinHeight;
		parent.resize(wwidth, wheight);
	    }	
	} catch (Exception e) {
	}
    }

    /**
     * Reads the color once show returns; a null result leaves the canvas unchanged.
     */
    private void chooseColor(VJColorCanvas canvas, Frame frame) {
        ColorPickerDialog dlg = new ColorPickerDialog(frame);
        dlg.setColor(canvas.getColor());
        dlg.show();
        Object obj = dlg.getColor();

        if (obj != null) {
            canvas.setColor((Color)obj);
            canvas.repaint();
        }
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();

	if (src == colorDlgBtn) {
	    // The picker needs an owner frame, so a new Frame is created as owner when the page is not
	    // inside one.
	    Frame parent = Util.findFrame(this);
            if (parent == null) {
                parent = new Frame();
            }
	    chooseColor(backColor, parent);
	}
    }

    /**
     * Keeps the fields and cached sizes equal to the live sizes, so a resize made by commitPage or
     * by the user is not applied again on the next commit. Any source other than the panel is cast
     * to Frame, since initPage registers only the panel and its frame.
     */
    public void componentResized(ComponentEvent e) {
	if (e.getSource() == viewPanel) {
	    Dimension curDimension = viewPanel.size();
	    compHeight.setText("" + curDimension.height);
	    compWidth.setText("" + curDimension.width);
	    iheight = curDimension.height;
	    iwidth = curDimension.width;
	} else {
	    Frame p = (Frame)e.getSource();
	    Dimension curDimension = p.size();
	    winHeight.setText("" + curDimension.height);
	    winWidth.setText("" + curDimension.width);
	    wheight = curDimension.height;
	    wwidth = curDimension.width;
	}
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }
}
