package sun.jws.explore;

import sun.jws.util.DebugImpl;

/**
 * Debug output with a level, off until enabled: at(level) is true while
 * enabled at that level or higher. Each line begins with the prefix.
 */
public class Debug extends DebugImpl {
    private int level;

    public Debug(String prefix) {
	// Starts off, with level 0 until setLevel.
	super(false);
	setPrefix(prefix);
    }

    public void setLevel(int level) {
	this.level = level;
    }

    public int getLevel() {
	return level;
    }

    public boolean at(int level) {
	// Both are needed: a level set while output is off enables nothing.
	return on() && this.level >= level;
    }
}
