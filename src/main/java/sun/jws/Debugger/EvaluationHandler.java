package sun.jws.Debugger;

import java.io.IOException;
import java.util.StringTokenizer;

import sun.jws.javac.JavaCompiler;
import sun.jws.util.StringUtils;

/**
 * Debugger helper class to evaluate expressions in the current scope
 * and send the Debugger the result. It handles requests to evaluate
 * local variable values, stack variable values, and object fields.
 *
 **/

class EvaluationHandler implements AgentEvalErrors, AgentConstants {

    /**
     * Set by every lookup method; callers test it right after each call, because a null return can
     * be a real value as well as a miss.
     */
    DebuggerEvent debugger;
    Agent agent;
    boolean gotIt;
    /**
     * Type signature character of the most recently decoded value, overwritten by each decode step
     * and by the compiler result.
     */
    char retObjSig;


    EvaluationHandler(DebuggerEvent debugger, Agent agent) {
	this.debugger = debugger;
	this.agent = agent;
    }


    /**
     * Remotable attempt to evaluate a variable value in a particular
     * scope. This is the entry point from the debugger to evaluate a
     * stack/local variable's value. If the evaluation fails in the
     * orginal scope, then another attempt is made using no scope.
     * See evaluateInScope for details on how the expression is
     * evaluated.
     */

    public void evaluate
	(int routing_id, int thread_id, int frame_id, int line, String expr) {

	Agent.myPrintf("Agent: evaluate: ================================");
	Agent.myPrintf("Agent: evaluate: thread_id=" + thread_id
		       + " frame_id=" + frame_id + " expr=" + expr);

	// Cleared so a signature left from an earlier request is not reported with this one.
	retObjSig = ' ';

	// try to evaluate the variable in the current scope
	int errCode = evaluateInScope(
		routing_id, thread_id, frame_id, line, expr);
	if (errCode == EVAL_ERR_NONE) {
	    return;
	}

	// try to evaluate the variable in no scope (-1 means no thread/frame)
	int secondErrCode = EVAL_ERR_NONE;
	// Retry only when the first attempt had a scope; otherwise the second call would repeat it
	// exactly.
	if (thread_id != -1 || frame_id != -1) {
	    Agent.myPrintf("Agent: evaluate: now try to evaluate w/ no scope");
	    secondErrCode = evaluateInScope(
		routing_id, -1, -1, line, expr);
	    if (secondErrCode == EVAL_ERR_NONE) {
		return;
	    }
	}

	Agent.myPrintf("Agent: evaluate: failed - returning errCode");

	// return the error code
	if (secondErrCode != EVAL_ERR_NONE && secondErrCode != EVAL_ERR_BAD_CLASSNAME) {
	    // A second-attempt code other than 6 replaces the first one; a 6 keeps the code from the
	    // scoped attempt.
	    errCode = secondErrCode;
	}

	// Failures are sent as a null value shown as "<null>" with no type signature.
	FieldInfo info = agent.marshallFieldInfo
	    (null, ' ', expr, "<null>");

	debugger.evaluation(routing_id, info, errCode);
    }


    /**
     * Evaluates the expression with the compiler in the scope given
     * by thread_id and frame_id and sends the result to the debugger.
     * If the expression evaluates to an object other than a string,
     * a minimalist description of it is sent as field info. This is
     * used for the auto-expansion feature. Returns the error code.
     */

    int evaluateInScope
	(int routing_id, int thread_id, int frame_id, int line, String expr) {

	Agent.myPrintf("Agent: evalInScope: -------------------------");
	Agent.myPrintf("Agent: evalInScope: thread_id=" + thread_id
		       + " frame_id=" + frame_id + " expr=" + expr);

	String delimiter = ".";
	StringTokenizer t = new StringTokenizer(expr, delimiter, false);
	// An empty expression, or one made only of dots, fails with 2 before any scope is looked up.
	if (!t.hasMoreTokens()) {
	    return EVAL_ERR_BAD_EXPR;
	}

	Thread thread = null;
	StackFrame sf = null;
	Object scope = null;
	Object retObj = null;
	int errCode = EVAL_ERR_NONE;
	// Both ids give a stack-frame scope, a thread id alone gives a thread scope, and otherwise
	// scope stays null. A thread that can't be found gives 4; a frame that can't be found gives 5.
	if (thread_id != -1 && frame_id != -1) {
	    Agent.myPrintf("Agent: evalInScope: scope==StackFrame");
	    thread = agent.getThread(thread_id);
	    if (thread == null) {
		errCode = EVAL_ERR_BAD_THREAD;

	    } else {
		sf = agent.getStackFrameById(thread, frame_id);
		if (sf == null) {
		    errCode = EVAL_ERR_BAD_FRAME_INDEX;
		}
		scope = sf;
	    }
	} else if (thread_id != -1) {
	    Agent.myPrintf("Agent: evalInScope: scope==Thread");
	    thread = agent.getThread(thread_id);
	    if (thread == null) {
		errCode = EVAL_ERR_BAD_THREAD;
	    }
	    scope = thread;
	}

	// Lookup errors return here, before the compiler is called.
	if (errCode != EVAL_ERR_NONE) {
	    return errCode;
	}


        //-------------------------------------------------------------------

        int pc = (sf != null) ? agent.lineno2firstpc (sf.clazz, line) : -1;

	retObj = JavaCompiler.evaluate (thread, frame_id, pc, expr);
	// Read right after evaluate so the signature describes this result.
	retObjSig = JavaCompiler.evaluateSignature();

	//-------------------------------------------------------------------

	String retStr = StringUtils.makeControlCharsVisible(toValueString(retObj));
	FieldInfo info;
	// Null and strings are sent as plain values. Any other object is sent only by id and type, so
	// the debugger can expand it later.
	if (FieldInfo.toTypeCode(retObjSig) == 10) {
	    if (retObj == null || retObj instanceof String) {
		info = agent.marshallFieldInfo(
		    retObj, retObjSig, expr, retStr);
	    } else {
		info = new FieldInfo();
		int objId = agent.objectId(retObj);
		info.objectId = objId;
		info.typeCode = 10;
		info.name = expr;
		Object obj = agent.objects.get(new Integer(objId));
		// Registered under its id only the first time; an existing entry is left as it is.
		if (obj == null && retObj != null) {
		    agent.objects.put(new Integer(objId), retObj);
		}
		agent.marshallFieldInfo(info);
	    }
	    // Sent as field info tagged "AutoExpand" instead of as an evaluation, so no error code
	    // goes with it.
	    debugger.fieldInfo(routing_id, info, "AutoExpand");
	} else {
	    Agent.myPrintf("Agent: evalInScope:"
			   + " returning the result: " + retStr + " errCode="
			   + errCode);

	    info = agent.marshallFieldInfo
		(retObj, retObjSig, expr, retStr);

	    debugger.evaluation(routing_id, info, errCode);
	}

	return errCode;
    }


    /**
     * This function attempts to find the variable 'expr' which is
     * within the scope of the StackFrame, Thread or Object. For a
     * Thread, the fields of the thread are checked first, then the
     * local variables and "this" fields of each of its stackframes.
     * For a StackFrame, its local variables and the fields of "this"
     * are checked. For any other Object, its fields are checked.
     * If nothing matches, an EvaluateException is thrown.
     */

    Object evaluateVariable
	(Object scope, String expr, Thread thread, StackFrame sf, int frame_id)
	throws EvaluateException {

	if (scope == null) {
	    throw new EvaluateException(EVAL_ERR_BAD_SCOPE);
	}
	if (expr == null) {
	    throw new EvaluateException(EVAL_ERR_BAD_EXPR);
	}

	Object retObj;

	if (scope instanceof Thread) {
	    Agent.myPrintf("Agent: evaluateVariable: drilling down thread ");

	    // first check thread class variables
	    retObj = getObjectField(scope, expr);
	    if (gotIt) {
		return retObj;
	    }

	    // then loop through stackframes looking for local variables
	    Thread t = (Thread)scope;
	    // The thread's own fields were already searched; frames are now searched from index 0
	    // upward, and the first match wins.
	    int nFrames = t.countStackFrames();
	    boolean mightNotHaveLocalVars = false;
	    Agent.myPrintf("Agent: evaluateVariable: nFrames=" + nFrames);
	    for (int i=0; i<nFrames; i++) {
		sf = agent.getStackFrame(t, i);
		// A frame with no local variables can't be searched. This is remembered so that a miss
		// reports 17 instead of 13.
		if (sf.localVariables.length == 0) {
		    mightNotHaveLocalVars = true;
		    retObj = null;
		    continue;
		}
		Agent.myPrintf("Agent: checking sf " + i + ": " + sf);
		retObj = getStackVariable(sf, expr, t, sf, sf.id);
		if (gotIt) {
		    return retObj;
		}
	    }
	    if (mightNotHaveLocalVars) {
		throw new EvaluateException(EVAL_ERR_NOT_IN_THRD_OR_NO_LOCAL);
	    } else {
		throw new EvaluateException(EVAL_ERR_NOT_IN_THREAD);
	    }

	} else if (scope instanceof StackFrame) {
	    Agent.myPrintf("Agent: evaluateVariable: drilling down stackframe");
	    retObj = getStackVariable(scope, expr, thread, sf, sf.id);
	    if (gotIt) {
	        return retObj;
	    }
	    throw new EvaluateException(EVAL_ERR_NOT_IN_SF);

	} else if (scope instanceof Object) {
	    Agent.myPrintf("Agent: evaluateVariable: drilling down object");
	    retObj = getObjectField(scope, expr);
	    if (gotIt) {
		return retObj;
	    }
	    throw new EvaluateException(EVAL_ERR_NOT_IN_OBJ);

	} else {
	    Agent.myPrintf("Agent: evaluateVariable: should never reach here");
	    throw new EvaluateException(EVAL_ERR_BAD_SCOPE);
	}

    }


    /**
     * Get a stack variable. This is a brute force search for the
     * name ala getObjectField. The expression could refer to either
     * a local variable of the stackframe or a field of "this".
     */
	
    Object getStackVariable
	(Object scope, String expr, Thread thread, StackFrame sf, int frame_id)
	throws EvaluateException {

	Object retObj = null;
	gotIt = false;

	Agent.myPrintf("Agent: getStackVariable:"
		+ " scope=" + scope + " var=" + expr + " thread=" + thread
		+ " sf=" + sf + " frameIndex=" + frame_id);

	// Locals are searched before the fields of "this", so a local hides a field with the same
	// name.
	retObj = getLocalVariable(thread, (StackFrame)scope, frame_id, expr);
        if (gotIt) {
	    return retObj;
	}

	retObj = getThisField(thread, (StackFrame)scope, frame_id, expr);
        if (gotIt) {
	    return retObj;
	}

	return null;
    }


    /**
     * Get a field variable within the scope of "this", which is
     * looked up as a local variable of the stackframe.
     */

    Object getThisField(Thread t, StackFrame sf, int frame_id, String expr)
	throws EvaluateException {

	Object retObj = null;
	gotIt = false;
	Agent.myPrintf("Agent: getThisField: t=" + t + " sf=" + sf
		       + "varName=" + expr);

	Object thisObj = getLocalVariable(t, sf, frame_id, "this");
	Agent.myPrintf("Agent: getThisField: thisObj=" + thisObj);

	// With no "this" (for example, null in the frame), the lookup is a miss, not an error.
	if (thisObj == null) {
	    gotIt = false;
	    return null;
	}

	retObj = getObjectField(thisObj, expr);
	if (gotIt) {
	    return retObj;
	}
	return null;
    }


    /**
     * Get the value of 'expr' which is to be found in the scope of
     * 'obj' (really either an Object or Class). The simple case
     * of direct field references are handled by this function.
     */

    Object getObjectField(Object obj, String expr)
	throws EvaluateException {

	Object retObj = null;
	gotIt = false;

	if (obj == null) {
	    throw new EvaluateException(EVAL_ERR_BAD_OBJ);
	}
	// For a Class, its own fields (statics) are searched, not the fields of java.lang.Class.
	Class c = (!(obj instanceof Class)) ? obj.getClass() : (Class)obj;
	if (c == null) {
	    throw new EvaluateException(EVAL_ERR_CANT_GET_CLASS);
	}

	Agent.myPrintf("Agent: getObjectField: class=" + c);

	Field fields[] = agent.getFields(c);
	if (fields == null) {
	    throw new EvaluateException(EVAL_ERR_CANT_GET_FIELDS);
	}
	Agent.myPrintf("Agent: getObjectField: nFields=" + fields.length);

	for (int i=0; i<fields.length; i++) {
	    Agent.myPrintf("Agent: getObjectField: checking field[" + i + "]: "
			   + fields[i].name);
	    // Fields without a name are skipped, and the first field whose name matches wins.
	    if (fields[i].name != null && fields[i].name.equals(expr)) {
		Agent.myPrintf("Agent: getObjectField: match found");
		retObj = decodeSlotValue(c, obj, fields[i].slot);
		Agent.myPrintf("Agent: getObjectField: decodeSlotValue returns: "
			       + retObj);
		gotIt = true;
		return retObj;
	    }
	}

	gotIt = false;
	return null;

    }


    /**
     * Decode a particular static/instance field within a particular
     * object or class. Wrapper objects (such as Integer, Character,
     * etc) are always allocated.
     */

    Object decodeSlotValue(Class c, Object obj, int slot)
	throws EvaluateException {

	Object retObj;

	int[] sig = agent.getSlotSignature(c, slot);
	if (sig == null) {
	    throw new EvaluateException(EVAL_ERR_CANT_GET_SLOT_VAL);
	}
	// Set before decoding, so even an unknown type code that throws changes the signature.
	retObjSig = FieldInfo.toTypeSig(sig[0]);
	switch (sig[0]) {
	    case 0:
		retObj = new Boolean(agent.getSlotBoolean(obj, slot));
		break;
	    case 1:
		// The slot is narrowed before boxing, so the sign is kept: an int 200 read as a byte
		// becomes -56.
		retObj = new Integer((byte)agent.getSlotInt(obj, slot));
		break;
	    case 3:
		retObj = new Integer((short)agent.getSlotInt(obj, slot));
		break;
	    case 2:
		retObj = new Character((char)agent.getSlotInt(obj, slot));
		break;
	    case 4:
		retObj = new Integer(agent.getSlotInt(obj, slot));
		break;
	    case 5:
		retObj = new Long(agent.getSlotLong(obj, slot));
		break;
	    case 6:
		retObj = new Float(agent.getSlotFloat(obj, slot));
		break;
	    case 7:
		retObj = new Double(agent.getSlotFloat(obj, slot));
		break;
	    case 10:
	    case 16:
	    case 17:
		retObj = agent.getSlotObject(obj, slot);
		break;
	    case 9:
		Object array = agent.getSlotArray(obj, slot);
		int size = agent.getSlotArraySize(obj, slot);
		// Arrays are wrapped together with their length.
		retObj = new ArrayInfo(array, size);
		Agent.myPrintf("Agent: decodeSlotValue: TC_ARRAY, size="+size);
		break;
	    // Type code 11 always decodes to null.
	    case 11:
		retObj = null;
		break;
	    default:
		throw new EvaluateException(EVAL_ERR_CANT_GET_SLOT_VAL);
	}
	return retObj;
    }


    /**
     * Get the value of a particular local variable in the current
     * stackframe by searching the list of variable names.
     */

    Object getLocalVariable(Thread t, StackFrame sf, int frame_id, String expr)
	throws EvaluateException {

	gotIt = false;
	Object obj = null;

	Agent.myPrintf("Agent: getLocalVariable: t=" + t + " sf=" + sf
		       + "varName=" + expr);
	for (int i=0; i<sf.localVariables.length; i++) {
	    // Null entries in the variable table are skipped.
	    if (sf.localVariables[i] == null) {
		continue;
	    }
	    Agent.myPrintf("Agent: getLocalVariable: checking var " + i
			   + ": " + sf.localVariables[i].name);
	    if (sf.localVariables[i].name.equals(expr)) {
		gotIt = true;
		Agent.myPrintf("Agent: getLocalVariables:"
			       + " match found. calling decodeStackValue");

		// Only the first signature character picks the decoding. A missing signature becomes ' ',
		// which decodeStackValue rejects with 12.
		char sig = (sf.localVariables[i].signature != null) ?
		    sf.localVariables[i].signature.charAt(0) : ' ';
		retObjSig = sig;
		try {
		    obj = decodeStackValue
			(t, sig, frame_id, sf.localVariables[i].slot);
		} catch (IOException e) {
		    // Read failures are reported as 12, the same code as an unknown signature.
		    throw new EvaluateException(EVAL_ERR_CANT_GET_STACK_VAL);
		}
		Agent.myPrintf("Agent: getLocalVariables:"
			     + " decodeStackValue returns: " + obj);
		break;
	    }
	}
	return obj;
    }


    /**
     * Decode a particular slot within a particular stackframe.
     * Wrapper objects (such as Integer, Character, etc) are always
     * allocated. Char values are cast down from the int read off
     * the stack.
     */

    Object decodeStackValue(Thread t, char sig, int frameNum, int slot)
	throws IOException, EvaluateException {

	Object obj = null;

	Agent.myPrintf("Agent: decodeStackValue:"
		+ " t=" + t + " sig=" + sig + " frameNum=" + frameNum
		+ " slot=" + slot);

	switch (sig) {
	    case 'I':
		obj = new Integer(
		    agent.getStackInt(t, frameNum, slot));
		break;
	    // Byte and short locals are read as ints and boxed as Integer.
	    case 'B':
		obj = new Integer(
		    agent.getStackInt(t, frameNum, slot));
		break;
	    case 'S':
		obj = new Integer(
		    agent.getStackInt(t, frameNum, slot));
		break;
	    case 'C':
		obj = new Character((char)
		    agent.getStackInt(t, frameNum, slot));
		break;
	    case 'Z':
		obj = new Boolean(
		    agent.getStackBoolean(t, frameNum, slot));
		break;
	    case 'J':
		obj = new Long(
		    agent.getStackLong(t, frameNum, slot));
		break;
	    case 'F':
		obj = new Float(
		    agent.getStackFloat(t, frameNum, slot));
		break;
	    case 'D':
		obj = new Double(
		    agent.getStackDouble(t, frameNum, slot));
		break;
	    // Object and array locals are both fetched by stack slot.
	    case 'L':
	    case '[':
		obj = agent.getStackObjectById(t, frameNum, slot);
		break;
	    // Void always decodes to null.
	    case 'V':
		obj = null;
		break;
	    default:
		throw new EvaluateException(EVAL_ERR_CANT_GET_STACK_VAL);
	}

	return obj;
    }


    /**
     * Returns a string representation of the values for simple
     * data types. Strings are returned in double quotes. For other
     * objects the class name is returned since the object can be
     * expanded into more fields.
     */

    String toValueString(Object obj) {

	if (obj == null) {
	    return "<null>";
	}
	if (obj instanceof Integer
		|| obj instanceof Boolean
		|| obj instanceof Character
		|| obj instanceof Long
		|| obj instanceof Float
		|| obj instanceof Double) {
	    return obj.toString();
	} else if (obj instanceof String) {
	    return "\"" + obj + "\"";
	} else if (obj instanceof Object) {
	    String cname = obj.getClass().getName();
	    // Array class names start with '[' (for example "[I"), so arrays get a placeholder instead
	    // of their class name.
	    if (cname.charAt(0) == '[') {
		return "[] { ... }";
	    } else {
		return obj.getClass().getName();
	    }
	} else {
	    return "<unknown>";
	}
    }


    /**
     * Determines the type of elements stored in an array from the
     * second character of its class name. getArrayElement uses it
     * to pull individual elements out.
     */

    int getElementType(Object obj) {

	String signature = obj.getClass().getName();

	// The object must be an array. The second character of its class name gives the element type:
	// "[I" gives 4, "[Ljava.lang.String;" gives 10, and "[[I" gives 9. Any other character gives
	// -1.
	switch (signature.charAt(1)) {
	    case 'B':
	        return 1;
	    case 'C':
	        return 2;
	    case 'D':
	        return 7;
	    case 'F':
	        return 6;
	    case 'I':
	        return 4;
	    case 'J':
	        return 5;
	    case 'L':
	        return 10;
	    case 'S':
	        return 3;
	    case 'V':
	        return 11;
	    case 'Z':
	        return 0;
	    case '[':
	        return 9;
	    default:
	        return -1;
	}
    }


    /**
     * Get element 'index' from an array object. Primitive elements
     * are returned in wrapper objects (such as Integer, Character,
     * etc).
     */

    Object getArrayElement(Object obj, int index) {

	Object retObj;
        
	int type = getElementType(obj);
	switch (type) {
	    case 4:
	    {
		int[] array = (int[])obj;
		retObj = new Integer(array[index]);
		break;
	    }
	    // Byte and short elements are widened into Integer, matching decodeSlotValue.
	    case 1:
	    {
		byte[] array = (byte[])obj;
		retObj = new Integer(array[index]);
		break;
	    }
	    case 3:
	    {
		short[] array = (short[])obj;
		retObj = new Integer(array[index]);
		break;
	    }
	    case 2:
	    {
		char[] array = (char[])obj;
		retObj = new Character(array[index]);
		break;
	    }
	    case 0:
	    {
		boolean[] array = (boolean[])obj;
		retObj = new Boolean(array[index]);
		break;
	    }
	    case 5:
	    {
		long[] array = (long[])obj;
		retObj = new Long(array[index]);
		break;
	    }
	    case 6:
	    {
		float[] array = (float[])obj;
		retObj = new Float(array[index]);
		break;
	    }
	    case 7:
	    {
		double[] array = (double[])obj;
		retObj = new Double(array[index]);
		break;
	    }
	    // Reference elements, including nested arrays, are returned as they are, without wrapping.
	    // An index outside the array throws ArrayIndexOutOfBoundsException.
	    case 9:
	    case 10:
	    case 17:
	    {
		Object[] array = (Object[])obj;
		retObj = array[index];
		break;
	    }
	    // Unrecognised element types give null, not an exception.
	    default:
		retObj = null;
	}
	return retObj;
    }


}
