/*
 * Creates AudioFocusRequest builders for a given focus gain; callers set everything else.
 */
package app.core;

import android.media.AudioFocusRequest;

public abstract class AudioFocusRequestFactory {

    public static AudioFocusRequest.Builder createBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
