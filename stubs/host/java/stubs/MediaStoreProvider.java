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
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};
    // a file keeps its _ID for as long as the provider lives
    private final Map<String, Long> mIds = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT,"
                + " bucket_display_name TEXT, date_added INTEGER, datetaken INTEGER)");
        addImages(db, Environment.getExternalStorageDirectory());
        if (uri.getPathSegments().size() > 3) {
            // one image: content://media/external/images/media/<_ID>
            String byId = MediaStore.Images.Media._ID + " = ?";
            selection = selection == null ? byId : "(" + selection + ") AND " + byId;
            selectionArgs = selectionArgs == null ? new String[1] : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
            selectionArgs[selectionArgs.length - 1] = String.valueOf(ContentUris.parseId(uri));
        }
        // the answer is copied out, so that the table can go
        Cursor table = db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
        MatrixCursor answer = new MatrixCursor(table.getColumnNames());
        while (table.moveToNext()) {
            Object[] row = new Object[table.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = table.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) table.getLong(i) : table.getString(i);
            }
            answer.addRow(row);
        }
        table.close();
        db.close();
        return answer;
    }

    private void addImages(SQLiteDatabase db, File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory() && !file.getName().startsWith(".")) {
                addImages(db, file);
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
                db.insert("images", null, row);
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
        // Gives no MIME type for any URI. The device's media store answers an image URI with an
        // image type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores nothing and returns null. On a device an insert adds a row and returns its
        // content URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and reports 0 rows. The device's media store removes the matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports 0 rows, where the device's media store updates the matching
        // rows.
        return 0;
    }
}
