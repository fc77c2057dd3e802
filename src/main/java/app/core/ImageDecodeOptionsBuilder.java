/*
 * Holds the decode settings that ImageDecodeOptions is built from. Every field is private and is
 * only read here, so each instance reports its initial values. These are a 100 ms minimum decode
 * interval, no dimension cap, ARGB_8888 for both the main and the fallback config, a null color
 * space and decoder factory, and every flag false.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

public class ImageDecodeOptionsBuilder {
    private int minDecodeIntervalMs = 100;
    /**
     * Integer.MAX_VALUE means any size passes a comparison against this limit.
     */
    private int maxDimensions = Integer.MAX_VALUE;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private Bitmap.Config fallbackBitmapConfig = Bitmap.Config.ARGB_8888;
    private boolean decodeAllFrames;
    private boolean forceStaticImage;

    private ColorSpace colorSpace;
    private DecoderFactory decoderFactory;
    private boolean decodeForAnimation;
    private boolean decodePreviewFrame;
    private boolean useLastFrameForPreview;

    public ImageDecodeOptions build() {
        // Passes this builder itself to the options constructor.
        return new ImageDecodeOptions(this);
    }

    public Bitmap.Config getFallbackBitmapConfig() {
        return fallbackBitmapConfig;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    /**
     * Always returns null, because the builder keeps no postprocessor.
     */
    public Postprocessor getPostprocessor() {
        return null;
    }

    public ColorSpace getColorSpace() {
        return colorSpace;
    }

    public DecoderFactory getDecoderFactory() {
        return decoderFactory;
    }

    public boolean isDecodeAllFrames() {
        return decodeAllFrames;
    }

    public boolean isDecodePreviewFrame() {
        return decodePreviewFrame;
    }

    public boolean isDecodeForAnimation() {
        return decodeForAnimation;
    }

    public boolean isForceStaticImage() {
        return forceStaticImage;
    }

    public int getMaxDimensions() {
        return maxDimensions;
    }

    public int getMinDecodeIntervalMs() {
        return minDecodeIntervalMs;
    }

    public boolean isUseLastFrameForPreview() {
        return useLastFrameForPreview;
    }
}
