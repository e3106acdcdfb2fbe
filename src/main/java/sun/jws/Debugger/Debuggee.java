/*
 * Runs each VM or agent message's own dispatch, one at a time under this object's lock.
 */
package sun.jws.Debugger;

class Debuggee implements AgentConstants
{

  public synchronized void dispatch(VMMessage msg)
  {
      msg.dispatch();
  }

  public synchronized void dispatch(AgentMessage msg)
  {
      msg.dispatch();
  }

}
