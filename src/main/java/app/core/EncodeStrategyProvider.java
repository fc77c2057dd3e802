/*
 * Extends EncoderOptions by choosing a Glide EncodeStrategy for each input.
 */
package app.core;

import com.bumptech.glide.load.EncodeStrategy;

public interface EncodeStrategyProvider extends EncoderOptions {
    EncodeStrategy getEncodeStrategy(EncodeInput data);
}
