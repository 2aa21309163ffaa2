package app.editor.fragments;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.ads.AppUtils;
import tordetra.R;
import tordetra.colorlib._ColorPickerView;
import tordetra.utils._StyleTextView;

/**
 * Edits one property of the shared editor state, chosen by mode. Each change is written to an
 * AppUtils static and applied to the preview at once, so other panels read the same value later.
 */
public class ColorPickerFragment extends Fragment implements _ColorPickerView.OnColorChangedListener {
    // mode: 100 > main container background / 101 > text color / 102 > stroke color / 103 > shadow color / 104 > text background color

    private int mode;
    private _ColorPickerView colorPicker;
    private _StyleTextView previewText;

    public ColorPickerFragment() {
    }

    /**
     * mode must be one of 100 to 104. Any other value makes onColorChanged do nothing. The mode is
     * kept in the saved state, since the system recreates the panel with the no-arg constructor.
     */
    public ColorPickerFragment(int mode) {
        this.mode = mode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) mode = savedInstanceState.getInt("mode");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mode", mode);
    }

    private void bindViews(View view) {
        SharedPreferences prefs = getActivity().getSharedPreferences("MyAppFile", MODE_PRIVATE);
        int saved = prefs.getInt("color_3", Color.BLACK);

        colorPicker = view.findViewById(R.id.cpv_color_picker_view);
        previewText = getActivity().findViewById(R.id.editTextBlock);
        colorPicker.setOnColorChangedListener(this);

        // Only text color is restored from preferences. Every other mode starts at the picker's
        // own default.
        if (mode == 101) {
            colorPicker.setColor(saved, true);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_color_picker, container, false);

        bindViews(view);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes under the same "color_3" key that bindViews reads, so the next text-color picker
        // opens on the last chosen color.
        if (mode == 101 && getActivity() != null) {
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyAppFile", MODE_PRIVATE).edit();
            editor.putInt("color_3", colorPicker.getColor());
            editor.apply();
        }
    }

    @Override
    public void onColorChanged(int mColor) {
        if (mode == 100) { // 100 = main container background color
            // A solid color clears useCroppedPhoto, the same flag cleared when a grid background is
            // picked.
            AppUtils.containerColor = mColor;
            AppUtils.useCroppedPhoto = false;
            getActivity().findViewById(R.id.art_container).setBackgroundColor(AppUtils.containerColor);
        } else if (mode == 101) { // 101 = text color
            AppUtils.textColor = colorPicker.getColor();
            previewText.setTextColor(AppUtils.textColor);
        } else if (mode == 102) {
            AppUtils.strokeColor = colorPicker.getColor();
            previewText.setStrokeColor(AppUtils.strokeColor);
            // Reapplies the width held in strokeWidth, which the stroke bar in TextStyleFragment
            // sets, so a new color keeps the current width.
            previewText.setStrokeWidth(AppUtils.strokeWidth);
            previewText.invalidate();
        } else if (mode == 103) {
            AppUtils.shadowColor = colorPicker.getColor();
            previewText.setShadowLayer(AppUtils.shadowRadius, AppUtils.shadowDx, AppUtils.shadowDy, AppUtils.shadowColor);
        } else if (mode == 104) {
            AppUtils.textBackgroundColor = colorPicker.getColor();
            previewText.setBackgroundColor(AppUtils.textBackgroundColor);
        }
    }
}
