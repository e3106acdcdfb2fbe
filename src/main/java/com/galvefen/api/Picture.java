package com.galvefen.api;

import com.galvefen.util.BinaryInput;
import com.galvefen.util.LinkedList;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * Holds one picture read from a binary stream: drawing items in file order, clickable zones and
 * the transform stack used while reading. Several pictures can follow each other in one stream,
 * each starting with a type byte 'b' or 'B'.
 */
public class Picture {
    Component parent;

    LinkedList  items;         // list of DrawingItem
    LinkedList  zones;         // list of Zone
    public int width;          // picture width
    public int height;         // picture height

    int         dWidth;        // desired width
    int         dHeight;       // desired height

    Color       borderColor;   // border color
    public Color       backgroundColor;   // background color

    boolean     fill;          // true if objects are filled
    boolean     border;        // true if objects have a border
    /**
     * Type byte that ended this picture inside a multi-picture stream ('b', 'B' or -1 at end), so
     * the caller can start the next picture without reading it again.
     */
    int         nextType;
    /**
     * Transforms pushed by codes 0x10 and 0x14 and popped by 0x15. Items and zones map their
     * coordinates through the top entry, so a shape code read before any 0x10 finds an empty stack
     * and the peek fails.
     */
    Stack       stack;         // for transform

    String      status;        // for status line
    String      statusAnim[] = {
	"*--------",
	"-*-------",
	"--*------",
	"---*-----",
	"----*----",
	"-----*---",
	"------*--",
	"-------*-",
	"--------*",
	"-------*-",
	"------*--",
	"-----*---",
	"----*----",
	"---*-----",
	"--*------",
	"-*-------",
    };
    int         statusInd;


    // Copyright
    public static final String copyright = "Copyright (c) 1996, 1997 Acme Graphics";


    /**
     * update the status line
     */
    void updateStatus() {
        // Only an applet has a status line; other components are left alone.
        if (parent instanceof Applet && status != null) {
            ((Applet)parent).showStatus(status+" "+statusAnim[statusInd]);
            // Walks the bouncing marker round, giving one frame per code read.
            statusInd = (statusInd+1)%statusAnim.length;
        }
    }


    /**
     *
     * Static Methods
     *
     * By using these static methods one may avoid creating a Picture
     * object.
     *
     *
     */


    /**
     *
     * read a sequence of pictures from an url
     *
     * @param comp: to which component the pictures will be drawn
     * @param urlstr: url of the pictures to read in
     */
    static public Picture[] getPictures(Component comp, String urlstr) {
        // A desired size of 0 keeps the size stored in the file, with scale 1.
        return getPictures(comp,urlstr,0,0);
    }


    /**
     *
     * read a sequence of pictures from an url
     *
     * @param comp: to which component the pictures will be drawn
     * @param urlstr: url of the pictures to read in
     * @param dwidth: desired width
     * @param dheight: desired height
     */
    static public Picture[] getPictures(Component comp, String urlstr,int dwidth,int dheight) {
        InputStream input = null;
        Applet applet = null;

        try {
            // An applet resolves the name against its document base; anything else opens it as a
            // local file path.
            if (comp instanceof Applet) {
                applet = (Applet)comp;
                URL docUrl = applet.getDocumentBase();
                URL url = new URL(docUrl, urlstr);
                input = url.openStream();
            }
            else
                input = new FileInputStream(urlstr);
        } catch (Throwable e) {
            // Failure is only reported. The input stays null, so the overload called next returns
            // null instead of an array.
            if (applet != null)
                applet.showStatus("ERROR: can't access "+urlstr);
            else
                System.out.println("ERROR: can't access "+urlstr);
        }

        // Closing the stream is left to the overload called here.
        return getPictures(input,comp,urlstr,dwidth,dheight);
    }


    /**
     *
     * read a sequence of pictures from an url
     *
     * @param input: the input stream from where the picture will be read
     * @param comp: to which component the pictures will be drawn
     * @param url: url of the pictures to read in
     */
    static public Picture[] getPictures(InputStream input , Component comp,String url) {
        return getPictures(input,comp,url,0,0);
    }


    /**
     *
     * read a sequence of pictures from an url
     *
     * @param input: the input stream from where the picture will be read
     * @param comp: to which component the pictures will be drawn
     * @param url: url of the pictures to read in
     * @param dwidth: desired width
     * @param dheight: desired height
     */
    static public Picture[] getPictures(InputStream input , Component comp,
                                        String url,int dwidth,int dheight) {

        // check parameters
        if (input == null)
            return null;

        // read type
        int type=0;
        try {
            // The type byte is read here, not by the pictures. Each picture receives it through
            // the private constructor and never reads it again.
            type = input.read();
        } catch (Throwable e) {
            System.out.println("input error");
        }

        // read pictures
        Vector vect = new Vector();
        // Each picture stops on the next type byte and keeps it in nextType, so the loop keeps
        // going while that byte is 'b' or 'B' and ends on -1 or on a read failure.
        while (type == 'b' || type == 'B') {
            Picture newp = new Picture(input,comp,url,dwidth,dheight,type);

            // get next type
            type = newp.nextType;
            vect.addElement(newp);
        }

        // close input stream
        try {
            // One stream holds every picture, so it is closed only after all of them are read.
            input.close();
        } catch (Throwable e) {
            System.out.println("input error");
        }

        // build array of pictures
        Picture pics[] = new Picture[vect.size()];
        for (int i=0; i<pics.length; i++)
            pics[i] = (Picture)vect.elementAt(i);

        return pics;
    }


    /**
     *
     * Constructors for Picture Objects
     *
     * By using one of the following constructors, the class Picture
     * may be used to carry out the picture loading and managing tasks.
     *
     *
     */


    /***
     *
     * constructor for Picture objects
     *
     *
     * @param urlstr: url of the picture to read in
     * @param comp:   to which component the picture will be drawn
     */
    public Picture(Component comp,String urlstr) {
        // A desired size of 0 keeps the size stored in the file.
        this(comp,urlstr,0,0);
    }


    /***
     *
     * constructor for Picture objects
     *
     *
     * @param urlstr: url of the picture to read in
     * @param comp:   to which component the picture will be drawn
     * @param dwidth: desired picture width
     * @param dheight: desired picture height
     */
    public Picture(Component comp,String urlstr,int dwidth,int dheight) {
        InputStream input = null;
        Applet applet = null;

        // Must be set before build runs, because code 0x10 reads these fields to work out the
        // scale.
        dWidth = dwidth;
        dHeight = dheight;

        // read from applet, and from HTTP server
        try {
            if (comp instanceof Applet) {
                applet = (Applet)comp;
                URL docUrl = applet.getDocumentBase();
                URL url = new URL(docUrl, urlstr);
                input = url.openStream();
            }
            else
                input = new FileInputStream(urlstr);
        } catch (Throwable e) {
            if (applet != null)
                applet.showStatus("ERROR: can't access "+urlstr);
            else
                System.out.println("ERROR: can't access "+urlstr);
        }

        // When the source cannot be opened, build never runs, so items and zones stay null and
        // draw or zone lookups on this object would fail.
        if (input != null) {
            build(input,comp,urlstr);
            try {
                input.close();
            } catch (Throwable e) {
                System.out.println("input error");
            }
        }
    }


    /**
     * constructor for Picture objects
     *
     * Create a picture object from a stream
     *
     * @param input: the input stream from where the picture will be read
     * @param comp:  to which component the picture will be drawn
     * @param url:   url of the picture to read in
     */
    public Picture(InputStream input,Component comp,String url) {
        this(input,comp,url,0,0);
    }


    /**
     * constructor for Picture objects
     *
     * Create a picture object from a stream
     *
     * @param input: the input stream from where the picture will be read
     * @param comp:  to which component the picture will be drawn
     * @param url:   url of the picture to read in
     * @param dwidth: desired picture width
     * @param dheight: desired picture height
     */
    public Picture(InputStream input,Component comp,String url,int dwidth,int dheight) {
        // Must be set before build runs, because code 0x10 reads these fields to work out the
        // scale.
        dWidth = dwidth;
        dHeight = dheight;
        build(input,comp,url);
        try {
            // This constructor closes the stream it was given, so it suits only a stream holding a
            // single picture.
            input.close();
        } catch (Throwable e) {
            System.out.println("input error");
        }
        return;
    }


    /**
     * private constructor for Picture objects
     *
     * Create a picture object from a stream
     *
     * @param input: the input stream from where the picture will be read
     * @param comp:  to which component the picture will be drawn
     * @param url:   url of the picture to read in
     * @param dwidth: desired picture width
     * @param dheight: desired picture height
     * @param pType: picture type
     */
    private Picture(InputStream input,Component comp,String url,int dwidth,int dheight,int pType) {
        // Leaves the stream open because getPictures keeps reading further pictures from it.
        dWidth = dwidth;
        dHeight = dheight;
        build(input,comp,url,pType);
    }


    /**
     * EMPTY constructor for Picture objects
     */
    public Picture() {
        // Creates empty lists so draw and the zone lookups work on a picture that holds nothing.
        items = new LinkedList();
        zones = new LinkedList();
    }


    /**
     * initialization method for Picture object construction
     *
     * @param comp: the component of the picture
     * @param url: the url associated with the picture
     */
    private void init(Component comp,String url) {
        // Runs before any code is read, so it resets the fill, border and color states the codes
        // change. The stack starts empty.
        parent = comp;
        if (url != null)
            status = "Get: "+url;

        // inicialization of variables
        items = new LinkedList();
        zones = new LinkedList();
        stack = new Stack();

        fill = true;
        border = false;
        borderColor = new Color(0,0,0);
        backgroundColor = Color.white;
    }


    /**
     * build method for Picture object construction
     * reads the picture type and then the picture with readBinary
     *
     * @param input: the input stream from where the picture will be read
     * @param comp: the component of the picture
     * @param url: the url associated with the picture
     */
    void build(InputStream input,Component comp,String url) {
        int c=0;
        init(comp,url);
        try {
            // The first byte picks the text encoding. 'b' is passed to readBinary as
            // compressed=true.
            c = input.read();
        } catch (Throwable e) {
            System.out.println("input error");
        }

        // type 'b'
        if (c == 'b') {
            readBinary(input,true);
            return;
        }

        // type 'B'
        if (c == 'B') {
            readBinary(input,false);
            return;
        }

        // error
        System.out.println("input error, unknown type");
        // An unknown type leaves the picture empty but still usable.
        return;
    }


    /**
     * build method for Picture object construction
     * according to the given picture type, the picture is read with readBinary
     *
     * @param input: the input stream from where the picture will be read
     * @param comp: the component of the picture
     * @param url: the url associated with the picture
     * @param c: the picture type
     */
    void build(InputStream input,Component comp,String url,int c) {
        // The type byte was already read by the caller.
        init(comp,url);
        // type 'b'
        if (c == 'b') {
            readBinary(input,true);
            return;
        }

        // type 'B'
        if (c == 'B') {
            readBinary(input,false);
            return;
        }

        return;
    }


    /**
     * reads a color
     *
     * @param input: the input stream from where the color will be read
     */
    Color readColor(BinaryInput input) {
        Color color = null;
        try {
            // Each channel byte is divided by 255 to give a float from 0 to 1, e.g. 255 gives 1.0
            // and 51 gives 0.2. A failed read returns null.
            float r = input.readByte()/255.0f;
            float g = input.readByte()/255.0f;
            float b = input.readByte()/255.0f;
            color = new Color(r,g,b);
        } catch (Throwable e) {
            System.out.println("Input error");
        }
        return color;
    }


    /**
     * read the picture from binary compact format
     *
     * This format is formed by codes such as 0x10,0x20,0x02.
     * Reading stops at the end marker or at the type byte of the
     * next picture, which is kept in nextType.
     *
     * @param input: the input stream from where the picture will be read
     * @param compressed: true for pictures of type 'b'
     */
    void readBinary(InputStream input,boolean compressed) {
        // Codes are read one byte at a time and change state or add one item or zone each. Items
        // use the fill, border and border color in force when their code is read, so the order of
        // codes matters.
        BinaryInput binInput = new BinaryInput(input);

        try {
            readLoop:
            for (;;) {
                switch (binInput.readByte()) {
                // End of stream ends the picture, and getPictures stops because nextType is not a
                // picture type.
                case -1:
                    nextType = -1;
                    break readLoop;
                case 0x01:
                    border = false;
                    break;
                case 0x02:
                    border = true;
                    break;
                case 0x03:
                    borderColor = readColor(binInput);
                    break;
                case 0x04:
                    fill = false;
                    break;
                case 0x05:
                    fill = true;
                    break;
                case 0x06:
                    items.add(new ForegroundColorItem(binInput));
                    break;
                case 0x07:
                    items.add(new RectangleItem(binInput,fill,border,borderColor,this));
                    break;
                case 0x08:
                    items.add(new OvalItem(binInput,fill,border,borderColor,this));
                    break;
                case 0x09:
                    items.add(new PolygonItem(binInput,fill,border,borderColor,this));
                    break;
                case 0x0a:
                    items.add(new LineItem(binInput,borderColor,this));
                    break;
                case 0x0b:
                    items.add(new FontItem(binInput,this));
                    break;
                case 0x0c:
                    items.add(new TextItem(binInput,compressed,borderColor,this));
                    break;
                case 0x0d:
                    items.add(new PhotoItem(binInput,parent,false,this));
                    break;
                case 0x0e:
                    // Zone codes differ only in the flag value stored: 0, 0x1000, 0x0400 or
                    // 0x0800. Codes 0x19 and 0x1b read the flags from the stream instead.
                    zones.add(new Zone(binInput,0,this));
                    break;
                case 0x0f:
                    zones.add(new Zone(binInput,0x1000,this));
                    break;
                case 0x10:
                {
                    int pair[] = new int[2];
                    binInput.readPair(pair);
                    // Sets the picture size in file units. With a desired width, e.g. width 200
                    // and dWidth 100, xScale becomes 0.5.
                    width = pair[0];
                    height = pair[1];

                    float xScale = 1;
                    float yScale = 1;
                    // Scaling applies only with a nonzero dWidth. A dHeight of 0 keeps the file
                    // height.
                    if (dWidth != 0) {
                        xScale = dWidth/(float)width;
                        if (dHeight != 0)
                            yScale = dHeight/(float)height;
                    }

                    stack.push(new Transform(xScale,yScale));
                    break;
                }
                case 0x11:
                    items.add(new PhotoItem(binInput,parent,true,this));
                    break;
                case 0x12:
                    zones.add(new Zone(binInput,0x0400,this));
                    break;
                case 0x13:
                    zones.add(new Zone(binInput,0x0800,this));
                    break;
                case 0x14:
                    // Pushes a nested transform combined with the one below it. Code 0x15 undoes
                    // it, so the pushes and pops in the stream must pair up.
                    stack.push(new Transform(binInput,this));
                    break;
                case 0x15:
                    stack.pop();
                    break;
                case 0x16:
                    backgroundColor = readColor(binInput);
                    break;
                case 0x17:
                    items.add(new PainterItem(binInput,fill,border,borderColor,parent,this));
                    break;
                case 0x18:
                    items.add(new PhotoItem(binInput,parent,this));
                    break;
                case 0x19:
                    zones.add(new Zone(binInput,this));
                    break;
                case 0x1a:
                    items.add(new TextItem(binInput,borderColor,this));
                    break;
                case 0x1b:
                    zones.add(new Zone(binInput,this,0));
                    break;
                // A type byte inside the data starts the next picture. It is kept in nextType and
                // not read again.
                case 'B':
                    nextType = 'B';
                    break readLoop;
                case 'b':
                    nextType = 'b';
                    break readLoop;
                default:
                    // An unknown code is skipped by itself; its operands, if any, are then read as
                    // codes.
                    System.out.println("Input error");
                    break;
                }
                updateStatus();
            }
        } catch (Throwable e) {
            // Any failure, including an empty-stack peek or pop, ends reading and keeps whatever
            // was read so far.
            System.out.println("Input error");
        }

        if (parent instanceof Applet)
            ((Applet)parent).showStatus("");
        return;
    }


    /**
     *
     * Methods directly related to rendering and graphical processing
     *
     *
     */


    /**
     * draw all items of the picture
     */
    public synchronized void draw(Graphics g) {
        // draw objects
        g.setColor(Color.white);
        // Items are drawn in file order, so later items paint over earlier ones.
        for (items.start(); !items.off(); items.forth())
            ((DrawingItem)items.item()).draw(g);
        return;
    }


    /**
     * draw all items of the picture moved by ( x , y )
     */
    public synchronized void draw(Graphics g,int x,int y) {
        // draw objects
        g.setColor(Color.white);
        for (items.start(); !items.off(); items.forth())
            ((DrawingItem)items.item()).draw(g,x,y);
        return;
    }


    /**
     * draw all items of the picture through a GT
     */
    public synchronized void draw(GT gt) {
        // draw objects
        gt.g.setColor(Color.white);
        for (items.start(); !items.off(); items.forth())
            ((DrawingItem)items.item()).draw(gt);
        return;
    }


    /**
     *
     *
     * processing of Zones from a picture
     *
     *
     */



    /**
     * search for a zone that includes
     *
     * @param x : check if this x coordinate is included in a zone
     * @param y : check if this y coordinate is included in a zone
     *
     * return the zone object that includes the point ( x , y )
     *
     * @return: Zone
     *
     */
    public synchronized Zone contains(int x, int y) {
        // The loop does not stop at the first match, so among overlapping zones the last one in
        // file order wins.
        Zone z = null;
        for (zones.start(); !zones.off(); zones.forth()) {
            if (((Zone)zones.item()).contains(x,y))
                z = (Zone)zones.item();
        }
        return z;
    }


    /**
     * search for a zone with a given label
     *
     * @param label : the label to search for
     *
     * return the zone whose label equals the given one
     *
     * @return: Zone
     *
     */
    public synchronized Zone getZone(String label) {
        Zone zone = null;
        for (zones.start(); !zones.off(); zones.forth()) {
            // Throws if a zone's label is null, which happens when its read failed before the
            // label.
            if (((Zone)zones.item()).label.equals(label))
                zone = (Zone)zones.item();
        }
        return zone;
    }


    /**
     *
     * retrieve all Zones that belong to the picture
     *
     * @return: Enumeration
     */
    public synchronized Enumeration getAllZones() {
        // Enumerates the picture's own zone list, not a copy.
        return new LinkedListEnumeration(zones);
    }


    /**
     *
     * return the number of zones of a picture
     *
     * @return: int
     */
    public synchronized int zoneCount() {
        int counter=0;
        for (zones.start(); !zones.off(); zones.forth())
            counter++;
        return counter;
    }


    /*
     * the methods which name begins with "get" or "contains" that follow and
     * correspond to versions of the ones previously declared, take into
     * account the flags of the zones
     */


    /**
     * check if a given coordinate is included in a zone with the
     * given flags
     *
     * @param x : check if this x coordinate is included in a zone
     * @param y : check if this y coordinate is included in a zone
     * @param flags: requested flags
     * @param exactMatch: match condition
     *
     * @return Zone
     *
     */
    public synchronized Zone contains(int x, int y, int flags,int exactMatch) {
        Zone z = null;

        // EXACT_MATCH needs flags to be equal. Any other value, such as PROP_MATCH, accepts a zone
        // that shares any flag bit, so flags 0 matches nothing in that mode.
        if (exactMatch == EXACT_MATCH) {
            // exact match
            for (zones.start(); !zones.off(); zones.forth()) {
                Zone tmp = (Zone)zones.item();
                if (tmp.flags == flags && tmp.contains(x,y))
                    z = tmp;
            }
            return z;
        }

        // soft match
        for (zones.start(); !zones.off(); zones.forth()) {
            Zone tmp = (Zone)zones.item();
            if ((tmp.flags&flags) != 0 && tmp.contains(x,y))
                z = tmp;
        }
        return z;
    }


    /**
     * search for a zone with the given flags which label equals the
     * given one
     *
     * @param label: the label to search for
     * @param flags: requested flags
     * @param exactMatch: match condition
     *
     *
     * @return Zone
     *
     */
    public synchronized Zone getZone(String label,int flags,int exactMatch) {
        Zone z = null;

        if (exactMatch == EXACT_MATCH) {
            // exact match
            for (zones.start(); !zones.off(); zones.forth()) {
                Zone tmp = (Zone)zones.item();
                if (tmp.flags == flags && tmp.label.equals(label))
                    z = tmp;
            }
            return z;
        }

        // soft match
        for (zones.start(); !zones.off(); zones.forth()) {
            Zone tmp = (Zone)zones.item();
            if ((tmp.flags&flags) != 0 && tmp.label.equals(label))
                z = tmp;
        }
        return z;
    }


    /**
     *
     * Get Zones according to their flags
     *
     * @param flags: requested flags
     * @param exactMatch: match condition
     */
    public synchronized Zone getZone(int flags,int exactMatch) {
        Zone z = null;

        if (exactMatch == EXACT_MATCH) {
            // exact match
            for (zones.start(); !zones.off(); zones.forth()) {
                Zone tmp = (Zone)zones.item();
                if (tmp.flags == flags)
                    z = tmp;
            }
            return z;
        }

        // soft match
        for (zones.start(); !zones.off(); zones.forth()) {
            Zone tmp = (Zone)zones.item();
            if ((tmp.flags&flags) != 0)
                z = tmp;
        }
        return z;
    }


    /**
     *
     * Get Zones according to flags
     *
     * @param flags: requested flags
     * @param exactMatch: match condition
     */
    public synchronized Enumeration getAllZones(int flags,int exactMatch) {

        // The matching zones go into a new list, so later changes to the zones do not alter what
        // this returns.
        LinkedList aux=new LinkedList();

        // exact match ?
        if (exactMatch == EXACT_MATCH) {
            for (zones.start(); !zones.off(); zones.forth()) {
                Zone tmp = (Zone)zones.item();
                if (tmp.flags == flags)
                    aux.add(tmp);
            }
        } else {
            for (zones.start(); !zones.off(); zones.forth()) {
                Zone tmp = (Zone)zones.item();
                if ((tmp.flags&flags) != 0)
                    aux.add(tmp);
            }
        }
        return new LinkedListEnumeration(aux);
    }


    /**
     *
     * return the number of zones of a picture matching the given
     * global flags.
     *
     * @param flags: requested flags
     * @param exactMatch: match condition
     *
     * @return: The number of zones
     */
    public synchronized int zoneCount(int flags,int exactMatch) {
        int counter=0;

        if (exactMatch == EXACT_MATCH) {
            for (zones.start(); !zones.off(); zones.forth()) {
                if (((Zone)zones.item()).flags == flags)
                    counter++;
            }
            return counter;
        }

        for (zones.start(); !zones.off(); zones.forth()) {
            if ((((Zone)zones.item()).flags&flags) != 0)
                counter++;
        }

        return counter;
    }



    static public final int EXACT_MATCH = 1;
    static public final int PROP_MATCH  = 2;

}
