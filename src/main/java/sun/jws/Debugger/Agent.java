package sun.jws.Debugger;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Hashtable;

import sun.jpro.i18n.I18N;
import sun.jws.env.BasicFrame;
import sun.jws.util.StringUtils;
import sun.tools.java.Type;

/*
 * The Agent class runs inside the debugged VM.  It accepts debugger
 * connections on a server socket and packages thread, stack, class
 * and object data, most of which is obtained through native methods,
 * for the debugger.
 */

public class Agent implements Runnable, AgentConstants {

    private static Agent agent;
    private static ThreadGroup systemGroup;
    ServerSocket socket;
    DebuggerEvent debugger;
    AgentEvent handler;
    Hashtable  objects;
    BreakpointHandler bkptHandler;
    VMQueue vmQueue;
    Debuggee debuggee;
    Class[]  appletClasses;	// A list of dynamically loaded classes.
    static Thread emptyAppThread = null;
    static boolean verbose;	// Gating factor on debugging output.

    // Single step data structure.  Created in run().
    private SingleStep singleStep = null;

    boolean notifyDebuggerOnExit = true; // notify debugger when the
                                         // trace enabled application
                                         // exits?

    Hashtable threadGroupIds;
    ThreadGroup[] threadGroupMap;
    Hashtable threadIds;
    Thread[] threadMap;

    public static void setBrowser(BasicFrame b) {
	browser = b;
	if (b != null)
	    agent.bkptHandler.setBrowserProbes(-1);
    }

    private String cookieToString(long cookie) {
	boolean minval = false;
	int digitCount = 0;
	final String chars = "23456789abcdefghijkmnpqrstuvwxyz";
	int radix = chars.length();
	StringBuffer buf = new StringBuffer(32);
	while (cookie > 0) {
	    if (cookie < radix) {
		buf.append(chars.charAt((int)cookie));
		cookie = 0;
            } else {
		int j = (int)(cookie % radix);
		cookie /= radix;
		buf.append(chars.charAt(j));
            }
	    ++digitCount;
        }
	if (digitCount > 0) {
	    int j = buf.length();
	    char[] tmp = new char[j];
	    for (int i = 0; j-- > 0; ) {
		tmp[j] = buf.charAt(i++);
	    }
	    return new String(tmp);
        }
	return "0";
    }

    private String makePassword(int port) {

	if (port > 65535) {
	    System.err.println(I18N.fmtMsg("sun.jws.Debugger.Agent.FMT.0",
                                            I18N.getMsg("sun.jws.Debugger.Agent.Invalid__port__number__.0"),
                                            new Integer(port),
                                            I18N.getMsg("sun.jws.Debugger.Agent.)???")));
            System.exit(1);
	}

	// 47 random bits: eight go between the port's bit pairs, the rest above them, where
	// Launcher.decryptPassword, reading only the port's bits, passes them by.
	long mask = new SecureRandom().nextLong() >>> 17;
	long cookie = 0;
	int slice = 3;
	for (int i = 0; i < 8; ++i) {
	    int portbits = ((port & slice) << (i + 1));
	    long maskbits = (mask & (1 << i)) << (i * 2);
	    cookie |= portbits | maskbits;
	    slice <<= 2;
	}
	cookie |= ((mask & ~0xFFL) << 16);
	return cookieToString(cookie);
    }

    /*
     * Setup a socket connection on the specified 'port'.
     */

    Agent(int port) {

	// Remember the thread group the Agent is created in.

	systemGroup = Thread.currentThread().getThreadGroup();

	/*
	 * Attempt to create a ServerSocket, retrying every five
	 * seconds.
	 */
	for (int i=0; ; ++i) {
	    try {
		this.socket = new ServerSocket(port, 10);
		System.out.println("Agent password="+makePassword(socket.getLocalPort()));
		return;
	    } catch (Exception e) {
		message("[Waiting to create port]");
		try {
		    Thread.sleep(5000);
		} catch (InterruptedException ex) {
		    Thread.currentThread().interrupt();
		}
	    }
	    if (i >= 10) {
		error(I18N.getMsg("sun.jws.Debugger.Agent.**Failed__to__create__p.2"));
		return;
	    }
	}
    }


    /*
     * Listen for connections from a debugger and hand each one to an
     * AgentHandler.  Repeat until an error occurs.
     */
    public void run() {
	Socket s = null;

	try {

	    Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

	    /*
	     * A new 'objects' Hashtable is created each time run() is
	     * called, discarding entries left from a previous session.
	     */

	    objects = new Hashtable();
	    bkptHandler = new BreakpointHandler(this);
	    singleStep = new SingleStep(bkptHandler,this);
	    vmQueue = new VMQueue(bkptHandler);
	    debuggee = new Debuggee();
	    bkptHandler.setVMQueue(vmQueue);
	    bkptHandler.setDebuggee(debuggee);
	    addSystemThread((Thread)bkptHandler);

	    initAgent(bkptHandler, vmQueue, debuggee);
	    ((Thread)bkptHandler).start();
	    for (;;) {
		s = this.socket.accept();
		this.debugger = new DebuggerProxy(s);

		bkptHandler.setDebuggerEvent(debugger);
		AgentHandler handler = new AgentHandler(s, this, this.debugger, this.debuggee);
		this.handler = handler;
		handler.readSocket();
	    }
	} catch (ThreadDeath td) {
	    message("ThreadDeath caught.");
	} catch (IOException ioe) {
	    message("IOException caught.");
	}
	if (s != null) {
	    try {
		s.close();
	    } catch(Exception e) {
	    }
	}
    }

    /*
     * Forget the id assigned to a ThreadGroup so that its slot may be
     * reused.
     */
    public synchronized void purgeThreadGroup(ThreadGroup t, int threadGroup_id) {
	threadGroupMap[threadGroup_id] = null;
	threadGroupIds.remove(t);
    }

    /*
     * Map a ThreadGroup to a small integer id, assigning a new id
     * the first time the group is seen.
     *
     * @see getThreadGroup
     */
    public synchronized int threadGroupId(ThreadGroup tg) {
	if (threadGroupMap == null) {
	    threadGroupMap = new ThreadGroup[8];
	    threadGroupIds = new Hashtable();
	}
	Integer idobj = (Integer)threadGroupIds.get(tg);
	if (idobj == null) {
	    int i = 0;
	    for ( ; i < threadGroupMap.length && threadGroupMap[i] != null;
		i++)
		;
	    if (i >= threadGroupMap.length) {
		ThreadGroup t[] = new ThreadGroup[threadGroupMap.length*2];
		System.arraycopy(threadGroupMap, 0, t, 0, threadGroupMap.length);
		threadGroupMap = t;
	    }
	    threadGroupMap[i] = tg;
	    threadGroupIds.put(tg, new Integer(i));
	    idobj = i;
	}
	return idobj.intValue();
    }

    public synchronized ThreadGroup getThreadGroup(int group_id) {
	if (group_id >= 0 && group_id < threadGroupMap.length)
	    return threadGroupMap[group_id];
	return null;
    }

    public synchronized int threadId(Thread t) {
	if (threadMap == null) {
	    threadMap = new Thread[8];
	    threadIds = new Hashtable();
	}
	Integer idobj = (Integer)threadIds.get(t);
	if (idobj == null) {
	    int i = 0;
	    for ( ; i < threadMap.length && threadMap[i] != null; i++)
		;
	    if (i >= threadMap.length) {
		Thread h[] = new Thread[threadMap.length*2];
		System.arraycopy(threadMap, 0, h, 0, threadMap.length);
		threadMap = h;
	    }
	    threadMap[i] = t;
	    threadIds.put(t, new Integer(i));
	    idobj = i;
	}
	return idobj.intValue();
    }

    public synchronized Thread getThread(int thread_id) {
	if (thread_id < threadMap.length && thread_id >= 0)
	    return threadMap[thread_id];
	return null;
    }

    public synchronized void purgeThread(Thread t, int thread_id) {
	threadMap[thread_id] = null;
	threadIds.remove(t);
    }

    /*
     * Native bookkeeping of the threads that are treated as system
     * threads (such as the agent's own threads).
     */
    public synchronized native static boolean systemThread(Thread thread);
    public synchronized native static void addSystemThread(Thread thread);
    public synchronized native static void removeSystemThread(Thread thread);

    /*
     * Returns the source file name for the source code that was used
     * to compile the given class, or "" if it is not known.
     */
    public String getSourceFilename(String classname) {

	if ((classname == null) || (classname.length() == 0)) {
	    return "";
	}

	Class clazz = this.getClassFromName(classname);
	if (clazz == null) {
	    return "";
	}

	return this.getSourceFilename(clazz);
    }

    /*
     * Returns the source file name of the given class, prefixed with
     * its package name, or "" if it is not known.
     */
    public String getSourceFilename(Class clazz) {
	String sourceName = this.getClassSourceName(clazz);
	if (sourceName == null) {
	    return "";
	}

	String classname = clazz.getName();
	int index = classname.lastIndexOf('.');
	if (index <= 0) {
	    return sourceName;
	}

	String packageName = classname.substring(0, index);
	if (packageName == null) {
	    return sourceName;
	}

	return packageName+"."+sourceName;
    }

    /*
     * Return TRUE if and only if the given class name is the name of
     * a class recorded by appletLoader().
     */
    public boolean isAppletClass(String className) {

	// Search applet class table for the given classname, if any.
	// Return "true" or "false" depending upon results of search.
	if (this.appletClasses != null) {
	    for (int i = 0; ((i < this.appletClasses.length) && (this.appletClasses[i] != null)); i++) {

		if (className.equals(this.appletClasses[i].getName())) {
		    return true;
		}
	    }

	    return false;	// Unknown as applet class.
	} else {
	    return false;
	}
    }

    /*
     * Return a pointer to the class structure for the given class
     * name, if any, and null if not found.
     */
    public Class getClassFromName(String className) {
 
	// Search applet class table for the given classname, if any.
	if (this.appletClasses != null) {
	    for (int i = 0; ((i < this.appletClasses.length)
			     && (this.appletClasses[i] != null)); i++) {

		if (className.equals(this.appletClasses[i].getName())) {
		    return this.appletClasses[i];
		}
	    }
	}
 
	// Fall back to using Class.forName().
	Class clazz;
	try {
	    clazz = Class.forName(className);
	} catch (Exception e) {
	    clazz = null;
	}
	return clazz;
    }

    /*
     * Remember a dynamically loaded class, replacing any earlier
     * class of the same name.
     */
    public void appletLoader(Class c) {
	String name = c.getName();
	if (this.appletClasses == null) {
	    this.appletClasses = new Class[8];
	}

	int i = 0;
	for (; i < this.appletClasses.length; i++) {

	    // If the class was not previously loaded, insert into
	    // first empty slot in list and return.
	    if (this.appletClasses[i] == null) {
		this.appletClasses[i] = c;
		return;
	    }

	    // If the class was previously loaded, over-write current
	    // class info with most recent class.
	    if (name.equals(this.appletClasses[i].getName())) {
		this.appletClasses[i] = c;
		return;
	    }

	} 

	// If we fell all the way out to here, then current class list
	// is too small.  Expand class list capacity and add new
	// class.

	Class[] x = new Class[this.appletClasses.length*2];
	System.arraycopy(this.appletClasses, 0, x, 0,
			 this.appletClasses.length);
	this.appletClasses = x;
	this.appletClasses[i] = c;
    }

    /*
     * Format the value held in the given slot of obj as a display
     * string.  Referenced arrays and objects are registered in the
     * objects table under their object id so that the debugger can
     * ask for their contents later.
     */
    private void marshallSlotValue(FieldInfo info, Object obj, int slot) {
	String s = null;

	info.objectId = 0;
	info.className = null;

	switch(info.typeCode) {
	case 0:		// boolean
	    s = String.valueOf(this.getSlotBoolean(obj, slot));
	    break;

	case 1:		// byte
	    s = Integer.toString((byte)this.getSlotInt(obj, slot));
	    break;

	case 2:		// char
	    s = Integer.toString((char)this.getSlotInt(obj, slot));
	    break;

	case 3:		// short
	    s = Integer.toString((short)this.getSlotInt(obj, slot));
	    break;

        case 4:		// int
	    s = Integer.toString(this.getSlotInt(obj, slot));
	    break;

        case 5:		// long
	    s = Long.toString(this.getSlotLong(obj, slot));
	    break;

        case 6:		// float
	    s = Float.toString((float)this.getSlotFloat(obj, slot));
	    break;

        case 7:		// double
	    s = Double.toString(this.getSlotFloat(obj, slot));
	    break;

        case 9: {	// array
	    Object o = this.getSlotArray(obj, slot);
	    if (o != null) {
		info.className = o.getClass().getName();
		int length = this.getSlotArraySize(obj, slot);
		s = "["+Integer.toString(length)+"] = <...>";
		info.objectId = objectId(o);
		objects.put(new Integer(info.objectId), o);
	    } else {
		s = "<null>";
	    }
	    }
	    break;

        case 10: {	// class
	    Object o = this.getSlotObject(obj, slot);
	    s = this.getObjectDescriptor(o, info);
	    }
	    break;

	case 11:	// void
	    s = "<void>";
	    break;

	default:
	    s = "<unhandled field type>";
	    break;
        }

	info.value = s;
    }

    /** 
     * Translate an object pointer into a human comprehensible form.
     * Along the way, remember the object pointer under its object id.
     */
    String getObjectDescriptor(Object o, FieldInfo info) {
	if (o != null) {
	    info.className = o.getClass().getName();
	    info.objectId = objectId(o);
	    objects.put(new Integer(info.objectId), o);
	    if (info.className == null)
		return "<unknown class>";
	    else if (info.className.equals("java.lang.String"))
		return "\""+
		    StringUtils.makeControlCharsVisible(o.toString())+"\"";
	    else if (info.className.charAt(0) == '[')
		return "[] { ... }";
	    else
		return info.className;
	} else {
	    return "<null>";
	}
    }

    /*
     * Marshall a local variable of a stack frame.  Like
     * marshallSlotValue(), but the value is read from the given
     * frame of thread t.
     */
    private void marshallStackValue(FieldInfo info, Thread t, int frameNum, int slot) {
	String s = null;

	info.objectId = 0;
	info.className = null;

	/*
	 * A slot of -1 marks a variable that is not in scope.
	 */
	if (slot == -1) {
	    info.value = "<null>";
	    return;
	}

	switch(info.typeCode) {
	case 0:		// 'Z'
	    s = String.valueOf(this.getStackBoolean(t, frameNum, slot));
	    break;

	case 1:		// 'B'
	    s = Integer.toString(this.getStackInt(t, frameNum, slot));
	    break;

	case 2:		// 'C'
	    s = Integer.toString(this.getStackInt(t, frameNum, slot));
	    break;

	case 3:		// 'S'
	    s = Integer.toString(this.getStackInt(t, frameNum, slot));
	    break;

        case 4:		// 'I'
	    s = Integer.toString(this.getStackInt(t, frameNum, slot));
	    break;

        case 5:		// 'J'
	    s = Long.toString(this.getStackLong(t, frameNum, slot));
	    break;

        case 6:		// 'F'
	    s = Float.toString(this.getStackFloat(t, frameNum, slot));
	    break;

        case 7:		// 'D'
	    s = Double.toString(this.getStackDouble(t, frameNum, slot));
	    break;

        case 9:		// '['
	{
	    Object o = this.getStackObjectById(t, frameNum, slot);
	    if (o != null) {
		info.className = o.getClass().getName();
		int length = this.marshallObjectArrayLength(o, info.typeCodeIfArray);
		s = "["+Integer.toString(length)+"] = <...>";
		info.objectId = objectId(o);
		objects.put(new Integer(info.objectId), o);
	    } else {
		s = "<null>";
	    }
	    break;
	}

        case 10:	// 'L'
	    {
		Object o = this.getStackObjectById(t, frameNum, slot);
		s = this.getObjectDescriptor(o, info);
	    }
	    break;

	case 11:	// void
	    s = "<void>";
	    break;

	default:
	    s = "<unhandled field type>";
	    break;
        }

	info.value = s;
    }

    /*
     * Marshall the elements of a Java array object.
     */
    private void marshallFieldInfoArrayElement(FieldInfo info, int index, String value, int endIndex, String overflowWarning) {
	info.fields[index] = new FieldInfo();
	info.fields[index].name = info.name+"["+index+"]";
	info.fields[index].className = info.className;
	info.fields[index].filename = info.filename;
	info.fields[index].value = (index == endIndex && overflowWarning != null)
	    ? value+overflowWarning : value;
	info.fields[index].typeCode = info.typeCodeIfArray;
	info.fields[index].line_number = info.line_number;
	info.fields[index].typeCodeIfArray =
	    FieldInfo.toTypeCode(info.className.charAt(1));
    }

    /*
     * Returns the length of an array with the given element type
     * code; 0 for null and 1 for an unknown type code.
     */
    private int marshallObjectArrayLength(Object obj, int typeCode)
    {
	if (obj == null) {
	    return 0;
	}

	switch (typeCode) {
	case 9:		// '['
	case 10:	// 'L'
	{
	    Object a[] = (Object[])obj;
	    return a.length;
	}

	case 0:		// 'Z'
	{
	    boolean a[] = (boolean[])obj;
	    return a.length;
	}

	case 1:		// 'B'
	{
	    byte[] a = (byte[])obj;
	    return a.length;
	}

	case 2:		// 'C'
	{
	    char[] a = (char[])obj;
	    return a.length;
	}

	case 3:		// 'S'
	{
	    short[] a = (short[])obj;
	    return a.length;
	}

	case 4:		// 'I'
	{
	    int[] a = (int[])obj;
	    return a.length;
	}

	case 5:		// 'J'
	{
	    long[] a = (long[])obj;
	    return a.length;
	}
	case 6: {	// 'F'
	    float[] a = (float[])obj;
	    return a.length;
	}

	case 7: {	// 'D'
	    double[] a = (double[])obj;
	    return a.length;
	}
	
	default:
	    return 1;
	}
    }

    /*
     * Read the jws.debug.arraymaxdisplay setting to determine the
     * maximum number of elements to display for any arrays of
     * primitives or objects.
     */
    private int getDebuggerMaxArrayDisplay()
    {
       	int max = 100;
	
	try {
	    java.lang.String maxstring =
		I18N.getNonLocalizedString("jws.debug.arraymaxdisplay");
	    if (maxstring != null) {
		max = Integer.parseInt(maxstring);
	    }
	} catch (NumberFormatException e) {
	}
	return max;
    }

    /*
     * Marshall the elements of the array registered under
     * info.objectId into info.fields, up to the display limit.  When
     * the limit is hit, the last element shown carries an overflow
     * warning.
     */
    private void marshallFieldInfoArray(FieldInfo info)
    {

	Object obj = objects.get(new Integer(info.objectId));
	String s = null;
	int beginIndex = 0;
	int endIndex = -1;
	
	int size = this.marshallObjectArrayLength(obj, info.typeCodeIfArray);
	if (size == 0)
	    return;

	endIndex = ((endIndex != -1) && (endIndex < size))
		? endIndex : (size - 1);

	/* Limit the number of elements sent.
	 */
	String overflowWarning = null;
	int displayMax = this.getDebuggerMaxArrayDisplay();
	if (endIndex >= displayMax) {
	    overflowWarning = I18N.fmtMsg("sun.jws.Debugger.Agent.OverflowFmt",
						Integer.toString(displayMax),
						Integer.toString(endIndex));
	    endIndex = displayMax - 1;
	}

	info.fields = new FieldInfo[endIndex+1];
	if (info.fields == null)
	    return;

	switch (info.typeCodeIfArray) {
	case 0: {	// boolean
	    boolean[] a = (boolean[])obj;
	    for (int i = beginIndex; i <= endIndex; ++i) {
		s = String.valueOf(a[i]);
		this.marshallFieldInfoArrayElement(info, i, s, endIndex, overflowWarning);
	    }
	    } 
	    break;

	case 1: {	// byte
	    byte[] a = (byte[])obj;
	    for (int i = beginIndex; i <= endIndex; ++i) {
		s = Integer.toString(a[i]);
		this.marshallFieldInfoArrayElement(info, i, s, endIndex, overflowWarning);
	    }
	    } 
	    break;

	case 2: {	// char
	    char[] a = (char[])obj;
	    for (int i = beginIndex; i <= endIndex; ++i) {
		s = Integer.toString(a[i]);
		this.marshallFieldInfoArrayElement(info, i, s, endIndex, overflowWarning);
	    }
	    } 
	    break;

	case 3: {	// short
	    short[] a = (short[])obj;
	    for (int i = beginIndex; i <= endIndex; ++i) {
		s = Integer.toString(a[i]);
		this.marshallFieldInfoArrayElement(info, i, s, endIndex, overflowWarning);
	    }
	    }
	    break;

	case 4: {	// int
	    int[] a = (int[])obj;
	    for (int i = beginIndex; i <= endIndex; ++i) {
		s = Integer.toString(a[i]);
		this.marshallFieldInfoArrayElement(info, i, s, endIndex, overflowWarning);
	    }
	    }
	    break;

	case 5: {	// long
	    long[] a = (long[])obj;
	    for (int i = beginIndex; i <= endIndex; ++i) {
		s = Long.toString(a[i]);
		this.marshallFieldInfoArrayElement(info, i, s, endIndex, overflowWarning);
	    }
	    }
	    break;

	case 6: {	// float
	    float[] a = (float[])obj;
	    for (int i = beginIndex; i <= endIndex; ++i) {
		s = Float.toString(a[i]);
		this.marshallFieldInfoArrayElement(info, i, s, endIndex, overflowWarning);
	    }
	    }
	    break;
	case 7: {	// double
	    double[] a = (double[])obj;
	    for (int i = beginIndex; i <= endIndex; ++i) {
		s = Double.toString(a[i]);
		this.marshallFieldInfoArrayElement(info, i, s, endIndex, overflowWarning);
	    }
	    }
	    break;
	case 10: // fall through 
	case 9: {
	    Object[] a = (Object[])obj;
	    for (int i = beginIndex; i <= endIndex; ++i) {
		if (a[i] == null) {
		    s = "<null>";
		    this.marshallFieldInfoArrayElement(info, i, s, endIndex, overflowWarning);
		} else {
		    int save_id = info.objectId;
		    s = this.getObjectDescriptor(a[i], info);
		    int id = info.objectId;
		    info.objectId = save_id;
		    this.marshallFieldInfoArrayElement(info, i, s, endIndex, overflowWarning);
		    info.fields[i].objectId = id;
		}
	    }
	    }
	    break;

	default:
	    this.marshallFieldInfoArrayElement(info, 0, s, endIndex, overflowWarning);
	    break;
	}
    }

    /*
     * Get all the fields (display names and values) of the object
     * registered under info.objectId.
     */
    private void marshallFieldInfoObject(FieldInfo info)
    {
	Object obj = objects.get(new Integer(info.objectId));
	if (obj == null) {
	    return;
	}

	Class c = (!(obj instanceof Class))
	  ? obj.getClass() : (Class)obj;
	if (c == null)
	    return;

	Field fields[] = agent.getFields(c);
	if (fields == null)
	    return;

	if (fields.length == 0) {
	    return;
	}

	info.fields = new FieldInfo[fields.length];
	c.getName();
	char sig;
        
        for (int i = 0; i < info.fields.length; i++) {

	    info.fields[i] = new FieldInfo();

	    /*
	     * Report metadata (name, type) and value
	     */
	    info.fields[i].name = fields[i].name;
	    info.fields[i].filename = info.filename;
	    info.fields[i].line_number = -1;
	    sig = (fields[i].signature != null)
		? fields[i].signature.charAt(0) : ' ';
	    info.fields[i].typeCode = FieldInfo.toTypeCode(sig);

	    if (info.fields[i].typeCode == 9) {
		sig = (fields[i].signature != null)
		    ? fields[i].signature.charAt(1) : ' ';
		info.fields[i].typeCodeIfArray = FieldInfo.toTypeCode(sig);
	    }

	    this.marshallSlotValue(info.fields[i], obj, fields[i].slot);
	}
    }

    /*
     * Fill in the elements of an array or the fields of an object
     * described by info.
     */
    public void marshallFieldInfo(FieldInfo info)
    {
	if (info == null) {
	    return;
	}
	switch (info.typeCode) {
	case 9:		this.marshallFieldInfoArray(info); break;
	case 10:	this.marshallFieldInfoObject(info); break;
	default: break;
	}
    }
        
    /*
     * Build a FieldInfo for an expression with the given value and
     * register obj, if any, in the objects table.
     */
    public FieldInfo marshallFieldInfo(Object obj, char sig,
	    String expr, String value)
    {
	FieldInfo info = new FieldInfo();
	if (info == null) {
	    return null;
	}
        
	/*
	 * In case there is no object pointer, set up the most
	 * fundamental fields necessary to source a simple field as a
	 * primitive.
	 */
	info.name = expr;
	info.value = value;

	if (obj == null) {
	    return info;
	}

	info.className = obj.getClass().getName();
	info.line_number = -1;
	info.filename = this.getSourceFilename(info.className);
	String signature = info.className;

	info.typeCode = FieldInfo.toTypeCode(sig);
	if (info.typeCode == 9) {
	    char sigArray = (signature != null)
		? signature.charAt(1) : ' ';
	    info.typeCodeIfArray = FieldInfo.toTypeCode(sigArray);
	}

	objects.put(new Integer(info.objectId = objectId(obj)), obj);
	return info;
    }

    /**
     * Return the frame number in a stack position
     * vector whose stack frame number equals the frame_id.  If the
     * number was not found, return -1.
     */
    public int findFrame(ThreadInfo info, int frameId)
    {
	if ((info == null) || (info.frames == null)) {
	    return -1;
	}
	for (int i = 0; i < info.frames.length; i++) {
	    if (info.frames[i].id == frameId)
		return i;
	}
	return -1;
    }

    /*
     * Fill in the local variables of the stack frame with the given
     * id.  Returns the index of the frame in info.frames, or -1.
     */
    public int marshallStackFrame(ThreadInfo info, int frame_id)
    {

	Thread t = getThread(info.thread_id);
	if ((t == null) || (info == null) || (info.frames == null)) {
	    return -1;
	}

	int frame_index = findFrame(info, frame_id);
	if ((frame_index < 0) || (frame_index >= info.frames.length)) {
	    return -1;
	}

	StackFrameInfo frame = info.frames[frame_index];
	if (frame == null)
	    return -1;
        
        StackFrame sf = this.getStackFrameById(t, frame_id );

	if (sf == null)
	    return -1;

	frame.variables = 
	    new StackDataInfo[sf.localVariables.length];
	if (frame.variables == null) {
	    return frame_index;
	}

	for (int j = 0; j < frame.variables.length; j++) {

	    frame.variables[j] = new StackDataInfo();
	    if (sf.localVariables[j] != null) {

		int slotId = sf.localVariables[j].slot;

		frame.variables[j].name = sf.localVariables[j].name;

		frame.variables[j].filename = null;
		frame.variables[j].line_number = -1;
		
		/*
		 * A slot of -1 marks a variable that is not in scope.
		 */

		frame.variables[j].inScope = (slotId != -1);

		char sig = (sf.localVariables[j].signature != null)
		    ? sf.localVariables[j].signature.charAt(0) : ' ';
		frame.variables[j].typeCode = FieldInfo.toTypeCode(sig);

		if (frame.variables[j].typeCode == 9) {
		    char sigArray = (sf.localVariables[j].signature != null)
			? sf.localVariables[j].signature.charAt(1) : ' ';
		    frame.variables[j].typeCodeIfArray = FieldInfo.toTypeCode(sigArray);
		}

		this.marshallStackValue(frame.variables[j], t, frame_id, slotId);
	    }
	}
	return frame_index;
    }

    /*
     * Marshall information about a thread specified by a thread id
     */
    public ThreadInfo marshallThreadInfo(int thread_id)
    {
      
        Thread t = getThread(thread_id);
	if (t == null) {
	    return null;
	}

	return marshallThreadInfo(t);
    }

    /*
     * Marshall information about a thread t, including its thread
     * group and stack frames.
     */
    public ThreadInfo marshallThreadInfo(Thread t) {

	if (t == null) {
	    return null;
	}

	ThreadInfo info = new ThreadInfo();

	info.thread_id = threadId(t);
	info.className = t.getClass().getName();
	info.threadName = t.getName();
	info.threadState = getThreadStatus(t);
	info.systemThread = systemThread(t);
	info.priority = t.getPriority();

	// Set up thread group structure to have name and id data.
        info.group = new ThreadGroupInfo();
	ThreadGroup tg = t.getThreadGroup();
	info.group.name = (tg != null) ? tg.getName() : "";
	info.group.id = (tg != null) ? threadGroupId(tg) : -1;
		
	int n = countStackFrames(t);
	info.frames = new StackFrameInfo[n];
	if (info.frames == null) {
	    return null;
	}
	for (int i = 0; i < n; i++) {

	    StackFrameInfo sfi = new StackFrameInfo();
	    StackFrame sf = this.getStackFrame(t, i);

	    if (sf != null) {
		sfi.id = sf.id;
		sfi.thread_id = info.thread_id;
		sfi.className = sf.className;
		sfi.method = sf.methodName;
		if (sf.clazz != null) {
		    sfi.sourceFilename = this.getSourceFilename(sf.clazz);
		} else {
		    sfi.sourceFilename =
			this.getSourceFilename(sf.className);
		}
		sfi.lineNumber = sf.lineno;
		sfi.pc = sf.pc;
		info.frames[i] = sfi;
	    }
	}
	return info;
    }

    public ThreadGroupInfo marshallThreadGroupInfo(ThreadGroup tg)
    {
	Thread list[] = new Thread[tg.activeCount()
				   +AGENT_EXTRA_ACTIVE_COUNT];
	int n = tg.enumerate(list, false);

	ThreadGroupInfo info = new ThreadGroupInfo();
	info.name = tg.getName();
	info.id = threadGroupId(tg);

	info.threads = new ThreadInfo[n];
	if (info.threads == null) {
	    return null;
	}
	for (int i = 0; i < n; i++) {
	    info.threads[i] = new ThreadInfo();
	    info.threads[i].thread_id = threadId(list[i]);
	    info.threads[i].className = list[i].getClass().getName();
	    info.threads[i].threadName = list[i].getName();
	    info.threads[i].threadState = getThreadStatus(list[i]);
	    info.threads[i].systemThread = systemThread(list[i]);
	    info.threads[i].priority = list[i].getPriority();
	}
	return info;
    }
    
    /**
     * Fill out the ClassInfo structure with the methods of the class
     * and the values of its static fields.
     */
    public ClassInfo marshallClassInfo(Class clazz)
    {
	if (clazz == null) {
	    return null;
	}

	ClassInfo c = new ClassInfo();
	if (c == null) {
	    return null;
	}
        
	c.name = clazz.getName();
	c.filename = this.getSourceFilename(c.name);

	Field[] methods = this.getMethods(clazz);
	c.methods = new FieldInfo[methods.length];
	for (int i = 0; ((c.methods != null)
			    && (i < c.methods.length));
	     i++) {

	    FieldInfo m = new FieldInfo();
	    m.name = methods[i].name;
	    m.value = Type.tType(methods[i].signature).typeString(methods[i].name, true, true);
	    m.className = c.name;
	    m.filename = c.filename;
	    m.line_number = this.getLineNumber(clazz, methods[i].slot);
	    m.objectId = 0;

	    c.methods[i] = m;
	}

	Field[] fields = this.getFields(clazz);
	if (fields == null) {
	    return c;
	}

	/*
	 * How many static fields are there?
	 */
	int length = 0;
	for (int i = 0; i < fields.length; i++) {
	    if ((fields[i].access & 8) != 0) {	// static
		length++;
            }
	}
	c.staticFields = new FieldInfo[length];
        
	int counter = 0;
	for (int i = 0; i < fields.length; i++) {
            
	    if ((fields[i].access & 8) == 0) {	// not static
		continue;
            }
	    
	    FieldInfo s = new FieldInfo();
	    s.name = (fields[i].name != null)
		? fields[i].name : "";
	    s.filename = null;
	    s.line_number = -1;
            
	    if (fields[i].signature == null) {
		s.typeCode = FieldInfo.toTypeCode(' ');
            } else {
                char sig = fields[i].signature.charAt(0);
                s.typeCode = FieldInfo.toTypeCode(sig);
		if (s.typeCode == 9) {
		    sig = fields[i].signature.charAt(1);
		    s.typeCodeIfArray = FieldInfo.toTypeCode(sig);
		}
            }
	    this.marshallSlotValue(s, fields[i].clazz, fields[i].slot);
	    c.staticFields[counter++] = s;
        }

	return c;
    }


    /**
     * Return the line number of the first PC of the method slot, else
     * -1 if it is not known.
     */
    int getLineNumber(Class c, int slot)
    {
	if (c == null) {
	    return -1;
	}

	LineNumber ln = this.method2pc(c, slot);
	int pc = (ln != null) ? ln.startPC : -1;
	if (pc == -1)
	    return -1;
	
	return this.pc2lineno(c, pc);
    }


    /**
     * Perform a step into in the specified thread.
     */
    void stepInto(Thread t) {
	if (!agent.systemThread(t)) {
	    message(I18N.fmtMsg("sun.jws.Debugger.Agent.stepping__{0}.fmt",
                                 t.getName()));
	    this.doSingleStep(t, 2);
	}
    }

    /** 
     * Perform a step over in the specified thread.
     */
    void stepOver(Thread t) {

	if (!agent.systemThread(t)) {
		
	    message(new StringBuffer().append("next stepping ").append(t.getName()).toString());

	    this.doSingleStep(t, 1);
	}
    }

    /*
     * Start a single step of the given type in thread t, from the
     * current line of its top stack frame.
     */
    private void doSingleStep(Thread t, int ssType)
    {
	/*
	 * Only threads in status 5 or 6 are stepped.
	 */

	if ((agent.getThreadStatus(t) != ThreadInfo.THR_STATUS_SUSPENDED)
	&& (agent.getThreadStatus(t) != ThreadInfo.THR_STATUS_BREAK))
	    return;

	StackFrame sf = this.getStackFrame(t, 0);
	if ((sf == null) || (sf.clazz == null) 
	|| (sf.methodName == null) || (sf.lineno == -1)) {
	    return;
	}

	/*
	 * Collect the pc ranges of the current line.
	 */

	int tableSize = this.pcRanges(sf.clazz, sf.lineno);
	if (tableSize <= 0) {
	    return;
	}
	LineNumber lnArray[] = new LineNumber[tableSize];
	for (int i = 0; i < tableSize; i++) {
	    lnArray[i] = new LineNumber();
	}
	this.lineno2pc(sf.clazz, sf.lineno, lnArray);

	/*
	 * Get the program counter for where we are in this method
	 */

	int slotnum = sf.methodSlot;
	LineNumber ln = this.method2pc(sf.clazz, slotnum);
	int pc = ln.startPC + sf.pc;

	singleStep.startSingleStep(sf.clazz, t, ssType, pc, lnArray);
    }


    /**
     * Suspend a thread indefinitely
     */
    public native boolean suspendThread(Thread thread);

    /**
     * Resume a thread
     */
    public native void resumeThread(Thread thread);

    public native boolean suspendAllThreads0();

    public native void resumeAllThreads0();

    public native void markThreadSuspended(Thread thread);

    /**
     * Suspend all threads
     */
    synchronized
    public boolean suspendAllThreads() {
	message("suspendAllThreads()");
	return suspendAllThreads0();
    }

    /**
     * Resume all threads
     */
    synchronized
    public void resumeAllThreads() {
	message("resumeAllThreads()");
	resumeAllThreads0();
	AgentMessageHandler.setDispatchable(false);
    }

    static native void DumpThreads();  /* These are debugging hooks. */
    static native void DumpMonitors(); /* These are debugging hooks. */

    native void releaseUserThread();
    native int countStackFrames(Thread thread);
    native int getThreadStatus(Thread thread);
    native StackFrame getStackFrame(Thread thread, int frameNum);

    /**
     * Return a stack frame description
     * for a particular thread and stack frame id.
     */
    public native StackFrame getStackFrameById(Thread thread,
                                                       int frameId);
    native int stackFrameIdToIndex(Thread thread, int frameId);

    native Field[] getMethods(Class clazz);
    native Field[] getFields(Class clazz);
    native Class[] getClasses();

    native Object getSlotObject(Object obj, int slot);
    native int[] getSlotSignature(Class clazz, int slot);
    native boolean getSlotBoolean(Object obj, int slot);
    native int getSlotInt(Object obj, int slot);
    native long getSlotLong(Object obj, int slot);
    native double getSlotFloat(Object obj, int slot);
    native Object getSlotArray(Object obj, int slot);
    native int getSlotArraySize(Object obj, int slot);

    /**
     * Return the Object held in a local variable slot of the given
     * thread and stack frame index.
     *
     * @param t Thread handle
     * @param frameNum index to frame (0 to n-1)
     * @param slot local variable index
     *
     * @return Object - The object, if retrieved - otherwise null.
     */
    native Object getStackObjectByIndex(Thread t, int frameNum, int slot);

    /**
     * Return the Object held in a local variable slot of the given
     * thread and stack frame id.
     *
     * @param t Thread handle
     * @param frameId frame identifier
     * @param slot local variable index
     *
     * @return Object - The object, if retrieved - otherwise null.
     */
    native Object getStackObjectById(Thread t, int frameId, int slot);

    native boolean getStackBoolean(Thread t, int frameNum, int slot);
    native int getStackInt(Thread t, int frameNum, int slot);
    native long getStackLong(Thread t, int frameNum, int slot);
    native float getStackFloat(Thread t, int frameNum, int slot);
    native double getStackDouble(Thread t, int frameNum, int slot);

    native void lineno2pc(Class clazz, int lineno, LineNumber[] lines);
    native int lineno2firstpc(Class clazz, int lineno);
    native int pcRanges(Class clazz, int lineno);
    native int linenoInClass(Class clazz, int lineno);
    native int pc2lineno(Class clazz, int pc);
    native LineNumber method2pc(Class clazz, int slot);
    native String exceptionStackTrace(Throwable t);
    /**
     * Turn on single stepping for a thread.
     */
    native void setSingleStep(Thread t, boolean on);
    native void initAgent(BreakpointHandler bkptHandler, VMQueue vmQueue, Object debuggee);


    /*
     * Obtain the name of the source file from which the given class
     * was compiled.
     */
    native String getClassSourceName(Class clazz);

    /*
     * Print a message to standard out
     */
    static native void myPrintf(String msg);

    /**
     * Return the slot number of the named method; return
     * -1 if the method was never found in the class.
     */
    int getMethodSlot(Class c, String name) {
	if ((c == null) || (name == null)) {
	    return -1;
	}

	Field[] methods = this.getMethods(c);

        for (int i = 0; ((methods != null)
			    && (i < methods.length)); i++) {
	    if (name.equals(methods[i].name)) {
		return methods[i].slot;
	    }
	}

	return -1;
    }


    /*
     * Get a list of the system ThreadGroup and of all its
     * subgroups that still have active threads.
     */
    public ThreadGroupInfo[] getThreadGroupInfo() {

	ThreadGroup tgList[] = new ThreadGroup[systemGroup.activeGroupCount()+AGENT_EXTRA_ACTIVE_COUNT+1];
	int n = systemGroup.enumerate(tgList, true);

	System.arraycopy(tgList, 0, tgList, 1, n);
	tgList[0] = systemGroup;
	int j = 1;

	/* Extract only the groups that still have active threads.
	 */
	for (int i = 1; i <= n; i++) {
	    if (tgList[i].activeCount() > 0 ) {
		tgList[j] = tgList[i];
		j++;
	    }
	}

	ThreadGroupInfo list[] = new ThreadGroupInfo[j];
	for (int i = 0; i < list.length; i++) {
	    list[i] = new ThreadGroupInfo();
	    list[i].name = tgList[i].getName();
	    list[i].id = threadGroupId(tgList[i]);
	}

	return list;
    }


    /**
     * Return true iff the package part of classname matches the
     * directories at the end of the path of filename, comparing
     * '.' in the class name with the file separator.
     */
    static boolean packagesMatch(String    classname, String    filename) {
	int i = classname.lastIndexOf('.');
	if (i < 0) {
	    return false;
	}
	int j = filename.lastIndexOf(File.separatorChar);
	if (j < 0) {
	    return false;
	}
	if (i > j) {
	    return false;
	}
	/*
	 * At this point, we know j >= i, so that classname[i] and
	 * filename[j] are both legitimate points in the length of
	 * their corresponding strings.
	 */
	for (i--, j--; i >= 0; i--, j--) {
	    char   c = classname.charAt(i);
	    char   f = filename.charAt(j);
	    if (c != f) {
		if (c != '.')
		    return false;
		if (f != File.separatorChar)
		    return false;
	    }
	}
	if ((j >= 0) && (filename.charAt(j) != File.separatorChar))
	    return false;
	    
	return true;
    }


    /**
     ** @return integer id of an object.
     */
    native int objectId(Object obj);

    /*
     * Run the main program, as specified by the main class.
     */
    native void runMain(Class mainClass, String[] argv);

    void setExitNotification(boolean onOff) {
	notifyDebuggerOnExit = onOff;
    }

    void reportAppExit() throws IOException {
	if (notifyDebuggerOnExit) {
	    this.debugger.quitDebuggee();
	}
    }


    /**
     * Print an error message.
     */
    public static void error(String msg) {
	System.out.println(I18N.fmtMsg("sun.jws.Debugger.Agent.FMT.9", msg));
	System.out.flush();
    }

    public static void message(java.lang.String msg) {
	if (verbose) {
	    System.out.println(new StringBuffer().append("[agent: ").append(msg).append("]").toString());
	    System.out.flush();
	}
    }

    static BasicFrame browser;

    static {
	String dllName = "jwsagent";
        
	try {
	    System.loadLibrary(dllName);
	} catch (UnsatisfiedLinkError e) {
	    System.err.println(I18N.getMsg("sun.jws.Debugger.Agent.Agent__static__intiali.5"));
	    error(I18N.fmtMsg("sun.jws.Debugger.Agent.Agent__static__initia.fmt", e.toString()));
	    System.exit(1);
	}
    }

    private static final int AGENT_EXTRA_ACTIVE_COUNT = 10;

   /**
    * Start up the debugger agent on a free port.
    */
    public static void main(String[] argv) {

	int port = 0;

	agent = new Agent(port);

	Thread t = new Thread(agent);
	t.setDaemon(true);
	t.setName("Debugger agent");
	t.start();
	addSystemThread(t);
	addSystemThread(Thread.currentThread());
        
       /*
        * Park the main thread at minimum priority.
        */
       Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
       emptyAppThread = Thread.currentThread();
       emptyAppThread.suspend();
    }
}
