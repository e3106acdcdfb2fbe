package sun.jws.vj.workspace;

import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * An interface to determine specific behaviour and perform specific
 * actions required by classes in sun.jws.vj.workspace package.
 */

public interface VJBaseController extends Serializable {
    // Associates the controller with a project.
    void setProject(VJProject prj); 

    // Returns the top level container of the design.
    VJTopLevelContainer getVJTopLevelContainer();

    // Returns the component descriptors for the given class;
    // VJProject passes null to get all of them.
    Vector getComponentClassInfos(Class compClass);

    // Writes the design time info to the stream.
    void writeDesignTimeInfo(ObjectOutputStream out) throws IOException;

    // Reads the design time info from the stream.
    void readDesignTimeInfo(ObjectInputStream in, VJWorkspaceInfo wsInfo) throws IOException;

}
