package app.core;

import android.widget.ImageView;

/** A tap on a pack of the store; the image is the pack's picture. */
public interface PackClickListener {
    void onPackClick(ImageView image, EmojiStorePack pack, int position);
}
