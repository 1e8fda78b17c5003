/*
 * Static helpers that return storage directory paths and ask the media scanner to index files so
 * they appear in the gallery.
 */
package com.selsaria.photocollage.catstickers;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.util.ArrayList;

public class FileUtils {

    /**
     * Notify gallery to scan image (immediately show the image in user's gallery)
     */
    public static void scanFileForGallery(Context context, ArrayList<String> toBeScanned) {
        String[] toBeScannedStr = new String[toBeScanned.size()];
        // Passing a presized array makes toArray fill and return that same array.
        toBeScannedStr = toBeScanned.toArray(toBeScannedStr);
        // Null MIME types let the scanner infer the type from each path, and the empty callback
        // means callers are not told when scanning ends.
        MediaScannerConnection.scanFile(context, toBeScannedStr, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    /**
     * App-specific directory on external storage
     */
    public static String getAppRootDir(Context context){
        String tempDir;
        // getExternalFilesDir does not exist on API 7 and older, so the path is built by hand
        // there; only that branch ends with a slash.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
            tempDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" +context.getPackageName() + "/";
        } else {
            tempDir = context.getExternalFilesDir(null).getPath();
        }
        return tempDir;
    }

    /**
     * Root of the external storage
     */
    public static String getExternalDir(){
        String publicFilesDir = Environment.getExternalStorageDirectory().getPath();
        return publicFilesDir;
    }
}
