/*
 * Stand-in for the old VM's profiler (the VM option -prof:<file>, which
 * JDK 17 refuses), as a JVMTI agent: java -agentlib:jwsprof=<file> ...
 * It counts the calls from each caller to each callee with the time spent
 * in them and at the end of the run writes the file the profile display
 * reads: the header "count callee caller time", then one line per caller
 * and callee, methods as pkg/Class.name(signature), times in milliseconds,
 * a call from outside Java as "<unknown caller>".
 * Built by build.sh into target/native/libjwsprof.so; a profiling run of a
 * project (sun.jws.project.RunProject) loads it.
 */
#include <jvmti.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MAXDEPTH 4096
#define NBUCKETS 4099

typedef struct Frames {
    int depth;
    jmethodID method[MAXDEPTH];
    jlong start[MAXDEPTH];
} Frames;

typedef struct Arc {
    jmethodID caller, callee;
    long count;
    jlong nanos;
    struct Arc *next;
} Arc;

static jvmtiEnv *jvmti;
static jrawMonitorID lock;
static Arc *arcs[NBUCKETS];
static char *profFile;

static jlong now(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (jlong) ts.tv_sec * 1000000000 + ts.tv_nsec;
}

static Frames *frames(jthread thread)
{
    Frames *f = NULL;
    (*jvmti)->GetThreadLocalStorage(jvmti, thread, (void **) &f);
    if (f == NULL) {
	f = calloc(1, sizeof(Frames));
	(*jvmti)->SetThreadLocalStorage(jvmti, thread, f);
    }
    return f;
}

static void count(jmethodID caller, jmethodID callee, jlong nanos)
{
    unsigned long h = ((unsigned long) caller * 31 + (unsigned long) callee) % NBUCKETS;
    Arc *a;

    (*jvmti)->RawMonitorEnter(jvmti, lock);
    for (a = arcs[h]; a != NULL; a = a->next) {
	if (a->caller == caller && a->callee == callee)
	    break;
    }
    if (a == NULL) {
	a = calloc(1, sizeof(Arc));
	a->caller = caller;
	a->callee = callee;
	a->next = arcs[h];
	arcs[h] = a;
    }
    a->count++;
    a->nanos += nanos;
    (*jvmti)->RawMonitorExit(jvmti, lock);
}

static void JNICALL methodEntry(jvmtiEnv *env, JNIEnv *jni, jthread thread, jmethodID m)
{
    Frames *f = frames(thread);
    if (f != NULL && f->depth < MAXDEPTH) {
	f->method[f->depth] = m;
	f->start[f->depth] = now();
    }
    if (f != NULL)
	f->depth++;
}

static void JNICALL methodExit(jvmtiEnv *env, JNIEnv *jni, jthread thread, jmethodID m,
			       jboolean byException, jvalue value)
{
    Frames *f = frames(thread);
    if (f == NULL || f->depth == 0)
	return;			/* entered before the agent started */
    f->depth--;
    if (f->depth < MAXDEPTH)
	count(f->depth > 0 ? f->method[f->depth - 1] : NULL, m, now() - f->start[f->depth]);
}

static void name(jmethodID m, char *buf, size_t len)
{
    jclass cls;
    char *csig = NULL, *mname = NULL, *msig = NULL;

    if (m == NULL
	|| (*jvmti)->GetMethodDeclaringClass(jvmti, m, &cls) != JVMTI_ERROR_NONE
	|| (*jvmti)->GetClassSignature(jvmti, cls, &csig, NULL) != JVMTI_ERROR_NONE
	|| (*jvmti)->GetMethodName(jvmti, m, &mname, &msig, NULL) != JVMTI_ERROR_NONE) {
	snprintf(buf, len, "<unknown caller>");
    } else {
	/* "Lpkg/Class;" gives "pkg/Class" */
	snprintf(buf, len, "%.*s.%s%s", (int) strlen(csig) - 2, csig + 1, mname, msig);
    }
    if (csig != NULL)
	(*jvmti)->Deallocate(jvmti, (unsigned char *) csig);
    if (mname != NULL)
	(*jvmti)->Deallocate(jvmti, (unsigned char *) mname);
    if (msig != NULL)
	(*jvmti)->Deallocate(jvmti, (unsigned char *) msig);
}

static void JNICALL vmDeath(jvmtiEnv *env, JNIEnv *jni)
{
    char callee[1024], caller[1024];
    FILE *out;
    Arc *a;
    int i;

    (*jvmti)->SetEventNotificationMode(jvmti, JVMTI_DISABLE, JVMTI_EVENT_METHOD_ENTRY, NULL);
    (*jvmti)->SetEventNotificationMode(jvmti, JVMTI_DISABLE, JVMTI_EVENT_METHOD_EXIT, NULL);
    out = fopen(profFile, "w");
    if (out == NULL) {
	perror(profFile);
	return;
    }
    fprintf(out, "count callee caller time\n");
    (*jvmti)->RawMonitorEnter(jvmti, lock);
    for (i = 0; i < NBUCKETS; i++) {
	for (a = arcs[i]; a != NULL; a = a->next) {
	    name(a->callee, callee, sizeof callee);
	    name(a->caller, caller, sizeof caller);
	    fprintf(out, "%ld %s %s %ld\n", a->count, callee, caller,
		    (long) (a->nanos / 1000000));
	}
    }
    (*jvmti)->RawMonitorExit(jvmti, lock);
    fclose(out);
}

JNIEXPORT jint JNICALL Agent_OnLoad(JavaVM *vm, char *options, void *reserved)
{
    jvmtiCapabilities caps;
    jvmtiEventCallbacks cb;

    if ((*vm)->GetEnv(vm, (void **) &jvmti, JVMTI_VERSION_1_2) != JNI_OK)
	return JNI_ERR;
    profFile = strdup(options != NULL && *options ? options : "java.prof");
    memset(&caps, 0, sizeof caps);
    caps.can_generate_method_entry_events = 1;
    caps.can_generate_method_exit_events = 1;
    if ((*jvmti)->AddCapabilities(jvmti, &caps) != JVMTI_ERROR_NONE)
	return JNI_ERR;
    memset(&cb, 0, sizeof cb);
    cb.MethodEntry = methodEntry;
    cb.MethodExit = methodExit;
    cb.VMDeath = vmDeath;
    (*jvmti)->SetEventCallbacks(jvmti, &cb, sizeof cb);
    (*jvmti)->CreateRawMonitor(jvmti, "jwsprof", &lock);
    (*jvmti)->SetEventNotificationMode(jvmti, JVMTI_ENABLE, JVMTI_EVENT_METHOD_ENTRY, NULL);
    (*jvmti)->SetEventNotificationMode(jvmti, JVMTI_ENABLE, JVMTI_EVENT_METHOD_EXIT, NULL);
    (*jvmti)->SetEventNotificationMode(jvmti, JVMTI_ENABLE, JVMTI_EVENT_VM_DEATH, NULL);
    return JNI_OK;
}
