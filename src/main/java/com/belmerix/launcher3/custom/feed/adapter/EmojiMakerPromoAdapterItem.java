/*
 * A data-less promo card of the feed. Its constructor passes 3 to FeedItem.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import app.core.FeedHost;
import app.core.FeedItem;

/** The emoji maker's promo card. */
public class EmojiMakerPromoAdapterItem extends FeedItem {

    public EmojiMakerPromoAdapterItem(FeedHost host) {
        super(3);
    }
}
