package w3c.tools.store;

/** Stand-in for the W3C Java server's StringAttribute (the w3c.* server API can't be had). */
public class StringAttribute {
    String name;
    Object defvalue;
    int flags;

    public StringAttribute(String name, String defvalue, int flags) {
        this.name = name;
        this.defvalue = defvalue;
        this.flags = flags;
    }

    public Object getDefault() {
        return defvalue;
    }
}
