package w3c.jigsaw.ssi;

import java.util.Hashtable;

/** Stand-in for the W3C Java server's DefaultCommandRegistry (the w3c.* server API can't be had). */
public class DefaultCommandRegistry {
    private Hashtable commands = new Hashtable();

    public void registerCommand(Command command) {
        commands.put(command.getName(), command);
    }

    public Command lookupCommand(String name) {
        return (Command) commands.get(name);
    }
}
