/*
 * Writes a single test message to a file named through setTestoutFile, for another process to
 * read.
 */
package sun.jws.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/////////////////////////////////////////////////////////////////////////////////////
//
//
// Interprocess communication for testing only
//
//
/////////////////////////////////////////////////////////////////////////////////////

public class TestMessage {

    static File ipcTestoutFile;
    

	public static void setTestoutFile( String fileName ) {
		ipcTestoutFile = new File( fileName ); 
	}
	
	public static void resetTestoutFile() {
		ipcTestoutFile = null;
	}

	public static void printOutputMessage( String msg ) {
		if( ipcTestoutFile == null ) { return; }
		
        try {			
            // FileOutputStream truncates an existing file, so the file holds only the latest
            // message.
            PrintStream ps = new PrintStream( new FileOutputStream( ipcTestoutFile ) );
            ps.println( "TestOut: " + msg );
            ps.close();
        } catch( IOException e ) {
            System.out.println( "File read failed: " + e.getMessage() );
        }
        
        // The target is cleared after every attempt, even a failed one, so each further message
        // needs another setTestoutFile call.
        resetTestoutFile();
	}

}
