/*
 * Describes the table-output component to its host: a component descriptor built from three
 * classes looked up by name, two port descriptors, a help URL, three icons, a fixed ID, contact
 * and version strings, and a list of class files to deploy. All display text comes from
 * VJTableOutputDTI18Ned. The descriptor and port methods catch any exception, print it with a
 * stack trace and return null, so callers must handle a null result.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

public class VJTableOutputVJComponentInfo extends SimpleVJComponentInfo {

	/**
	 * Prefix for every Class.forName lookup below; it must match this class's package, or each
	 * lookup fails and those methods return null.
	 */
	static private final String packageName = "com.sun.jpro.vjbeans.dbaccess";

	public VJComponentDescriptor getVJComponentDescriptor() {
		try {
			// The component class, enclosed bean class and customizer class are passed to the
			// descriptor in that order; a missing class throws ClassNotFoundException, which is
			// caught below.
			Class vjCompClass = Class.forName(packageName + ".VJTableOutput");
			Class enclosedBeanClass = Class.forName(packageName + ".TableOutput");
			Class customizerClass = Class.forName(packageName + ".VJTableOutputCustomizer");

			VJComponentDescriptor vJComponentDescriptor = new VJComponentDescriptor(vjCompClass, enclosedBeanClass, customizerClass);
			vJComponentDescriptor.setManufacturerName(VJTableOutputDTI18Ned.manufacturerName);
			vJComponentDescriptor.setDisplayName(VJTableOutputDTI18Ned.displayName);
			vJComponentDescriptor.setShortDescription(VJTableOutputDTI18Ned.compShortDescr);

			return vJComponentDescriptor;
		} catch (Exception e) {
			System.err.println("Exception in VJTableOutputVJComponentInfo::getVJComponentDescriptor " + e.getMessage());
			e.printStackTrace();
			return null;
		}
	}

	public VJPortDescriptor[] getVJPortDescriptors() {
		try {
			// Both ports are tied to the VJTableOutput class: the result port is two-way on the
			// west edge, and the selection port is output-only on the east edge.
			Class object = Class.forName(packageName + ".VJTableOutput");

			VJPortDescriptor tableResultPortDesc = new VJPortDescriptor(VJTableOutputDTI18Ned.resultPortDispName,
			// port display name
			VJTableOutputDTI18Ned.resultPortShortDescr,
			// port short description
			VJPortDescriptor.TWO_WAY,
			// input/output port setting
			VJPortDescriptor.WEST_CENTER,
			// port types
			object);
			// port bean class object
			VJPortDescriptor selectionPortDesc = new VJPortDescriptor(VJTableOutputDTI18Ned.selectPortDispName,
			// port display name
			VJTableOutputDTI18Ned.selectPortShortDescr,
			// port short description
			VJPortDescriptor.OUT_ONLY,
			// input/output port setting
			VJPortDescriptor.EAST_CENTER,
			// port types
			object);
			// port bean class object
			// Export all ports defined by this component
			VJPortDescriptor[] avJPortDescriptor = { tableResultPortDesc, selectionPortDesc };
			return avJPortDescriptor;
		} catch (Exception e) {
			System.err.println("Exception in VJTableResultVJComponentInfo:: getVJPortDescriptors " + e.getMessage());
			e.printStackTrace();
			return null;
		}
	}

	public java.net.URL getHelpURL() {
		java.net.URL url = null;
		try {
			// A null or malformed help string makes the URL constructor throw; the exception is
			// dropped and null is returned.
			url = new java.net.URL(VJTableOutputDTI18Ned.helpUrl);
		} catch (Exception e) {}
		return url;
	}

	/**
	 * The three icon getters differ only in the file name handed to loadImage.
	 */
	public java.awt.Image getSmallImage() {
		return loadImage("VJTableOutputIcon16.gif");
	}

	public java.awt.Image getMediumImage() {
		return loadImage("VJTableOutputIcon24.gif");
	}

	public java.awt.Image getLargeImage() {
		return loadImage("VJTableOutputIcon32.gif");
	}

	/**
	 * Fixed identifier 3, the same on every call.
	 */
	public long getComponentID() {
		return 3L;
	}

	public String getContactInformation() {
		return VJTableOutputDTI18Ned.contactInfo;
	}

	public String getVersionID() {
		return VJTableOutputDTI18Ned.versionID;
	}

	public String[] getDeployFilesList() {
		// A new array is built on each call, so callers may change it; entries are slash-separated
		// class-file paths from this package and the shared table packages.
		String[] files = { 
			"com/sun/jpro/vjbeans/dbaccess/DBMessage.class",
			"com/sun/jpro/vjbeans/dbaccess/BasicAggToDBMessageInputTransfer.class",
			"com/sun/jpro/vjbeans/dbaccess/VJFieldValuesToBasicOutputTransfer.class",
			"com/sun/jpro/vjbeans/dbaccess/DBMessageToBasicAggOutputTransfer.class",
			"com/sun/jpro/vjbeans/dbaccess/TableOutputCallback.class",
			"com/sun/jpro/vjbeans/dbaccess/VJTableOutput.class",
			"com/sun/jpro/vjbeans/dbaccess/TableOutput.class",
			"com/sun/jpro/vjbeans/dbaccess/TableResult.class",
			"com/sun/jpro/vjbeans/dbaccess/TableResultToVJTableOutputTransfer.class",
			"com/sun/jpro/vjbeans/dbaccess/VJTableToTableResultInputTransfer.class",
			"com/sun/jpro/kfc/beans/table/ALIGNMENT.class",
			"com/sun/jpro/kfc/beans/shared/Assert.class",
			"com/sun/jpro/vjbeans/table/ColumnData.class",
			"com/sun/jpro/vjbeans/table/Context.class",
			"com/sun/jpro/vjbeans/table/Data.class",
			"com/sun/jpro/vjbeans/table/PaintedRectangle.class",
			"com/sun/jpro/vjbeans/table/SHADOW.class",
			"com/sun/jpro/vjbeans/table/SORT_ORDER.class",
			"com/sun/jpro/vjbeans/table/Scroller.class",
			"com/sun/jpro/vjbeans/table/ScrollerLayout.class",
			"com/sun/jpro/vjbeans/table/Sort.class",
			"com/sun/jpro/vjbeans/table/Sortable.class",
			"com/sun/jpro/vjbeans/table/Table.class",
			"com/sun/jpro/vjbeans/table/TableData.class",
			"com/sun/jpro/vjbeans/table/Util.class",
			"com/sun/jpro/vjbeans/table/ViewPanel.class"
		};
		return files;
	}
}
