/*
 * Panel of three seek bars that rotate the editTextBlock view, taken from the host activity,
 * around X, Y and Z. Each bar's progress is used directly as degrees. The angles live in static
 * fields, so they outlast this fragment and carry over to a new instance opened later from the
 * menu. onPause and onResume both set the bars from those fields.
 */
package app.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import tordetra.R;
import tordetra.seekbar.IndicatorSeekBar;
import tordetra.seekbar.OnSeekChangeListener;
import tordetra.seekbar.SeekParams;
import tordetra.utils._StyleTextView;

public class RotationFragment extends Fragment {

    /**
     * Static, so these values are shared by every instance of this panel for the life of the
     * process. They are what the bars are restored from.
     */
    private static int rotationX;
    private static int rotationY;
    private static int rotationZ;
    private _StyleTextView previewText;
    private IndicatorSeekBar seekBarX;
    private IndicatorSeekBar seekBarY;
    private IndicatorSeekBar seekBarZ;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rotation, container, false);

        seekBarX = view.findViewById(R.id.seekbar_rotation_x);
        seekBarY = view.findViewById(R.id.seekbar_rotation_y);
        seekBarZ = view.findViewById(R.id.seekbar_rotation_z);

        if (getActivity() != null) {
            // The text view is looked up in the host activity because it lives outside this
            // panel's layout.
            previewText = getActivity().findViewById(R.id.editTextBlock);
        }

        seekBarX.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Moving X also reapplies the stored Y, and moving Y reapplies X, so the two axes
                // are always written as a pair. Example: with rotationY stored at 10, dragging X
                // to 30 leaves the view at X 30 and Y 10.
                rotationX = seekParams.progress;
                previewText.setRotationX(rotationX);
                previewText.setRotationY(rotationY);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        seekBarY.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                rotationY = seekParams.progress;
                previewText.setRotationX(rotationX);
                previewText.setRotationY(rotationY);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        seekBarZ.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                rotationZ = seekParams.progress;
                // Z uses setRotation, the in-plane turn, which needs no pairing with the other
                // axes.
                previewText.setRotation(rotationZ);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Writes the static angles back into the bars so they match the view when this instance is
        // shown again.
        seekBarX.setProgress(rotationX);
        seekBarY.setProgress(rotationY);
        seekBarZ.setProgress(rotationZ);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Same restore as in onPause, so the bars match the stored angles whichever of the two runs.
        seekBarX.setProgress(rotationX);
        seekBarY.setProgress(rotationY);
        seekBarZ.setProgress(rotationZ);
    }
}
