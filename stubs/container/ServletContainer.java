package container;

import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Stands in for the web server that hosted SQLServlet: starts Jetty, a real servlet container,
 * on this machine with the servlet at /SQLServlet.
 *   ServletContainer [PORT]   (default 8080; 0 takes a free port)
 */
public class ServletContainer {
    public static Server start(int port) throws Exception {
        Server server = new Server(new InetSocketAddress("localhost", port));
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet("SQLServlet", "/SQLServlet");
        server.setHandler(context);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).join();
    }
}
