package tordetra.seekbar;

/**
 * Listener of an IndicatorSeekBar: onSeeking reports each change of progress, the other two the
 * start and end of a drag.
 */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
