package sco.sqlr;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for the SQL-Retriever JDBC driver (sco.sqlr.SqlrDriver), which can't be had.
 * It takes its URLs, "jdbc:sqlr:host:DBMS;DBname=..;DBuser=..;DBauth=.." with or without
 * "//" before the host, and hands the connection on to MariaDB's JDBC driver: every DBMS
 * type is served by the MariaDB server on the mapped host. The setting SqlrDriver.properties
 * maps the host names the programs name ("host.NAME=real host") and gives the port.
 * DBuser and DBauth in the URL stand over the user and password of the call; the Debug*
 * options are taken and ignored. Metadata asked for with no catalog is that of the named
 * database, the one a connection serves.
 */
public class SqlrDriver implements Driver {
    static final String PREFIX = "jdbc:sqlr:";
    static final Properties settings = new Properties();

    static {
        try (InputStream in = SqlrDriver.class.getResourceAsStream("SqlrDriver.properties")) {
            if (in != null) {
                settings.load(in);
            }
            DriverManager.registerDriver(new SqlrDriver());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    /** The MariaDB URL that serves the given sqlr URL. */
    static String targetURL(String url, Properties opts) throws SQLException {
        String rest = url.substring(PREFIX.length());
        if (rest.startsWith("//")) {
            rest = rest.substring(2);
        }
        String[] parts = rest.split(";");
        int colon = parts[0].lastIndexOf(':');
        if (colon < 0) {
            throw new SQLException("No DBMS type in " + url, "08001");
        }
        String host = parts[0].substring(0, colon);
        host = settings.getProperty("host." + host, host);
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) {
                opts.setProperty(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1));
            }
        }
        return "jdbc:mariadb://" + host + ":" + settings.getProperty("port", "3306") + "/"
            + opts.getProperty("DBname", "") + "?nullDatabaseMeansCurrent=true";
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Properties opts = new Properties();
        String target = targetURL(url, opts);
        Properties login = new Properties();
        String user = opts.getProperty("DBuser", info == null ? null : info.getProperty("user"));
        String password = opts.getProperty("DBauth", info == null ? null : info.getProperty("password"));
        if (user != null) {
            login.setProperty("user", user);
        }
        if (password != null) {
            login.setProperty("password", password);
        }
        return DriverManager.getConnection(target, login);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
