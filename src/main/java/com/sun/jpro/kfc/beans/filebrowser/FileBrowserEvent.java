package com.sun.jpro.kfc.beans.filebrowser;

import sunw.util.EventObject;

/**
 * The event a {@link FileBrowserPanel} hands its listeners when a file
 * was chosen: the directory and the file name within it.
 */
public class FileBrowserEvent extends EventObject {
    private String dir;
    private String file;

    /**
     * The directory and the file name are kept apart as given; nothing joins or checks them.
     */
    public FileBrowserEvent(Object source, String dir, String file) {
	super(source);
	this.dir = dir;
	this.file = file;
    }

    public String getDir() {
	return dir;
    }

    public String getFile() {
	return file;
    }
}
