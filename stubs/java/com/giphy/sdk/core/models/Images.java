// Stand-in for the Giphy SDK's com.giphy.sdk.core.models.Images (the SDK is not served here): the
// renditions of one GIF, with only the members the app calls.
package com.giphy.sdk.core.models;

public class Images {

    private final Image fixedHeight;

    public Images(Image fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    public Image getFixedHeight() {
        return fixedHeight;
    }
}
