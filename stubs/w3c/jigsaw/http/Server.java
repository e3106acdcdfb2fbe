package w3c.jigsaw.http;

import java.util.Hashtable;

import w3c.jigsaw.forms.PostableResource;
import w3c.jigsaw.forms.URLDecoder;
import w3c.jigsaw.ssi.DefaultCommandRegistry;
import w3c.jigsaw.ssi.SSIResource;
import w3c.util.ArrayDictionary;

/**
 * Does the W3C Java server's part (the server can't be had) for one request and prints the reply:
 *   Server ssi REGISTRY COMMAND name=value ...   runs the include command COMMAND of the command
 *                                                registry class REGISTRY with those arguments
 *   Server post RESOURCE FORM                    posts the form body FORM (name=value&...,
 *                                                URL-encoded) to the resource class RESOURCE
 */
public class Server {
    public static void main(String[] args) throws Exception {
        Request request = new Request();
        Reply reply;
        if (args[0].equals("ssi")) {
            DefaultCommandRegistry registry =
                (DefaultCommandRegistry) Class.forName(args[1]).getDeclaredConstructor().newInstance();
            ArrayDictionary params = new ArrayDictionary();
            for (int i = 3; i < args.length; i++) {
                int eq = args[i].indexOf('=');
                params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
            }
            reply = registry.lookupCommand(args[2]).execute(new SSIResource(), request, params, new Hashtable());
        } else {
            PostableResource resource =
                (PostableResource) Class.forName(args[1]).getDeclaredConstructor().newInstance();
            reply = resource.handle(request, new URLDecoder(args[2]));
        }
        reply.write(System.out);
    }
}
