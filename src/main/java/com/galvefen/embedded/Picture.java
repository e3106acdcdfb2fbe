/*
 * Holds one editable drawing: a list of drawing items, the current pen state (fill, border,
 * colours, font), the canvas size and a background colour, all read from and written to a
 * byte-coded stream. readBinary interprets opcodes: state codes change fields that later item
 * constructors capture, and codes 20 and 21 nest items into groups through a stack. save works the
 * other way, resetting the pen state and letting each item call the check methods so only changed
 * state is written. Editing commands act on items whose select field is nonzero, then repaint the
 * parent canvas and record undo. The mouse handlers share mode, oldX/oldY and the band corners
 * from one down-drag-up sequence to the next.
 */
package com.galvefen.embedded;

import com.galvefen.util.BinaryInput;
import com.galvefen.util.BinaryOutput;
import com.galvefen.util.LinkedList;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;

public class Picture
{

	/**
	 * Message bundle for status prompts; it stays null if loading throws, and the exception text
	 * is only printed.
	 */
	private static ResourceBundle res = null;

	static {
		try {
			res = ResourceBundle.getBundle("com.galvefen.vj."+
						"VJMontageDesignTimeMsgs");
		}
		catch(Exception _ex) {
			System.out.println(_ex.toString());
		}
	}

	/**
	 * Set by checkText when two or more text items are selected, so the next textValueChanged
	 * call, caused by clearing the text field, is swallowed instead of writing empty text into
	 * every selected item.
	 */
	boolean ignoreTextChanges;

	DrawCanvas parent;

	public int width;

	public int height;

	LinkedList items;

	Color fillColor;

	Color borderColor;

	public Color backgroundColor;

	boolean fill;

	boolean border;

	Font font;

	boolean controlFlag;

	/**
	 * 0 means a drag moves handles of items whose select exceeds 1; 1 means it moves whole items
	 * whose select is 1. Set in mouseDown, read in mouseDrag and mouseUp.
	 */
	int mode;

	/**
	 * bx0/by0 is the fixed corner of the rubber-band box, bx1/by1 the corner that follows the
	 * pointer; bvis is true while the box is shown and drawn.
	 */
	int bx0;

	int by0;

	int bx1;

	int by1;

	/**
	 * Last pointer position after grid snapping; drag and release deltas are measured from it.
	 */
	int oldX;

	int oldY;

	boolean bvis;

	/**
	 * True only while this picture calls Draw.newActive itself, so a newActive call back on this
	 * picture during that time returns early and keeps the selection.
	 */
	boolean active;

	public static Color SelectColor = Color.green;

	public static Color GridColor = Color.blue;

	/**
	 * Grid spacing in pixels, used both to draw the grid and to snap pointer coordinates.
	 */
	public static int GridSize = 8;

	/**
	 * Reset to 1 by mouseMove before selected items get checkCursor, then applied to the canvas
	 * only if it differs from the canvas's current cursor type.
	 */
	public static int cursor;

	/**
	 * The opcode that ended readBinary: 98 when another picture follows in the stream, -1 at the
	 * end; getPictures loops on it.
	 */
	public int nextType;

	/**
	 * Groups still open while reading; addItem puts new items into the top one.
	 */
	Stack stack;

	/**
	 * Number of keystrokes seen in an ESC sequence, 0 when none is in progress; escAccum holds the
	 * decimal value built so far.
	 */
	int escCount;

	int escAccum;

	/**
	 * Reads a name string, a style byte and a size byte; on any read failure it returns null,
	 * which readBinary then stores as the font for later text items.
	 */
	Font readFont(BinaryInput binaryinput)
	{
		Font result = null;
		try
		{
			String name = binaryinput.readString();
			int style = binaryinput.readByte();
			int size = binaryinput.readByte();
			result = new Font(name, style, size);
		}
		catch(Throwable _ex)
		{
			System.out.println("Input error");
		}
		return result;
	}

	/**
	 * Reads one type byte, then while it is 98 builds a Picture that consumes the stream up to the
	 * next 98 or the end marker. For a stream 98 … 98 … end it returns two pictures; if the first
	 * byte is not 98, including -1 for an empty stream or 0 after a failed read, it returns an
	 * empty array.
	 */
	public static Picture[] getPictures(InputStream inputstream, DrawCanvas drawcanvas)
	{
		int type = 0;
		Vector vector = new Vector();
		Picture pictures[] = null;
		try
		{
			type = inputstream.read();
		}
		catch(Throwable _ex)
		{
			System.out.println("input error");
		}
		Picture picture;
		// The vector add runs as the loop update, after each picture is built and its nextType is
		// read.
		for(; type == 98; vector.addElement(picture))
		{
			picture = new Picture(inputstream, drawcanvas);
			type = picture.nextType;
		}
		pictures = new Picture[vector.size()];
		for(int index = 0; index < vector.size(); index++)
			pictures[index] = (Picture)vector.elementAt(index);
		return pictures;
	}

	/**
	 * Registers the picture in Draw.pictures only after the whole stream section is parsed;
	 * finalize removes it.
	 */
	public Picture(InputStream inputstream, DrawCanvas drawcanvas)
	{
		this(inputstream, drawcanvas, null);
		Draw.pictures.add(this);
	}

	/**
	 * When s is non-null one leading byte is read and discarded first. Pen state defaults are set
	 * before parsing because readBinary's items capture them: filled white, no border, black
	 * border colour, white background; font stays null until a code 11 arrives. s is passed on to
	 * photo and painter items.
	 */
	public Picture(InputStream inputstream, DrawCanvas drawcanvas, String s)
	{
		try
		{
			if(s != null)
				inputstream.read();
		}
		catch(Exception _ex)
		{
			System.out.println((new StringBuffer()).append("Picture: ").append(_ex.toString()).toString());
		}
		parent = drawcanvas;
		items = new LinkedList();
		stack = new Stack();
		fill = true;
		fillColor = Color.white;
		border = false;
		borderColor = Color.black;
		backgroundColor = Color.white;
		escCount = 0;
		escAccum = 0;
		bvis = false;
		readBinary(inputstream, true, s);
	}

	/**
	 * Bare constructor used by twin; size, pen state and background are left for the caller to
	 * set.
	 */
	public Picture(DrawCanvas drawcanvas)
	{
		parent = drawcanvas;
		items = new LinkedList();
		stack = new Stack();
		bvis = false;
	}

	/**
	 * The copy gets the same size, pen state and background, and each item twinned against the
	 * same parent canvas; it is not added to Draw.pictures.
	 */
	public synchronized Picture twin()
	{
		Picture picture = new Picture(parent);
		picture.width = width;
		picture.height = height;
		picture.fillColor = fillColor;
		picture.fill = fill;
		picture.borderColor = borderColor;
		picture.border = border;
		picture.font = font;
		picture.backgroundColor = backgroundColor;
		for(items.start(); !items.off(); items.forth())
		{
			DrawingItem drawingitem = (DrawingItem)items.item();
			DrawingItem copy = drawingitem.twin(parent);
			picture.items.add(copy);
		}

		return picture;
	}

	/**
	 * Each of three bytes is divided by 255F to give a float component, e.g. 255 gives 1.0 and 128
	 * about 0.502; returns null if a read fails.
	 */
	Color readColor(BinaryInput binaryinput)
	{
		Color color = null;
		try
		{
			float red = (float)binaryinput.readByte() / 255F;
			float green = (float)binaryinput.readByte() / 255F;
			float blue = (float)binaryinput.readByte() / 255F;
			color = new Color(red, green, blue);
		}
		catch(Throwable _ex)
		{
			System.out.println("Input error");
		}
		return color;
	}

	/**
	 * Items go to the top level unless a group opened by code 20 is still on the stack.
	 */
	void addItem(DrawingItem drawingitem)
	{
		if(stack.empty())
			items.add(drawingitem);
		else
			((GroupItem)stack.peek()).list.add(drawingitem);
	}

	/**
	 * Reads opcodes until -1 or 98. Items capture fill, colours, border and font as they stand
	 * when their code is read, so state codes must come before the items they apply to. Unknown
	 * codes print a message and reading goes on; any exception ends the read after printing,
	 * leaving whatever items were already added.
	 */
	void readBinary(InputStream inputstream, boolean textUsesBorderColor, String s)
	{
		BinaryInput binaryinput = new BinaryInput(inputstream);
		try
		{
			do
			{
				int code = binaryinput.readByte();
				switch(code)
				{
				default:
					System.out.println("Input error");
					break;

				case -1: 
					nextType = -1;
					return;

				case 98:
					// start of the next picture in the stream
					nextType = 98;
					return;

				case 1:
					border = false;
					break;

				case 2:
					border = true;
					break;

				case 3:
					borderColor = readColor(binaryinput);
					break;

				case 4:
					fill = false;
					break;

				case 5:
					fill = true;
					break;

				case 6:
					fillColor = readColor(binaryinput);
					break;

				case 7:
					addItem(new RectangleItem(binaryinput, fill, fillColor, border, borderColor));
					break;

				case 8:
					addItem(new OvalItem(binaryinput, fill, fillColor, border, borderColor));
					break;

				case 9:
					addItem(new PolygonItem(binaryinput, fill, fillColor, border, borderColor));
					break;

				case 10:
					addItem(new LineItem(binaryinput, borderColor));
					break;

				case 11:
					font = readFont(binaryinput);
					break;

				case 12:
					// The stream constructor always passes true, so code 12 text takes the border
					// colour there.
					if(textUsesBorderColor)
						addItem(new TextItem(binaryinput, font, borderColor, parent));
					else
						addItem(new TextItem(binaryinput, font, fillColor, parent));
					break;

				case 24:
					addItem(new PhotoItem(binaryinput, parent, s));
					break;

				case 13:
					addItem(new PhotoItem(binaryinput, parent, false, s));
					break;

				case 17:
					addItem(new PhotoItem(binaryinput, parent, true, s));
					break;

				case 14:
					addItem(new ZoneItem(binaryinput, false, false, false, parent));
					break;

				case 15:
					addItem(new ZoneItem(binaryinput, true, false, false, parent));
					break;

				case 16:
					// Code 16 carries the canvas width and height as one pair.
					int size[] = new int[2];
					binaryinput.readPair(size);
					width = size[0];
					height = size[1];
					break;

				case 18:
					addItem(new ZoneItem(binaryinput, false, true, false, parent));
					break;

				case 19:
					addItem(new ZoneItem(binaryinput, false, false, true, parent));
					break;

				case 20:
					// start of a group; following items go into it until code 21
					GroupItem groupitem = new GroupItem(binaryinput, parent);
					addItem(groupitem);
					stack.push(groupitem);
					break;

				case 25:
					addItem(new ZoneItem(binaryinput, parent));
					break;

				case 26:
					addItem(new TextItem(binaryinput, font, borderColor, parent, 0));
					break;

				case 27:
					addItem(new ZoneItem(binaryinput, parent, 0));
					break;

				// Code 21 closes the innermost group: its extents are computed from its members,
				// then it is popped. A 21 with no open group makes peek throw, which is caught
				// here so reading continues.
				case 21:
					try
					{
						((GroupItem)stack.peek()).findMinMax();
						stack.pop();
					}
					catch(Throwable _ex)
					{
						System.out.println("input error");
					}
					break;

				case 22:
					backgroundColor = readColor(binaryinput);
					break;

				case 23:
					addItem(new PainterItem(binaryinput, fill, fillColor, border, borderColor, parent, s));
					break;
				}
			} while(true);
		}
		catch(Throwable _ex)
		{
			System.out.println("Input error");
		}
	}

	/**
	 * Paints grid, items, then the band box. The zone move is permanent: zone items end up at the
	 * end of items, keeping their relative order, so later code that walks items also sees them
	 * last.
	 */
	public synchronized void draw(Graphics g)
	{
		// move zones to the end so they are drawn on top
		LinkedList linkedlist = new LinkedList();
		items.start();
		while(!items.off()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			if(drawingitem.isZone()) {
				linkedlist.add(drawingitem);
				items.remove();
			}
			else
				items.forth();
		}
		linkedlist.start();
		while(!linkedlist.off()) {
			items.add(linkedlist.item());
			linkedlist.forth();
		}
		if(Draw.toolbox.grid) {
			g.setColor(GridColor);
			// Lines start at GridSize and stop before the edge; e.g. width 20 with GridSize 8
			// gives lines at x 8 and 16.
			for(int x = GridSize; x < width; x += GridSize)
				g.drawLine(x, 0, x, height);
			for(int y = GridSize; y < height; y += GridSize)
				g.drawLine(0, y, width, y);
		}
		// The clip rectangle is wrapped once and handed to every item's draw.
		Bounds bounds = new Bounds(g.getClipRect());
		for(items.start(); !items.off(); items.forth()) {
			DrawingItem item = (DrawingItem)items.item();
			item.draw(g, parent, bounds);
		}
		if(bvis) {
			g.setColor(SelectColor);
			g.drawLine(bx0, by0, bx1, by0);
			g.drawLine(bx1, by0, bx1, by1);
			g.drawLine(bx1, by1, bx0, by1);
			g.drawLine(bx0, by1, bx0, by0);
		}
	}

	/**
	 * With exactly one selected item that has text, its text is put in the page field; with none,
	 * null is passed. On the second such item the field is cleared, ignoreTextChanges is set, and
	 * the method returns at once.
	 */
	public synchronized void checkText()
	{
		String s = null;
		int count = 0;
		for(items.start(); !items.off(); items.forth()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			if(drawingitem.select != 0 && drawingitem.hasText())
				if(++count > 1) {
					ignoreTextChanges = true;
					Draw.drawPage.setText("");
					return;
				}
				else
					s = drawingitem.getText();
		}
		Draw.drawPage.setText(s);
	}

	/**
	 * Tool 0 leaves the selection alone; any other tool deselects every item, and repaints only if
	 * something had been selected.
	 */
	public synchronized void newTool(int tool)
	{
		if(tool == 0)
			return;
		boolean hadSelection = false;
		for(items.start(); !items.off(); items.forth()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			if(drawingitem.select != 0)
				hadSelection = true;
			drawingitem.select = 0;
		}

		Draw.drawPage.somethingSelected(false);
		Draw.drawPage.setText("");
		if(hadSelection)
			parent.repaint();
	}

	/**
	 * Clears this picture's selection when another picture becomes active; returns early when
	 * nothing was selected, so no repaint happens.
	 */
	public synchronized void newActive()
	{
		if(active)
			return;
		boolean noneSelected = true;
		for(items.start(); !items.off(); items.forth()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			if(drawingitem.select != 0) {
				drawingitem.select = 0;
				noneSelected = false;
			}
		}

		if(noneSelected)
			return;
		Draw.drawPage.somethingSelected(false);
		Draw.drawPage.setText("");
		parent.repaint();
	}

	/**
	 * Applies the colour to each selected item; repaint and undo happen only if at least one item
	 * was selected.
	 */
	public synchronized void newFillColor(Color color)
	{
		boolean changed = false;
		for(items.start(); !items.off(); items.forth()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			if(drawingitem.select != 0) {
				drawingitem.newFillColor(color, parent);
				changed = true;
			}
		}

		if(changed) {
			parent.repaint();
			parent.updateUndo();
		}
	}

	/**
	 * Same pattern as newFillColor, for the border colour.
	 */
	public synchronized void newBorderColor(Color color)
	{
		boolean changed = false;
		for(items.start(); !items.off(); items.forth()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			if(drawingitem.select != 0) {
				drawingitem.newBorderColor(color, parent);
				changed = true;
			}
		}

		if(changed) {
			parent.repaint();
			parent.updateUndo();
		}
	}

	/**
	 * Same pattern, passing the font to each selected item.
	 */
	public synchronized void newFont(Font itemFont)
	{
		boolean changed = false;
		for(items.start(); !items.off(); items.forth()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			if(drawingitem.select != 0) {
				drawingitem.newFont(itemFont, parent);
				changed = true;
			}
		}

		if(changed) {
			parent.repaint();
			parent.updateUndo();
		}
	}

	/**
	 * Each selected item toggles its own border, so mixed selections stay mixed.
	 */
	public synchronized void toggleBorder()
	{
		boolean changed = false;
		for(items.start(); !items.off(); items.forth()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			if(drawingitem.select != 0) {
				drawingitem.toggleBorder(parent);
				changed = true;
			}
		}

		if(changed) {
			parent.repaint();
			parent.updateUndo();
		}
	}

	/**
	 * Each selected item toggles its own fill.
	 */
	public synchronized void toggleFill()
	{
		boolean changed = false;
		for(items.start(); !items.off(); items.forth()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			if(drawingitem.select != 0) {
				drawingitem.toggleFill(parent);
				changed = true;
			}
		}

		if(changed) {
			parent.repaint();
			parent.updateUndo();
		}
	}

	/**
	 * Only repaints; draw reads the grid flag from the toolbox itself.
	 */
	public synchronized void toggleGrid(boolean visible)
	{
		parent.repaint();
	}

	public synchronized void toggleZones(boolean visible)
	{
		parent.repaint();
	}

	/**
	 * Takes the colour picker's current fill colour as the background.
	 */
	public synchronized void setBackground()
	{
		backgroundColor = Draw.colorSelector.fillColor;
		parent.changed();
		parent.repaint();
		parent.updateUndo();
	}

	/**
	 * Moves the selected items themselves, not copies, into the clipboard, which is cleared first
	 * even when nothing is selected.
	 */
	public synchronized void cut()
	{
		Draw.clipboard.clear();
		LinkedList linkedlist = Draw.clipboard.list;
		items.start();
		while(!items.off()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			if(drawingitem.select != 0) {
				linkedlist.add(drawingitem);
				items.remove();
				parent.changed();
			}
			else
				items.forth();
		}

		if(!linkedlist.empty())
			Draw.drawPage.clipBoardNotEmpty();
		parent.repaint();
		parent.updateUndo();
		Draw.drawPage.somethingSelected(false);
		Draw.drawPage.setText("");
	}

	/**
	 * Twins with a null parent so clipboard entries are not tied to this canvas; paste twins them
	 * again against its own parent.
	 */
	public synchronized void copy()
	{
		Draw.clipboard.clear();
		LinkedList linkedlist = Draw.clipboard.list;
		for(items.start(); !items.off(); items.forth()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			if(drawingitem.select != 0) {
				DrawingItem copy = drawingitem.twin(null);
				linkedlist.add(copy);
			}
		}

		if(!linkedlist.empty())
			Draw.drawPage.clipBoardNotEmpty();
	}

	/**
	 * Like copy but for every item, selected or not.
	 */
	public synchronized void copyAll()
	{
		Draw.clipboard.clear();
		LinkedList linkedlist = Draw.clipboard.list;
		for(items.start(); !items.off(); items.forth()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			DrawingItem copy = drawingitem.twin(null);
			linkedlist.add(copy);
		}

		if(!linkedlist.empty())
			Draw.drawPage.clipBoardNotEmpty();
	}

	/**
	 * Deselects everything, then adds a fresh twin of each clipboard entry as selected, so the
	 * same clipboard can be pasted repeatedly. The tool is reset to the selection tool afterwards.
	 */
	public synchronized void paste()
	{
		for(items.start(); !items.off(); items.forth()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			drawingitem.select = 0;
		}

		LinkedList linkedlist = Draw.clipboard.list;
		for(linkedlist.start(); !linkedlist.off(); linkedlist.forth()) {
			DrawingItem source = (DrawingItem)linkedlist.item();
			DrawingItem copy = source.twin(parent);
			copy.select = 1;
			copy.findMinMax();
			items.add(copy);
			parent.changed();
		}

		if(!linkedlist.empty()) {
			Draw.drawPage.somethingSelected(true);
			checkText();
		}
		// active is raised around Draw.newActive so the newActive call back on this picture keeps
		// the pasted selection.
		active = true;
		Draw.newActive();
		active = false;
		Draw.toolbox.currentTool = 0;
		Draw.toolbox.repaint();
		parent.repaint();
		parent.updateUndo();
	}

	/**
	 * Selected items are removed and re-added at the end, keeping their order, so they are drawn
	 * last.
	 */
	public synchronized void front()
	{
		LinkedList linkedlist = new LinkedList();
		items.start();
		while(!items.off())
			if(((DrawingItem)items.item()).select != 0) {
				linkedlist.add(items.item());
				items.remove();
				parent.changed();
			}
			else
				items.forth();

		linkedlist.start();
		while(!linkedlist.off()) {
			items.addLast(linkedlist.item());
			linkedlist.forth();
		}
		parent.repaint();
		parent.updateUndo();
	}

	/**
	 * addFirst into the temporary list reverses the selected items, and addFirst into items
	 * reverses them again, so they land at the front in original order; e.g. selected A then C
	 * gives C, A in the temporary list and A, C at the start of items.
	 */
	public synchronized void back()
	{
		LinkedList linkedlist = new LinkedList();
		items.start();
		while(!items.off())
			if(((DrawingItem)items.item()).select != 0) {
				linkedlist.addFirst(items.item());
				items.remove();
				parent.changed();
			}
			else
				items.forth();

		linkedlist.start();
		while(!linkedlist.off()) {
			items.addFirst(linkedlist.item());
			linkedlist.forth();
		}
		parent.repaint();
		parent.updateUndo();
	}

	/**
	 * Selected items are moved into a new group with their own selection cleared; the group is
	 * appended last and left selected.
	 */
	public synchronized void group()
	{
		GroupItem groupitem = new GroupItem(parent);
		items.start();
		while(!items.off()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			if(drawingitem.select != 0) {
				groupitem.list.add(drawingitem);
				items.remove();
				drawingitem.select = 0;
				parent.changed();
			}
			else
				items.forth();
		}

		groupitem.findExtents();
		groupitem.adjustAll();
		groupitem.select = 1;
		items.add(groupitem);
		parent.repaint();
		parent.updateUndo();
	}

	/**
	 * Each selected group is removed and hands its members to ungroup, which collects them in the
	 * temporary list; they are then appended at the end of items.
	 */
	public synchronized void ungroup()
	{
		LinkedList linkedlist = new LinkedList();
		items.start();
		while(!items.off()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			if(drawingitem.select != 0 && drawingitem.isGroup()) {
				items.remove();
				drawingitem.ungroup(linkedlist);
				parent.changed();
			}
			else
				items.forth();
		}

		linkedlist.start();
		while(!linkedlist.off()) {
			items.add(linkedlist.item());
			linkedlist.forth();
		}
		parent.repaint();
		parent.updateUndo();
	}

	/**
	 * Marks every item selected; the active, selection and text updates run only when the list is
	 * not empty.
	 */
	public synchronized void selectAll()
	{
		for(items.start(); !items.off(); items.forth()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			drawingitem.select = 1;
		}

		if(!items.empty()) {
			active = true;
			Draw.newActive();
			active = false;
			Draw.drawPage.somethingSelected(true);
			checkText();
		}
		parent.repaint();
	}

	/**
	 * Replaces the list rather than emptying it, and resets the page's selection and text state.
	 */
	public synchronized void clear()
	{
		items = new LinkedList();
		parent.changed();
		parent.repaint();
		Draw.drawPage.somethingSelected(false);
		Draw.drawPage.setText("");
		parent.updateUndo();
	}

	/**
	 * Writes 98, the size, an optional background, then each item. The pen state is reset to the
	 * same defaults the stream constructor assumes, so an item's first check call writes only what
	 * differs from them; font is nulled so the first font check always writes code 11. After the
	 * call the pen fields hold the state of the last item written.
	 */
	public synchronized String save()
	{
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		try
		{
			BinaryOutput binaryoutput = new BinaryOutput(bytearrayoutputstream);
			binaryoutput.writeByte((byte)98);
			writeDimensions(binaryoutput);
			// reset the current drawing state so items write only what differs from it
			fill = true;
			fillColor = Color.white;
			border = false;
			borderColor = Color.black;
			font = null;
			// White needs no code, since readers start from a white background.
			if(backgroundColor.getRGB() != Color.white.getRGB())
			{
				binaryoutput.writeByte((byte)22);
				binaryoutput.writeByte((byte)backgroundColor.getRed());
				binaryoutput.writeByte((byte)backgroundColor.getGreen());
				binaryoutput.writeByte((byte)backgroundColor.getBlue());
			}
			for(items.start(); !items.off(); items.forth())
			{
				DrawingItem drawingitem = (DrawingItem)items.item();
				drawingitem.save(binaryoutput, this);
			}

		}
		catch(Throwable _ex)
		{
			System.out.println("Save error");
		}
		// one char per byte, as the readers (StringBufferInputStream) take them back
		return bytearrayoutputstream.toString(0);
	}

	/**
	 * Writes 5 or 4 only when the fill differs from the last state written, then records it; e.g.
	 * two filled items in a row after the reset write no fill code at all.
	 */
	public void checkFill(BinaryOutput binaryoutput, boolean newFill)
	{
		if(newFill != fill)
		{
			try
			{
				if(newFill)
					binaryoutput.writeByte((byte)5);
				else
					binaryoutput.writeByte((byte)4);
				fill = newFill;
			}
			catch(Throwable _ex)
			{
				System.out.println("Output error");
			}
			return;
		} else
		{
			return;
		}
	}

	/**
	 * Compares full RGB values including alpha, then writes code 6 and the red, green and blue
	 * bytes that readColor expects.
	 */
	public void checkFillColor(BinaryOutput binaryoutput, Color color)
	{
		if(fillColor.getRGB() != color.getRGB())
		{
			try
			{
				binaryoutput.writeByte((byte)6);
				binaryoutput.writeByte((byte)color.getRed());
				binaryoutput.writeByte((byte)color.getGreen());
				binaryoutput.writeByte((byte)color.getBlue());
				fillColor = color;
			}
			catch(Throwable _ex)
			{
				System.out.println("Output error");
			}
			return;
		} else
		{
			return;
		}
	}

	/**
	 * Same pattern as checkFill with codes 2 (border on) and 1 (border off).
	 */
	public void checkBorder(BinaryOutput binaryoutput, boolean newBorder)
	{
		if(newBorder != border)
		{
			try
			{
				if(newBorder)
					binaryoutput.writeByte((byte)2);
				else
					binaryoutput.writeByte((byte)1);
				border = newBorder;
			}
			catch(Throwable _ex)
			{
				System.out.println("Output error");
			}
			return;
		} else
		{
			return;
		}
	}

	/**
	 * Same pattern as checkFillColor with code 3.
	 */
	public void checkBorderColor(BinaryOutput binaryoutput, Color color)
	{
		if(borderColor.getRGB() != color.getRGB())
		{
			try
			{
				binaryoutput.writeByte((byte)3);
				binaryoutput.writeByte((byte)color.getRed());
				binaryoutput.writeByte((byte)color.getGreen());
				binaryoutput.writeByte((byte)color.getBlue());
				borderColor = color;
			}
			catch(Throwable _ex)
			{
				System.out.println("Output error");
			}
			return;
		} else
		{
			return;
		}
	}

	/**
	 * Writes code 11 with name, style and size in the order readFont reads them, unless the font
	 * equals the last one written.
	 */
	public void checkFont(BinaryOutput binaryoutput, Font itemFont)
	{
		if(font != null && font.equals(itemFont))
			return;
		try
		{
			binaryoutput.writeByte((byte)11);
			binaryoutput.writeString(itemFont.getName());
			binaryoutput.writeByte((byte)itemFont.getStyle());
			binaryoutput.writeByte((byte)itemFont.getSize());
			font = itemFont;
		}
		catch(Throwable _ex)
		{
			System.out.println("Output error");
		}
	}

	/**
	 * Code 16 followed by the width and height pair that readBinary reads back into the size.
	 */
	public void writeDimensions(BinaryOutput binaryoutput)
	{
		try
		{
			int size[] = new int[2];
			size[0] = width;
			size[1] = height;
			binaryoutput.writeByte((byte)16);
			binaryoutput.writePair(size, false);
		}
		catch(Throwable _ex)
		{
			System.out.println("Output error");
		}
	}

	/**
	 * Snapping rounds to the nearest grid point: with GridSize 8, x 13 gives (13+4)/8*8 = 16 and x
	 * 11 gives 15/8*8 = 8.
	 */
	public synchronized boolean mouseMove(Event event, int x, int y)
	{
		cursor = 1;
		if(Draw.toolbox.grid) {
			// snap to the nearest grid point
			x = (x + GridSize / 2) / GridSize * GridSize;
			y = (y + GridSize / 2) / GridSize * GridSize;
		}
		for(items.start(); !items.off(); items.forth()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			if(drawingitem.select != 0)
				drawingitem.checkCursor(parent, x, y);
		}

		if(cursor != parent.getCursorType())
			parent.setCursor(cursor);
		return true;
	}

	/**
	 * Snaps the point, then with the selection tool tries, topmost item first, a handle of a
	 * selected item, then an item hit, then a rubber band. With any other tool it extends the
	 * first selected item or creates a new item.
	 */
	public synchronized boolean mouseDown(Event event, int x, int y)
	{
		if(Draw.toolbox.grid) {
			x = (x + GridSize / 2) / GridSize * GridSize;
			y = (y + GridSize / 2) / GridSize * GridSize;
		}
		mode = 0;
		if(Draw.toolbox.currentTool == 0) {
			Draw.drawPage.setMessage("");
			for(items.start(); !items.off(); items.forth()) {
				DrawingItem drawingitem = (DrawingItem)items.item();
				// Every selected item goes back to select 1 before the handle search.
				if(drawingitem.select != 0)
					drawingitem.select = 1;
			}

			// look for a handle of a selected item under the pointer, topmost first
			for(items.finish(); !items.off(); items.back()) {
				DrawingItem drawingitem = (DrawingItem)items.item();
				if(drawingitem.select == 1 && drawingitem.selectHandle(x, y))
					break;
			}

			// Still off means no handle was hit, so mode becomes 1 and whole items move. Control
			// skips the item search and goes straight to the band.
			if(items.off()) {
				if(!event.controlDown())
					for(items.finish(); !items.off(); items.back()) {
						DrawingItem hit = (DrawingItem)items.item();
						if(hit.select == 1) {
							if(hit.selectItem(x, y))
								break;
						}
						else
						if(hit.selectItem(x, y)) {
							if(!event.shiftDown()) {
								for(items.start(); !items.off(); items.forth()) {
									DrawingItem other = (DrawingItem)items.item();
									if(other != hit)
										other.select = 0;
								}

							}
							// Moving the cursor to the start keeps off() false so the band code
							// below is skipped; shift keeps other selected items.
							items.start();
							break;
						}
					}

				// Nothing was hit: start a zero-size band at the point, keeping the selection only
				// when shift is held.
				if(items.off()) {
					// nothing hit: start a rubber-band selection
					if(!event.shiftDown())
						for(items.start(); !items.off(); items.forth()) {
							DrawingItem drawingitem = (DrawingItem)items.item();
							drawingitem.select = 0;
						}

					bvis = true;
					bx1 = x;
					bx0 = x;
					by1 = y;
					by0 = y;
				}
				mode = 1;
			}
		}
		else {
			// If any item is selected, the loop stops on it and it receives the new point through
			// addHandle; otherwise off() is true and the tool creates a new item.
			DrawingItem selected = null;
			for(items.start(); !items.off(); items.forth()) {
				selected = (DrawingItem)items.item();
				if(selected.select != 0)
					break;
			}

			controlFlag = event.controlDown();
			if(!items.off())
				selected.addHandle(x, y, controlFlag);
			else
				switch(Draw.toolbox.currentTool) {
				// Line and polygon keep their tool active so further clicks add points, and show a
				// prompt from the message bundle.
				case 1: {
					items.add(new LineItem(x, y));
					parent.changed();
					String message = VJMessageCatalog.getMessage(res, "picture.line");
					Draw.drawPage.setMessage(message);
					break;
				}

				case 2:
					items.add(new RectangleItem(x, y));
					Draw.toolbox.currentTool = 0;
					Draw.toolbox.repaint();
					parent.changed();
					Draw.drawPage.setMessage("");
					break;

				case 3:
					items.add(new OvalItem(x, y));
					Draw.toolbox.currentTool = 0;
					Draw.toolbox.repaint();
					parent.changed();
					Draw.drawPage.setMessage("");
					break;

				case 4: {
					items.add(new PolygonItem(x, y));
					parent.changed();
					String message = VJMessageCatalog.getMessage(res, "picture.polygon");
					Draw.drawPage.setMessage(message);
					break;
				}

				// Text and photo items are created with mode 1 so the following drag moves the new
				// item as a whole.
				case 5: {
					items.add(new TextItem(x, y, parent));
					mode = 1;
					Draw.toolbox.currentTool = 0;
					Draw.toolbox.repaint();
					parent.changed();
					String message = VJMessageCatalog.getMessage(res, "picture.text");
					Draw.drawPage.setMessage(message);
					break;
				}

				case 6:
				case 7:
					items.add(new PainterItem(x, y, parent));
					Draw.toolbox.currentTool = 0;
					Draw.toolbox.repaint();
					parent.changed();
					Draw.drawPage.setMessage("");
					break;

				case 8:
					items.add(new PhotoItem(x, y, parent));
					mode = 1;
					Draw.toolbox.currentTool = 0;
					Draw.toolbox.repaint();
					parent.changed();
					Draw.drawPage.setMessage("");
					break;

				case 9: {
					items.add(new ZoneItem(x, y, parent));
					Draw.toolbox.currentTool = 0;
					Draw.toolbox.repaint();
					parent.changed();
					String message = VJMessageCatalog.getMessage(res, "picture.zone");
					Draw.drawPage.setMessage(message);
					break;
				}
				}
		}
		parent.repaint();
		// Stored after snapping so the first drag delta starts from the snapped point.
		oldX = x;
		oldY = y;
		return true;
	}

	/**
	 * Without a band, moves handles (mode 0, select above 1) or whole items (mode 1, select 1) by
	 * the delta since the last event. The repaint box is the union of each item's bounds before
	 * and after the move. When nothing moved the ±2000 starting values keep minX above maxX, so
	 * there is no repaint.
	 */
	public synchronized boolean mouseDrag(Event event, int x, int y)
	{
		if(Draw.toolbox.grid) {
			x = (x + GridSize / 2) / GridSize * GridSize;
			y = (y + GridSize / 2) / GridSize * GridSize;
		}
		if(!bvis) {
			int minX = 2000;
			int minY = 2000;
			int maxX = -2000;
			int maxY = -2000;
			for(items.start(); !items.off(); items.forth()) {
				DrawingItem item = (DrawingItem)items.item();
				// The empty statement skips zone items while zones are hidden in the toolbox.
				if(item.isZone() && !Draw.toolbox.zones);
				else
				if(item.select > 1 && mode == 0 || item.select == 1 && mode == 1) {
					if(item.xMin < minX)
						minX = item.xMin;
					if(item.yMin < minY)
						minY = item.yMin;
					if(item.xMax > maxX)
						maxX = item.xMax;
					if(item.yMax > maxY)
						maxY = item.yMax;
					if(mode == 0)
						item.moveHandle(x - oldX, y - oldY);
					else
						item.moveItem(x - oldX, y - oldY);
					if(item.xMin < minX)
						minX = item.xMin;
					if(item.yMin < minY)
						minY = item.yMin;
					if(item.xMax > maxX)
						maxX = item.xMax;
					if(item.yMax > maxY)
						maxY = item.yMax;
					parent.changed();
				}
			}

			// The box is padded by 2 pixels on each side; e.g. minX 10 and maxX 50 repaint from x
			// 8 with width 45.
			if(minX < maxX)
				parent.repaint(minX - 2, minY - 2, (maxX - minX) + 5, (maxY - minY) + 5);
		}
		else {
			// Repaints the union of the old band and the new pointer so both the erased and the
			// new edges are redrawn.
			int bandMaxX = bx1 >= bx0 ? bx1 : bx0;
			int bandMaxY = by1 >= by0 ? by1 : by0;
			int bandMinX = bx1 <= bx0 ? bx1 : bx0;
			int bandMinY = by1 <= by0 ? by1 : by0;
			int maxX = bandMaxX >= x ? bandMaxX : x;
			int maxY = bandMaxY >= y ? bandMaxY : y;
			int minX = bandMinX <= x ? bandMinX : x;
			int minY = bandMinY <= y ? bandMinY : y;
			bx1 = x;
			by1 = y;
			parent.repaint(minX - 2, minY - 2, (maxX - minX) + 5, (maxY - minY) + 5);
		}
		oldX = x;
		oldY = y;
		return true;
	}

	/**
	 * Ends a band by letting each item test itself against the normalised rectangle, or ends a
	 * drag with a final move. The selection tool then resets moved items to select 1 and checks
	 * their minimum size; a creation tool asks item.done(controlFlag) whether the item is
	 * finished, which returns to the selection tool. Afterwards the first selected item, if any,
	 * makes this picture active.
	 */
	public synchronized boolean mouseUp(Event event, int x, int y)
	{
		boolean toolDone = false;
		if(Draw.toolbox.grid) {
			x = (x + GridSize / 2) / GridSize * GridSize;
			y = (y + GridSize / 2) / GridSize * GridSize;
		}
		if(bvis) {
			bx1 = x;
			by1 = y;
			int maxX = bx1 >= bx0 ? bx1 : bx0;
			int maxY = by1 >= by0 ? by1 : by0;
			int minX = bx1 <= bx0 ? bx1 : bx0;
			int minY = by1 <= by0 ? by1 : by0;
			for(items.start(); !items.off(); items.forth()) {
				DrawingItem drawingitem = (DrawingItem)items.item();
				drawingitem.selectRectangle(minX, minY, maxX, maxY);
			}

			bvis = false;
			parent.repaint();
		}
		else {
			int minX = 2000;
			int minY = 2000;
			int maxX = -2000;
			int maxY = -2000;
			for(items.start(); !items.off(); items.forth()) {
				DrawingItem item = (DrawingItem)items.item();
				if(item.isZone() && !Draw.toolbox.zones);
				else
				if(item.select > 1 && mode == 0 || item.select == 1 && mode == 1) {
					if(item.xMin < minX)
						minX = item.xMin;
					if(item.yMin < minY)
						minY = item.yMin;
					if(item.xMax > maxX)
						maxX = item.xMax;
					if(item.yMax > maxY)
						maxY = item.yMax;
					if(mode == 0)
						item.moveHandle(x - oldX, y - oldY);
					else
						item.moveItem(x - oldX, y - oldY);
					if(Draw.toolbox.currentTool == 0) {
						item.select = 1;
						item.checkMinSize();
					}
					else
					if(item.done(controlFlag)) {
						toolDone = true;
						Draw.toolbox.currentTool = 0;
						Draw.toolbox.repaint();
						Draw.drawPage.setMessage("");
						controlFlag = false;
					}
					if(item.xMin < minX)
						minX = item.xMin;
					if(item.yMin < minY)
						minY = item.yMin;
					if(item.xMax > maxX)
						maxX = item.xMax;
					if(item.yMax > maxY)
						maxY = item.yMax;
					// With the selection tool a change is recorded only if the pointer moved since
					// the last event; with a creation tool always.
					if(Draw.toolbox.currentTool == 0 && (x != oldX || y != oldY) || Draw.toolbox.currentTool != 0)
						parent.changed();
				}
			}

			if(minX < maxX)
				parent.repaint(minX - 2, minY - 2, (maxX - minX) + 5, (maxY - minY) + 5);
		}
		oldX = x;
		oldY = y;
		parent.updateUndo();
		for(items.start(); !items.off(); items.forth()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			if(drawingitem.select != 0) {
				active = true;
				Draw.newActive();
				active = false;
				if(Draw.toolbox.currentTool == 0) {
					Draw.drawPage.somethingSelected(true);
					checkText();
				}
				return true;
			}
		}

		Draw.drawPage.somethingSelected(false);
		Draw.drawPage.setText("");
		return true;
	}

	/**
	 * Digits after ESC are accumulated with key - 48 as the digit value: ESC, '2', '0', '1' gives
	 * 2, 20, then 201, and on the third digit escCount reaches 4 and key becomes 201.
	 */
	public synchronized boolean keyDown(Event event, int key)
	{
		// ESC followed by three decimal digits gives the key code to use
		if(escCount != 0) {
			escAccum = escAccum * 10 + key - 48;
			if(++escCount == 4) {
				key = escAccum;
				escCount = 0;
				escAccum = 0;
			}
			else
				return true;
		}
		if(key == Event.ESCAPE) {
			escCount = 1;
			return true;
		}
		// Only the keys listed here reach the selected items, each growing the repaint box by its
		// bounds before and after; undo is updated for every key that gets past the ESC handling.
		if(key == Event.BACK_SPACE || key == Event.ENTER || key == 16 || key == 21 || key == 23 || key >= 32 && key <= 127 || key >= 161 && key <= 255 || key == Event.TAB || key == Event.UP || key == Event.DOWN || key == Event.LEFT || key == Event.RIGHT) {
			int minX = 2000;
			int minY = 2000;
			int maxX = -2000;
			int maxY = -2000;
			for(items.start(); !items.off(); items.forth()) {
				DrawingItem drawingitem = (DrawingItem)items.item();
				if(drawingitem.select > 0) {
					if(drawingitem.xMin < minX)
						minX = drawingitem.xMin;
					if(drawingitem.yMin < minY)
						minY = drawingitem.yMin;
					if(drawingitem.xMax > maxX)
						maxX = drawingitem.xMax;
					if(drawingitem.yMax > maxY)
						maxY = drawingitem.yMax;
					drawingitem.keyDown(key, parent);
					if(drawingitem.xMin < minX)
						minX = drawingitem.xMin;
					if(drawingitem.yMin < minY)
						minY = drawingitem.yMin;
					if(drawingitem.xMax > maxX)
						maxX = drawingitem.xMax;
					if(drawingitem.yMax > maxY)
						maxY = drawingitem.yMax;
				}
			}

			if(minX < maxX)
				parent.repaint(minX - 2, minY - 2, (maxX - minX) + 5, (maxY - minY) + 5);
		}
		parent.updateUndo();
		return true;
	}

	/**
	 * Copies the page text into every selected item that has text, repainting the union of their
	 * old and new bounds; the first call after checkText cleared the field is skipped.
	 */
	public synchronized void textValueChanged()
	{
		if(ignoreTextChanges) {
			ignoreTextChanges = false;
			return;
		}
		String s = Draw.drawPage.getText();
		int minX = 2000;
		int minY = 2000;
		int maxX = -2000;
		int maxY = -2000;
		for(items.start(); !items.off(); items.forth()) {
			DrawingItem drawingitem = (DrawingItem)items.item();
			if(drawingitem.select > 0 && drawingitem.hasText()) {
				if(drawingitem.xMin < minX)
					minX = drawingitem.xMin;
				if(drawingitem.yMin < minY)
					minY = drawingitem.yMin;
				if(drawingitem.xMax > maxX)
					maxX = drawingitem.xMax;
				if(drawingitem.yMax > maxY)
					maxY = drawingitem.yMax;
				drawingitem.setText(s, parent);
				if(drawingitem.xMin < minX)
					minX = drawingitem.xMin;
				if(drawingitem.yMin < minY)
					minY = drawingitem.yMin;
				if(drawingitem.xMax > maxX)
					maxX = drawingitem.xMax;
				if(drawingitem.yMax > maxY)
					maxY = drawingitem.yMax;
			}
		}

		if(minX < maxX)
			parent.repaint(minX - 2, minY - 2, (maxX - minX) + 5, (maxY - minY) + 5);
		parent.updateUndo();
	}

	/**
	 * Removes the picture from Draw.pictures when it is garbage collected, undoing the
	 * registration in the two-argument stream constructor.
	 */
	public void finalize()
	{
		Draw.pictures.remove(this);
	}

}
