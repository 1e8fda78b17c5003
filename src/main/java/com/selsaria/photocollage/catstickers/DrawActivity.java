/*
 * Runs the collage editor screen: onCreate wires the views, then the container's first measurement
 * posts applyTemplate, which builds one CollageContainerFrame per template cell and records them
 * in mCells in template order. The mode buttons call setMode, which refills the horizontal item
 * list and, through updateTouch, gives touch to one layer: cells, frame or stickers. Item clicks
 * go to applyTemplate, setFrame, addSticker or applyFilter, or open the purchase dialog when the
 * item is locked; bought skus unlock items the next time setMode rebuilds the list. The selection
 * is kept in the container and read by select, the transform, reset, delete, replace and filter
 * actions, and save, which renders the container to a PNG and opens ShareActivity.
 */
package com.selsaria.photocollage.catstickers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.renderscript.RenderScript;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import stubs.Billing;

/**
 * The collage editor: lays the picked photo out in a template of cells and lets the user change
 * the cells, their photos and borders, put a frame and stickers over them and filter the photos,
 * then saves the collage and hands it to ShareActivity. Locked pack items are offered for sale.
 */
public class DrawActivity extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener, PurchaseDialogFragment.PurchaseDialogListener {
    /**
     * The tool row shown; mMode holds one of these, and save sets it to -1 for a moment, which
     * matches none, so updateTouch then turns touch off on every layer.
     */
    private static final int MODE_LAYOUTS = 0;
    private static final int MODE_BORDERS = 1;
    private static final int MODE_FRAMES = 2;
    private static final int MODE_STICKERS = 3;
    private static final int MODE_FILTERS = 4;
    /**
     * SKU_NO_ADS hides the banner when bought; SKU_PREMIUM unlocks the items of every pack in
     * addItem, whatever the pack's own sku.
     */
    private static final String SKU_NO_ADS = "no_ads";
    private static final String SKU_PREMIUM = "premium";

    /**
     * The templates, each a list of cells. Weights are a cell's share of the container's width and
     * height; the edge flags say which edges touch another cell.
     */
    private static final ContainerConfig[][] TEMPLATES = {
            {cell(1, 1f, 1f, View.NO_ID, View.NO_ID, false, false, false, false)},
            {cell(1, 0.5f, 1f, View.NO_ID, View.NO_ID, false, true, false, false),
                    cell(2, 0.5f, 1f, 1, View.NO_ID, true, false, false, false)},
            {cell(1, 1f, 0.5f, View.NO_ID, View.NO_ID, false, false, false, true),
                    cell(2, 1f, 0.5f, View.NO_ID, 1, false, false, true, false)},
            {cell(1, 0.5f, 1f, View.NO_ID, View.NO_ID, false, true, false, false),
                    cell(2, 0.5f, 0.5f, 1, View.NO_ID, true, false, false, true),
                    cell(3, 0.5f, 0.5f, 1, 2, true, false, true, false)}};
    /**
     * One icon per template, in the same order, so the position clicked in layouts mode is the
     * template index that applyTemplate receives.
     */
    private static final int[] TEMPLATE_ICONS = {R.drawable.layout_1, R.drawable.layout_2, R.drawable.layout_3, R.drawable.layout_4};

    private AdView mAdView;
    /**
     * Parent of the cells, the frame and the stickers; it also stores the selected view that most
     * actions here read back.
     */
    private CollageContainerRelative mCollageContainer;
    private InnerBorderView mInnerBorderView;
    /**
     * Shown only in borders mode, in place of the item list.
     */
    private View mBorderControls;
    private SeekBar mBorderSizeBar;
    private RecyclerView mSecondaryButtons;
    private SecondaryButtonsAdapter mSecondaryButtonsAdapter;

    private String mImagePath;
    private int mMode = MODE_LAYOUTS;
    /**
     * Index into TEMPLATES of the cells now shown; the border seek bar pairs mCells.get(i) with
     * TEMPLATES[mTemplate][i], so this must match the built cells.
     */
    private int mTemplate = 0;
    /**
     * In pixels: the seek bar progress scaled by Utils.withDensity and cast to int.
     */
    private int mBorderSize;
    /**
     * Painted as the container's background and passed to the outer colour picker as its starting
     * colour.
     */
    private int mOuterColor = Color.WHITE;
    /**
     * Filled by applyTemplate in template order, so index i matches config i; it stays empty until
     * the container is first measured with a non-zero size.
     */
    private ArrayList<CollageContainerFrame> mCells = new ArrayList<>();
    // the photo of each cell, by cell id; a cell without one shows the starting photo
    private HashMap<Integer, String> mCellPaths = new HashMap<>();
    /**
     * Null while no frame is set.
     */
    private OuterFrameView mOuterFrameView;
    /**
     * The mask of the frame chosen last; the mask loader compares against it to drop masks that
     * arrive late.
     */
    private String mFrameMaskPath;
    /**
     * Stickers in the order added; one leaves the list only through the delete button.
     */
    private ArrayList<OverlayView> mStickers = new ArrayList<>();
    // the pack of each item of the current mode (null: no pack), and the skus bought
    private ArrayList<String> mItemPacks = new ArrayList<>();
    /**
     * Filled by purchase; addItem reads it each time setMode rebuilds the list.
     */
    private HashSet<String> mPurchasedSkus = new HashSet<>();
    /**
     * Created on the first filter that is not -2, reused after, and destroyed in onDestroy.
     */
    private RenderScript mRenderScript;
    // each filtered cell's photo as it came, by cell id
    private HashMap<Integer, Bitmap> mOriginalPhotos = new HashMap<>();

    /**
     * Builds one cell config; a cell with no left neighbour aligns to the parent's left and one
     * with no upper neighbour to its top. In the fourth template cell 3 has idRightOf 1 and
     * idBelow 2, so it sits right of cell 1 and under cell 2 with half the width and half the
     * height.
     */
    private static ContainerConfig cell(int id, float columnWeight, float rowWeight, int idRightOf, int idBelow,
                                        boolean leftEdgeInner, boolean rightEdgeInner, boolean topEdgeInner, boolean bottomEdgeInner) {
        ContainerConfig config = new ContainerConfig();
        config.containerType = ContainerConfig.ContainerType.FRAME;
        config.id = id;
        config.columnWeight = columnWeight;
        config.rowWeight = rowWeight;
        config.idRightOf = idRightOf;
        config.idBelow = idBelow;
        config.alignParentLeft = idRightOf == View.NO_ID;
        config.alignParentTop = idBelow == View.NO_ID;
        config.setEdgeInner(leftEdgeInner, rightEdgeInner, topEdgeInner, bottomEdgeInner);
        return config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);

        mAdView = (AdView) findViewById(R.id.adView);
        // The emulator and the one listed device are served test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("9B58527EE4E22A61D9D7CA9A58FD89E8")
                .build();
        mAdView.loadAd(adRequest);

        // The photo picked in PickActivity; it fills every cell whose id has no path of its own in
        // mCellPaths.
        mImagePath = getIntent().getStringExtra(PickActivity.PATH_KEY);

        mCollageContainer = (CollageContainerRelative) findViewById(R.id.collage_container);
        // The background starts as the outer colour; onDialogPositiveClick repaints it.
        mCollageContainer.setBackgroundColor(mOuterColor);
        mInnerBorderView = (InnerBorderView) findViewById(R.id.inner_border);
        mInnerBorderView.setBorderColor(Color.WHITE);
        mBorderControls = findViewById(R.id.border_controls);
        mBorderSizeBar = (SeekBar) findViewById(R.id.border_size);
        // Starting border of progress 4, turned into pixels the same way as in the seek bar
        // listener, so cells and inner border agree before the bar is touched.
        mBorderSizeBar.setProgress(4);
        mBorderSize = (int) Utils.withDensity(this, mBorderSizeBar.getProgress());
        mInnerBorderView.setBorderSize(mBorderSize);

        // The cells are built once the container knows its size.
        mCollageContainer.mOnMeasuredListener = new CollageContainerRelative.OnMeasuredListener() {
            @Override
            public void onMeasured(int width, int height) {
                // A zero size would give zero-sized cells, and a non-empty mCells means they are
                // built, so later measures do nothing here.
                if (mCells.isEmpty() && width > 0 && height > 0) {
                    // The cells are added from a posted runnable after this callback returns; the
                    // emptiness check repeats inside because several measures can post before the
                    // first runnable runs.
                    mCollageContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCells.isEmpty()) {
                                applyTemplate(mTemplate);
                            }
                        }
                    });
                }
            }
        };
        // When the container's size changes after the cells are built (the ad goes), each cell
        // keeps its share of it.
        mCollageContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The old size is needed to scale each cell by the same ratio as the container.
                final int width = right - left, height = bottom - top, oldWidth = oldRight - oldLeft, oldHeight = oldBottom - oldTop;
                // A zero old size is the first layout, with nothing to scale and a division by
                // zero in the loop; an unchanged size needs no work.
                if (!mCells.isEmpty() && oldWidth > 0 && oldHeight > 0 && (width != oldWidth || height != oldHeight)) {
                    mCollageContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            // For a container shrinking from 1080 to 900 wide, a 540-wide cell
                            // gets 540 * 900 / 1080 - 540 = -90 added and ends at 450, still half
                            // the width.
                            for (CollageContainerFrame cell : mCells) {
                                cell.addWidth(cell.getCurrentWidth() * width / oldWidth - cell.getCurrentWidth());
                                cell.addHeight(cell.getCurrentHeight() * height / oldHeight - cell.getCurrentHeight());
                            }
                        }
                    });
                }
            }
        });
        // A cell's photo arrives after the cell is shown: it is fitted to its cell once its view
        // does not have the photo's size yet.
        mCollageContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs before every draw of the tree, so it has to stay cheap; getChildAt(0)
                // relies on the photo view being each cell's first child.
                for (CollageContainerFrame cell : mCells) {
                    CollageView collageView = (CollageView) cell.getChildAt(0);
                    Drawable drawable = collageView.getDrawable();
                    ViewGroup.LayoutParams params = collageView.getLayoutParams();
                    // A photo view whose layout size differs from its drawable's intrinsic size is
                    // refitted; one with no drawable yet is left alone.
                    if (drawable != null && (params.width != drawable.getIntrinsicWidth() || params.height != drawable.getIntrinsicHeight())) {
                        collageView.rescale();
                    }
                }
                // True lets the pending draw go ahead.
                return true;
            }
        });

        mSecondaryButtons = (RecyclerView) findViewById(R.id.secondary_buttons);
        mSecondaryButtons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Starts empty; setMode fills it.
        mSecondaryButtonsAdapter = new SecondaryButtonsAdapter(new ArrayList<Photo>());
        mSecondaryButtonsAdapter.setOnItemClickListener(new PhotosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Photo item = mSecondaryButtonsAdapter.getItem(position);
                // A locked item never runs its action; its pack comes from mItemPacks at the same
                // position, which setMode keeps in step with the adapter.
                if (item.locked) {
                    showPurchaseDialog(item, mItemPacks.get(position));
                } else if (mMode == MODE_LAYOUTS) {
                    // In layouts mode the position is the template index.
                    applyTemplate(position);
                } else if (mMode == MODE_FRAMES) {
                    setFrame(item);
                } else if (mMode == MODE_STICKERS) {
                    addSticker(item);
                } else if (mMode == MODE_FILTERS) {
                    // A filter item carries its filter number in filterType.
                    applyFilter(item.filterType);
                }
            }
        });
        mSecondaryButtons.setAdapter(mSecondaryButtonsAdapter);

        findViewById(R.id.button_layouts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(MODE_LAYOUTS);
            }
        });
        findViewById(R.id.button_borders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(MODE_BORDERS);
            }
        });
        findViewById(R.id.button_frames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(MODE_FRAMES);
            }
        });
        findViewById(R.id.button_stickers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(MODE_STICKERS);
            }
        });
        findViewById(R.id.button_filters).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(MODE_FILTERS);
            }
        });

        findViewById(R.id.button_replace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a cell's photo can be replaced; the cell's id travels with the request and
                // comes back in onActivityResult to find the cell again.
                if (mCollageContainer.getSelectedView() instanceof CollageContainerFrame) {
                    Intent intent = new Intent(DrawActivity.this, PickActivity.class);
                    intent.setAction(PickActivity.ACTION_REPLACE_PICTURE);
                    intent.putExtra(PickActivity.FRAME_ID_KEY, ((View) mCollageContainer.getSelectedView()).getId());
                    startActivityForResult(intent, PickActivity.REPLACE_PICTURE_REQUEST_CODE);
                }
            }
        });
        // One listener for the three transform buttons; transformSelected tells them apart by view
        // id.
        View.OnClickListener transformListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transformSelected(v.getId());
            }
        };
        findViewById(R.id.button_rotate).setOnClickListener(transformListener);
        findViewById(R.id.button_flip_horizontal).setOnClickListener(transformListener);
        findViewById(R.id.button_flip_vertical).setOnClickListener(transformListener);
        findViewById(R.id.button_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only on a selected cell: its photo view runs resetScale and then rescale,
                // the same call the pre-draw listener uses to fit a photo.
                Object selected = mCollageContainer.getSelectedView();
                if (selected instanceof CollageContainerFrame) {
                    CollageView collageView = (CollageView) ((CollageContainerFrame) selected).getChildAt(0);
                    collageView.resetScale();
                    collageView.rescale();
                }
            }
        });
        findViewById(R.id.button_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only stickers can be deleted; the view leaves both the container and mStickers,
                // so updateTouch and select no longer reach it, and the selection is then cleared.
                Object selected = mCollageContainer.getSelectedView();
                if (selected instanceof OverlayView) {
                    mCollageContainer.removeView((OverlayView) selected);
                    mStickers.remove(selected);
                    select(null);
                }
            }
        });
        findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // Each step of the bar re-borders every cell from its template config and redraws the
        // inner border at the new size.
        mBorderSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same scaling as in onCreate, so the bar's starting progress and later drags
                // agree.
                mBorderSize = (int) Utils.withDensity(DrawActivity.this, progress);
                for (int i = 0; i < mCells.size(); i++) {
                    setCellBorder(mCells.get(i), TEMPLATES[mTemplate][i]);
                }
                mInnerBorderView.setBorderSize(mBorderSize);
                mInnerBorderView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.button_inner_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is told which border it edits; onDialogPositiveClick reads that back
                // to decide which colour to change.
                showColorPicker(ColorPickerDialogFragment.BORDER_TYPE_INNER, mInnerBorderView.getBorderColor());
            }
        });
        findViewById(R.id.button_outer_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(ColorPickerDialogFragment.BORDER_TYPE_OUTER, mOuterColor);
            }
        });

        // Fills the item list with the templates; the cells themselves come later, from the
        // measure listener.
        setMode(MODE_LAYOUTS);
        AppRater.tryRate(this);
    }

    /**
     * Rebuilds the item list from scratch; the purchase callbacks call it with the current mode
     * only to refresh lock states.
     */
    private void setMode(int mode) {
        mMode = mode;
        // Borders mode shows the border controls and hides the list, which stays empty because no
        // branch below adds items for it.
        mBorderControls.setVisibility(mode == MODE_BORDERS ? View.VISIBLE : View.GONE);
        mSecondaryButtons.setVisibility(mode == MODE_BORDERS ? View.GONE : View.VISIBLE);
        mSecondaryButtonsAdapter.clear();
        // Cleared with the adapter so that position i in both still names the same item.
        mItemPacks.clear();
        if (mode == MODE_LAYOUTS) {
            for (int icon : TEMPLATE_ICONS) {
                addItem(new Photo(icon), null);
            }
        } else if (mode == MODE_FRAMES) {
            // A resource item; setFrame treats any resource item as removing the frame.
            addItem(new Photo(R.drawable.frame_none), null);
            for (int i = 1; i <= 6; i++) {
                // Each pack item carries its pack name, which addItem turns into the sku it
                // checks.
                addItem(new Photo("frames 1", i, Photo.FORMAT_FRAME, false), "frames 1");
            }
        } else if (mode == MODE_STICKERS) {
            for (int i = 1; i <= 6; i++) {
                addItem(new Photo("cats 1", i, Photo.FORMAT_OVERLAY, false), "cats 1");
            }
            for (int i = 1; i <= 6; i++) {
                addItem(new Photo("cats 2", i, Photo.FORMAT_OVERLAY, true), "cats 2");
            }
        } else if (mode == MODE_FILTERS) {
            // Filters mode lists 12 + 12 + 19 = 43 items in three packs.
            for (int i = 1; i <= 12; i++) {
                addItem(new Photo("filters 1", i, Photo.FORMAT_FILTER, false), "filters 1");
            }
            for (int i = 1; i <= 12; i++) {
                addItem(new Photo("filters 2", i, Photo.FORMAT_FILTER, false), "filters 2");
            }
            for (int i = 1; i <= 19; i++) {
                addItem(new Photo("filters 3", i, Photo.FORMAT_FILTER, true), "filters 3");
            }
        }
        // One full refresh after all items are in; updateTouch then moves touch to this mode's
        // layer.
        mSecondaryButtonsAdapter.notifyDataSetChanged();
        updateTouch();
    }

    /**
     * Adds an item of a pack; a bought pack's items are not locked.
     */
    private void addItem(Photo item, String pack) {
        // Premium unlocks every pack, otherwise only the pack's own sku does; items with no pack
        // keep the lock state they came with.
        if (pack != null && (mPurchasedSkus.contains(SKU_PREMIUM) || mPurchasedSkus.contains(skuOf(pack)))) {
            item.locked = false;
        }
        mSecondaryButtonsAdapter.addItem(item);
        mItemPacks.add(pack);
    }

    /**
     * Pack names become skus by swapping spaces for underscores, so "filters 3" sells as
     * "filters_3"; no other character changes.
     */
    private static String skuOf(String pack) {
        return pack.replace(' ', '_');
    }

    /**
     * Only the current mode's layer takes touches.
     */
    private void updateTouch() {
        // In borders and filters modes, and while save sets the mode to -1, no layer takes
        // touches.
        for (CollageContainerFrame cell : mCells) {
            if (mMode == MODE_LAYOUTS) {
                cell.enableTouch();
            } else {
                cell.disableTouch();
            }
        }
        if (mOuterFrameView != null) {
            if (mMode == MODE_FRAMES) {
                mOuterFrameView.enableTouch();
            } else {
                mOuterFrameView.disableTouch();
            }
        }
        for (OverlayView sticker : mStickers) {
            if (mMode == MODE_STICKERS) {
                sticker.enableTouch();
            } else {
                sticker.disableTouch();
            }
        }
    }

    /**
     * Rebuilds the cells from a template; each keeps its photo, a new cell gets the starting one.
     */
    private void applyTemplate(int template) {
        // Set first, because the seek bar listener reads configs through mTemplate for the cells
        // built below.
        mTemplate = template;
        // Only the cells are removed; the frame and the stickers stay.
        for (CollageContainerFrame cell : mCells) {
            mCollageContainer.removeView(cell);
        }
        mCells.clear();
        // Filter originals are keyed by cell id and the new cells reuse the ids, so they are
        // dropped; the new cells reload their photos from their paths unfiltered.
        mOriginalPhotos.clear();
        // Clears a selection that may still point at a removed cell.
        select(null);

        // Needs the laid-out size, which is why the first call waits for onMeasured; on a 1000 by
        // 800 container the second template makes two cells of 500 by 800.
        int width = mCollageContainer.getWidth();
        int height = mCollageContainer.getHeight();
        HashMap<Integer, CollageContainerFrame> cellsById = new HashMap<>();
        // In every template a neighbour comes before the cell placed against it, so cellsById
        // already holds it when the inverse links are made below.
        for (ContainerConfig config : TEMPLATES[template]) {
            final CollageContainerFrame cell = new CollageContainerFrame(this);
            cell.setId(config.id);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (config.alignParentLeft) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, config.idRightOf);
            }
            if (config.alignParentTop) {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                params.addRule(RelativeLayout.BELOW, config.idBelow);
            }
            // cells go under the inner border, the frame and the stickers
            mCollageContainer.addView(cell, mCells.size(), params);
            cell.setWidth(width * config.columnWeight, false);
            cell.setHeight(height * config.rowWeight, false);
            setCellBorder(cell, config);
            // A replaced photo follows its cell id across templates, so cell 2 of one template
            // shows the photo chosen for cell 2 of another.
            String path = mCellPaths.get(config.id);
            cell.addCollageView(path != null ? path : mImagePath);
            // A single tap on a cell selects it.
            cell.setSingleTapGestureDetector(new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    select(cell);
                    return true;
                }
            }));
            // Links this cell to the cell it is placed right of or below.
            if (config.idRightOf != View.NO_ID) {
                cell.addInverseLeftCell(cellsById.get(config.idRightOf));
            }
            if (config.idBelow != View.NO_ID) {
                cell.addInverseTopCell(cellsById.get(config.idBelow));
            }
            cellsById.put(config.id, cell);
            mCells.add(cell);
        }
        // The new cells take the touch state of the current mode.
        updateTouch();
        mInnerBorderView.invalidate();
    }

    private void setCellBorder(CollageContainerFrame cell, ContainerConfig config) {
        // A border goes only on edges not shared with another cell; in the second template cell 1
        // is bordered left, top and bottom but not right.
        cell.setBorderSize(mBorderSize, !config.leftEdgeInner, !config.rightEdgeInner, !config.topEdgeInner, !config.bottomEdgeInner);
    }

    /**
     * Shows the frame over the cells and masks the collage with its mask; the "none" item
     * removes it.
     */
    private void setFrame(Photo item) {
        // The previous frame view is removed first, so at most one exists.
        if (mOuterFrameView != null) {
            mCollageContainer.removeView(mOuterFrameView);
            mOuterFrameView = null;
        }
        // The resource item clears the mask path and frame state and returns before any frame view
        // is added.
        if (item.type == Photo.TYPE_RESOURCE) {
            mFrameMaskPath = null;
            mCollageContainer.setFrameActive(false);
            mCollageContainer.setFrameMaskBitmap(null);
            select(null);
            return;
        }
        mOuterFrameView = new OuterFrameView(this);
        mOuterFrameView.initMultiTouchListener();
        // The frame is a centred square as wide as the container's shorter side; a 1080 by 1350
        // container gets a 1080 square.
        int side = Math.min(mCollageContainer.getWidth(), mCollageContainer.getHeight());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(side, side);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // over the cells and the inner border, under the stickers
        mCollageContainer.addView(mOuterFrameView, mCells.size() + 1, params);
        // The frame image and its mask load asynchronously and separately.
        ImageLoader.getInstance().displayImage(item.path, mOuterFrameView);
        // Set before the load starts, so the listener can tell whether its mask is still the
        // current one.
        mFrameMaskPath = item.maskPath;
        ImageLoader.getInstance().loadImage(item.maskPath, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // a mask that comes after another frame was chosen is not that frame's
                if (imageUri.equals(mFrameMaskPath)) {
                    mCollageContainer.setFrameMaskBitmap(loadedImage);
                    mCollageContainer.invalidate();
                }
            }
        });
        // The container gets the frame view, marks the frame active and selected, and the frame
        // becomes the selection.
        mCollageContainer.setOuterFrameView(mOuterFrameView);
        mCollageContainer.setFrameActive(true);
        mCollageContainer.setFrameSelected(true);
        select(mOuterFrameView);
        // Setting a frame only happens in frames mode, so the new frame takes touches.
        updateTouch();
    }

    /**
     * Adds the sticker in the middle of the collage, selected.
     */
    private void addSticker(Photo item) {
        final OverlayView sticker = new OverlayView(this);
        sticker.initMultiTouchListener();
        // A single tap on the sticker selects it.
        sticker.setSingleTapGestureDetector(new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                select(sticker);
                return true;
            }
        }));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added last, so each new sticker lies above everything added before it.
        mCollageContainer.addView(sticker, params);
        ImageLoader.getInstance().displayImage(item.path, sticker);
        mStickers.add(sticker);
        select(sticker);
        // In stickers mode this lets the new sticker take touches.
        updateTouch();
    }

    /**
     * Makes the view the selected item (null: none).
     */
    private void select(Object view) {
        // The frame view is not flagged here; setFrame marks it through setFrameSelected.
        mCollageContainer.setSelectedView(view);
        for (CollageContainerFrame cell : mCells) {
            cell.setSelected(cell == view);
        }
        for (OverlayView sticker : mStickers) {
            sticker.setSelected(sticker == view);
        }
        // Redraws so the selection marks follow.
        mCollageContainer.invalidate();
    }

    /**
     * Rotates or flips the selected item: a cell's photo, a sticker or the frame.
     */
    private void transformSelected(int buttonId) {
        // Nothing happens without a selection; any button id other than rotate and horizontal flip
        // counts as a vertical flip.
        Object selected = mCollageContainer.getSelectedView();
        if (selected instanceof CollageContainerFrame) {
            // The photo view is the cell's first child.
            CollageView collageView = (CollageView) ((CollageContainerFrame) selected).getChildAt(0);
            if (buttonId == R.id.button_rotate) {
                collageView.rotate90();
            } else if (buttonId == R.id.button_flip_horizontal) {
                collageView.flipHorizontal();
            } else {
                collageView.flipVertical();
            }
        } else if (selected instanceof OverlayView) {
            OverlayView sticker = (OverlayView) selected;
            if (buttonId == R.id.button_rotate) {
                sticker.rotate90();
            } else if (buttonId == R.id.button_flip_horizontal) {
                sticker.flipHorizontal();
            } else {
                sticker.flipVertical();
            }
        } else if (selected instanceof OuterFrameView) {
            OuterFrameView frame = (OuterFrameView) selected;
            if (buttonId == R.id.button_rotate) {
                frame.rotate90();
            } else if (buttonId == R.id.button_flip_horizontal) {
                frame.flipHorizontal();
            } else {
                frame.flipVertical();
            }
        }
    }

    /**
     * Filters the selected cell's photo (the first cell's when none is selected), as it came;
     * -2 brings that back.
     */
    private void applyFilter(int filterType) {
        Object selected = mCollageContainer.getSelectedView();
        // Falls back to the first cell, so at least one cell must be built.
        CollageContainerFrame cell = selected instanceof CollageContainerFrame ? (CollageContainerFrame) selected : mCells.get(0);
        CollageView collageView = (CollageView) cell.getChildAt(0);
        // The first filter on a cell stores its current bitmap as the original and later filters
        // start from it, so filters replace each other rather than stacking.
        Bitmap original = mOriginalPhotos.get(cell.getId());
        if (original == null) {
            // Requires the photo to be shown as a BitmapDrawable.
            original = ((BitmapDrawable) collageView.getDrawable()).getBitmap();
            mOriginalPhotos.put(cell.getId(), original);
        }
        if (filterType == -2) {
            collageView.setImageBitmap(original);
        } else {
            if (mRenderScript == null) {
                // Created once, on the first filter that needs it, and reused.
                mRenderScript = RenderScript.create(this);
            }
            collageView.setImageBitmap(ImageFilters.apply(mRenderScript, original, filterType));
        }
        // Refits the view to the new bitmap.
        collageView.rescale();
    }

    private void showPurchaseDialog(Photo item, String pack) {
        PurchaseDialogFragment dialog = new PurchaseDialogFragment();
        Bundle arguments = new Bundle();
        // The dialog gets the pack's sku, a preview image and the pack name as its title.
        arguments.putString(PurchaseDialogFragment.PACK_SKU_KEY, skuOf(pack));
        // a filter item's thumbnail is its preview
        arguments.putString(PurchaseDialogFragment.IMAGE_PATH_KEY, item.thumbPath != null ? item.thumbPath
                : "http://collage-assets.example/photocollage/filters/flowers_" + item.filterType + ".png");
        arguments.putString(PurchaseDialogFragment.PACK_TITLE_KEY, pack);
        dialog.setArguments(arguments);
        dialog.show(getSupportFragmentManager(), "purchase");
    }

    /**
     * Asks the store for the sku; a paid one is kept, an unpaid one is told.
     */
    private boolean purchase(String sku) {
        // Billing.purchase reports whether the sku was bought; a bought sku joins mPurchasedSkus,
        // which addItem reads on the next setMode.
        if (Billing.purchase(sku)) {
            mPurchasedSkus.add(sku);
            return true;
        }
        Toast.makeText(this, "The purchase did not go through", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onPurchasePackClick(String sku) {
        // Rebuilding the current mode's list unlocks the bought pack's items.
        if (purchase(sku)) {
            setMode(mMode);
        }
    }

    @Override
    public void onPurchaseNoAdsClick() {
        if (purchase(SKU_NO_ADS)) {
            // Hides the banner for this activity.
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPurchasePremiumClick() {
        if (purchase(SKU_PREMIUM)) {
            // Rebuilding the list unlocks the items of every pack.
            setMode(mMode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PickActivity answers a replace with its own RESULT_OK; backing out of it brings no data
        if (requestCode == PickActivity.REPLACE_PICTURE_REQUEST_CODE && resultCode == PickActivity.RESULT_OK && data != null) {
            // The id sent with the request names the cell; findViewById gives null if no view has
            // it, and the code then does nothing.
            int frameId = data.getIntExtra(PickActivity.FRAME_ID_KEY, View.NO_ID);
            String path = data.getStringExtra(PickActivity.PATH_KEY);
            CollageContainerFrame cell = (CollageContainerFrame) mCollageContainer.findViewById(frameId);
            if (cell != null && path != null) {
                // The path is kept so template switches put this photo back, and the old filter
                // original is dropped so the next filter starts from the new photo.
                mCellPaths.put(frameId, path);
                mOriginalPhotos.remove(frameId);
                // The cell's views are replaced by a fresh photo view; updateTouch then sets its
                // touch state for the current mode.
                cell.removeAllViews();
                cell.addCollageView(path);
                updateTouch();
            }
        }
    }

    private void showColorPicker(int borderType, int color) {
        ColorPickerDialogFragment dialog = new ColorPickerDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ColorPickerDialogFragment.BORDER_TYPE_KEY, borderType);
        arguments.putInt(ColorPickerDialogFragment.COLOR_KEY, color);
        dialog.setArguments(arguments);
        dialog.show(getSupportFragmentManager(), "color_picker");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Only the colour picker calls back here; its border type picks which colour changes.
        ColorPickerDialogFragment colorPicker = (ColorPickerDialogFragment) dialog;
        if (colorPicker.getBorderType() == ColorPickerDialogFragment.BORDER_TYPE_INNER) {
            mInnerBorderView.setBorderColor(colorPicker.getCurrentColor());
            mInnerBorderView.invalidate();
        } else {
            // Kept so the next outer picker starts from it.
            mOuterColor = colorPicker.getCurrentColor();
            mCollageContainer.setBackgroundColor(mOuterColor);
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
    }

    /**
     * Draws the collage as shown with no layer in touch mode (no edit frames), without selection
     * marks and with every layer at full opacity, into a PNG under the projects folder, and hands
     * it to ShareActivity.
     */
    private void save() {
        // The selection and mode are stored so the editor looks unchanged once the capture is
        // done.
        Object selected = mCollageContainer.getSelectedView();
        int mode = mMode;
        // Mode -1 matches no layer, so updateTouch turns touch off everywhere.
        mMode = -1;
        updateTouch();
        select(null);
        List<View> layers = new ArrayList<>();
        for (CollageContainerFrame cell : mCells) {
            layers.add(cell.getChildAt(0));
        }
        if (mOuterFrameView != null) {
            layers.add(mOuterFrameView);
        }
        layers.addAll(mStickers);
        for (View layer : layers) {
            layer.setAlpha(1f);
        }
        // The bitmap has the container's pixel size; draw renders the background and every child
        // in child order.
        Bitmap bitmap = Bitmap.createBitmap(mCollageContainer.getWidth(), mCollageContainer.getHeight(), Bitmap.Config.ARGB_8888);
        mCollageContainer.draw(new Canvas(bitmap));
        // the mode's touch state brings back each layer's opacity
        mMode = mode;
        updateTouch();
        select(selected);

        // The file name is the current time in this pattern followed by _collage.png.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyhhmmss", Locale.US);
        File folder = Utils.getProjectsDirFile(this);
        File file = new File(folder, sdf.format(new Date()) + "_collage.png");
        // The folder is made before the stream opens; try-with-resources closes the stream on
        // success and failure.
        folder.mkdirs();
        try (OutputStream outputStream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the share screen is not opened.
            Toast.makeText(this, "Error. Image has not been saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ShareActivity.class);
        // ShareActivity gets the file as a file URI string.
        intent.putExtra(ShareActivity.INTENT_KEY_IMAGE_PATH, "file://" + file.getAbsolutePath());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Only exists if a filter was applied.
        if (mRenderScript != null) {
            mRenderScript.destroy();
        }
    }
}
