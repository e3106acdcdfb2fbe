package belvolio.jws.visual.designer.base;

import java.applet.Applet;

import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.MainHelper;

/**
 * Main class associated with the designer layer.
 */

public class DesignerMain extends Applet {
    private MainHelper helper;

    /**
     * Main method associated with the designer layer.
     */

    public static void main(String args[]) {

        MainHelper helper = new MainHelper();
        helper.checkVersion(1.0);

        Group group = new Designer();
        helper.main(group, args);
    }

    /**
     * Initialize the designer layer.
     */

    public void init() {
        helper = new MainHelper();
        helper.checkVersion(1.0);

        Group group = new Designer();
        helper.init(this, group);
    }

    /**
     * Start the designer layer.
     */

    public void start() {
        // Valid only after init has created helper.
        helper.start();
    }

    /**
     * Stop the designer layer.
     */

    public void stop() {
        helper.stop();
    }

    /**
     * Destroy the designer layer - releases resources.
     */

    public void destroy() {
        helper.destroy();
    }
}
