/*
 * Checks help links in two ways: a properties window opened from the help browser has a Help
 * button that brings the browser to its contents page, and every help key named in the Java
 * sources maps to a jdoc:/ URL of a file under jws.home.
 */
package sun.jws.env;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;
import testsupport.TestSupport;

/** The Help buttons of the windows open the help pages their keys name. */
public class HelpPagesTest {

    @BeforeClass
    public static void session() throws Exception {
	TestSupport.session();
    }

    @AfterClass
    public static void close() throws Exception {
	TestSupport.disposeWindows();
    }

    @Test
    public void thePreferencesHelpButtonOpensAPage() throws Exception {
	HelpFrame help = (HelpFrame)Session.getHelpBrowser();
	assertTrue(Session.showHelp("jdoc:/lib/html/help/intro.html"));
	// The browser first shows intro.html, so the later wait for contents.html sees the button's
	// effect rather than the starting page.
	HelpFrameTest.waitFor(help, "intro.html", null);
	PropertiesWindow.show(help, "helpframe", "properties.proxies");
	PropertiesWindow win = TestSupport.window(PropertiesWindow.class);
	TestSupport.press(win, I18N.getMessage("jws.help.button.text"));
	HelpFrameTest.waitFor(help, "contents.html", null);
    }

    @Test
    public void everyHelpKeyTheCodeNamesIsAPageOfTheHomeTree() throws Exception {
	// Matches quoted string literals that contain help and end in .url, such as "x.help.url".
	Pattern key = Pattern.compile("\"(\\w[\\w.]*help[\\w.]*\\.url)\"");
	// the GUI designer's topics, which the IDE's Visual.showHelp reads as button.<topic>.url
	Pattern topic = Pattern.compile("(?:showHelp\\(\\s*|helpString = )\"(belvolio[\\w.]*)\"");
	Set<String> keys = new TreeSet<>();
	// The sources are read from the java directory beside jws.home.
	try (Stream<Path> files = Files.walk(Paths.get(System.getProperty("jws.home"), "..", "java"))) {
	    for (Path f : (Iterable<Path>)files.filter(f -> f.toString().endsWith(".java"))::iterator) {
		String text = new String(Files.readAllBytes(f), "UTF-8");
		for (Matcher m = key.matcher(text); m.find(); )
		    keys.add(m.group(1));
		for (Matcher m = topic.matcher(text); m.find(); )
		    keys.add("button." + m.group(1) + ".url");
	    }
	}
	// A low count means the scan found no tree or the wrong one, where the loop below would check
	// little or nothing.
	assertTrue(keys.size() > 40);
	for (String k : keys) {
	    String url = I18N.getNonLocalizedString(k);
	    assertNotNull(k, url);
	    // Taking substring(5) drops "jdoc:" but keeps the slash, so jdoc:/lib/html/help/intro.html
	    // names /lib/html/help/intro.html under jws.home.
	    assertTrue(k + "=" + url, url.startsWith("jdoc:/")
		       && new File(System.getProperty("jws.home"), url.substring(5)).isFile());
	}
    }
}
