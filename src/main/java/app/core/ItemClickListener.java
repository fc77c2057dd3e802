/*
 * Receives taps and long presses on a feed item, with its view and position.
 */
package app.core;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, FeedItem item, int position);

    boolean onItemLongClick(View view, FeedItem item, int position);
}
