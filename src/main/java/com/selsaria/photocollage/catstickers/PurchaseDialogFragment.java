/*
 * Purchase dialog for a locked pack, with three options: buy the pack, remove ads, or buy premium.
 * onAttach takes the host activity as the PurchaseDialogListener. onCreateDialog reads the pack
 * SKU, image path and title from the fragment arguments and shows the pack image and an unlock
 * caption. It also wires the three cards. Each card forwards its choice to the listener and then
 * dismisses the dialog. The listener does the actual buying.
 */
package com.selsaria.photocollage.catstickers;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class PurchaseDialogFragment extends DialogFragment {
    public static final String PACK_SKU_KEY = "pack_sku";
    public static final String IMAGE_PATH_KEY = "image_path";
    public static final String PACK_TITLE_KEY = "pack_title";

    /**
     * Callbacks into the host activity; only the pack option carries data, the SKU taken from the
     * arguments.
     */
    public interface PurchaseDialogListener {
        void onPurchasePackClick(String sku);
        void onPurchaseNoAdsClick();
        void onPurchasePremiumClick();
    }

    /**
     * Set in onAttach from the host activity; the click handlers check it for null before use.
     */
    PurchaseDialogListener mListener;
    /**
     * Kept as a field so the pack card's click handler can pass it on after onCreateDialog has
     * returned.
     */
    private String mPackSku;

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement PurchaseDialogListener, or attaching throws.
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Keep the PurchaseDialogListener so we can send events to the host
            mListener = (PurchaseDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement PurchaseDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_purchase, null);

        // The arguments must be set before the dialog is shown: a missing Bundle, or a missing or
        // empty title, throws further down.
        Bundle args = getArguments();
        mPackSku = args.getString(PACK_SKU_KEY);
        String imagePath = args.getString(IMAGE_PATH_KEY);
        String packTitle = args.getString(PACK_TITLE_KEY);

        ImageView packButton = (ImageView) layout.findViewById(R.id.pack_icon);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Unlike the list adapter, the image starts loading at once with a waiting placeholder. It
        // is cached on disk only and downsampled by powers of two.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().
                delayBeforeLoading(0).
                showImageOnLoading(R.drawable.ic_wait).cacheInMemory(false).
                cacheOnDisk(true).
                displayer(new FadeInBitmapDisplayer(500)).
                imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).
                build();
        imageLoader.displayImage(imagePath, packButton, displayOptions);

        TextView packTextView = (TextView) layout.findViewById(R.id.pack_text);
        // Capitalizes only the first letter of the title; for example, "CUTE cats" becomes "Unlock
        // Cute cats pack". An empty title makes substring(0, 1) throw.
        packTextView.setText("Unlock " + packTitle.substring(0, 1).toUpperCase() + packTitle.substring(1, packTitle.length()).toLowerCase() + " pack");

        CardView packCardView = (CardView) layout.findViewById(R.id.pack_card_view);
        packCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onPurchasePackClick(mPackSku);
                // The dialog closes after every option, whether or not a listener was attached.
                PurchaseDialogFragment.this.dismiss();
            }
        });

        CardView noAdsCardView = (CardView) layout.findViewById(R.id.no_ads_card_view);
        noAdsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onPurchaseNoAdsClick();
                PurchaseDialogFragment.this.dismiss();
            }
        });

        CardView premiumCardView = (CardView) layout.findViewById(R.id.premium_card_view);
        premiumCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onPurchasePremiumClick();
                PurchaseDialogFragment.this.dismiss();
            }
        });

        builder.setView(layout);
        return builder.create();
    }
}
