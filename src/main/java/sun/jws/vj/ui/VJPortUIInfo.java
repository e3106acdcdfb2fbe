package sun.jws.vj.ui;

import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.io.Serializable;

import sun.jpro.i18n.I18N;

/**
 * This class encapsulates all the user-interface attributes needed to represent
 * a VJPort.
 *
 */
public class VJPortUIInfo implements Serializable {

  private static final long serialVersionUID = 2980294609899082735L;
  static boolean classInfoInitialized = false;
  protected int side;
  protected int suggPosition;
  protected VJPort port;
  /**
   * Transient, so after deserialization this is null until rebuilt; getName and getDescription
   * then return empty strings.
   */
  protected transient VJPortDescriptor descriptor;
  protected VJArcUIInfo arcInfo;
  protected VJNodeUIInfo nodeInfo;

  /**
   * Constructs a new VJPortUIInfo object for a specified port in a specified
   * node.
   */
  public VJPortUIInfo(VJNodeUIInfo n, VJPort p) {
    nodeInfo = n;
    port = p;
    // Any failure in looking up the descriptor, including an index out of range, leaves descriptor
    // null and only prints a warning, so construction never fails on it.
    try {
      VJPortDescriptor portDescList[] = VJIntrospector.getVJPortDescriptors(n
          .getNode());
      // The port's index selects its entry in the node's descriptor list; the two must stay in the
      // same order.
      descriptor = portDescList[port.getIndex()];
    } catch (Exception e) {
      descriptor = null;
      Warning.print(I18N.getMsg("sun.jws.vj.ui.LoadConnectorInfoErr"));
      ConsoleWarning.printStackTrace(e);
    }

  }

  /**
   * Returns true when a port is connected to an arc.
   */
  protected boolean isConnected() {
    // A port info with no port counts as unconnected rather than failing.
    if (port == null)
      return false;
    return port.isConnected();
  }

  /**
   * Sets the arcs UI info object which represents the arc the port is connected
   * to.
   */
  protected void setArcInfo(VJArcUIInfo aInfo) {
    arcInfo = aInfo;
  }

  /**
   * Returns the arcs UI info object which represents the arc the port is
   * connected to.
   */
  protected VJArcUIInfo getArcInfo() {
    return arcInfo;
  }

  /**
   * Sets the nodes associated UI info object
   */
  protected void setNodeInfo(VJNodeUIInfo nInfo) {
    nodeInfo = nInfo;
  }

  /**
   * Returns the nodes associated UI info object
   */
  protected VJNodeUIInfo getNodeInfo() {
    return nodeInfo;
  }

  /**
   * Returns the port object
   */
  protected VJPort getPort() {
    return port;
  }

  /**
   * Returns the index of the port
   */
  protected int getPortIndex() {
    // Unlike isConnected, this assumes the port is not null.
    return port.getIndex();
  }

  /**
   * Returns the description of the port extracted from its associated
   * VJPortDescriptor
   */
  protected String getDescription() {
    // Empty string rather than null when the descriptor could not be loaded.
    String desc = "";
    if (descriptor != null)
      desc = descriptor.getShortDescription();
    return desc;
  }

  /**
   * Returns the name of the port extracted from its associated VJPortDescriptor
   */
  protected String getName() {
    String name = "";
    if (descriptor != null)
      name = descriptor.getDisplayName();
    return name;
  }
}
