/*
 * Robolectric tests of ShareActivity opened on one photo file. They check that it shows the image
 * and hands it to a share chooser. They check that it saves a single copy under CatStickers only
 * when that folder can be made. They also check that it offers the collage app's store page only
 * while that package is missing. Each test builds its own ShareActivity through open.
 */
package com.selsaria.photocollage.catstickers;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import stubs.AppWorld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private File mPhoto;

    @Before
    public void setUp() throws Exception {
        AppWorld.setUp();
        // A 64x48 photo, so the shown drawable's width tells the loaded image apart from anything
        // else.
        mPhoto = PickActivityTest.photo("DCIM/Camera/collage.jpg", 1);
        // the app starts with PickActivity, which sets up the image loader
        AppWorld.startPick(AppWorld.launcherIntent());
    }

    private ShareActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra(ShareActivity.INTENT_KEY_IMAGE_PATH, "file://" + mPhoto.getAbsolutePath());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /**
     * listFiles gives null when the folder is missing or is a plain file, and this reads both
     * cases as no saved images.
     */
    private static File[] saved() {
        File folder = new File(Environment.getExternalStorageDirectory(), "CatStickers");
        File[] files = folder.listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void showsSharesAndSavesTheImageOnce() throws Exception {
        final ShareActivity activity = open();
        final ImageView image = (ImageView) activity.findViewById(R.id.image);
        assertTrue(AppWorld.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Image loading ends on other threads, so the looper is run until a 64-pixel-wide
                // drawable is shown.
                return image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 64;
            }
        }));

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file://" + mPhoto.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // a file where the folder goes: the save fails, says so and keeps its button
        File block = new File(Environment.getExternalStorageDirectory(), "CatStickers");
        // createNewFile is true only if nothing was there, so this also proves that the folder did
        // not yet exist.
        assertTrue(block.createNewFile());
        final View save = activity.findViewById(R.id.save);
        save.performClick();
        assertTrue(AppWorld.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Error. Image has not been saved".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertEquals(View.VISIBLE, save.getVisibility());
        assertTrue(block.delete());
        save.performClick();
        assertTrue(AppWorld.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return save.getVisibility() == View.GONE;
            }
        }));
        assertEquals(1, saved().length);
        // Exactly one PNG with the "_pic.png" suffix is expected.
        assertTrue(saved()[0].getName().endsWith("_pic.png"));
        // its word goes with the button
        assertEquals(View.GONE, activity.findViewById(R.id.save_label).getVisibility());
        // performClick runs the listener even on a GONE view, so this checks that a second save
        // adds no file.
        save.performClick();
        AppWorld.idle();
        assertEquals(1, saved().length);
    }

    @Test
    public void collageButtonOpensTheStoreUnlessTheAppIsInstalled() {
        ShareActivity activity = open();
        activity.findViewById(R.id.collage).performClick();
        assertEquals("market://details?id=com.selsaria.photocollage",
                shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.selsaria.photocollage";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        // A fresh activity is opened after the install, because the first one read the package
        // state when it was built.
        assertEquals(View.GONE, open().findViewById(R.id.collage).getVisibility());
    }
}
