package com.selsaria.photocollage.catstickers;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.larswerkman.lobsterpicker.LobsterPicker;
import com.larswerkman.lobsterpicker.sliders.LobsterOpacitySlider;
import com.larswerkman.lobsterpicker.sliders.LobsterShadeSlider;

/**
 * Dialog for choosing an inner or outer border colour; the host activity reads the result back
 * through the getters.
 */
public class ColorPickerDialogFragment extends DialogFragment {
    public static final int BORDER_TYPE_INNER = 0;
    public static final int BORDER_TYPE_OUTER = 1;

    public static final String BORDER_TYPE_KEY = "bordertype";
    public static final String COLOR_KEY = "colorkey";

    /**
     * Taken from the host activity when attached; both buttons call it, so the host must implement
     * the interface.
     */
    ColorPickerDialogListener mListener;
    private int mBorderType;
    private LobsterPicker mColorPicker;

    public static interface ColorPickerDialogListener {
        public void onDialogPositiveClick(DialogFragment dialog);

        public void onDialogNegativeClick(DialogFragment dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Keep the listener so we can send events to the host
            mListener = (ColorPickerDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement ColorPickerDialogListener");
        }
    }

    public int getBorderType() {
        return mBorderType;
    }

    /**
     * Returns 0 before the dialog has been created.
     */
    public int getCurrentColor() {
        if (mColorPicker != null) {
            return mColorPicker.getColor();
        }
        return 0;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.dialog_colorpicker, null);

        // The arguments must hold BORDER_TYPE_KEY and COLOR_KEY; without arguments this throws,
        // and a missing key reads as 0.
        Bundle arguments = getArguments();
        mBorderType = arguments.getInt(BORDER_TYPE_KEY);
        mColorPicker = (LobsterPicker) view.findViewById(R.id.color_picker);
        // The starting colour becomes the history entry too, so the original choice stays visible
        // beside the new one.
        mColorPicker.setHistory(arguments.getInt(COLOR_KEY));
        mColorPicker.setColor(arguments.getInt(COLOR_KEY));

        LobsterShadeSlider shadeSlider = (LobsterShadeSlider) view.findViewById(R.id.shadeslider);
        LobsterOpacitySlider opacitySlider = (LobsterOpacitySlider) view.findViewById(R.id.opacityslider);
        // The sliders take effect only after they are added as decorators to the picker.
        mColorPicker.addDecorator(shadeSlider);
        mColorPicker.addDecorator(opacitySlider);

        builder.setView(view)
                // Add action buttons
                .setTitle(R.string.choose_color)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Send the positive button event back to the host activity
                        mListener.onDialogPositiveClick(ColorPickerDialogFragment.this);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Send the negative button event back to the host activity
                        mListener.onDialogNegativeClick(ColorPickerDialogFragment.this);
                    }
                });
        return builder.create();
    }
}
