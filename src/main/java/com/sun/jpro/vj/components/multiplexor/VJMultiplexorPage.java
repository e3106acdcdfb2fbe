/*
 * Customizer page that lists the multiplexor's dynamic output connectors and lets the user add,
 * rename, relocate and remove them; the component changes only in commitPage. initPage loads the
 * dynamic ports into four parallel vectors and the AWT list, all indexed by the same row. Button
 * presses and Enter in the text fields edit these vectors, and selecting a list row copies that
 * row back into the fields. A new row holds a placeholder string instead of a descriptor until
 * commit creates a real port, and removed committed ports are queued so commit can drop them from
 * the component.
 */
package com.sun.jpro.vj.components.multiplexor;

import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import sun.jws.vj.ui.util.VJButtonLayout;

class VJMultiplexorPage extends VJCustomizerPage implements ActionListener, ItemListener {
	
         /**
          * These localized labels fill the direction Choice and are also compared with its
          * selection in getLocation(String), so the same strings must serve both purposes.
          */
         static final String NORTH=VJMessageCatalog.getMessage("VJMultiplexor.Top");
         static final String SOUTH=VJMessageCatalog.getMessage("VJMultiplexor.Bottom");
         static final String EAST=VJMessageCatalog.getMessage("VJMultiplexor.Right");
         static final String WEST=VJMessageCatalog.getMessage("VJMultiplexor.Left");
	 protected VJMultiplexor compObj;
	 private TextField	portName;
	 private TextField	portDescr;
	 private Button addButton,deleteButton,modifyButton;
	 private List list;
	 private Choice direction;
	 /**
	  * Holds, for each list row, either the port's VJPortDescriptor or the placeholder String for
	  * a connector not yet committed; row i here matches row i of the three vectors below and of
	  * list, so every add, remove or update must touch all of them together.
	  */
	 private Vector portDescrList;
 	 private Vector portNameList;
	 private Vector portShortDescList;
	 /**
	  * Location codes as Integer, normalized to the VJPortDescriptor direction constants.
	  */
	 private Vector portLocList;
	 /**
	  * Committed ports the user removed, kept until commitPage passes them to removeDynamicPorts.
	  */
	 private Vector removedPorts;
 
	public VJMultiplexorPage()
	{
		portName = new TextField(VJMessageCatalog.getMessage("VJMultiplexor.newConnector"),15);
               	portDescr = new TextField(VJMessageCatalog.getMessage("VJMultiplexor.sendMessage"),20);
               	addButton = new Button(VJMessageCatalog.getMessage("VJMultiplexor.add"));
               	deleteButton = new Button(VJMessageCatalog.getMessage("VJMultiplexor.remove"));
               	modifyButton = new Button(VJMessageCatalog.getMessage("VJMultiplexor.modify"));
                list = new List(5);
                direction = new Choice();
		createPage();
	}
	private void createPage() {
		Panel itemValPanel = new Panel();
			itemValPanel.setLayout(new BorderLayout());
			VJCustomizerPage fieldPanel = new VJCustomizerPage();

			fieldPanel.makeLayout( 
				new Label( VJMessageCatalog.getMessage("VJMultiplexor.connectorName"), Label.LEFT),
						0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.BOTH, 
						GridBagConstraints.WEST );

			fieldPanel.makeLayout( 
				portName,0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.HORIZONTAL, 
				GridBagConstraints.WEST );

			fieldPanel.makeLayout(
				new Label( VJMessageCatalog.getMessage("VJMultiplexor.description"), Label.LEFT),
						1, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.BOTH, 
						GridBagConstraints.WEST, 
						new Insets( 0, 2, 0, 0 ));
			
			fieldPanel.makeLayout( 
				portDescr,1, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.HORIZONTAL, 
				GridBagConstraints.WEST, 
				new Insets( 0, 2, 0, 0 ));

			fieldPanel.makeLayout( 
				new Label(VJMessageCatalog.getMessage("VJMultiplexor.location"), Label.LEFT),
						2, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.BOTH, 
						GridBagConstraints.WEST, 
						new Insets( 0, 2, 0, 0 ));

			fieldPanel.makeLayout( 
				direction,2, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.HORIZONTAL, 
				GridBagConstraints.WEST, 
				new Insets( 0, 2, 0, 10 ));
			
			direction.add(NORTH);
			direction.add(SOUTH);
			direction.add(WEST);
			direction.add(EAST);
			// Right is preselected, so a connector added without touching the Choice is placed on
			// the east side.
			direction.select(EAST);

			// Pressing Enter in either text field fires an ActionEvent, which actionPerformed
			// treats like the Add button.
			portName.addActionListener(this);
			portDescr.addActionListener(this);

		VJCustomizerPage buttonPanel = new VJCustomizerPage();
			buttonPanel.setLayout( new VJButtonLayout() );
			buttonPanel.add(addButton);
			addButton.addActionListener(this);

			buttonPanel.add(deleteButton);
			deleteButton.addActionListener(this);
			// Remove stays disabled until itemStateChanged sees a selected row.
			deleteButton.setEnabled(false);

			buttonPanel.add(modifyButton);
			modifyButton.addActionListener(this);

		// set the margins
		fieldPanel.setInsets( 10, 5, 5, 5 );
		buttonPanel.setInsets( 5, 5, 5, 5 );

		// add the field panel to the item-value panel
		itemValPanel.add("Center", fieldPanel);

		// add the button panel to the item-value panel
		itemValPanel.add("South", buttonPanel );

		/////////////////////////////////////////////////////////////////////////////
		//
		// make List Panel
		//
		/////////////////////////////////////////////////////////////////////////////

		Panel listPanel = new Panel();

			listPanel.setLayout( new GridBagLayout() );

			// add the list panel label.
			makeLayout( listPanel, 
				new Label(VJMessageCatalog.getMessage("VJMultiplexor.dynamicConnectors")), 0, 0, 0, 1, 0.0, 0.0, 
				GridBagConstraints.NONE, GridBagConstraints.WEST, 
				new Insets( 5, 5, 0, 0 ) );

			// make the connector list layout.
			makeLayout( listPanel, 
				list, 0, 1, 1, 1, 1.0, 1.0, 
				GridBagConstraints.BOTH, GridBagConstraints.CENTER, 
				new Insets( 5, 5, 5, 5 ) );
			
			// Selecting a row calls itemStateChanged, which loads that connector into the fields.
			list.addItemListener(this);

		// set the layout
		setLayout( new BorderLayout() );

		// add the item-val and list panels
		add("North",  itemValPanel );
		add("Center", listPanel );
	}
	
	public void initPage( Object obj ) {
		VJPortDescriptor[] descrips;
             
                // The object must be a VJMultiplexor, otherwise this cast throws.
                compObj = (VJMultiplexor)obj;
 
                int numPorts = ((VJComponent)compObj).getNumberOfPorts();
                int staticPorts = ((VJComponent)compObj).getNumberOfStaticPorts();
                VJPortDescriptor descr;
 
                // Each call rebuilds the vectors and clears removedPorts, discarding edits that
                // were never committed.
                portDescrList = new Vector();
                portNameList = new Vector();
                portShortDescList = new Vector();
                portLocList = new Vector();
                removedPorts = new Vector();
                list.removeAll();
 
                try{
                        descrips = VJIntrospector.getVJPortDescriptors(compObj);
                }catch(Exception e)
                {
                        // If introspection fails, the page keeps empty vectors and an empty
                        // list.
                        return;
                }
 
                // Descriptors from staticPorts up to numPorts are the dynamic ones; with 3 static
                // and 5 total ports, rows 0 and 1 hold descriptors 3 and 4. The introspected array
                // must hold at least numPorts entries.
                for(int i=staticPorts;i<numPorts;i++) {
                        descr=descrips[i];
                        portDescrList.addElement(descr);
                        portNameList.addElement(descr.getDisplayName());
                        portShortDescList.addElement(descr.getShortDescription());
                        // The stored location is normalized through getLocation(int), so a code
                        // such as 7 is kept as SOUTH.
                        portLocList.addElement(getLocation(descr.getPortLocation()));
			list.addItem(descr.getDisplayName() + " : " + descr.getShortDescription());
                }
        }

	public void commitPage() {
                int sz = portDescrList.size();
                VJPortDescriptor descr;
                VJDynamicOutputTransfer sOut;
                VJPort out;
                VJDynamicPortDescriptor newDesc;
                Object obj;
                Vector addedPorts = new Vector();
 
                for(int i=0;i<sz;i++) {
                        obj = portDescrList.elementAt(i);
                        // A descriptor entry already exists on the component, so only its name and
                        // short description are written back into it.
                        if(!(obj instanceof String)) {
                                descr=(VJPortDescriptor)obj;
                                descr.setDisplayName((String)portNameList.elementAt(i));
                                descr.setShortDescription((String)portShortDescList.elementAt(i));
                        }else {
                                try{
                                        sOut = new VJDynamicOutputTransfer();
                                        out = new VJPort(compObj, sOut);
                                        newDesc = new VJDynamicPortDescriptor(out,
					                            (String)portNameList.elementAt(i),
                                                                    (String)portShortDescList.elementAt(i),
                                                                    VJPortDescriptor.OUT_ONLY,
                                                                    ((Integer)portLocList.elementAt(i)).intValue(),
                                                                    compObj.getClass());
                                        // Replacing the placeholder with the new descriptor makes
                                        // a later commit treat this row as existing, so the port
                                        // is not created a second time; if construction throws,
                                        // the row keeps its placeholder.
                                        portDescrList.setElementAt(newDesc,i);
                                        addedPorts.addElement(newDesc);
                                }catch (Exception e){}
                        }
                }
 
                if(addedPorts.size()>0) {
                        // The new ports go to the component in one call, in row order.
                        VJPort newPortList[] = new VJPort[addedPorts.size()];
 
                        for(int i=0;i<newPortList.length;i++) {
                                newPortList[i] = ((VJDynamicPortDescriptor)addedPorts.elementAt(i)).getVJDynamicPort();
                        }
 
                        ((VJComponent)compObj).addDynamicPorts(newPortList);
                }
				  
                if(removedPorts.size()>0) {
                        VJPort remPortList[] = new VJPort[removedPorts.size()];
 
                        for(int i=0;i<remPortList.length;i++) {
                                // Relies on every queued entry being a VJDynamicPortDescriptor.
                                remPortList[i] = ((VJDynamicPortDescriptor)removedPorts.elementAt(i)).getVJDynamicPort();
                        }
 
                        ((VJComponent)compObj).removeDynamicPorts(remPortList);
                        // Clearing the queue keeps a second commit from removing the same ports
                        // again.
                        removedPorts.removeAllElements();
                }
	}

        private void createNewPort() {
                // The String placeholder marks a row with no port yet; commitPage creates the port
                // from the name, description and location stored beside it.
                portDescrList.addElement("NEWPORT");
                portNameList.addElement(portName.getText());
                portShortDescList.addElement(portDescr.getText());
                portLocList.addElement(getLocation(direction.getSelectedItem()));
                list.addItem(portName.getText() + " : " + portDescr.getText());
        }
 
        private void removePort() {
                Object obj;
                int selectedPortIndex = list.getSelectedIndex();
 
                if(selectedPortIndex>=0) {
                        obj = portDescrList.elementAt(selectedPortIndex);
 
                        // Only committed ports are queued for removal; a placeholder row was never
                        // on the component and is simply dropped.
                        if(!(obj instanceof String)) {
                                removedPorts.addElement(obj);
                        }
 
                        portDescrList.removeElementAt(selectedPortIndex);
                        portNameList.removeElementAt(selectedPortIndex);
                        portShortDescList.removeElementAt(selectedPortIndex);
                        portLocList.removeElementAt(selectedPortIndex);
                        list.remove(selectedPortIndex);
 
                        // Remove is disabled when nothing is selected or the list is empty, until
                        // itemStateChanged enables it again.
                        if((list.getSelectedIndex()<0)||(list.getItemCount()==0)) {
                                deleteButton.setEnabled(false);
                        }
                }
        }
 
        private void updatePort() {
                String name;
                String descrText;
                int selectedPortIndex = list.getSelectedIndex();
 
                if(selectedPortIndex>=0) {
                        name = portName.getText();
                        descrText = portDescr.getText();
                        // Edits change only the vectors and the list text. At commitPage an
                        // existing port gets back only its name and description, and the location
                        // is used only when a new port is created.
                        portNameList.setElementAt(name,selectedPortIndex);
                        portShortDescList.setElementAt(descrText,selectedPortIndex);
                        portLocList.setElementAt(getLocation(direction.getSelectedItem()),selectedPortIndex);
                        list.replaceItem(name+" : "+descrText,selectedPortIndex);
                }
        }
 
        public void itemStateChanged(ItemEvent e) {
                int selectedPortIndex = list.getSelectedIndex();
                if(selectedPortIndex>=0) {
                        portName.setText((String)portNameList.elementAt(selectedPortIndex));
                        portDescr.setText((String)portShortDescList.elementAt(selectedPortIndex));
                        // getLocationString maps the stored code back to one of the Choice labels.
                        direction.select(getLocationString(((Integer)portLocList.elementAt(selectedPortIndex)).intValue()));
                        deleteButton.setEnabled(true);
                }else {
                        deleteButton.setEnabled(false);
                }
        }
 
        public void actionPerformed(ActionEvent e) {
                Object src = e.getSource();
 
                // The Add button and Enter in either field all append a new row from the current
                // field values.
                if (src==addButton || src==portName || src==portDescr) {
                        createNewPort();
                }else if (src==deleteButton) {
                        removePort();
                }else if (src==modifyButton) {
                        updatePort();
                }
        }
 
        // port location codes: 0 anywhere, 1 top, 5 bottom, 9 left, 13 right
        private Integer getLocation(int loc) {
                int portLoc;
 
                // ANYWHERE is checked first; other codes below 5 map to NORTH, 5 to 8 to SOUTH, 9
                // to 12 to WEST, and 13 or more to EAST, so 10 becomes WEST.
                if(loc==VJPortDescriptor.ANYWHERE)
                        portLoc=VJPortDescriptor.ANYWHERE;
                else if(loc<5)
                        portLoc=VJPortDescriptor.NORTH;
                else if(loc<9)
                        portLoc=VJPortDescriptor.SOUTH;
                else if(loc<13)
                        portLoc=VJPortDescriptor.WEST;
                else
                        portLoc=VJPortDescriptor.EAST;
 
                return new Integer(portLoc);
        }
 
        private Integer getLocation(String str) {
                // Any label other than the right, top or bottom text, including the left label,
                // yields WEST.
                if(str.equals(EAST)) {
                        return(new Integer(VJPortDescriptor.EAST));
                }else if(str.equals(NORTH)) {
                        return(new Integer(VJPortDescriptor.NORTH));
                }else if(str.equals(SOUTH)) {
                        return(new Integer(VJPortDescriptor.SOUTH));
                }else {
                        return(new Integer(VJPortDescriptor.WEST));
                }
        }
 
        private String getLocationString(int loc) {
                // Uses the same ranges as getLocation(int) and returns the localized labels that
                // the direction Choice holds for the four sides.
                if(loc==VJPortDescriptor.ANYWHERE)
                        return("Anywhere");
                else if(loc<5)
                        return(NORTH);
                else if(loc<9)
                        return(SOUTH);
                else if(loc<13)
                        return(WEST);
                else
                        return(EAST);
        }
}
