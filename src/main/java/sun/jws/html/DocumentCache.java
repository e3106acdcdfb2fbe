/*
 * Keeps loaded Document objects in one static Hashtable so that a document can be found by URL.
 * Keys come from getHashURL, which drops the reference part, so URLs that differ only after #
 * share one entry. getDocument can create and cache a missing document, changeDocumentURL re-keys
 * an entry, and flushCache discards everything by swapping in a new table.
 */
package sun.jws.html;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

/** The document cache.
    A static class that stores loaded documents so that it is possible
    to reference a document even though it is not the currently visible
    document in a Page;.
*/

public class DocumentCache{

    static Hashtable hash = new Hashtable();


    public static boolean seenDocument(URL documentURL) {
        if (documentURL != null) {
            // A null URL, or a URL with no cached entry, gives false.
            return (hash.get(getHashURL(documentURL)) == null) ? false : true;
        }

        return false;
    }





    public static void putDocument(Document doc) {
        putDocument(doc.getURL(false), doc);
    }


    
    public static synchronized void putDocument(URL docURL, Document doc) {
        if (docURL != null) {
            hash.put(getHashURL(docURL), doc);
        }
    }




    public static synchronized Document getDocument(URL docURL)
        { return getDocument(docURL, true); }
    

    /**
     * On a miss with createIfNecessary set, a new Document is built and cached under the URL it
     * reports. A null URL always returns null.
     */
    public static synchronized Document getDocument(URL docURL, boolean createIfNecessary) {
        Document doc = null;

        if (docURL != null) {
            doc = (Document) hash.get(getHashURL(docURL));
            if (doc == null && createIfNecessary) {
                doc = new Document(docURL); 
                putDocument(doc);
            }
        }
        return doc;
    }





    public static synchronized void changeDocumentURL(Document doc,
                                                      URL oldURL,
                                                      URL newURL) {
        removeDocument(oldURL);
        putDocument(newURL, doc);
    }










    public static synchronized Enumeration getDocuments() {
        return hash.elements();
    }






    public static synchronized void removeDocument(URL docURL) {
        if (docURL != null) {
            hash.remove(getHashURL(docURL));
        }
    }









    public static void flushCache() {
        hash = new Hashtable();
    }
    


    // cache key: the URL without its reference part
    private static String getHashURL(URL url) {
        URL hashURL = url;
        if (url.getRef() != null) {
            try {
                hashURL = new URL(url.getProtocol(), 
                                  url.getHost(),
                                  url.getPort(),
                                  url.getFile());
            } catch (MalformedURLException e) {
                hashURL = url;
            }
        }
        return hashURL.toExternalForm();
    }




}
