/*
 * The host world that the start command and the tests share: Robolectric stands in for the
 * device. It starts the pack-server stand-in and points the JVM's HTTP proxy at it, starts the
 * Instagram stand-in and points the app's Instagram address setting at it, registers the
 * media-store stand-in, keeps analytics from sending anything, starts
 * PickActivity as the launcher does, and answers its permission request as a user would.
 */
package stubs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsaria.photocollage.catstickers.CollageContainerFrame;
import com.selsaria.photocollage.catstickers.DrawActivity;
import com.selsaria.photocollage.catstickers.PickActivity;
import com.selsaria.photocollage.catstickers.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

public final class AppWorld {
    private AppWorld() {
    }

    public static void setUp() {
        try {
            PackServer.start();
            InstagramServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Starts PickActivity with the intent and grants what it asks for.
     */
    public static PickActivity startPick(Intent intent) {
        ActivityController<PickActivity> controller = Robolectric.buildActivity(PickActivity.class, intent);
        controller.create();
        answerPermissions(controller.get(), true);
        controller.start().resume().visible();
        idle();
        return controller.get();
    }

    /**
     * The user's answer to the activity's last permission request.
     */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // the system's permission screen closes
        Intent top = shadowOf(activity).peekNextStartedActivity();
        if (top != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(top.getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Taps a photo of PickActivity's gallery and starts the DrawActivity that it asks for, then
     * waits until every cell shows its photo.
     */
    public static DrawActivity startDraw(PickActivity pick, int position) throws Exception {
        RecyclerView grid = (RecyclerView) pick.findViewById(R.id.gallery_recycler_view);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(pick).getNextStartedActivity();
        final DrawActivity draw = Robolectric.buildActivity(DrawActivity.class, intent).setup().visible().get();
        waitForPhotos(draw);
        return draw;
    }

    /**
     * Runs the main looper until every cell of the collage shows a loaded photo.
     */
    public static boolean waitForPhotos(final DrawActivity draw) throws Exception {
        final ViewGroup container = (ViewGroup) draw.findViewById(R.id.collage_container);
        return idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int cells = 0;
                for (int i = 0; i < container.getChildCount(); i++) {
                    if (container.getChildAt(i) instanceof CollageContainerFrame) {
                        ImageView photo = (ImageView) ((ViewGroup) container.getChildAt(i)).getChildAt(0);
                        // the loader lets go of a view once its image is shown
                        if (ImageLoader.getInstance().getLoadingUriForView(photo) != null) {
                            return false;
                        }
                        cells++;
                    }
                }
                return cells > 0;
            }
        });
    }

    /**
     * Lets a second pass on the main thread, so that the images' fade-in ends.
     */
    public static void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    public static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (image loads finish on other threads).
     */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
