/*
 * Checked exception that Storage throws when the external storage state is not MEDIA_MOUNTED.
 */
package com.welriren.poemasdeamistad.storage;

public class ExternalStorageNotMountedException extends Exception{
    private static final long serialVersionUID = 591183797979331644L;

    public ExternalStorageNotMountedException() {
        super();
    }

    public ExternalStorageNotMountedException(String message) {
        super(message);
    }
}
