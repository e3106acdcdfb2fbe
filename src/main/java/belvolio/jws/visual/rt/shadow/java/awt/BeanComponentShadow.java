package belvolio.jws.visual.rt.shadow.java.awt;

/**
 * The shadow of a JavaBean that is a component. ShadowGen writes its subclasses: they make
 * the bean once (beanBody, bodyCreated) and read and write its properties.
 */
public class BeanComponentShadow extends ComponentShadow {
    protected boolean bodyCreated;
    protected Object beanBody;

    /** True when the bean needs the JDK 1.1 classes. */
    public boolean needsJDK1_1() {
        return true;
    }

    /** True when the bean is made by java.beans.Beans.instantiate. */
    public boolean needsBeans() {
        return false;
    }

    protected void destroyBody() {
        // Only the body reference is dropped, so the next createBody reuses the same bean.
        body = null;
    }

    public void createBody() {
        // Stays null until a subclass has made the bean.
        body = beanBody;
    }
}
