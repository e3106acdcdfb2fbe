/*
 * Builds a dialog that introspects a bean class with the JavaBeans Introspector and shows its
 * properties, event sets and declared methods on three flipcard pages. The constructor builds the
 * widgets and then calls report, which fills the property and event tables and then calls
 * displayMethodInfo for the method page. Every cell and listing is assembled in the shared putBuf
 * field through put, putln, putMethod and putFlags, so each one first resets putBuf to an empty
 * string and copies it out afterwards. The inherited-methods checkbox flips showAllMethods and
 * redraws the method page from one of two strings cached on first use.
 */
package belvolio.jws.visual.designer.edit;

import com.sun.jpro.kfc.beans.flipcard.FlipCard;
import com.sun.jpro.kfc.beans.layouts.ButtonLayout;
import com.sun.jpro.kfc.beans.shared.Util;
import com.sun.jpro.kfc.beans.table.Table;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.FeatureDescriptor;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.util.QuickSort;

public class BeanInfoDialog extends Dialog 
		     implements WindowListener, ActionListener, ItemListener {
	
	/**
	 * Class being introspected; displayMethodInfo also walks its superclass chain.
	 */
	Class beanClass;
	/**
	 * Stays null if introspection fails, in which case report stops at its first use of it and
	 * only prints the caught exception.
	 */
	BeanInfo bi;
	FlipCard flipcard;
	TextArea methodTextArea;
	Panel flipCardPanels[];
	/**
	 * Shared accumulator written by the put helpers; each table cell or method listing starts by
	 * setting it to an empty string.
	 */
	String putBuf;
	String lessMethodInfo;		// cached methods declared by the bean class only
	String moreMethodInfo;		// cached methods including inherited ones
	Table propertyTable;
	Table eventTable;
	/**
	 * Starts false, matching the checkbox's initial unchecked state.
	 */
	boolean showAllMethods;
	Button closeButton;
	Checkbox expertMethodButton;
	
    
	public BeanInfoDialog(Frame f, boolean modal, Class c) {
		super(f, modal);

		// Set the beanclass we want to introspect
		beanClass = c;

		// Use the introspect call to get the beaninfo class.
		try {
			// getBeanInfo merges any explicit BeanInfo with reflection, so inherited features
			// appear in the tables too.
			bi = Introspector.getBeanInfo(beanClass);
		} catch (IntrospectionException ex) {
			System.out.println(
				I18N.fmtMsg(
					"belvolio.jws.visual.designer.edit.BeanInfoDialog.IntrospectionException",
					beanClass));
			ex.printStackTrace();
		}

		// Add Window Listener
		addWindowListener(this);
		
		// Create flipcard and pages.
		flipCardPanels = new Panel[3];
		// Page indices line up with tabnames below: 0 properties, 1 events, 2 methods.
		flipCardPanels[0] = new Panel();
		flipCardPanels[1] = new Panel();
		flipCardPanels[2] = new Panel();
		
		// Create Tab Content
		// pane 0 properties
		// pane 1 events
		// pane 2 methods
		
		
		
		// Methods pane
		methodTextArea = new TextArea(20, 80);
		methodTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
		methodTextArea.setEditable(false);
		

		propertyTable = new Table(10);
		propertyTable.setNumColumns(4);
		propertyTable.setColumnsResizable(false);
		propertyTable.showColumnDividers(true);
		propertyTable.showRowDividers(true);
		propertyTable.showHorizontalScrollbar(true);
		propertyTable.setColumnLabel(0, 
				I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.PropertyName"));
		propertyTable.setColumnLabel(1, 
				I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.PropertyType"));
		propertyTable.setColumnLabel(2, 
				I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.Accessor"));
		propertyTable.setColumnLabel(3, 
				I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.Indexed"));
		

		eventTable = new Table(10);
		eventTable.setNumColumns(3);
		eventTable.setColumnsResizable(false);
		eventTable.showColumnDividers(true);
		eventTable.showRowDividers(true);
		eventTable.showHorizontalScrollbar(true);
		eventTable.setColumnLabel(0, 
				I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.Event"));
		eventTable.setColumnLabel(1, 
				I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.RegMethods"));
		eventTable.setColumnLabel(2, 
				I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.ListenerMethods"));
		
		// Add the inherited-methods checkbox to pane 2
		Panel       expertPanel = new Panel();
		
		// Starts unchecked, so the first method listing covers only the bean class's own declared
		// methods.
		expertMethodButton = new Checkbox(
					I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.ShowInherited"), false);
		expertMethodButton.setFont(new Font("Dialog",
						   Font.PLAIN, 12));
		expertMethodButton.addItemListener(this);
		expertPanel.setLayout(new ButtonLayout());
		expertPanel.add(expertMethodButton);
		

		// Add content to the cards in the flipcard
		flipCardPanels[0].setLayout(new BorderLayout());
		flipCardPanels[0].add("Center", propertyTable);
		flipCardPanels[1].setLayout(new BorderLayout());
		flipCardPanels[1].add("Center", eventTable);
		flipCardPanels[2].setLayout(new BorderLayout());
		flipCardPanels[2].add("Center", methodTextArea);
		flipCardPanels[2].add("South", expertPanel);

		// Create labels for the tabs
		String tabnames[] = new String[3];
		tabnames[0] = I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.Properties");
		tabnames[1] = I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.Events");
		tabnames[2] = I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.Methods");

		// Create flipcard
		flipcard = new FlipCard(flipCardPanels, tabnames, 
				new Font("Dialog", Font.PLAIN, 12), Color.black);

		// Set fonts
		flipCardPanels[0].setFont(new Font("Dialog", Font.PLAIN, 10));
		flipCardPanels[1].setFont(new Font("Dialog", Font.PLAIN, 10));
		flipCardPanels[2].setFont(new Font("Dialog", Font.PLAIN, 10));
		// Add flipcard to dialog
		setLayout(new BorderLayout());
		add("Center", flipcard);
		Panel	p = new Panel();
		p.setLayout(new ButtonLayout());
		closeButton = new Button(I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.Close"));
		closeButton.addActionListener(this);
		p.add(closeButton);
		add("South", p);
		
		pack();
		// Runs after introspection and after every widget exists, because report reads bi and
		// fills propertyTable, eventTable and methodTextArea.
		report(beanClass);
	}

	/**
	 * Shared by the Close button and the window close box.
	 */
	private void doClose() {
		setVisible(false);
		dispose();
	}
	
	
	
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == expertMethodButton) {
		    // Flips the flag rather than reading the checkbox state; the two stay in step as long
		    // as only user clicks change the box.
		    if (showAllMethods)
			showAllMethods = false;
		    else
			showAllMethods = true;
		    displayMethodInfo();
		}
	}
	
	
	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == closeButton) {
			doClose();
		} 
	}
	
	
	
	public void windowOpened(WindowEvent evt) {}
	public void windowActivated(WindowEvent evt) {}
	public void windowDeactivated(WindowEvent evt) {}
	public void windowDeiconified(WindowEvent evt) {}
	public void windowIconified(WindowEvent evt) {}
	public void windowClosed(WindowEvent evt) {}

	public void windowClosing(WindowEvent evt) {
		doClose();
	}

	
	
    /**
     * The title uses the parameter, but the rows come from bi, which the constructor computed for
     * the beanClass field. Because the catch handles any Exception, setBusy(false) still runs
     * after a failure.
     */
    public void report(Class beanClass) {

        setBusy(true);
	
        try {
			setTitle(I18N.fmtMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.BeanInfoTitle", 
			   beanClass.getName()));

            // Properties
			PropertyDescriptor props[] = bi.getPropertyDescriptors();
			// Sorted in place before rows are built, so the table's row order follows this
			// comparator.
			QuickSort.sort((Object[])props, new PropertySorterCmp());
			int defx = bi.getDefaultPropertyIndex();
	
			// First pass, setup column widths
			int col0MaxWidth = I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.PropertyName").length();
			col0MaxWidth += 10;
			int col1MaxWidth = I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.PropertyType").length();
			col1MaxWidth += 10;
			int col2MaxWidth = I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.Accessor").length();
			col2MaxWidth += 10;	
			int col3MaxWidth = I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.Indexed").length();
			col3MaxWidth += 10;
	        // One Vector per row, one String per column, handed to setRows.
	        Vector pa[] = new Vector[props.length];
	
			// Second pass, add to table.
			for(int i = 0; i < props.length; i++) {
			  pa[i] = new Vector();
			  PropertyDescriptor pd = props[i];
						
			  // Col0 - Name
			  putBuf = new String();
			  put(pd.getName());
			  // Appends any flags to the name, for example "size (Bound,Expert)".
			  putFlags(pd);
			  pa[i].addElement(putBuf);
			  if (col0MaxWidth < putBuf.length())
				col0MaxWidth = putBuf.length();
			  
			  // Col1 - Type
			  putBuf = new String();
			  // Concatenation turns the Class into text such as "class java.lang.String" or "int";
			  // an indexed-only property has a null property type and shows "null".
			  put("" + pd.getPropertyType());
			  pa[i].addElement(putBuf);
			  if (col1MaxWidth < putBuf.length())
			    col1MaxWidth = putBuf.length();
			  
			  // Col2 - Accessor methods
			  putBuf = new String();
			  // Both accessors read as "getX/setX"; only one is shown when the other is missing,
			  // and the localized not-applicable text when neither exists.
			  if (pd.getReadMethod() != null && pd.getWriteMethod()!=null){
				putMethod(pd.getReadMethod());
				put("/");
				putMethod(pd.getWriteMethod());
			  } else if (pd.getReadMethod() != null && pd.getWriteMethod()==null){
				putMethod(pd.getReadMethod());
			  } else if (pd.getReadMethod() == null && pd.getWriteMethod()!=null){
				putMethod(pd.getWriteMethod());
			  } else {
			    put(I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.NotApplicable"));
			  }
			  pa[i].addElement(putBuf);
			  if (col2MaxWidth < putBuf.length())
				col2MaxWidth = putBuf.length();
						  
			  // Col3 - Indexed Accessor methods
			  putBuf = new String();
			  // Non-indexed properties skip this block but still add the empty putBuf below, so
			  // every row keeps four cells.
			  if (pd instanceof IndexedPropertyDescriptor) {
				IndexedPropertyDescriptor ipd =  (IndexedPropertyDescriptor) pd;
				// Element type, a space, then the indexed accessors, for example "int
				// getItem/setItem".
				put(ipd.getIndexedPropertyType() + " ");
				if (ipd.getIndexedReadMethod()  != null && 
				    ipd.getIndexedWriteMethod() != null) {
	  		         putMethod(ipd.getIndexedReadMethod());
				     put("/");
				     putMethod(ipd.getIndexedWriteMethod());
				} else if (ipd.getIndexedReadMethod()  != null && 
					   ipd.getIndexedWriteMethod() == null) {
			           putMethod(ipd.getIndexedReadMethod());
				} else if (ipd.getIndexedReadMethod()  == null && 
					   ipd.getIndexedWriteMethod() != null) {
			           putMethod(ipd.getIndexedWriteMethod());
				} else {
					put(I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.NotApplicable"));
				}
			  }
			  pa[i].addElement(putBuf);
			  if (col3MaxWidth < putBuf.length())
					col3MaxWidth = putBuf.length();	  
	                
			}

			// Size the table.
			propertyTable.setColumnWidthInChars(0,col0MaxWidth);
			propertyTable.setColumnWidthInChars(1,col1MaxWidth);
			propertyTable.setColumnWidthInChars(2,col2MaxWidth);
			propertyTable.setColumnWidthInChars(3,col3MaxWidth);
                		
			// Add the rows
			propertyTable.setRows(pa);

            // Events
	        // Size the 3 columns for the event table
		    col0MaxWidth = I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.Event").length();
		    // Same width rule as the property table, applied to the three event columns.
		    col0MaxWidth += 10;
		    col1MaxWidth = I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.RegMethods").length();
		    col1MaxWidth += 10;
		    col2MaxWidth = I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.ListenerMethods").length();
		    col2MaxWidth += 10;
	        EventSetDescriptor events[] = bi.getEventSetDescriptors();
			QuickSort.sort((Object[])events, new EventSetSorterCmp());
            // Reuses pa for the event rows after the property rows have been handed to
            // propertyTable.
            pa = new Vector[events.length];
	    	defx = bi.getDefaultEventIndex();
	    	
	    	// Build the rows and compute the width of each column.
	        for (int i = 0; i < events.length; i++) {
			  pa[i] = new Vector();
	          EventSetDescriptor esd = events[i];
	        
	          // Col0 - Name
	          putBuf = new String();
			  put(esd.getName());
		      putFlags(esd);
			  pa[i].addElement(putBuf);
   		      if (col0MaxWidth < putBuf.length())
			    col0MaxWidth = putBuf.length();
			  

	          // Col1 - Methods for registering listeners     	
		      putBuf = new String();
	          if (esd.getAddListenerMethod() != null && esd.getRemoveListenerMethod() != null) {
			    putMethod(esd.getAddListenerMethod());
                put("/"); 
                putMethod(esd.getRemoveListenerMethod());
			  } else if (esd.getAddListenerMethod() != null) {
				putMethod(esd.getAddListenerMethod());
              } else if (esd.getRemoveListenerMethod() != null) {
		  	    putMethod(esd.getRemoveListenerMethod());
              } else {
			    put(I18N.getMsg("belvolio.jws.visual.designer.edit.BeanInfoDialog.NotApplicable"));
              }	
              pa[i].addElement(putBuf);            
   		      if (col1MaxWidth < putBuf.length())
			    col1MaxWidth = putBuf.length();			  

	        
	          // Col2 - Event listener methods	   
		      putBuf = new String();
			  // Listener method names are joined with commas and no spaces; an empty array leaves
			  // the cell empty.
			  Method ems[] = esd.getListenerMethods();
			  for (int j = 0; j < ems.length; j++) {
				putMethod(ems[j]);
				if (j < ems.length - 1)
 					put(",");
			  }
		      pa[i].addElement(putBuf);
   		      if (col2MaxWidth < putBuf.length())
			    col2MaxWidth = putBuf.length();
				  	  
	        }

			// ok now initialize the table columns.
			eventTable.setColumnWidthInChars(0, col0MaxWidth);
			eventTable.setColumnWidthInChars(1, col1MaxWidth);
			eventTable.setColumnWidthInChars(2, col2MaxWidth);
     		eventTable.setRows(pa);

	        // Methods
	        displayMethodInfo();
        }
        catch (Exception ex) {
        	// Any failure partway through leaves the tables as filled so far.
        	ex.printStackTrace();
        }
        
        setBusy(false);
    }

	/**
	 * Pairs with the wait cursor so long introspection shows as busy; callers must call it again
	 * with false.
	 */
	void setBusy(boolean state) {
		Util.setBusy(state, this);
		if(state)
 			setCursor(new Cursor(Cursor.WAIT_CURSOR));       
 		else
 			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));			
	}
	
	/**
	 * Builds each listing at most once per dialog, on its first request, and caches it; later
	 * toggles only swap the cached text. The area is cleared first, so a failed build leaves the
	 * page empty and the cache null, and the build is retried on the next request.
	 */
	private void displayMethodInfo(){
		setBusy(true);
	
		methodTextArea.setText("");
		if (showAllMethods) {
		    if (moreMethodInfo == null) {
			   putBuf = new String();
			   try {
				Class superClass = beanClass;
					
				// getSuperclass returns null after Object, ending the walk; a blank line separates
				// classes, with none after the last.
				while (superClass != null) {
					putln(superClass.getName() + ":");
					// getDeclaredMethods returns methods of any access declared by this class
					// only, which is why the loop climbs the hierarchy itself.
					Method methods[] = superClass.getDeclaredMethods();
				    QuickSort.sort((Object[])methods, new MethodSorterCmp());
						for (int i = 0; i < methods.length; i++) {
							// Method.toString yields modifiers, return type, the declaring class's
							// qualified name, a dot, the name, then parameters and throws. Keeping
							// the text before the class name, the simple name and everything from
							// "(" turns "public void com.x.Foo.setBar(int)" into "public void
							// setBar(int)".
							String methodString = methods[i].toString();
							int index1 = methodString.indexOf(superClass.getName());
							int index2 = methodString.indexOf("(");
							put("\t"+ methodString.substring(0, index1));
							put(methods[i].getName());
							putln(methodString.substring(index2));						
						}
					superClass = superClass.getSuperclass();
					if (superClass != null)
						putln("");
					}

				moreMethodInfo = new String(putBuf);
				methodTextArea.setText(moreMethodInfo);
			} catch (Exception e) {
				System.out.println("Exception displaying methods "+e);
				e.printStackTrace();
			}
		} else {
                // Reached only once the cache was built by an earlier successful pass.
                methodTextArea.setText(moreMethodInfo);
		}
		} else {
		    // Same formatting as the inherited branch, limited to the bean class itself.
		    if (lessMethodInfo == null) {
			putBuf = new String();
			try {
			    putln(beanClass.getName() + ":");
			    Method methods[] = beanClass.getDeclaredMethods();
			    QuickSort.sort((Object[])methods, new MethodSorterCmp());
			    for (int i = 0; i < methods.length; i++) {
				String methodString = methods[i].toString();
				int index1 = methodString.indexOf(beanClass.getName());
				int index2 = methodString.indexOf("(");
				put("\t"+methodString.substring(0, index1));
				put(methods[i].getName());
				putln(methodString.substring(index2));
			    }
			    lessMethodInfo = new String(putBuf);
			    methodTextArea.setText(lessMethodInfo);
			} catch (Exception e) {
				System.out.println("Exception displaying methods "+e);
				e.printStackTrace();
			}
		    } else
			methodTextArea.setText(lessMethodInfo);
		}
		setBusy(false);
	}
	
    /**
     * Shows only the method name without parameters; null appends nothing.
     */
    private void putMethod(Method m) {
    	if (m == null)
    		put("");
    	else
    		put(m.getName());
    } 
    
    /**
     * Appends a parenthesized, comma-separated flag list in the order Bound, Constrained, Default,
     * Unicast, Hidden, Expert, and nothing if no flag is set. A bound hidden property gives "
     * (Bound,Hidden)"; event sets never get Bound or Constrained, and properties never get Default
     * or Unicast.
     */
    private void putFlags(FeatureDescriptor fd) {
		boolean isBound = false;
		boolean isConstrained = false;
		boolean isDefault = false;
		boolean isUnicast = false;
		
		if (fd instanceof EventSetDescriptor) {
		    EventSetDescriptor ed = (EventSetDescriptor) fd;
		    if (ed.isInDefaultEventSet())
				isDefault = true;
		    if (ed.isUnicast())
				isUnicast = true;
		} else if (fd instanceof PropertyDescriptor) {
		    PropertyDescriptor pd = (PropertyDescriptor) fd;
		    if (pd.isBound())
				isBound = true;
		    if (pd.isConstrained())
				isConstrained = true;
		}
		Vector v = new Vector();
		if (isBound || isConstrained || fd.isHidden() || fd.isExpert() ||
		    isDefault || isUnicast) {
		    put(" (");
		    if (isBound)
		    	v.addElement("Bound");
		    if (isConstrained)
				v.addElement("Constrained");
		    if (isDefault)
		    	v.addElement("Default");
		    if (isUnicast)
				v.addElement("Unicast");
		    if (fd.isHidden())
				v.addElement("Hidden");
		    if (fd.isExpert())
				v.addElement("Expert");
			for (int i = 0; i < v.size(); i++) {
				put((String)v.elementAt(i));
				if (i < v.size() - 1)
					put(",");
			}
		    put(")");
			v = null;
		}
   }
	
	/**
	 * Each call builds a new String by concatenation.
	 */
	private void put(String s) {
		putBuf = putBuf + s;
	}
	
	/**
	 * Pads s with spaces up to size characters; a size not larger than the length of s adds no
	 * padding.
	 */
	private void put(String s, int size) {
		putBuf = putBuf + s;
		for(int i = s.length(); i < size; i++) {
			putBuf = putBuf + " ";
		}
	}
	
	/**
	 * Passes the string's own length as the size, so no padding is added before the newline.
	 */
	private void putln(String s) {
		put(s, s.length());
		putBuf = putBuf + "\n";
	}
	
    /**
     * Exits with status 1 when no class name is given or the class cannot be loaded; otherwise
     * shows the dialog modally over a new, unshown Frame.
     */
    public static void main(String[] args) {
        Class beanClass = null;
		if (args.length < 1) {
			System.err.println("Usage: java BeanInfoDialog [classname]");
			System.exit(1);
		}
		try {
		    beanClass = Class.forName(args[0]);
		} catch (Exception e) {
		    System.err.println("Invalid classname " + args[0]);
	           System.err.println("Usage: java BeanInfoDialog [classname]");
	           System.exit(1);
	    }
		
		Frame f = new Frame();
		BeanInfoDialog bid = new BeanInfoDialog(f, true, beanClass);
		bid.setVisible(true);
		
   }
    
}
