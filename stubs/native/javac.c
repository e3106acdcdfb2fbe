/*
 * Stand-in for the host VM's compiler entry behind the native method
 * sun.jws.javac.JavaCompiler.javacMain (library "javac"). The old VM ran
 * its own compiler here; this one hands the arguments on to the compiler
 * entry sun.tools.javac.Main (stubs/sun/tools/javac/Main.java, which hands
 * on to javax.tools) and ends the process with its exit status.
 * The library and locale directories and the compiler class path belong
 * to the old VM and are not used.
 * Built by src/main/home/bin/fastjavac into target/native/libjavac.so.
 */
#include <jni.h>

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
