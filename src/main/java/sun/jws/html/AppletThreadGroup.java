package sun.jws.html;

/**
 * Thread group for applet threads; their priority is capped just above normal.
 */
class AppletThreadGroup extends ThreadGroup {

    AppletThreadGroup(String name) {
	super(name);
	// The cap is 6; ThreadGroup never lets it exceed the parent group's maximum.
	setMaxPriority(Thread.NORM_PRIORITY + 1);
    }

}
