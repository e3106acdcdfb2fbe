/*
 * Reads a jar archive fully into memory as items keyed by entry name, and keeps one loader per jar
 * name in a static cache. Work runs in up to three ordered stages that match the action constants.
 * The first reads the raw bytes. The second classifies each item by content type and registers
 * class bytes and resources with a class loader. The third defines classes, applies manifest flags
 * and marks component items. The factories return a cached instance when there is one and advance
 * it to a later stage if asked; defineIt compares against the recorded stage, so no stage runs
 * twice. An optional client hears about each entry as it is read and can abort the load.
 */
package sun.jws.vj.loader;

import com.sun.jpro.vj.util.Debug;

import java.awt.FileDialog;
import java.awt.Frame;
import java.beans.Beans;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import sun.jws.vj.io.VJFileIO;

public class VJJarLoader {

    /**
     * Action levels are ordered, and defineIt compares them with <, so a stage recorded at a
     * higher value means the lower stages have already run.
     */
    public static final int READ_CONTENT = 0;
    public static final int DETERMINE_CONTENT_TYPE = 1;
    
    public static final int DEFINE_CONTENT_TYPE = 2;
    
    /**
     * Static cache from jar name to loader, shared across all callers; an entry is added only when
     * construction finishes without an exception.
     */
    private static Hashtable jars = new Hashtable();

    // the jar file name
    private String jarName;
    // the classloader used to load this jar file
    private VJClassLoader loader;
    
    // the items in the jar file
    private Hashtable jarItems;
    
    /**
     * Names of classes registered with the loader during content-type detection, stored as both
     * key and value and handed to applyDefinitions.
     */
    private Hashtable classList;
    

    // the action that has been performed on this jar loader
    private int actionType;
    
    /**
     * Manifest parsed from the archive, or null when there is none; determineContentType sets it
     * and defineContentType reads it.
     */
    private Manifest mf;
    
    // create/use new classloader for loading .class files
    private boolean newLoaderRequired;
    
    /**
     * Set when a manifest section has VJComponent: None; defineContentType then clears the
     * component flag on items matched by mask 4 instead of adding implicit ones.
     */
    private boolean noVJComps;
    
    /**
     * Appended to LOADER_COOKIE to give each newly required loader a distinct name, e.g. VJLOADER1
     * and then VJLOADER2.
     */
    static private int loaderCount = 1;
    static final private String LOADER_COOKIE = "VJLOADER";
    
    /**
     * Fully defines the jar, opens its stream from the name, uses no client and uses the shared
     * class loader.
     */
    static public VJJarLoader getVJJarLoader(String jarName) throws IOException {
        return getVJJarLoader(DEFINE_CONTENT_TYPE, jarName, null, null, false);
    }
    
    
    static public VJJarLoader getVJJarLoader(String jarName, VJJarLoaderClient c) throws IOException {
        return getVJJarLoader(DEFINE_CONTENT_TYPE, jarName, null, c, false);
    }
    
    
    static public VJJarLoader getVJJarLoader(String jarName, InputStream is, VJJarLoaderClient c) throws IOException {
        return getVJJarLoader(DEFINE_CONTENT_TYPE, jarName, is, c, false);
    }
    
    static public VJJarLoader getVJJarLoader(int action, String jarName, VJJarLoaderClient c) throws IOException {
        return getVJJarLoader(action, jarName, null, c, false);
    }
    
    
    /**
     * On a cache hit the stream and client are ignored and only newLoaderRequired is updated,
     * which matters only if determineContentType still has to run. Example: a first call with
     * DETERMINE_CONTENT_TYPE creates and classifies the jar. A later call with DEFINE_CONTENT_TYPE
     * finds it cached, sees a different action, and defineIt runs only the definition stage.
     */
    static public VJJarLoader getVJJarLoader(int action, String jarName, InputStream is, VJJarLoaderClient c, boolean newLoaderRequired) 
        throws IOException {
        if (jarName == null) {
            throw new IOException("null jar name");
        }
        VJJarLoader jarloader = (VJJarLoader)jars.get(jarName);
        if (jarloader != null) {
            jarloader.newLoaderRequired = newLoaderRequired;
            if (action != READ_CONTENT &&
                action != jarloader.getAction()) {
                jarloader.defineIt(action);
            }
            return jarloader;
        }
        else {
            try {
                jarloader = new VJJarLoader(action, jarName, is, c, newLoaderRequired);
                return jarloader;
            }
            catch (IOException e) {
                debug("Exception "+e);
                throw e;
            }
        }
    }
    
    
    /**
     * True only for a jar whose construction completed, because failed constructions are never put
     * in the cache.
     */
    static public boolean isLoaded(String jarName) {
        if (jarName == null)
            return false;
        if (jars.get(jarName) == null) {
            return false;
        }
        else return true;
    }
    
    
    public VJClassLoader getVJClassLoader() {
        return loader;
    }


    public int getAction() {
        return actionType;
    }
    
    
    public String getJarName() {
        return jarName;
    }

    
    public String toString() {
        StringBuffer ret = new StringBuffer("====== VJJarLoader: "+jarName);
        ret.append(" ClassLoader: "+loader+"\n");
        ret.append(" action: "+actionType+"\n");
        Enumeration enumeration = jarItems.elements();
        while (enumeration.hasMoreElements()) {
            VJJarItem item = (VJJarItem)enumeration.nextElement();
            ret.append(item.toString());
        }
        return ret.append("==============\n").toString();
    }
    
    
    public static void resetCache() {
        jars.clear();
    }
    
    
    public static void removeFromCache(String jarName) {
        jars.remove(jarName);
    }
    
    
    /**
     * Converts a dotted class name to its entry path, e.g. a.b.C becomes a/b/C.class, then looks
     * that path up.
     */
    public VJJarItem getItemByClsName(String clsName) {
        if (clsName == null)
            return null;
        String name = new String(clsName);
        name = name.replace('.', '/');
        name = name+".class";
        return getItemByName(name);
    }
    
    
    public VJJarItem getItemByName(String name) {
        if (name == null) {
            return null;
        }
        return (VJJarItem)jarItems.get(name);
    }
    
    
    /**
     * Returns every item whose mask shares at least one bit with the argument; a mask of 0 or no
     * matches gives an empty vector.
     */
    public Vector getJarItems(int mask) {
        Vector items = new Vector();
        Enumeration enumeration = jarItems.elements();
        while (enumeration.hasMoreElements()) {
            VJJarItem item = (VJJarItem)enumeration.nextElement();
            if ((mask & item.getMask()) != 0) 
                items.addElement(item);
        }
        return items;
    }
    
    
    /**
     * A supplied stream takes precedence over opening jarName through VJFileIO. The whole archive
     * is read before any stage runs.
     */
    private VJJarLoader(int action, String jarName, InputStream s, VJJarLoaderClient client, boolean newLoaderRequired) 
        throws IOException {
        InputStream jarStream = null;
        InputStream is = s;
        this.newLoaderRequired = newLoaderRequired;
        debug("("+jarName+")");
        this.jarName = jarName;
        if (is == null) 
            is = VJFileIO.getInputStream(jarName);
        jarStream = new BufferedInputStream(is, 4096);
        jarItems = new Hashtable();
        readContent(jarStream, client);
        // In general, it loads the archive contents into memory, and creates class objects
        // for all classes in the archive
        if (action != READ_CONTENT)
            defineIt(action);
        // Reached only after reading and any requested stages succeed, so a failure leaves nothing
        // cached.
        jars.put(jarName, this);
    }
    
    
    /**
     * Copies each entry's bytes into its own array and notifies the client after storing each one;
     * a false reply aborts with an IOException. Other throwables are wrapped as IOException, and
     * the zip stream is closed in every case.
     */
    private void readContent(InputStream jarStream, VJJarLoaderClient client) throws IOException {
        ZipInputStream zis = null; 
        try {
            zis = new ZipInputStream(jarStream);
            // read each item in the archive into memory
            ZipEntry ent = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream(65536);
            byte[] tmpbuf = new byte[1024];
            while ( (ent = zis.getNextEntry()) != null) {
                // One buffer is reused for all entries, so it is reset here to stop the previous
                // entry's bytes from leaking into this one.
                baos.reset();
                VJJarItem jarItem = new VJJarItem();
                String name = ent.getName();
                String classname = null;
                // read the bytes of the item into a byte[] for later use
                BufferedInputStream bufis = new BufferedInputStream(zis, 1024);
                int read;
                while ((read = bufis.read(tmpbuf, 0, tmpbuf.length)) != -1) {
                    baos.write(tmpbuf, 0, read);
                }
                baos.flush();
                byte[] buf = baos.toByteArray();
                int size = buf.length;
                debug("reading "+name);
                jarItem.setName(name);
                jarItem.setRawBytes(buf);
                // The manifest flag is set while reading, so it is present even when only
                // READ_CONTENT is requested.
                if (Manifest.isManifestName(name)) 
                    jarItem.setManifest(true);
                
                jarItems.put(name, jarItem);
                // allow other processes/threads to continue/monitor loading
                if ((client != null) && (!client.loadedJarItem(name))) {
                    debug("VJJarLoader: loading aborted by VJJarLoaderClient");
                    throw(new IOException("VJJarLoader: loading aborted by VJJarLoaderClient"));
                }
            }
        } 
        catch (IOException e) {
            debug("IOException loading archive: "+e);
            throw e;
        }
        catch (Throwable ex) {
            debug("Caught "+ex+" in loadit()");
            throw new IOException("VJJarLoader: error reading archive: "+ex);
        } finally { 
            if (zis != null) { 
                try { 
                    zis.close(); 
                } 
                catch (Exception e) {}
            } 
        }
    }
    
    
    /**
     * Runs only the stages not yet done, up to the requested one. For example, with the stage at 0
     * and action 2 both stages run; with the stage already at 2 nothing runs. Throwables other
     * than IOException become an IOException, and the stack trace is printed only under trace.
     */
    private void defineIt(int action) throws IOException {
        if ((action != DETERMINE_CONTENT_TYPE) &&
            (action != DEFINE_CONTENT_TYPE))  
            throw new IOException("illegal action for VJJarLoader");
        try {
            if (getAction() < DETERMINE_CONTENT_TYPE) { 
                determineContentType();
            }
            if ((action == DEFINE_CONTENT_TYPE) &&
                (getAction() < DEFINE_CONTENT_TYPE)) {  
                defineContentType();
            }
        }
        catch (IOException e) {
            throw e;
        }
        catch (Throwable ex) {
            if (Debug.isTrace()) {
                ex.printStackTrace();
            }
            throw new IOException("VJ JarLoader: loading jar file failed because of: "+ex);
        }
    }
    
    // pass through the content, and determine the content type for each
    // item in the archive, storing the data into the appropriate objects
    private void determineContentType() throws IOException {
        // create list of loaded classes
        classList = new Hashtable();
        // Each run starts with a fresh class list and no manifest; the class loader choice follows
        // newLoaderRequired as last set by a factory call.
        mf = null;
        if (newLoaderRequired) {
            loader = VJClassLoader.getLoader(LOADER_COOKIE+loaderCount);
            loaderCount++;
        }
        else {
            loader = VJClassLoader.getLoader();
        }
        Enumeration e = jarItems.elements();
        // load the actual data (bytes)
        while (e.hasMoreElements()) {
            boolean manifest = false;
            VJJarItem jarItem = (VJJarItem)e.nextElement();
            String name = jarItem.getName();
            String type = null;
            String classname = null;
            byte[] buf = jarItem.getRawBytes();
            int size = buf.length;
            // load the item into the classloader
            debug("loading "+name);
            // Manifests are recognised by name, other items by sniffing their bytes; unrecognised
            // data gets a fallback type so the startsWith checks below never see null.
            if (Manifest.isManifestName(name)) 
                type = "manifest/manifest";
            if (type == null) {
                ByteArrayInputStream tmpStream = new ByteArrayInputStream(buf);
                type = URLConnection.guessContentTypeFromStream(tmpStream);
                tmpStream.close();
            }
            if (type == null) type = "input-stream/input-stream";
            if (type.startsWith("image"))
                jarItem.setImage(true);
            else if (type.startsWith("audio")) 
                jarItem.setAudio(true);
            else if (type.startsWith("application/java-vm")) {
                // remove ".class" from the filename
                classname = (name.substring(0, name.length()-6));
                // .. and change all '/' to '.' characters
                classname = classname.replace('/','.');
                // Six characters are stripped from the entry name whatever it ends with, so
                // a/b/C.class becomes the class name a.b.C.
                loader.setDefinition(classname, buf);
                classList.put(classname, classname);
            } else if (type.equals("manifest/manifest")) {
                mf = new Manifest(buf);
                // read the manifest lines later
                manifest = true;
            }

            // create Class objects only for those files that actually have class data
            // this should prevent most of the accidental exceptions...
            jarItem.setClassName(classname);

            if (manifest == true) 
                jarItem.setManifest(true);
            // Every item, class or not, is registered as a local resource under its entry name.
            loader.putLocalResource(name, jarItem);
        }
        // The stage is recorded only after every item is processed, so an exception leaves the
        // earlier stage and a later call retries.
        actionType = DETERMINE_CONTENT_TYPE;
    }

    /**
     *  try to create Class objects for all those entries that are class files 
     */
    private void defineContentType() throws Exception {
        // Definitions are applied for all collected names first, then each class item gets its
        // Class object through findClass.
        loader.applyDefinitions(classList);
        Enumeration enumeration = jarItems.elements();
        while (enumeration.hasMoreElements()) {
            VJJarItem item = (VJJarItem)enumeration.nextElement();
            if (item.getClassName() == null) 
                continue;
            try {
                // A class that fails to load is skipped silently and its item keeps no Class
                // object, so the manifest pass cannot mark it as a bean.
                item.setClassObj(loader.findClass(item.getClassName()));
            }
            catch (Throwable e) {
            }
        }
        // Must follow class lookup, because the bean flag is set only on items that already have a
        // Class object.
        readManifestInfo(mf);
        // If no item matches mask 4 and the manifest did not say None, every item matching mask 64
        // becomes a component; with None, every item matching mask 4 is cleared instead.
        Vector allVJC = getJarItems(4);
        // now that we've read the manifest, see if there were any vjcs listed.
        // if not, add the implicit vjcs...
        if (allVJC.size() == 0 && !noVJComps) {
            Vector allImplicitVJC = getJarItems(64);
            for(int i = 0; i < allImplicitVJC.size(); i++) {
                VJJarItem item = (VJJarItem)allImplicitVJC.elementAt(i);
                item.setVJComponent(true);
            }
        }
        else
        if(noVJComps) {
            for(int i = 0; i < allVJC.size(); i++) {
                VJJarItem item = (VJJarItem)allVJC.elementAt(i);
                item.setVJComponent(false);
            }
        }
        actionType = DEFINE_CONTENT_TYPE;
    }
    

    
    /**
     * Looks up each manifest section's Name among the items. Java-Bean True instantiates .ser
     * entries and marks the item as a bean only if a Class object results. VJComponent True marks
     * the item, and None sets noVJComps. Names with no matching item are ignored.
     */
    private void readManifestInfo(Manifest mf) {
        if (mf == null) 
            return;
        Enumeration entries = mf.entries();
        while (entries.hasMoreElements()) {
            MessageHeader mh = (MessageHeader)entries.nextElement();
            String name = mh.findValue("Name");
            String isBean = mh.findValue("Java-Bean");
            String isVJC = mh.findValue("VJComponent");
            if ((isBean != null) && 
                (isBean.equalsIgnoreCase("True"))) {
                VJJarItem item = (VJJarItem)jarItems.get(name);
                if (item != null) {
                    if (item.getName().endsWith(".ser")) 
                        getClassFromSer(item);
                    if (item.getClassObj() != null) 
                        item.setBean(true);
                }
            }
            if ((isVJC != null) && isVJC.equalsIgnoreCase("True")) {
                VJJarItem item = (VJJarItem)jarItems.get(name);
                if (item != null) {
                    item.setVJComponent(true);
                    if (item.getName().endsWith(".ser")) 
                        getClassFromSer(item);
                }
            }
            if ((isVJC != null) && isVJC.equalsIgnoreCase("None")) 
                noVJComps = true;
        }
    }
    
    /**
     * Strips .ser from the entry name and instantiates it with this jar's class loader, then
     * records the instance's class and class name and marks the item serialized. Any failure is
     * only logged and leaves the item unchanged.
     */
    private void getClassFromSer(VJJarItem item) {
        try {
            String name = item.getName().substring(0,(item.getName().length()-4)); // .ser
            Object beanInstance = Beans.instantiate(loader, name);
            if (beanInstance != null) {
                // ooops! what if there's a class with the same name as the .ser twin? no prob...
                item.setClassObj(beanInstance.getClass());
                // imprint the entry with the classname, as we now have a class object
                item.setClassName(beanInstance.getClass().getName());
                item.setSerialized(true);
            }
        } catch (Throwable e) {
            if (Debug.isTrace()) {
                e.printStackTrace();
            }
            debug("getClassFromSer exception: "+e);
        }
    }
    
    
    /**
     * Prints only when tracing is enabled.
     */
    static private void debug(String msg) {
        if (Debug.isTrace()) {
            Debug.print("VJJarLoader:: "+msg);
        }
    }

    
    /**
     * Interactive viewer: shows a file dialog again and again, loads the chosen jar fully and
     * prints it or the error, and never exits on its own.
     */
    public static void main(String[] args) {
        FileDialog fd = new FileDialog(new Frame(), "JAR explorer", FileDialog.LOAD);
        Debug.setDebug();
        while (true) {
            fd.show();
            String fname = fd.getDirectory()+fd.getFile();
            try {
                VJJarLoader loader = getVJJarLoader(fname);
                System.out.println(loader);
            }
            catch (Exception e) {
                System.out.println(e);
            }
        }
    }
}
