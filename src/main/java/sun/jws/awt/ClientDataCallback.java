/*
 * Lets a client write its own data to a stream and read it back.
 */
package sun.jws.awt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface ClientDataCallback
{
    public void saveClientData(DataOutputStream oo, Object client) throws IOException;
    public Object loadClientData(DataInputStream ii) throws IOException;
}
