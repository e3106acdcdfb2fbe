package belvolio.jws.visual.rt.base;

import java.applet.Applet;

/**
 * Runs a group as a program (main) or as an applet (init, start, stop, destroy).
 */
public class MainHelper {
    private Group group;

    /** Warns when the runtime is older than the generated code needs. */
    public void checkVersion(double needed) {
        // This only warns; the program keeps running on the older runtime.
        if (Global.getVersion() < needed)
            System.out.println("Warning: need runtime version " + needed + ", version "
                               + Global.getVersion() + " is what is available, continuing...");
    }

    /**
     * Runs the whole life cycle at once, with no applet: initialize, create and start, and only
     * then shows the group.
     */
    public void main(Group group, String[] args) {
        this.group = group;
        group.setEnvironmentInfo(null, args);
        group.initialize();
        group.create();
        group.start();
        group.set("visible", Boolean.TRUE);
    }

    /**
     * Stops after create; the applet's later start call starts the group and shows it.
     */
    public void init(Applet applet, Group group) {
        this.group = group;
        group.setEnvironmentInfo(applet, null);
        group.initialize();
        group.create();
    }

    public void start() {
        group.start();
        group.set("visible", Boolean.TRUE);
    }

    public void stop() {
        group.stop();
    }

    public void destroy() {
        group.destroy();
    }
}
