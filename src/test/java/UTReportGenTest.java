/*
 * Stands up a one-shot SMTP server on localhost port 25 before each test, runs UTReportGen on a
 * usage log named by the ut.data property and checks the mail it sends. Each log record is a user
 * line followed by a platform line.
 */
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.TestSupport;

/**
 * UTReportGen reads a usage log and mails the counts per user and platform; a mail server on
 * this machine (port 25, as SmtpClient uses) takes the message.
 */
public class UTReportGenTest {
    private ServerSocket server;
    /**
     * A StringBuffer, since the server thread appends while the test thread reads; exceptions land
     * here too, so they show in a failed assertion.
     */
    private final StringBuffer mail = new StringBuffer();
    private Thread thread;

    @Before
    public void startMailServer() throws Exception {
        server = new ServerSocket(25, 5, InetAddress.getByName("localhost"));
        thread = new Thread(() -> {
            // Serves one connection only; each test starts its own server.
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                OutputStream out = s.getOutputStream();
                // Greets with 220, answers DATA with 354 and every other command with 250.
                out.write("220 localhost\r\n".getBytes());
                boolean data = false;
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    if (data) {
                        if (line.equals(".")) {
                            data = false;
                            out.write("250 ok\r\n".getBytes());
                            // A lone dot ends the message; returning closes the socket and ends
                            // the thread the test joins on.
                            return;
                        }
                        mail.append(line).append('\n');
                    } else if (line.toLowerCase().startsWith("data")) {
                        data = true;
                        out.write("354 go on\r\n".getBytes());
                    } else {
                        out.write("250 ok\r\n".getBytes());
                    }
                }
            } catch (Exception e) {
                mail.append(e);
            }
        });
        thread.start();
    }

    @After
    public void stopMailServer() throws Exception {
        // Closing the socket also ends an accept still waiting when no mail was sent; clearing
        // ut.data keeps the tests apart.
        server.close();
        System.clearProperty("ut.data");
    }

    @Test
    public void mailsTheCountsOfTheLog() throws Exception {
        File log = new File(TestSupport.tempDir("ut"), "daily.data");
        Files.write(log.toPath(), String.join("\n",
            "JWS start user:ann", "platform:sparc",
            "JWS start user:bob", "platform:Windows NotNT",
            "JWS start user:ann", "platform:i386",
            "JWS start user:ann", "platform:sparc",
            "JWS start user:cid", "platform:hppa",
            "JWS start user:bob", "platform:Windows NT", "").getBytes());
        System.setProperty("ut.data", log.getPath());

        UTReportGen.main(new String[0]);
        // Waits up to ten seconds for the message to end.
        thread.join(10000);

        String text = mail.toString();
        assertTrue(text, text.contains("Subject: UsageTracking Report"));
        // ann's three records give 2 and 1, as two share a platform; bob's two records give one
        // each in two columns; cid's record fits no column, yet cid still counts as a user.
        assertTrue(text, text.contains("ann\t\t2\t\t1\t0\t0\t0"));
        assertTrue(text, text.contains("bob\t\t0\t\t0\t1\t1\t0"));
        assertTrue(text, text.contains("cid\t\t0\t\t0\t0\t0\t0"));
        assertTrue(text, text.contains("Number of users: 3"));
    }

    @Test
    public void aRecordOfUserNullIsLeftOut() throws Exception {
        File log = new File(TestSupport.tempDir("ut"), "daily.data");
        Files.write(log.toPath(), String.join("\n",
            "JWS start user:null", "platform:sparc",
            "JWS start user:ann", "platform:sparc", "").getBytes());
        System.setProperty("ut.data", log.getPath());

        UTReportGen.main(new String[0]);
        thread.join(10000);

        String text = mail.toString();
        // The user:null record is left out of both the rows and the user count.
        assertTrue(text, text.contains("ann\t\t1\t\t0\t0\t0\t0"));
        assertTrue(text, text.contains("Number of users: 1"));
    }

    @Test
    public void aMissingLogIsMailedToTheMaintainer() throws Exception {
        System.setProperty("ut.data", new File(TestSupport.tempDir("ut"), "none").getPath());

        UTReportGen.main(new String[0]);
        thread.join(10000);

        String text = mail.toString();
        // With no log, a notice goes out instead, marked as bulk mail; the doubled space is as
        // printed.
        assertTrue(text, text.contains("Precedence: junk"));
        assertTrue(text, text.contains("Couldn't open  UT mail log"));
    }
}
