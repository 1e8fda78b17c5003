/*
 * Robolectric tests that drive DrawActivity, opened on a wide red photo, through frames, stickers,
 * saving and the purchase dialog for locked items. The tests pick items from the secondary list,
 * then drag or pinch over the collage container and read back view transforms or rendered pixels.
 * layer finds frames and stickers among the container's children by type and order. waitLoaded
 * polls AppWorld.idleUntil until an ImageView holds a BitmapDrawable. The store's answer for each
 * SKU comes from Billing.setPaid flags, which tearDown clears after every test.
 */
package com.selsaria.photocollage.catstickers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import stubs.AppWorld;
import stubs.Billing;

import static com.selsaria.photocollage.catstickers.DrawActivityTest.ACCENT;
import static com.selsaria.photocollage.catstickers.DrawActivityTest.assertClose;
import static com.selsaria.photocollage.catstickers.DrawActivityTest.centerX;
import static com.selsaria.photocollage.catstickers.DrawActivityTest.centerY;
import static com.selsaria.photocollage.catstickers.DrawActivityTest.drag;
import static com.selsaria.photocollage.catstickers.DrawActivityTest.render;
import static com.selsaria.photocollage.catstickers.DrawActivityTest.tap;
import static com.selsaria.photocollage.catstickers.DrawActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawPacksTest {
    /**
     * The purchase test replaces both fields with a second activity, so the helpers that read them
     * then act on that activity instead.
     */
    private DrawActivity mDraw;
    private CollageContainerRelative mContainer;

    @Before
    public void setUp() throws Exception {
        // The red photo is what the frame test expects to see through the ring's hole.
        mDraw = DrawActivityTest.openWideRedPhoto();
        mContainer = (CollageContainerRelative) mDraw.findViewById(R.id.collage_container);
    }

    @After
    public void tearDown() {
        // Every SKU the purchase test may mark paid is turned back to unpaid, so tests expecting
        // an unpaid store answer still get one.
        for (String sku : new String[]{"cats_2", "no_ads", "premium"}) {
            Billing.setPaid(sku, false);
        }
    }

    /**
     * The loader has shown the view's image (a thumbnail is hidden and empty while it loads).
     */
    private static boolean loaded(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && view.getVisibility() == View.VISIBLE;
    }

    private static void waitLoaded(final ImageView view) throws Exception {
        // idleUntil returns false if the image never arrives, and the assertion then fails the
        // test instead of letting it hang.
        assertTrue(AppWorld.idleUntil(() -> loaded(view)));
    }

    private View item(int position) {
        return DrawActivityTest.item(mDraw, position);
    }

    /**
     * Returns the index-th child of the given type in child order, or null if there are fewer
     * matches. index is decremented only on matching children, and the comparison uses the value
     * before the decrement. For children [cell, frame, sticker, sticker], layer(OverlayView.class,
     * 1) returns the fourth child.
     */
    private <T extends View> T layer(Class<T> type, int index) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            if (type.isInstance(mContainer.getChildAt(i)) && index-- == 0) {
                return type.cast(mContainer.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * Returns null when the chosen item leaves no frame, as item 0 does. Otherwise it waits for
     * both the image and the mask before returning.
     */
    private OuterFrameView chooseFrame(int position) throws Exception {
        mDraw.findViewById(R.id.button_frames).performClick();
        item(position).performClick();
        OuterFrameView frame = layer(OuterFrameView.class, 0);
        if (frame != null) {
            waitLoaded(frame);
            // the mask has come: the frame's corners, outside its disc, are masked away
            assertTrue(AppWorld.idleUntil(() -> render(mContainer).getPixel(frame.getLeft() + 2, frame.getTop() + 2) == Color.TRANSPARENT));
        }
        return frame;
    }

    private OverlayView addSticker(int position) throws Exception {
        mDraw.findViewById(R.id.button_stickers).performClick();
        item(position).performClick();
        // Starting at index childCount always gives null, because there are never more matches
        // than children. The loop then keeps the last OverlayView in child order, which is taken
        // to be the sticker just added.
        OverlayView sticker = layer(OverlayView.class, mContainer.getChildCount());
        for (int i = 0; layer(OverlayView.class, i) != null; i++) {
            sticker = layer(OverlayView.class, i);
        }
        waitLoaded(sticker);
        return sticker;
    }

    @Test
    public void framesShowMaskAndDragButDoNotTurnOrZoom() throws Exception {
        mDraw.findViewById(R.id.button_frames).performClick();
        assertTrue(AppWorld.idleUntil(() -> loaded((ImageView) item(1).findViewById(R.id.image_view))));
        // The list preview is 64 px wide, while the frame chosen from it later holds a bitmap
        // wider than 150 px.
        assertEquals(64, ((ImageView) item(1).findViewById(R.id.image_view)).getDrawable().getIntrinsicWidth());

        OuterFrameView frame = chooseFrame(1);
        Bitmap ring = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        Bitmap shown = render(mContainer);
        // outside the frame the collage is masked away; inside, the photo shows in the ring
        assertEquals(Color.TRANSPARENT, shown.getPixel(1, 1));
        assertClose(Color.RED, shown.getPixel((int) centerX(frame), (int) centerY(frame)));
        // At the frame's horizontal middle, just below its top, the collage shows the ring
        // bitmap's colour near its top edge. assertClose allows small differences from drawing.
        assertClose(ring.getPixel(150, 4), shown.getPixel((int) centerX(frame), frame.getTop() + 1));

        float cx = centerX(frame), cy = centerY(frame);
        // A 30 px drag moves the frame by exactly that translation.
        drag(mContainer, cx, cy, cx + 30, cy);
        assertEquals(30f, frame.getTranslationX(), 0.5);
        // Dragging far past the right side stops the frame where its right edge, layout right plus
        // translation, meets the container's width.
        drag(mContainer, cx + 30, cy, cx + 30 + mContainer.getWidth(), cy);
        assertEquals(mContainer.getWidth(), frame.getRight() + frame.getTranslationX(), 0.5);
        touch(mContainer, MotionEvent.ACTION_DOWN, cx, cy - 10);
        // The second pointer's index 1 is shifted into the action's pointer-index bits, so this is
        // a second finger going down.
        touch(mContainer, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy - 10, cx, cy + 10);
        // The fingers spread and turn, which would zoom and rotate a sticker; a frame keeps scale
        // 1 and rotation 0.
        touch(mContainer, MotionEvent.ACTION_MOVE, cx - 30, cy - 20, cx + 30, cy + 20);
        assertEquals(1f, frame.getScaleX(), 0);
        assertEquals(0f, frame.getRotation(), 0);

        // Item 0 removes the frame, so the top-left corner is no longer masked.
        assertNull(chooseFrame(0));
        assertNotEquals(Color.TRANSPARENT, render(mContainer).getPixel(1, 1));
    }

    @Test
    public void stickersAreAddedSelectedMovedTurnedAndDeleted() throws Exception {
        OverlayView first = addSticker(0);
        assertTrue(first.isSelected());
        assertEquals(first, mContainer.getSelectedView());
        // a selected sticker shows its silhouette around it
        assertEquals(ACCENT, render(mContainer).getPixel((int) centerX(first), first.getBottom() - 2));

        float cx = centerX(first), cy = centerY(first);
        // The drag is by (20, 10); the code tracks that offset by hand in cx and cy because the
        // centre helpers are read only once.
        drag(mContainer, cx, cy, cx + 20, cy + 10);
        assertEquals(20f, first.getTranslationX(), 0.5);
        cx += 20;
        cy += 10;
        touch(mContainer, MotionEvent.ACTION_DOWN, cx - 10, cy);
        touch(mContainer, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 10, cy, cx + 10, cy);
        // The fingers start 20 px apart horizontally and end 40 px apart vertically. The ratio 40
        // / 20 gives scale 2, and horizontal to vertical gives a 90° turn.
        touch(mContainer, MotionEvent.ACTION_MOVE, cx, cy - 20, cx, cy + 20);
        assertEquals(2f, first.getScaleX(), 0.01);
        assertEquals(90f, first.getRotation(), 0.5);
        // The rotate button adds 90°, taking 90 to 180.
        mDraw.findViewById(R.id.button_rotate).performClick();
        assertEquals(180f, first.getRotation(), 0.5);
        // A horizontal flip negates scaleX, taking 2 to -2.
        mDraw.findViewById(R.id.button_flip_horizontal).performClick();
        assertEquals(-2f, first.getScaleX(), 0.01);

        // Adding a sticker moves the selection to the new one.
        OverlayView second = addSticker(3);
        assertTrue(second.isSelected() && !first.isSelected());
        // beside the smaller second sticker, on the zoomed first one
        tap(mContainer, cx + 110, cy);
        assertTrue(first.isSelected() && !second.isSelected());
        // Delete removes only the selected first sticker, leaving the second as the sole overlay.
        mDraw.findViewById(R.id.button_delete).performClick();
        assertEquals(second, layer(OverlayView.class, 0));
        assertNull(layer(OverlayView.class, 1));
    }

    @Test
    public void saveIncludesTheFrameAndTheStickersAtFullOpacity() throws Exception {
        OuterFrameView frame = chooseFrame(2);
        OverlayView sticker = addSticker(1);
        // Moves the sticker up to 10 px below half the frame's height above its resting place,
        // inside the frame's upper area.
        sticker.setTranslationY(-frame.getHeight() / 2f + 10);
        mDraw.findViewById(R.id.button_layouts).performClick();
        mDraw.findViewById(R.id.button_save).performClick();
        String path = shadowOf(mDraw).getNextStartedActivity().getStringExtra(ShareActivity.INTENT_KEY_IMAGE_PATH);
        Bitmap saved = BitmapFactory.decodeFile(path.substring("file://".length()));

        Bitmap ring = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        // assertEquals rather than assertClose: the saved ring pixel at the frame's left edge must
        // match the bitmap exactly, i.e. drawn at full opacity.
        assertEquals(ring.getPixel(4, 150), saved.getPixel(frame.getLeft() + 1, (int) centerY(frame)));
        Bitmap triangle = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
        // The sticker's drawn centre is its centre plus translationY. 40 px below that point the
        // file must hold the triangle bitmap's pixel (60, 100) exactly.
        assertEquals(triangle.getPixel(60, 100), saved.getPixel((int) centerX(sticker), (int) (centerY(sticker) + sticker.getTranslationY() + 40)));
        // The mask is kept in the file, so the corner is transparent.
        assertEquals(Color.TRANSPARENT, saved.getPixel(1, 1));
    }

    @Test
    public void lockedItemsStayLockedWhileTheStoreAnswersUnpaid() throws Exception {
        mDraw.findViewById(R.id.button_stickers).performClick();
        // Each of the dialog's three offers is tried in turn while the store answers unpaid.
        int[] choices = {R.id.pack_card_view, R.id.no_ads_card_view, R.id.premium_card_view};
        for (int choice : choices) {
            // Clearing toasts makes the later check see only this round's message.
            ShadowToast.reset();
            item(6).performClick();
            // The click commits the dialog asynchronously, so the transaction is run now for
            // findFragmentByTag to find it.
            mDraw.getSupportFragmentManager().executePendingTransactions();
            DialogFragment dialog = (DialogFragment) mDraw.getSupportFragmentManager().findFragmentByTag("purchase");
            Bundle arguments = dialog.getArguments();
            assertEquals("cats_2", arguments.getString(PurchaseDialogFragment.PACK_SKU_KEY));
            // The thumbnail path must equal the one Photo derives for entry 1 of the locked "cats
            // 2" overlay pack.
            assertEquals(new Photo("cats 2", 1, Photo.FORMAT_OVERLAY, true).thumbPath, arguments.getString(PurchaseDialogFragment.IMAGE_PATH_KEY));
            assertEquals("Unlock Cats 2 pack", ((TextView) dialog.getDialog().findViewById(R.id.pack_text)).getText().toString());
            dialog.getDialog().findViewById(choice).performClick();
            AppWorld.idle();
            assertEquals("The purchase did not go through", ShadowToast.getTextOfLatestToast());
            // No sticker is placed after a failed purchase.
            assertNull(layer(OverlayView.class, 0));
        }
        // The ad stays visible after all three failed attempts, including the no-ads offer.
        assertEquals(View.VISIBLE, mDraw.findViewById(R.id.adView).getVisibility());
    }

    /**
     * Opens the purchase dialog for item 6 and clicks one offer; the result depends on the Billing
     * flags set beforehand.
     */
    private void buy(int choice) throws Exception {
        item(6).performClick();
        mDraw.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) mDraw.getSupportFragmentManager().findFragmentByTag("purchase");
        dialog.getDialog().findViewById(choice).performClick();
        AppWorld.idle();
    }

    @Test
    public void paidPurchasesUnlockThePackOrEverythingOrHideTheAds() throws Exception {
        mDraw.findViewById(R.id.button_stickers).performClick();
        // The height is taken before the ad goes, to compare after relayout.
        int height = mContainer.getHeight();
        Billing.setPaid("no_ads", true);
        buy(R.id.no_ads_card_view);
        assertEquals(View.GONE, mDraw.findViewById(R.id.adView).getVisibility());
        // the collage area grows, and the cell fills it
        AppWorld.idle();
        assertTrue(mContainer.getHeight() > height);
        assertEquals(mContainer.getHeight(), DrawActivityTest.cells(mContainer).get(0).getHeight());

        Billing.setPaid("cats_2", true);
        buy(R.id.pack_card_view);
        // Once cats_2 is paid, item 6 adds a sticker instead of opening the dialog.
        assertTrue(addSticker(6).getDrawable() != null);

        // A new pick and draw pair is started, and the fields are pointed at it because item,
        // layer, addSticker and buy read them.
        DrawActivity other = AppWorld.startDraw(AppWorld.startPick(AppWorld.launcherIntent()), 0);
        mDraw = other;
        mContainer = (CollageContainerRelative) other.findViewById(R.id.collage_container);
        other.findViewById(R.id.button_stickers).performClick();
        Billing.setPaid("premium", true);
        buy(R.id.premium_card_view);
        // The premium purchase unlocks item 11 in the new activity.
        assertTrue(addSticker(11).getDrawable() != null);
    }
}
