/*
 * Checks that Version, given a source directory, an install directory and a build tag, rewrites
 * the install directory's lib/basicframe.properties from the source copy. It adds a
 * jws.versionInfo line and keeps every other key.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.Test;

import testsupport.TestSupport;

/** Version copies the default properties into the install area with a time-stamped version. */
public class VersionTest {

    @Test
    public void writesTheVersionLine() throws Exception {
        File jws = TestSupport.tempDir("jws");
        File install = TestSupport.tempDir("install");
        new File(jws, "lib").mkdir();
        new File(install, "lib").mkdir();
        Properties p = new Properties();
        p.put("jws.versionText", "JWS 1.0");
        p.put("other", "kept");
        try (FileOutputStream out = new FileOutputStream(new File(jws, "lib/basicframe.properties"))) {
            p.store(out, null);
        }
        // The target is created empty beforehand, so any key found in it afterwards was written by
        // Version.
        File target = new File(install, "lib/basicframe.properties");
        target.createNewFile();

        Version.main(new String[] {jws.getPath(), install.getPath(), "b42"});

        Properties written = new Properties();
        try (FileInputStream in = new FileInputStream(target)) {
            written.load(in);
        }
        // Only the prefix is fixed: the version text, a space, the tag and a trailing space.
        // Whatever follows is not checked.
        assertTrue(written.getProperty("jws.versionInfo"),
                   written.getProperty("jws.versionInfo").startsWith("JWS 1.0 b42 "));
        assertEquals("kept", written.getProperty("other"));
    }
}
