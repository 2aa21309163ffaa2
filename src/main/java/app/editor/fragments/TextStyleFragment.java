/*
 * Panel of seek bars for text size, stroke width and shadow offset and radius, plus three color
 * buttons that open ColorPickerFragment in modes 102, 103 and 104. Each bar writes a static field
 * in AppUtils and then redraws the editTextBlock view from the host activity. ColorPickerFragment
 * reads and writes the same fields, so values flow both ways through AppUtils. onPause copies the
 * bar positions into AppUtils. onResume tints the color buttons and moves the stroke and shadow
 * bars back to the stored values. previewText must be found before bindViews runs, because every
 * listener uses it.
 */
package app.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AppUtils;
import tordetra.R;
import tordetra.seekbar.IndicatorSeekBar;
import tordetra.seekbar.OnSeekChangeListener;
import tordetra.seekbar.SeekParams;
import tordetra.utils._StyleTextView;

public class TextStyleFragment extends Fragment {

    private _StyleTextView previewText;
    private IndicatorSeekBar textSizeBar;
    private IndicatorSeekBar strokeWidthBar;
    private IndicatorSeekBar shadowDxBar;
    private IndicatorSeekBar shadowDyBar;
    private IndicatorSeekBar shadowRadiusBar;
    private ImageView strokeButton;
    private ImageView shadowButton;
    private ImageView backgroundButton;

    /**
     * Looks up the bars and buttons in this panel's layout and attaches the listeners. The buttons
     * are kept in fields because onResume recolors them.
     */
    private void bindViews(View view) {

        //get Views
        textSizeBar = view.findViewById(R.id.seekbar_text_size);
        strokeWidthBar = view.findViewById(R.id.seekbar_text_stroke);
        shadowDxBar = view.findViewById(R.id.seekbar_text_shadow_x);
        shadowDyBar = view.findViewById(R.id.seekbar_text_shadow_y);
        shadowRadiusBar = view.findViewById(R.id.seekbar_text_shadow_radius);

        strokeButton = view.findViewById(R.id.color_choose_stroke);
        shadowButton = view.findViewById(R.id.color_choose_shadow);
        backgroundButton = view.findViewById(R.id.color_choose_background);

        //set size seekbar listener
        textSizeBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                // Sizes start at 20, so progress 0 gives size 20 and progress 30 gives size 50.
                AppUtils.textSize = seekParams.progress + 20;
                previewText.setTextSize(AppUtils.textSize);
                previewText.invalidate();
            }
        });

        strokeWidthBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                // The width is stored first so that ColorPickerFragment mode 102 can reapply it
                // later.
                AppUtils.strokeWidth = seekParams.progress;
                // Reapplies the color from AppUtils.strokeColor, the value ColorPickerFragment
                // mode 102 writes, so a width change keeps the chosen stroke color.
                previewText.setStrokeColor(AppUtils.strokeColor);
                previewText.setStrokeWidth(AppUtils.strokeWidth);
                previewText.invalidate();
            }
        });

        shadowDxBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            // Each shadow listener writes only its own field and then passes all four stored
            // values to setShadowLayer.
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Every shadow bar rebuilds the whole layer from shadowRadius, shadowDx,
                // shadowDy and shadowColor, so changing one value keeps the other two.
                AppUtils.shadowDx = seekParams.progress;
                previewText.setShadowLayer(AppUtils.shadowRadius, AppUtils.shadowDx, AppUtils.shadowDy, AppUtils.shadowColor);
            }
        });

        shadowDyBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                AppUtils.shadowDy = seekParams.progress;
                previewText.setShadowLayer(AppUtils.shadowRadius, AppUtils.shadowDx, AppUtils.shadowDy, AppUtils.shadowColor);
            }
        });

        shadowRadiusBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                AppUtils.shadowRadius = seekParams.progress;
                previewText.setShadowLayer(AppUtils.shadowRadius, AppUtils.shadowDx, AppUtils.shadowDy, AppUtils.shadowColor);
            }
        });

        //shadow color button
        shadowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each color button swaps this panel for a picker and adds it to the back stack.
                // Back then returns here, and onResume tints the buttons with the newly picked
                // color.
                FragmentTransaction fragmentManager = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentManager.replace(R.id.fragmentContainer, new ColorPickerFragment(103));
                fragmentManager.addToBackStack(null);
                fragmentManager.commit();
            }
        });

        //stroke color button
        strokeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentManager = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentManager.replace(R.id.fragmentContainer, new ColorPickerFragment(102));
                fragmentManager.addToBackStack(null);
                fragmentManager.commit();
            }
        });

        //background color button
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentManager = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentManager.replace(R.id.fragmentContainer, new ColorPickerFragment(104));
                fragmentManager.addToBackStack(null);
                fragmentManager.commit();
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_style, container, false);
        // Looked up before bindViews, since the listeners attached there write straight to this
        // view.
        if (getActivity() != null) {
            previewText = getActivity().findViewById(R.id.editTextBlock);
        }

        bindViews(view);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Copies the bar positions into AppUtils when the panel leaves the screen, so other panels
        // and later instances read them.
        AppUtils.textSize = textSizeBar.getProgress();

        AppUtils.strokeWidth = strokeWidthBar.getProgress();
        AppUtils.shadowDx = shadowDxBar.getProgress();
        AppUtils.shadowDy = shadowDyBar.getProgress();
        AppUtils.shadowRadius = shadowRadiusBar.getProgress();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The color filter paints each button in its stored color. The pickers write those colors
        // in modes 102 to 104.
        backgroundButton.setColorFilter(AppUtils.textBackgroundColor);
        strokeButton.setColorFilter(AppUtils.strokeColor);
        shadowButton.setColorFilter(AppUtils.shadowColor);

        // Setting progress from AppUtils lets a fresh instance opened from the menu start at the
        // last stroke and shadow values.
        strokeWidthBar.setProgress(AppUtils.strokeWidth);
        shadowDxBar.setProgress(AppUtils.shadowDx);
        shadowDyBar.setProgress(AppUtils.shadowDy);
        shadowRadiusBar.setProgress(AppUtils.shadowRadius);
    }
}
