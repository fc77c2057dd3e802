// Stand-in for the Giphy SDK's com.giphy.sdk.core.models.Media (the SDK is not served here): one GIF,
// with only the members the app calls.
package com.giphy.sdk.core.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Media implements Parcelable {

    private final String id;
    private final String title;
    private final Images images;

    public Media(String id, String title, Images images) {
        this.id = id;
        this.title = title;
        this.images = images;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Images getImages() {
        return images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        Image image = images.getFixedHeight();
        dest.writeString(image == null ? null : image.getGifUrl());
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            String id = in.readString();
            String title = in.readString();
            String gifUrl = in.readString();
            return new Media(id, title, new Images(gifUrl == null ? null : new Image(gifUrl)));
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
