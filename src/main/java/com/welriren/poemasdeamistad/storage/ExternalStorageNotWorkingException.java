/*
 * Checked exception that Storage throws when the Context reports no app-specific external files
 * directory.
 */
package com.welriren.poemasdeamistad.storage;

public class ExternalStorageNotWorkingException extends Exception{
    private static final long serialVersionUID = -3813847962510625528L;

    public ExternalStorageNotWorkingException() {
        super();
    }

    public ExternalStorageNotWorkingException(String message) {
        super(message);
    }
}
