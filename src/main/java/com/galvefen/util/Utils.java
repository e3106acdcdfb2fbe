/*
 * Holds static helpers: a case-insensitive string sort done in place, and a buffered copy from one
 * file to another.
 */
package com.galvefen.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Utils {
    static final int BufSize = 4096;

    /**
     * Shell sort on uppercase keys in b; every move in b is mirrored in a, so a ends up in
     * case-insensitive order with its original strings.
     */
    public static void sort(String[] a) {
	String[] b = new String[a.length];
	for (int i = 0; i < a.length; i++)
	    b[i] = a[i].toUpperCase();
	int i, j, gap;
	// Determine initial gap for insertion sort.
	gap = 2048; // Set gap big enough for up to 4096 elements.
	// For 10 elements the gap halves from 2048 to 8, then to 4, 2 and 1; the final gap-1 pass is a
	// plain insertion sort, so any gap sequence still gives a full sort.
	while (gap > b.length)
	    gap /= 2;
	// Do insertion sort using current gap.
	while (gap > 0) {
	    for (i = gap; i < b.length; i++) {
		String t = b[i];
		String t2 = a[i];
		for (j = i - gap; j >= 0 && t.compareTo(b[j]) < 0;
		     j -= gap) {
		    b[j + gap] = b[j];
		    a[j + gap] = a[j];
		}
		b[j + gap] = t;
		a[j + gap] = t2;
	    }
	    gap /= 2; // Divide by two for next gap.
	}
    }

    public static void copyFile(String oldFileName, 
					String newFileName) {
    	try {
    		InputStream in = 
    		   new BufferedInputStream
                   (new FileInputStream(oldFileName));
    		FileOutputStream f = 
    		   new FileOutputStream(newFileName);
    		BufferedOutputStream out = new BufferedOutputStream(f);
    		byte[] buf = new byte[BufSize];
    		int bytesRead;
		while ((bytesRead = in.read(buf)) != -1)
		    out.write(buf, 0, bytesRead);
		// Closing the buffered stream flushes its last partial buffer to the file.
		out.close();
		f.close();
	} catch (Throwable t) {
	    System.out.println("Copy error: " 
			       + oldFileName + " to " + newFileName);
	}
    }
}
