package com.sun.jpropub.vj.vjcomp;

import java.beans.FeatureDescriptor;

import sunw.io.Serializable;

/**
 * The <code>VJPortDescriptor</code> class describes a VisualJ Component port.
 * It holds the following information regarding the port:
 *
 * <ul>
 * <li>Port Name: The manufacturer provided name.</li>
 * <li>Display Name: The displayable name of the port.</li>
 * <li>Short Description: The short description of the port.</li>
 * <li>Port Type: Whether the port is IN_ONLY, OUT_ONLY, TWO_WAY.</li>
 * <li>Port Location: Whether the port is in one of the corners or one of the sides.</li>
 * <li>Parent component class: The class type of the parent component.</li>
 * </ul>
 * 
 * @see java.beans.FeatureDescriptor
 */
public class VJPortDescriptor extends FeatureDescriptor implements Serializable {
   
   private static final long serialVersionUID = -4696187450910076277L;

   /**
    * The type codes are mutable statics, while the location codes below are final.
    */
   public static int IN_ONLY = 1;
   public static int OUT_ONLY = 2;
   public static int TWO_WAY = 3;
   
   public static final int ANYWHERE = 0;
   public static final int NORTH = 1;
   public static final int NORTH_LEFT = 2;
   public static final int NORTH_CENTER = 3;
   public static final int NORTH_RIGHT = 4;
   public static final int SOUTH = 5;
   public static final int SOUTH_LEFT = 6;
   public static final int SOUTH_CENTER = 7;
   public static final int SOUTH_RIGHT = 8;
   public static final int WEST = 9;
   public static final int WEST_TOP = 10;
   public static final int WEST_CENTER = 11;
   public static final int WEST_BOTTOM = 12;
   public static final int EAST = 13;
   public static final int EAST_TOP = 14;
   public static final int EAST_CENTER = 15;
   public static final int EAST_BOTTOM = 16;
   /**
    * Gives the number of location codes, ANYWHERE (0) through EAST_BOTTOM (16), so valid locations
    * satisfy 0 <= location < MAX_LOCATIONS.
    */
   public static final int MAX_LOCATIONS=17;
   
   int portType;
   int portLocation;
   Class parentComponentClass;
   int locationIndex;
   String displayName;
   String shortDescription;
   boolean visible;
   
   /**
    * Creates a port descriptor, given the display name, the short
    * description, the port type, the port location, and the parent
    * component's class.  At a minium a display name must be provided (any
    * string will do), and a short description.  The port type must be
    * one of the choices listed above (IN_ONLY, OUT_ONLY, TWO_WAY).  The 
    * port location must be one of the choices listed above
    * (NORTH..SOUTH_RIGHT..etc). The parent component class must be provided.
    *
    * @param displayname the full length name assigned to this port.
    * @param shortdescription the description of what the port does/represents.
    * @param porttype the type of the port (IN_ONLY, OUT_ONLY or TWO_WAY).
    * @param portlocation the location of the port (NORTH, SOUTH.. etc).
    * @param compclass the class type of the parent component.
    */
   public VJPortDescriptor(String displayname,
                           String shortdescription, int porttype, 
                           int portlocation, Class compclass) {
        // An index of -1 marks a port without an explicit location index.
        this(displayname,shortdescription,porttype,portlocation,-1/*index*/,compclass);
   }
   
   /**
    * Creates a port descriptor, given the display name, the short
    * description, the port type, the port location, and the parent
    * component's class.  At a minium a display name must be provided (any
    * string will do), and a short description.  The port type must be
    * one of the choices listed above (IN_ONLY, OUT_ONLY, TWO_WAY).  The 
    * port location must be one of the choices listed above
    * (NORTH..SOUTH_RIGHT..etc). The parent component class must be provided.
    *
    * @param displayname the full length name assigned to this port.
    * @param shortdescription the description of what the port does/represents.
    * @param porttype the type of the port (IN_ONLY, OUT_ONLY or TWO_WAY).
    * @param portlocation the location of the port (NORTH, SOUTH.. etc).
    * @param locationindex the index at which port is placed.
    * @param compclass the class type of the parent component.
    */
   public VJPortDescriptor(String displayname,
                           String shortdescription, int porttype, 
                           int portlocation, int locationindex, Class compclass) {
      // These setters write this class's own fields rather than those of FeatureDescriptor.
      setDisplayName(displayname);
      setShortDescription(shortdescription);
      portType = porttype;
      portLocation = portlocation;
      locationIndex = locationindex;
      parentComponentClass = compclass;
      // New ports are always visible, and this class offers no way to hide one.
      visible = true;
   }
   
   /**
    * Returns the port location flag, one of NORTH, SOUTH_RIGHT...etc...
    * @return the port location flag
    */
   public int getPortLocation() {
      return portLocation;
   }
   
   /**
    * Returns the port location index: where on the component does
    * this port appear.  If the component can have multiple ports of
    * the same type, the component can return a different index (any
    * positive number), perhaps 1.,2.,3.. 
    * @return index infromation regarding the port location.
    */
   public int getPortLocationIndex() {
      return locationIndex;
   }
   
   /**
    * Returns the ComponentClass associated with the port.  Essentially,
    * this method should return the class of the component (e.g. 
    * List.class) not the class of the port (e.g. ListSelector.class).
    * @return the class associated with the port's component.
    */
   public Class getParentComponentClass() {
      return parentComponentClass;
   }
   
   /**
    * Ask if the port is of the type IN_ONLY, the type of port
    * that will accept data, but that will not provide data in
    * return.
    * @return true if and only if this port is an IN_ONLY port.
    */
   public boolean isInOnlyPort() {
      if (portType != IN_ONLY) return false;
      return true;
   }

   /**
    * Ask if the port is of the type OUT_ONLY, the type of port
    * that will provide data to all registered listeners, but that will not
    * accept data.
    * @return true if and only if this port is an OUT_ONLY port.
    */
   public boolean isOutOnlyPort() {
      if (portType != OUT_ONLY) return false;
      return true;
   }

   /**
    * Ask if the port is of the type TWO_WAY, the type of port
    * that will accept data, and will also issue data to all registered
    * listeners.
    * @return true if and only if this port is a TWO_WAY port.
    */
   public boolean isTwoWayPort() {
      if (portType != TWO_WAY) return false;
      return true;
   }
   
   public boolean isVisible() {
      return visible;
   }
   
   /**
    * Returns the short description of the port as given by the
    * manufacturer.
    * @return description of the port.
    */
   public String getShortDescription() {
      // Falls back to the display name, which may in turn fall back to the feature name.
      if (shortDescription==null) return getDisplayName();
      return shortDescription;
   }
   
   /**
    * Changes the short description of this port.
    * @param text the new text to use for this port's description.
    */
   public void setShortDescription(String text) {
      shortDescription = text;
   }
   
   /**
    * Returns the display name of the port as given by
    * the port's manufacturer.  In many instances the name
    * is the name of the port method or name.
    * @return the ports name.
    */
   public String getDisplayName() {
      // Falls back to the FeatureDescriptor name, which these constructors never set.
      if (displayName==null) return super.getName();
      return displayName;
   }
   
   /**
    * Changes the displayable name of this port.
    *
    * @param displayName the new text to use for this port's name.
    */
   public void setDisplayName(String displayName) {
      this.displayName = displayName;
   }

}
