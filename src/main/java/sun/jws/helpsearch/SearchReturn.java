package sun.jws.helpsearch;

import java.util.Enumeration;

/**
 * Callback that receives search results as an Enumeration.
 */
public interface SearchReturn {
    public void returnDocs(Enumeration docEnum);
}
