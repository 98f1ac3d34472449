/*
 * Wraps Android external-storage checks around one Context. The mounted check reads the global
 * storage state, and the working check asks the Context for its app-specific external files
 * directory. The ready and files-directory methods run the mounted check first and the working
 * check second, throwing the matching exception for whichever fails first. The read-only check
 * needs only the working check. The public Movies, Pictures and Downloads folders come straight
 * from Environment and skip all of these checks.
 */
package com.welriren.poemasdeamistad.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Storage {

    private Context context;

    public Storage(Context context) {
        this.context = context;
    }

    public boolean isExternalStorageReady()
            throws ExternalStorageNotMountedException, ExternalStorageNotWorkingException {
        boolean isReady = false;
        // Order matters: an unmounted volume is reported before a missing files directory, so
        // callers can tell the two cases apart.
        if (!isExternalStorageMounted()) {
            throw new ExternalStorageNotMountedException();
        } else if (!isExternalStorageWorking()) {
            throw new ExternalStorageNotWorkingException();
        } else if (isExternalStorageMounted() && isExternalStorageWorking()) {
            isReady = true;
        }

        return isReady;
    }

    public File getFilesExternalStorage()
            throws ExternalStorageNotWorkingException, ExternalStorageNotMountedException {
        File dir;
        if (!isExternalStorageMounted()) {
            throw new ExternalStorageNotMountedException();
        } else if (!isExternalStorageWorking()) {
            throw new ExternalStorageNotWorkingException();
        } else {
            // Passing null asks for the app's own external files root rather than a typed
            // subfolder.
            dir = context.getExternalFilesDir(null);
        }
        return dir;
    }

    // Checks if external storage is available for read and write
    public boolean isExternalStorageMounted() {
        boolean isMounted = false;
        // Only the exact MEDIA_MOUNTED state counts, so a read-only mount yields false here.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            isMounted = true;
        }
        return isMounted;
    }

    public boolean isExternalStorageWorking() {
        boolean isWorking = false;
        // getExternalFilesDir returns null when shared storage is unavailable, so any non-null
        // result is taken as working storage.
        if (this.context.getExternalFilesDir(null) != null) {
            isWorking = true;
        }
        return isWorking;
    }

    // Checks if external storage is available to at least read
    public boolean isExternalStorageReadOnly()
            throws ExternalStorageNotWorkingException {
        boolean isReadOnly = false;
        if (!isExternalStorageWorking()) {
            throw new ExternalStorageNotWorkingException();
        } else if (Environment.getExternalStorageState().startsWith(Environment.MEDIA_MOUNTED) &&
                isExternalStorageWorking()) {
            // startsWith accepts both MEDIA_MOUNTED and MEDIA_MOUNTED_READ_ONLY, because the
            // latter begins with the former, so a writable mount also yields true.
            isReadOnly = true;
        }
        return isReadOnly;
    }

    public File getMoviesExternalStorage() {
        // These public shared folders are returned without the mounted or working checks used
        // above.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    }

    public File getPicturesExternalStorage() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public File getDownloadsExternalStorage() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }
}
