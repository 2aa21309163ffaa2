package tordetra.seekbar;

/**
 * What onSeeking reports: the seek bar's new progress.
 */
public class SeekParams {
    public final int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
