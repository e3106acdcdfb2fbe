/*
 * Watches attribute-manager selection changes and opens a JavaBeans customizer for the selected
 * bean. AMUpdate clears all state, records the selected shadow and its body as the bean, and
 * enables the editor's customize button only when the bean's BeanInfo names a customizer class.
 * showCustomizer depends on that recorded state. It instantiates the class, points it at the bean
 * and builds a CustomizerDialog, with the editor frame showing a busy cursor throughout.
 */
package belvolio.jws.visual.designer.edit;

import com.sun.jpro.kfc.beans.shared.Util;

import java.awt.Frame;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;

import belvolio.jws.visual.designer.AMObserver;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.Shadow;
import belvolio.jws.visual.rt.shadow.java.awt.BeanComponentShadow;
import belvolio.jws.visual.rt.shadow.java.awt.BeanShadow;

public class Customizer implements AMObserver {

    private AttributeEditor attributeEditor;

    private java.beans.Customizer  customizer;
    private Class                  customizerClass;
    private Shadow                 shadow;
    private Object                 bean;
    private CustomizerDialog       customizerDialog;

    public Customizer( AttributeEditor attributeEditor ) {
        this.attributeEditor = attributeEditor;
    }

    public void showCustomizer(){

        setBusy(true);
        createCustomizer();
        setBusy(false);
    }

    /**
     * This does nothing unless the editor, its gui, the frame shadow and that frame's body all
     * exist.
     */
    void setBusy( boolean state ){

        if(attributeEditor != null && attributeEditor.gui != null && attributeEditor.gui.frame != null){

            Frame frame = (Frame)attributeEditor.gui.frame.getBody();

            if(frame != null) Util.setBusy( state, frame );
        }
    }

    /**
     * All five fields are cleared together, so that no customizer, class or dialog from an earlier
     * selection survives alongside a new bean.
     */
    private void initFields()
    {
        shadow           = null;
        bean             = null;
        customizer       = null;
        customizerClass  = null;
        customizerDialog = null;
    }

    /**
     * Returns null when there is no bean or introspection fails, and introspection failure also
     * clears every field. As a side effect it stores the result in customizerClass, which is also
     * null when the descriptor names no customizer.
     */
    private Class getCustomizerClass(){

        BeanInfo beanInfo = null;

        if (bean == null){

            return null;
        }

        try{
            beanInfo = Introspector.getBeanInfo(bean.getClass());

        }catch(IntrospectionException e){

            initFields();
            return null;
        }

        BeanDescriptor beanDescriptor = beanInfo.getBeanDescriptor();
        customizerClass = beanDescriptor.getCustomizerClass();

        return customizerClass;
    }

    private void createCustomizer(){

        // Requires shadow and bean to have been set by AMUpdate; if either is missing, all state
        // is reset.
        if(shadow == null || bean == null){

            initFields();
            return;
        }

        customizerClass = getCustomizerClass();

        if(customizerClass == null){

            return;
        }

        try{
            // Needs a public no-argument constructor. The cast sits inside the try block, so a
            // class that is not a java.beans.Customizer is handled like any other failure.
            customizer = (java.beans.Customizer)customizerClass.newInstance();

        }catch(Exception e){

            initFields();
            return;
        }

        // The bean is attached before the dialog is built, so the dialog receives a customizer
        // already targeting it.
        customizer.setObject(bean);

        customizerDialog = new CustomizerDialog((Frame)attributeEditor.gui.frame.getBody(), customizer, bean, attributeEditor);
    }

    public void AMUpdate( AttributeManager mgr ) {

        initFields();

        Shadow custB = attributeEditor.gui.customize;

        if(custB == null) return;

        // Only BeanShadow and BeanComponentShadow selections can be customized, and any other
        // manager disables the button.
        if(!(mgr instanceof BeanShadow) && !(mgr instanceof BeanComponentShadow)){

            custB.set("enabled", Boolean.FALSE);
            return;
        }

        shadow = (Shadow)mgr;
        bean   = shadow.getBody();

        if(getCustomizerClass() != null){

            custB.set("enabled", Boolean.TRUE);

        }else{

            custB.set("enabled", Boolean.FALSE);
        }
    }
    /**
     * Every change is accepted, and cancelling needs no cleanup.
     */
    public boolean AMConfirm( AttributeManager mgr ){
        return true;
    }
    public void AMCancel() {}
}
