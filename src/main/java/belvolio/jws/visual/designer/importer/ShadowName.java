package belvolio.jws.visual.designer.importer;

/**
 * Define data structure and provides methods to access data
 * associated with shadows
 */
public class ShadowName {
    private String shadowFileName;
    private String shadowPackage;
    private String shadowClassName; //is the qualified name
    private String beanName; //is the unqualified name of bean
    private Class shadowClass;
   

    /**
     * All fields are stored as given, without checks. beanName is the only one with a setter, so
     * the others are fixed once the object is built.
     */
    ShadowName (String shadowFileName, String shadowPackage,String shadowClassName,Class shadowClass,String beanName) {
        super();
        this.shadowFileName = shadowFileName;
        this.shadowPackage = shadowPackage;
        this.shadowClassName = shadowClassName;
        this.shadowClass = shadowClass;
        this.beanName = beanName;
    }

    public void setBeanName(String beanName) {
        this.beanName = beanName;
    }
    public String getBeanName() {
        return beanName;
    }

    public String getShadowFileName() {
        return shadowFileName;
    }
    public String getShadowClassName() {
        return shadowClassName;
    }
    public String getShadowPackage() {
        return shadowPackage;
    }
    public Class getShadowClass() {
        return this.shadowClass;
    }

}
