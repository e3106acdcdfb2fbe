package sun.jws.vj.importer;

/**
 * Class VJBeanImporterException is an exception that may occur during importing a Bean as a VJ component. 
 * @see sun.jws.vj.importer.VJBeanImporter
 */
public class VJBeanImporterException extends Exception
{
    /**
     * Carries no message.
     */
    public VJBeanImporterException() {
    }
    public VJBeanImporterException(String msg) {
        super(msg);
    }
}
