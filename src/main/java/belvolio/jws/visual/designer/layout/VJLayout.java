/*
 * A designer frame that edits one window's layout. It places a scroll panel in a grid bag, ringed
 * by weight and resize control bars, two scrollbars and a status bar. Layout mode shows the bars
 * and status bar, and preview mode hides them. The frame tracks one selected LayoutPanel, hands it
 * to the four control bars when it is a GBLayoutBuilder, and forwards edit commands and key events
 * to it. After every layout, checkPositions pushes components in grid-bag containers back to the
 * location and size recorded in their constraints.
 */
package belvolio.jws.visual.designer.layout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Scrollbar;
import java.util.Enumeration;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.AMTracker;
import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.designer.dialog.ChoiceDialog;
import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.awt.GBLayout;
import belvolio.jws.visual.rt.awt.GBPanel;
import belvolio.jws.visual.rt.awt.RootFrame;
import belvolio.jws.visual.rt.awt.RootWindow;
import belvolio.jws.visual.rt.awt.StatusBar;
import belvolio.jws.visual.rt.awt.VJScrollbar;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Shadow;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ComponentShadow;
import belvolio.jws.visual.rt.shadow.java.awt.MenuComponentShadow;
import belvolio.jws.visual.rt.shadow.java.awt.WindowShadow;

public class VJLayout extends RootFrame implements RootWindow 

	{
	/**
	 * Total padding across each scrollbar, split evenly on both sides: 8 gives 4 pixels on each
	 * side.
	 */
	static int SBARPAD = 8;

	GBLayout gridbag;
	GBScrollPanel scrollPanel;
	private GBControl  hWeightBar;
	private GBControl  hResizeBar;
	private VJScrollbar  hScrollbar;
	private GBControl  vWeightBar;
	private GBControl  vResizeBar;
	private VJScrollbar  vScrollbar;
	StatusBar messageLabel;
	ChoiceDialog deleteWarning;

	private boolean dragging;
	private LayoutPanel selectedPanel;
	private GBLayoutBuilder pendingPanel;
	private boolean layoutMode;
	private boolean selected;

	/**
	 * Scale for each RGB channel when darkening; a channel of 200 becomes (int)(200 * .85) = 170.
	 */
	private static final double FACTOR = .85 ;

	/**
	 * Grid: row 0 holds hWeightBar in column 1. Row 1 holds vWeightBar, scrollPanel, vResizeBar
	 * and vScrollbar in columns 0 to 3. Rows 2 and 3 hold hResizeBar and hScrollbar, and row 4
	 * holds the status bar across all four columns. Fields of c that are not reassigned carry
	 * over, so fill BOTH and both shrink flags apply to every child. Only scrollPanel gets weight
	 * 1, so it absorbs spare space. The frame starts in preview mode.
	 */
	public VJLayout()
		{
		GBConstraints c = new GBConstraints();
		gridbag = new GBLayout();
		// super.setLayout is needed because setLayout is overridden below to ignore calls.
		super.setLayout( gridbag);

		hWeightBar = new GBControl(GBControl.HORIZONTAL, GBControl.WEIGHTS);
		hResizeBar = new GBControl(GBControl.HORIZONTAL, GBControl.RESIZE);
		hScrollbar = new VJScrollbar(Scrollbar.HORIZONTAL);
		vWeightBar = new GBControl(GBControl.VERTICAL, GBControl.WEIGHTS);
		vResizeBar = new GBControl(GBControl.VERTICAL, GBControl.RESIZE);
		vScrollbar = new VJScrollbar(Scrollbar.VERTICAL);
		scrollPanel = new GBScrollPanel(hScrollbar, vScrollbar);
		messageLabel = new StatusBar("");
		messageLabel.setFont(I18N.getFont("jws.font", messageLabel.getFont()));

		c.gridx = 0;
		c.gridy = 0;
		c.fill = GBConstraints.BOTH;
		c.anchor = GBConstraints.CENTER;
		c.shrinkx = true;
		c.shrinky = true;

		c.insets = new Insets(4, 0, 0, 0);

		c.gridx = 1;
		c.gridy = 0;
		// super.add bypasses this class's add, which would put the bar inside scrollPanel instead
		// of the frame.
		gridbag.setConstraints( super.add( hWeightBar, -1), c);

		c.gridx = 1;
		c.gridy = 2;
		c.insets = new Insets(0, 0, 4, 0);
		gridbag.setConstraints( super.add( hResizeBar, -1), c);

		c.gridx = 1;
		c.gridy = 3;
		c.insets = new Insets( SBARPAD/2, 0, SBARPAD/2, 0);
		gridbag.setConstraints( super.add( hScrollbar, -1), c);

		c.gridx = 0;
		c.gridy = 1;
		c.insets = new Insets(0, 4, 0, 0);
		gridbag.setConstraints( super.add( vWeightBar, -1), c);

		c.gridx = 2;
		c.gridy = 1;
		c.insets = new Insets(0, 0, 0, 4);
		gridbag.setConstraints( super.add( vResizeBar, -1), c);

		c.gridx = 3;
		c.gridy = 1;
		c.insets = new Insets(0, SBARPAD/2, 0, SBARPAD/2);
		gridbag.setConstraints( super.add( vScrollbar, -1), c);

		c.anchor = GBConstraints.WEST;
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 4;
		c.insets = new Insets( 0, 4, 4, 4);
		gridbag.setConstraints( super.add( messageLabel, -1), c);

		c.anchor = GBConstraints.CENTER;
		c.gridwidth = 1;
		c.weightx = 1;
		c.weighty = 1;
		c.gridx = 1;
		c.gridy = 1;
		c.insets = new Insets(0, 0, 0, 0);
		gridbag.setConstraints( super.add( scrollPanel, -1), c);

		layoutMode = false;
		hWeightBar.hide();
		hResizeBar.hide();
		vWeightBar.hide();
		vResizeBar.hide();

		messageLabel.hide();
		}

	/**
	 * Ignoring every request keeps the frame's own grid arrangement from being replaced.
	 */
	public void setLayout(LayoutManager mgr)
		{
		}

	/**
	 * Redirects callers' components into scrollPanel; one already parented there is not added
	 * again. The returned comp is not a child of this frame.
	 */
	public Component add(Component comp)
		{
		if ( comp.getParent() != scrollPanel )
			scrollPanel.add( comp);
		return comp;
		}


	public Component add(Component comp, int pos)
		{
		if ( comp.getParent() != scrollPanel )
			scrollPanel.add( comp);
		return comp;
		}


	/**
	 * checkPositions runs after the grid-bag pass so positions recorded in constraints win over
	 * the computed ones.
	 */
	public void layout()
		{
		super.layout();
		checkPositions();
		}

	/**
	 * The designer is told this window is selected even when p is already the selected panel. p
	 * must be non-null because p.select() is called. Panels that are not GBLayoutBuilders leave
	 * all four bars with a null panel.
	 */
	public void selectPanel(LayoutPanel p)
		{

		Designer().selectWindow(this);

		if (selectedPanel != p)
			{
			if (selectedPanel != null)
            		selectedPanel.unselect();
			selectedPanel = p;
			GBLayoutBuilder lb = null;
			if (selectedPanel instanceof GBLayoutBuilder)
				lb = (GBLayoutBuilder) p;
			hWeightBar.setPanel(lb);
			hResizeBar.setPanel(lb);
			vWeightBar.setPanel(lb);
			vResizeBar.setPanel(lb);
			p.select();
			}
		}

	public void selectScrollPanel()
		{
		selectPanel(scrollPanel);
		}

	/**
	 * Clears the selection and detaches all four bars; does nothing when no panel is selected.
	 */
	public void unselectPanel()
		{
		if ( selectedPanel == null)
			return;
      selectedPanel.unselect();	
		selectedPanel = null;
		hWeightBar.setPanel(null);
		hResizeBar.setPanel(null);
		vWeightBar.setPanel(null);
		vResizeBar.setPanel(null);
		}

	/**
	 * Stores the builder and registers this window with the designer. updatePendingPanel later
	 * consumes it and needs this call first, since it dereferences pendingPanel.
	 */
	public void pendingPanel(GBLayoutBuilder p)
		{
		pendingPanel = p;
		Designer().pendingWindow(this);
		}

	public void updatePendingPanel()
		{
		selectPanel(pendingPanel);
		pendingPanel.unselectAllComponents();
		pendingPanel.updatePendingRowColumn();
		pendingPanel = null;
		}

	/**
	 * The flag makes repeated calls no-ops, so the frame repaints only on a real change.
	 */
	public void select()
		{
		if ( selected )
			return;
		repaint();
		selected = true;
		}

	/**
	 * Dropping window selection also drops the panel selection and detaches the bars.
	 */
	public void unselect()
		{
		if ( !selected )
			return;
		unselectPanel();
		repaint();
		selected = false;
		}

	public boolean isEmptyCellSelected()
		{
		if (selectedPanel == null)
			return false;
		return selectedPanel.isEmptyCellSelected();
		}

	public void cut()
		{
		if ( selectedPanel != null )
			selectedPanel.cut();
		}

	public void copy()
		{
		if ( selectedPanel != null )
			selectedPanel.copy();
		}

	public void paste()
		{
		if ( selectedPanel != null )
			selectedPanel.paste();
		}

	/**
	 * When a warning is needed, nothing is deleted here. The lazily built dialog is shown, and
	 * handleEvent deletes once the dialog reports the delete choice.
	 */
	public void delete()
		{
		if ( selectedPanel != null )
			{
			if ( selectedPanel.needDeleteWarning() )
				{
				if ( deleteWarning == null )
					createDeleteWarning();
				deleteWarning.show();
				}
			else
				selectedPanel.delete();
			}
		}

	public void addRowOrColumn(int cmd)
		{
		if ( selectedPanel != null )
			selectedPanel.addRowOrColumn(cmd);
		}

	/*
	 * Create a standard choice dialog to contain the "are you
	 * sure you want to delete this panel?" warning.
	 */

	public void createDeleteWarning()
		{
		// Choices are ordered delete, then cancel. handleEvent compares the event arg with the
		// same delete message key, so the two lookups must stay in step.
		deleteWarning = new ChoiceDialog();

		deleteWarning.setEnvironmentInfo(null, null);
		deleteWarning.initialize();

		deleteWarning.setTopLevel( this);
		deleteWarning.set("name", "deleteWarning");
		String message = I18N.getMsg(
      	"belvolio.jws.visual.designer.layout.VJLayout.deleteWarning");
		deleteWarning.set("message", message);
		String choice1 = I18N.getMsg(
      	"belvolio.jws.visual.designer.layout.VJLayout.delete");
		String choice2 = I18N.getMsg(
      	"belvolio.jws.visual.designer.layout.VJLayout.cancel");
		String[] choices = new String[2];
		choices[0] = choice1;
		choices[1] = choice2;
		deleteWarning.set("choices", choices);
		deleteWarning.set("title", I18N.getMsg(
      	"belvolio.jws.visual.designer.layout.VJLayout.title"));
		}

	public void repaintBars()
		{
		hWeightBar.repaint();
		hResizeBar.repaint();
		vWeightBar.repaint();
		vResizeBar.repaint();
		}

	/**
	 * Only the resize bars mark a line; the weight bars are untouched.
	 */
	public void selectColumn(int index)
		{
		hResizeBar.selectLine(index);
		}

	public void selectRow(int index)
		{
		vResizeBar.selectLine(index);
		}

	public void selectComponent(Component comp)
		{
		hResizeBar.selectComponent(comp);
		vResizeBar.selectComponent(comp);
		}

	/**
	 * Passing null through selectComponent clears the marked component on both resize bars.
	 */
	public void unselectAllComponents()
		{
		selectComponent( null);
		}

	public boolean isLayoutMode()
		{
		return layoutMode;
		}

	/**
	 * Calling this while already in layout mode does nothing.
	 */
	public void layoutMode()
		{
		if ( layoutMode )
			return;
		layoutMode = true;
		doLayoutMode();
		}

	private void doLayoutMode()
		{
		hWeightBar.show();
		hResizeBar.show();
		vWeightBar.show();
		vResizeBar.show();
		messageLabel.show();
		scrollPanel.layoutMode();
		toFront();
		}

	/**
	 * The status text is cleared before the bar is hidden, so old messages do not reappear when
	 * layout mode returns.
	 */
	public void previewMode()
		{
		if ( !layoutMode )
			return;
		layoutMode = false;
		messageLabel.setText("", false);
		doPreviewMode();
		}

	private void doPreviewMode()
		{
		hWeightBar.hide();
		hResizeBar.hide();
		vWeightBar.hide();
		vResizeBar.hide();
		messageLabel.hide();
		scrollPanel.previewMode();
		toFront();
		}

	/**
	 * Looks this frame up in the shadow table and treats the entry as a WindowShadow.
	 */
	public Dimension previewSize()
		{
		WindowShadow s = (WindowShadow)DesignerAccess.getShadowTable().get(this);
		return s.previewSize();
		}

	/**
	 * Returns an empty string when no shadow is registered for c.
	 */
	private String getName(Component c)
		{
		ComponentShadow s = (ComponentShadow)DesignerAccess.getShadowTable().get(c);
		if (s == null) return "";
		return (String)s.get("name");
		}

	/**
	 * Sets the dragging flag. cancelDrop and drop report only while it is set, and each clears it,
	 * so only the first of them after a drag updates the status bar.
	 */
	public void drag(Component c)
		{
		if (c == null) return;
		dragging = true;
		String msg = I18N.fmtMsg(
      	"belvolio.jws.visual.designer.layout.VJLayout.dragging", getName(c));
		messageLabel.setText(msg);
		}

	public void cancelDrop(Component c, String errorMessage)
		{
		if ( !dragging )
			return;
		dragging = false;
		String msg = I18N.fmtMsg(
			"belvolio.jws.visual.designer.layout.VJLayout.dropFailed",
			errorMessage);
		messageLabel.setText( msg);
		}

	public void drop(Component c)
		{
		if ( !dragging )
			return;
		dragging = false;
		String msg = I18N.getMsg(
			"belvolio.jws.visual.designer.layout.VJLayout.dropped");
		messageLabel.setText( msg);
		}

	/**
	 * Wraps the selected item in a new GBPanelShadow at its cell. For example, an item at gridx 2,
	 * gridy 1, width 3, height 1 yields a panel at 2, 1, 3, 1, while the item moves to 0, 0, 1, 1
	 * inside the panel. A window contributes its first non-menu child, and a group contributes its
	 * panel shadow.
	 */
	public void nest()
		{
		if (selectedPanel == null)
			return;

		AttributeManager mgr = AMTracker().getSelected();
		if (mgr == null)
			return;
		ComponentShadow shadow;
		//
		// are we dealing with a window yet?
		//
		if ( mgr instanceof WindowShadow )
			{
			Enumeration e = ((WindowShadow)mgr).getChildList();
			mgr = null;
			// Needs the window to have a non-menu child before the enumeration runs out.
			while (mgr == null)
				{
				mgr = (AttributeManager)(e.nextElement());
				if (mgr instanceof MenuComponentShadow)
					mgr = null;
				}
			shadow = (ComponentShadow) mgr;	// first non-menu component in window
			}
		else if ( mgr instanceof Group )
			{
			Group group = (Group) mgr;
			group.initialize();
			shadow = DesignerAccess.getPanel(group);
			}
		else
			shadow = (ComponentShadow) mgr;

		GBPanelShadow panelShadow = new GBPanelShadow();

		GBConstraints cc, pc;
		// The panel takes over the item's cell and span; the item is reset to the panel's single
		// top-left cell.
		cc = (GBConstraints) shadow.get("GBConstraints");
		pc = (GBConstraints) panelShadow.get("GBConstraints");
		pc.gridx = cc.gridx;
		pc.gridy = cc.gridy;
		pc.gridwidth = cc.gridwidth;
		pc.gridheight = cc.gridheight;
		cc.gridx = 0;
		cc.gridy = 0;
		cc.gridwidth = 1;
		cc.gridheight = 1;

		// mgr, not shadow, moves, so a group is moved as a whole. create() must run before getBody
		// so the panel and its container exist.
		selectedPanel.removeShadow(mgr);
		selectedPanel.addShadow(panelShadow);
		panelShadow.create();

		Component comp = getBody(shadow);

		GBPanel panel = (GBPanel) panelShadow.getBody();
		GBLayoutBuilder lb = (GBLayoutBuilder) panel.getGBContainer();
		lb.addShadow(mgr);
		lb.setShadowConstraints(comp, cc);
		selectedPanel.setShadowConstraints(panel, pc);

		// A pending row and column of 0 point at the moved item's new cell.
		lb.pendingRow = 0;
		lb.pendingColumn = 0;
		lb.superinvalidate();
		validate();
		checkPositions();
		AMTracker().setSelected(mgr);
		}

	/**
	 * A Shadow gives its body directly; a Group gives the body of its panel.
	 */
	private Component getBody(AttributeManager mgr)
		{
		Shadow shadow = null;
		if (mgr instanceof Shadow)
			shadow = (Shadow)mgr;
		else if (mgr instanceof Group)
			shadow = DesignerAccess.getPanel((Group)mgr);
		return (Component)shadow.getBody();
		}

	/**
	 * Scroll events from either scrollbar scroll the panel. In layout mode the bars are then
	 * redrawn to follow the content. Closing the window only hides it. Every branch but the last
	 * returns true; only there does super see the event.
	 */
	public boolean handleEvent(Event e)
		{
		if ((e.target == hScrollbar || e.target == vScrollbar)
			&& e.id >= Event.SCROLL_LINE_UP && e.id <= Event.SCROLL_ABSOLUTE)
			{
			scrollPanel.scroll( e);
			if ( layoutMode )
			// Repaint all the grids,
			// forcing the appearance of layout mode.
				{
				hWeightBar.paint(null);
				hResizeBar.paint(null);
				vWeightBar.paint(null);
				vResizeBar.paint(null);
				}
			}
		else if (e.target == this && e.id == Event.WINDOW_DESTROY)
			hide();
		else if (e.target == deleteWarning)
		// delete only when the delete choice was picked
			{
			String deleteButtonLabel = I18N.getMsg(
				"belvolio.jws.visual.designer.layout.VJLayout.delete");
			// Any other arg, such as the cancel label, deletes nothing.
			if ( ((String) e.arg).equals( deleteButtonLabel))
				selectedPanel.delete();
			}
		else
			{
			if ( e.id == 2002 )
				{
				messageLabel.setText( (String) e.arg);
				}
			else
			// select the shadow of a menu item in layout mode
				{
				if (layoutMode && e.target instanceof MenuItem)
					{
					AttributeManager mgr = 
						(AttributeManager)DesignerAccess.getShadowTable().
							get(e.target);
					if (mgr != null && AMTracker().getSelected() != mgr)
						AMTracker().setSelected(mgr);
					}
				return super.handleEvent(e);
				}
			}
		return true;
		}

	/**
	 * With no selected panel this returns false, so the key event is left unhandled here.
	 */
	public boolean keyDown(Event e, int key)
		{
		if ( selectedPanel != null )
			return selectedPanel.handleEvent(e);
		else
			return false;
		}

	public boolean keyUp(Event e, int key)
		{
		if ( selectedPanel != null )
			return selectedPanel.handleEvent(e);
		else
			return false;
		}

	/**
	 * Runs the position check twice over this frame's whole component tree.
	 */
	public void checkPositions()
		{
		checkPosition(this, 1);
		checkPosition(this, 2);
		}

	/**
	 * Layout mode darkens children whose background equals the container's. Preview mode restores
	 * children whose background equals the darkened container color. With a container of
	 * (200,200,200), a child goes to (170,170,170) and back. Nested containers are recursed into
	 * but not recolored.
	 */
	private void darkenComponents(Container cntr)
		{
		int ncomponents = cntr.countComponents();
		for (int i = 0; i < ncomponents; i++)
			{
			Component c = cntr.getComponent(i);
			Color bg, bg2;
			if (c instanceof Container)
				darkenComponents((Container) c);
			else if (layoutMode)
				{	// darken
				bg = c.getBackground();
				if (bg.equals(cntr.getBackground()))
					{
					bg2 = new Color(
						Math.max( (int) (bg.getRed() * FACTOR), 0),
						Math.max( (int) (bg.getGreen() * FACTOR), 0),
						Math.max( (int) (bg.getBlue() * FACTOR), 0));
					c.setBackground(bg2);
					}
				}
			else	// previewMode -- restore the container's background
				{	
				bg = cntr.getBackground();
				bg2 = new Color(
					Math.max( (int) (bg.getRed() * FACTOR), 0),
					Math.max( (int) (bg.getGreen() * FACTOR), 0),
					Math.max( (int) (bg.getBlue() * FACTOR), 0));
				bg = c.getBackground();
				if (bg.equals(bg2))
					c.setBackground(cntr.getBackground());
				}
			}
		}

	/**
	 * Only containers using GBLayout are checked. Child containers are checked before their own
	 * placement. A component whose constraints record both a location and a size is reshaped and
	 * revalidated until its actual bounds match.
	 */
	private void checkPosition(Container cntr, int index) 
		{

		if ( !( cntr.getLayout() instanceof GBLayout ) )
         return;
      GBLayout gb = (GBLayout) cntr.getLayout();
		int ncomponents = cntr.countComponents();
		for (int i = 0;  i < ncomponents;  i++)
			{
			Component c = cntr.getComponent(i);
			if (c instanceof Container)
				checkPosition((Container)c, index);
			GBConstraints c_cons = gb.getConstraints(c);
			Point location = c.location();
			Dimension size = c.size();
			if (c_cons.location != null && c_cons.size != null)
				{
				while (c_cons.location.x != location.x || 
	              c_cons.location.y != location.y || 
	              c_cons.size.width != size.width || 
	              c_cons.size.height != size.height)
					{
					c.reshape(c_cons.location.x, c_cons.location.y, 
							c_cons.size.width, c_cons.size.height); 
					c.getParent().validate();
					c.validate();
					location = c.location();
					size = c.size();
					}
				}
			}
		}
	
	/**
	 * The designer is looked up from this window on every call, and AMTracker goes through it.
	 */
	synchronized Designer Designer()
		{
		return VJUtil.getDesigner( this);
		}

	private synchronized AMTracker AMTracker()
		{
		return Designer().AMTracker();
		}

	}
