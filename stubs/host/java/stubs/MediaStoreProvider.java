/*
 * Stand-in for the device's media store (Robolectric has none): a ContentProvider for authority
 * "media" that answers image queries from the image files under external storage as they are at
 * the time of the query. One folder is one bucket; a file's times come from its last change. Like
 * the device's, it turns a file into its content URI ("scan_file", which Android asks for when an
 * app of an older target hands a file URI to the camera) and opens that URI for the camera app.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};
    // a file keeps its _ID for as long as the provider lives
    private final Map<String, Long> mIds = new HashMap<>();
    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT,"
                + " bucket_display_name TEXT, date_added INTEGER, datetaken INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        mDb.delete("images", null, null);
        addImages(Environment.getExternalStorageDirectory());
        if (uri.getPathSegments().size() > 3) {
            // one image: content://media/external/images/media/<_ID>
            String byId = MediaStore.Images.Media._ID + " = ?";
            selection = selection == null ? byId : "(" + selection + ") AND " + byId;
            int count = selectionArgs == null ? 0 : selectionArgs.length;
            String[] args = new String[count + 1];
            for (int i = 0; i < count; i++) {
                args[i] = selectionArgs[i];
            }
            args[count] = String.valueOf(ContentUris.parseId(uri));
            selectionArgs = args;
        }
        return mDb.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void addImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory() && !file.getName().startsWith(".")) {
                addImages(file);
            } else if (isImage(file.getName())) {
                String path = file.getAbsolutePath();
                ContentValues row = new ContentValues();
                row.put(MediaStore.Images.Media._ID, idOf(path));
                row.put(MediaStore.Images.Media.DATA, path);
                // as on a device: the bucket id is the hash of the lower-cased folder path
                row.put(MediaStore.Images.Media.BUCKET_ID,
                        String.valueOf(folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
                row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder.getName());
                row.put(MediaStore.Images.Media.DATE_ADDED, file.lastModified() / 1000);
                row.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
                mDb.insert("images", null, row);
            }
        }
    }

    private long idOf(String path) {
        if (!mIds.containsKey(path)) {
            mIds.put(path, (long) mIds.size() + 1);
        }
        return mIds.get(path);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return null;
        }
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM,
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, idOf(arg)));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = ContentUris.parseId(uri);
        for (Map.Entry<String, Long> entry : mIds.entrySet()) {
            if (entry.getValue() == id) {
                return ParcelFileDescriptor.open(new File(entry.getKey()), ParcelFileDescriptor.parseMode(mode));
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String type : IMAGE_TYPES) {
            if (lower.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
