package sun.jws.profile;

/**
 * Profiling information: the number of invocations and the interval time.
 */
class ArcInfo {
    /**
     * Number of invocations and accumulated interval time for one arc.
     */
    int count;
    long time;

    ArcInfo(int count, long time) {
	this.count = count;
	this.time = time;
    }
}
