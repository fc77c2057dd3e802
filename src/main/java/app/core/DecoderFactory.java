package app.core;

/**
 * Turns encoded input into an image.
 */
public interface DecoderFactory {
    /**
     * Creates an image from the encoded input.
     *
     * @param encodedImage the encoded input to decode
     * @param imageSize image size
     * @param decodePolicy decode hints
     * @param options options for decoding
     * @return the decoded image
     */
    CloseableImage create(
            DecodeInput encodedImage,
            int imageSize,
            DecodeHints decodePolicy,
            ImageDecodeOptions options);
}
