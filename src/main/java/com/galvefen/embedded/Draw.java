/*
 * Lays out the toolbox beside the color selector and keeps, in static fields, editor state other
 * classes read: the picture list, clipboard, current font and shared colors. The static methods
 * broadcast tool, color and font changes and toggles to every Picture in pictures by walking the
 * list with start, off, item and forth. Selection, undo and clipboard state go to drawPage. A Draw
 * must be constructed before any broadcast, since the constructor creates pictures. drawPage must
 * be assigned before any call uses it, as nothing here sets it.
 */
package com.galvefen.embedded;

import com.galvefen.util.LinkedList;
import com.galvefen.vj.VJMontage;
import com.galvefen.vj.VJMontageDrawPage;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.util.ResourceBundle;

public class Draw extends Panel{
    /**
     * Loaded once by the static initializer; null if loading failed.
     */
    private static ResourceBundle res;
    public static VJMontage vjComp;

    public static VJMontageDrawPage drawPage;
    public static Clipboard clipboard;
    public static ColorSelector colorSelector;
    public static Toolbox toolbox;

    /**
     * Receivers of every broadcast; each element is cast to Picture.
     */
    public static LinkedList pictures;

    public static LinkedList windows;

    /**
     * Parts that updateFont combines into currentFont.
     */
    public static String fontName;
    public static int fontSize;
    public static int fontStyle;
    public static Font currentFont;
    /**
     * Font chosen but not yet applied; setSelectedFont makes it current.
     */
    public static Font selectedFont;

    public static Color blue;
    public static Color yellow;
    public static Color lightBlue;
    public static Color gray;
    public static Color red;
    
    public static void setMessage(String message){
        drawPage.setMessage(message);
    }
    
    GridBagLayout gbl = new GridBagLayout();
    
    /**
     * Adds c and places it at grid cell (x, y), spanning w columns and h rows, with fill f and
     * anchor a.
     */
    void makeLayout(Component c, int x, int y, int w, int h, int f, int a){
        GridBagConstraints constr = new GridBagConstraints();
        constr.gridx = x;
        constr.gridy = y;
        constr.gridwidth = w;
        constr.gridheight = h;
        constr.fill = f;
        constr.anchor = a;
        add(c);
        gbl.setConstraints(c, constr);
    }
    
    /**
     * Each construction replaces the shared toolbox, color selector, font, picture list and
     * clipboard, so a second Draw drops the first one's pictures.
     */
    public Draw(){
        setLayout(gbl);
        toolbox = new Toolbox();
        makeLayout(toolbox, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST);
        colorSelector = new ColorSelector();
        makeLayout(colorSelector, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST);
        
        setBackground(Color.lightGray);
        
        // Starts with plain 16-point Helvetica as both current and selected font.
        fontName = "Helvetica";
        fontSize = 16;
        fontStyle = Font.PLAIN;
        currentFont = new Font(fontName, fontStyle, fontSize);
        selectedFont = currentFont;
        
        pictures = new LinkedList();
        clipboard = new Clipboard();
    }

    static {
        try
        {
            // A missing bundle is printed and res stays null; class initialization still
            // completes.
            res = ResourceBundle.getBundle("com.galvefen.vj.VJMontageDesignTimeMsgs");
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
            res = null;
        }
        blue = new Color(128, 128, 255);
        yellow = new Color(255, 255, 128);
        lightBlue = new Color(192, 255, 255);
        gray = new Color(192, 192, 192);
        red = new Color(255, 0, 0);
    }
   

    /**
     * Only fills the background; the child components paint themselves.
     */
    public void paint(Graphics g){
        Dimension d = size();
    	g.setColor(getBackground());
        g.fillRect(0, 0, d.width, d.height);
        g.setColor(getForeground());
    }

    /**
     * Returns a new FileClassLoader for the path on each call.
     */
    public static FileClassLoader getLoader(String path)
    {
        return new FileClassLoader(path);
    }

    // tool identifiers
    public static final int
      ToolManipulate = 0,
      ToolLine = 1,
      ToolRectangle = 2,
      ToolOval = 3,
      ToolPolygon = 4,
      ToolText = 5,
      ToolPainter1 = 6,
      ToolPainter2 = 7,
      ToolPhoto = 8,
      ToolZone = 9,
      NumTools = 10;

    /**
     * Shows the tool's message from res; the painter tools add Toolbox.painter1 or painter2 and
     * the photo tool adds Toolbox.image. The tool then goes to every picture. An unknown id shows
     * no message but is still broadcast.
     */
    public static void newTool(int tool){
        switch (tool)
        {
            case ToolManipulate:
                {
                    String str = VJMessageCatalog.getMessage(res, "draw.manipulate");
                    drawPage.setMessage(str);
                    break;
                }
            case ToolLine:
                {
                    String str = VJMessageCatalog.getMessage(res, "draw.line");
                    drawPage.setMessage(str);
                    break;
                }
            case ToolRectangle:
                {
                    String str = VJMessageCatalog.getMessage(res, "draw.rectangle");
                    drawPage.setMessage(str);
                    break;
                }
            case ToolOval:
                {
                    String str = VJMessageCatalog.getMessage(res, "draw.oval");
                    drawPage.setMessage(str);
                    break;
                }
            case ToolPolygon:
                {
                    String str = VJMessageCatalog.getMessage(res, "draw.polygon");
                    drawPage.setMessage(str);
                    break;
                }
            case ToolText:
                {
                    String str = VJMessageCatalog.getMessage(res, "draw.text");
                    drawPage.setMessage(str);
                    break;
                }
            case ToolPainter1:
                {
                    String str = VJMessageCatalog.getMessage(res, "draw.painter");
                    str += " " + Toolbox.painter1;
                    drawPage.setMessage(str);
                    break;
                }
            case ToolPainter2:
                {
                    String str = VJMessageCatalog.getMessage(res, "draw.painter");
                    str += " " + Toolbox.painter2;
                    drawPage.setMessage(str);
                    break;
                }
            case ToolPhoto:
                {
                    String str = VJMessageCatalog.getMessage(res, "draw.image");
                    str += " " + Toolbox.image;
                    drawPage.setMessage(str);
                    break;
                }
            case ToolZone:
                {
                    String str = VJMessageCatalog.getMessage(res, "draw.zone");
                    drawPage.setMessage(str);
                    break;
                }
        }
        // The cursor is rewound with start before each walk, so a previous walk's position does
        // not matter.
        pictures.start();
        while (!pictures.off()) {
            ((Picture) pictures.item()).newTool(tool);
            pictures.forth();
        }
    }
    public static void newActive(){
        pictures.start();
        while (!pictures.off()) {
            ((Picture) pictures.item()).newActive();
            pictures.forth();
        }
    }
    /**
     * Called by ColorSelector on each pick; every picture gets the color, in list order.
     */
    public static void newFillColor(Color c){
        pictures.start();
        while (!pictures.off()) {
            ((Picture) pictures.item()).newFillColor(c);
            pictures.forth();
        }
    }
    public static void newBorderColor(Color c){
        pictures.start();
        while (!pictures.off()) {
            ((Picture) pictures.item()).newBorderColor(c);
            pictures.forth();
        }
    }
    /**
     * Copies selectedFont's name, style and size into the parts, so a later updateFont rebuilds
     * the same font, then lets drawPage react.
     */
    public static void setSelectedFont(){
        currentFont = selectedFont;
        fontName = currentFont.getName();
        fontStyle = currentFont.getStyle();
        fontSize = currentFont.getSize();
        drawPage.setSelectedFont();
    }
    /**
     * Call after changing fontName, fontStyle or fontSize; newFont sends currentFont as it stands
     * without rebuilding it.
     */
    public static void updateFont()
    {
        currentFont = new Font(fontName, fontStyle, fontSize);
    }
    public static void newFont(){
        pictures.start();
        while (!pictures.off()) {
            ((Picture) pictures.item()).newFont(currentFont);
            pictures.forth();
        }
    }
    public static void toggleBorder(){
        pictures.start();
        while (!pictures.off()) {
            ((Picture) pictures.item()).toggleBorder();
            pictures.forth();
        }
    }
    public static void toggleFill()
    {
        pictures.start();
        while (!pictures.off()) {
            ((Picture) pictures.item()).toggleFill();
            pictures.forth();
        }
    }
    public static void toggleGrid(boolean b){
        pictures.start();
        while (!pictures.off()) {
            ((Picture) pictures.item()).toggleGrid(b);
            pictures.forth();
        }
    }
    public static void toggleZones(boolean b){
        pictures.start();
        while (!pictures.off()) {
            ((Picture) pictures.item()).toggleZones(b);
            pictures.forth();
        }
    }
    /**
     * These forward editor state to drawPage and do nothing else.
     */
    public static void clipboardNotEmpty() {
        drawPage.clipBoardNotEmpty();
    }
    public static void somethingSelected(boolean b) {
        drawPage.somethingSelected(b);
    }
    public static void setUndo(boolean b) {
        drawPage.setUndo(b);
    }
    public static void setRedo(boolean b
    ) {
        drawPage.setRedo(b);
    }
}
