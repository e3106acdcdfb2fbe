package belvolio.jws.visual.rt.base;

/**
 * Where the runtime reports a component that could not be made while the designer runs.
 */
public interface DesignerErrorInterface {
    /**
     * errMsg is the text that tells which component could not be made.
     */
    public void reportInstantiationError(String errMsg);
}
