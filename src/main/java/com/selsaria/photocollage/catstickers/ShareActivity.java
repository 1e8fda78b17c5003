/*
 * Shows an image whose URI string arrives in the launching intent and lets the user share it
 * through a chooser or save a PNG copy to external storage, alongside an ad banner, analytics
 * events and a button that opens a store listing. Saving runs in three steps: save() asks the
 * image loader for a full bitmap, the loader callback starts a SaveTask, and the task writes the
 * file on a background thread before onPostExecute updates the UI on the main thread. A single
 * progress dialog is shared: share() and save() show it, and onResume, the loader's failure and
 * cancel callbacks and onPostExecute hide it. The ad view is paused, resumed and destroyed along
 * with the activity.
 */
package com.selsaria.photocollage.catstickers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ShareActivity extends Activity {

    /**
     * The value stored under this key is used twice: as the loader's source URI for the preview
     * and save, and as the Uri placed in EXTRA_STREAM when sharing.
     */
    public static final String INTENT_KEY_IMAGE_PATH = "intent_key_image_path";
    private ImageView mImageView;
    private FloatingActionButton mShareButton;
    private FloatingActionButton mSaveButton;
    /**
     * Assigned only in onCreate from the intent extras, so it stays null when the activity starts
     * without extras.
     */
    private String mImagePath;
    protected ImageLoader mImageLoader;
    /**
     * Used only for the preview in onCreate; the loadImage call in save() passes no options.
     */
    protected DisplayImageOptions mDisplayOptions;
    private AdView mAdView;

    /**
     * Set to true only after a SaveTask has written the file. From then on save() does nothing.
     */
    private boolean mSaved = false;
    private Tracker mTracker;
    /**
     * Created on first use and then reused for every later show and hide.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // The cast needs the manifest's application class to be AnalyticsApplication, or it throws
        // ClassCastException here.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // Look up the AdView as a resource and load a request.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                // test device
                .addTestDevice("9B58527EE4E22A61D9D7CA9A58FD89E8")
                .build();
        mAdView.loadAd(adRequest);


        mImageView = (ImageView) findViewById(R.id.image);
        mShareButton = (FloatingActionButton) findViewById(R.id.share);
        mSaveButton = (FloatingActionButton) findViewById(R.id.save);

        mImageLoader = ImageLoader.getInstance();
        // Disk cache on but memory cache off, a 500 ms fade-in, and power-of-two downsampling, so
        // a large image is decoded at half, a quarter and so on of its size to fit the view.
        mDisplayOptions = new DisplayImageOptions.Builder()
                .delayBeforeLoading(0)
                .showImageOnLoading(R.drawable.ic_wait)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(500))
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();

        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });


        FloatingActionButton collageButton = (FloatingActionButton) findViewById(R.id.collage);
        collageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Collage")
                        .setAction("Link on share")
                        .build());

                // Tries the market: scheme first; if no installed app handles it,
                // ActivityNotFoundException leads to the https store page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.selsaria.photocollage")));
                }
                catch ( ActivityNotFoundException anfe ) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.selsaria.photocollage")));
                }
            }
        });

       // When the linked package is already installed, the button and its label are hidden and an
       // event records that.
       if (Utils.isAppInstalled(this, "com.selsaria.photocollage")) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Collage")
                    .setAction("Already installed on share")
                    .build());
            collageButton.setVisibility(View.GONE);
            findViewById(R.id.collage_label).setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        // Without extras nothing is loaded, the image view stays empty and mImagePath stays null.
        if (intent != null && intent.getExtras() != null) {
            Log.d("debugshare", "get internt");
            mImagePath = intent.getExtras().getString(INTENT_KEY_IMAGE_PATH);
            mImageLoader.displayImage(mImagePath, mImageView, mDisplayOptions);
            mSaved = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check keeps the lifecycle callbacks from touching an ad view that was never
        // assigned.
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
    }

    /**
     * The dialog shown here is not dismissed in this method; it stays up until onResume runs after
     * the user leaves the chooser.
     */
    private void share() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Share")
                .setAction("Share")
                .build());
        showProgressDialog();
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_STREAM, Uri.parse(mImagePath));
        startActivity(Intent.createChooser(i, "Share image"));
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }

        if(mTracker!=null){
            mTracker.setScreenName("ShareActivity");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        // Dismisses a dialog left showing by share() once the user comes back from the chooser.
        hideProgressDialog();
    }

    private void showProgressDialog() {
        // Builds the dialog once, but style, message and indeterminate mode are set again on each
        // call before showing.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();
    }

    private void hideProgressDialog(){
        // Dismisses only a dialog that is showing, so a call with no dialog, or one already
        // dismissed, does nothing.
        if(mProgressDialog !=null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    private void save() {
        if(!mSaved) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Share")
                    .setAction("Save")
                    .build());

            // Format gives 14 digits: two-digit day, month, four-digit year, 24-hour hours,
            // minutes and seconds; Locale.US keeps the digits ASCII. Two saves in the same second
            // produce the same name.
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss",
                    Locale.US);
            final String currentDateandTime = sdf.format(new Date());


            // Path is externalDir/AppNameWithoutSpaces/timestamp_pic.png; an app name of "My App"
            // gives the folder "MyApp". SaveTask rebuilds the same folder from the same
            // expression, so the two must stay in step.
            final String path = FileUtils.getExternalDir()
                    + "/" + getString(R.string.app_name).replace
                    (" ", "") + "/"
                    + currentDateandTime + "_pic.png";

            showProgressDialog();
            // Loads a fresh full bitmap from mImagePath through the loader, separate from the
            // bitmap shown in the preview.
            mImageLoader.loadImage(mImagePath, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Arguments go in as Object varargs, and SaveTask reads them by position:
                    // index 0 the path String, index 1 the Bitmap.
                    new SaveTask().execute(path, loadedImage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    Toast.makeText(ShareActivity.this, "Error. Image has not been saved",
                            Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    Toast.makeText(ShareActivity.this, "Cancelled. Image has not been saved",
                            Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                }
            });
        }
    }


    /**
     * Returns true when the bitmap was written and false on any exception; onPostExecute turns
     * that flag into the toast and the UI change.
     */
    private class SaveTask extends AsyncTask<Object, Void, Boolean> {


        @Override
        protected Boolean doInBackground(Object... params) {
            OutputStream outputStream = null;


            File destinationFolder = new File(FileUtils.getExternalDir()
                    + "/" + getString(R.string.app_name).replace(" ", ""));
            // Casts depend on save() passing the path first and the bitmap second.
            File destinationFile = new File((String) params[0]);

            try {

                // mkdirs returns false when the folder already exists, and createNewFile returns
                // false when the file exists; both results are ignored, and opening the stream
                // below truncates or creates the file.
                destinationFolder.mkdirs();
                destinationFile.createNewFile();


                outputStream = new FileOutputStream(destinationFile);
                final Bitmap bitmap = (Bitmap) params[1];
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // The finally block runs after both success and failure, so the gallery scan is
                // requested for the path in every case.
                ArrayList<String> toBeScanned = new ArrayList<String>();
                toBeScanned.add((String) params[0]);
                FileUtils.scanFileForGallery(ShareActivity.this, toBeScanned);
            }


            return true;

        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On failure mSaved stays false and the button stays visible, so save can be tried
            // again.
            if (!result) {
                Toast.makeText(ShareActivity.this, "Error. Image has not been saved",
                        Toast.LENGTH_SHORT).show();
                hideProgressDialog();
                return;
            }
            Toast.makeText(ShareActivity.this, getString(R.string.saved), Toast.LENGTH_SHORT).show();
            // Once set, save() does nothing more, and the save button and its label are hidden.
            mSaved = true;
            mSaveButton.setVisibility(View.GONE);
            findViewById(R.id.save_label).setVisibility(View.GONE);
            hideProgressDialog();
        }


    }


}
