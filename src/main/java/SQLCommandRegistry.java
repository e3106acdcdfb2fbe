/*
 * Extends the default server-side include registry with one SQLssi command.
 */
import w3c.jigsaw.ssi.DefaultCommandRegistry;

public class SQLCommandRegistry extends DefaultCommandRegistry {

    public SQLCommandRegistry ()
    {
        super();
        this.registerCommand( new SQLssi() );
    }
}
