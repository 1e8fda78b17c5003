/*
 * Robolectric tests of how PickActivity leads to DrawActivity: through the album gallery, through
 * the system picker behind the last spinner entry, through the camera, and through images shared
 * in by another app. They also test the replace mode, which returns a photo instead of opening
 * DrawActivity. Each test starts from AppWorld.setUp and three red 64x48 photos of known ages. All
 * but the permission test launch the activity through AppWorld.startPick, which grants the
 * permission request and runs the main looper. Results are read from the intents Robolectric
 * recorded, with paths compared as strings built by url.
 */
package com.selsaria.photocollage.catstickers;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.AppWorld;
import stubs.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickActivityTest {
    private File mOld, mCat, mNew;

    /**
     * The three ages (30, 20 and 10 minutes) fix the newest-first order to new, cat, old. The two
     * DCIM/Camera files share one album, and the Cats file gets its own.
     */
    @Before
    public void setUp() throws Exception {
        AppWorld.setUp();
        mOld = photo("DCIM/Camera/old.jpg", 30);
        mCat = photo("Pictures/Cats/cat.jpg", 20);
        mNew = photo("DCIM/Camera/new.jpg", 10);
    }

    static File photo(String path, int minutesAgo) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        StartApp.writePhoto(file, 64, 48, Color.RED);
        // The long literal keeps the product from overflowing int; 30 minutes gives 1,800,000 ms.
        // A negative age dates the file in the future, as ahead.jpg does.
        file.setLastModified(System.currentTimeMillis() - minutesAgo * 60_000L);
        return file;
    }

    static String url(File file) {
        return "file:///" + file.getAbsolutePath();
    }

    private static List<String> shown(PickActivity activity) {
        // The casts rely on the grid being a RecyclerView whose adapter is a PhotosAdapter; the
        // result follows the adapter's current order.
        PhotosAdapter<?> adapter = (PhotosAdapter<?>) ((RecyclerView) activity.findViewById(R.id.gallery_recycler_view)).getAdapter();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            paths.add(adapter.getItem(i).path);
        }
        return paths;
    }

    private static void tapPhoto(PickActivity activity, int position) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.gallery_recycler_view);
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out,
        // so the activity must already be visible and idle, as startPick leaves it.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void assertDrawStarted(Activity activity, File photo) {
        // Each call takes one recorded start off Robolectric's list, so repeated calls check
        // successive DrawActivity starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url(photo), next.getStringExtra(PickActivity.PATH_KEY));
    }

    private Uri contentUri(PickActivity activity, File file) {
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + " = ?",
                new String[]{file.getAbsolutePath()}, null);
        cursor.moveToFirst();
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
        cursor.close();
        return uri;
    }

    @Test
    public void galleryListsAlbumsAndShowsTheChosenAlbumNewestFirst() {
        PickActivity activity = AppWorld.startPick(AppWorld.launcherIntent());
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            names.add(((Album) spinner.getItemAtPosition(i)).name);
        }
        assertEquals("[All, Camera, Cats, Other...]", names.toString());
        // Expected with "All" selected: every photo, newest first.
        assertEquals(java.util.Arrays.asList(url(mNew), url(mCat), url(mOld)), shown(activity));

        // Index 1 is "Camera", so the Cats photo drops out and the order stays new before old.
        spinner.setSelection(1);
        AppWorld.idle();
        assertEquals(java.util.Arrays.asList(url(mNew), url(mOld)), shown(activity));
    }

    @Test
    public void tapOnPhotoStartsDrawActivity() {
        PickActivity activity = AppWorld.startPick(AppWorld.launcherIntent());
        // Position 1 in newest-first order is the Cats photo.
        tapPhoto(activity, 1);
        assertDrawStarted(activity, mCat);
    }

    @Test
    public void otherOpensThePickerAndItsAnswerStartsDrawActivity() {
        PickActivity activity = AppWorld.startPick(AppWorld.launcherIntent());
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        // The last entry is "Other...", which is expected to open a chooser wrapping ACTION_PICK
        // rather than filter the grid.
        spinner.setSelection(spinner.getCount() - 1);
        AppWorld.idle();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // startActivityForResult is also recorded as a plain start; discarding it leaves the
        // DrawActivity start first for assertDrawStarted.
        shadowOf(activity).getNextStartedActivity();
        // The picker answers with a content URI, and DrawActivity must still get the file form of
        // that same photo.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(contentUri(activity, mOld)));
        assertDrawStarted(activity, mOld);
    }

    @Test
    public void cameraPhotoStartsDrawActivityAndCancelOpensNothing() throws Exception {
        PickActivity activity = AppWorld.startPick(AppWorld.launcherIntent());
        activity.findViewById(R.id.button_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(activity).getNextStartedActivity();
        File folder = new File(FileUtils.getExternalDir(), "PhotoCollage");
        // Before the camera answers, exactly one file is expected in the PhotoCollage folder: the
        // one made for the capture.
        assertEquals(1, folder.list().length);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // the empty file made for the camera is gone
        assertEquals(0, folder.list().length);

        activity.findViewById(R.id.button_camera).performClick();
        camera = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        // the camera app writes the photo where EXTRA_OUTPUT says
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            StartApp.writePhoto(out, 64, 48, Color.BLUE);
        }
        // a gallery photo dated after the capture (its camera's clock ran ahead)
        photo("Pictures/Cats/ahead.jpg", -5);
        // The future-dated gallery photo checks that the started file is the captured one, not the
        // newest photo on the device.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Reading DATA from the EXTRA_OUTPUT row gives the file the capture ended up in.
        Cursor cursor = activity.getContentResolver().query(output, null, null, null, null);
        cursor.moveToFirst();
        assertDrawStarted(activity, new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))));
    }

    @Test
    public void sharedImagesStartOneDrawActivityEach() throws Exception {
        // This first activity serves only to reach a ContentResolver for contentUri.
        PickActivity gallery = AppWorld.startPick(AppWorld.launcherIntent());
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
        // The clip carries four items: a media-store URI, two file URIs and a foreign content URI.
        // Four DrawActivity starts are expected, checked from the last item back to the first.
        ClipData clip = ClipData.newRawUri("", contentUri(gallery, mCat));
        // a file whose path holds the word "media" is still a file
        File inMedia = photo("Pictures/media/shared.jpg", 5);
        clip.addItem(new ClipData.Item(Uri.fromFile(inMedia)));
        clip.addItem(new ClipData.Item(Uri.fromFile(mOld)));
        // another app's own content URI goes on as it is
        Uri other = Uri.parse("content://com.other.app.files/shared/cat.jpg");
        clip.addItem(new ClipData.Item(other));
        send.setClipData(clip);
        PickActivity activity = AppWorld.startPick(send);
        // the latest start comes first
        assertEquals(other.toString(), shadowOf(activity).getNextStartedActivity().getStringExtra(PickActivity.PATH_KEY));
        assertDrawStarted(activity, mOld);
        assertDrawStarted(activity, inMedia);
        assertDrawStarted(activity, mCat);
    }

    @Test
    public void replaceModeSendsTheTappedPhotoBack() {
        // Frame 7 must come back unchanged in the result; position 0 is the newest photo.
        PickActivity activity = AppWorld.startPick(new Intent(PickActivity.ACTION_REPLACE_PICTURE)
                .putExtra(PickActivity.FRAME_ID_KEY, 7));
        tapPhoto(activity, 0);
        assertEquals(PickActivity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(7, result.getIntExtra(PickActivity.FRAME_ID_KEY, -1));
        assertEquals(url(mNew), result.getStringExtra(PickActivity.PATH_KEY));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionsEndTheApp() {
        // Only create() runs, so the permission request is pending and is refused before the
        // activity is started.
        ActivityController<PickActivity> controller = Robolectric.buildActivity(PickActivity.class, AppWorld.launcherIntent()).create();
        AppWorld.answerPermissions(controller.get(), false);
        assertEquals("You cannot use this app without permissions, sorry", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }
}
