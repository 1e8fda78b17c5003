/*
 * The start command (see README): launches the app under Robolectric, which stands in for the
 * device, over a folder of photos (-Dphotos=DIR, copied into external storage; without it a few
 * photos are made), prints what PickActivity shows and writes a screenshot (-Dscreenshot=FILE).
 * With -Dopen=N the user then taps photo N, and the collage editor is shown instead.
 */
package stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import com.selsaria.photocollage.catstickers.Album;
import com.selsaria.photocollage.catstickers.DrawActivity;
import com.selsaria.photocollage.catstickers.PickActivity;
import com.selsaria.photocollage.catstickers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        File external = Environment.getExternalStorageDirectory();
        String photos = System.getProperty("photos", "");
        if (photos.isEmpty()) {
            makePhotos(external);
        } else {
            copyFolder(new File(photos).getAbsoluteFile().toPath(), external.toPath());
        }
        AppWorld.setUp();
        final PickActivity activity = AppWorld.startPick(AppWorld.launcherIntent());

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        StringBuilder line = new StringBuilder("tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            line.append(" [").append(tabs.getTabAt(i).getText()).append("]");
        }
        System.out.println(line);
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        line = new StringBuilder("albums:");
        for (int i = 0; i < spinner.getCount(); i++) {
            line.append(" [").append(((Album) spinner.getItemAtPosition(i)).name).append("]");
        }
        System.out.println(line);
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.gallery_recycler_view);
        System.out.println("album shown: " + ((Album) spinner.getSelectedItem()).name
                + ", photos: " + grid.getAdapter().getItemCount());
        AppWorld.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < grid.getChildCount(); i++) {
                    if (((ImageView) grid.getChildAt(i).findViewById(R.id.image_view)).getDrawable() == null) {
                        return false;
                    }
                }
                return true;
            }
        });
        View shown = activity.getWindow().getDecorView();
        String open = System.getProperty("open", "");
        if (!open.isEmpty()) {
            // the user taps that photo: the collage editor opens with it
            DrawActivity draw = AppWorld.startDraw(activity, Integer.parseInt(open));
            System.out.println("editor: " + draw.getIntent().getStringExtra(PickActivity.PATH_KEY));
            ViewGroup container = (ViewGroup) draw.findViewById(R.id.collage_container);
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                System.out.println("  " + child.getClass().getSimpleName() + " " + child.getWidth() + "x" + child.getHeight()
                        + " at " + child.getLeft() + "," + child.getTop());
            }
            shown = draw.getWindow().getDecorView();
        }
        AppWorld.settle();
        screenshot(shown, System.getProperty("screenshot", "target/start.png"));
    }

    static void screenshot(View view, String path) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(path).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    /**
     * A few photos in two albums, the newest last.
     */
    static void makePhotos(File external) throws IOException {
        String[] albums = {"DCIM/Camera", "DCIM/Camera", "DCIM/Camera", "Pictures/Cats", "Pictures/Cats"};
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.MAGENTA, Color.CYAN};
        long time = System.currentTimeMillis() - 3600_000L;
        for (int i = 0; i < albums.length; i++) {
            File file = new File(external, albums[i] + "/photo" + (i + 1) + ".jpg");
            writePhoto(file, 640, 480, colors[i]);
            file.setLastModified(time + i * 60_000L);
        }
    }

    /**
     * A photo: a disc of the colour on a light ground.
     */
    public static void writePhoto(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            writePhoto(out, width, height, color);
        }
    }

    public static void writePhoto(OutputStream out, int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.LTGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 3f, paint);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    private static void copyFolder(Path from, Path to) throws IOException {
        Path base = from.getParent();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(base.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
