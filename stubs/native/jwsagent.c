/*
 * Stand-in for the old VM's debug hooks behind the native methods of
 * sun.jws.Debugger.Agent, BreakpointHandler and SingleStep, written on
 * the JDK's JVMTI.  Loaded twice: by the debuggee launch as an agent
 * (-agentlib:jwsagent, so that breakpoints, single step, locals and
 * exception events can be had) and by Agent's System.loadLibrary.
 *
 * A "pc" is an int: (method number + 1) << 16 | bytecode index, the
 * method number indexing a table of the methods seen so far.  Frame ids
 * count from the bottom of the stack: id = frame count - index.
 */
#include <jni.h>
#include <jvmti.h>
#include <stdio.h>
#include <string.h>
#include <stdlib.h>

static JavaVM *vm;
static jvmtiEnv *jvmti;
static jrawMonitorID lock;
static jobject agentObj, vmQueue;
static jmethodID addBpHit, addSS, addExc, reportExit;
static jfieldID syncStateF, queueStateF;
static jmethodID notifyM;

#define MAXM 32767
static jmethodID methods[MAXM];
static int nmethods;

#define MAXT 256
static jobject systemThreads[MAXT];
static jobject breakThreads[MAXT];
static jlong nextTag = 1;

#define MAXB 1024
static int bkpts[MAXB];
static int nbkpts;

static void lockIt(void) { (*jvmti)->RawMonitorEnter(jvmti, lock); }
static void unlockIt(void) { (*jvmti)->RawMonitorExit(jvmti, lock); }

static void jfree(void *p) { if (p) (*jvmti)->Deallocate(jvmti, (unsigned char *)p); }

/* ---- pcs ---- */

static int encodePC(jmethodID m, jlocation bci)
{
    int i;
    if (m == NULL || bci < 0 || bci > 0xffff)
        return 0;
    lockIt();
    for (i = 0; i < nmethods && methods[i] != m; i++)
        ;
    if (i == nmethods) {
        if (nmethods == MAXM) { unlockIt(); return 0; }
        methods[nmethods++] = m;
    }
    unlockIt();
    return ((i + 1) << 16) | (int)bci;
}

static jmethodID decodePC(int pc, jlocation *bci)
{
    int i = (pc >> 16) - 1;
    *bci = pc & 0xffff;
    return (i >= 0 && i < nmethods) ? methods[i] : NULL;
}

/* ---- thread lists ---- */

static int inList(JNIEnv *env, jobject *list, jobject t)
{
    int i;
    for (i = 0; i < MAXT; i++)
        if (list[i] != NULL && (*env)->IsSameObject(env, list[i], t))
            return i;
    return -1;
}

static void addToList(JNIEnv *env, jobject *list, jobject t)
{
    int i;
    if (t == NULL || inList(env, list, t) >= 0)
        return;
    for (i = 0; i < MAXT; i++)
        if (list[i] == NULL) {
            list[i] = (*env)->NewGlobalRef(env, t);
            return;
        }
}

static void removeFromList(JNIEnv *env, jobject *list, jobject t)
{
    int i = inList(env, list, t);
    if (i >= 0) {
        (*env)->DeleteGlobalRef(env, list[i]);
        list[i] = NULL;
    }
}

/*
 * True for the agent's threads and for threads outside the "main" group
 * (the VM's own, in "system" and its other subgroups).
 */
static int isSystem(JNIEnv *env, jthread t)
{
    jvmtiThreadInfo ti;
    jvmtiThreadGroupInfo gi;
    jthreadGroup g;
    int sys = 1;
    if (inList(env, systemThreads, t) >= 0)
        return 1;
    if ((*jvmti)->GetThreadInfo(jvmti, t, &ti) != JVMTI_ERROR_NONE)
        return 1;
    jfree(ti.name);
    for (g = ti.thread_group; g != NULL; g = gi.parent) {
        if ((*jvmti)->GetThreadGroupInfo(jvmti, g, &gi) != JVMTI_ERROR_NONE)
            break;
        if (strcmp(gi.name, "main") == 0)
            sys = 0;
        jfree(gi.name);
        if (!sys)
            break;
    }
    return sys;
}

/* ---- line tables ---- */

static int lineTable(jmethodID m, jvmtiLineNumberEntry **tab)
{
    jint n = 0;
    *tab = NULL;
    if ((*jvmti)->GetLineNumberTable(jvmti, m, &n, tab) != JVMTI_ERROR_NONE)
        return 0;
    return n;
}

static int lineAt(jmethodID m, jlocation bci)
{
    jvmtiLineNumberEntry *tab;
    int n = lineTable(m, &tab), i, line = -1;
    jlocation best = -1;
    for (i = 0; i < n; i++)
        if (tab[i].start_location <= bci && tab[i].start_location > best) {
            best = tab[i].start_location;
            line = tab[i].line_number;
        }
    jfree(tab);
    return line;
}

static jlocation codeEnd(jmethodID m)
{
    jlocation start, end;
    if ((*jvmti)->GetMethodLocation(jvmti, m, &start, &end) != JVMTI_ERROR_NONE)
        return -1;
    return end;
}

/* End (inclusive) of the line table entry beginning at start. */
static jlocation entryEnd(jvmtiLineNumberEntry *tab, int n, jlocation start, jmethodID m)
{
    jlocation next = codeEnd(m) + 1;
    int i;
    for (i = 0; i < n; i++)
        if (tab[i].start_location > start && tab[i].start_location < next)
            next = tab[i].start_location;
    return next - 1;
}

/*
 * Walk the line entries of clazz's methods for lineno; for each call
 * fn(ctx, method, start, end).  Returns the count.
 */
typedef void (*lineFn)(JNIEnv *, void *, int, jmethodID, jlocation, jlocation, int);

static int forLine(JNIEnv *env, jclass clazz, int lineno, lineFn fn, void *ctx)
{
    jint nm = 0;
    jmethodID *ms = NULL;
    int i, j, count = 0;
    if (clazz == NULL || (*jvmti)->GetClassMethods(jvmti, clazz, &nm, &ms) != JVMTI_ERROR_NONE)
        return 0;
    for (i = 0; i < nm; i++) {
        jvmtiLineNumberEntry *tab;
        int n = lineTable(ms[i], &tab);
        for (j = 0; j < n; j++)
            if (tab[j].line_number == lineno) {
                if (fn != NULL)
                    fn(env, ctx, count, ms[i], tab[j].start_location,
                       entryEnd(tab, n, tab[j].start_location, ms[i]), lineno);
                count++;
            }
        jfree(tab);
    }
    jfree(ms);
    return count;
}

/* ---- helpers for Java objects ---- */

static jobject newObject(JNIEnv *env, const char *name)
{
    jclass c = (*env)->FindClass(env, name);
    jmethodID init;
    if (c == NULL)
        return NULL;
    init = (*env)->GetMethodID(env, c, "<init>", "()V");
    return init ? (*env)->NewObject(env, c, init) : NULL;
}

static void setInt(JNIEnv *env, jobject o, const char *f, jint v)
{
    jclass c = (*env)->GetObjectClass(env, o);
    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, f, "I"), v);
}

static void setShort(JNIEnv *env, jobject o, const char *f, jshort v)
{
    jclass c = (*env)->GetObjectClass(env, o);
    (*env)->SetShortField(env, o, (*env)->GetFieldID(env, c, f, "S"), v);
}

static void setObj(JNIEnv *env, jobject o, const char *f, const char *sig, jobject v)
{
    jclass c = (*env)->GetObjectClass(env, o);
    (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, f, sig), v);
}

static void setStr(JNIEnv *env, jobject o, const char *f, const char *s)
{
    setObj(env, o, f, "Ljava/lang/String;", s ? (*env)->NewStringUTF(env, s) : NULL);
}

static jstring className(JNIEnv *env, jclass c)
{
    jclass cc = (*env)->FindClass(env, "java/lang/Class");
    jmethodID gn = (*env)->GetMethodID(env, cc, "getName", "()Ljava/lang/String;");
    return (jstring)(*env)->CallObjectMethod(env, c, gn);
}

/* ---- the VM hooks: queue the event and wait until it is handled ---- */

/*
 * A hook's own Java calls would raise events in the same thread (single
 * step is on there): the thread-local mark keeps them out.
 */
static int enter(jthread t)
{
    void *busy = NULL;
    (*jvmti)->GetThreadLocalStorage(jvmti, t, &busy);
    if (busy != NULL)
        return 0;
    (*jvmti)->SetThreadLocalStorage(jvmti, t, (void *)1);
    return 1;
}

static void leave(jthread t)
{
    (*jvmti)->SetThreadLocalStorage(jvmti, t, NULL);
}

/* Wake the breakpoint handler if it waits for the queue (syncState 1). */
static void waitDone(JNIEnv *env, jobject msg)
{
    if (msg == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    (*env)->MonitorEnter(env, vmQueue);
    if ((*env)->GetIntField(env, vmQueue, queueStateF) == 1)
        (*env)->CallVoidMethod(env, vmQueue, notifyM);
    (*env)->MonitorExit(env, vmQueue);
    while ((*env)->GetIntField(env, msg, syncStateF) != 2) {
        lockIt();
        (*jvmti)->RawMonitorWait(jvmti, lock, 1);
        unlockIt();
    }
}

static void JNICALL onBreakpoint(jvmtiEnv *j, JNIEnv *env, jthread t, jmethodID m, jlocation loc)
{
    if (vmQueue == NULL || !enter(t))
        return;
    if (!isSystem(env, t))
        waitDone(env, (*env)->CallObjectMethod(env, vmQueue, addBpHit, t, encodePC(m, loc)));
    leave(t);
}

static void JNICALL onSingleStep(jvmtiEnv *j, JNIEnv *env, jthread t, jmethodID m, jlocation loc)
{
    if (vmQueue == NULL || !enter(t))
        return;
    if (!isSystem(env, t))
        waitDone(env, (*env)->CallObjectMethod(env, vmQueue, addSS, t, encodePC(m, loc)));
    leave(t);
}

static void JNICALL onException(jvmtiEnv *j, JNIEnv *env, jthread t, jmethodID m, jlocation loc,
                                jobject exc, jmethodID cm, jlocation cloc)
{
    int catchPC = 0, catchFrame = 0;
    if (vmQueue == NULL || !enter(t))
        return;
    if (isSystem(env, t)) {
        leave(t);
        return;
    }
    if (cm != NULL) {
        jvmtiFrameInfo frames[1024];
        jint n = 0, i;
        catchPC = encodePC(cm, cloc);
        (*jvmti)->GetStackTrace(jvmti, t, 0, 1024, frames, &n);
        for (i = 0; i < n; i++)
            if (frames[i].method == cm) {
                jint count = 0;
                (*jvmti)->GetFrameCount(jvmti, t, &count);
                catchFrame = count - i;
                break;
            }
    }
    waitDone(env, (*env)->CallObjectMethod(env, vmQueue, addExc, t, encodePC(m, loc),
                                           exc, catchPC, catchFrame));
    leave(t);
}

static void JNICALL onVMDeath(jvmtiEnv *j, JNIEnv *env)
{
    if (agentObj != NULL) {
        (*env)->CallVoidMethod(env, agentObj, reportExit);
        (*env)->ExceptionClear(env);
    }
}

static void setUp(JavaVM *jvm, int onload)
{
    jvmtiCapabilities caps;
    jvmtiEventCallbacks cb;
    vm = jvm;
    if ((*jvm)->GetEnv(jvm, (void **)&jvmti, JVMTI_VERSION_1_2) != JNI_OK) {
        jvmti = NULL;
        return;
    }
    (*jvmti)->CreateRawMonitor(jvmti, "jwsagent", &lock);
    memset(&caps, 0, sizeof(caps));
    if (onload) {
        caps.can_generate_breakpoint_events = 1;
        caps.can_generate_single_step_events = 1;
        caps.can_generate_exception_events = 1;
        caps.can_access_local_variables = 1;
        caps.can_get_line_numbers = 1;
        caps.can_get_source_file_name = 1;
        caps.can_get_bytecodes = 1;
        caps.can_suspend = 1;
        caps.can_tag_objects = 1;
    } else {
        (*jvmti)->GetPotentialCapabilities(jvmti, &caps);
    }
    (*jvmti)->AddCapabilities(jvmti, &caps);
    memset(&cb, 0, sizeof(cb));
    cb.Breakpoint = onBreakpoint;
    cb.SingleStep = onSingleStep;
    cb.Exception = onException;
    cb.VMDeath = onVMDeath;
    (*jvmti)->SetEventCallbacks(jvmti, &cb, sizeof(cb));
}

JNIEXPORT jint JNICALL Agent_OnLoad(JavaVM *jvm, char *options, void *reserved)
{
    setUp(jvm, 1);
    return jvmti ? JNI_OK : JNI_ERR;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved)
{
    if (jvmti == NULL)
        setUp(jvm, 0);
    return JNI_VERSION_1_8;
}

/* ---- sun.jws.Debugger.Agent ---- */

#define AGENT(ret, name) JNIEXPORT ret JNICALL Java_sun_jws_Debugger_Agent_##name

AGENT(void, initAgent)(JNIEnv *env, jobject self, jobject bh, jobject q, jobject debuggee)
{
    jclass qc = (*env)->GetObjectClass(env, q);
    jclass mc = (*env)->FindClass(env, "sun/jws/Debugger/VMMessage");
    agentObj = (*env)->NewGlobalRef(env, self);
    addBpHit = (*env)->GetMethodID(env, qc, "addBreakpointHit",
                                   "(Ljava/lang/Thread;I)Lsun/jws/Debugger/VMMessage;");
    addSS = (*env)->GetMethodID(env, qc, "addByteCodeSS",
                                "(Ljava/lang/Thread;I)Lsun/jws/Debugger/VMMessage;");
    addExc = (*env)->GetMethodID(env, qc, "addExceptionOccurred",
                                 "(Ljava/lang/Thread;ILjava/lang/Throwable;II)Lsun/jws/Debugger/VMMessage;");
    reportExit = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "reportAppExit", "()V");
    syncStateF = (*env)->GetFieldID(env, mc, "syncState", "I");
    queueStateF = (*env)->GetFieldID(env, qc, "syncState", "I");
    notifyM = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/Object"), "notify", "()V");
    vmQueue = (*env)->NewGlobalRef(env, q);
    (*jvmti)->SetEventNotificationMode(jvmti, JVMTI_ENABLE, JVMTI_EVENT_BREAKPOINT, NULL);
    (*jvmti)->SetEventNotificationMode(jvmti, JVMTI_ENABLE, JVMTI_EVENT_EXCEPTION, NULL);
    (*jvmti)->SetEventNotificationMode(jvmti, JVMTI_ENABLE, JVMTI_EVENT_VM_DEATH, NULL);
}

AGENT(jboolean, systemThread)(JNIEnv *env, jclass c, jobject t)
{
    return inList(env, systemThreads, t) >= 0;
}

AGENT(void, addSystemThread)(JNIEnv *env, jclass c, jobject t)
{
    addToList(env, systemThreads, t);
}

AGENT(void, removeSystemThread)(JNIEnv *env, jclass c, jobject t)
{
    removeFromList(env, systemThreads, t);
}

AGENT(jboolean, suspendThread)(JNIEnv *env, jobject self, jobject t)
{
    jvmtiError e = (*jvmti)->SuspendThread(jvmti, t);
    return e == JVMTI_ERROR_NONE || e == JVMTI_ERROR_THREAD_SUSPENDED;
}

AGENT(void, resumeThread)(JNIEnv *env, jobject self, jobject t)
{
    removeFromList(env, breakThreads, t);
    (*jvmti)->ResumeThread(jvmti, t);
}

AGENT(jboolean, suspendAllThreads0)(JNIEnv *env, jobject self)
{
    jint n = 0, i;
    jthread *ts = NULL, cur = NULL;
    (*jvmti)->GetCurrentThread(jvmti, &cur);
    if ((*jvmti)->GetAllThreads(jvmti, &n, &ts) != JVMTI_ERROR_NONE)
        return JNI_FALSE;
    for (i = 0; i < n; i++)
        if (!(*env)->IsSameObject(env, ts[i], cur) && !isSystem(env, ts[i]))
            (*jvmti)->SuspendThread(jvmti, ts[i]);
    jfree(ts);
    return JNI_TRUE;
}

AGENT(void, resumeAllThreads0)(JNIEnv *env, jobject self)
{
    jint n = 0, i, st;
    jthread *ts = NULL;
    if ((*jvmti)->GetAllThreads(jvmti, &n, &ts) != JVMTI_ERROR_NONE)
        return;
    for (i = 0; i < n; i++)
        if (!isSystem(env, ts[i]) && (*jvmti)->GetThreadState(jvmti, ts[i], &st) == JVMTI_ERROR_NONE
            && (st & JVMTI_THREAD_STATE_SUSPENDED)) {
            removeFromList(env, breakThreads, ts[i]);
            (*jvmti)->ResumeThread(jvmti, ts[i]);
        }
    jfree(ts);
}

AGENT(void, markThreadSuspended)(JNIEnv *env, jobject self, jobject t)
{
    addToList(env, breakThreads, t);
}

AGENT(void, releaseUserThread)(JNIEnv *env, jobject self)
{
}

AGENT(jint, getThreadStatus)(JNIEnv *env, jobject self, jobject t)
{
    jint st = 0;
    if (t == NULL || (*jvmti)->GetThreadState(jvmti, t, &st) != JVMTI_ERROR_NONE)
        return -1;
    if (!(st & JVMTI_THREAD_STATE_ALIVE))
        return 0;
    if (st & JVMTI_THREAD_STATE_SUSPENDED)
        return inList(env, breakThreads, t) >= 0 ? 6 : 5;
    if (st & JVMTI_THREAD_STATE_SLEEPING)
        return 2;
    if (st & JVMTI_THREAD_STATE_BLOCKED_ON_MONITOR_ENTER)
        return 3;
    if (st & JVMTI_THREAD_STATE_WAITING)
        return 4;
    return 1;
}

AGENT(void, DumpThreads)(JNIEnv *env, jclass c)
{
    jint n = 0, i, st;
    jthread *ts = NULL;
    (*jvmti)->GetAllThreads(jvmti, &n, &ts);
    for (i = 0; i < n; i++) {
        jvmtiThreadInfo ti;
        if ((*jvmti)->GetThreadInfo(jvmti, ts[i], &ti) != JVMTI_ERROR_NONE)
            continue;
        (*jvmti)->GetThreadState(jvmti, ts[i], &st);
        printf("%s state=0x%x%s\n", ti.name, (unsigned)st, isSystem(env, ts[i]) ? " (system)" : "");
        jfree(ti.name);
    }
    fflush(stdout);
    jfree(ts);
}

AGENT(void, DumpMonitors)(JNIEnv *env, jclass c)
{
}

static jint frameCount(jthread t)
{
    jint n = 0;
    if ((*jvmti)->GetFrameCount(jvmti, t, &n) != JVMTI_ERROR_NONE)
        return 0;
    return n;
}

AGENT(jint, countStackFrames)(JNIEnv *env, jobject self, jobject t)
{
    return frameCount(t);
}

static int methodSlot(jclass c, jmethodID m)
{
    jint nm = 0, i, slot = -1;
    jmethodID *ms = NULL;
    if ((*jvmti)->GetClassMethods(jvmti, c, &nm, &ms) != JVMTI_ERROR_NONE)
        return -1;
    for (i = 0; i < nm; i++)
        if (ms[i] == m)
            slot = i;
    jfree(ms);
    return slot;
}

static jobject stackFrame(JNIEnv *env, jthread t, jint index)
{
    jmethodID m;
    jlocation loc;
    jclass c;
    char *name = NULL;
    jint count = frameCount(t), nv = 0, i;
    jvmtiLocalVariableEntry *vars = NULL;
    jobject sf, lv;
    jobjectArray arr;
    jclass lvc;

    if (index < 0 || index >= count
        || (*jvmti)->GetFrameLocation(jvmti, t, index, &m, &loc) != JVMTI_ERROR_NONE)
        return NULL;
    sf = newObject(env, "sun/jws/Debugger/StackFrame");
    if (sf == NULL)
        return NULL;
    (*jvmti)->GetMethodDeclaringClass(jvmti, m, &c);
    (*jvmti)->GetMethodName(jvmti, m, &name, NULL, NULL);
    setInt(env, sf, "id", count - index);
    setObj(env, sf, "clazz", "Ljava/lang/Class;", c);
    setObj(env, sf, "className", "Ljava/lang/String;", className(env, c));
    setStr(env, sf, "methodName", name);
    jfree(name);
    setInt(env, sf, "methodSlot", methodSlot(c, m));
    setInt(env, sf, "lineno", loc < 0 ? -1 : lineAt(m, loc));
    setInt(env, sf, "pc", loc < 0 ? 0 : (jint)loc);

    lvc = (*env)->FindClass(env, "sun/jws/Debugger/LocalVariable");
    if ((*jvmti)->GetLocalVariableTable(jvmti, m, &nv, &vars) != JVMTI_ERROR_NONE)
        nv = 0;
    arr = (*env)->NewObjectArray(env, nv, lvc, NULL);
    for (i = 0; i < nv; i++) {
        int live = loc >= vars[i].start_location
            && loc <= vars[i].start_location + vars[i].length;
        lv = newObject(env, "sun/jws/Debugger/LocalVariable");
        setInt(env, lv, "slot", live ? vars[i].slot : -1);
        setStr(env, lv, "name", vars[i].name);
        setStr(env, lv, "signature", vars[i].signature);
        (*env)->SetObjectArrayElement(env, arr, i, lv);
        jfree(vars[i].name);
        jfree(vars[i].signature);
        jfree(vars[i].generic_signature);
    }
    jfree(vars);
    setObj(env, sf, "localVariables", "[Lsun/jws/Debugger/LocalVariable;", arr);
    return sf;
}

AGENT(jobject, getStackFrame)(JNIEnv *env, jobject self, jobject t, jint index)
{
    return stackFrame(env, t, index);
}

AGENT(jobject, getStackFrameById)(JNIEnv *env, jobject self, jobject t, jint id)
{
    return stackFrame(env, t, frameCount(t) - id);
}

AGENT(jint, stackFrameIdToIndex)(JNIEnv *env, jobject self, jobject t, jint id)
{
    return frameCount(t) - id;
}

/* ---- methods and fields; a field's slot indexes the list of the
        class's fields, superclasses' first ---- */

static int allFields(jclass c, jfieldID *out, jclass *owners, int max)
{
    jint n = 0, i;
    jfieldID *fs = NULL;
    int k = 0;
    JNIEnv *env;
    jclass sup;
    (*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_8);
    if (c == NULL)
        return 0;
    sup = (*env)->GetSuperclass(env, c);
    if (sup != NULL)
        k = allFields(sup, out, owners, max);
    if ((*jvmti)->GetClassFields(jvmti, c, &n, &fs) != JVMTI_ERROR_NONE)
        return k;
    for (i = 0; i < n && k < max; i++, k++) {
        out[k] = fs[i];
        owners[k] = c;
    }
    jfree(fs);
    return k;
}

#define MAXF 4096

AGENT(jobjectArray, getFields)(JNIEnv *env, jobject self, jclass c)
{
    static jfieldID fs[MAXF];
    static jclass owners[MAXF];
    int n, i;
    jobjectArray arr;
    if (c == NULL)
        return NULL;
    lockIt();
    n = allFields(c, fs, owners, MAXF);
    arr = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "sun/jws/Debugger/Field"), NULL);
    for (i = 0; i < n; i++) {
        char *name = NULL, *sig = NULL;
        jint mod = 0;
        jobject f = newObject(env, "sun/jws/Debugger/Field");
        (*jvmti)->GetFieldName(jvmti, owners[i], fs[i], &name, &sig, NULL);
        (*jvmti)->GetFieldModifiers(jvmti, owners[i], fs[i], &mod);
        setInt(env, f, "slot", i);
        setStr(env, f, "name", name);
        setStr(env, f, "signature", sig);
        setShort(env, f, "access", (jshort)mod);
        setObj(env, f, "clazz", "Ljava/lang/Object;", c);
        (*env)->SetObjectArrayElement(env, arr, i, f);
        jfree(name);
        jfree(sig);
    }
    unlockIt();
    return arr;
}

AGENT(jobjectArray, getMethods)(JNIEnv *env, jobject self, jclass c)
{
    jint n = 0, i;
    jmethodID *ms = NULL;
    jobjectArray arr;
    if (c == NULL || (*jvmti)->GetClassMethods(jvmti, c, &n, &ms) != JVMTI_ERROR_NONE)
        return NULL;
    arr = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "sun/jws/Debugger/Field"), NULL);
    for (i = 0; i < n; i++) {
        char *name = NULL, *sig = NULL;
        jint mod = 0;
        jobject f = newObject(env, "sun/jws/Debugger/Field");
        (*jvmti)->GetMethodName(jvmti, ms[i], &name, &sig, NULL);
        (*jvmti)->GetMethodModifiers(jvmti, ms[i], &mod);
        setInt(env, f, "slot", i);
        setStr(env, f, "name", name);
        setStr(env, f, "signature", sig);
        setShort(env, f, "access", (jshort)mod);
        setObj(env, f, "clazz", "Ljava/lang/Object;", c);
        (*env)->SetObjectArrayElement(env, arr, i, f);
        jfree(name);
        jfree(sig);
    }
    jfree(ms);
    return arr;
}

AGENT(jobjectArray, getClasses)(JNIEnv *env, jobject self)
{
    jint n = 0, i;
    jclass *cs = NULL;
    jobjectArray arr;
    if ((*jvmti)->GetLoadedClasses(jvmti, &n, &cs) != JVMTI_ERROR_NONE)
        return NULL;
    arr = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/Class"), NULL);
    for (i = 0; i < n; i++)
        (*env)->SetObjectArrayElement(env, arr, i, cs[i]);
    jfree(cs);
    return arr;
}

/*
 * Find the field of obj's slot: obj is an instance, or a Class for its
 * static fields.  Returns the field's class, and whether it is static.
 */
static jfieldID slotField(JNIEnv *env, jobject obj, int slot, jclass *owner, int *isStatic, char *sigc)
{
    static jfieldID fs[MAXF];
    static jclass owners[MAXF];
    jclass cc = (*env)->FindClass(env, "java/lang/Class");
    jclass c;
    jfieldID f;
    jint mod = 0;
    char *sig = NULL;
    int n;
    if (obj == NULL)
        return NULL;
    c = (*env)->IsInstanceOf(env, obj, cc) ? (jclass)obj : (*env)->GetObjectClass(env, obj);
    lockIt();
    n = allFields(c, fs, owners, MAXF);
    if (slot < 0 || slot >= n) {
        unlockIt();
        return NULL;
    }
    f = fs[slot];
    *owner = owners[slot];
    unlockIt();
    (*jvmti)->GetFieldModifiers(jvmti, *owner, f, &mod);
    (*jvmti)->GetFieldName(jvmti, *owner, f, NULL, &sig, NULL);
    *sigc = sig ? sig[0] : 'V';
    jfree(sig);
    *isStatic = (mod & 8) != 0;
    if (!*isStatic && (jclass)obj == c)
        return NULL;    /* an instance field asked of a Class */
    return f;
}

#define SLOT(T, JT, Name)                                                     \
    AGENT(JT, getSlot##Name)(JNIEnv *env, jobject self, jobject obj, jint slot) \
    {                                                                         \
        jclass owner; int st; char sig;                                       \
        jfieldID f = slotField(env, obj, slot, &owner, &st, &sig);            \
        if (f == NULL) return 0;                                              \
        return st ? (*env)->GetStatic##T##Field(env, owner, f)                \
                  : (*env)->Get##T##Field(env, obj, f);                       \
    }

AGENT(jobject, getSlotObject)(JNIEnv *env, jobject self, jobject obj, jint slot)
{
    jclass owner; int st; char sig;
    jfieldID f = slotField(env, obj, slot, &owner, &st, &sig);
    if (f == NULL || (sig != 'L' && sig != '['))
        return NULL;
    return st ? (*env)->GetStaticObjectField(env, owner, f) : (*env)->GetObjectField(env, obj, f);
}

AGENT(jobject, getSlotArray)(JNIEnv *env, jobject self, jobject obj, jint slot)
{
    return Java_sun_jws_Debugger_Agent_getSlotObject(env, self, obj, slot);
}

AGENT(jint, getSlotArraySize)(JNIEnv *env, jobject self, jobject obj, jint slot)
{
    jobject a = Java_sun_jws_Debugger_Agent_getSlotObject(env, self, obj, slot);
    return a ? (*env)->GetArrayLength(env, (jarray)a) : 0;
}

AGENT(jboolean, getSlotBoolean)(JNIEnv *env, jobject self, jobject obj, jint slot)
{
    jclass owner; int st; char sig;
    jfieldID f = slotField(env, obj, slot, &owner, &st, &sig);
    if (f == NULL || sig != 'Z')
        return 0;
    return st ? (*env)->GetStaticBooleanField(env, owner, f) : (*env)->GetBooleanField(env, obj, f);
}

/* Any integral field, widened to int. */
AGENT(jint, getSlotInt)(JNIEnv *env, jobject self, jobject obj, jint slot)
{
    jclass owner; int st; char sig;
    jfieldID f = slotField(env, obj, slot, &owner, &st, &sig);
    if (f == NULL)
        return 0;
    switch (sig) {
    case 'B': return st ? (*env)->GetStaticByteField(env, owner, f) : (*env)->GetByteField(env, obj, f);
    case 'C': return st ? (*env)->GetStaticCharField(env, owner, f) : (*env)->GetCharField(env, obj, f);
    case 'S': return st ? (*env)->GetStaticShortField(env, owner, f) : (*env)->GetShortField(env, obj, f);
    case 'I': return st ? (*env)->GetStaticIntField(env, owner, f) : (*env)->GetIntField(env, obj, f);
    case 'Z': return st ? (*env)->GetStaticBooleanField(env, owner, f) : (*env)->GetBooleanField(env, obj, f);
    }
    return 0;
}

AGENT(jlong, getSlotLong)(JNIEnv *env, jobject self, jobject obj, jint slot)
{
    jclass owner; int st; char sig;
    jfieldID f = slotField(env, obj, slot, &owner, &st, &sig);
    if (f == NULL || sig != 'J')
        return 0;
    return st ? (*env)->GetStaticLongField(env, owner, f) : (*env)->GetLongField(env, obj, f);
}

/* A float or double field, as a double. */
AGENT(jdouble, getSlotFloat)(JNIEnv *env, jobject self, jobject obj, jint slot)
{
    jclass owner; int st; char sig;
    jfieldID f = slotField(env, obj, slot, &owner, &st, &sig);
    if (f == NULL)
        return 0;
    if (sig == 'F')
        return st ? (*env)->GetStaticFloatField(env, owner, f) : (*env)->GetFloatField(env, obj, f);
    if (sig == 'D')
        return st ? (*env)->GetStaticDoubleField(env, owner, f) : (*env)->GetDoubleField(env, obj, f);
    return 0;
}

/* Type code of the slot's field, objects as 16 (see EvaluationHandler). */
AGENT(jintArray, getSlotSignature)(JNIEnv *env, jobject self, jclass c, jint slot)
{
    jclass owner; int st; char sig;
    jint code;
    jintArray a;
    if (slotField(env, c, slot, &owner, &st, &sig) == NULL) {
        static jfieldID fs[MAXF];
        static jclass owners[MAXF];
        char *s = NULL;
        int n;
        lockIt();
        n = allFields(c, fs, owners, MAXF);
        if (slot < 0 || slot >= n) { unlockIt(); return NULL; }
        (*jvmti)->GetFieldName(jvmti, owners[slot], fs[slot], NULL, &s, NULL);
        unlockIt();
        sig = s ? s[0] : 'V';
        jfree(s);
    }
    switch (sig) {
    case 'Z': code = 0; break;  case 'B': code = 1; break;
    case 'C': code = 2; break;  case 'S': code = 3; break;
    case 'I': code = 4; break;  case 'J': code = 5; break;
    case 'F': code = 6; break;  case 'D': code = 7; break;
    case '[': code = 9; break;  case 'L': code = 16; break;
    default: code = 11; break;
    }
    a = (*env)->NewIntArray(env, 1);
    (*env)->SetIntArrayRegion(env, a, 0, 1, &code);
    return a;
}

/* ---- locals by frame id and slot ---- */

static jint depthOf(jthread t, jint id) { return frameCount(t) - id; }

AGENT(jobject, getStackObjectByIndex)(JNIEnv *env, jobject self, jobject t, jint index, jint slot)
{
    jobject o = NULL;
    if ((*jvmti)->GetLocalObject(jvmti, t, index, slot, &o) != JVMTI_ERROR_NONE)
        return NULL;
    return o;
}

AGENT(jobject, getStackObjectById)(JNIEnv *env, jobject self, jobject t, jint id, jint slot)
{
    return Java_sun_jws_Debugger_Agent_getStackObjectByIndex(env, self, t, depthOf(t, id), slot);
}

AGENT(jboolean, getStackBoolean)(JNIEnv *env, jobject self, jobject t, jint id, jint slot)
{
    jint v = 0;
    (*jvmti)->GetLocalInt(jvmti, t, depthOf(t, id), slot, &v);
    return v != 0;
}

AGENT(jint, getStackInt)(JNIEnv *env, jobject self, jobject t, jint id, jint slot)
{
    jint v = 0;
    (*jvmti)->GetLocalInt(jvmti, t, depthOf(t, id), slot, &v);
    return v;
}

AGENT(jlong, getStackLong)(JNIEnv *env, jobject self, jobject t, jint id, jint slot)
{
    jlong v = 0;
    (*jvmti)->GetLocalLong(jvmti, t, depthOf(t, id), slot, &v);
    return v;
}

AGENT(jfloat, getStackFloat)(JNIEnv *env, jobject self, jobject t, jint id, jint slot)
{
    jfloat v = 0;
    (*jvmti)->GetLocalFloat(jvmti, t, depthOf(t, id), slot, &v);
    return v;
}

AGENT(jdouble, getStackDouble)(JNIEnv *env, jobject self, jobject t, jint id, jint slot)
{
    jdouble v = 0;
    (*jvmti)->GetLocalDouble(jvmti, t, depthOf(t, id), slot, &v);
    return v;
}

/* ---- line numbers and pcs ---- */

static void firstPC(JNIEnv *env, void *ctx, int i, jmethodID m, jlocation s, jlocation e, int line)
{
    int *pc = (int *)ctx;
    int p = encodePC(m, s);
    if (*pc == 0 || (p >> 16 == *pc >> 16 && p < *pc))
        *pc = p;
}

AGENT(jint, lineno2firstpc)(JNIEnv *env, jobject self, jclass c, jint lineno)
{
    int pc = 0;
    forLine(env, c, lineno, firstPC, &pc);
    return pc;
}

AGENT(jint, pcRanges)(JNIEnv *env, jobject self, jclass c, jint lineno)
{
    return forLine(env, c, lineno, NULL, NULL);
}

AGENT(jint, linenoInClass)(JNIEnv *env, jobject self, jclass c, jint lineno)
{
    return forLine(env, c, lineno, NULL, NULL) > 0 ? lineno : 0;
}

static void fillRange(JNIEnv *env, void *ctx, int i, jmethodID m, jlocation s, jlocation e, int line)
{
    jobjectArray lines = (jobjectArray)ctx;
    jobject ln;
    if (i >= (*env)->GetArrayLength(env, lines))
        return;
    ln = (*env)->GetObjectArrayElement(env, lines, i);
    if (ln == NULL)
        return;
    setInt(env, ln, "line_number", line);
    setInt(env, ln, "startPC", encodePC(m, s));
    setInt(env, ln, "endPC", encodePC(m, e));
}

AGENT(void, lineno2pc)(JNIEnv *env, jobject self, jclass c, jint lineno, jobjectArray lines)
{
    forLine(env, c, lineno, fillRange, lines);
}

AGENT(jint, pc2lineno)(JNIEnv *env, jobject self, jclass c, jint pc)
{
    jlocation bci;
    jmethodID m = decodePC(pc, &bci);
    return m ? lineAt(m, bci) : -1;
}

/* The pc range of the method in slot, and its first line. */
AGENT(jobject, method2pc)(JNIEnv *env, jobject self, jclass c, jint slot)
{
    jint n = 0;
    jmethodID *ms = NULL, m;
    jobject ln;
    jlocation end;
    if (c == NULL || (*jvmti)->GetClassMethods(jvmti, c, &n, &ms) != JVMTI_ERROR_NONE)
        return NULL;
    m = (slot >= 0 && slot < n) ? ms[slot] : NULL;
    jfree(ms);
    if (m == NULL || (end = codeEnd(m)) < 0)
        return NULL;
    ln = newObject(env, "sun/jws/Debugger/LineNumber");
    setObj(env, ln, "clazz", "Ljava/lang/Class;", c);
    setInt(env, ln, "line_number", lineAt(m, 0));
    setInt(env, ln, "startPC", encodePC(m, 0));
    setInt(env, ln, "endPC", encodePC(m, end));
    return ln;
}

AGENT(jstring, getClassSourceName)(JNIEnv *env, jobject self, jclass c)
{
    char *name = NULL;
    jstring s;
    if (c == NULL || (*jvmti)->GetSourceFileName(jvmti, c, &name) != JVMTI_ERROR_NONE)
        return NULL;
    s = (*env)->NewStringUTF(env, name);
    jfree(name);
    return s;
}

AGENT(jstring, exceptionStackTrace)(JNIEnv *env, jobject self, jthrowable t)
{
    jclass swc = (*env)->FindClass(env, "java/io/StringWriter");
    jclass pwc = (*env)->FindClass(env, "java/io/PrintWriter");
    jobject sw = (*env)->NewObject(env, swc, (*env)->GetMethodID(env, swc, "<init>", "()V"));
    jobject pw = (*env)->NewObject(env, pwc, (*env)->GetMethodID(env, pwc, "<init>", "(Ljava/io/Writer;)V"), sw);
    jclass tc = (*env)->FindClass(env, "java/lang/Throwable");
    (*env)->CallVoidMethod(env, t, (*env)->GetMethodID(env, tc, "printStackTrace", "(Ljava/io/PrintWriter;)V"), pw);
    (*env)->CallVoidMethod(env, pw, (*env)->GetMethodID(env, pwc, "flush", "()V"));
    return (jstring)(*env)->CallObjectMethod(env, sw,
        (*env)->GetMethodID(env, swc, "toString", "()Ljava/lang/String;"));
}

AGENT(void, setSingleStep)(JNIEnv *env, jobject self, jobject t, jboolean on)
{
    (*jvmti)->SetEventNotificationMode(jvmti, on ? JVMTI_ENABLE : JVMTI_DISABLE,
                                       JVMTI_EVENT_SINGLE_STEP, t);
}

/* Printed only when Agent.verbose is set. */
AGENT(void, myPrintf)(JNIEnv *env, jclass c, jstring msg)
{
    const char *s;
    if (msg == NULL || !(*env)->GetStaticBooleanField(env, c, (*env)->GetStaticFieldID(env, c, "verbose", "Z")))
        return;
    s = (*env)->GetStringUTFChars(env, msg, NULL);
    printf("%s\n", s);
    fflush(stdout);
    (*env)->ReleaseStringUTFChars(env, msg, s);
}

AGENT(jint, objectId)(JNIEnv *env, jobject self, jobject obj)
{
    jlong tag = 0;
    if (obj == NULL)
        return 0;
    lockIt();
    (*jvmti)->GetTag(jvmti, obj, &tag);
    if (tag == 0) {
        tag = nextTag++;
        (*jvmti)->SetTag(jvmti, obj, tag);
    }
    unlockIt();
    return (jint)tag;
}

AGENT(void, runMain)(JNIEnv *env, jobject self, jclass c, jobjectArray argv)
{
    jmethodID m = (*env)->GetStaticMethodID(env, c, "main", "([Ljava/lang/String;)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, c, m, argv);
}

/* ---- sun.jws.Debugger.BreakpointHandler ---- */

static int hasBkpt(int pc)
{
    int i;
    for (i = 0; i < nbkpts; i++)
        if (bkpts[i] == pc)
            return i;
    return -1;
}

static int opcodeAt(jmethodID m, jlocation bci)
{
    jint n = 0;
    unsigned char *code = NULL;
    int op = -1;
    if ((*jvmti)->GetBytecodes(jvmti, m, &n, &code) == JVMTI_ERROR_NONE && bci < n)
        op = code[bci];
    jfree(code);
    return op;
}

static void throwInvalidPC(JNIEnv *env)
{
    (*env)->ThrowNew(env, (*env)->FindClass(env, "sun/jws/Debugger/InvalidPCException"), "");
}

JNIEXPORT jint JNICALL Java_sun_jws_Debugger_BreakpointHandler_setBreakpoint(JNIEnv *env, jobject self, jint pc)
{
    jlocation bci;
    jmethodID m = decodePC(pc, &bci);
    int op = m ? opcodeAt(m, bci) : -1;
    jvmtiError e;
    if (op < 0) {
        throwInvalidPC(env);
        return 0;
    }
    e = (*jvmti)->SetBreakpoint(jvmti, m, bci);
    if (e != JVMTI_ERROR_NONE && e != JVMTI_ERROR_DUPLICATE) {
        throwInvalidPC(env);
        return 0;
    }
    lockIt();
    if (hasBkpt(pc) < 0 && nbkpts < MAXB)
        bkpts[nbkpts++] = pc;
    unlockIt();
    return op;
}

JNIEXPORT void JNICALL Java_sun_jws_Debugger_BreakpointHandler_clrBreakpoint(JNIEnv *env, jobject self, jint pc, jint opcode)
{
    jlocation bci;
    jmethodID m = decodePC(pc, &bci);
    int i;
    if (m == NULL) {
        throwInvalidPC(env);
        return;
    }
    (*jvmti)->ClearBreakpoint(jvmti, m, bci);
    lockIt();
    if ((i = hasBkpt(pc)) >= 0)
        bkpts[i] = bkpts[--nbkpts];
    unlockIt();
}

/* 202, the breakpoint opcode, where a breakpoint is set. */
JNIEXPORT jint JNICALL Java_sun_jws_Debugger_BreakpointHandler_getByteCodeAtPC(JNIEnv *env, jobject self, jint pc)
{
    jlocation bci;
    jmethodID m = decodePC(pc, &bci);
    if (hasBkpt(pc) >= 0)
        return 202;
    return m ? opcodeAt(m, bci) : -1;
}

/* ---- sun.jws.Debugger.SingleStep ---- */

/* Length of the instruction at code[b]; 0 when unknown. */
static int insnLength(unsigned char *code, int b)
{
    static const char len[202] = {
        1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1, 2,3,2,3,3,2,2,2,2,2,1,1,1,1,1,1,   /*   0- 31 */
        1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1, 1,1,1,1,1,1,2,2,2,2,2,1,1,1,1,1,   /*  32- 63 */
        1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1, 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,   /*  64- 95 */
        1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1, 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,   /*  96-127 */
        1,1,1,1,3,1,1,1,1,1,1,1,1,1,1,1, 1,1,1,1,1,1,1,1,1,3,3,3,3,3,3,3,   /* 128-159 */
        3,3,3,3,3,3,3,3,3,2,0,0,1,1,1,1, 1,1,3,3,3,3,3,3,3,5,5,3,2,3,1,1,   /* 160-191 */
        3,3,1,1,0,4,3,3,5,5                                                 /* 192-201 */
    };
    int op = code[b], p;
    if (op == 170) {                    /* tableswitch */
        p = (b + 4) & ~3;
        {
            int lo = (code[p+4]<<24)|(code[p+5]<<16)|(code[p+6]<<8)|code[p+7];
            int hi = (code[p+8]<<24)|(code[p+9]<<16)|(code[p+10]<<8)|code[p+11];
            return p + 12 + 4 * (hi - lo + 1) - b;
        }
    }
    if (op == 171) {                    /* lookupswitch */
        p = (b + 4) & ~3;
        return p + 8 + 8 * ((code[p+4]<<24)|(code[p+5]<<16)|(code[p+6]<<8)|code[p+7]) - b;
    }
    if (op == 196)                      /* wide */
        return code[b+1] == 132 ? 6 : 4;
    return op < 202 ? len[op] : 0;
}

/* Instructions after which control may not fall through to the next one. */
static int isBranch(int op, int ssType)
{
    if ((op >= 153 && op <= 177) || op == 191 || op == 198 || op == 199 || op == 200 || op == 201)
        return 1;                       /* if*, goto, jsr, ret, switches, returns, athrow */
    if (ssType == 2 && op >= 182 && op <= 186)
        return 1;                       /* step into: the invokes */
    return 0;
}

JNIEXPORT jint JNICALL Java_sun_jws_Debugger_SingleStep_traceFlow(JNIEnv *env, jobject self, jint ssType, jint pc, jint endPC)
{
    jlocation bci, endBci;
    jmethodID m = decodePC(pc, &bci);
    jint n = 0;
    unsigned char *code = NULL;
    int b, result = pc;
    decodePC(endPC, &endBci);
    if (m == NULL || (*jvmti)->GetBytecodes(jvmti, m, &n, &code) != JVMTI_ERROR_NONE)
        return pc;
    for (b = (int)bci; b < n; ) {
        int l;
        if (b > endBci) {
            result = encodePC(m, b);
            break;
        }
        if (isBranch(code[b], ssType) || (l = insnLength(code, b)) <= 0) {
            result = encodePC(m, b);
            break;
        }
        b += l;
    }
    jfree(code);
    return result;
}
