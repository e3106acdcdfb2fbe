/*
 * Lists the requests a debugger agent accepts: browsing thread groups, threads, frames and fields;
 * evaluating and assigning expressions; setting and clearing breakpoints; exception handling;
 * suspend, resume and stepping; and loading or running classes. Every method except shutdown takes
 * an int request or message id as its first parameter. All methods return void, so no result is
 * handed back to the caller directly.
 */
package sun.jws.Debugger;

public interface AgentEvent
{
  /**
   * These byte values name three exception-stop choices, and they widen to int wherever an int is
   * expected.
   */
  public final static byte ES_BREAK_ALWAYS    = 1;
  public final static byte ES_IGNORE          = 2;
  public final static byte ES_BREAK_UNCAUGHT  = 3;

  void shutdown();
  void getThreadGroups(int requestId, boolean expand);
  void expandThreadGroup(int requestId, int threadGroupId, boolean expand);
  void expandThread(int requestId, int threadId, boolean expand);
  void expandFrame(int requestId, int threadId, int frameIndex, boolean expand);
  void expandFieldInfo(int requestId, FieldInfo info, String baseName, boolean expand);
  void dumpThreads(int messageId);
  /**
   * Evaluate and assign pick their scope by the same thread id and frame index that expandFrame
   * uses, plus a depth.
   */
  void evaluate(int messageId, int threadId, int frameIndex, int depth, String text);
  void assign(int messageId, int threadId, int frameIndex, int depth, String lvalue, String rvalue);
  void stopAt(int messageId, String classString, int lineNum, String sourceName,
	      int suspendPolicy, boolean thisList);
  /**
   * Unlike stopAt, this form finds the location by source name and line, and its boolean chooses
   * to set or remove the stop.
   */
  void stopAtSource(int messageId, String sourceName, int lineNum, boolean stopAt);
  void stopIn(int messageId, String classString, String methodString, String signature, int lineNum);

  void clear(int messageId, String classString, int lineNum, String className);
  void getExceptions(int messageId);
  void setExceptionHandling(int messageId, String excClassName, int action);

  void suspend(int messageId, int  threadId);
  void resume(int messageId, int threadId);
  void suspendAll(int messageId);
  void resumeAll(int messageId);

  void stepInto(int messageId, int threadID);
  void stepOver(int messageId, int threadID);

  void restart(int messageId);

  void loadClass(int messageId, String className);
  void loadExceptionClass(int messageId, String className);

  void run(int messageId, String className, String[] arguments);

  void synchronizeMessage(int messageId, String message, boolean initialStartup);
  void breakpointHitDone(int messageId);

}
