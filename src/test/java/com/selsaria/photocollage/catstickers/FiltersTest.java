/*
 * Robolectric tests of the filter list and of applying filters to collage cells.
 * RenderScriptStandIn.ShadowScriptC records every ScriptC created, in creation order, together
 * with the values set on it (vars, keyed by slot) and the entries invoked (invoked). Tests read
 * the newest recorded script to check its allocations and parameters. They also compare bitmap
 * identity to confirm that only the chosen cell changes and that item 0 restores the original.
 */
package com.selsaria.photocollage.catstickers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.cyviro.imagefilter.renderscript.ScriptC_BigBrotherFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_BlindFilter;
import stubs.AppWorld;
import stubs.RenderScriptStandIn;

import static com.selsaria.photocollage.catstickers.DrawActivityTest.cells;
import static com.selsaria.photocollage.catstickers.DrawActivityTest.centerX;
import static com.selsaria.photocollage.catstickers.DrawActivityTest.centerY;
import static com.selsaria.photocollage.catstickers.DrawActivityTest.chooseItem;
import static com.selsaria.photocollage.catstickers.DrawActivityTest.photo;
import static com.selsaria.photocollage.catstickers.DrawActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {
    private DrawActivity mDraw;
    private CollageContainerRelative mContainer;

    @Before
    public void setUp() throws Exception {
        mDraw = DrawActivityTest.openWideRedPhoto();
        mContainer = (CollageContainerRelative) mDraw.findViewById(R.id.collage_container);
    }

    private View item(int position) {
        return DrawActivityTest.item(mDraw, position);
    }

    private static Bitmap shown(CollageContainerFrame cell) {
        return ((BitmapDrawable) photo(cell).getDrawable()).getBitmap();
    }

    /**
     * The script made last, which must be of the type.
     */
    private static ScriptC lastScript(Class<?> type) {
        // created is in creation order, so its last element is the script the latest click made;
        // the class check catches a different filter having run.
        List<ScriptC> created = RenderScriptStandIn.ShadowScriptC.created();
        ScriptC script = created.get(created.size() - 1);
        assertEquals(type, script.getClass());
        return script;
    }

    @Test
    public void filterItemsShowPreviewsAndTheLockedPackIsForSale() throws Exception {
        mDraw.findViewById(R.id.button_filters).performClick();
        // The filter list holds 43 items.
        assertEquals(43, ((RecyclerView) mDraw.findViewById(R.id.secondary_buttons)).getAdapter().getItemCount());
        // Positions 0, 1 and 30 each must show a loaded, visible preview.
        for (int position : new int[]{0, 1, 30}) {
            assertTrue(AppWorld.idleUntil(() -> {
                ImageView preview = (ImageView) item(position).findViewById(R.id.image_view);
                return preview.getDrawable() instanceof BitmapDrawable && preview.getVisibility() == View.VISIBLE;
            }));
        }
        // Item 24 is locked and belongs to the filters_3 pack, so clicking it opens the purchase
        // dialog.
        item(24).performClick();
        mDraw.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) mDraw.getSupportFragmentManager().findFragmentByTag("purchase");
        assertEquals("filters_3", dialog.getArguments().getString(PurchaseDialogFragment.PACK_SKU_KEY));
        // The dialog's image argument is the pack's remote preview image.
        assertEquals("http://collage-assets.example/photocollage/filters/flowers_12.png",
                dialog.getArguments().getString(PurchaseDialogFragment.IMAGE_PATH_KEY));
    }

    @Test
    public void aFilterRunsItsScriptOnTheSelectedCellAndMinusTwoRestoresIt() throws Exception {
        // Layout item 1 gives at least two cells; the second is filtered and the first serves as a
        // control.
        chooseItem(mDraw, 1);
        CollageContainerFrame first = cells(mContainer).get(0), second = cells(mContainer).get(1);
        Bitmap original = shown(second), untouched = shown(first);
        // Tapping the second cell selects it, so the filter goes there.
        tap(mContainer, centerX(second), centerY(second));
        mDraw.findViewById(R.id.button_filters).performClick();

        item(1).performClick();
        ScriptC bigBrother = lastScript(ScriptC_BigBrotherFilter.class);
        RenderScriptStandIn.ShadowScriptC script = Shadow.extract(bigBrother);
        // Slots 0 and 1 hold the input and output allocations, each sized like the cell's bitmap.
        // Slot 2 holds the script object itself, and entry 0 is invoked once.
        Allocation in = (Allocation) script.vars.get(0), out = (Allocation) script.vars.get(1);
        assertEquals(original.getWidth(), in.getType().getX());
        assertEquals(original.getHeight(), out.getType().getY());
        assertNotSame(in, out);
        assertSame(bigBrother, script.vars.get(2));
        assertEquals(Arrays.asList(0), script.invoked);
        Bitmap filtered = shown(second);
        // The filter yields a new bitmap and keeps the original, which is what makes restoring
        // possible later.
        assertNotSame(original, filtered);
        assertEquals(original.getWidth(), filtered.getWidth());
        // The unselected cell keeps the very same bitmap object.
        assertSame(untouched, shown(first));

        // filters 2, item 1 is entry 4: the blind filter with its parameters
        item(12).performClick();
        RenderScriptStandIn.ShadowScriptC blind = Shadow.extract(lastScript(ScriptC_BlindFilter.class));
        // Arrays.asList boxes 1 and 16 as Integer and 0.5f as Float, so the script must have been
        // given two ints and one float for these to be equal.
        assertEquals(Arrays.asList(1, 0.5f, 16), Arrays.asList(blind.vars.get(4), blind.vars.get(5), blind.vars.get(6)));
        // both made with the app's one RenderScript context
        assertSame(script.renderScript, blind.renderScript);
        // The shared context is built on the application context, not on the activity.
        assertSame(mDraw.getApplicationContext(), blind.renderScript.getApplicationContext());

        item(0).performClick();
        // assertSame: item 0 puts back the exact bitmap object saved before filtering, not a copy.
        assertSame(original, shown(second));
    }

    @Test
    public void everyEntryRunsItsScriptAndEveryScriptIsInTheTable() {
        // A tiny 8×4 bitmap is enough, since only the recorded script calls and the result's width
        // are checked.
        Bitmap photo = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(mDraw);
        Set<Class<?>> classes = new HashSet<>();
        // Types 0 to 45 make 46 entries, each creating exactly one script. Because only 44
        // distinct classes result, two entries reuse a class already seen.
        for (int filterType = 0; filterType <= 45; filterType++) {
            int before = RenderScriptStandIn.ShadowScriptC.created().size();
            Bitmap result = ImageFilters.apply(renderScript, photo, filterType);
            List<ScriptC> created = RenderScriptStandIn.ShadowScriptC.created();
            assertEquals(before + 1, created.size());
            RenderScriptStandIn.ShadowScriptC script = Shadow.extract(created.get(before));
            // an input and the output at least, and a run
            int allocations = 0;
            for (Object value : script.vars.values()) {
                allocations += value instanceof Allocation ? 1 : 0;
            }
            // The filter type is the failure message, so a failing entry is named.
            assertTrue(filterType + "", allocations >= 2 && !script.invoked.isEmpty());
            assertEquals(photo.getWidth(), result.getWidth());
            classes.add(created.get(before).getClass());
        }
        assertEquals(44, classes.size());
    }

    @Test
    public void withNoCellSelectedTheFirstCellIsFiltered() throws Exception {
        // Layout item 2 is chosen without tapping any cell, so no cell is selected.
        chooseItem(mDraw, 2);
        Bitmap original = shown(cells(mContainer).get(0)), other = shown(cells(mContainer).get(1));
        mDraw.findViewById(R.id.button_filters).performClick();
        item(2).performClick();
        assertNotSame(original, shown(cells(mContainer).get(0)));
        assertSame(other, shown(cells(mContainer).get(1)));
    }
}
