/*
 * Runs PerformanceExample on two small files for every pairing of the two line readers and three
 * word counters, then checks counters and readers directly. The files mix CR, LF and CRLF endings
 * and end one line without any, so each reader must treat them alike.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.TestSupport;

/** PerformanceExample counting lines, words and characters with each reader and counter. */
public class PerformanceExampleTest {
    private static File dir;

    @BeforeClass
    public static void makeFiles() throws Exception {
        dir = TestSupport.tempDir("perf");
        Files.write(new File(dir, "a.txt").toPath(),
                    "hello world\r\n  foo\tbar baz\n\nlast line no newline".getBytes("ISO-8859-1"));
        Files.write(new File(dir, "b.txt").toPath(), "one\rtwo three\n".getBytes("ISO-8859-1"));
    }

    private static String run(String... args) throws Exception {
        PerformanceExample ex = new PerformanceExample();
        ex.processArgs(args);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The counts come out on the stream passed to count, one tab-separated line per file and a
        // total line.
        ex.count(new PrintStream(bytes, true));
        return bytes.toString();
    }

    @Test
    public void eachReaderAndCounterGivesTheSameCounts() throws Exception {
        for (String reader : new String[] {"Simple", "CharArray"}) {
            for (String counter : new String[] {"Simple", "Better", "CharArray"}) {
                String out = run("-reader:" + reader, "-counter:" + counter, dir.getPath());
                String what = reader + "/" + counter + ": " + out;
                // a.txt has lines of 11, 13, 0 and 20 characters: 4 lines, 2+3+0+4 = 9 words and
                // 44 characters, so line endings are not counted.
                assertTrue(what, out.contains("4\t9\t44\ta.txt"));
                assertTrue(what, out.contains("2\t3\t12\tb.txt"));
                // The total adds both files: 4+2 lines, 9+3 words, 44+12 characters.
                assertTrue(what, out.contains("6\t12\t56\ttotal"));
            }
        }
    }

    @Test
    public void unknownReaderIsReportedAndEndsTheRun() throws Exception {
        // The run is expected to end its process with status 1, so it goes in a child JVM on this
        // test's class path, with error output merged into the output read.
        Process p = new ProcessBuilder(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"),
            "PerformanceExample", "-reader:Nope", dir.getPath()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(1, p.waitFor());
        assertTrue(out, out.startsWith("Unknown reader Nope"));
        assertTrue(out, out.contains("CharArray: "));
    }

    @Test
    public void countersSplitWordsAtWhiteSpaceOnly() {
        String line = "xx  \t a,b\f c-d ";
        char[] padded = ("##" + line + "##").toCharArray();
        // Padding with ## checks that a counter reads only from start for len characters; the form
        // feed counts as white space while comma and hyphen stay inside words.
        CharArrayLine cal = new CharArrayLine(padded, 2, line.length());
        for (String name : new String[] {"Simple", "Better", "CharArray"}) {
            WordCounter wc = WordCounter.getCounter(name);
            assertEquals(name, 3, wc.count(line));
            assertEquals(name, 3, wc.count(cal));
            assertEquals(name, 0, wc.count(" \t "));
            assertEquals(name, 1, wc.count("word"));
        }
        assertNull(WordCounter.getCounter("Nope"));
        assertEquals("Simple", WordCounter.getDefaultCounter().getName());
    }

    @Test
    public void charArrayReaderEndsLinesAsTheSimpleOne() throws Exception {
        File f = new File(dir, "lines");
        // Six lines: a, b, c, two empty ones, then d with no ending.
        Files.write(f.toPath(), "a\r\nb\rc\n\n\r\nd".getBytes("ISO-8859-1"));
        LineReader simple = LineReader.getReader("Simple");
        LineReader chars = LineReader.getReader("CharArray");
        simple.open(f);
        chars.open(f);
        String s;
        int n = 0;
        while ((s = (String) simple.readLine()) != null) {
            CharArrayLine line = (CharArrayLine) chars.readLine();
            assertEquals(s, new String(line.buffer, line.start, line.len));
            n++;
        }
        assertEquals(6, n);
        assertNull(chars.readLine());
        // getReader("Simple") must equal the default reader.
        assertEquals(simple, LineReader.getDefaultReader());
    }
}
