/*
 * A data-less promo card of the feed. Its constructor passes 5 to FeedItem.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import app.core.FeedHost;
import app.core.FeedItem;

/** The meme maker's promo card. */
public class MemeMakerPromoAdapterItem extends FeedItem {

    public MemeMakerPromoAdapterItem(FeedHost host) {
        super(5);
    }
}
