/*
 * Callback for a tap on a list item, given the item's view, the item and the position it was bound
 * at.
 */
package app.core;

import android.view.View;

public interface EmojiClickListener<T> {
    void onEmojiClick(View view, T item, int position);
}
