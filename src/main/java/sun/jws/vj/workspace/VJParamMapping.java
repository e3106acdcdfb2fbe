package sun.jws.vj.workspace;

import com.sun.jpropub.vj.vjcomp.VJNetPortComponent;

import java.io.Serializable;

/**
 * This class holds a network port component parameter mapping info.
 * This mapping info tells design environment the network port component's
 * parameter to script tag mapping.
 * On IDE side, it stores the mapping between the network port component
 * and parameter name.
 */
public class VJParamMapping implements Serializable {
    /** the network port component */
    private VJNetPortComponent netPortComp;
    /** the parameter tag mapped to the parameter */
    private String paramName;
    /** the parameter value at design time */
    private String paramValue;


    /**
     * Constructs a VJParamMapping with the specified values
     * @param netPortComp the network port component
     * @param paramName the name of the parameter
     * @param paramValue the value of the parameter
     */
    public VJParamMapping(VJNetPortComponent netPortComp,
                          String paramName, String paramValue) {

	this.netPortComp = netPortComp;
	this.paramName = paramName;
	this.paramValue = paramValue;
    }

    /**
     * No-argument constructor leaves every field null, for creation by reflection or
     * deserialization.
     */
    public VJParamMapping() {}

    /** Returns the network port component */
    public  VJNetPortComponent getNetPortComp() {
	return netPortComp;
    }

    /** Sets the network port component field with the specified value */
    public void setNetPortComp( VJNetPortComponent comp) {
	this.netPortComp = comp;
    }


    /** Gets the name of the tag mapped to the parameter */
    public String getParamName() {
	return paramName;
    }

    /** Sets the name of the tag mapped to the parameter */
    public void setParamName( String name)
    {
	this.paramName = name;
    }

    /** Gets the value of the parameter at the design time */
    public String getParamValue() {
	return paramValue;
    }

    /** Sets the parameter value at design time */
    public void setParamValue( String value)
    {
	this.paramValue = value;
    }
}
