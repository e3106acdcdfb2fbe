package sun.jws.build;

import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;

/**
*   Master class that knows how to process command line options.
*/
abstract class ProcessOptions {

    /**
     * The option parser here must fill switchChar before any parse or lookup, since
     * startsWithSwitch reads its length; SolarisCmdLine sets it in its constructor.
     */
    protected String       cmdName    = null;
    protected Tokenizer    optionsTokenizer = null;
    protected Vector       options    = null;
    protected Vector       args       = null;
    protected char[]       switchChar;

    ProcessOptions() {
        options = new Vector(4);
        args = new Vector(4);
    }

    /**
    *   Sets the options tokenizer. This tokenizer is used for getting
    *   the next argument to an option like '-d builddir'.
    */
    protected void setOptionsTokenizer(String str) {
        optionsTokenizer = new BatchStringTokenizer(str);       
    }

    protected void setOptionsTokenizer(String [] str) {
        optionsTokenizer = new ArrayTokenizer(str);
    }

    /**
    *   Save an argument.
    */
    protected abstract void addArgs(String arg);

    /**
    *   Return an array of the arguments specified on the command line.
    */
    protected abstract Object getArgs();
 
    /**
    *   Return the command name. This is what the user typed to run
    *   jmake.
    */
    protected String getCmdName() {
	return cmdName;
    }

    /**
    *   Checks if the specified argument is a valid argument.
    *   @return true or false if the argument is an argument;
    *   @throws IllegalArgumentException if the argument is not valid.
    */
    protected abstract boolean isArg(String arg) throws IllegalArgumentException;

    /**
    *   Checks if the specified string is an option. This option is
    *   only for long options, one that is prefixed by only one dash.
    *   @return a CmdLineOption object if the string is an option, 
    *   @return null if the string is not an option.
    */
    protected CmdLineOption isOption(String name)
        throws UnknownOptionException {

        // Only the first character is stripped, so "-d" looks up "d"; a token made of just a
        // switch char looks up the empty string.
        if (! this.startsWithSwitch(name))
            return null;
        return lookupOption(name.substring(1));   //strip off switch char
    }

    /**
    *   Checks if the specified string is a getopt string. A getopt
    *   string can contain several single letter options 
    *   without a space (similiar to getopt()).
    *   @return a Vector of CmdLineOptions if the string is an option, 
    *   @return null if the string is not an option.
    */
    protected Vector isGetOpt(String name)
        throws UnknownOptionException {

        if (! this.startsWithSwitch(name))
            return null;
        // Each character after the switch is looked up alone, so "-kb" yields the options named
        // 'k' and 'b', in that order.
        char[] chars = name.substring(1).toCharArray();
        Vector result = new Vector(chars.length);
        // The first unknown letter throws, so no option from a bad group is returned or run.
        for(int j = 0; j < chars.length; j++) 
            result.addElement(lookupOption(new Character(chars[j])));

        return result;
    }

    private CmdLineOption lookupOption(Object name)
        throws UnknownOptionException {

        Enumeration e = options.elements();
        CmdLineOption foundOption = null;
        CmdLineOption opt = null;

        // The first registered option whose name matches wins, so the order of addElement in the
        // constructor settles ties.
        while(e.hasMoreElements() && foundOption == null) {
            opt = (CmdLineOption)e.nextElement();
            if (name instanceof String) {
                if ( opt.isNameOf((String)name) )
                    foundOption = opt;
            }
            else if (name instanceof Character) {
                if ( opt.isNameOf(((Character)name)) )
                    foundOption = opt;
            }
        }
        // A name of any type other than String or Character never matches and always ends up here.
        if (foundOption == null)
            throw new UnknownOptionException(name, this);
        return foundOption;
    }

    /**
    *   Parse the overall command line/file.
    *   Each argument is one token. Handles options (preceded by a switch
    *   char) in an incremental fashion using the optionsTokenizer and a single
    *   token (the current argument being parsed).
    *   @throws IllegalArgumentException if an argument is not valid.
    *   @throws UnknownOptionException if an option is not recognized.
    *   @throws OptionRequiresArgException if we need an argument for 
    *   an argument type option and no more arguments (tokens) are 
    *   available in the optionsTokenizer.
    */
    protected void parse(String token) throws IllegalArgumentException, 
                    UnknownOptionException, OptionRequiresArgException {
        Vector resultsIfGetOpt = null;
        CmdLineOption opt = null;

        //if a switch char, then parse the option....
        if (this.startsWithSwitch(token)) {
            // The whole token is tried as a long option first; only when that lookup fails is it
            // split into single letters.
            try {
                //check for long option
                opt = isOption(token);
                // An option that takes a value consumes the next token from optionsTokenizer, so
                // that token is never parsed as an argument itself.
                if ( opt.isValueExpected() ) {
                    if ( !optionsTokenizer.hasMoreTokens() ) 
                        throw new OptionRequiresArgException(token, this);
                    opt.setValue(optionsTokenizer.nextToken());
                }
                // action runs only after the value is set, so the option sees its value when it
                // acts.
                opt.action();
            }
            catch (UnknownOptionException e) {
                //check for getopt option
                resultsIfGetOpt = isGetOpt(token);
                // Letters in a group act one by one, each taking its value from the tokenizer in
                // turn, so "-ab x y" gives x to the first value option and y to the second.
                Enumeration e1 = resultsIfGetOpt.elements();
                while(e1.hasMoreElements()) {
                    opt = (CmdLineOption)e1.nextElement();
                    if ( opt.isValueExpected() ) {
                        if ( !optionsTokenizer.hasMoreTokens() ) 
                            throw new OptionRequiresArgException(token, this);
                        opt.setValue(optionsTokenizer.nextToken());
                    }
                    opt.action();
                }
            }
        }
        else { //must be an argument
            // Any token without a switch char goes to isArg, which may itself throw instead of
            // returning false.
            if (! isArg(token)) 
                throw new IllegalArgumentException(
                          I18N.fmtMsg("jws.build.IllegalArgumentException", 
				      token));
            else
                addArgs(token);
        }
    }

    private boolean startsWithSwitch(String name) {
        boolean startsWithSwitchChar = false;
        // The loop does not stop at the first match; the result is true if any switch char starts
        // the name, and false for an empty name.
        for(int i = 0; i < switchChar.length; i++) {
            if ( name.startsWith(String.valueOf(switchChar[i])) )
                startsWithSwitchChar = true;
        }
        return startsWithSwitchChar;
    }
}
