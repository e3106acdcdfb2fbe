package sun.jws.base;

import java.awt.Event;

//----------------------------------------------------------------------------
// This interface can be used to customise the output from the UsageTracking
// class on a per-application basis;  these virtual methods are invoked by its
// handleEvent method, and allow an application to describe an object in the
// context of the client application.
// Any object which can be designed into a Java window system GUI can be
// modified to implement the UsageLoggable interface.
//----------------------------------------------------------------------------
public interface UsageLoggable {
    // Method returns a description which uniquely identifies the GUI element
    // involved in the event, providing any additional details needed to
    // disambiguate between similar objects elsewhere within the GUI.
    // Returns null if the object/name should be treated as a standard object by
    // the usage tracking framework.
    public String getName(Event e);

    // Method returns a description which uniquely identifies the GUI container
    // within the current Window System environment.  This container name must
    // provide enough details to disambiguate between similar containers, so a
    // pop-up window in a browser, for example, might be identified by its
    // title and the title of its parent.
    // Returns null if the container/frame should be treated as a standard
    // object by the usage tracking framework.
    public String getContainer(Event e);

    // Method returns a String describing the object which is unique within the
    // scope of the object and its container.  Generally, this should be empty,
    // although you can return context-sensitive information such as the
    // position of the mouse within a drawing area, etc.
    public String getExtra(Event e);
}
