/*
 * Appends timed marks to a log file, but only when the jws.benchmark.location system property
 * names a directory; otherwise every mark does nothing. Instances can be registered in a shared
 * static list and found by name, so the static mark(name, title) needs no reference to the
 * instance. Output is buffered and reaches the file on flush.
 */
package sun.jws.base;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Vector;

import sun.jpro.i18n.I18N;

public class Benchmark {

    private PrintWriter out;
    private BufferedOutputStream buffer = null;
    private long startTime;
    private String name = null;
    
    static Benchmark bench = null;
    private static Vector benches = new Vector();
    
    /**
       Vector is a synchronized vector, but it can still get screwed up
       with multiple threads in and out.
     */
    
    public static void add(Benchmark bench)
    {
	benches.addElement(bench);
    }

    public static void remove(Benchmark bench)
    {
	// Removes every occurrence of the instance, compared by identity. Stepping i and len back
	// after a removal stops the loop from skipping the element that shifted into the freed slot.
	int len = benches.size();
	for (int i = 0; i < len; i ++)
	{
	    if (benches.elementAt(i) == bench)
	    {
		benches.removeElementAt(i);
		// stay on this index, the next element has moved into it
		i--;
		len--;
	    }
	}	
    }
    
    public static final Benchmark
    find(String name)
    {
	int len = benches.size();
	for (int i = 0; i < len; i ++)
	{
	    Benchmark test = (Benchmark)benches.elementAt(i);
	    // Returns the first registered instance with an equal name, or null if there is none.
	    if (test.name.equals(name))
	    {
		return test;
	    }
	}
	return null;
    }
    
    
    public static final void mark(String name, String title)
    {
	Benchmark bench = find(name);
	if (bench != null)
	    bench.mark(title);
    }
    
    public Benchmark(String fileName, String name) {
        this.name = name;
	out = null;
	String dir = System.getProperty("jws.benchmark.location", null);
	if (dir != null) {
	  String fullName;
	  // A separator is added only when the directory lacks a trailing one; with '/' as the
	  // separator, "/tmp" and "a.bmk" give "/tmp/a.bmk".
	  if (dir.charAt(dir.length() - 1) == File.separatorChar) {
	    fullName = dir + fileName;
	  }
	  else {
	    fullName = dir + File.separator + fileName;
	  }
	  try {
            buffer = new BufferedOutputStream(new FileOutputStream(fullName));
	    out = new PrintWriter(buffer);
	  } catch (IOException e) {
	    System.err.println(I18N.fmtMsg("sun.jws.base.Benchmark.Cannot__write__to__fil.fmt", fullName));
	  }
	  if (out != null) {
	      startTime = System.currentTimeMillis();
	      out.println(new Date().toString() +
			  ", Benchmark initialized");
	  }
	}
    }

    public final void mark(String title) {	
      if (out != null) {
	long now = System.currentTimeMillis();
	// remember the start time and print all times relative to this.
	String duration = Long.toString(now - startTime);
	int durLen = duration.length();
	// Left-pads the elapsed milliseconds to seven characters, so 42 prints as 0000042; a value of
	// seven or more digits prints without padding.
	for (int i = 0; i < 7 - durLen; i++) { // 7 so we have 2+ orders of magnitude for total duration.
	  out.print('0');
	}
	out.print(duration);
	out.print(' ');
	out.println(title);
      }
    }

    public static final Benchmark getBenchMark()
    {
	if (bench == null)
	{
	    bench = new Benchmark("static.bmk", "static");
	}
	
	return bench;
    }
    
    protected void finalize() {
	flush();
    }

    public void flush() {
	if (out != null) {
	    try {
		out.flush();
                buffer.flush();
	    } catch (IOException e) {
	    }

	}
    }
}
