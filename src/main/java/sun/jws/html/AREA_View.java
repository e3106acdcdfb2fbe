/*
 * Represents one clickable area of an image map. initialize reads the SHAPE, HREF, NOHREF, ALT and
 * COORDS attributes. setImageView then turns the coordinate tokens into a polygon, or into a
 * circle's centre and radius, scaling percentages by the image size. getHref uses that geometry to
 * tell whether a point hits the area. setImageView must run after initialize, because it reads
 * shape and coords, and before any hit can succeed.
 */
package sun.jws.html;

import java.awt.Polygon;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class AREA_View extends NullLayoutManager {
       	String href = null;
	String altName = null;
	/**
	 * Holds one of the SHAPE_ constants and starts at 0, which is SHAPE_RECT.
	 */
	byte shape;
	String coords = null;
	boolean fullyBaked;
	boolean nohref;
	
	URL url = null;
	
	IMG_View imageView = null;
        /**
         * Set by setImageView only for rect and poly shapes, so isInside misses every point until
         * setImageView has run.
         */
        Polygon shapePolygon = null;

	/**
	 * Pixel centre and radius, set only when the shape is a circle.
	 */
	int centerX, centerY;
	int radius;
        

	protected static final byte SHAPE_RECT = 0;
	protected static final byte SHAPE_CIRCLE = 1;
	protected static final byte SHAPE_POLY = 2;

	public void initialize() {
	    if(tag.attributes != null) {
		String shapeString = "rect";
		String attributeString = tag.attributes.getProperty("SHAPE", null);
		if(attributeString != null) {
		    // Only the prefix is tested, so "rectangle" and "polygon" also match. A value that
		    // matches no prefix leaves shape at its previous value.
		    shapeString = attributeString.trim().toLowerCase();
		    if(shapeString.startsWith("rect")) {
			shape = SHAPE_RECT;
		    } else if(shapeString.startsWith("circle")) {
			shape = SHAPE_CIRCLE;
		    } else if(shapeString.startsWith("poly")) {
			shape = SHAPE_POLY;
		    }
		} else {
		    shape = SHAPE_RECT;
		}
		
		href = tag.attributes.getProperty("HREF", null);

		attributeString = tag.attributes.getProperty("NOHREF", null);
		// Only the presence of NOHREF counts; its value is ignored.
		if(attributeString != null) {
		    nohref = true;
		} else {
		    nohref = false;
		}

		attributeString = tag.attributes.getProperty("ALT", null);
		if (attributeString != null) {
		    altName = attributeString;
		}else {
		    altName = null;
		}
		


		attributeString = tag.attributes.getProperty("COORDS", null);	
		if (attributeString != null) {
		    // If COORDS is absent, coords stays null, and setImageView then finds no tokens and
		    // returns early.
		    coords = attributeString.trim();
		}
	    }
	}
	
	public void setImageView(IMG_View imgView) {
	int i;
	imageView = imgView;
	String xString = null, yString = null;
	// Points are parsed here rather than in initialize because percentage values need the image's
	// width and height. A token that is not numeric throws NumberFormatException out of this
	// method.
	Vector pointVector = getPointString(coords);
	if(pointVector.size() == 0)
	    return;
	switch(shape) {
	case SHAPE_RECT:
	    // 4 points
	    shapePolygon = new Polygon();
	    
	    int X1 = 0, Y1 = 0;
	    int X2 = 0, Y2 = 0;
	    int X3 = 0, Y3 = 0;
	    int X4 = 0, Y4 = 0;
	    // With fewer than four tokens, the polygon stays empty, so no point hits this area.
	    if(pointVector.size() < 4)
		break;

	    xString = (String)pointVector.elementAt(0);
	    if( xString.endsWith("%")) {
		// A trailing % scales by the image size with integer arithmetic; for example, 50% of a
		// width of 300 gives 150.
		X1 = Integer.valueOf(xString.substring(0, xString.length()-1)).intValue() * imageView.width / 100;
	    }else {
		X1 = Integer.valueOf( xString.substring(0, xString.length()));
	    }

	    yString = (String)pointVector.elementAt(1);
	    if( yString.endsWith("%")) {
		Y1 = Integer.valueOf( yString.substring(0, yString.length()-1)).intValue() * imageView.height / 100;
	    }else {
		Y1 = Integer.valueOf( yString.substring(0, yString.length()));
	    }

	    xString = (String)pointVector.elementAt(2);
	    if( xString.endsWith("%")) {
		X3 = Integer.valueOf( xString.substring(0, xString.length()-1)).intValue() * imageView.width / 100;
	    }else {
		X3 = Integer.valueOf( xString.substring(0, xString.length()));
	    }
	    yString = (String)pointVector.elementAt(3);
	    if( yString.endsWith("%")) {
		Y3 = Integer.valueOf( yString.substring(0, yString.length()-1)).intValue() * imageView.height / 100;
	    }else {
		Y3 = Integer.valueOf( yString.substring(0, yString.length()));
	    }

	    // The two given corners are opposite each other, and the other two are derived from them.
	    // For example, 10,20,110,80 yields (10,20), (110,20), (110,80), (10,80).
	    X2 = X3;
	    Y2 = Y1;

	    X4 = X1;
	    Y4 = Y3;

	    shapePolygon.addPoint(X1, Y1);
	    shapePolygon.addPoint(X2, Y2);
	    shapePolygon.addPoint(X3, Y3);
	    shapePolygon.addPoint(X4, Y4);
	
	    break;
	case SHAPE_CIRCLE:
	    String radString = null;
	    xString = (String)pointVector.elementAt(0);
	    if(xString.endsWith("%")) {
		centerX = Integer.valueOf( xString.substring(0, xString.length()-1)).intValue() * imageView.width / 100;
	    }else {
		centerX = Integer.valueOf( xString.substring(0, xString.length()));
	    }

	    yString = (String)pointVector.elementAt(1);
	    if( yString.endsWith("%")) {
		centerY = Integer.valueOf( yString.substring(0, yString.length()-1)).intValue() * imageView.height / 100;
	    }else {
		centerY = Integer.valueOf( yString.substring(0, yString.length()));
	    }
	    radString = (String)pointVector.elementAt(2);
	    // The radius is read as a plain integer, with no percentage handling.
	    radius = Integer.valueOf( radString.substring(0, radString.length()));
	    break;

	case SHAPE_POLY:
	    int Xp=0, Yp=0;
	    shapePolygon = new Polygon();
	    // Tokens are read as x,y pairs, and the loop bound drops an odd trailing token; for
	    // example, five tokens give two points.
	    for(i = 0; i < pointVector.size()-1; i+=2) {
		xString = (String)pointVector.elementAt(i);
		if( xString.endsWith("%")) {
		    Xp = Integer.valueOf(xString.substring(0, xString.length()-1)).intValue() * imageView.width / 100;
		} else {
		    Xp = Integer.valueOf( xString.substring(0, xString.length()));
		}
		yString = (String)pointVector.elementAt(i+1);
		if( yString.endsWith("%")) {
		    Yp = Integer.valueOf( yString.substring(0, yString.length()-1)).intValue() * imageView.height / 100;
		} else {
		    Yp = Integer.valueOf(yString.substring(0, yString.length()));
		}
		shapePolygon.addPoint(Xp, Yp);
	    }
	    break;
	}
    }
    
    private boolean isInside (int x, int y) {
	if(shape == SHAPE_RECT || shape == SHAPE_POLY) {
	    return(shapePolygon != null && shapePolygon.inside(x, y));
	}else if(shape == SHAPE_CIRCLE){
	    // A point exactly on the edge counts as inside. For example, with centre (0,0) and radius
	    // 5, the point (3,4) is at distance 5 and hits.
	    double dist = Math.sqrt((x-centerX)*(x-centerX) + (y-centerY)*(y-centerY));
	    if(radius >=  dist) 
		return true;
	    
	    else 
		return false;
	}
	return false;
    }

    public String getHref(int x, int y) {
	// Returns null when NOHREF is set or the point misses, even if HREF is present.
	if(!nohref && isInside(x,y))  {
	    return href;
	} else
	    return null;
    }
	
	// splits a coordinate string into its tokens, separated by commas
    // or whitespace
	private Vector getPointString( String pointString)
	{
		String point = null;
		int count, i, aType = 0;
		Vector pointVector = new Vector();
		if(pointString != null ) {
		    // Commas and whitespace both act as separators, and runs of them produce no empty
		    // tokens, so "10, 20" yields two tokens.
		    StringTokenizer ST = new StringTokenizer( pointString, ", \t\r\n");
		    count = ST.countTokens();
		    for(i = 0; i < count; i++) {
			try {
			    point = ST.nextToken().trim();
			} catch( NoSuchElementException ex) {
			    // the last token might be an empty string. 
			}
			pointVector.addElement( point);
		    }
		    return pointVector;
		}
		return pointVector;
	}



    public boolean needsEndTag() {
	return false;

    }

    protected boolean shouldDeleteIfEmpty() {
	return false;
    }

    private static final String[] canContain = {"area_content"};

    protected String[] getCanContainStrings(int displayMode) {
        return(canContain);
    }

    private static final String[] canAppearIn = {"MAP", "map_content"};

    protected String[] getCanAppearInStrings(int displayMode) {
    	return canAppearIn;
    }

    
}
