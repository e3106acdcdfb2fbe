/*
 * Builds a jar holding one compiled bean, a Canvas subclass with a level property, then has
 * ShadowGen load the jar and import that bean. Loading needs a Designer started by MainHelper and
 * a host proxy that answers only getConfigDirWithSeparator, pointed at a fresh config directory.
 * The generated shadow class is expected under that directory's ImportedComponents/generated tree.
 * The resulting shadow is then created by reflection and must read the bean's starting level.
 */
package belvolio.jws.visual.designer.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.AfterClass;
import org.junit.Test;

import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.designer.base.Integrator;
import belvolio.jws.visual.designer.loader.BeanItem;
import belvolio.jws.visual.rt.base.MainHelper;
import belvolio.jws.visual.rt.shadow.java.awt.BeanComponentShadow;
import belvolio.jws.visual.rt.base.DesignerAccess;
import testsupport.TestSupport;

/** Importing a jar of beans: ShadowGen writes and compiles a shadow for a bean of the jar. */
public class ShadowGenTest {
    @AfterClass
    public static void closeWindows() throws Exception {
        DesignerAccess.setChangesMade(false);
        TestSupport.disposeWindows();
    }


    @Test
    public void loadsTheJarsBeansAndMakesACompiledShadowForOne() throws Exception {
        File dir = TestSupport.tempDir("importjar");
        File pkg = new File(dir, "gauges");
        pkg.mkdir();
        // The source sits at the top of dir but declares package gauges. Gauge.class is then read
        // from dir/gauges into the jar.
        Files.write(new File(dir, "Gauge.java").toPath(), ("package gauges; public class Gauge"
            + " extends java.awt.Canvas { private int level = 2;"
            + " public int getLevel() { return level; } public void setLevel(int l) { level = l; } }")
            .getBytes());
        // An empty string from compile means no errors. Comparing it with "" makes a failure show
        // the compiler's messages.
        assertEquals("", TestSupport.compile(dir));
        File jar = new File(dir, "gauges.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("gauges/Gauge.class"));
            out.write(Files.readAllBytes(new File(pkg, "Gauge.class").toPath()));
            out.closeEntry();
        }
        File config = TestSupport.tempDir("config");
        Designer designer = new Designer();
        new MainHelper().main(designer, new String[0]);
        // Every other host call gets false for a boolean result and null otherwise, because a
        // proxy may not return null where a primitive is expected.
        designer.registerIntegrator((Integrator) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[] {Integrator.class},
            (p, m, a) -> m.getName().equals("getConfigDirWithSeparator")
                ? config.getPath() + File.separator
                : m.getReturnType() == boolean.class ? Boolean.FALSE : null));

        Frame f = new Frame();
        ShadowGen gen = new ShadowGen(f, false, false, designer);
        try {
            assertTrue(gen.loadJar(jar.getPath()));
            assertEquals(1, gen.getNumBeans());
            ShadowName name = gen.importBeanItem((BeanItem) gen.beanItems.elementAt(0));
            assertNotNull(name);
            assertEquals("gauges.GaugeShadow", name.getShadowClassName());
            assertTrue(new File(config, "ImportedComponents/generated/gauges/GaugeShadow.class")
                       .exists());
            Object shadow = name.getShadowClass().getDeclaredConstructor().newInstance();
            assertTrue(shadow instanceof BeanComponentShadow);
            // 2 is the starting value of the bean's private field, read through the shadow's get
            // with the property name level.
            assertEquals(2, ((BeanComponentShadow) shadow).get("level"));
        } finally {
            // The dialog and its owner frame are disposed even when an assertion fails, so no
            // window outlives the test.
            gen.dispose();
            f.dispose();
        }
    }
}
