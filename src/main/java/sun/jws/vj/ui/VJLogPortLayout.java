/*
 * Holds one port-layout result: arrays indexed by a port's place in the laid-out list, a port
 * count for each location code, and the node's minimum size.
 */
package sun.jws.vj.ui;

import java.awt.Dimension;
import java.io.Serializable;

class VJLogPortLayout implements Serializable {

    private static final long serialVersionUID = -3827885240333361554L;

    protected int numPorts;
    protected VJLogPortUIInfo portInfo[];
    protected int location[];
    protected int locationIndex[];
    protected int posIndex[];
    protected int portsAtLocation[];
    protected Dimension minSize;

    public VJLogPortLayout(int numberOfPorts) {

	numPorts = numberOfPorts;
	portInfo = new VJLogPortUIInfo [numberOfPorts];
	location = new int[numberOfPorts];
	locationIndex = new int[numberOfPorts];
	posIndex = new int[numberOfPorts];
	// One count slot for each location code, 0 to 16.
	portsAtLocation = new int[17];
	minSize = new Dimension();

	int i;

	// Initialize to default location (none) and first position

	for(i = 0; i < numberOfPorts; i++) {
	    location[i] = 0;
	    // Positions are 1-based.
	    posIndex[i] = 1;
	}

	for(i = 0; i < 17; i++) {
	    portsAtLocation[i] = 0;
	}
    }

}
