// Stand-in for the Giphy SDK's com.giphy.sdk.core.models.Image (the SDK is not served here): one
// rendition of a GIF, with only the members the app calls.
package com.giphy.sdk.core.models;

public class Image {

    private final String gifUrl;

    public Image(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }
}
