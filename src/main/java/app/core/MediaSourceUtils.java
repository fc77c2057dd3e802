/*
 * Static helpers around an ExoPlayer MediaSource: the timeline lookup always returns null and the
 * prepared check always returns true, while prepare forwards to prepareSource with an unset player
 * id.
 */
package app.core;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public abstract class MediaSourceUtils {
    public static Timeline getTimeline(MediaSource mediaSource) {
        return null;
    }

    public static boolean isPrepared(MediaSource mediaSource) {
        return true;
    }

    public static void prepare(MediaSource mediaSource, MediaSource.MediaSourceCaller mediaSourceCaller, TransferListener transferListener) {
        mediaSource.prepareSource(mediaSourceCaller, transferListener, PlayerId.UNSET);
    }
}
