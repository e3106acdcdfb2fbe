/*
 * Describes the VJDBAccess component to the VJ design environment. getVJComponentDescriptor loads
 * the VJDBAccess, DBAccess and VJDBAccessCustomizer classes by name and labels the descriptor, and
 * getVJPortDescriptors builds the eight ports shown at compose time. The remaining methods supply
 * the help URL, icons in three sizes, a fixed ID, contact and version strings, and the class files
 * to package with the component. All user-visible text comes from VJDBAccessDTI18Ned. When a class
 * lookup fails, the error is printed to standard error and the method returns null instead of
 * throwing.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.beans.FeatureDescriptor;
import java.net.URL;

/**
 * Metadata for the VJDBAccess component.
 */

public class VJDBAccessVJComponentInfo extends SimpleVJComponentInfo 
{
    /**
     * Prefix for the fully qualified names passed to Class.forName, so both descriptor methods
     * look classes up in the same package.
     */
    private final static String packageName = "com.sun.jpro.vjbeans.dbaccess"; 

    /**
     * Return a VJComponentDescriptor, initialized to
     * name the class, the BeanInfo class, and its
     * Customizer class.
     */
    public VJComponentDescriptor getVJComponentDescriptor() 
    {
	try {
                // If any of the three classes cannot be found, Class.forName throws
                // ClassNotFoundException, and the catch below turns that into a null result.
                Class vjDBAccess = Class.forName(packageName + ".VJDBAccess");
                Class dbAccess = Class.forName(packageName + ".DBAccess");
                Class vjDBAccessCustomizer = Class.forName(packageName + ".VJDBAccessCustomizer");

                // The arguments go in this order: the component class first, then DBAccess, then
                // the customizer class.
                VJComponentDescriptor vjComponentDescriptor = 
                  new VJComponentDescriptor (vjDBAccess, dbAccess, vjDBAccessCustomizer);

                vjComponentDescriptor.setManufacturerName(VJDBAccessDTI18Ned.manufacturerName);
                vjComponentDescriptor.setDisplayName(VJDBAccessDTI18Ned.displayName);
                vjComponentDescriptor.setShortDescription(VJDBAccessDTI18Ned.compShortDescr);
                return vjComponentDescriptor;
	}
	catch (Exception e) {
		// Callers get null here instead of an exception, so they must check for a missing
		// descriptor.
		System.err.println("Exception in VJDBAccessVJComponentInfo::getVJComponentDescriptor " + e.getMessage());
 		e.printStackTrace();
		return null;
	}
    }

   /**
    * Return ports descriptors, which describe the ports 
    * available during compose time in VJ.
    */

    public VJPortDescriptor[] getVJPortDescriptors() 
    {
	try {
                Class vjDBAccess = Class.forName(packageName + ".VJDBAccess");

                // Each port is given a display name, a short description, a direction, a position
                // on the component's outline and the owning component class; find, insert and
                // delete are all input-only ports on the south side.
                VJPortDescriptor doFindPortDescriptor = new VJPortDescriptor(
                      VJDBAccessDTI18Ned.findPortDispName, VJDBAccessDTI18Ned.findPortShortDescr,
                      VJPortDescriptor.IN_ONLY, VJPortDescriptor.SOUTH, vjDBAccess);

                VJPortDescriptor doInsertPortDescriptor = new VJPortDescriptor(
                      VJDBAccessDTI18Ned.insertPortDispName, VJDBAccessDTI18Ned.insertPortShortDescr,
                      VJPortDescriptor.IN_ONLY, VJPortDescriptor.SOUTH, vjDBAccess);

                VJPortDescriptor doDeletePortDescriptor = new VJPortDescriptor(
                      VJDBAccessDTI18Ned.deletePortDispName, VJDBAccessDTI18Ned.deletePortShortDescr,
                      VJPortDescriptor.IN_ONLY, VJPortDescriptor.SOUTH, vjDBAccess);

                // Clear and login are input-only ports placed across the top edge, at centre and
                // left; status is an output port at top right.
                VJPortDescriptor doClearPortDescriptor = new VJPortDescriptor(
                      VJDBAccessDTI18Ned.clearPortDispName, VJDBAccessDTI18Ned.clearPortShortDescr,
                      VJPortDescriptor.IN_ONLY, VJPortDescriptor.NORTH_CENTER, vjDBAccess);

                VJPortDescriptor doSecurityPortDescriptor = new VJPortDescriptor(
                      VJDBAccessDTI18Ned.loginPortDispName, VJDBAccessDTI18Ned.loginPortShortDescr,
                      VJPortDescriptor.IN_ONLY, VJPortDescriptor.NORTH_LEFT, vjDBAccess);

                VJPortDescriptor statusPortDescriptor = new VJPortDescriptor(
                      VJDBAccessDTI18Ned.statusPortDispName, VJDBAccessDTI18Ned.statusPortShortDescr,
                      VJPortDescriptor.OUT_ONLY, VJPortDescriptor.NORTH_RIGHT, vjDBAccess);

                // The table port is the only two-way port, placed on the east side; next is an
                // output port that shares the south side with the command inputs.
                VJPortDescriptor tableOutputPortDescriptor = new VJPortDescriptor(
                      VJDBAccessDTI18Ned.tablePortDispName, VJDBAccessDTI18Ned.tablePortShortDescr, 
                      VJPortDescriptor.TWO_WAY, VJPortDescriptor.EAST, vjDBAccess);

                VJPortDescriptor nextPortDescriptor = new VJPortDescriptor(
                      VJDBAccessDTI18Ned.nextPortDispName, VJDBAccessDTI18Ned.nextPortShortDescr,
                      VJPortDescriptor.OUT_ONLY, VJPortDescriptor.SOUTH, vjDBAccess);

	        // Callers receive ports in the order of this array, not the order of construction:
	        // next comes fifth, between clear and login.
	        VJPortDescriptor[] portDescriptor = {
		    doFindPortDescriptor, doInsertPortDescriptor, 
                    doDeletePortDescriptor, doClearPortDescriptor, 
		    nextPortDescriptor, doSecurityPortDescriptor,
                    statusPortDescriptor, tableOutputPortDescriptor};

	        return portDescriptor;
	}
	catch (Exception e) {
		System.err.println("Exception in VJDBAccessVJComponentInfo:: " 
				 + "getVJPortDescriptors " + e.getMessage());
 		e.printStackTrace();
		return null;
	}
    }

    /**
     * Return the URL of on-line help information.
     */
    public URL getHelpURL() 
    {
       URL helpURL = null;

       // A malformed helpUrl raises MalformedURLException, which is swallowed, so helpURL stays
       // null and null is returned.
       try {
	 helpURL = new URL(VJDBAccessDTI18Ned.helpUrl);
       }
       catch (Exception e) {
       }

       return helpURL;  
     }

    /**
     * Return image icons, in small, medium, and large sizes.
     */
    public Image getSmallImage() { return loadImage("VJDBAccessIcon16.gif");}
    /**
     * Icons are loaded through the inherited loadImage, and the 16, 24 and 32 in the file names
     * match the small, medium and large sizes.
     */
    public Image getMediumImage() {return loadImage("VJDBAccessIcon24.gif");}
    public Image getLargeImage() {return loadImage("VJDBAccessIcon32.gif");}
    /**
     * The component ID is the constant 1 on every call.
     */
    public long  getComponentID() {return 1;}
    public String getContactInformation() {return VJDBAccessDTI18Ned.contactInfo;}
    public String getVersionID() {return VJDBAccessDTI18Ned.versionID;}

   /**
    * Return the component dependent files that should be packaged
    * with this component.
    */
   public String[] getDeployFilesList() {
       // Entries are class-file paths relative to the class root, separated by slashes. Besides
       // this package, the list names layout and table helpers from the kfc packages and the
       // classes of the SimpleText JDBC driver.
       String[] deployFilesList = {
                 "com/sun/jpro/vjbeans/dbaccess/VJDBAccessRTI18Ned.class",
                 "com/sun/jpro/vjbeans/dbaccess/VJDBRuntimeMsgCatalog.class",
                 "com/sun/jpro/vjbeans/dbaccess/DBMessage.class",
                 "com/sun/jpro/vjbeans/dbaccess/BasicAggToDBMessageInputTransfer.class", 
                 "com/sun/jpro/vjbeans/dbaccess/VJFieldValuesToBasicOutputTransfer.class",
                 "com/sun/jpro/vjbeans/dbaccess/DBMessageToBasicAggOutputTransfer.class",
                 "com/sun/jpro/vjbeans/dbaccess/DBTableResult.class",
                 "com/sun/jpro/kfc/beans/table/ALIGNMENT.class",
                 "com/sun/jpro/kfc/beans/layouts/ButtonLayout.class",
                 "com/sun/jpro/vjbeans/dbaccess/VJDBSecurityDlg.class",
                 "com/sun/jpro/vjbeans/dbaccess/VJDeleteVerificationDlg.class",
                 "com/sun/jpro/vjbeans/dbaccess/VJDBAccessMessageDlg.class",
                 "com/sun/jpro/vjbeans/dbaccess/DBAccess.class",
                 "com/sun/jpro/vjbeans/dbaccess/ColItemAll.class", 
                 "com/sun/jpro/vjbeans/dbaccess/VJDBAccess.class",
                 "com/sun/jpro/vjbeans/dbaccess/DBSQLComps.class",
                 "com/sun/jpro/vjbeans/dbaccess/DBAccessible.class",
                 "com/sun/jpro/vjbeans/dbaccess/DynamicPortMap.class",
                 "com/sun/jpro/kfc/beans/layouts/FieldLayout.class",
                 "com/sun/jpro/vjbeans/dbaccess/TableResult.class",
                 "com/sun/jpro/vjbeans/dbaccess/TableResultToVJTableOutputTransfer.class",
                 "com/sun/jpro/vjbeans/dbaccess/VJTableToTableResultInputTransfer.class",
                 "com/sun/jdbc/SimpleText/CommonValue.class",
                 "com/sun/jdbc/SimpleText/SimpleTextColumn.class",
                 "com/sun/jdbc/SimpleText/SimpleTextConnection.class",
                 "com/sun/jdbc/SimpleText/SimpleTextDatabaseMetaData.class",
                 "com/sun/jdbc/SimpleText/SimpleTextDefine.class",
                 "com/sun/jdbc/SimpleText/SimpleTextDriver.class",
                 "com/sun/jdbc/SimpleText/SimpleTextEndsWith.class",
                 "com/sun/jdbc/SimpleText/SimpleTextFilter.class",
                 "com/sun/jdbc/SimpleText/SimpleTextIConnection.class",
                 "com/sun/jdbc/SimpleText/SimpleTextIStatement.class",
                 "com/sun/jdbc/SimpleText/SimpleTextInputStream.class",
                 "com/sun/jdbc/SimpleText/SimpleTextObject.class",
                 "com/sun/jdbc/SimpleText/SimpleTextPreparedStatement.class",
                 "com/sun/jdbc/SimpleText/SimpleTextResultSet.class",
                 "com/sun/jdbc/SimpleText/SimpleTextResultSetMetaData.class",
                 "com/sun/jdbc/SimpleText/SimpleTextStatement.class",
                 "com/sun/jdbc/SimpleText/SimpleTextTable.class"};
        // The array is built anew on each call, so a caller that changes it does not affect the
        // result of later calls.
        return deployFilesList;
   }
}
