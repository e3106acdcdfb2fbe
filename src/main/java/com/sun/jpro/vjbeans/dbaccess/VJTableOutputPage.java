/*
 * A design-time customizer page with a single checkbox for the wrapped table bean's
 * column-selection mode. initPage must run first: it takes the VJTableOutput being customized,
 * reaches the enclosed TableOutput bean and loads the checkbox from it. commitPage writes the
 * checkbox state back.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpro.kfc.beans.layouts.FieldLayout;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.Checkbox;
import java.awt.Insets;
import java.awt.Label;
import java.beans.PropertyChangeListener;

class VJTableOutputPage extends VJCustomizerPage {
    public VJTableOutputPage() {
	setInsets(new Insets(10, 10, 10, 10));
	setLayout(new FieldLayout());	
	columnSelect = new Checkbox(VJTableOutputDTI18Ned.selectColumn);
	// The empty label fills the FieldLayout label slot, so the checkbox sits in the field column.
	add(new Label(""), "Label");
	add(columnSelect, "FieldExtend");
    }

    public void initPage(Object obj) {
	vjTableOutput = (VJTableOutput )obj;
	tableOutput = (TableOutput )((VJComponent )vjTableOutput).getEnclosedBean();
	columnSelect.setState(tableOutput.getColumnSelection());

    }
    public void commitPage() {
	try  {
	    // Any exception from the bean is printed, and the page stays open.
	    tableOutput.setColumnSelection(columnSelect.getState());
	}
	catch(Exception e)  {
	    e.printStackTrace();
	}
    }
    /**
     * Changes are applied only in commitPage, so no listeners are kept.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)  {
    }
    public void removePropertyChangeListener(PropertyChangeListener listener)  {
    }

    private TableOutput tableOutput;
    private VJTableOutput vjTableOutput;
    private Checkbox columnSelect;
}
