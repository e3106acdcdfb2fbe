/*
 * Stand-in for the old VM's expression evaluator behind the evaluation
 * natives of sun.jws.javac.JavaCompiler: no VM interface evaluates an
 * expression in a stack frame, so every evaluation reports that it is
 * not available.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_sun_jws_javac_JavaCompiler_jEvaluate(JNIEnv *env, jclass c, jobject t,
    jint thisRef, jint framePtr, jstring expr, jstring libDir, jstring localeDir)
{
    return 0;
}

JNIEXPORT jstring JNICALL Java_sun_jws_javac_JavaCompiler_jErrorString(JNIEnv *env, jclass c)
{
    return (*env)->NewStringUTF(env, "expression evaluation is not available");
}

/* The error text is a String. */
JNIEXPORT jchar JNICALL Java_sun_jws_javac_JavaCompiler_evaluateSignature(JNIEnv *env, jclass c)
{
    return 'L';
}

JNIEXPORT jobject JNICALL Java_sun_jws_javac_JavaCompiler_jObjectValue(JNIEnv *env, jclass c)
{
    return NULL;
}

JNIEXPORT jobject JNICALL Java_sun_jws_javac_JavaCompiler_jLongValue(JNIEnv *env, jclass c, jobject l)
{
    return l;
}

JNIEXPORT jobject JNICALL Java_sun_jws_javac_JavaCompiler_jDoubleValue(JNIEnv *env, jclass c, jobject d)
{
    return d;
}

JNIEXPORT jchar JNICALL Java_sun_jws_javac_JavaCompiler_jCharacterValue(JNIEnv *env, jclass c)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_sun_jws_javac_JavaCompiler_jBooleanValue(JNIEnv *env, jclass c)
{
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_sun_jws_javac_JavaCompiler_jEvaluateDone(JNIEnv *env, jclass c)
{
}

/*
 * Stand-in for the old VM's compiler entry behind the native method
 * sun.jws.javac.JavaCompiler.javacMain: hands the arguments on to the
 * compiler entry sun.tools.javac.Main (stubs/sun/tools/javac/Main.java,
 * which hands on to javax.tools) and ends the process with its exit status.
 * The library and locale directories and the compiler class path belong
 * to the old VM and are not used.
 */
JNIEXPORT void JNICALL
Java_sun_jws_javac_JavaCompiler_javacMain(JNIEnv *env, jclass cls,
					  jstring libDir, jstring localeDir,
					  jstring clsPath, jobjectArray argv)
{
    jclass main = (*env)->FindClass(env, "sun/tools/javac/Main");
    jmethodID m;

    if (main == NULL)
	return;
    m = (*env)->GetStaticMethodID(env, main, "main", "([Ljava/lang/String;)V");
    if (m == NULL)
	return;
    (*env)->CallStaticVoidMethod(env, main, m, argv);
}
