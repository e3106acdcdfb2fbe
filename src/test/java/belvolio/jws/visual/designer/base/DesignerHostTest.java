/*
 * Drives a Designer hosted by an Integrator built as a dynamic proxy. The proxy records every call
 * it receives and answers the two path queries from a shared temp directory. The test creates a
 * project with one frame, saves it and generates it. It then checks the recorded calls: each
 * generated source was reported to the host, and setBusy came before setNotBusy. Changing the
 * proxy's answer through the one-slot array then starts a second project under a new name.
 */
package belvolio.jws.visual.designer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Test;

import belvolio.jws.visual.rt.base.DesignerAccess;
import testsupport.TestSupport;

/** The designer in a host (the IDE's Integrator): a new GUI project and its generation. */
public class DesignerHostTest {
    /**
     * The changes flag is static state shared with other tests, so it is reset before the open
     * windows are disposed.
     */
    @AfterClass
    public static void closeWindows() throws Exception {
        DesignerAccess.setChangesMade(false);
        TestSupport.disposeWindows();
    }


    @Test
    public void aNewProjectIsSavedAsTheProjectsGuiFileAndItsSourcesGoToTheProject()
            throws Exception {
        File dir = TestSupport.tempDir("hosted");
        // This is a one-element array so the proxy's lambda, which needs an effectively final
        // variable, still sees the file name when it is changed later.
        String[] gui = {new File(dir, "Shop.gui").getPath()};
        Vector calls = new Vector();
        Integrator host = (Integrator) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {Integrator.class}, (p, m, a) -> {
                // Each call is stored as its method name plus, when it had arguments, a space and
                // the first one, such as "addProjectSourceFile " followed by a path. The
                // assertions below search for those exact strings.
                calls.add(m.getName() + (a == null ? "" : " " + a[0]));
                if (m.getName().equals("getProjectGUIFile"))
                    return gui[0];
                if (m.getName().equals("getConfigDirWithSeparator"))
                    return dir.getPath() + File.separator;
                // Every other method answers false when it returns boolean, because a proxy may
                // not return null for a primitive result, and null otherwise.
                return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
            });
        Designer designer = new Designer();
        designer.initialize();
        designer.registerIntegrator(host);
        designer.create();
        designer.start();

        DesignerAccess.setChangesMade(false);
        designer.performAction(DesignerCommand.NEW_PROJECT);
        designer.performAction(DesignerCommand.NEW_FRAME);
        assertEquals(Boolean.TRUE, designer.performAction(DesignerCommand.SAVE_FILE));
        assertTrue(new File(gui[0]).exists());
        Vector files = (Vector) designer.performAction(DesignerCommand.GENERATE);
        assertTrue(files.toString(), files.contains(new File(dir, "ShopRoot.java").getPath()));
        for (Object f : files)
            assertTrue(calls.toString(), calls.contains("addProjectSourceFile " + f));
        // indexOf gives -1 for a missing name, so a missing setNotBusy fails this check.
        assertTrue(calls.toString(), calls.indexOf("setBusy") < calls.indexOf("setNotBusy"));

        // The next project has no GUI file yet: an empty design starts under its own name.
        gui[0] = new File(dir, "New.gui").getPath();
        designer.performAction(DesignerCommand.NEW_PROJECT);
        assertEquals(gui[0], designer.getSaveFileName());
        assertTrue(!designer.getLoadedRoot().getChildList().hasMoreElements());

        // The flag is cleared before the shutdown check so the new frame's edits do not count. The
        // host must then not have been asked to shut down.
        DesignerAccess.setChangesMade(false);
        assertTrue(designer.confirmIntegratorShutdown());
        assertTrue(calls.toString(), !calls.contains("doShutdown"));
    }
}
