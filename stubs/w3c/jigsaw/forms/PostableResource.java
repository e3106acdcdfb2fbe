package w3c.jigsaw.forms;

import w3c.jigsaw.http.HTTPException;
import w3c.jigsaw.http.Reply;
import w3c.jigsaw.http.Request;
import w3c.tools.store.AttributeRegistry;
import w3c.tools.store.StringAttribute;

/**
 * Stand-in for the W3C Java server's PostableResource (the w3c.* server API can't be had):
 * a resource that handles posted forms; its attribute values are the defaults registered
 * for its class.
 */
public abstract class PostableResource {
    public abstract Reply handle(Request request, URLDecoder decoder) throws HTTPException;

    public Reply createDefaultReply(Request request, int code) {
        return new Reply(code);
    }

    public Object getValue(int idx, Object def) {
        StringAttribute attr = AttributeRegistry.getAttribute(getClass(), idx);
        return attr == null ? def : attr.getDefault();
    }
}
