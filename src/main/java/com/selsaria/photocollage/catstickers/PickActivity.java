/*
 * Lets the user choose a picture from the device gallery, the camera, a system picker, Instagram
 * or a share intent, and then either opens DrawActivity with it or, when started to replace a
 * frame's picture, returns it to the caller. onCreate loads ads and, once storage and internet
 * permissions are held, init builds a two-page pager whose PlaceholderFragment pages are the
 * gallery grid (first) and the Instagram grid (second). Results from the camera, the picker and
 * the Instagram login all come back to the activity's onActivityResult, which reaches the live
 * pages through SectionsPagerAdapter.getActiveFragment. mFrameId, set only from an
 * ACTION_REPLACE_PICTURE intent, decides in replacePicture whether a chosen picture ends the
 * activity or starts drawing. mCameraRequestPath carries the camera's output file across the round
 * trip and is kept in the saved instance state.
 */
package com.selsaria.photocollage.catstickers;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.selsaria.photocollage.catstickers.instagram.InstagramClient;
import com.selsaria.photocollage.catstickers.ui.EPESpinnerAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PickActivity extends AppCompatActivity
{
    public static final String FRAME_ID_KEY = "frame_id";
    public static final String PATH_KEY = "path";

    /**
     * Intent action that puts the activity in replace mode; init copies the FRAME_ID_KEY extra of
     * such an intent into mFrameId.
     */
    public static final String ACTION_REPLACE_PICTURE = "action_replace_picture";
    /**
     * MY_PERMISSIONS tags the runtime permission request; the other four tag
     * startActivityForResult calls and choose the branch in onActivityResult, so all of them must
     * stay distinct.
     */
    public static final int MY_PERMISSIONS = 0;
    public static final int SELECT_PICTURE_REQUEST_CODE = 1;
    public static final int CAMERA_REQUEST_CODE = 2;
    public static final int REPLACE_PICTURE_REQUEST_CODE = 3;
    public static final int INSTAGRAM_REQUEST_CODE = 4;

    /**
     * Result code that replacePicture passes to setResult. It is this class's own field, holding
     * 0, and is separate from Activity.RESULT_OK, which onActivityResult names in full when it
     * checks the results it receives.
     */
    public static int RESULT_OK = 0;
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private AdView mAdView;
    /**
     * Set only in init, so it stays null until permissions are in place; onResume checks for that
     * before sending a screen view.
     */
    private Tracker mTracker;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * Absolute path of the empty file created for the latest camera request; null until the camera
     * button is used.
     */
    private String mCameraRequestPath = null;
    /**
     * Frame whose picture is being replaced; -1 means normal mode, in which a chosen picture goes
     * to DrawActivity instead of back to the caller.
     */
    private int mFrameId = -1;

    /**
     * Callers pass a URI string, not a plain path. Each call starts its own DrawActivity, so
     * several shared items open several editors.
     */
    private void startDrawActivity(String imagePath)
    {
        Intent drawIntent = new Intent(this, DrawActivity.class);
        drawIntent.putExtra(PATH_KEY, imagePath);
        startActivity(drawIntent);
    }

    /**
     * Runs only once permissions are in place, either straight from onCreate or from
     * onRequestPermissionsResult. Until it has run, mSectionsPagerAdapter and mViewPager are null,
     * which onResume relies on.
     */
    private void init()
    {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);

        // The cast requires the application class to be AnalyticsApplication; any other
        // application class makes it throw ClassCastException.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // Create the adapter that will return a fragment for each of the
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Selecting the Instagram page (position 1) refreshes its login buttons from the stored
        // tokens; the gallery page is not refreshed here.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // getActiveFragment finds the page by its pager tag and returns null if that page
                // has not been created yet.
                PlaceholderFragment fragment = (PlaceholderFragment) mSectionsPagerAdapter.getActiveFragment(mViewPager, position);
                if (position == 1)
                {
                    fragment.updateInstagramAuth();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        FloatingActionButton buttonCamera = (FloatingActionButton) findViewById(R.id.button_camera);
        buttonCamera.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT asks the camera app to write the
                // full-size photo to the given Uri rather than return a thumbnail.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // Gives names like 05032016213015_PC.jpg (day, month, year, then 24-hour hours,
                // minutes and seconds). Two captures in the same second get the same name.
                SimpleDateFormat sdfr = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.US);
                String timeStamp = sdfr.format(new Date());
                String filename = timeStamp + "_PC.jpg";

                // mkdirs does nothing when the folder exists and createNewFile leaves an existing
                // file alone, so a repeated name points the camera at the same file.
                String filePath = FileUtils.getExternalDir() + "/PhotoCollage";
                File folderPath = new File(filePath);
                File file = new File(folderPath, filename);
                try
                {
                    folderPath.mkdirs();
                    file.createNewFile();
                } catch (IOException e)
                {
                    // An IOException is only logged; the camera is still launched with the same
                    // file Uri.
                    e.printStackTrace();
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                // Stored before launching so that onActivityResult, and onSaveInstanceState if the
                // process goes away meanwhile, can find the photo's file.
                mCameraRequestPath = file.getAbsolutePath();
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            }
        });

        // A shared image opens DrawActivity at once, a replace request only records the frame id,
        // and any other action leaves the pages as the only way to choose.
        Intent intent = getIntent();
        if (intent != null)
        {
            if (intent.getAction().compareTo(Intent.ACTION_SEND) == 0)
            {
                // From Jelly Bean on, every ClipData item is handled, so sharing several images
                // starts one DrawActivity per item.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                {
                    ClipData clipData = intent.getClipData();
                    if (clipData != null)
                    {
                        for (int i = 0; i < clipData.getItemCount(); i++)
                        {
                            ClipData.Item item = clipData.getItemAt(i);
                            // Content URIs whose path contains "media" are resolved to a file path
                            // through the MediaStore DATA column. A file URI's path is used
                            // directly as a file path; any other content URI is handed on as it is.
                            if ("content".equals(item.getUri().getScheme()) && item.getUri().getPath().contains("media"))
                            {
                                String path = getLastImagePath(item.getUri());
                                startDrawActivity("file:///" + path);
                            } else
                            {
                                startDrawActivity("content".equals(item.getUri().getScheme()) ? item.getUri().toString() : "file:///" + item.getUri().getPath());
                            }
                        }
                    }
                } else
                {
                    // On older versions only the single stream URI is read, and only when the
                    // MIME type contains "image/".
                    Uri data = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (data != null)
                    {
                        // Only this older-version branch filters by MIME type; the ClipData branch
                        // above accepts every item.
                        if (intent.getType().contains("image/"))
                        {
                            if ("content".equals(data.getScheme()) && data.getPath().contains("media"))
                            {
                                String path = getLastImagePath(data);
                                startDrawActivity("file:///" + path);
                            } else
                            {
                                startDrawActivity("content".equals(data.getScheme()) ? data.toString() : "file:///" + data.getPath());
                            }
                        }
                    }
                }
            } else if (intent.getAction().compareTo(ACTION_REPLACE_PICTURE) == 0)
            {
                // Only the frame id is kept; the pages stay up and the eventual choice goes
                // through replacePicture.
                mFrameId = intent.getIntExtra(FRAME_ID_KEY, -1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        switch (requestCode)
        {
            case MY_PERMISSIONS:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    init();
                } else
                {
                    Toast.makeText(PickActivity.this, "You cannot use this app without permissions, sorry", Toast.LENGTH_LONG).show();
                    finish();
                }

            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            mCameraRequestPath = savedInstanceState.getString("camera_request_path");
        }
        setContentView(R.layout.activity_pick);
        mAdView = (AdView) findViewById(R.id.adView);
        // Requests from the emulator and from the listed device are marked as test ad requests.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("9B58527EE4E22A61D9D7CA9A58FD89E8")
                .build();
        mAdView.loadAd(adRequest);

        // Below Marshmallow permissions are granted at install, so init runs at once; from
        // Marshmallow on it runs here only when both permissions are already held, otherwise from
        // onRequestPermissionsResult.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                        (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED)))
        {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET},
                    MY_PERMISSIONS);
        } else
        {
            init();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // the camera may outlive this process; its answer needs the path again
        outState.putString("camera_request_path", mCameraRequestPath);
    }

    /**
     * Only when mFrameId is 0 or more does it set the result and finish, returning true; false
     * tells the caller to open DrawActivity instead. Example: started with frame id 2, the result
     * intent carries frame_id 2 and the chosen path, and the activity closes.
     */
    private boolean replacePicture(String path)
    {
        boolean result = false;
        if (mFrameId > -1)
        {
            Intent replaceIntent = new Intent();
            replaceIntent.putExtra(FRAME_ID_KEY, mFrameId);
            replaceIntent.putExtra(PATH_KEY, path);
            setResult(RESULT_OK, replaceIntent);
            finish();
            result = true;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK goes on, but for the Instagram login, whose tokens come back with
        // RESULT_CANCELED (a cancelled login brings no data).
        if (resultCode == Activity.RESULT_OK || requestCode == INSTAGRAM_REQUEST_CODE)
        {
            if (requestCode == SELECT_PICTURE_REQUEST_CODE)
            {
                if (data != null)
                {
                    // data.getData() is the picked item's Uri and getLastImagePath reads its DATA
                    // column; if getData() is null, getLastImagePath falls back to the newest
                    // image in the whole external store.
                    String path = "file:///" + getLastImagePath(data.getData());
                    boolean result = replacePicture(path);
                    if (!result)
                    {
                        startDrawActivity(path);
                    }
                }
            } else if (requestCode == CAMERA_REQUEST_CODE)
            {
                // The photo is the file the camera was asked to write; the gallery learns of it
                // from the scan below.
                String path = "file:///" + mCameraRequestPath;
                ArrayList<String> toBeScanned = new ArrayList<>();
                toBeScanned.add(mCameraRequestPath);
                FileUtils.scanFileForGallery(this, toBeScanned);

                boolean result = replacePicture(path);
                if (!result)
                {
                    startDrawActivity(path);
                }
            } else if (requestCode == INSTAGRAM_REQUEST_CODE)
            {
                // Position 1 is the Instagram page; if that page does not exist yet, has no
                // client, or no data came back, nothing is stored.
                PlaceholderFragment instagramFragment = (PlaceholderFragment) mSectionsPagerAdapter.getActiveFragment(mViewPager, 1);
                if (instagramFragment != null && instagramFragment.mInstagramClient != null && data != null)
                {
                    String request_token = data.getStringExtra(InstagramLoginActivity.REQUEST_TOKEN_KEY);
                    String access_token = data.getStringExtra(InstagramLoginActivity.ACCESS_TOKEN_KEY);
                    // Tokens go to this activity's private preferences, the same file the fragment
                    // reads in updateInstagramAuth and clears on logout, so a login lasts across
                    // restarts.
                    SharedPreferences sharedPref = this.getPreferences(Context.MODE_PRIVATE);
                    sharedPref.edit().putString("request_token", request_token).putString("access_token", access_token).apply();

                    // The tokens are set on the client before getMe is called, so that call runs
                    // with them; the button change matches the logged-in state updateInstagramAuth
                    // shows.
                    instagramFragment.mInstagramClient.setAccessToken(access_token);
                    instagramFragment.mInstagramClient.setRequestToken(request_token);
                    instagramFragment.mInstagramClient.getMe();
                    instagramFragment.mButtonMe.setVisibility(View.VISIBLE);
                    instagramFragment.mButtonFeed.setVisibility(View.VISIBLE);
                    instagramFragment.mButtonLogout.setVisibility(View.VISIBLE);
                    instagramFragment.mButtonLogin.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == CAMERA_REQUEST_CODE && mCameraRequestPath != null)
        {
            // a cancelled camera leaves the empty file made for it
            new File(mCameraRequestPath).delete();
        }
    }

    /**
     * Queries the given Uri, or all external images when it is null, for DATA and DATE_TAKEN
     * sorted newest first, and returns the DATA of the first row. It returns null when the query
     * yields no cursor or no rows; for a single-item Uri the sort changes nothing.
     */
    private String getLastImagePath(Uri data)
    {
        String[] IMAGE_PROJECTION = new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN};
        @SuppressWarnings("deprecation")
        final String IMAGE_SORT_ORDER = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC";
        Uri mediaUri;
        String where = null;
        String[] params = null;

        if (data == null)
        {
            mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else
        {
            mediaUri = data;
        }

        Cursor cursor = getContentResolver().query(mediaUri, IMAGE_PROJECTION, where, params, IMAGE_SORT_ORDER);
        String imageFilePath = null;
        if (cursor != null && cursor.moveToFirst())
        {
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            imageFilePath = cursor.getString(dataColumnIndex);
        }
        // The cursor is closed both when a row was read and when it was empty.
        if (cursor != null)
        {
            cursor.close();
        }
        return imageFilePath;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mAdView != null)
        {
            mAdView.resume();
        }

        if (mTracker != null)
        {
            mTracker.setScreenName("PickActivity");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // update recycler views; the pager only exists once init() has run
        if (mSectionsPagerAdapter != null && mViewPager != null)
        {
            // Only the current page is refreshed; the Instagram page is also refreshed on
            // selection, but switching back to the gallery page reloads nothing.
            PlaceholderFragment currentFragment = (PlaceholderFragment)mSectionsPagerAdapter.getActiveFragment(mViewPager, mViewPager.getCurrentItem());
            if (currentFragment != null)
            {
                if (mViewPager.getCurrentItem() == 0)
                {
                    if (currentFragment.mSpinner.getSelectedItem() != null)
                    {
                        // Reloads the album chosen in the spinner; the cast relies on the spinner
                        // holding only Album items, as onCreateView adds them. With no selection
                        // the photo list is left as it was.
                        currentFragment.updateGalleryList(((Album)currentFragment.mSpinner.getSelectedItem()).id);
                    }
                    currentFragment.mSpinnerAdapter.notifyDataSetChanged();
                }
                else if (mViewPager.getCurrentItem() == 1)
                {
                    // Buttons and tokens are restored first, then the check marks on the existing
                    // Instagram items are cleared and the grid redrawn.
                    currentFragment.updateInstagramAuth();
                    currentFragment.updateInstagramList();
                }
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (mAdView != null)
        {
            mAdView.pause();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mAdView != null)
        {
            mAdView.destroy();
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment
    {
        public GalleryAdapter mGalleryAdapter;
        public EPESpinnerAdapter mSpinnerAdapter;
        public RecyclerView mGalleryRecyclerView;
        public GridLayoutManager mGalleryLayoutManager;

        public RecyclerView mInstagramRecyclerView;
        public Button mButtonLogin;
        public Button mButtonLogout;
        public Button mButtonFeed;
        public Button mButtonMe;
        public ProgressDialog mProgressDialog;
        public GalleryAdapter mInstagramAdapter;
        public GridLayoutManager mInstagramLayoutManager;
        public Spinner mSpinner;
        /**
         * Non-null only on the Instagram page; updateInstagramAuth and
         * PickActivity.onActivityResult use that to tell the pages apart.
         */
        public InstagramClient mInstagramClient;
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber)
        {
            // Passing the number through arguments rather than a constructor lets it survive when
            // the fragment manager recreates the fragment.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The fragment manager needs this empty public constructor to recreate the fragment.
         */
        public PlaceholderFragment()
        {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            View rootView = null;
            // Section 1 is pager position 0, because SectionsPagerAdapter.getItem adds one to the
            // position.
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 1)
            {
                rootView = inflater.inflate(R.layout.fragment_pick, container, false);

                // The album list is built only here, when the view is created.
                ArrayList<Album> arrayOfAlbums = getAlbums(getActivity());
                mSpinner = (Spinner) rootView.findViewById(R.id.spinner);
                mSpinnerAdapter = new EPESpinnerAdapter(getContext(), false);

                mSpinner.setAdapter(mSpinnerAdapter);

                // Spinner order is "All" first, one entry per bucket in getAlbums order, then
                // "Other..." last; two buckets give four entries.
                mSpinnerAdapter.addItem(new Album("All"));
                for (Album album : arrayOfAlbums)
                {
                    mSpinnerAdapter.addItem(album);
                }
                mSpinnerAdapter.addItem(new Album("Other..."));

                mSpinnerAdapter.notifyDataSetChanged();
                mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
                    {
                        Album selectedAlbum = (Album) mSpinnerAdapter.getItem(position);
                        // Matching is by name, so a bucket named exactly "Other..." also opens the
                        // picker. Starting the picker from the activity sends its answer to
                        // PickActivity.onActivityResult under SELECT_PICTURE_REQUEST_CODE.
                        if (selectedAlbum.name.compareTo("Other...") == 0)
                        {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            getActivity().startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE_REQUEST_CODE);
                        } else
                        {
                            updateGalleryList(selectedAlbum.id);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView)
                    {

                    }
                });

                mGalleryRecyclerView = (RecyclerView) rootView.findViewById(R.id.gallery_recycler_view);

                DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
                // Cells are a third of the screen width on each side, truncated: a 1080 px wide
                // screen gives 356 px squares (1080 × 0.33 = 356.4), in three columns.
                mGalleryAdapter = new GalleryAdapter((int) (displaymetrics.widthPixels * 0.33f), (int) (displaymetrics.widthPixels * 0.33f), new ArrayList<Photo>());
                mGalleryLayoutManager = new GridLayoutManager(getContext(), 3);
                mGalleryLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                mGalleryRecyclerView.setAdapter(mGalleryAdapter);
                mGalleryRecyclerView.setLayoutManager(mGalleryLayoutManager);
                mGalleryRecyclerView.setHasFixedSize(true);

                // 4 dp of spacing converted to pixels: at density 2.75 this is 11 px.
                int spacingInPixels = (int) (4 * displaymetrics.density);
                mGalleryRecyclerView.addItemDecoration(new GridItemDecoration(spacingInPixels));

                mGalleryAdapter.setOnItemClickListener(new PhotosAdapter.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(int position)
                    {
                        Photo photo = mGalleryAdapter.getItem(position);
                        boolean result = ((PickActivity) getActivity()).replacePicture(photo.path);
                        if (!result)
                        {
                            ((PickActivity) getActivity()).startDrawActivity(photo.path);
                        }
                    }
                });


                // A null id loads every image, before the user has picked an album.
                updateGalleryList(null);
            } else
            {
                // Any section number other than 1 builds the Instagram page.
                rootView = inflater.inflate(R.layout.fragment_instagram, container, false);

                DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
                mInstagramRecyclerView = (RecyclerView) rootView.findViewById(R.id.instagram_recycler_view);
                mInstagramAdapter = new GalleryAdapter((int) (displaymetrics.widthPixels * 0.33f), (int) (displaymetrics.widthPixels * 0.33f), new ArrayList<Photo>());
                mInstagramLayoutManager = new GridLayoutManager(getContext(), 3);
                mInstagramLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                mInstagramRecyclerView.setAdapter(mInstagramAdapter);
                mInstagramRecyclerView.setLayoutManager(mInstagramLayoutManager);
                mInstagramRecyclerView.setHasFixedSize(true);

                int spacingInPixels = (int) (4 * displaymetrics.density);
                mInstagramRecyclerView.addItemDecoration(new GridItemDecoration(spacingInPixels));

                mInstagramAdapter.setOnItemClickListener(new PhotosAdapter.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(int position)
                    {
                        // Instagram photos hold the URL received from the client, so the caller or
                        // DrawActivity gets a remote URL here.
                        Photo photo = mInstagramAdapter.getItem(position);
                        boolean result = ((PickActivity) getActivity()).replacePicture(photo.path);
                        if (!result)
                        {
                            ((PickActivity) getActivity()).startDrawActivity(photo.path);
                        }
                    }
                });

                // The new client has no tokens; updateInstagramAuth loads them from preferences
                // when both are stored.
                mInstagramClient = new InstagramClient();
                mInstagramClient.setOnGetDataListener(new InstagramClient.OnGetDataListener()
                {
                    @Override
                    public void onGetPhotos(ArrayList<String> myPhotoUrlList)
                    {
                        // Each answer replaces the whole grid: the dialog is dismissed, old items
                        // cleared, one Photo per URL added in the order received, then
                        // updateInstagramList clears check marks and redraws.
                        hideProgressDialog();
                        mInstagramAdapter.clear();
                        for (String url : myPhotoUrlList)
                        {
                            mInstagramAdapter.addItem(new Photo(url, null));
                        }

                        updateInstagramList();

                    }

                    @Override
                    public void onGetFriends(ArrayList<InstagramClient.UserInfo> userInfoList)
                    {

                    }
                });

                mButtonLogin = (Button) rootView.findViewById(R.id.button_login);
                mButtonLogin.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent(getActivity(), InstagramLoginActivity.class);
                        // Started from the activity, so the tokens arrive in
                        // PickActivity.onActivityResult rather than in this fragment.
                        getActivity().startActivityForResult(intent, INSTAGRAM_REQUEST_CODE);
                    }
                });

                mButtonLogout = (Button) rootView.findViewById(R.id.button_logout);
                mButtonLogout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (mInstagramClient != null)
                        {
                            // Putting null for a key in a SharedPreferences editor removes it, so
                            // after logout updateInstagramAuth finds no tokens and shows only the
                            // login button.
                            mInstagramClient.setAccessToken(null);
                            mInstagramClient.setRequestToken(null);

                            mButtonLogin.setVisibility(View.VISIBLE);
                            mButtonFeed.setVisibility(View.GONE);
                            mButtonMe.setVisibility(View.GONE);
                            mButtonLogout.setVisibility(View.GONE);
                            mInstagramAdapter.clear();
                            mInstagramAdapter.notifyDataSetChanged();

                            SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
                            sharedPref.edit().putString("request_token", null).putString("access_token", null).apply();
                        }
                    }
                });

                mButtonMe = (Button) rootView.findViewById(R.id.button_me);
                mButtonMe.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The dialog shown here is dismissed by the onGetPhotos callback.
                        showProgressDialog();
                        mInstagramClient.getMe();
                    }
                });

                mButtonFeed = (Button) rootView.findViewById(R.id.button_feed);
                mButtonFeed.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        showProgressDialog();
                        mInstagramClient.getFeed();
                    }
                });
            }
            return rootView;
        }

        private void showProgressDialog()
        {
            // One dialog is reused, so repeated taps never stack dialogs that hideProgressDialog
            // cannot reach.
            if (mProgressDialog == null)
            {
                mProgressDialog = new ProgressDialog(getActivity());
            }
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.show();
        }

        private void hideProgressDialog()
        {
            // Does nothing if no dialog has been shown yet.
            if (mProgressDialog != null)
            {
                mProgressDialog.dismiss();
            }
        }

        private void updateGalleryList(String id)
        {
            mGalleryAdapter.clear();
            ArrayList<String> arrayListOfImages = getAllShownImagesPath(getActivity(), id);
            for (String image : arrayListOfImages)
            {
                Photo photo = new Photo("file:///" + image, null);
                mGalleryAdapter.addItem(photo);
            }

            mGalleryAdapter.notifyDataSetChanged();
        }

        /**
         * Acts only when the client lacks a token, so a client holding both keeps its buttons as
         * they are. If both stored tokens exist they are loaded into the client and the logged-in
         * buttons shown; otherwise only the login button shows. On the gallery page the client is
         * null and nothing happens.
         */
        private void updateInstagramAuth()
        {
            if (mInstagramClient != null)
            {
                SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
                String request_token = sharedPref.getString("request_token", null);
                String access_token = sharedPref.getString("access_token", null);

                if (mInstagramClient.getRequestToken() == null || mInstagramClient.getAccessToken() == null)
                {
                    if (request_token != null && access_token != null)
                    {
                        mButtonFeed.setVisibility(View.VISIBLE);
                        mButtonMe.setVisibility(View.VISIBLE);
                        mButtonLogout.setVisibility(View.VISIBLE);
                        mButtonLogin.setVisibility(View.GONE);

                        mInstagramClient.setAccessToken(access_token);
                        mInstagramClient.setRequestToken(request_token);
                    } else
                    {
                        mButtonFeed.setVisibility(View.GONE);
                        mButtonMe.setVisibility(View.GONE);
                        mButtonLogout.setVisibility(View.GONE);
                        mButtonLogin.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        /**
         * Clears the checked flag on every Instagram item and redraws; runs after new photos
         * arrive and on resume.
         */
        private void updateInstagramList()
        {
            for (int i = 0; i < mInstagramAdapter.getItemCount(); i++)
            {
                mInstagramAdapter.getItem(i).checked = false;
            }
            mInstagramAdapter.notifyDataSetChanged();
        }

        /**
         * Returns the DATA paths of external images, newest added first: all of them for a null
         * id, otherwise those whose BUCKET_ID equals id, passed as a selection argument. Without a
         * cursor the list is empty.
         */
        public static ArrayList<String> getAllShownImagesPath(Activity activity, String id)
        {
            Uri uri;
            Cursor cursor;
            int column_index_data;
            ArrayList<String> listOfAllImages = new ArrayList<>();
            String absolutePathOfImage = null;
            uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID};

            if (id == null)
            {
                cursor = activity.getContentResolver().query(uri, projection, null,
                        null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            } else
            {
                cursor = activity.getContentResolver().query(uri, projection,
                        MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{id},
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
            }

            if (cursor != null)
            {

                // getColumnIndexOrThrow throws IllegalArgumentException if DATA is missing from
                // the cursor.
                column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                while (cursor.moveToNext())
                {
                    absolutePathOfImage = cursor.getString(column_index_data);
                    listOfAllImages.add(absolutePathOfImage);
                }
                cursor.close();
            }
            return listOfAllImages;
        }

        /**
         * Builds one Album per bucket in bucket-name order: the first row seen for a bucket gives
         * its name, cover id and cover path, and every later row of that bucket adds one to its
         * count. Example: rows A1, A2, B1 give two albums, with A's count raised once and B's not
         * at all.
         */
        public static ArrayList<Album> getAlbums(Activity activity)
        {
            Uri externalUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.BUCKET_ID,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATA
            };
            Cursor cursor = activity.getContentResolver().query(externalUri, projection, null, null, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " ASC");

            ArrayList<Album> albums = new ArrayList<Album>();
            ArrayList<String> albumIds = new ArrayList<>();
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    // A new Album is made for every row but kept only when it is the first of its
                    // bucket.
                    Album album = new Album();
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
                    album.id = cursor.getString(columnIndex);
                    // Duplicates are found by a linear search in albumIds, so the work grows with
                    // rows times buckets.
                    if (!albumIds.contains(album.id))
                    {
                        columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                        album.name = cursor.getString(columnIndex);

                        columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                        album.coverId = cursor.getLong(columnIndex);

                        columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        album.coverPath = cursor.getString(columnIndex);

                        albums.add(album);
                        albumIds.add(album.id);
                    } else
                    {
                        // albums and albumIds are appended together, so one index finds the
                        // matching album.
                        albums.get(albumIds.indexOf(album.id)).count++;
                    }
                }
                cursor.close();
            }
            return albums;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter
    {

        public SectionsPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class).
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount()
        {
            // Show 2 total pages.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            String title = null;
            switch (position)
            {
                case 0:
                {
                    title = getString(R.string.gallery);
                }
                break;
                case 1:
                {
                    title = getString(R.string.instagram);
                }
                break;
            }
            return title;
        }

        /**
         * FragmentPagerAdapter tags each fragment it adds with "android:switcher:", the pager's
         * view id and the item position, so rebuilding that tag finds the fragment in the manager;
         * the result is null before the page is added. Example: view id 2131 and position 1 give
         * "android:switcher:2131:1".
         */
        public Fragment getActiveFragment(ViewPager container, int position)
        {
            String name = makeFragmentName(container.getId(), position);
            return getSupportFragmentManager().findFragmentByTag(name);
        }

        /**
         * Must match the tag FragmentPagerAdapter itself builds, or getActiveFragment finds
         * nothing.
         */
        private String makeFragmentName(int viewId, int index)
        {
            return "android:switcher:" + viewId + ":" + index;
        }
    }
}
