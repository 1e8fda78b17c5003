/*
 * Robolectric tests of the collage editor, DrawActivity, opened on a wide red photo. It checks
 * templates and cell layout, border dragging, cell selection and photo turning, moving and
 * zooming, replacing a photo, border size and colours, and saving. The static helpers find cells,
 * items and photos and produce real touch sequences in container coordinates. touch and drag share
 * sDownTime, so every event of a gesture carries its DOWN time. render and assertClose compare
 * drawn pixels, with a tolerance for JPEG and scaling losses.
 */
package com.selsaria.photocollage.catstickers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.larswerkman.lobsterpicker.LobsterPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.AppWorld;
import stubs.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {
    /**
     * The colour the tests expect on the frame of a selected cell.
     */
    static final int ACCENT = 0xFFFF4081;
    private DrawActivity mDraw;
    private CollageContainerRelative mContainer;

    /**
     * The world, with a wide red photo (the newest), and the editor opened with it from the
     * gallery.
     */
    static DrawActivity openWideRedPhoto() throws Exception {
        // The gallery photos are written into the camera folder under external storage before the
        // picker opens.
        AppWorld.setUp();
        StartApp.writePhoto(new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/wide.jpg"), 200, 100, Color.RED);
        // Position 0 is the newest photo. setUp dates the tall blue one a minute back, so 0 is the
        // wide red one.
        return AppWorld.startDraw(AppWorld.startPick(AppWorld.launcherIntent()), 0);
    }

    /**
     * The view of an item of the mode's list, scrolled into sight.
     */
    static View item(DrawActivity draw, int position) {
        RecyclerView items = (RecyclerView) draw.findViewById(R.id.secondary_buttons);
        // A RecyclerView only has holders for attached views, so the item is scrolled into sight
        // and the layout settled before findViewHolderForAdapterPosition, which would otherwise
        // return null.
        items.scrollToPosition(position);
        AppWorld.settle();
        return items.findViewHolderForAdapterPosition(position).itemView;
    }

    @Before
    public void setUp() throws Exception {
        File tall = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/tall.jpg");
        StartApp.writePhoto(tall, 100, 200, Color.BLUE);
        tall.setLastModified(System.currentTimeMillis() - 60_000);
        mDraw = openWideRedPhoto();
        mContainer = (CollageContainerRelative) mDraw.findViewById(R.id.collage_container);
    }

    /**
     * Only CollageContainerFrame children count, so other views in the container, such as the
     * inner border, are left out. Order follows the child order.
     */
    static List<CollageContainerFrame> cells(CollageContainerRelative container) {
        List<CollageContainerFrame> cells = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof CollageContainerFrame) {
                cells.add((CollageContainerFrame) container.getChildAt(i));
            }
        }
        return cells;
    }

    /**
     * The photo view is expected to be the cell's first child.
     */
    static CollageView photo(CollageContainerFrame cell) {
        return (CollageView) cell.getChildAt(0);
    }

    /**
     * Waits for the photos to load again after the click, since a template rebuilds its cells.
     */
    static void chooseItem(DrawActivity draw, int position) throws Exception {
        item(draw, position).performClick();
        AppWorld.waitForPhotos(draw);
    }

    /**
     * Set only on ACTION_DOWN and reused by the later events, so every event of one gesture
     * reports the same down time.
     */
    private static long sDownTime;

    /**
     * One touch event at points given in the container's coordinates (x0, y0, x1, y1 ...).
     */
    static void touch(View container, int action, float... points) {
        long now = android.os.SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            sDownTime = now;
        }
        int[] origin = new int[2];
        // The points are given relative to the container, but the event goes to the root view, so
        // the container's window position is added to each point.
        container.getLocationInWindow(origin);
        // Points come in x, y pairs, so six floats mean three pointers.
        int count = points.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indexes, so the second pair of a POINTER_DOWN is pointer 1.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = origin[0] + points[2 * i];
            coords[i].y = origin[1] + points[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The remaining arguments are meta state 0, button state 0, x and y precision 1, device id
        // 0, edge flags 0, source 0 and flags 0.
        MotionEvent event = MotionEvent.obtain(sDownTime, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        container.getRootView().dispatchTouchEvent(event);
        // The test does not keep the event after dispatch, so it goes back to the pool.
        event.recycle();
        // Not between a press and what follows: background threads of the libraries can move
        // Robolectric's clock, and a long-press message run there would turn a tap into a press.
        if (action != MotionEvent.ACTION_DOWN) {
            AppWorld.idle();
        }
    }

    /**
     * A finger's drag, in steps of a few pixels as a touch screen reports it.
     */
    static void drag(View container, float x0, float y0, float x1, float y1) {
        touch(container, MotionEvent.ACTION_DOWN, x0, y0);
        // The drag is cut into steps of at most 4 px along the longer axis. A 30 px horizontal
        // drag gives ceil(30 / 4) = 8 moves of 3.75 px. A drag of zero length gives no moves, only
        // DOWN and UP.
        int steps = (int) Math.ceil(Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0)) / 4);
        for (int i = 1; i <= steps; i++) {
            // The i / steps ratio puts the last move exactly on (x1, y1), the same point as the UP
            // that follows.
            touch(container, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
        }
        touch(container, MotionEvent.ACTION_UP, x1, y1);
    }

    static void tap(View container, float x, float y) {
        touch(container, MotionEvent.ACTION_DOWN, x, y);
        touch(container, MotionEvent.ACTION_UP, x, y);
    }

    static float centerX(View view) {
        return view.getLeft() + view.getWidth() / 2f;
    }

    static float centerY(View view) {
        return view.getTop() + view.getHeight() / 2f;
    }

    /**
     * Colours equal but for the losses of JPEG and scaling.
     */
    static void assertClose(int expected, int actual) {
        // Shifts of 0, 8, 16 and 24 reach blue, green, red and alpha in turn. Each channel may
        // differ by up to 48, and the message shows the actual colour in hex.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(Integer.toHexString(actual), (expected >>> shift) & 0xFF, (actual >>> shift) & 0xFF, 48);
        }
    }

    static Bitmap render(View view) {
        // The view must already be laid out, because a bitmap of width or height 0 cannot be
        // created.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void opensWithThePhotoAndEachTemplateRebuildsTheCells() throws Exception {
        int width = mContainer.getWidth(), height = mContainer.getHeight();
        assertEquals(1, cells(mContainer).size());
        assertEquals(200, photo(cells(mContainer).get(0)).getDrawable().getIntrinsicWidth());
        // Each template lists its cells as fractions of the container's width and height. Template
        // 3 is a full-height left half plus two quarter cells on the right.
        float[][][] sizes = {{{1, 1}}, {{.5f, 1}, {.5f, 1}}, {{1, .5f}, {1, .5f}}, {{.5f, 1}, {.5f, .5f}, {.5f, .5f}}};
        // Running from 3 down to 0 means each template replaces a different one, and the last run
        // returns to the single cell.
        for (int template = 3; template >= 0; template--) {
            chooseItem(mDraw, template);
            List<CollageContainerFrame> cells = cells(mContainer);
            assertEquals(sizes[template].length, cells.size());
            for (int i = 0; i < cells.size(); i++) {
                // Cells get ids 1, 2 and so on in child order.
                assertEquals(i + 1, cells.get(i).getId());
                // The cast truncates like the layout does. A width of 481 gives (int) 240.5 = 240.
                assertEquals((int) (width * sizes[template][i][0]), cells.get(i).getWidth());
                assertEquals((int) (height * sizes[template][i][1]), cells.get(i).getHeight());
                // An intrinsic width of 200 shows that every cell, new ones included, holds the
                // wide photo.
                assertEquals(200, photo(cells.get(i)).getDrawable().getIntrinsicWidth());
            }
        }
    }

    @Test
    public void draggingASharedBorderResizesBothSidesWithinTheirLimits() throws Exception {
        chooseItem(mDraw, 1);
        CollageContainerFrame left = cells(mContainer).get(0), right = cells(mContainer).get(1);
        int width = mContainer.getWidth(), y = mContainer.getHeight() / 2;
        // The drag starts 2 px inside the shared border and ends 28 px past it, moving the border
        // 30 px, so the left cell grows by 30 and the right one shrinks by 30.
        drag(mContainer, left.getRight() - 2, y, left.getRight() + 28, y);
        assertEquals(width / 2 + 30, left.getWidth());
        // A 1 px tolerance allows for rounding on the right cell.
        assertEquals(width - width / 2 - 30, right.getWidth(), 1);

        // the outer edge stays
        drag(mContainer, 2, y, 40, y);
        assertEquals(width / 2 + 30, left.getWidth());

        // Dragging to the container's right edge asks for more than is allowed, so the right cell
        // stops at its minimum share of the width.
        drag(mContainer, left.getRight() - 2, y, width, y);
        assertEquals((int) (width * CollageContainerFrame.MINIMUM_SIZE_PERCENT), right.getWidth());
        assertEquals(width - right.getWidth(), left.getWidth(), 1);
    }

    @Test
    public void tapSelectsACellAndItsPhotoCanBeTurnedMovedAndZoomed() throws Exception {
        chooseItem(mDraw, 1);
        CollageContainerFrame cell = cells(mContainer).get(1);
        CollageView photo = photo(cell);
        tap(mContainer, centerX(cell), centerY(cell));
        assertEquals(cell, mContainer.getSelectedView());
        assertTrue(cell.isSelected() && !cells(mContainer).get(0).isSelected());
        // One pixel inside the selected cell's left edge the accent frame is drawn.
        assertEquals(ACCENT, render(mContainer).getPixel(cell.getLeft() + 1, (int) centerY(cell)));

        // The starting scale and translation come from the photo's fit in its cell, so later
        // checks are relative to them.
        float scale = photo.getScaleX(), x = photo.getTranslationX(), y = photo.getTranslationY();
        mDraw.findViewById(R.id.button_rotate).performClick();
        assertEquals(90f, photo.getRotation(), 0);
        // turned a quarter, the photo's horizontal is the view's vertical
        mDraw.findViewById(R.id.button_flip_horizontal).performClick();
        // After a quarter turn, a horizontal flip negates scaleY instead of scaleX.
        assertEquals(-scale, photo.getScaleY(), 0.001);
        assertEquals(scale, photo.getScaleX(), 0.001);
        mDraw.findViewById(R.id.button_flip_vertical).performClick();
        assertEquals(-scale, photo.getScaleX(), 0.001);
        mDraw.findViewById(R.id.button_reset).performClick();
        assertEquals(0f, photo.getRotation(), 0);
        assertEquals(scale, photo.getScaleX(), 0.001);

        drag(mContainer, centerX(cell), centerY(cell), centerX(cell) + 20, centerY(cell) + 10);
        assertEquals(x + 20, photo.getTranslationX(), 0.5);
        assertEquals(y + 10, photo.getTranslationY(), 0.5);
        float cx = centerX(cell), cy = centerY(cell);
        touch(mContainer, MotionEvent.ACTION_DOWN, cx - 10, cy);
        // The pointer index shifted into the action makes this the POINTER_DOWN of pointer 1, with
        // both fingers' positions given.
        touch(mContainer, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 10, cy, cx + 10, cy);
        touch(mContainer, MotionEvent.ACTION_MOVE, cx - 20, cy, cx + 20, cy);
        // Two fingers 20 px apart spread to 40 px apart, so the distance doubles and so does the
        // scale.
        assertEquals(2 * scale, photo.getScaleX(), 0.01);
        // a rescale (a border drag) keeps the zoom and the move
        photo.rescale();
        assertEquals(2 * scale, photo.getScaleX(), 0.01);
        assertEquals(x + 20, photo.getTranslationX(), 0.5);
    }

    @Test
    public void replacePutsThePickedPhotoIntoTheSelectedCell() throws Exception {
        CollageContainerFrame cell = cells(mContainer).get(0);
        tap(mContainer, centerX(cell), centerY(cell));
        mDraw.findViewById(R.id.button_replace).performClick();
        // Replace must go through startActivityForResult, so the result comes back to the editor.
        ShadowActivity.IntentForResult replace = shadowOf(mDraw).getNextStartedActivityForResult();
        assertEquals(PickActivity.ACTION_REPLACE_PICTURE, replace.intent.getAction());
        assertEquals(PickActivity.REPLACE_PICTURE_REQUEST_CODE, replace.requestCode);

        // backing out changes nothing
        shadowOf(mDraw).receiveResult(replace.intent, PickActivity.RESULT_OK, null);
        assertEquals(200, photo(cell).getDrawable().getIntrinsicWidth());

        PickActivity pick = AppWorld.startPick(replace.intent);
        RecyclerView grid = (RecyclerView) pick.findViewById(R.id.gallery_recycler_view);
        // Grid position 1 is the second-newest photo, the tall blue one, whose intrinsic width of
        // 100 tells it apart from the wide one.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(mDraw).receiveResult(replace.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        AppWorld.waitForPhotos(mDraw);
        assertEquals(100, photo(cell).getDrawable().getIntrinsicWidth());
    }

    /**
     * Picks a colour in the colour dialog and answers it; returns the colour the picker settled on.
     */
    private int pickColor(int button, int color, int which) {
        mDraw.findViewById(button).performClick();
        // The dialog fragment is added in a pending transaction, so the transaction is run before
        // findFragmentByTag can find it.
        mDraw.getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = ((DialogFragment) mDraw.getSupportFragmentManager().findFragmentByTag("color_picker")).getDialog();
        LobsterPicker picker = (LobsterPicker) dialog.findViewById(R.id.color_picker);
        picker.setColor(color);
        ((AlertDialog) dialog).getButton(which).performClick();
        AppWorld.idle();
        // The picker's colour is returned instead of the one requested, since the test compares
        // against whatever colour the picker settled on.
        return picker.getColor();
    }

    @Test
    public void borderSizeAndColours() throws Exception {
        chooseItem(mDraw, 1);
        mDraw.findViewById(R.id.button_borders).performClick();
        assertEquals(View.VISIBLE, mDraw.findViewById(R.id.border_size).getVisibility());
        ((SeekBar) mDraw.findViewById(R.id.border_size)).setProgress(10);
        CollageContainerFrame left = cells(mContainer).get(0);
        // With a border size of 10, the left cell gets the full 10 on its outer side but 5 on the
        // shared side, half the inner border.
        assertEquals(10, left.getPaddingLeft());
        assertEquals(5, left.getPaddingRight());
        InnerBorderView inner = (InnerBorderView) mDraw.findViewById(R.id.inner_border);
        assertEquals(10f, inner.getBorderSize(), 0);

        int blue = pickColor(R.id.button_inner_color, Color.BLUE, Dialog.BUTTON_POSITIVE);
        assertEquals(blue, inner.getBorderColor());
        int green = pickColor(R.id.button_outer_color, Color.GREEN, Dialog.BUTTON_POSITIVE);
        assertEquals(green, ((ColorDrawable) mContainer.getBackground()).getColor());
        // A negative answer must not apply the picked colour.
        assertNotEquals(green, pickColor(R.id.button_outer_color, Color.BLACK, Dialog.BUTTON_NEGATIVE));
        pickColor(R.id.button_inner_color, Color.BLACK, Dialog.BUTTON_NEGATIVE);
        assertEquals(green, ((ColorDrawable) mContainer.getBackground()).getColor());
        assertEquals(blue, inner.getBorderColor());
        // the inner colour shows between the cells, the outer one around them, with no edit frames
        Bitmap shown = render(mContainer);
        // The pixel at the left cell's right edge lies between the two cells, where the inner
        // colour shows.
        assertEquals(blue, shown.getPixel(left.getRight(), mContainer.getHeight() / 2));
        assertEquals(green, shown.getPixel(left.getLeft() + 2, mContainer.getHeight() / 2));
    }

    @Test
    public void saveWritesTheCollageWithoutSelectionAndOpensShare() throws Exception {
        // A first launch at 1 ms after the epoch is far more than three hours ago, so opening the
        // editor again shows the rating dialog.
        mDraw.getSharedPreferences("app_rater", Context.MODE_PRIVATE).edit().putLong("date_first_launch", 1).commit();
        DrawActivity draw = openWideRedPhoto();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // pickColor works on mDraw, so it is pointed at the reopened editor.
        mDraw = draw;
        draw.findViewById(R.id.button_borders).performClick();
        int green = pickColor(R.id.button_outer_color, Color.GREEN, Dialog.BUTTON_POSITIVE);
        // Saving from layouts mode is the case checked here.
        draw.findViewById(R.id.button_layouts).performClick();
        CollageContainerRelative container = (CollageContainerRelative) draw.findViewById(R.id.collage_container);
        CollageContainerFrame cell = cells(container).get(0);
        tap(container, centerX(cell), centerY(cell));
        draw.findViewById(R.id.button_save).performClick();
        Intent share = shadowOf(draw).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra(ShareActivity.INTENT_KEY_IMAGE_PATH);
        assertTrue(path.startsWith("file://" + Utils.getProjectsDirPath(draw) + "/"));
        Bitmap saved = BitmapFactory.decodeFile(path.substring("file://".length()));
        assertEquals(container.getWidth(), saved.getWidth());
        // saved from layouts mode: no selection, and the outer colour, not the edit frame, on the border
        assertEquals(green, saved.getPixel(cell.getLeft() + 1, (int) centerY(cell)));
        // The cell's centre keeps the photo's red, within the JPEG tolerance.
        assertClose(Color.RED, saved.getPixel((int) centerX(cell), (int) centerY(cell)));
        // Saving hides the selection only in the image: the cell is still selected on screen.
        assertTrue(cell.isSelected());
    }
}
