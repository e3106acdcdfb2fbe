package sun.jws.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlatformTest {

    /** The bundle's java.vendor (SCO) picks the Unixware platform class. */
    @Test
    public void vendorSettingChoosesUnixware() {
        // The choice follows the java.vendor value the test run sets, not the JVM actually
        // running.
        assertTrue(Platform.host instanceof Unixware);
    }
}
