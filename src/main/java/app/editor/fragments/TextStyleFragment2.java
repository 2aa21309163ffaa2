package app.editor.fragments;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.ads.AppUtils;
import tordetra.R;

import tordetra.seekbar.IndicatorSeekBar;
import tordetra.seekbar.OnSeekChangeListener;
import tordetra.seekbar.SeekParams;
import tordetra.utils._StyleTextView;

/**
 * Style, alignment, spacing and text-size controls that act on the text view found through getActivity(),
 * which holds the text being edited.
 */
public class TextStyleFragment2 extends Fragment {

    private _StyleTextView previewText;
    private IndicatorSeekBar lineSpacingSeekBar, spaceSeekBar,textSizeSeekBar;
    private int alignment, italicToggleCount = 1, boldItalicToggleCount = 1, boldToggleCount = 1, underlineToggleCount = 1;

    /**
     * Static, so it is shared by every instance. The underline handler reapplies it so that
     * underlining keeps the current weight and slant.
     */
    private static int typeface_style = Typeface.NORMAL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.font_text_style_view, container, false);

        // previewText is only assigned when getActivity() is non-null, and every listener set up below uses
        // it.
        if (getActivity() != null) { // Ensure the activity is not null
            previewText = getActivity().findViewById(R.id.editTextBlock); // Use _StyleTextView
        }

        setupStyleButtons(rootView);
        setupAlignButtons(rootView);
        setupSpacingSeekBars(rootView);
        setupTextSizeSeekBar(rootView);

        return rootView;
    }

    private void setupAlignButtons(View rootView) {
        ImageButton alignCenter = rootView.findViewById(R.id.left_right_center_button);
        ImageButton alignLeft = rootView.findViewById(R.id.left_button);
        ImageButton alignRight = rootView.findViewById(R.id.right_button);

        alignCenter.setOnClickListener(v -> {
            alignment = Gravity.CENTER;
            previewText.setGravity(alignment);
        });

        alignLeft.setOnClickListener(v -> {
            alignment = Gravity.LEFT;
            previewText.setGravity(Gravity.LEFT);
        });

        alignRight.setOnClickListener(v -> {
            alignment = Gravity.RIGHT;
            previewText.setGravity(Gravity.RIGHT);
        });
    }

    private void setupStyleButtons(View rootView) {
        LinearLayout boldItalicButton = rootView.findViewById(R.id.strike_out_button);
        LinearLayout boldButton = rootView.findViewById(R.id.bold_button);
        LinearLayout italicButton = rootView.findViewById(R.id.italic_button);
        LinearLayout underlineButton = rootView.findViewById(R.id.underline_button);

        // Each style button resets the other two counters to 1 and flips on its own counter. Here
        // that is boldToggleCount: even applies NORMAL, odd applies BOLD. All counters start at
        // 1, so the first press gives BOLD and the second gives NORMAL. Because the reset leaves
        // the other counters odd, switching buttons applies the new style on the first press.
        boldButton.setOnClickListener(v -> {
            italicToggleCount = 1;
            boldItalicToggleCount = 1;
            if (boldToggleCount % 2 == 0) {
                previewText.setTypeface(AppUtils.typeface, Typeface.NORMAL);
                typeface_style = Typeface.NORMAL;
            } else {
                previewText.setTypeface(AppUtils.typeface, Typeface.BOLD);
                typeface_style = Typeface.BOLD;
            }
            boldToggleCount++;
        });

        // Keyed on italicToggleCount: even applies NORMAL, odd applies ITALIC.
        italicButton.setOnClickListener(v -> {
            boldItalicToggleCount = 1;
            boldToggleCount = 1;
            if (italicToggleCount % 2 == 0) {
                previewText.setTypeface(AppUtils.typeface, Typeface.NORMAL);
                typeface_style = Typeface.NORMAL;
            } else {
                previewText.setTypeface(AppUtils.typeface, Typeface.ITALIC);
                typeface_style = Typeface.ITALIC;
            }

            italicToggleCount++;
        });

        // On an even count this replaces all paint flags with ANTI_ALIAS_FLAG, which clears the
        // underline and any other flag. On an odd count it ORs the underline in. Starting from 1,
        // the first press adds the underline.
        underlineButton.setOnClickListener(v -> {
            if (underlineToggleCount % 2 == 0) {
                previewText.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
            } else {
                previewText.setPaintFlags(previewText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                previewText.setTypeface(AppUtils.typeface, typeface_style);
            }
            underlineToggleCount++;

        });

        // Keyed on boldItalicToggleCount. This handler toggles the typeface between NORMAL and
        // BOLD_ITALIC; it does not set a strike-through flag.
        boldItalicButton.setOnClickListener(v -> {
            italicToggleCount = 1;
            boldToggleCount = 1;
            if (boldItalicToggleCount % 2 == 0) {
                previewText.setTypeface(AppUtils.typeface, Typeface.NORMAL);
                typeface_style = Typeface.NORMAL;
            } else {
                previewText.setTypeface(AppUtils.typeface, Typeface.BOLD_ITALIC);
                typeface_style = Typeface.BOLD_ITALIC;
            }
            boldItalicToggleCount++;
        });
    }

    private void setupSpacingSeekBars(View rootView) {
        spaceSeekBar = rootView.findViewById(R.id.horizontal_spacing_SeekBar); // Horizontal spacing
        lineSpacingSeekBar = rootView.findViewById(R.id.vertical_line_SeekBar); // Vertical spacing

        spaceSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            // Snapshots the current text so that each onSeeking rebuilds from this copy instead of
            // from text that was already respaced.
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                // Called when the user starts adjusting the SeekBar
                AppUtils.currentText = previewText.getText().toString();
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Called when the user has finished adjusting the SeekBar
            }

            @Override
            public void onSeeking(SeekParams progress) {
                // spaces has 17 entries, indices 0 to 16, so progress must stay within 0 to 15.
                // For example, progress 0 gives a single space.
                int spacing = progress.progress + 1; // Adjust spacing based on progress
                AppUtils.wordSpacing = spacing;
                applyLetterSpacing(spacing);
            }
        });

        lineSpacingSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                // Called when the user starts adjusting the SeekBar
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Called when the user has finished adjusting the SeekBar
            }

            @Override
            public void onSeeking(SeekParams progress) {
                // The multiplier is lineSpacing × 0.1. Progress 0 gives 0.8, and progress 2 gives
                // 1.0.
                int lineSpacing = progress.progress+8; // Adjust line spacing based on progress
                AppUtils.lineSpacing = lineSpacing;
                applyLineSpacing(lineSpacing);
            }
        });
    }

    private void setupTextSizeSeekBar(View rootView) {
        textSizeSeekBar = rootView.findViewById(R.id.text_size_SeekBar); // Text size

        textSizeSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                // Called when the user starts adjusting the SeekBar
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Called when the user has finished adjusting the SeekBar
            }

            @Override
            public void onSeeking(SeekParams progress) {
                // setTextSize(float) uses sp units. For example, progress 0 gives 20 sp.
                int textSize = progress.progress + 20; // Adjust text size based on progress
                AppUtils.textSize = textSize;
                previewText.setTextSize(textSize); // Apply new text size
            }
        });
    }

    private void applyLineSpacing(int lineSpacing) {
        // A value of 0 falls back to 8 / 100f, a 0.08 multiplier. Any other value uses value ×
        // 0.1, so 8 gives 0.8.
        if (lineSpacing == 0) {
            lineSpacing = 8;
            previewText.setLineSpacing(0, lineSpacing / 100f); // Apply line spacing multiplier
        }else {
            previewText.setLineSpacing(0, lineSpacing * 0.1f); // Apply line spacing multiplier
        }
    }

    /**
     * Requires currentText to have been set in onStartTrackingTouch. Every whitespace run, including
     * line breaks, collapses to spaces[spacing]. Spacing 0 joins the words together, and spacing
     * above 16 throws ArrayIndexOutOfBoundsException.
     */
    private void applyLetterSpacing(int spacing) {
        // Replace each run of whitespace with the chosen number of spaces
        String[] spaces = {"", " ", "  ", "   ", "    ", "     ", "      ", "       ", "        ", "         ",
                "          ", "           ", "            ", "             ", "              ", "               ",
                "                "};
        previewText.setText(AppUtils.currentText.replaceAll("\\s+", spaces[spacing]));
    }

    /**
     * Pushes the stored AppUtils values back into the two spacing seek bars.
     */
    @Override
    public void onResume() {
        super.onResume();
        lineSpacingSeekBar.setProgress(AppUtils.lineSpacing);
        spaceSeekBar.setProgress(AppUtils.wordSpacing);
    }

    /**
     * Saves the three seek bar positions into AppUtils first, then writes those same values back
     * to the bars.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppUtils.lineSpacing = lineSpacingSeekBar.getProgress();
        AppUtils.wordSpacing = spaceSeekBar.getProgress();
        AppUtils.textSize = textSizeSeekBar.getProgress();

        textSizeSeekBar.setProgress(AppUtils.textSize);
        lineSpacingSeekBar.setProgress(AppUtils.lineSpacing);
        spaceSeekBar.setProgress(AppUtils.wordSpacing);

    }
}
