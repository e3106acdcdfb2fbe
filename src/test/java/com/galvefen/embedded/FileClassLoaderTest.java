package com.galvefen.embedded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galvefen.montage.Painter;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import testsupport.TestSupport;

/** Painter classes come from the .class files of a chosen directory, else from the class path. */
public class FileClassLoaderTest {

    @Test
    public void loadsAPainterFromItsDirectoryAndFallsBackToTheClassPath() throws Exception {
        File dir = TestSupport.tempDir("painters");
        Files.copy(new File(Painter.class.getResource("/CheckerSphereP.class").toURI()).toPath(),
                   new File(dir, "CheckerSphereP.class").toPath());
        FileClassLoader loader = new FileClassLoader(dir.getPath());

        Class<?> fromDir = loader.loadClass("CheckerSphereP", true);
        assertSame(loader, fromDir.getClassLoader());
        assertTrue(fromDir.getDeclaredConstructor().newInstance() instanceof Painter);
        assertSame(fromDir, loader.loadClass("CheckerSphereP", true));   // defined once

        // CicleP has no file in the directory, so the loader must return the class path's own
        // class, the same object Class.forName gives.
        Class<?> fromPath = loader.loadClass("CicleP", true);
        assertSame(Class.forName("CicleP"), fromPath);
        // the names of the classes read from files, which the component keeps as its resources
        assertEquals("CheckerSphereP", firstName(loader));
    }

    /**
     * Returns the first of the names getNames lists for an empty argument.
     */
    private static String firstName(FileClassLoader loader) {
        com.galvefen.util.LinkedList names = loader.getNames("");
        names.start();
        return (String) names.item();
    }
}
