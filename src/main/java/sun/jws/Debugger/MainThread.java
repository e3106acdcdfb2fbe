/*
 * Runs a class's main method through agent.runMain on a non-daemon thread named "main" in the
 * given group. A NoSuchMethodError is reported through Agent.error with the class name.
 */
package sun.jws.Debugger;

import java.io.IOException;

import sun.jpro.i18n.I18N;

class  MainThread extends Thread {

  Agent agent;
  Class clazz;
  String [] argv;

  public MainThread(Agent agent, ThreadGroup group, Class clazz, String[] argv) throws IOException {
    super(group, "main");
    setPriority(NORM_PRIORITY);
    setDaemon(false);
    this.agent = agent;
    this.clazz = clazz;
    this.argv = argv;
    // The thread starts inside the constructor, so run() may begin before the caller holds the
    // object.
    start(); // automatically does 'run()'
  }

  public void run() {
    try {
      agent.runMain(clazz, argv);
    }catch (NoSuchMethodError e){
      Agent.error(I18N.fmtMsg("sun.jws.Debugger.AgentHandler.method__not__found__in__.24",
              "\"public static void main(String argv[])\" ", clazz.getName()));
    }
  }
}
