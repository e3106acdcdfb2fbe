package sun.jws.build;

import java.io.File;

/**
 * This simple interface is used to represent an object which will
 * whack a file in some way. For instance the FileToucher will
 * touch a file thereby updating its last write date. Other such
 * classes may truncate files or delete them.
 *
 * @see java.io.File
 * @see FileToucher
 */

interface FileWhacker {
    /**
     * Acts on the given file in place; implementations here ignore anything that is not a regular
     * file.
     */
    public void whack(File f);
}
