package sun.jws.Debugger;

//
// class ThreadGroupInfo
//


/**
 * Information about a thread group.
 * */

public class ThreadGroupInfo {

    /**
     * Handle identifying the thread group.
     */
    public int id;

    /**
     * The name of the thread group.
     */
    public String name = "";

    /**
     * An array of ThreadInfos for all the threads in the thread group.
     */
    public ThreadInfo   threads[] = new ThreadInfo[0];

// Methods

public String toString() {
    // name defaults to "" and threads to an empty array, so neither is null unless a caller
    // assigns null.
    return "ThreadGroupInfo[ " + name + " ]";
    }

}   /* class ThreadGroupInfo */
