/*
 * Extends BeanItem with a shadow class name and a shadow class object. Both stay null until the
 * package-level setters assign them. The constructors either start empty, copy the name, class and
 * icons of another BeanItem, or defer to BeanItem's VJJarItem constructor. toString reports only
 * the two shadow fields.
 */
package belvolio.jws.visual.designer.importer;

import belvolio.jws.visual.designer.loader.BeanItem;
import belvolio.jws.visual.designer.loader.VJJarItem;

public class ShadowItem extends BeanItem {
    private String shadowClassName;
    private Class shadowClassObj;

    /**
    * Creates an item without icon or class name info.
    */
    ShadowItem() {
        super();
    }

    /**
    * Copies the name, class and icons of the given bean item.
    */
    ShadowItem(BeanItem beanItem) {
        // Any beanItem data not copied below keeps the default from the no-argument super
        // constructor.
        super();
        setName(beanItem.getName());
        setClassName(beanItem.getClassName());
        setClassObj(beanItem.getClassObj());
        setMonoIcon(beanItem.getMonoIcon());
        setColorIcon(beanItem.getColorIcon());
    }

    ShadowItem(VJJarItem item) {
        super(item);
    }

    public String getShadowClassName() {
        return shadowClassName;
    }

    public Class getShadowClassObj() {
        return shadowClassObj;
    }

    void setShadowClassName(String name) {
        shadowClassName = name;
    }

    void setShadowClassObj(Class classObj) {
        shadowClassObj = classObj;
    }

    public String toString() {
        StringBuffer ret = new StringBuffer("ShadowItem: ");

        ret.append("\n\tshadowClassname: "+shadowClassName);
        ret.append("\n\tshadowClassObj: "+shadowClassObj);
       
        return ret.append("\n").toString();
    }
}
