/*
 * Holds a link's text and URL and renders them as an HTML anchor. It travels through a Parcel by
 * writing the two strings and reading them back in the same order.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public class HtmlLink implements Parcelable {

    private String text;
    private String url;

    public HtmlLink(String text, String url) {
        this.text = text;
        this.url = url;
    }

    public String toHtml() {
        // For example, text "Home" and url "/x" give <a href="/x">Home</a>.
        return "<a href=\"" + url + "\">" + text + "</a>";
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, which reads text first and then url.
        dest.writeString(text);
        dest.writeString(url);
    }

    public static final Parcelable.Creator<HtmlLink> CREATOR
            = new Parcelable.Creator<HtmlLink>() {
        @Override
        public HtmlLink createFromParcel(Parcel in) {
            return new HtmlLink(in);
        }

        @Override
        public HtmlLink[] newArray(int size) {
            return new HtmlLink[size];
        }
    };

    public HtmlLink(Parcel in) {
        text = in.readString();
        url = in.readString();
    }
}
