/*
 * A data-less emoji-maker feed card. Its constructor passes 2 to FeedItem.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import app.core.FeedHost;
import app.core.FeedItem;

/** The emoji-maker card. */
public class EmojiMakerAdapterItem extends FeedItem {

    public EmojiMakerAdapterItem(FeedHost host) {
        super(2);
    }
}
