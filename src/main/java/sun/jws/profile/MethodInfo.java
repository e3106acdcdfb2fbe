/*
 * Holds one profiled method's full name, split into package, class, method and arguments, along
 * with its total time, self time, call count and display item; toString gives fullName.
 */
package sun.jws.profile;

class MethodInfo {
    String fullName;
    String packageName;
    String className;
    String methodName;
    String methodArgs;
    long   totalTime;
    long   selfTime;
    int    totalCount;
    BarListItem item;

    MethodInfo(String fullName, String packageName, String className, String methodName, String methodArgs) {
	this.fullName    = fullName;
	this.packageName = packageName;
	this.className   = className;
	this.methodName  = methodName;
	this.methodArgs  = methodArgs;
    }

    public String toString () {
	return fullName;
    }
}
